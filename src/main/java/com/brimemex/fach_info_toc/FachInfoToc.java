/*
 * Fragment with two tabs, trade name and pathogen, each showing a multilevel table of contents.
 * onCreateView runs init, setDrawConfig, setInitConfig and setEvents in that order, and the later
 * steps use the behavior, views, tab handler and navigation bar that the earlier ones create. When
 * online, fetchFachInfoList requests the current tab's list by name from the web service and
 * writes the returned JSON to that tab's file. It then rebuilds the list from device storage,
 * which is also the path taken when offline or when the request fails. A leaf click asks the host
 * activity to load a detail screen, and on each pause the tab and the last branch position clicked
 * are saved to history.
 */
package com.brimemex.fach_info_toc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.stiko.webservices.StikoWebserviceManager;
import com.brimemex.toc_list_lib.MultilevelListView;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.utils.io.SdCardManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.IOException;

public class FachInfoToc extends BaseFragment implements InitMathodsInterface {

    private static final String ARG_EXPANDED_ITEM = "expandedItem";
    private static final String ARG_LIST_TYPE = "listType";

    public static final int LIST_TYPE_TRADE_NAME = 0;
    public static final int LIST_TYPE_PATHOGEN = 1;

    private FachInfoTocBehavior behavior;
    private MultilevelListView listFachInfo;
    private LinearLayout tabsContainer;
    private NavigationBarFragment navigationBarFragment;
    private SwipeRefreshLayout swipeRefreshLayout;

    private BitmapsHolder bitmapsHolder;
    private MultilevelTreeView<FachInfoTocBehavior.FachInfoTocNode> fachInfoList;
    private FachInfoAdapter adapter;
    private TabBehavior tabHandler;

    private NetworkManager networkManager;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;

    /**
     * Also used as the tab index, and 0 matches LIST_TYPE_TRADE_NAME.
     */
    private int listType = 0;
    /**
     * Position of the last branch row clicked; the pathogen list re-expands it unless it is -1. It
     * stays 0 when no arguments are given, so the first pathogen row is then expanded.
     */
    private int expandedItem;

    public static FachInfoToc newInstance(int listType, int expandedItem) {
        FachInfoToc fragment = new FachInfoToc();
        Bundle arg = new Bundle();
        arg.putInt(ARG_EXPANDED_ITEM, expandedItem);
        arg.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(arg);
        return fragment;
    }

    public FachInfoToc() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment is built with the plain constructor rather than
        // newInstance.
        if (getArguments() != null) {
            expandedItem = getArguments().getInt(ARG_EXPANDED_ITEM);
            listType = getArguments().getInt(ARG_LIST_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_fach_info, container, false);
        // init must run first, since the three calls after it use the behavior, views and
        // navigation bar it sets up.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        networkManager = new NetworkManager(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        behavior = FachInfoTocBehavior.getInstance();

        tabsContainer = (LinearLayout) v.findViewById(R.id.layout_tab_container);
        listFachInfo = (MultilevelListView) v.findViewById(R.id.listFachInfo);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_list);

        ViewGroup navigationContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
        navigationBarFragment = new NavigationBarFragment(behavior);
        navigationBarFragment.getRightButtonsFragment().setExpandCollapseClickListener(new View.OnClickListener() {
            // This flag lives in the listener, starts as collapsed and only follows this button's
            // own taps, not rows opened one by one.
            private boolean expanded = false;

            @Override
            public void onClick(View v) {
                if (!expanded) {
                    listFachInfo.expandAll();
                    // After expanding, the icon switches to the collapse image, so it always shows
                    // the action the next tap will perform.
                    bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getCollapseButtonImage());
                } else {
                    listFachInfo.collapseAll();
                    bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getExpandButtonImage());
                }
                expanded = !expanded;
            }
        });
        navigationBarFragment.onCreateView(getActivity(), navigationContainer);
    }

    @Override
    public void setInitConfig() {
        fetchFachInfoList();
    }

    @Override
    public void setDrawConfig() {
        tabHandler = behavior.getTabBehavior();
        tabHandler.setTabContainer(tabsContainer);
        // Highlights the initial tab before any list data is loaded.
        tabHandler.setSelection(listType);
    }

    @Override
    public void setEvents() {
        listFachInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter field is replaced each time a list is loaded, so this reads from the
                // list currently shown.
                FachInfoTocBehavior.FachInfoTocNode node =
                        (FachInfoTocBehavior.FachInfoTocNode) adapter.getItem(position);
                if (node.isLeafNode()) {
                    // Passes the fixed code 61, the node's string form, the "FachInfo" tag and the
                    // current tab to the host activity.
                    loadFragment.onLoadFragment(61,
                            node.toString(),
                            "FachInfo",
                            listType);
                } else {
                    // The branch position is kept so that history and the next pathogen load can
                    // re-expand it.
                    expandedItem = position;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the tab that is currently shown.
                fetchFachInfoList();
            }
        });

        tabHandler.setClickListeners(LIST_TYPE_TRADE_NAME, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing. Otherwise the stored
                // list of the new tab is shown at once, which also sets listType, and the fetch
                // then refreshes it for that type.
                if (tabHandler.getSelection() != LIST_TYPE_TRADE_NAME) {
                    initTradeNameFachInfoList();
                    fetchFachInfoList();
                }
            }
        });

        tabHandler.setClickListeners(LIST_TYPE_PATHOGEN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabHandler.getSelection() != LIST_TYPE_PATHOGEN) {
                    initPathogenFachInfoList();
                    fetchFachInfoList();
                }
            }
        });
    }

    private void fetchFachInfoList() {
        if (networkManager.isConnectedToInternet()) {
            // Posted so that the spinner is turned on through the view's message queue, after the
            // view has been attached and laid out.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });

            // The name and the file written depend on listType at the time of the request, so a
            // tab switch in between does not store the data under the other file.
            final int requestedListType = listType;
            // The name stays empty if listType matches neither constant.
            String listName = "";
            if(listType == LIST_TYPE_TRADE_NAME) {
                listName = "tradename";
            } else if(listType == LIST_TYPE_PATHOGEN) {
                listName = "pathogen";
            }

            // The Handler is created on the calling UI thread, so onReceiveResult runs there and
            // may touch views.
            StikoWebserviceManager.fetchFachInfoList(listName, getActivity(), new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // Result code 1 is treated as success; the JSON arrives as a string under the
                    // result key.
                    if (resultCode == 1) {
                        if (resultData != null) {
                            String jsonData = resultData.getString("com.brimemex.utils.network.result.json");
                            try {
                                if(requestedListType == LIST_TYPE_TRADE_NAME) {
                                    // The response is written before the list is reloaded from
                                    // storage. If writing fails, the trace is printed and the
                                    // older stored file is shown.
                                    new SdCardManager(getActivity()).writeToFile(jsonData, Constants.getTradeNameFachInfoJsonFilePath());
                                } else if(requestedListType == LIST_TYPE_PATHOGEN) {
                                    new SdCardManager(getActivity()).writeToFile(jsonData, Constants.getPathogenFachInfoJsonFilePath());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The fragment may already be detached when the answer arrives;
                            // getActivity then returns null and the list is not rebuilt.
                            if (getActivity() != null) {
                                // This uses the current listType, not requestedListType, so after
                                // a tab switch the tab now shown is reloaded from its own file.
                                if(listType == LIST_TYPE_TRADE_NAME) {
                                    initTradeNameFachInfoList();
                                } else if(listType == LIST_TYPE_PATHOGEN) {
                                    initPathogenFachInfoList();
                                }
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
                        // On failure the stored data is shown instead. Any listType other than
                        // trade name falls through to the pathogen list.
                        if (getActivity() != null) {
                            if (listType == LIST_TYPE_TRADE_NAME) {
                                initTradeNameFachInfoList();
                            } else {
                                initPathogenFachInfoList();
                            }
                        }
                    }
                }
            });
        } else {
            // Offline, the list comes only from what is already stored on the device.
            if (listType == LIST_TYPE_TRADE_NAME) {
                initTradeNameFachInfoList();
            } else {
                initPathogenFachInfoList();
            }
        }
    }

    private void initTradeNameFachInfoList() {
        // Each load builds a new adapter over a tree freshly read from the device, so expansion
        // state from the previous list is dropped.
        fachInfoList = behavior.loadTradeNameFachInfoTocFromDevice();
        adapter = new FachInfoAdapter(getActivity(), fachInfoList, behavior.getListItem(), bitmapsHolder);
        listFachInfo.setAdapter(adapter);
        // Stops the spinner on every path, including the offline one, where it was never turned
        // on.
        swipeRefreshLayout.setRefreshing(false);
        tabHandler.setSelection(LIST_TYPE_TRADE_NAME);
        listType = LIST_TYPE_TRADE_NAME;
        // The trade-name list hides the expand/collapse button, which only the pathogen list
        // shows.
        navigationBarFragment.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
    }

    private void initPathogenFachInfoList() {
        fachInfoList = behavior.loadPathogenFachInfoTocFromDevice();
        adapter = new FachInfoAdapter(getActivity(), fachInfoList, behavior.getListItem(), bitmapsHolder);
        listFachInfo.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
        tabHandler.setSelection(LIST_TYPE_PATHOGEN);
        listType = LIST_TYPE_PATHOGEN;
        navigationBarFragment.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.VISIBLE);
        // Re-expands the branch recorded from an earlier click or passed in through the arguments.
        if(expandedItem != -1) {
            // Posted so the expansion runs after the new adapter's rows have been set up.
            listFachInfo.post(new Runnable() {
                @Override
                public void run() {
                    listFachInfo.expandAt(expandedItem);
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity does not implement both
        // interfaces.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        // The fixed code 151 is passed unchanged, and the node stores the tab and the expanded
        // position.
        HistoryBase<FachInfoTocHistoryNode> piece = new HistoryBase<FachInfoTocHistoryNode>(151);
        piece.setDataNode(new FachInfoTocHistoryNode(listType, expandedItem));
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps history in step with the latest tab and the latest expanded
        // row.
        saveInHistory();
    }
}
