package com.brimemex.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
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
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGrid;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.DynamicGridParameterNode;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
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
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.ExtraHtmlView;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements OnGridItemDeletedInterface,
		PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
		OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface {

	private static boolean isGLEdit = false;
    private AppCompatActivity mainCtx;

    private NetworkManager networkManager;
	
	private String guidelineId;
	    
    private BottomTabBarView bottomTabBarView;
    private int current_view;
    private GuidelineGridViewPagerFragment gridFragment;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private boolean isclickingHistoryTab;
    private ArrayList<TocDataNode> allGLToc;
    private int currentMasterView;
    private ArrayList<ColorConfiguration> clrsList;
    private ArrayList<DownloadItem> downloadItemList;
    private ExtraHtmlView extraHtmlViewFrag;
    private HomeScreenDialogFolder homeScreenFolder;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private CommonStringBehavior appCommonString;
    private int currentFragment;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private int tocLen;
    private int downloadItemLength;
    private int itemsinSGLPage;
    private String densityFolder;

    private boolean isFullScreen;


    /**
     * Sends a PDF as an email attachment through any app that handles ACTION_SEND. Nothing is sent
     * while offline; the user gets the internet error dialog instead. If no app can handle the
     * intent, the user is offered a store search for one.
     */
    private void sendPdfFile(String f,String toAddress,String ccAddress,String Subject,String message) {
        if (networkManager.isConnectedToInternet()) {
            File pdf;
            // Paths inside the app's own storage are used as given, plain names are resolved in the PDF folder
            if(f.contains(TabletViewActivity.this.getPackageName())) {
                pdf=new File(f);
            }
            else {
                pdf = new File((Constants.getPDFFilePath() + File.separator + f));
            }
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{toAddress});
            emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{ccAddress});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,Subject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            // The attachment is a raw file URI built from the resolved path. Whether the receiving
            // app can read it depends on where the file lives.
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                    Uri.fromFile(pdf));

            // FLAG_ACTIVITY_NO_HISTORY keeps the mail composer out of the back stack, so returning
            // to this activity does not reopen it.
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            try {
                startActivity(emailIntent);

            } catch (android.content.ActivityNotFoundException ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TabletViewActivity.this);
                builder.setTitle("App not found!");
                builder.setMessage("Download app");
                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://search?q=pdf"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        }
        else {
            showInternetErrorMsgDialog();
        }

    }
	
	/**
	 * Public variant that always resolves the name inside the PDF folder. Unlike the private
	 * overload, it attaches the file through this package's ".provider" content URI.
	 */
	public void sendPdfFile(String fileNamePaaram) {
        if (networkManager.isConnectedToInternet()) {
            File pdf = new File((Constants.getPDFFilePath() + File.separator
                    + fileNamePaaram));

            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"test.user@example.com"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "this is test");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Test email");
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://" + TabletViewActivity.this.getPackageName() + ".provider/" + pdf));
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            try {
                startActivity(emailIntent);

            } catch (android.content.ActivityNotFoundException ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TabletViewActivity.this);
                builder.setTitle("App not found!");
                builder.setMessage("Download app");
                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://search?q=pdf"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        }
        else {
            showInternetErrorMsgDialog();
        }

    }
		
	/**
	 * Reads the serialized download list from the result intent. Nothing happens when the extra is
	 * missing. tocLen records the count before the items are added to the home screen.
	 */
	private void installGuideline(Intent data) {
		System.out.println("");
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		if(downloadItemList != null){
			tocLen = downloadItemList.size();
			addDownloadedGlToHomeScreen(data);
		}
	}
	
	/**
	 * Re-reads the same extra, so it must only be reached with an intent that carries a non-null
	 * list. A null list here would throw on size().
	 */
	private void addDownloadedGlToHomeScreen(Intent data) {
        downloadItemList = (ArrayList<DownloadItem>)data.getSerializableExtra("guideline_download_item_list");
        downloadItemLength = downloadItemList.size();
        // Logging starts at index 0. downloadItemLength tells the task where the list ends.
        new LogDownloadedGuideline().execute(0);
    }

    @Override
	public void onHomeInteractiveClick(String GuidelineId, int whichToc, String fileName) {
        guidelineId = GuidelineId;
        // Opens the content view as a slave view with request code 22. The id is stored first so
        // later history saves refer to this guideline.
        onLoadSlaveView(getContentViewFragment(String.valueOf(GuidelineId), null, fileName, whichToc, 2, false), 22);

	}

	@Override
	public void onHomeItemClick(String itemType, String itemId) {
		onItemClicked(itemType, itemId);
	}

    @Override
	public void handleHomeFolderIconsClick(String homeScreenItemPosName) {
    	// The progress indicator is shown and hidden on the same thread around a synchronous load.
    	// It is only visible if the load yields to the UI.
    	showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        loadOnGuidelineIconClick(homeScreenItemPosName);
        hideProgress();
	}

    /**
     * Replaces the master area with the guideline grid for one subject area. Request 1001 is the
     * only code that fills the bundle. Any other value gives the fragment an empty bundle.
     */
    private boolean loadSubjectAreaGLGrid(final int fromWhere, final String subjectAreaID, final String subjectAreaName){
        // History is not saved while navigating from the history tab. This keeps replayed steps
        // from being recorded again.
        if(!isclickingHistoryTab){
            saveHistory();
        }
        Bundle bundle=new Bundle();

        switch(fromWhere){
            case 1001:
                bundle.putInt("requestView",fromWhere);
                bundle.putString("subjectAreaID",subjectAreaID);
                bundle.putString("subjectAreaName",subjectAreaName);
                break;
            default:
                break;
        }


        // The colour list is built once from the full TOC and reused on later calls.
        clrsList = clrsList ==null?getColorsList(allGLToc):clrsList;
        gridFragment = new GuidelineGridViewPagerFragment();
        gridFragment.setArguments(bundle);


        loadFragment(gridFragment);


        // Marks the home grid as current and resets the master view, so the home tab is
        // highlighted and no guideline stays selected.
        currentFragment = 100;
        currentMasterView = 0;

        if(bottomTabBarView != null){
            bottomTabBarView.highLightTabBar(0);
        }

        guidelineId = null;

        return true;
    }

    /**
     * Same subject-area request as the grid loader, but shown as a dialog folder. The current
     * fragment, history and tab state are left untouched.
     */
    private boolean loadSubjectAreaDailogGLGrid(final int fromWhere, final String subjectAreaID, final String subjectAreaName){
        Bundle bundle=new Bundle();

        switch(fromWhere){
            case 1001:
                bundle.putInt("requestView",fromWhere);
                bundle.putString("subjectAreaID",subjectAreaID);
                bundle.putString("subjectAreaName",subjectAreaName);
                break;
            default:
                break;
        }



        subjectAreaDialogFolder = new SubjectAreaDialogFolder();

        subjectAreaDialogFolder.setArguments(bundle);

        subjectAreaDialogFolder.show(getSupportFragmentManager(), "folder");


        guidelineId = null;

        return true;
    }

    private void loadCustomGridFolderview(String listName){
        customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(listName);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        customFolderViewDialogFragment.show(ft, "Dialog");
    }
	
	/**
	 * Loads the subject-area home grid. current_view is set to -1 so no content view counts as
	 * active. Full-screen mode is reapplied when it was on, because loading the fragment would
	 * otherwise leave it out of step.
	 */
	private void loadSubjectAreaHomeView(int from,String HomeIconPosItem) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
        Bundle subjectAreaBundle = new Bundle();
        subjectAreaBundle.putInt("requestView", from);
		subjectAreaBundle.putString("home_icon_position_clicked",HomeIconPosItem);
        clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;


		SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
		subjectAreaHomeScreenFolderFragment.setArguments(subjectAreaBundle);

        loadFragment(subjectAreaHomeScreenFolderFragment);

        current_view = -1;
        currentFragment = 100;
        currentMasterView = 0;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(0);
        }

		if(isFullScreen){
			fullScreenMode();
		}

        guidelineId = null;
	}
	
	/**
	 * Bundle entries are only added for strings longer than two characters. Shorter or empty
	 * values leave the key absent, so the fragment falls back to its own defaults. A null argument
	 * throws.
	 */
	private void getExtraWebView(String filePath,String title) {
		if(!isclickingHistoryTab){
            saveHistory();
        }
		extraHtmlViewFrag = new ExtraHtmlView();
		Bundle bundle = new Bundle();
		if(filePath.length()>2){
			bundle.putString("filePath", filePath);
		}
		if(title.length()>2){
			bundle.putString("title", title);
		}
		extraHtmlViewFrag.setArguments(bundle);
        loadFragment(extraHtmlViewFrag);

		currentFragment = 146;
        current_view = 1026;
	}
	
	private void showContentBlockedMessage(String itemName){
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

        // The product message uses "%@" placeholders. These are turned into "%s" before
        // String.format, so that "%@ blocked" with "X" gives "X blocked".
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(String.format(appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"), itemName), new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... args) {
                return true;
            }
        });

        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.setNegativeButton(false);
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

    }
	
	
	
	/**
	 * Any pending guideline edit mode is ended first. The subject area is then resolved in this
	 * order: blocked items show a message, items not yet downloaded do nothing, a positive view id
	 * loads that view, and otherwise a folder opens as a landing grid or a dialog.
	 */
	@Override
	public void handleSubjectAreaFolderIconsClick(String subjectAreaPosItemClicked) {

        if(isGLEdit){
            isGLEdit=false;
        }
        if(!isclickingHistoryTab){
            saveHistory();
        }

        SubjectAreaViewItem sAItem = homeScreenDatabaseHandler.getDownloadedSAByID(subjectAreaPosItemClicked);


        if(sAItem != null){
            if (!sAItem.isBlocked()) {
                if (sAItem.isDownloaded) {
                    String subjectAreaName = sAItem.getSubjectName();
                    if (sAItem.getViewID() > 0) {
                        loadView(sAItem.getViewID(), 1001, "SubjectArea", sAItem.getExtraParameter());
                    } else if (sAItem.isFolderView) {
                        if (sAItem.isLandingPageView) {
                            loadSubjectAreaGLGrid(1001, subjectAreaPosItemClicked, subjectAreaName);
                        } else {
                            loadSubjectAreaDailogGLGrid(1001, subjectAreaPosItemClicked, subjectAreaName);
                        }
                    }

                }

            } else {
                showContentBlockedMessage(sAItem.getSubjectName());
            }

        }

	}

    private void loadOnGuidelineIconClick(String GuidePosItemClicked) {

        if(!isclickingHistoryTab){
            saveHistory();
        }

        // The item is used without a null check, so the id must exist in the home-screen database.
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(GuidePosItemClicked);

        if (!glItem.isBlocked()) {
            if (glItem.isDownloaded()) {
                if (glItem.isFolderView ) {
                    if (glItem.isLandingPageView()) {
                        loadLandingPageView(GuidePosItemClicked);
                    } else {
                        loadFolderView(GuidePosItemClicked);
                    }
                }

                else {
                    loadView(glItem.getViewID(), 1001, "GuidelineFolder", glItem.getExtraParameter());
                }
            } else {


                // Request code 5 or 4 tells the permission popup whether a "get more" path is
                // available after it is declined.
                if(GuidelineHomeViewBehaviour.getInstance().showGetMoreGL){
                    showGuidelineDownloadPermissionPopup(5, null,appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(),glItem);
                }else {
                    showGuidelineDownloadPermissionPopup(4, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                }

            }
        } else {
            showContentBlockedMessage(glItem.getGuidelineName());
        }
    }

    /**
     * When navigating from history, the view is first reset with loadView(0, -1, "") and then the
     * folder dialog opens over it.
     */
    private void loadFolderView(String guidelineID) {
        if(!isclickingHistoryTab){
            saveHistory();
        }else{
            loadView(0, -1, "");
        }

        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);

        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);

        homeScreenFolder.show(getSupportFragmentManager(), "folder");


        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(0);
        }

        currentMasterView = 70001;
        currentFragment = 142;

    }

    private void loadLandingPageView(String guidelineID) {
        if(!isclickingHistoryTab){
            saveHistory();
        }

        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());

        // saveHistory runs twice when not coming from history: once at entry and once here. Each
        // call records a history step.
        if(!isclickingHistoryTab){
            saveHistory();
        }

        LandingPageGridViewTablet landingPageGridFragment=new LandingPageGridViewTablet();
        landingPageGridFragment.setArguments(bundle);

        onLoadMasterView(landingPageGridFragment,37);

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(0);
        }

        currentFragment = 142;
    }
	
	/**
	 * Sizes the paged home grid. The width is always 320dp. Height, items per page and icon folder
	 * are chosen from the density bucket. Other densities keep the existing layout params and the
	 * previously stored item count and folder; those stay 0 and null on the first call.
	 */
	@Override
	public DynamicGridParameterNode getGridSizeInfo(PagedDragDropGrid gridGL) {
        DynamicGridParameterNode gridParameterInfo = new DynamicGridParameterNode();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridGL.getLayoutParams();
        DisplayMetrics dispMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dispMetrics);

        int masterViewScreenwidth = 0;

        masterViewScreenwidth = Constants.dpToPx(320);


        // Grid height, items per page and icon folder depend on the screen density
        switch (dispMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_XHIGH:
                params = new RelativeLayout.LayoutParams(masterViewScreenwidth, Constants.dpToPx(400));
				itemsinSGLPage = 16;
                densityFolder = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
				params = new RelativeLayout.LayoutParams(masterViewScreenwidth, Constants.dpToPx(420));
				itemsinSGLPage = 20;
                densityFolder = "xxhdpi";
                break;
			// Density 560 uses the xxxhdpi assets and the same 420dp, 20-item layout as XXXHIGH.
			case DisplayMetrics.DENSITY_560:
				params = new RelativeLayout.LayoutParams(masterViewScreenwidth, Constants.dpToPx(420));
				itemsinSGLPage = 20;
				densityFolder = "xxxhdpi";
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				params = new RelativeLayout.LayoutParams(masterViewScreenwidth, Constants.dpToPx(420));
				itemsinSGLPage = 20;
				densityFolder = "xxxhdpi";
				break;
            default:
                break;
        }
        gridParameterInfo.setParameters(params);
        gridParameterInfo.setDensityFolderName(densityFolder);
        gridParameterInfo.setItemsinSinglePage(itemsinSGLPage);
        return gridParameterInfo;

    }

    private void showOneButtonAlert(final Context context, String dialogTitle, String dialogMessage, String positivebuttonText) {
        MessageAlertDialog dialog = new MessageAlertDialog(dialogMessage, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        dialog.setTitle(dialogTitle);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
    }



    /**
     * Confirming this alert discards every temporarily downloaded guideline, so an interrupted
     * download cannot be resumed afterwards.
     */
    private void showResumeDownloadFailAlert(String dialogTitle, String dialogMessage, String positivebuttonText){
        MessageAlertDialog dialog = new MessageAlertDialog(dialogMessage, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                if (homeScreenDatabaseHandler != null) {
                    homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                }
                return true;
            }
        });
        dialog.setTitle(dialogTitle);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
    }
	
}
