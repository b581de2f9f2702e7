/*
 * Fragment that shows the FAQ table of contents as an expandable multilevel list. When online it
 * first stores fresh FAQ JSON from the web service; offline it builds the list from what is
 * already on the device. onCreateView runs init, setDrawConfig, setInitConfig and setEvents in
 * that order, and init must come first because the later steps read the behavior, views and
 * network manager it sets. Every load goes through fetchFAQList and then initFAQList, which
 * creates a new adapter and re-expands the row held in vExpandedItem. That field is set from the
 * arguments and from clicks on non-leaf nodes.
 */
package com.brimemex.faq_toc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.FAQTocHistoryNode;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.stiko.webservices.StikoWebserviceManager;
import com.brimemex.toc_list_lib.MultilevelListView;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.utils.io.SdCardManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.IOException;

/**
 * this fragment shows the FAQ(frequencently asked question) list.
 * selecting a question opens its answer.
 */
public class FAQToc extends BaseFragment implements InitMathodsInterface {
    /**
     * Bundle key for the row position to expand once the list has been built.
     */
    private static final String ARG_EXPANDED_ITEM = "expandedItem";

    private MultilevelListView listFAQ;

    private FAQAdapter adapter;

    private FAQTocBehavior behavior;

    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;

    /**
     * Row that is re-expanded after each rebuild, where -1 means none; without arguments it stays
     * 0, so the first row gets expanded.
     */
    private int vExpandedItem;

    private ViewGroup navigationContainer;
    private BitmapsHolder bitmapsHolder;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NetworkManager networkManager;

    public FAQToc() {
    }

    /**
     * Pass -1 to open with no row expanded; any other value is the position expanded after
     * loading.
     */
    public static FAQToc newInstance(int expandedItem) {
        FAQToc fragment = new FAQToc();
        Bundle args = new Bundle();
        args.putInt(ARG_EXPANDED_ITEM, expandedItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vExpandedItem = getArguments().getInt(ARG_EXPANDED_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view for this fragment
        View v = inflater.inflate(R.layout.layout_faqtoc, container, false);
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    /**
     * Initialization method for this class
     *
     * @param v View for this Fragment
     */
    @Override
    public void init(View v) {
        networkManager = new NetworkManager(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        behavior = FAQTocBehavior.getInstance();
        listFAQ = (MultilevelListView) v.findViewById(R.id.listFAQ);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_list);
        navigationContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
    }

    /**
     * Init configuration for this view
     */
    @Override
    public void setInitConfig() {
        // Loads the list once when the view is created; the pull-to-refresh gesture later calls
        // the same method.
        fetchFAQList();
    }

    /**
     * In this method Draw configuration is provided to screen elements.
     * it adds the navigation bar with an expand/collapse button for the whole list.
     */
    @Override
    public void setDrawConfig() {

        // adding the navigation bar
        NavigationBarFragment navigationFragment = new NavigationBarFragment(behavior);
        // The flag lives only in this listener and starts false, so the first click expands every
        // node and shows the collapse image, and the next click reverses both.
        navigationFragment.getRightButtonsFragment().setExpandCollapseClickListener(new View.OnClickListener() {
            private boolean expanded = false;

            @Override
            public void onClick(View v) {
                if (!expanded) {
                    listFAQ.expandAll();
                    bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getCollapseButtonImage());

                } else {
                    listFAQ.collapseAll();
                    bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getExpandButtonImage());
                }

                expanded = !expanded;
            }
        });
        navigationFragment.onCreateView(getActivity(), navigationContainer);
    }

    /**
     * In this method we add the user events.
     * a click on a leaf FAQ node loads its detail fragment, a click on any other node
     * remembers its position as expanded item; pulling down refreshes the list.
     */
    @Override
    public void setEvents() {

        listFAQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // adapter is the one made by the latest initFAQList, so the clicked position
                // refers to the list that is currently shown.
                FAQTocBehavior.FAQNode selectedItem = adapter.getItem(position);
                if (selectedItem.isLeafNode())
                    // go on in selection
                    loadFragment.onLoadFragment(60, selectedItem.toString(), "Faq");
                else
                    // remember the expanded node
                    vExpandedItem = position;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFAQList();
            }
        });
    }

    /**
     * Online, the refresh spinner is shown and the web service result is stored before the list is
     * rebuilt; offline, the list is built straight from the file on the device.
     */
    private void fetchFAQList() {

        if (networkManager.isConnectedToInternet()) {
            // Posted to the view's queue, so the indicator is switched on after the current setup
            // pass rather than inside onCreateView.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });

            // The Handler is bound to the calling thread, the main thread here, so onReceiveResult
            // runs there and may touch the views.
            StikoWebserviceManager.fetchFAQList(getActivity(), new ResultReceiver(new Handler()) {

                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // Result code 1 is the success path; a success with no data bundle neither
                    // rebuilds the list nor hides the spinner.
                    if (resultCode == 1) {
                        if (resultData != null) {
                            String jsonData = resultData.getString("com.brimemex.utils.network.result.json");
                            try {
                                SdCardManager sdCardManager = new SdCardManager(getActivity());
                                // A failed write is only logged; the finally block still rebuilds
                                // the list and stops the spinner.
                                sdCardManager.writeToFile(jsonData, Constants.getFAQsJsonFilePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // getActivity() returns null once the fragment is detached, and
                                // the adapter needs a Context, so the rebuild is skipped in that
                                // case.
                                if (getActivity() != null)
                                    initFAQList();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    } else {
                        if (resultData != null) {
                            int reason = resultData.getInt("com.brimemex.utils.network.extra.failed.reason");

                            switch (reason) {
                                default:
                                    break;
                            }
                        }
                        // As on the success path, the list is only rebuilt while attached.
                        if (getActivity() != null)
                            initFAQList();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            // Builds from the stored file and stops any indicator that the swipe gesture may have
            // started.
            initFAQList();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Creates a new adapter over a newly loaded tree on each call, then applies vExpandedItem to
     * it.
     */
    private void initFAQList() {
        // loading the FAQ Toc
        MultilevelTreeView<FAQTocBehavior.FAQNode> FAQList = behavior.loadFAQTocFromDevice();

        adapter = new FAQAdapter(getActivity(), FAQList, behavior.getListItem(), bitmapsHolder);
        listFAQ.setAdapter(adapter);



        if (vExpandedItem != -1) {
            // Deferred until the list has taken in the new adapter, so expandAt works on the rows
            // of the rebuilt tree.
            listFAQ.post(new Runnable() {
                @Override
                public void run() {
                    listFAQ.expandAt(vExpandedItem);
                }
            });
        }
    }

    /**
     * keeps the parent activity as fragment loader and history listener.
     *
     * @param activity: parent view is activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both OnLoadFragment and OnSaveHistoryListener, or these
        // casts throw ClassCastException.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        HistoryBase<FAQTocHistoryNode> historyData = new HistoryBase<>(149);
        // Records the position of the first visible row of the list.
        historyData.setDataNode(new FAQTocHistoryNode(listFAQ.getFirstVisiblePosition(), 55));
        historyListener.onSaveHistory(historyData);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so a history entry is saved each time the fragment leaves the
        // foreground.
        this.saveInHistory();
    }
}
