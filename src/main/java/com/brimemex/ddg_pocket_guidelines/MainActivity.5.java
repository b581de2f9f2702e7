package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.app_update.CheckForAppUpdate;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationBar;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnBarClickListener;
import com.brimemex.content_view.OnFlipPdfClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.HealthDebug.DebugFragment;
import com.brimemex.extra.classicView.ClassicViewBehaviour;
import com.brimemex.extra.video_detail.VideoDetailsView;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.extra.video_list.VideoManagerListAdapter;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQDataNode;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.library.LibraryFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaItem;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.pdf.DROID_TEXT.PDFGenerator;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
    PagerAdapterData, OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener,
    NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
    DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
    OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
    OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
    OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener, OnGridItemClickListener,
    PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
    OnUpdateContentListener,
    ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
    FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
    BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
    onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
    com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,
    TocFragment.TocItemClickListener {

    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private TemporaryDataManager tempdataManager;
    /**
     * While isclickingHistoryTab is true, the load methods skip saveHistory, so moving through
     * history does not record new entries.
     */
    private boolean isclickingHistoryTab, isSearchClick;

    /**
     * current_view holds the numeric view code that is also passed to highLightTabBar, for example
     * 8 for the news tool and 1019 for the video manager.
     */
    private  int current_view;
    /**
     * currentFragment holds a separate numeric code per fragment type, for example 155 for the new
     * content views and 130 for the classic ContentView.
     */
    private  int currentFragment;

    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;



    private AppInfoManager appInfoManager;

    private AppCompatActivity mainCtx;
    private BottomTabBarView bottomTabBarView;
    private ContentView contentView;

    private String guidelineId,contentGuidelineID;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private boolean userAuthenticationCompleted;

    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private CheckForAppUpdate checkForAppUpdateStatus;
    private NewsToolFragment newsToolFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private com.brimemex.new_content_view.ContentView customContentViewFragment;

    /**
     * Saves history first unless navigating from the history tab, then records 161 as the current
     * fragment.
     */
    private void loadLibrary() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        libraryFragment = LibraryFragment.newInstance("Professional");
        loadFragment(libraryFragment);

        currentFragment = 161;
    }

    private void socialMediaPopupView(View v, ArrayList<SocialMediaItem> listSocialItem) {
        SocialMediaPopupView dynaPopup = new SocialMediaPopupView();
        dynaPopup.showPopup(mainCtx, v, (ArrayList<SocialMediaItem>) listSocialItem);
    }

    /**
     * This method loads the health checkup report view
     */
    private void loadHealthCheckup(int reportType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        DebugFragment debugFragment = new DebugFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("reportType",reportType);

        debugFragment.setArguments(bundle);

        loadFragment(debugFragment);

        current_view = 3001;
    }

    /**
     * Loads the classic view
     */
    private void loadClassicView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstance("1.0.0.0", "1", 2,
                        4, ClassicViewBehaviour.getInstance().getTitle(),
                        ClassicViewBehaviour.getInstance().isShowTileNavigationBar());

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 17;
    }

    /**
     * Loads the classic view at the given node
     */
    void loadClassicView(String tableOfId, String jsonHistoryNode) {
        // Unlike the no-argument overload, this one never calls saveHistory. It opens the classic
        // view at a stored tableOfId and history node.
        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstance(tableOfId, jsonHistoryNode, 2,
                        4, ClassicViewBehaviour.getInstance().getTitle(),
                        ClassicViewBehaviour.getInstance().isShowTileNavigationBar());

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 17;
    }


    private void generatePDF(String tableOfId, String jsonHistoryNode) {

        PDFGenerator pdfGenerator = new PDFGenerator(this, tableOfId, jsonHistoryNode);

    }

    private void loadInteractiveToolsView(String viewType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // Both interactive fields are cleared first, so after this method at most one of them is
        // non-null and it matches the view type just shown.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;

        // "FolderView" is matched ignoring case and is shown as a dialog outside loadFragment. Any
        // other value loads the grid landing page as a fragment.
        if (viewType.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();

            allInteractiveDialogFolder.show(getSupportFragmentManager(), "folder");
        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
            loadFragment(allInteractiveLandingPageGridViewFragment);
        }

        currentFragment = 159;
        current_view = 53;
    }

    /**
     * Unlike the other content loaders, this sets no fragment or view code and keeps no reference
     * to the fragment.
     */
    private void loadNewContentView(String tableOfId, String jsonHistoryNode, int isSearchTextMatched) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        com.brimemex.new_content_view.ContentView contentViewFragment = com.brimemex.new_content_view.ContentView.newInstance(tableOfId, jsonHistoryNode, isSearchTextMatched);
        loadFragment(contentViewFragment);
    }

    private void loadRatgeberContentView(String tableOfId, String jsonHistoryNode) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // -1 is passed in the search-match slot, unlike the FachInfo view, which forwards
        // isSearchTextMatched.
        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstanceForRaw(tableOfId, jsonHistoryNode,
                        RatgeberTocBehavior.getInstance().getTitle(), "open_pdf", -1);

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 57;
    }

    private void loadFAQContentView(String tableOfId, String jsonHistoryNode) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstanceForRaw(tableOfId, jsonHistoryNode,
                        FAQTocBehavior.getInstance().getTitle(), true);

        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                // Every node passed here must be a FAQDataNode, or the cast throws
                // ClassCastException.
                return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 60;
    }


    /**
     * isSearchTextMatched is forwarded so the view can reflect a search hit.
     */
    private void loadFachInfoContentView(String tableOfId, String jsonHistoryNode, int isSearchTextMatched) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstanceForRaw(tableOfId, jsonHistoryNode,
                        FachInfoTocBehavior.getInstance().getTitle(), "open_pdf", isSearchTextMatched);

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 61;
    }


    private void loadCustomContentView(String jsonHistoryNode) {
        try {
            // The JSON is parsed before history is saved, so a malformed string leaves history and
            // the current view untouched. A missing "title" or "htmlPage" key throws only after
            // saveHistory has run.
            JSONObject obj = new JSONObject(jsonHistoryNode);
            if (!isclickingHistoryTab) {
                saveHistory();
            }

            customContentViewFragment =
                    com.brimemex.new_content_view.ContentView.newInstanceForIlandHtmlPage(obj.getString("title"), obj.getString("htmlPage"));

            loadFragment(customContentViewFragment);

            currentFragment = 155;

            current_view = 62;

            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadNewCustomContentView(NewContentViewHistoryDataNode newContentViewHistoryDataNode) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstanceFromHistory(newContentViewHistoryDataNode);

        // The same FAQ cast applies to pages restored from history, so the restored content must
        // consist of FAQDataNode nodes.
        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 62;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadContentToolViewWithWebserviceResponse(String jsonHistory) {
        try {
            // As in loadCustomContentView, a malformed string changes nothing. The keys "title",
            // "htmlPage", "webservice" and "email" are read after history is saved, and "email"
            // must be a boolean.
            JSONObject obj = new JSONObject(jsonHistory);

            if (!isclickingHistoryTab) {
                saveHistory();
            }

            // This fragment is held in a local variable, so the customContentViewFragment field
            // keeps pointing at whatever it held before.
            com.brimemex.new_content_view.ContentView customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceForIlandHtmlPage(obj.getString("title"), obj.getString("htmlPage"),
                    obj.getString("webservice"), obj.getBoolean("email") );

            loadFragment(customContentViewFragment);

            currentFragment = 155;

            current_view = 63;

            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading Video Manager
     */
    private void loadVideoManager(boolean isWebserviceCalled, String videoDataResponseJson) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // isWebserviceCalled and the response JSON are handed straight to the fragment, which
        // decides whether data comes from the response.
        VideoManager videoManagerFragment = VideoManager.newInstance(isWebserviceCalled, videoDataResponseJson);
        loadFragment(videoManagerFragment);

        currentFragment = 141;
        current_view = 1019;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * Loading Video Details View, only if the video file exists locally
     */
    private void loadVideoDetailsView(int positionInVideoManagerListNodeVector, String origin) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // The position indexes the video list returned for this origin, so it must be within that
        // list's bounds.
        VideoManagerListAdapter.VideoManagerListNode videoManagerListNode = (VideoManagerListAdapter.VideoManagerListNode) VideoManagerBehavior.getVideoList(origin).get(positionInVideoManagerListNodeVector);

        String videoFilePath = Constants.getVideoManagerViewVideoPath() + "/" + videoManagerListNode.getVideoFileName();

        File videoFile = new File(videoFilePath);
        // The details view opens only when the video file is present under the video manager path.
        // Otherwise history has still been saved, but the view and tab highlight stay as they
        // were.
        if (videoFile.exists()) {
            VideoDetailsView videoDetailsViewFragment = VideoDetailsView.newInstance(
                    positionInVideoManagerListNodeVector, origin);
            loadFragment(videoDetailsViewFragment);

            currentFragment = 156;
            current_view = 64;

            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }
        }
    }

    private void loadContentView(String guidelineID, String numTree,
                                 String htmlPage, int whichToc, int mypage, boolean isPdfVisible) {

        if(homeScreenDatabaseHandler == null){
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(
                    mainCtx);

        }

        contentGuidelineID = guidelineID;

        // A guideline that is blocked, not downloaded or deleted clears both IDs. Non-interactive
        // content then cannot load below, because the next check needs a non-null
        // contentGuidelineID.
        if (homeScreenDatabaseHandler.getGuidelineItemFromID(contentGuidelineID).isBlocked()
                || !homeScreenDatabaseHandler.getGuidelineItemFromID(contentGuidelineID).isDownloaded()
                || homeScreenDatabaseHandler.getGuidelineItemFromID(contentGuidelineID).isDeleted()) {

            contentGuidelineID = null;
            guidelineId = null;
        }

        // && binds tighter than ||. Any page whose path contains "interactive" loads whatever the
        // guideline state. Any other page loads only when the ID survived the check above and the
        // guideline is downloaded. If neither holds, the method returns without saving history or
        // changing the view.
        if (htmlPage.contains("interactive")
                || (contentGuidelineID != null)
                && homeScreenDatabaseHandler.getGuidelineItemFromID(
                contentGuidelineID).isDownloaded()) {

            // A normal navigation saves history and ends any search flow. While the history tab is
            // active, history is saved only when the page was reached from a search, and the
            // search flag is then consumed.
            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else if (isSearchClick) {
                postHistorytabClick = false;
                saveHistory();
                isSearchClick = false;
                postHistorytabClick = false;
            }

            Bundle bundle = new Bundle();
            bundle.putString("Guideline",guidelineID);
            bundle.putInt("WhichToc",whichToc);
            bundle.putString("NumTree",numTree);
            bundle.putInt("requestFrom",mypage);
            bundle.putString("HtmlPage",htmlPage);

            ContentView contView = new ContentView();

            bundle.putBoolean("PdfVisible",isPdfVisible);

            contView.setBarClickListener(new OnBarClickListener() {

                @Override
                public void onBarClickListener(TreeViewNode node,
                                               NavigationBar navBar) {
                    // Interactive nodes in the navigation bar are ignored. Other nodes reopen
                    // their guideline's table of contents at the node's numTree.
                    if (!node.getHtmlPage().contains("interactive")) {

                        String strLevel = String.valueOf(node.getLevel() + 1);
                        String strNUmTree = node.getNumTree();

                        // These flags mark the move as an ordinary button click rather than a
                        // history step before the TOC is loaded.
                        MainActivity.this.nonHistoryButtonClick = true;
                        MainActivity.this.postHistorytabClick = false;

                        // guidelineId must be set before loadGuidelineToc so the TOC opens the
                        // guideline the node belongs to, not the one shown before.
                        MainActivity.this.guidelineId = node.getGuidelineId();

                        loadGuidelineToc(strNUmTree);
                    }
                }
            });

            contView.setOnHomeButtonClickListener(this);

            contView.setArguments(bundle);

            contView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {

                @Override
                public void onFlipPdfClickListener() {
                    // Flipping to the PDF counts as fresh navigation, so the next view change
                    // records history again.
                    MainActivity.this.isclickingHistoryTab = false;
                    MainActivity.this.postHistorytabClick = false;
                }
            });

            loadFragment(contView);
            contentView = contView;

            currentFragment = 130;

            current_view = 9;

            // This view highlights tab 701, not current_view. The highlight code differs from the
            // view code 9.
            if (bottomTabBarView != null) {
                bottomTabBarView
                        .highLightTabBar(701);

            }
        }

    }


    private void shareText(String textExtra) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // textExtra is appended directly after "?", so it must already be a query string such as
        // "v=22".
        String deepBaseLink = "www.app-content.example/content?";
        intent.putExtra(android.content.Intent.EXTRA_TEXT, deepBaseLink + textExtra);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    private boolean handleShareEvent(Uri deepLink) {
        // A null link is not an error and yields false.
        boolean linkConsistsFreeContent = false;

        if (deepLink != null) {
            String view = deepLink.getQueryParameter("v");

            // The "v" query parameter must be present and numeric. Integer.parseInt throws
            // NumberFormatException on null or non-numeric text. Only type 22 marks free content;
            // every other number returns false.
            int activityType = Integer.parseInt(view);
            switch (activityType) {
                case 22:
                    linkConsistsFreeContent = true;
                    break;
            }
        }
        return linkConsistsFreeContent;
    }

    /**
     * This method loads the news tool
     */
    private void loadNewsTool(int newsType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // newsType is passed through the arguments under "newsType", and the new fragment replaces
        // any earlier one kept in newsToolFragment.
        newsToolFragment = new NewsToolFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("newsType",newsType);

        newsToolFragment.setArguments(bundle);

        loadFragment(newsToolFragment);

        currentFragment = 135;

        current_view = 8;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadBBUpdateViews(int newsType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // Uses the same "newsType" argument key as the news tool, but records its own codes 147
        // and 51.
        bbUpdateViewsFragment = new BBUpdateViews();

        Bundle bundle = new Bundle();
        bundle.putInt("newsType",newsType);

        bbUpdateViewsFragment.setArguments(bundle);
        loadFragment(bbUpdateViewsFragment);

        currentFragment = 147;

        current_view = 51;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    LibraryFragment libraryFragment;

    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved. The bottom bar may then not be restored with that state and is rebuilt by a
        // later initializeMain.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameBottomContainer, bottomTabBarView)
                .commitAllowingStateLoss();
    }

    private void initializeMain() {
        loadBottomBar();
        // The loader's result is expected back through onAsynchTaskConcluded, which this activity
        // implements.
        new DynamicTocLoader(this,tempdataManager);
    }

    private void updateConfiguration() {
        Configuration config = getResources().getConfiguration();
        // The stored language code is lower-cased before building the Locale, for example "DE"
        // becomes "de".
        config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        // Updating the resources' configuration affects only resources read after this call. Views
        // already inflated keep their old strings.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Exposes startActivityForResult so callers holding this activity can start activities with a
     * request code.
     */
    public void startActivityResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Analytics, update checks and the background flag run only after user authentication has
        // completed.
        if (userAuthenticationCompleted) {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }

            // The update checker is created once and reused on later starts. In both branches the
            // status check runs only when isUpdate() reports an update.
            if (checkForAppUpdateStatus != null) {
                if(checkForAppUpdateStatus.isUpdate()){
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }else{
                checkForAppUpdateStatus  = new CheckForAppUpdate(this);

                if(checkForAppUpdateStatus.isUpdate()){
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }

            // The connection is opened only for this single write and closed again straight after.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();

            com.brimemex.utils.io.TemporaryDataManager tDM = new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");

            // The subject area popup appears only when the first-time flag is set and the popup
            // has not yet been opened. The preference data is committed before the popup is shown.
            if(tDM.getBoolean("is_subject_area_popup_show_first_time") && !tDM.getBoolean("is_subject_area_popup_opend"))
            {
                tDM.commit();
                showSubjectAreaPopup();
            }
        }
    }



    /**
     * This method restart the entire application
     */
    private void restartApp() {
        // Relaunches the app through its own launcher intent.
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Same launch as restartApp, but it returns true so a caller can use the restart as a handled
     * result.
     */
    boolean restartsApp() {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        return true;
    }
}
