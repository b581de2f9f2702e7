/*
 * Shows a table of contents as a list in one of several modes, chosen by workspace (guideline 106
 * or subject area 107), by TOC type (content 0 or tool 1) and by whether a product/subject id was
 * passed. onCreate reads these from the arguments, and initializeData loads the matching tree or
 * tool list and the title. setDrawConfig builds the header bar and the tabs, which setInitConfig
 * and setEvents then rely on, so these hooks must run in that order. Row clicks go to the host
 * activity's listeners, taken in onAttach; blocked or undownloaded guidelines open dialogs
 * instead. activeItemNumTree tracks the last selection and is what saveInHistory records.
 */
package com.brimemex.toc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.appbehavior.Target;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.headerbar.TopHeaderBar;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.mvp.annotation.RequiresPresenter;
import com.brimemex.mvp.view.MVPFragment;
import com.brimemex.toc_list_lib.MultilevelListView;
import com.brimemex.toc_list_lib.MultilevelTreeView;

import java.io.File;
import java.util.ArrayList;

/**
 * getPresenter() returns a TocPresenter, which supplies most of the data lookups below.
 */
@RequiresPresenter(TocPresenter.class)
public class TocFragment extends MVPFragment<TocPresenter> {
    /**
     * These values also serve as tab indices, since prepareTabs passes tocType straight to
     * setSelection: tab 0 is content, tab 1 is tools or video.
     */
    public static final int TOC_TYPE_CONTENT = 0;
    public static final int TOC_TYPE_TOOL = 1;

    /**
     * Any other workspace value matches no branch in initializeData, setInitConfig or the item
     * click handler, so no list is built or handled.
     */
    public static final int WORKSPACE_GUIDELINE = 106;
    public static final int WORKSPACE_SUBJECTAREA = 107;

    /* Bundle Parameters */
    public static String ARG_PRODUCT_ID = "productSubjectId";
    public static String ARG_TOC_TYPE = "tocType";
    public static String ARG_WORKSPACE = "workspace";
    public static String ARG_ACTIVE_ITEM = "activeItem";

    /**
     * Holds one of the WORKSPACE_* codes; it stays 0 when no arguments were given.
     */
    private int workSpace;

    /* Parameters */
    private int tocType;
    /**
     * When null or empty, the fragment lists every guideline, subject area or tool; when
     * non-empty, it narrows the list to that single guideline or subject area.
     */
    private String productSubjectId;

    private MultilevelListView listView;
    public String activeItemNumTree;
    private MultilevelTreeView<TocDataItemNode> tocDataTreeView;//Used for single guideline TOC, guideline Id and Subject Id
    private MultilevelTreeView<GuidelineSubjectAreaItem> guidelineTocTree;//Full guideline and subject area TOC

    private TocViewBehaviour tocViewBehaviour;
    private TocBehavior behavior;

    private SingleTocAdapter singleTocAdapter;
    private GuidelineTocAdapter guidelineTocAdapter;
    private String title;
    private TextView textViewTitle;
    private Toolbar toolbar;
    private TopHeaderBar topHeaderBar;
    /**
     * Filled only for TOC_TYPE_TOOL, and used only by setUpToolsToc.
     */
    private ArrayList<ToolInfo> toolDataItems;
    private ToolsTocAdapter toolsTocAdapter;
    private ViewGroup tabsContainer;
    private TabBehavior tabsHandler;
    /**
     * Stays null in tool mode; the expand/collapse button reads the colorCode of element 0, so it
     * needs at least one entry.
     */
    private ArrayList<TocListItemColorConfig> tocListItemColorConfigs;
    private TocListItemColorConfig toolItemColorConfigs;
    private FrameLayout frameVideoContainer;
    private TocItemClickListener itemClickListener;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    /**
     * Header bar item with target id "-1"; it is visible only for a single guideline's content
     * TOC.
     */
    private View expandCollapseBtn;
    /**
     * Starts false, meaning collapsed; each button click flips it after acting.
     */
    boolean isExpanded=false;

    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    /**
     * The host activity must implement this; onAttach casts the activity to it.
     */
    public interface TocItemClickListener {
        /**
         * @Purpose When single guideline/subjectArea TOC item is selected
         * @param dataItemNode
         * @param tocType
         */
        void onSingleTocItemClick(TocDataItemNode dataItemNode, int tocType, int workSpace, String productSubjectId);
        /**
         * Called only for rows that are neither blocked nor missing a download.
         */
        void onGuidelineTocItemClick(GuidelineSubjectAreaItem glItem, int tocType, int workSpace);
    }


    public TocFragment() {
        // Required empty public constructor
    }

    /**
     * @param activeItemPath
     * @param tocType
     * @return A new instance of fragment TocFragment.
     * <p>
     * activeItemPath can be blank/null OR path as "3.2.9.4"
     */
    public static TocFragment newInstance(String productSubjectId, int tocType, int workSpace, String activeItemPath) {
        TocFragment fragment = new TocFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productSubjectId);
        args.putInt(ARG_TOC_TYPE, tocType);
        args.putInt(ARG_WORKSPACE, workSpace);
        // A null path is allowed; setUpSingleToc then skips the initial navigation.
        args.putString(ARG_ACTIVE_ITEM, activeItemPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, and workSpace 0 leads to an empty
        // screen.
        if (getArguments() != null) {
            productSubjectId = getArguments().getString(ARG_PRODUCT_ID);
            tocType = getArguments().getInt(ARG_TOC_TYPE);
            activeItemNumTree = getArguments().getString(ARG_ACTIVE_ITEM);
            workSpace = getArguments().getInt(ARG_WORKSPACE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(com.brimemex.ddg_pocket_guidelines.R.layout.fragment_toc, container, false);
        super.onCreateView(v);
        return v;
    }


    @Override
    public void init(View v) {
        listView = (MultilevelListView) v.findViewById(com.brimemex.ddg_pocket_guidelines.R.id.listInformationToc);
        toolbar = (Toolbar) v.findViewById(com.brimemex.ddg_pocket_guidelines.R.id.main_toolbar);
        tabsContainer = (ViewGroup) v.findViewById(com.brimemex.ddg_pocket_guidelines.R.id.layout_tab_container);
        frameVideoContainer = (FrameLayout) v.findViewById(com.brimemex.ddg_pocket_guidelines.R.id.frameVideoContainer);
    }

    @Override
    public void initializeData() {
        behavior = TocBehavior.getInstance();
        tocViewBehaviour = TocViewBehaviour.getInstance();
        // Choice by workspace and type, then by id: for example, workspace 106, type 0 and id "12"
        // load that guideline's tree, colors and product name, while a null id loads every
        // guideline's tree with the shared title.
        if (workSpace == WORKSPACE_GUIDELINE) {//GL WorkSpace

            if (tocType == TOC_TYPE_CONTENT) {//Content TOC

                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    tocDataTreeView = behavior.loadDataToc(productSubjectId);
                    tocListItemColorConfigs = behavior.loadTocInfo(productSubjectId);
                    title = getPresenter().getProductName(productSubjectId, getContext());
                } else {
                    guidelineTocTree = getPresenter().getAllGlTocTree(getActivity());
                    tocListItemColorConfigs = getPresenter().getAllGuidelineColorConfig(getActivity());
                    title = behavior.getTitle();
                }

            } else if (tocType == TOC_TYPE_TOOL) {//Tool TOC

                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    toolDataItems = getPresenter().getAllTools(getActivity(), productSubjectId);
                    title = getPresenter().getProductName(productSubjectId, getContext());
                } else {
                    // Passing null asks for the tools of all guidelines.
                    toolDataItems = getPresenter().getAllTools(getContext(), null);
                    title = behavior.getTitle();
                }

                // Tool row colors are loaded whether or not an id was given.
                toolItemColorConfigs = getPresenter().getToolsColorConfig(getContext());

            }
        } else if (workSpace == WORKSPACE_SUBJECTAREA) {//SubjectArea WorkSpace

            if (tocType == TOC_TYPE_CONTENT) {//Content TOC

                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    // With an id, the list holds the guidelines under that subject area; without
                    // one, it holds the subject areas themselves.
                    guidelineTocTree = getPresenter().getAllGuidelineOfSubjectAreas(getActivity(), productSubjectId);
                    tocListItemColorConfigs = getPresenter().getAllGuidelineColorConfig(getActivity());
                    title = getPresenter().getSubjectAreaName(productSubjectId, getContext());
                } else {
                    guidelineTocTree = getPresenter().getAllSubjectAreas(getActivity());
                    tocListItemColorConfigs = getPresenter().getAllSubjectAreaColorConfig(getContext());
                    title = behavior.getTitle();
                }

            } else if (tocType == TOC_TYPE_TOOL) {//Tool TOC

                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    toolDataItems = getPresenter().getAllSubjectAreaTools(getActivity(), productSubjectId);
                    title = getPresenter().getProductName(productSubjectId, getContext());
                } else {
                    toolDataItems = getPresenter().getAllTools(getContext(), null);
                    title = behavior.getTitle();
                }

                toolItemColorConfigs = getPresenter().getToolsColorConfig(getContext());

            }


        }
    }

    @Override
    public void setDrawConfig() {
        // Header item clicks forward the target's id and extras to the host's OnLoadFragment.
        topHeaderBar = new TopHeaderBar((AppCompatActivity) getActivity(), behavior.getTopHeaderBarItemList());
        topHeaderBar.initHeaderBar(toolbar, title, new TopHeaderBar.TopHeaderBarItemClickListener() {
            @Override
            public void onHeaderBarItemClick(View v, Target item) {
                loadFragment.onLoadFragment(item.getId(), item.getExtras());
            }
        });

        // This creates tabsHandler and sets the first tab visibility; setEvents needs tabsHandler,
        // and setInitConfig may override the visibility set here.
        prepareTabs();
        // A height of 0 removes the divider between rows.
        listView.setDividerHeight(0);
    }

    /**
     * Builds two tab titles: index 0 is content, and index 1 is video or tools depending on
     * configuration.
     */
    private void prepareTabs() {
        ArrayList<String> tabsTitle = new ArrayList<>();
        tabsTitle.add(tocViewBehaviour.getContentBtnText());

        if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
            tabsTitle.add(tocViewBehaviour.getVideoBtnText());
        } else {
            tabsTitle.add(tocViewBehaviour.getToolBtnText());
        }
        tabsHandler = behavior.getTabBehavior();
        tabsHandler.setTabContainer(tabsContainer, tabsTitle);
        tabsHandler.setSelection(tocType);

        // For a single item's content TOC with the tool tab disabled, the whole tab bar is hidden.
        if (tocType == TOC_TYPE_CONTENT) {
            if (tocViewBehaviour.isDisableToolTab()) {
                if (productSubjectId != null && productSubjectId.length() > 0)
                   tabsContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setInitConfig() {
        // The button is hidden first and shown again only in the single-TOC branch, so every other
        // mode leaves it hidden.
        expandCollapseBtn=topHeaderBar.findViewByTargetId("-1");
        if(expandCollapseBtn != null)
            expandCollapseBtn.setVisibility(View.GONE);

        // Follows the same branches as initializeData; subject-area content always uses the
        // guideline adapter because both of its data branches fill guidelineTocTree.
        if (workSpace == WORKSPACE_GUIDELINE) {//GL WorkSpace
            if (tocType == TOC_TYPE_CONTENT) {//Content TOC
                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    setUpSingleToc();
                    if(expandCollapseBtn != null)
                        expandCollapseBtn.setVisibility(View.VISIBLE);
                } else {
                    setUpAllGuidelineToc();
                }
            } else if (tocType == TOC_TYPE_TOOL) {//Tool TOC
                setUpToolsToc();
            }
        } else if (workSpace == WORKSPACE_SUBJECTAREA) {//SubjectArea WorkSpace
            if (tocType == TOC_TYPE_CONTENT) {//Content TOC
                setUpAllGuidelineToc();
            } else if (tocType == TOC_TYPE_TOOL) {//Tool TOC
                setUpToolsToc();
            }
        }

    }

    /**
     * Shows the tab bar only when there are tools to switch to. A subject area with an id counts
     * that subject area's tools; all other cases call getAllTools with the id, which may be null.
     */
    private void setUpAllGuidelineToc() {
        guidelineTocAdapter = new GuidelineTocAdapter(getActivity(), guidelineTocTree, tocListItemColorConfigs, resourceNotFoundOrCorruptListener);

        guidelineTocAdapter.setShowGlIcon(tocViewBehaviour.isGlIconOnGlToc());
        listView.setAdapter(guidelineTocAdapter);
        int toolsCount = (workSpace == WORKSPACE_SUBJECTAREA && productSubjectId != null && productSubjectId.length() >= 1)
                ? getPresenter().getAllSubjectAreaTools(getActivity(), productSubjectId).size()
                : getPresenter().getAllTools(getContext(), productSubjectId).size();
        if (toolsCount > 0) {
            tabsContainer.setVisibility(View.VISIBLE);
        } else {
            tabsContainer.setVisibility(View.GONE);
        }


    }

    /**
     * The posted navigation runs on the list's message queue after the current pass, once the
     * adapter has been set, so the active path can be located in the list.
     */
    private void setUpSingleToc() {
        singleTocAdapter = new SingleTocAdapter(getActivity(), tocDataTreeView, tocListItemColorConfigs);
        listView.setAdapter(singleTocAdapter);
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (activeItemNumTree != null) {
                    navigateTo(activeItemNumTree);
                }
            }
        });

        // Only called for content type with a non-empty id, so a disabled tool tab always hides
        // the bar; otherwise the bar is shown only if this guideline has tools.
        int toolsCount=getPresenter().getAllTools(getContext(), productSubjectId).size();
        if (tocType == TOC_TYPE_CONTENT && tocViewBehaviour.isDisableToolTab()) {
            if (productSubjectId != null && productSubjectId.length() > 0)
                tabsContainer.setVisibility(View.GONE);
        } else if (toolsCount > 0) {
            tabsContainer.setVisibility(View.VISIBLE);
        } else {
            tabsContainer.setVisibility(View.GONE);
        }

      //background color for guideline TOC
        TocViewBehaviour tocViewBehaviour =TocViewBehaviour.getInstance();

        // The toolbar takes the first background color, and the title view, found by target id
        // "5005", takes the label color.
        if(tocViewBehaviour.isGuidelineColorOnNavBar()){

            toolbar.setBackgroundColor(behavior.colorsOnNavigationBar.background.getBgColor()[0]);
            textViewTitle = (TextView) topHeaderBar.findViewByTargetId(String.valueOf(5005));
            textViewTitle.setTextColor(behavior.colorsOnNavigationBar.labelBehavior.getTextColor());
        }
    }

    private void setUpToolsToc() {
        // The tools icon flag comes from ToolsViewBehaviour configuration.
        toolsTocAdapter = new ToolsTocAdapter(getActivity(), toolDataItems, toolItemColorConfigs);
        // set true if want to show icon in Tools
        toolsTocAdapter.setShowInteractiveIcon(ToolsViewBehaviour.getInstance(getContext()).isShowToolsTypeIcon());
        listView.setAdapter(toolsTocAdapter);
    }

    @Override
    public void setEvents() {
        // Dispatch mirrors setInitConfig, so each branch casts the row to the type held by the
        // adapter set for that mode.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (workSpace == WORKSPACE_GUIDELINE) {//GL WorkSpace
                    if (tocType == TOC_TYPE_CONTENT) {//Content TOC

                        if (productSubjectId != null && productSubjectId.length() >= 1) {
                            // Any row updates the active path, but only leaf rows are passed on to
                            // open content.
                            TocDataItemNode node = (TocDataItemNode) singleTocAdapter.getItem(position);
                            activeItemNumTree = node.toString();
                            if (node.isLeafNode()) {
                                itemClickListener.onSingleTocItemClick(node, tocType, workSpace, productSubjectId);
                            }
                        } else {
                            // A blocked row shows a message, and an undownloaded one offers to
                            // download it with that guideline preselected; only downloaded rows
                            // reach the listener.
                            GuidelineSubjectAreaItem node = (GuidelineSubjectAreaItem) guidelineTocAdapter.getItem(position);
                            if (node.blocked == false) {
                                if(node.download){
                                    activeItemNumTree = node.toString();
                                    itemClickListener.onGuidelineTocItemClick(node, tocType, workSpace);
                                }
                                else{
                                    ArrayList<GuidelineItem> listProducts=new ArrayList<>();
                                    GuidelineItem glItem = getPresenter().getGuidelineByGuidelineId(getActivity(),node.id);
                                    glItem.isSelected=true;
                                    listProducts.add(glItem);
                                    showGuidelineDownloadPermissionMsg(getActivity(),loadFragment, glItem.getGuidelineName(),listProducts);
                                }

                            } else {
                                showGuidelineBlockingMsg("\"" + node.name + "\" guideline");
                            }
                        }


                    } else if (tocType == TOC_TYPE_TOOL) {//Tool TOC

                        // Unless the configuration allows tools from guidelines that are not
                        // downloaded, the tool's parent guideline must be downloaded first.
                        ToolInfo node = (ToolInfo) toolsTocAdapter.getItem(position);
                        GuidelineItem glItem=getPresenter().getGuidelineByGuidelineId(getActivity(), node.guidelineID);
                        if(!ToolsViewBehaviour.getInstance(getActivity()).isAccessToolsFromNonDownloadedGLs()){
                            if(glItem.isDownloaded){
                                activeItemNumTree = node.getNumTree();
                                // The tool is wrapped as a TocDataItemNode with its path and HTML
                                // page, and the tool's own guideline id replaces productSubjectId.
                                TocDataItemNode node1 = new TocDataItemNode(node.getNumTree(), node.getHtmlPage(), "");
                                itemClickListener.onSingleTocItemClick(node1, tocType, workSpace, node.getGuidelineID());
                            }
                            else{
                                ArrayList<GuidelineItem> listProducts=new ArrayList<>();
                                glItem.isSelected=true;
                                listProducts.add(glItem);
                                showGuidelineDownloadPermissionMsg(getActivity(),loadFragment, glItem.getGuidelineName(),listProducts);
                            }
                        }
                        else{
                            activeItemNumTree = node.getNumTree();
                            TocDataItemNode node1 = new TocDataItemNode(node.getNumTree(), node.getHtmlPage(), "");
                            itemClickListener.onSingleTocItemClick(node1, tocType, workSpace, node.getGuidelineID());
                        }

                    }
                } else if (workSpace == WORKSPACE_SUBJECTAREA) {//SubjectArea WorkSpace
                    if (tocType == TOC_TYPE_CONTENT) {//Content TOC

                        // Same blocked and download checks as the guideline workspace's
                        // all-guidelines list.
                        GuidelineSubjectAreaItem node = (GuidelineSubjectAreaItem) guidelineTocAdapter.getItem(position);
                        if (node.blocked == false) {
                            if(node.download) {
                                activeItemNumTree = node.toString();
                                itemClickListener.onGuidelineTocItemClick(node, tocType, workSpace);
                            }
                            else{
                                ArrayList<GuidelineItem> listProducts=new ArrayList<>();
                                GuidelineItem glItem = getPresenter().getGuidelineByGuidelineId(getActivity(),node.id);
                                glItem.isSelected=true;
                                listProducts.add(glItem);
                                showGuidelineDownloadPermissionMsg(getActivity(),loadFragment, glItem.getGuidelineName(),listProducts);
                            }
                        } else {
                            showGuidelineBlockingMsg("\"" + node.name + "\" guideline");
                        }


                    } else if (tocType == TOC_TYPE_TOOL) {//Tool TOC

                        // Subject-area tools open without any download check.
                        ToolInfo node = (ToolInfo) toolsTocAdapter.getItem(position);
                        activeItemNumTree = node.getNumTree();
                        TocDataItemNode node1 = new TocDataItemNode(node.getNumTree(), node.getHtmlPage(), "");
                        itemClickListener.onSingleTocItemClick(node1, tocType, workSpace, node.getGuidelineID());
                    }


                }

            }
        });


        // Tab 0 reloads only when the type actually changes, but it always hides the video frame.
        tabsHandler.setClickListeners(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the active tab only shows the list again; otherwise the data is
                // reloaded for the new type.
                if (tocType != TOC_TYPE_CONTENT) {
                    tocType = TOC_TYPE_CONTENT;
                    initData();
                }
                frameVideoContainer.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

            }
        });


        // In video mode, each tap loads a new VideoManager into the frame and hides the list,
        // leaving tocType unchanged. In tool mode, it reloads only when switching from content.
        tabsHandler.setClickListeners(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
                    frameVideoContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    Constants.loadFragment((AppCompatActivity) getActivity(), com.brimemex.ddg_pocket_guidelines.R.id.frameVideoContainer, VideoManager.newInstance(false, null));
                } else {

                    if (tocType != TOC_TYPE_TOOL) {
                        tocType = TOC_TYPE_TOOL;
                        initData();
                        frameVideoContainer.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // The image shows the next action: after expanding, it shows the collapse image, and after
        // collapsing, the expand image, tinted by the first color config's code.
        if(expandCollapseBtn!=null){
            expandCollapseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   if(!isExpanded) {
                       listView.expandAll();
                       BitmapsHolder.findOrCreateBitmapHolder(getActivity())
                               .setBitmap(expandCollapseBtn,Constants.getCommonImagesPath()+File.separator+ AppCommonUI.getInstance()
                                       .getDesignInformation().getCollapseButtonImage((tocListItemColorConfigs.get(0).colorCode)));
                   }
                   else{
                       BitmapsHolder.findOrCreateBitmapHolder(getActivity())
                               .setBitmap(expandCollapseBtn,Constants.getCommonImagesPath()+File.separator+ AppCommonUI.getInstance()
                                       .getDesignInformation().getExpandButtonImage((tocListItemColorConfigs.get(0).colorCode)));
                       listView.collapseAll();
                   }
                    // The toggle happens after the action, so the first click expands.
                    isExpanded=!isExpanded;
                }
            });
        }
    }

    /**
     * Informational dialog with only an OK button; its callback does nothing.
     */
    public void showGuidelineBlockingMsg(String glName) {

        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

        // "%@" placeholders in the configured text become "%s", and the quoted name is prepended;
        // no formatting is applied here.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + glName + "\"" + appCommonString.getProductBlockedMsg().replaceAll("%@","%s"), new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });

            messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "guidelineBlocked", true);
    }


    /**
     * Yes loads fragment id 5 when the get-more-guidelines screen is enabled, otherwise id 4,
     * passing the list with the guideline preselected; No does nothing.
     */
    public void showGuidelineDownloadPermissionMsg(Activity activity, final OnLoadFragment loadFragment,
                                                     String glName, final ArrayList<GuidelineItem> listProducts) {


        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\""+glName +"\""+ appCommonString.getGuidelineDownloadPermissionMsg().replaceAll("%@","%s"),
                new Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... params) {

                        if(GuidelineHomeViewBehaviour.getInstance().showGetMoreGL)
                            loadFragment.onLoadFragment(5,listProducts);
                        else
                            loadFragment.onLoadFragment(4,listProducts);

                        return null;
                    }
                }, new Callback<Boolean, Object>() {

            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });

            messageAlertDialog.setTitle(null);

        messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
        messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * Only valid once singleTocAdapter exists, that is, in single-guideline content mode. The list
     * resolves the path to a position, which is then marked active and redrawn.
     */
    public void navigateTo(String numTree) {
        singleTocAdapter.setActiveItem(listView.navigateTo(numTree));
        singleTocAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement all four interfaces, or these casts throw ClassCastException
        // during attach.
        itemClickListener = (TocItemClickListener) activity;
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
        resourceNotFoundOrCorruptListener=(ResourceNotFoundOrCorruptListener)activity;
    }

    @Override
    public void saveInHistory() {
        // Snapshots the id, type, workspace and active path so this TOC can be rebuilt later,
        // wrapped with the fixed code 101.
        TocHistoryPiece dataNode = new TocHistoryPiece(productSubjectId, tocType, workSpace, activeItemNumTree);
        HistoryBase<TocHistoryPiece> piece = new HistoryBase<TocHistoryPiece>(101);
        piece.setDataNode(dataNode);
        historyListener.onSaveHistory(piece);
    }


}
