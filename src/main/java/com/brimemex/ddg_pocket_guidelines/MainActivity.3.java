package com.brimemex.ddg_pocket_guidelines;
import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.HistoryDialogBehavior;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.MappingNotFoundException;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.exception.LastElementReachedException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.history.pieces.FAQTocHistoryNode;
import com.brimemex.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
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
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.utils.io.LogCatManager;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData,
        OnGridItemDeletedInterface,
        TocLoader.interfaceTocItemClickListener,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface,
        OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment,
        OnSaveHistoryListener,
        Animation.AnimationListener,
        OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener,
        ContinueButtonListener,
        LanguageChangeListener,
        OnBottomTabBarUpdatedinterface,
        FragmentChange,
        ExceptionListener,
        PageChangedListener,
        AppResumeListener,
        ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener,
        pdfViewer,
        onBackupRestoreCall,
        onGetGridSize,
        OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener {
    private AppCompatActivity mainCtx;
    private com.brimemex.new_content_view.ContentView customContentViewFragment;
    private int currentFragment, previousFragment;

    private int current_view;

    private ContentView contentView;
    private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
    private AppCommonUI appCommonUI;
    private static boolean isGLEdit = false;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private HomeScreenDialogFolder homeScreenFolder;
    private static NewsToolContentView newsToolContentView;
    private HistoryManager historyManager;
    private boolean postHistorytabClick;

    @Override
    public void onParentClicked(int whichadapter) {
        // Folder taps matter only during grid edit mode. isGLEdit is static, so it is shared
        // across activity instances. Adapter 0 ends edit mode in whichever folder dialogs exist;
        // the null checks allow either one to be absent.
        if (isGLEdit) {
            switch (whichadapter) {
                case 0:
                    isGLEdit = false;
                    if (homeScreenFolder != null) {
                        homeScreenFolder.editFolderGRID(
                                homeScreenFolder.homeviewIconsAdapter,
                                homeScreenFolder.homeIconsGrid, false, true);
                    }
                    if (subjectAreaDialogFolder != null) {
                        subjectAreaDialogFolder.editGRID(
                                subjectAreaDialogFolder.homeIconsGrid,
                                false, true);
                    }
                    break;
            }
        }
    }

    private void prepareLayout() {
        // The app profile is loaded before the top-bar transaction is built.
        loadAppProfile();

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        //load top bar
        trans.add(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, new Fragment());
        // commitAllowingStateLoss does not throw if this runs after the state has been saved. The
        // cost is that the top-bar fragment may be missing after a restore.
        trans.commitAllowingStateLoss();
    }

    private void loadFromHistory(HistoryBase piece, int historyBtnId) {
        switch (piece.getType()) {
            case 100:
                HomeScreenHistoryPiece homePiece = (HomeScreenHistoryPiece) piece;
                try {
                    // App type 1 chooses between the pharma home and the grid home based on the
                    // design flag. App type 2 always uses the pharma home. Other types do nothing.
                    switch (appCommonUI.getGeneralInformation().getAppType()) {
                        case 1:
                            if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
                                loadHomeViewPharma();
                            } else {
                                // current_view 0 skips the reload, so an entry that points to the
                                // screen already showing is not rebuilt. Subtype 1 restores the
                                // folder home with its subject area and folder config. Any other
                                // subtype falls back to the subject-area home view, if that view
                                // is enabled.
                                if (current_view != 0) {
                                    if (piece.getSubType() == 1) {
                                        loadHomeView(60001, homePiece.getSubjectArea(),
                                                homePiece.getFolderConfig());
                                    } else if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
                                        loadSubjectAreaHomeView(1003,
                                                homePiece.getPosItemName());
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (current_view != 0) {
                                loadHomeViewPharma();
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any failure while reading the app profile or rebuilding home is logged only,
                    // and the history entry is dropped.
                    LogCatManager.printLog(e);
                }
                break;

            case 101:
            case 102:
                // For the TOC entries the data node, not the piece itself, carries the TOC state.
                TocHistoryPiece tocPiece = (TocHistoryPiece) piece.getDataNode();
                LoadTocView(tocPiece);
                break;

            case 103:
            case 104:
                SearchHistoryPiece searchPiece = (SearchHistoryPiece) piece;
                // The piece type (103 or 104) is passed through so that the search reopens in the
                // same mode, together with its tag and scroll position.
                loadSearch(701, searchPiece.getType(),
                        searchPiece.getSearchTag(), searchPiece.getScrollY());
                break;

            case 106:
                NotesBookmarksHistoryPiece nbPiece = (NotesBookmarksHistoryPiece) piece;
                loadNotesView(nbPiece.getTabType());
                break;

            case 108:
                NotesBookmarksHistoryPiece nbPiece2 = (NotesBookmarksHistoryPiece) piece;
                loadBookmarksView(nbPiece2.getTabType());
                break;

            case 109:
                InfoviewHistoryPiece piece1 = (InfoviewHistoryPiece) piece;
                loadInfoView(701);
                break;

            case 110:
                loadSettingsView();
                break;

            case 111:
                loadImprint();
                break;

            case 113:
                loadUserGuide();
                break;
            case 139:
                loadAvailableGlDownloadView(null);
                break;
            case 114:
                loadSupport();
                break;

            case 119:
                InfoviewHistoryPiece infoPiece = (InfoviewHistoryPiece) piece;
                loadBBToolsView(infoPiece.getExpandedItem());
                break;

            case 124:
            case 125:
                if (previousFragment == 130) {
                    try {
                        ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) piece;
                        if (contentViewHistoryPiece.getGuidelineId() != null
                                && HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contentViewHistoryPiece.getGuidelineId())) {
                            // The direction is handed to the content view: 10 when the entry was
                            // reached with the back button (101), 9 for forward. The already-shown
                            // content view is reused only when the previous fragment was 130 and
                            // the guideline is still downloaded. Otherwise nothing loads.
                            contentView.loadFromHistory(contentViewHistoryPiece, (historyBtnId ==
                                    101) ? 10 : 9);
                        }
                        // This break sits inside the try. If loadFromHistory throws a
                        // NoNodeFoundException or MappingNotFoundException, the exception is
                        // logged and control falls through to the outer break, so no view is
                        // loaded.
                        break;
                    } catch (NoNodeFoundException | MappingNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                } else {
                    ContentViewHistoryPiece contentPiece = (ContentViewHistoryPiece) piece;
                    String str = contentPiece.getSearchTag();
                    // Without a search tag the page is opened as stored. With one, the tag is
                    // appended as a fragment; for example, page "a.html" with tag "x" becomes
                    // "a.html#fullsearch_x".
                    if (str == null) {
                        str = contentPiece.getHtmlPage();
                    } else {
                        str = contentPiece.getHtmlPage() + "#fullsearch_" + contentPiece.getSearchTag();
                    }
                    // String.valueOf turns a null guideline id into the text "null" rather than
                    // throwing.
                    loadContentView(String.valueOf(contentPiece.getGuidelineId()), null, str, contentPiece.getWhichToc(),
                            contentPiece.getRequestFrom(), contentPiece.isPdfVisible());
                }
                break;

            case 121:
                // When the multipage imprint is already on screen it replays the entry in place,
                // using the same 10/9 direction code. Otherwise a new imprint is loaded for the
                // stored tree.
                if (previousFragment == 121) {
                    multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) piece, (historyBtnId ==
                            101) ? 10 : 9);
                    break;
                }
                InfoviewHistoryPiece infoPiece2 = (InfoviewHistoryPiece) piece;
                loadMultiPageImprint(infoPiece2.getNumTree());
                break;
            case 132:
                loadGlossor();
                break;
            case 120:
                loadImprint();
                break;
            case 133:
                loadMember();
                break;
            case 134:
                loadCalenderView();
                break;
            case 135:
                InfoviewHistoryPiece piece2 = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsData = (NewsContentHistoryData) piece.getDataNode();
                loadNewsTool(newsData.getNewsType());
                break;
            case 136:
                InfoviewHistoryPiece piece3 = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsData2 = (NewsContentHistoryData) piece.getDataNode();
                // A news content view already showing (current_view 33) is reused for the stored
                // news id. Otherwise the content is loaded fresh, starting at 0.
                if (current_view == 33)
                    newsToolContentView.loadFromHistory(newsData2.getNewsId());
                else
                    loadNewsContent(newsData2.getNewsId(), 0, newsData2.getNewsType());
                break;
            case 137:
                ProductPageHistoryPiece productPiece = (ProductPageHistoryPiece) piece;
                loadProductPage(productPiece.getProductPage());
                break;
            case 140:
                loadSecondSearch(701, 0, "");
                break;

            case 129:
                loadHowToUse();
                break;
            case 141:
                loadListVideoView(701);
                break;
            case 142:
                FolderViewPageHistoryDataNode folderviewHistory = (FolderViewPageHistoryDataNode) piece.getDataNode();
                // A null or empty subject area id selects the single-argument overload, so both
                // cases behave the same.
                if (folderviewHistory.getSubjectAreaId() != null && folderviewHistory.getSubjectAreaId().length() > 0) {
                    loadFolderView(folderviewHistory.getGuidelineId(), folderviewHistory.getSubjectAreaId());
                } else {
                    loadFolderView(folderviewHistory.getGuidelineId());
                }

                break;
            case 159: {
                LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode = (LandingPageAllInteractiveHistoryDataNode) piece.getDataNode();
                // For "FolderView" (compared ignoring case) the home view is loaded first and the
                // interactive tools view on top of it. A null extra parameter would throw here.
                if (landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")) {
                    loadHomeView(701, null, null);
                }
                loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getExtraParameter());
                break;
            }
            case 145:
                loadValdoxanView();
                break;
            case 146:
                ExtraHtmlViewHistoryPiece extraHtmlPiece = (ExtraHtmlViewHistoryPiece) piece;
                getExtraWebView(extraHtmlPiece.getFilePath(), extraHtmlPiece.getTitle());
                break;

            case 147:
                InfoviewHistoryPiece piece4 = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsData3 = (NewsContentHistoryData) piece.getDataNode();
                loadBBUpdateViews(newsData3.getNewsType());
                break;
            case 148:
                SubjectAreaHomePageHistoryDataNode subjectAreaHomePageHistoryDataNode = (SubjectAreaHomePageHistoryDataNode) piece.getDataNode();
                // Subject-area history is restored only while that view is enabled; otherwise the
                // entry is skipped and the screen stays as it is.
                if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
                    loadSubjectAreaHomeView(1003, subjectAreaHomePageHistoryDataNode.getSubjectAreaId());
                }
                break;
            case 149:
                loadFAQToc(((FAQTocHistoryNode) piece.getDataNode()).getExpandedItem());
                break;
            case 150:
                loadRatgeberToc();
                break;
            case 151:
                FachInfoTocHistoryNode fachInfoTocHistoryNode = (FachInfoTocHistoryNode) piece.getDataNode();
                loadFachInfoToc(fachInfoTocHistoryNode.getListType(), fachInfoTocHistoryNode.getExpandedItem());
                break;
            case 155:
                NewContentViewHistoryDataNode newContentViewNode = (NewContentViewHistoryDataNode) piece.getDataNode();
                // An entry of subtype 4 always gets its guideline id forced to "1" when fragment
                // 155 is current. When it is not current, subtype 4 opens the classic view instead
                // of the custom content view.
                if (currentFragment == 155) {
                    if (newContentViewNode.getSubType() == 4) {
                        newContentViewNode.setGuidelineId("1");
                        customContentViewFragment.loadFromHistory(newContentViewNode);
                    } else {
                        customContentViewFragment.loadFromHistory(newContentViewNode);
                    }
                } else {
                    if (newContentViewNode.getSubType() == 4)
                        loadClassicView();
                    else
                        loadNewCustomContentView(newContentViewNode);
                }
                break;
            case 156:
                VideoDetailsViewHistoryDataNode videoDataNode = (VideoDetailsViewHistoryDataNode) piece.getDataNode();
                loadVideoDetailsView(videoDataNode.getSequenceId(), videoDataNode.getGuidelineId());
                break;
            case 157:
                VideoManagerHistoryDataNode videoManagerNode = (VideoManagerHistoryDataNode) piece.getDataNode();
                loadVideoManager(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId());
                break;
            case 158:
                LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) piece.getDataNode();
                loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());
                break;
        }
    }

    private boolean nonHistoryButtonClick;
    private int animSlideIn, animSlideOut;

    private boolean isclickingHistoryTab;

    @Override
    public synchronized void bottomBarItemClicked(int view) {
        animSlideIn = com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_left;
        animSlideOut = com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_left;
        // previousFragment is captured before anything loads, so loadFromHistory can compare
        // against the screen that was showing when the tap happened (for example 130 or 121).
        previousFragment = currentFragment;
        isclickingHistoryTab = false;
        try {
            // View 101 is the back button. Its slide animations run right to left, the reverse of
            // the default set on lines 406–407.
            if (view == 101) {
                nonHistoryButtonClick = false;
                animSlideIn = com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_right;
                animSlideOut = com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_right;
                isclickingHistoryTab = true;
                // The current screen is saved only on the first history step after a normal
                // navigation. bottomBarItemClicked never sets postHistorytabClick itself. Only a
                // non-history button (line 449) clears it, and that makes the next back or forward
                // tap save again.
                if (!postHistorytabClick) {
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }
                try {
                    // previous() moves the cursor one step back. At the first entry, or with no
                    // history, it throws instead of returning, so the button state is refreshed
                    // and the empty-history dialog is shown.
                    HistoryBase piece = historyManager.previous();
                    if (piece != null)
                        loadFromHistory(piece, view);
                } catch (FirstElementReachedException | EmptyHistoryException e) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }

            } else if (view == 102) {
                nonHistoryButtonClick = false;
                isclickingHistoryTab = true;
                if (!postHistorytabClick) {
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }
                try {
                    // This mirrors the back branch. next() throws at the last entry or on empty
                    // history.
                    HistoryBase piece = historyManager.next();
                    if (piece != null)
                        loadFromHistory(piece, view);
                } catch (LastElementReachedException | EmptyHistoryException e) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }

            } else {
                // Any other tab is a normal navigation. It is loaded with source code 23 and
                // re-arms history saving for the next back or forward tap.
                nonHistoryButtonClick = true;
                postHistorytabClick = false;
                loadView(view, 23);
            }
            // Runs after every branch, including the exception paths, so the back and forward
            // buttons reflect the cursor after this tap.
            updateHistoryButton();
        } catch (NullPointerException e) {
            LogCatManager.printLog(e);
        }
    }

    private void showHistoryEmptyDialog() {
        HistoryDialogBehavior historyDialog = HistoryDialogBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(historyDialog.getMessage());
        dialog.setTitle(historyDialog.getTitle());
        dialog.setPositiveButton(true);
        // The "history" tag identifies this dialog in the support fragment manager. The dialog
        // offers only a positive button.
        dialog.show(getSupportFragmentManager(), "history");
    }
}
