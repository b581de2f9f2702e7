/*
 * Shows a guideline table of contents in a ListView in one of four modes: all guidelines, one
 * guideline's chapter tree, a tool list, or a subject-area list. The mode is chosen in
 * onCreateView from the "requestView" argument and later by tab clicks through setTocView. Each
 * mode is built off the UI thread by an AsyncTask that fills a set of row-parallel lists
 * (chapters, co_status, level_indicators, the ancestor-index lists and so on) and wraps them in a
 * TocList or ToolsList adapter, while whichtoc records which mode is on screen so onItemClick can
 * route taps. Expanding or collapsing a row inserts or removes entries in the parallel lists at
 * the same index through manageTocItem, then notifies the adapter. A final tap on a leaf resolves
 * its HTML page name and dotted number path through resetValues and resetValuesForNumTree and
 * hands them to the host activity, which must implement the interfaces cast in onAttach.
 */
package com.brimemex.toc_module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TableLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.guideline_toc.LeafElementException;
import com.brimemex.guideline_toc.NoNodeFoundException;
import com.brimemex.guideline_toc.NumberedNode;
import com.brimemex.guideline_toc.TreeView;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewFontColor;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewFontColorItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.FractionLinearLayout;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Implements both click interfaces because initializeAll registers this fragment twice: list row
 * taps arrive in onItemClick and tab button taps arrive in onClick, which tells the two tab
 * buttons apart by view id.
 */
public class TocLoader extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener{

	/**
	 * Host activity, set either in onAttach or by the data-carrying constructor; used as the
	 * adapter context and for the database handler lookup in onCreateView.
	 */
	private Activity activity;

	/**
	 * Receives exceptions caught while LoadSingleToc updates the views, tagged with code 100.
	 */
	private ExceptionListener exceptionListener;
	/**
	 * Asked to open another screen by a numeric target: the background image click passes its
	 * configured target, and the download prompt passes 4 or 5 with the product list.
	 */
	private OnLoadFragment loadFragment;
	/**
	 * Values for tocType: 104 after the subject-area list has been shown, 105 while the guideline
	 * list is scoped to one subject area. ToolsToc uses them to pick which tools to load, and the
	 * content tab uses them to pick which list to rebuild.
	 */
	private static final int TOC_TYPE_ALL_SUBJECT_AREA = 104;
	private static final int TOC_TYPE_SUBJECT_AREA = 105;

	/**
	 * Two-tab header from TocViewBehaviour; tab 0 is content and tab 1 is tools or videos, and
	 * both are wired to onClick in initializeAll.
	 */
	private TabBehavior tabsHandler;
	private TableLayout tocTopButtons;
	/**
	 * Receives the history piece in saveInHistory; stays null until onAttach runs, which
	 * saveInHistory checks before calling it.
	 */
	private OnSaveHistoryListener historyListener;

	/**
	 * Host callbacks for the color list of the guideline list, the final tap on a leaf or tool,
	 * and splash screens. Set in onAttach or in the data-carrying constructor.
	 */
	private interfaceTocItemClickListener objInterfaceTocItemClick;

	/**
	 * Request codes read from the "requestView" argument in onCreateView, each choosing how the
	 * first list is built. VIEW_EM and VIEW_SC act like VIEW_HOME and differ only in the splash
	 * origin code they pass (2 and 3 instead of -1).
	 */
	public static final int VIEW_HOME=1001,VIEW_TABTOC=1002,VIEW_HISTORY=1003,VIEW_NAVBAR=1004,VIEW_HOME_PHARMA=1005,CONTENTVIEW_TOOL=1006, VIEW_SC=50002, VIEW_EM=50001, VIEW_SUBJECT_AREA=1007;
	/**
	 * Internal request code that replaces whatever view was requested when TocViewBehaviour's
	 * pharma TOC flag is on.
	 */
	private static final int VIEW_PHARMA_TOC=1009;
	public static final String SINGLE_TOC = "isSingleToc",TOC_EXPAND_AT="tocExpandAt",ITEM_ID="ItemID", HOME_ICON_TYPE = "homeIconType", ARGUMENT_PRODUCT_ID = "productId", ARGUMENT_SUBJECT_ID = "subjectId", ARGUMENT_TOC_TYPE = "tocType";

	/**
	 * Adapter built from the row-parallel lists; the expand and collapse helpers change those
	 * lists and then call notifyDataSetChanged and notifyDataSetInvalidated on it.
	 */
	private TocList toclistAdapter;

	/**
	 * gparents and the lists declared below are row-parallel: index n in each describes visible
	 * row n. level_indicators holds the depth (0 guideline, 1 chapter, up to 4), ggparents the
	 * guideline index, gparents, parents and childs the ancestor indices (-1 when unused),
	 * part_indicator the guideline index or -1 when not downloaded, and final_clicked whether a
	 * tap opens content instead of expanding.
	 */
	private ArrayList<Integer> gparents;
	/**
	 * Scratch array of child titles fetched by the latest expand helper; each expand call
	 * overwrites it before inserting rows.
	 */
	private String[] chapters_clone;
	/**
	 * Row titles; the expand helpers add a title here before calling manageTocItem, which adds the
	 * remaining per-row entries at the same index.
	 */
	private ArrayList<String> chapters;
	/**
	 * real_positions holds the index the expand helpers pass on: the sibling index for rows that
	 * can expand and for level-4 rows, and the allGLToc index for level-0 guideline rows.
	 */
	private ArrayList<Integer> level_indicators, part_indicator;
	// co_status: 0 = collapsed, 1 = expanded or leaf, 2 = guideline entry
	private ArrayList<Integer> backgrounds, textColors, co_status, ggparents, real_positions, parents, childs;
	/**
	 * True for rows whose tap opens content or a guideline (leaves, guideline rows, subject
	 * areas); false for rows whose tap expands or collapses.
	 */
	private ArrayList<Boolean> final_clicked;

	/**
	 * co_id and level_id are scratch values for the row being handled. list_len is the number of
	 * source guidelines or subject areas, and list_len_1 to list_len_4 are the child counts last
	 * used at levels 1 to 4.
	 */
	private int co_id, level_id, list_len,list_len_1, list_len_2, list_len_3, list_len_4;

	/**
	 * Contract the host activity must fulfil. tocItemFinalClicked receives the guideline id, the
	 * dotted number path, the page name and a whichTOC code: 3 from single-TOC content taps, 1
	 * from the guideline list, 2 from tool taps, or the current whichtoc from loadTool.
	 */
	public static interface interfaceTocItemClickListener
	{
		public abstract void returnColorsList(ArrayList<ColorConfiguration> colorslist);
		public abstract void tocItemFinalClicked(String glNo, String htmlNumber, String htmlPage, int whichTOC, boolean isSingleTOC);
		public abstract void loadViews(int view, int fromWhere);
		/**
		 * fromWhere is -1 for VIEW_HOME and "GL_" icons, 2 for VIEW_EM and tool icons, and 3 for
		 * VIEW_SC.
		 */
		public abstract void loadSplashView(String productID, int fromWhere);
	}

	private int animDirection = -1;
	private FractionLinearLayout fractionTocView;
	/**
	 * Source of guideline, tool and subject-area records. The tool helpers fetch it from
	 * Constants.context when onCreateView has not set it yet.
	 */
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	/**
	 * Pending expansion for LoadSingleToc: tocExpandAtPos is the depth to open (2 to 4, or -1 for
	 * none), and the positions below are the path that expandAt turns into row indices after the
	 * list is built.
	 */
	private int tocExpandAtPos;
	private int ggparentPos;
	private int gparentPos;
	private int parentPos;
	private int childPos;
	private int child2Pos;

	/**
	 * True when the data-carrying constructor built the fragment. LoadToc then skips all view
	 * work, and LoadSubjectAreasListToc only reports colors. onCreateView resets it to false, so
	 * it stays true only until a view has been created.
	 */
	private boolean isFromContructor = false;

	/**
	 * True while one guideline's chapter tree or tools are shown. LoadSingleToc sets it, and
	 * LoadToc and LoadSubjectAreasListToc clear it. It decides whether the expand helpers read
	 * node 0 of singleallGLToc or the node at ggparents in allGLToc.
	 */
	private boolean isSingleToc;
	/**
	 * Next action of the expand/collapse header button: true means expand everything, false means
	 * rebuild the collapsed single TOC.
	 */
	private boolean isTOCExpand = true;

	/**
	 * whichtoc value while the video fragment replaces the tools list; onItemClick has no case for
	 * it, so list taps do nothing in this mode.
	 */
	private static final int WHICH_TOC_VIDEO_LIST = 10;
	/**
	 * Holds the VideoManager fragment; onClick toggles it against listToc so only one of the two
	 * is visible.
	 */
	private FrameLayout containerVideoList;

	/**
	 * Wires the inflated view: an optional clickable background image, the two tabs,
	 * expand/collapse images, the navigation bar and the list. It reads tocViewBehaviour,
	 * appCommonUI and bitmapsHolder, so onCreateView must set those before calling it.
	 */
	private void initializeAll(View v) {

		if (tocViewBehaviour.getBackgroundImage() != null) {
			final CustomViewBehavior backgroundImage = tocViewBehaviour.getBackgroundImage();
			if (backgroundImage.isEnable()) {
				bitmapsHolder.setBitmapWithoutBound(v, Constants.getCommonImagesPath() + "/"
						+ backgroundImage.getImageName());
				v.setTag("viewBackgroundImg");
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Opens the fragment chosen by the image's configured target and extra
						// value.
						loadFragment.onLoadFragment(backgroundImage.getTarget(), backgroundImage.getExtra());
					}
				});
			}
		}
		//Load views in TabBehavior
		tocTopButtons=(TableLayout)v.findViewById(R.id.tocTopButtons);
		// Tab 0 always carries the content text. Tab 1 gets the tools text in both branches, and
		// onClick later decides whether that tab opens tools or the video list.
		ArrayList<String> tabsTitle = new ArrayList<String>();

		tabsTitle.add(tocViewBehaviour.getContentBtnText());
		if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
			tabsTitle.add(tocViewBehaviour.getToolBtnText());
		} else {
			tabsTitle.add(tocViewBehaviour.getToolBtnText());
		}
		tabsHandler = tocViewBehaviour.getTabBehavior();
		tabsHandler.setTabContainer((ViewGroup) tocTopButtons.getChildAt(0), tabsTitle);
		// Both tabs call back into onClick, which distinguishes btnContentGuidelines from
		// btnContentTools.
		tabsHandler.setClickListeners(0, this);
		tabsHandler.setClickListeners(1, this);

		// Expand and collapse button images.
		xclose = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getCollapseButtonImage();
		// The collapse image is shown after expanding and the open image after collapsing;
		// doExpandCollapse swaps between these two paths.
		xopen = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getExpandButtonImage();
		ResourceManager.setDrawable(tocTopButtons, appCommonUI.getDesignInformation().getSubHeaderBarColor());

		// Only association apps show the tabs; setTocView also forces the single-guideline view in
		// all other apps.
		if(!appCommonUI.getGeneralInformation().isAssociationApp()){
			tocTopButtons.setVisibility(View.GONE);
		}

		// The bar must exist before doExpandCollapse registers its listener on it and before
		// navigationBar.onCreateView binds it to the header view.
		navigationBar = new NavigationBarFragment(tocViewBehaviour);
		// For Expand Collapse button start ****************************************************************
		doExpandCollapse();
		// For Expand Collapse button end ****************************************************************
		navigationBar.onCreateView(getActivity(), v, R.id.headerToc);

		// Row taps go to onItemClick, which routes them by whichtoc.
		listToc = (ListView) v.findViewById(R.id.listToc);
		containerVideoList = (FrameLayout) v.findViewById(R.id.containerVideoList);
		listToc.setOnItemClickListener(this);

		// In-house design with app type 2 uses thick dividers in the nav bar's first color; the
		// expand/collapse toggle later switches the divider between 2 and 5 to match.
		if(AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign() && AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2){
			listToc.setDivider(new ColorDrawable(tocViewBehaviour.getMainNavBar().getBgColor()[0]));
			listToc.setDividerHeight(5);
		}else{
			listToc.setDividerHeight(2);
		}
		// The background is chosen by TocViewBehaviour for the current screen orientation.
		setBackgroundImage(tocViewBehaviour.getBgImage(getResources().getConfiguration().orientation));
	}

	/**
	 * 
	 * The system calls this when it's time for the fragment to draw its UI for
	 * the first time.
	 * 
	 * @return A {@link View} for the fragment's UI.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated first and returned at the end, while the list content arrives later
		// from the AsyncTask each switch branch starts.
		View v = inflater.inflate(R.layout.ll_toc, container, false);

		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		toolTOCItemDesign = ToolTOCItemDesign.getInstance();
		SubjectAreaTOCViewBehaviour.getInstance();
		allToolsList = ToolsHandler.getInstance().getList();

		// Shared singletons are fetched before initializeAll, which depends on them.
		tocViewBehaviour = TocViewBehaviour.getInstance();
		appCommonUI = AppCommonUI.getInstance();
		googleAnalytics=new GoogleAnalyticsTracker(getActivity());
		isFromContructor = false;

		// requestView picks the first list, and SINGLE_TOC limits tools and content to one
		// guideline; both may be changed by later branches.
		int fromWhere = getArguments().getInt("requestView");
		isSingleToc = getArguments().getBoolean(TocLoader.SINGLE_TOC);

		// Uses the activity stored by onAttach, so onAttach must have run before onCreateView.
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(activity);
		tocType = getArguments().getInt(ARGUMENT_TOC_TYPE);
		productId = getArguments().getString(ARGUMENT_PRODUCT_ID);
		subjectId = getArguments().getString(ARGUMENT_SUBJECT_ID);

		// activeGuideline starts as the list index of productId in allGLToc, or 0 when allGLToc is
		// null or lacks that id. loadTOCFromLevel later replaces it with the guideline's static
		// number.
		activeGuideline = getRealGLTocPos(productId);
		// The pharma flag overrides whatever view was requested.
		if(tocViewBehaviour.isShowPharmaTocForAssociation()){
			fromWhere = VIEW_PHARMA_TOC;
		}
		
		// A single subject-area request stores that area's products, which LoadToc uses as a
		// filter when the subject-area view is on, and uses the area name as the list title.
		if (tocType == TOC_TYPE_SUBJECT_AREA) {
			SubjectAreaViewItem sAVI = homeScreenDatabaseHandler.getDownloadedSAByID(subjectId);
			listGl = sAVI.getProductsInSubjectArea();
			mainlevelHeader = sAVI.getSubjectName();
		} 

		// Views must be bound before the switch, because the branches below start tasks and tab
		// clicks that use listToc, tabsHandler and navigationBar.
		initializeAll(v);

		switch (fromWhere) {
			// With an item id, that guideline opens at its first chapter. Without one, the view
			// type is chosen from isSingleToc and whichtoc, and setTocView maps 1 to the guideline
			// list, 2 to tools and 3 to the single TOC.
			case VIEW_TABTOC:
				String identifier = getArguments().getString(TocLoader.ITEM_ID);
				if(identifier != null && identifier.length() > 0){
					loadTOCFromLevel(identifier, "1.0.0.0");
				} else {
					openedTocItemBackground=-1;
					// A positive whichTOC argument replaces the field; without one, the field's
					// current value is used, and a 2 there yields the single TOC instead of tools.
					if (getArguments().getInt("whichTOC") > 0) {
						whichtoc=getArguments().getInt("whichTOC");
						setTocView(isSingleToc? 1 : (whichtoc == 3? 1
								: (whichtoc == 2? 2: 1)));
					} else {
						setTocView(isSingleToc? 1 : (whichtoc == 3? 1
								: (whichtoc == 2? 3: 1)));
					}
					
				}
				break;
			// Subject-area request: whichtoc 4 routes later taps to
			// unlockContentGateFromSubjectAreaToc.
			case VIEW_SUBJECT_AREA:
				activeGuideline = -1;
				openedTocItemBackground=-1;
				if (activeGuideline != -1) {
					tocExpandAtPos = -1;
				}
				whichtoc = 4;
				LoadSubjectAreasListToc loadSubjectAreasListToc = new LoadSubjectAreasListToc();
				loadSubjectAreasListToc.execute(activeGuideline);
				break;
			case VIEW_NAVBAR:
				loadTOCFromLevel(getArguments().getString("GLNo"), getArguments().getString("pattern"));
				break;
			case VIEW_PHARMA_TOC:
				whichtoc = getArguments().getInt("whichTOC");
				if (whichtoc == WHICH_TOC_VIDEO_LIST) {
					tabsHandler.setSelection(1);
					tabsHandler.performClick(1);
				} else {
					ArrayList<GuidelineItem> list = homeScreenDatabaseHandler.getAllTOCGuidelines();
					if (list.size() == 1) {
						String guidelineID = list.get(0).getGuidelineID();
						if (guidelineID != null) {
							loadTOCFromLevel(guidelineID, "1.0.0.0");
						}
					} else {
						throw new RuntimeException("This app has more than one guideline. Please check " +
								"showPharmaTocForAssociation key on tocViewController object");
					}
				}
				break;
			// Shows the splash first when configured (origin -1), then opens the guideline
			// expanded at the path from TOC_EXPAND_AT.
			case VIEW_HOME:
				openedTocItemBackground=-1;
				String itemID = getArguments().getString(TocLoader.ITEM_ID);
				String numTree = getArguments().getString(TocLoader.TOC_EXPAND_AT);

				if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) {
					objInterfaceTocItemClick.loadSplashView(itemID, -1);
				}
				loadTOCFromLevel(itemID, numTree);
				break;
			case VIEW_EM:
				openedTocItemBackground=-1;
				itemID = getArguments().getString(TocLoader.ITEM_ID);
				numTree = getArguments().getString(TocLoader.TOC_EXPAND_AT);

				if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) {
					objInterfaceTocItemClick.loadSplashView(itemID, 2);
				}
				loadTOCFromLevel(itemID, numTree);
				break;
			case VIEW_SC:
				openedTocItemBackground=-1;
				itemID = getArguments().getString(TocLoader.ITEM_ID);
				numTree = getArguments().getString(TocLoader.TOC_EXPAND_AT);

				if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) {
					objInterfaceTocItemClick.loadSplashView(itemID, 3);
				}
				loadTOCFromLevel(itemID, numTree);
				break;
			// Restores the last list in this order: the video list for whichTOC 10, tools for
			// product "0" with whichTOC 2, the saved pattern for any other non-empty product id,
			// the guideline list when only a subject id is known, subject areas when that view is
			// on, and the guideline list otherwise.
			case VIEW_HISTORY:
				whichtoc = getArguments().getInt("whichTOC");
				if (whichtoc == WHICH_TOC_VIDEO_LIST) {
					tabsHandler.setSelection(1);
					tabsHandler.performClick(1);
				} else {
					openedTocItemBackground = -1;
					if ((productId != null && productId.equals("0")) && (whichtoc == 2)) {
						setTocView(2);	
					} else if((productId != null && !productId.equals(""))){
						loadTOCFromLevel(productId, getArguments().getString("pattern"));
					} else if (subjectId != null && !subjectId.equals("")) {
						setTocView(1);
					} else if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() 
							&& SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
						setTocView(4);
					} else {
						setTocView(1);	
					}
				}
				break;
			case VIEW_HOME_PHARMA:
				// The highlight color is the first entry of the configured array; -1 means no
				// highlight.
				if (tocViewBehaviour.isTocItemHighlightEnable() && tocViewBehaviour.getOpenedTocHighlightedColor() != null)
					openedTocItemBackground = tocViewBehaviour.getOpenedTocHighlightedColor()[0];
				else
					openedTocItemBackground = -1;
				loadTOCFromLevel(getArguments().getString("GLNo"), getArguments().getString("pattern"));
				break;
			case CONTENTVIEW_TOOL:
				// With a guideline set, isSingleToc limits the tool list to that guideline's
				// tools.
				if (activeGuideline != -1) {
					isSingleToc = true;
				}
				setTocView(2);
				break;
			// A literal 2 as request code opens the tools list directly.
			case 2:
				setTocView(2);
				break;
			default:
				openedTocItemBackground=-1;
				setTocView(1);
				break;
		}
		return v;
	}

	// HIGHLIGHTING ITEM BG COLOR
	private int openedTocItemBackground;

	/**
	 * History entry prepared at the last final tap; saveInHistory hands it to the host and then
	 * clears it.
	 */
	private HistoryBase piece;

	// Buttons and ListView
	private ListView listToc;

	/**
	 * mainlevelHeader is the list title: a subject area, guideline or chapter name, the last set
	 * by resetValues. glHeader is the guideline name used in the blocked-guideline message for
	 * tools.
	 */
	private String mainlevelHeader, glHeader;

	/**
	 * Guidelines of the chosen subject area; LoadToc shows only these when the subject-area TOC is
	 * on.
	 */
	private ArrayList<GuidelineItem> listGl;
	/**
	 * Static number of the guideline being opened, set by LoadSingleToc and by both reset methods.
	 */
	private int staticGLNo;

	/**
	 * Set by the reset methods: each is true when the chosen path has no children at that depth,
	 * so the page came from a shallower level.
	 */
	private boolean is1Level, is2Level, is3Level;

	/**
	 * tochtmlfileNo is the page name or number path last derived by the reset methods; numTree is
	 * the dotted path sent with the latest final tap and later parsed by handleHomeIconsClick.
	 */
	private String tochtmlfileNo, numTree, tochtmlfileName, guidelineLiteraturePage;
	/**
	 * whichtoc values: 1 content, 2 tools, 4 subject areas, 10 video list; onItemClick routes taps
	 * only for 1, 2 and 4.
	 */
	private int activeGuideline = -1, activeGuidelinesIndex, whichtoc = 0, tocType = -1;
	private String productId, subjectId;

	/**
	 * Child counts of the opened path per depth, refreshed by the reset methods; noGLevels is the
	 * size of the node list passed in.
	 */
	private int noGLevels, noMLevels, noSLevels, noTLevels, noFLevels;

	/**
	 * tocNo is the guideline's static number plus one; part_indi is the part indicator that the
	 * expand helpers copy into every row they insert.
	 */
	private int tocNo, guidelineNo, part_indi;
	/**
	 * Compared with 16 in setDrawable to choose between the older and newer background setters.
	 */
	private int sdk;

	private String xopen;
	private String xclose;

	private int[] disabledclr;

	/**
	 * All tools from ToolsHandler, shown by ToolsToc when neither a guideline nor a subject area
	 * scopes the list.
	 */
	private ArrayList<ToolInfo> allToolsList;
	private ArrayList<ToolInfo> perticularGLTools;
	/**
	 * allGLToc holds every guideline's node; singleallGLToc holds only the opened guideline at
	 * index 0, which is why single-mode expand calls read node 0.
	 */
	private ArrayList<TocDataNode> allGLToc, singleallGLToc;
	/**
	 * Per-row text and image settings handed to the adapter; getAllSSubchapters inserts into it at
	 * the same row index as the other lists.
	 */
	private ArrayList<NavigationBarColors> tocNodeDesignList;
	/**
	 * Shared by all instances of this fragment; each list task replaces it, and the host receives
	 * it through returnColorsList.
	 */
	private static ArrayList<ColorConfiguration> colorslist;
	private GoogleAnalyticsTracker googleAnalytics;

	private TocViewBehaviour tocViewBehaviour;
	private ToolTOCItemDesign toolTOCItemDesign;
	/**
	 * Per-row sticker colors; only LoadSubjectAreasListToc fills glicons, fontFami and its icon
	 * paths, while LoadToc fills only the icon paths.
	 */
	private ArrayList<int[]> glicons;
	private ArrayList<String> fontFami, glIconBitmap;
	private BitmapsHolder bitmapsHolder;
	private AppCommonUI appCommonUI;
	private NavigationBarFragment navigationBar;

	/**
	 * Binds the host as listener for history, exceptions, fragment loading and TOC clicks. Each
	 * cast throws ClassCastException when the host lacks that interface, so a wrong host fails at
	 * attach time instead of at first use.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		historyListener = (OnSaveHistoryListener) activity;
		exceptionListener = (ExceptionListener) activity;
		loadFragment = (OnLoadFragment) activity;
		objInterfaceTocItemClick = (interfaceTocItemClickListener) activity;
		// The host must also handle guideline downloads.
		OnSelectedGLDownload download = (OnSelectedGLDownload) activity;
	}

	/**
	 * Framework constructor; allGLToc stays null here, and getRealGLTocPos tolerates that by
	 * returning 0.
	 */
	public TocLoader(){		
		super();
		this.ggparents = new ArrayList<Integer>();
	}


	/**
	 * Data-carrying constructor: takes the guideline nodes and highlight color directly and sets
	 * isFromContructor, so list tasks skip view work until onCreateView runs.
	 */
	public TocLoader(Activity act,ArrayList<TocDataNode> allToc,Hashtable indexTocHash,Hashtable indexToolHash,int openedTocItemBackground){		
		super();

		activity = act;
		this.allGLToc = allToc;
		this.openedTocItemBackground=openedTocItemBackground;

		try {
			objInterfaceTocItemClick = (interfaceTocItemClickListener) act;
		} catch (ClassCastException e) {
			// Rethrown with a message naming the interface the activity lacks.
			throw new ClassCastException(act.toString() + "must implement interfaceTocItemClickListener Interface");
		}
		this.isFromContructor = true;		
		this.ggparents = new ArrayList<Integer>();
	}

	/**
	 * Builds the all-guidelines list: one level-0 row per guideline in allGLToc, or per guideline
	 * of listGl when the subject-area TOC is on.
	 */
	private class LoadToc extends AsyncTask<Integer, Void, TocList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected TocList doInBackground(Integer... params) {
			// All row lists are rebuilt from scratch, which also drops any expansion state of the
			// previous view.
			tocNodeDesignList = new ArrayList<NavigationBarColors>();
			tocNodeDesignList.clear();
			// Leaving single mode here makes later expand calls and tool loads use allGLToc and
			// the per-row ggparents instead of singleallGLToc.
			isSingleToc = false;
			colorslist = new ArrayList<ColorConfiguration>();
			if (allGLToc != null) {
				list_len = allGLToc.size();
			}
			chapters = new ArrayList<String>();
			backgrounds = new ArrayList<Integer>();
			textColors = new ArrayList<Integer>();
			co_status = new ArrayList<Integer>();
			level_indicators = new ArrayList<Integer>();
			real_positions = new ArrayList<Integer>();
			ggparents = new ArrayList<Integer>();
			gparents = new ArrayList<Integer>();
			parents = new ArrayList<Integer>();
			childs = new ArrayList<Integer>();
			final_clicked = new ArrayList<Boolean>();
			part_indicator = new ArrayList<Integer>();
			glIconBitmap = new ArrayList<String>();
			glicons = new ArrayList<int[]>();

			disabledclr = new int[6];

			fontFami = new ArrayList<String>();

			ArrayList<GuidelineTOCItemDesign> guidelineTOCItemDesignArrayList = new ArrayList<GuidelineTOCItemDesign>();
			for (int i = 0; i < list_len; i++) {
				boolean isContain = false;	
				// The inner loop sets isContain on a case-insensitive id match with any product of
				// the subject area; without the subject-area filter, every guideline is kept.
				if (listGl != null && SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && 
						SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
					for (int subGl = 0; subGl < listGl.size(); subGl++) {
						if (listGl.get(subGl).getGuidelineID().equalsIgnoreCase(allGLToc.get(i).guidelineID)) {
							isContain = true;
						}
					}
				} else {
					isContain = true;
				}
				if (isContain == true) {
					NavigationBarColors node = new NavigationBarColors();
					node.setGlImagePath(allGLToc.get(i).glBitmap);

					glIconBitmap.add(allGLToc.get(i).glBitmap);
					chapters.add(allGLToc.get(i).guidelineName);
					node.setNodeText(allGLToc.get(i).guidelineName);
					// co_status 2 with final_clicked true sends a tap on this row to
					// onContentTocClick's final branch, which opens the guideline's single TOC.
					co_status.add(2);
					final_clicked.add(true);
					level_indicators.add(0);
					real_positions.add(i);
					ggparents.add(i);
					gparents.add(-1);
					parents.add(-1);
					childs.add(-1);
					guidelineNo = allGLToc.get(i).getGuidelineStaticNo();
					// part_indicator is the guideline index when downloaded and -1 otherwise; both
					// branches assign the same sticker.
					if (allGLToc.get(i).isdownloaded) {
						part_indicator.add(i);
						allGLToc.get(i).permanentglStickerColor = DrawableManager
								.getGuidelineSticker(-1);
					} else {
						part_indicator.add(-1);
						allGLToc.get(i).permanentglStickerColor = DrawableManager
								.getGuidelineSticker(-1);
					}
					colorslist.add(allGLToc.get(i).colorList);
					tocNodeDesignList.add(node);

					guidelineTOCItemDesignArrayList.add(allGLToc.get(i).
							getGuidelineTOCItemDesign());
				}
			} 

			// The adapter is built from the row lists; 0 is passed here where LoadSingleToc passes
			// activeGuideline.
			toclistAdapter = new TocList(
					activity,
					chapters,	
					level_indicators,
					co_status,
					final_clicked,
					part_indicator,
					backgrounds,
					textColors,					
					0,
					glicons,
					disabledclr,
					fontFami,
					tocViewBehaviour.getGlTocSticker(),
					tocViewBehaviour.isGlIconOnGlToc(),
					glIconBitmap,
					tocNodeDesignList,
					tocViewBehaviour.isImageForNavigator(),
					guidelineTOCItemDesignArrayList
					);

			// Set in the background so that onItemClick routes taps on the new rows as content.
			whichtoc = 1;

			return toclistAdapter;
		}

		@Override
		protected void onPostExecute(TocList result) 
		{
			// View work is skipped when the data-carrying constructor built the fragment and no
			// view exists yet.
			if (!isFromContructor) {

				listToc.setAdapter(result);
				if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && 
						SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
					// Marks the guideline list as scoped to a subject area, so the content tab and
					// ToolsToc keep that scope.
					tocType = TOC_TYPE_SUBJECT_AREA;
				}
				objInterfaceTocItemClick.returnColorsList(colorslist);
				// An empty guideline list hides the tabs.
				if (result.getCount() < 1) {
					tocTopButtons.setVisibility(View.GONE);
				}

				if(mainlevelHeader != null){
					navigationBar.getTitleView().setText(mainlevelHeader);
				}
				// Hide Expand Collapse Button from Home Screen.
				if (navigationBar.getRightButtonsFragment().getExpandCollapseButton()!= null) {
					navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
				}

				// Tabs are hidden only when there are no tools at all and the video list is not
				// replacing tools; otherwise tab 0 is selected below.
				int toolsCount = getAllInteractives().size();
				if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
					VideoManagerBehavior videoManagerBehavior = VideoManagerBehavior.getInstance();
					toolsCount = videoManagerBehavior.getVideoList(productId).size();
				}
				if (toolsCount < 1
						&& !tocViewBehaviour.isVideoListInPlaceOfTool()) {
					tocTopButtons.setVisibility(View.GONE);
				}

				tabsHandler.setSelection(0);

			}

		}


	}

	/**
	 * Builds the chapter tree of the guideline matching productId. A heading row is added, its top
	 * level is expanded, then the heading is removed so chapters start at row 0. That layout lets
	 * expandAt use gparentPos directly as a row index.
	 */
	private class LoadSingleToc extends AsyncTask<Integer, Void, TocList> 
	{
		@Override
		protected TocList doInBackground(Integer... params) 
		{

			try {
				tocNodeDesignList = new ArrayList<NavigationBarColors>();
				isSingleToc = true;
				singleallGLToc = new ArrayList<TocDataNode>();
				// getRealGLToc falls back to the first guideline when productId has no match and
				// also sets activeGuidelinesIndex.
				singleallGLToc.add(getRealGLToc(productId));
				staticGLNo = singleallGLToc.get(0).getGuidelineStaticNo();
				list_len = singleallGLToc.size();

				chapters = new ArrayList<String>();
				co_status = new ArrayList<Integer>();
				backgrounds = new ArrayList<Integer>();	
				textColors = new ArrayList<Integer>();
				level_indicators = new ArrayList<Integer>();
				real_positions = new ArrayList<Integer>();
				ggparents = new ArrayList<Integer>();
				gparents = new ArrayList<Integer>();
				parents = new ArrayList<Integer>();
				childs = new ArrayList<Integer>();
				final_clicked = new ArrayList<Boolean>();
				part_indicator = new ArrayList<Integer>();

				glicons = new ArrayList<int[]>();
				fontFami = new ArrayList<String>();
				disabledclr = new int[6];

				ArrayList<GuidelineTOCItemDesign> guidelineTOCItemDesignArrayList = new ArrayList<GuidelineTOCItemDesign>();

				for (int i = 0 ; i <list_len; i++) {
					NavigationBarColors node = new NavigationBarColors();

					chapters.add(singleallGLToc.get(i).guidelineName);

					node.setNodeText(singleallGLToc.get(i).guidelineName);

					// A guideline with no chapters keeps its heading as a leaf row (co_status 1,
					// final).
					final int cnt = getChildCount(singleallGLToc.get(i).chapterTreeView,
							0, 0, 0, 0);
					if (cnt == 0) {
						// This tree has only top level heading
						co_status.add(1);
						final_clicked.add(true);
					} else {
						co_status.add(0);
						final_clicked.add(false);
					}
					level_indicators.add(1);
					real_positions.add(i);
					ggparents.add(i);
					gparents.add(-1);
					parents.add(-1);
					childs.add(-1);
					if (singleallGLToc.get(i).isdownloaded) {
						node.setDownloaded(true);
						part_indicator.add(i);
						guidelineNo = singleallGLToc.get(i).getGuidelineStaticNo();
						singleallGLToc.get(i).permanentglStickerColor = DrawableManager
								.getGuidelineSticker(guidelineNo + 1);
					} else {
						node.setDownloaded(false);
						part_indicator.add(-1);
						singleallGLToc.get(i).permanentglStickerColor = DrawableManager
								.getGuidelineSticker(guidelineNo + 1);
					}
					// Index 0 is used because this list only ever holds one guideline.
					guidelineTOCItemDesignArrayList.add(singleallGLToc.get(0).
							getGuidelineTOCItemDesign());
					tocNodeDesignList.add(node);
				}			

				// Expand the first level
				getAllSSubchapters(0, 0, singleallGLToc);

				// Remove the top level heading now
				tocNodeDesignList.remove(0);
				// Example: a guideline with three chapters gives rows [heading, c1, c2, c3] after
				// the expansion and [c1, c2, c3] at rows 0 to 2 after these removals. Every
				// parallel list must drop index 0 together, or rows would stop lining up.
				chapters.remove(0);
				co_status.remove(0);
				level_indicators.remove(0);
				real_positions.remove(0);
				ggparents.remove(0);
				gparents.remove(0);
				parents.remove(0);
				childs.remove(0);
				final_clicked.remove(0);
				part_indicator.remove(0);

				// Now pass to adapter
				toclistAdapter = new TocList(
						activity,
						chapters, 				
						level_indicators,
						co_status,
						final_clicked,
						part_indicator,
						backgrounds,
						textColors,						
						activeGuideline,
						glicons,
						disabledclr,
						fontFami,
						tocViewBehaviour.getSingleTocSticker(),
						false,
						null,
						tocNodeDesignList,
						tocViewBehaviour.isImageForNavigator(),
						guidelineTOCItemDesignArrayList);

			} catch (IndexOutOfBoundsException e) {
				// An index error while walking the tree is only logged; toclistAdapter then still
				// holds whatever it held before, possibly null.
				LogCatManager.printLog(e);
			}
			return toclistAdapter;
		}

		@Override
		protected void onPostExecute(TocList result) 
		{
			try {
				// From here on, content taps route to onContentTocClick.
				whichtoc = 1;
				listToc.setAdapter(result);
				tocTopButtons.setVisibility(View.VISIBLE);
				mainlevelHeader = singleallGLToc.get(0).guidelineName;
				// Association apps log one analytics screen per guideline by appending its name to
				// the screen name.
				if (appCommonUI.getGeneralInformation().isAssociationApp()) {
					googleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN + "_" + mainlevelHeader);
				} else {
					googleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
				}

				// App type 1 styles the navigation bar and shows the tabs only when tabs are
				// allowed on the single TOC and productId has at least one tool or videos replace
				// tools.
				if (appCommonUI.getGeneralInformation().getAppType() == 1) {
					if (getAllGLToc().size() == 1) {
						mainlevelHeader = tocViewBehaviour.getTitle();
					}

					TocViewBehaviour tocViewBehaviour = TocViewBehaviour.getInstance();
					//set navigation bar
					tocViewBehaviour.getMainNavBar().apply(navigationBar.getMainBar());
					tocViewBehaviour.getNavigationBarTitle().apply(navigationBar.getTitleView());

					navigationBar.getTitleView().setText(mainlevelHeader);
					navigationBar.getTitleView().setGravity(Gravity.CENTER);

					int toolsCount = getAllInteractivesForGuideline(productId).size();
					if (tocViewBehaviour.isTabOnSingleToc()
							&& (toolsCount >= 1 || tocViewBehaviour.isVideoListInPlaceOfTool())) {
						tabsHandler.setSelection(0);
					} else {
						tocTopButtons.setVisibility(View.GONE);
					}

				} else {
					tocTopButtons.setVisibility(View.GONE);
				}
				listToc.setDividerHeight(0);

				// Opens the path stored by loadWithExpandedItem. setTocView(3) sets tocExpandAtPos
				// to -1 first, so a plain reload opens nothing.
				if (tocExpandAtPos != -1) {
					expandAt(tocExpandAtPos, ggparentPos, gparentPos, parentPos, childPos, child2Pos, openedTocItemBackground, tocViewBehaviour.getOpenedTocHighlightedTextColor()); 
				}

			} catch (Exception e) {
				// Any failure in the view update goes to the host with code 100; the expand button
				// below is still shown.
				exceptionListener.onException(e, 100);
			}

			if (navigationBar.getRightButtonsFragment().getExpandCollapseButton() != null) {
				navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.VISIBLE);
			}

			//Change background color of tocContainer on tocMotioned.
			if(fractionTocView != null){
				fractionTocView.setBackgroundColor(backgrounds.get(0));
			}
		}
	} 

	/**
	 * Linear search by exact id that records the match in activeGuidelinesIndex. With no match it
	 * returns the first guideline and sets the index to 0, so a miss looks like index 0; an empty
	 * allGLToc throws IndexOutOfBoundsException.
	 */
	private TocDataNode getRealGLToc(String guidelineId) {
		int listlen = allGLToc.size();
		for (int gl = 0; gl < listlen; gl++) {
			if (allGLToc.get(gl).guidelineID.equals(guidelineId)) {
				activeGuidelinesIndex = gl;
				return allGLToc.get(activeGuidelinesIndex);
			}
		}
		activeGuidelinesIndex = 0;
		return allGLToc.get(activeGuidelinesIndex);		
	}

	/**
	 * Returns the index of the guideline with this id, or 0 when allGLToc is null or has no match.
	 */
	private int getRealGLTocPos(String guidelineId) {
		if(allGLToc!=null){
			int listlen = allGLToc.size();
			for (int gl = 0; gl < listlen; gl++) {
				if (allGLToc.get(gl).guidelineID.equals(guidelineId)) {
					return gl;
				}
			}
		}
		return 0;		
	}

	/**
	 * Turns a static guideline number back into a list index, and returns 0 when no guideline
	 * carries that number.
	 */
	private int getRealGLTocPos(int staticGl) {

		int listlen = allGLToc.size();
		for (int gl = 0; gl < listlen; gl++) {
			if (allGLToc.get(gl).getGuidelineStaticNo() == staticGl) {
				return gl;
			}
		}
		return 0;		
	}

	/**
	 * Registers the header toggle. Expanding runs expandAll on the current rows and shows the
	 * collapse image. Collapsing does not remove rows one by one; it rebuilds the single TOC
	 * through setTocView(3), which opens it fully collapsed.
	 */
	private void doExpandCollapse(){
		navigationBar.setExpandCollaseClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isTOCExpand) {
					expandAll();
					isTOCExpand = false;
					bitmapsHolder.setBitmap(v, xclose);

					if(AppCommonUI.getInstance().getDesignInformation().
							isNewInhouseDesign() && AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2){
						// In the in-house type 2 design, thin dividers go with the expanded tree
						// and thick ones with the collapsed list.
						listToc.setDividerHeight(2);
					}
				} else {
					setTocView(3);
					isTOCExpand = true;
					bitmapsHolder.setBitmap(v, xopen);
					if(AppCommonUI.getInstance().getDesignInformation().
							isNewInhouseDesign() && AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2){
						listToc.setDividerHeight(5);
					}
				}
			}
		});
	}

	/**
	 * Opens the clicked tool. The list used for positions must match the adapter that ToolsToc
	 * set, which is perticularGLTools.
	 */
	private void onToolsTocClick(int position) {
		appCommonUI = AppCommonUI.getInstance();
		String target;
		String guidelineId;
		if (isSingleToc) {
			target = perticularGLTools.get(position).getHtmlPage();
			numTree = perticularGLTools.get(position).getNumTree();
			guidelineId = perticularGLTools.get(position).getGuidelineID();
		} else {
			target = perticularGLTools.get(position).getHtmlPage();
			numTree = perticularGLTools.get(position).getNumTree();
			guidelineId = perticularGLTools.get(position).getGuidelineID();
		}

		// With tool authentication, the owning guideline decides: a blocked guideline shows a
		// message, a downloaded one opens the tool, and one that is neither gets no response.
		if (tocViewBehaviour.isEnableToolAuthentication()) {
			TocDataNode tocDataNode = getRealGLToc(guidelineId);

			if (tocDataNode.isblocked) {
				showGuidelineBlockingMsg("\"" + glHeader + "\" guideline");
			} else if (tocDataNode.isdownloaded) {

				piece = prepareHistoryPiece();
				// whichTOC 2 tells the host the tap came from the tools list.
				objInterfaceTocItemClick.tocItemFinalClicked(guidelineId, numTree, target, 2, isSingleToc);
				whichtoc = 2;
			}
		} else {
			// Without authentication, the tool record found by page name decides whether the tool
			// opens or the blocked message appears.
			if(!HomeScreenDatabaseHandler.getInstance(getActivity()).getToolByHTMLNumber(target).isBlocked()){
				piece = prepareHistoryPiece();
				objInterfaceTocItemClick.tocItemFinalClicked(guidelineId, numTree, target, 2, isSingleToc);
				whichtoc = 2;
			} else{
				showContentBlockedMessage("\"" + 
						HomeScreenDatabaseHandler.getInstance(getActivity()).getToolByHTMLNumber(target).getNameTree() + "\" tool");
			}
		}
	}


	private ArrayList<TocDataNode> getAllGLToc() {
		return allGLToc;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View list_item, int position,
			long id) {

		// Only taps on listToc count, and the row position indexes whichever lists the current
		// mode built.
		switch (list.getId()) {
			case R.id.listToc:
				switch (whichtoc) {
					case 1:
						onContentTocClick(position);
						break;
					case 2:
						onToolsTocClick(position);
						break;
					case 4:
						unlockContentGateFromSubjectAreaToc(position);
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Handles a subject-area row. Blocked and deleted areas get a message. A TOC-view area opens
	 * when downloaded, as the single TOC if it holds exactly one product, else as a filtered
	 * guideline list; if not downloaded, a download prompt appears. A folder area always opens the
	 * filtered guideline list.
	 */
	private void unlockContentGateFromSubjectAreaToc(int subjectAreaTocClickedPosition) {
		// The row position is used directly as an index into the subject-area list from
		// SubjectAreaTOCViewBehaviour.
		SubjectAreaViewItem sAItem = (SubjectAreaViewItem) SubjectAreaTOCViewBehaviour.getInstance().
				getSubjectAreasItemListWithoutExtraicon().
				get(subjectAreaTocClickedPosition);
		if (sAItem != null) {
			// The non-short-circuit & evaluates both getters; the area counts as a TOC view only
			// when it is neither a folder nor a landing page.
			sAItem.setIsTocView(!sAItem.isFolderView() & !sAItem.isLandingPageView());
			if (sAItem.isBlocked()) {
				showContentBlockedMessage("\"" + sAItem.getSubjectName() + "\" " + "subject Area");
			} else if (sAItem.isDeleted()) {
				showContentDeletedMessage(sAItem.getSubjectName());
			} else if (sAItem.isTocView()) {
				// Free and paid areas behave the same, except that the download prompt for a free
				// area leaves the area name blank.
				if (sAItem.isFree()) {
					if (sAItem.isDownloaded()) {
						listGl = sAItem.getProductsInSubjectArea();
						mainlevelHeader = sAItem.getSubjectName();
						subjectId = sAItem.getSubjectAreaID();
						if (listGl.size() == 1 && !sAItem.isFolderView) {
							// getActiveGuideline compares ids ignoring case and yields -1 when
							// none matches; setTocView(3) then loads that guideline through
							// productId.
							activeGuideline = getActiveGuideline(listGl.get(0).guidelineID);
							productId = listGl.get(0).guidelineID;
							setTocView(3);	
						} else {
							setTocView(1);
						}

					} else {
						showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, 
								"", sAItem.getProductsInSubjectArea());
					}
				}
				else {
					if (sAItem.isDownloaded()) {
						listGl = sAItem.getProductsInSubjectArea();
						mainlevelHeader = sAItem.getSubjectName();
						subjectId = sAItem.getSubjectAreaID();
						if (listGl.size() == 1 && !sAItem.isFolderView) {
							activeGuideline = getActiveGuideline(listGl.get(0).guidelineID);
							productId = listGl.get(0).guidelineID;
							setTocView(3);	
						} else {
							setTocView(1);
						}
					} else {
						showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, 
								sAItem.getSubjectName(), sAItem.getProductsInSubjectArea());
					}
				}
			} else if (sAItem.isFolderView()) {
				listGl = sAItem.getProductsInSubjectArea();
				mainlevelHeader = sAItem.getSubjectName();
				subjectId = sAItem.getSubjectAreaID();
				setTocView(1);

			}
		}
	}

	/**
	 * Yes/no dialog offering a download of the given products. Yes opens the get-more screen (code
	 * 5) when that is configured, else code 4, in both cases passing the product list. The %@
	 * markers in the stored message become %s.
	 */
	private void showGuidelineDownloadPermissionMsg(Activity activity, final OnLoadFragment loadFragment, String glName,
			final ArrayList<GuidelineItem> listProducts) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + glName + "\"" + 
				appCommonString.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s"), new Callback() {
					@Override
					public Object callback(Object... params) {
						if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
							loadFragment.onLoadFragment(5, listProducts);
						} else {
							loadFragment.onLoadFragment(4, listProducts);
						}
						return null;
					}
				}, new Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
		messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
		messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), 
				"guidelineNotDownloaded", true);
	}

	/**
	 * OK-only dialog with the product-blocked message for a guideline; each kind of dialog is
	 * shown under its own fragment tag.
	 */
	private void showGuidelineBlockingMsg(String glName) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + glName + "\"" + 
				appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"), new Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), 
				"guidelineBlocked", true);
	}

	/**
	 * Same blocked message as for guidelines but with the negative button turned off; used for
	 * tools and subject areas.
	 */
	private void showContentBlockedMessage(String contentName) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + contentName + "\"" + 
				appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"), new Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.setNegativeButton(false);
		messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), 
				"productBlocked", true);
	}

	/**
	 * OK-only dialog with the product-deleted message, also without a negative button.
	 */
	private void showContentDeletedMessage(String contentName) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + contentName + "\"" + 
				appCommonString.getProductDeletedMsg().replaceAll("%@", "%s"), new Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.setNegativeButton(false);
		messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), 
				"productDeleted", true);
	}

	/**
	 * Stores the path to open and starts LoadSingleToc, whose onPostExecute calls expandAt with
	 * these values; child fills both childPos and child2Pos. With activeGuideline -1, it falls
	 * back to the guideline list, or to the single TOC when tools were showing outside single
	 * mode.
	 */
	private void loadWithExpandedItem(int glNo, int tocExpandAt, int ggParent, int gParent, int parent, int child) {

		activeGuideline = glNo;
		tocExpandAtPos = tocExpandAt;
		ggparentPos = ggParent;
		gparentPos = gParent;
		parentPos = parent;
		childPos = child;
		child2Pos = child;

		// Highlighting is turned off for every load that goes through this path.
		openedTocItemBackground= -1;
		if (activeGuideline != -1) {
			LoadSingleToc loadSingleToc = new LoadSingleToc();
			loadSingleToc.execute(activeGuideline);

		} else {
			// Set a default TOC
			openedTocItemBackground=-1;
			setTocView(!isSingleToc && whichtoc == 2 ? 3 : 1);
		}

	}

	/**
	 * Returns the list index of the guideline with this id, compared case-insensitively, or -1
	 * when absent, unlike getRealGLTocPos, which returns 0.
	 */
	private int getActiveGuideline(String productId) {
		int glNo = -1;
		for (int i = 0 ; i < allGLToc.size(); i++) {
			if (allGLToc.get(i).guidelineID.equalsIgnoreCase(productId)){
				glNo = i;
				break;
			}
		}
		return glNo;
	}

	// View types: 1 guideline list, 2 tools, 3 single guideline, 4 subject areas.
	private void setTocView(int tocType) {
		// Outside association apps, every request becomes type 3, the single TOC.
		if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
			tocType = 3;
		}

		switch (tocType) {
			case 1:
				// whichtoc is set here as well as inside the task, so taps are routed as content
				// immediately, before the task finishes.
				LoadToc loadToc = new LoadToc();
				loadToc.execute(0);
				whichtoc = 1;
				break;
			case 2:
				ToolsToc toolsToc = new ToolsToc();
				toolsToc.execute();
				whichtoc = 2;
				break;
			case 3:
				// Type 3 clears any pending expansion, so the single TOC opens collapsed.
				tocExpandAtPos = -1;
				LoadSingleToc loadSingleToc = new LoadSingleToc();
				loadSingleToc.execute(activeGuideline);
				break;
			case 4:
				tocExpandAtPos = -1;
				// Type 4 needs the subject-area TOC enabled; otherwise it shows the guideline
				// list.
				if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && 
						SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
					LoadSubjectAreasListToc loadSubjectAreasListToc = new LoadSubjectAreasListToc();
					loadSubjectAreasListToc.execute(activeGuideline);
				} else {
					loadToc = new LoadToc();
					loadToc.execute(0);
				}
				break;
		}
	}

	/**
	 * Returns the tools of one guideline copied into a new list, fetching the database handler
	 * from Constants.context when onCreateView has not set it.
	 */
	private ArrayList<ToolInfo> getAllInteractivesForGuideline(String pId) {
		ArrayList<ToolInfo> toolList = new ArrayList<ToolInfo>();
		if (homeScreenDatabaseHandler == null) {
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
		}
		toolList.addAll(homeScreenDatabaseHandler.getGuidelineTools(pId));
		return toolList;
	}

	/**
	 * Returns every tool in the database, copied into a new list.
	 */
	private ArrayList<ToolInfo> getAllInteractives() {
		ArrayList<ToolInfo> toolList = new ArrayList<ToolInfo>();
		if (homeScreenDatabaseHandler == null) {
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
		}
		toolList.addAll(homeScreenDatabaseHandler.getAllTools());
		return toolList;
	}

	/**
	 * Returns the tools of a downloaded subject area; getDownloadedSAByID must find the id.
	 */
	private ArrayList<ToolInfo> getSubjectAreaInteractives(String subjectAreaID) {
		ArrayList<ToolInfo> toolList = new ArrayList<ToolInfo>();
		if (homeScreenDatabaseHandler == null) {
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
		}

		toolList.addAll(homeScreenDatabaseHandler.getDownloadedSAByID(
				subjectAreaID).getInteractiveTools());
		return toolList;
	}

	/**
	 * Loads the tool list in the background: tools of productId in single mode, otherwise all
	 * tools, one subject area's tools or ToolsHandler's list depending on tocType. The result is
	 * also stored in perticularGLTools, which onToolsTocClick indexes by row.
	 */
	private class ToolsToc extends
	AsyncTask<Void, Void, ArrayList<ToolInfo>> {

		@Override
		protected ArrayList<ToolInfo> doInBackground(Void... params) {

			if (isSingleToc) {
				perticularGLTools = getAllInteractivesForGuideline(productId);
			} else {
				switch (tocType) {
					case TOC_TYPE_ALL_SUBJECT_AREA:
						perticularGLTools = getAllInteractives();
						break;
					case TOC_TYPE_SUBJECT_AREA:
						perticularGLTools = getSubjectAreaInteractives(subjectId);
						break;
					default:
						perticularGLTools = allToolsList;
						break;
				}
			}
			return perticularGLTools;
		}

		@Override
		protected void onPostExecute(
				ArrayList<ToolInfo> tools) {
			super.onPostExecute(tools);
			if (tools != null) {

				ToolsList adapter = new ToolsList(activity,
						R.layout.first_list_item,
						tools,
						toolTOCItemDesign,
						tocViewBehaviour.isImageForNavigator());

				listToc.setAdapter(adapter);	
			}

			// From here on, tool taps route to onToolsTocClick.
			whichtoc = 2;
			if (isSingleToc) {
				navigationBar.getTitleView().setText(Html.fromHtml(getRealGLToc(productId).guidelineName));
				// App type 1 hides the tabs when tabs are off for the single TOC or the guideline
				// has no tools.
				if (appCommonUI.getGeneralInformation().getAppType() == 1) {
					int toolsCount = tools.size();
					if (!tocViewBehaviour.isTabOnSingleToc() || toolsCount < 1) {
						tocTopButtons.setVisibility(View.GONE);
					}
					if (activeGuideline > -1) {
						if (toolsCount < 1) {
							tocTopButtons.setVisibility(View.GONE);
						}
					}
				}
			}

			// Marks the tools tab as selected to match the list just shown.
			tabsHandler.setSelection(1);
			// Hide Expand Collapse Button.
			if (navigationBar.getRightButtonsFragment().
					getExpandCollapseButton() != null) {
				navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
			}


			// The divider color comes from the second navigation-bar design entry; any failure
			// keeps the current divider and prints the trace.
			try {
				ToolTOCItemDesign tocDesign = new ToolTOCItemDesign();

				if (tocDesign != null) {

					ColorDrawable d = new ColorDrawable(
							((NavigationBarColors) tocDesign.getNavigationBarColorsArrayList().get(1)).getDividerColor());
					listToc.setDivider(d);
					listToc.setDividerHeight(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}




	/**
	 * Builds one level-1 row per subject area from the database, skipping ids that start with
	 * "extra". The icon, color list and background of row i come from allGLToc at the same index
	 * i, so allGLToc needs at least as many entries as the area list.
	 */
	private class LoadSubjectAreasListToc extends AsyncTask<Integer, Void, TocList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected TocList doInBackground(Integer... params) {
			tocNodeDesignList = new ArrayList<NavigationBarColors>();
			isSingleToc = false;
			colorslist = new ArrayList<ColorConfiguration>();
			ArrayList<SubjectAreaViewItem> sAIL = homeScreenDatabaseHandler.getTOCSubjectArealList();
			// list_len here counts subject areas, not guidelines, for the loop below.
			list_len = sAIL.size();
			chapters = new ArrayList<String>();
			co_status = new ArrayList<Integer>();
			backgrounds = new ArrayList<Integer>();
			textColors = new ArrayList<Integer>();
			co_status = new ArrayList<Integer>();
			level_indicators = new ArrayList<Integer>();
			real_positions = new ArrayList<Integer>();
			ggparents = new ArrayList<Integer>();
			gparents = new ArrayList<Integer>();
			parents = new ArrayList<Integer>();
			childs = new ArrayList<Integer>();
			final_clicked = new ArrayList<Boolean>();
			part_indicator = new ArrayList<Integer>();
			glIconBitmap = new ArrayList<String>();
			glicons = new ArrayList<int[]>();

			disabledclr = new int[6];

			fontFami = new ArrayList<String>();

			for (int i = 0; i < list_len; i++) {
				SubjectAreaViewItem sAItem = sAIL.get(i);
				SubjectAreaTOCViewFontColor subjectAreaTOCViewFontColor = new SubjectAreaTOCViewFontColor(sAItem.getSubjectAreaID());
				SubjectAreaTOCViewFontColorItem subjectAreaTOCViewFontColorItem = subjectAreaTOCViewFontColor.getItem();
				if (!(sAIL.get(i).getSubjectAreaID().startsWith("extra"))) {
					NavigationBarColors node = new NavigationBarColors();
					node.setGlImagePath(allGLToc.get(i).glBitmap);

					glIconBitmap.add(allGLToc.get(i).glBitmap);
					chapters.add(sAIL.get(i).getSubjectName());
					node.setNodeText(sAIL.get(i).getSubjectName());
					// co_status 2 rows that are final; taps reach
					// unlockContentGateFromSubjectAreaToc through whichtoc 4 and never the expand
					// logic.
					co_status.add(2);
					final_clicked.add(true);
					level_indicators.add(1);
					real_positions.add(i);
					ggparents.add(i);
					gparents.add(-1);
					parents.add(-1);
					childs.add(-1);
					part_indicator.add(i);
					// guidelineNo here is just the area's source index i.
					guidelineNo = i;
					allGLToc.get(i).permanentglStickerColor = DrawableManager
							.getGuidelineSticker(-1);
					backgrounds.add(allGLToc.get(i).colorList.getColorConfig()[0]);
					node.setListItemBgColor(subjectAreaTOCViewFontColorItem.getItemBgColor());
					node.setTextColor(subjectAreaTOCViewFontColorItem.getTextColor());
					node.setDownloaded(true);
					node.setTextSize(subjectAreaTOCViewFontColorItem.getTextSize());
					textColors.add(subjectAreaTOCViewFontColorItem.getTextColor());
					node.setStickerColor(subjectAreaTOCViewFontColorItem.getSteakerColor());
					node.setTextFontFamily(subjectAreaTOCViewFontColorItem.getTextFontFamily());
					glicons.add(subjectAreaTOCViewFontColorItem.getSteakerColor());
					fontFami.add(subjectAreaTOCViewFontColorItem.getTextFontFamily());
					colorslist.add(allGLToc.get(i).colorList);
					tocNodeDesignList.add(node);
				}
			} 

			toclistAdapter = new TocList(
					activity,
					chapters,	
					level_indicators,
					co_status,
					final_clicked,
					part_indicator,
					backgrounds,
					textColors,					
					0,
					glicons,
					disabledclr,
					fontFami,
					tocViewBehaviour.getGlTocSticker(),
					tocViewBehaviour.isGlIconOnGlToc(),
					glIconBitmap,
					tocNodeDesignList,
					tocViewBehaviour.isImageForNavigator()
			);

			whichtoc = 4;

			return toclistAdapter;
		}

		@Override
		protected void onPostExecute(TocList result) 
		{
			// Without a view, only the colors go to the host.
			if (!isFromContructor) {
				listToc.setAdapter(result);
				if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && 
						SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
					// Marks the all-subject-area scope so the content tab reopens this list and
					// tools come from getAllTools.
					tocType = TOC_TYPE_ALL_SUBJECT_AREA;
				}
				// Tabs appear only when they are allowed on the single TOC and the database holds
				// at least one tool.
				if (!tocViewBehaviour.isTabOnSingleToc()) {
					tocTopButtons.setVisibility(View.GONE);
				}
				else if (homeScreenDatabaseHandler.getAllTools().size() > 0) {
					tabsHandler.setSelection(0);
					tocTopButtons.setVisibility(View.VISIBLE);
				}	
				else {
					tocTopButtons.setVisibility(View.GONE);
				}


				whichtoc = 4;

			} else {
				objInterfaceTocItemClick.returnColorsList(colorslist);
			}
			if (navigationBar.getRightButtonsFragment().
					getExpandCollapseButton()!= null) {
				navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
			}
			//Change background color of tocContainer on tocMotioned.
			if(fractionTocView != null){
				fractionTocView.setBackgroundColor(backgrounds.get(0));
			}
		}
	}
	/**
	 * Handles a row tap in the content list. A row that can expand toggles: co_status 0 inserts
	 * its children below it, anything else removes them, and the row's depth picks the helper. A
	 * final row opens content: a guideline row (co_status 2) opens its single TOC, and any other
	 * row has its path resolved to a page and number for the host.
	 */
	private void onContentTocClick(int position){

		if (!final_clicked.get(position)) {
			level_id =  level_indicators.get(position);

			switch (level_id) {
				case 0:

					co_id = co_status.get(position);

					if(co_id == 0) {
						if (!isSingleToc) {
							getAllSSubchapters(real_positions.get(position), position,allGLToc);
						} else {
							toclistAdapter.notifyDataSetChanged();
						}
						toclistAdapter.notifyDataSetInvalidated();
					} else {
						if (!isSingleToc) {
							removeAllSSubchapters(real_positions.get(position), position,allGLToc);
						} else {
							removeAllSSubchapters(real_positions.get(position), position,singleallGLToc);
						}
						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					}
					// Scrolls the list to the tapped guideline row after its rows change.
					listToc.setSelection(position);
					break;
				// Level-1 rows expand into level-2 rows: the guideline comes from ggparents and
				// the chapter index from real_positions.
				case 1:	 
					co_id = co_status.get(position);

					if (co_id==0) {
						if (!isSingleToc) {
							getAllTSubchapters(ggparents.get(position), real_positions.get(position), position,allGLToc);
						} else {
							getAllTSubchapters(ggparents.get(position), real_positions.get(position), position,singleallGLToc);
						}
						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					} else {			
						if (!isSingleToc) {
							removeAllTSubchapters(ggparents.get(position), real_positions.get(position), position,allGLToc);
						} else {
							removeAllTSubchapters(ggparents.get(position), real_positions.get(position), position,singleallGLToc);
						}
						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					}
					break;
				case 2:

					co_id = co_status.get(position);

					if (co_id==0) {
						if (!isSingleToc) {
							getAllFSubchapters(ggparents.get(position), gparents.get(position),  real_positions.get(position), position,allGLToc);
						} else {
							getAllFSubchapters(ggparents.get(position), gparents.get(position), real_positions.get(position), position,singleallGLToc);
						}
						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					} else {
						if (!isSingleToc) {
							removeAllFSubchapters(ggparents.get(position), gparents.get(position), real_positions.get(position), position,allGLToc);
						} else {
							removeAllFSubchapters(ggparents.get(position), gparents.get(position), real_positions.get(position), position,singleallGLToc);
						}
						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					}
					break;
				case 3:

					co_id = co_status.get(position);

					if (co_id ==0) {
						if (!isSingleToc) {
							getAllFifthSubchapters(ggparents.get(position), gparents.get(position), parents.get(position), real_positions.get(position), position,allGLToc);
						} else {
							getAllFifthSubchapters(ggparents.get(position), gparents.get(position), parents.get(position), real_positions.get(position), position,singleallGLToc);
						}
						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					} else {
						if (!isSingleToc) {
							removeAllFifthSubchapters(ggparents.get(position),	gparents.get(position),	parents.get(position),	real_positions.get(position), position,allGLToc);
						} else {
							removeAllFifthSubchapters(ggparents.get(position),	gparents.get(position),	parents.get(position),	real_positions.get(position), position,singleallGLToc);	
						}
						toclistAdapter.notifyDataSetChanged();
						toclistAdapter.notifyDataSetInvalidated();
					}
					break;
			}

		} else {
			// In single mode every row's ggparents entry is 0, so the guideline is looked up
			// through activeGuideline as a static number instead.
			if (!isSingleToc) {
				ggparentPos = ggparents.get(position);
			} else {
				ggparentPos = getRealGLTocPos(activeGuideline);
			}
			activeGuidelinesIndex = ggparentPos;
			// Blocked and downloaded state come from the database record, not from the node in
			// allGLToc.
			GuidelineItem glItem = homeScreenDatabaseHandler.getGuidelineItemFromID(allGLToc.get(ggparentPos).guidelineID);
			if (!glItem.isBlocked) {
				if (glItem.isDownloaded()) {
					if (!isSingleToc) {
						activeGuideline = allGLToc.get(ggparents.get(position)).getGuidelineStaticNo();
						productId = allGLToc.get(ggparents.get(position)).guidelineID;
					}
					// Handling Content Gate Open
					if(co_status.get(position) == 2){
						// The static number plus one forms the "GL_" tag, which
						// handleHomeIconsClick turns into the single TOC.
						ggparentPos = ggparents.get(position);  
						handleHomeIconsClick(String.valueOf("GL_"+(allGLToc.get(ggparents.get(position)).getGuidelineStaticNo()+1)));
					}else{

						// Maps the row's ancestor lists to four 0-based positions. Example: a
						// level-3 leaf that is item 0 under chapter 2, section 1 has gparents 2,
						// parents 1, childs -1 and real_positions 0, giving gparentPos 2,
						// parentPos 1, childPos 0, child2Pos 0. A level-1 leaf has parents 0 and
						// childs 0, so all positions below the chapter become 0.
						ggparentPos = ggparents.get(position);
						gparentPos = gparents.get(position);
						if (parents.get(position) == -1) {
							parentPos = real_positions.get(position);
							childPos = 0 ;
							child2Pos = 0;
						} else {
							parentPos = parents.get(position);
							if (childs.get(position) == -1) {
								childPos = real_positions.get(position);
								child2Pos = 0;
							} else {			
								childPos = childs.get(position);
								child2Pos = real_positions.get(position);
							}
						}

						animDirection = 1;

						// Outside single mode, both page and number come from allGLToc and the
						// host gets whichTOC 1. In single mode, the page comes from
						// singleallGLToc, the number from allGLToc, and the host gets whichTOC 3.
						if (!isSingleToc) {
							String HtmlFileName = resetValues(allGLToc, ggparentPos, gparentPos, parentPos, childPos, child2Pos, activeGuideline, isSingleToc);
							numTree = resetValuesForNumTree(allGLToc, ggparentPos, gparentPos, parentPos, childPos, child2Pos, activeGuideline, isSingleToc);
							piece = prepareHistoryPiece();
							objInterfaceTocItemClick.tocItemFinalClicked(allGLToc.get(ggparentPos).guidelineID, numTree, HtmlFileName, 1, isSingleToc);
							whichtoc = 3;

						} else {
							String HtmlFileName = resetValues(singleallGLToc, ggparentPos, gparentPos, parentPos, childPos, child2Pos, activeGuideline, isSingleToc);
							numTree = resetValuesForNumTree(allGLToc, ggparentPos, gparentPos, parentPos, childPos, child2Pos, activeGuideline, isSingleToc);
							piece = prepareHistoryPiece();
							objInterfaceTocItemClick.tocItemFinalClicked(productId, numTree, HtmlFileName, 3, isSingleToc);
							whichtoc = 1;
						}
					}
				} else {
					// Prompt message to user to download TOC
					ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
					glItem.isSelected = true;
					listProducts.add(glItem);
					showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, glItem.getGuidelineName(), listProducts);
				}
			} else {
				showGuidelineBlockingMsg("\"" + glItem.getGuidelineName() + "\" guideline");
			}
		}

	}

	/**
	 * Inserts a guideline's chapters directly below row addat_position as level-1 rows and marks
	 * that row expanded. Chapter i becomes a final leaf when the tree has no children at path
	 * (i+1,0,0,0), otherwise an expandable row. Returns the number of chapters read, kept in
	 * list_len_1.
	 */
	private int getAllSSubchapters(int real_position, int addat_position, ArrayList<TocDataNode> allNode) 
	{ 
		int addat;
		addat = addat_position;

		try {
			if (!isSingleToc) {
				// Single mode always reads node 0, the only guideline in singleallGLToc.
				chapters_clone = this.getChaptersListAtLevel(allNode.get(real_position).chapterTreeView, 0, 0, 0, 0);
			} else {
				chapters_clone = this.getChaptersListAtLevel(allNode.get(0).chapterTreeView, 0, 0, 0, 0);
			}
			list_len_1 = chapters_clone.length;

			co_status.set(addat, 1); // Mark the parent as expanded
			// Guidelines that are not downloaded get -1 as part indicator
			if (!isSingleToc) {
				if (allNode.get(real_position).isdownloaded) {
					part_indi = real_position;
				} else {
					part_indi = -1; 
				}	
			} else {
				if (allNode.get(0).isdownloaded) {
					part_indi = real_position;
				} else {
					part_indi = -1; 
				}
			}
			part_indicator.set(addat, part_indi);

			for (int i=0; i<list_len_1; i++) {
				// Pre-increment keeps children in order right after the parent: a parent at row 3
				// with two chapters puts them at rows 4 and 5.
				addat++;
				NavigationBarColors node = new NavigationBarColors();
				chapters.add(addat, chapters_clone[i]);

				node.setNodeText(chapters_clone[i]);

				int cnt = 0;
				if (isSingleToc) {
					cnt = getChildCount(allNode.get(0).chapterTreeView, i + 1, 0, 0, 0);
				} else {
					cnt = getChildCount(allNode.get(real_position).chapterTreeView, i + 1, 0, 0, 0);
				}

				// Leaf rows store the chapter index in gparents with real_positions 0; expandable
				// rows store it in real_positions with -1 ancestors. These are the fields
				// onContentTocClick and getAllTSubchapters read back.
				if (cnt == 0) {
					// This chapter has no sub chapters
					manageTocItem(1, addat, 1, 1, 0, real_position, i, 0, 0, part_indi, true);
				} else {
					manageTocItem(1, addat, 0, 1, i, real_position, -1, -1, -1, part_indi, false);
				}

				// The design entry goes in at the same row index as the title.
				tocNodeDesignList.add(addat,node);
			}

		} catch(IndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
		}

		return list_len_1;
	}

	/**
	 * Inserts (add_remove 1) or removes one row across the parallel lists at one index. On insert,
	 * the caller has already added the title to chapters; on removal, the title is dropped here
	 * too. Every list must change at the same index, or later taps would read another row's data.
	 */
	private void manageTocItem(int add_remove, int add_remove_at, int co_state,
	 int level_indi, int real_pos, int ggp, int gp, int p, int child, int part_indi, boolean fclicked) {
		if (add_remove==1) {
			co_status.add(add_remove_at, co_state);
			final_clicked.add(add_remove_at,fclicked);
			level_indicators.add(add_remove_at, level_indi);
			real_positions.add(add_remove_at, real_pos);
			ggparents.add(add_remove_at, ggp);
			gparents.add(add_remove_at, gp);
			parents.add(add_remove_at, p);
			childs.add(add_remove_at, child);
			part_indicator.add(add_remove_at,part_indi);
		} else {
			chapters.remove(add_remove_at);
			co_status.remove(add_remove_at);
			level_indicators.remove(add_remove_at);
			real_positions.remove(add_remove_at);
			ggparents.remove(add_remove_at);
			gparents.remove(add_remove_at);
			parents.remove(add_remove_at);
			childs.remove(add_remove_at);
			final_clicked.remove(add_remove_at);
			part_indicator.remove(add_remove_at);
		}
	}

	/**
	 * Inserts the children of chapter real_position (tree path real_position+1) below row
	 * addat_position as level-2 rows and copies the parent's part indicator to them. Each new row
	 * stores the chapter in gparents and its own index in parents.
	 */
	private int getAllTSubchapters(int gg_parent_position, int real_position, int addat_position, ArrayList<TocDataNode> allNode) 
	{

		int addat;
		addat = addat_position;

		if (!isSingleToc) {
			chapters_clone = this.getChaptersListAtLevel(allNode.get(gg_parent_position).chapterTreeView, real_position + 1, 0, 0, 0);
		} else {
			chapters_clone = this.getChaptersListAtLevel(allNode.get(0).chapterTreeView, real_position + 1, 0, 0, 0);
		}

		list_len_2 = chapters_clone.length;

		co_status.set(addat, 1); // Mark the parent as expanded

		part_indi = part_indicator.get(addat);

		for (int i=0; i<list_len_2; i++) {
			addat++;

			chapters.add(addat, chapters_clone[i]);

			int cnt = 0;
			if (isSingleToc) {
				cnt = this.getChildCount(allNode.get(0).chapterTreeView, real_position+1, i+1, 0, 0);
			} else {
				this.getChildCount(allNode.get(gg_parent_position).chapterTreeView, real_position+1, i+1,0,0);
			}

			// Rows with cnt 0 go in as final leaves with co_status 1; the rest go in as expandable
			// rows with co_status 0.
			if (cnt == 0) {
				// This chapter has no sub chapters
				manageTocItem(1, addat, 1, 2, 0, gg_parent_position, real_position, i, 0, part_indi, true);

			} else {
				manageTocItem(1, addat, 0, 2, i, gg_parent_position, real_position, i, 0, part_indi, false);

			}

		}		
		return list_len_2;
	}

	/**
	 * Collapses a guideline row: marks it 0 and removes as many rows below it as the tree has
	 * chapters. Open chapters that can expand have their own children removed first, so the row
	 * right after the parent is always one of its chapters.
	 */
	private void removeAllSSubchapters(int gg_parent_position, int removefrom_position, ArrayList<TocDataNode> allNode) {
		int remove_at = removefrom_position;

		if (!isSingleToc) {
			list_len_1 = this.getChildCount(allNode.get(gg_parent_position).chapterTreeView, 0, 0,0,0);
		} else {
			list_len_1 = this.getChildCount(allNode.get(0).chapterTreeView, 0, 0,0,0);
		}

		co_status.set(remove_at, 0);
		for (int i=0; i<list_len_1; i++) {
			remove_at++;

			// Example: parent at row 3 with two chapters, the first opened with two sections. The
			// first iteration removes the sections at rows 5 and 6, then the chapter at row 4; the
			// second removes the new row 4.
			switch (co_status.get(remove_at)) {
				case 0:
					// Remove this item from list
					manageTocItem(0, remove_at, 0, 0, 0, 0, 0, 0, 0, 0, false);
					break;
				case 1:
					if (final_clicked.get(remove_at)) {
						manageTocItem(0, remove_at, 0, 0, 0, 0, 0, 0, 0, 0, false);
					} else {
						removeAllTSubchapters(ggparents.get(remove_at),real_positions.get(remove_at), remove_at, allNode);
						manageTocItem(0, remove_at, 0, 0, 0, 0, 0, 0, 0, 0, false);
					}
					break;
			}
			remove_at--; // All items will be removed from same index

		}
	}
	/**
	 * Returns the child titles of the node at the given path; a missing node or a leaf gives an
	 * empty array, so expanding it adds no rows.
	 */
	private String[] getChaptersListAtLevel(TreeView tw,int gParent,int parent,int child , int grandChild) {
		String []s;
		try {
			s = tw.getNode(new NumberedNode(gParent,parent,child,grandChild)).getChildrenStringList();
		} catch (NoNodeFoundException e) {
			s = new String [0];
		}catch (LeafElementException e) {
			s= new String [0];
		}
		return s;
	}
	/**
	 * Returns the HTML page name of child atPosition under the given path; a missing node or leaf
	 * leaves the name empty.
	 */
	private String getChapterHTMLPageAtLevelAtPos(TreeView tw,int gParent,int parent,int child,int grandChild,int atPosition){
		String s="";
		try {
			s = tw.getNode(new NumberedNode(gParent,parent,child,grandChild)).getChildrenHTMLList()[atPosition];
		} catch (NoNodeFoundException e) {
			// No page at this level; keep the empty name
		} catch (LeafElementException e) {
			// No page at this level; keep the empty name
		}
		return s;
	}
	
	private String getChapterNumTreeAtLevelAtPos(int gParent,int parent,int child,int grandChild){
		return (gParent+"."+parent+"."+child+"."+grandChild);
	}
	
	/**
	 * Returns the number of children at the path, or 0 for a missing node or a leaf, which callers
	 * treat as a final row.
	 */
	private int  getChildCount(TreeView tw,int gParent,int parent,int child,int grandChild)
	{
		int s=0;
		try {
			s = tw.getChildrenOf(new NumberedNode(gParent,parent,child,grandChild)).size();
		} catch (NoNodeFoundException e) {
			s=0;
		} catch (LeafElementException e) {
			s=0;
		}
		
		return s;
	}

	/**
	 * Collapses a level-1 row by removing the children of chapter real_position. Each removed row
	 * with co_status 1, which includes leaves, first has its own children removed through
	 * removeAllFSubchapters; for a leaf that count is 0.
	 */
	private void removeAllTSubchapters(int gg_parent_position, int real_position, int removefrom_position, ArrayList<TocDataNode> allNode) {
		int remove_at = removefrom_position;

		if (isSingleToc) {
			list_len_2 = this.getChildCount(allNode.get(0).chapterTreeView, real_position + 1, 0,0,0);
		} else {
			list_len_2 = this.getChildCount(allNode.get(gg_parent_position).chapterTreeView, real_position + 1, 0,0,0);
		}

		co_status.set(remove_at, 0);
		for (int i=0; i<list_len_2; i++) {
			remove_at++;
			switch (co_status.get(remove_at)) {
				case 0:
					// Remove this item from list
					manageTocItem(0, remove_at, 0, 0, 0, 0, 0, 0, 0, 0, false);
					break;
				case 1:
					removeAllFSubchapters(ggparents.get(remove_at),gparents.get(remove_at),parents.get(remove_at),remove_at,allNode);
					manageTocItem(0, remove_at, 0, 0, 0, 0, 0, 0, 0, 0, false);
					break;
			}
			remove_at--; // All items will be removed from same index
		}
	}

	/**
	 * Collapses a level-2 row. Rows below it with co_status 1 are level-3 rows, whose level-4
	 * children are removed before the row itself.
	 */
	private void removeAllFSubchapters(int gg_parent_position, int g_parent_position,int real_position, int removefrom_position, ArrayList<TocDataNode> allNode) {

		int remove_at = removefrom_position;

		if (isSingleToc) {
			list_len_3 = this.getChildCount(allNode.get(0).chapterTreeView,g_parent_position+1, real_position + 1,0,0);
		} else {
			list_len_3 = this.getChildCount(allNode.get(gg_parent_position).chapterTreeView,g_parent_position+1, real_position + 1,0,0);
		}

		co_status.set(remove_at, 0);
		for (int i=0; i<list_len_3; i++) {
			remove_at++;
			switch (co_status.get(remove_at)) {
				case 0:
					// Remove this item from list
					manageTocItem(0, remove_at, 0, 0, 0, 0, 0, 0, 0, 0, false);
					break;
				case 1:
					removeAllFifthSubchapters(ggparents.get(remove_at), gparents.get(remove_at), parents.get(remove_at), real_positions.get(remove_at),remove_at,allNode);
					manageTocItem(0, remove_at, 0, 0, 0, 0, 0, 0, 0, 0, false);
					break;
			}
			remove_at--; // All items will be removed from same index
		}
	}


	/**
	 * Inserts level-3 rows for section real_position of chapter g_parent_position, read at path
	 * (g+1, real+1). Leaves get childs -1 and expandable rows get childs set to their own index,
	 * which the final-tap branch uses to tell level 3 from level 4.
	 */
	private int getAllFSubchapters(int gg_parent_position, int g_parent_position,int real_position, int addat_position, ArrayList<TocDataNode> allNode) {
		int addat;
		addat = addat_position;

		if (!isSingleToc) {
			chapters_clone = this.getChaptersListAtLevel(allNode.get(gg_parent_position).chapterTreeView,g_parent_position+1, real_position + 1, 0, 0);
		} else {
			chapters_clone = this.getChaptersListAtLevel(allNode.get(0).chapterTreeView,g_parent_position+1, real_position + 1, 0, 0);
		}

		list_len_3 = chapters_clone.length;

		co_status.set(addat, 1); // Mark the parent as expanded
		part_indi = part_indicator.get(addat);
		for (int i=0; i<list_len_3; i++) {
			addat++;
			chapters.add(addat, chapters_clone[i]);

			int cnt = 0;
			if (isSingleToc) {
				cnt = this.getChildCount(allNode.get(0).chapterTreeView,g_parent_position+1, real_position + 1, i + 1, 0);
			} else {
				cnt = this.getChildCount(allNode.get(gg_parent_position).chapterTreeView,g_parent_position+1, real_position+1, i+1,0);
			}

			if (cnt == 0) {
				// This chapter has no sub chapters
				manageTocItem(1, addat, 1, 3, i, gg_parent_position, g_parent_position, real_position, -1, part_indi, true);
			} else {
				manageTocItem(1, addat, 0, 3, i, gg_parent_position, g_parent_position, real_position, i, part_indi, false);
			}
		}
		return list_len_3;
	}

	/**
	 * Inserts level-4 rows under a level-3 row at path (g+1, p+1, r+1), the deepest level handled.
	 * They are always final with co_status 0, so collapse removes them through case 0 and
	 * expandAll passes over them.
	 */
	private int getAllFifthSubchapters(int gg_parent_position, int g_parent_position, int parent_position, int real_position, int addat_position, ArrayList<TocDataNode> allNode) {

		int addat;
		addat = addat_position;

		if (!isSingleToc) {
			chapters_clone = this.getChaptersListAtLevel(allNode.get(gg_parent_position).chapterTreeView,g_parent_position+1, parent_position + 1, real_position + 1, 0);
		} else {
			chapters_clone = this.getChaptersListAtLevel(allNode.get(0).chapterTreeView,g_parent_position+1, parent_position + 1, real_position + 1, 0);
		}

		list_len_4 = chapters_clone.length;

		co_status.set(addat, 1); // Mark the parent as expanded
		part_indi = part_indicator.get(addat);
		for (int i=0; i<list_len_4; i++) {
			addat++;
			chapters.add(addat, chapters_clone[i]);
			manageTocItem(1, addat, 0, 4, i, gg_parent_position, g_parent_position, parent_position, real_position, part_indi, true);
		}
		return list_len_4;
	}


	/**
	 * Removes the level-4 rows under a level-3 row; they have no children, so both cases just drop
	 * the row.
	 */
	private void removeAllFifthSubchapters(int gg_parent_position, int g_parent_position, int parent_position, int real_position, int removefrom_position, ArrayList<TocDataNode> allNode) {

		int remove_at = removefrom_position;

		if (isSingleToc) {
			list_len_4 = this.getChildCount(allNode.get(0).chapterTreeView,g_parent_position+1, parent_position+1, real_position + 1,0);
		} else {
			list_len_4 = this.getChildCount(allNode.get(gg_parent_position).chapterTreeView,g_parent_position+1, parent_position+1, real_position + 1,0);
		}

		co_status.set(remove_at, 0);
		for (int i=0; i<list_len_4; i++) {
			remove_at++;

			switch (co_status.get(remove_at)) {
				case 0:
					// Remove this item from list
					manageTocItem(0, remove_at, 0, 0, 0, 0, 0, 0, 0, 0, false);
					break;
				case 1:
					// Remove this item from list
					manageTocItem(0, remove_at, 0, 0, 0, 0, 0, 0, 0, 0, false);
					break;
			}
			remove_at--; // All items will be removed from same index
		}

	}
	/**
	 * Handles tab clicks. The content tab hides the video container and rebuilds the content view
	 * for the current scope: single TOC, subject-area list or guideline list. The tools tab either
	 * loads the video fragment into its container or runs ToolsToc.
	 */
	@Override
	public void onClick(View clickEvent) {
		switch (clickEvent.getId()) {
			case R.id.btnContentGuidelines:
				// Tab host views listener here
				tabsHandler.setSelection(0);
				containerVideoList.setVisibility(View.GONE);
				listToc.setVisibility(View.VISIBLE);
				if (isSingleToc) {
					setTocView(3);
					googleAnalytics.catchOnClickScreenAndClickEvent("TOC ", tocViewBehaviour.getContentTabAnalyticsLog() + "tab selected", tocViewBehaviour.getContentTabAnalyticsLog(), null, null);
				} else {
					// Scope mapping: the all-subject-area scope reopens subject areas, a single
					// area reopens its filtered guideline list, and no scope follows the
					// subject-area configuration.
					if (tocType == TOC_TYPE_ALL_SUBJECT_AREA) {
						setTocView(4);
					} else if (tocType == TOC_TYPE_SUBJECT_AREA) {
						setTocView(1);
						googleAnalytics.catchOnClickScreenAndClickEvent("Guideline TOC ", tocViewBehaviour.getContentTabAnalyticsLog() + "tab selected", tocViewBehaviour.getContentTabAnalyticsLog(), null, "TOC");
					} else {
						if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable() && 
								SubjectAreaHomeViewBehaviour.getInstance().isShowSubjectAreaTOC()) {
							setTocView(4);
						} else {
							setTocView(1);
						}
					}
				}
				break;
			case R.id.btnContentTools:
				tabsHandler.setSelection(1);
				if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
					containerVideoList.setVisibility(View.VISIBLE);
					listToc.setVisibility(View.GONE);
					Constants.loadFragment(
							(AppCompatActivity) getActivity(),
							R.id.containerVideoList,
							VideoManager.newInstance(false, productId));
					// In video mode, whichtoc 10 leaves list taps unrouted and the expand button
					// is hidden.
					whichtoc = WHICH_TOC_VIDEO_LIST;
					navigationBar.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
				} else {
					setTocView(2);
					if (isSingleToc) {
						googleAnalytics.catchOnClickScreenAndClickEvent(
								"TOC ", 
								tocViewBehaviour.getToolsTabAnalyticsLog() + "tab selected",
								tocViewBehaviour.getToolsTabAnalyticsLog(), null, "Tools");
					} else {
						googleAnalytics.catchOnClickScreenAndClickEvent(
								"Guideline TOC ", 
								tocViewBehaviour.getToolsTabAnalyticsLog() + "tab selected", 
								tocViewBehaviour.getToolsTabAnalyticsLog(), null, "Tools");
					}
				}
				break;
		}
	}

	/**
	 * Chooses the background setter by the sdk field: below 16 the older setBackgroundDrawable,
	 * otherwise setBackground, which the annotation allows.
	 */
	@SuppressLint("NewApi")
	public void setDrawable(View image, Drawable drawable){

		if(sdk<16){
			image.setBackgroundDrawable(drawable);
		}
		else{
			image.setBackground(drawable);
		}
	}

	/**
	 * Acts on a tag prefix. "GL_" opens the active guideline's single TOC after an optional
	 * splash. "IC_" and "AIC_" show the splash with origin 2 and open the guideline expanded at
	 * depth 2 of numTree, differing only in single mode and whichtoc.
	 */
	private void handleHomeIconsClick(String tag) {

		if(tag.startsWith("GL_")) {

			if(TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC()>0 ){
				objInterfaceTocItemClick.loadSplashView(productId,-1);
			}	
			animDirection = 1; //when appears
			setTocView(3);
		} 
		else if(tag.startsWith("IC_"))
		{
			isSingleToc = true; //toc
			animDirection = 1; //when appears
			whichtoc = 2; //for tools

			objInterfaceTocItemClick.loadSplashView(productId,2);

			// The path comes from the numTree field, not from the tag, so it must already hold a
			// dotted path from an earlier tap.
			com.brimemex.toclib.NumberedNode numNode = new com.brimemex.toclib.NumberedNode(this.numTree);
			animDirection = 1; //when appears.
			loadWithExpandedItem(activeGuideline, 2, numNode.getLevelVlaue(0), numNode.getLevelVlaue(0)-1, numNode.getLevelVlaue(1), numNode.getLevelVlaue(2));
		}else if(tag.startsWith("AIC_"))
		{
			isSingleToc = false; //toc
			animDirection = 1; //when appears
			whichtoc = 1; //for islandview

			objInterfaceTocItemClick.loadSplashView(productId,2);

			com.brimemex.toclib.NumberedNode numNode = new com.brimemex.toclib.NumberedNode(this.numTree);
			animDirection = 1; //when appears
			loadWithExpandedItem(activeGuideline, 2, numNode.getLevelVlaue(0), numNode.getLevelVlaue(0)-1, numNode.getLevelVlaue(1), numNode.getLevelVlaue(2));
		}

	}




	/**
	 * Opens every expandable row in one pass. The loop re-reads the size each time and children
	 * are inserted right after their parent, so they are visited next and opened too: rows [c1,
	 * c2], with c1 having two sections, become [c1, s1, s2, c2] and the loop continues at s1.
	 */
	private void expandAll(){

		if(tocNodeDesignList != null)
			tocNodeDesignList.clear();

		for (int i = 0; i < level_indicators.size(); i++) {
			if (!final_clicked.get(i)) {
				level_id =  level_indicators.get(i);

				switch (level_id) {
					case 0:	
						co_id = co_status.get(i);

						if(co_id == 0) {
							if (!isSingleToc) {
								getAllSSubchapters(real_positions.get(i), i,allGLToc);
							} else {
								getAllSSubchapters(real_positions.get(i), i,singleallGLToc);
							}
							toclistAdapter.notifyDataSetChanged();
							toclistAdapter.notifyDataSetInvalidated();
						}
						break;
					case 1:	 
						co_id = co_status.get(i);

						if (co_id==0) {
							if (!isSingleToc) {
								getAllTSubchapters(ggparents.get(i), real_positions.get(i), i,allGLToc);
							} else {
								getAllTSubchapters(ggparents.get(i), real_positions.get(i), i,singleallGLToc);
							}
							toclistAdapter.notifyDataSetChanged();
							toclistAdapter.notifyDataSetInvalidated();
						}
						break;
					case 2:

						co_id = co_status.get(i);

						if (co_id==0) {
							if (!isSingleToc) {
								getAllFSubchapters(ggparents.get(i), gparents.get(i),  real_positions.get(i), i, allGLToc);
							} else {
								getAllFSubchapters(ggparents.get(i), gparents.get(i), real_positions.get(i), i, singleallGLToc);
							}
							toclistAdapter.notifyDataSetChanged();
							toclistAdapter.notifyDataSetInvalidated();
						}
						break;
					case 3:
						co_id = co_status.get(i);

						if (co_id ==0) {
							if (!isSingleToc) {
								getAllFifthSubchapters(ggparents.get(i), gparents.get(i), parents.get(i), real_positions.get(i), i, allGLToc);
							} else {
								getAllFifthSubchapters(ggparents.get(i), gparents.get(i), parents.get(i), real_positions.get(i), i, singleallGLToc);
							}
							toclistAdapter.notifyDataSetChanged();
							toclistAdapter.notifyDataSetInvalidated();
						}
						break;

				}
			}
		}
	}

	/**
	 * Resolves the HTML page of the tapped row. Starting at the chapter, it moves one level down
	 * each time the current path has children, so the deepest level the path reaches decides the
	 * page. Example: gparentPos 2 and parentPos 1, where chapter 3 has sections and section 2 has
	 * none, gives child 1 of path (3,0,0,0) plus ".html". It also sets the title, glHeader, the
	 * literature page and tocNo.
	 */
	private String resetValues(ArrayList<TocDataNode> allNodes, int ggparentPos, 
			int gparentPos, int parentPos, int childPos, int child2Pos, int activeGuideline, boolean isSingleTOC) {

		if (isSingleTOC) {
			// Single mode reads the static number from its only node; otherwise activeGuideline is
			// taken as the static number.
			staticGLNo = allNodes.get(0).guidelineStaticNo;
		}else{
			staticGLNo = activeGuideline;
		}
		this.noGLevels = allNodes.size();
		this.noMLevels = getChildCount(allNodes.get(ggparentPos).chapterTreeView,0,0,0,0);
		this.noSLevels = getChildCount(allNodes.get(ggparentPos).chapterTreeView,gparentPos+1,0,0,0);
		this.noTLevels = getChildCount(allNodes.get(ggparentPos).chapterTreeView,gparentPos+1,parentPos+1, 0, 0);
		this.noFLevels = getChildCount(allNodes.get(ggparentPos).chapterTreeView,gparentPos+1,parentPos+1,childPos+1, 0);

		this.glHeader = allNodes.get(ggparentPos).guidelineName;
		// The title is the chapter's name, taken by index gparentPos among the guideline's
		// top-level titles.
		this.mainlevelHeader = getChaptersListAtLevel(allNodes.get(ggparentPos).chapterTreeView, 0, 0, 0	,0)[gparentPos];
		this.guidelineLiteraturePage = allNodes.get(ggparentPos).getGuidelineLiteraturePage();

		if(this.noSLevels == 0) {
			this.is1Level = true;
			this.tochtmlfileNo = getChapterHTMLPageAtLevelAtPos(allNodes.get(ggparentPos).chapterTreeView,0,0,0,0,gparentPos);		
		} else {
			this.is1Level = false;
			this.tochtmlfileNo = getChapterHTMLPageAtLevelAtPos(allNodes.get(ggparentPos).chapterTreeView,gparentPos+1,0,0,0, parentPos);			
		}			

		if (this.noTLevels == 0) {
			this.is2Level = true;
		} else {
			this.is2Level = false;
			this.tochtmlfileNo = getChapterHTMLPageAtLevelAtPos(allNodes.get(ggparentPos).chapterTreeView,gparentPos+1,parentPos+1,0,0,childPos);						
		}

		if (this.noFLevels == 0) {
			this.is3Level = true;
		} else {
			this.is3Level = false;
			this.tochtmlfileNo = getChapterHTMLPageAtLevelAtPos(allNodes.get(ggparentPos).chapterTreeView,gparentPos+1,parentPos+1,childPos+1,0,child2Pos);
		}
		this.tocNo = allNodes.get(ggparentPos).guidelineStaticNo + 1;//to store Toc No as per colors
		this.tochtmlfileName = tochtmlfileNo+".html";
		return tochtmlfileName;

	}

	private String resetValuesForNumTree(ArrayList<TocDataNode> allNodes, int ggparentPos, 
			int gparentPos, int parentPos, int childPos, int child2Pos, int activeGuideline, boolean isSingleTOC) {

		if (isSingleTOC) {
			// In single mode, singleallGLToc is indexed by ggparentPos, which single-TOC rows keep
			// at 0.
			staticGLNo = singleallGLToc.get(ggparentPos).guidelineStaticNo;
		}else{			
			staticGLNo = activeGuideline;
		}

		this.noGLevels = allNodes.size();		
		int glPos = getRealGLTocPos(staticGLNo);
		this.noMLevels = getChildCount(allNodes.get(glPos).chapterTreeView,0,0,0,0);
		this.noSLevels = getChildCount(allNodes.get(glPos).chapterTreeView,gparentPos+1,0,0,0);
		this.noTLevels = getChildCount(allNodes.get(glPos).chapterTreeView,gparentPos+1,parentPos+1, 0, 0);
		this.noFLevels = getChildCount(allNodes.get(glPos).chapterTreeView,gparentPos+1,parentPos+1,childPos+1, 0);
		this.guidelineLiteraturePage = allNodes.get(glPos).getGuidelineLiteraturePage();
		if(this.noSLevels == 0) {
			this.is1Level = true;
			this.tochtmlfileNo = getChapterNumTreeAtLevelAtPos(this.gparentPos+1,0,0,0);				
		} else {
			this.is1Level = false;
			this.tochtmlfileNo = getChapterNumTreeAtLevelAtPos(gparentPos+1,parentPos+1,0,0);	
		}			

		if (this.noTLevels == 0) {
			this.is2Level = true;
		} else {
			this.is2Level = false;
			this.tochtmlfileNo = getChapterNumTreeAtLevelAtPos(gparentPos+1,parentPos+1,childPos+1,0);						
		}

		if (this.noFLevels == 0) {
			this.is3Level = true;
		} else {
			this.is3Level = false;
			this.tochtmlfileNo = getChapterNumTreeAtLevelAtPos(gparentPos+1,parentPos+1,childPos+1,child2Pos+1);	
		}		

		this.tocNo = allNodes.get(ggparentPos).guidelineStaticNo + 1;//to store Toc No as per colors
		this.tochtmlfileName = tochtmlfileNo;
		return tochtmlfileName;

	}


	/**
	 * Opens the stored path in a freshly built single TOC, where top-level chapters sit at rows 0
	 * to n-1 and each expansion inserts children right after their parent. Depth 2 opens chapter
	 * row gparentPos, depth 3 also opens row gparentPos + parentPos + 1, and depth 4 also opens
	 * row gparentPos + parentPos + childPos + 2. Example: gparentPos 2 and parentPos 1 open row 2,
	 * whose children fill rows 3 onward, then row 4.
	 */
	private void expandAt(int tocLevelToExpand, int ggparentPos, int gparentPos, int parentPos, int childPos,int grandChildPos,
	 		int openedTocItemParentBackground, int openTocItemTextColor) {

		switch (tocLevelToExpand) {
			case 2:
				int i = gparentPos;
				co_id = co_status.get(i);
				// The opened row is highlighted only when a background color other than -1 is
				// given.
				if (openedTocItemParentBackground != -1) {
					backgrounds.set(i, openedTocItemParentBackground);
					textColors.set(i, tocViewBehaviour.getOpenedTocHighlightedTextColor());
				}

				if (co_id==0) {
					if (!isSingleToc) {
						getAllTSubchapters(ggparents.get(i), real_positions.get(i), i,allGLToc);
					} else {
						getAllTSubchapters(ggparents.get(i), real_positions.get(i), i,singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				}
				listToc.setSelection(i);
				break;
			case 3:
				i = gparentPos;
				co_id = co_status.get(i);

				if (co_id==0) {
					if (!isSingleToc) {
						getAllTSubchapters(ggparents.get(i), real_positions.get(i), i,allGLToc);
					} else {
						getAllTSubchapters(ggparents.get(i), real_positions.get(i), i,singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				}

				// The chapter's children start right after it, so child parentPos sits at
				// gparentPos + parentPos + 1.
				i = gparentPos + parentPos + 1;
				co_id = co_status.get(i);
				if (openedTocItemParentBackground != -1) {
					backgrounds.set(i, openedTocItemParentBackground);
					textColors.set(i, tocViewBehaviour.getOpenedTocHighlightedTextColor()); 
				}

				if (co_id==0) {
					if (!isSingleToc) {
						getAllFSubchapters(ggparents.get(i), gparents.get(i),  real_positions.get(i), i, allGLToc);
					} else {
						getAllFSubchapters(ggparents.get(i), gparents.get(i), real_positions.get(i), i, singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				}
				listToc.setSelection(i);
				break;
			case 4:
				i = gparentPos;
				co_id = co_status.get(i);

				if (openedTocItemParentBackground != -1) {
					backgrounds.set(i, openedTocItemParentBackground);
					textColors.set(i, tocViewBehaviour.getOpenedTocHighlightedTextColor());			
				}

				if (co_id==0) {
					if (!isSingleToc) {
						getAllTSubchapters(ggparents.get(i), real_positions.get(i), i,allGLToc);
					} else {
						getAllTSubchapters(ggparents.get(i), real_positions.get(i), i,singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				}

				i = gparentPos + parentPos + 1;
				co_id = co_status.get(i);

				if (co_id==0) {
					if (!isSingleToc) {
						getAllFSubchapters(ggparents.get(i), gparents.get(i),  real_positions.get(i), i, allGLToc);
					} else {
						getAllFSubchapters(ggparents.get(i), gparents.get(i), real_positions.get(i), i, singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				}

				// Example: gparentPos 2, parentPos 1 and childPos 0 give row 5, the first child of
				// row 4.
				i = gparentPos + parentPos + childPos + 2;
				co_id = co_status.get(i);
				if (openedTocItemParentBackground != -1) {
					backgrounds.set(i, openedTocItemParentBackground);
					textColors.set(i, tocViewBehaviour.getOpenedTocHighlightedTextColor());		
				}
				if (co_id ==0) {
					if (!isSingleToc) {
						getAllFifthSubchapters(ggparents.get(i), gparents.get(i), parents.get(i), real_positions.get(i), i, allGLToc);
					} else {
						getAllFifthSubchapters(ggparents.get(i), gparents.get(i), parents.get(i), real_positions.get(i), i, singleallGLToc);
					}
					toclistAdapter.notifyDataSetChanged();
					toclistAdapter.notifyDataSetInvalidated();
				}
				listToc.setSelection(i);
				break;

		}

	}

	private HistoryBase prepareHistoryPiece() {
		return null;
	}

	/**
	 * Opens a tool by id without a list tap. A blocked tool shows a message. Otherwise island-view
	 * tools open as content (whichTOC 1, not single) and others as tools (whichTOC 2, single).
	 * Returns true only when the tool was found and not blocked.
	 */
	public boolean loadTool(String HtmlPageNo) {

		boolean isInteractiveFound = false;


		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(activity.getApplicationContext());

		ToolInfo t = homeScreenDatabaseHandler.getToolByID(HtmlPageNo);

		if (t!=null) {

			if(!t.isBlocked()){
				isSingleToc = true;

				if (!t.isIslandView()) {
					isSingleToc = true;
					whichtoc = 2;
					animDirection = 1; //when appears
				} else {
					isSingleToc = false;
					whichtoc = 1;
					animDirection = 1; //when appears
				}

				piece = prepareHistoryPiece();
				objInterfaceTocItemClick.tocItemFinalClicked(t.getGuidelineID(), t.getNumTree() , t.getHtmlPage(),  whichtoc, isSingleToc);

				isInteractiveFound = true;
			} else{
				showContentBlockedMessage("\"" + 
						t.getNameTree() + "\" tool");
			}

		}

		return isInteractiveFound;
	}
	/**
	 * Opens a guideline's single TOC expanded at a dotted path. activeGuideline becomes the
	 * guideline's static number, and the path's level values go to loadWithExpandedItem with
	 * numNode.getLevel() plus one as the depth to open. Returns true once the load has started.
	 */
	public boolean loadTOCFromLevel(String guidelineId, String tocNumberTree) {

		boolean isValuefound = false;
		this.productId = guidelineId;

		if ((tocNumberTree == null) || (tocNumberTree.equals("")) || tocNumberTree.length() < 1) {
			tocNumberTree = "0.0.0.0";
		}

		TocDataNode tocL =	getRealGLToc(guidelineId);
		this.activeGuideline = tocL.getGuidelineStaticNo();

		com.brimemex.toclib.NumberedNode numNode = new com.brimemex.toclib.NumberedNode(tocNumberTree);

		if (numNode != null) {
			animDirection = 1; //when appears.
			loadWithExpandedItem(activeGuideline, (numNode.getLevel() + 1), numNode.getLevelVlaue(0), numNode.getLevelVlaue(0)-1, numNode.getLevelVlaue(1)-1, numNode.getLevelVlaue(2));
			isValuefound = true;
		}
		return isValuefound;
	}

	/**
	 * Passes the pending history piece to the host and clears it, so each save sends only the
	 * piece prepared since the previous save.
	 */
	@Override
	public void saveInHistory() {

		if (piece == null) {
			piece = prepareHistoryPiece();
		}

		if(historyListener!= null){
			historyListener.onSaveHistory(piece);
		}
		piece = null;
	}

}
