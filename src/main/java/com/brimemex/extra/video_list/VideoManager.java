/*
 * A fragment that lists downloadable videos, optionally filtered by a guideline id, read from the
 * video manager JSON file through VideoManagerBehavior. onCreateView runs init, setDrawConfig,
 * setInitConfig and setEvents in that order. init finds the views, setDrawConfig shows a
 * navigation bar only in edit mode, setInitConfig loads the list and sets an adapter, and
 * setEvents wires pull-to-refresh and item clicks. A click checks whether the video file exists on
 * disk, then either asks the activity to open it or shows a dialog. The newest adapter is also
 * kept in the static adapterTemp, and onPause saves the first visible row and edit mode to
 * history.
 */
package com.brimemex.extra.video_list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_detail.VideoDetailsViewBehavior;
import com.brimemex.extra.video_list.VideoManagerListAdapter.VideoManagerListNode;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.infoview.how_to_use.HowToUseBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.views.CircularProgressBar;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoManager extends BaseFragment implements InitMathodsInterface {
    // the fragment initialization parameters
    private static final String ARG_EDIT_MODE = "editMode";
    private static final String ARG_GUIDELINE_ID = "guidelineId";

    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewGroup navigationContainer;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    private boolean editMode;

    private VideoManagerBehavior behavior;
    private ListView listVideo;
    private VideoManagerListAdapter adapter;
    private ArrayList<VideoManagerListNode> videoList;
    private String guidelineId = null;
    /**
     * These fields are public static, so every VideoManager instance and any other class see the
     * same objects.
     */
    public static HashMap<Integer, CircularProgressBar> videoDownloadStatusHashMap;
    public static ArrayList<Integer> videoDownloadingStatus;
    public static VideoManagerListAdapter adapterTemp;

    /**
     * The fragment can be recreated with this empty constructor; its settings come from the
     * arguments bundle.
     */
    public VideoManager(){};

    /**
     * Use this factory method to create a new instance of
     * VideoManager using the provided parameters.
     *
     * @param editMode whether the list is shown in edit mode
     * @param guidelineId guideline whose videos are listed
     * @return A new instance of fragment VideoManager.
     */
    public static VideoManager newInstance(boolean editMode, String guidelineId) {
        VideoManager fragment = new VideoManager();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDIT_MODE, editMode);
        args.putString(ARG_GUIDELINE_ID, guidelineId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, editMode stays false and guidelineId stays null, so getVideoList
        // returns every video.
        if (getArguments() != null) {
            editMode = getArguments().getBoolean(ARG_EDIT_MODE);
            guidelineId = getArguments().getString(ARG_GUIDELINE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_video_manager, container, false);
        // The order matters: later steps use the views and behavior found in init, and setEvents
        // uses the adapter that setInitConfig sets.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        // A shared singleton whose list item styles go to every adapter built here.
        behavior = VideoManagerBehavior.getInstance();
        navigationContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_list);
        listVideo = (ListView) v.findViewById(R.id.listVideo);
    }

    @Override
    public void setDrawConfig() {
        // Outside edit mode the navigation container is hidden with GONE, so it takes no space.
        if (editMode) {
            NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behavior);
            navigationBarFragment.onCreateView(getActivity(), navigationContainer);
        } else {
            navigationContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void setInitConfig() {
        initVideoList();
        // With an empty list no adapter is set and a coming-soon dialog appears, so adapter stays
        // null until a refresh finds videos.
        if (videoList != null && videoList.size() > 0) {
            adapter = new VideoManagerListAdapter((AppCompatActivity) getActivity(), videoList, behavior.getListItem(), editMode, loadFragment, guidelineId);
            // adapterTemp is the list a running download refreshes when it reports its state.
            adapterTemp = adapter;
            listVideo.setAdapter(adapter);
        } else {
        /* no videos, so show coming soon dialog */
            Constants.showOkButtonText(HowToUseBehaviour.getInstance().getComingSoonMsg(), (AppCompatActivity) this.getActivity());
        }
    }

    /**
     * Reloads videoList and hands it to a new adapter, since an adapter keeps the list it was
     * built with.
     */
    private void refreshList() {
        initVideoList();

        // Unlike setInitConfig, an empty result shows no dialog and leaves the previous adapter on
        // screen.
        if (videoList != null && videoList.size() > 0) {
            adapter = new VideoManagerListAdapter((AppCompatActivity) getActivity(), videoList, behavior.getListItem(), editMode, loadFragment, guidelineId);
            adapterTemp = adapter;
            listVideo.setAdapter(adapter);
        }
    }

    @Override
    public void setEvents() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
                // The list is rebuilt synchronously inside the callback, so the spinner stops
                // right after the new adapter is set.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        listVideo.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has rows only after setInitConfig or refreshList sets an adapter, so
                // the adapter is set when a row is tapped.
                VideoManagerListNode listNode = (VideoManagerListNode) adapter.getItem(position);
                // The video file name is joined to the video folder; for example, "a.mp4" becomes
                // <video path>/a.mp4.
                String path = Constants.getVideoManagerViewVideoPath() + "/"
                        + listNode.getVideoFileName();

                // In edit mode a tap toggles the expanded row. Tapping the expanded row sets -1
                // and collapses it, while tapping any other row expands that row instead; for
                // example, with row 2 expanded, tapping 2 gives -1 and tapping 4 gives 4.
                if (editMode) {
                    if (position == adapter.getExpandedItem()) {
                        adapter.setExpandedItem(-1);
                    } else {
                        adapter.setExpandedItem(position);
                    }
                    adapter.notifyDataSetChanged();
                }

                // The file check runs in both modes, after any expand toggle.
                if (!(new File(path).exists())) {
                    showVideoNotDownloadedMsg();
                } else {
                    // The activity receives id 64 with the tapped position and the guideline id.
                    loadFragment.onLoadFragment(64,
                            position, guidelineId);
                }
            }
        });
    }

    /**
     * The dialog's text, title and buttons come from VideoDetailsViewBehavior's
     * video-not-available dialog. The first callback asks the activity to load id 58 with true,
     * and the second does nothing.
     */
    private void showVideoNotDownloadedMsg() {
        MessageDialog dialogBeh = VideoDetailsViewBehavior.getInstance().getVideoNotAvailableDialog();

        MessageAlertDialog messageAlert = new MessageAlertDialog(dialogBeh.getMessage(), new Callback<Boolean, Object>() {
            public Boolean callback(Object... exception) {
                loadFragment.onLoadFragment(58, true);
                return null;
            }
        }, new Callback<Boolean, Object>() {
            public Boolean callback(Object... exception) {
                //do nothing
                return null;
            }
        });

        messageAlert.setTitle(dialogBeh.getTitle().getText());
        messageAlert.setButtonsBehavior(dialogBeh.getButtons());

        messageAlert.show(getFragmentManager(), "videoNotAvailAlert");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the activity implements both interfaces.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    private void initVideoList() {
        // Replaces the list reference on each call; an adapter that is already built keeps its old
        // list.
        videoList = VideoManagerBehavior.getVideoList(guidelineId);
    }

    @Override
    public void saveInHistory() {
        // Records the first visible row and edit mode under the fixed id 157.
        HistoryBase<VideoManagerHistoryDataNode> node = new HistoryBase<VideoManagerHistoryDataNode>(157);
        node.setDataNode(new VideoManagerHistoryDataNode(listVideo.getFirstVisiblePosition(), editMode));
        historyListener.onSaveHistory(node);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on each pause captures the scroll position whenever the fragment leaves the
        // screen.
        saveInHistory();
    }

    /**
     * Holds one progress value, which is final and so fixed once the node is built.
     */
    public static class VideoDownloadStatusNode {
        final int progress;

        public VideoDownloadStatusNode(int progress) {
            this.progress = progress;
        }
    }
}
