/*
 * Loads the Settings section of the shared app-module JSON once and turns it into ready-made
 * behaviour objects for the settings screen. A private constructor first reads the sub-view order
 * list. It then reads the backup, language, font, analytics and content-update blocks, building
 * for each a panel ViewBehavior plus text, button and switch behaviours, and for four of them
 * optional analytics event names and log titles. Any JSONException during this aborts the whole
 * build: it becomes a ResourceNotFoundOrCorruptException and then, in getInstance, a
 * RuntimeException. The built object sits in a static field and every later getInstance call
 * returns it until reset clears it. Callers read its values through getters, and two setters
 * change that shared copy in place.
 */
package com.brimemex.infoview.settings;

import android.content.Context;

import com.brimemex.appbehavior.BackgroundViewHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.SwitchBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingBehaviour extends HeaderBehavior {

	/**
	 * Keys into the Settings JSON. BG_COLOR and TEXT_COLOR are public so other code can use the
	 * same key text; the rest are private and read only inside this class.
	 */
	public static final String BG_COLOR = "bgColor";
	private static final String HEADING = "heading";
	private static final String SUB_HEADING = "subHeading";
	private static final String LAST_BACKUP_TEXT = "lastBackupText";
	private static final String LAST_UPDATE_TEXT = "lastContentText";
	private static final String VIEW_PRIMARY_COLOR = "viewPrimaryColor";
	private static final String LARGE_BUTTON_TEXT = "largeButton";
	private static final String MEDIUM_BUTTON_TEXT = "mediumButton";
	private static final String SMALL_BUTTON_TEXT = "smallButton";
	private static final String ENABLE = "enable";
	private static final String CONTENT_UPDATE_VIEW = "contentUpdateView";
	private static final String UPDATE_INFO_TEXT = "updateInfoText";
	private static final String MANUALLY_UPDATE_BUTTON = "manuallyUpdateButton";
	private static final String AUTO_UPDATE_SWITCH = "autoUpdateSwitch";
	private static final String AUTO_UPDATE_VIEW = "autoUpdateView";
	private static final String GOOGLE_ANALYTICS = "GoogleAnalytics";
	private static final String ANDROID_VIEWS_DISPLAY_NAME = "android_viewsDisplayName";
	private static final String ANALYTICS_ENABLE_DESCRIPTION = "enableGADescription";
	private static final String GOOGLE_ANALYTICS_VIEW_GAI_TRACKING_ID = "GAItrackingId";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String EVENT_NAME = "viewName";
	private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
	private static final String ANALYTICS_ACTIVATION_SWITCH = "activationSwitch";
	private static final String ANALYTICS_ACTIVE_VIEW = "activeView";
	private static final String ANALYTICS_DESC_TEXT = "analyticsInfoText";
	private static final String GOOGLE_ANALYTICS_VIEW = "analyticsView";
	private static final String LANGUAGE_BUTTON = "lanagueButton";
	private static final String LANGUAGE_VIEW = "languageView";
	private static final String DESELECTED_BUTTON_PROPERTIES = "deSelectedButtonProperites";
	private static final String SELECTED_BUTTON_PROPERTIES = "selectedButtonProperites";
	private static final String FONT_FEATURE = "fontView";
	private static final String SUB_VIEW_SEQUENCE_LIST = "subViewsList";
	private static final String SETTINGS = "Settings";
	private static final String BACKUP_VIEW = "backupView";
	private static final String AUTO_BACKUP_VIEW = "autoBackupView";
	private static final String NETWORK_SELECTION_SWITCH = "networkSelectionSwitch";
	private static final String BACKUP_INFO_TEXT = "backupInfoText";
	private static final String MANUAL_BACKUP_BUTTON = "manuallyBackupButton";
	private static final String AUTO_BACKUP_SWITCH = "autoBackupSwitch";
	private static final String OLD_BACKUP_FOLDER_NAME = "android_oldBackupFolderName";
	private static final String OLD_BACKUP_FILE_NAME = "android_oldBackupFileName";
	private static final String I_CLOUD_FILE_NAME = "iCloudFileName";
	private static final String MAIN_VIEW_BG_COLOR = "mainViewBgColor";
	private static final String MAIN_VIEW_STROKE_COLOR = "android_mainViewStrokeColor";
	private static final String MAIN_VIEW_STROKE_WIDTH = "android_mainViewStrokeWidth";
	private static final String NEW_BACKUP_FILE_NAME = "android_newBackupFileName";
	public static final String TEXT_COLOR = "textColor";
	private static final String IS_CONTENT_INTERACTIVE_NB_SHIFTED_TO_TOOL = "isContentInteractiveNBShiftedToTool";
	private static final String NETWORK_SELECTION_SUB_HEADER = "networkSelectionView";

	/**
	 * Null until the first getInstance that succeeds, and null again after reset.
	 */
	private static SettingBehaviour instance;

	private ViewBehavior backupBlockBehavior;
	private TextViewBehavior backupMainHeadingTextView;
	private SwitchBehavior backupSwitchBehavior;
	private ButtonBehavior backupManualButton;
	private TextViewBehavior backupSubHeadingTextView;
	private TextViewBehavior backupDescriptionText;
	private TextViewBehavior lastBackupTextBehavior;
	/**
	 * Both texts are captured from CommonStringBehavior when this object is built, so their
	 * getters return that captured value rather than asking CommonStringBehavior again.
	 */
	private String backupSuccessText;
	private String backupFailedText;

	/**
	 * backUpFolder comes from the required iCloudFileName key. The three names below use
	 * optString, so each is an empty string, never null, when its key is absent.
	 */
	private String backUpFolder;
	private String oldBackUpFolderName;
	private String oldBackUpFileName;
	private String newBackupFileName;

	private ViewBehavior languageBlockBehavior;
	private TextViewBehavior languageMainHeadingTextView;
	private ButtonBehavior languageButtonBehavior;

	private ViewBehavior fontViewBlock;
	private ButtonBehavior fontViewSelectedButtonProperties;
	private ButtonBehavior fontViewDeSelectedButtonProperties;
	private TextViewBehavior fontViewMainHeadingTextView;
	private ButtonBehavior fontViewSmallButtonButton;
	private ButtonBehavior fontViewMediumButtonButton;
	private ButtonBehavior fontViewLargeButtonButton;
	/**
	 * Holds the sub-view keys in the order getStrings returned them from subViewsList; duplicates
	 * are kept.
	 */
	private ArrayList<String> viewSequenceList;
	private CustomViewBehavior backgroundImage;

	private ViewBehavior analyticsViewBlock;
	private TextViewBehavior analyticsMainHeadingTextView;
	private TextViewBehavior analyticsSubHeadingTextView;
	private SwitchBehavior analyticsSwitchBehavior;
	private TextViewBehavior analyticsDescTextView;
	private String AnalyticsTrackingId;
	private JSONArray analyticsScreenName;
	private JSONArray analyticsScreenNameList;
	/**
	 * Each tracking flag defaults to false. Its event name and log-title strings stay null unless
	 * the matching googleAnalyticsEvent block is present with enable set to true.
	 */
	private boolean isEnableFontEventTracking;
	private String fontEventName;
	private String smallButtonAnalyticsLog;
	private String mediamButtonAnalyticsLog;
	private String largeButtonAnalyticsLog;
	private boolean isEnableAnalyticsSwitchEventTracking;
	private String analyticsEventName;
	private String analyticsSwitchButtonAnalyticsLog;
	private ViewBehavior contentUpdateViewBlock;
	private TextViewBehavior contentUpdateMainHeadingTextView;
	private TextViewBehavior contentUpdateSubHeadingTextView;
	private TextViewBehavior contentUpdateLastUpdateTextView;
	private ButtonBehavior contentUpdateManualButton;
	private TextViewBehavior contentUpdateDescTextview;
	private SwitchBehavior contentUpdateSwitch;
	private TextViewBehavior networkSelectionSubHeadingTextView;
	private SwitchBehavior networkSelectionSwitch;
	
	private boolean isEnableContentUpdateSwitchEventTracking;
	private String contentUpdateEventName;
	private String contentUpdateSwitchButtonAnalyticsLog;
	private boolean isEnableBackupSwitchEventTracking;
	private String backupSwitchEventName;
	private String backupSwitchButtonAnalyticsLog;
	private String manualBackupButtonAnalyticsLog;
	private String contentUpdateManualButtonAnalyticsLog;
	private String networkSelectionSwitchButtonAnalyticsLog;
	private String networkSelectionEventName;
	private boolean isEnableNetworkSelectionSwitchEventTracking;
	/**
	 * False when the key is missing from backupView, because optBoolean supplies false.
	 */
	private boolean contentInteractiveNBShiftedToTool;

	/**
	 * Parses in a fixed order. A missing required key at any step throws, and no instance is
	 * returned or cached, so a partly filled object is never seen by callers. The context is used
	 * only for the tablet check at the end.
	 */
	private SettingBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		// The superclass constructor gets the whole module object and the Settings key, and it
		// completes before any parsing in this constructor starts.
		super(Constants.BehaviouralAppModuleObject, SETTINGS);
		JSONObject settingController;
		try {
			// Throws JSONException when the module has no Settings object, which ends construction
			// at once.
			settingController = Constants.BehaviouralAppModuleObject.getJSONObject(SETTINGS);

			this.backgroundImage = BackgroundViewHandler.init(settingController);

			// Primary color block is parsed only to validate it
			JSONObject viewPrimaryColorBehaviour = settingController
					.getJSONObject(VIEW_PRIMARY_COLOR);
			// Nothing read here is stored. A missing enable, heading or subHeading still throws
			// and fails the whole Settings load.
			viewPrimaryColorBehaviour.getBoolean(ENABLE);
			new TextViewBehavior(
					viewPrimaryColorBehaviour.getJSONObject(HEADING));
			new TextViewBehavior(
					viewPrimaryColorBehaviour.getJSONObject(SUB_HEADING));

			// View Sequence Data
			String subViews[] = getStrings(settingController
					.getJSONArray(SUB_VIEW_SEQUENCE_LIST));
			// Collections.addAll copies in array order. For example, a three-entry subViewsList
			// yields a three-element list in the same order.
			viewSequenceList = new ArrayList<String>();
			Collections.addAll(viewSequenceList, subViews);

			// Backup

			JSONObject backupViewBehaviour = settingController.getJSONObject(BACKUP_VIEW);
			
			contentInteractiveNBShiftedToTool=backupViewBehaviour.optBoolean(IS_CONTENT_INTERACTIVE_NB_SHIFTED_TO_TOOL);

			// getString makes iCloudFileName required; its absence fails the load, unlike the
			// optional names on the next three lines.
			backUpFolder = backupViewBehaviour.getString(I_CLOUD_FILE_NAME);
			newBackupFileName = backupViewBehaviour.optString(NEW_BACKUP_FILE_NAME);
			oldBackUpFolderName = backupViewBehaviour.optString(OLD_BACKUP_FOLDER_NAME);
			oldBackUpFileName = backupViewBehaviour.optString(OLD_BACKUP_FILE_NAME);

			// The background colour array is required. The stroke colour and width use
			// optJSONArray, which returns null when the key is absent, and that null is passed
			// straight to getColors and getInts. The same required/optional split applies to the
			// language, font, analytics and content-update panels below.
			backupBlockBehavior = new ViewBehavior(
					getColors(backupViewBehaviour.getJSONArray(MAIN_VIEW_BG_COLOR)), 
					getColors(backupViewBehaviour.optJSONArray(MAIN_VIEW_STROKE_COLOR)), 
					getInts(backupViewBehaviour.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
			backupMainHeadingTextView = new TextViewBehavior(
					backupViewBehaviour.getJSONObject(HEADING));
			backupSwitchBehavior = new SwitchBehavior(
					backupViewBehaviour.getJSONObject(AUTO_BACKUP_SWITCH));
			backupManualButton = new ButtonBehavior(
					backupViewBehaviour.getJSONObject(MANUAL_BACKUP_BUTTON));
			backupSubHeadingTextView= new TextViewBehavior(backupViewBehaviour.getJSONObject(AUTO_BACKUP_VIEW));
			backupDescriptionText = new TextViewBehavior(
					backupViewBehaviour.getJSONObject(BACKUP_INFO_TEXT));
			lastBackupTextBehavior = new TextViewBehavior(backupViewBehaviour.getJSONObject(LAST_BACKUP_TEXT));
			contentInteractiveNBShiftedToTool=backupViewBehaviour.optBoolean(IS_CONTENT_INTERACTIVE_NB_SHIFTED_TO_TOOL);
			// Both values are read from the CommonStringBehavior instance at this point in
			// construction.
			backupSuccessText = CommonStringBehavior.getInstance().getBackupSuccessText();
			backupFailedText = CommonStringBehavior.getInstance().getBackupFailedText();
			
			// If googleAnalyticsEvent is absent, the backup tracking flag stays false and its
			// names stay null. If enable is true, viewName and both googleLogTitle values become
			// required. For example, {"enable": true} with no viewName throws at getString, and
			// the whole Settings load fails.
			JSONObject eventTracking = backupViewBehaviour.optJSONObject(OBJ_GA_EVENT);
			if(eventTracking != null) {
				isEnableBackupSwitchEventTracking = eventTracking.optBoolean(ENABLE);
				if(isEnableBackupSwitchEventTracking) {
					backupSwitchEventName = eventTracking.getString(EVENT_NAME);
					// The log titles are read from the same switch and button objects used above
					// to build their behaviours, so those objects carry both view styling and
					// analytics text.
					backupSwitchButtonAnalyticsLog = backupViewBehaviour.getJSONObject(AUTO_BACKUP_SWITCH).getString(GOOGLE_LOG_TITLE);
					manualBackupButtonAnalyticsLog = backupViewBehaviour.getJSONObject(MANUAL_BACKUP_BUTTON).getString(GOOGLE_LOG_TITLE);
				}
			}
			// Language features
			JSONObject languageViewBehaviour = settingController.getJSONObject(LANGUAGE_VIEW);
			languageBlockBehavior = new ViewBehavior(
					getColors(languageViewBehaviour.getJSONArray(MAIN_VIEW_BG_COLOR)), 
					getColors(languageViewBehaviour.optJSONArray(MAIN_VIEW_STROKE_COLOR)), 
					getInts(languageViewBehaviour.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
			languageMainHeadingTextView = new TextViewBehavior(
					languageViewBehaviour.getJSONObject(HEADING));
			languageButtonBehavior = new ButtonBehavior(
					languageViewBehaviour.getJSONObject(LANGUAGE_BUTTON));

			// Font features

			JSONObject fontFeatureBehaviour = settingController.getJSONObject(FONT_FEATURE);
			fontViewBlock = new ViewBehavior(
					getColors(fontFeatureBehaviour.getJSONArray(MAIN_VIEW_BG_COLOR)), 
					getColors(fontFeatureBehaviour.optJSONArray(MAIN_VIEW_STROKE_COLOR)), 
					getInts(fontFeatureBehaviour.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
	
			fontViewSelectedButtonProperties = new ButtonBehavior(
					fontFeatureBehaviour.getJSONObject(SELECTED_BUTTON_PROPERTIES));
			
			fontViewDeSelectedButtonProperties = new ButtonBehavior(
					fontFeatureBehaviour.getJSONObject(DESELECTED_BUTTON_PROPERTIES));
			
			fontViewMainHeadingTextView = new TextViewBehavior(fontFeatureBehaviour.getJSONObject(HEADING));

			fontViewSmallButtonButton = new ButtonBehavior(
					fontFeatureBehaviour.getJSONObject(SMALL_BUTTON_TEXT));
			fontViewMediumButtonButton = new ButtonBehavior(
					fontFeatureBehaviour.getJSONObject(MEDIUM_BUTTON_TEXT));
			fontViewLargeButtonButton = new ButtonBehavior(
					fontFeatureBehaviour.getJSONObject(LARGE_BUTTON_TEXT));
			// eventTracking is reassigned for each block, so the font block checks its own
			// googleAnalyticsEvent and not the backup one read earlier.
			eventTracking = fontFeatureBehaviour.optJSONObject(OBJ_GA_EVENT);
			if(eventTracking != null) {
				isEnableFontEventTracking = eventTracking.optBoolean(ENABLE);
				if(isEnableFontEventTracking) {
					fontEventName = eventTracking.getString(EVENT_NAME);
					// All three size buttons must carry googleLogTitle, but only when font
					// tracking is enabled; otherwise these keys are never read.
					smallButtonAnalyticsLog = fontFeatureBehaviour.getJSONObject(SMALL_BUTTON_TEXT).getString(GOOGLE_LOG_TITLE);
					mediamButtonAnalyticsLog = fontFeatureBehaviour.getJSONObject(MEDIUM_BUTTON_TEXT).getString(GOOGLE_LOG_TITLE);
					largeButtonAnalyticsLog = fontFeatureBehaviour.getJSONObject(LARGE_BUTTON_TEXT).getString(GOOGLE_LOG_TITLE);
				}
			}
			// google analytics features
			JSONObject analyticsViewBehaviour = settingController.getJSONObject(GOOGLE_ANALYTICS_VIEW);
			analyticsViewBlock = new ViewBehavior(
					getColors(analyticsViewBehaviour.getJSONArray(MAIN_VIEW_BG_COLOR)), 
					getColors(analyticsViewBehaviour.optJSONArray(MAIN_VIEW_STROKE_COLOR)), 
					getInts(analyticsViewBehaviour.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
			analyticsMainHeadingTextView = new TextViewBehavior(
					analyticsViewBehaviour.getJSONObject(HEADING));
			analyticsSubHeadingTextView= new TextViewBehavior(analyticsViewBehaviour.getJSONObject(ANALYTICS_ACTIVE_VIEW));
			analyticsSwitchBehavior = new SwitchBehavior(
					analyticsViewBehaviour.getJSONObject(ANALYTICS_ACTIVATION_SWITCH));
			analyticsDescTextView = new TextViewBehavior(
					analyticsViewBehaviour.getJSONObject(ANALYTICS_DESC_TEXT));
			// enableGADescription is a required boolean. A missing key throws even when the
			// description object itself is present.
			analyticsDescTextView.setVisible(analyticsViewBehaviour.getBoolean(ANALYTICS_ENABLE_DESCRIPTION));
			AnalyticsTrackingId = analyticsViewBehaviour.getString(GOOGLE_ANALYTICS_VIEW_GAI_TRACKING_ID);

			// Read from the module's top-level GoogleAnalytics object rather than from Settings.
			// The Settings load therefore also fails if that object or its
			// android_viewsDisplayName array is missing.
			JSONObject googleAnalyticsObject = Constants.BehaviouralAppModuleObject
					.getJSONObject(GOOGLE_ANALYTICS);
			analyticsScreenNameList = googleAnalyticsObject.getJSONArray(ANDROID_VIEWS_DISPLAY_NAME);
			eventTracking = analyticsViewBehaviour.optJSONObject(OBJ_GA_EVENT);
			if(eventTracking != null) {
				isEnableAnalyticsSwitchEventTracking = eventTracking.optBoolean(ENABLE);
				if(isEnableAnalyticsSwitchEventTracking) {
					analyticsEventName = eventTracking.getString(EVENT_NAME);
					analyticsSwitchButtonAnalyticsLog = analyticsViewBehaviour.getJSONObject(
            						ANALYTICS_ACTIVATION_SWITCH).getString(GOOGLE_LOG_TITLE);
				}
			}
			//content update features
			JSONObject contentUpdateViewBehaviour = settingController.getJSONObject(CONTENT_UPDATE_VIEW);
			contentUpdateViewBlock = new ViewBehavior(
					getColors(contentUpdateViewBehaviour.getJSONArray(MAIN_VIEW_BG_COLOR)), 
					getColors(contentUpdateViewBehaviour.optJSONArray(MAIN_VIEW_STROKE_COLOR)), 
					getInts(contentUpdateViewBehaviour.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
			contentUpdateMainHeadingTextView = new TextViewBehavior(
					contentUpdateViewBehaviour.getJSONObject(HEADING));
			contentUpdateSubHeadingTextView= new TextViewBehavior(contentUpdateViewBehaviour.getJSONObject(AUTO_UPDATE_VIEW));
			contentUpdateLastUpdateTextView=new TextViewBehavior(contentUpdateViewBehaviour.getJSONObject(LAST_UPDATE_TEXT));
			contentUpdateManualButton = new ButtonBehavior(
					  contentUpdateViewBehaviour.getJSONObject(MANUALLY_UPDATE_BUTTON));
			contentUpdateDescTextview = new TextViewBehavior(
					  contentUpdateViewBehaviour.getJSONObject(UPDATE_INFO_TEXT));
			contentUpdateSwitch = new SwitchBehavior(
					   contentUpdateViewBehaviour.getJSONObject(AUTO_UPDATE_SWITCH));
			// The network-selection heading and switch are taken from inside the contentUpdateView
			// block, not from a block of their own.
			networkSelectionSubHeadingTextView = new TextViewBehavior(
					  contentUpdateViewBehaviour.getJSONObject(NETWORK_SELECTION_SUB_HEADER));
			networkSelectionSwitch = new SwitchBehavior(
					   contentUpdateViewBehaviour.getJSONObject(NETWORK_SELECTION_SWITCH));
			
			// When content-update tracking is enabled, three log titles become required: the
			// auto-update switch, the manual update button and the network-selection switch. Any
			// one missing fails the load.
			eventTracking = contentUpdateViewBehaviour.optJSONObject(OBJ_GA_EVENT);
			if(eventTracking != null) {
				isEnableContentUpdateSwitchEventTracking = eventTracking.optBoolean(ENABLE);
				if(isEnableContentUpdateSwitchEventTracking) {
					contentUpdateEventName = eventTracking.getString(EVENT_NAME);
					contentUpdateSwitchButtonAnalyticsLog = contentUpdateViewBehaviour.getJSONObject(
							AUTO_UPDATE_SWITCH).getString(GOOGLE_LOG_TITLE);
					contentUpdateManualButtonAnalyticsLog = contentUpdateViewBehaviour.getJSONObject(
							MANUALLY_UPDATE_BUTTON).getString(GOOGLE_LOG_TITLE);
					networkSelectionSwitchButtonAnalyticsLog = contentUpdateViewBehaviour.getJSONObject(
							NETWORK_SELECTION_SWITCH).getString(GOOGLE_LOG_TITLE);
				}
			}

			// Runs only after every block has parsed, so a JSON failure earlier skips it.
			// removeNavigationHomeBackObjects is inherited and is called only in tablet mode.
			if(AppViewType.getInstance(context).isTabletModeActivated()){
				removeNavigationHomeBackObjects();
			}

		} catch (JSONException e) {
			// The JSONException is only logged; the new exception is built without it, so the
			// detail of which key failed is found in the log.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
		
	}

	/**
	 * Builds on the first call and caches the result. If construction fails, instance stays null
	 * and a RuntimeException propagates, so the next call tries again from scratch. Once cached,
	 * the context argument is ignored.
	 */
	public static SettingBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new SettingBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * Drops the cached instance so the next getInstance call rebuilds it.
	 */
	public static void reset(){
		// Code already holding the old object keeps using it; only later getInstance calls trigger
		// a rebuild.
		instance = null;
	}

	public String getBackupSuccessText() {
		return this.backupSuccessText;
	}

	public String getBackupFailedText() {
		return this.backupFailedText;
	}

	/**
	 * Not null on a built instance, because getString succeeded in the constructor.
	 */
	public String getBackUpFolder() {
		return backUpFolder;
	}

	/**
	 * Returns an empty string, not null, when android_oldBackupFolderName was absent.
	 */
	public String getOldBackUpFolderName() {
		return oldBackUpFolderName;
	}

	public String getOldBackUpFileName() {
		return oldBackUpFileName;
	}

	/**
	 * Returns an empty string when android_newBackupFileName was absent, so check for emptiness
	 * rather than null.
	 */
	public String getNewBackupFileName() {
		return newBackupFileName;
	}

	public ButtonBehavior getBackupManualButton() {
		return backupManualButton;
	}

	public TextViewBehavior getBackupDescriptionText() {
		return backupDescriptionText;
	}

	public TextViewBehavior getBackupSubHeadingTextView() {
		return backupSubHeadingTextView;
	}
	
	public TextViewBehavior getBackupMainHeadingTextView() {
		return backupMainHeadingTextView;
	}

	public ViewBehavior getBackupBlockBehavior() {
		return backupBlockBehavior;
	}

	public TextViewBehavior getLastBackupTextBehavior() {
		return this.lastBackupTextBehavior;
	}

	public TextViewBehavior getLanguageMainHeadingTextView() {
		return languageMainHeadingTextView;
	}

	public ViewBehavior getLanguageBlockBehavior() {
		return languageBlockBehavior;
	}

	public ButtonBehavior getLanguageButtonBehavior() {
		return languageButtonBehavior;
	}

	public ViewBehavior getFontViewBlock() {
		return fontViewBlock;
	}

	/**
	 * Declared as TextViewBehavior although it holds a ButtonBehavior. That compiles only because
	 * ButtonBehavior is a TextViewBehavior, so callers see just the supertype's members. The same
	 * applies to the deselected getter below.
	 */
	public TextViewBehavior getFontViewSelectedButtonProperties() {
		return fontViewSelectedButtonProperties;
	}

	public TextViewBehavior getFontViewDeSelectedButtonProperties() {
		return fontViewDeSelectedButtonProperties;
	}

	public ViewBehavior getAnalyticsViewBlock() {
		return analyticsViewBlock;
	}

	public TextViewBehavior getAnalyticsMainHeadingTextView() {
		return analyticsMainHeadingTextView;
	}

	public TextViewBehavior getAnalyticsSubHeadingTextView() {
		return analyticsSubHeadingTextView;
	}

	public SwitchBehavior getAnalyticsSwitchBehavior() {
		return analyticsSwitchBehavior;
	}

	public TextViewBehavior getAnalyticsDescTextView() {
		return analyticsDescTextView;
	}

	public String getAnalyticsTrackingId() {
		return AnalyticsTrackingId;
	}

	/**
	 * Returns the list built by the constructor itself. A change made by one caller is seen by
	 * every other user of the shared instance.
	 */
	public ArrayList<String> getViewSequenceList() {
		return viewSequenceList;
	}

	public ButtonBehavior getFontViewSmallButtonButton() {
		return fontViewSmallButtonButton;
	}

	public ButtonBehavior getFontViewMediumButtonButton() {
		return fontViewMediumButtonButton;
	}

	public ButtonBehavior getFontViewLargeButtonButton() {
		return fontViewLargeButtonButton;
	}

	public TextViewBehavior getFontViewMainHeadingTextView() {
		return this.fontViewMainHeadingTextView;
	}

	public ViewBehavior getContentUpdateViewBlock() {
		return this.contentUpdateViewBlock;
	}

	public TextViewBehavior getContentUpdateMainHeadingTextView() {
		return this.contentUpdateMainHeadingTextView;
	}

	public TextViewBehavior getContentUpdateSubHeadingTextView() {
		return this.contentUpdateSubHeadingTextView;
	}

	public SwitchBehavior getContentUpdateSwitch() {
		return this.contentUpdateSwitch;
	}

	public TextViewBehavior getContentUpdateLastUpdateTextView() {
		return this.contentUpdateLastUpdateTextView;
	}

	public ButtonBehavior getContentUpdateManualButton() {
		return this.contentUpdateManualButton;
	}

	public TextViewBehavior getContentUpdateDescTextview() {
		return this.contentUpdateDescTextview;
	}

	public SwitchBehavior getBackupSwitchBehavior() {
		return backupSwitchBehavior;
	}

	/**
	 * Comes from the GoogleAnalytics object's android_viewsDisplayName array, not from Settings;
	 * the same JSONArray object is returned on each call.
	 */
	public JSONArray getAnalyticsScreenNameList() {
		return analyticsScreenNameList;
	}

	/**
	 * False when fontView has no googleAnalyticsEvent or its enable is missing or false.
	 */
	public boolean isEnableFontEventTracking() {
		return isEnableFontEventTracking;
	}

	/**
	 * Null unless font tracking is enabled; the same holds for the three size-button log getters
	 * that follow.
	 */
	public String getFontEventName() {
		return fontEventName;
	}

	public String getSmallButtonAnalyticsLog() {
		return smallButtonAnalyticsLog;
	}

	public String getMediamButtonAnalyticsLog() {
		return mediamButtonAnalyticsLog;
	}

	public String getLargeButtonAnalyticsLog() {
		return largeButtonAnalyticsLog;
	}

	/**
	 * True only when analyticsView's googleAnalyticsEvent has enable set to true; the event name
	 * and switch log below are null otherwise.
	 */
	public boolean isEnableAnalyticsSwitchEventTracking() {
		return isEnableAnalyticsSwitchEventTracking;
	}

	public String getAnalyticsEventName() {
		return analyticsEventName;
	}

	public String getAnalyticsSwitchButtonAnalyticsLog() {
		return analyticsSwitchButtonAnalyticsLog;
	}

	/**
	 * Also controls whether the network-selection and manual-update log titles were read, because
	 * all three come from the content-update tracking block.
	 */
	public boolean isEnableContentUpdateSwitchEventTracking() {
		return isEnableContentUpdateSwitchEventTracking;
	}

	public String getContentUpdateEventName() {
		return contentUpdateEventName;
	}

	public String getContentUpdateSwitchButtonAnalyticsLog() {
		return contentUpdateSwitchButtonAnalyticsLog;
	}

	/**
	 * When true, the backup event name and both backup log titles are non-null, because the
	 * constructor's getString calls would have thrown otherwise.
	 */
	public boolean isEnableBackupSwitchEventTracking() {
		return isEnableBackupSwitchEventTracking;
	}

	public String getBackupSwitchEventName() {
		return backupSwitchEventName;
	}

	public String getBackupSwitchButtonAnalyticsLog() {
		return backupSwitchButtonAnalyticsLog;
	}

	public String getManualBackupButtonAnalyticsLog() {
		return manualBackupButtonAnalyticsLog;
	}

	public String getContentUpdateManualButtonAnalyticsLog() {
		return contentUpdateManualButtonAnalyticsLog;
	}

	/**
	 * Changes the value on the shared instance for all callers. A reset followed by getInstance
	 * restores the value read from JSON.
	 */
	public void setContentUpdateManualButtonAnalyticsLog(
			String contentUpdateManualButtonAnalyticsLog) {
		this.contentUpdateManualButtonAnalyticsLog = contentUpdateManualButtonAnalyticsLog;
	}

	public CustomViewBehavior getBackgroundImage() {
		return backgroundImage;
	}

	/**
	 * Replaces the background built by BackgroundViewHandler for every user of the shared
	 * instance, until a reset rebuilds it from JSON.
	 */
	public void setBackgroundImage(CustomViewBehavior backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	/**
	 * Built from the networkSelectionView object inside contentUpdateView.
	 */
	public TextViewBehavior getNetworkSelectionSubHeadingTextView() {
		return networkSelectionSubHeadingTextView;
	}

	public SwitchBehavior getNetworkSelectionSwitch() {
		return networkSelectionSwitch;
	}

	/**
	 * Null unless content-update tracking is enabled, since it is read only inside that block.
	 */
	public String getNetworkSelectionSwitchButtonAnalyticsLog() {
		return networkSelectionSwitchButtonAnalyticsLog;
	}
	
	/**
	 * Returns the optBoolean value, which is false when the key was absent.
	 */
	public boolean isContentInteractiveNBShiftedToTool() {
		return contentInteractiveNBShiftedToTool;
	}
}
