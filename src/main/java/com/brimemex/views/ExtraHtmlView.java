/*
 * Shows an HTML page from the app's extra-HTML folder in a WebView, under a navigation bar whose
 * flip button switches a ViewFlipper between two WebViews. The page path comes from the fragment
 * arguments or the shared behavior object. Tapped links are routed by their text: web-looking URLs
 * go to the host activity through OnLoadFragment, and mailto links open a send intent. onAttach
 * captures the host activity's listener interfaces before onCreateView runs. The rest of the setup
 * happens in init, and saveInHistory depends on it having finished.
 */
package com.brimemex.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.brimemex.animations.AnimationFactory;
import com.brimemex.animations.AnimationFactory.FlipDirection;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraHtmlViewBehavior;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;

/**
 * used to show imprint information
 * 
 * 
 */
public class ExtraHtmlView extends BaseFragment implements OnClickListener {
	/**
	 * Argument key for the page path, relative to the extra HTML folder. When it is absent, the
	 * behavior keeps whatever path it already holds.
	 */
	public static final String FILE_PATH_KEY = "filePath";
	private static final String TITLE_KEY = "title";
	private ViewFlipper viewAnimator;

	/**
	 * Starts false, so the first flip click takes the LEFT_RIGHT branch and sets it to true. Each
	 * later click alternates between the two branches.
	 */
	private boolean flip;

	private WebView webviewout;
	private WebView webview;

	private String pdfBtn;
	private String clockBtn;

	private NavigationBarFragment navigationBar;

	private BitmapsHolder bitmapsHolder;
	private ExtraHtmlViewBehavior behavior;
	private OnSaveHistoryListener historyListener;
	private OnLoadFragment loadFragment;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bitmapsHolder = BitmapsHolder
				.findOrCreateBitmapHolder(getActivity());
		View v = inflater.inflate(R.layout.layout_extra_html, container, false);

		init(v);

		return v;
	}

	/**
	 * 
	 * @param v
	 *            initialize the current view
	 */
	private void init(View v) {
		viewAnimator = (ViewFlipper) v
				.findViewById(R.id.animatorWebviewContentView);

		webviewout = (WebView) v.findViewById(R.id.flipOutPageContentView);
		webviewout.getSettings().setJavaScriptEnabled(true);
		webviewout.setVisibility(View.VISIBLE);

		webview = (WebView) v.findViewById(R.id.webviewContentContentView);
		webview.setVisibility(View.VISIBLE);
		// Decides per URL whether the fragment handles a link itself (returns true) or lets the
		// WebView load it.
		webview.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("http") || url.contains("www")) {
					loadFragment.onLoadFragment(1006, url,
							Constants.INFO_MEMBER_SCREEN);
					return true;

				} else if (url.contains("mailto:")) {

					String email = url.substring(url.indexOf(":") + 1);
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					emailIntent
							.addFlags(Intent.FLAG_FROM_BACKGROUND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(Intent.EXTRA_EMAIL,
							new String[] { email });
					startActivity(emailIntent);
					return true;

				} else
					return super.shouldOverrideUrlLoading(view, url);

			}
		});
		// Any exception in the setup below is only logged, and every later step is skipped.
		// navigationBar can then stay null, which saveInHistory would hit.
		try {
			behavior = ExtraHtmlViewBehavior.getInstance();

			// A non-null title argument overrides the bar title. Otherwise the bar takes its title
			// from the behavior.
			if (getArguments().getString(TITLE_KEY) != null)
				navigationBar = new NavigationBarFragment(behavior,
						getArguments().getString(TITLE_KEY));
			else
				navigationBar = new NavigationBarFragment(behavior);

			if (getArguments().getString(FILE_PATH_KEY) != null) {

				behavior.setHtmlPagePath(getArguments()
						.getString(FILE_PATH_KEY));
			}

			// The page URL is the folder path, then the platform separator, then the behavior's
			// page path.
			webview.loadUrl(Constants.getExtraHtmlFolderPath(getActivity())
					+ File.separator + behavior.getHtmlPagePath());

			AppCommonUI appCommonUI = AppCommonUI.getInstance();

			pdfBtn = Constants.getCommonImagesPath() + "/"
					+ appCommonUI.getDesignInformation().getPdfButtonImage();
			clockBtn = Constants.getCommonImagesPath()
					+ "/"
					+ appCommonUI.getDesignInformation()
							.getClockButtonImage();

			bitmapsHolder.setBitmap(v, clockBtn,
					getResources().getInteger(R.integer.icon_height));

			navigationBar.setFlipClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both branches load the pdf page path into webview and the html page path
					// into webviewout. Only the flip direction, the button icon and the flag
					// alternate.
					if (flip) {

						AnimationFactory.flipTransition(viewAnimator,
								FlipDirection.RIGHT_LEFT);
						bitmapsHolder.setBitmap(v, pdfBtn, getResources()
								.getInteger(R.integer.icon_height));
						flip = false;
						webview.loadUrl(Constants
								.getExtraHtmlFolderPath(getActivity())
								+ File.separator
								+ behavior.getPdfPagePath());
						webviewout.loadUrl(Constants
								.getExtraHtmlFolderPath(getActivity())
								+ File.separator + behavior.getHtmlPagePath());
					} else {
						AnimationFactory.flipTransition(viewAnimator,
								FlipDirection.LEFT_RIGHT);
						bitmapsHolder.setBitmap(v, clockBtn, getResources()
								.getInteger(R.integer.icon_height));
						flip = true;
						webviewout.loadUrl(Constants
								.getExtraHtmlFolderPath(getActivity())
								+ File.separator + behavior.getHtmlPagePath());
						webview.loadUrl(Constants
								.getExtraHtmlFolderPath(getActivity())
								+ File.separator + behavior.getPdfPagePath());

					}

				}
			});

			// The flip listener is handed to the bar's right buttons before the bar is built here.
			navigationBar.onCreateView(getActivity(), v,
					R.id.headerBarImprint);
			
			//Google ga tracking
			GoogleAnalyticsTracker objAnalytics = new GoogleAnalyticsTracker(
					getActivity());

			// Screen views are tracked only when the tracker reports on and the behavior enables
			// GA event tracking.
			if ((objAnalytics != null) && objAnalytics.isOn()
					&& behavior.isEnableGAEventTracking())

			{
				objAnalytics.catchOnLoadedViewScreen(behavior
						.getViewEventName());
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
		// Each cast throws ClassCastException unless the host activity implements all four
		// interfaces.
		historyListener = ((OnSaveHistoryListener) activity);
		OnHomeClickListener home = ((OnHomeClickListener) activity);

		ResourceNotFoundOrCorruptListener resources = ((ResourceNotFoundOrCorruptListener) activity);
		loadFragment = (OnLoadFragment) activity;

	}

	public void saveInHistory() {

		// Needs init to have set behavior and navigationBar, and the bar's onCreateView to have
		// set its title view. The history entry stores the current page path and the title as
		// currently displayed.
		ExtraHtmlViewHistoryPiece historyPiece = new ExtraHtmlViewHistoryPiece(
				146);
		historyPiece.setFilePath(behavior.getHtmlPagePath());
		historyPiece
				.setTitle(navigationBar.getTitleView().getText().toString());
		historyListener.onSaveHistory(historyPiece);

	}

}
