/*
 * Shows a local HTML page in a WebView under a navigation bar. The file is chosen from the page
 * type and extra value passed as newInstance arguments. onCreateView calls init, setDrawConfig,
 * setInitConfig and setEvents in that order, so the WebView is found and JavaScript is enabled
 * before the URL loads. For page type 2, the WebView client passes the extra value to a JavaScript
 * function once the page finishes loading.
 */
package com.brimemex.content_view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomContentBehavior;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.views.NavigationBarFragment;

public class CustomContentFragment extends BaseFragment implements
		InitMathodsInterface{

	private WebView webviewContent;
	private String header;
	private String subHeader;
	private String extra;
	private int page;
	private static final String ARG_HEADER = "header";
	private static final String ARG_SUB_HEADER = "subHeader";
	private static final String ARG_SUB_EXTRA = "extra";
	private static final String ARG_EXTRA_CONTENT_PAGE = "page";

	/**
	 * Page type codes passed as the int argument of newInstance; any other value keeps the initial
	 * URL in setInitConfig.
	 */
	private static final int EXTRA_CONTENT_PAGE_FACH_INFO = 1;
	private static final int EXTRA_CONTENT_PAGE_DANI_REKHNAR = 2;


	
	public CustomContentFragment() {

	}

	/**
	 * Stores the values as fragment arguments, so they are kept with the fragment and read back in
	 * onCreate.
	 */
	public static CustomContentFragment newInstance(String header,
			String subHeader, int Enum, String extra) {
		CustomContentFragment fragment = new CustomContentFragment();
		Bundle args = new Bundle();
		args.putString(ARG_HEADER, header);
		args.putString(ARG_SUB_HEADER, subHeader);
		args.putInt(ARG_EXTRA_CONTENT_PAGE, Enum);
		args.putString(ARG_SUB_EXTRA, extra);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void saveInHistory() {
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			this.header = getArguments().getString(ARG_HEADER);
			this.subHeader = getArguments().getString(ARG_SUB_HEADER);
			this.extra = getArguments().getString(ARG_SUB_EXTRA);
			this.page  = getArguments().getInt(ARG_EXTRA_CONTENT_PAGE);
		
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_custom_content_page,
				container, false);
		init(v);
		setDrawConfig();
		setInitConfig();
		setEvents();
		return v;
		
		
	}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
	}

	@Override
	public void init(View v) {
		CustomContentBehavior Behavior = CustomContentBehavior.getInstance();

		RelativeLayout navigationBar = (RelativeLayout) v.findViewById(R.id.layoutNavigationBar);

		webviewContent=(WebView)v.findViewById(R.id.webviewCustomFragment);
		webviewContent.getSettings().setJavaScriptEnabled(true);

		TextView textSubHeader = (TextView) navigationBar.findViewById(R.id.textSubHeader);
		// The bar is configured from the shared CustomContentBehavior instance and shows header
		// and subHeader.
		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(Behavior,header, subHeader);
		navigationBarFragment.onCreateView(getActivity(), v, R.id.layoutNavigationBar);
		navigationBarFragment.getTitleView().setGravity(Gravity.LEFT);
		
	}

	@Override
	public void setDrawConfig() {
		
	}

	@Override
	public void setInitConfig() {
		String url="http://www.google.com";
		// extra must be non-null here. Any value other than "0.0" with length above 0 selects the
		// Enable file: "1.5" loads DaniQ0Enable.html, while "0.0" or an empty value loads
		// DaniQ0Disable.html.
		if(page==EXTRA_CONTENT_PAGE_DANI_REKHNAR){
			
			if(!extra.equals("0.0") && extra.length()>0){
				url=Constants.getDaniRechnerFilePath(getActivity())+"/DaniQ0Enable.html";
			}else{
				url=Constants.getDaniRechnerFilePath(getActivity())+"/DaniQ0Disable.html";

			}
			
		}else if(page==EXTRA_CONTENT_PAGE_FACH_INFO){
			// For type 1 the path is <FI path>/<header>/<extra>, so header serves as a folder name
			// and extra as the file name.
			url=Constants.getFIFilePath(getActivity())+"/"+header+"/"+extra;

			
		}
		// The client is set before loadUrl so that its onPageFinished handles this load.
		webviewContent.setWebViewClient(client);
		webviewContent.loadUrl(url);
		
	}

	@Override
	public void setEvents() {
		
		
	}
	
	private final WebViewClient client = new WebViewClient() {
		@Override
		public void onPageFinished(final WebView view, final String url) {
			super.onPageFinished(view, url);
			if(page==EXTRA_CONTENT_PAGE_DANI_REKHNAR){
				// extra is inserted without quotes, so it reaches the page as a JavaScript
				// literal: "1.5" calls setQZero(1.5).
				view.loadUrl("javascript:setQZero(" + extra + ")");
			}

		}
		
	};
	
}
