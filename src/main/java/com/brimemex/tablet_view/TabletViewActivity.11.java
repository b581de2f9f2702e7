package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.Target;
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
import com.brimemex.ddg_pocket_guidelines.LicensingConstants;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.SecuredSharedPreferences;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideline_update.UpdateDownloadManager;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintToc;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements
		OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
		onRefreshContentWebView, TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
		GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener,
		LanguageChangeListener, OnBottomTabBarUpdatedinterface,
		FragmentChange, ExceptionListener, PageChangedListener,
		AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface {
	private boolean goToSettingView;

	private AppInfoManager appInfoManager;

	private BaseBehavior baseBehavior;

	// Imprint fragment
	private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;

	private int animSlideIn;

	private int animSlideOut;



	private ImprintToc imprintTocFragment;

	private boolean nonHistoryButtonClick;

	private boolean postHistorytabClick;

	// While set, loading a view does not save the current page to history
	private boolean isclickingHistoryTab;

	// Whether the history is saved and restored per language on a language
	// change
	private boolean historyChangeFlag;

	private BottomTabBarView bottomTabBarView;

	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;

	private HistoryManager historyManager;

	private int currentMasterView;

	private int currentFragment;

	@Override
	public void onContinueButtonListener(Object... val) {
		// The splash can be removed unless login is enabled and not yet
		// verified
		Constants.splashVisible = !DocCheckBehavior.getInstance()
				.isStarkLoginEnable() || appInfoManager
				.isStarkLoginVarified();


		// Setting if the view is multilingual or not
		Constants.isMultilingual = baseBehavior.isMultilingual();

		

		if (Constants.splashVisible) {
			// The splash is removed only when login is disabled or already verified, so
			// Constants.splashVisible doubles as "startup may proceed"; onKeyDown reads the same
			// flag.
			removeWelcomeSplash();
		}

		// If the application is multilingual then first time it will show
		// dialog asking for language to be updated
		if (!appInfoManager.getCurrentLanguage().equals("") ? !docCheckLogin(appInfoManager.getCurrentLanguage()) : !docCheckLogin(Locale.getDefault().getLanguage().toUpperCase())) {
			if (Constants.isMultilingual) {
				// Checking if the device is first time opened
				boolean isFirstTimeOpen = !appInfoManager.getFirstOpenStatus();

				// The language dialog appears once per process: appFirstDialogStatus is set by
				// either button, so a later call in the same run goes straight to loading package
				// data.
				if (isFirstTimeOpen && !Constants.appFirstDialogStatus) {
					// Set it to false for the toLoadGuideline
					goToSettingView = false;
					MessageDialog messadeDialog = null;
					try {
						// Getting the behavioral file for the AlertDialog for
						// language popup according to your system language
						messadeDialog = baseBehavior
								.getLanguageDialogBehaviorFromLanguageCode(Locale
										.getDefault().getLanguage());

						// If no language dialog behavior is defined for the
						// system language, use the one of the default language

						if (messadeDialog == null) {
							// Falls back to the default language's dialog; if that is also null,
							// the getMessage call below throws.
							messadeDialog = baseBehavior
									.getLanguageDialogBehaviorFromLanguageCode(baseBehavior
											.getDefaultLanguage());
						}
					} catch (ResourceNotFoundOrCorruptException e) {
						// A missing or corrupt behavior file aborts the dialog and falls back to
						// view 0 through onResourceNotFoundOrCorrupt.
						LogCatManager.printLog(e);
						onResourceNotFoundOrCorrupt();
						return;
					}

					// Now setting up the MessageAlertDialog
					MessageAlertDialog dialog = new MessageAlertDialog(
							messadeDialog
									.getMessage()
									.getText()
									.replace("@language",
											Locale.getDefault()
													.getDisplayLanguage()),
							new com.brimemex.dialog.Callback() {

								@Override
								public Object callback(Object... params) {

									// The user clicked YES option for language
									// download now set up downloading dialog
									goToSettingView = true;

									// Set the Flag to true for the opening of
									// dialog first time
									Constants.appFirstDialogStatus = true;

									// Locale codes are lower case here but passed upper case to
									// onLanguageChange, matching the upper-case folder names
									// checked by isCurrentLanguagePackageAvailable.
									if (baseBehavior
											.isLanguageAvailable(Locale
													.getDefault().getLanguage())) {
										onLanguageChange(Locale.getDefault()
												.getLanguage().toUpperCase());
									} else {
										onLanguageChange(baseBehavior
												.getDefaultLanguage());
									}

									return null;
								}
							},
							new com.brimemex.dialog.Callback() {

								@Override
								public Object callback(Object... params) {
									// The user clicked NO option; switch to the
									// system language only if it is available
									goToSettingView = false;

									// Set the Flag to true for the opening of
									// dialog first time
									Constants.appFirstDialogStatus = true;

									// Declining keeps the current language unless the system
									// language is available, in which case it is still applied,
									// only without going to the settings view.
									if (baseBehavior
											.isLanguageAvailable(Locale
													.getDefault().getLanguage())) {
										onLanguageChange(Locale.getDefault()
												.getLanguage().toUpperCase());
									}

									return true;
								}
							});

					dialog.setTitle(messadeDialog.getTitle().getText());
					// Button index 1 is the positive answer and index 0 the negative; the behavior
					// file must define at least two buttons.
					dialog.setPositiveButtonText(messadeDialog.getButtons()[1]
							.getText());
					dialog.setNegativeButtonText(messadeDialog.getButtons()[0]
							.getText());

					dialog.show(getSupportFragmentManager().beginTransaction(),
							"languageDialog1", true);

				} else {
					// Not the first start: load the package data
					loadAppInitialPackageData();
				}
			} else {
				// Single-language package
				if (!appInfoManager.getCurrentLanguage().equals(""))
					loadAppInitialPackageData();
				else {
					// With no language stored, this re-enters with the default language as an
					// argument, but the argument is ignored, so recursion ends only if the
					// docCheck branch or the stored language changes between calls.
					onContinueButtonListener(baseBehavior.getDefaultLanguage());
				}
			}
		}
	}

	public void deleteOtherLanguageData() {
		// Runs only once after a switch; the flag is cleared before the dialog so a second call
		// cannot show it twice.
		if (appInfoManager.isLanguageJustChanged()) {
			appInfoManager.setLanguageJustchanged(false);
			final DeleteLangDataDialogBehavior data = DeleteLangDataDialogBehavior
					.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(
					data.getMessage(), new com.brimemex.dialog.Callback() {

						@Override
						public Object callback(Object... params) {
							try {
								// Deletes the whole previous language's resource folder; a missing
								// folder is logged and otherwise ignored.
								deleteRecursive(new File(Constants.getPreviousResoursePath()));
								appInfoManager.setLanguageJustchanged(false);

							} catch (FileNotFoundException e) {
								LogCatManager.printLog(e);
							}

							return true;
						}
					}, new com.brimemex.dialog.Callback() {

						@Override
						public Object callback(Object... params) {
							appInfoManager.setLanguageJustchanged(false);
							return true;
						}
					});

			dialog.setTitle(data.getTitle());
			dialog.setPositiveButtonText(data.getPositiveButtonText());
			dialog.setNegativeButtonText(data.getNegativeButtonText());
			dialog.show(getSupportFragmentManager().beginTransaction(),
					"deleteLanguageTag1", true);

		}
	}

	@Override
	public void onResourceNotFoundOrCorrupt(String... val) {
		// Log the reason and fall back to view 0
		if (val != null && val.length > 0) {
			LogCatManager.printLog(val[0]);
		}

		// Target -1 with no extras is passed as the fallback when resources cannot be read.
		loadView(0, -1, "");
	}

	private String languageBeingDownloaded;

	@Override
	public boolean onLanguageChange(Object... val) {
		// val[0] must be a language code String; a second argument, of any non-null value, forces
		// goToSettingView. Its absence is tolerated through the caught index exception.
		languageBeingDownloaded = ((String) val[0]);
		try {
			if (val[1] != null) {
				goToSettingView = true;
			}
		} catch (ArrayIndexOutOfBoundsException e) {

		}

		if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {
			// History is swapped before the language is stored, so afterLanguageChange loads it
			// under the old current language; reordering these changes which history is restored.
			afterLanguageChange();
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			// Re-runs startup with the new language so the package data is loaded;
			// isclickingHistoryTab is then set so the next view load does not save a page from the
			// old language to history.
			onContinueButtonListener();
			isclickingHistoryTab = true;
			return true;
		} else {
			// Package not on disk: download it; the result arrives in onActivityResult with
			// request code 500, and false is returned because the switch has not happened yet.
			downloadLanguagePackage(languageBeingDownloaded);
		}
		return false;
	}

	private void downloadLanguagePackage(String language) {
		Intent intent = new Intent(TabletViewActivity.this,
				UpdateDownloadManager.class);

		ArrayList<String> urlsList = new ArrayList<String>();

		// The same link is sent both as a one-item list and as a single URL extra, so either key
		// can be read by UpdateDownloadManager.
		urlsList.add(baseBehavior.getPackageLinkFromLanguageCode(language));

		intent.putExtra("content_download_url_list",
				urlsList);
		intent.putExtra("content_download_url",
				baseBehavior.getPackageLinkFromLanguageCode(language));

		intent.putExtra("device_destination_file_path",
				Constants.getBaseResoursePath());

		intent.putExtra("download_view_type", 0);

		intent.putExtra("download_view_user_message", "Downloading Package...");

		startActivityForResult(intent, 500);

	}

	private boolean isCurrentLanguagePackageAvailable(String languageCode) {
		// A language counts as installed when its BehavioralFile.json exists, e.g.
		// <base>/DE/BehavioralFile/BehavioralFile.json.
		File file = new File(Constants.getBaseResoursePath() + File.separator
				+ languageCode + "/BehavioralFile/BehavioralFile.json");

		return file.exists();
	}

	@Override
	public void beforeLanguageChange(Object... val) {
		// An empty history is only logged; clear() is then skipped, since the exception is thrown
		// from the save.
		if (historyChangeFlag) {
			try {
				historyManager.saveHistoryInDatabase(appInfoManager
						.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException e) {
				LogCatManager.printLog(e);
			}
		}
	}

	@Override
	public void afterLanguageChange(Object... val) {
		if (historyChangeFlag) {
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {
			// Without per-language history, switching languages discards the history entirely.
			historyManager.flush();
		}
	}

	/**
	 * Shows the language change error in a MessageAlertDialog
	 * 
	 * @param val
	 *            the first value is the message to show
	 */
	@Override
	public void onLanguageChangeError(Object... val) {
		MessageAlertDialog dialog = new MessageAlertDialog();
		dialog.setPositiveButton(true);
		dialog.setMessage(val[0].toString());
		dialog.show(getSupportFragmentManager(), "downloadDialog1");

		// Restore the history
		if (historyChangeFlag) {
			historyManager.loadHistory();
		}
	}

	/**
	 * This method is used to run the code if the error encountered during
	 * download process
	 * 
	 * @param data
	 *            This will be the intent from which the data received
	 * 
	 * @param val
	 *            the first value is the message to show
	 */
	private void onDownloadError(final Intent data, Object... val) {
		// Confirming the error removes temporary guideline downloads and then still installs
		// whatever the intent delivered.
		MessageAlertDialog dialog = new MessageAlertDialog(val[0].toString(),
				new com.brimemex.dialog.Callback<Boolean, Object>() {

					@Override
					public Boolean callback(Object... params) {
						if (homeScreenDatabaseHandler != null) {
							homeScreenDatabaseHandler
									.removeAllTempDownloadedGuidelines();
						}
						installGuideline(data);

						return true;
					}
				});
		dialog.setPositiveButton(true);
		dialog.show(getSupportFragmentManager(), "downloadDialog1");

		// Restore the history
		if (historyChangeFlag)
			historyManager.loadHistory();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is swallowed while the splash is up; any other key, or back afterwards, arms a
		// delayed finish.
		if (Constants.splashVisible && keyCode == KeyEvent.KEYCODE_BACK) {

		} else {
			closeApp = true;

			// The activity finishes 1 second after key down unless onKeyUp for back clears
			// closeApp first, so only a back press held for a second, or another key, closes the
			// app.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (closeApp)
						TabletViewActivity.this.finish();
				}
			}, 1000);
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/** Flag to kill app */
	private static boolean closeApp;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closeApp = false;
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onException(Exception ex, int taskToDo) {
		LogCatManager.printLog(ex.getMessage());
		switch (taskToDo) {

		// Task code 100 only logs; 102 logs and closes the activity. Other codes log just the
		// message.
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
	public void onPageChanged(boolean saveHistory) {
		nonHistoryButtonClick = true;
		// A page change that should not be saved marks the next history tab click as following a
		// non-saved page.
		postHistorytabClick = !saveHistory;
		updateHistoryButton();
	}

	@Override
	public void onAppResume() {
	}

	private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}
	
	private SecuredSharedPreferences securedSharedPreferences;

	private LicensingConstants licConstants;
	
	/**
	 * Posted to mHandler so the license callback, which may arrive off the UI thread, touches
	 * views on the UI thread. Only code 1, licensed, is handled.
	 */
	void displayResult(final String result, final int code) {
		mHandler.post(new Runnable() {
			public void run() {
				switch (code) {

				case 1: /* User is licensed */
					/* Hiding the dialog */
					proDialog.dismiss();

					/*
					 * Storing the check value for further better check
					 * "True for Licensed"
					 */
					securedSharedPreferences.put("isLicenseChecked",
							"true");
					
					/* Will allow the application to run */
					triggerAppStart();
					break;
				}
			}
		});
	}

	private ProgressDialog proDialog;
	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private Handler mHandler;
	private LicenseDialogBehavior licenseDialogBehavior;
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 1 means a retry prompt, anything else the buy prompt; displayDialog maps
		// showRetry to these ids.
		final boolean bRetry = id == 1;
		// proDialog must already exist, because this is only reached after a check was started.
		proDialog.dismiss();
		return new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(licenseDialogBehavior.getTitle())
				.setMessage(
						bRetry ? licenseDialogBehavior.getRetryBody()
								: licenseDialogBehavior.getBody())
				.setPositiveButton(
						bRetry ? licenseDialogBehavior.getRetryText()
								: licenseDialogBehavior.getBuyText(),
						new DialogInterface.OnClickListener() {
							final boolean mRetry = bRetry;

							public void onClick(DialogInterface dialog,
									int which) {
								if (mRetry) {
									proDialog = ProgressDialog
											.show(TabletViewActivity.this,
													"",
													licenseDialogBehavior
															.getCheckingLicense());
									// Retry shows a new progress dialog and reruns the license
									// check, which reports back through displayResult or
									// displayDialog.
									doCheck();
								} else {
									Intent marketIntent = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ getPackageName()));
									startActivity(marketIntent);
									finish();
								}
							}
						})
				.setNegativeButton(licenseDialogBehavior.getQuitText(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create();
	}
	
	void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				showDialog(showRetry ? 1 : 0);
			}
		});
	}
	
	@Override
	public void onImprintTocItemClick(Target gotoPage) {
		// Master view 28 is the imprint, the same value loadImprintToc highlights in the tab bar.
		loadView(gotoPage.getId(), 28, (Object[]) gotoPage.getExtras());

	}

	private Fragment getMultiPageImprintFragment(String NumTree) {
		// Page-history saving is skipped while navigating from the history tab, so history is not
		// rewritten while it is being replayed.
		if (!isclickingHistoryTab)
			saveHistory();
		multipageImprintFragment = new com.brimemex.imprint.multipage.Imprint();
		Bundle bundle = new Bundle();
		bundle.putString("NumTree", NumTree);
		multipageImprintFragment.setArguments(bundle);
		return multipageImprintFragment;
	}

	private void loadImprintToc() {
		if (!isclickingHistoryTab)
			saveHistory();
		imprintTocFragment = new ImprintToc();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(animSlideIn, animSlideOut);
		ft
				.replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, imprintTocFragment)
				.addToBackStack(null).commitAllowingStateLoss();
		currentFragment = 120;
		currentMasterView = 28;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(28);
	}

	@Override
	public void onFragmentStop() {

	}

	@Override
	public void dropdownItemClicked(String hashId, int target, String extraInfo) {
		// Only drop-down items whose hash contains "#View" navigate; the flag is cleared so this
		// load is saved to history.
		if (hashId.contains("#View")) {

			isclickingHistoryTab = false;
			onLoadFragment(target, extraInfo);
		}

	}

	@Override
	public void openPdfFile(final String pdfUrl) {
		File internalFile = new File(Constants.getPDFFilePath()
				+ File.separator + pdfUrl);
		boolean isFile = internalFile.exists();
		Intent socialIntent = new Intent(Intent.ACTION_VIEW);
		// The file path is appended directly after the provider authority, so the URI is the
		// authority followed by the absolute path.
		socialIntent.setDataAndType(Uri.parse("content://"
				+ getPackageName() + ".FileContentProvider" + internalFile),
				"application/pdf");
		socialIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			startActivity(socialIntent);
		} catch (ActivityNotFoundException e) {
			// With no app able to show PDFs, the user is offered a store search; if no store is
			// installed either, nothing happens.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					TabletViewActivity.this);
			builder.setTitle("App not found!");
			builder.setMessage("Download app");
			builder.setPositiveButton("Confirm",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent marketIntent = new Intent(
									Intent.ACTION_VIEW);
							marketIntent.setData(Uri
									.parse("market://search?q=pdf"));
							try {
								startActivity(marketIntent);

							} catch (ActivityNotFoundException e) {

							}

						}
					});
			builder.setNegativeButton("Cancel", null);
			builder.create().show();
		}
	}
}
