/*
 * Fragment that shows a local HTML page, named by the "pageName" argument, in a JavaScript-enabled
 * WebView under a navigation bar driven by ImprintBehaviour. onAttach must run before
 * saveInHistory so the history listener exists, and onCreateView must run first so the page name
 * is known. saveInHistory then records that name.
 */
package com.brimemex.infoview.extra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.views.NavigationBarFragment;

public class ProductPage extends BaseFragment implements View.OnClickListener{

	private OnSaveHistoryListener historyListener;
		private String productPageHtml;
		
		private static final String PRODUCT_PAGE_NAME="pageName";

		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
				final Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.layout_imprint, container, false);
			
			// Arguments must be set and contain pageName; the value is a file name appended with
			// "/" to the product page folder path.
			productPageHtml = getArguments().getString(PRODUCT_PAGE_NAME);

			init(v);
			
			return v;
		}
		@SuppressLint("SetJavaScriptEnabled")
		private void init(View v) {
			WebView webview = (WebView)v.findViewById(R.id.webViewImprint);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setVisibility(View.VISIBLE);
			webview.loadUrl(Constants.getProductPageHtmlFilePath()+"/"+productPageHtml);
			
			ImprintBehaviour behavior = ImprintBehaviour.getInstance();
			// The bar is built by hand: its onCreateView receives the activity, this fragment's
			// root view and the header id.
			NavigationBarFragment navigationBar= new NavigationBarFragment(behavior);
			navigationBar.onCreateView(getActivity(), v, R.id.headerBarImprint);
		}


		@Override
		public void onClick(View v) {
			
		}
		@Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        // The host activity must implement OnSaveHistoryListener and OnHomeClickListener, or
	        // these casts throw ClassCastException.
	        historyListener = (OnSaveHistoryListener) activity;
	        OnHomeClickListener homeClickListener = (OnHomeClickListener)activity;
	    }
		@Override
		public void saveInHistory() {
			ProductPageHistoryPiece piece=new ProductPageHistoryPiece(productPageHtml);
			historyListener.onSaveHistory(piece);
		}

}
