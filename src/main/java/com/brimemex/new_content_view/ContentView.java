/*
 * Shows a run of content pages in a ViewPager of WebViews, with a navigation bar, a notes editor,
 * bookmarking and handling of links inside the pages. Factory methods put the settings into the
 * argument Bundle, and onCreate copies them into the v-prefixed fields. onCreateView then runs
 * init, setDrawConfig, setInitConfig and setEvents in that order, because each step uses views or
 * helpers that an earlier step created. setInitConfig flattens a content tree into nodeList, whose
 * index is the pager position, and currentNode tracks the selected page for the note, bookmark,
 * link and history code. The host activity must implement the four listener types that onAttach
 * casts it to.
 */
package com.brimemex.new_content_view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.InteractivePdfBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNavigator;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.content_view.NavigationBar;
import com.brimemex.content_view.NavigationBarEventListener;
import com.brimemex.content_view.NavigationButton;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.brimemex.customview.FlavouredToast;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.BackgroundDownloadAllowerDialog;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.infoview.extra.FontFeatureManager;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.notes.NotesBehavior;
import com.brimemex.stiko.webservices.StikoWebserviceManager;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.toclib.FirstChildReached;
import com.brimemex.toclib.LastChildReached;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.io.pdf.ITEXT.StikoInteractivePdfGEnerator;
import com.brimemex.utils.network.FileDownloaderService;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.utils.network.WebserviceConsumerService;
import com.brimemex.views.NavigationBarFragment;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A fragment that shows content pages in a pager of web views.
 * Use the {@link ContentView#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContentView extends BaseFragment implements InitMathodsInterface, NavigationBarEventListener {

	// ================ CONSTANT TO IDENTIFY WHICH TYPE OF VIEW DO WE BUILD ====================

	/**
	 * ==== KEY TO SPECIFY VIEW TYPE ===
	 */
	private static final String ARG_VIEW_TYPE = "viewType";

	/**
	 * ==== KEY TO SPECIFY THE NUM TREE OF THE NODE TO OPEN ====
	 */
	private static final String ARG_NUM_TREE = "numTree";
	/**
	 * ==== KEY TO SPECIFY THE GUIDELINE ID ====
	 */
	private static final String ARG_GUIDELINE_ID = "guidelineId";
	/**
	 * ==== KEY TO SPECIFY HTML FILE PATH ====
	 */
	private static final String ARG_SPECIFIC_HTML_PAGE = "specificHtmlPage";

	/**
	 * Title passed to the top navigation bar and stored in history; in island mode it also names
	 * the single page node.
	 */
	private static final String ARG_TITLE = "title";

	/**
	 * When this flag is true, onCreate throws unless setLoadHtmlDataListener was called before the
	 * fragment was created.
	 */
	private static final String ARG_LOAD_HTML_DATA = "loadHtmlData";

	/**
	 * ==== TYPE FLAG TO id TOC category ====
	 * This TOC_TYPE represent Contents TOC
	 */
	private static final int TOC_TYPE_CONTENT = 1;

	/**
	 * ==== TYPE FLAG TO id TOC category ====
	 * This TOC_TYPE represent Tool TOC
	 */
	private static final int TOC_TYPE_TOOL = 2;


	/**
	 * TOC_TYPE decides which TOC is loaded: 1- Contents TOC 2- Tools TOC
	 */
	private final int tocType = TOC_TYPE_CONTENT;
	/**
	 * This KEY represents the mode in which this view is opened (island or classic view)
	 */
	private static final String ARG_VIEW_MODE = "viewMode";
	
	/**
	 * Sub type passed to the tree builder and the pager adapter; initNavigationBar also compares
	 * it with 4 to hide the notes and bookmark buttons.
	 */
	private static final String ARG_SUB_TYPE = "subType";
	/**
	 * URL for the island page; onPageFinished fetches JSON when the node id contains "http".
	 */
	private static final String ARG_WEB_SERVICE_URL = "webserviceUrl";
	/**
	 * When true, the top bar gets a send button and saveVaccinationResult is allowed to build a
	 * PDF.
	 */
	private static final String ARG_EMAIL_VISIBLE = "emailVisible";
	/**
	 * Node id used to look up the num tree when no num tree was given.
	 */
	private static final String ARG_ID = "id";
	/**
	 * Only the six-argument newInstance puts this key, and getBoolean returns false for a missing
	 * key, so fragments made by the other factories hide the top bar.
	 */
	private static final String ARG_SHOW_TITLE_NAVIGATION_BAR = "showTitleNavigationBar";

	/**
	 * ==== This VIEW_TYPE is used to model a Content View in Guideline mode ====
	 */
	public static final int VIEW_TYPE_GUIDELINE = 2;
	/**
	 * ==== This VIEW_TYPE is used to model a Content View in Raw mode ====
	 */
	public static final int VIEW_TYPE_RAW = 1;

	/**
	 * ==== This VIEW_MODE is used to model a Content View in classic view mode ====
	 */
	public static final int VIEW_MODE_CLASSIC_VIEW = 4;
	/**
	 * ==== This VIEW_MODE is used to model a Content View showing a single island html page ====
	 */
	private static final int VIEW_MODE_ILAND_VIEW = 3;

	// ================= VARIABLE SECTION =======================

	private NavigationBar navigationBar;
	/**
	 * Reports external link clicks from the confirmation dialog in CustomWebviewClient.
	 */
	private GoogleAnalyticsTracker googleAnalytics;
	/**
	 * This flag is to track if this page is opened in first time
	 */
	private boolean firstPageOpen;

	/**
	 * The host activity, set in onAttach; it stores notes and bookmarks keyed by html page,
	 * guideline id, a type string and the language name.
	 */
	private com.brimemex.content_view.ContentView.NoteBookmarkInteface noteBookmarkHandler;
	/**
	 * Supplies the button image names and the link prefixes that shouldOverrideUrlLoading matches
	 * against.
	 */
	private ContentViewBehavior behavior;
	private BitmapsHolder bitmapsHolder;
	/**
	 * Page that is on screen; set by setInitConfig and again on every page selection, and read by
	 * the note, bookmark, PDF and history code.
	 */
	private ContentNode currentNode;	
	private String vGuidelineId;
	private int vViewType;
	private int vViewMode;
	private String vSpecificHtmlPage;
	private String vTitle;
	private boolean vLoadHtmlData;
	private AppCommonUI appCommonUI;
	private CommonStringBehavior commonStringBehavior;
	private FlavouredToast abbrTost;
	/**
	 * Passed to onFlipPdfClickListener when a flip-view link is tapped.
	 */
	private ContentNode vCurrentNode;
	/**
	 * The host activity; builds the content tree outside island mode.
	 */
	private PopulateTreeView populateTreeView;
	/**
	 * True while abbrTost shows an abbreviation or calendar text, so resetAbbreviationState
	 * dismisses the toast only in that case.
	 */
	private boolean abbrPopupState; 
	/**
	 * getInt returns 0 for a missing key, so after onCreate with arguments this field holds 0
	 * rather than -1 unless a sub type was given.
	 */
	private int vSubType = -1;
	private boolean vEmail;
	private String vWebserviceUrl;

	/**
	 * Word to highlight once the page has finished loading.
	 */
	private String wordToHighlight;

	/**
	 * This listener is used to load other fragments.
	 */
	private OnLoadFragment loadFragment;
	/**
	 * Used to find a guideline's literature page and the list of TOC guidelines for
	 * jumpToContentPage.
	 */
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private EditText edittextNote;
	private ImageView imgSaveNote,HideKeyboard;
	/**
	 * Gives the text zoom that onPageFinished applies to pages that are not interactive.
	 */
	private FontFeatureManager fontFeature;
	/**
	 * Toggled by the notes button through showNoteFrame and hideNoteFrame.
	 */
	private boolean isNoteFrameVisible;
	/**
	 * The note text as it was when the frame opened; saveNote compares against it to skip
	 * unchanged saves, and the delete button checks whether it is blank.
	 */
	private String noteText;
	private ImageView imgDeleteNote;
	private View noteFrame;
	private View noteView;
	/**
	 * Abbreviation to expansion map, loaded lazily from the guideline id.
	 */
	private HashMap<String, String> abbrHashList;
	/**
	 * Literature reference number taken from a tapped link; onPageFinished consumes it once and
	 * sets it back to null.
	 */
	private String id;
	private String vNumTree;
	private String vId;
	/**
	 * Snapshot rebuilt by prepareDataNode; saveInHistory sends whatever snapshot is stored at that
	 * moment.
	 */
	private NewContentViewHistoryDataNode dataNode;
	private OnSaveHistoryListener historyListener;
	/**
	 * Starts empty so the substring on its last path segment works before any page has loaded:
	 * lastIndexOf gives -1, and -1 + 1 = 0 yields "".
	 */
	private String prevUrl="";
	/**
	 * Supplies the html data to load when the loadHtmlData flag is set.
	 */
	private LoadHtmlDataListener<ContentNode> loadHtmlDataListener;
	private boolean vShowTopNavigationBar = true;
	/**
	 * The WebView that most recently finished loading; generateAndSendPdfForStiko runs its
	 * JavaScript there.
	 */
	private WebView currentWebView;
	private ViewPager pagerWebview;
	/**
	 * Previous pager position; comparing it with the new one picks the slide direction of the
	 * title animation.
	 */
	private int lastPosition = 0;
	/**
	 * Leaf nodes in tree order; the pager shows one page per entry, so an index here is a pager
	 * position.
	 */
	private ArrayList<ContentNode> nodeList;
	private ViewGroup navigationBarContainer;
	// =========  CONSTRUCTOR SECTION ======================

	public ContentView() {
		// Fragments need a public no-argument constructor so the system can recreate them;
		// settings therefore travel in the arguments Bundle.
		super();
		// onCreate overwrites this with the Bundle value.
		vShowTopNavigationBar = true;
	}




	/**
	 * This is the factory method to return a new instance of ContentView class. At the time of instance creation it holds the essential information 
	 * for tree view initializer.
	 */
	public static ContentView newInstance(String mNumTree, String vGuidelineId, int viewType) {
		// Sets only view type, num tree and guideline id, so sub type and view mode read back as 0
		// and the top bar stays hidden.
		ContentView fragment = new ContentView();
		Bundle args = new Bundle();
		args.putInt(ARG_VIEW_TYPE, viewType);
		args.putString(ARG_NUM_TREE, mNumTree);
		args.putString(ARG_GUIDELINE_ID, vGuidelineId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * This is the factory method to return a new instance of ContentView class. At the time of instance creation it holds the essential information 
	 * for tree view initializer.
	 */
	public static ContentView newInstance(String mNumTree, String vGuidelineId, int viewType, int subType, String title, boolean showTitleNavigationBar) {
		// The only factory that sets the top-bar flag, so this is the one way to show the title
		// navigation bar.
		ContentView fragment = new ContentView();
		Bundle args = new Bundle();
		args.putInt(ARG_VIEW_TYPE, viewType);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_NUM_TREE, mNumTree);
		args.putString(ARG_GUIDELINE_ID, vGuidelineId);
		args.putInt(ARG_SUB_TYPE, subType);
		args.putBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR, showTitleNavigationBar);     
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * This is the factory method to return a new instance of ContentView class. At the time of instance creation it holds the essential information 
	 * for tree view initializer.
	 */
	public static ContentView newInstanceForRaw(String mNumTree, String vGuidelineId, String title, String specificHtmlPage, int subType) {
		// Raw view that also names a specific html page for the pager adapter.
		ContentView fragment = new ContentView();
		Bundle args = new Bundle();
		args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
		args.putString(ARG_NUM_TREE, mNumTree);
		args.putString(ARG_GUIDELINE_ID, vGuidelineId);
		args.putString(ARG_SPECIFIC_HTML_PAGE, specificHtmlPage);
		args.putString(ARG_TITLE, title);
		args.putInt(ARG_SUB_TYPE, subType);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * This is the factory method to return a new instance of ContentView class restored from a history entry.
	 */
	public static ContentView newInstanceFromHistory(NewContentViewHistoryDataNode node) {
		// Always rebuilds as VIEW_TYPE_RAW, whatever view type the history node holds, and
		// restores the node id so setInitConfig can resolve a num tree when none was stored.
		ContentView fragment = new ContentView();
		Bundle args = new Bundle();
		args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
		args.putString(ARG_NUM_TREE, node.getNumTree());
		args.putString(ARG_GUIDELINE_ID, node.getGuidelineId());
		args.putString(ARG_SPECIFIC_HTML_PAGE, node.getSpecificHtmlPage());
		args.putString(ARG_TITLE, node.getTitle());
		args.putInt(ARG_SUB_TYPE, node.getSubType());
		args.putBoolean(ARG_EMAIL_VISIBLE, node.isEmail());
		args.putBoolean(ARG_LOAD_HTML_DATA, node.isLoadHtmlData());
		args.putString(ARG_WEB_SERVICE_URL, node.getWebServiceUrl());
		args.putInt(ARG_VIEW_MODE, node.getViewMode());
		args.putString(ARG_ID, node.getId());
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Island mode: setInitConfig builds a one-page tree from the title and page instead of asking
	 * the activity for a tree.
	 */
	public static ContentView newInstanceForIlandHtmlPage(String title, String specificHtmlPage) {
		ContentView fragment = new ContentView();
		Bundle args = new Bundle();
		args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
		args.putString(ARG_SPECIFIC_HTML_PAGE, specificHtmlPage);
		args.putString(ARG_TITLE, title);
		args.putInt(ARG_VIEW_MODE, VIEW_MODE_ILAND_VIEW);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Island mode with a web service URL and the email option, which enables the PDF send button.
	 */
	public static ContentView newInstanceForIlandHtmlPage(String title, String specificHtmlPage, String webserviceUrl, boolean email) {
		ContentView fragment = new ContentView();
		Bundle args = new Bundle();
		args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
		args.putString(ARG_SPECIFIC_HTML_PAGE, specificHtmlPage);
		args.putString(ARG_TITLE, title);
		args.putInt(ARG_VIEW_MODE, VIEW_MODE_ILAND_VIEW);
		args.putString(ARG_WEB_SERVICE_URL, webserviceUrl);
		args.putBoolean(ARG_EMAIL_VISIBLE, email);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * This is the factory method to return a new instance of ContentView class. At the time of instance creation it holds the essential information 
	 * for tree view initializer.
	 */
	public static ContentView newInstanceForRaw(String mNumTree, String vGuidelineId, String title, boolean loadHtmlData) {
		// With loadHtmlData true, call setLoadHtmlDataListener on the result before it is added,
		// or onCreate throws.
		ContentView fragment = new ContentView();
		Bundle args = new Bundle();
		args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
		args.putString(ARG_NUM_TREE, mNumTree);
		args.putString(ARG_GUIDELINE_ID, vGuidelineId);
		args.putBoolean(ARG_LOAD_HTML_DATA, loadHtmlData);
		args.putString(ARG_TITLE, title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Fields stay at their defaults when no arguments were set.
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			vNumTree = getArguments().getString(ARG_NUM_TREE);
			vGuidelineId = getArguments().getString(ARG_GUIDELINE_ID);
			vViewType = getArguments().getInt(ARG_VIEW_TYPE);
			vSpecificHtmlPage = getArguments().getString(ARG_SPECIFIC_HTML_PAGE);
			vTitle = getArguments().getString(ARG_TITLE);
			vLoadHtmlData = getArguments().getBoolean(ARG_LOAD_HTML_DATA);
			vSubType = getArguments().getInt(ARG_SUB_TYPE);
			// A missing key gives 0, which is neither island (3) nor classic (4), so the tree is
			// built by the activity.
			vViewMode = getArguments().getInt(ARG_VIEW_MODE);
			vWebserviceUrl = getArguments().getString(ARG_WEB_SERVICE_URL);
			vEmail = getArguments().getBoolean(ARG_EMAIL_VISIBLE);
			vId = getArguments().getString(ARG_ID);
			vShowTopNavigationBar = getArguments().getBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR);
		}
		// Done here, before any view exists, so the listener has to be set on the instance before
		// the fragment manager creates it.
		if (vLoadHtmlData && loadHtmlDataListener == null) {
			throw new RuntimeException("LoadHtmlData flag is true and LoadHtmlDataListener is not set. user setLoadHtmlDataListener() method to avaid this exception.");
		}
	}

	/**
	 * Inflates the layout and wires it up; the four calls below depend on each other in this
	 * order.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_content_view, container, false);
		init(v);
		setDrawConfig();
		setInitConfig();
		setEvents();
		return v;
	}

	@Override
	public void init(View v) {
		// Makes the first onPageSelected skip saving history, because no previous page exists yet.
		firstPageOpen = true;
		// Shared helpers are fetched from their getInstance factories; the note, toast and
		// database objects are tied to this activity.
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		behavior = ContentViewBehavior.getInstance(getActivity());
		fontFeature = new FontFeatureManager(getActivity());
		commonStringBehavior = CommonStringBehavior.getInstance();
		googleAnalytics = new GoogleAnalyticsTracker(getActivity());
		appCommonUI = AppCommonUI.getInstance();

		navigationBarContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
		navigationBar = (NavigationBar) v.findViewById(R.id.navBar);
		pagerWebview = (ViewPager) v.findViewById(R.id.viewpagerWebview);

		abbrTost = new FlavouredToast(getActivity());
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());

		edittextNote=(EditText)v.findViewById(R.id.edittextNotes);
		imgSaveNote = (ImageView)v.findViewById(R.id.btnSaveNote);
		HideKeyboard = (ImageView)v.findViewById(R.id.btnHideKeybord);
		imgDeleteNote=(ImageView)v.findViewById(R.id.btnDeleteNote);
		noteFrame = v.findViewById(R.id.llNoteFrameContentView);
		noteView = v.findViewById(R.id.llNoteFrame1);

		// Default background; prepareNotesView may replace it with the configured notepad image.
		noteView.setBackgroundResource(R.drawable.note_background);
	}

	/**
	 * Configures the notes and bookmark buttons and their images, and routes their taps back into
	 * this fragment.
	 */
	private void initNavigationBar() {
		navigationBar.setNotesBookmarkHandler(noteBookmarkHandler);
		// Compares the sub type with the classic view mode value 4; that case hides both buttons.
		if(vSubType == VIEW_MODE_CLASSIC_VIEW) {
			navigationBar.setNotesVisible(false);
			navigationBar.setBookmarkVisible(false);
		} else {
			navigationBar.setNotesVisible(true);
			navigationBar.setBookmarkVisible(true);
		}
		navigationBar.setGuideLineNavigation(true);
		navigationBar.setNotesBtnDrawable(Constants.getNotesViewImagesPath() + "/" + behavior.getNoteImage());
		navigationBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath() + "/" + behavior.getNotedImage());
		navigationBar.setBookmarkBtnDrawable(Constants.getBookmarkImagesPath() + "/" + behavior.getBookmarkImage());
		navigationBar.setBookmarkedBtnDrawable(Constants.getBookmarkImagesPath() + "/" + behavior.getBookmarkedImage());
		navigationBar.setNextBtnDrawable(Constants.getCommonImagesPath() + "/" +behavior.getNextButtonImage());
		navigationBar.setBackBtnDrawable(Constants.getCommonImagesPath() + "/" +behavior.getBackButtonImage());

		// params[0] is turned into a string and parsed: 1 adds a bookmark, 2 toggles the note
		// frame, and other numbers are ignored; a non-numeric value makes parseInt throw
		// NumberFormatException.
		navigationBar.setOnNotesBookmarkEventListener(new Callback() {

			@Override
			public Object callback(Object...params) {
				switch (Integer.parseInt(params[0]+"")) {
				case 1:
					addBookmark();
					break;
				case 2:
					if(!(isNoteFrameVisible)) {
						showNoteFrame();
					} else {
						hideNoteFrame();
					}
					break;
				default:
					break;
				}
				return null;
			}

		});

	}

	/**
	 * tocType is final and equal to TOC_TYPE_CONTENT, so bookmarks are always stored with type
	 * "1".
	 */
	private void addBookmark() {
		switch (tocType) {
		case TOC_TYPE_CONTENT:
			noteBookmarkHandler.addBookmark(currentNode.getHtmlPage(), currentNode.getNameTree(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);
			break;
		case TOC_TYPE_TOOL:
			noteBookmarkHandler.addBookmark(currentNode.getHtmlPage(), currentNode.getNameTree(), vGuidelineId, String.valueOf(2), Constants.LANGUAGE_NAME);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the note editor, prefilled with the stored note for the current page when one exists.
	 */
	private void showNoteFrame() {
		edittextNote.requestFocus();
		Constants.showKeyboard(getActivity());
		noteFrame.setVisibility(View.VISIBLE);
		edittextNote.setText("");
		// Lookups use type "1", matching how addBookmark and saveNote store content entries.
		if(noteBookmarkHandler.isNoted(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME)) {
			noteText=noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);
			edittextNote.setText(noteText);
		} else {
			edittextNote.setText("");
		}
		isNoteFrameVisible = true;
		// Read after the text is set, so saveNote can tell whether the user changed anything.
		noteText=edittextNote.getText().toString();
		// Closes any open abbreviation popup so it does not cover the editor.
		resetAbbreviationState();
	}

	/**
	 * Hides the editor and the keyboard; the stored note is left unchanged.
	 */
	private void hideNoteFrame() {
		noteFrame.setVisibility(View.GONE);
		isNoteFrameVisible = false;
		Constants.hideKeyboard();
	}

	/**
	 * Builds the content tree, finds the starting node, flattens the tree into pages and hands
	 * them to the pager; a missing node or resource is only printed, leaving the pager without an
	 * adapter.
	 */
	@Override
	public void setInitConfig() {
		try {
			initNavigationBar();
			TreeView<ContentNode> treeView;
			// Kept across calls, so loadFromHistory reuses the map loaded for the first guideline.
			if(abbrHashList==null) {
				abbrHashList = Constants.initAbbrList(vGuidelineId);
			}
			if(vViewMode == VIEW_MODE_ILAND_VIEW) {
				treeView = new TreeView<ContentNode>();
				ContentNode node = new ContentNode("1.0.0.0", vTitle, vSpecificHtmlPage, vWebserviceUrl, false, null);
				treeView.addChild(node);
				currentNode = node;
				navigationBar.setColors(ToolTOCItemDesign.getInstance().getNavigationBarColorsArrayList());
			} else {
				// Other modes ask the activity for the tree, passing the sub type as the optional
				// argument.
				treeView = populateTreeView.populateTreeView(vViewType, vGuidelineId, vSubType);
				// Example: with vNumTree null and vId "A7", the id-to-num-tree map of the root
				// gives the num tree for "A7", or null when "A7" is not present.
				if(vNumTree == null && vId != null) {
					vNumTree = (String) FachInfoTocBehavior.extractIdNumTreeHashMap(treeView.getRootNode()).get(vId);
				}
				// Throws NoNodeFoundException when the num tree is not in the tree, which ends
				// this method through the catch below.
				currentNode = treeView.getNode(vNumTree);
				GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(vGuidelineId);          
				navigationBar.setColors(tocInfo.getNavigationBarColorsArrayList());
			}
			// Only leaves become pages; inner nodes act as headings and are reached through the
			// next and back handlers.
			nodeList = ContentNavigator.getAllLeafNode(treeView.getRootNode());
			// Gives -1 when currentNode is not a leaf; ViewPager clamps a negative item to the
			// first page.
			final int pageIndex = nodeList.indexOf(currentNode);
			navigationBar.setContentNode(currentNode);
			// Sets the handler again, this time by casting the activity directly.
			navigationBar.setNotesBookmarkHandler((com.brimemex.content_view.ContentView.NoteBookmarkInteface) getActivity());
			navigationBar.setNavigationBarHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			navigationBar.setPageNavigation(true);
			navigationBar.setRelativeButtonScheme(true);
			navigationBar.setRelativeTitleScheme(true);
			// Applies the settings above to the bar.
			navigationBar.commit();
			// Each page's WebView gets the link-handling client and the JavaScript bridge defined
			// in this class.
			pagerWebview.setAdapter(new ContentWebviewPager(getActivity(), nodeList, new CustomWebviewClient(), vGuidelineId, vSpecificHtmlPage, vLoadHtmlData, loadHtmlDataListener, new JSInterface(), vSubType));
			// Posted so the jump runs after the pager has taken the new adapter; the smooth scroll
			// fires onPageSelected, which updates currentNode and the bar.
			pagerWebview.post(new Runnable() {

				@Override
				public void run() {
					pagerWebview.setCurrentItem(pageIndex, true);
				}
			});
		} catch (NoNodeFoundException | ResourceNotFoundOrCorruptException e1) {
			// On failure the error is only printed; the fragment keeps whatever state it had.
			e1.printStackTrace();
		}
	}



	/**
	 * Takes over every navigation inside the pages. Each path of shouldOverrideUrlLoading returns
	 * true, so a WebView never loads a URL on its own; links are turned into app actions instead.
	 */
	class CustomWebviewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			String newHtmlPage = url.substring(url.lastIndexOf("/") + 1);
			// Checked first, so a URL containing "popup_" never reaches any later branch.
			if(url.contains("popup_")) {
				try {
					String message = URLDecoder.decode(url, "UTF-8").substring(url.indexOf("popup_") + 6);
					// The text after "popup_" goes to the host with code 1017.
					loadFragment.onLoadFragment(1017, message);
				} catch (UnsupportedEncodingException e) {
					LogCatManager.printLog(e);
				}
			} else if(newHtmlPage.startsWith("calenderAlert_"))
			{
				String prefix = "calenderAlert_";
				String alertMsg;
				try {
					// Example: "calenderAlert_Meeting%20at%209" decodes and, after the prefix is
					// cut, shows "Meeting at 9".
					alertMsg = URLDecoder.decode(newHtmlPage, "UTF-8");
					alertMsg = alertMsg.substring(alertMsg.indexOf(prefix)+prefix.length());
					// White background and black text for this alert; abbrPopupState lets the next
					// page change or tap dismiss it.
					abbrTost.setBackgroundColor(Color.WHITE);
					abbrTost.setTextColor(Color.BLACK);
					abbrTost.show(alertMsg);
					abbrPopupState = true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else {
				// Example: "tel:0123" and "tel0123" both give "0123". There is no return here, so
				// the URL also runs through the checks below.
				if(url.startsWith("tel")) {
					String no= url.substring(url.indexOf("tel") + 3).replaceFirst("^:", "");
					// With an active SIM the rebuilt "tel:" URI goes to the host with code 30002;
					// otherwise a message asks for a valid SIM.
					if(Constants.isSimActive(getActivity())){
						String uri = "tel:" + no.trim();
						loadFragment.onLoadFragment(30002, uri);
					}else{
						Constants.showOkButtonText("Please insert valid sim and try again",(AppCompatActivity) getActivity());
					}

				}
				// Handles the link when its last segment differs from the previous URL's, when it
				// is not a file: URL, or when the previous URL was an abbreviation link; tapping a
				// file link to the page just loaded instead reloads the view.
				if(!(prevUrl.substring(prevUrl.lastIndexOf("/") + 1).equals(newHtmlPage)) || !(url.contains("file:")) || prevUrl.contains(behavior.getAbbreviationPrefix())) {
					if(!url.contains("www.") && !url.contains("http")) {
						if(url.contains("call_")) {
							// Everything after "call_" is the number, which goes to a confirmation
							// dialog before any call is made.
							String phoneNo = url.substring(url.indexOf("call_")+5);
							setAlertForCall(phoneNo);
						} else if(url.contains("wordToRecall_")) {
							// Shows the word-to-recall dialog; the URL's content is not used.
							FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
							WordToRecallDialogFragment wordToRecallDialogFragment = new WordToRecallDialogFragment();				 
							wordToRecallDialogFragment.show(fragmentManager.beginTransaction(),"Word to recall");
						} else if(url.contains("mailto:")) {
							String emailData = url.substring(url.indexOf("mailto:") + 7);
							final Intent emailIntent = new Intent(Intent.ACTION_SEND);
							// The mail data is split on "##" into recipient, subject and body.
							// Every part that is present is set on the intent.
							String[] arrayOfData = emailData.split("##");
							if(arrayOfData.length >= 1) {
								emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {arrayOfData[0]});
							}
							if(arrayOfData.length >= 2) {
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,arrayOfData[1]);
							}
							if(arrayOfData.length >= 3) {
								emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2]));
							}
							emailIntent.setType("plain/text");
							startActivity(emailIntent);
						} else if(url.contains(behavior.getGuidelinePrefix())) {
							// The target page is the text after the last guideline prefix.
							String htmlPage = url.substring(url.lastIndexOf(behavior.getGuidelinePrefix()) + behavior.getGuidelinePrefix().length());
							jumpToContentPage(htmlPage);
						} else if(url.contains(behavior.getReferencePrefix())) {
							// The reference prefix is matched through behavior, but the page is
							// cut after the last literal "ref_".
							String htmlPage = url.substring(url.lastIndexOf("ref_") + 4);
							jumpToContentPage(htmlPage);
						} else if(url.contains(ToolsViewBehaviour.getInstance(getActivity()).getInteractivePrefix())) {
							// Keeps the "interactive_" prefix in the value passed on.
							String htmlPage = url.substring(url.lastIndexOf("interactive_"));
							jumpToInterative(htmlPage);
						} else if(url.contains(behavior.getFlipviewPrefix())) {
							// Forwards only when the bar shows a flip PDF button.
							if(navigationBar.isFlipPdfVisible()) {
								onFlipPdfClickListener(vCurrentNode, navigationBar.getFlipButton());
							}
						}else if(url.substring(url.lastIndexOf("/") + 1).matches("[\\d]+[(%E2%80%93)-,]?(.*)")) {
							String htmlPage=homeScreenDatabaseHandler.getGuidelineItemFromID(vGuidelineId).getLiteraturePage();
							// Spaces are removed and the text is cut at the first of two
							// percent-encoded separators, a hyphen or a comma, e.g. "12-15" gives
							// "12" and "7,9" gives "7"; onPageFinished then jumps to that
							// reference.
							id=(url.substring(url.lastIndexOf("/") + 1)).replace(" ", "").split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];
							jumpToContentPage(htmlPage);
						} else if(newHtmlPage.contains(behavior.getAbbreviationPrefix())) {
							// The text after the abbreviation prefix is the key looked up in
							// abbrHashList.
							String abbr = newHtmlPage.substring(newHtmlPage.indexOf(behavior.getAbbreviationPrefix()) + behavior.getAbbreviationPrefix().length());
							// In an association app an empty map is loaded again from the
							// guideline id with "1" appended.
							if(abbrHashList == null && AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) {
								abbrHashList = Constants.initAbbrList(vGuidelineId+"1");
							}
							if(abbrHashList != null) {
								String abbr1 = abbrHashList.get(abbr);
								if(abbr1 != null) {
									// Shows the expansion and returns at once; an unknown
									// abbreviation falls through to the final return true with
									// nothing shown.
									abbrTost.show(abbr1);
									abbrPopupState = true;
									return true;
								}
							}
						} else if(newHtmlPage.contains("open_pdf")) {
							// The PDF path depends on whether the guideline id contains "Ratgeber"
							// or "FachInfo", plus the current node id; for any other guideline pdf
							// stays null and nothing happens.
							File pdf = null;
							if(vGuidelineId.contains("Ratgeber")) {
								pdf = new File(Constants.getRatgeberPDFFilePath(currentNode.getId()));
							} else if(vGuidelineId.contains("FachInfo")) {
								pdf = new File(Constants.getFachInfoPDFFilePath(currentNode.getId()));
							}
							// A missing file is downloaded with a progress dialog; an existing one
							// is opened straight away through code 1009.
							if(pdf != null && !pdf.exists()) {
								// This intent opens the file after a background download, through
								// the notification built by the dialog.
								Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
								if(vGuidelineId.contains("Ratgeber")) {
									pdfIntent.setDataAndType(Uri.fromFile(new File(Constants.getRatgeberPDFFilePath(currentNode.getId()))), "application/pdf");
								} else if(vGuidelineId.contains("FachInfo")) {
									// FachInfo files are offered through a content URI made from
									// the package name, ".FileContentProvider" and the absolute
									// path, while Ratgeber files use a file URI.
									pdfIntent.setDataAndType(Uri.parse("content://" + getActivity().getPackageName() + ".FileContentProvider" + pdf.getAbsolutePath()), "application/pdf");
								}
								pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								// Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier
								// pending intent with the same code.
								final BackgroundDownloadAllowerDialog backgroundDialog = new BackgroundDownloadAllowerDialog(getActivity(), commonStringBehavior.getDownloadingPdfMsg(), commonStringBehavior.getPleaseWaitMsg(), commonStringBehavior.getTapToOpenPdfMsg(), PendingIntent.getActivity(getActivity(), 1, pdfIntent, PendingIntent.FLAG_CANCEL_CURRENT));
								// The positive button has no listener; the dialog's isBackground
								// state decides later whether the finished file opens
								// automatically.
								backgroundDialog.setPositiveButton("Download in background", null);
								backgroundDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Sets a static flag on FileDownloaderService, shared with
										// any download in progress.
										FileDownloaderService.stopDownload = true;
									}
								});
								backgroundDialog.show();
								// The Handler is made on this thread, so results are delivered
								// here. Code 100 means done: in foreground mode the
								// "targetFilePath" value goes to the host with code 1009, and the
								// dialog is always dismissed.
								ResultReceiver receiver = new ResultReceiver(new Handler()) {
									@Override
									protected void onReceiveResult(int resultCode, Bundle resultData) {
										if(resultCode == 100) {
											if(loadFragment != null && !backgroundDialog.isBackground()) {
												String pdfFile = resultData.getString("targetFilePath");
												loadFragment.onLoadFragment(1009, pdfFile);
											}
											if(backgroundDialog != null) {
												backgroundDialog.dismiss();
											}
										} else if(resultCode == 101) {
											// Code 101 reports progress: a background dialog
											// updates its bar, a foreground one shows text such as
											// "42% Completed.".
											int progress = resultData.getInt("downloadProgress");
											if(backgroundDialog != null) {
												if(backgroundDialog.isBackground()) {
													backgroundDialog.setProgress(progress);
												} else {
													backgroundDialog.setMessage(progress + "% Completed.");
												}
											}
										}

									}
								};
								// Starts the fetch matching the guideline kind; results arrive
								// through the receiver above.
								if(vGuidelineId.contains("Ratgeber")) {
									StikoWebserviceManager.fetchRatgeberPdfFile(getActivity(), receiver, currentNode.getId()); 
								} else if(vGuidelineId.contains("FachInfo")) {
									StikoWebserviceManager.fetchFachInfoPdfFile(getActivity(), receiver, currentNode.getId());
								} 
							} else if(pdf != null) {
								// The file already exists, so it is opened directly with code
								// 1009.
								loadFragment.onLoadFragment(1009, pdf.getAbsoluteFile());
							}
						} 
						else {
							// A segment like "abc_page.html" is jumped to. Any other segment is
							// swallowed by returning true.
							if(newHtmlPage.matches("[\\w\\d]+_[\\d\\w\\.]+")) {
								// Example: "chapter_3.html" matches, while "my-page.html" does not
								// because a hyphen is neither a word character nor a dot.
								jumpToContentPage(newHtmlPage);
							} else
								return true;
						}

					} else {
						// External links need confirmation; the negative callback does nothing.
						ExternalLinkBehavior external = ExternalLinkBehavior.getInstance();
						MessageAlertDialog dialog = new MessageAlertDialog(external.getMessage(), new Callback() {

							@Override
							public Object callback(Object...params) {
								googleAnalytics.catchOnClickEvent("Content view", "External link clicked", url, null);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								int wwwIndex = url.indexOf("www.");
								intent.setData(Uri.parse(wwwIndex >= 0 ? "http://"+url.substring(wwwIndex) : url));
								startActivity(intent);
								return null;
							}
						}, 
						new Callback() {

							@Override
							public Object callback(Object...params) {
								return null;
							}
						});
						dialog.setPositiveButtonText(external.getPositiveButtonText());
						dialog.setNegativeButtonText(external.getNegativeButtonText());
						// When offline, an error message is shown instead of the dialog.
						if (!(new NetworkManager(getActivity()).isConnectedToInternet())) {
							Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
						} else
							dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "externalLink1", true);
					}
					// Recorded only on the handled branch, so a reload leaves prevUrl as it was.
					prevUrl = url;
				} else {
					// Same file page tapped again: reloading refreshes the view in place of
					// loading it a second time.
					view.reload();
				}
			}
			return true;
		}


		@Override
		public void onPageFinished(final WebView view, String url) {
			super.onPageFinished(view, url);
			// Kept so generateAndSendPdfForStiko can call JavaScript on the page that was loaded
			// last.
			currentWebView = view;
			if(wordToHighlight != null) {
				// The word is placed inside single quotes in the JavaScript call and then cleared,
				// so only the next finished page highlights it.
				view.loadUrl("javascript:letSearch('" + wordToHighlight + "')");
				wordToHighlight = null;
			}
			// Island pages whose node id contains "http" are filled from that web service while a
			// cancelable progress dialog is shown.
			if(vViewMode == VIEW_MODE_ILAND_VIEW && currentNode.getId() != null && currentNode.getId().contains("http")) {
				final ProgressDialog dialog = Constants.showProgressBar(getActivity(), null, commonStringBehavior.getPleaseWaitMsg());
				dialog.show();
				dialog.setCancelable(true);
				WebserviceConsumerService.startRESTAction(getActivity(), new ResultReceiver(new Handler()) {

					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						// Result code 1 with data means success; other codes only dismiss the
						// dialog.
						if(resultCode == 1 && resultData != null) {
							String json = resultData.getString("com.brimemex.utils.network.result.json");
							try {
								// The "algorithms" value may itself be JSON text. Example: "[1,2]"
								// parses to an array and is written as "var text = [1,2];", while
								// plain "abc" stays a string and is written quoted as "var text =
								// \"abc\";".
								Object algoValue = new JSONObject(json).get("algorithms");
								if(algoValue instanceof String) {
									algoValue = new JSONTokener((String) algoValue).nextValue();
								}
								String algoData = algoValue instanceof String ? JSONObject.quote((String) algoValue) : String.valueOf(algoValue);
								// array.js is replaced on each load; the page reads it when
								// loadDataFile runs.
								File file = new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/array.js");
								file.delete();
								FileWriter writer = new FileWriter(file);
								algoData = "var text = " + algoData + ";"; 
								writer.write(algoData, 0, algoData.length());
								writer.flush();
								writer.close();
							} catch (JSONException | IOException e) {
								e.printStackTrace();
							}
							// Runs after the catch, so the page reloads its data even when writing
							// the file failed.
							view.loadUrl("javascript:loadDataFile('')");
						}
						dialog.dismiss();
					}
				}, currentNode.getId(), null);
			}
			// The zoom check uses currentNode's page rather than the URL that finished, and
			// interactive pages keep their own zoom.
			if(!currentNode.getHtmlPage().contains("interactive_")) {
				int fontSize = fontFeature.getNewFontSize();
				view.getSettings().setTextZoom(fontSize);
			}
			// A literature reference from a tapped link is scrolled to about one second after the
			// page finishes.
			if(id!=null)
			{
				new Thread(new Runnable() {

					@Override
					public void run() {
						// wait needs the monitor of the object it is called on, so the Runnable
						// synchronizes on itself and waits on itself, which works as a one-second
						// pause.
						synchronized (this) {
							try {
								wait(1000);
							} catch (InterruptedException e) {
								LogCatManager.printLog(e);
							}
							// Posted to the WebView, since loadUrl has to run on its UI thread,
							// not on this background thread.
							view.post(new Runnable() {

								@Override
								public void run() {
									view.loadUrl("javascript:jump_literature_reference("+id+")");
									id=null;
								}
							});
						}
					}
				}).start();
			}
			// Lets the next link tap compare against the page that just loaded.
			prevUrl = url;
		}

	}

	/**
	 * Builds the top title bar into its container, or hides the container, and then sets up the
	 * note editor.
	 */
	@Override
	public void setDrawConfig() {
		if(vShowTopNavigationBar) {
			NavigationBarFragment navigationBarFragment;
			if(vEmail) {
				// With the email option, the bar also gets the send button from
				// prepareSendPdfButton.
				navigationBarFragment = new NavigationBarFragment(behavior, vTitle, prepareSendPdfButton());
			} else {
				navigationBarFragment = new NavigationBarFragment(behavior, vTitle);
			}
			navigationBarFragment.onCreateView(getActivity(), navigationBarContainer);
		} else {
			navigationBarContainer.setVisibility(View.GONE);
		}
		prepareNotesView();

	}

	private View prepareSendPdfButton() {
		ImageView imageView = new ImageView(getActivity());
		// A 40 dp square button whose image comes from the behavior's email button name.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Constants.dpToPx(40), Constants.dpToPx(40));
		imageView.setLayoutParams(param);
		bitmapsHolder.setBitmap(imageView, Constants.getHtmlViewImagesPath() + "/" + behavior.getEmailButtonImage());
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				generateAndSendPdfForStiko();
			}
		});
		return imageView;
	}

	/**
	 * Sets the note editor images and the listeners for save, keyboard toggle and delete.
	 */
	private void prepareNotesView() {
		final NotesBehavior noteBehavior = NotesBehavior.getInstance();
		String notePath = Constants.getNotesViewImagesPath() + "/";
		bitmapsHolder.setBitmap(imgSaveNote, notePath + noteBehavior.getSaveNoteButtonImage());
		// The notepad image replaces the default background set in init.
		if(noteView != null) {
			bitmapsHolder.setBitmapWithoutBound(noteView, Constants.getNotesViewImagesPath() + "/" + NotesBehavior.getInstance().getNotePadeBgImage());
		}
		imgSaveNote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank or whitespace-only note offers to delete the stored note; confirming
				// deletes it, refreshes the bar icons and closes the editor.
				if(edittextNote.getText().toString().trim().equals("")) {
					CommonStringBehavior notesBeh = CommonStringBehavior.getInstance();
					// saving an empty note asks whether the existing note should be deleted
					MessageAlertDialog dialog = new MessageAlertDialog("", new Callback() {

						@Override
						public Object callback(Object...params) {
							noteBookmarkHandler.deleteNote(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);
							navigationBar.updateNoteBookmarkView();
							hideNoteFrame();
							return null;
						}
					});
					dialog.setNegativeButton(true);
					dialog.setTitle(noteBehavior.getEmptyNoteMessage());
					dialog.setPositiveButtonText(notesBeh.getOkButtonTitle());
					dialog.show(getActivity().getSupportFragmentManager(), "tag2");
				} else {
					saveNote();
				}
			}
		});
		bitmapsHolder.setBitmap(HideKeyboard, notePath + noteBehavior.getKeyboardHideButtonImage());
		HideKeyboard.setOnClickListener(new View.OnClickListener() {
			// Starts true because showNoteFrame opens the keyboard, so the first tap hides it and
			// each later tap toggles.
			boolean keyboard = true;

			@Override
			public void onClick(View v) {
				if(keyboard) {
					Constants.hideKeyboard();
				} else {
					Constants.showKeyboard(getActivity());
				}
				keyboard = !keyboard;
			}
		});
		// The delete image is taken from the html view images when present there, otherwise from
		// the notes images.
		if(new File(Constants.getHtmlViewImagesPath() + "/" + noteBehavior.getDeleteNotePadImage()).exists()) {
			bitmapsHolder.setBitmap(imgDeleteNote, Constants.getHtmlViewImagesPath() + "/" + noteBehavior.getDeleteNotePadImage());
		} else {
			bitmapsHolder.setBitmap(imgDeleteNote, notePath + noteBehavior.getDeleteNotePadImage());
		}
		imgDeleteNote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the text captured when the editor opened: a note that existed then is
				// deleted, otherwise the editor just closes.
				if(!noteText.trim().equals("")) {
					noteBookmarkHandler.deleteNote(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);
					navigationBar.updateNoteBookmarkView();
					hideNoteFrame();
				} else {
					hideNoteFrame();
				}
			}
		});
	}

	/**
	 * Stores the note only when it is non-blank and differs from the text at opening; e.g. opened
	 * with "abc" and left unchanged, nothing is written and the editor just closes.
	 */
	private void saveNote() {
		if(!edittextNote.getText().toString().trim().equals("") && !noteText.equals(edittextNote.getText().toString())) {
			noteBookmarkHandler.addNote(currentNode.getHtmlPage(), currentNode.getNameTree(), edittextNote.getText().toString(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);
			hideNoteFrame();
			navigationBar.updateNoteBookmarkView();
			Constants.hideKeyboard();
		} else {
			hideNoteFrame();
			Constants.hideKeyboard();
		}
	}

	/**
	 * Connects the bar's back and next events, page changes and toast taps to this fragment.
	 */
	@Override
	public void setEvents() {
		navigationBar.setNavigationBarEventListener(this);
		pagerWebview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the bar title on the newly selected page; island mode has only one page,
				// so no commit is needed there.
				navigationBar.setContentNode(nodeList.get(position));
				if(vViewMode != VIEW_MODE_ILAND_VIEW) {
					navigationBar.commit();
				}
				// Moving to a higher index slides the titles right to left; moving back or staying
				// slides them left to right.
				if(lastPosition < position) {
					animateToLeft(navigationBar.getTextViews());
				} else {
					animateToRight(navigationBar.getTextViews());
				}
				lastPosition = position;
				ContentView.this.currentNode = nodeList.get(position);
				// Runs before prepareDataNode, so the entry saved is the snapshot of the page
				// being left; the first selection has no snapshot yet and is skipped.
				if(!firstPageOpen) {
					saveInHistory();
				}
				firstPageOpen = false;
				prepareDataNode();
				resetAbbreviationState();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Tapping the popup dismisses it.
		abbrTost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetAbbreviationState();
			}
		});
		navigationBar.setNavigationBarEventListener(this);
	}

	/**
	 * Moves back one page by default; from an inner node it goes to the previous sibling, or to
	 * that sibling's last child when the sibling is not a leaf.
	 */
	@Override
	public void onBackClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) {
		int currentItem = pagerWebview.getCurrentItem();
		try {
			int position = currentItem - 1;
			if(vCurrentNode.isLeaf()) {
			} else {
				// previousSibling throws FirstChildReached at the first child, which the outer
				// catch prints without moving.
				if(!vCurrentNode.previousSibling().isLeaf()) {
					try {
						position = nodeList.indexOf(vCurrentNode.previousSibling().getLastChild());
					} catch (FirstChildReached lastChildReached) {
						lastChildReached.printStackTrace();
					}
				} else {
					position = nodeList.indexOf(vCurrentNode.previousSibling());
				}
			}
			// indexOf gives -1 for a node that is not a page, so a negative position is ignored.
			if(position >= 0) {
				pagerWebview.setCurrentItem(position, true);
			}
		} catch (FirstChildReached firstChildReached) {
			firstChildReached.printStackTrace();
		}
	}

	/**
	 * Mirrors onBackClickListener: one page forward, or from an inner node the next sibling or
	 * that sibling's first child.
	 */
	@Override
	public void onNextClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) {
		int currentItem = pagerWebview.getCurrentItem();
		try {
			int position = currentItem + 1;
			if(vCurrentNode.isLeaf()) {
			} else {
				// nextSibling throws LastChildReached at the last child, which the outer catch
				// prints without moving.
				if(!vCurrentNode.nextSibling().isLeaf()) {
					try {
						position = nodeList.indexOf(vCurrentNode.nextSibling().getFirstChild());
					} catch (LastChildReached lastChildReached) {
						lastChildReached.printStackTrace();
					}
				} else {
					position = nodeList.indexOf(vCurrentNode.nextSibling());
				}
			}
			if(position <= nodeList.size()) {
				pagerWebview.setCurrentItem(position, true);
			}
		} catch (LastChildReached lastChildReached) {
			lastChildReached.printStackTrace();
		}
	}

	@Override
	public void onHomeClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) { }

	@Override
	public void onNavigationBarClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) { }

	@Override
	public void onFlipPdfClickListener(TreeViewNode vCurrentNode, NavigationButton flipButton) { }

	@Override
	public void onGlossarClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) { }

	@Override
	public void onSendEmailClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) { }

	@Override
	public void onPFLitchClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) { }

	/**
	 * This method make possible only in ILAND_VIEW mode.
	 */
	private void generateAndSendPdfForStiko() {
		// Only an island page with the email option asks the page's JavaScript for its result; the
		// page is expected to answer through JSInterface.saveVaccinationResult.
		if(vViewMode == VIEW_MODE_ILAND_VIEW && vEmail) {
			currentWebView.loadUrl("javascript:sendVaccinationResult()");
		}
	}

	/**
	 * Confirms before calling; devices whose phone type is NONE get a notice instead of a call.
	 */
	private void setAlertForCall(final String phoneNo) {
		MessageAlertDialog dialog = new MessageAlertDialog(phoneNo, new Callback() {

			@Override
			public Object callback(Object...params) {
				if(phoneNo.length()>0 && phoneNo!=null ) 
				{
					// we need to know if the tablet has Calling functionality or Not

					TelephonyManager tm =(TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
					if(tm.getPhoneType()==TelephonyManager.PHONE_TYPE_NONE){
						setAlertForNoCallingFeature();
						System.out.println("no calling functionality");
					} 
					else{
						// ACTION_CALL dials without the dialer screen, which Android allows only
						// with the CALL_PHONE permission.
						Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
						startActivity(intent1);
					}
				}
				return null;

			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		dialog.setPositiveButtonText("Call");
		dialog.setNegativeButtonText("Cancel");
		dialog.show(getFragmentManager(), "externalLink");
	}


	/**
	 * Shown when the device has no telephony; the OK button does nothing else.
	 */
	private void setAlertForNoCallingFeature() {
		MessageAlertDialog dialog = new MessageAlertDialog("our device do not have this feature", new Callback() {

			@Override
			public Object callback(Object...params) {
				return null;
			}
		});
		dialog.setPositiveButtonText("Ok");
		dialog.show(getFragmentManager(), "externalLink");
	}

	/**
	 * Hands off only when exactly one TOC guideline exists, passing code 22, that guideline's id,
	 * the page and 1; with zero or several guidelines the link does nothing.
	 */
	private void jumpToContentPage(String htmlPage) {
		if(homeScreenDatabaseHandler.getAllTOCGuidelines().size() == 1) {
			loadFragment.onLoadFragment(22, ((GuidelineItem) homeScreenDatabaseHandler.getAllTOCGuidelines().get(0)).getGuidelineID(), htmlPage, 1);
		}
	}

	private void jumpToInterative(String numTree) {
	}

	/**
	 * Dismisses the toast only when it was opened by an abbreviation or calendar link, and clears
	 * the flag in every case.
	 */
	private void resetAbbreviationState() {
		if(abbrPopupState) {
			if(abbrTost != null) {
				abbrTost.dismiss();
			}
		}
		abbrPopupState = false;
	}

	/**
	 * Starts the slide animation on each title view; used when moving forward.
	 */
	private void animateToLeft(ArrayList<View> v) {
		for (View v1 : v) {
			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.anim_slide_right_to_left);
			v1.startAnimation(anim);
		}
	}

	/**
	 * Same as animateToLeft with the opposite direction; used when moving back.
	 */
	private void animateToRight(ArrayList<View> v) {
		for (View v1 : v) {
			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.anim_slide_left_to_right);
			v1.startAnimation(anim);
		}
	}

	/**
	 * Implemented by the host activity, which onAttach casts to this type; setInitConfig calls it
	 * to get the tree outside island mode.
	 */
	public interface PopulateTreeView<E extends TreeViewNode> {
		/**
		 * This method is used to populate a tree view. It should be implemented by the class which want to use this facility. 
		 * 
		 * @param type the view type of the content to load.
		 * @param productId the guideline id of the content to load.
		 * @param optional further arguments, such as the sub type.
		 * 
		 * @return the populated tree view
		 */
		public TreeView<E> populateTreeView(int type, String productId, Object...optional); 
	}

	/**
	 * Only consulted when the loadHtmlData flag is set; the pager adapter receives it to supply
	 * page html.
	 */
	public interface LoadHtmlDataListener<E extends TreeViewNode> {
		/**
		 * This method dynamic loads html data. The user is responsible to pass the complete html data in return.
		 * 
		 * @param object the {@link TreeViewNode} whose html data is requested.
		 */
		public String getHtmlDataToLoadInWebView(E object);
	}

	/**
	 * Call before the fragment is created when the loadHtmlData flag is used, since onCreate
	 * checks for it.
	 */
	public void setLoadHtmlDataListener(LoadHtmlDataListener<ContentNode> loadHtmlDataListener) {
		this.loadHtmlDataListener = loadHtmlDataListener;
	}

	/**
	 * Swaps the shown content for a history entry and rebuilds it through setInitConfig; the view
	 * must already exist, and vId is not restored.
	 */
	public void loadFromHistory(NewContentViewHistoryDataNode node) {
		if(node != null) {
			vNumTree = node.getNumTree();
			vGuidelineId = node.getGuidelineId();
			vViewType = node.getViewType();
			vSpecificHtmlPage = node.getSpecificHtmlPage();
			vTitle = node.getTitle();
			vLoadHtmlData = node.isLoadHtmlData();
			vSubType = node.getSubType();
			vViewMode = node.getViewMode();
			vWebserviceUrl = node.getWebServiceUrl();
			vEmail = node.isEmail();
			// Same check as in onCreate, done before any rebuilding starts.
			if (vLoadHtmlData && loadHtmlDataListener == null) {
				throw new RuntimeException("LoadHtmlData flag is true and LoadHtmlDataListener is not set. user setLoadHtmlDataListener() method to avaid this exception.");
			}
			setInitConfig();
		}
	}

	/**
	 * Each cast throws ClassCastException if the activity does not implement the interface.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.noteBookmarkHandler = (com.brimemex.content_view.ContentView.NoteBookmarkInteface) activity;	
		populateTreeView = (PopulateTreeView) activity;
		loadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
	}

	/**
	 * Captures the current page and the settings that newInstanceFromHistory needs to rebuild this
	 * view.
	 */
	private void prepareDataNode() {
		// Num tree and guideline id come from the node, so the snapshot points at the page being
		// shown.
		dataNode = new NewContentViewHistoryDataNode(currentNode.getNumTree(), currentNode.getGuidelineId(), vViewType);
		dataNode.setEmail(vEmail);
		dataNode.setLoadHtmlData(vLoadHtmlData);
		dataNode.setSpecificHtmlPage(vSpecificHtmlPage);
		dataNode.setTitle(vTitle);
		dataNode.setWebServiceUrl(vWebserviceUrl);
		dataNode.setSubType(vSubType);
		dataNode.setViewMode(vViewMode);
	}

	@Override
	public void saveInHistory() {
		// 155 is the type tag given to the history entry; dataNode must have been prepared first.
		HistoryBase<NewContentViewHistoryDataNode> piece = new HistoryBase<NewContentViewHistoryDataNode>(155);
		piece.setDataNode(dataNode);
		historyListener.onSaveHistory(piece);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes any open popup before the fragment leaves the screen.
		resetAbbreviationState();
		// A fragment whose setup found no node has nothing to record.
		if(currentNode != null) {
			prepareDataNode();
			// Every pause with a loaded page records it, so leaving and returning also adds a history
			// entry.
			saveInHistory();
		}
	}

	/**
	 * The bridge exposed to page JavaScript through the pager adapter.
	 */
	public class JSInterface {

		@SuppressWarnings("unused")
		@JavascriptInterface
		public void saveVaccinationResult(final String json) {
			Log.i("CONTENT_VIEW", json);
			// Island mode with the email option only: asks for input, then builds and opens a PDF
			// of the result.
			if(vViewMode == VIEW_MODE_ILAND_VIEW && vEmail) {
				final InteractivePdfBehavior pdfBehavior = InteractivePdfBehavior.getInstance();
				final PDFGenerateAlertDialog dialog = new PDFGenerateAlertDialog(getActivity());
				dialog.setCallbacks(new Callback() {

					@Override
					public Object callback(Object[] params) {
						// PDF creation runs on its own thread, and the result is opened on the UI
						// thread afterwards.
						new Thread(new Runnable() {

							@Override
							public void run() {
								// Fixed path, so each export overwrites the previous file.
								final String pdfFile = Constants.getTempPdfFilePath() + "/temp/algo_pdf.pdf";
								File file = new File(pdfFile).getParentFile();
								// The temp folder may not exist yet, and the generator needs it to
								// create the file.
								if(!file.exists()) {
									file.mkdirs();
								}
								try {
									ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
									// The client icon is compressed to PNG at quality 100, and its
									// bytes become the iText Image placed in the PDF.
									bitmapsHolder.loadBitmapSynchWithoutBound(Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getClientIcon().getImage()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, imageStream);
									Image image = Image.getInstance(imageStream.toByteArray());
									// Combines the title, date label, the text typed into the
									// dialog and the rows parsed from the page's JSON.
									StikoInteractivePdfGEnerator generator = new StikoInteractivePdfGEnerator(pdfFile, pdfBehavior.getTitle(), pdfBehavior.getDateLabelText(), dialog.getInputText(), 
											StikoInteractivePdfGEnerator.prepareInteractiveDataList(json), image);
									generator.closeDocument();
								} 
								catch (BadElementException | IOException | IllegalStateException e) {							
									e.printStackTrace();
								}
								// Runs after the catch too, so the viewer is asked to open the
								// path even when generation failed.
								getActivity().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										loadFragment.onLoadFragment(1028, pdfFile, "", "", pdfBehavior.getInteractiveDataHeading(), "");							
									}
								});
							}
						}).start();
						return null;
					}
				}, new Callback() {

					@Override
					public Object callback(Object[] params) {
						// The cancel callback only returns; no PDF is made.
						return true;
					}
				});
				dialog.show();
			}			
		}
	}

}
