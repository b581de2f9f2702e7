package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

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
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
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
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.network.ProgressListener;
import com.brimemex.xmlBackupRestore.XMLNBBackup;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements OnGridItemDeletedInterface,
PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, 
DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, 
SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, 
 OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
 OnSaveHistoryListener,Animator.AnimatorListener,OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, 
 SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, 
 OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
 LanguageChangeListener, OnBottomTabBarUpdatedinterface,FragmentChange,
 ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,
 NavigationLeftButtonClickListener,pdfViewer ,onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload, NewsToolFragment.NewsClickInterface {
    
   
    private ArrayList<TocDataNode> allGLToc;
    private int tocLen;
    private TemporaryDataManager tempdataManager;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private FileManager fileManager;
    private AppInfoManager appInfoManager;
    private AppCompatActivity mainCtx;
    
    private int currentMasterView ;

    

    private AppCommonUI appCommonUI;
    private BaseBehavior baseBehavior;
    private GuidelineGridViewPagerFragment gridFragment;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private BottomTabBarView bottomTabBarView;
    
    private LoginPrefrencesHandler loginManager;
    private ArrayList<DownloadItem> downloadItemList;
    private int downloadItemLength;
    private String glNo;
    private String guidelineID;
    private boolean postHistorytabClick;
    private boolean isGLLogEnable;
    private boolean isclickingHistoryTab;

    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> gridFragments) {
        // Pages are walked in list order and every item on each page is written. Only items
        // present in the adapters at this moment are updated.
        for(int j =0;j<gridFragments.size();j++){
            SubjectAreaGridViewFragment gridFragment = gridFragments.get(j);
            int itemsinPage = gridFragment.getGridView().getAdapter().getCount();
            for(int i =0;i<itemsinPage;i++){
                GridItem gridItem = (GridItem) gridFragment.getGridView().getAdapter().getItem(i);
                homeScreenDatabaseHandler.updateSubjectAreaHomePosition(gridItem.getItemRealID(), i);
            }
        }

    }

    @Override
    public void editLandingPagePagerGrid(String glNo,
            List<LandingPageGridFragment> gridFragments) {
        // Same per-page position rule as the subject area grid, but the positions are written to
        // the guideline folder entries.
        for(int j =0;j<gridFragments.size();j++){
            LandingPageGridFragment gridFragment = gridFragments.get(j);
            int itemsinPage = gridFragment.getGridView().getAdapter().getCount();
            for(int i =0;i<itemsinPage;i++){
                GridItem gridItem = (GridItem) gridFragment.getGridView().getAdapter().getItem(i);
                homeScreenDatabaseHandler.updateGuidelineFolderHomePosition(gridItem.getItemRealID(), i);
            }
        }
    }


    @Override
    public void editAllInteractiveLandingPagePagerGrid(String glNo,
            List<AllInteractiveLandingPageGridAdapter> gridFragments) {
    }



    @Override
    public void setOnItemDeleted(GridItem item) {
        // The grid item's real ID is the key handed to the background delete. It is wrapped as the
        // single element of the params array, which DeleteHomeScreenItem reads as params[0].
        String homeScreenItemPosNo = item.getItemRealID();
        new DeleteHomeScreenItem().execute(new String[]{homeScreenItemPosNo});
    }

    @Override
    public void onItemDeleted(String homeScreenItemPosNo,GuidelineGridAdapter adapter) {
    }



    @Override
    public void onFavBookmarksListItemClick(String guidelineID,String renderingNumber ,int whichToc, int itemType) {
        // interactive pages always open in the interactive toolbox TOC
        if (!renderingNumber.startsWith("interactive"))
            onLoadSlaveView(getContentViewFragment(guidelineID,null, renderingNumber, whichToc,  6,false), 0);
        else
        {
            // Interactive pages are always opened with TOC 2, whatever whichToc was passed. Both
            // branches use view id 6 and slot 0.
            onLoadSlaveView(getContentViewFragment(guidelineID,null, renderingNumber, 2,6,false), 0);
        }

    }

    @Override
    public boolean addBookmark(String notedPageTreeNum, String notedPageTitle,String guidelineID , String whichToc, String language){
        // 31 is the bookmarks master view. If it is already showing, it is reloaded without
        // animation so the list refreshes in place. The view is switched before the row is
        // inserted, and the insert result is what is returned.
        if(currentMasterView!=31)
            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(whichToc)), 31);
        else
            onLoadMasterViewWithoutAnimation(getBookmarksViewFragment(Integer.parseInt(whichToc)), 31);
        // whichToc must parse as an int above, or Integer.parseInt throws before the bookmark is
        // stored.
        return notesBookmarksDatabaseHandler.addBookmark(notedPageTreeNum, notedPageTitle,guidelineID,whichToc,language);
    }
    @Override
    public boolean addNote(String notedPageTreeNum, String notedPageTitle,String noteText,String guidelineID ,String whichToc,String language){
        // 30 is the notes master view. It is refreshed the same way as bookmarks before the note
        // is written.
        if(currentMasterView!=30)
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(whichToc)), 30);
        else
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(whichToc)), 30);
        return notesBookmarksDatabaseHandler.addNote(notedPageTreeNum, notedPageTitle,noteText,guidelineID,whichToc,language);
    }

    @Override
    public boolean isBookmark(String notedPageTreeNum,String guidelineID ,String whichToc,String language){
        return notesBookmarksDatabaseHandler.isBookMark(notedPageTreeNum, guidelineID,whichToc,language);
    }

    @Override
    public int deleteNote(String notedPageTreeNum,String guidelineID,String whichToc,String language){
        // The notes view is refreshed before the delete runs. The returned count comes from the
        // database handler.
        if(currentMasterView!=30)
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(whichToc)), 30);
        else
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(whichToc)), 30);
        return notesBookmarksDatabaseHandler.deleteNote(notedPageTreeNum,guidelineID,whichToc,language);

    }

    @Override
    public boolean isNoted(String notedPageTreeNum,String guidelineID,String whichToc,String language){
        return notesBookmarksDatabaseHandler.isNoted(notedPageTreeNum,guidelineID,whichToc,language);	
    }

    @Override
    public String getNotedText(String notedPageTreeNum,String guidelineID, String whichToc, String languageCode){
        return notesBookmarksDatabaseHandler.getNoteText(notedPageTreeNum,guidelineID,whichToc,languageCode);
    }
    

    @Override
    public void onNewsItemClick(String newsfileName, int newstype) {
        // Clears both history flags so that opening a news item is not handled as a history tab
        // navigation.
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        loadNewsContent(newsfileName, 3, newstype);
    }
    
    private String getGuidelineIDFromInteractive(String htmlPageFileName){
        
                return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getGuidelineIDFromToolHtmlPage(htmlPageFileName));
    }
    private String getguidelineIDFromIdentifier(String key){
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getProductsItemNumber(key));
    }
    /**
     * The positive button wraps the single selected guideline in a list and loads viewId with it.
     * The negative button only closes the dialog. The title is set only when one is given.
     */
    private void showGuidelineDownloadPermissionPopup(final int viewId,String title,String msg,String positivebuttonText, String negativebuttonText,final GuidelineItem tocSelectedGl){
                final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(msg,
                                new Callback() {
                                        @Override
                                        public Object callback(Object... params) {
                                                ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>() ;
                                                glItemList.add(tocSelectedGl);
                                                onLoadFragment(viewId, glItemList);
                                                return true;
                                        }
                                }, new Callback() {
                                        @Override
                                        public Object callback(Object... params) {
                                                return true;
                                        }
                                });
                if(title!=null)
                        messageAlertDialog.setTitle(title);
                messageAlertDialog.setPositiveButtonText(positivebuttonText);
                messageAlertDialog.setNegativeButtonText(negativebuttonText);
                messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }
    /**
     * Asks whether the remaining guidelines should be downloaded. Yes starts the download for the
     * passed list.
     */
    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload)
    {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainningGuidelineDownloadPermissionMsg(),
                        new Callback() {
                                @Override
                                public Object callback(Object... params) {
                                        downloadRemainningGuidelines(selectedGuidelineListForDownload);
                                        return null;
                                }
                        }, new Callback() {
                                @Override
                                public Object callback(Object... params) {
                                	// No resets the requested-download flag and drops every
                                	// temporarily recorded guideline, so nothing is left pending
                                	// for a later run.
                                	tempdataManager.connectDB();
                                	tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                                	tempdataManager.closeDB();
                                	homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                                        return true;
                                }
                        });
        messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }
    
    /**
     * Rebuilds notes and bookmarks after a restore. The progress indicator is shown on the UI
     * thread before the work and hidden after it.
     */
    private class RestoredDB extends AsyncTask<Void, Void, Void> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(appInfoManager.getCurrentLanguage()));
          
        }
        
        @Override
        protected Void doInBackground(Void... args) {
            
            boolean isglrestore=false;
            // The result of setNBA is kept and stored below as the backup_restore flag.
            isglrestore=setNBA();    
            // Guideline and tool bookmarks and notes are each rescanned for the current language
            // constant.
            notesBookmarksDatabaseHandler.scanBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanNotes(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolNotes(Constants.LANGUAGE_NAME);
            // The temporary store is opened only around the write and closed right after it.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", isglrestore);
            tempdataManager.closeDB();
            tocLen =allGLToc.size();
            ArrayList<String> downloadedGLList= new ArrayList<String>();
            
            tempdataManager.connectDB();
            XMLNBBackup xmlnb= new XMLNBBackup(mainCtx,tempdataManager,notesBookmarksDatabaseHandler);
            
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();
                    
        }
    }  

    /**
     * Static behaviour data and the clear_cache preferences are wiped before the restart, so the
     * restarted app builds its state again from scratch. apply() writes the preferences
     * asynchronously.
     */
    private void restartAppAfterContentUpdate() {
        Constants.clearBehaviorStaticData();
        SharedPreferences sharedPreferences=getSharedPreferences("clear_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        
        restartApp();
    }

       
    /**
     * Removes a guideline from the home screen off the UI thread. Its history is removed too, and
     * its TOC entry is marked as not downloaded.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            String glID = params[0];
            homeScreenDatabaseHandler.deleteGuideline(glID);
            homeScreenDatabaseHandler.deleteGuidelineHistory(glID);
            
            // Only the first TOC node with a matching ID is changed. If no node matches, the TOC
            // is left as it is.
            int tocLen = allGLToc.size();
            for(int i =0;i<tocLen;i++){
                if(allGLToc.get(i).guidelineID.equals(glID)){
                    allGLToc.get(i).isdownloaded=false;
                    break;
                }
            }
            
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The grid fragment may not exist yet. The available count is refreshed only when it
            // does, and this runs on the UI thread after the delete.
            if(gridFragment != null){
                gridFragment.setAvailableGLCount();
            }
            hideProgress();

        }
    }

   
    @Override
    public void onBottomBarUpdated(Object... val) {
        // 10 is the master view whose tab is highlighted again after the bottom bar is rebuilt.
        // The history button is updated in every case.
        if(currentMasterView== 10){
            
            if(bottomTabBarView!=null)
                bottomTabBarView.highLightTabBar(10);
            
        }
        updateHistoryButton();
        
    }
    
    
    /**
     * After downloads finish, every downloaded item is marked with status 1 and may be logged. The
     * app then restarts so the home screen picks up the new state.
     */
    private class LogDownloadedGuideline extends AsyncTask<Integer, Long, Boolean> {

        
        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
            DownloadViewBehaviour guidelineLogBehaviour = DownloadViewBehaviour.getInstance();
            if (guidelineLogBehaviour == null) {
                guidelineLogBehaviour = DownloadViewBehaviour.getInstance();
            }

            GuidelineLogManager guidelineLogManager = new GuidelineLogManager(TabletViewActivity.this);
            // isGLLogEnable is set here on the UI thread, before doInBackground reads it. Once it
            // is true, nothing in this task sets it back to false.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                isGLLogEnable = true;
                GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
            }
            
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            
            // Walks only the first downloadItemLength entries, so that value must not exceed the
            // list size. Items that are not downloaded are skipped.
            for (int order = 0; order < downloadItemLength; order++) {
                
                if (downloadItemList.get(order).isDownloaded()) {
                    String glName = downloadItemList.get(order).guidelineName;
                    glNo =  String.valueOf(downloadItemList.get(order).guidelineID);
                    homeScreenDatabaseHandler.updateGuidelineDownloadStatus(glNo, 1);
                    /**
                     * Send a download log for the newly downloaded guideline
                     */
                     if (isGLLogEnable) {
                         GregorianCalendar mCalendar = new GregorianCalendar();
                         // Calendar months start at 0, so 1 is added: March gives 2 + 1 = 3. The
                         // arguments are passed as year, day, month, in that order.
                         String date = giveLogDate(mCalendar.get(GregorianCalendar.YEAR), mCalendar.get(GregorianCalendar.DATE), (mCalendar.get(GregorianCalendar.MONTH) + 1));
                         String lang = downloadItemList.get(order).glLanguage;
                         String glLogName = downloadItemList.get(order).guidelineLogName;
                         System.out.println("\nglLanguage:="+lang+"\nglLogName:-"+glLogName);
                         // One log call is made per downloaded guideline, with the user's member
                         // ID, user name, log name, date, language, platform and app version.
                         GuidelineLogManager.AuthenticateLogDownloadMaker(loginManager.getUserMemberID(), loginManager.getUserName(), glLogName, date, lang, "Android", getAppCorrentVersion());
                     }
                }
            }
            
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgress();
            restartApp();
            
        }
    }
    /**
     * Extracts the bundled resources archive to the base resource path. It shows progress in the
     * device language when the app supports it, and in the default language otherwise.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // The file manager is created here on the UI thread so it is ready before
            // doInBackground uses it.
            fileManager =new FileManager(mainCtx);
            super.onPreExecute();
            if(baseBehavior.isLanguageAvailable((Locale.getDefault().getLanguage()))){
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(),Locale.getDefault().getLanguage()));
            }
            else{
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(),baseBehavior.getDefaultLanguage()));
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            fileManager.createFolderOnSdCard();
            DownloadedFileManager downloadedFileManager=new DownloadedFileManager(mainCtx);
            // The asset is staged as a zip file in the .temp folder on external storage and then
            // extracted. Byte progress is published to the UI as (progress, total).
            boolean downState = downloadedFileManager.unzipDataFromAsset("resources.zip",  Environment.getExternalStorageDirectory() + File.separator +".temp"+ File.separator+"resources.zip",Constants.getBaseResoursePath(),new ProgressListener() {
                
                @Override
                public void onProgress(long progress, long total) {
                    UnzipExeternalData.this.publishProgress(progress,total);
                }
            });
            // The staged zip is deleted before its folder, because File.delete() removes a
            // directory only when it is empty. Both deletes run whether the unzip succeeded or
            // not.
            new File (Environment.getExternalStorageDirectory() + File.separator +".temp"+ File.separator+"resources.zip").delete();
            new File (Environment.getExternalStorageDirectory() + File.separator +".temp").delete();
            return downState;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            dismissProgress();
            // Continuing and enabling auto backup happen even if the unzip result is false. The
            // result is not checked here.
            onContinueButtonListener();
            tempdataManager= new TemporaryDataManager(mainCtx);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("is_auto_backup", true);
            tempdataManager.closeDB();
         
            
           
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is the bytes done and values[1] is the total, in the order given to
            // publishProgress.
            updateProgress(values[0],values[1]);
            super.onProgressUpdate(values);
        }
    }
 
}
