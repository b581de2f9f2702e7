/*
 * Shows the single-page imprint as a local HTML page in a WebView and turns taps on its links into
 * app actions. onCreateView reads the optional "KEY" argument. init then builds the navigation
 * bar, whose expand/collapse button calls the page's JavaScript, configures the WebView, and loads
 * either the behaviour's HTML file or impressum.html. The WebViewClient sends settings and web
 * links to the activity's fragment loader and starts mail or call intents for mailto and tel
 * links.
 */
package com.brimemex.imprint.singlepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

public class Imprint extends BaseFragment {

	private OnSaveHistoryListener historyListener;
	private WebView webView;
	private BitmapsHolder bitmapsHolder;
	private String collapseBtn;
	private String expandBtn;
	/**
	 * Tracks whether the page content is shown expanded; it starts false and flips on each
	 * expand/collapse click.
	 */
	private boolean isExpanded;
	private OnLoadFragment loadFragment;
	/**
	 * Starts empty rather than null so the contains check in onPageFinished works when the
	 * fragment has no arguments.
	 */
	private String expandFrom = "";

	/**
	 * Arguments are normally set after construction, so they are read again in onCreateView.
	 */
	public Imprint() {
		if (getArguments() != null)
			expandFrom = getArguments().getString("KEY");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(View v) {

		ImprintBehaviour behavior = ImprintBehaviour.getInstance();
		NavigationBarFragment navigationBar = new NavigationBarFragment(
				behavior);
		navigationBar.setExpandCollaseClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click swaps state: collapsing shows the expand image and calls the page's
				// hideAll(), while expanding shows the collapse image and calls showAll(). Both
				// functions must exist in the loaded HTML.
				if(isExpanded){
					bitmapsHolder.setBitmap(v, expandBtn,getResources().getInteger(R.integer.icon_height));
					isExpanded=false;
					webView.loadUrl("javascript:" + "hideAll()");
				}else{
					bitmapsHolder.setBitmap(v, collapseBtn,getResources().getInteger(R.integer.icon_height));
					isExpanded=true;
					webView.loadUrl("javascript:" + "showAll()");
				}
			}
		});
		navigationBar.onCreateView(getActivity(), v,R.id.headerBarImprint);
		configureWebView(v);
		// Without a behaviour file name, the default impressum.html in the imprint HTML folder is
		// loaded.
		if (behavior.getHtmlFileName() != null) {
			webView.loadUrl(Constants.getImprintHtmlPath() + File.separator
					+ behavior.getHtmlFileName());
		} else {
			webView.loadUrl(Constants.getImprintHtmlPath() + "/"
					+ "impressum.html");
		}
		AppCommonUI appCommonUI = AppCommonUI.getInstance();

		// The button image paths are set after the listener is registered, which works because the
		// listener reads them only when clicked.
		expandBtn = Constants.getCommonImagesPath() + "/"
				+ appCommonUI.getDesignInformation().getExpandButtonImage("black");
		collapseBtn = Constants.getCommonImagesPath() + "/"
				+ appCommonUI.getDesignInformation().getCollapseButtonImage("black");
		isExpanded=false;

		navigationBar.onCreateView(getActivity(), v,R.id.headerBarImprint);
		configureWebView(v);
		if (behavior.getHtmlFileName() != null) {
			webView.loadUrl(Constants.getImprintHtmlPath() + File.separator
					+ behavior.getHtmlFileName());
		} else {
			webView.loadUrl(Constants.getImprintHtmlPath() + "/"
					+ "impressum.html");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		if (getArguments() != null)
			expandFrom = getArguments().getString("KEY");

		View v = inflater.inflate(R.layout.layout_imprint, container, false);

		init(v);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
		NavigationLeftButtonClickListener nxtButtonListener = (NavigationLeftButtonClickListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(111);
		historyListener.onSaveHistory(piece);
	}

	private void configureWebView(final View v) {
		webView = (WebView) v.findViewById(R.id.webViewImprint);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				// expandFrom is loaded only if it mentions expandInformation, and this check runs
				// after every finished page load.
				if (expandFrom.contains("expandInformation")) {
					webView.loadUrl(expandFrom);
				}
				super.onPageFinished(view, url);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Settings_View is checked first, so any URL containing it, web or not, opens the
				// fragment with the fixed id 10.
				if (url.contains("Settings_View")) {
					loadFragment.onLoadFragment(10);
				} else {
					// URLs with neither http nor www are handled here as mailto or tel links; any
					// other such URL is consumed and ignored.
					if (!url.contains("http") && !url.contains("www")) {
						if (url.contains("mailto:")) {
							String emailData = url.substring(url
									.indexOf("mailto:") + 7);
							Intent emailIntent = new Intent(
									Intent.ACTION_SEND);
							// mailto data is "address##subject##body"
							String[] arrayOfData=emailData.split("##");
							if(arrayOfData.length>=1)
							emailIntent
									.putExtra(
											android.content.Intent.EXTRA_EMAIL,
											new String[] { arrayOfData[0] });
							if(arrayOfData.length>=2)
							emailIntent.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									arrayOfData[1]);
							if(arrayOfData.length>=3)
							emailIntent.putExtra(
									android.content.Intent.EXTRA_TEXT,
									Html.fromHtml(arrayOfData[2]));
							emailIntent.setType("plain/text");
							startActivity(emailIntent);
						} else if (url.startsWith("tel")) {
							// Everything after the first "tel" and a following colon is used, so
							// "tel:123" yields "123" and "tel:" is added back before dialling.
							String no = url.substring(url.indexOf("tel") + 3).replaceFirst("^:", "");

							// The call is placed only when a SIM is active; otherwise a message is
							// shown and nothing is dialled.
							if (Constants.isSimActive((AppCompatActivity)getActivity())) {

								String uri = "tel:" + no.trim();
								Intent intent = new Intent(Intent.ACTION_CALL);
								intent.setData(Uri.parse(uri));
								startActivity(intent);
							} else {
								Constants
										.showOkButtonText("Please insert valid sim and try again");
							}
						}
					} else {
						// Web links are not opened in this WebView but handed to the activity
						// together with the URL and the fixed id 1006.
						loadFragment.onLoadFragment(1006,url, Constants.INFO_IMPRINT_SCREEN);
								//INFO_IMPRINT_SCREEN to return in imprint screen
					}
				}
				// Returning true for every URL keeps the WebView from navigating by itself; only
				// the branches above act on a link.
				return true;
			}
		});
	}

}
