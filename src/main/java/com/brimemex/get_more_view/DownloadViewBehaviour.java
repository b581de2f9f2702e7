/*
 * Loads the "ServerDownloading" section of the app-wide behaviour JSON into one shared object that
 * describes how the content-download screen looks and behaves: feature flags, status message
 * texts, a storage base path, colors and per-element text styling. The constructor reads every
 * value once, in a fixed order, and turns any JSONException into a
 * ResourceNotFoundOrCorruptException. getInstance caches the result in a static field so every
 * caller shares one copy, while reset and setInstance drop or replace that copy. Most values can
 * later be changed through setters, and callers read them through getters.
 */
package com.brimemex.get_more_view;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds configuration only; the view elements described here are built elsewhere from the
 * TextViewBehavior and color values this class exposes.
 */
public class DownloadViewBehaviour extends Behavior {

	/**
	 * Public key names inside the "ServerDownloading" JSON object. ALL_DATA_DOWNLOADED_MSG names
	 * the same key string as the private ALL_DATA_DOWNLOAD_MSG.
	 */
	public static final String TEXT = "text",
			MESSAGE = "message", TEXT_SIZE = "fontSize", TEXT_COLOR_HEX = "textColor",
			FONT_FAMILY = "fontFamily", BUTTONS = "buttons", DIVIDER_COLOR = "dividerColor",
			BACKGROUND = "viewBackgroundColor", AVAILABLE_INTERNET = "availableInternet",
			INTERNET_NOT_AVAILABLE_MSG = "internetNotAvailableMessage",
			ALL_DATA_DOWNLOADED_MSG = "allDataDownloadedMessage"
	;

	/**
	 * Private keys read by the constructor; BG_COLOR_HEX is looked up both on the downloadingView
	 * object and on its downloadingProgressBar child.
	 */
	private static final String VIEW_TITLE = "title", BG_COLOR_HEX = "bgColor", ENABLE = "enable",
			DATA_DOWNLOADED_MESSAGE = "updateDownloadCompleteText";

	/**
	 * Flag keys. The constructor reads some with getBoolean, which throws when the key is absent,
	 * and some with optBoolean, which yields false instead.
	 */
	private static final String GUIDELINE_LOCK_ENABLE = "guideLineLockEnable",
			SHOW_POPPUP_DURING_MANUAL_OVERRIDE = "showPopupsDuringManualOverride",
			SHOW_REMAINING_GUIDELINE_POPUP = "showRemainingGuidelinePopup",
			SHOW_GUIDELINE_ON_FIRST_POSITION_AFTER_DOWNLOADING="showGuidelineOnFirstPositionAfterDownloading",
			IS_CONTENT_UPDATE_ON_BACKGROUND ="isContentUpdateOnBackground";

    /**
     * Keys for three optional flags; each one that is missing reads as false.
     */
    private static final String show_Login_Before_Download = "showLoginBeforeDownload";
    private static final String show_Popup_For_Guidelines_Available = "showPopupForGuidelinesAvailable";
    private static final String show_Update_Available_Popup = "showUpdateAvailablePopup";

    /**
     * OBJ_SERVER_DOWNLOADING_VIEW_CONTROLLER selects the section of
     * Constants.BehaviouralAppModuleObject, and the remaining keys are required strings inside
     * that section.
     */
    private static final String OBJ_SERVER_DOWNLOADING_VIEW_CONTROLLER = "ServerDownloading",
			BASE_PATH = "basePath",
			ANALYSE_SDCARD_MSG = "analyseSDCardMessage",
			SERVER_BUSY_MSG="serverBusyMessage",
			SERVER_CONNECTING_STATUS_MSG="serverConnectingStatusMessage",
			SERVER_CONNECTING_WAITING_MSG="serverConnectiongWaitingMessage",
			DOWNLOADING_DONE_SUCCESSFULLY_MSG="downloadingDoneSuccessfullyMessage",
			DOWNLOADING_PROGRESS_MSG="downloadingInprogressesMessage",
			ALL_DATA_DOWNLOAD_MSG="allDataDownloadedMessage",
			NO_UPDATE_AVAILABLE="noUpdatesAvailableMessage";

	/**
	 * Objects
	 */
	private static final String OBJ_DOWNLOADING_VIEW="downloadingView",
			OBJ_HEADER_BAR="headerBar",  OBJ_STATUS_TEXT="statusText", OBJ_DOWNLOADING_CONTENT_TEXT="downloadingContentText",
			OBJ_DOWNLOADING_PROGERESS_BAR="downloadingProgressBar", OBJ_CURRENT_SIZE = "currentSize", OBJ_TOTAL_SIZE="totalSize",
			OBJ_INTERNET_TEXT="internetText",OBJ_TOTAL_FILE_TEXT="totalFileCountText", OBJ_ALERT_FOR_DOWNLOAD ="alertForDownload";
	/**
	 * Objects colors
	 */
	private static final String PROGRESS_BAR_COLOR="progressColor";

	/**
	 * Cached shared copy; it stays null until the first getInstance call, or after reset.
	 */
	private static DownloadViewBehaviour instance;
	private final String viewHeader;
	/**
	 * This and the other final fields have no setters, so the values read by the constructor last
	 * for the life of this object.
	 */
	private final boolean downloadingOnBackground;
    /**
     * Read as a required key but still mutable through setEnableServerDownloading.
     */
    private boolean enableServerDownloading;
    private final boolean showLoginBeforeDownload;
    private final boolean showPopupForGuidelinesAvailable;
    private final boolean showUpdateAvailablePopup;
    private boolean guideLineLockEnable;
	private boolean showPopupsDuringManualOverride;
	private final boolean showRemainingGLPopup;
	/**
	 * The false initializer runs before the constructor body and is always overwritten there by a
	 * required key, so it never survives a completed construction.
	 */
	private boolean showGuidelineOnFirstPositionAfterDownloading = false;
	/**
	 * The constructor never sets this or the next two fields, so they stay null until their
	 * setters are called.
	 */
	private String alertForDownloadMessage;
	private JSONArray jsonarrAlertButtonNames;
	private String[] alertButtonNames;
	/**
	 * Also not read from JSON, so it stays 0 until setDividerColor is called.
	 */
	private int dividerColor;
    /**
     * Built from the optional alertForDownload object; optJSONObject passes null to
     * MessageDialogBehavior.init when that key is absent.
     */
    private final MessageDialog alertDialog;
    /**
     * Always ends in "/" after construction, so callers can append a file name directly; the
     * setter stores its argument unchanged.
     */
    private String downloadingBasePath;
	private String analyseSDCardMessage;
	private String serverBusyMessage;
	private String serverConnectingStatusMessage;
	private String serverConnectingWaitingMessage;
	private String downloadingDoneSuccessfullyMessage;
	private String downloadingInprogressesMessage;
	private String allDataDownloadedMessage;
	private String noUpdateAvailabale;
	private String dataDownloadedMessage;
	/**
	 * Color arrays come from the inherited getColors helper applied to the JSON color arrays.
	 */
	private int[] downloadViewBackgroundColor;
	private TextViewBehavior headerTextBehavior;
	private TextViewBehavior statusTextBehavior;
	private TextViewBehavior downloadingContentTextBehaviour;
	private int[] downloadingProgressBarBackgroundColor;
	/**
	 * Final because the constructor fixes its background after building it, and no setter exists
	 * to replace it.
	 */
	private final TextViewBehavior progressBarTextViewBehaviour;
	/**
	 * A single color, unlike the background arrays.
	 */
	private int downloadingProgressBarProgressColor;
	private TextViewBehavior currentSizeTextBehavior;
	private TextViewBehavior totalSizeTextBehavior;
	private TextViewBehavior internetTextBehavior;
	private TextViewBehavior totalFileTextBehavior;

	/**
	 * Reads keys in order and stops at the first missing or mistyped one. The catch covers only
	 * JSONException, so other runtime errors, such as an empty progress color array, pass through
	 * unchanged.
	 */
	public DownloadViewBehaviour() throws ResourceNotFoundOrCorruptException {
		try {
			// Throws, and so aborts construction, if the app module JSON has no ServerDownloading
			// object.
			JSONObject jObject = Constants.BehaviouralAppModuleObject
					.getJSONObject(OBJ_SERVER_DOWNLOADING_VIEW_CONTROLLER);

			// getString and getBoolean throw JSONException for a missing key, which the catch
			// below rethrows as ResourceNotFoundOrCorruptException.
			viewHeader = jObject.getString(VIEW_TITLE);
			enableServerDownloading=jObject.getBoolean(ENABLE);
			// optBoolean makes this flag optional, unlike its neighbours; it is false when the key
			// is missing.
			showRemainingGLPopup=jObject.optBoolean(SHOW_REMAINING_GUIDELINE_POPUP);
			guideLineLockEnable=jObject.getBoolean(GUIDELINE_LOCK_ENABLE);
			showPopupsDuringManualOverride=jObject.getBoolean(SHOW_POPPUP_DURING_MANUAL_OVERRIDE);
			showGuidelineOnFirstPositionAfterDownloading=jObject.getBoolean(SHOW_GUIDELINE_ON_FIRST_POSITION_AFTER_DOWNLOADING);
			// Optional: an absent isContentUpdateOnBackground key means downloads are not run in
			// the background.
			downloadingOnBackground=jObject.optBoolean(IS_CONTENT_UPDATE_ON_BACKGROUND);
            showLoginBeforeDownload = jObject.optBoolean(DownloadViewBehaviour.show_Login_Before_Download);
            showPopupForGuidelinesAvailable = jObject.optBoolean(DownloadViewBehaviour.show_Popup_For_Guidelines_Available);
            showUpdateAvailablePopup = jObject.optBoolean(DownloadViewBehaviour.show_Update_Available_Popup);
            // Assigned before the required string keys, so a missing string key still aborts
            // construction after the dialog has been built.
            alertDialog = MessageDialogBehavior.init(jObject.optJSONObject(OBJ_ALERT_FOR_DOWNLOAD));
			// Example: a basePath of "content" is stored as "content/".
			downloadingBasePath=jObject.getString(BASE_PATH)+"/";
			analyseSDCardMessage=jObject.getString(ANALYSE_SDCARD_MSG);
			serverBusyMessage=jObject.getString(SERVER_BUSY_MSG);
			serverConnectingStatusMessage=jObject.getString(SERVER_CONNECTING_STATUS_MSG);
			serverConnectingWaitingMessage=jObject.getString(SERVER_CONNECTING_WAITING_MSG);
			downloadingDoneSuccessfullyMessage=jObject.getString(DOWNLOADING_DONE_SUCCESSFULLY_MSG);
			downloadingInprogressesMessage=jObject.getString(DOWNLOADING_PROGRESS_MSG);
			allDataDownloadedMessage=jObject.getString(ALL_DATA_DOWNLOAD_MSG);
			// Like the other message texts, this is required, so a missing entry fails the whole
			// load.
			noUpdateAvailabale = jObject.getString(NO_UPDATE_AVAILABLE);
			dataDownloadedMessage = jObject.getString(DATA_DOWNLOADED_MESSAGE);

			// object = downloadingView
			JSONObject ObjDownloadingView = jObject.getJSONObject(OBJ_DOWNLOADING_VIEW);
			// The remaining styling comes from nested objects under downloadingView, and each of
			// them is required.
			downloadViewBackgroundColor = getColors(ObjDownloadingView.getJSONArray(BG_COLOR_HEX));

			// object = headerBar
			JSONObject objHeaderBar = ObjDownloadingView.getJSONObject(OBJ_HEADER_BAR);
			headerTextBehavior=new TextViewBehavior(objHeaderBar);

			// object = statusText
			JSONObject objStatusText = ObjDownloadingView.getJSONObject(OBJ_STATUS_TEXT);
			statusTextBehavior=new TextViewBehavior(objStatusText);

			// object = downloadingContentText
			JSONObject objDownloadingContentText = ObjDownloadingView.getJSONObject(OBJ_DOWNLOADING_CONTENT_TEXT);
			downloadingContentTextBehaviour = new TextViewBehavior(objDownloadingContentText);

			// object = downloadingProgressBar
			JSONObject objDownloadingProgressBar = ObjDownloadingView.getJSONObject(OBJ_DOWNLOADING_PROGERESS_BAR);
			// Text styling is taken from the same JSON object that also carries the bar's own
			// colors below.
			progressBarTextViewBehaviour=new TextViewBehavior(objDownloadingProgressBar);
			//this statement make text View as transparent
			progressBarTextViewBehaviour.setBgColor(new int[]{0});
			// Kept apart from the text view's background, which was just overridden, so the bar
			// itself still gets the configured colors.
			downloadingProgressBarBackgroundColor=getColors(objDownloadingProgressBar.getJSONArray(BG_COLOR_HEX));
			// Only the first converted color is kept; an empty result would throw
			// ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
			downloadingProgressBarProgressColor=getColors(objDownloadingProgressBar.getJSONArray(PROGRESS_BAR_COLOR))[0];

			//object = currentSize
			JSONObject objCurrentSize=ObjDownloadingView.getJSONObject(OBJ_CURRENT_SIZE);
			currentSizeTextBehavior= new TextViewBehavior(objCurrentSize);

			//object = totalSize
			JSONObject objTotalSize=ObjDownloadingView.getJSONObject(OBJ_TOTAL_SIZE);
			totalSizeTextBehavior= new TextViewBehavior(objTotalSize);

			//object = internetText
			JSONObject objInternetText=ObjDownloadingView.getJSONObject(OBJ_INTERNET_TEXT);
			internetTextBehavior=new TextViewBehavior(objInternetText);

			//object = totalFileCountText
			JSONObject objTotalFileText=ObjDownloadingView.getJSONObject(OBJ_TOTAL_FILE_TEXT);
			totalFileTextBehavior=new TextViewBehavior(objTotalFileText);

		} catch (JSONException jEx) {
			// Only the exception message is carried over to the new exception, not the original
			// JSONException.
			throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
		}
	}

	/**
	 * Lazily builds the shared copy on first use and returns the same object afterwards until
	 * reset or setInstance changes it.
	 */
	public static DownloadViewBehaviour getInstance() {
		if (instance == null) {
			try {
				// Reads the current Constants.BehaviouralAppModuleObject, so after reset the next
				// call reflects whatever configuration is loaded at that moment.
				instance = new DownloadViewBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				// Converts the checked load failure into an unchecked one, so callers get no
				// checked exception to handle; only the message text survives.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Forces the next getInstance call to rebuild from the JSON, for example after new behaviour
	 * configuration has been loaded.
	 */
	public static void reset() {
		instance = null;
	}

	public boolean isEnableServerDownloading() {
		return enableServerDownloading;
	}

	/**
	 * Changes only the cached object; the JSON source is not updated, so a reset restores the
	 * configured value.
	 */
	public void setEnableServerDownloading(boolean isServerDownloadingEnable) {
		this.enableServerDownloading = isServerDownloadingEnable;
	}

	public String getAlertForDownloadMessage() {
		return alertForDownloadMessage;
	}

	/**
	 * The only way this message gets a value; it remains null until then.
	 */
	public void setAlertForDownloadMessage(String alertForDownloadMessage) {
		this.alertForDownloadMessage = alertForDownloadMessage;
	}

	public JSONArray getJsonarrAlertButtonNames() {
		return jsonarrAlertButtonNames;
	}

	public void setJsonarrAlertButtonNames(JSONArray jsonarrAlertButtonNames) {
		this.jsonarrAlertButtonNames = jsonarrAlertButtonNames;
	}

	public String[] getAlertButtonNames() {
		return alertButtonNames;
	}

	public void setAlertButtonNames(String[] alertButtonNames) {
		this.alertButtonNames = alertButtonNames;
	}

	public String getDownloadingBasePath() {
		return downloadingBasePath;
	}

	/**
	 * Stores the path exactly as given, without the trailing "/" the constructor adds, so callers
	 * passing a new path must include it themselves.
	 */
	public void setDownloadingBasePath(String downloadingBasePath) {
		this.downloadingBasePath = downloadingBasePath;
	}

	public boolean isGuideLineLockEnable() {
		return guideLineLockEnable;
	}

	public void setGuideLineLockEnable(boolean guideLineLockEnable) {
		this.guideLineLockEnable = guideLineLockEnable;
	}

	public boolean isShowPopupsDuringManualOverride() {
		return showPopupsDuringManualOverride;
	}

	public void setShowPopupsDuringManualOverride(
			boolean showPopupsDuringManualOverride) {
		this.showPopupsDuringManualOverride = showPopupsDuringManualOverride;
	}

	public String getAnalyseSDCardMessage() {
		return analyseSDCardMessage;
	}

	public void setAnalyseSDCardMessage(String analyseSDCardMessage) {
		this.analyseSDCardMessage = analyseSDCardMessage;
	}

	public String getServerBusyMessage() {
		return serverBusyMessage;
	}

	public void setServerBusyMessage(String serverBusyMessage) {
		this.serverBusyMessage = serverBusyMessage;
	}

	public String getServerConnectingStatusMessage() {
		return serverConnectingStatusMessage;
	}

	public void setServerConnectingStatusMessage(
			String serverConnectingStatusMessage) {
		this.serverConnectingStatusMessage = serverConnectingStatusMessage;
	}

	public String getServerConnectingWaitingMessage() {
		return serverConnectingWaitingMessage;
	}

	public void setServerConnectingWaitingMessage(
			String serverConnectingWaitingMessage) {
		this.serverConnectingWaitingMessage = serverConnectingWaitingMessage;
	}

	public String getDownloadingDoneSuccessfullyMessage() {
		return downloadingDoneSuccessfullyMessage;
	}

	public void setDownloadingDoneSuccessfullyMessage(
			String downloadingDoneSuccessfullyMessage) {
		this.downloadingDoneSuccessfullyMessage = downloadingDoneSuccessfullyMessage;
	}

	public String getDownloadingInprogressesMessage() {
		return downloadingInprogressesMessage;
	}

	public void setDownloadingInprogressesMessage(
			String downloadingInprogressesMessage) {
		this.downloadingInprogressesMessage = downloadingInprogressesMessage;
	}

	public String getAllDataDownloadedMessage() {
		return allDataDownloadedMessage;
	}

	public void setAllDataDownloadedMessage(String allDataDownloadedMessage) {
		this.allDataDownloadedMessage = allDataDownloadedMessage;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it are seen by every other
	 * user of the shared copy.
	 */
	public int[] getDownloadViewBackgroundColor() {
		return downloadViewBackgroundColor;
	}

	public TextViewBehavior getDownloadingContentTextBehaviour() {
		return downloadingContentTextBehaviour;
	}

	public int[] getDownloadingProgressBarBackgroundColor() {
		return downloadingProgressBarBackgroundColor;
	}

	/**
	 * Affects only the bar's own background; the transparent background of the bar's text view is
	 * separate.
	 */
	public void setDownloadingProgressBarBackgroundColor(int[] downloadingProgressBarBackgroundColor) {
		this.downloadingProgressBarBackgroundColor = downloadingProgressBarBackgroundColor;
	}

	/**
	 * Its background was forced to a single 0 entry during construction, whatever the JSON says.
	 */
	public TextViewBehavior getProgressBarTextViewBehaviour() {
		return progressBarTextViewBehaviour;
	}

	/**
	 * This is the first entry of the configured progressColor array.
	 */
	public int getDownloadingProgressBarProgressColor() {
		return downloadingProgressBarProgressColor;
	}

	public void setDownloadingProgressBarProgressColor(int downloadingProgressBarProgressColor) {
		this.downloadingProgressBarProgressColor = downloadingProgressBarProgressColor;
	}

	/**
	 * Returns 0 unless setDividerColor was called, because the constructor reads no divider color.
	 */
	public int getDividerColor() {
		return dividerColor;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
	}

	public TextViewBehavior getCurrentSizeTextBehavior() {
		return currentSizeTextBehavior;
	}

	public void setCurrentSizeTextBehavior(
			TextViewBehavior currentSizeTextBehavior) {
		this.currentSizeTextBehavior = currentSizeTextBehavior;
	}

	public TextViewBehavior getTotalSizeTextBehavior() {
		return totalSizeTextBehavior;
	}

	public void setTotalSizeTextBehavior(TextViewBehavior totalSizeTextBehavior) {
		this.totalSizeTextBehavior = totalSizeTextBehavior;
	}

	public TextViewBehavior getInternetTextBehavior() {
		return internetTextBehavior;
	}

	public void setInternetTextBehavior(TextViewBehavior internetTextBehavior) {
		this.internetTextBehavior = internetTextBehavior;
	}

	public TextViewBehavior getTotalFileTextBehavior() {
		return totalFileTextBehavior;
	}

	public void setTotalFileTextBehavior(TextViewBehavior totalFileTextBehavior) {
		this.totalFileTextBehavior = totalFileTextBehavior;
	}

	public TextViewBehavior getStatusTextBehavior() {
		return statusTextBehavior;
	}

	public void setStatusTextBehavior(TextViewBehavior statusTextBehavior) {
		this.statusTextBehavior = statusTextBehavior;
	}

	public TextViewBehavior getHeaderTextBehavior() {
		return headerTextBehavior;
	}

	public void setHeaderTextBehavior(TextViewBehavior headerTextBehavior) {
		this.headerTextBehavior = headerTextBehavior;
	}

	public boolean isShowRemainingGLPopup() {
		return showRemainingGLPopup;
	}

	public boolean isShowGuidelineOnFirstPositionAfterDownloading() {
		return showGuidelineOnFirstPositionAfterDownloading;
	}

	/**
	 * Replaces the shared copy directly, so later getInstance calls return the given object;
	 * passing null has the same effect as reset.
	 */
	public static void setInstance(DownloadViewBehaviour instance) {
		DownloadViewBehaviour.instance = instance;
	}

	/**
	 * May reflect a null configuration object, because the alertForDownload key is optional.
	 */
	public MessageDialog getAlertDialog() {
		return alertDialog;
	}

	/**
	 * False when isContentUpdateOnBackground was absent from the JSON.
	 */
	public boolean isDownloadingOnBackground() {
		return downloadingOnBackground;
	}

    /**
     * This flag and the next two fall back to false when their keys are missing.
     */
    public boolean isShowLoginBeforeDownload() {
        return showLoginBeforeDownload;
    }

    public boolean isShowPopupForGuidelinesAvailable() {
        return showPopupForGuidelinesAvailable;
    }

    public boolean isShowUpdateAvailablePopup() {
        return showUpdateAvailablePopup;
    }

    /**
     * Comes from the required title key and cannot be changed afterwards.
     */
    public String getViewHeader() {
		return viewHeader;
	}

	/**
	 * Overrides the required value read at construction until the next rebuild.
	 */
	public void setShowGuidelineOnFirstPositionAfterDownloading(
			boolean showGuidelineOnFirstPositionAfterDownloading) {
		this.showGuidelineOnFirstPositionAfterDownloading = showGuidelineOnFirstPositionAfterDownloading;
	}

	public String getNoUpdateAvailabale() {
		return noUpdateAvailabale;
	}

	public void setNoUpdateAvailabale(String noUpdateAvailabale) {
		this.noUpdateAvailabale = noUpdateAvailabale;
	}

	public String getDataDownloadedMessage() {
		return dataDownloadedMessage;
	}

	public void setDataDownloadedMessage(String dataDownloadedMessage) {
		this.dataDownloadedMessage = dataDownloadedMessage;
	}

	/**
	 * Stores the array as given; getDownloadViewBackgroundColor then returns this same object.
	 */
	public void setDownloadViewBackgroundColor(int[] downloadViewBackgroundColor) {
		this.downloadViewBackgroundColor = downloadViewBackgroundColor;
	}

	public void setDownloadingContentTextBehaviour(
			TextViewBehavior downloadingContentTextBehaviour) {
		this.downloadingContentTextBehaviour = downloadingContentTextBehaviour;
	}
}
