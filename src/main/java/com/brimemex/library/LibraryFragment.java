/*
 * Shows the library table of contents for one TOC type, professional or patient, with a header
 * bar, two tabs to switch type and a multilevel list whose leaf entries open pages. The type comes
 * from the arguments set by newInstance. The lifecycle hooks split the work: init finds the views,
 * initializeData builds the behaviour, tree and colour configs, setDrawConfig sets up the header
 * and tabs, setInitConfig attaches the adapter and setEvents wires the clicks. Later hooks rely on
 * fields set by earlier ones. Page requests go to the host activity through its OnLoadFragment
 * callback.
 */
package com.brimemex.library;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.appbehavior.Target;
import com.brimemex.ddg_pocket_guidelines.NetworkManager;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.headerbar.TopHeaderBar;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.mvp.annotation.RequiresPresenter;
import com.brimemex.mvp.view.MVPFragment;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocListItemColorConfig;
import com.brimemex.toc_list_lib.MultilevelListView;
import com.brimemex.toc_list_lib.MultilevelTreeView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LibraryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@RequiresPresenter(LibraryPresenter.class)
public class LibraryFragment extends MVPFragment<LibraryPresenter> {
    private static final String ARG_TOC_TYPE = "tocType";
    public static final String TOC_TYPE_PROFESSIONAL = "Professional";
    public static final String TOC_TYPE_PATIENT = "Patient";

    private String tocType;
    private LibraryBehavior behavior;
    private MultilevelListView listView;
    private MultilevelTreeView<TocDataItemNode> tocTree;
    private LibraryAdapter adapter;
    private ArrayList<TocListItemColorConfig> tocListItemColorConfigs;
    private Toolbar toolbar;
    private ViewGroup tabsContainer;
    private TopHeaderBar topHeaderBar;
    private TabBehavior tabsHandler;
    private OnLoadFragment loadFragment;
    private NetworkManager networkManager;

    public LibraryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment LibraryFragment.
     */
    public static LibraryFragment newInstance(String tocType) {
        LibraryFragment fragment = new LibraryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOC_TYPE, tocType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tocType stays null; prepareTabs calls equals on it, so arguments
        // holding a type are required.
        if (getArguments() != null) {
            tocType = getArguments().getString(ARG_TOC_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater.inflate(R.layout.fragment_library, container, false));
    }

    @Override
    public void init(View v) {
        listView = (MultilevelListView)v.findViewById(R.id.listLibraryToc);

        toolbar = (Toolbar)v.findViewById(R.id.main_toolbar);
        tabsContainer = (ViewGroup)v.findViewById(R.id.layout_tab_container);
    }

    @Override
    public void initializeData() {
        try {
            // A fresh LibraryBehavior is built here rather than the shared instance, and its
            // construction errors are only printed.
            behavior = new LibraryBehavior();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        networkManager = new NetworkManager(getActivity());
        tocTree = behavior.loadDataToc(tocType);
        tocListItemColorConfigs = behavior.loadTocInfo(tocType);
    }

    @Override
    public void setDrawConfig() {
        // Header items come from the behaviour's configuration; a tapped item's target id and
        // extras are passed on to the host activity.
        topHeaderBar = new TopHeaderBar((AppCompatActivity)getActivity(), behavior.getTopHeaderBarItemList());
        topHeaderBar.initHeaderBar(toolbar, new TopHeaderBar.TopHeaderBarItemClickListener() {
            @Override
            public void onHeaderBarItemClick(View v, Target target) {
                loadFragment.onLoadFragment(target.getId(), target.getExtras());
            }
        });

        prepareTabs();

        listView.setDividerHeight(0);
    }

    @Override
    public void setInitConfig() {
        setUpToc();
    }

    @Override
    public void setEvents() {
        // Tab 0 selects the professional contents and tab 1 the patient ones, matching the order
        // in which prepareTabs adds the titles. Each click stores the new type, which
        // initializeData and prepareTabs read, and then calls the inherited initData.
        tabsHandler.setClickListeners(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tocType = TOC_TYPE_PROFESSIONAL;
                initData();
            }
        });

        tabsHandler.setClickListeners(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tocType = TOC_TYPE_PATIENT;
                initData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TocDataItemNode node = adapter.getItem(position);
                // Only leaf rows open a page here.
                if(node.isLeafNode()){
                    if(node.getHtmlPage().startsWith("http") || node.getHtmlPage().startsWith("www.")){
                        if(networkManager.isConnected()) {
                            loadFragment.onLoadFragment(1009, node.getHtmlPage());
                        }else {
                            showNoInternetPopUp();
                        }
                    }else {
                        loadFragment.onLoadFragment(1009,
                                "GL" + tocType + "/" + node.getHtmlPage());
                    }
                }
            }
        });
    }

    private void prepareTabs() {
        // Assumes the configured tabsTitle holds at least two entries: index 0 labels the
        // professional tab and index 1 the patient tab.
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add(behavior.tabsTitle[0]);
        tabTitles.add(behavior.tabsTitle[1]);
        tabsHandler = behavior.getTabBehavior();
        tabsHandler.setTabContainer(tabsContainer, tabTitles);
        // Any type other than Professional selects tab 1.
        tabsHandler.setSelection(tocType.equals(TOC_TYPE_PROFESSIONAL)? 0 : 1);
    }

    private void setUpToc() {
        // The adapter reads rows from tocTree and colours from the configs, so initializeData must
        // have run first.
        adapter = new LibraryAdapter(getActivity(), tocTree, tocListItemColorConfigs);
        listView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnLoadFragment, or this cast throws ClassCastException.
        loadFragment = (OnLoadFragment)activity;
    }

    @Override
    public void saveInHistory() {

    }

    private void showNoInternetPopUp() {
        // The alert's message and button text come from the shared common strings, and the alert
        // is shown through the activity's support fragment manager under the tag popUp.
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        MessageAlertDialog alertDialog = new MessageAlertDialog(commonStringBehavior.getInternetConnErrorMsg());
        alertDialog.setPositiveButton(true);
        alertDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        alertDialog.show(getActivity().getSupportFragmentManager(), "popUp");
    }
}
