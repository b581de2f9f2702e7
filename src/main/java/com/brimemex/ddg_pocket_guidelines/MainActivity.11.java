package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bb_update_views.BBUpdateViews;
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
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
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
import com.brimemex.library.LibraryFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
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
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface,
        TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener, ImprintTocItemClickListener,BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer,onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener{

    private static NewsToolContentView newsToolContentView;

    private TemporaryDataManager tempdataManager;

    private int current_view;

    private AppCompatActivity mainCtx;

    private AppCommonUI appCommonUI;

	private BottomTabBarView bottomTabBarView;

    private FileManager fileManager;

    private HistoryManager historyManager;
    private boolean isclickingHistoryTab,postHistorytabClick;
	private int currentFragment, previousFragment;

	private boolean nonHistoryButtonClick = false;

    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private FrameLayout containerMaster;
    private LinearLayout lltopview;
    private boolean isFullScreen;
    LibraryFragment libraryFragment;
    private VideoListView videoListViewFragment;
    private ContentView contentView;
    private PharmaHomeViewFragment dynamicHome;

    private Production ProductPageFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private BBAppsFragment bbAppsFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private CalendarFragment calendarFragment;
    private ExtraHtmlView extraHtmlViewFrag;
    private GlossarFragment glosarFragment;
    private HowToUseFragment howToUseFragment;
    private Imprint imprintFragment;
    private ImprintToc imprintTocFragment;
    private InfoViewFragment infoViewFragmentFragment;
    private LandingPageGridViewTablet landingPageGridFragment;
    private Member memberFragment;
    private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
    private NewsToolFragment newsToolFragment;
    private NotesViewFragment notesViewFragment;
    private SearchViewFragment searchViewFragment;
    private SettingFragment settingFragment;
    private String subjectAreaIconPosName;
    private SupportFragment supportFragmentFragment;
    TocFragment tocFragment;
    private UserGuideFragment userGuideFragment;
    private ValdoxanView valdoxanFragment;
    private HomeScreenDialogFolder homeScreenFolder;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private GuidelineGridViewPagerFragment gridFragment;

    @SuppressLint("NewApi")
	private void loadAppProfile() {
		// The instance is not kept; only its constructor runs.
		new ViewAnimation();

        /* HomeDataHandler Db */
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);

        /* Manager data base Notes and Bookmarks */
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(mainCtx);

	}

    @Override
    public void onFragmentChange() {
        updateHistoryButton();
        if(bottomTabBarView!=null){
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * Runs only when a view has focus, because the window token comes from that view.
     */
    private void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            // Also stops the soft keyboard from being shown automatically when this window gains
            // focus later.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /* Toggles full screen: slides the master container back in or slides the top view out */
    private void fullScreenMode() {
        if (isFullScreen) {
            isFullScreen = false;
            // Slides in from 400 px to the left over 500 ms; the distance is fixed, unlike the
            // width-based slide out.
            TranslateAnimation anim = new TranslateAnimation(-400.0F, 0.0F, 0.0F, 0.0F);
            anim.setDuration(500L);
            containerMaster.setAnimation(anim);
            containerMaster.setVisibility(View.VISIBLE);
        } else {
            isFullScreen = true;
            slideToLeft(lltopview, 0, 1000);
        }
    }

    /**
     * visibility is not used; the container is always set to GONE when the timer finishes.
     */
    private void slideToLeft(View view, int visibility, int time) {
        // Moves the view left by its own width, so it ends just off screen.
        TranslateAnimation animate = new TranslateAnimation(0.0F, -view.getWidth(), 0.0F, 0.0F);
        animate.setDuration(time);
        view.startAnimation(animate);
        // Hide the master container once the slide has finished
        new CountDownTimer(1300L, time) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                containerMaster.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Saves the state of whichever view currentFragment names so it can be restored later.
     * Synchronized so two saves cannot interleave. Any code without a case only flags the history
     * manager to save on pause instead.
     */
    private synchronized void saveHistory() {
        try {

            switch (currentFragment){
                case 100:

                    if(appCommonUI.getDesignInformation().isShowPharmaHomeScreen()){
                        if(dynamicHome!=null){
                            dynamicHome.saveInHistory();
                        }
                    }else {

                        if (appCommonUI.getGeneralInformation().getAppType() == 1) {

                            if (gridFragment != null && gridFragment.getArguments() != null) {
                                Bundle args = gridFragment.getArguments();
                                String subjectAreaId = args.getString("subjectAreaID");

                                gridFragment.saveInHistory(subjectAreaId, subjectAreaId);
                            } else {
                                // Reached when gridFragment is null as well as when it has no
                                // arguments; a null gridFragment ends in the NullPointerException
                                // handler below.
                                gridFragment.saveInHistory();
                            }

                        } else {
                            dynamicHome.saveInHistory();
                        }

                    }
                    break;
                case 126:
                    hideKeyboard();
                    searchViewFragment.saveInHistory();
                    break;
                case 133:
                    memberFragment.saveInHistory();
                    break;
                case 135:
                    newsToolFragment.saveInHistory();
                    break;
                case 132:
                    glosarFragment.saveInHistory();
                    break;
                case 111:
                    imprintFragment.saveInHistory();
                    break;
                case 121:
                    multipageImprintFragment.saveInHistory();
                    break;
                case 120:
                    imprintTocFragment.saveInHistory();
                    break;
                case 158:
                    if(landingPageGridFragment!=null){
                        landingPageGridFragment.saveInHistory();
                    }else if(subjectAreaHomeScreenFolderFragment!=null&&current_view== 37){
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        subjectAreaIconPosName = "";
                    }else{
                        if(homeScreenFolder!=null){

                            homeScreenFolder.saveInHistory();
                        }

                    }
                    break;
                case 142:
                    if(landingPageGridFragment!=null){
                        landingPageGridFragment.saveInHistory();
                    }else if(subjectAreaHomeScreenFolderFragment!=null&&current_view== 37){
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        subjectAreaIconPosName = "";
                    }
                    else{
                        if(homeScreenFolder!=null){

                            homeScreenFolder.saveInHistory();
                        }

                    }
                    break;
                case 148:
                    if(subjectAreaHomeScreenFolderFragment!=null){
                        // An empty name is passed because this view keeps no selected icon.
                        subjectAreaHomeScreenFolderFragment.saveInHistory("");
                    }
                    break;

                case 136:
                    newsToolContentView.saveInHistory();
                    break;
                case 137:
                    ProductPageFragment.saveInHistory();
                    break;
                case 129:
                    howToUseFragment.saveInHistory();
                    break;
                case 113:
                    userGuideFragment.saveInHistory();
                    break;
                case 119:
                    bbAppsFragment.saveInHistory();
                    break;
                case 114:
                    supportFragmentFragment.saveInHistory();
                    break;
                case 109:
                    infoViewFragmentFragment.saveInHistory();
                    break;
                case 146:
                    extraHtmlViewFrag.saveInHistory();
                    break;
                case 147:
                    bbUpdateViewsFragment.saveInHistory();
                    break;
                case 127:
                    tocFragment.saveInHistory();
                    break;
                case 130:
                    contentView.saveInHistory();
                    break;
                case 139:
                    availableGlDownloadScreenFragment.saveInHistory();
                    break;
                case 106:
                    // Both notes and bookmarks need the "whichTOC" argument; missing arguments
                    // throw a NullPointerException, which is sent to onException.
                    notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                    break;
                case 108:
                    bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                    break;
                case 110:
                    settingFragment.saveInHistory();
                    break;
                case 134:
                    calendarFragment.saveInHistory();
                    break;
                case 145:
                    valdoxanFragment.saveInHistory();
                    break;
                case 141:
                    videoListViewFragment.saveInHistory();
                    break;

                case 161:
                    libraryFragment.saveInHistory();
                    break;
                case 159:

                    if(allInteractiveLandingPageGridViewFragment!=null){

                        allInteractiveLandingPageGridViewFragment.saveInHistory();
                    }

                    if(allInteractiveDialogFolder!=null){

                        allInteractiveDialogFolder.saveInHistory();
                    }
                    break;

                default:
                    historyManager.setSaveOnHistoryBakOfOnPause(true);
                    break;

            }
        } catch (NullPointerException e) {
			onException(e, 100);
		}
	}

    private int animSlideIn;
    private int animSlideOut;

    @Override
	public void onBackPressed() {

        animSlideIn = R.anim.slide_in_right;
        animSlideOut = R.anim.slide_out_right;

        // An open vision test is removed first and consumes the back press; history is not touched
        // in that case.
        Fragment visionTestFrag = Constants.findFragmentByTag(MainActivity.this,"tag.vision.test");
        if(visionTestFrag!=null){

            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_out, R.anim.slide_in)
                    .remove(visionTestFrag).commitAllowingStateLoss();

        }else{

            // Recorded before any branch so previousFragment holds the view that was current when
            // back was pressed, even when the press is ignored.
            previousFragment = currentFragment;

            // Go back in history only when the current view did not handle the back press itself
            boolean goBackInHistory = true;
            // Content and news views get first chance at the back press (for example to step back
            // inside their own pages); history moves only when they return false.
            if(currentFragment == 130){

                goBackInHistory = !contentView.onBackPressed();

            }else if(currentFragment == 136){

                // newsToolContentView is static and may be null; goBackInHistory then stays true
                // and history moves back.
                if(newsToolContentView!=null){

                    goBackInHistory = !newsToolContentView.onBackPressed();
                }
            }else if(currentFragment == 152
                    || currentFragment == 153
                    || currentFragment == 154
                    ||currentFragment == 1016){

                // For these view codes back is ignored entirely: no history step and no default
                // back handling.
                return;
            }
            if (goBackInHistory) {

                isclickingHistoryTab = true;
                // When postHistorytabClick is set, the current view is not saved before stepping
                // back, so the entry being left is not recorded again.
                if (!postHistorytabClick) {
                    // The flag is set before saveHistory so the manager can treat this save as one
                    // made on a back step.
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }

                try {

                    // previous() throws when history is empty or already at its first entry; both
                    // cases fall through to the default back handling, which may finish the
                    // activity.
                    HistoryBase piece = historyManager.previous();

                    loadFromHistory(piece, 101);
                } catch (FirstElementReachedException | EmptyHistoryException e) {

                    // Only reached when there is nowhere left to go back in history.
                    super.onBackPressed();
                }
            }
        }
	}


    @Override
    public void onBackupRestore() {
        // A new FileManager is created on each call, replacing any earlier one.
        fileManager = new FileManager(getApplicationContext());
        if (fileManager.ishavingSdCard()) {

            boolean isr = fileManager.isBackupFileexistsOnSd();
            if (!isr) {
                // A return value of 1 means the backup file was created; any other value leaves
                // isr false and skips the restore.
                if (fileManager.createNotesBookmarksDbBackup_file() == 1)
                    isr = true;
               else
                    isr = false;
            }
            if (isr)
            {
                tempdataManager.connectDB();
             // The stored "backup_restore" flag decides whether a restore already ran; the restore
             // task starts only when it is false.
             isr= tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                if(!isr)
                    new RestoredDB().execute();
            }

        }
    }

    /**
     * Copies the modular database from the hidden backup folder on external storage over the app's
     * copy. Returns true only when at least one byte was copied, and false if the app database
     * does not exist, storage cannot be written, or an I/O error occurs.
     */
    public boolean restoreModularDb()
    {
        try
        {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite())
            {
                SettingBehaviour common = SettingBehaviour.getInstance(getApplicationContext());
                String appName = common.getBackUpFolder();                            // App folder in SDCARD [backup dir]
                String sdcarddbName = "ModularDatabase.sqlite";  // ddg Modular database Name
                // The leading dot gives a hidden folder name at the storage root, e.g. backup
                // folder "X" gives ".X/ModularDatabase.sqlite".
                String backupDBPath = "." + appName + File.separator + sdcarddbName;
                File currentDB = getDatabasePath("ModularDatabase");
                File backupDB = new File(sd, backupDBPath);
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long bytescopyed = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    // An empty backup file copies 0 bytes and counts as a failure.
                    return (bytescopyed > 0) ? true : false;
                }
            }
            return false;
        } catch (FileNotFoundException e) {
            LogCatManager.printLog(e);

        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return false;
    }

    /**
     * Restores the notes and bookmarks database from the hidden backup folder the same way as
     * restoreModularDb. A missing backup file raises FileNotFoundException, which is logged, and
     * false is returned.
     */
    private boolean setNBA()
    {
        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite())
            {
                SettingBehaviour common = SettingBehaviour.getInstance(getApplicationContext());
                String appName = common.getBackUpFolder();                            // App folder in SDCARD [backup dir]
                String sdcarddbName = "NotesBookmarks.sqlite";// DataBase name
                String backupDBPath ="." + appName + File.separator + sdcarddbName;
                File currentDB = getDatabasePath("NotesBookmarks");
                File backupDB = new File(sd, backupDBPath);
                // Unlike restoreModularDb, a missing target database is created empty first, so
                // the copy still goes ahead.
                if(!currentDB.exists())
                    currentDB.createNewFile();

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long bytescopyed = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    return (bytescopyed > 0) ? true : false;
                }
            }
            return false;
        } catch (FileNotFoundException e) {
            LogCatManager.printLog(e);

        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return false;
    }

    private void updateHistoryButton() {
		try {
			if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {

				ArrayList<Integer> disableButton = new ArrayList<>();

				// The first branch only runs while nonHistoryButtonClick is true, so this always
				// adds 102: after a non-history tap the forward button is disabled whatever the
				// history holds.
				if (!historyManager.hasNext() || nonHistoryButtonClick) {
					disableButton.add(102);
				}

				// With nonHistoryButtonClick true here, only a missing previous entry disables
				// 101; the second operand cannot be true inside this branch.
				if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
					disableButton.add(101);
				}

				bottomTabBarView.disableHistoryBtn(disableButton);

				// Reset so the next update falls through to the plain hasNext/hasPrevious check
				// below.
				nonHistoryButtonClick = false;

			} else if (historyManager != null && bottomTabBarView != null) {

				ArrayList<Integer> disableButton = new ArrayList<>();

				if (!historyManager.hasNext()) {
					disableButton.add(102);
				}

				if (!historyManager.hasPrevious()) {
					disableButton.add(101);
				}

				bottomTabBarView.disableHistoryBtn(disableButton);

				nonHistoryButtonClick = false;

			}
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}
	}

}
