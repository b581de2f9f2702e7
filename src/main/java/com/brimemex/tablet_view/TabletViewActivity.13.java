package com.brimemex.tablet_view;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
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
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.ddg_pocket_guidelines.AppResumeListener;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.StarkLogin;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.CustomDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopup;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.GuidelineDownloadManager;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_pharma.DialogWebView;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements OnGridItemDeletedInterface,
        PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface
        , BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded
        , OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener
        , BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface {
    private NewsToolContentView newsToolContentView;
    private int currentDetailFragment;
    private ImageView screenMovingDirectionImage;
    private FrameLayout containerMaster;
    private boolean nonHistoryButtonClick;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private int currentMasterView;
    private BottomTabBarView bottomTabBarView;
    private boolean isFullScreen;
    private AppCompatActivity mainCtx;
    private int currentMasterFragment;
    private BaseBehavior baseBehavior;

    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private TemporaryDataManager tempdataManager;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private int currentSlaveView;
    private LinearLayout lltopview;
    private LinearLayout hideView;
    private int animSlideIn;
    private int animSlideOut;
    private int current_view;
    private int currentFragment;
    private boolean fromContentView;
    private CommonStringBehavior appCommonString;
    private SubjectAreaPopup subjectAreaPopup;
    private AppCommonUI appCommonUI;
    private AppInfoManager appInfoManager;
    private NetworkManager networkManager;
    private ArrayList<DownloadItem> downloadItemList;

    private void loadNewsContent(String newsId, int from, int newsType) {
        // History is saved before the slave pane is replaced, unless the load itself comes from
        // the history tab. Saving then would record the history view again.
        if (!isclickingHistoryTab) saveHistory();
        newsToolContentView = new NewsToolContentView();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(animSlideIn, animSlideOut);
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("newsId", newsId);
        bundle.putInt("newsType", newsType);
        newsToolContentView.setArguments(bundle);
        ft.replace(R.id.frameTopContainerSlave, newsToolContentView).commit();
        // The view ids are set after commit so the bottom bar and history see the news content as
        // the current slave view. The overlay hideView is hidden to make the slave pane reachable.
        currentFragment = 136;
        currentSlaveView = 33;
        currentMasterView = 8;
        hideView.setVisibility(View.GONE);
    }

    /**
     * Builds a compact date key as year + two-digit month + two-digit day, e.g. (2021, 5, 9) gives
     * "20210509" and (2021, 11, 23) gives "20211123". The parameter order is year, date, month,
     * while the output order is year, month, day.
     */
    private String giveLogDate(int year, int date, int month) {
        String mm = "0";
        String dd = "0";
        // A month below 10 gets a leading zero so every key has the same width. A value of 0 or a
        // negative value still takes this branch, e.g. -1 gives "0-1".
        if (month < 10) {
            mm = mm + month;
        } else {
            mm = String.valueOf(month);
        }

        if (date < 10) {
            dd = dd + date;
        } else {
            dd = String.valueOf(date);
        }
        return year + mm + dd;

    }

    /**
     * Returns the installed version name of this package, or null if the package manager cannot
     * find it. Callers must handle the null.
     */
    private String getAppCorrentVersion() {
        PackageInfo pInfo;
        String versionName = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void popUpItemClicked(int itemId, String pageNumber) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        loadView(itemId, -1, pageNumber);
    }

    /**
     * Shows the subject area popup when it is enabled and has not been shown yet;
     * with a launch interval set, it is shown once the interval has passed.
     */
    private void showSubjectAreaPopup() {
        SubjectAreaPopupViewBehavior subjectAreaBehaviour = SubjectAreaPopupViewBehavior.getInstance();
        if (subjectAreaBehaviour != null && subjectAreaBehaviour.isEnableSubjectAreaPopup()) {
            // The background state comes from the app-wide temporary store, which is opened and
            // closed around this single read.
            tempdataManager.connectDB();
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();
            com.brimemex.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.utils.io.TemporaryDataManager(
                    mainCtx, "SubjectAreaPreference");
            if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
                boolean isPopupNotLaunchFirstTime = tempDataManager.getBoolean("is_subject_area_popup_show_first_time");
                final boolean isPopupOpened = tempDataManager.getBoolean("is_subject_area_popup_opend");
                subjectAreaPopup = new SubjectAreaPopup(this);
                if (subjectAreaBehaviour.isEnableSubjectAreaLaunchTimeInterval()) {
                    // With an interval configured, the first launch shows the popup at once. Later
                    // launches wait until the popup reports that it is time, and then wait the
                    // interval.
                    if (isPopupNotLaunchFirstTime) {
                        if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                            // Waits for the configured launch interval, then tries to show the
                            // popup. The 100 ms tick does nothing, so only onFinish matters.
                            new CountDownTimer(subjectAreaBehaviour.getSubjectAreaViewLaunchIntervalTime(), 100) {
                                /**
                                 * Callback fired on regular interval.
                                 *
                                 * @param millisUntilFinished The amount of time until finished.
                                 */
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                /**
                                 * Callback fired when the time is up.
                                 */
                                @Override
                                public void onFinish() {
                                    // The popup is shown from a newly started thread rather than
                                    // on the timer callback's own thread.
                                    Thread thread = new Thread(new Runnable() {

                                        @Override
                                        public void run() {

                                            // The background flag and the opened flag were read
                                            // once, before the timer started. Any change to them
                                            // while the timer runs is not seen here.
                                            if (!appstate && !isPopupOpened) {
                                                subjectAreaPopup.show(getSupportFragmentManager(), "popup");

                                            }
                                        }
                                    });
                                    thread.start();
                                }
                            }.start();
                        }
                    } else {
                        if (!appstate && !isPopupOpened)
                            subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                    }
                } else {
                    if (!appstate && !isPopupOpened) {
                        subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                    }
                }
                // The view screen is tracked even when none of the branches above actually showed
                // the popup.
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
            }
        }
    }

    private void getWebView(String htmlfileName) {
        String htmlPath;
        htmlPath = Constants.getResourseHtmlPath() + File.separator + htmlfileName;
        DialogWebView webviewFragment = new DialogWebView();
        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        trans.setCustomAnimations(animSlideIn, animSlideOut);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        bundle.putString("htmlPage", htmlPath);
        webviewFragment.setArguments(bundle);
        // Only this second transaction is committed; the one built above is never committed. The
        // page covers the whole activity content, which is why it replaces android.R.id.content
        // rather than a pane.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out, R.anim.slide_in);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(android.R.id.content, webviewFragment)
                .commitAllowingStateLoss();
        // The view ids are recorded so later navigation knows a full-screen HTML page is open.
        currentFragment = 100;
        currentMasterView = 0;
        currentSlaveView = 2000;
    }

    /**
     * Loads the image drawing view for the given patient data
     * ("name$$$@@@dateAndTime").
     */
    private void loadImagedrawingView(String patientDetailsData, String viewType) {
        String pName = null;
        String dateAndTime = null;
        ClockDrawing clockDrawingFragment = new ClockDrawing();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        if (patientDetailsData != null && !patientDetailsData.equalsIgnoreCase("")) {
            try {
                // The separator "$$$@@@" is turned into "_" before splitting. An underscore
                // already in the name therefore splits it too, e.g. "A_B$$$@@@10:00" gives name
                // "A" and date "B". With no separator, index 1 throws and the toast is shown.
                pName = patientDetailsData.replace("$$$@@@", "_").split("_")[0];
                dateAndTime = patientDetailsData.replace("$$$@@@", "_").split("_")[1];
            } catch (IndexOutOfBoundsException e) {
                showToast("Please enter name and date");
            }
        }
        // The fragment is only loaded when both parts are non-empty. In every case the view state
        // below is still set to 100/0.
        if (pName != null && dateAndTime != null && pName.length() > 0 && dateAndTime.length() > 0) {
            bundle.putString("patientName", pName);
            bundle.putString("dateAndTime", dateAndTime);
            bundle.putString("viewtype", viewType);
            clockDrawingFragment.setArguments(bundle);
            loadFragment(clockDrawingFragment);
            saveHistory();
        } else {
            showToast("Please enter name and date");
        }
        currentFragment = 100;
        current_view = 0;
    }

    private void showToast(final String asMessageToshow) {
        Toast.makeText(mainCtx, asMessageToshow, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the given content web view.
     *
     * @param masterWebView
     */
    @Override
    public void refreshContentWebView(WebView masterWebView) {
        masterWebView.reload();
    }

    /**
     * Queues the selected guidelines for download from the content server and
     * opens the download view.
     *
     * @param avalaibleGLDataSet required parameter is arrayList of guidelineitem<br>
     */
    @Override
    public void downloadSelectedGuideline(
            ArrayList<GuidelineItem> avalaibleGLDataSet) {
        // The list is rebuilt on every call, so an earlier selection is not carried over.
        downloadItemList = new ArrayList<>();
        networkManager = new NetworkManager(mainCtx);
        Constants.downloadingContext = mainCtx;
        baseBehavior = BaseBehavior.getInstance();
        if (networkManager.isConnectedToInternet()) {
            Bundle args = new Bundle();
            int tocLength;
            String downloadingDataPath = Constants
                    .getBaseResoursePath();
            GuidelineDownloadManager glDownloadFragment = new GuidelineDownloadManager();
            tocLength = avalaibleGLDataSet.size();
            ArrayList<String> downloadNewDataQueue;
            downloadNewDataQueue = new ArrayList<>();
            ArrayList<String> glnames = new ArrayList<>();
            // Only items flagged isSelected are queued. Each URL is server base + current language
            // + "/" + guideline id + ".zip", e.g. language "en" and id "12" give base +
            // "en/12.zip".
            for (int gl = 0; gl < tocLength; gl++) {
                if (avalaibleGLDataSet.get(gl).isSelected) {
                    // This queue and the glnames list are filled but never passed on; only
                    // downloadItemList goes into the arguments.
                    downloadNewDataQueue
                            .add(Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + avalaibleGLDataSet
                                    .get(gl).getGuidelineID() + ".zip");
                    glnames.add(avalaibleGLDataSet.get(gl).guidelineName);

                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setIsDownloaded(false);

                    downloadItem.guidelineName = avalaibleGLDataSet.get(gl).guidelineName;
                    downloadItem.guidelineLogName = avalaibleGLDataSet.get(gl).getLogName();
                    downloadItem.glLanguage = appInfoManager.getCurrentLanguage();
                    downloadItem.guidelineID = avalaibleGLDataSet.get(gl)
                            .getGuidelineID();
                    downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + avalaibleGLDataSet.get(gl).getGuidelineID() + ".zip";

                    downloadItemList.add(downloadItem);

                }
            }


            args.putSerializable("guideline_download_item_list", downloadItemList);
            args.putString("device_destination_file_path", downloadingDataPath);

            args.putInt("download_view_type", 1);

            args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
            glDownloadFragment.setArguments(args);
            // This value marks the download view as the current fragment before it is shown full
            // screen.
            currentFragment = 70002;
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(android.R.id.content, glDownloadFragment).commitAllowingStateLoss();
        } else {
            // With no connection nothing is queued, and a one-button alert is shown instead.
            showOneButtonAlert(mainCtx, getString(R.string.guidelines_view),
                    appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));

        }
    }

    /**
     * Downloads the remaining guidelines, or shows an alert when there is no connection.
     *
     * @param avalaibleGLDataSet contains guidelineItem
     */
    private void downloadRemainningGuidelines(
            ArrayList<GuidelineItem> avalaibleGLDataSet) {
        networkManager = new
                NetworkManager(mainCtx);
        baseBehavior = BaseBehavior.getInstance();
        // The connection is checked here and then checked again inside downloadSelectedGuideline.
        // Only this path shows the resume-failure alert.
        if (networkManager.isConnectedToInternet()) {
            downloadSelectedGuideline(avalaibleGLDataSet);
        } else {
            showResumeDownloadFailAlert(appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(),
                    appCommonString.getOkButtonTitle());
        }
    }

    private void loadStarkView() {
        StarkLogin starkLoginFragment = new StarkLogin();
        loadFragment(starkLoginFragment);
    }

    private void showLegendeDialog() {
        final CustomDialog dialog = new CustomDialog(mainCtx);
        dialog.setContentAsHtml(true);
        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath() + "/legende.html");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    @Override
    public void onLoadMasterView(Fragment fragment, int currentViewId) {
        // The overlay is shown for master loads that do not come from the content view. The flag
        // is reset at the end, so it affects only one load.
        if (!fromContentView) showHideView();
        currentMasterView = currentViewId;
        // The fragment is replaced only when the current fragment id differs from the last master
        // one, so reloading the same master view does not restart its animation. The bottom bar
        // and full-screen state are still updated.
        if (currentMasterFragment != currentFragment) {
            currentMasterFragment = currentFragment;
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();

        }
        onBottomTabBarUpdate(currentViewId);
        // If the screen is full screen, fullScreenMode toggles it back, so loading a master view
        // always leaves the master pane visible.
        if (isFullScreen)
            fullScreenMode();
        fromContentView = false;
    }

    private void onLoadMasterViewWithoutAnimation(Fragment fragment, int currentViewId) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(currentViewId);
        if (isFullScreen)
            fullScreenMode();
    }

    @Override
    public void onLoadSlaveView(Fragment fragment, int currentViewId) {
        hideHideView();
        // Id 130 always replaces the slave pane, even when it equals the last detail fragment; any
        // other id is replaced only when it changes.
        if (currentDetailFragment != currentFragment || currentFragment == 130) {
            currentDetailFragment = currentFragment;
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(R.id.frameTopContainerSlave, fragment)
                    .commitAllowingStateLoss();
        }
        onBottomTabBarUpdate(currentViewId);
        currentSlaveView = currentViewId;
    }

    private void showHideView() {
        // hideView is looked up lazily because it may still be null when these helpers run.
        if (hideView == null) hideView = (LinearLayout) findViewById(R.id.hideView);
        hideView.setVisibility(View.VISIBLE);
    }

    private void hideHideView() {
        if (hideView == null) hideView = (LinearLayout) findViewById(R.id.hideView);
        if (hideView.getVisibility() == View.VISIBLE) {
            hideView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBottomTabBarUpdate(int currentViewId) {
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(currentViewId);
        }
    }

    /**
     * Toggles between showing and hiding the master pane and swaps the arrow to match. The
     * duration argument is not used by the slide helpers.
     */
    private void fullScreenMode() {
        if (isFullScreen) {
            isFullScreen = false;
            screenMovingDirectionImage.setImageResource(R.drawable.pre_arrow);
            slideToRight(containerMaster, View.VISIBLE, 1500);
        } else {
            isFullScreen = true;
            screenMovingDirectionImage.setImageResource(R.drawable.next_arrow);
            slideToLeft(containerMaster, View.GONE, 1500);
        }
    }

    @SuppressLint("NewApi")
    private void slideToRight(View view, int visibility, int timeMilliSec) {
        // A fresh LayoutTransition on the parent layout animates the visibility change of the
        // pane. The timing argument is ignored.
        LayoutTransition transition = new LayoutTransition();
        lltopview.setLayoutTransition(transition);
        view.setVisibility(visibility);
    }

    @SuppressLint("NewApi")
    private void slideToLeft(View view, int visibility, int time) {
        LayoutTransition transition = new LayoutTransition();
        lltopview.setLayoutTransition(transition);
        view.setVisibility(visibility);
    }

    /**
     * The view starts 5 of its own heights above and slides into place over 1.5 s. Visibility is
     * applied when the animation starts: type 1 shows the view and makes it clickable, type 0
     * hides it, and any other value leaves it unchanged.
     */
    private void SlideToAbove(final View hideView, final int type) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,

                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -5.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f
        );
        slide.setDuration(1500);
        // Fill-after keeps the end position until clearAnimation runs in onAnimationEnd.
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        hideView.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.clearAnimation();
            }
        });
    }

    /**
     * The view starts 5.2 of its own heights below and slides into place over 1 s. Unlike
     * SlideToAbove, visibility is applied only when the animation ends.
     */
    private void SlideToDown(final View hideView, final int type) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,

                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                5.2f,
                Animation.RELATIVE_TO_SELF,
                0.0f
        );
        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        hideView.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }

                hideView.clearAnimation();
            }
        });
    }

    @Override
    public void setPagerAdapter(int currentpagerAdapter) {
    }

    /**
     * No pager is provided here.
     */
    @Override
    public ViewPager getPagerAdapter(int currentMaster) {

        return null;
    }

    /**
     * Stores the position of every grid item on its page in the home screen database.
     */

    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> gridFragments) {
        // Each item's position is its index within its own page, so item indices restart at 0 on
        // every page. Two items on different pages can therefore store the same position.
        for (int pgr = 0; pgr < gridFragments.size(); pgr++) {
            GuidelineGridViewFragment gF = gridFragments.get(pgr);
            // This assumes every grid fragment already has its grid view and adapter created, and
            // that every adapter item is a GridItem.
            int itemsinPage = gF.getGridView().getAdapter().getCount();
            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF.getGridView()
                        .getAdapter().getItem(item);
                homeScreenDatabaseHandler.updateGuidelineHomePosition(
                        gridItem.getItemRealID(), item);
            }
        }
    }
}
