/*
 * Fragment that opens a page chosen by the "urlLink" argument in a WebView, under a navigation bar
 * titled from the "title" argument. A value of two characters or fewer selects a default: the
 * behavior's own HTML page, or the bar's default title.
 */
package com.brimemex.infoview.extra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ValdoxanExternalViewBehavior;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

public class ValdoxanExternalLinkView extends BaseFragment implements View.OnClickListener{
	
	private WebView webview;
	private OnSaveHistoryListener historyListener;
	private OnHomeClickListener homeClickListener;
	public static final String URL_KEY="urlLink";
	public static final String TITLE_KEY="title";
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ll_valdoxan, container, false);
		
		init(v);
		
		return v;
		
		
	}

	private void init(View v) {
		final WebView valdoxanview=(WebView)v.findViewById(R.id.valdoxanview);
		// An empty WebViewClient keeps clicked links loading inside this WebView rather than
		// handing them to another app.
		valdoxanview.setWebViewClient(new WebViewClient(){
		});
		ValdoxanExternalViewBehavior valdoxan = ValdoxanExternalViewBehavior.getInstance();
		
		
		String url=(String)getArguments().get(URL_KEY);
		
		if(url.length()>2){
			if(url.startsWith("http") || url.startsWith("www."))
				valdoxanview.loadUrl(url.startsWith("www.") ? "http://" + url : url);
			else
				valdoxanview.loadUrl(Constants.getExtraHtmlFolderPath(getActivity())+File.separator+url);
		}
		else
			valdoxanview.loadUrl(valdoxan.getHtmlPagePath());

		
		NavigationBarFragment navigationBar=null ;
		String title=getArguments().getString(TITLE_KEY);
		
		// The same length rule as the URL applies: a title of three or more characters replaces
		// the bar's default.
		if(title.length()>2)
			navigationBar =  new NavigationBarFragment(valdoxan,title);
		else
			navigationBar =  new NavigationBarFragment(valdoxan);
		
		navigationBar.onCreateView(getActivity(), v, R.id.valdoxanheader);
		
		
	}

	
	@Override
	public void onClick(View v) {
		
	}


	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement all three listener interfaces, or a cast throws
        // ClassCastException.
        historyListener = (OnSaveHistoryListener) activity;
        NavigationLeftButtonClickListener listener = (NavigationLeftButtonClickListener) activity;
        OnLoadFragment fragment = (OnLoadFragment) activity;
    }
	
	@Override
	public void saveInHistory() {
		// The history piece holds only the fixed value 144, not the URL or title shown.
		InfoviewHistoryPiece piece=new InfoviewHistoryPiece(144);
		historyListener.onSaveHistory(piece);
	}

}
