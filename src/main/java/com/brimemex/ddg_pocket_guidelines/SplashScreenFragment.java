/*
 * Shows a splash screen and then takes itself down, either when the user taps or when timers
 * expire on background threads that post back to the UI thread. The image comes from bundled
 * assets when no guideline number is passed; otherwise it is a guideline, EM or SC image loaded
 * from paths built by Constants, and a guideline splash can add a sponsor slider or a legal-info
 * page. With no guideline number it also makes sure the resource package is extracted, from a
 * bundled zip, from an expansion file or after a download offered in a dialog. It then continues
 * into the app through the host activity's ContinueButtonListener, sometimes after a disclaimer
 * dialog. The static fullScreen flag and the waiting flag are shared between the tap handlers, the
 * timer threads and the dialogs, and onAttach must run before the tap or timer paths, since they
 * call the listeners it sets.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ad_slider.OverlaySponsorView;
import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExpansionBehaviour;
import com.brimemex.appbehavior.LegalInfoSplash;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.CustomDialog;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.expansion.ExpansionActivity;
import com.brimemex.expansion.ExpansionPathValidator;
import com.brimemex.extra.disclaimer.DisclaimerBehavior;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.guideline_update.UpdateDownloadManager;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.BitmapsManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SplashScreenFragment extends BaseFragment {

	/**
	 * Asset name looked up in the root of the app's assets; when present it is extracted into the
	 * base resource path by UnzipExeternalData.
	 */
	private final String resource="resources.zip";
	private ResourceNotFoundOrCorruptListener resourceListner;
	private AppInfoManager appInfoManager;
	private boolean splashButton;
	private ContinueButtonListener continueClickListener;
	private BaseBehavior base;
	/**
	 * Static, so shared by every instance: true while the bottom frame is hidden, and it makes
	 * fullScreen and disableFullScreen act only on a real change of state.
	 */
	private static boolean fullScreen;
	private SponsorImageBehaviour sponsorImageBeh;
	private OverlaySponsorView sponsorImageView;
	private boolean sponsorImage;
	private TocViewBehaviour tocViewBehavior;
	private String GuidelineID;
	/**
	 * Static copy of the host activity, set in init and used by onPause, the dialogs and the exit
	 * callbacks.
	 */
	private static Activity context;
	private View splashScreenContainer;
	/**
	 * Static reference to the current instance; removeSplashFragment removes this fragment through
	 * it.
	 */
	private static Fragment thisFragment;
	private ProgressDialog indeterminateProgressDialog;
	private ExpansionPathValidator expPathValidator;
	private ExpansionBehaviour expansionBehaviour;
	private String testModeResource;
	private LegalInfoSplash legalInfoSplash;
	private OverlaySponsorView secondorySplashContailer;
	/**
	 * Set in init when the legal-info splash is enabled and its page map has an entry for this
	 * guideline.
	 */
	private boolean legalInfo;
	private com.brimemex.dialog.ProgressDialog progressDiag;
	public static final String GUIDELINE_NO ="guidelineNO";
	/**
	 * Read from the arguments in onCreateView; Bundle.getInt returns 0 when the key is missing,
	 * and 0 takes the same branch as SPLASH_TYPE_GL in init.
	 */
	private  int splashType=-1;
	public static final String SPLASH_TYPE ="splashType";
	public static final  int SPLASH_TYPE_GL=1;
	public static final  int SPLASH_TYPE_EM=2;
	public static final  int SPLASH_TYPE_SC=3;
	
	/**
	 * Hides the bottom frame once; later calls do nothing until disableFullScreen clears the flag.
	 */
	public  static void fullScreen(Activity activity) {
		
		if(!fullScreen ){
			View v= activity.findViewById(R.id.frameBottomContainer);
			if(v!=null){
				v.setVisibility(View.GONE);
			}
			fullScreen=true;
		}
	}
	/**
	 * Shows the bottom frame again, clears Constants.splashVisible and lets the sensor decide
	 * orientation. It does nothing when not in full-screen or when the activity is null, so the
	 * several tap and timer paths that call it may overlap.
	 */
	private static void disableFullScreen(Activity activity,View container) {
		if(fullScreen && activity!= null){
			View v=activity.findViewById(R.id.frameBottomContainer);
			if(v!=null){
				v.setVisibility(View.VISIBLE);
			}
			fullScreen=false;
			Constants.splashVisible=false;
			activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
	
	public static void disableFullScreen (Activity activity) {
		disableFullScreen(activity, null);
	}
	
	/**
	 * True while the splash is still shown and may be taken down by a timer; the tap handlers
	 * clear it after removing the fragment, and removeSplashFragment only runs its transaction
	 * while it is still true.
	 */
	private boolean waiting=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		// Inflated without attaching; the fragment framework attaches the returned view.
		View v=inflater.inflate(R.layout.splash_screen, container,false);
		BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		expPathValidator = new ExpansionPathValidator(getActivity());
		tocViewBehavior = TocViewBehaviour.getInstance();
		// Stored before any handler can run, because removeSplashFragment removes whatever
		// instance this field holds.
		thisFragment=this;
		waiting=true;
		// If construction throws, the exception is only logged and the field stays null.
		try {
			expansionBehaviour = new ExpansionBehaviour();
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
		}
		// The fragment must be created with an arguments Bundle; a null guideline number selects
		// the default splash and the data-extraction path in onViewCreated.
		GuidelineID=  this.getArguments().getString(GUIDELINE_NO);
		splashType=this.getArguments().getInt(SPLASH_TYPE);
		FragmentTransaction fragmentTrans = getFragmentManager().beginTransaction();
        // Hides the bottom frame before the splash views are set up.
        fullScreen(getActivity());
		init(v);
		fragmentTrans.commit();
		return v;
	}

	/**
	 * Picks the splash image, configures the optional overlays and wires the tap handling;
	 * onViewCreated relies on the flags and views set here.
	 */
	private void init(View v) {
		appInfoManager = AppInfoManager.getInstance(getActivity());
		ImageView splashView = (ImageView) v.findViewById(R.id.webviewSplash);
		ImageView btnContinue = (ImageView) v.findViewById(R.id.btnContinue);
		context=getActivity();
		// Looked up in the activity rather than in the fragment's view; this is the container
		// hidden when the splash goes away and the target of the posted timer callbacks.
		splashScreenContainer=context.findViewById(R.id.layoutSplashContainer);
		secondorySplashContailer=(OverlaySponsorView) v.findViewById(R.id.secondorySplashLayout);
		sponsorImageView =(OverlaySponsorView)v.findViewById(R.id.overlayNotificationSponsor);
		base=BaseBehavior.getInstance();
		// True means the user must press the continue button; false means a tap on the image or a
		// timer ends the splash.
		splashButton=base.isContinueButton();
		try {
			if(GuidelineID==null){
				//Default Splash screen CASE
                Drawable d = null;

                // Chooses one of four asset images by orientation and device type, for example a
                // tablet in landscape gets default-land-tablet.png and a phone in portrait gets
                // default.png.
                if(getActivity().getResources().getConfiguration()
                        .orientation == Configuration.ORIENTATION_LANDSCAPE) {

					if(AppViewType.getInstance(getActivity()).isTablet()){
						d = Drawable.createFromStream(getActivity().getResources().getAssets().open("splash_screens/default-land-tablet.png"), null);
					}else {
						d = Drawable.createFromStream(getActivity().getResources().getAssets().open("splash_screens/default-land.png"), null);
					}
                } else {
					if(AppViewType.getInstance(getActivity()).isTablet()){
						d = Drawable.createFromStream(getActivity().getResources().getAssets().open("splash_screens/default-tablet.png"), null);
					}else {
						d = Drawable.createFromStream(getActivity().getResources().getAssets().open("splash_screens/default.png"), null);
					}
                }
				ResourceManager.setDrawable(splashView, d);
			}else{
				// Both configurations are read for every guideline splash but only used in the
				// final branch below, where EM and SC types are excluded.
				sponsorImageBeh=tocViewBehavior.getSponsorImageConf();
				legalInfoSplash=tocViewBehavior.getLegalInfoSplashBehavior();


				// EM and SC images are decoded through BitmapsManager; any other type, including a
				// missing type read as 0, loads the guideline splash by path and may add overlays.
				if(splashType==SPLASH_TYPE_EM){

					Drawable d= BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getEMScreenImagePath(getActivity(), GuidelineID));
					ResourceManager.setDrawable(splashView, d);
				}else if(splashType==SPLASH_TYPE_SC){
					Drawable d= BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getSCScreenImagePath(getActivity(), GuidelineID));
					ResourceManager.setDrawable(splashView, d);

				}else{
					Drawable d = Drawable.createFromPath(Constants.getSplashScreenImagePath(context,GuidelineID));
					ResourceManager.setDrawable(splashView, d);
					//sponsor image section
					if(sponsorImageBeh!=null && sponsorImageBeh.isEnable() && sponsorImageBeh.isShowOnToc() &&  sponsorImageBeh.getGlList() != null) {

						for (int i = 0; i < sponsorImageBeh.getGlList().length; i++) {
							if (GuidelineID.equals(sponsorImageBeh.getGlList()[i])) {
								sponsorImage = true;
								break;
							}
						}
					}
					// legalInfo becomes true when the legal page map contains this guideline
					// number as a key.
					if(legalInfoSplash!=null && legalInfoSplash.isEnable()){
						for(int i=0;i<legalInfoSplash.getGlLegalPageList().size();i++){
							if(legalInfoSplash.getGlLegalPageList().containsKey(GuidelineID)){
								legalInfo=true;
							}
						}
					}

					// Sets the slider image and counter, and its height to two thirds of the
					// screen width with integer division first, e.g. width 1080 gives 360 * 2 =
					// 720 px and width 1000 gives 333 * 2 = 666 px.
					if(sponsorImage){
						Drawable dr = Drawable.createFromPath(Constants.getSponsorImagesPath(context, GuidelineID));
						sponsorImageView.setContentImageDrawable(dr);
						sponsorImageView.setCounter(sponsorImageBeh.getDuration());

						// The open/close button size is configured in dp and converted to pixels
						// with the display density, e.g. 40 dp at density 2.0 gives 80 px.
						sponsorImageView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP,
								sponsorImageBeh.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
						DisplayMetrics displayMat=getResources().getDisplayMetrics();
						ViewGroup.LayoutParams param = sponsorImageView.getLayoutParams();
						param.height = (displayMat.widthPixels/3) * 2;
					}
					if(legalInfo){
						secondorySplashContailer.setContentType(3);
						// The page path is the HTML resource root, then GL plus the guideline
						// number, then the mapped page name with .html, e.g. guideline 12 and page
						// name legal give .../GL12/legal.html.
						secondorySplashContailer.setHtmlUrl(Constants.getResourseHtmlPath()+"/GL"+GuidelineID+"/"+legalInfoSplash.getGlLegalPageList().get(GuidelineID)+".html") ;
						secondorySplashContailer.setCounter(legalInfoSplash.getDuration());
						// With automatic close the secondary view closes itself after the counter,
						// which fires the close listener set in onViewCreated.
						secondorySplashContailer.setAutomaticClose(true);
						secondorySplashContailer.setAnimationType(8);

					}
				}
			}

		}catch (Exception e) {
			LogCatManager.printLog(e);
		}
		if (splashButton) {
			//User has to tap a button to initialize app
			btnContinue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (GuidelineID == null) {
						continueToApp();
						disableFullScreen(getActivity(), splashScreenContainer);
					} else {
						if(GuidelineID!=null && waiting){
							disableFullScreen(getActivity(),splashScreenContainer);
						}
						removeSplashFragment((AppCompatActivity) getActivity(),splashScreenContainer);
						waiting=false;
					}
				}
			});
			//setting dynamically images if file exists
			if(new File(Constants.getCommonImagesPath()+ File.separator+"start_btn.png").exists()){
 				@SuppressWarnings("deprecation")
 				Drawable dd = BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getCommonImagesPath()+ File.separator+"start_btn.png");

				ResourceManager.setDrawable(btnContinue, dd);
			}else{
				btnContinue.setBackgroundResource(R.drawable.start_btn);
			}
			btnContinue.setVisibility(View.VISIBLE);
			splashView.setClickable(false);
		} else {
			// Without a button only a guideline splash reacts to a tap on the image; the default
			// splash waits for its timer or for the container listener set in onViewCreated.
			splashView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(GuidelineID!=null){
						if(GuidelineID!=null && waiting){
							disableFullScreen(getActivity(),splashScreenContainer);
						}
						removeSplashFragment((AppCompatActivity) getActivity(),splashScreenContainer);
						waiting=false;
					}
				}
			});
		}
	}
	
	/**
	 * The default splash goes on to data extraction; a guideline splash without a button starts
	 * one background timer thread whose branch depends on the sponsor and legal flags set in init.
	 */
	@Override
	public void onViewCreated(View view,Bundle savedInstanceState) {
		if(GuidelineID==null){
		extractPackageData();
		}else{
			if (!splashButton) {
				// The thread waits on the Runnable's own monitor with a timeout; nothing notifies
				// it, so the wait works as a delay, and UI work is posted to the container so it
				// runs on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							synchronized (this) {
								// Sponsor path: wait the configured delay, open the slider, and
								// when it closes wait again before removing the splash.
								if (sponsorImage) {
									wait((int) sponsorImageBeh.getShowAfterDefaultTime());
									splashScreenContainer.post(new Runnable() {
										@Override
										public void run() {
											// waiting is checked again after the delay because a
											// tap may already have removed the splash; EM and SC
											// splashes never open the slider.
											if(GuidelineID!=null && waiting && splashType!=SPLASH_TYPE_EM && splashType!=SPLASH_TYPE_SC){
												sponsorImageView.openAdSliderForGuideline();
												sponsorImageView.setOnViewCloseListener(new Callback() {
													@Override
													public Object callback(Object... params) {
														try {
															synchronized (this) {
																wait((int) sponsorImageBeh.getHideDefaultAfterSponsorTime());
																splashScreenContainer.post(new Runnable() {
																	@Override
																	public void run() {
																		if(GuidelineID!=null && waiting){
																			disableFullScreen(getActivity(),splashScreenContainer);
																		}
																		removeSplashFragment((AppCompatActivity) getActivity(),splashScreenContainer);
																	}
																});
															}
														} catch (InterruptedException e) {
															LogCatManager.printLog(e);
														}
														return null;
													}
												});
												
												}
										}
									});
								}else{
									// Legal-info path: wait the start offset, open the page, and
									// after it closes wait the end offset plus 10 ms before
									// removing the splash on the UI thread.
									if (legalInfo) {
										wait(legalInfoSplash.getStartOffSet());
										splashScreenContainer.post(new Runnable() {
											
											@Override
											public void run() {
												if(GuidelineID!=null && waiting && splashType!=SPLASH_TYPE_EM && splashType!=SPLASH_TYPE_SC){
													secondorySplashContailer.openAdSliderForGuideline();
													secondorySplashContailer.setOnViewCloseListener(new Callback() {
														
														@Override
														public Object callback(Object... params) {
															try {
																synchronized (this) {
																	wait(legalInfoSplash.getEndOffSet()+10);
																	getActivity().runOnUiThread(new Runnable() {
																		
																		@Override
																		public void run() {
																			if(GuidelineID!=null && waiting){
																				disableFullScreen(getActivity(),splashScreenContainer);
																			}
																			removeSplashFragment((AppCompatActivity) getActivity(),splashScreenContainer);
																		}
																	});
																}
															} catch (InterruptedException e) {
																LogCatManager.printLog(e);
															}
															return null;
														}
													});
												}
												
											}
										});
										
									} else {
										// Plain path: wait the table-of-contents splash timeout,
										// then restore the screen and remove the fragment.
										wait(tocViewBehavior.getSplashScreenTimeout());
										splashScreenContainer.post(new Runnable() {
											@Override
											public void run() {
												if(GuidelineID!=null && waiting){
													disableFullScreen(getActivity(),splashScreenContainer);
												}
												removeSplashFragment((AppCompatActivity) getActivity(),splashScreenContainer);
											}
										});
	
									}
								}

							}
						} catch (InterruptedException e) {
							LogCatManager.printLog(e);
						}
					}
				}).start();
			}
		}
		// When tapping anywhere is allowed, the whole container ends the splash: a guideline
		// splash is removed, the default splash continues into the app, and both clear waiting.
		if (tocViewBehavior.isTapOnDefault()) {
			splashScreenContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (GuidelineID != null) {
						disableFullScreen(getActivity(), splashScreenContainer);
						removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
					} else {
						continueToApp();
					}
					waiting = false;
				}
			});
		}
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void saveInHistory() {
		}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both interfaces, otherwise these casts throw
		// ClassCastException.
		resourceListner = (ResourceNotFoundOrCorruptListener) activity;
		continueClickListener=(ContinueButtonListener) activity;
	}
	@Override
	public void onPause() {
		// Orientation goes back to sensor control whenever the fragment pauses; context is the
		// activity saved in init.
		context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Clears the shared splash-visible flag once the fragment is no longer visible.
		Constants.splashVisible=false;
	}
	/**
	 * Starts fetching the language package when online: with expansion enabled it opens
	 * ExpansionActivity through the activity with request code 1200, otherwise the update
	 * downloader through this fragment with request code 500.
	 */
	private void downloadLanguagePackage(String language) {
		NetworkManager networkManager=new NetworkManager(getActivity());
		if(networkManager.isConnected()){

			boolean isExpansionActivated = expansionBehaviour
					.isIsexpansionEnable();
			if (isExpansionActivated) {
				Intent intent = new Intent(getActivity(),
						ExpansionActivity.class);
				// Stays 0 when the package lookup fails, and is still passed to the expansion
				// screen.
				int versionCode=0;
				try {
					PackageInfo pInfo = getActivity()
							.getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
					versionCode = pInfo.versionCode;

				} catch (PackageManager.NameNotFoundException e) {
					LogCatManager.printLog(e);
				}
				intent.putExtra("fromWhere", 1);
				intent.putExtra("versionCode", versionCode);
				getActivity().startActivityForResult(intent,
						1200);
			} else {
				// The downloader gets the single package URL both as a one-item list and as a
				// plain string, plus the base resource path as destination.
				Intent intent = new Intent(context, UpdateDownloadManager.Host.class);
				ArrayList<String> urlsList=new ArrayList<String>();
				urlsList.add(base.getPackageLinkFromLanguageCode(language));
				intent.putExtra("content_download_url_list",urlsList);
				intent.putExtra("content_download_url", base.getPackageLinkFromLanguageCode(language));
				intent.putExtra("device_destination_file_path",Constants.getBaseResoursePath());
				intent.putExtra("download_view_type", 1);
				intent.putExtra("download_view_user_message", "Downloading Package...");
				startActivityForResult(intent,500);
			}
		}else{
			// Offline, the popup's only button finishes the activity.
			showNoInternetPopup();
		}
	}
	private void showNoInternetPopup() {
		final MessageAlertDialog dialog = new MessageAlertDialog(getString(R.string.network_unavailable),new Callback() {
			@Override
			public Object callback(Object... params) {
				context.finish();
				return null;
			}
		});
		dialog.setPositiveButtonText(getString(R.string.okay));
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "resourceNotFound1",true);
	}

	/**
	 * Registers a callback that hides the container when the base fragment's animation ends; while
	 * still waiting it also removes the fragment at once and hides the container.
	 * commitAllowingStateLoss lets the removal go through even after the activity state has been
	 * saved.
	 */
	private void removeSplashFragment(AppCompatActivity activity,final View container) {
		super.setOnAnimationEnd(new Callback() {
			
			@Override
			public Object callback(Object... params) {
				if(container!=null){
					container.setVisibility(View.GONE);
				}
				return null;
			}
		});
		if(waiting){
			FragmentManager fm =activity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(thisFragment).commitAllowingStateLoss();
			if(container!=null){
				container.setVisibility(View.GONE);
			}
		}
		
		
	}
	/**
	 * Decides how the resource data becomes available: already extracted, from bundled assets,
	 * from an expansion file, or through a download offered in a dialog.
	 */
	private void extractPackageData() {
		// Built from the app name, e.g. an app named X gives TestResourceData/resources_X.zip.
		testModeResource=Constants.TestResourceData+File.separator+"resources_"+getResources().getString(R.string.app_name)+".zip";
		// Data already extracted and no app update: nothing to unpack, so without a button a timer
		// continues into the app after the splash timeout, provided no tap cleared waiting first.
		if (appInfoManager.isDataExtracted() && !appInfoManager.hasAppUpdated()) {
			if(GuidelineID==null){
			if (!splashButton) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							synchronized (this) {
								wait(tocViewBehavior.getSplashScreenTimeout());
								if(waiting){
									splashScreenContainer.post(new Runnable() {
										@Override
										public void run() {
											continueToApp();
										}
									});
								}
							}
						} catch (InterruptedException e) {
							LogCatManager.printLog(e);
						}
					}
				}).start();
			} 
			}else{
				disableFullScreen(getActivity(), splashScreenContainer);
			}

		} else {
			// Checks whether resources.zip sits in the root of the assets; an IOException from the
			// listing leaves it false.
			boolean isAvailable = false;
			try {
				isAvailable = Arrays.asList(getResources().getAssets().list("")).contains(resource);
			} catch (IOException e1) {
				
			}
			// The bundled zip takes priority over an existing expansion file; only when neither is
			// usable is the user asked to download.
			if (isAvailable) {
				new UnzipExeternalData().execute(0);
			}
			else if (expansionBehaviour.isIsexpansionEnable()
					&& expPathValidator.doExpansionExists()) {
				new UnzipExpansionData().execute(0);// OBB
			}else{
				// The positive button downloads the package for the stored language or, when none
				// is stored, the device language upper-cased, e.g. de becomes DE; the negative
				// button exits.
				final MessageAlertDialog dialog = new MessageAlertDialog(getString(R.string.resource_not_found_txt),new Callback() {
					@Override
					public Object callback(Object... params) {// Download the corresponding language data.
						if(!appInfoManager.getCurrentLanguage().equals("")){
							if(expansionBehaviour.isIsexpansionEnable()){ // OBB
								if (expPathValidator.doExpansionExists()) {
									new UnzipExpansionData().execute(0);
								}else{
									downloadLanguagePackage(appInfoManager.getCurrentLanguage());
								}
							}else{
								downloadLanguagePackage(appInfoManager.getCurrentLanguage());
							}
						}
						else{
							downloadLanguagePackage(Locale.getDefault().getLanguage().toUpperCase());
						}
						return null;
					}
				},new Callback() {
					@Override
					public Object callback(Object... params) {
						context.finish();
						return null;
					}
				});
				dialog.setPositiveButtonText(getString(R.string.download_txt));
				dialog.setNegativeButtonText(getString(R.string.exit_app_txt));
				dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "resourceNotFound1",true);
			}
		}
	}
	/**
	 * Continue to app.
	 */
	private void continueToApp() {
		// With the disclaimer enabled, the dialog is skipped only when it does not repeat and the
		// license was already agreed; in every other case the dialog handles continuing.
		DisclaimerBehavior disclaimerBeh=DisclaimerBehavior.getInstance();
		if(disclaimerBeh.isEnable()){
			if(!disclaimerBeh.isRepeat() && appInfoManager.isLicenseAgreed()){// disclaimer is taken and it's not repeat disclaimer then hide the disclaimer popup
				if (continueClickListener != null) {
					continueClickListener.onContinueButtonListener();
				}
				disableFullScreen(getActivity(), splashScreenContainer);
			}else{
				showDisclaimerDialog(disclaimerBeh.getDialog());
			}
		}else{
			if (continueClickListener != null) {
				continueClickListener.onContinueButtonListener();
			}
			disableFullScreen(getActivity(), splashScreenContainer);
		}
	}
	/**
	 * Shows the disclaimer dialog.
	 *
	 * @param dialogData the dialog data
	 */
	private void showDisclaimerDialog(final MessageDialog dialogData) {
		// Builds the disclaimer from the configured colours, title and bundled popup.html; the
		// positive button records agreement and continues, but only with the checkbox ticked when
		// a visible checkbox is configured.
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setContentAsHtml(true);
		dialog.setBgColor(dialogData.getBgColor());
		dialog.setTitle(dialogData.getTitle().getText());
		dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath()+"/popup.html");
		if(dialogData.getButtons()[0]!=null){
			dialog.setButton(DialogInterface.BUTTON_POSITIVE , dialogData.getButtons()[0].getText(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Checkbox shown and ticked: dismiss, record agreement and continue
							// after the disclaimer delay; not ticked: reopen as the warning
							// variant.
							if(dialog.getCheckBoxBehavior()!=null && dialog.getCheckBoxBehavior().isVisible()){
								if(dialog.getCheckBoxView().isChecked()){
									arg0.dismiss();
									if(continueClickListener!=null){
										appInfoManager.setLicenseAgreement(true);

										new Thread(new Runnable() {
											@Override
											public void run() {
												synchronized (this) {
													try {
														// The delay before continuing comes from the
														// disclaimer's splash timeout. The continuation then
														// runs on the UI thread; no timeout means no delay (wait(0)
														// would wait for ever).
														if (DisclaimerBehavior.getInstance().getSplashTimeOut() > 0)
															wait(DisclaimerBehavior.getInstance().getSplashTimeOut());
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
												}
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {
														continueClickListener
																.onContinueButtonListener();
														disableFullScreen(getActivity(), splashScreenContainer);
													}
												});
											}
										}).start();
									}
									
								}else{
									showDisclaimerDialogWithWarning(dialogData);
								}
							}else{
								// No visible checkbox: agreement is recorded straight away, and
								// the delayed continuation runs only if the splash is still
								// waiting.
								arg0.dismiss();
								appInfoManager.setLicenseAgreement(true);
								new Thread(new Runnable() {

									@Override
									public void run() {
										synchronized (this) {
											try {
												if (DisclaimerBehavior.getInstance().getSplashTimeOut() > 0)
													wait(DisclaimerBehavior.getInstance().getSplashTimeOut());
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
										if(waiting) {
											getActivity().runOnUiThread(new Runnable() {
												@Override
												public void run() {
													continueClickListener
															.onContinueButtonListener();
													disableFullScreen(getActivity(), splashScreenContainer);
												}
											});
										}

									}
								}).start();
							}
							
						}
					});
		}
		
		// A second button, if configured, exits the app, and cancelling the dialog exits as well.
		if(dialogData.getButtons().length>1 && dialogData.getButtons()[1]!=null){
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialogData.getButtons()[1].getText(),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							context.finish();
						}
					});
		}

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				context.finish();
				
			}
		});
		// The checkbox gets the bookmark images folder as its parent path, only when it is
		// configured as visible.
		if(dialogData.getCheckBoxBehavior().isVisible()){
			dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior().setParentPath(Constants.getBookmarkImagesPath()));
		}
		dialog.show();
	}
	/**
	 * Same disclaimer plus a warning text that is hidden while the box is ticked and shown when it
	 * is not; here agreement leads to continuing at once, with no delay thread, and an unticked
	 * box opens another warning dialog.
	 */
	private void showDisclaimerDialogWithWarning(final MessageDialog dialogData) {
		final CustomDialog dialog = new CustomDialog(context);
		
		dialog.setContentAsHtml(true);
		dialog.setBgColor(dialogData.getBgColor());
		dialog.setTitle(dialogData.getTitle().getText());
		dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath()+"/popup.html");
		final TextView warning = new TextView(context);
		dialogData.getWarningMessageBehavior().apply(warning);
		
		dialog.setAdditionalView(warning);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE , dialogData.getButtons()[0].getText(),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if(dialog.getCheckBoxView().isChecked()){
							arg0.dismiss();
							if(continueClickListener!=null){
								appInfoManager.setLicenseAgreement(true);
								continueClickListener
								.onContinueButtonListener();
							}
						}else{
							showDisclaimerDialogWithWarning(dialogData);
						}
					}
				});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				context.finish();
				
			}
		});
		if(dialogData.getCheckBoxBehavior()!=null){
			dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior().setParentPath(Constants.getBookmarkImagesPath()));
			dialog.setCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					if(arg1)
						warning.setVisibility(android.view.View.GONE);
					else
						warning.setVisibility(android.view.View.VISIBLE);
				}
			});
		}
		
		
		dialog.show();
	}
	/**
	 * Only EN and DE are matched, ignoring case; any other code, e.g. fr, falls back to the
	 * English text.
	 */
	private String getPleaseWaitMsg(String languageCode) {
		String msg="";
		if(languageCode.equalsIgnoreCase("EN")){
			msg=getResources().getString(R.string.EN_please_wait);
		}else if(languageCode.equalsIgnoreCase("DE")){
			msg=getResources().getString(R.string.DE_please_wait);
		}else{
			msg=getResources().getString(R.string.EN_please_wait);
		}
		return msg;
	}
	/**
	 * Show progress dialog.
	 */
	private void showProgressDialog(String title) {
		// Replaces any earlier progress dialog reference, so updateProgress and dismissProgress
		// act on the latest one.
		progressDiag=new com.brimemex.dialog.ProgressDialog(getActivity(),title);
		progressDiag.show();
	}
	/**
	 * Update progress.
	 *
	 * @param progress the progress
	 * @param total    the total
	 */
	private void updateProgress(long progress, long total) {
		// Ignored until showProgressDialog has created the dialog.
		if(progressDiag!=null)
		progressDiag.UpdateProgress(progress, total);
	}
	/**
	 * Dismiss progress.
	 */
	private void dismissProgress() {
		if(progressDiag!=null)
		progressDiag.dismiss();
	}
	
	/**
	 * Handles the expansion result: without data it assumes in-app with done 0. fromWhere 0
	 * restarts the app, and in-app with done 1 runs extraction again, otherwise the listener is
	 * called with an empty string. A failure is logged and returns before the superclass call.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		
		case 1200:
			int fromWhere=1;
			int done=0;
			if(data!=null){
				fromWhere= data.getExtras().getInt("fromWhere");
				done= data.getExtras().getInt("done");
			}
			try {
				if (fromWhere == 0) {
					restartApp();
				} else if (fromWhere == 1) {// From in App
					if (done == 1) {
						extractPackageData();
					} else {
						continueClickListener.onContinueButtonListener("");
					}
				}
			} catch (Exception e) {
			LogCatManager.printLog(e);
			return;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP; the current activity is
	 * not finished here.
	 */
	private void restartApp() {
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		getActivity().overridePendingTransition(0, 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().overridePendingTransition(0, 0);
		getActivity().startActivity(intent);
	}
	/**
	 * Extracts the bundled resources.zip off the UI thread, showing a determinate progress dialog,
	 * then initialises data and may continue into the app.
	 */
	private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog text follows the device language only for multilingual builds where that
			// language is available; otherwise the default language is used.
			if(Constants.isMultilingual){
			if (base.isLanguageAvailable(Locale.getDefault().getLanguage())) {
				showProgressDialog(getPleaseWaitMsg(Locale.getDefault().getLanguage()));
			}else {
				showProgressDialog(getPleaseWaitMsg(base.getDefaultLanguage()));
			}
			}else{
				showProgressDialog(getPleaseWaitMsg(base.getDefaultLanguage()));
			}
			Constants.context=(AppCompatActivity) getActivity();
		}
		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b = false;
			if (isCancelled()) {
				b = false;
			} else {
				DownloadedFileManager downloadedFileManager = new DownloadedFileManager(context);
				// The asset is staged as .temp/resources.zip on external storage and unpacked into
				// the base resource path, with each progress step forwarded to onProgressUpdate.
				boolean downState=downloadedFileManager.unzipInitialDataFromAssets(resource,Environment.getExternalStorageDirectory()+File.separator+".temp"+File.separator+resource, Constants.getBaseResoursePath(),
						new ProgressListener() {
							@Override
							public void onProgress(long progress, long total) {
								publishProgress(progress, total);
								if(progress>=total){
									appInfoManager.setDataExtracted(true);
								}
							}

						});
				// The staged file and then its folder are deleted; File.delete removes a folder
				// only when it is empty.
				new File(Environment.getExternalStorageDirectory()+File.separator+".temp"+File.separator+resource).delete();
				new File(Environment.getExternalStorageDirectory()+File.separator+".temp").delete();
				// Marked as extracted whatever downState reports; the returned result still
				// carries downState.
				appInfoManager.setDataExtracted(true);
				b= downState;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dismissProgress();
			// Initialises data, continues automatically only in no-button mode with a listener,
			// then sets the auto-backup flag in the temporary database and records the current app
			// version.
			Constants.initInitialData((AppCompatActivity)getActivity());
			if (!splashButton) {
				if (continueClickListener != null) {
					continueToApp();
				}
			}
			

			// Update Temp DB for Auto Backup
			TemporaryDataManager tempdataManager =
					new TemporaryDataManager(context);
			tempdataManager.connectDB();
			tempdataManager.setBoolean(
					"is_auto_backup", true);
			tempdataManager.closeDB();
			appInfoManager.updateAppVersion();
			

		}

		@Override
		protected void onProgressUpdate(Long... values) {
			// values[0] is progress and values[1] is the total, in the order passed to
			// publishProgress.
			updateProgress(values[0], values[1]);
			super.onProgressUpdate(values);
		}
	}
	/**
	 * Uses the platform ProgressDialog with an empty title, unlike the determinate custom dialog
	 * above.
	 */
	private void showIndeterminateProgress(String message) {
		indeterminateProgressDialog = ProgressDialog.show(getActivity(),
				"", message);
	}

	private void dismissIndeterminateProgress() {
		if (indeterminateProgressDialog != null) {
			indeterminateProgressDialog.dismiss();
		}
	}
	/**
	 * Copies each .obb or .zip entry of the expansion file into a .temp folder under the expansion
	 * root, then hands over to UnzipExeternalData when the copy succeeds.
	 */
	private class UnzipExpansionData extends AsyncTask<Integer, Long, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showIndeterminateProgress(getPleaseWaitMsg(Locale.getDefault().getLanguage()));
			// mkdir creates only the last folder, so the expansion root must already exist.
			File newFolder = new File(expPathValidator.getRoot() + "/"+ ".temp");
			if (!newFolder.exists()) {
				newFolder.mkdir();
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b = false;
			try {
				ZipFile zip = new ZipFile(expPathValidator.getExpansionPath());
				String tempDirPath = new File(expPathValidator.getRoot() + "/"
						+ ".temp").getCanonicalPath() + File.separator;
				for (Enumeration<? extends ZipEntry> it = zip.entries(); it
						.hasMoreElements();) {
					ZipEntry zipentry = it.nextElement();
					if (zipentry.toString().endsWith(".obb")
							|| zipentry.toString().endsWith(".zip")) {
						File outFile = new File(expPathValidator.getRoot() + "/"
								+ ".temp" + "/" + zipentry);
						// Entries whose canonical path resolves outside the temp folder, e.g. a
						// name such as ../x.zip, are skipped.
						if (!outFile.getCanonicalPath().startsWith(tempDirPath)) {
							continue;
						}
						expPathValidator.extractFile(zip.getInputStream(zipentry),
								new FileOutputStream(outFile));
					}
				}
				zip.close();
				// True only if every entry was handled; any IOException returns false.
				b = true;
			} catch (IOException ioe) {
				LogCatManager.printLog(ioe);
				b = false;
			}

			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dismissIndeterminateProgress();
			// On failure the dialog is closed and extraction does not go on.
			if (result) {
				new UnzipExeternalData().execute(0);
			}
		}
	}

}
