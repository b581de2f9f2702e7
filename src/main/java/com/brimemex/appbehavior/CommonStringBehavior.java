/*
 * Loads the application's user-facing texts once from the "appTexts" object inside
 * Constants.BehavioralFileObject and serves them through one lazily created shared instance.
 * getInstance builds that instance on first use. The private constructor copies each text into a
 * field, so the getters only return stored strings and do no JSON work. Most keys are read with
 * optString, which yields an empty string when the key is absent. A smaller set is read with
 * getString, and a missing one makes construction fail. reset drops the shared instance, so the
 * next getInstance call reads Constants.BehavioralFileObject again.
 */
package com.brimemex.appbehavior;

import org.json.JSONObject;

/**
 * Gives access to the application-wide texts read from the "appTexts"
 * section of the behavioral file.
 */
public class CommonStringBehavior
{
	//JSON keys
	private static final String APP_TEXTS = "appTexts";

	/**
	 * Key lookups in org.json are exact and case-sensitive, so each constant here must spell its
	 * key exactly as the behavioral file does. A mismatch on a key read with optString is not
	 * reported and simply leaves that text empty.
	 */
	private static final String PREVIOUS_LANGUAGE = "previousAppLanguage";
	
	private static final String MULTI_LANGUAGE_TITLE = "multiLanguageStartMsgTitle";
	
	private static final String MULTI_LANGUAGE_MSG_BODY = "muliLangugaeStartMsgBody";
	
	private static final String MULIT_LANGUAGE_MSG_CHANGE_BUTTON_TITLE = "multiLanguageStartMsgChangeBtnTitle";
	
	private static final String FEEDBACK_SUBJECT = "feedbackSubject";
	
	private static final String FEEDBACK_BODY = "feedbackMainBody";
	
	private static final String FEEDBACK_TEXT1 = "feedbackText1";
	
	private static final String FEEDBACK_TEXT2 = "feedbackText2";
	
	private static final String FEEDBACK_TEXT3 = "feedbackText3";
	
	private static final String CALENDAR_EVENT_ADD_MESSAGE = "calendarEventAddMessage";
	
	private static final String RECOMMEND_TITLE = "RecommendTitle";
	
	private static final String RECOMMEND_SUBJECT = "recommendSubject";
	
	private static final String RECOMMEND_BODY = "RecommendMsgBody";
	
	private static final String HISTORY_TITLE = "historyTitle";
	
	private static final String HISTORY_EMPTY_POPUP_TEXT ="historyEmptyPopUpText";
	
	private static final String NO_SIM_CARD_MESSAGE = "NoSIMCardMessage";
	
	private static final String OK_BUTTON = "OkButtonTitle";
	
	private static final String NO_BUTTON = "NoButtonTitle";
	
	private static final String YES_BUTTON = "YesButtonTitle";
	
	private static final String LATER_BUTTON = "LaterButtontitle";
	
	private static final String PLEASE_WAIT_MESSAGE = "PleaseWaitMsg";
	
	private static final String EXTERNAL_LINK_STANDARD_MESSAGE = "externalLinkStandardMsg";

	private static final String EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON = "externalLinkStandardMsgButtons";
	
	private static final String EXTERNAL_LINK_CUSTOM_MESSAGE = "externalLinkCustomMsg";

	private static final String EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS = "externalLinkCustomMsgButtons";
	
	private static final String INTERNET_CONNECTION_ERROR_MESSAGE = "internetConnErrorMsg";
	
	private static final String EDIT_BUTTON_TITLE="EditButtonTitle";
	
	private static final String CANCEL_BUTTON_TITLE="CancelButtonTitle";
	
	private static final String DONE_BUTTON_TITLE="DoneButtonTitle";
	
	private static final String DELETE_TEXT="Delete";
	
	private static final String GUIDLINE_NOT_DOWNLOADED_MESSAGE="guideLineNotDownloadedMsg";
	
	private static final String SORRY_MSG="sorryMsg";
	
	private static final String ALERT_CELLULAR="AlertCellular";
	
	private static final String NO_INTERNET_CONNECTION="NointernetConnnection";

	private static final String NEW_GUIDLIINE="NewGuideline";
	
	private static final String LOCKED_GUIDLINE="lockedGuideline";
	
	private static final String NEW_LANGUAGE_DOWNLOAD_FROM_SERVER="NewLanguageDownloadFromServerMsg";
	
	private static final String UPDATION_IS_RUNNING_MSG="updationIsRunningMsg";
	
	private static final String DELETE_OTHER_LANGUAGE_MSg="deleteOtherLanguageMsg";
	
	private static final String COMING_SOON_POPUP="comingSoonPopup";
	
	private static final String EVENT_ADD_TO_CALENDER_SUCCESS="EventAddToCalendarSuccess";
	
	private static final String EVENT_ADD_TO_CALENDER_FAIL="EventAddToCalendarFail";
	
	private static final String CONTENT_TAB_TITLE="contentsTabTitle";
	
	private static final String TOOLS_TAB_TITLE="ToolsTabTitle";

	private static final String NEWS_TAB_TITLE="NewsTabTitle";
	
	private static final String EMPTY_NOTE_MESSAGE="empytNoteMsg";
	
	private static final String WORD_NOT_FOUND_MSG="wordNotFoundMsg";
	
	/**
	 * TXT_CANCEL is public, as are TXT_CALL, TXT_BLANK_MESSAGE, USER_AUTHENTICATE_MESSAGE and
	 * DEBUG_REPORT_MAIN_BODY. Other classes can therefore refer to these key names directly, while
	 * the remaining keys stay private to this class.
	 */
	public static final String TXT_CANCEL="txtCancel";
	
	private static final String LOGIN_SUCCESS="loginSuccess";
	
	private static final String LOGIN_FAILED="loginFailed";
	
	private static final String NOT_CONNECTED_TO_INTERNET="notConnectedToInternet";
	
	private static final String ERROR_CONTACTING_SERVER="errorContactingServer";
	
	private static final String VIDEO_COMING_SOON_MSG="videoComingSoonMSG";
	
	private static final String TITLE_FOR_NEXT="titleForNext";
	
	private static final String TITLE_FOR_DONE="titleForDone";
	
	private static final String TITLE_FOR_SKIP="titleForSkip";
	
	private static final String TITLE_FOR_VIDEO="titleForVideo";

	private static final String NO_NEWS_AVAILABLE_MESSAGE="noNewsAvailableMessage";
	
	private static final String BBI_THIS_PRODUCT="bbiThisProduct";
	
	public static final String TXT_CALL="txtCall";
	
	private static final String SUB_TITLE="subTitle";
	
	private static final String SELECT_ANY_GUIDELINE_MSG="selectAnyGuidelineMessage";
	
	private static final String FAVORITE_BOOKMARK_HEADER="favoriteBookmarkHeader";
	
	private static final String GUIDELINE_DOWNLOAD_PERMISSION_MSG="guidelineDownloadPermissionMsg";
	
	private static final String CELLULAR_NETWORK_MSG="cellularNetworkMsg";
	
	private static final String SD_CARD_NOT_AVAILABLE="sdCardNotAvailable";
	
	private static final String SD_CARD_FULL="sdCardIsFull";
	
	private static final String CONNECTION_TIME_OUT="connectionTimeOut";
	
	private static final String REMAINNING_GUIDELINE_DOWNLOAD_PERMISSION_MESSAGE="remainningGuidelineDownloadPermissionMsg";
	
	private static final String LOGO_IMAGE="logoimage";
	
	private static final String PRODUCT_BLOCKED_MESSAGE="guidelineBlockMsg";
	
	private static final String PRODUCT_DELETED_MESSAGE="guidelineDeletedMsg";
	
	private static final String NEW_GUIDELINE_AVAILABLE_MESSAGE="newGuidelineAvailablePopup";

	private static final String TAP_TO_OPEN_PDF = "tapToOpenPdfMsg";;
	
	private static final String DOWNLOADING_PDF = "downloadingPdfMsg";
	
	private static final String No_GL_SELECTED_POPUP_MSG = "noGuidelineSelectedPopupMsg";
		
	private static final String IC_BACKUP_SUCCESSFUL = "ic_BackupSuccessful";
	
	private static final String IC_BACK_UP_FAIL = "ic_BackUpFail";
	
	private static final String VIDEO_MISSING_TITLE = "videoMissingTitle";
	
	private static final String VIDEO_MISSING_MESSAGE = "videoMissingMessage";
	
	private static final String HOME_ALERT_EXTERNAL_LINK_MSG="homeAlertOutSideLinkMsg";
	
	private static final String HOME_ALERT_YES_BUTTON_TITLE="homeAlertYesButtonTitle";
	
	private static final String HOME_ALERT_NO_BUTTON_TITLE="homeAlertNoButtonTitle";
	
	public static final String TXT_BLANK_MESSAGE = "txtBlankMessage";
	
	public static final String USER_AUTHENTICATE_MESSAGE = "userAuthenticateMessage";
	
	public static final String DEBUG_REPORT_MAIN_BODY = "debugReportMainBody";
	
	/**
	 * The constructor fills the fields below from appTexts. Only emptyInputMessage and
	 * cancelButtonText have setters; every other field keeps the value read at construction for
	 * the life of the instance.
	 */
	private String previousLanguage;
	
	private String multiLanguageStartMsgTitle;
	
	private String multiLanguageStartBody;
	
	private String multiLanguageStartButtonTitle;
	
	private String feedbackSubject;
	
	private String feedbackMainBody;
	
	private String recommendTitle;
	
	private String recommendSubject;
	
	private String recommendBody;
	
	private String historyTitle;
	
	private String historyEmptyPopupText;
	
	private String noSIMCardMessage;
	
	private String OkButtonTitle;
	
	private String NoButtonTitle;
	
	private String YesButtonTitle;
	
	private String LaterButtonTitle;
	
	private String pleaseWaitMsg;
	
	private String externalLinkStandardMsg;
	
	private String externalLinkStandardMsgButton;
	
	private String externalLinkCustomMsg;
	
	private String externalLinkCustomMsgButton;
	
	private String internetConnErrorMsg;
	
	private String editButtonTitle;
	
	private String cancelButtonTitle;
	
	private String doneButtonTitle;
	
	private String deleteText;
	
	private String guideLineNotDownloadedMsg;
	
	private String sorryMsg;
	
	private String alertCellular;
	
	private String noInternet;
	
	private String newGuidline;
	
	private String lockedGuidline; 
	
	private String NewLanguageDownloadFromServerMsg;
	
	private String updationIsRunningMsg;
	
	private String deleteOtherLanguage;
	
	private String comigSoomPopup;
	
	private String eventAddToCalenderSuccess;
	
	private String eventAddToCalenderFail;
	
	
	private String contentsTabTitle;
	
	private String toolsTabTitle;
	
	private String newsTabTitle;
	
	private String empytNoteMsg;
	
	private String wordNotFoundMsg;
	
	private String loginSuccess;
	
	private String loginFailed;
	
	private String notConnectedToInternet;
	
	private String errorContactingServer;
	
	private String videoComingSoonMSG;
	
	private String titleForNext;
	
	private String titleForDone;
	
	private String titleForSkip;
	
	private String titleForVideo;
	
	private String noNewsAvailableMessage;
	
	private String bbiThisProduct;
	
	private String subTitle;
	
	private String selectAnyGuidelineMessage;
	
	private String favoriteBookmarkHeader;
	
	private String guidelineDownloadPermissionMsg;
	
	private String feedbackText1;
	
	private String feedbackText2;
	
	private String feedbackText3;
	
	private String cellularNetworkMsg;
	
	private String calendarEventAddMessage;
	
	private String SdCardNotAvailableMsg;
	
	private String SdCardIsFullMsg;
	
	private String ConnectionTimeOutMsg;
	
	private String remainningGuidelineDownloadPermissionMsg;
	
	private String logoImage;
	
	private String productBlockedMsg;
	
	private String productDeletedMsg;
	
	private String newGuidelineAvailableMessage;
	
	private String tapToOpenPdfMsg;
	
	private String downloadingPdfMsg;
	
	private String noGLSelectedMsg;
	
	private String backupSuccessText;
	
	private String backupFailedText;
	
	private String videoMissingTitle; 
	
	private String videoMissingMessage;
	
	private String message;
	
	private String homeAlertMessage;
	
	private String homeAlertPositiveButtonText;
	
	private String homeAlertNegativeButtonText;
	
	private String cancelButtonText;
	
	private String emptyInputMessage;
	
	private String txtCall;
	
	private String userAuthenticateMessage;
	
	private String debugReportMainBody;
	
	/**
	 * Holds the shared instance that getInstance creates and reset clears. It stays null until a
	 * construction succeeds.
	 */
	private static CommonStringBehavior instance = null;
	
	/**
	 * Initializing fields
	 * @throws ResourceNotFoundOrCorruptException 
	 */
	private CommonStringBehavior() throws ResourceNotFoundOrCorruptException
	{
		// Any exception in this block is printed and replaced by
		// ResourceNotFoundOrCorruptException, so no partly filled object is assigned. This covers
		// a missing or non-object appTexts entry, a missing key read with getString, and a null
		// Constants.BehavioralFileObject.
		try
		{
	    // The whole appTexts object is fetched once, and every field below is read from this local
	    // reference. Constants.BehavioralFileObject must already be set before the first
	    // getInstance call, or construction fails.
	    JSONObject appTextObj=Constants.BehavioralFileObject.getJSONObject(APP_TEXTS);
		
	    // optString returns an empty string when the key is absent, so this read and the other
	    // optString reads cannot make construction fail. Callers get "" rather than null for a
	    // missing text.
	    previousLanguage=appTextObj.optString(PREVIOUS_LANGUAGE);
		
	    multiLanguageStartMsgTitle=appTextObj.optString(MULTI_LANGUAGE_TITLE);
		
		multiLanguageStartBody=appTextObj.optString(MULTI_LANGUAGE_MSG_BODY);
		
		multiLanguageStartButtonTitle=appTextObj.optString(MULIT_LANGUAGE_MSG_CHANGE_BUTTON_TITLE);
		
		feedbackSubject=appTextObj.optString(FEEDBACK_SUBJECT);
		
		feedbackMainBody=appTextObj.optString(FEEDBACK_BODY);
		
		recommendTitle=appTextObj.optString(RECOMMEND_TITLE);
		
		recommendSubject=appTextObj.optString(RECOMMEND_SUBJECT);
		
		recommendBody=appTextObj.optString(RECOMMEND_BODY);
		
		historyTitle=appTextObj.optString(HISTORY_TITLE);
		
		historyEmptyPopupText=appTextObj.optString(HISTORY_EMPTY_POPUP_TEXT);
		
		noSIMCardMessage=appTextObj.optString(NO_SIM_CARD_MESSAGE);
		
		// getString throws when the key is missing, so the OK title is required and its absence
		// aborts construction. The No title just below uses optString and may be absent.
		OkButtonTitle=appTextObj.getString(OK_BUTTON);
		
		NoButtonTitle=appTextObj.optString(NO_BUTTON);
		
		// The Yes title and, two lines down, the Later title are required in the same way as the
		// OK title.
		YesButtonTitle=appTextObj.getString(YES_BUTTON);
		
		LaterButtonTitle=appTextObj.getString(LATER_BUTTON);
		
		pleaseWaitMsg=appTextObj.optString(PLEASE_WAIT_MESSAGE);
		
		externalLinkStandardMsg=appTextObj.optString(EXTERNAL_LINK_STANDARD_MESSAGE);
		
		externalLinkStandardMsgButton=appTextObj.optString(EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON);
		
		externalLinkCustomMsg=appTextObj.optString(EXTERNAL_LINK_CUSTOM_MESSAGE);
		
		externalLinkCustomMsgButton=appTextObj.optString(EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS);
		
		internetConnErrorMsg=appTextObj.optString(INTERNET_CONNECTION_ERROR_MESSAGE);
		
		editButtonTitle=appTextObj.optString(EDIT_BUTTON_TITLE);
		
		cancelButtonTitle=appTextObj.optString(CANCEL_BUTTON_TITLE);
		
		doneButtonTitle=appTextObj.optString(DONE_BUTTON_TITLE);
		
		deleteText=appTextObj.optString(DELETE_TEXT);
		
		guideLineNotDownloadedMsg=appTextObj.optString(GUIDLINE_NOT_DOWNLOADED_MESSAGE);
		
		sorryMsg=appTextObj.optString(SORRY_MSG);
		
		alertCellular=appTextObj.optString(ALERT_CELLULAR);
		
		noInternet=appTextObj.optString(NO_INTERNET_CONNECTION);
		
		newGuidline=appTextObj.optString(NEW_GUIDLIINE);
		
		lockedGuidline=appTextObj.optString(LOCKED_GUIDLINE);
		
		NewLanguageDownloadFromServerMsg=appTextObj.optString(NEW_LANGUAGE_DOWNLOAD_FROM_SERVER);
		
		updationIsRunningMsg=appTextObj.optString(UPDATION_IS_RUNNING_MSG);
		
		deleteOtherLanguage=appTextObj.optString(DELETE_OTHER_LANGUAGE_MSg);
		
		comigSoomPopup=appTextObj.optString(COMING_SOON_POPUP);
		
		eventAddToCalenderSuccess=appTextObj.optString(EVENT_ADD_TO_CALENDER_SUCCESS);
		
		eventAddToCalenderFail=appTextObj.optString(EVENT_ADD_TO_CALENDER_FAIL);
		
		contentsTabTitle=appTextObj.optString(CONTENT_TAB_TITLE);
		
		toolsTabTitle=appTextObj.optString(TOOLS_TAB_TITLE);
		
		newsTabTitle=appTextObj.optString(NEWS_TAB_TITLE);
		
		empytNoteMsg=appTextObj.optString(EMPTY_NOTE_MESSAGE);
		
		wordNotFoundMsg=appTextObj.optString(WORD_NOT_FOUND_MSG);
		
		loginSuccess=appTextObj.optString(LOGIN_SUCCESS);
		
		loginFailed=appTextObj.optString(LOGIN_FAILED);
		
		notConnectedToInternet=appTextObj.optString(NOT_CONNECTED_TO_INTERNET);
		
		errorContactingServer=appTextObj.optString(ERROR_CONTACTING_SERVER);
		
		videoComingSoonMSG=appTextObj.optString(VIDEO_COMING_SOON_MSG);
		
		titleForNext=appTextObj.optString(TITLE_FOR_NEXT);
		
		titleForDone=appTextObj.optString(TITLE_FOR_DONE);
		
		titleForSkip=appTextObj.optString(TITLE_FOR_SKIP);
		
		titleForVideo=appTextObj.optString(TITLE_FOR_VIDEO);
		
		noNewsAvailableMessage=appTextObj.optString(NO_NEWS_AVAILABLE_MESSAGE);
		
		bbiThisProduct=appTextObj.optString(BBI_THIS_PRODUCT);
		
		subTitle=appTextObj.optString(SUB_TITLE);
		
		selectAnyGuidelineMessage=appTextObj.optString(SELECT_ANY_GUIDELINE_MSG);
		
		favoriteBookmarkHeader=appTextObj.optString(FAVORITE_BOOKMARK_HEADER);
		
		guidelineDownloadPermissionMsg=appTextObj.optString(GUIDELINE_DOWNLOAD_PERMISSION_MSG);
		
		// feedbackText1 to feedbackText3, cellularNetworkMsg, calendarEventAddMessage and both SD
		// card messages are read with getString. The file must contain all seven of these keys, or
		// getInstance fails.
		feedbackText1=appTextObj.getString(FEEDBACK_TEXT1);
		
		feedbackText2=appTextObj.getString(FEEDBACK_TEXT2);
		
		feedbackText3=appTextObj.getString(FEEDBACK_TEXT3);
		
		cellularNetworkMsg=appTextObj.getString(CELLULAR_NETWORK_MSG);
		
		calendarEventAddMessage=appTextObj.getString(CALENDAR_EVENT_ADD_MESSAGE);
		
		SdCardNotAvailableMsg=appTextObj.getString(SD_CARD_NOT_AVAILABLE);
		
		SdCardIsFullMsg=appTextObj.getString(SD_CARD_FULL);
		
		// The reads return to optString here, so the connection time-out text and the
		// remaining-download permission text may be absent.
		ConnectionTimeOutMsg=appTextObj.optString(CONNECTION_TIME_OUT);
		
		remainningGuidelineDownloadPermissionMsg=appTextObj.optString(REMAINNING_GUIDELINE_DOWNLOAD_PERMISSION_MESSAGE);
		
		// logoimage is also read with getString, so like the OK title it must be present.
		logoImage=appTextObj.getString(LOGO_IMAGE);
		
		productBlockedMsg=appTextObj.optString(PRODUCT_BLOCKED_MESSAGE);
		
		productDeletedMsg=appTextObj.optString(PRODUCT_DELETED_MESSAGE);
		
		newGuidelineAvailableMessage=appTextObj.optString(NEW_GUIDELINE_AVAILABLE_MESSAGE);
		
		tapToOpenPdfMsg=appTextObj.optString(TAP_TO_OPEN_PDF);
		
		downloadingPdfMsg = appTextObj.optString(DOWNLOADING_PDF);
		
		noGLSelectedMsg = appTextObj.optString(No_GL_SELECTED_POPUP_MSG);
		
		backupSuccessText  = appTextObj.optString(IC_BACKUP_SUCCESSFUL);
				
		backupFailedText = appTextObj.optString(IC_BACK_UP_FAIL);
		
		videoMissingTitle = appTextObj.optString(VIDEO_MISSING_TITLE);
		
		videoMissingMessage = appTextObj.optString(VIDEO_MISSING_MESSAGE);
		
		// This reads EXTERNAL_LINK_STANDARD_MESSAGE a second time, so message always equals
		// externalLinkStandardMsg as loaded.
		message=appTextObj.optString(EXTERNAL_LINK_STANDARD_MESSAGE);
		
		homeAlertMessage=appTextObj.optString(HOME_ALERT_EXTERNAL_LINK_MSG);
		
		homeAlertPositiveButtonText=appTextObj.optString(HOME_ALERT_YES_BUTTON_TITLE);
		
		homeAlertNegativeButtonText=appTextObj.optString(HOME_ALERT_NO_BUTTON_TITLE);
		
		// cancelButtonText and emptyInputMessage start from the TXT_CANCEL and TXT_BLANK_MESSAGE
		// keys. Their setters can replace them later.
		cancelButtonText=appTextObj.optString(TXT_CANCEL);
		
		emptyInputMessage=appTextObj.optString(TXT_BLANK_MESSAGE);
		
		txtCall = appTextObj.optString(TXT_CALL);
		
		userAuthenticateMessage = appTextObj.optString(USER_AUTHENTICATE_MESSAGE);
		
		debugReportMainBody = appTextObj.optString(DEBUG_REPORT_MAIN_BODY);
		}
		catch(Exception e){e.printStackTrace();throw new ResourceNotFoundOrCorruptException();}
	}
	
	/**
	 * Returns the shared instance, building it on the first call or on the first call after reset.
	 * If construction fails, the checked exception becomes an unchecked RuntimeException, so
	 * callers need no throws clause. instance stays null in that case, and the next call tries
	 * again.
	 */
	public static CommonStringBehavior getInstance()
	{
		
		// A non-null instance is returned unchanged, so the texts read once are reused by every
		// later caller until reset clears them.
		if(instance == null)
			try 
			{
				instance = new CommonStringBehavior();
			}
			catch (ResourceNotFoundOrCorruptException e) 
			{
				// Only the message is passed on, not the exception as a cause. The original stack
				// trace is therefore available only from the printStackTrace call in the
				// constructor.
				throw new RuntimeException(e.getMessage());
			}
	    
		return instance;
	    
	}
	
	
	/**
	 * The three home-alert texts come from the homeAlert keys through optString. Each is empty
	 * when its key is missing.
	 */
	public String getHomeAlertMessage() {
		return homeAlertMessage;
	}

	public String getHomeAlertPositiveButtonText() {
		return homeAlertPositiveButtonText;
	}

	public String getHomeAlertNegativeButtonText() {
		return homeAlertNegativeButtonText;
	}

	public String getEmpytNoteMsg() {
		return empytNoteMsg;
	}

	public String getNewsTabTitle() {
		return newsTabTitle;
	}

	public String getToolsTabTitle() {
		return toolsTabTitle;
	}

	public String getContentsTabTitle() {
		return contentsTabTitle;
	}

	public String getEventAddToCalenderFail() {
		return eventAddToCalenderFail;
	}

	public String getRemainningGuidelineDownloadPermissionMsg() {
		return remainningGuidelineDownloadPermissionMsg;
	}

	/**
	 * feedbackText3 comes from a required key. Since construction would have failed had it been
	 * missing, this returns whatever string the file held.
	 */
	public String getFeedbackText3() {
		return feedbackText3;
	}

	public String getFeedbackText2() {
		return feedbackText2;
	}

	public String getFeedbackText1() {
		return feedbackText1;
	}

	public String getEventAddToCalenderSuccess() {
		return eventAddToCalenderSuccess;
	}

	public String getComigSoomPopup() {
		return comigSoomPopup;
	}

	public String getTapToOpenPdfMsg() {
		return tapToOpenPdfMsg;
	}

	/**
	 * Returns the raw string stored under logoimage. This class does not load or check any image.
	 */
	public String getLogoImage() {
		return logoImage;
	}

	public String getConnectionTimeOutMsg() {
		return ConnectionTimeOutMsg;
	}

	/**
	 * Comes from a required key, as does the SD-card-not-available text below.
	 */
	public String getSdCardIsFullMsg() {
		return SdCardIsFullMsg;
	}

	public String getSdCardNotAvailableMsg() {
		return SdCardNotAvailableMsg;
	}

	public String getDownloadingPdfMsg() {
		return downloadingPdfMsg;
	}

	/**
	 * cellularNetworkMsg is required, whereas alertCellular, read from AlertCellular, is optional
	 * and may be empty.
	 */
	public String getCellularNetworkMsg() {
		return cellularNetworkMsg;
	}

	public String getDeleteOtherLanguage() {
		return deleteOtherLanguage;
	}

	public String getUpdationIsRunningMsg() {
		return updationIsRunningMsg;
	}

	public String getNewLanguageDownloadFromServerMsg() {
		return NewLanguageDownloadFromServerMsg;
	}

	public String getLockedGuidline() {
		return lockedGuidline;
	}

	public String getNewGuidline() {
		return newGuidline;
	}

	/**
	 * Comes from the NointernetConnnection key. getNotConnectedToInternet and
	 * getInternetConnErrorMsg each read a different key, so these three texts can differ.
	 */
	public String getNoInternet() {
		return noInternet;
	}

	public String getNewGuidelineAvailableMessage() {
		return newGuidelineAvailableMessage;
	}

	public String getProductDeletedMsg() {
		return productDeletedMsg;
	}

	public String getProductBlockedMsg() {
		return productBlockedMsg;
	}

	public String getVideoMissingMessage() {
		return videoMissingMessage;
	}

	public String getVideoMissingTitle() {
		return videoMissingTitle;
	}

	public String getAlertCellular() {
		return alertCellular;
	}

	public String getSorryMsg() {
		return sorryMsg;
	}

	public String getGuideLineNotDownloadedMsg() {
		return guideLineNotDownloadedMsg;
	}

	public String getDoneButtonTitle() {
		return doneButtonTitle;
	}

	public String getDeleteText() {
		return deleteText;
	}

	public String getEditButtonTitle() {
		return editButtonTitle;
	}

	public String getInternetConnErrorMsg() {
		return internetConnErrorMsg;
	}

	public String getExternalLinkCustomMsgButton() {
		return externalLinkCustomMsgButton;
	}

	public String getExternalLinkCustomMsg() {
		return externalLinkCustomMsg;
	}

	/**
	 * Button texts for the external-link dialogs are returned as single strings exactly as stored.
	 * No splitting or parsing is done here.
	 */
	public String getExternalLinkStandardMsgButton() {
		return externalLinkStandardMsgButton;
	}

	public String getExternalLinkStandardMsg() {
		return externalLinkStandardMsg;
	}

	public String getPleaseWaitMsg() {
		return pleaseWaitMsg;
	}

	/**
	 * LaterButtonTitle, YesButtonTitle and OkButtonTitle were read with getString and are never
	 * missing. NoButtonTitle may be empty.
	 */
	public String getLaterButtonTitle() {
		return LaterButtonTitle;
	}

	public String getYesButtonTitle() {
		return YesButtonTitle;
	}

	public String getNoButtonTitle() {
		return NoButtonTitle;
	}

	public String getOkButtonTitle() {
		return OkButtonTitle;
	}

	public String getNoSIMCardMessage() {
		return noSIMCardMessage;
	}

	public String getHistoryEmptyPopupText() {
		return historyEmptyPopupText;
	}

	public String getHistoryTitle() {
		return historyTitle;
	}

	public String getRecommendBody() {
		return recommendBody;
	}

	public String getRecommendSubject() {
		return recommendSubject;
	}

	public String getRecommendTitle() {
		return recommendTitle;
	}

	public String getFeedbackMainBody() {
		return feedbackMainBody;
	}

	public String getMultiLanguageStartButtonTitle() {
		return multiLanguageStartButtonTitle;
	}

	public String getGuidelineDownloadPermissionMsg() {
		return guidelineDownloadPermissionMsg;
	}

	public String getMultiLanguageStartBody() {
		return multiLanguageStartBody;
	}

	public String getMultiLanguageStartMsgTitle() {
		return multiLanguageStartMsgTitle;
	}

	/**
	 * Returns the previousAppLanguage text as read at construction. No setter changes it, so a new
	 * value appears only after reset and a fresh getInstance.
	 */
	public String getPreviousLanguage() {
		return previousLanguage;
	}

	public String getWordNotFoundMsg() {
		return wordNotFoundMsg;
	}

	public String getLoginSuccess() {
		return loginSuccess;
	}

	public String getLoginFailed() {
		return loginFailed;
	}

	public String getNotConnectedToInternet() {
		return notConnectedToInternet;
	}

	public String getErrorContactingServer() {
		return errorContactingServer;
	}

	public String getVideoComingSoonMSG() {
		return videoComingSoonMSG;
	}

	public String getTitleForNext() {
		return titleForNext;
	}

	public String getTitleForDone() {
		return titleForDone;
	}

	public String getFeedbackSubject() {
		return feedbackSubject;
	}

	public String getTitleForSkip() {
		return titleForSkip;
	}

	public String getNoGLSelectedMsg() {
		return noGLSelectedMsg;
	}	
	public String getBackupSuccessText() {
		return backupSuccessText;
	}

	public String getBackupFailedText() {
		return backupFailedText;
	}

	public String getTitleForVideo() {
		return titleForVideo;
	}

	public String getNoNewsAvailableMessage() {
		return noNewsAvailableMessage;
	}

	public String getBbiThisProduct() {
		return bbiThisProduct;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getSelectAnyGuidelineMessage() {
		return selectAnyGuidelineMessage;
	}

	public String getFavoriteBookmarkHeader() {
		return favoriteBookmarkHeader;
	}

	/**
	 * calendarEventAddMessage is required, whereas the calendar success and failure texts use
	 * optString and may be empty.
	 */
	public String getCalendarEventAddMessage() {
		return calendarEventAddMessage;
	}
	
	/**
	 * Clears the shared instance so the next getInstance builds a new one from the current
	 * Constants.BehavioralFileObject. Instances already handed out keep their old texts. Values
	 * set through the setters are not carried into the new instance.
	 */
	public static void reset(){
		instance = null;
	}

	/**
	 * Returns the same text as getExternalLinkStandardMsg, since both fields are read from one
	 * key.
	 */
	public String getMessage() {
		return message;
	}
	public String getEmptyInputMessage() {
		return emptyInputMessage;
	}

	/**
	 * Changes the text on the shared instance for every caller of getInstance until reset. A null
	 * argument is stored as given, unlike the empty string a missing key yields.
	 */
	public void setEmptyInputMessage(String emptyInputMessage) {
		this.emptyInputMessage = emptyInputMessage;
	}

	/**
	 * Returns the TXT_CANCEL text unless setCancelButtonText has replaced it on this instance.
	 */
	public String getCancelButtonText() {
		return cancelButtonText;
	}
	
	public String getTxtCall() {
		return txtCall;
	}

	/**
	 * Like setEmptyInputMessage, this changes the shared value for all callers, and reset discards
	 * the change.
	 */
	public void setCancelButtonText(String cancelButtonText) {
		this.cancelButtonText = cancelButtonText;
	}

	public String getUserAuthenticateMessage() {
		return userAuthenticateMessage;
	}

	/**
	 * debugReportMainBody comes from a public key constant read with optString, so it is empty
	 * when the key is missing.
	 */
	public String getDebugReportMainBody() {
		return debugReportMainBody;
	}
}
