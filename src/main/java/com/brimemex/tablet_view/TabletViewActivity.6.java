package com.brimemex.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.ToolInfo;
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
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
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
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import java.util.ArrayList;

/**
 * Handles the click and callback events from lists, searches, home grids and
 * folders, and routes each one to the matching view loader.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements
        OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView, TocLoader.interfaceTocItemClickListener,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface {

    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private HomeScreenDialogFolder homeScreenFolder;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    /**
     * This is static, so the edit state is shared by every instance of this activity.
     */
    private static boolean isGLEdit = false;
    private boolean isSearchClick;
    private boolean masterViewLoaded;
    private String tempSearchTerm;
    private int recentMasterViewId, recentDetailViewId;

    private CommonStringBehavior appCommonString;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private String guidelineId;
    private AppCompatActivity mainCtx;
    private String glNo;
    private AppCommonUI appCommonUI;
    private String guidelineID;
    private int animSlideIn;
    private int animSlideOut;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private ArrayList<ColorConfiguration> clrsList;
    private TocLoader tocLoaderFragment;
    private boolean nonHistoryButtonClick;

    @Override
    public void tocItemFinalClicked(String GLNo, String nameTree, String htmlNo, int whichTOC, boolean isSingleToc) {
        System.out.println("========================= : " + nameTree + "@" + GLNo + "1");
        // A direct item click clears the history-tab flags, so the following load is treated as a
        // new navigation and not a history replay.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        // A view id found in HistoryBase.detailsViewList counts as a detail view. Otherwise it is
        // recorded as the master view, so the history records which pane the load belongs to.
        if (HistoryBase.detailsViewList.contains(1)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = 1;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = 1;
        }
        guidelineId = GLNo;
        // The fifth argument to getContentViewFragment marks the entry source. Tool TOCs use 2 for
        // a single TOC and 11 for a multi-part one; every other TOC uses 3.
        if (whichTOC == 2) {
            if (isSingleToc) {
                onLoadSlaveView(
                        getContentViewFragment(GLNo, nameTree, htmlNo, whichTOC, 2, false), 9);
            } else {
                onLoadSlaveView(
                        getContentViewFragment(GLNo, nameTree, htmlNo, whichTOC, 11, false), 9);
            }
        } else {
            onLoadSlaveView(
                    getContentViewFragment(GLNo, nameTree, htmlNo, whichTOC, 3, false), 9);
        }
    }

    @Override
    public void returnColorsList(ArrayList<ColorConfiguration> clrList) {
        clrsList = clrList;
    }

    @Override
    public void loadSplashView(String GLNo, int whichTOC) {
        loadSplashViewFragment(GLNo, whichTOC);
        guidelineID = GLNo;
    }

    @Override
    public void onNotesListItemClick(String guideLineNo, String nameTree, int whichTOC, int itemType) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        if (HistoryBase.detailsViewList.contains(30)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = 30;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = 30;
        }

        // This looks up the item with the guidelineID field stored by loadSplashView, not the
        // guideLineNo argument. It is only dereferenced on the whichTOC == 1 path, where a null
        // result throws.
        GuidelineItem glItem = homeScreenDatabaseHandler
                .getGuidelineItemFromID(guidelineID);
        // whichTOC picks the content source: 3 is news, 1 is guideline content, 2 is a tool found
        // by its HTML number. Any other value does nothing.
        if (whichTOC == 3) {
            // The second argument tells loadNewsContent where the click came from: 1 is notes, and
            // the bookmark handler passes 2.
            loadNewsContent(nameTree, 1, 0);
        } else if (whichTOC == 1) {
            if (glItem.isBlocked()) {
                showContentBlockedMessage(glItem.getGuidelineName());
            } else {

                onLoadSlaveView(
                        getContentViewFragment(guideLineNo, null, nameTree, whichTOC, 7, false), 9);
            }

        } else if (whichTOC == 2) {
            ToolInfo toolItem = homeScreenDatabaseHandler
                    .getToolByHTMLNumber(nameTree);
            if (toolItem.isBlocked()) {
                showContentBlockedMessage(toolItem.getNameTree());
            } else {
                onLoadSlaveView(
                        getContentViewFragment(guideLineNo, null, nameTree, whichTOC, 7, false), 9);
            }
        }
    }

    @Override
    public void onBookmarksListItemClick(String guidelineID,
                                         String nameTree, int whichTOC, int itemType) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        if (HistoryBase.detailsViewList.contains(31)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = 31;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = 31;
        }
        // Unlike the notes handler, this uses the guidelineID parameter, which shadows the field
        // of the same name.
        GuidelineItem glItem = homeScreenDatabaseHandler
                .getGuidelineItemFromID(guidelineID);
        if (whichTOC == 3) {
            loadNewsContent(nameTree, 2, 0);
        } else if (whichTOC == 1) {
            if (glItem.isBlocked()) {
                showContentBlockedMessage(glItem.getGuidelineName());
            } else {

                onLoadSlaveView(
                        getContentViewFragment(guidelineID, null, nameTree, whichTOC, 6, false), 9);
            }

        } else if (whichTOC == 2) {
            ToolInfo toolItem = homeScreenDatabaseHandler
                    .getToolByHTMLNumber(nameTree);

            if (toolItem.isBlocked()) {
                showContentBlockedMessage(toolItem.getNameTree());
            } else {
                onLoadSlaveView(
                        getContentViewFragment(guidelineID, null, nameTree, whichTOC, 6, false), 9);
            }
        }

    }

    @Override
    public void onSearchItemClick(String HtmlPage, String Query,
                                  boolean isFulltextSearch, String elementId) {
        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        GuidelineItem glItem = null;
        animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
        animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
        if (HistoryBase.detailsViewList.contains(2)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = 2;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = 2;
        }
        String glID;
        if (!HtmlPage.contains("interactive_")) {
            // A page name without "interactive_" must hold an underscore; the text before the
            // first one is the identifier used to look up the guideline, so "123_4.html" gives
            // "123". With no underscore, indexOf returns -1 and substring throws.
            String pmid = HtmlPage.substring(0, HtmlPage.indexOf("_"));
            glID = getguidelineIDFromIdentifier(pmid);

        } else {
            glID = getGuidelineIDFromInteractive(HtmlPage);
        }
        // When neither lookup finds a guideline, the last known glNo is used; if both are null,
        // nothing loads and no message is shown.
        if (glID == null && glNo != null) {
            glID = glNo;
        }
        if (glID != null) {
            glItem = homeScreenDatabaseHandler
                    .getGuidelineItemFromID(glID);
        }
        if (glItem != null) {
            if (!glItem.isBlocked()) {
                // Interactive pages open even when the guideline is not downloaded; other pages
                // need the download, or the user is offered one.
                if (glItem.isDownloaded() || HtmlPage.contains("interactive_")) {
                    if (!isFulltextSearch) {
                        if (HtmlPage.contains("interactive_")) {
                            onLoadSlaveView(
                                    getContentViewFragment(glID, null, HtmlPage, 2, 5, false),
                                    9);
                        } else {
                            if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                                onLoadSlaveView(
                                        getContentViewFragment(glID, null, HtmlPage
                                                        + (elementId.equals("") ? "" : "elementId=" + elementId), 5,
                                                5, false),
                                        9);
                            } else {
                                onLoadSlaveView(
                                        getContentViewFragment(glID, null, HtmlPage, 5, 5, false),
                                        9);
                            }
                        }
                    } else {
                        // A non-empty query is kept so later clicks that arrive with an empty
                        // query can fall back to it.
                        if (Query != null && !Query.equals("")) {
                            tempSearchTerm = Query;
                        } else {
                            // An empty or null query reuses the last non-empty full-text term, so
                            // returning to a result without a fresh query still highlights the
                            // earlier term. Before any term has been stored, tempSearchTerm is
                            // null and the anchor ends in "null".
                            Query = tempSearchTerm;
                        }
                        if (HtmlPage.contains("interactive_")) {
                            onLoadSlaveView(
                                    getContentViewFragment(glID, null, HtmlPage
                                                    + "#fullsearch_" + (Query),
                                            5, 5, false),
                                    9);
                        } else {
                            onLoadSlaveView(
                                    getContentViewFragment(glID, null, HtmlPage
                                                    + "#fullsearch_" + (Query),
                                            5, 5, false),
                                    9);
                        }
                    }
                } else if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
                    showGuidelineDownloadPermissionPopup(5, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                } else {
                    showGuidelineDownloadPermissionPopup(4, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                }

            } else {
                showContentBlockedMessage(glItem.getGuidelineName());
            }
        }
    }

    @Override
    public void loadViews(int viewID, int from) {
        loadView(viewID, from, "");
    }

    private void loadViewFragment(int viewID) {
        loadView(viewID, 0, "");
    }

    @Override
    public void onItemClicked(String filename, String _Name) {
        try {
            isclickingHistoryTab = false;
            switch (filename) {
                case "GuidelineFolder":
                    handleHomeFolderIconsClick(_Name);
                    break;
                case "Guideline":

                    // Opening a guideline first takes the home folder out of edit mode, so the
                    // grid does not stay editable behind the TOC view.
                    if (homeScreenFolder != null) {
                        isGLEdit = false;
                        homeScreenFolder.editFolderGRID(
                                homeScreenFolder.homeviewIconsAdapter,
                                homeScreenFolder.homeIconsGrid, false, true);
                    }
                    LoadTocView(1001, filename, _Name, "", "0.0.0.0", false);
                    break;
                case "Tool":
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        // While a folder is in edit mode, a tap on a tool only ends edit mode and
                        // does not open the tool; the break skips loadTool.
                        if (isGLEdit) {
                            allInteractiveDialogFolder
                                    .editFolderGRID(
                                            allInteractiveDialogFolder.homeviewIconsAdapter,
                                            allInteractiveDialogFolder.homeIconsGrid,
                                            false, true);
                            break;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder
                                    .editFolderGRID(
                                            homeScreenFolder.homeviewIconsAdapter,
                                            homeScreenFolder.homeIconsGrid,
                                            false, true);
                            break;
                        }
                    }
                    // tocLoaderFragment must already be set, or this throws; the catch below
                    // passes the exception to onException.
                    tocLoaderFragment.loadTool(_Name);
                    break;
                case "Extra":
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder
                                    .editFolderGRID(
                                            homeScreenFolder.homeviewIconsAdapter,
                                            homeScreenFolder.homeIconsGrid,
                                            false, true);
                            break;
                        }
                    }
                    LoadExtraView(_Name);
                    break;
                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(_Name);
                    break;
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null) {
                        // The custom folder dialog is dismissed before the chosen view loads. When
                        // no dialog is shown, the click is ignored.
                        customFolderViewDialogFragment.dismiss();
                        // item id is "<viewId>/<extra>"
                        String[] idAndExtra = _Name.split("/");
                        int ID = Integer.parseInt(idAndExtra[0]);
                        loadView(ID, -1, idAndExtra[1]);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            onException(ex, 100);
        }

    }

    private boolean LoadExtraView(String _Name) {
        // The database handler is created on demand, because this can run before it is set
        // elsewhere.
        if (homeScreenDatabaseHandler == null)
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler
                    .getInstance(mainCtx);
        // The item is used without a null check, so _Name must match a stored folder item.
        GuidelineFolderItem item = homeScreenDatabaseHandler
                .getGuidelineFolderItem(_Name);
        // Views 2001, 2002 and 1006 take only the folder item's extra parameter. View 1 also takes
        // the guideline id. View 20 is loaded with source 37 and the analytics name. Any other
        // view receives the whole folder item.
        if (item.getViewID() == 2001
                || item.getViewID() == 2002) {
            loadView(item.getViewID(), 0, item.getExtraParameter());
        } else if (item.getViewID() == 1006) {
            loadView(item.getViewID(), 0, item.getExtraParameter());
        } else if (item.getViewID() == 1) {
            loadView(item.getViewID(), 0, item.getGuidelineID(), item.getExtraParameter());
        } else if (item.getViewID() == 20) {
            loadView(item.getViewID(), 37, item.extraParameter, item.getGoogleAnalyticsName());
        } else {
            loadView(item.getViewID(), 0, item);
        }

        // This always returns true; the result does not report whether a view loaded.
        return true;
    }

    @Override
    public void onParentClicked(int Requester) {
        // Only requester 0, a tap on the parent area, ends edit mode on the home and subject-area
        // folders; every other requester is ignored.
        switch (Requester) {
            case 0:
                isGLEdit = false;
                if (homeScreenFolder != null) {
                    homeScreenFolder
                            .editFolderGRID(
                                    homeScreenFolder.homeviewIconsAdapter,
                                    homeScreenFolder.homeIconsGrid, false,
                                    true);
                }
              if (subjectAreaDialogFolder != null) {
                    subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid,
                            false, true);
                }
                break;
            default:
                break;
        }
    }

}
