package com.brimemex.ddg_pocket_guidelines;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Toast;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ContentViewBehavior;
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
import com.brimemex.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.dialog.CustomDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.classicView.ClassicViewBehaviour;
import com.brimemex.fach_info_toc.FachInfoToc;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQToc;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.ratgeber_toc.RatgeberToc;
import com.brimemex.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.network.ProgressListener;
import com.brimemex.views.ExtraHtmlView;
import com.brimemex.xmlBackupRestore.XMLNBBackup;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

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

    private TemporaryDataManager tempdataManager;

    private boolean isclickingHistoryTab = false;

    private boolean postHistorytabClick;

    private CommonStringBehavior appCommonString;
    private AppInfoManager appInfoManager;
    private BaseBehavior baseBehavior;
    private BottomTabBarView bottomTabBarView;
    private ExtraHtmlView extraHtmlViewFrag;
    private FileManager fileManager;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private AppCompatActivity mainCtx;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private int tocLen;
    private int current_view;
    private int currentFragment;
    private GuidelineGridViewPagerFragment gridFragment;

    String glLanguage;

    String glLogName, logDate;

    private void showToast(String val) {
        Toast.makeText(mainCtx, val, Toast.LENGTH_SHORT).show();
    }

    /**
     * Restores notes and bookmarks in the background behind a progress indicator. It rescans the
     * stored entries and records whether setNBA reported a restore.
     */
    private class RestoredDB extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean isglrestore = false;
            // The result of setNBA is saved under "backup_restore" below, so later reads of that
            // key reflect this run.
            isglrestore = setNBA();
            notesBookmarksDatabaseHandler.scanBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanNotes(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolNotes(Constants.LANGUAGE_NAME);
            // Each write is wrapped in its own connectDB/closeDB pair on tempdataManager.
            tempdataManager.connectDB();

            tempdataManager.setBoolean("backup_restore", isglrestore);
            tempdataManager.closeDB();


            // This updates the activity-wide tocLen field from the background thread. The loop in
            // DeleteHomeScreenItem uses its own local copy instead.
            tocLen = allGLToc.size();
            final List<String> finalnbaglist = new ArrayList<String>();
            // The connection is reopened here before tempdataManager is handed to XMLNBBackup
            // together with the notes/bookmarks handler.
            tempdataManager.connectDB();
            new XMLNBBackup(mainCtx, tempdataManager, notesBookmarksDatabaseHandler);
            return null;
        }


        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            hideProgress();

        }

    }

    private static BufferedWriter out;
    private GregorianCalendar calendar;

    ArrayList<DownloadItem> downloadItemList;

    private LoginPrefrencesHandler loginInfoManager;

    @Override
    public void refreshContentWebView(WebView contentWebview) {
        contentWebview.reload();       // To refresh the content view page contents.
    }



    /**
     * Removes a home screen guideline and its history in the background. It then marks the
     * matching TOC entry as no longer downloaded.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }


        @Override
        protected Integer doInBackground(String... params) {
            // Only the first parameter is read, and it is the guideline ID.
            String glID = params[0];
            homeScreenDatabaseHandler.deleteGuideline(glID);
            homeScreenDatabaseHandler.deleteGuidelineHistory(glID);
            int tocLen = allGLToc.size();
            // The loop stops at the first TOC entry with this ID, so only one entry is flagged,
            // even if the ID appears more than once.
            for (int tc = 0; tc < tocLen; tc++) {
                if (allGLToc.get(tc).guidelineID.equals(glID)) {
                    allGLToc.get(tc).isdownloaded = false;
                    break;
                }
            }

            return 0;
        }


        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The available count is refreshed only when a grid fragment exists. Without one, only
            // the progress indicator is hidden.
            if (gridFragment != null) gridFragment.setAvailableGLCount();

            hideProgress();
        }

    }

    /**
     * Unpacks the bundled resources.zip asset into the base resource path, reporting byte
     * progress. It then clears its temporary files.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // initialize file manager object
            fileManager = new FileManager(mainCtx);
            super.onPreExecute();

            // The device language is used for the message only if the app supports it. Otherwise
            // the app's default language is used.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            else
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            boolean downState = false;
            // create base resource at base directory path
            fileManager.createFolderOnSdCard();

            DownloadedFileManager downloadedFileManager = new DownloadedFileManager(mainCtx);

            // The archive goes through a temporary copy under ".temp" in external storage before
            // it is extracted to the base resource path.
            downState = downloadedFileManager.unzipDataFromAsset("resources.zip",
                    Environment.getExternalStorageDirectory()
                            + File.separator + ".temp"
                            + File.separator + "resources.zip",



                        Constants.getBaseResoursePath()

                ,

                    new ProgressListener() {
                        @Override
                         public void onProgress(long progress,
                                                long total) {
                            // This forwards (progress, total) to onProgressUpdate, which reads
                            // them as value[0] and value[1].
                            publishProgress(progress, total);
                        }
                    });

            // remove temp files
            new File(Environment.getExternalStorageDirectory()
                    + File.separator + ".temp"
                    + File.separator + "resources.zip").delete();

            new File(Environment.getExternalStorageDirectory()
                    + File.separator + ".temp").delete();

            return downState;
        }

        protected void onPostExecute(Boolean resposne) {
            super.onPostExecute(resposne);
            // hide progress dialog
            dismissProgress();
            // Continuing happens whatever unzipDataFromAsset returned. The result is passed in but
            // not checked here.
            onContinueButtonListener();

            // This replaces any existing tempdataManager before automatic backup is switched on.
            tempdataManager = new TemporaryDataManager(mainCtx);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("is_auto_backup", true);
            tempdataManager.closeDB();

        }

        protected void onProgressUpdate(Long... value) {
            updateProgress(value[0], value[1]);

            super.onProgressUpdate(value);
        }
    }



    private String getPleaseWaitMsg(String langCode) {

        // Only "EN" and "DE" have their own message. Every other code falls back to the English
        // text.
        if (langCode.equals("EN")) {
            return getResources().getString(R.string.EN_please_wait);
        } else if (langCode.equals("DE")) {
            return getResources().getString(R.string.DE_please_wait);
        }

        return getResources().getString(R.string.EN_please_wait);

    }



    /**
     * Sends one download log entry per downloaded guideline, when download logging is enabled.
     */
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {

        @Override
        protected void onPreExecute() {

            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));

            // This is built on the UI thread so doInBackground can read the member ID and user
            // name from it.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @Override
        @SafeVarargs
        protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {
            boolean flag = false;

            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                // Only the first list passed to execute is processed.
                ArrayList<DownloadItem> downloadItemArrayList = params[0];
                if (downloadItemArrayList != null && downloadItemArrayList.size() > 0) {
                    for (int downloadGLOrder = 0; downloadGLOrder < downloadItemArrayList.size(); downloadGLOrder++) {

                        // The temporary download record for each guideline is removed before its
                        // log call is made.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(downloadItemArrayList.get(downloadGLOrder).guidelineID);

                        GregorianCalendar calendar = new GregorianCalendar();
                        // giveLogDate takes year, day, then month. Calendar.MONTH counts from
                        // zero, so +1 turns March (2) into 3.
                        String logDate = giveLogDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1);

                        String glLanguage = downloadItemArrayList.get(downloadGLOrder).glLanguage;
                        String glLogName = downloadItemArrayList.get(downloadGLOrder).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);


                        GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), glLogName, logDate, glLanguage, "Android", getAppCorrentVersion());

                    }
                }
                // The result is true on both paths, so onPostExecute clears downloadItemList
                // whenever this finishes normally.
                flag = true;

            } else {
                flag = true;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean resposne) {
            super.onPostExecute(resposne);
            // Dropping the list stops the same downloads from being logged again.
            if (resposne) {
                downloadItemList = null;
            }
        }
    }


    private void getExtraWebView(String navigatetoFile, String containFolder) {

        // The current screen is saved to history before leaving it, unless navigation comes from
        // the history tab. This keeps replaying history from adding new entries.
        if (!isclickingHistoryTab)
            saveHistory();

        extraHtmlViewFrag = new ExtraHtmlView();
        Bundle b = new Bundle();
        // Each value is added only if it is longer than two characters. Shorter values leave the
        // key out of the bundle.
        if (navigatetoFile.length() > 2)
            b.putString("filePath", navigatetoFile);
        if (containFolder.length() > 2)
            b.putString("title", containFolder);
        extraHtmlViewFrag.setArguments(b);

        loadFragment(extraHtmlViewFrag);
        // These are set after loadFragment. current_view is what onBottomBarUpdated passes to
        // highLightTabBar.
        currentFragment = 146;
        current_view = 1026;
    }

    private void loadStarkView() {
        StarkLogin startView = new StarkLogin();
        loadFullFragment(startView);
    }


    private void showLegendeDialog() {

        // The dialog shows legende.html from the disclaimer folder, and its OK button only cancels
        // it.
        CustomDialog dialog = new CustomDialog(mainCtx);
        dialog.setContentAsHtml(true);
        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath() + "/legende.html");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                appCommonString.getOkButtonTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    public void setPagerAdapter(int whichAdapter) {
    }

    @Override
    public ViewPager getPagerAdapter(int whichAdapter) {
        return null;
    }


    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> gridItemList) {

        // Positions run on across pages rather than restarting on each page. For example, pages
        // with 9 and 4 items are stored as 0–8 and 9–12.
        int position = 0;
        for (int pgr = 0; pgr < gridItemList.size(); pgr++) {
            GuidelineGridViewFragment gF = gridItemList.get(pgr);
            int itemsinPage = gF.getGridView().getAdapter().getCount();

            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);

                // Each item is stored by its real ID in the order the grid adapters currently show
                // it.
                homeScreenDatabaseHandler.updateGuidelineHomePosition(gridItem.getItemRealID(), position);
                position++;
            }


        }

    }


    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> gridItemList) {

        // This follows the same numbering as editPagerGrid, but for subject area items.
        int position = 0;
        for (int pgr = 0; pgr < gridItemList.size(); pgr++) {
            SubjectAreaGridViewFragment gF = gridItemList.get(pgr);
            int itemsinPage = gF.getGridView().getAdapter().getCount();

            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);

                homeScreenDatabaseHandler.updateSubjectAreaHomePosition(gridItem.getItemRealID(), position);
                position++;
            }


        }
    }

    @Override
    public void editLandingPagePagerGrid(String glLandingPageID, List<LandingPageGridFragment> gridItemList) {
        // This follows the same numbering as editPagerGrid, but for guideline folder items.
        // glLandingPageID is not used.
        int position = 0;
        for (int pgr = 0; pgr < gridItemList.size(); pgr++) {
            LandingPageGridFragment gF = gridItemList.get(pgr);
            int itemsinPage = gF.getGridView().getAdapter().getCount();

            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);

                homeScreenDatabaseHandler.updateGuidelineFolderHomePosition(gridItem.getItemRealID(), position);
                position++;
            }


        }
    }

    @Override
    public void editAllInteractiveLandingPagePagerGrid(String glLandingPageID, List<AllInteractiveLandingPageGridAdapter> gridItemList) {
    }





    @Override
    public void setOnItemDeleted(GridItem item) {
        // retrieve remove item id from grid item
        String homeScreenItemPosNo = item.getItemRealID();
        // perform delete operation of home screen item by its id
        new DeleteHomeScreenItem()
                .execute(homeScreenItemPosNo);
    }



    @Override
    public void onBottomBarUpdated(Object... val) {
        // The tab bar may not exist yet. The history button is updated either way.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
        updateHistoryButton();
    }



    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The history button is refreshed once an animation ends, so its state matches the screen
        // now showing.
        updateHistoryButton();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onNewsItemClick(String val, int which) {

        // Both flags are cleared so that loading news counts as fresh navigation and is saved to
        // history.
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        loadNewsContent(val, 3, which);

    }

    @Override
    public void onFavBookmarksListItemClick(String guidelineID, String numTree, int whichToc, int listType) {
        int returnBackWhere = 6;
        // Any numTree starting with "interactive" forces TOC type 2 whatever whichToc says. The
        // value 6 is passed as the return target.
        loadContentView(guidelineID, null, numTree, numTree.startsWith("interactive") ? 2 : whichToc, returnBackWhere, false);
    }

    private void loadFAQToc(int val) {

        // This uses the same history rule as getExtraWebView.
        if (!isclickingHistoryTab)
            saveHistory();

        FAQToc FQATocFragment = FAQToc.newInstance(val);

        loadFragment(FQATocFragment);
        currentFragment = 149;
        // current_view is set before the highlight below so the matching tab is marked.
        current_view = 55;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadFachInfoToc(int val1, int val2) {

        if (!isclickingHistoryTab)
            saveHistory();

        // Both values are passed straight to FachInfoToc.newInstance.
        FachInfoToc FachInfoTocFragment = FachInfoToc.newInstance(val1, val2);

        loadFragment(FachInfoTocFragment);
        currentFragment = 151;
        current_view = 56;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadRatgeberToc() {

        if (!isclickingHistoryTab)
            saveHistory();

        RatgeberToc RatgeberTocFragment = RatgeberToc.newInstance();

        loadFragment(RatgeberTocFragment);
        currentFragment = 150;
        current_view = 59;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private ArrayList<TocDataNode> allGLToc;

    @Override
    public TreeView<ContentNode> populateTreeView(int whatTreeTo,
                                                  String identifier, Object... args) {

        TreeView<ContentNode> treeview = null;

        switch (whatTreeTo) {
            case 1:

                // The identifier is matched by substring, in this order. One containing both
                // "Ratgeber" and "Faq" gets the Ratgeber tree.
                if (identifier.contains("Ratgeber")) {
                    treeview = RatgeberTocBehavior.loadRatgeberToc();
                } else if (identifier.contains("Faq")) {
                    treeview = FAQTocBehavior.loadFAQToc();
                } else if (identifier.contains("FachInfo")) {
                    // For FachInfo, args[0] must be an Integer, or the cast throws. Any listType
                    // other than 0 or 1 leaves the tree null.
                    int listType = (int) args[0];
                    if (listType == 0) {
                        treeview = FachInfoTocBehavior.loadTradeNameFachInfoTocTree();
                    } else if (listType == 1) {
                        treeview = FachInfoTocBehavior.loadPathogenFachInfoTocTree();
                    }
                }
                break;

            case 2:

                // 4 requests the classic view tree
                if (args != null && args.length > 0 && (int) (args[0]) == 4) {
                    treeview = ClassicViewBehaviour.getInstance().loadTreeViewTocForClassicView();
                } else {
                    // Every other request for tree type 2 loads the content TOC for this
                    // identifier.
                    treeview = ContentViewBehavior.loadTreeViewToc(identifier);
                }
                break;
            default:
                break;
        }

        // This is null for an unknown whatTreeTo or an identifier that matches no branch.
        return treeview;

    }

}
