/*
 * Shows the support page in a WebView and sends each link the page tries to open to a native
 * action instead of letting the WebView navigate. Mail links become a send intent, tel links go to
 * the host loader when a SIM is active, WordToRecall links open a dialog, and web links go to the
 * host loader. The host activity must implement both OnSaveHistoryListener and OnLoadFragment,
 * because onAttach casts it to each. SupportBehaviour supplies the page choice, the header and the
 * background.
 */
package com.brimemex.extra.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

public class SupportFragment extends BaseFragment {

	private OnSaveHistoryListener historyListener;

	private OnLoadFragment loadFragment;

	private String uri;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.ll_support, container, false);
		
		WebView supportview = (WebView)v.findViewById( R.id.supportview ); 
	
		WebViewClient client = new  WebViewClient()
		{

			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
				if(url.contains("mailto:"))
				{
					// Mail link data has the form: address##subject##htmlBody
					String emailData=url.substring(url.indexOf("mailto:")+7);
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					String [] string=emailData.split("##");
				    if(string.length>=1)
				    {
				    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{string[0]});
				    	
				    }
				    if(string.length>=2)
				    {
				    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,string[1]);
				    }
				    if(string.length>=3)
				    {
				    	
				    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(string[2]));
				    }
				    emailIntent.setType("plain/text");
				    startActivity(emailIntent);
				}
				else if(url.startsWith("tel:"))
				{
					// indexOf("tel")+4 skips "tel:"; for "tel: 123 " this gives " 123 ", which is
					// trimmed to "123" below.
					String no=url.substring(url.indexOf("tel")+4);
					if(Constants.isSimActive(getActivity()))
					{
						uri="tel:"+no.trim();
						// Code 30002 and the rebuilt tel URI are passed to the host activity's
						// onLoadFragment.
						loadFragment.onLoadFragment(30002, uri);
					}
					else
					{
						Constants.showOkButtonText("Please insert valid sim and try again");
					}
				}
				else if(url.contains("WordToRecall"))
				{
					FragmentManager fm = getActivity().getSupportFragmentManager();
					WordToRecallDialogFragment wordToRecall = new WordToRecallDialogFragment();
					wordToRecall.show(fm.beginTransaction(), "Word to recall");
				}
				else if(url.contains("http") || url.contains("www"))
				{
					// Web links go to the host loader with code 1006 and the support-screen
					// marker, and are not opened in this WebView.
					loadFragment.onLoadFragment(1006, url, Constants.INFO_SUPPORT_SCREEN);
				}
				// Returning true for every URL, including URLs that match no branch, keeps the
				// WebView on the support page.
				return true;
			}
				
		};
		
		supportview.setWebViewClient(client);
		
		SupportBehaviour support = SupportBehaviour.getInstance();
		
		// A configured page name loads from the extra HTML folder, otherwise the default support
		// page is used.
		if(support.getHtmlFileName() != null){
			supportview.loadUrl(Constants.getExtraHtmlFilePath()+File.separator+"Support"+File.separator+support.getHtmlFileName());
		}else{
			supportview.loadUrl(Constants.getSupportHtmlFilePath());
		}
		
		NavigationBarFragment nav = new NavigationBarFragment(support);
		// The header is drawn into the supportheader view from the same SupportBehaviour instance
		// that chose the page.
		nav.onCreateView(getActivity(), v, R.id.supportheader);
		
		//For changing the background image
		setBackgroundImage(support.getBgImage(getResources().getConfiguration().orientation));

		return v;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each cast throws ClassCastException if the activity lacks that interface; the link
		// handler and saveInHistory both use these fields.
		historyListener = (OnSaveHistoryListener) activity;
		loadFragment=(OnLoadFragment) activity;
	}
	@Override
	public void saveInHistory() {
		// This screen is recorded in history only by the code 114, with no extra state.
		InfoviewHistoryPiece p =  new InfoviewHistoryPiece(114);
		historyListener.onSaveHistory(p);
	}
}
