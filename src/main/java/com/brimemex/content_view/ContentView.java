package com.brimemex.content_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.AnimationFactory;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.brimemex.customview.FlavouredToast;
import com.brimemex.customview.SimpleMessageView;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.email_handler.MailManager;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.extra.email_alert.AlertEmailBehaviour;
import com.brimemex.extra.visionTest.VisionTest;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.home_screen_pharma.DialogWebView;
import com.brimemex.infoview.extra.FontFeatureManager;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.notes.NotesBehavior;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.toclib.FirstChildReached;
import com.brimemex.toclib.LastChildReached;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.io.SdCardManager;
import com.brimemex.utils.io.pdf.DROID_TEXT.PDFGenerator;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;

/**
 * Fragment that receives the navigation bar's events through NavigationBarEventListener;
 * onCreateView registers it with navBar.setNavigationBarEventListener(this), so bar clicks arrive
 * in the on*ClickListener methods below.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

    /**
     * Interface for sharing note and bookmark
     */
    public interface NoteBookmarkInteface {
        /**
         * The host activity implements this interface and is cast to it in onAttach. Each call
         * made here passes the guideline id as tocType, "1" for content pages or "2" for tool
         * pages as toolType, and Constants.LANGUAGE_NAME, so stored notes and bookmarks are keyed
         * by page, guideline, page kind and language.
         */
        boolean addBookmark(String htmlPage, String name, String tocType, String toolType, String language);

        int deleteNote(String htmlPage, String tocType, String toolType, String language);

        boolean addNote(String htmlPage, String name, String note, String tocType, String toolType, String language);

        boolean isBookmark(String htmlPage, String tocType, String toolType, String language);

        boolean isNoted(String htmlPage, String tocType, String toolType, String language);

        String getNotedText(String htmlPage, String tocType, String toolType, String language);
    }

    // Receives the NullPointerException raised in onCreateView when the HTML_PAGE argument is
    // missing, reported with code 100.
    private ExceptionListener exceptionListener;

    public static final String HTML_PAGE = "HtmlPage";
    // Page on screen; most methods reassign it from
    // contentNodeContentNavigatorList.getCurrentNode() after moving the navigator so both refer to
    // the same node.
    private ContentNode currentNode;

    // Page name from the HTML_PAGE argument or from history. It may arrive with an "elementId="
    // suffix, a ".html" extension or a "#fullsearch_" search word, which onCreateView and
    // performInitialTask strip before it is used as a key into the page-to-numtree maps.
    private String htmlPage;
    public static final String NUM_TREE = "NumTree";
    // Tree path of the current page, found from htmlPage through getNumTreeFromHtmlPage or
    // getInteractiveNumTreeFromHtmlPage and then passed to TreeView.getNode.
    private String numTree;
    public static final String GUIDELINE = "Guideline";
    private String guidelineId;

    public static final String PDF_VISIBLE = "PdfVisible";
    private boolean isPdfVisible;

    public static final String WHICH_TOC = "WhichToc";
    // Decides how pages are found and where they load from: TOOL_TOC uses the tool tree and the
    // Interactives folder, any other value the guideline tree and the GL<guidelineId> folder. It
    // is forced to CONTENT_TOC wherever ToolsViewBehaviour.isShowToolsInContentView() is true.
    private int whichToc;

    public static final String REQUEST_FROM = "requestFrom";
    // Where the view was opened from. SEARCH_TOC enables highlighting of wordToHighlight, 7
    // (NOTE_TOC) opens the note frame in prepareNotesView, and TOOL_TOC or INTERACTIVE_TOOL_TOC
    // make the bar's back and next buttons call back() and next() directly.
    private int requestFrom;

    // These values are passed to NavigationBar.setWhichToc and stored in history pieces, so
    // changing one changes what the bar and the saved history receive; HISTORY_NEXT and
    // HISTORY_BACK only choose the slide direction in loadFromHistory.
    public static final int ALL_TOOL_TOC = 11;

    public static final int TOOL_TOC = 2;

    public static final int CONTENT_TOC = 3;

    public static final int SEARCH_TOC = 5;

    public static final int BOOKMARK_TOC = 6;

    public static final int NOTE_TOC = 7;

    public static final int HISTORY_NEXT = 9;

    public static final int HISTORY_BACK = 10;

    private static final int INTERACTIVE_TOOL_TOC = 12;

    public static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";

    // Static handle on the WebView whose link started a clock drawing, set in
    // shouldOverrideUrlLoading just before the drawing screen is requested.
    public static WebView tempWebView;

    private NavigationBar navBar;

    private ListView indexListView;

    private View indexListViewContainer;

    // webview1NavContent and webView2NavContent take turns: loadUrl fills the one getActiveWebview
    // does not return, and onPageFinished swaps them in the ViewFlipper.
    private WebView webview1NavContent;

    private WebView webView2NavContent;
    
    // The displayed child index decides which WebView counts as active: child 1 means
    // webview1NavContent, any other index webView2NavContent.
    private ViewAnimator viewAnimator;

    private OnLoadFragment loadFragment;

    private AppCompatActivity activity;

    private GoogleAnalyticsTracker googleAnalytics;

    private AppCommonUI appCommonUI;

    private CommonStringBehavior appCommonString;

    private ContentViewBehavior contentViewBehavior;

    private ToolsViewBehaviour toolsViewBehaviour;

    private ToolTOCItemDesign toolTOCItemDesign;

    // Page tree for the current mode: the flat tool tree from loadToolToc or, for content, the
    // product node built by loadToc with the parsed TOC inserted below it; content lookups start
    // at getRootNode().getChildAt(1).getChildAt(1). It is null when loadToc cannot read the
    // guideline files.
    private TreeView<ContentNode> guidelineTV;

    private OnFlipPdfClickListener onFlipPdfClickListener;

    private int indexListWordColor;

    // Zoom scale taken in prepareWebViews before any pinch; swipes only change pages while the
    // active page's scale is within 0.1 of it.
    private float webviewScale;

    // Picks the image the flip button gets on its next click: true gives the flipped image, false
    // the plain one. Each click toggles it, next, back and the bar buttons reset it to true, and
    // loadFromHistory sets it to the opposite of isPdfVisible.
    private boolean turn = true;

    private OnBarClickListener barClickListener;

    private Animator.AnimatorListener fragmentAnimatorListener;

    // Effect codes read by onPageFinished, which swaps the two WebViews with a slide for
    // SLIDE_LEFT and SLIDE_RIGHT or a flip for FLIP_LEFT and FLIP_RIGHT, while -1 loads without
    // swapping. onPageFinished sets SLIDE_LEFT again after each load, so a caller wanting another
    // effect must set it right before loading.
    private static final int FLIP_LEFT = 3;

    private static final int FLIP_RIGHT = 4;

    private static final int SLIDE_LEFT = 1;

    private static final int SLIDE_RIGHT = 2;

    private int animationType;

    private GuidelineTOCItemDesign tocInfo;

    // Cursor over the current tree that next() and back() move; rebuilt in performInitialTask and
    // loadFromHistory, and its getGuidelineID() feeds guidelineId, history pieces, notes and
    // bookmarks.
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;

    private ProgressDialog progressDialog;

    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;

    private OnUpdateContentListener updateContentListener;

    private OnSaveHistoryListener historyListener;

    // Scroll offset restored from a history piece; onPageFinished scrolls to it once and then sets
    // it back to 0.
    private int pageScrollY = 0;

    // URL last loaded or followed. shouldOverrideUrlLoading compares its last segment with a
    // link's to reload the same page instead of navigating, and the clock drawing links reload it
    // into the hidden WebView.
    private String prevUrl = "";

    private EditText edittextNote;

    private ImageView imgSaveNote, HideKeyboard, imgDeleteNote;

    private View noteFrame;

    private View noteView;

    // Flat list of the current mode's pages from which the page-to-numtree map is built; it has to
    // be loaded before getNumTreeFromHtmlPage is called.
    private ArrayList<ContentNode> mappingToc;

    private ArrayList<ContentNode> toolsMappingToc;

    // Note text as it was when the note frame opened; saveNote stores only when the edited text
    // differs from it, and the delete button acts only when it is not blank.
    private String noteText;

    private boolean isNoteFrameVisible;

    private InputMethodManager inputMethodManager;

    private NoteBookmarkInteface noteBookmarkHandler;

    private ArrayList<NavigationBarColors> toolsTocNavigationColors;

    private GestureDetector detector;

    private GuidelineItem glItem;

    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;

    // "<guidelineId>.<numTree>" of the page that gets the A to Z index list, read in
    // prepareIndexList.
    private String indexPageNumTree;

    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

    private StringBuilder stringBuilder;

    // Static map from page name to the path of a clock drawing image, kept across instances so the
    // drawing is shown again whenever that page finishes loading.
    private static HashMap<String, String> clockDrawingImageMap = null;

    // Set true by clockDrawing_ links and false by slumClockDrawing_ links; only while it is true
    // does onPageFinished show a newly drawn image and record it in clockDrawingImageMap.
    private static boolean SIMPLE_CLOCK_DRAWING = false ;

    private EmailContentDataNode emailContentDataNode;

    private BitmapsHolder bitmapsHolder;

    // E-mail settings of the page being mailed; set in onSendEmailClickListener and, when the page
    // has none, filled in sendEmail with default settings named after the page.
    private EmailContentDataNode  emailContentNode;

    private PageChangedListener pageChangedListener;

    // Caches from page name without ".html" to numtree, one for tool pages and one for guideline
    // pages; both getters rebuild them and share previousGlID.
    private HashMap<String, String> interactiveHtmlPageNumTreeMapping;

    private HashMap<String, String> htmlPageNumTreeMapping;

    // Tip texts keyed by the value a page passes to raiseTippsToast, loaded on first use from
    // Constants.initTipList().
    private HashMap<String, String> hashMapTipList;

    public static final String TAG_VISION_TEST_FRAGMENT = "tag.vision.test";

    private FlavouredToast abbrTost;

    // Abbreviation to explanation map for the current guideline, filled by init or on the first
    // abbreviation link.
    private HashMap<String, String> abbrHashList;

    // Set true when an abbreviation toast is shown so that the first resetAbbreviationState call
    // after it leaves the toast up; that call clears the flag, so the call after it dismisses the
    // toast.
    private boolean abbrPopupState;

    // Handshake between sendEmail and the getPDFExportData bridge, both guarded by synchronizing
    // on this fragment: data that arrives first waits here, and a send that comes first sets
    // emailPendingPdfData so the bridge sends once the data arrives.
    private String pdfExportData;

    private boolean emailPendingPdfData;

    // Paragraph id cut from an "elementId=" suffix of the page argument; in retgebar apps
    // onPageFinished scrolls to it with scrollOpenPara.
    private String elementId = "";

    // Page under which saveData stores interactive history; set by onPageFinished while
    // interactive history is enabled.
    private String interacitvePageName;

    // Guideline id the cached page-to-numtree maps were last built for; both getters compare it
    // with guidelineId and update it after a rebuild.
    private String previousGlID="-1";

    // Search word from a "#fullsearch_" suffix; passed once to the page's letSearch script and
    // then cleared.
    private String wordToHighlight;

    // Literature reference number taken from a numeric link; onPageFinished jumps to it one second
    // after loading and then clears it.
    private String id;

    // Letters shown in the index list; a tap passes the chosen letter to the page's scrollTop
    // script.
    private final Character[] alphabates = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    public ContentView() {
    }

    // Configures navBar from ContentViewBehavior, ToolsViewBehaviour and related singletons, so it
    // must run after onCreateView has found navBar and before prepareWebViews. whichToc has to be
    // set already, because tool mode gets a different home button, colours and client logo. Any
    // exception stops the setup where it happened and only swaps in the launcher icon for the home
    // and flip buttons.
    private void init() {
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        abbrTost = new FlavouredToast(getActivity());
        String finalPath = Constants.getHtmlViewImagesPath() + "/";
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        stringBuilder = new StringBuilder();
        try {
            googleAnalytics = new GoogleAnalyticsTracker(activity);
            contentViewBehavior = ContentViewBehavior.getInstance(activity);
            toolsViewBehaviour = ToolsViewBehaviour.getInstance(activity);
            appCommonString = CommonStringBehavior.getInstance();
            appCommonUI = AppCommonUI.getInstance();
            toolTOCItemDesign = ToolTOCItemDesign.getInstance();
            indexPageNumTree = contentViewBehavior.getIndexPageNumTree();
            indexListWordColor = contentViewBehavior.getIndexWordColor();
            navBar.setGuideLineExist(contentViewBehavior.isGuidelineExist());
            navBar.setGuideLineNavigation(contentViewBehavior.isGuidelineNavigation());
            navBar.setPageNavigation(true);
            navBar.setRelativeButtonScheme(true);
            navBar.setRelativeButtonSchemeForTopBar(true);
            navBar.setRelativeTitleScheme(true);

            // Retgebar apps keep the bookmark button and hide the notes button; other apps show
            // both.
            if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                navBar.setBookmarkVisible(true);
                navBar.setNotesVisible(false);
            } else {
                navBar.setBookmarkVisible(true);
                navBar.setNotesVisible(true);
            }
            navBar.setSendEmailVisible(contentViewBehavior.isEmailButtonEnable());
            navBar.setEmailBtnDrawable(Constants.getHtmlViewImagesPath() + File.separator + contentViewBehavior.getEmailButtonImage());

            ArrayList<NavigationBarColors> navigationBarColorsArrayList = toolTOCItemDesign.getNavigationBarColorsArrayList();
            toolsTocNavigationColors = navigationBarColorsArrayList;
            navBar.setStickerVisible(contentViewBehavior.isStickerEnable());

            // Tools shown inside the content view are treated as content pages for all that
            // follows.
            if(ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
            {
                whichToc = CONTENT_TOC;
            }

            // Tool pages get home button type 4 with the home-back image, no sticker and no
            // relative button scheme; both colour branches use the tool TOC colours read above.
            if (whichToc == TOOL_TOC) {
                if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                    navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
                } else {
                    navBar.setColors(toolsTocNavigationColors);
                }
                navBar.setHomeVisible(true);
                navBar.setStickerVisible(false);
                navBar.setHomeButtonType(4);
                navBar.setRelativeButtonScheme(false);
                navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            } else {
                navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
                navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
                navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
            }

            navBar.setInteractiveTitle(toolsViewBehaviour.getTitle());
            // Swiping between tool pages needs tool navigation both enabled and swipable; in tool
            // mode next() and back() return at once when it is off.
            if (toolsViewBehaviour.isEnableToolNavigation() && toolsViewBehaviour.isSwipable()) {
                navBar.setInteractiveNavigation(true);
            } else {
                navBar.setInteractiveNavigation(false);
            }

            navBar.setNotesBtnDrawable(Constants.getNotesViewImagesPath() + "/" + contentViewBehavior.getNoteImage());
            navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath() + "/" + contentViewBehavior.getNotedImage());
            navBar.setBookmarkBtnDrawable(Constants.getBookmarkImagesPath() + "/" + contentViewBehavior.getBookmarkImage());
            navBar.setBookmarkedBtnDrawable(Constants.getBookmarkImagesPath() + "/" + contentViewBehavior.getBookmarkedImage());
            navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath() + "/" + contentViewBehavior.getNoteImage());
            navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath() + "/" + contentViewBehavior.getNotedImage());


            navBar.setGuideLineExist(contentViewBehavior.isGuidelineExist());
            navBar.setGuideLineNavigation(contentViewBehavior.isGuidelineNavigation());
            navBar.setFlipPdfBtnDrawable(finalPath + contentViewBehavior.getFlipPdfButtonImage());
            navBar.setNextBtnDrawable(Constants.getCommonImagesPath() + "/" + contentViewBehavior.getNextButtonImage());
            navBar.setBackBtnDrawable(Constants.getCommonImagesPath() + "/" + contentViewBehavior.getBackButtonImage());
            navBar.setFlippedPdfBtnDrawable(finalPath + contentViewBehavior.getAlgoToolImage());


            // A client logo is set only when the behaviour defines one and, for content pages, the
            // home button type is not 5; app type 2 also marks the bar as secondary level.
            if (whichToc == CONTENT_TOC) {
                if (contentViewBehavior.getClientIcon() != null && contentViewBehavior.getHomeButtonType() != 5) {
                    ImageButtonBehavior clientLogo = contentViewBehavior.getClientIcon();
                    navBar.setClientLogo(true);
                    if (AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2) {
                        navBar.setSecondryLevel(true);
                    }
                    navBar.setClientLogoImgDrawable(clientLogo.getImagePath());
                    navBar.setOnClientLogoClickListener(clientLogo.getClickListener(loadFragment));
                }
            }

            if (whichToc == TOOL_TOC) {
                if (toolsViewBehaviour.getClientIcon() != null) {
                    ImageButtonBehavior clientLogo = toolsViewBehaviour.getClientIcon();
                    navBar.setClientLogo(true);
                    if (AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2) {
                        navBar.setSecondryLevel(true);
                    }
                    navBar.setClientLogoImgDrawable(clientLogo.getImagePath());
                    navBar.setOnClientLogoClickListener(clientLogo.getClickListener(loadFragment));
                }
            }
            // Loaded once per instance; shouldOverrideUrlLoading tries again for association apps
            // if this gave null.
            if (abbrHashList == null)
                abbrHashList = Constants.initAbbrList(guidelineId);

        } catch (Exception e) {
            LogCatManager.printLog(e);
            navBar.setHomeVisible(true);
            navBar.setHomeBtnImgResource(R.drawable.ic_launcher);
            navBar.setFlipPdfBtnImgResource(R.drawable.ic_launcher);
        }
    }

    // A page's JavaScript alert() is shown as a native dialog that cannot be cancelled; returning
    // true tells the WebView the alert was handled, so it shows none of its own.
    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            new AlertDialog.Builder(ContentView.this.getActivity())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;

        }
    };
    // lets saveData store the interactive history only once per view
    private int saveCounter = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view may store interactive history again through saveData.
        saveCounter = 0;
        // The host has to be an AppCompatActivity; its support fragment manager and system
        // services are used throughout.
        activity = (AppCompatActivity) getActivity();
        View v = inflater.inflate(R.layout.layout_contentview, container, false);
        webview1NavContent = (WebView) v.findViewById(R.id.webviewContentContentView);
        webView2NavContent = (WebView) v.findViewById(R.id.flipOutPageContentView);
        viewAnimator = (ViewFlipper) v.findViewById(R.id.animatorWebviewContentView);
        // Both views need JavaScript and DOM storage because pages call the "tips" and "Android"
        // bridges and this class runs page scripts such as sendHistory and loadDataFile.
        webview1NavContent.getSettings().setJavaScriptEnabled(true);
        webView2NavContent.getSettings().setJavaScriptEnabled(true);
        webview1NavContent.getSettings().setDomStorageEnabled(true);
        webView2NavContent.getSettings().setDomStorageEnabled(true);
        // With child 1 displayed, getActiveWebview returns webview1NavContent, which
        // performInitialUITask loads directly; animationType -1 from prepareWebViews keeps that
        // first load from swapping views.
        viewAnimator.setDisplayedChild(1);
        navBar = (NavigationBar) v.findViewById(R.id.navBarContentView);
        indexListView = (ListView) v.findViewById(R.id.listViewIndexListContentView);
        indexListViewContainer = v.findViewById(R.id.layoutIndexListContentView);
        noteFrame = v.findViewById(R.id.llNoteFrameContentView);
        noteView = v.findViewById(R.id.llNoteFrame1);
        edittextNote = (EditText) v.findViewById(R.id.edittextNotes);
        edittextNote.setTypeface(null, Typeface.NORMAL);
        imgSaveNote = (ImageView) v.findViewById(R.id.btnSaveNote);
        HideKeyboard = (ImageView) v.findViewById(R.id.btnHideKeybord);
        imgDeleteNote = (ImageView) v.findViewById(R.id.btnDeleteNote);


        // The arguments bundle must be present; missing int keys read as 0, and a missing
        // HTML_PAGE leaves htmlPage null, which the catch below reports.
        whichToc = getArguments().getInt(WHICH_TOC);
        requestFrom = getArguments().getInt(REQUEST_FROM);
        guidelineId = getArguments().getString(GUIDELINE);
        htmlPage = getArguments().getString(HTML_PAGE);

        isPdfVisible = getArguments().getBoolean(PDF_VISIBLE);

        progressDialog = new ProgressDialog(getActivity(), 0, null,
                Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        init();

       // Association apps show guideline navigation and others hide it, overriding the value init
       // took from ContentViewBehavior.
       if( !AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()){
            navBar.setGuideLineExist(false);
       }
       else
           navBar.setGuideLineExist(true);
        prepareWebViews();
        try {
            // Example: "abc_12.htmlelementId=p3" gives elementId "p3" and htmlPage "abc_12.html",
            // which the next step cuts to "abc_12" at the last ".html".
            if (htmlPage.contains("elementId=")) {
                elementId = htmlPage.split("elementId=")[1];
                htmlPage = htmlPage.split("elementId=")[0];
            }
            if (htmlPage.contains(".html")) {
                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
            }
        } catch (NullPointerException e) {
            exceptionListener.onException(e, 100);
        }

        navBar.setWhichToc(whichToc);
        navBar.setNavigationBarEventListener(this);


        // The runner gets three callbacks: the first shows the progress dialog, the second runs
        // performInitialTask to read the TOC and mapping data, and the third does the view work
        // through performInitialUITask once a start node exists.
        Callback beforeTask = new Callback() {
            @Override
            public Object callback (Object... params){
                progressDialog.show();
                return null;
            }
        };

        Callback backgroundTask2 = new Callback() {
            @Override
            public Object callback (Object... params){
                try {
                    performInitialTask();
                } catch (MappingNotFoundException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        Callback afterTask2 = new Callback() {
            @Override
            public Object callback (Object... params){
                // No start node means performInitialTask could not map the page; the view stays
                // empty and only the dialog is closed.
                if (ContentView.this.currentNode == null) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    return null;
                }
                performInitialUITask();
                setUpFullScreenEnvironment(getResources().getConfiguration());
                prepareNotesView();
                resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return null;
            }
        };

        BackgroundTaskRunner runner2 = new BackgroundTaskRunner(beforeTask, backgroundTask2, afterTask2);
        runner2.execute();
        return v;

    }

    // Builds the tree and page mapping for the current mode and finds the node for htmlPage. Tool
    // mode resolves through the tool mapping and the flat tool tree; content mode strips a search
    // word, loads the guideline's mapping, colours and TOC, and searches the guideline subtree. A
    // null node ends in MappingNotFoundException, which the background callback prints.
    private void performInitialTask() throws MappingNotFoundException {
        ContentNode currentNode = null;
        if (whichToc == TOOL_TOC) {
            toolsMappingToc = loadToolsMappingToc();
            guidelineTV = loadToolToc();
            mappingToc = toolsMappingToc;
            try {
                // A failed tool lookup is logged and onDestroy is called, leaving currentNode null
                // so the exception at the end is thrown.
                numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
                currentNode = (ContentNode) guidelineTV.getNode(numTree);
                this.currentNode = currentNode;
                if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                    navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
                } else {
                    navBar.setColors(toolsTocNavigationColors);
                }
            } catch (Exception e) {
                LogCatManager.printLog(e);
                onDestroy();
            }

        } else {
            // Example: "abc_12#fullsearch_heart" gives htmlPage "abc_12" and wordToHighlight
            // "heart".
            if (htmlPage.contains("#fullsearch_")) {
                String[] s = htmlPage.split("#fullsearch_");
                htmlPage = s[0];
                wordToHighlight = s[1];
            } else
                wordToHighlight = null;

            // The mapping list is loaded first because getNumTreeFromHtmlPage builds its map from
            // it.
            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);
            try {
                tocInfo = new GuidelineTOCItemDesign(guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            } catch (ResourceNotFoundOrCorruptException exceptionm) {
                LogCatManager.printLog(exceptionm);
                // Missing or corrupt design files are reported to the host listener; loading goes
                // on with the bar's previous colours.
                resourceNotFoundListener.onResourceNotFoundOrCorrupt();
            }
            guidelineTV = loadToc(guidelineId);
            try {
                // If the numTree is not in the tree, currentNode stays null and the setup stops
                // with MappingNotFoundException below.
                TreeView<ContentNode> v = new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
                currentNode = (ContentNode) v.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
            }

        }
        if (currentNode == null) {
            throw new MappingNotFoundException("numtree not found in toc! " + numTree);
        }
        // The navigator is the cursor for all later moves; currentNode is read back from it so
        // both refer to the node it holds.
        contentNodeContentNavigatorList = new ContentNavigator<>();
        contentNodeContentNavigatorList.setCurrentNode(currentNode);
        this.currentNode = contentNodeContentNavigatorList.getCurrentNode();

    }

    // Runs once a start node exists. A start page whose name contains ".pdf" goes to the loader
    // and is skipped as a forward move; otherwise the flip button and bar are prepared for it. The
    // page is loaded straight into the active WebView: with PDF_VISIBLE the "-flip.html" version
    // if that file exists, else "-old.html", with flip status 3; without it the plain ".html" page
    // with status 4.
    private void performInitialUITask() {
        navBar.setNotesBookmarkHandler(noteBookmarkHandler);
        if (!checkForPdfOnNext(this.currentNode.getHtmlPage())) {
            checkForFlipPdf(htmlPage);
            navBar.setContentNode(this.currentNode);
        }
        if (isPdfVisible) {

            if(ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView ())
            {
                whichToc = CONTENT_TOC;
            }
            if (whichToc == TOOL_TOC) {
                if (new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-flip.html").exists()) {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-flip.html");
                    prevUrl = Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-flip.html";
                } else {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-old.html";

                }
            } else {
                // Example: guideline "42" and page "abc_12" load <resource
                // path>/GL42/abc_12-flip.html when that file exists under the physical path,
                // otherwise <resource path>/GL42/abc_12-old.html.
                if (new File(Constants.getHtmlFilePhysicalPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-flip.html").exists()) {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-flip.html");
                    prevUrl = Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-flip.html";
                } else {
                    getActiveWebview().loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-old.html";

                }
            }
            navBar.setFlipPdfStatus(3);

        } else {
            // The vision test prompt is only offered when the plain page is shown.
            visionAlert(currentNode);
            if(ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView ()) {
                whichToc = CONTENT_TOC;
            }
            if (whichToc == TOOL_TOC) {
                getActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + ".html");
                prevUrl = Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + ".html";
            } else {
                getActiveWebview().loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + ".html");
                prevUrl = Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + ".html";
            }
            navBar.setFlipPdfStatus(4);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackGroundColorFromAppCommonUI();
    }


    @Override
    public void onNavigationBarClickListener(ContentNode contentNode, NavigationBar navBar) {
        if (barClickListener != null) barClickListener.onBarClickListener(contentNode, navBar);
    }

    public void setBarClickListener(OnBarClickListener barClickListener) {
        this.barClickListener = barClickListener;
    }

    // Back from the bar. Tool pages and views opened from a tool list step back directly. For
    // content pages the navigator is first set to the bar node's previous sibling and moved one
    // step forward before back() runs; when the node has no previous sibling or the navigator has
    // nothing after it, next() runs instead.
    @Override
    public void onBackClickListener(ContentNode contentNode, NavigationBar navBar) {
        isPdfVisible = false;
        turn = true;

        // An open note is saved and closed before leaving so its text stays with the page it was
        // written on.
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }

        if (requestFrom == TOOL_TOC || requestFrom == INTERACTIVE_TOOL_TOC || whichToc == TOOL_TOC) {
            back();
        } else {
            try {
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) contentNode.previousSibling());
                contentNodeContentNavigatorList.next();
                back();
            } catch (EndOfGuidelineContentException exception) {
                next();
            } catch (FirstChildReached exception) {
                next();
            }
        }
    }

    @Override
    public void onNextClickListener(ContentNode contentNode, NavigationBar navBar) {
        // The piece is made before anything moves so it describes the page being left. When the
        // tree reports LastChildReached, the current page reloads with a left slide, the host is
        // told the content changed and that piece is saved.
        HistoryBase historyPiece=makeHistoryPiece();
        isPdfVisible = false;
        turn = true;
        try {
            if (isNoteFrameVisible) {
                saveNote();
                hideNoteFrame();
            }
            if (requestFrom == TOOL_TOC || requestFrom == INTERACTIVE_TOOL_TOC || whichToc == TOOL_TOC) {
                next();
            } else {
                // The navigator is set to the bar node's next sibling and stepped back once before
                // next() runs; if that step falls off the start, back() runs instead.
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) contentNode.nextSibling());
                try {
                    contentNodeContentNavigatorList.previous();
                    next();
                } catch (EndOfGuidelineContentException exception) {
                    back();
                }
            }
        } catch (LastChildReached exception) {
            animationType = SLIDE_LEFT;
            loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + ".html");
            updateContentListener.onUpdateContentListener();
            saveHistoryPiece(historyPiece);
        }
    }

    // Home asks the loader for request 101 with the guideline argument.
    @Override
    public void onHomeClickListener(ContentNode contentNode, NavigationBar navBar) {
        loadFragment.onLoadFragment(101, getArguments().getString(GUIDELINE));
    }

    public void setOnFlipPdfClickListener(OnFlipPdfClickListener onFlipPdfClickListener) {
        this.onFlipPdfClickListener = onFlipPdfClickListener;
    }

    // The button's tag picks which of its images the bar returns; turn chooses between the flipped
    // and plain image before flipPdf swaps the page.
    @Override
    public void onFlipPdfClickListener(ContentNode contentNode, NavigationButton navButton) {
        String nButton = navButton.getTag().toString();
        if (turn) {
            bitmapsHolder.setBitmap(navButton, navBar.getFlippedPdfImage(nButton));
        } else{
            bitmapsHolder.setBitmap(navButton, navBar.getFlipPdfImage(nButton));
        }

        turn = !turn;
        flipPdf();
    }

    // The extra button opens the target and extra defined by the current node's CustomButtonIcon.
    @Override
    public void onGlossarClickListener(ContentNode contentNode, NavigationBar navigationBar) {
        CustomButtonIcon ci = contentNodeContentNavigatorList.getCurrentNode().getButton();
        loadFragment.onLoadFragment(ci.getTarget(), ci.getExtra());
    }

    // Acts only on pages with e-mail content. getPDFDataAndroid() asks the page to post its export
    // data through getPDFExportData, which may arrive before or after sendEmail runs. When the
    // settings ask for an alert first, a styled dialog is shown and Continue calls sendEmail;
    // otherwise sending starts at once.
    @Override
    public void onSendEmailClickListener(ContentNode contentNode, NavigationBar navigationBar) {

        if (currentNode.getEmailContent()) {
            getActiveWebview().loadUrl("javascript:getPDFDataAndroid()");
            emailContentNode=currentNode.getEmailContentDataNode();
            if(emailContentNode != null && emailContentNode.isShowAlertFirst()){
                AlertEmailBehaviour alertEmailBehaviour=AlertEmailBehaviour.getInstance();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.custom_email_dialog, null);
                dialogBuilder.setView(dialogView);
                final AlertDialog alertDialog=dialogBuilder.create();
                alertDialog.show();
                TextView txtHeader=(TextView)dialogView.findViewById(R.id.emailHeader);
                alertEmailBehaviour.getHeaderTextBehaviour().apply(txtHeader);
                TextView txtContent=(TextView)dialogView.findViewById(R.id.emailContent);
                alertEmailBehaviour.getContentTextBehaviour().apply(txtContent);
                Button btnContinue=(Button)dialogView.findViewById(R.id.btnMailContentView);
                alertEmailBehaviour.getContinueButtonBehaviour().apply(btnContinue);
                Button btnCancel=(Button)dialogView.findViewById(R.id.btnCancelContentView);
                alertEmailBehaviour.getCancelButtonBehaviour().apply(btnCancel);
                btnContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendEmail();

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
            else
                sendEmail();

        }
    }


    private void sendEmail(){

        final String exportData;
        synchronized (this) {
            if (emailContentNode != null && emailContentNode.isDynamicPDF() && pdfExportData == null) {
                emailPendingPdfData = true;
                return;
            }
            exportData = pdfExportData;
            pdfExportData = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String newGuideLineId = GUIDELINE_FOLDER_NAME_PREFIX + guidelineId;
                    SdCardManager managerSdCard = new SdCardManager(activity);

                    if (emailContentNode != null) {
                        // A prepared PDF is copied from the guideline's PDF folder into the backup
                        // pdfs folder only when no copy exists there; otherwise a dynamic PDF is
                        // generated from the export data. Example: guideline "42" and file "x.pdf"
                        // copy <pdf path>/GL42/x.pdf to <backup>/pdfs/x.pdf.
                        if (new File(Constants.getPDFFilePath() + File.separator + newGuideLineId + "/" + emailContentNode.getFilePath()).exists() &&
                                !new File(Constants.getBackupPath() + "/pdfs/" + emailContentNode.getFilePath()).exists()) {

                            managerSdCard.writeOnSdCard(Constants.getPDFFilePath() + File.separator + newGuideLineId + "/" + emailContentNode.getFilePath()
                                    , Constants.getBackupPath() + "/pdfs/" + emailContentNode.getFilePath());
                        }
                        else if (emailContentNode.isDynamicPDF() && exportData!=null){
                            new PDFGenerator(getActivity(),emailContentNode.getFilePath(),exportData);
                        }

                    } else {
                        // Pages without e-mail settings mail "<page>.pdf", such as "abc_12.pdf",
                        // with empty subject and body and no recipients; these defaults stay in
                        // emailContentNode for later sends.
                        emailContentNode = new EmailContentDataNode(
                                currentNode.getHtmlPage() + ".pdf", "", "", null, null, false, false);

                        if (new File(Constants.getPDFFilePath() + File.separator + newGuideLineId + "/" + emailContentNode.getFilePath()).exists() &&
                                !new File(Constants.getBackupPath() + "/pdfs/" + emailContentNode.getFilePath()).exists()) {

                            managerSdCard.writeOnSdCard(Constants.getPDFFilePath() + File.separator + newGuideLineId + "/" + emailContentNode.getFilePath()
                                    , Constants.getBackupPath() + "/pdfs/" + emailContentNode.getFilePath());
                        }

                    }

                    final EmailContentDataNode emailNode = emailContentNode;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MailManager mailManager = new MailManager(getActivity());
                            mailManager.sendMail(emailNode.gettoEmailId(), emailNode.getccEmailId(), emailNode.getSubjectText(),
                                    emailNode.getBodyText(), "file:///" + Constants.getBackupPath() + "/pdfs/" + emailNode.getFilePath());

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onPFLitchClickListener(ContentNode contentNode, NavigationBar navigationBar) {

    }

    public void setOnHomeButtonClickListener(OnHomeClickListener onHomeButtonClickListener) {
    }


    // Wires both WebViews the same way, since either can become the visible one. Pages reach the
    // fragment through the "tips" and "Android" JavaScript names, bar note and bookmark clicks
    // come back through the callback below, and touches go to one listener that also feeds the
    // GestureDetector.
    private void prepareWebViews() {

        webview1NavContent.setWebChromeClient(webChromeClient);
        webView2NavContent.setWebChromeClient(webChromeClient);

        webview1NavContent.setWebViewClient(new CustomWebviewClient());
        webView2NavContent.setWebViewClient(new CustomWebviewClient());
        webview1NavContent.addJavascriptInterface(new WebviewInterface(activity), "tips");
        webView2NavContent.addJavascriptInterface(new WebviewInterface(activity), "tips");

        webview1NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity), "Android");
        webView2NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity), "Android");

        navBar.setOnNotesBookmarkEventListener(new Callback() {

            @Override
            public Object callback(Object... params) {
                switch (Integer.parseInt(params[0].toString())) {
                    case 1: // bookmark
                        addBookmark();
                        break;
                    case 2: // note
                        if (!isNoteFrameVisible) {
                            showNoteFrame();
                        } else {
                            hideNoteFrame();
                        }
                        break;
                }
                return null;
            }
        });

        // Pinch zoom works, but no on-screen zoom buttons are drawn.
        webview1NavContent.getSettings().setBuiltInZoomControls(true);
        webview1NavContent.getSettings().setDisplayZoomControls(false);
        webView2NavContent.getSettings().setBuiltInZoomControls(true);
        webView2NavContent.getSettings().setDisplayZoomControls(false);

        // The scale is taken before any page is zoomed, and animationType -1 lets the first page
        // appear without a swap.
        webviewScale = webview1NavContent.getScale();
        animationType = -1;
        TouchActionDetector touchDetector = new TouchActionDetector();
        detector = new GestureDetector(activity, touchDetector);

        touchDetector.setAction(new Callback() {

            @Override
            public Object callback(Object... params) {
                switch (Integer.parseInt(params[0].toString())) {
                    // Example of the full-screen rule: a node at level 0 enters full screen only
                    // when the bar reports a guideline, since 0 + 1 is not 0, while 0 + 0 keeps
                    // the normal view; leaving full screen needs no check. On the vision test page
                    // a double tap opens the tester instead.
                    case 100: // double tap
                        if (currentNode.getHtmlPage().equals(VisionTest.getInstance().getHtmlPageName()) && VisionTest.getInstance().isEnable()) {
                            openVisionTester();
                        } else {
                            if (navBar.isFullScreen()) {
                                navBar.toggleFullScreen();
                                return null;
                            }
                            if (currentNode.getLevel() + ((navBar.isGuideLineExist()) ? 1 : 0) != 0) {
                                navBar.toggleFullScreen();
                            }
                        }
                        break;
                    case 102: // swipe, only while the page is not zoomed
                        if (getActiveWebview().getScale() > (webviewScale - .1)
                                && getActiveWebview().getScale() < (webviewScale + .1)) {
                            // Direction 103 moves forward and 104 back; any other value does
                            // nothing.
                            if (103 == Integer.parseInt(params[1].toString())) {
                                next();
                            } else if (104 == Integer.parseInt(params[1].toString())) {
                                back();
                            }
                        }
                        break;

                    // Code 101 from the detector resets the abbreviation toast state.
                    case 101:
                        resetAbbreviationState();
                        break;
                }
                return null;
            }
        });

        // a two finger pull down of more than 300px opens the bounce history
        View.OnTouchListener gestureDetector ;
        gestureDetector =new View.OnTouchListener(){
            // The pull is measured from where the first finger touched down; diff only changes
            // while exactly two pointers are down and is cleared on each lift, so a later
            // one-finger gesture cannot reuse it. Example: a touch at y 200 and a two-finger move
            // to y 560 give 360, which opens history through request 1025 on lift. Every event
            // also goes to the GestureDetector, so taps and swipes still reach
            // TouchActionDetector.
            int startY=0,diff=0;
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch ( final View v, MotionEvent event ) {
                final int action = MotionEventCompat.getActionMasked( event );

                int pointerIndex = MotionEventCompat.getActionIndex(event);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = (int) MotionEventCompat.getY(event, pointerIndex);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int pointerCount = event.getPointerCount();
                        if( pointerCount == 2 ) {
                            diff = (int) (MotionEventCompat.getY(event, pointerIndex) - startY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (diff > 300) {
                            ContentViewHistoryPiece bounceHistory;
                            if (whichToc == TOOL_TOC) {
                                // Tool pages send history type 125 and other pages 124, each with
                                // the navigator's guideline and current page, as a string for the
                                // loader.
                                bounceHistory = new ContentViewHistoryPiece(125, contentNodeContentNavigatorList.getGuidelineID(), whichToc, contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), -1);
                                loadFragment.onLoadFragment(1025, bounceHistory.toString());
                            } else {
                                bounceHistory = new ContentViewHistoryPiece(124, contentNodeContentNavigatorList.getGuidelineID(), whichToc, contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), -1);
                                loadFragment.onLoadFragment(1025, bounceHistory.toString());
                            }
                        }
                        diff = 0;
                        break;
                }
                return detector.onTouchEvent(event);
            }
        };

        webview1NavContent.setOnTouchListener(gestureDetector);
        webView2NavContent.setOnTouchListener(gestureDetector);
    }


    // Shows the vision test prompt when the test is enabled and the node is its page. Confirming
    // opens the page's interactive HTML in a DialogWebView with requestFrom 9, added to the back
    // stack so back returns here; commitAllowingStateLoss lets the commit go through even after
    // state was saved.
    public void visionAlert(ContentNode currentNode) {
        VisionTest visionTest = VisionTest.getInstance();
        if (visionTest.isEnable() && currentNode.getHtmlPage().equals(VisionTest.getInstance().getHtmlPageName())) {
            MessageAlertDialog visionTestDialog = new MessageAlertDialog(visionTest.getPopupMessage());
            visionTestDialog.setTitle(visionTest.getPopupTitle());
            final ContentNode finalCurrentNode = currentNode;
            visionTestDialog.setPositiveCallback(new Callback() {
                @Override
                public Object callback(Object[] params) {
                    DialogWebView dialogWebView = new DialogWebView();
                    Bundle b = new Bundle();
                    b.putInt("requestFrom", 9);
                    b.putString("htmlPage", Constants.getResourseHtmlPath() + "/Interactives/" + finalCurrentNode.getHtmlPage() + ".html");
                    dialogWebView.setArguments(b);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_out, R.anim.slide_in);
                    transaction.addToBackStack("DialogWebView");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, dialogWebView).commitAllowingStateLoss();
                    return null;
                }
            });

            visionTestDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
            visionTestDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "Vision Popup", true);
        }

    }

    // Opens the same DialogWebView straight from a double tap, without a back stack entry and
    // tagged TAG_VISION_TEST_FRAGMENT.
    public void openVisionTester() {
        DialogWebView dialogWebView = new DialogWebView();
        Bundle b = new Bundle();
        b.putInt("requestFrom", 9);
        b.putString("htmlPage", Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + ".html");
        dialogWebView.setArguments(b);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out, R.anim.slide_in);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, dialogWebView, TAG_VISION_TEST_FRAGMENT).commitAllowingStateLoss();
    }

    // Jumps to a guideline page named by a link. The part before the first "_" is a CMS id that
    // picks the guideline: "123_4.html" becomes "123_4" with CMS id "123". If that guideline is
    // not downloaded, a dialog offers it through request 5; otherwise the page is found in its
    // tree, the view switches to content mode with that guideline's colours, and the page slides
    // in through loadUrl. A name without "_" makes substring throw
    // StringIndexOutOfBoundsException.
    private void jumpToContentPage(String htmlPagejump) throws NoNodeFoundException, MappingNotFoundException {
        isPdfVisible = false;
        if (htmlPagejump.contains(".html"))
            htmlPagejump = htmlPagejump.substring(0, htmlPagejump.lastIndexOf(".html"));
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        checkForFlipPdf(htmlPagejump);

        // The piece is made before guidelineId changes, so it records the page being left.
        HistoryBase historyPiece=makeHistoryPiece();
        String cmsId = htmlPagejump.substring(0, htmlPagejump.indexOf("_"));
        glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cmsId);
        guidelineId = glItem.getGuidelineID();
        guidelineTV = loadToc(guidelineId);

        if (!homeScreenDatabaseHandler.isGuidelineDownloaded(guidelineId)) {
            final MessageAlertDialog dialog = new MessageAlertDialog("\"" + guidelineTV.getRootNode().getChildAt(1).getNameTree() + "\" " + appCommonString.getGuidelineDownloadPermissionMsg(), new Callback() {
                @Override
                public Object callback(Object... params) {
                    ArrayList<GuidelineItem> glitem = new ArrayList<>();
                    glitem.add(glItem);
                    loadFragment.onLoadFragment(5, glitem);
                    return null;
                }
            });
            dialog.setNegativeCallback(new Callback() {
                @Override
                public Object callback(Object... params) {
                    dialog.dismiss();
                    return null;
                }
            });
            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            dialog.show(getFragmentManager(), "msgGlDownload");
        } else {

            TreeView<ContentNode> v = new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPagejump);
            currentNode = v.getNode(numTree);
            whichToc = CONTENT_TOC;
            requestFrom = CONTENT_TOC;

            try {
                tocInfo = new GuidelineTOCItemDesign(guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            } catch (ResourceNotFoundOrCorruptException exception) {
                LogCatManager.printLog(exception);
            }
            navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
            navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
            navBar.setRelativeButtonScheme(true);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());

            contentNodeContentNavigatorList.setCurrentNode(currentNode);
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            navBar.setContentNode(currentNode);
            navBar.setWhichToc(CONTENT_TOC);
            navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
            navBar.commit();
            saveHistoryPiece(historyPiece);
            loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }

    }

    // Jumps to an interactive tool page from a link such as "interactive_x.html". App type 1
    // switches to the tool tree and tool buttons; other app types look the numtree up inside the
    // current guideline's subtree. Either way the view ends in tool mode and the page loads from
    // the Interactives folder. A missing node is logged and the NoNodeFoundException passed back
    // to the link handler.
    private void jumpToInterative(String interactivePageNumTree) throws MappingNotFoundException, NoNodeFoundException {
        isPdfVisible = false;
        HistoryBase historyPiece=makeHistoryPiece();
        numTree = getInteractiveNumTreeFromHtmlPage(interactivePageNumTree);
        ContentNode currentNode;
        if (appCommonUI.getGeneralInformation().getAppType() == 1) {
            navBar.setHomeVisible(true);
            navBar.setStickerVisible(false);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            whichToc = TOOL_TOC;
            mappingToc = toolsMappingToc;
            guidelineTV = loadToolToc();
            try {
                currentNode = (ContentNode) guidelineTV.getNode(numTree);
            } catch (NoNodeFoundException noNodeFound) {
                LogCatManager.printLog(noNodeFound);
                throw noNodeFound;
            }
        } else {
            TreeView<ContentNode> v = new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
            try {
                currentNode = (ContentNode) v.getNode(numTree);
            } catch (NoNodeFoundException noNodeFound) {
                LogCatManager.printLog(noNodeFound);
                throw noNodeFound;
            }
        }
        if (whichToc == TOOL_TOC) {
            navBar.setHomeVisible(true);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
            } else {
                navBar.setColors(toolsTocNavigationColors);
            }
        }

        whichToc = TOOL_TOC;
        contentNodeContentNavigatorList.setCurrentNode(currentNode);
        checkForFlipPdf(interactivePageNumTree);
        this.currentNode = contentNodeContentNavigatorList.getCurrentNode();
        navBar.setContentNode(this.currentNode);
        navBar.setWhichToc(TOOL_TOC);
        navBar.commit();
        loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + ".html");
        saveHistoryPiece(historyPiece);
    }


    // Moves one page forward. An open note is saved, a piece for the page being left is made, and
    // the navigator advances. In tool mode nothing happens when interactive navigation is off or
    // the navigator has no next tool. In content mode, when the navigator throws
    // EndOfGuidelineContentException and guideline navigation is on, the parent's next sibling is
    // used; otherwise the view stays. PDF pages are handed to checkForPdfOnNext, which calls
    // next() again, and this call returns without saving its piece.
    private void next() {
        isPdfVisible = false;
        turn = true;
        animationType = SLIDE_LEFT;

        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        HistoryBase historyPiece=makeHistoryPiece();
        if(ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView ())
        {
            whichToc = CONTENT_TOC;
        }
        if (whichToc == TOOL_TOC) {
            if (!navBar.isInteractiveNavigation()) return;
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
                if (checkForPdfOnNext(currentNode.getHtmlPage())) return;
                checkForFlipPdf(currentNode.getHtmlPage());
                navBar.commit();
                loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException exception) {
                return;
            }
        } else {
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
            } catch (EndOfGuidelineContentException exception) {
                if (navBar.isGuideLineNavigation() == false) return;
                ContentNode node = contentNodeContentNavigatorList.getCurrentNode();
                try {
                    contentNodeContentNavigatorList.setCurrentNode((ContentNode) node.getParent().nextSibling());
                    navBar.setContentNode(contentNodeContentNavigatorList.getCurrentNode());
                } catch (LastChildReached exception1) {
                    return;
                }
            }
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            if (checkForPdfOnNext(currentNode.getHtmlPage())) return;
            checkForFlipPdf(currentNode.getHtmlPage());
            navBar.commit();
            loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + ".html");
        }
        // These run only after a page was loaded: the host refreshes, the piece is saved, the
        // abbreviation toast closes, and in tablet mode the bar listener learns the new node.
        updateContentListener.onUpdateContentListener();
        saveHistoryPiece(historyPiece);
        abbrPopupState = false;
        resetAbbreviationState();
        if(AppViewType.getInstance(getActivity()).isTabletModeActivated()){
            barClickListener.onBarClickListener(currentNode, navBar);
        }

    }

    // Mirror of next(): moves one page back, falls back to the parent's previous sibling under
    // guideline navigation, and lets checkForPdfOnBack skip PDF pages backwards. The note frame is
    // hidden even when it was not open.
    private void back() {
        isPdfVisible = false;
        turn = true;
        if (isNoteFrameVisible) {
            saveNote();
        }
        hideNoteFrame();

        HistoryBase historyPiece=makeHistoryPiece();
        animationType = SLIDE_RIGHT;
        if(ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView ())
        {
            whichToc = CONTENT_TOC;
        }
        if (whichToc == TOOL_TOC) {
            if (!navBar.isInteractiveNavigation()) return;
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.previous());

                currentNode = contentNodeContentNavigatorList.getCurrentNode();

                if (checkForPdfOnBack(currentNode.getHtmlPage())) return;
                checkForFlipPdf(currentNode.getHtmlPage());
                navBar.commit();
                loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException exception) {
                return;
            }
        } else {
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.previous());
            } catch (EndOfGuidelineContentException exception) {
                if (!navBar.isGuideLineNavigation())
                    return;
                TreeViewNode node = contentNodeContentNavigatorList.getCurrentNode();

                try {
                    contentNodeContentNavigatorList.setCurrentNode((ContentNode) node.getParent().previousSibling(), true);
                    navBar.setContentNode(contentNodeContentNavigatorList.getCurrentNode());
                } catch (FirstChildReached f) {
                    return;
                }
            }

            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            if (checkForPdfOnBack(currentNode.getHtmlPage())) return;
            checkForFlipPdf(currentNode.getHtmlPage());
            navBar.commit();
            loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + ".html");
        }
        updateContentListener.onUpdateContentListener();
        saveHistoryPiece(historyPiece);
        abbrPopupState = false;
        resetAbbreviationState();
        if(AppViewType.getInstance(getActivity()).isTabletModeActivated()){
            barClickListener.onBarClickListener(currentNode, navBar);
        }
    }


    // Loads into the WebView getActiveWebview does not return, the same one getInActiveWebview
    // picks, so onPageFinished can bring it forward; prevUrl keeps the URL for link handling.
    private void loadUrl(String url) {
        if (viewAnimator.getDisplayedChild() == 0) {
            webview1NavContent.loadUrl(url);
        } else {
            webView2NavContent.loadUrl(url);

        }

        prevUrl = url;

    }

    // Child 1 gives webview1NavContent; any other index, or no animator yet, gives
    // webView2NavContent.
    private WebView getActiveWebview() {

        if (viewAnimator != null && viewAnimator.getDisplayedChild() == 1) {

            return webview1NavContent;
        } else {
            return webView2NavContent;

        }

    }

    private WebView getInActiveWebview() {

        if (viewAnimator.getDisplayedChild() == 0) {

            return webview1NavContent;
        } else {
            return webView2NavContent;

        }


    }

    // Slides the bar's text views along with the page during a SLIDE_LEFT swap in onPageFinished;
    // each view loads its own Animation.
    private void animateToLeft(ArrayList<View> views) {
        for (View v : views) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_slide_right_to_left);
            v.startAnimation(animation);
        }
    }

    // Counterpart used for SLIDE_RIGHT swaps.
    private void animateToRight(ArrayList<View> views) {
        for (View v : views) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_slide_left_to_right);
            v.startAnimation(animation);
        }

    }

    /**
     * Method for checking for old and flipped pdf in content
     */
    private void checkForContentFlipPdf(String currentNodeHtmlPage) {
        // Shows the flip button when an interactive page or a guideline page has a "-flip.html" or
        // "-old.html" version. The name is cut at its last "." when it holds ".html", so
        // "abc_12.html" becomes "abc_12". The guideline folder comes from
        // currentNode.getGuidelineId(), and that check is skipped while currentNode is null.
        String currentHtml;
        File flippedFile1;

        if (currentNodeHtmlPage.contains(".html"))
            currentHtml = currentNodeHtmlPage.substring(0, currentNodeHtmlPage.lastIndexOf("."));
        else currentHtml = currentNodeHtmlPage;

        flippedFile1 = new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/" + currentHtml + "-flip.html");
        if (!flippedFile1.exists()) {
            flippedFile1 = new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/" + currentHtml + "-old.html");
        }

        File flippedFilecontent = null;
        if (currentNode != null) {
            flippedFilecontent = new File(Constants.getHtmlFilePhysicalPath() + File.separator + currentNode.getGuidelineId() + File.separator + currentHtml + "-flip.html");
            if (!flippedFilecontent.exists()) {
                flippedFilecontent = new File(Constants.getHtmlFilePhysicalPath() + File.separator + currentNode.getGuidelineId() + File.separator + currentHtml + "-old.html");
            }
        }
        if (flippedFile1.exists() || (flippedFilecontent != null && flippedFilecontent.exists())) {
            navBar.setFlipPdfVisible(true);
            navBar.setFlipPdfVisible(true);
            navBar.setFlipPdfStatus(4);
        } else {
            navBar.setFlipPdfVisible(false);
        }
    }

    // A tool flagged as having a PDF shows the flip button at once; other pages fall back to the
    // file check. Errors there are only logged, but the e-mail and extra button checks that follow
    // read currentNode and the navigator, so a current node must be set.
    private void checkForFlipPdf(String currentNodeHtmlPage) {
        try {

            ToolInfo tool = ToolsHandler.getInstance().getToolFromHtmlPage(currentNodeHtmlPage);
            if (tool != null && tool.isHasPdf()) {
                navBar.setFlipPdfVisible(true);
                navBar.setFlipPdfStatus(4);
             } else {
                checkForContentFlipPdf(currentNodeHtmlPage);
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        checkForEmailButton(currentNode.getNumTree());
        checkForExtraButton();

    }

    // A page whose name contains ".pdf" is opened by the loader with request 1009 and then skipped
    // forward when possible, else backward; true tells the caller to stop its own load.
    private boolean checkForPdfOnNext(String currentNodeHtmlPage) {
        if (currentNodeHtmlPage.contains(".pdf")) {
            loadFragment.onLoadFragment(1009, currentNodeHtmlPage);
            if (contentNodeContentNavigatorList.hasNext()) next();
            else back();
            return true;
        }
        return false;
    }

    // Same as checkForPdfOnNext, but prefers moving back.
    private boolean checkForPdfOnBack(String currentNodeHtmlPage) {
        if (currentNodeHtmlPage.contains(".pdf")) {
            loadFragment.onLoadFragment(1009, currentNodeHtmlPage);
            if (contentNodeContentNavigatorList.hasPrevious()) back();
            else next();
            return true;
        }
        return false;
    }

    // Toggles between the plain page and its flipped version, judging by the active WebView's URL.
    // A URL without "-old.html" or "-flip.html" loads the "-flip.html" file if it exists, else
    // "-old.html", with FLIP_LEFT and status 3; otherwise the plain ".html" page returns with
    // FLIP_RIGHT and status 4. Example: ".../GL42/abc_12.html" becomes
    // ".../GL42/abc_12-flip.html". A URL containing "interactive" uses the Interactives folder.
    // The OnFlipPdfClickListener must be set before the first click.
    @SuppressLint("NewApi")
    private void flipPdf() {
        onFlipPdfClickListener.onFlipPdfClickListener();

        HistoryBase historyPiece=makeHistoryPiece();
        String fileExistsName = getActiveWebview().getUrl();

        if(!fileExistsName.contains("-old.html") && !fileExistsName.contains("-flip.html")) {
            animationType = FLIP_LEFT;
            if (fileExistsName.contains("interactive")) {
                if (new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-flip.html").exists()) {
                    loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-flip.html");
                } else {
                    loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html");
                }
            } else {
                if (new File(Constants.getHtmlFilePhysicalPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-flip.html").exists()) {
                    loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-flip.html");
                } else {
                    loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html");
                }
            }
            isPdfVisible = true;

            navBar.setFlipPdfStatus(3);
        } else {
            animationType = FLIP_RIGHT;
            if (fileExistsName.contains("interactive")) {
                loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
            } else {
                loadUrl(Constants.getResourseHtmlPath() + File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
            }
            navBar.setFlipPdfStatus(4);
            isPdfVisible = false;
        }
        saveHistoryPiece(historyPiece);
    }


    // The Call button dials only on devices whose phone type is not PHONE_TYPE_NONE; others get a
    // notice. ACTION_CALL places the call without a dialer step and needs the CALL_PHONE
    // permission.
    private void setAlertForCall(final String phoneNo) {
        MessageAlertDialog message = new MessageAlertDialog(phoneNo, new Callback() {
            @Override
            public Object callback(Object... params) {
                if (phoneNo.length() > 0 && phoneNo != null) {

                    TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                        setAlertForNoCallingFeature();
                        System.out.println("no calling functionality");
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
                        startActivity(intent);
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
        message.setPositiveButtonText("Call");
        message.setNegativeButtonText("Cancel");
        message.show(getFragmentManager(), "externalLink");
    }

    private void setAlertForNoCallingFeature() {
        MessageAlertDialog message = new MessageAlertDialog("our device do not have this feature", new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        message.setPositiveButtonText("Ok");
        message.show(getFragmentManager(), "externalLink");
    }

    // Landscape puts the bar in full screen and portrait takes it out; this is applied after the
    // first load, after history loads and on configuration changes.
    private void setUpFullScreenEnvironment(Configuration newConfig) {
        if (navBar != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                navBar.fullScreen();
            } else {
                navBar.disableFullScreen();
            }
        }

    }


    // Bridge exposed to page scripts as "Android". WebView calls @JavascriptInterface methods on
    // its own background thread, which is why the PDF handshake with sendEmail is synchronized on
    // the fragment.
    public class InteractiveHistoryInterface {
        final Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public InteractiveHistoryInterface(Context c) {
            mContext = c;
        }

        /**
         * Stores the history sent by the interactive page, once per view
         */
        @JavascriptInterface
        public void saveData(String toast) {
            // interacitvePageName has to be set by onPageFinished first; the counter is only reset
            // when a new view is created.
            System.out.println("Algorithm history 2 : " + toast);
            if(saveCounter==0) {
                saveCounter = 1;
                homeScreenDatabaseHandler.saveInteractiveHistory(interacitvePageName, toast);
            }

        }

        /**
         * Stores the data and takes the pending flag in one locked step, so a waiting send goes
         * out exactly once; sendEmail is called after the lock is released.
         */
        @JavascriptInterface
        public void getPDFExportData(String toast) {
            boolean send;
            synchronized (ContentView.this) {
                pdfExportData=toast;
                send = emailPendingPdfData;
                emailPendingPdfData = false;
            }
            System.out.println("PDF exportdata : " + toast);
            if (send) {
                sendEmail();
            }

        }

        /**
         * Shows text sent by the page in a popup; null is ignored.
         */
        @JavascriptInterface
        public void showAlert(String toast) {
            if (toast != null)
                showPopUp(toast);
        }
    }

    // Saves the current state through the host's history listener.
    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(makeHistoryPiece());

    }

    // Describes the page on screen as a ContentViewHistoryPiece: type 125 in tool mode and 124
    // otherwise, with guideline, page, scroll, mode and flip state. With interactive history on,
    // it first asks the page to run sendHistory, whose result arrives later through saveData. A
    // search piece keeps the search word and then switches requestFrom and whichToc to
    // CONTENT_TOC, so later pieces describe plain content pages. It also closes the abbreviation
    // toast.
    private ContentViewHistoryPiece makeHistoryPiece() {
        if (ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory())
            getActiveWebview().loadUrl("javascript:sendHistory()");
        ContentViewHistoryPiece historyPiece;
        if (whichToc == TOOL_TOC) {
            historyPiece = new ContentViewHistoryPiece(125);
            historyPiece.setRequestFrom(requestFrom);

        } else if (requestFrom == ContentView.SEARCH_TOC) {
            historyPiece = new ContentViewHistoryPiece(124);
            historyPiece.setRequestFrom(requestFrom);
            historyPiece.setSearchTag(wordToHighlight);
            requestFrom = CONTENT_TOC;
            whichToc = CONTENT_TOC;
        } else {
            historyPiece = new ContentViewHistoryPiece(124);
            historyPiece.setRequestFrom(requestFrom);
        }

        // The navigator is only set by performInitialTask or loadFromHistory, so a piece made
        // earlier has no guideline or page.
        if (contentNodeContentNavigatorList != null) {
            historyPiece.setGuidelineId(contentNodeContentNavigatorList.getGuidelineID());
            historyPiece.setHtmlPage(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage());
        }

        historyPiece.setWebviewYScroll(getActiveWebview().getScrollY());
        // update all the necessary details to the piece
        historyPiece.setWhichToc(whichToc);
        historyPiece.setPdfVisible(isPdfVisible);
        abbrPopupState = false;
        resetAbbreviationState();
        return historyPiece;
    }

    private void saveHistoryPiece(HistoryBase historyPiece){
        historyListener.onSaveHistory(historyPiece);
    }

    // Gives the note frame the first claim on a back press; true means the press was used to save
    // and close the frame.
    public boolean onBackPressed() {
        boolean b = false;
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
            b = true;
        }
        return b;
    }


    // Restores a saved page: fields come from the piece, the tree and node are rebuilt for its
    // mode, a new navigator is set on the node, and the page loads into the inactive WebView so
    // onPageFinished swaps it in. HISTORY_NEXT slides left and HISTORY_BACK right; other values
    // keep the last effect. The saved scroll is applied after loading, and lookup failures go to
    // the caller as NoNodeFoundException or MappingNotFoundException.
    public void loadFromHistory(ContentViewHistoryPiece historyPiece, int requestFrom) throws NoNodeFoundException, MappingNotFoundException {
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }

        if (requestFrom == HISTORY_NEXT)
            animationType = SLIDE_LEFT;
        else if (requestFrom == HISTORY_BACK)
            animationType = SLIDE_RIGHT;

        this.requestFrom = historyPiece.getRequestFrom();
        htmlPage = historyPiece.getHtmlPage();
        guidelineId = historyPiece.getGuidelineId();

        whichToc = historyPiece.getWhichToc();
        wordToHighlight = historyPiece.getSearchTag();
        isPdfVisible = historyPiece.isPdfVisible();
        turn = !isPdfVisible;
        // This first check still sees the previous currentNode, which can be null on a new view;
        // the NullPointerException is logged and the check runs again once the node is rebuilt.
        try {
            checkForFlipPdf(htmlPage);
        } catch (NullPointerException e) {
            LogCatManager.printLog(e);
        }

        ContentNode currentNode;

        if(ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView ())
        {
            whichToc = CONTENT_TOC;
        }

        if (whichToc == TOOL_TOC) {
            guidelineTV = loadToolToc();
            mappingToc = toolsMappingToc;
            numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
            currentNode = (ContentNode) guidelineTV.getNode(numTree);
            // The restored tool node takes the guideline id stored in the piece.
            currentNode.setGuidelineId(guidelineId);
            navBar.setHomeVisible(true);
            navBar.setStickerVisible(false);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setColors(toolsTocNavigationColors);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
        } else {
            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);
            try {
                tocInfo = new GuidelineTOCItemDesign(guidelineId);
            } catch (Exception e ) {
                LogCatManager.printLog(e);
            }
            guidelineTV = loadToc(guidelineId);
            TreeView<ContentNode> v = new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
            currentNode = (ContentNode) v.getNode(numTree);
            navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
            navBar.setRelativeButtonScheme(true);
            navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
            try {
                tocInfo = new GuidelineTOCItemDesign(guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            } catch (Exception e) {
                LogCatManager.printLog(e);
                resourceNotFoundListener.onResourceNotFoundOrCorrupt();
            }
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
        }
        this.currentNode = currentNode;

        try {
            checkForFlipPdf(htmlPage);
        } catch (NullPointerException e) {
            LogCatManager.printLog(e);
        }
        if (whichToc == CONTENT_TOC && contentViewBehavior.getClientIcon() != null && contentViewBehavior.getHomeButtonType() != 5) {
            navBar.setClientLogo(true);
        } else if (whichToc == TOOL_TOC && toolsViewBehaviour.getClientIcon() != null) {
            navBar.setClientLogo(true);
        } else
            navBar.setClientLogo(false);

        contentNodeContentNavigatorList = new ContentNavigator<>();
        contentNodeContentNavigatorList.setCurrentNode(currentNode);
        this.currentNode = contentNodeContentNavigatorList.getCurrentNode();
        navBar.setContentNode(this.currentNode);
        navBar.setNotesBookmarkHandler(noteBookmarkHandler);
        navBar.setWhichToc(whichToc);


        if(ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView ())
        {
            whichToc = CONTENT_TOC;
        }



        if (isPdfVisible) {
            if (whichToc == TOOL_TOC) {
                if (new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-flip.html").exists()) {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-flip.html");
                    prevUrl = Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-flip.html";
                } else {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + "-old.html";
                }
            } else {
                if (new File(Constants.getHtmlFilePhysicalPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-flip.html").exists()) {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-flip.html");
                    prevUrl = Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-flip.html";
                } else {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath() + "/" + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/" + this.currentNode.getHtmlPage() + "-old.html";
                }
            }
            navBar.setFlipPdfStatus(3);
        } else {
            if (whichToc == TOOL_TOC) {
                getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + ".html");
                prevUrl = Constants.getResourseHtmlPath() + "/Interactives/" + this.currentNode.getHtmlPage() + ".html";
            } else {
                getInActiveWebview().loadUrl(Constants.getResourseHtmlPath() + "/GL" + guidelineId + "/" + this.currentNode.getHtmlPage() + ".html");
                prevUrl = Constants.getResourseHtmlPath() + "/GL" + guidelineId + "/" + this.currentNode.getHtmlPage() + ".html";
            }
            navBar.setFlipPdfStatus(4);
        }
        setUpFullScreenEnvironment(getResources().getConfiguration());

        // onPageFinished applies this offset once the page above has loaded.
        pageScrollY = historyPiece.getWebviewYScroll();
        if (ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory())
            getActiveWebview().loadUrl("javascript:sendHistory()");
    }


    // Only modes 1, TOOL_TOC, CONTENT_TOC and SEARCH_TOC can bookmark; tool pages are stored with
    // kind "2", the others with kind "1", and any other mode does nothing.
    private void addBookmark() {
        switch (whichToc) {
            case 1:
                noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
                break;

            case TOOL_TOC:
                noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                break;

            case CONTENT_TOC:
                noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
                break;

            case SEARCH_TOC:
                noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
                break;
        }

    }

    // Stores the note only when it is not blank and differs from noteText, the text shown when the
    // frame opened; otherwise the frame just closes. guidelineId is synced from the navigator so
    // later lookups use the guideline the note belongs to. noteText is set by showNoteFrame, which
    // runs before the frame can be visible.
    private void saveNote() {

        if (edittextNote.getText().toString().trim().equals("") == false && noteText.equals(edittextNote.getText().toString()) == false) {
            if (whichToc == TOOL_TOC) {
                noteBookmarkHandler.addNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), edittextNote.getText().toString(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                hideNoteFrame();
                guidelineId = contentNodeContentNavigatorList.getGuidelineID();
                navBar.updateNoteBookmarkView();
                hideSoftKeyboard();
            } else {
                guidelineId = contentNodeContentNavigatorList.getGuidelineID();
                noteBookmarkHandler.addNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getCurrentNode().getNameTree(), edittextNote.getText().toString(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
                hideNoteFrame();
                navBar.updateNoteBookmarkView();
                hideSoftKeyboard();
            }

        } else {
            hideNoteFrame();
            hideSoftKeyboard();
        }

    }

    // Sets images and handlers for the note frame; image paths that do not exist are appended to
    // stringBuilder. Saving blank text asks for confirmation and then deletes the stored note, and
    // the delete button removes a note only when one was shown on opening. Views opened with
    // requestFrom 7 open the frame straight away.
    private void prepareNotesView() {
       final NotesBehavior noteBehavior = NotesBehavior.getInstance();
        final String notePath = Constants.getNotesViewImagesPath() + "/";
        if (new File(notePath + File.separator + noteBehavior.getSaveNoteButtonImage()).exists()) {
            bitmapsHolder.setBitmap(imgSaveNote, notePath + noteBehavior.getSaveNoteButtonImage());
        } else {
            stringBuilder.append(notePath).append(noteBehavior.getSaveNoteButtonImage()).append("\n");
        }

        bitmapsHolder.setBitmap(imgSaveNote, notePath + noteBehavior.getSaveNoteButtonImage());

        if (noteView != null) {
            if (new File(notePath + "/" + NotesBehavior.getInstance().getNotePadeBgImage()).exists()) {
                bitmapsHolder.setBitmapWithoutBound(noteView, Constants.getNotesViewImagesPath() + "/" + NotesBehavior.getInstance().getNotePadeBgImage());
            } else {
                noteView.setBackgroundColor(noteBehavior.getNotePadTextBehaviour().getBgColor()[0]);
            }
        }

        imgSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edittextNote.getText().toString().trim().equals("")) {
                    MessageAlertDialog messageAlertDialog = new MessageAlertDialog(noteBehavior.getEmptyNoteMessage(), new Callback() {

                        @Override
                        public Object callback(Object... params) {
                            if (whichToc == TOOL_TOC) {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2),Constants.LANGUAGE_NAME);
                                navBar.updateNoteBookmarkView();
                                hideNoteFrame();
                            } else {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                                navBar.updateNoteBookmarkView();
                                hideNoteFrame();
                            }
                            return null;
                        }
                    });
                    messageAlertDialog.setNegativeButton(true);
                    messageAlertDialog.setTitle(noteBehavior.getEmptyNoteMessage());
                    messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
                    messageAlertDialog.show(activity.getSupportFragmentManager().beginTransaction(), "tag2");
                } else {
                    saveNote();
                }
            }
        });


        if (new File(notePath + File.separator + noteBehavior.getKeyboardHideButtonImage()).exists()) {
            bitmapsHolder.setBitmap(HideKeyboard, notePath + noteBehavior.getKeyboardHideButtonImage());
        } else {
            stringBuilder.append(notePath).append(noteBehavior.getKeyboardHideButtonImage()).append("\n");
        }
        // The keyboard button flips its own flag, so the first press hides the keyboard and the
        // next shows it; the flag belongs to this listener and does not follow keyboard changes
        // made elsewhere.
        HideKeyboard.setOnClickListener(new View.OnClickListener() {
            boolean keyboard = true;

            @Override
            public void onClick(View v) {
                if (keyboard) {
                    hideSoftKeyboard();
                } else {
                    showKeybord();
                }
                keyboard = keyboard ? false : true;
            }
        });

        if (new File(notePath + "/" + noteBehavior.getDeleteNotePadImage()).exists()) {
            bitmapsHolder.setBitmap(imgDeleteNote, notePath + "/" + noteBehavior.getDeleteNotePadImage());
        } else {
            stringBuilder.append(notePath + noteBehavior.getDeleteListItemImage() + "\n");
            bitmapsHolder.setBitmap(imgDeleteNote, notePath + noteBehavior.getDeleteListItemImage());
        }

        imgDeleteNote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (noteText.trim().equals("") == false) {
                    if (whichToc == TOOL_TOC) {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2),Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    } else {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    }
                } else {

                    hideNoteFrame();
                }
            }
        });

        if (requestFrom == 7) {
            showNoteFrame();
        }
    }

    // Loads the current page's stored note, kind "1" in content and search modes and "2" for
    // tools, into the editor and keeps it in noteText so saveNote can tell whether it changed. A
    // page without a note, or any other mode, starts with an empty editor and noteText "".
    private void showNoteFrame() {
        edittextNote.requestFocus();
        showKeybord();
        noteFrame.setVisibility(View.VISIBLE);
        edittextNote.setText("");

        if (whichToc == CONTENT_TOC || whichToc == SEARCH_TOC || whichToc == 1) {

            if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME)) {
                noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
                edittextNote.setText(noteText);
            } else {
                edittextNote.setText("");
            }

        } else if (whichToc == TOOL_TOC) {
            if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2),Constants.LANGUAGE_NAME)) {
                noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2),Constants.LANGUAGE_NAME);
                edittextNote.setText(noteText);
            } else {
                edittextNote.setText("");
            }
        }
        isNoteFrameVisible = true;
        noteText = edittextNote.getText().toString();
        abbrPopupState = false;
        resetAbbreviationState();
    }

    private void hideNoteFrame() {
        noteFrame.setVisibility(View.GONE);
        isNoteFrameVisible = false;
        hideSoftKeyboard();
    }

    private void resetAbbreviationState() {
        if(!abbrPopupState && abbrTost!=null) {
            abbrTost.dismiss();
        }
        abbrPopupState = false;
    }

    // The e-mail button follows currentNode's e-mail flag.
    private void checkForEmailButton(String numTree) {
        if (currentNode.getEmailContent())
            navBar.setSendEmailVisible(true);
        else
            navBar.setSendEmailVisible(false);
    }

    // Builds a flat tree from the tools ToolsHandler lists for content mapping, one child per tool
    // in list order. E-mail settings come from a JSON object keyed by the tool's numtree, with
    // optional "to" and "cc" arrays and "pdfFilePath", "subject", "body", "isDynamicPDF" and
    // "showAlertFirst". JSON and I/O errors are printed and the tree keeps the tools added so far.
    private TreeView<ContentNode> loadToolToc() {

        TreeView<ContentNode> v = new TreeView<>();

        try {
            org.json.JSONObject objEmailContents = JSONReader.readJsonFileToObject(Constants.getEmailContentToolFilePath());
            ArrayList<ToolInfo> tools = ToolsHandler.getInstance().getToolsFromDBForContentMapping();
            ContentNode child;
            ToolInfo currentTool;
            for (int i = 0; i < tools.size(); i++) {
                currentTool = tools.get(i);
                if (objEmailContents != null) {
                    org.json.JSONObject objEmailContentNode = objEmailContents.optJSONObject(currentTool.getNumTree());
                    if (objEmailContentNode != null) {
                        String toEmailIds[] = null, ccEmailIds[] = null;
                        org.json.JSONArray arrEmailsIds = objEmailContentNode.optJSONArray("to");
                        if (arrEmailsIds != null) {
                            toEmailIds = new String[arrEmailsIds.length()];
                            for (int ii = 0; ii < arrEmailsIds.length(); ii++) {
                                toEmailIds[ii] = arrEmailsIds.getString(ii);
                            }
                        }
                        arrEmailsIds = objEmailContentNode.optJSONArray("cc");
                        if (arrEmailsIds != null) {
                            ccEmailIds = new String[arrEmailsIds.length()];
                            for (int jj = 0; jj < arrEmailsIds.length(); jj++) {
                                ccEmailIds[jj] = arrEmailsIds.getString(jj);
                            }
                        }
                        emailContentDataNode = new EmailContentDataNode(objEmailContentNode.optString("pdfFilePath"), objEmailContentNode.optString("subject"), objEmailContentNode.optString("body"), toEmailIds, ccEmailIds, objEmailContentNode.optBoolean("isDynamicPDF"), objEmailContentNode.optBoolean("showAlertFirst"));
                    }
                }
                child = new ContentNode(currentTool.getNumTree(), currentTool.getNameTree(), currentTool.getHtmlPage(), currentTool.getId(), currentTool.getEmailTool(), currentTool.getNameTree(), emailContentDataNode, currentTool.getGuidelineID());
                v.addChild(child);
            }
        } catch (NoNodeFoundException e) {
            showToast("Oops,Something went wrong!");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return v;
    }

    private TreeView<ContentNode> loadToc(String guidelineId) {
        ContentNode child;
        org.json.JSONArray arr1;
        org.json.JSONObject obj;
        TreeView<ContentNode> v = null;
        try {
            arr1 = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(guidelineId));
            org.json.JSONObject objEmailContents = JSONReader.readJsonFileToObject(Constants.getEmailContentFilePath(guidelineId));
            TreeView<ContentNode> tv = new TreeView<>();
            for (int e = 0; e < arr1.length(); e++) {
                obj = arr1.getJSONObject(e);
                if (objEmailContents != null) {
                    org.json.JSONObject objEmailContentNode = objEmailContents.optJSONObject(obj.getString("numtree"));
                    if (objEmailContentNode != null) {
                        String toEmailIds[] = null, ccEmailIds[] = null;
                        org.json.JSONArray arrEmailsIds = objEmailContentNode.optJSONArray("to");
                        if (arrEmailsIds != null) {
                            toEmailIds = new String[arrEmailsIds.length()];
                            for (int ii = 0; ii < arrEmailsIds.length(); ii++) {
                                toEmailIds[ii] = arrEmailsIds.getString(ii);
                            }
                        }
                        arrEmailsIds = objEmailContentNode.optJSONArray("cc");
                        if (arrEmailsIds != null) {
                            ccEmailIds = new String[arrEmailsIds.length()];
                            for (int jj = 0; jj < arrEmailsIds.length(); jj++) {
                                ccEmailIds[jj] = arrEmailsIds.getString(jj);
                            }
                        }
                        emailContentDataNode = new EmailContentDataNode(objEmailContentNode.optString("pdfFilePath"), objEmailContentNode.optString("subject"), objEmailContentNode.optString("body"), toEmailIds, ccEmailIds, objEmailContentNode.optBoolean("isDynamicPDF"), objEmailContentNode.optBoolean("showAlertFirst"));
                    }
                }
                child = new ContentNode(obj.getString("numtree"), obj.getString("nametree"), obj.getString("htmlpage"), ""+obj.getInt("id"),obj.optBoolean("emailContent"), obj.optString("tocnametree"), CustomButtonIcon.init(obj, "button"), emailContentDataNode, guidelineId);
                tv.addChild(child);
            }

            v = new TreeView<>();
            GuidelinesInfoBehaviour infoBehaviour = GuidelinesInfoBehaviour.getInstance();
            GuidelineItem item = infoBehaviour.getProductByID(guidelineId);
            ContentNode node = new ContentNode("1.0.0.0", item.getProductName(), "null", "1", false, null, guidelineId);
            v.addChild(node);
            node.insertChild(tv.getRootNode());

        } catch (IOException | NoNodeFoundException | JSONException e) {
            LogCatManager.printLog(e);
            v = null;
        }

        return v;
    }

    // Flat list of the guideline's pages used for the page-to-numtree map. A read or parse error
    // is logged and the entries read before it are returned, so an unreadable file gives an empty
    // list.
    private ArrayList<ContentNode> loadMappingToc(String guidelineId) {
        ArrayList<ContentNode> contentNodes = new ArrayList<>();
        try {
            org.json.JSONArray arr1 = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(guidelineId));

            for (int i=0;i<arr1.length();i++) {
                org.json.JSONObject obj = arr1.getJSONObject(i);
                contentNodes.add(new ContentNode(obj.getString("numtree"), obj.getString("nametree"), obj.getString("htmlpage"), ""+obj.getInt("id"), obj.optBoolean("emailContent"),obj.optString("tocnametree"), guidelineId));

            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return contentNodes;
    }

    // Tool counterpart, built from the same ToolsHandler list as loadToolToc.
    private ArrayList<ContentNode> loadToolsMappingToc() {
        ArrayList<ContentNode> contentNodes = new ArrayList<>();
        try {
            ArrayList<ToolInfo> tools = ToolsHandler.getInstance().getToolsFromDBForContentMapping();
            ToolInfo curretTool;
            for (int i=0;i<tools.size();i++) {
                curretTool = tools.get(i);
                contentNodes.add(new ContentNode(curretTool.getNumTree(), curretTool.getNameTree(), curretTool.getHtmlPage(), curretTool.getId(),curretTool.getEmailTool(), curretTool.getNameTree(), curretTool.getGuidelineID()));

            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return contentNodes;
    }

    /**
     * @param currentNodeHtmlPAge this is the htmlpage of guideline we fetch corresponding
     *                            numtree by using this parameter
     * @return the numtree
     * @throws MappingNotFoundException
     */
    private String getNumTreeFromHtmlPage(String currentNodeHtmlPAge) throws MappingNotFoundException {
        if (currentNodeHtmlPAge != null && currentNodeHtmlPAge.contains(".html"))
            currentNodeHtmlPAge = currentNodeHtmlPAge.substring(0, currentNodeHtmlPAge.lastIndexOf(".html"));
        // The map is rebuilt from mappingToc whenever it is null, holds entries, or was built for
        // another guideline. Pages listed twice keep the last numtree. Example: "abc_12.html" is
        // looked up as "abc_12", and a name missing from the list throws MappingNotFoundException.
        if (htmlPageNumTreeMapping == null || htmlPageNumTreeMapping.size() > 0 || !previousGlID.equals(guidelineId)) {
            htmlPageNumTreeMapping = new HashMap<>();
            ContentNode contentNode;
            for (Iterator<ContentNode> iterator = mappingToc.iterator(); iterator.hasNext(); ) {
                contentNode = iterator.next();
                htmlPageNumTreeMapping.put(contentNode.getHtmlPage(), contentNode.getNumTree());
            }
            previousGlID=guidelineId;
        }

        if(!htmlPageNumTreeMapping.containsKey(currentNodeHtmlPAge)){
            throw new MappingNotFoundException("htmlpage to numtree entry not found!");
        }
        return htmlPageNumTreeMapping.get(currentNodeHtmlPAge);

    }

    private String getInteractiveNumTreeFromHtmlPage(String currentNodeHtmlPAge) throws  MappingNotFoundException {
        if (currentNodeHtmlPAge != null && currentNodeHtmlPAge.contains(".html"))
            currentNodeHtmlPAge = currentNodeHtmlPAge.substring(0, currentNodeHtmlPAge.lastIndexOf(".html"));

        // The tool list is loaded on first use, and Objects.equals lets guidelineId be null; it
        // updates the same previousGlID as the guideline map.
        if (interactiveHtmlPageNumTreeMapping == null || (interactiveHtmlPageNumTreeMapping.size() > 0 || !Objects.equals(previousGlID, guidelineId))) {
            interactiveHtmlPageNumTreeMapping = new HashMap<>();
            if (toolsMappingToc == null)
                toolsMappingToc = loadToolsMappingToc();
            ContentNode contentNode;
            for (Iterator<ContentNode> iterator = toolsMappingToc.iterator(); iterator.hasNext(); ) {
                contentNode = iterator.next();
                interactiveHtmlPageNumTreeMapping.put(contentNode.getHtmlPage(), contentNode.getNumTree());
            }
            previousGlID=guidelineId;
        }

        if(!interactiveHtmlPageNumTreeMapping.containsKey(currentNodeHtmlPAge)){
            throw new MappingNotFoundException("htmlpage to numtree entry not found! "+currentNodeHtmlPAge);
        }
        return interactiveHtmlPageNumTreeMapping.get(currentNodeHtmlPAge);
    }

    // Climbs until the node's parent is the tree root and returns the guideline id of that
    // top-level ancestor; a node whose grandparent is null returns its own id.
    private String getGuidelineId(TreeViewNode currentNode) {
        if (currentNode.getParent().getParent() == null) return currentNode.getGuidelineId();
        else return getGuidelineId(currentNode.getParent());
    }


    // Shows the extra glossary button with the node's own image when the node defines a
    // CustomButtonIcon.
    private void checkForExtraButton() {
        final ContentNode currentNode = contentNodeContentNavigatorList.getCurrentNode();
        if (currentNode.getButton() != null) {
            CustomButtonIcon icon = currentNode.getButton();
            navBar.setGlosserVisible(true);
            navBar.setGlossarBtnDrawable(Constants.getHtmlViewImagesPath() + icon.getImage());
        }

    }

    // Leaving the screen saves an open note and closes the abbreviation toast.
    @Override
    public void onPause() {
        super.onPause();
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        abbrPopupState = false;
        resetAbbreviationState();
    }

    // Both keyboard helpers fetch the InputMethodManager from the host each time and act on the
    // note editor.
    private void hideSoftKeyboard() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edittextNote.getWindowToken(), 0);
    }

    private void showKeybord() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edittextNote, 0);
    }


    // Each cast throws ClassCastException when the host activity lacks that interface, so the host
    // must implement all of them; the listeners are stored here before onCreateView uses them.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        noteBookmarkHandler = (NoteBookmarkInteface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        updateContentListener = (OnUpdateContentListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        exceptionListener = (ExceptionListener) activity;
        pageChangedListener=(PageChangedListener) activity;
        loadFragment = (OnLoadFragment) activity;
        NavigationLeftButtonClickListener navigatinBtnFromToc = (NavigationLeftButtonClickListener) activity;
        onRefreshContentWebView refreshWebView = (onRefreshContentWebView) activity;
        SearchViewFragment.OnSearchItemClick onSearchItemClick = (SearchViewFragment.OnSearchItemClick) activity;

    }

    // Shown instead of the external-link dialog when there is no connection.
    private void showInternetConnectionDialog() {
        CommonStringBehavior commonString = appCommonString;
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(commonString.getInternetConnErrorMsg(), new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setPositiveButtonText(commonString.getOkButtonTitle());
        messageAlertDialog.show(activity.getSupportFragmentManager().beginTransaction(), "internet", true);
    }

    public NavigationBar getNavBar() {
        return navBar;
    }

    // onCreateView replaces this with the bar found in the layout.
    public void setNavBar(NavigationBar navBar) {
        this.navBar = navBar;
    }

    // Posts to the UI thread because loadToolToc, which calls it, can run from the background
    // callback.
    private void showToast(final String msg) {

        // just for toast show on UI
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showPopUp(final String msg) {
        MessageAlertDialog dialog = new MessageAlertDialog(msg);
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "tipsDialog");
    }

    // Shows the A to Z list only on the page named by indexPageNumTree, split at its first ".":
    // "42.3.1" matches guideline "42" and numtree "3.1". A tapped letter is flashed for one second
    // and passed to the page's scrollTop script. With no index page configured the list is left as
    // it is. The WebView height is passed in dp.
    private void prepareIndexList() {

        int webViewHieght = ((int) convertPixelsToDp(webview1NavContent.getHeight(), getActivity()));
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        if (indexPageNumTree != null) {
            int locationOfSeparator = indexPageNumTree.indexOf(".", 0);
            if (guidelineId.equals(indexPageNumTree.substring(0, locationOfSeparator)) && currentNode.getNumTree().equals(indexPageNumTree.substring(locationOfSeparator + 1))) {
                IndexList indexList = new IndexList(activity, R.layout.layout_alphabet, indexListWordColor, alphabates, webViewHieght);
                indexListView.setAdapter(indexList);
                indexListViewContainer.setVisibility(View.VISIBLE);

                indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {

                        SimpleMessageView messageView = new SimpleMessageView(activity);
                        messageView.setDuration(1000);
                        String msg = ((TextView) view.getTag()).getText().toString();

                        messageView.show(msg);
                        getActiveWebview().loadUrl("javascript:scrollTop('" + msg + "')");


                    }
                });
            } else {
                indexListViewContainer.setVisibility(View.GONE);
            }

        }

    }

    // Example: 480 px at 320 dpi gives 480 / 2 = 240 dp; without a context the result is 0.
    private static float convertPixelsToDp(float px,Context context){
        float dp = 0;
        if (context != null) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            dp = px / (metrics.densityDpi / 160f);
        }
        return dp;
    }

    // Reapplies the full-screen rule for the new orientation before the framework handles the
    // change.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setUpFullScreenEnvironment(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    // Asks the page to send its history once more before the view stops.
    @Override
    public void onStop() {
        if (ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory())
            getActiveWebview().loadUrl("javascript:sendHistory()");

        super.onStop();
    }

    // Bridge exposed to page scripts as "tips".
    class WebviewInterface {

        final Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public WebviewInterface(Context c) {
            mContext = c;
        }

        /**
         * Shows the tip popup requested by the web page
         */
        @JavascriptInterface
        public void raiseTippsToast(String toast) {
            // The tip list loads on the first request; unknown keys and a missing list show
            // nothing.
            if (ContentView.this.hashMapTipList == null) {
                ContentView.this.hashMapTipList = Constants.initTipList();
            }
            if (ContentView.this.hashMapTipList != null) {
                String msg = ContentView.this.hashMapTipList.get(toast);

                if (msg != null)
                    showPopUp(msg);
            }
        }

        @JavascriptInterface
        public void raiseGlossarToast(String toast) {
            showPopUp(toast);
        }

    }

    // Handles each link a page follows; every branch returns true, so the WebView never navigates
    // by itself and new pages load through this class. Branches are tested top to bottom and the
    // first match wins, so an http link containing "call_" opens the external-link dialog rather
    // than the call prompt.
    class CustomWebviewClient extends WebViewClient {
        private HashMap<String, String> hashMapTipList;
        private FontFeatureManager manager;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Last path segment, e.g. ".../GL42/abc_12.html" gives "abc_12.html".
            String newHtmlPage = url.substring(url.lastIndexOf("/") + 1);

            try {
                if (url.contains("popup_")) {
                    try {
                        // Text after "popup_" goes to the loader as request 1017.
                        String popuptext = URLDecoder.decode(url, "UTF-8").substring(url.indexOf("popup_") + 6);
                        loadFragment.onLoadFragment(1017, popuptext);
                    } catch (UnsupportedEncodingException e) {
                        LogCatManager.printLog(e);
                    }
                } else if (url.startsWith("tel")) {

                    // "tel:123" gives "123" after skipping four characters; the loader receives
                    // "tel:123" as request 30002 when a SIM is active, otherwise a no-SIM message
                    // is shown.
                    String dialing = url.substring(url.indexOf("tel") + 4);

                    if (Constants.isSimActive(getActivity())) {
                        String extra = "tel:" + dialing.trim();
                        loadFragment.onLoadFragment(30002, extra);

                    } else {
                        Constants.showOkButtonText(CommonStringBehavior.getInstance().getNoSIMCardMessage(), (AppCompatActivity) getActivity());
                    }


                } else {
                    // A file link to the page already shown reloads it without animation, unless
                    // the last URL was an abbreviation link.
                    if (prevUrl.substring(prevUrl.lastIndexOf("/") + 1).equals(newHtmlPage)
                         && url.contains("file:") &&
                            !prevUrl.contains(contentViewBehavior.getAbbreviationPrefix())
                                    ) {
                        animationType = -1;
                        getActiveWebview().reload();
                    } else {
                        animationType = SLIDE_LEFT;
                        if (url.contains("www.") || url.contains("http")) {
                            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
                            MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
                                @Override
                                public Object callback(Object... params) {
                                    googleAnalytics.catchOnClickEvent("Content view", "External link clicked", url, null);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    if (url.contains("www.")) {
                                        intent.setData(Uri.parse("http://" + url.substring(url.indexOf("www."))));
                                    } else {
                                        intent.setData(Uri.parse(url));
                                    }
                                    startActivity(intent);
                                    return null;
                                }
                            }, new Callback() {
                                @Override
                                public Object callback(Object... params) {
                                    return null;
                                }
                            });

                            messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
                            messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());
                            if (!new NetworkManager(activity).isConnectedToInternet()) {
                                showInternetConnectionDialog();
                            } else {
                                messageAlertDialog.show(activity.getSupportFragmentManager().beginTransaction(), "externalLink1", true);
                            }


                        } else if (url.contains("clockDrawing_")) {
                            // The drawing screen is requested through 1021 with the text after the
                            // prefix and "0"; slumClockDrawing_ links send "1". Meanwhile prevUrl
                            // is reloaded into the hidden WebView.
                            tempWebView = view;
                            Object[] obj = new Object[2];
                            obj[0] = url.substring(url.indexOf("clockDrawing_")+13);
                            obj[1] = "0";
                            SIMPLE_CLOCK_DRAWING=true;
                            if (obj != null) {
                                loadFragment.onLoadFragment(1021, obj);
                            }
                            else {
                                Toast.makeText(getActivity(),"no values",Toast.LENGTH_SHORT).show();
                            }
                            getInActiveWebview().loadUrl(prevUrl);

                        } else if (url.contains("slumClockDrawing_")) {
                            tempWebView = view;
                            Object[] obj = new Object[2];
                            obj[0] = url.substring(url.indexOf("slumClockDrawing_")+17);
                            obj[1] = "1";
                            SIMPLE_CLOCK_DRAWING =false;
                            if (obj != null) {
                                loadFragment.onLoadFragment(1021, obj);
                            }
                            getInActiveWebview().loadUrl(prevUrl);
                        }
                        else if (url.contains("call_")) {
                            // Text after "call_" is the number offered in the call prompt.
                            final String phoneNo = url.substring(url.indexOf("call_") + 5);
                            setAlertForCall(phoneNo);

                        } else if (url.contains("WordToRecall")) {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            WordToRecallDialogFragment messageDialog = new WordToRecallDialogFragment();
                            messageDialog.show(fm.beginTransaction(), "Word to recall");

                        } else if (url.contains("mailto:")) {
                            String arguments = url.substring(url.indexOf("mailto:") + 7);
                            Intent i = new Intent(Intent.ACTION_SEND);
                            // Arguments are split on "##"; each extra is set when its part is
                            // present, so with three parts recipient, subject and body are
                            // set.
                            String[] arrayOfData = arguments.split("##");
                            if(arrayOfData.length>=1){
                                i.putExtra(Intent.EXTRA_EMAIL, new String[] { arrayOfData[0] });
                            }
                            if(arrayOfData.length>=2){
                                i.putExtra(android.content.Intent.EXTRA_SUBJECT, arrayOfData[1]);
                            }
                            if(arrayOfData.length>=3){
                                i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2]));
                            }
                            i.setType("plain/text");
                            startActivity(i);
                        } else if (url.contains(contentViewBehavior.getGuidelinePrefix())) {

                            // Text after the last guideline prefix is the target page; a
                            // successful jump tells the host the page changed.
                            String jumphtmlPage = url.substring(url.lastIndexOf(contentViewBehavior.getGuidelinePrefix()) + contentViewBehavior.getGuidelinePrefix().length());

                            try {
                                jumpToContentPage(jumphtmlPage);
                                pageChangedListener.onPageChanged(true);
                            } catch (MappingNotFoundException m) {
                                LogCatManager.printLog(m);
                            } catch (NoNodeFoundException e1) {
                                LogCatManager.printLog(e1);
                            }

                        } else if (url.contains(contentViewBehavior.getReferencePrefix())) {
                            // A target without "_" fails in jumpToContentPage with
                            // StringIndexOutOfBoundsException, which is logged here.
                            final String jumphtmlPage = url.substring(url.lastIndexOf("ref_") + 4);
                            try {
                                jumpToContentPage(jumphtmlPage);
                                pageChangedListener.onPageChanged(true);
                            } catch (MappingNotFoundException | NoNodeFoundException | StringIndexOutOfBoundsException m) {
                                LogCatManager.printLog(m);
                            }

                        } else if (url.contains(toolsViewBehaviour.getInteractivePrefix())) {
                            // The target starts at the last "interactive_" and keeps that prefix.
                            String jumphtmlPage = url.substring(url.lastIndexOf("interactive_"));
                            try {
                                jumpToInterative(jumphtmlPage);
                                pageChangedListener.onPageChanged(true);
                            } catch (MappingNotFoundException | NoNodeFoundException m) {
                                LogCatManager.printLog(m);
                            }
                        } else if (url.contains(contentViewBehavior.getFlipviewPrefix())) {
                            //this code should be execute only when flip button is visible on navbar
                            if (navBar.isFlipPdfVisible()) {
                                onFlipPdfClickListener(currentNode, navBar.getFlipButton());
                            }
                        } else if (url.substring(url.lastIndexOf("/") + 1).matches("[\\d]+[(%E2%80%93)-,]?(.*)")) {
                            String jumphtmlPage = null;
                            try {
                                jumphtmlPage = homeScreenDatabaseHandler.getGuidelineItemFromID(guidelineId).getLiteraturePage();
                                id = url.substring(url.lastIndexOf("/") + 1).replace(" ", "").split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];
                                jumpToContentPage(jumphtmlPage);
                                pageChangedListener.onPageChanged(true);
                            } catch (NoNodeFoundException e1) {
                                e1.printStackTrace();
                            }
                        } else if (newHtmlPage.contains(contentViewBehavior.getAbbreviationPrefix())){
                            String jumphtmlPage = newHtmlPage;
                            String abbr = jumphtmlPage.substring(jumphtmlPage.indexOf(contentViewBehavior.getAbbreviationPrefix())+contentViewBehavior.getAbbreviationPrefix().length());
                            try {
                                abbr = java.net.URLDecoder.decode(abbr, "UTF-8");
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            if (abbrHashList == null) {
                                if(appCommonUI.getGeneralInformation().isAssociationApp()){
                                    abbrHashList = Constants.initAbbrList(guidelineId);
                                }
                            }
                            if (abbrHashList!=null) {
                                String abbrExplanation = abbrHashList.get(abbr);
                                if (abbrExplanation != null) {
                                    abbrTost.show(abbrExplanation);
                                    abbrPopupState = true;
                                    return true;
                                }
                            }
                        } else {
                            // Remaining links must look like "<cms>_<page>", such as "123_4.html";
                            // anything else is ignored. The CMS id picks the guideline before the
                            // jump.
                            if (!newHtmlPage.matches("[\\w\\d]+_[\\d\\w\\.]+")) {
                                return true;
                            }
                            String cmsId = newHtmlPage.substring(0, newHtmlPage.indexOf("_"));
                            guidelineId = GuidelinesInfoBehaviour.getInstance().getProductsIdByCMSID(cmsId);
                            loadMappingToc(guidelineId);
                            try {
                                jumpToContentPage(newHtmlPage);
                            } catch (NoNodeFoundException e) {
                                LogCatManager.printLog(e);
                            }
                        }
                        prevUrl = url;
                    }
                }

            } catch (MappingNotFoundException e) {
                LogCatManager.printLog(e);
            }

            return true;
        }

        /**
         * Runs after each load in either WebView. It applies search highlighting, element
         * scrolling, interactive history, clock drawing images and font size, swaps the views
         * according to animationType, schedules a literature jump, shows the index list and
         * restores the saved scroll.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            guidelineId = contentNodeContentNavigatorList.getGuidelineID();
            manager = new FontFeatureManager(activity);
            // A URL whose part after ".html" starts with "#", such as "abc_12.html#s2", is an
            // in-page jump; the setup below is skipped so the views are not swapped again.
            if (url.contains("#")) {
                String[] htmlPage_section = url.split(".html");
                if (htmlPage_section.length > 1 && htmlPage_section[1].startsWith("#"))
                    return;
            }

            super.onPageFinished(view, url);

            // Backslashes are doubled before quotes are escaped so the word stays one JavaScript
            // string: it's becomes it\'s. The word is used once and cleared.
            if (wordToHighlight != null && requestFrom == SEARCH_TOC) {
                view.loadUrl("javascript:letSearch('" + wordToHighlight.replace("\\", "\\\\").replace("'", "\\'") + "')");
                wordToHighlight = null;
            } else if (appCommonUI.getGeneralInformation().isRetgebarApp() && !elementId.equals("")) {
                view.loadUrl("javascript:scrollOpenPara("+ elementId +")");
            }
            // The page gets loadDataFile in either case: the current page's stored history when
            // interactive history is on, otherwise an empty string.
            if (toolsViewBehaviour.isSaveInteractiveToolHistory()) {
                String history = homeScreenDatabaseHandler.getInteractiveHistory(currentNode.getHtmlPage());
                view.loadUrl("javascript:loadDataFile('" + history + "')");
                interacitvePageName = currentNode.getHtmlPage();
            } else {
                view.loadUrl("javascript:loadDataFile('')");
            }

            // A new drawing is shown only when its file exists and the last link was a simple
            // clock drawing; its path is remembered for the page and ClockDrawing.imagePath
            // cleared so it is not taken twice.
            if (ClockDrawing.imagePath != null) {
                String str = ClockDrawing.imagePath;
                if (new File(str).exists() && SIMPLE_CLOCK_DRAWING) {
                    view.loadUrl(prevUrl);
                    view.loadUrl("javascript:showImage('" + str + "')");
                    if(clockDrawingImageMap==null)
                        clockDrawingImageMap=new HashMap<>();
                    clockDrawingImageMap.put(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),str);
                    ClockDrawing.imagePath = null;
                    System.out.println("str=" + str);
                    animationType=-1;

                }
            }
            // Pages with a remembered drawing show it again on each load.
            if (clockDrawingImageMap!=null && clockDrawingImageMap.containsKey(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage())) {
                {
                    view.loadUrl("javascript:showImage('" +  clockDrawingImageMap.get(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()) + "')");
                    System.out.println("str=" +  clockDrawingImageMap.get(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()));
                }
            }
            // Guideline pages use the user's font size as text zoom; interactive pages keep their
            // own size.
            if(!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {
                int fontsize = manager.getNewFontSize();
                view.getSettings().setTextZoom(fontsize);
            }

            // Slides call showNext to bring the loaded WebView forward and move the bar's texts
            // with it; both flips use AnimationFactory with the same direction; -1 leaves the
            // views as they are.
            switch (animationType) {
                case SLIDE_LEFT:
                    viewAnimator.setInAnimation(activity, R.anim.anim_left_slide_in);
                    viewAnimator.setOutAnimation(activity, R.anim.anim_left_slide_out);
                    viewAnimator.showNext();
                    animateToLeft(navBar.getTextViews());
                    break;
                case SLIDE_RIGHT:
                    viewAnimator.setInAnimation(activity, R.anim.anim_right_slide_in);
                    viewAnimator.setOutAnimation(activity, R.anim.anim_right_slide_out);
                    viewAnimator.showNext();
                    animateToRight(navBar.getTextViews());
                    break;

                case FLIP_LEFT:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
                case FLIP_RIGHT:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
                default:
                    break;

            }

            // Waits one second on a new thread, then posts the jump to the UI thread through the
            // view and clears id.
            if (id != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (this) {
                            try {
                                wait(1000);
                            } catch (InterruptedException e) {
                                LogCatManager.printLog(e);
                            }
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl("javascript:jump_literature_reference(" + id + ")");
                                    id = null;
                                }
                            });
                        }
                    }
                }).start();

            }

            prepareIndexList();
            prevUrl = url;
            // Reset so the next load slides left unless a caller sets another effect first; the
            // saved scroll is used once and cleared.
            animationType = SLIDE_LEFT;
            view.scrollTo(0, pageScrollY);
            pageScrollY = 0;

            // Reports the page to Google Analytics: content pages with the product and page names,
            // tool pages with "_Static_" for flipped versions and with the product name only in
            // association apps.
            if (animationType == SLIDE_LEFT || animationType == SLIDE_RIGHT) {
                if (whichToc != TOOL_TOC) {
                    googleAnalytics.catchOnLoadedContentPageReport(Constants.TOC_CONTENT_SCREEN + "_" + guidelineTV.getRootNode().getChildren().get(0).getNameTree() + "_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                } else {
                    if (url.contains("-old.html") || url.contains("-flip.html")) {
                        if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                            googleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_Static_" + guidelineTV.getRootNode().getChildren().get(0).getNameTree() + "_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        } else {
                            googleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_Static_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        }
                    } else {
                        if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                            googleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + guidelineTV.getRootNode().getChildren().get(0).getNameTree() + "_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        } else {
                            googleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        }
                    }

                }
            }
        }
    }


    private class IOTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

    }

}
