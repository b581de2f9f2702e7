/*
 * Shows the sponsor HTML page in a WebView, with a navigation bar drawn from SponsorBehavior's
 * header settings. The hosting activity must implement OnSaveHistoryListener. saveInHistory uses
 * it to record an InfoviewHistoryPiece built with 144.
 */
package com.brimemex.extra.sponsor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.views.NavigationBarFragment;

public class SponsorFragment extends BaseFragment {

    private OnSaveHistoryListener historyListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ll_sponsor, container, false);
        init(v);
        return v;
    }

    private void init(View v) {
        WebView webview = (WebView) v.findViewById(R.id.webViewSponsor);
        SponsorBehavior behavior = SponsorBehavior.getInstance();
        // The URL is the sponsor HTML path, then the page name, then ".html". For a page name
        // "sponsor" it ends in "sponsor.html"; if the page name is null, Java string concatenation
        // yields "null.html".
        webview.loadUrl(Constants.getSponsorHtmlFilePath() + behavior.getHtmlPageName() + ".html");
        NavigationBarFragment navigationBar = new NavigationBarFragment(behavior);
        // The bar is drawn into the rlHeaderBar container inside this fragment's own view, so it
        // needs the inflated view and an attached activity.
        navigationBar.onCreateView(getActivity(), v, R.id.rlHeaderBar);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement OnSaveHistoryListener;
        // saveInHistory depends on this reference.
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(144);
        historyListener.onSaveHistory(piece);
    }
}
