package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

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
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGrid;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.GuidelineDownloadManager;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.DynamicGridParameterNode;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintToc;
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
import java.io.File;
import java.util.ArrayList;

/**
 * Single host activity for the app. It swaps the visible fragment and records where the user is in
 * two codes: current_view, which is also the code passed to the bottom tab bar highlight, and
 * currentFragment.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData, OnGridItemDeletedInterface,
        TocLoader.interfaceTocItemClickListener,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,
        pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {
    private com.brimemex.utils.network.NetworkManager networkManager;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private ArrayList<DownloadItem> downloadItemList;
    private CommonStringBehavior appCommonString;
    private BaseBehavior baseBehavior;
    private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
    private LandingPageGridViewTablet landingPageGridFragment;
    private ImprintToc imprintTocFragment;
    private AppCompatActivity mainCtx;
    private int tocLen;
    private int current_view;
    private int currentFragment;
    private int itemsinSGLPage;
    private AppCommonUI appCommonUI;
    private AppInfoManager appInfoManager;
    private boolean isclickingHistoryTab;
    private BottomTabBarView bottomTabBarView;
    private static NewsToolContentView newsToolContentView;
    private HomeScreenDialogFolder homeScreenFolder;

    private void loadMultiPageImprint(String numTree) {
        // Record the current screen before leaving it, except when the move comes from the history
        // tab, so that replaying history does not push a new entry.
        if (!isclickingHistoryTab)
            saveHistory();
        multipageImprintFragment = new com.brimemex.imprint.multipage.Imprint();
        Bundle bundle = new Bundle();
        bundle.putString("NumTree", numTree);
        multipageImprintFragment.setArguments(bundle);
        loadFragment(multipageImprintFragment);
        current_view = 27;
        currentFragment = 121;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(27);
    }

    private void loadImprintToc() {
        if (!isclickingHistoryTab)
            saveHistory();
        imprintTocFragment = new ImprintToc();
        loadFragment(imprintTocFragment);
        currentFragment = 120;
        current_view = 28;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(28);
    }


    @Override
    public void onFragmentStop() {

    }

    @Override
    public void dropdownItemClicked(String hashId, int target, String from) {
        // Only hash ids containing "#View" load anything; other dropdown items are ignored. The
        // history flag is reset so this new navigation is recorded.
        if (hashId.contains("#View")) {
            isclickingHistoryTab = false;
            onLoadFragment(target, from);
        }
    }

    @Override
    public void openPdfFile(String clickedItem) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // http links go straight to the viewer. Anything else is treated as a local file.
        if (clickedItem.contains("http://")) {
            intent.setDataAndType(Uri.parse(clickedItem), "application/pdf");
        } else {
            // A name without the package name is resolved under the PDF folder. A name that
            // contains it is taken as a full path. The file path is appended right after the
            // provider authority.
            if (!clickedItem.contains(getPackageName())) {
                File fileObject = new File(Constants.getPDFFilePath() + File.separator + clickedItem);
                intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + fileObject), "application/pdf");
            } else {
                File fileObject = new File(clickedItem);
                intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + fileObject), "application/pdf");
            }
        }
        // NO_HISTORY keeps the external viewer out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exctn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("App not found!");
            builder.setMessage("Download app");
            builder.setPositiveButton("Confirm", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intnt = new Intent(Intent.ACTION_VIEW);
                    intnt.setData(Uri.parse("market://search?q=pdf"));
                    try {
                        startActivity(intnt);
                    } catch (ActivityNotFoundException exctn) {
                    }
                }
            });
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
        }
    }

    private void sendPdfFile(String fileName, String emailId, String cc, String strSubject, String strMsg) {
        // When offline, nothing is sent and only the error dialog is shown.
        if (networkManager.isConnectedToInternet()) {
            File fileObject = null;
            if (!fileName.contains(getPackageName())) {
                fileObject = new File(Constants.getPDFFilePath() + File.separator + fileName);
            } else {
                fileObject = new File(fileName);
            }
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL and EXTRA_CC take String arrays, so each single address is wrapped in a
            // one-element array.
            String aEmailList[] = {emailId};
            String aEmailCCList[] = {cc};
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
            emailIntent.putExtra(android.content.Intent.EXTRA_CC, aEmailCCList);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, strSubject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strMsg);
            // The PDF is attached as a file URI, resolved the same way as in openPdfFile.
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileObject));
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException exctn) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("App not found!");
                builder.setMessage("Download app");
                builder.setPositiveButton("Confirm", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intnt = new Intent(Intent.ACTION_VIEW);
                        intnt.setData(Uri.parse("market://search?q=pdf"));
                        try {
                            startActivity(intnt);
                        } catch (ActivityNotFoundException exctn1) {
                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void installGuideline(Intent data) {
        System.out.println("");
        // A null list means nothing is installed, and tocLen keeps its old value.
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
        if (downloadItemList != null) {
            tocLen = downloadItemList.size();
            addDownloadedGlToHomeScreen(data);
        }
    }

    private void addDownloadedGlToHomeScreen(Intent data) {
        // The list is read from the intent again; LogDownloadedGuideline then runs over it.
        downloadItemList = (ArrayList<DownloadItem>) data
                .getSerializableExtra("guideline_download_item_list");
        downloadItemList.size();
        new LogDownloadedGuideline()
                .execute(downloadItemList);

    }

    private void loadOnGuidelineIconClick(String id) {
        if (!isclickingHistoryTab)
            saveHistory();
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(id);

        // A blocked guideline only shows a message. A guideline that is not downloaded asks for
        // download permission instead of opening.
        if (!glItem.isBlocked()) {
            if (glItem.isDownloaded()) {
                // A downloaded guideline opens as a folder dialog, a landing page or a single
                // view, checked in that order.
                if (glItem.isFolderView) {
                    loadFolderView(id);
                } else if (glItem.isLandingPageView()) {
                    loadLandingPageView(id);
                } else {
                    // A view id of zero or less opens nothing.
                    if (glItem.getViewID() > 0)
                        loadView(glItem.getViewID(), 1001, "GuidelineFolder", glItem.getExtraParameter());
                }
            } else {
                // Popup mode 5 is used when the "get more" option is enabled, otherwise mode 4.
                if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL)
                    showGuidelineDownloadPermissionPopup(5, null, appCommonString.getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                else
                    showGuidelineDownloadPermissionPopup(4, null, appCommonString.getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
            }
        } else {
            showContentBlockedMessage("\"" + glItem.getGuidelineName() + "\" guideline");
        }
    }

    private void loadFolderView(String id) {
        // When reached from history, loadView(0, -1) is called first so the folder dialog opens
        // over the base view instead of recording history.
        if (!isclickingHistoryTab)
            saveHistory();
        else
            loadView(0, -1, (Object[]) null);
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(id);
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("NAME", glItem.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        homeScreenFolder.show(getSupportFragmentManager(), "folder");
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(0);
        // 70001 and 142 mark the folder dialog as the current state. The tab bar highlight goes to
        // tab 0.
        current_view = 70001;
        currentFragment = 142;
    }

    private void loadFolderView(String id, String subjectAreaName) {
        // Same as loadFolderView(String), but when reached from history it restores the subject
        // area screen named by subjectAreaName first.
        if (!isclickingHistoryTab)
            saveHistory();
        else
            handleSubjectAreaFolderIconsClick(subjectAreaName);
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(id);
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("NAME", glItem.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        homeScreenFolder.show(getSupportFragmentManager(), "folder");
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(0);
        current_view = 70001;
        currentFragment = 142;
    }

    private void loadLandingPageView(String id) {
        if (!isclickingHistoryTab)
            saveHistory();
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(id);
        // If the guideline is not downloaded, the view does not change.
        if (glItem.isDownloaded) {
            Bundle bundle = new Bundle();
            bundle.putString("ID", id);
            bundle.putString("NAME", glItem.getProductName());

            if (!isclickingHistoryTab)
                saveHistory();
            landingPageGridFragment = new LandingPageGridViewTablet();
            landingPageGridFragment.setArguments(bundle);
            loadFragment(landingPageGridFragment);
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(0);
            // 37 and 158 mark the landing page grid as current.
            current_view = 37;
            currentFragment = 158;
        }
    }

    @Override
    public DynamicGridParameterNode getGridSizeInfo(PagedDragDropGrid gridGL) {
        DynamicGridParameterNode gridParameterInfo = new DynamicGridParameterNode();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridGL.getLayoutParams();

        DisplayMetrics dispMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dispMetrics);
        String densityFolder = "hdpi";
        // The grid height in pixels and the items per page are chosen by density bucket. For
        // example, 480 dpi falls in the XXHIGH bucket and gives an 840 px high grid with 20 items
        // per page.
        int dipDir = (mainCtx.getResources().getDisplayMetrics().densityDpi);
        // Grid height and items per page depend on the screen density bucket
        if (dipDir <= (DisplayMetrics.DENSITY_MEDIUM)) {
            int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params = new RelativeLayout.LayoutParams(width, 370);
            densityFolder = "hdpi";
            itemsinSGLPage = 12;
        } else if (dipDir <= (DisplayMetrics.DENSITY_HIGH)) {
            int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params = new RelativeLayout.LayoutParams(width, 556);
            densityFolder = "hdpi";
            itemsinSGLPage = 12;
        } else if (dipDir <= (DisplayMetrics.DENSITY_XHIGH)) {
            // The XHIGH bucket keeps the grid's existing layout params and whatever itemsinSGLPage
            // already holds.
            densityFolder = "xhdpi";
        } else if (dipDir <= (DisplayMetrics.DENSITY_XXHIGH)) {
            int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params = new RelativeLayout.LayoutParams(width, 840);
            itemsinSGLPage = 20;
            densityFolder = "xhdpi";
        } else if (dipDir <= (DisplayMetrics.DENSITY_XXXHIGH)) {
            int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params = new RelativeLayout.LayoutParams(width, 1600);
            itemsinSGLPage = 20;
            densityFolder = "xxxhdpi";
        }
        gridParameterInfo.setParameters(params);
        gridParameterInfo.setDensityFolderName(densityFolder);
        gridParameterInfo.setItemsinSinglePage(itemsinSGLPage);
        return gridParameterInfo;
    }

    @Override
    public void downloadSelectedGuideline(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        // The list is rebuilt on every call, so earlier selections are dropped.
        downloadItemList = new ArrayList<DownloadItem>();
        networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
        Constants.downloadingContext = mainCtx;
        baseBehavior = BaseBehavior.getInstance();
        if (networkManager.isConnectedToInternet()) {
            final Bundle downloadTocBundle = new Bundle();
            GuidelineDownloadManager glDownloadFragment = new GuidelineDownloadManager();
            DownloadItem downloadItem;
            int tocLength = avalaibleGLDataSet.size();
            for (int gl = 0; gl < tocLength; gl++) {
                // Only selected guidelines become download items. Each starts as not downloaded.
                if (avalaibleGLDataSet.get(gl).isSelected) {
                    downloadItem = new DownloadItem();
                    downloadItem.setIsDownloaded(false);
                    downloadItem.guidelineName = (avalaibleGLDataSet.get(gl).guidelineName);
                    downloadItem.guidelineLogName = (avalaibleGLDataSet.get(gl).getLogName());
                    downloadItem.glLanguage = avalaibleGLDataSet.get(gl).getLanguage();
                    downloadItem.guidelineID = (avalaibleGLDataSet.get(gl).getGuidelineID());
                    // The archive path is the server URL, then the current language, a separator,
                    // the guideline id and ".0.zip". For example, language "en" and id "abc" give
                    // ...en/abc.0.zip.
                    downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + avalaibleGLDataSet.get(gl).getGuidelineID() + ".0.zip";
                    downloadItemList.add(downloadItem);
                }
            }
            // The download fragment reads the item list, the destination folder, the view type and
            // the wait message from these keys.
            downloadTocBundle.putSerializable("guideline_download_item_list", downloadItemList);
            downloadTocBundle.putString("device_destination_file_path", Constants.getBaseResoursePath());
            downloadTocBundle.putInt("download_view_type", 1);
            downloadTocBundle.putInt("download_view_type", 1);
            downloadTocBundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
            glDownloadFragment.setArguments(downloadTocBundle);
            loadFragment(glDownloadFragment);
        } else {
            // Offline, an alert is shown instead. Its button returns to view 0.
            showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));
        }
        // These codes are set even when offline and the download screen was never loaded.
        current_view = 1016;
        currentFragment = 1016;
    }

    private void downloadRemainningGuidelines(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        downloadItemList = new ArrayList<DownloadItem>();
        networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
        baseBehavior = BaseBehavior.getInstance();

        // A null or empty list downloads nothing.
        if (avalaibleGLDataSet != null && avalaibleGLDataSet.size() > 0)
            downloadSelectedGuideline(avalaibleGLDataSet);
    }

    private void restartAppAfterContentUpdate() {
        // Static behavior data and the "clear_cache" preferences are wiped before the restart, so
        // the restarted app reloads the updated content instead of stale state.
        Constants.clearBehaviorStaticData();
        SharedPreferences pref = getSharedPreferences(
                "clear_cache", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.apply();
        restartApp();
    }

    private void showOneButtonAlert(Context context, String title, String message, String positivebuttonText) {
        // Confirming the alert always navigates to view 0 with source 1016.
        MessageAlertDialog dialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... arg0) {
                loadView(0, 1016, (Object[]) null);
                return true;
            }

        });
        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
    }

    public void showResumeDownloadFailAlert(String title, String message, String positivebuttonText) {
        // Confirming discards every temporarily downloaded guideline. The handler may be null, and
        // then nothing is removed.
        MessageAlertDialog dialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... arg0) {
                if (homeScreenDatabaseHandler != null) {
                    homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                }
                return true;
            }

        });
        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
    }

    private void loadNewsContent(String id, int from, int type) {
        if (!isclickingHistoryTab)
            saveHistory();
        // The field is static, so the latest news view outlives this activity instance.
        newsToolContentView = new NewsToolContentView();
        Bundle b = new Bundle();
        b.putInt("from", from);
        b.putString("newsId", id);
        b.putInt("newsType", type);
        newsToolContentView.setArguments(b);
        loadFragment(newsToolContentView);
        // 136 and 33 mark the news content view. The tab highlight reuses current_view.
        currentFragment = 136;
        current_view = 33;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

}
