package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.appbehavior.TocViewBehaviour;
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
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.jumping.CrossAppManager;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.LogCatManager;
import java.util.ArrayList;

/**
 * Every listener interface here is implemented by this one activity, so it is both the screen host
 * and the single callback target for fragments, grids, content views and loaders.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animation.AnimationListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {
    private AppCompatActivity mainCtx;
    private boolean postHistorytabClick;
    private String guidelineId;
    private int current_view;
    private AppCommonUI appCommonUI;
    private int currentFragment;
    private String contentGuidelineID;
    private String languageBeingDownloaded;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private int animSlideIn, animSlideOut;
    private int lastRequestCode;

    // Routes a numeric view id and its extra arguments to the matching loader and reports the screen to analytics.
    private void loadView(int viewCode, int requestStatus, Object... viewData) {
        // The slide-in and slide-out animations are reset on every call, so any other animation
        // choice lasts for one transition only.
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        // contentGuidelineID survives only while the current view is 9. Leaving any other view
        // clears it, so the TOC branches below fall back to the stored guidelineId.
        if (current_view != 9)
            contentGuidelineID = null;
        hideKeyboard();
        // The orientation lock is released on every navigation. A screen that needs a fixed
        // orientation has to set it again after it loads.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (current_view != 9)
            contentGuidelineID = null;
        // current_view is the guard against reloading a screen that is already showing. Cases that
        // compare against it and then assign viewCode (1, 2, 6, 10, 12, 16, 30, 31) become no-ops
        // when repeated. Cases that never assign it (for example 7, 11, 15, 17, 27, 28) leave the
        // previous value, so a later call can still treat that earlier screen as current.
        switch (viewCode) {
            case 0:
                // Home screen failures are only logged, so the analytics event below is still sent
                // even when no home view loaded.
                try {
                    switch (appCommonUI.getGeneralInformation().getAppType()) {
                        case 1:
                            if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen())
                                loadHomeViewPharma();
                            else if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
                                // With subject areas enabled, the home is rebuilt only when the
                                // home is not already showing.
                                if (current_view != 0)
                                    loadSubjectAreaHomeView(1005, "");
                            } else {
                                // requestStatus 1016 forces a reload even when the home is already
                                // current. Only in that case is the requested guideline's download
                                // status checked afterwards.
                                if (current_view != 0 || requestStatus == 1016) {
                                    loadHomeView(1005, "", "");
                                    if (requestStatus == 1016) {
                                        checkRequestedGuidelineDownloadedStatus();
                                    }
                                }
                            }
                            break;
                        case 2:
                            // For app type 2 only the pharma home is used, and only when the home
                            // is not already showing. Other app types load nothing here but are
                            // still tracked.
                            if (current_view != 0) {
                                loadHomeViewPharma();
                            }
                            break;
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.HOME_SCREEN);
                break;
            case 1:
                if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
                    // In non-association apps the guideline id is always "1". A string in
                    // viewData[0] selects a sub-tree of the TOC.
                    guidelineId = "1";
                    if (current_view != 1) {
                        if (viewData != null && viewData.length > 0) {
                            String numTree = String.valueOf(viewData[0]);
                            loadGuidelineToc(numTree);
                        } else {
                            loadToc();
                        }
                    }
                } else {
                    if (current_view != 1) {
                        if (viewData != null && viewData.length > 0) {
                            // Association apps read the filter from viewData[1], not viewData[0].
                            // A caller that passes exactly one element gets an
                            // ArrayIndexOutOfBoundsException here.
                            String filterTree = (String) viewData[1];
                            // Expected form "guidelineId#numTree". For example, "12#3.1" sets
                            // guidelineId "12" and opens the TOC at "3.1". Only the first two
                            // parts of the split are used.
                            if (filterTree.contains("#")) {
                                String[] idAndextra = filterTree.split("#");
                                String numTree = idAndextra[1];
                                guidelineId = idAndextra[0];
                                // The TOC splash is skipped when requestStatus is 1004. Otherwise
                                // it is shown before the TOC loads whenever the setting is
                                // positive.
                                if ((TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) && requestStatus != 1004)
                                    loadSplashView(guidelineId, 1);
                                loadGuidelineToc(numTree);
                            } else {
                                // A filter without '#' clears the guideline selection, so the full
                                // TOC loads.
                                guidelineId = null;
                                loadToc();
                            }
                        } else {
                            if (guidelineId == null)
                                loadToc();
                            else {
                                // A non-empty contentGuidelineID can only remain here when the
                                // previous view was 9, because of the reset at the top. It then
                                // overrides the stored guideline id.
                                if ((contentGuidelineID != null) && (contentGuidelineID.length() > 0))
                                    guidelineId = contentGuidelineID;
                                loadToc();
                            }
                        }
                    }
                }
                // Assigned after the branches, so even a skipped reload records the TOC as the
                // current view.
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;
            case 2:
                if (current_view != 2) {
                    loadSearch(requestStatus, 103, "", 0);
                }
                current_view = viewCode;
                break;
            case 4:
                if (viewData != null && viewData.length > 0) {
                    // Login is needed only when it is enabled and "remember me" is off.
                    // viewData[0] must be an ArrayList of the guidelines to download, and it is
                    // passed on either way.
                    if (LoginBehaviour.getInstance().isEnableLogin() && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()) {
                        // Login is required and not remembered: show the login screen first
                        loadLoginView((ArrayList) viewData[0]);
                    } else {
                        // No login needed: download directly
                        downloadSelectedGuideline((ArrayList) viewData[0]);
                    }
                } else {
                    loadLoginView();
                }

                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
                break;
            case 5:
                // viewData[0] is read before any length check, so an empty array throws here. Only
                // a null array or a null first element falls back to the null argument.
                if (viewData != null && viewData[0] != null && String.valueOf(viewData[0]).length() > 0) {
                    loadAvailableGlDownloadView((ArrayList) viewData[0]);
                } else {
                    loadAvailableGlDownloadView(null);
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.MORE_GUIDELINE_SCREEN);
                break;
            case 6:
                if (current_view != 6) {
                    loadInfoView(requestStatus);
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SCREEN);
                break;
            case 7:
                loadHowToUse();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_HELP_SCREEN);
                break;
            case 8:
                current_view = viewCode;
                loadNewsTool(0);
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
                break;
            case 9:
                // Non-association and pharma-home apps pass viewData[0] as a string id.
                // Association apps expect a GuidelineFolderItem and take its id and extra
                // parameter.
                if (!appCommonUI.getGeneralInformation().isAssociationApp() || appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
                    if (viewData != null) {
                        loadDirectContentFromPharmaHome(String.valueOf(viewData[0]), requestStatus);
                    }
                } else if (appCommonUI.getGeneralInformation().isAssociationApp() && viewData != null) {
                    loadContentView(((GuidelineFolderItem) viewData[0]).getGuidelineID(), null, ((GuidelineFolderItem) viewData[0]).getExtraParameter(), 3, 0, false);
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_CONTENT_SCREEN);
                break;
            case 10:
                if (current_view != 10) {
                    loadSettingsView();
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SETTINGS_SCREEN);
                break;
            case 11:
                loadCalenderView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_CALENDAR_SCREEN);
                break;
            case 12:
                if (current_view != 12) {
                    loadBBToolsView(null);
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_BBTOOL_SCREEN);
                break;
            case 13:
                current_view = viewCode;
                loadSupport();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SUPPORT_SCREEN);
                break;
            case 14:
                current_view = viewCode;
                loadMember();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_MEMBER_SCREEN);
                break;
            case 15:
                loadGlossor();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_GLOSSOR_SCREEN);
                break;
            case 16:
                if (current_view != 16) {
                    loadUserGuide();
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.USER_GUIDE);
                break;
            case 17:
                loadClassicView();
                break;
            case 18:
                current_view = viewCode;
                loadSponsor();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SPONSOR_SCREEN);
                break;
            case 19:
                if (viewData != null) {
                    if (viewData.length != 0) {
                        // An argument containing "Information" selects a specific imprint page. An
                        // empty array loads nothing but is still tracked and recorded as current.
                        if (String.valueOf(viewData[0]).contains("Information")) {
                            loadImprint(String.valueOf(viewData[0]));
                        } else {
                            loadImprint();
                        }
                    }
                } else
                    loadImprint();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
                current_view = viewCode;
                break;

            case 20:
                // requestStatus 37 passes viewData[0] as a string. Any other status parses it as
                // an integer, which throws NumberFormatException for non-numeric input. The second
                // argument is optional in both branches.
                if (requestStatus == 37) {
                    if (viewData != null && viewData.length > 1 && viewData[1] != null)
                        new CrossAppManager(mainCtx, viewData[0].toString(), viewData[1].toString());
                    else
                        new CrossAppManager(mainCtx, viewData[0].toString(), "");
                } else {
                    if (viewData != null && viewData.length > 1 && viewData[1] != null)
                        new CrossAppManager(mainCtx, Integer.parseInt(viewData[0].toString()), viewData[1].toString());
                    else
                        new CrossAppManager(mainCtx, Integer.parseInt(viewData[0].toString()));
                }
                current_view = viewCode;
                break;

            case 22:
                // Layout: [guidelineId, extra parameter, numeric mode]. The third element must
                // parse as an integer.
                loadContentView(viewData[0].toString(), null, viewData[1].toString(), Integer.parseInt(viewData[2].toString()), -1, false);
                break;


            // Codes 25 and 24 behave like taps on bottom bar items 101 and 102.
            case 25:
                bottomBarItemClicked(101);
                break;

            case 24:
                bottomBarItemClicked(102);
                break;

            case 27:
                if (viewData != null) {
                    loadMultiPageImprint(String.valueOf(viewData[0]));
                } else {
                    loadMultiPageImprint("1.0.0.0");
                }
                // This case reports the sponsor screen constant, not an imprint one.
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SPONSOR_SCREEN);
                break;
            case 28:
                loadImprint();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
                break;
            case 29:
                if (viewData != null)
                    loadProductPage(String.valueOf(viewData[0]));
                break;
            case 30:
                if (current_view != 30) {
                    // A first element that is empty or is one of the folder-type names
                    // "GuidelineFolder", "SubjectArea" or "Guideline" falls back to notes view 1.
                    // Any other value must be numeric.
                    if (viewData != null && viewData.length > 0 && viewData[0].toString().length() > 0 && !viewData[0].toString().equalsIgnoreCase("GuidelineFolder") && !viewData[0].toString().equalsIgnoreCase("SubjectArea") && !viewData[0].toString().equalsIgnoreCase("Guideline"))
                        loadNotesView(Integer.parseInt(viewData[0].toString()));
                    else
                        loadNotesView(1);
                }
                current_view = viewCode;
                if (appCommonUI.getGeneralInformation().isPharma_InHouse()) {
                    objGoogleAnalytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN);
                }
                break;
            case 31:
                if (current_view != 31) {
                    // With two or more elements the bookmarks mode comes from viewData[1].
                    // Otherwise the same folder-name filter as for notes applies to viewData[0].
                    if (viewData != null && viewData.length > 1)
                        loadBookmarksView(Integer.valueOf(viewData[1].toString()));
                    else if (viewData != null && viewData.length > 0 && viewData[0].toString().length() > 0 && !viewData[0].toString().equalsIgnoreCase("GuidelineFolder") && !viewData[0].toString().equalsIgnoreCase("SubjectArea") && !viewData[0].toString().equalsIgnoreCase("Guideline"))
                        loadBookmarksView(Integer.valueOf(viewData[0].toString()));
                    else
                        loadBookmarksView(1);
                }
                current_view = viewCode;
                if (appCommonUI.getGeneralInformation().isPharma_InHouse()) {
                    objGoogleAnalytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN);
                }
                break;
            case 32:
                loadToc();
                // Code 32 records the current view as 1, so a later request for code 1 is treated
                // as already showing.
                current_view = 1;
                objGoogleAnalytics.catchOnLoadedViewScreen("Tools");
                break;
            case 34:
                if (viewData != null && viewData.length > 0)
                    guidelineId = viewData[0].toString();
                loadToolToc();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;
            case 36:
                if (current_view != 36) {
                    loadSecondSearch(requestStatus, 0, "");
                }
                break;
            case 38:
                loadQuickDrugView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.DRUG_VIEW_SCREEN);
                break;
            case 47:
                loadValdoxanView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
                break;
            case 51:
                current_view = viewCode;
                if (viewData != null && viewData.length > 0)
                    loadBBUpdateViews(Integer.valueOf(viewData[0].toString()));
                else
                    loadBBUpdateViews(1);
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
                break;
            case 53:
                if (viewData != null && viewData.length > 1) {
                    loadInteractiveToolsView(((String) viewData[1]));
                } else {
                    loadInteractiveToolsView(((String) viewData[0]));
                }
                break;
            case 54:
                loadCustomGridFolderview((String) viewData[1]);
                break;
            case 55:
                loadFAQToc(-1);
                break;
            case 56: {
                loadFachInfoToc(0, -1);
            }
            break;
            case 57:
                loadRatgeberContentView(viewData[0].toString(), viewData[1].toString());
                break;
            case 58:
                if (viewData != null) {
                    // One element "true" selects the flag alone. With two elements, a second value
                    // without '#' is parsed as the flag. Otherwise viewData[0] is the flag and
                    // viewData[1] is passed on as the path.
                    if (viewData.length == 1 && Boolean.parseBoolean(viewData[0].toString()) == true) {
                        loadVideoManager(Boolean.parseBoolean(viewData[0].toString()), null);
                    } else if (viewData.length == 2 && viewData[1].toString().contains("#") == false) {
                        loadVideoManager(Boolean.parseBoolean(viewData[1].toString()), null);
                    } else {
                        loadVideoManager(Boolean.parseBoolean(viewData[0].toString()), viewData[1].toString());
                    }
                }
                break;
            case 59:
                loadRatgeberToc();
                break;
            case 60:
                loadFAQContentView(viewData[0].toString(), viewData[1].toString());
                break;
            case 61: {
                loadFachInfoContentView(viewData[0].toString(), viewData[1].toString(), (Integer) viewData[2]);
            }
            break;
            case 62:
                loadCustomContentView(viewData[0].toString());
                break;
            case 63:
                loadContentToolViewWithWebserviceResponse(viewData[0].toString());
                break;
            case 64:
                if (viewData != null && viewData.length == 2) {
                    if (viewData[1] == null)
                        loadVideoDetailsView(Integer.parseInt(viewData[0].toString()), null);
                    else
                        loadVideoDetailsView(Integer.parseInt(viewData[0].toString()), viewData[1].toString());
                }
                break;
            case 65:
                if (viewData != null && viewData.length > 1) {
                    generatePDF(viewData[0].toString(), viewData[1].toString());
                }
                break;
            case 66:
                loadLibrary();
                break;
            case 101:
                bottomBarItemClicked(101);
                // The flag is set after the tab click, so it is visible to code that runs
                // afterwards but not to the handling inside bottomBarItemClicked itself.
                postHistorytabClick = true;
                break;
            case 1000:
                if (viewData != null && viewData.length > 1 && viewData[1] != null)
                    doFeedback(viewData[1].toString());
                else
                    doFeedback(null);
                break;
            case 1001:
                if (viewData != null && viewData.length > 1 && viewData[1] != null)
                    doRecommend(viewData[1].toString());
                else
                    doRecommend(null);
                break;
            case 1002:
                if (viewData != null && viewData.length > 1 && viewData[1] != null)
                    doRate(viewData[1].toString());
                else
                    doRate(null);
                break;
            case 1003:
                goToClientWebsite();
                break;
            case 1006:
                if (viewData != null) {
                    if (viewData.length > 1 && viewData[1] != null)
                        loadExternalLink(String.valueOf(viewData[0]), viewData[1].toString());
                    else
                        loadExternalLink(String.valueOf(viewData[0]));
                }
                break;
            case 1008:
                if (viewData != null) {
                    loadExternalLinkHome(String.valueOf(viewData[0]));
                }
                break;
            case 1009:
                if (viewData != null) {
                    openPdfFile(String.valueOf(viewData[0]));
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.PDF_PAGE_SCREEN);
                break;
            case 1010:
                finish();
                break;
            case 1011:
                if (viewData != null && viewData.length >= 3)
                    socialMediaPopupView((View) viewData[2], SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(viewData[0].toString()));
                break;
            case 1014:
                if (viewData != null && viewData.length > 0) {
                    sendMail((EmailContentDataNode) viewData[0]);
                }
                break;
            case 1015:
                if (viewData != null && viewData.length > 0) {
                    showPopUp(viewData[0].toString());
                }
                break;
            case 1016:
                languageBeingDownloaded = Constants.LANGUAGE_NAME;
                // The update check is skipped when the last request code was 480, while the
                // downloading language is still recorded.
                if (lastRequestCode != 480)
                    checkForUpdates();
                break;
            case 1017:
                if (viewData != null) {
                    loadCustomMessageDialog(String.valueOf(viewData[0]));
                }
                break;
            case 1018:
                showSubjectAreaPopup();
                // currentFragment is set only by this case within this method.
                currentFragment = 1018;
                break;
            case 1019:
                loadListVideoView(requestStatus);
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.VIDEO_LIST_SCREEN);
                break;
            case 1021:
                if (viewData != null)
                    loadImagedrawingView(viewData[0].toString(), viewData[1].toString());
                else
                    loadImagedrawingView("", " ");
                break;
            case 1023:
                if (viewData != null) {
                    showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), viewData[0].toString(), viewData[1].toString());
                }
                break;
            case 1024:
                if (viewData != null) {
                    if (viewData.length > 1 && viewData[1] != null)
                        loadExternalLinkHomeUpdateNotification(String.valueOf(viewData[0]), viewData[1].toString());
                    else
                        loadExternalLinkHomeUpdateNotification(String.valueOf(viewData[0]));
                }
                break;
            case 1025:
                if (viewData != null) {
                    shareText(viewData[0].toString());
                }
                break;
            case 1026:
                if (viewData != null && viewData.length > 1) {
                    getExtraWebView(viewData[0].toString(), viewData[1].toString());
                } else
                    getExtraWebView(viewData[0].toString(), "");
                break;
            case 1027:
                if (viewData != null) {
                    showLegendeDialog();
                }
                break;
            case 1028:
                if (viewData != null) {
                    // Layout: five string fields, read in order, with no length check.
                    sendPdfFile(viewData[0].toString(), viewData[1].toString(), viewData[2].toString(), viewData[3].toString(), viewData[4].toString());
                }
                break;
            case 2000:
                if (viewData != null && viewData.length > 0)
                    getWebView(viewData[0].toString());
                break;
            case 2001:
                if (viewData != null && viewData.length > 0) {
                    loadVideoView(String.valueOf(viewData[0]), requestStatus);
                } else {
                    loadVideoView(null, requestStatus);
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_VIDEO_SCREEN);
                break;
            case 2002:
                if (viewData != null && viewData.length > 0) {
                    loadAudioView(String.valueOf(viewData[0]), requestStatus);
                }
                break;
            case 3001:
                loadHealthCheckup((Integer) viewData[0]);
                break;
            case 10006:
                if (viewData != null && viewData.length > 1) {
                    loadValdoxanExternalView(String.valueOf(viewData[0]), String.valueOf(viewData[1]));
                } else if (viewData != null && viewData.length > 0) {
                    loadValdoxanExternalView(String.valueOf(viewData[0]), null);
                }
                break;
            case 30001:
                finish();
                break;
            case 50001:
                // 50001 and 50002 share the guard on current view 1 but then store their own
                // codes, so a repeated call reloads. Only a filter with '#' loads anything on the
                // first branch. The two codes differ only in the splash mode used, 2 or 3.
                if (current_view != 1) {
                    if (viewData != null && viewData.length > 0) {
                        String numTree = (String) viewData[0];
                        // viewData[0] is never used here. The filter comes from viewData[1], which
                        // must be present.
                        String filterTree = (String) viewData[1];
                        if (filterTree.contains("#")) {
                            String[] idAndextra = filterTree.split("#");
                            guidelineId = idAndextra[0];
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(idAndextra[1]);
                        }
                    } else {
                        if (guidelineId == null) {
                            loadToc();
                        } else {
                            if ((contentGuidelineID != null) && (contentGuidelineID.length() > 0))
                                guidelineId = contentGuidelineID;
                            loadSplashView(guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;
            case 50002:
                if (current_view != 1) {
                    if (viewData != null && viewData.length > 0) {
                        String numTree = (String) viewData[0];
                        String filterTree = (String) viewData[1];
                        if (filterTree.contains("#")) {
                            String[] idAndextra = filterTree.split("#");
                            guidelineId = idAndextra[0];
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(idAndextra[1]);
                        }
                    } else {
                        if (guidelineId == null) {
                            loadToc();
                        } else {
                            if ((contentGuidelineID != null) && (contentGuidelineID.length() > 0))
                                guidelineId = contentGuidelineID;
                            loadSplashView(guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;
            // This code is reserved for showing the initial views and changes no tracking state.
            case 23456789:
                showInitialViews();
                break;

            default:
                break;
        }
    }
}
