package com.brimemex.ddg_pocket_guidelines;
import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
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
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.extra.rate_pop_up.RateFragment;
import com.brimemex.extra.rate_pop_up.RatePopupBehavior;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopup;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_pharma.DialogWebView;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import java.io.File;
import java.util.ArrayList;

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
    private int current_view;
    private TemporaryDataManager tempdataManager;
    /* A member of a class that referes appCommonUI for common view releated properties */
    private AppCommonUI appCommonUI;
    /* A member of a class that is used for data base opertion releted action such as updateing dynamic toc or user data */
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    /* A member of a class that is use to present Main activity to its Sub-fragments */
    private AppCompatActivity mainCtx;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;

    //---------------TOC MODULE ---------------------------------
    /* All GL Toc list for static or dynamic based on configuration */
    private ArrayList<TocDataNode> allGLToc;
    //----------------------------------------------------------

    //---------------------SUBJECT AREA----------------------------------
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private boolean isclickingHistoryTab, isSubjecctArea;
    private String subjectAreaIconPosName;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    //-------------------------------------------------------------------
    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private AppInfoManager appInfoManager;
    private SubjectAreaPopup subjectAreaPopup;
    private BottomTabBarView bottomTabBarView;
    private int currentFragment;

    //--------------- GUIELINE----------------------------------
    private GuidelineGridViewPagerFragment gridFragment;
    /* Track guideline view id */
    private String guidelineId;
    //------------------------------------------------------------------

    //----------DRAG DROP GRID ---------------------------------
    /* List of colour configuration of GL to show on drag drop grid */
    private ArrayList<ColorConfiguration> clrsList;
    private static boolean isGLEdit = false;
    //--------------------------------------------------------

    /**
     * display two button custom alert.
     */
    public void showTwoButtonCustomAlert(final int viewId, String title, String message, String positivebuttonText, String negativebuttonText, final String tocSelectedGl) {
        // The positive action parses tocSelectedGl as an integer, so a null or non-numeric id
        // throws NumberFormatException inside the dialog callback rather than when the dialog is
        // built.
        Callback positiveCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                ArrayList<Integer> glItemList = new ArrayList<Integer>();
                glItemList.add(Integer.parseInt(tocSelectedGl));
                onLoadFragment(viewId, glItemList);
                return null;
            }
        };
        /* provide an empty callback */
        Callback negativeCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        };
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, positiveCallback, negativeCallback);
        if (title != null)
            messageAlertDialog.setTitle(title);
        messageAlertDialog.setPositiveButtonText(positivebuttonText);
        messageAlertDialog.setNegativeButtonText(negativebuttonText);
        // Shown under the tag "guidelineNotDownloaded" with the extra true flag, the same tag used
        // by the other download and blocked-content alerts in this class.
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    private void showGuidelineDownloadPermissionPopup(final int viewId, String title, String message, String positivebuttonText, String negativebuttonText, final GuidelineItem tocSelectedGl) {
        Callback positiveCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
                glItemList.add(tocSelectedGl);
                onLoadFragment(viewId, glItemList);
                return null;
            }
        };
        /* provide an empty callback */
        Callback negativeCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        };
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, positiveCallback, negativeCallback);
        if (title != null)
            messageAlertDialog.setTitle(title);
        messageAlertDialog.setPositiveButtonText(positivebuttonText);
        messageAlertDialog.setNegativeButtonText(negativebuttonText);
        // Unlike showTwoButtonCustomAlert, the dialog is passed the whole GuidelineItem, and it is
        // shown with an empty tag and without the extra flag.
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
        Callback positiveCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                // Returns true where the other dialog callbacks here return null.
                downloadRemainningGuidelines(selectedGuidelineListForDownload);
                return true;
            }
        };
        Callback negativeCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                // The flag is written inside connectDB/closeDB so the write happens on an open
                // store; the same open-read-close bracket is used everywhere tempdataManager is
                // touched.
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                tempdataManager.closeDB();
                //remove downloaded guidelines from database
                homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                loadView(0, 1016, (Object[]) null);
                return true;
            }
        };
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainningGuidelineDownloadPermissionMsg(), positiveCallback, negativeCallback);
        messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * A method that used to set Log Date into format yyyyMMdd
     */
    private String giveLogDate(int year, int date, int month) {
        String mm = "0";
        String dd = "0";
        // The "0" prefix is kept only for single-digit values; a value of 10 or more replaces it.
        // Negative values are below 10 and would come out as "0-1", so callers must pass 1..12 and
        // 1..31.
        if (month < 10) {
            mm += month;
        } else {
            mm = String.valueOf(month);
        }

        if (date < 10) {
            dd += date;
        } else {
            dd = String.valueOf(date);
        }

        // Uses string concatenation, not addition, because mm is a String; year + mm + dd never
        // sums the numbers.
        return year + mm + dd;
    }

    /* Returns the installed version name, falling back to the configured app version */
    private String getAppCorrentVersion() {
        String versionCode;
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = appCommonUI.getGeneralInformation().getAppVersion();
        }
        return versionCode;
    }

    /**
     * a method that is concrete implementation of parsing data to show content
     * of icon who had been clicked
     */

    @Override
    public void popUpItemClicked(int popupIcon, final String extraInfo) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView();
        socialMediaPopupView.dismissSocialMediaPopup();
        loadView(popupIcon, -1, extraInfo);

    }

    /**
     * a method that show subject area popup
     */
    private void showSubjectAreaPopup() {
        SubjectAreaPopupViewBehavior subjectAreaBehaviour = SubjectAreaPopupViewBehavior.getInstance();
        if (subjectAreaBehaviour != null && subjectAreaBehaviour.isEnableSubjectAreaPopup()) {
            tempdataManager.connectDB();
            // Read once, before the timer starts, so the delayed branch uses the background state
            // from this moment, not from when the timer finishes.
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();
            // A second store under the "SubjectAreaPreference" name, distinct from
            // tempdataManager, holds the popup's own shown and opened flags.
            com.brimemex.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            // Once "is_subject_area_popup_show" is true nothing below runs, including the
            // analytics call.
            if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
                final boolean isPopupNotLaunchFirstTime = tempDataManager.getBoolean("is_subject_area_popup_show_first_time");
                final boolean isPopupOpened = tempDataManager.getBoolean("is_subject_area_popup_opend");
                subjectAreaPopup = new SubjectAreaPopup(this);
                if (subjectAreaBehaviour.isEnableSubjectAreaLaunchTimeInterval()) {
                    // The delay is applied only when both the interval option is on and
                    // "is_subject_area_popup_show_first_time" is set, and then only if
                    // isTimeToShowSubjectAreaPopup agrees. Otherwise the popup is shown at once.
                    if (isPopupNotLaunchFirstTime) {
                        if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                            // The tick interval is 100 ms but onTick is empty; only onFinish
                            // matters, after getSubjectAreaViewLaunchIntervalTime milliseconds.
                            CountDownTimer countDownTimer = new CountDownTimer(subjectAreaBehaviour.getSubjectAreaViewLaunchIntervalTime(), 100) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // The show call after the delay runs on a new thread, not the
                                    // main thread.
                                    new Thread(new Runnable() {
                                        public void run() {

                                            if (!appstate) {
                                                if (!isPopupOpened) {
                                                    subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                                                }
                                            }
                                        }
                                    }).start();
                                }
                            };
                            countDownTimer.start();
                        }
                    } else {
                        if (!appstate) {
                            if (!isPopupOpened) {
                                subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                            }
                        }
                    }
                } else {
                    if (!appstate) {
                        if (!isPopupOpened) {
                            subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                        }
                    }
                }
                // Logged whenever the shown flag is unset, even when the popup is skipped because
                // the app is in the background, the popup was already opened, or the interval has
                // not elapsed.
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
            }

        }
    }

    /**
     * a method that used for opening image drawing
     */
    private void loadImagedrawingView(String patientData, String viewType) {
        ClockDrawing clockDrawing = null;
        String pName = null;
        String dateAndTime = null;
        clockDrawing = new ClockDrawing();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        if (patientData != null && !patientData.equalsIgnoreCase("")) {
            try {
                // "$$$@@@" is turned into "_" and then split on "_", so the separator and any
                // underscore already in the name both split. Only parts [0] and [1] are used.
                patientData = patientData.replace("$$$@@@", "_");
                pName = patientData.split("_")[0];
                dateAndTime = patientData.split("_")[1];
            } catch (IndexOutOfBoundsException e) {
            }
        }

        // Both parts must be non-empty. "Name_" splits to one part, so it also shows the alert
        // instead of the drawing view.
        if (pName != null && dateAndTime != null && pName.length() > 0 && dateAndTime.length() > 0) {
            bundle.putString("patientName", pName);
            bundle.putString("dateAndTime", dateAndTime);
            bundle.putString("viewtype", viewType);
            clockDrawing.setArguments(bundle);
            loadFullFragment(clockDrawing);
            saveHistory();
        } else {
            showAlert();
        }
        // These view ids are set even when the alert is shown and no fragment was loaded.
        currentFragment = 130;
        current_view = 22;

    }

    /**
     * alert dailog to represent message for enter name and date.
     */
    private void showAlert() {
        String message = "No Values for Name and Date";
        MessageAlertDialog me = new MessageAlertDialog(message);
        me.show(mainCtx.getSupportFragmentManager().beginTransaction(), "");
    }

    @Override
    public void handleHomeFolderIconsClick(String homeScreenItemPosName) {
        // Shown and hidden around the same call, so the progress indicator covers only the
        // synchronous part of loadOnGuidelineIconClick.
        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        currentFragment = 100;
        loadOnGuidelineIconClick(homeScreenItemPosName);
        hideProgress();
    }

    private void showRatePopup() {
        RatePopupBehavior ratePopupBehavior = RatePopupBehavior.getInstance();
        if (ratePopupBehavior.isEnable()) {
            // The zero check keeps the first count from matching, since 0 % n == 0. If
            // getOccurrence returns 0, the modulo throws ArithmeticException.
            if (appInfoManager.getAppOpenCount() != 0 && appInfoManager.getAppOpenCount() % ratePopupBehavior.getOccurrence() == 0) {
                if (!appInfoManager.hasUserRatedApp() && !appInfoManager.isRateNoThanks()) {
                    RateFragment rateFragment = RateFragment.newInstance();
                    rateFragment.show(getSupportFragmentManager(), "ratePopup");
                }
            }
        }
    }

    /**
     * method to load subject area glick icons click view
     */
    private boolean loadSubjectAreaGLGrid(int fromWhere, String subjectAreaID, String guidelineID) {
        // History is saved before the new grid replaces the view, except while navigating from the
        // history tab, which would otherwise record its own step.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle bundle = new Bundle();
        // Only 1001 and 60001 fill the bundle. Any other value gives an empty bundle, not even
        // "requestView".
        switch (fromWhere) {
            case 1001: {

                bundle.putInt("requestView", fromWhere);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                break;
            }
            case 60001: {

                bundle.putInt("requestView", fromWhere);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                bundle.putString("guidelineID", guidelineID);
                break;
            }
            default:
                break;
        }
        // Colours are built from allGLToc only once and cached. Later TOC changes are not
        // reflected until clrsList is reset.
        clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
        gridFragment = new GuidelineGridViewPagerFragment();
        gridFragment.setArguments(bundle);
        loadFragment(gridFragment);
        currentFragment = 100;
        current_view = 0;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(0);
        // Cleared so a later view does not reuse a guideline id from before the grid was opened.
        guidelineId = null;
        return true;
    }

    /**
     * method to load subject area dailog box of glick icons click view
     */
    private boolean loadSubjectAreaDailogGLGrid(int fromWhere, String subjectAreaID, String guidelineID) {
        Bundle bundle = new Bundle();
        switch (fromWhere) {
            case 1001: {

                bundle.putInt("requestView", fromWhere);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                break;
            }
            case 60001: {

                bundle.putInt("requestView", fromWhere);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                bundle.putString("guidelineID", guidelineID);
                break;
            }
            default:
                break;
        }
        clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
        subjectAreaDialogFolder = new SubjectAreaDialogFolder();
        subjectAreaDialogFolder.setArguments(bundle);
        subjectAreaDialogFolder.show(getSupportFragmentManager(), "folder");
        guidelineId = null;
        return true;
    }

    private void loadCustomGridFolderview(String listName) {
        customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(listName);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        customFolderViewDialogFragment.show(ft, "Dialog");
    }

    @Override
    public void handleSubjectAreaFolderIconsClick(String homeScreenItemPosName) {
        // isGLEdit is static, so this reset affects every instance of the activity.
        if (isGLEdit) {
            isGLEdit = false;
        }
        subjectAreaIconPosName = homeScreenItemPosName;
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        SubjectAreaViewItem sAItem = homeScreenDatabaseHandler.getDownloadedSAByID(homeScreenItemPosName);
        if (sAItem != null) {
            if (!sAItem.isBlocked()) {
                if (sAItem.isDownloaded) {
                    String subjectAreaName = sAItem.getSubjectName();
                    // A positive view id takes priority over both the landing-page and folder
                    // flags. If neither flag is set, nothing opens, though history has already
                    // been saved. The subject name goes in as the guidelineID argument.
                    if (sAItem.getViewID() > 0) {
                        loadView(sAItem.getViewID(), 1001, "SubjectArea", sAItem.getExtraParameter());
                    } else {
                        if (sAItem.isLandingPageView) {
                            loadSubjectAreaGLGrid(1001, homeScreenItemPosName, subjectAreaName);
                        } else if (sAItem.isFolderView) {
                            loadSubjectAreaDailogGLGrid(1001, homeScreenItemPosName, subjectAreaName);
                        }
                    }
                }
            } else {
                // Blocked items show the message whether or not they are downloaded. An unknown id
                // (null item) does nothing.
                showContentBlockedMessage("\"" + sAItem.getSubjectName() + "\" subject Area");
            }
        }
    }

    /**
     * method to load subject area dashboard view
     */
    private void loadSubjectAreaHomeView(int from, String subjectAreaId) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("requestView", from);
        bundle.putString("subjectAreaID", subjectAreaId);

        clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
        subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(bundle);
        loadFragment(subjectAreaHomeScreenFolderFragment);
        // current_view is overwritten two lines later, so only 22222 remains after this method.
        current_view = -1;
        currentFragment = 148;
        current_view = 22222;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(0);
        guidelineId = null;
        isSubjecctArea = true;
    }

    private void showContentBlockedMessage(String itemName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

        Callback positiveCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        };

        // Every "%@" placeholder in the blocked message is removed, not substituted, and the
        // quoted item name is put in front. The caller already wraps the name in quotes, so it
        // appears with doubled quotes.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + itemName + "\"" + appCommonString.getProductBlockedMsg().replaceAll("%@", ""), positiveCallback);
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.setNegativeButton(false);
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    private void getWebView(String htmlfileName) {
        String url = Constants.getExtraHtmlFilePath() + File.separator + htmlfileName;
        DialogWebView webviewFragment = new DialogWebView();


        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        bundle.putString("htmlPage", url);
        webviewFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out, R.anim.slide_in);
        // commitAllowingStateLoss lets this run after state is saved, at the risk of losing the
        // transaction on restore. The web view replaces the whole content root, not a container
        // inside it.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, webviewFragment).commitAllowingStateLoss();
        currentFragment = 141;
        current_view = 1019;
    }
}
