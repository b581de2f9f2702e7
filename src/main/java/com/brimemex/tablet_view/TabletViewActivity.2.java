package com.brimemex.tablet_view;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.LicenseBehavior;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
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
import com.brimemex.ddg_pocket_guidelines.GCMBehaviour;
import com.brimemex.ddg_pocket_guidelines.GCMConstants;
import com.brimemex.ddg_pocket_guidelines.LicensingConstants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.SecuredSharedPreferences;
import com.brimemex.ddg_pocket_guidelines.ServerUtilities;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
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
import com.brimemex.toc_module.TocLoader;
import com.brimemex.user_account.UserAccountActivity;
import com.brimemex.utils.io.AssetsManager;
import com.brimemex.utils.io.LogCatManager;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements OnGridItemDeletedInterface, PagerAdapterData,OnTabletViewInterface,onRefreshContentWebView,TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface,BookmarksViewFragment.BookmarkClickInterface,DragDropGrid.ClickMessenger,DragDropGridHomeFolder.ClickMessenger,GuidelineGridAdapter.MsgSender,ContentView.NoteBookmarkInteface,OnHomeClickListener,SearchViewFragment.OnSearchItemClick,DynamicTocLoader.onAsynchTaskConcluded,OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,OnLoadFragment,OnSaveHistoryListener,Animator.AnimatorListener,OnGridItemClickListener,PharmaHomeViewFragment.HomeViewClick,SocialMediaPopupView.OnPopupViewClick,DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface{
	
	private AppCompatActivity mainCtx;
	private TemporaryDataManager tempdataManager;
	private SecuredSharedPreferences securedSharedPreferences;
	private BaseBehavior baseBehavior;
	private AppInfoManager appInfoManager;
	private LicenseChecker mChecker;
	private Handler mHandler;
	private LicensingConstants licConstants;
	private ProgressDialog proDialog;
	private GoogleAnalyticsTracker objGoogleAnalytics;

	// GCM Constants
	private String gcm_email;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	
	// License Dialog Behavior.
	private LicenseDialogBehavior licenseDialogBehavior;
	
	private LoginPrefrencesHandler loginManager;
	
	@Override
	public void onRequestPermissionsResult(int requestPermissionAskedCode,
										   @NonNull String permissions[], @NonNull int[] grantResults) {
		switch (requestPermissionAskedCode) {
		// Request code 111: if the first permission is granted, loading continues with the splash
		// view; if it is denied, a dialog is shown and the activity finishes.
		case 111:
			// An empty grantResults array means the request was interrupted, and it is handled the
			// same as a denial.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				loadSplashViewFragment(null, -1);
			} else {
				Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg),mainCtx,new Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... value) {
						finish();
						return null;
					}
				});
			}
			break;
			// Google Cloud messaging permission handling.
			case 112:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					registerGCM(GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
				} else {
					Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg),mainCtx,new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... value) {
							return null;
						}
					});
				}
		break;
		default:
			break;
		}
		
	}

	private void copyAssetFilesToInternalStorage() {
		AssetsManager assetsManager = new AssetsManager(mainCtx);
		// Assets are copied only while the first-open status is unset; a failure is logged and the
		// remaining copies in the block are skipped.
		if(!appInfoManager.getFirstOpenStatus()) {
			try {
				assetsManager.copyfileFromAssets("resource/multiLang.json",Constants.getBaseResoursePath()+"/resource/multiLang.json");
				copyfileFromAssets("resource/license.json",Constants.getBaseResoursePath()+"/resource/license.json");
				// The final false argument is passed through to copyfilesFromAssets for the whole
				// "resource" folder, after the two single files have been copied.
				assetsManager.copyfilesFromAssets("resource",getResources().getAssets().list("resource"),Constants.getBaseResoursePath(),false);
			} catch (IOException e) {
				LogCatManager.printLog(e);
			}
		}
	}
	
	private void licenseCheckAndAppTrigger() {
		baseBehavior = BaseBehavior.getInstance();
		/* Google Analytics tracker */
		objGoogleAnalytics = new GoogleAnalyticsTracker(this);
		securedSharedPreferences  = new SecuredSharedPreferences(TabletViewActivity.this,"bb_pocket_app","<PREFERENCES_PASSWORD>",true);
		licConstants = new LicensingConstants();
		// The license is checked only while no "isLicenseChecked" entry is stored and the app is
		// paid; every other case starts the app directly.
		if(securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp()){
			LicenseBehavior licenseBehavior = LicenseBehavior.getInstance();
			licenseDialogBehavior = licenseBehavior.getDialogBehavior();
			proDialog = ProgressDialog.show(TabletViewActivity.this, "",licenseDialogBehavior.getCheckingLicense());
			// Not cancelable, so the user cannot dismiss the wait dialog and get past the license
			// check before doCheck reports back.
			proDialog.setCancelable(false);
			mHandler = new Handler();
			
			String deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
			mHandler = new Handler();
			mChecker = new LicenseChecker(TabletViewActivity.this,new ServerManagedPolicy(TabletViewActivity.this,new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),licenseBehavior.getPublicKey());
			doCheck();
		} else {
			triggerAppStart();
		}
	}
	
	// GCM Registration Confirmation dialog
	private void showGCMConfirmationDialog(){
		
		GCMBehaviour gcmBehavior = GCMBehaviour.getInstance();
		
		if(gcmBehavior.isEnable()){
			tempdataManager.connectDB();
			boolean isGCMConfirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
			tempdataManager.closeDB();
			
			// The prompt is shown once; both the accept and the decline callbacks store the flag,
			// so neither answer is asked again.
			if(!isGCMConfirmationAsked){
				MessageAlertDialog dialog = null;
				
				gcmBehavior = GCMBehaviour.getInstance();
				// The GCM static constants are filled here, before the dialog, because the
				// permission callback and registerGCM read them later.
				GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehavior.getDisplayMsgActionServiceIndentifier();
				GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehavior.getGcmSenderID();
				MessageDialog dialogBeh = gcmBehavior.getConfirmationDialog();
				GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehavior.getWebserviceURL();
				
				dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback(){

					@Override
					public Object callback(Object... value) {
						checkContactsPermission();
						tempdataManager.connectDB();
						tempdataManager.setBoolean("isGCMConfirmationAsked", true);
						tempdataManager.closeDB();
						return null;
					}
					
				},new Callback(){

					@Override
					public Object callback(Object... value) {
						
						tempdataManager.connectDB();
						tempdataManager.setBoolean("isGCMConfirmationAsked", true);
						tempdataManager.closeDB();
						return null;
					}
					
				});
				
				dialog.setTitleBehavior(dialogBeh.getTitle());
				// Index 0 is taken as the positive button and index 1 as the negative one, so the
				// behavior must define at least two buttons.
				dialog.setPositiveButtonText(dialogBeh.getButtons()[0].getText());
				dialog.setNegativeButtonText(dialogBeh.getButtons()[1].getText());
				dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
				// The error message is stored after show() returns but before any button can be
				// pressed, so it is set by the time registration reads it.
				GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = gcmBehavior.getErrorDialog().getMessage().getText();
			}
		}
	}
	
	// GCM Device Registration
	private void registerGCM(String errorMsg){
                Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                int accountCount = 0;
                Account[] accounts = null;
                // Without GET_ACCOUNTS the account list is fetched but not kept, so no account is
                // searched and gcm_email is never set on this path.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                        AccountManager.get(this).getAccounts();
                } else {
                        // accountCount stays 0 and accounts stays null here, so the loop is
                        // skipped and gcm_email keeps whatever value it already had, which may be
                        // null.
                        if (accountCount != 0) {
                                for (Account account : accounts) {
                                        if (emailPattern.matcher(account.name).matches()) {
                                                gcm_email = account.name;
                                                break;
                                        }
                                }
                        }

                        GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
                                // Make sure the device has the proper dependencies.
                                GCMRegistrar.checkDevice(this);

                                // Make sure the manifest was properly set.
                                GCMRegistrar.checkManifest(this);

                                final String regId = GCMRegistrar.getRegistrationId(this);

                                // Check if regid already presents
                                if (regId.equals("")) {
                                        // Register with GCM                              
                                        GCMRegistrar.register(this, GCMConstants.NOTIFICATION_GCM_SENDER_ID);
                                } else {
                                        // Device is already registered on GCM, check server.
                                        if (GCMRegistrar.isRegisteredOnServer(this)) {                                                 
                                        } else {
                                                final Context context = this;
                                                // The server registration runs on a background
                                                // thread because it is network work; the field keeps
                                                // the task reachable until it finishes.
                                                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                                                        @Override
                                                        protected Void doInBackground(Void... params) {
                                                                // Register on our server
                                                                ServerUtilities.register(context, gcm_email,gcm_email, regId,GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
                                                                return null;
                                                        }

                                                        @Override
                                                        protected void onPostExecute(Void result) {
                                                               // Clearing the reference on completion marks that no
                                                               // registration task is pending.
                                                               mRegisterTask = null;
                                                        }

                                                };                                              
                                                mRegisterTask.execute(null, null, null);
                                        }
                                }
                }
	}
	
	private void triggerAppStart(){
		loginManager = LoginPrefrencesHandler.getInstance(mainCtx);
		// userAccount is fixed to false, so the user account screen branch is never taken and
		// startup goes straight to the splash check.
		boolean userAccount = false;
		
		if(userAccount){
			Intent intent = new Intent(mainCtx,UserAccountActivity.class);
			startActivityForResult(intent, 11002);
		}else {
			// When a splash screen is configured, extraction is not started from here.
			if(!baseBehavior.isSplashScreen()) {
				extractPackageData();
			}
		}
	}
	
	/**
	 * Copies one asset to resourcePath in 1024-byte chunks; any IO failure is reported through
	 * onResourceNotFoundOrCorrupt. If the copy fails the streams are not closed.
	 */
	private void copyfileFromAssets(String fileName,String resourcePath){
		try {
			final InputStream reader = getResources().getAssets().open(fileName);
			final FileOutputStream out = new FileOutputStream(resourcePath);
			byte[] bytes = new byte[1024];
			int len;
			
			while((len = reader.read(bytes))!=-1){
			  out.write(bytes, 0, len);
			}
		 
			out.close();
			reader.close();
			} catch (IOException e) {
				LogCatManager.printLog(e);
				onResourceNotFoundOrCorrupt();
		}
	}
	
	/**
	 * The behavioral file acts as a marker: if it is missing, packaged data is unzipped in the
	 * background, otherwise startup continues at once.
	 */
	private void extractPackageData() {
		final  File file = new File(Constants.getBehavioralFilePath());
		if(!file.exists()){
			UnzipExeternalData objTask = new UnzipExeternalData();
			objTask.execute(0);
		}else {
			onContinueButtonListener();
		}
	}
	
	/**
	 * Only "EN" and "DE" have their own text; any other code falls back to English. A null
	 * languageCode throws.
	 */
	private String getPleaseWaitMsg(String languageCode){
		
		if(languageCode.equals("EN")){
			return getResources().getString(R.string.EN_please_wait);
		}else if(languageCode.equals("DE")){
			return getResources().getString(R.string.DE_please_wait);
		}else{
			return getResources().getString(R.string.EN_please_wait);
		}
	}
	
	private void prepareLayout(){
		/* load app profile */
		loadAppProfile();
		FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
        // An empty Fragment is placed in the top container after the app profile is loaded.
        trans.add(R.id.frameTopContainer, new Fragment());
        // commitAllowingStateLoss lets the commit run even after the state has been saved, at the
        // cost of losing this transaction if the activity is restored.
        trans.commitAllowingStateLoss();
	}
}
