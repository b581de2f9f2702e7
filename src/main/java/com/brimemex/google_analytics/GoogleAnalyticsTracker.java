package com.brimemex.google_analytics;

import android.app.Activity;

import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.utils.io.TemporaryDataManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;

/**
 * Manage all google analytics solution to capture the user activity.
 */
public class GoogleAnalyticsTracker {
	//Shared preference key holding the tracking status
	private static final String ACTIVE_STATUS ="GoogleAnalyticsActive";
	
	private EasyTracker easyTracker = null;
	private final TemporaryDataManager temporaryDataManager;
	private final Activity activity;
	
	/**
	 * @param activity the current Activity
	 * @see Activity
	 */
	public GoogleAnalyticsTracker(Activity activity) {
		this.activity = activity;
		SettingBehaviour setting = SettingBehaviour.getInstance(activity);
		easyTracker = EasyTracker.getInstance(activity);
		// "&tid" is the tracking id field. EasyTracker is a shared instance, so every tracker
		// built here sends hits to the id from the settings.
		easyTracker.set("&tid", setting.getAnalyticsTrackingId());
		temporaryDataManager = new TemporaryDataManager(activity,"SettingPreference"); 
	}
	
	
	
	/**
	 * The flag is saved before tracking starts, so isOn() reports true even if starting fails.
	 */
	public void On() {
		temporaryDataManager.setBoolean(ACTIVE_STATUS, true);
		temporaryDataManager.commit();
		catchOnstart();
	}
	
	
	/**
	 * true turns tracking on and false turns it off. Both paths also save the flag.
	 */
	public void On(boolean status) {
		if(status){
			On();
		}else{
			 off();
		}
	}

	
	private void off() {
		temporaryDataManager.setBoolean(ACTIVE_STATUS, false);
		temporaryDataManager.commit();
		catchOnStop();
		
	}
	
	public boolean isOn() {
		return temporaryDataManager.getBoolean(ACTIVE_STATUS);
	}



	/**
	 * setAppOptOut applies to Google Analytics for the whole app, not only this tracker.
	 */
	public void catchOnstart() {
		GoogleAnalytics.getInstance(activity).setAppOptOut(false);
		EasyTracker.getInstance(activity).activityStart(activity);
	}
	
	/**
	 * Opting out comes before activityStop, so hits sent after this call are dropped app-wide.
	 */
	public void catchOnStop() {
		GoogleAnalytics.getInstance(activity).setAppOptOut(true);
		EasyTracker.getInstance(activity).activityStop(activity);
		
	}
	
	
	public void catchOnPause() {
		EasyTracker.getInstance(activity).activityStop(activity);
	}
	
	public void catchOnResume() {
		EasyTracker.getInstance(activity).activityStart(activity);
	}
	
	
	
	/**
	 * Capture user click in a button with the fragment.
	 * 
	 * @param category the Category 
	 * @param action the action's description
	 * @param label the label short name
	 * @param value the value to capture
	 * @param screenName  (Optional) you wish to show this screen's name in the Analytics report.
	 */
	public void catchOnClickScreenAndClickEvent(String category, String action,
			String label, Long value, String screenName) {
		// A null screenName skips the extra screen hit. The app view below still goes out with
		// whatever "&cd" was last set.
		System.out.println("Current Click: \n category : "+ category +"\n action: "+ action +"\nlabel: "+ label); 
		//In case not null screenName provided catch screen view
		if(screenName!=null)
			catchOnLoadedViewScreen(screenName);
		
		//Send views for screen 
		easyTracker.send(MapBuilder
		        .createAppView()
		        .build());
		
		//send click event
		easyTracker.send(new MapBuilder().createEvent(category,action, label, value)
                  		.build());
		
	}
	
	
	public void catchOnClickEvent(String category, String action,
			String label, Long value) {
		// A null action or label is sent as "". The label is dropped whenever action is null, even
		// if it is set.
		if(label!=null&&action!=null)  
			easyTracker.send(new MapBuilder().createEvent(category,action, label, value)
                  		.build());
		else if(action !=null) 
		   easyTracker.send(new MapBuilder().createEvent(category,action, "", value)
                    		.build());
		else
			easyTracker.send(new MapBuilder().createEvent(category,"", "", value)
	                  		.build());
		
		System.out.println("Current Click: \n category : "+ category +"\n action: "+ action +"\nlabel: "+ label); 
		
	}
	
	
	
	
	/**
	 * Capture exception occured 
	 * 
	 * @param exception Exception with the message to sent 
	 * @param screenName the screen name (Category)
	 */
	public void catchOnExceptionEvent(Exception exception, String screenName) {
		    // "&cd" stays set on the shared tracker, so later hits carry this screen name until
		    // another call replaces it.
		    easyTracker.set("&cd", screenName);
			easyTracker.send(MapBuilder.createAppView().build());
			easyTracker.send(
                 MapBuilder.createException(
                 new StandardExceptionParser(activity, null)
                     .getDescription(Thread.currentThread().getName(), exception),
                 false) // false indicates a non-fatal exception
                 .build());
			
			//update System print
			System.out.println("Exception "+exception.getMessage() + " sent to Analytics");
	}
	
	/**
	 * Capture screen loaded page 
	 * 
	 * @param screenName the screen name (Category)
	 */
	public void catchOnLoadedContentPageReport(String screenName) {
		// The screen name stays on the tracker for every later hit, not just this view.
		easyTracker.set("&cd", screenName);
		easyTracker.send(MapBuilder.createAppView().build());
		System.out.println("Current tool screen  " + screenName);
	}
	
	
	/**
	 * Capture screen loaded page 
	 * 
	 * @param screenName the screen name (Category)
	 */
	public void catchOnLoadedViewScreen(String screenName) {
		// The screen name must be set before send, because the app view takes "&cd" from the
		// tracker.
		easyTracker.set("&cd", screenName);
		easyTracker.send(MapBuilder.createAppView().build());
		System.out.println("Current screen: " + screenName);
	}
}
