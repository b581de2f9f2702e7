package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bb_update_views.BBUpdateViews;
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
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.ddg_pocket_guidelines.ViewAnimation;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintToc;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.imprint.singlepage.Imprint;
import com.brimemex.infoview.bbtools.BBAppsFragment;
import com.brimemex.infoview.calendar.CalendarFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.ValdoxanView;
import com.brimemex.infoview.how_to_use.HowToUseFragment;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideFragment;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.ExtraHtmlView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, TocLoader.interfaceTocItemClickListener,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface {
    // private member variable
    private int currentMasterFragment;
    private int currentDetailFragment;
    private boolean masterViewLoaded;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private TemporaryDataManager tempdataManager;
    private BottomTabBarView bottomTabBarView;
    private GuidelineGridViewPagerFragment gridFragment;
    private PharmaHomeViewFragment dynamicHome;
    private InfoViewFragment infoViewFragmentFragment;
    private TocLoader tocLoaderFragment;
    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private SettingFragment settingFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private SearchViewFragment searchViewFragmentFragment;
    private ValdoxanView valdoxanFragment;
    private BBAppsFragment bbAppsFragment;
    private ExtraHtmlView extraHtmlViewFrag;
    private HowToUseFragment howToUseFragment;
    private UserGuideFragment userGuideFragment;
    private CalendarFragment calendarFragment;
    private GlossarFragment glosarFragment;
    private Imprint imprintFragment;
    private ImprintToc imprintTocFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private VideoManager videoManagerFragment;
    private ContentView contentView;
    private Member memeberFragment;
    private NewsToolContentView newsToolContentView;
    private NewsToolFragment newsToolFragment;
    private SupportFragment supportFragmentFragment;
    private Production ProductPageFragment;

    private AppCommonUI appCommonUI;
    private CommonStringBehavior appCommonString;
    private AppCompatActivity mainCtx;
    private boolean nonHistoryButtonClick;
    private HistoryManager historyManager;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private ProgressDialog progressDialog;
    private com.brimemex.dialog.ProgressDialog progressDiag;
    private int currentFragment;
    private int previousFragment;
    private ContentUpdateManager contentUpdateManager;
    private AppInfoManager appInfoManager;
    private int animSlideIn;
    private int animSlideOut;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
    private FileManager fileManager;

    @SuppressWarnings("unused")
    private synchronized void saveHistory() {
        try {
            int cid;
            // The id of the visible screen comes from the master pane when it is loaded, otherwise
            // from the detail pane.
            if (masterViewLoaded) cid = currentMasterFragment;
            else cid = currentDetailFragment;
            switch (cid) {
                case 100:
                    // App type 1 with a grid fragment saves through the grid; every other case
                    // assumes the dynamic home fragment exists.
                    if (appCommonUI.getGeneralInformation().getAppType() == 1 && gridFragment != null) {
                        gridFragment.saveInHistory();
                    } else {
                        dynamicHome.saveInHistory();
                    }
                    break;
                case 106:
                    notesViewFragment.saveInHistory();
                    break;
                case 108:
                    bookmarksViewFragment.saveInHistory();
                    break;
                case 109:
                    infoViewFragmentFragment.saveInHistory();
                    break;
                case 127:
                    tocLoaderFragment.saveInHistory();
                    break;
                case 110:
                    settingFragment.saveInHistory();
                    break;
                case 139:
                    availableGlDownloadScreenFragment.saveInHistory();
                    break;
                // Screen 142 deliberately records nothing in history.
                case 142:
                    break;
                case 126:
                    // The keyboard is hidden before the search screen is saved so it does not stay
                    // open over the next screen.
                    hideKeyboard();
                    searchViewFragmentFragment.saveInHistory();
                    break;
                case 145:
                    valdoxanFragment.saveInHistory();
                    break;
                case 130:
                    contentView.saveInHistory();
                    break;
                case 114:
                    supportFragmentFragment.saveInHistory();
                    break;
                case 146:
                    extraHtmlViewFrag.saveInHistory();
                    break;
                case 111:
                    imprintFragment.saveInHistory();
                    break;
                case 120:
                    imprintTocFragment.saveInHistory();
                    break;
                case 121:
                    multipageImprintFragment.saveInHistory();
                    break;
                case 129:
                    howToUseFragment.saveInHistory();
                    break;
                case 119:
                    bbAppsFragment.saveInHistory();
                    break;
                case 147:
                    bbUpdateViewsFragment.saveInHistory();
                    break;
                case 113:
                    userGuideFragment.saveInHistory();
                    break;
                case 132:
                    glosarFragment.saveInHistory();
                    break;
                case 133:
                    memeberFragment.saveInHistory();
                    break;

                case 135:
                    newsToolFragment.saveInHistory();
                    break; 
                case 136:
                    newsToolContentView.saveInHistory();
                    break;
                case 137:
                    ProductPageFragment.saveInHistory();
                    break;

                case 134:
                    calendarFragment.saveInHistory();
                    break;
                case 157:
                    videoManagerFragment.saveInHistory();
                    break;
                // Unknown screen ids record nothing here; the history manager is told to save on
                // pause instead.
                default:
                    historyManager.setSaveOnHistoryBakOfOnPause(true);
                    break;
            }
        } catch (final NullPointerException e) {
            onException(e, 100);
        }
    }

    @Override
    public void onFragmentChange() {
        updateHistoryButton();
    }

    /**
     * loadAppProfile
     */
    private void loadAppProfile() {
        @SuppressWarnings("unused")
        final ViewAnimation viewAnimationObj = new ViewAnimation();
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(mainCtx);
    }

    /**
     * onBackPressed
     */
    @Override
    public void onBackPressed() {
        animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_right;
        animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_right;
        previousFragment = currentFragment;

        // The content view gets first claim on Back; if it handles the press itself (returns true)
        // no history step is taken.
        if (currentFragment == 130 && contentView.onBackPressed()) {
            return;
        }
        // Same rule for the news tool content view: its own back handling wins over history
        // navigation.
        if (currentFragment == 136 && newsToolContentView.onBackPressed()) {
            return;
        }

        isclickingHistoryTab = true;
        // Unless a content update just cleared postHistorytabClick, the current screen is saved
        // before stepping back so it can be reached again with Forward.
        if (!postHistorytabClick) {
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
            isclickingHistoryTab = true;
        }
        // Stepping back past the first entry, or with no history at all, falls through to the
        // default Back behaviour, which normally finishes the activity.
        try {
            final HistoryBase piece = historyManager.previous();
            loadFromHistory(piece, 101);
        } catch (FirstElementReachedException | EmptyHistoryException e) {
            super.onBackPressed();
        }
    }

    /**
     * hideKeyboard
     */
    private void hideKeyboard() {
        // The soft input mode is set to always-hidden as well as dismissing the keyboard for the
        // focused view, so it does not reopen when the window regains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final View view = this.getCurrentFocus();
        if (view != null) {
            final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // The history buttons are refreshed once a transition animation ends, so they match the
        // screen now visible.
        updateHistoryButton();
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }

    @Override
    public void onBackupRestore() {
        fileManager = new FileManager(getApplicationContext());
        // Backup and restore only run with external storage present.
        if (fileManager.ishavingSdCard()) {
            boolean isr = fileManager.isBackupFileexistsOnSd();
            if (!isr) {
                // With no backup on the card, one is created first; a result of 1 means it was
                // created.
                int backp = fileManager.createNotesBookmarksDbBackup_file();
                if (backp == 1) {
                    isr = true;
                } else {
                    isr = false;
                }
            }
            if (isr) {
                tempdataManager.connectDB();
                // The stored "backup_restore" flag makes the restore run at most once; it starts
                // only while the flag is false.
                isr = tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                if (!isr) {
                    new RestoredDB().execute();
                }
            }
        }
    }

    /**
     * restoreModularDb
     */
    public boolean restoreModularDb() {
        boolean isrestored = false;
        try {
            final File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                final SettingBehaviour objsettingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
                final String appName = objsettingBehaviour.getBackUpFolder();

                final String sdcarddbName = "ModularDatabase.sqlite";
                // The backup lives in a hidden folder on external storage, for example
                // ".Folder/NotesBookmarks.sqlite" when the backup folder is "Folder".
                final String backupDBPath = "." + appName + File.separator + sdcarddbName;

                final File currentDB = getDatabasePath("ModularDatabase");

                final File backupDB = new File(sd, backupDBPath);
                // The modular database is overwritten from the backup only if a local copy already
                // exists; a missing backup file throws and yields false.
                if (currentDB.exists()) {
                    final FileChannel src = new FileInputStream(backupDB).getChannel();
                    final FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    final long bytescopyed = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    // An empty backup copies 0 bytes and is reported as not restored.
                    if (bytescopyed > 0) {
                        return true;
                    }
                }
            }
        } catch (final FileNotFoundException e) {
            LogCatManager.printLog(e);
            isrestored = false;
        } catch (final IOException e) {
            LogCatManager.printLog(e);
            isrestored = false;
        }
        return isrestored;
    }

    /**
     * setNBA
     */
    private boolean setNBA() {
        boolean isSet = false;
        try {
            final File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                final SettingBehaviour objsettingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
                final String appName = objsettingBehaviour.getBackUpFolder();
                final String sdcarddbName = "NotesBookmarks.sqlite";
                final String backupDBPath = "." + appName + File.separator + sdcarddbName;
                final File currentDB = getDatabasePath("NotesBookmarks");
                final File backupDB = new File(sd, backupDBPath);
                // Unlike the modular database, a missing notes/bookmarks database file is created
                // empty so the copy can proceed.
                if (!currentDB.exists()) {
                    currentDB.createNewFile();
                }
                if (currentDB.exists()) {
                    final FileChannel src = new FileInputStream(backupDB).getChannel();
                    final FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    final long bytescopyed = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    if (bytescopyed > 0) {
                        return true;
                    }
                }
            }
        } catch (final FileNotFoundException e) {
            LogCatManager.printLog(e);
            isSet = false;
        } catch (final IOException e) {
            LogCatManager.printLog(e);
            isSet = false;
        }
        return isSet;
    }

    /**
     * updateHistoryButton
     */
    private void updateHistoryButton() {
        try {
            // After a normal (non-history) navigation, Forward (102) is always disabled, because
            // the nonHistoryButtonClick check in the first condition is always true inside this
            // branch.
            if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {
                final ArrayList<Integer> disableButton = new ArrayList<Integer>();
                if (!historyManager.hasNext() || nonHistoryButtonClick) {
                    disableButton.add(102);
                }
                // Inside this branch nonHistoryButtonClick is true, so Back (101) is disabled only
                // when there is no previous entry.
                if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
                    disableButton.add(101);
                }
                bottomTabBarView.disableHistoryBtn(disableButton);
                // The flag is consumed here, so only the first update after a normal navigation
                // uses these rules.
                nonHistoryButtonClick = false;
            }
            else if (historyManager != null && bottomTabBarView != null) {
                final ArrayList<Integer> disableButton = new ArrayList<Integer>();
                if (!historyManager.hasNext()) {
                    disableButton.add(102);
                }
                if (!historyManager.hasPrevious()) {
                    disableButton.add(101);
                }
                bottomTabBarView.disableHistoryBtn(disableButton);
                nonHistoryButtonClick = false;
            }
        } catch (final NullPointerException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * loadAppInitialPackageData
     */
    private void loadAppInitialPackageData() {
        // Static behaviour data is cleared and reloaded before the Constants fields below are set
        // from it.
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(mainCtx);
        final SettingBehaviour setting = SettingBehaviour.getInstance(getApplicationContext());
        appCommonString = CommonStringBehavior.getInstance();
        Constants.APP_NAME = appCommonUI.getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = setting.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
        prepareLayout();
        initializeMain();

        // The splash is removed through a post on the main layout, so it runs on the UI thread
        // after the queued layout work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final View v = findViewById(com.brimemex.ddg_pocket_guidelines.R.id.layoutMain);
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        removeWelcomeSplash();
                    }
                });
            }
        }).start();

        this.contentUpdateManager = new ContentUpdateManager(mainCtx);

        // On first open the update mode and analytics follow their default switch settings; later
        // opens start analytics only if it was switched on.
        if (!appInfoManager.getFirstOpenStatus()) {
            SettingBehaviour settingBeh = SettingBehaviour.getInstance(getApplicationContext());
            contentUpdateManager.setUpdateAutoMode(settingBeh.getContentUpdateSwitch().isByDefaultOn());

            if (settingBeh.getAnalyticsSwitchBehavior().isByDefaultOn()) {
                // Google Analytics Initialize
                objGoogleAnalytics.catchOnstart();
                objGoogleAnalytics.On();
            }

        } else {
            // Google Analytics Initialize
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }
        }
        // Marks first open as handled, so the defaults above are applied only once.
        appInfoManager.setFirstOpenStatus(true);
    }

    /**
     * deleteRecursive
     */
    private boolean deleteRecursive(File path) throws FileNotFoundException {
        // A missing path throws instead of returning false, also for a child that disappears
        // during the walk.
        if (!path.exists()) {
            throw new FileNotFoundException(path.getAbsolutePath());
        }
        boolean ret = true;
        if (path.isDirectory()) {
            for (final File f : path.listFiles()) {
                // Short-circuiting stops deleting further children after the first failure, and
                // the directory itself is then kept.
                ret = ret && deleteRecursive(f);
            }
        }
        // Children are deleted before their directory, since a non-empty directory cannot be
        // deleted.
        return ret && path.delete();
    }

    /**
     * showProgress
     */
    private void showProgress(String message) {
        progressDialog = ProgressDialog.show(mainCtx, "", message);
    }

    /**
     * hideProgress
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * showProgressDialog
     */
    private void showProgressDialog(String title) {
        progressDiag = new com.brimemex.dialog.ProgressDialog(mainCtx, title);
        progressDiag.show();
    }

    /**
     * updateProgress
     */
    @SuppressWarnings("unused")
    private void updateProgress(long progress, long total) {
        if (progressDiag != null) {
            progressDiag.UpdateProgress(progress, total);
        }
    }

    /**
     * dismissProgress
     */
    private void dismissProgress() {
        if (progressDiag != null) {
            progressDiag.dismiss();
        }
    }

    @Override
    public void homeItemClicked(String hashId, String target, String catagory, String... extraInfo) {
        animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
        animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        isclickingHistoryTab = false;
        // Target 10006 needs two values passed as a single "first#second" string, which is split
        // here; loadView receives them in swapped order (index 1, then 0). For "a#b" that is "b",
        // then "a".
        if (Integer.parseInt(target) == 10006) {
            String[] extraTemp = extraInfo;
            // Only a single-element argument is split; with two or more elements they are used as
            // given, and fewer than two values throw on index 1.
            if (extraInfo != null && extraInfo.length == 1) {
                extraTemp = extraInfo[0].split("#");
            }
            loadView(Integer.parseInt(target), 0, extraTemp[1], extraTemp[0], catagory);
        }
        else {
            loadView(Integer.parseInt(target), 0, extraInfo, catagory);
        }
    }

    /**
     * loadDirectContentFromPharmaHome
     */
    private void loadDirectContentFromPharmaHome(String ExtraString, int requestFrom) {
        boolean isPdfVisible = false;
        // An empty string loads nothing. Otherwise the format is "guideline#toc#pdfFlag#htmlFile",
        // for example "12#2#1#page.html" loads page.html of guideline 12 from TOC 2 with the PDF
        // view shown.
        if (!ExtraString.equals("")) {
            String[] homeTocPatternValues = ExtraString.split("#");
            // Only the value 1 makes the PDF visible; any other number hides it.
            if (Integer.valueOf(homeTocPatternValues[2]) == 1) {
                isPdfVisible = true;
            }
            final String glno = homeTocPatternValues[0];
            final int whichToc = Integer.valueOf(homeTocPatternValues[1]);
            final String htmlFileName = homeTocPatternValues[3];
            onLoadSlaveView(getContentViewFragment(glno, null, htmlFileName, whichToc, requestFrom, isPdfVisible), 9);
        }

    }

    @Override
    public void onUpdateContentListener() {
        // Clearing this flag makes the next Back press save the current screen into history first.
        postHistorytabClick = false;
    }
}
