/*
 * Pages through a list of ContentNode items, building a new JavaScript-enabled WebView for each
 * page when the pager asks for one and removing it when the page is destroyed. Each page either
 * loads HTML text supplied by a listener or loads a local HTML file. The file path is chosen from
 * the guideline id, a fixed page name, the sub-type and the node's own page. All pages share one
 * WebViewClient and one JavaScript bridge.
 */
package com.brimemex.new_content_view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentNode;

import java.util.ArrayList;

class ContentWebviewPager extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<ContentNode> list;
    private final ContentView.CustomWebviewClient webviewClient;
    private final String vGuidelineId;
    private final String vSpecificHtmlPage;
    private final boolean vLoadHtmlData;
    private final ContentView.LoadHtmlDataListener<ContentNode> iLoadHtmlDataListener;
    private final ContentView.JSInterface jsInterface;
    private final int vSubType;

    public ContentWebviewPager(Activity activity,
                               ArrayList<ContentNode> list,
                               ContentView.CustomWebviewClient webviewClient,
                               String guidelineId,
                               String specificHtmlPage,
                               boolean loadHtmlData,
                               ContentView.LoadHtmlDataListener<ContentNode> loadHtmlDataListener,
                               ContentView.JSInterface jsInterface,
                               int subType) {
        // The list is kept by reference, and getCount reads its current size.
        this.list = list;
        this.activity = activity;
        this.webviewClient = webviewClient;
        vGuidelineId = guidelineId;
        vSpecificHtmlPage = specificHtmlPage;
        vLoadHtmlData = loadHtmlData;
        iLoadHtmlDataListener = loadHtmlDataListener;
        this.jsInterface = jsInterface;
        this.vSubType = subType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the WebView itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Nothing is cached, so a page scrolled back into range gets a fresh WebView and reloads
        // its content.
        WebView webview = prepareWebView(position);
        container.addView(webview);
        return webview;

    }

    private WebView prepareWebView(int position) {
        WebView webview;

            webview = new WebView(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webview.setLayoutParams(layoutParams);
            webview.setWebViewClient(webviewClient);
            webview.getSettings().setJavaScriptEnabled(true);

            // Page scripts reach jsInterface through the global name "Android".
            webview.addJavascriptInterface(jsInterface, "Android");
            // Pinch zoom is enabled while the on-screen zoom buttons are hidden.
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDisplayZoomControls(false);

            ContentNode object = list.get(position);
            // Branches are tried in order: listener HTML wins over every file path. With guideline
            // id "12", no fixed page, a sub-type other than 4 and node page "intro", the last
            // branch loads resource path + "/GL12/intro.html".
            if (vLoadHtmlData) {
                String htmlData = iLoadHtmlDataListener.getHtmlDataToLoadInWebView(object);
                // The charset is given inside the MIME type, and a null encoding means the data is
                // not treated as base64.
                webview.loadData(htmlData, "text/html; charset=UTF-8", null);
            } else if (vGuidelineId == null) {
                // With no guideline id and no fixed page, nothing is loaded and the page stays
                // blank.
                if (vSpecificHtmlPage != null) {
                    webview.loadUrl(Constants.getResourseHtmlPath() + "/" + vSpecificHtmlPage + ".html");
                }
            } else if (vSpecificHtmlPage != null) {
                // A fixed page overrides each node's own page, so every page in the pager shows
                // the same file.
                webview.loadUrl(Constants.getResourseHtmlPath() + "/" + "GL" + vGuidelineId + "/" + vSpecificHtmlPage + ".html");
            } else if (vSubType == 4) {
                webview.loadUrl(Constants.getClassicViewPageHtmlFilePath() + "/" + "GL" + vGuidelineId + "/" + object.getHtmlPage() + ".html");
            } else {
                webview.loadUrl(Constants.getResourseHtmlPath() + "/" + "GL" + vGuidelineId + "/" + object.getHtmlPage() + ".html");
            }

        return webview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the WebView returned by instantiateItem, so it is removed from the pager
        // directly.
        container.removeView((View) object);
    }
}
