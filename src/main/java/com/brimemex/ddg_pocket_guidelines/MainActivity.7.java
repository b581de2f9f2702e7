package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideline_update.UpdateDownloadManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import java.util.ArrayList;
import java.util.Hashtable;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView, PharmaHomeViewFragment.HomeViewClick, OnGridItemDeletedInterface,
        TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animation.AnimationListener, OnGridItemClickListener, PagerAdapterData, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {

    public static boolean isManualUpdate = false;
    private int animSlideIn;
    private int animSlideOut;
    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;
    private boolean isclickingHistoryTab;

    private ArrayList<TocDataNode> allGLToc;
    private Hashtable<?, ?> indexTocHash;
    private TemporaryDataManager tempdataManager;
    private AppCompatActivity mainCtx;
    private int lastRequestCode;

    private BaseBehavior baseBehavior;
    private BottomTabBarView bottomTabBarView;
    private InfoViewFragment infoViewFragmentFragment;
    private SearchViewFragment searchViewFragment;

    private String glNo;
    private boolean isSearchClick;
    private String tempSearchTerm;
    private String languageBeingDownloaded;
    private CommonStringBehavior appCommonString;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private AppInfoManager appInfoManager;
    private AppCommonUI appCommonUI;
    private int current_view;
    private int currentFragment;

    /**
     * Display a message about guidelines not downloaded.
     *
     * @param glName        -> guideline name
     * @param listProducts  -> list of guidelines to be downloaded
     */
    public void showGuidelineDownloadPermissionMsg(String glName, final ArrayList<GuidelineItem> listProducts) {
        // Show "Guideline not downloaded" alert
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // Occurrences of "%@" in the message are replaced by "%s", but the text is never
        // formatted. The guideline name is prepended in quotes instead.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + glName + "\"" + appCommonString.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s"), new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                // Yes opens download fragment 5 or 4 with the products list, depending on whether
                // the get-more screen is enabled. No only closes the dialog.
                if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
                    onLoadFragment(5, listProducts);
                } else {
                    onLoadFragment(4, listProducts);
                }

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
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * Loads the view
     *
     * @param viewId   -> view Id
     * @param from     -> from fragment
     */
    @Override
    public void loadViews(int viewId, int from) {
        loadView(viewId, from, "");
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request 11002 recovers on result code 2 only: the splash layout is shown again when
        // splash is enabled, otherwise package data is extracted at once. Any other result closes
        // the activity.
        if (requestCode == 11002) {
            if (resultCode == 2) {
                if (baseBehavior.isSplashScreen()) {
                    setContentView(R.layout.layout_main_mobile);
                    loadSplashViewFragment(null, -1);
                } else {
                    extractPackageData();
                }
            } else {
                finish();
            }
        } else if (requestCode == 11001) {
            if (resultCode == RESULT_OK) {

                // The login result reads its extra from data without a null check, so any
                // RESULT_OK return for request 11001 must carry an intent.
                boolean result = data.getBooleanExtra("LOGIN_RESULT", false);

                if(result)
                    {
                        // A successful login marks the user as verified and forces the language to
                        // "DE" before any restart, so the restarted app starts in that language.
                        appInfoManager.setDocCheckVarified(true);
                        appInfoManager.setCurrentLanguage("DE");

                        // When the second login is enabled and not yet verified, its view is
                        // loaded instead of restarting. The restart happens only once both checks
                        // pass.
                        if(DocCheckBehavior.getInstance().isStarkLoginEnable())
                            {
                            if(!appInfoManager.isStarkLoginVarified())
                                loadStarkView();
                            else
                                restartApp();
                        }
                        else
                            restartApp();

                    }

            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling the login leaves no usable state, so the activity finishes. A failed
                // result with RESULT_OK does nothing here.
                finish();

            }
        }

        // This switch runs after the if-chain above, so codes 11001 and 11002 fall through it
        // without a match. Only the request codes listed below act here.
        switch (requestCode) {
            case 478:
                switch (resultCode) {

                    // Both branches load the initial package data, so the result code of 478 has
                    // no effect on what happens.
                    case 1:
                        loadAppInitialPackageData();
                        break;

                    default:
                        loadAppInitialPackageData();
                }
                break;

            case 480:
                // lastRequestCode records which flow reported back last. Errors and retries for
                // 480 and 500 can read it later.
                lastRequestCode = requestCode;
                switch (resultCode) {
                    case 0:
                        // The "from_case" extra carries the failure reason. For 480, unknown
                        // reasons show no message, whereas 500 falls back to the internet error.
                        switch (data.getIntExtra("from_case", 0)) {
                            case 84:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 404:
                                onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                                break;
                        }
                        break;
                    case 1:
                        lastRequestCode = requestCode;
                        // The new data version is written before the update date and the restart.
                        // That way the restarted app already sees the version it has just
                        // installed.
                        showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
                        tempdataManager.connectDB();
                        tempdataManager.setString("current_data_update_version_no", data.getStringExtra("latest_version_data_update"));
                        tempdataManager.closeDB();
                        ContentUpdateManager contentUpdateManager = new ContentUpdateManager(mainCtx);
                        contentUpdateManager.setCurrentUpdateDate();
                        restartAppAfterContentUpdate();
                        break;
                }
                break;

            case 500:
                lastRequestCode = requestCode;

                switch (resultCode) {
                    case 0:
                        // Codes 84 and 505 both map to the time-out message, and 404 and 405 map
                        // to the storage messages.
                        switch (data.getIntExtra("from_case", 0)) {
                            case 84:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 404:
                                onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                                break;
                            default:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                        }
                        break;

                    case 1:
                        // languageBeingDownloaded must have been set before this download started.
                        // It is the language that gets switched to once the download succeeds.
                        onLanguageChange(languageBeingDownloaded);
                        break;
                }

                break;

            case 5000:
                lastRequestCode = requestCode;

                // Only request 5000 guards against a missing intent, because both of its branches
                // read extras from data.
                if (data != null) {

                    switch (resultCode) {

                        case 0:
                            switch (data.getIntExtra("from_case", 0)) {
                                case 84:
                                    onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                    break;
                                case 90:
                                    onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                                    break;
                                case 505:
                                    onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                    break;
                                case 404:
                                    onDownloadError(data, appCommonString.getSdCardNotAvailableMsg());
                                    break;
                                case 405:
                                    onDownloadError(data, appCommonString.getSdCardIsFullMsg());
                                    break;
                                // Case 200 has no break, so a user cancel calls onDownloadError
                                // twice: once with the cancel text and once with the generic
                                // internet error.
                                case 200:
                                    onDownloadError(data, "cancel download by user");
                                    // falls through to the generic error as well
                                default:
                                    onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                                    break;
                            }
                            break;

                        case 1:
                            // The guideline is installed before the temporary download records are
                            // cleared and the request flag is reset. Clearing them first would
                            // lose what was downloaded.
                            installGuideline(data);

                            homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("isRequstedGuidelineDownloaded",false);
                            tempdataManager.closeDB();

                            break;
                    }

                }

                break;
            case 6666:
                // When the update prompt is accepted, the update date is stamped before
                // downloading begins. Declining continues with the normal initial load.
                if (resultCode == RESULT_OK) {
                    new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
                    startUpdatesDownloading();
                } else {
                    loadAppInitialPackageData();
                }
                break;
        }
    }

    private void startUpdatesDownloading() {
        UpdateDownloadManager downloadFragment = new UpdateDownloadManager();
        Bundle args = new Bundle();
        // View type 0 runs the download in the background and 1 shows it in the foreground. The
        // choice follows the shared download behaviour.
        if (DownloadViewBehaviour.getInstance().isDownloadingOnBackground()) {
            args.putInt("download_view_type", 0);
        } else {
            args.putInt("download_view_type", 1);
        }
        args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
        downloadFragment.setArguments(args);
        // commitAllowingStateLoss lets this run from onActivityResult even after the state has
        // been saved. A lost commit is accepted in return.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, downloadFragment).commitAllowingStateLoss();
        // The content update status is recorded only for manual updates. isManualUpdate is static,
        // so it is shared across instances of this activity.
        if (isManualUpdate)
            setContentUpdateStatus(true);
    }

    private void setContentUpdateStatus(boolean updateStatus) {
        // The temporary store is opened and closed around each write, so no connection stays open
        // between calls.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status", updateStatus);
        tempdataManager.closeDB();
    }

    /**
     * Add the bookmark to the sql data base
     *
     * @param chapterNumber -> Chapter number
     * @param chapterName   -> Chapter name
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     */
    @Override
    public boolean addBookmark(String chapterNumber, String chapterName, String guidelineID, String itemType, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).addBookmark(chapterNumber, chapterName, guidelineID, itemType, language);
    }

    /**
     * Add the text note to the sql data base
     *
     * @param chapterNumber -> Chapter number
     * @param chapterName   -> Chapter name
     * @param noteText      -> Text note
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     */
    @Override
    public boolean addNote(String chapterNumber, String chapterName, String noteText, String guidelineID, String itemType, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).addNote(chapterNumber, chapterName, noteText, guidelineID, itemType, language);

    }

    /**
     * @param chapterNumber -> Chapter number
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     * @return is bookmarked (or) not
     */
    @Override
    public boolean isBookmark(String chapterNumber, String guidelineID, String itemType, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).isBookMark(chapterNumber, guidelineID, itemType, language);
    }

    /**
     * @param chapterNumber -> Chapter number
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     * @return the result code of the deletion
     */
    @Override
    public int deleteNote(String chapterNumber, String guidelineID, String itemType, String language) {
        // Delete the note
        return NotesBookmarksDatabaseHandler.getInstance(this).deleteNote(chapterNumber, guidelineID, itemType, language);
    }

    /**
     * @param chapterNumber -> Chapter number
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     * @return is noted (or) not
     */
    @Override
    public boolean isNoted(String chapterNumber, String guidelineID, String itemType, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).isNoted(chapterNumber, guidelineID, itemType, language);
    }

    /**
     * @param chapterNumber -> Chapter number
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     * @return the text note of the current chapter number
     */
    @Override
    public String getNotedText(String chapterNumber, String guidelineID, String itemType, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).getNoteText(chapterNumber, guidelineID, itemType, language);
    }

    @Override
    public void onNavigationLeftButtonClick(int buttonType, int showViewNumber,
                                            Object... object) {
        // Button type 0 always goes home to fragment 0. Type 1 picks its target from the view
        // currently shown, and any other type does nothing.
        if (buttonType == 0) {
            onLoadFragment(0);
        } else if (buttonType == 1) {

            switch (showViewNumber) {

                case 0:
                    onLoadFragment(0);
                    break;

                case 6:
                    onLoadFragment(0);
                    break;

                case 33:
                    onLoadFragment(8);
                    break;
                // 1019 is passed through unchanged, while the other view numbers are translated to
                // different fragment ids.
                case 1019:
                    onLoadFragment(1019);
                    break;

                case 2001:
                    onLoadFragment(7);
                    break;

                default:
                    onLoadFragment(6);
                    break;
            }
        }
    }

    @Override
    public void onHomeClickListener(int from, Object... values) {

        // Home navigation slides in from the left and is marked as a non-history click, so it is
        // not treated as stepping back through history.
        postHistorytabClick = false;
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        nonHistoryButtonClick = true;

        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            loadView(0, from, "");

        } else {
            // In association apps, sources 11, 13 and 19 return to view 6 instead of the home view
            // 0.
            switch (from) {
                case 11:
                    loadView(6, from, "");

                    break;

                case 13:
                    loadView(6, from, "");

                    break;

                case 19:
                    loadView(6, from, "");

                    break;

                default:
                    loadView(0, from, "");
                    break;
            }
        }

    }

    @Override
    public void onSearchItemClick(String HtmlPage, String searchTeram, boolean isFulltext, String elementId) {
        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        GuidelineItem glItem = null;
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        String glID = null;

        // For non-interactive pages, the identifier is the text before the first "_". Given
        // "abc_12.html", the identifier is "abc". A page name without "_" makes indexOf return -1,
        // and substring then throws.
        if (!HtmlPage.contains("interactive_")) {
            String identifier = HtmlPage.substring(0, HtmlPage.indexOf("_"));
            glID = getguidelineIDFromIdentifier(identifier);
        } else {
            // String.valueOf turns a null lookup result into the text "null", not into null. In
            // that case the glNo fallback below does not apply.
            glID = getGuidelineIDFromInteractive(HtmlPage);
        }

        if (glID == null) {
            if (glNo != null) {
                glID = glNo;
            }
        }

        if (glID != null) {
            glItem = homeScreenDatabaseHandler.getGuidelineItemFromID(glID);
        }

        if (glItem != null) {
            if (!glItem.isBlocked()) {
                // Interactive pages open even when their guideline is not downloaded. Text pages
                // need the guideline to be downloaded.
                if (glItem.isDownloaded() || HtmlPage.contains("interactive_")) {
                    if (!isFulltext) {
                        if (HtmlPage.contains("interactive_")) {
                            loadContentView(glID, null, HtmlPage, 2, 5,
                                    false);
                        } else {
                            // The element id is appended straight after the page name with no
                            // separator, and only in this app type. elementId must not be null
                            // here.
                            if (appCommonUI.getGeneralInformation().isRetgebarApp())
                                loadContentView(glID, null, HtmlPage + (elementId.equals("") ? "" : "elementId=" + elementId),
                                        5, 5, false);
                            else
                                loadContentView(glID, null, HtmlPage, 5, 5,
                                        false);
                        }

                    } else {
                        // An empty search term reuses the last one, and a non-empty term replaces
                        // it. Given "" after "fever", "fever" is used again.
                        if (searchTeram == null || searchTeram.equals("")) {
                            searchTeram = tempSearchTerm;
                        } else {
                            tempSearchTerm = searchTeram;
                        }

                        if (HtmlPage.contains("interactive_")) {
                            // Both branches build the same "#fullsearch_" anchor, so interactive
                            // and text pages get the same full-text hand-off.
                            loadContentView(glID, null, HtmlPage + "#fullsearch_" + searchTeram,
                                    5, 5, false);
                        } else {
                            loadContentView(glID, null, HtmlPage + "#fullsearch_" + searchTeram,
                                    5, 5, false);
                        }
                    }
                } else {
                    // Dialog type 5 leads to the get-more screen and 4 to the other download
                    // screen. The same choice is made in showGuidelineDownloadPermissionMsg.
                    if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
                        showGuidelineDownloadPermissionPopup(5, null, "\"" + glItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                    } else {
                        showGuidelineDownloadPermissionPopup(4, null, "\"" + glItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                    }
                }
            } else {
                showContentBlockedMessage("\"" + glItem.getGuidelineName() + "\" guideline");
            }
        }
    }

    /***
     * @param identifier -> products_item_identifier(Identifier)
     * @return GuidelineName
     */
    private String getGuidelineNameFromIdentifier(String identifier) {
        return SubjectAreaTOCViewBehaviour.getInstance().getProductsItemName(identifier);
    }

    /***
     * @param htmlPage -> html page of the interactive tool
     * @return Guideline ID associated with the interactive tool
     */
    private String getGuidelineIDFromInteractive(String htmlPage) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getGuidelineIDFromToolHtmlPage(htmlPage));
    }

    /***
     * @param identifier -> products_item_identifier
     * @return products_item_number
     */
    private String getguidelineIDFromIdentifier(String identifier) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getProductsItemNumber(identifier));
    }

    /**
     * @param interactiveName
     * @return Guideline number - according to the application type
     */
    private String getGuidelineNoFromInteractive(String interactiveName) {
        // The result depends only on the app type and ignores interactiveName: "0" for the
        // in-house variant and "1" otherwise.
        return appCommonUI.getGeneralInformation().isPharma_InHouse() ? "0" : "1";
    }

    /**
     * Load the search fragment
     *
     * @param from:         the source fragment requested
     * @param whichSearch:  the search type
     * @param searchTag:    the searched term
     * @param itemPosition: selected tab position
     */
    private void loadSearch(int from, int whichSearch, String searchTag, int itemPosition) {
        // History is saved only for normal navigation. Replaying a history entry must not record
        // itself again.
        if (!isclickingHistoryTab)
            saveHistory();

        // The fragment is built from the current TOC list and index hash. Both should be loaded
        // before search opens.
        searchViewFragment = new SearchViewFragment(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", whichSearch);
        bundle.putString("searchedTerm", searchTag);
        bundle.putInt("itemPosition", itemPosition);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        // currentFragment 126 and current_view 2 must match what the tab bar and back handling
        // expect for search.
        currentFragment = 126;
        current_view = 2;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);

        }

    }

    /***
     * Load the second search fragment
     *
     * @param from        the source fragment requested
     * @param whichSearch the search type
     * @param searchTag   the searched term
     */
    private void loadSecondSearch(int from, int whichSearch, String searchTag) {
        if (!isclickingHistoryTab)
            saveHistory();

        searchViewFragment = new SearchViewFragment(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", whichSearch);
        bundle.putString("searchedTerm", searchTag);
        bundle.putBoolean("secondSearch", true);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        // The second search shares fragment id 126 with the first but uses view 36. It highlights
        // a different tab state and sets the secondSearch flag.
        current_view = 36;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * Load the info view fragment
     *
     * @param from the source fragment requested
     */
    private void loadInfoView(int from) {
        if (!isclickingHistoryTab)
            saveHistory();

        infoViewFragmentFragment = new InfoViewFragment();
        // This bundle is filled but never attached to the fragment, so InfoViewFragment does not
        // receive requestFrom.
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        loadFragment(infoViewFragmentFragment);
        currentFragment = 109;
        current_view = 6;
        // The tab bar may not exist yet, so the highlight is skipped when it is null.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(6);
    }
}
