package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.content_view.TouchActionDetector;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.visionTest.VisionTest;
import com.brimemex.infoview.extra.WebManager;
import com.brimemex.modules.OnLoadFragment;

/**
 * This Dialog provides zoom view for html content in html view.
 *
 */
public class DialogWebView extends Fragment {
	/**
	 * Used here only to check connectivity before an external link is opened.
	 */
	private WebManager webManager;
	private GestureDetector detector;
	private Context context;
	/**
	 * The host activity, cast in onAttach, so the activity must implement OnLoadFragment.
	 */
	private OnLoadFragment loadFragment;
	String REQUEST_FROM = "requestFrom";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.zoom_content_view, container, false);

		context = getActivity();

		inititalize(v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Initialize contents of the view.
	 *
	 * @param v
	 *            represents {@link View}
	 */
	private void inititalize(View v) {
		// The argument is passed unchanged to loadUrl, so it must be a loadable URL, not a bare
		// file name.
		String htmlfileName = getArguments().getString("htmlPage");
		webManager = new WebManager(context);
		WebView webviewTocZoom = (WebView) v.findViewById(R.id.webviewTocZoom);
		webviewTocZoom.getSettings().setJavaScriptEnabled(true);
		webviewTocZoom.loadUrl(htmlfileName);
		ImageView btnCloseZoom = (ImageView) v.findViewById(R.id.btnClosePopup);
		// To close popup dialog
		btnCloseZoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeFragment();
			}
		});

		webviewTocZoom.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("www.")) {
					if (webManager.isConnected()) {
						loadFragment.onLoadFragment(1006, url);
					} else {
						MessageAlertDialog dialog = new MessageAlertDialog(
								CommonStringBehavior.getInstance()
										.getInternetConnErrorMsg());
						dialog.setPositiveButton(true);
						dialog.setPositiveButtonText(CommonStringBehavior
								.getInstance().getOkButtonTitle());
						dialog.show(getFragmentManager().beginTransaction(),
								"popUp", true);
					}

				} else if (url.contains("ref_")) {
					String[] htmlPage = url.split("ref_");
					if (htmlPage[1] != null) {
						if(htmlPage[1].contains(".html")){
							loadFragment.onLoadFragment(9,
									htmlPage[1]);
						}else
						loadFragment.onLoadFragment(9,
								htmlPage[1] + ".html");
						closeFragment();
					}
				}
				// Returning true keeps the WebView from navigating itself, so any other link does
				// nothing.
				return true;
			}

		});

		// Both checks must pass: vision test mode is enabled and the loaded URL contains its
		// configured page name.
		if (VisionTest.getInstance().isEnable()
				&& htmlfileName
						.contains(VisionTest.getInstance().getHtmlPageName())) {
			btnCloseZoom.setVisibility(View.GONE);

			TouchActionDetector dblTapDetector = new TouchActionDetector();
			detector = new GestureDetector(
					(AppCompatActivity) getActivity(), dblTapDetector);

			dblTapDetector.setAction(new Callback() {

				@Override
				public Object callback(Object... params) {
					// The detector reports its action as the first parameter, and 100 means a
					// double tap.
					switch (Integer.parseInt(params[0].toString())) {

					case 100: // User double tapped
						closeFragment();
						break;
					}

					return null;
				}
			});
			webviewTocZoom.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return detector.onTouchEvent(event);
				}
			});
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement both interfaces, otherwise these casts throw
		// ClassCastException.
		ResourceNotFoundOrCorruptListener listener = (ResourceNotFoundOrCorruptListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	/**
	 * To close of the current view.
	 */
	public void closeFragment() {
		getFragmentManager().beginTransaction().setCustomAnimations(
				R.anim.slide_out, R.anim.slide_in).remove(this).commit();

	}
}
