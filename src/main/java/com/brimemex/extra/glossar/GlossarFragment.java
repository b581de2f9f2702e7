/*
 * Shows the glossary HTML page in a WebView beside an A to Z index list. Tapping a letter calls
 * the page's scrollTop JavaScript function and briefly shows that letter in a floating overlay.
 * The overlay TextView is added to the WindowManager by a runnable posted on mHandler1, which also
 * sets mReady; taps before then do nothing. The same handler schedules the hide, so clearing its
 * queue in onDestroyView stops both jobs from running after teardown. The overlay is removed from
 * the window only if it was added.
 */
package com.brimemex.extra.glossar;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

public class GlossarFragment extends BaseFragment  {

	/**
	 * Overlay letter view, added straight to the window rather than to the fragment's layout.
	 */
	private TextView mDialogText;
	/**
	 * True while the overlay is visible; cleared by removeWindow and onDestroyView.
	 */
	private boolean mShowing;
	private WebView glossarWebView;
	private OnSaveHistoryListener historyListener;
	private WindowManager mWindowManager;
	/**
	 * True once the overlay has been added to the window; it gates both letter taps and
	 * removeView.
	 */
	private boolean mReady;
	private final String[] alphabets = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	private final Handler mHandler1 = new Handler();
	private final RemoveWindow mRemoveWindow = new RemoveWindow();
	/**
	 * Character.MIN_VALUE stands for no letter yet, so the first tap always counts as a new
	 * letter.
	 */
	private char mPrevLetter = Character.MIN_VALUE;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_imprint, container, false);
		init(v);
		return v;
	}

	// -----------------------------------------------------------------------------------//
	// Removes the overlay letter
	// -----------------------------------------------------------------------------------//
	private void removeWindow() {
		// Hiding uses INVISIBLE rather than removal, so the view stays attached to the window
		// until onDestroyView.
		if (mShowing) {
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);
		}
	}

	// -----------------------------------------------------------------------------------//
	// Initializes essential variables
	// -----------------------------------------------------------------------------------//
	private void init(View v) {

        GlossarBehavior glossaryIns = GlossarBehavior.getInstance();


        mWindowManager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mDialogText = (TextView) inflater.inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// Posting defers the add until the current message finishes, and mReady is set only here,
		// so onDestroyView can tell whether removeView is needed.
		mHandler1.post(new Runnable() {
			public void run() {
				mReady = true;
				// The NOT_FOCUSABLE and NOT_TOUCHABLE flags let touches and key input pass through
				// the overlay to the list underneath; TRANSLUCENT allows see-through pixels.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
				mWindowManager.addView(mDialogText, lp);
			}
		});
        glossarWebView = (WebView) v.findViewById(R.id.webViewImprint);
        WebSettings webSetting;
        webSetting = glossarWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        glossarWebView.setWebViewClient(new WebViewClient());

        glossarWebView.setVisibility(View.VISIBLE);
        // Unlike the drug view, no "/" is inserted here: the glossary path ends with its own
        // separator.
        glossarWebView.loadUrl(Constants.getGlossarHtmlFilePath() + glossaryIns.getHtmlPageName() + ".html");
        ListView listSelect = (ListView) v.findViewById(R.id.listSelectGlosser);

		// The list displays alphabets, but the click handler looks up the tapped position in
		// alphaPos, so the letter scrolled to comes from alphaPos.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				getActivity(), R.layout.alphabets, alphabets);
		listSelect.setAdapter(adapter);
		listSelect.setVisibility(View.VISIBLE);

	String[] alphaPos = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"W", "W", "Z" };

	listSelect.setOnItemClickListener(new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterview, View itemView,
				int position, long id) {
			String s = alphaPos[position];
			if (mReady) {
				char firstLetter = s.charAt(0);
				// The overlay is made visible only when it is hidden and the letter changed.
				// Tapping A, letting it hide, then tapping A again scrolls the page without
				// showing the overlay; the text and timer still update.
				if (!mShowing && firstLetter != mPrevLetter) {
					mShowing = true;
					mDialogText.setVisibility(View.VISIBLE);
				}
	    
				mDialogText.setText(((Character) firstLetter).toString());
				// Cancelling before reposting restarts the 500 ms countdown, so rapid taps hide
				// the overlay 500 ms after the last one.
				mHandler1.removeCallbacks(mRemoveWindow);
				mHandler1.postDelayed(mRemoveWindow, 500);
				mPrevLetter = firstLetter;

				 // A tap on "C" loads javascript:scrollTop('C'), which relies on the loaded
				 // glossary page defining scrollTop.
				 glossarWebView.loadUrl("javascript:scrollTop(" + "'" + firstLetter +"'" + ")");

			}

		}
	});
        // Any failure while building the navigation bar is logged, and the glossary stays usable
        // without it.
        try{
            GlossarBehavior endImpBehavior = GlossarBehavior.getInstance();
            NavigationBarFragment navigationBar = new NavigationBarFragment(
                    endImpBehavior);
            navigationBar.onCreateView(getActivity(), v, R.id.headerBarImprint);
        }
        catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

	// -----------------------------------------------------------------------------------//
	// On callBack method used attached the activity got attached with this
	// fragment.
	// -----------------------------------------------------------------------------------//
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(132);
		historyListener.onSaveHistory(historyPiece);
	}

	@Override
	public void onDestroyView() {
		// A null token clears every pending runnable, including an add that has not run yet. In
		// that case mReady stays false and removeView is skipped, because removing a view that was
		// never added would throw.
		mHandler1.removeCallbacksAndMessages(null);
		if (mReady) {
			mReady = false;
			mWindowManager.removeView(mDialogText);
		}
		mShowing = false;
		super.onDestroyView();
	}

	private final class RemoveWindow implements Runnable {
		public void run() {
			removeWindow();
		}
	}
}
