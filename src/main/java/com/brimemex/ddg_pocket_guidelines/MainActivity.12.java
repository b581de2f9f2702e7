package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.Target;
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
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.guideline_update.UpdateDownloadManager;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,OnGridItemDeletedInterface,
		TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger,DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener,ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,FragmentChange, ExceptionListener,PageChangedListener,AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface,com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener{

	private AppCompatActivity mainCtx;
	private boolean nonHistoryButtonClick, historyChangeFlag;
	private HistoryManager historyManager;
	private int animSlideIn, animSlideOut;
	private boolean isclickingHistoryTab;
	private boolean postHistorytabClick;
	//variables used in the download pocess
	private ProgressDialog progressDialog;
	private String languageBeingDownloaded;
	private CommonStringBehavior appCommonString;
	private AppInfoManager appInfoManager;

	private GoogleAnalyticsTracker objGoogleAnalytics;
	private BaseBehavior baseBehavior;
	private boolean goToSettingView;

	private Handler mHandler;
	private ProgressDialog proDialog;
	LicenseDialogBehavior licenseDialogBehavior;
	private com.brimemex.dialog.ProgressDialog progressDiag;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private SecuredSharedPreferences securedSharedPreferences;
	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicensingConstants licConstants;
	private ContentUpdateManager contentUpdateManager;
    public static ArrayList<String> modulesArrayList;
    public static ArrayList<String> modulesImageMissing;

    private void loadAppInitialPackageData() {
        removeWelcomeSplash();
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(this);
        SettingBehaviour setting = SettingBehaviour.getInstance(getApplicationContext());
        this.appCommonString = CommonStringBehavior.getInstance();
        Constants.APP_NAME = AppCommonUI.getInstance().getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = setting.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
        prepareLayout();
        initializeMain();
        contentUpdateManager = new ContentUpdateManager(mainCtx);
        if (!appInfoManager.getFirstOpenStatus()) {
            SettingBehaviour settingBeh = SettingBehaviour.getInstance(getApplicationContext());
            contentUpdateManager.setUpdateAutoMode(settingBeh.getContentUpdateSwitch().isByDefaultOn());
            appInfoManager.setDownloadOverCellular(settingBeh.getNetworkSelectionSwitch().isByDefaultOn());
            if (settingBeh.getAnalyticsSwitchBehavior().isByDefaultOn()) {
                objGoogleAnalytics.catchOnstart();
                objGoogleAnalytics.On();
            }
        } else if (objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnstart();
        }
        appInfoManager.setFirstOpenStatus(true);
    }

    /**
     * Deletes children first, then the path itself, so a directory is only removed once it is
     * empty. Throws FileNotFoundException if the path does not exist. Once one delete fails, `ret
     * && ...` short-circuits, so the rest of the tree is left in place and false is returned.
     */
    private boolean deleteRecursive(File path) throws FileNotFoundException {
        if ( !path.exists() ) throw new FileNotFoundException(path.getAbsolutePath());
        boolean ret = true;
        if (path.isDirectory()){
            // listFiles() can return null for a directory that cannot be read, and the loop does
            // not guard against that.
            for (File f : path.listFiles()){
                ret = ret && deleteRecursive(f);
            }
        }
        return ret && path.delete();
    }

	private void showProgress(String message) {
		progressDialog = ProgressDialog.show(mainCtx, "", message);
	}

	private void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	private void showProgressDialog(String title) {
		progressDiag = new com.brimemex.dialog.ProgressDialog(mainCtx, title);
		progressDiag.show();
	}

	private void updateProgress(long progress, long total) {
		if (progressDiag != null)
			progressDiag.UpdateProgress(progress, total);
	}

	private void dismissProgress() {
		if (progressDiag != null)
			progressDiag.dismiss();
	}

	@Override
    public void homeItemClicked(String hashId, String target, String category, String... extraInfo) {
		animSlideIn = R.anim.slide_in_left;
		animSlideOut = R.anim.slide_out_left;
		nonHistoryButtonClick = true;
		isclickingHistoryTab = false;
		postHistorytabClick =false;
        // Target 10006 is the only target whose single extra string is split on '#'. For example,
        // the one extra "a#1#0#b.html" becomes four extras. Any other count of extras is passed to
        // loadView unchanged.
        if (Integer.parseInt(target) == 10006) {
			String[] extra;
			if(extraInfo!=null && extraInfo.length==1) {
				extra = extraInfo[0].split("#");
			}else{
				extra = extraInfo;
			}
			loadView(Integer.parseInt(target), 0, (Object[]) extra);
		} else
        	loadView(Integer.parseInt(target), 0, (Object[]) extraInfo);
	}

	/**
	 * ExtraString has the form "glID#toc#pdfFlag#htmlFile", for example "g1#2#1#x.html". That
	 * example loads toc 2 of g1 with the PDF visible. An empty string loads nothing, and fewer
	 * than four fields throws ArrayIndexOutOfBoundsException.
	 */
	private void loadDirectContentFromPharmaHome(String ExtraString, int requestFrom){
		boolean isPdfVisible =false;
		if(!ExtraString.equals("")) {
			String[] homeTocPatternValues = ExtraString.split("#");
			// Only a flag value of exactly 1 shows the PDF; every other number leaves it hidden.
			if(Integer.valueOf(homeTocPatternValues[2])  == 1)
			isPdfVisible = true;

			String glID		   = homeTocPatternValues[0];
			int whichToc       = Integer.valueOf(homeTocPatternValues[1]);
			String htmlFileName= homeTocPatternValues[3];
			loadContentView(glID,null,htmlFileName,whichToc, requestFrom,isPdfVisible);
		}
	}

	@Override
	public void onUpdateContentListener(){
		postHistorytabClick =false;
	}

	@Override
	public void onContinueButtonListener(Object... args) {
		//single language app -> continue as usual
		//multilanguage enabled -> check for languages
		Constants.splashVisible = !DocCheckBehavior.getInstance().isStarkLoginEnable() || appInfoManager.isStarkLoginVarified();
		Constants.isMultilingual = baseBehavior.isMultilingual();
		boolean allowedToContinue;
		// With no stored language, the device locale's language code, in upper case, is used for
		// the DocCheck login decision.
		if (appInfoManager.getCurrentLanguage().equals(""))
			allowedToContinue = !docCheckLogin(Locale.getDefault()
					.getLanguage().toUpperCase());
		else
			allowedToContinue = !docCheckLogin(appInfoManager.getCurrentLanguage());

		if (allowedToContinue) {
			if (Constants.isMultilingual) {
				// getFirstOpenStatus() is false until loadAppInitialPackageData has run once. So
				// the language prompt appears only on the first launch, and only until one of its
				// buttons sets appFirstDialogStatus.
				boolean firstTime = !appInfoManager.getFirstOpenStatus() ? true : false;
				if (firstTime && !Constants.appFirstDialogStatus) {
					goToSettingView = false;
					MessageDialog dialogBehavior  = null;
					try {
						dialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
						if (null == dialogBehavior){
							dialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
						}
					} catch (ResourceNotFoundOrCorruptException e) {
						LogCatManager.printLog(e);
						onResourceNotFoundOrCorrupt();
					}
					// "@language" in the message is replaced with the device language's display
					// name.
					MessageAlertDialog dialog = new MessageAlertDialog(dialogBehavior.getMessage().getText().replace("@language", Locale.getDefault().getDisplayLanguage()),
							new com.brimemex.dialog.Callback() {
								@Override
								public Object callback(Object... params) {
									goToSettingView = true;
									Constants.appFirstDialogStatus = true;
									// The positive button switches to the device language if a
									// package exists for it, otherwise to the default language. It
									// also sets goToSettingView.
									if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
										onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
									else
										onLanguageChange(baseBehavior.getDefaultLanguage());
									return null;
								}
							}, new com.brimemex.dialog.Callback() {
						@Override
						public Object callback(Object... params) {
							goToSettingView = false;
							Constants.appFirstDialogStatus = true;
							// The negative button switches only when the device language is
							// available; otherwise the current language is kept.
							if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
								onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
							return null;
						}
					});

					dialog.setTitle(dialogBehavior.getTitle().getText());
					// Button index 1 is the positive button and index 0 is the negative one.
					dialog.setPositiveButtonText(dialogBehavior.getButtons()[1].getText());
					dialog.setNegativeButtonText(dialogBehavior.getButtons()[0].getText());
					dialog.show(getSupportFragmentManager().beginTransaction(), "languageDialog1",true);
				} else {
					loadAppInitialPackageData();
				}
			} else {
				if (!appInfoManager.getCurrentLanguage().equals("")) {
					loadAppInitialPackageData();
				}else{
					// A single-language app with no stored language falls back to the default
					// language. This call recurses, but the argument passed is not read here.
					onContinueButtonListener(baseBehavior.getDefaultLanguage());
				}
			}
		}
	}

	//should be called after languagechange
	public void deleteOtherLanguageData() {
		// This runs at most once per language change. The flag is cleared before the dialog is
		// shown, so dismissing the dialog does not bring the prompt back.
		if (appInfoManager.isLanguageJustChanged()) {
			appInfoManager.setLanguageJustchanged(false);
			DeleteLangDataDialogBehavior data = DeleteLangDataDialogBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(data.getMessage(), new com.brimemex.dialog.Callback() {
				@Override
				public Object callback(Object... params) {
					try {
						// Removes the previous language's resource folder. A missing folder is
						// only logged.
						deleteRecursive(new File(Constants.getPreviousResoursePath()));
						appInfoManager.setLanguageJustchanged(false);
					} catch (FileNotFoundException e) {
						LogCatManager.printLog(e);
					}
					return null;
				}
			}, new com.brimemex.dialog.Callback() {
				@Override
				public Object callback(Object... params) {
					appInfoManager.setLanguageJustchanged(false);
					return null;
				}
			});
			dialog.setTitle(data.getTitle());
			dialog.setPositiveButtonText(data.getPositiveButtonText());
			dialog.setNegativeButtonText(data.getNegativeButtonText());
			dialog.show(getSupportFragmentManager()
					.beginTransaction(), "deleteLanguageTag1",true);
		}
	}

	@Override
	public void onResourceNotFoundOrCorrupt(String... args) {
		try {
			if (args != null && args.length > 0) {
				LogCatManager.printLog(args[0]);
			}
			// On a missing or corrupt resource, loadView is called with target 0 and request -1.
			// Any exception this throws is swallowed so the error path itself cannot crash.
			loadView(0, -1,"");
		} catch (Exception e){
			e.printStackTrace();
		}
        Log.d("Show",MainActivity.modulesArrayList + " "+ MainActivity.modulesImageMissing);
	}

    @Override
	public boolean onLanguageChange(Object... args) {
		// args[0] is the language code. An optional args[1] that is not null sends the user to
		// settings afterwards. A missing args[1] is ignored through the caught
		// ArrayIndexOutOfBoundsException.
		languageBeingDownloaded = (String) args[0];
		try {
			if(args[1] != null )
				goToSettingView = true;
		}catch(ArrayIndexOutOfBoundsException ex){

		}
		// A language counts as installed when its BehavioralFile.json exists under the base
		// resource path. When it is installed, the switch happens immediately; otherwise the
		// package is downloaded and false is returned.
		if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {
			// History is swapped before the current language is updated. With historyChangeFlag
			// set, it loads history for the language that is still stored at this point.
			afterLanguageChange();
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			// This re-runs the start-up flow under the new language, which reloads the package
			// data.
			onContinueButtonListener();
			isclickingHistoryTab = true;
			return true;
		} else {
			downloadLanguagePackage(languageBeingDownloaded);
			return false;
		}
	}

	private void downloadLanguagePackage(String language) {
		Intent intent = new Intent(MainActivity.this, UpdateDownloadManager.class);
		ArrayList<String> urlsList = new ArrayList<String>();
		// The same package link is sent both as a one-element list and as a single URL extra.
		urlsList.add(baseBehavior.getPackageLinkFromLanguageCode(language));
		intent.putExtra("content_download_url_list", urlsList);
		intent.putExtra("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(language));
		intent.putExtra("device_destination_file_path", Constants.getBaseResoursePath());
		intent.putExtra("download_view_type", 0);
		intent.putExtra("download_view_user_message", "Downloading Package...");
		// Request code 500 identifies this download when its result comes back.
		startActivityForResult(intent, 500);
	}

	private boolean isCurrentLanguagePackageAvailable(String languageCode) {
		File file = new File(Constants.getBaseResoursePath() + File.separator + languageCode
				+ "/BehavioralFile/BehavioralFile.json");
		return file.exists();
	}

	@Override
	public void beforeLanguageChange(Object... args) {
		if (historyChangeFlag)
			try {
				// History is saved under the outgoing language and then cleared. An empty history
				// is only logged and the clear is skipped.
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException e) {
				LogCatManager.printLog(e);
			}
	}

	@Override
	public void afterLanguageChange(Object... args) {
		if (historyChangeFlag)
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		else
			historyManager.flush();
	}

	@Override
	public void onLanguageChangeError(Object... args) {
		MessageAlertDialog dialog = new MessageAlertDialog();
		dialog.setPositiveButton(true);
		dialog.setMessage(args[0].toString());
		dialog.show(getSupportFragmentManager(), "downloadDialog1");
		// After a failed change, history is reloaded without a language argument.
		if (historyChangeFlag)
			historyManager.loadHistory();
	}
	
	private void onDownloadError(final Intent data,Object... args) {
        MessageAlertDialog dialog = new MessageAlertDialog(args[0].toString(), new com.brimemex.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                // Pressing OK discards temporary downloaded guidelines before data is handed to
                // installGuideline.
                if (homeScreenDatabaseHandler!= null)
                  homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                installGuideline(data);
                return true;
            }
        });
		dialog.setPositiveButton(true);
		dialog.show(getSupportFragmentManager(), "downloadDialog1");
		if (historyChangeFlag)
			historyManager.loadHistory();
	}
	
	@Override
	public void onException(Exception ex, int taskToDo) {
        LogCatManager.printLog(ex.getMessage());
        switch (taskToDo) {
		// Task code 100 only logs the exception. Code 102 logs it and closes the activity. Every
		// other code gets just the message logged above.
		case 100:
        	LogCatManager.printLog(ex);
			break;

		case 102:
        	LogCatManager.printLog(ex);
            finish();
			break;
		}
	}

	@Override
	public void onPageChanged(boolean flag) {
		nonHistoryButtonClick = true;
		// A page change with flag false marks the state as following a history-tab click. Each
		// page change also counts as a non-history click.
		postHistorytabClick = !flag ;
		updateHistoryButton();
	}

    @Override
    public void onAppResume() {

    }

    private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	/**
	 * Runs on mHandler's thread. Only state 1 has an effect: it dismisses the checking dialog,
	 * stores "isLicenseChecked" as true and starts the app.
	 */
	void displayResult(final String result,final int state) {
		mHandler.post(new Runnable() {
			public void run() {
				switch (state){
					case 1:proDialog.dismiss();securedSharedPreferences.put("isLicenseChecked","true");
						triggerAppStart(); break;
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Reached through showDialog in displayDialog. proDialog must already have been created at
		// this point, or this line throws.
		proDialog.dismiss();
		// Dialog id 1 offers a retry; id 0 offers a purchase.
		final boolean bRetry = id == 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false)
				.setTitle(licenseDialogBehavior.getTitle())
				.setMessage(bRetry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody());

		String positiveText = bRetry ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText();

		return builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			final boolean mRetry = bRetry;

			public void onClick(DialogInterface dialog, int which) {
				if (mRetry) {
					// Retry shows the checking progress again and re-runs the license check.
					proDialog = ProgressDialog.show(MainActivity.this, "",
							licenseDialogBehavior.getCheckingLicense());
					doCheck();
				} else {
					// Buy opens this app's store page and closes the activity.
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ getPackageName()));
					startActivity(marketIntent);
					finish();
				}
			}
		}).setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).create();
	}

	void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			public void run() {
				// Posted to mHandler so the dialog is shown from the handler's thread instead of
				// the license callback's thread.
				setProgressBarIndeterminateVisibility(false);
				showDialog(showRetry ? 1 : 0);
			}
		});
	}

	@Override
	public void onImprintTocItemClick(Target target) {
		// Imprint TOC clicks load the target with request code 28.
		loadView(target.getId(), 28, (Object[]) target.getExtras());
	}

}
