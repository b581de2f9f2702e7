/*
 * Shows a member information page in a WebView inside a fragment and routes taps on its links
 * elsewhere. onAttach first stores the host activity as its listeners. onCreateView then inflates
 * the layout, and init loads either the page named by MemberBehavior or the default member page.
 * init also builds the header bar from that same behavior object. Web links go to the host's
 * OnLoadFragment, mail links open a send intent, and other links fall to the default WebView
 * handling.
 */
package com.brimemex.extra.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

public class Member extends BaseFragment implements View.OnClickListener {


		private OnSaveHistoryListener historyListener;
		private OnLoadFragment loadFragment;
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View view = inflater.inflate(R.layout.layout_imprint, container,false);
			init(view);
			return view;
		}

		private void init(View view) {
			WebView webView= (WebView) view.findViewById(R.id.webViewImprint);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVisibility(View.VISIBLE);
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true stops the WebView from loading the URL itself; it stays true
					// for the web and mail branches, which handle the link outside the page.
					boolean urlFound=true;
					// This check runs before the mailto branch, so any link whose text contains
					// "http" or "www" goes to the host activity, even a mailto link.
					if(url.contains("http") || url.contains("www")){
						loadFragment.onLoadFragment(1006,url,Constants.INFO_MEMBER_SCREEN);
					}else if(url.contains("mailto:")){
						// Keeps everything after the first colon, so "mailto:name@host" becomes
						// "name@host", which becomes the single recipient.
						String mailSubStr=url.substring(url.indexOf(":")+1);
						final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
						emailIntent.setType("plain/text");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{
								mailSubStr
						});
						startActivity(emailIntent);
					}else{
						urlFound=super.shouldOverrideUrlLoading(view, url);
					}

					return urlFound;
				}
			});
			MemberBehavior behaviorInstance = MemberBehavior.getInstance();
			String FileName = behaviorInstance.getHtmlFileName();
			// getHtmlFileName already carries the ".html" suffix, so only the folder and the
			// platform separator are prepended here.
			if (FileName != null) {
				webView.loadUrl(Constants.getExtraHtmlFilePath()+File.separator+FileName);
			} else {
				webView.loadUrl(Constants.getMemberHtmlFilePath());
			}
			// Failures while building the header bar are only logged, so the page still shows
			// without it.
			try {
				{
					behaviorInstance=MemberBehavior.getInstance();
					NavigationBarFragment navigationBarFragment = new NavigationBarFragment(
							behaviorInstance);
					navigationBarFragment.onCreateView(getActivity(), view, R.id.headerBarImprint);

				}
								
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
			
		}

		@Override
		public void onClick(View v) {
			
		}
		
		   @Override
			public void onAttach(Activity activity) {
				super.onAttach(activity);
				// Each cast throws ClassCastException unless the host activity implements that
				// interface, so the host must implement all four.
				historyListener = (OnSaveHistoryListener) activity;
				OnHomeClickListener homeClickListener= (OnHomeClickListener)activity;
				ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener= (ResourceNotFoundOrCorruptListener)activity;
				loadFragment=(OnLoadFragment) activity;
			}

			/**
			 * Records this screen in the host's history and relies on onAttach having set
			 * historyListener first.
			 */
			public void saveInHistory(){
				InfoviewHistoryPiece historyPiece =new InfoviewHistoryPiece(133);
				historyListener.onSaveHistory(historyPiece);
			}

}
