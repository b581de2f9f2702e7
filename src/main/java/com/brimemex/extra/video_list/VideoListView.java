/*
 * A fragment that shows the video list: it inflates video_list_view, builds a navigation bar from
 * the VideoViewBehaviour and passes the item list to a VideoListAdapter. The hosting activity must
 * implement OnLoadFragment and OnSaveHistoryListener, since onAttach casts it to both. Tapping an
 * item whose id is 2001 asks the activity to load that id with the item's video file name and may
 * log an analytics click; any other id shows a message dialog with an OK button. saveInHistory
 * records a fixed history piece and keeps no list state.
 */
package com.brimemex.extra.video_list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.VideoViewBehaviour;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.VideoListViewHistoryPiece;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

public class VideoListView extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private GoogleAnalyticsTracker analytics;
    private OnLoadFragment loadFragment;
    private int sdk;
    private OnSaveHistoryListener historyListener;
    private ArrayList<VideoListItem> videoItemList;
    private AppCompatActivity context;
    private final VideoViewBehaviour videoBehavior;

    /**
     * If either argument is null, both the behaviour and the list come from the shared
     * VideoViewBehaviour, so the two never come from different sources.
     */
    public VideoListView(VideoViewBehaviour module,
            ArrayList<VideoListItem> videoItemList) {

        if (module == null || videoItemList == null) {
            this.videoBehavior = VideoViewBehaviour.getInstance();
            this.videoItemList = videoBehavior.getVideoItemList();
        } else {
            this.videoBehavior = module;
            this.videoItemList = videoItemList;
        }

    }

    /**
     * The no-argument constructor reads the list from the shared behaviour instance.
     */
    public VideoListView() {
        this.videoBehavior = VideoViewBehaviour.getInstance();
        this.videoItemList = videoBehavior.getVideoItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_list_view, container, false);
        // The context must be set before inititalizeAll, which passes it to the adapter.
        context = (AppCompatActivity) getActivity();
        inititalizeAll(v);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement both listeners.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position,
                            long id) {

        // Only clicks on listVideo are handled; any other list id falls to the default case.
        switch (list.getId()) {
            case R.id.listVideo:

                // The position indexes videoItemList directly, which is the same list the adapter
                // shows.
                if(videoItemList.get(position).getId()==2001) {
                    loadFragment.onLoadFragment(videoItemList
                            .get(position).getId(), videoItemList.get(position).getVideoFileName());

	/* Analytics */
                    if (analytics != null && analytics.isOn() && videoBehavior.isEnableVideoListEventTracking()) {
                        analytics.catchOnClickEvent(videoBehavior.getVideoListEventName(), videoBehavior.getVideoListAnalyticsLog() + "_" + videoItemList.get(position).getName(), videoItemList.get(position).getName(), null);
                    }
                }else{
                    final CommonStringBehavior common = CommonStringBehavior.getInstance();

                    // The callback returns null and does nothing else.
                    MessageAlertDialog messageAlert = new MessageAlertDialog(common.getVideoMissingMessage(), new Callback() {
                        @Override
                        public Object callback(Object... objects) {
                            return null;
                        }
                    });

                    messageAlert.setPositiveButtonText(common.getOkButtonTitle());

                    // The dialog is shown through the activity's support fragment manager in a new
                    // transaction.
                    messageAlert.show(context.getSupportFragmentManager()
                                    .beginTransaction(), "internet", true);

                }
                break;
            default:
                break;
        }
    }



    /**
     * The tracker is created here before the list gets its click listener, and the adapter
     * receives the context set in onCreateView.
     */
    private void inititalizeAll(View v) {

        /* Analytics */
        analytics = new GoogleAnalyticsTracker(getActivity());

        // The navigation bar is built inside the rllistTopBar view of this layout.
        NavigationBarFragment navigationFragment = new NavigationBarFragment(videoBehavior);

        navigationFragment
                .onCreateView(getActivity(), v, R.id.rllistTopBar);

        ListView listviewVideo = (ListView) v.findViewById(R.id.listVideo);
        listviewVideo.setOnItemClickListener(this);

        VideoListAdapter adapter = new VideoListAdapter(context,
                R.layout.video_list_item, videoItemList);
        listviewVideo.setAdapter(adapter);
    }

    /**
     * Uses setBackgroundDrawable when sdk is below 16 and setBackground otherwise; the lint
     * warning is suppressed for the newer call.
     */
    @SuppressLint("NewApi")
    public void setDrawable(View image, Drawable drawable) {
        if (sdk < 16) {

            image.setBackgroundDrawable(drawable);

        } else {
            image.setBackground(drawable);

        }

    }

    @Override
    public void saveInHistory() {
        // Saves a history piece built with the fixed value 141; it keeps no scroll position and no
        // selected item.
        VideoListViewHistoryPiece videoList = new VideoListViewHistoryPiece(
                141);
        historyListener.onSaveHistory(videoList);
    }

}
