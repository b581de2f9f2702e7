/*
 * Fragment that shows the Ratgeber table of contents as a list with pull-to-refresh. On creation
 * and on each refresh, it fetches the list from the web service when online and writes the
 * returned JSON to the device file. It then rebuilds the list from that file through
 * RatgeberTocBehavior. Offline or after a failed request, it shows whatever the file already
 * holds. Tapping a row asks the host activity to load another fragment for that node. Each pause
 * stores the first visible row in history. The host activity must implement OnLoadFragment and
 * OnSaveHistoryListener.
 */
package com.brimemex.ratgeber_toc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.RatgeberTocHistoryNode;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.stiko.webservices.StikoWebserviceManager;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.utils.io.SdCardManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.IOException;
import java.util.ArrayList;

public class RatgeberToc extends BaseFragment implements InitMathodsInterface {
    private BitmapsHolder bitmapsHolder;
    private ListView listRatgeber;
    private RatgeberTocAdapter adapter;
    private RatgeberTocBehavior behavior;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    private NetworkManager networkManager;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static RatgeberToc newInstance() {
        return new RatgeberToc();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.layout_ratgeber_toc, container, false);
        // init must run before setInitConfig, because fetchRatgeberToc uses networkManager and
        // swipeRefreshLayout, which are created here; setEvents likewise needs the views found
        // here.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        behavior = RatgeberTocBehavior.getInstance();
        networkManager = new NetworkManager(getActivity());
        listRatgeber = (ListView) v.findViewById(R.id.listRatgeber);
        ViewGroup navigationContainer= (ViewGroup) v.findViewById(R.id.navigation_bar);
        swipeRefreshLayout= (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_list); 
        
        // The navigation bar is styled from the same behaviour object and inflated into the
        // navigation_bar container.
        NavigationBarFragment navigationBarFragment=new NavigationBarFragment(behavior);
        navigationBarFragment.onCreateView(getActivity(),navigationContainer);
    }

    @Override
    public void setInitConfig() {
        fetchRatgeberToc();
    }

    @Override
    public void setDrawConfig() {

    }

    @Override
    public void setEvents() {
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is shown at once, and fetchRatgeberToc clears it when the reload
            // finishes.
            swipeRefreshLayout.setRefreshing(true);
            fetchRatgeberToc();

        }
    });
        listRatgeber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter built in initRatgeberList, and each item is a
                // RatgeberNode.
                RatgeberTocBehavior.RatgeberNode node = (RatgeberTocBehavior.RatgeberNode) adapter.getItem(position);
                // Passes the tapped node's numTree and guideline id to the activity's fragment
                // loader.
                loadFragment.onLoadFragment(57, node.getNumTree(), node.getGuidelineId());
            }
        });
    }

    private void fetchRatgeberToc() {
        if (networkManager.isConnectedToInternet()) {
            // The spinner is posted to the view's message queue so that it takes effect after the
            // layout is attached, which matters on the first load from onCreateView.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            // The Handler is created on the calling UI thread, so onReceiveResult runs there and
            // may touch views.
            ResultReceiver receiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // A resultCode of 1 means success: the JSON is written to the device file, and
                    // the list is then reloaded from that file rather than from the string.
                    if (resultCode == 1) {
                        if (resultData != null) {
                            String jsonFAQTocStr = resultData.getString("com.brimemex.utils.network.result.json");
                            try {
                                // A write failure is only printed; the reload below then shows
                                // whatever the file held before.
                                new SdCardManager(getActivity())
                                        .writeToFile(jsonFAQTocStr, Constants.getRatgeberTocJsonFilePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The fragment may be detached when the result arrives; the list is
                            // then not rebuilt.
                            if (getActivity() != null) {
                                initRatgeberList();

                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        if (resultData != null) {
                            int reason = resultData.getInt("com.brimemex.utils.network.extra.failed.reason");
                            switch (reason) {
                                default:
                                    break;
                            }
                        }
                        // On failure, the list falls back to the copy saved on the device.
                        swipeRefreshLayout.setRefreshing(false);
                        if (getActivity() != null) {
                            initRatgeberList();
                        }

                    }
                }
            };
            StikoWebserviceManager.fetchRatgeberList(getActivity(), receiver);
        } else {
            // Offline, the saved copy is shown directly without any request.
            initRatgeberList();
            swipeRefreshLayout.setRefreshing(false);

        }
    }

    private void initRatgeberList() {
        // Empty when the file is missing; if parsing fails midway, it holds the entries read
        // before the error.
        ArrayList<RatgeberTocBehavior.RatgeberNode> list = behavior.loadFAQTocFromDevice();
        // Only the first of the two list item designs is used for rows.
        adapter = new RatgeberTocAdapter(getActivity(), list, behavior.getListItem()[0], bitmapsHolder);
        listRatgeber.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the activity does not implement the interface.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        HistoryBase<RatgeberTocHistoryNode> piece = new HistoryBase<>(150);
        // Stores the first visible row so the list position can be restored from history.
        piece.setDataNode(new RatgeberTocHistoryNode(listRatgeber.getFirstVisiblePosition()));
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        super.onPause();
        // History is written on every pause, so each time the fragment leaves the foreground adds
        // an entry.
        saveInHistory();
    }
}
