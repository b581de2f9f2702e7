package com.brimemex.ddg_pocket_guidelines;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.settings.SettingBackup;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.GuidelineSubjectAreaItem;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,PagerAdapterData,OnGridItemDeletedInterface ,
        TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface,BookmarksViewFragment.BookmarkClickInterface,DragDropGridHomeFolder.ClickMessenger,DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface,OnHomeClickListener,SearchViewFragment.OnSearchItemClick,DynamicTocLoader.onAsynchTaskConcluded,OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener,OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick,  DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener ,
        OnBottomTabBarUpdatedinterface, FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener,
        ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,
        onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener
{

    private boolean isSubjecctArea;// true if subject area otherwise false

    private String guidelineId;

    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private AppCompatActivity mainCtx;

    private BaseBehavior baseBehavior;
    private HistoryManager historyManager;
    private boolean nonHistoryButtonClick,isclickingHistoryTab,postHistorytabClick,historyChangeFlag,appRestart;

    private AppInfoManager appInfoManager;

    private TemporaryDataManager tempdataManager;

    private ArrayList<ColorConfiguration> clrsList;

    private LicenseChecker mChecker;


    /**
     * Starts the DocCheck login when the app language is "DE" and the user is not yet verified;
     * otherwise it may open the Stark login. fromLanguage must not be null, because equals is
     * called on it. Returns true only when one of the two login flows was started.
     */
    private boolean docCheckLogin(String fromLanguage)
    {boolean docCheckWorkspaceAvail=false;

        DocCheckBehavior docCheckBeh=DocCheckBehavior.getInstance();

        // When DocCheck is already verified or the language is not "DE", the Stark login check
        // below runs instead.
        if(!appInfoManager.isDocCheckVerified()&&fromLanguage.equals("DE"))
        {
            docCheckWorkspaceAvail=docCheckBeh.isEnable();

            if(docCheckWorkspaceAvail)
            {
                // The login screen is started for a result, so its outcome comes back to this
                // activity with request code 11001.
                Intent i=new Intent(mainCtx,DocCheckLogin.class);
                i.putExtra("loginId", docCheckBeh.getId());
                i.putExtra("templateName", "s_mobile");
                i.putExtra("countryCode", "de");
                startActivityForResult(i,11001);
            }
        }
        else if(DocCheckBehavior.getInstance().isStarkLoginEnable()&&!appInfoManager.isStarkLoginVarified())
        {
            // This is always true here, because the same condition was just tested. The method
            // therefore reports that a login view is shown.
            docCheckWorkspaceAvail=DocCheckBehavior.getInstance().isStarkLoginEnable();

            loadStarkView();
        }


        return docCheckWorkspaceAvail;

    }



    @Override
    protected void onResume()
    {
        super.onResume();
        // historyChangeFlag is cleared before the null check below. A HistoryManager created in
        // onResume therefore always uses the non-multilingual instance and the language-less
        // loadHistory().
        historyChangeFlag=false;

        // Set true while the activity is in the foreground; onPause clears it again.
        isclickingHistoryTab=true;

        if(historyManager==null)
        {
            if(historyChangeFlag)
            {
                historyManager=HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
                historyManager.loadHistory(appInfoManager.getCurrentLanguage());
            }
            else
            {
                historyManager=HistoryManager.getInstance(mainCtx,false);
                historyManager.loadHistory();
            }

        }
        // Forces the guideline grid to behave as on a first load after every resume.
        GuidelineGridViewPagerFragment.firstLoad=true;

        // The rating popup is skipped when appRestart is set.
        if(!appRestart)
        {
            showRatePopup();
        }
        hideKeyboard();

    }


    @Override
    protected void onPause() {
        super.onPause();
        isclickingHistoryTab=false;
        // The current screen is added to history on pause unless the last navigation came from the
        // history tab itself. This keeps a replayed entry from being saved a second time.
        if(!postHistorytabClick)
        {
            // historyManager is used without a null check, so onResume must already have created
            // it.
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
        }

        // The save target follows historyChangeFlag: with the flag set, history is stored per
        // current language; without it, one shared store is used.
        try
        {
            if(historyChangeFlag)
            {
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());

            }
            else
            {
                historyManager.saveHistoryInDatabase();

            }
            Log.i("History", "Saved");
        }
        catch (EmptyHistoryException e)
        {
            e.printStackTrace();
        }

        // This counts pauses, not cold starts. Every time the activity goes to the background, the
        // open count goes up by one.
        appInfoManager.incrementAppOpenCount();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The backup timestamp is read off the main thread, so database I/O does not block onStop.
        // onResourceNotFoundOrCorrupt is then invoked on this worker thread, not the UI thread.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    SettingBackup backup=new SettingBackup(mainCtx);
                    backup.getDbDateTimeStamp();
                }
                catch (ResourceNotFoundOrCorruptException ee)
                {
                    LogCatManager.printLog(ee);
                    MainActivity.this.onResourceNotFoundOrCorrupt();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }.start();

        // The connect, write, close order matters, because the flag must be written through an
        // open connection. It marks the app as backgrounded for the next start.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("isAppOnBackground", true);
        tempdataManager.closeDB();

        // This is a different TemporaryDataManager class from the tempdataManager field. It writes
        // the "SubjectAreaPreference" store, and commit() is required for the value to persist.
        com.brimemex.utils.io.TemporaryDataManager tempDataManager=new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");

        // Resetting the flag lets the subject area popup show again after the app returns.
        tempDataManager.setBoolean("is_subject_area_popup_opend", false);
        tempDataManager.commit();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Same timestamp read as in onStop. Only ResourceNotFoundOrCorruptException is caught
        // here, so any other exception ends the worker thread uncaught.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    SettingBackup backup=new SettingBackup(mainCtx);
                    backup.getDbDateTimeStamp();
                }
                catch (ResourceNotFoundOrCorruptException e)
                {
                    LogCatManager.printLog(e);
                    MainActivity.this.onResourceNotFoundOrCorrupt();
                }

            }
        }.start();


        // Repeated in onDestroy so the popup flag is reset even when onStop's write did not
        // complete.
        com.brimemex.utils.io.TemporaryDataManager tempDataManager=new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
        tempDataManager.setBoolean("is_subject_area_popup_opend", false);
        tempDataManager.commit();

        // The license checker may never have been created, so it is released only when present.
        if(mChecker != null)
            mChecker.onDestroy();
    }

    /**
     * Maps the TOC origin to the parameters for loadContentView. With tool navigation enabled,
     * whichToc 2 always opens with (1, 3). Without it, a single TOC uses (2, 2) and a multi TOC
     * uses (2, 11). Any other whichToc uses (whichToc, 3).
     */
    @Override
    public void tocItemFinalClicked(String activeGLNo, String numTree,
                                    String fileName, int whichToc, boolean singleToc) {

        // Every navigation entry point sets these three flags the same way. This marks the move as
        // a normal, non-history navigation, so onPause will save it to history.
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;

        guidelineId=activeGLNo;

        if(whichToc==2)
        {
            if(singleToc)
            {
                if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation())
                {
                    loadContentView(activeGLNo,numTree,fileName,1, 3, false);

                }
                else
                {
                    loadContentView(activeGLNo,numTree,fileName, whichToc, 2, false);
                }

            }
            else
            {
                if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation())
                {
                    loadContentView(activeGLNo,numTree,fileName,1, 3, false);
                }
                else
                {
                    loadContentView(activeGLNo,numTree,fileName, whichToc, 11, false);
                }

            }

        }
        else
        {
            loadContentView(activeGLNo,numTree,fileName, whichToc, 3, false);
        }
    }




    @Override
    public void onSingleTocItemClick(TocDataItemNode itemNode, final int whichFrmToc, int sla,String productId) {
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        guidelineId=productId;

        // Only whichFrmToc 1 without tool navigation opens with (2, 2). Every other case uses (3,
        // 3).
        if(whichFrmToc==1)
        {
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation())
            {
                loadContentView(productId,itemNode.toString(),itemNode.getHtmlPage(), 3, 3, false);
            }
            else
            {
                loadContentView(productId,itemNode.toString(),itemNode.getHtmlPage(), 2, 2, false);
            }

        }
        else
        {
            loadContentView(productId,itemNode.toString(),itemNode.getHtmlPage(), 3, 3, false);
        }

    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem itemNode, final int whichFrmToc, int sla) {
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        guidelineId=itemNode.id;
        isSubjecctArea=itemNode.isSubjectArea;

        // Subject areas open their own TOC. A guideline opens its TOC and, when the splash setting
        // is greater than 0, shows the splash first.
        if(itemNode.isSubjectArea)
        {
            loadSubjectAreaToc();
        }
        else
        {

            if(TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC()>0)
            {
                loadSplashView(guidelineId,-1);
            }

            loadGuidelineToc(null);
        }


    }

    @Override
    public void onHomeInteractiveClick(String GuidelineId, int sla, String fileName) {

        guidelineId=GuidelineId;
        loadContentView(
                String.valueOf(GuidelineId), null, fileName, sla, 2, false);
    }


    @Override
    public void onHomeItemClick(String id, String drawableRsrcName)
    {
        onItemClicked(id, drawableRsrcName);
    }

    @Override
    public void returnColorsList(ArrayList<ColorConfiguration> clrList)
    {

        this.clrsList=clrList;
    }


    @Override
    public void loadSplashView(String GuidelineId,int isComingFrom) {
        // guidelineId is updated after the fragment is loaded, so the fragment load still sees the
        // previous id in this field.
        loadSplashViewFragment(GuidelineId, isComingFrom);
        guidelineId=GuidelineId;
    }

    // Callback of an item click in Bookmarks
    @Override
    public void onBookmarksListItemClick(String guidelineID, String nameTree, int from, int type) {
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        // getGuidelineItemFromID must return a guideline for this id. Its fields are read below
        // with no null check.
        GuidelineItem glItem = null;

        glItem = homeScreenDatabaseHandler.getGuidelineItemFromID(guidelineID);

        // With tool access from non-downloaded guidelines enabled, the download and block checks
        // on the guideline are skipped. Only the per-item block checks further down apply.
        if(ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())
        {
            // positionOnTOC -1 marks an entry opened as a PDF. Both branches build the same node;
            // the "Ratgeber" id does not change the result.
            if(glItem.positionOnTOC == -1){
                if("Ratgeber".equals(guidelineID)) {
                    NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                    // The page id is the part of nameTree after the first "_". For example,
                    // "12_abc" gives "abc". With no "_", indexOf returns -1, so the whole string
                    // is kept.
                    contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                    contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                    contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                    loadNewCustomContentView(contentViewHistoryNode);

                } else{

                    NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                    contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                    contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                    contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                    loadNewCustomContentView(contentViewHistoryNode);
                }

            }else{
                // from selects the source: 3 is news, 1 is guideline content, 2 is a tool. Any
                // other value does nothing. Bookmarks pass 6 as the origin code to loadContentView
                // and 2 to loadNewsContent.
                if(from == 3){
                    loadNewsContent(nameTree, 2, 0);
                }
                else {
                    if(from == 1){

                        if(glItem.isBlocked()){
                            showContentBlockedMessage(glItem.getGuidelineName());

                        }else {
                            loadContentView(guidelineID, null, nameTree, from, 6, false);
                        }
                    }
                    else if(from == 2)
                    {
                        // A tool is looked up by its HTML number. The lookup must find it, because
                        // isBlocked is called on the result directly.
                        ToolInfo toolitem = homeScreenDatabaseHandler.getToolByHTMLNumber(nameTree);
                        if(toolitem.isBlocked()){
                            showContentBlockedMessage(toolitem.getNameTree());
                        }else {
                            loadContentView(guidelineID, null, nameTree, from, 6, false);
                        }
                    }
                }
            }


        }
        else
        {

            // Without tool access, a blocked guideline shows the blocking message, and a guideline
            // that is not downloaded asks to be downloaded before anything opens.
            if(!glItem.isBlocked)
            {
                if(glItem.isDownloaded)
                {
                    if(glItem.positionOnTOC == -1){
                        if("Ratgeber".equals(guidelineID)) {
                            NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                            contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                            contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                            contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(contentViewHistoryNode);

                        } else{

                            NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                            contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                            contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                            contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(contentViewHistoryNode);
                        }

                    }else{
                        if(from == 3){
                            loadNewsContent(nameTree, 2, 0);
                        }
                        else {
                            if(from == 1){

                                if(glItem.isBlocked()){
                                    showContentBlockedMessage(glItem.getGuidelineName());

                                }else {
                                    loadContentView(guidelineID, null, nameTree, from, 6, false);
                                }
                            }
                            else if(from == 2)
                            {
                                ToolInfo toolitem = homeScreenDatabaseHandler.getToolByHTMLNumber(nameTree);
                                if(toolitem.isBlocked()){
                                    showContentBlockedMessage(toolitem.getNameTree());
                                }else {
                                    loadContentView(guidelineID, null, nameTree, from, 6, false);
                                }
                            }
                        }
                    }

                }
                else
                {
                    // The item is marked selected and wrapped in a one-element list, so the
                    // download prompt starts with exactly this guideline chosen.
                    ArrayList<GuidelineItem> listProducts=new ArrayList<>();
                    glItem.isSelected=true;
                    listProducts.add(glItem);
                    showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(),listProducts);
                }
            }
            else
            {
                showGuidelineBlockingMsg("\""+glItem.getGuidelineName()+"\" guideline");
            }

        }


    }

    /**
     * This mirrors onBookmarksListItemClick but with notes codes: 7 as the origin code for
     * loadContentView and 1 for loadNewsContent. Its blocked messages add quotes and a "guideline"
     * or "tool" suffix.
     */
    @Override
    public void onNotesListItemClick(String guidelineID, String nameTree, int from, int type)
    {
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        GuidelineItem glItem = null;
        glItem = homeScreenDatabaseHandler.getGuidelineItemFromID(guidelineID);

        if(ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())
        {
            if(glItem.positionOnTOC == -1){
                if("Ratgeber".equals(guidelineID)) {
                    NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                    contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                    contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                    contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                    loadNewCustomContentView(contentViewHistoryNode);

                } else{

                    NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                    contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                    contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                    contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                    loadNewCustomContentView(contentViewHistoryNode);
                }

            }else{
                if(from == 3){
                    loadNewsContent(nameTree, 1, 0);
                }
                else {

                    if(from == 1){

                        if(glItem.isBlocked()){
                            showContentBlockedMessage("\""+glItem.getGuidelineName()+"\" guideline");

                        }else {
                            loadContentView(guidelineID, null, nameTree, from, 7, false);
                        }
                    }
                    else if(from == 2)
                    {
                        ToolInfo toolitem = homeScreenDatabaseHandler.getToolByHTMLNumber(nameTree);
                        if(toolitem.isBlocked()){
                            showContentBlockedMessage("\""+toolitem.getNameTree()+"\" tool");
                        }else {
                            loadContentView(guidelineID, null, nameTree, from, 7, false);
                        }
                    }
                }
            }


        }
        else
        {
            if(!glItem.isBlocked)
            {
                if(glItem.isDownloaded)
                {
                    if(glItem.positionOnTOC == -1){
                        if("Ratgeber".equals(guidelineID)) {
                            NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                            contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                            contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                            contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(contentViewHistoryNode);

                        } else{

                            NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                            contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                            contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                            contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(contentViewHistoryNode);
                        }

                    }else{
                        if(from == 3){
                            loadNewsContent(nameTree, 1, 0);
                        }
                        else {

                            if(from == 1){

                                if(glItem.isBlocked()){
                                    showContentBlockedMessage("\""+glItem.getGuidelineName()+"\" guideline");

                                }else {
                                    loadContentView(guidelineID, null, nameTree, from, 7, false);
                                }
                            }
                            else if(from == 2)
                            {
                                ToolInfo toolitem = homeScreenDatabaseHandler.getToolByHTMLNumber(nameTree);
                                if(toolitem.isBlocked()){
                                    showContentBlockedMessage("\""+toolitem.getNameTree()+"\" tool");
                                }else {
                                    loadContentView(guidelineID, null, nameTree, from, 7, false);
                                }
                            }
                        }
                    }

                }
                else
                {
                    ArrayList<GuidelineItem> listProducts=new ArrayList<>();
                    glItem.isSelected=true;
                    listProducts.add(glItem);
                    showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(),listProducts);
                }
            }
            else
            {
                showGuidelineBlockingMsg("\""+glItem.getGuidelineName()+"\" guideline");
            }
        }


    }

    public void showGuidelineBlockingMsg(final String title)
    {

        CommonStringBehavior appCommonString=CommonStringBehavior.getInstance();

        // "%@" placeholders in the shared blocked text are rewritten to "%s". The quoted title is
        // placed in front of that text.
        String message="\""+title+"\""+ appCommonString.getProductBlockedMsg().replaceAll("%@", "%s");

        // The callback does nothing and returns null, so the dialog only informs the user and
        // triggers no follow-up action.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {

                return null;
            }

        });
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        // The dialog is shown under the tag "guidelineBlocked" in a new transaction from the
        // support fragment manager.
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineBlocked",true);

    }


}
