/*
 * Shows a configured HTML page in a JavaScript-enabled WebView under a navigation bar and routes
 * tapped links back to the hosting activity. onAttach casts the activity to the history and
 * fragment-loading listeners, so the host must implement both. The WebView client later calls the
 * loading listener when a link is tapped. The page path comes from a QuickDrugViewBehaviour built
 * anew each time the view is created.
 */
package com.brimemex.extra.drug_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

public class QuickDrugView extends BaseFragment implements OnClickListener {
	private WebView webview;
	private OnSaveHistoryListener historyListener;
	private OnLoadFragment loadFragment;

    private final String expandFrom="";  // fragment type

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_imprint, container, false);
		init(v);
		return v;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(View v) {

		webview = (WebView) v.findViewById(R.id.webViewImprint);
		WebSettings webSetting;
		webSetting = webview.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webview.setVisibility(View.VISIBLE);
		webview.setWebViewClient(new WebViewClient() {
			@Override
            public void onPageFinished(WebView view, String url) {
				if (expandFrom.contains("expandInformation")){
					webview.loadUrl("");
				}
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean returnValue = true;
				if (url.contains("Settings_View")) {
					loadFragment.onLoadFragment(10);
					returnValue = super.shouldOverrideUrlLoading(view, url);
				} else if (url.contains("http") || url.contains("www")) {
					// Web links are passed to the host as a fragment load with the URL, not opened
					// inside this WebView.
					loadFragment.onLoadFragment(1006, url);
				} else if (url.contains("mailto:")) {
					// Everything after the first colon becomes the single recipient, so a query
					// such as "?subject=..." stays attached to the address.
					int index = url.indexOf(":");
					String email = url.substring(index + 1);

					final Intent intent = new Intent(Intent.ACTION_SEND);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
					intent.setType("plain/text");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
					startActivity(intent);
				} else {
					returnValue = super.shouldOverrideUrlLoading(view, url);
				}
				return returnValue;
			}
		});

		// A missing or corrupt behaviour section is only logged here, which leaves the header bar
		// unset and the WebView blank.
		try {
            QuickDrugViewBehaviour quickDrugView = new QuickDrugViewBehaviour();
			NavigationBarFragment navFragment = new NavigationBarFragment(quickDrugView);
			navFragment.onCreateView(getActivity(),v , R.id.headerBarImprint);
			// The behaviour appends ".html", so a configured page name "info" loads the quick drug
			// path followed by "/info.html".
			webview.loadUrl(Constants.getQuickDrugViewHtmlFilePath()+"/"+quickDrugView.getHtmlPageName() );
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException when the host activity lacks either interface;
		// saveInHistory and link handling rely on these listeners.
		historyListener = (OnSaveHistoryListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece infoviewPiece = new InfoviewHistoryPiece(111);
		historyListener.onSaveHistory(infoviewPiece);
	}

}
