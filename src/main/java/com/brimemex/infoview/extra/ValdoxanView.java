/*
 * Fragment that shows the page at Constants' file path in a WebView and routes clicked links
 * itself. Mail links start a send intent, and the other recognised forms go to the host's
 * OnLoadFragment with a numeric code. The checks run in order, so a link containing "@" is treated
 * as mail even if it is also a web or PresentView link.
 */
package com.brimemex.infoview.extra;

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
import com.brimemex.appbehavior.ValdoxanViewBehavior;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ValdoxanViewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.views.NavigationBarFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ValdoxanView extends BaseFragment implements View.OnClickListener {

	private WebView webview;
	private OnSaveHistoryListener historyListener;
	private OnHomeClickListener homeClickListener;
	private OnLoadFragment loadFragment;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ll_valdoxan, container, false);

		init(v);

		return v;

	}

	private void init(View v) {
		final WebView valdoxanview = (WebView) v.findViewById(R.id.valdoxanview);
		valdoxanview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the link itself; only the last
				// branch defers to the default handling.
				boolean status = true;
				if (url.contains("@")) {
					// The address is whatever follows the last slash.
					final String emailId = url.substring(url.lastIndexOf("/") + 1);
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
					intent.setType("plain/text");
					intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailId });
					getActivity().startActivity(intent);
				} else if (url.contains("PresentView--")) {
					try {
						// Decoding first lets percent-escaped markers match; if decoding fails,
						// the raw URL is parsed.
						url = URLDecoder.decode(url, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// link format: PresentView--><title>--><url>
					int beginIndex = url.indexOf("PresentView--><");
					String name = url.substring(beginIndex + "PresentView--><".length(), url.indexOf(">-->"));

					url = url.substring(url.indexOf("<" + name + ">--><") + name.length() + 6, url.lastIndexOf(">"));

					if (!url.startsWith("http"))
						url = "https://" + url;

					loadFragment.onLoadFragment(10006, url, name);
				} else if ((url.startsWith("http")) || url.startsWith("www")) {
					loadFragment.onLoadFragment(1006, url);
				} else if (url.endsWith(".pdf")) {
					url = url.substring(url.lastIndexOf("/") + 1);
					loadFragment.onLoadFragment(1009, url);
				} else
					status = super.shouldOverrideUrlLoading(view, url);

				return status;
			}
		});
		valdoxanview.loadUrl(Constants.getValdoxanHtmlFilePath());

		ValdoxanViewBehavior valdoxan = ValdoxanViewBehavior.getInstance();

		NavigationBarFragment navigationBar = new NavigationBarFragment(valdoxan);
		navigationBar.onCreateView(getActivity(), v, R.id.valdoxanheader);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
		NavigationLeftButtonClickListener listener = (NavigationLeftButtonClickListener) activity;
		// The host must implement OnSaveHistoryListener, NavigationLeftButtonClickListener and
		// OnLoadFragment; the link handler uses loadFragment, so routed links work only after
		// attach.
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void saveInHistory() {
		ValdoxanViewHistoryPiece piece = new ValdoxanViewHistoryPiece(145);
		historyListener.onSaveHistory(piece);
	}

}
