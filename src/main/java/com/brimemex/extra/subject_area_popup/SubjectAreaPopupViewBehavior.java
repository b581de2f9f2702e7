/*
 * Loads the settings for a subject-area selection popup once from a shared JSON configuration
 * object and hands them out through getters on one cached instance. The private constructor reads
 * the "SubjectAreaPopupView" section. When that section's enable flag is false, only the flag is
 * read and every other field keeps its Java default of null, false or 0. When it is true, the
 * constructor reads the header, list style and items, remember-me, both buttons, thank-you popup,
 * web service, no-selection message and layout strings in turn. getInstance builds the instance on
 * first use, and reset discards it so the next call parses the configuration again.
 */
package com.brimemex.extra.subject_area_popup;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TimeIntervalBehaviour;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaPopupViewBehavior extends Behavior {

	
	/**
	 * Key strings are matched exactly against the configuration, so the JSON must use each
	 * spelling as written here.
	 */
	private static final String TEXT ="text";
	private static final String VALUE ="value";
	private static final String ID ="id";
	private static final String NAME ="name";
	private static final String HEADER ="header";
	private static final String ITEM_STYLE="itemStyle";
	private static final String SELECTE_IMAGE ="slectedImage";
	private static final String UN_SELECTED_IMAGE ="unSelectedImage";
	private static final String ROUNDED_CORNER = "isRoundedCorner";
	private static final String BG_COLOR = "bgColor";
	private static final String FILE_PATH ="filePath";
	private static final String TEXT_COLOR ="textColor";
	private static final String FONT_SIZE ="fontSize";
	private static final String FONT_FAMILY ="fontFamily";
	private static final String REMEMBER_ME ="rememberMe";
	private static final String ENABLE = "enable";
	private static final String SUBMIT_BUTTON ="submitButton";
	private static final String WEBSERVICE_URL ="webServiceURL";
	private static final String WEBSERVICE_SOAP_ACTON ="webServiceSoapAction";
	private static final String NAMESPACE ="namespace";
	private static final String AUTHENTICATE_METHOD_NAME ="authenticateMethodName";
	private static final String SUBJECT_AREA_POPUP_VIEW = "SubjectAreaPopupView";
	private static final String SUBJECT_AREA_LIST_VIEW = "subjectAreaListView";
	private static final String OBJ_NO_SELECTION_MESSAGE ="noSelectionMessage";
	private static final String REMIND_LATER_BUTTON ="remindLaterButton";
	private static final String THANK_YOU_POPUP ="thankYouPopup";
	private static final String AUTO_LAUNCH_TIME_INTERVAL ="autoLaunchTimeInterval";
	private static final String ALIGN_CHECK_BOX ="alignCheckBox";
	/**
	 * These two keys are public, unlike the rest, so other code can look up the same entries by
	 * the same names.
	 */
	public static final String CONTENT_TYPE ="contentType";
	public static final String HTML_PAGE_NAME = "htmlPageName";
	private static final String OBJ_WEBSERVICE ="webService";
	
	/**
	 * Holds the single parsed instance; it stays null until a getInstance call succeeds and again
	 * after reset.
	 */
	private static SubjectAreaPopupViewBehavior instance ;
	private  int[] listItemBgColor;
	private  String slectedImageName;
	private  String unSelectedImageName;
	private  boolean isroundedCornerListItem;
	private TextViewBehavior listItemTextBehaviour ;
	private TextViewBehavior rememberMeTextBehaviour;
	private TextViewBehavior headerBarTextBehaviour;
	
	/**
	 * Not read from the configuration; it holds whatever setBgColor last stored, or null before
	 * that.
	 */
	private int[] bgColor;
	
	private String alignCheckBox;
	private boolean isEnableSubjectAreaPopup;
	private int[] listViewBgColor;
	private boolean rememberMeEnable;
	private ButtonBehavior btnSubmiteBehaviour;
	private String WebserviceUrl;
	private TextViewBehavior noSelectionTextBehaviour;
	 
	private String soapActionName;
	private String authenticateMethodName;
	private boolean isEnableNoSectionTextView;
	private String headerBarText;
	private String namespace;
	private SubjectAreaItem profile;
	private boolean isEnableThankYouPopup;
	private boolean isEnableRemindMeLater;
	private ButtonBehavior btnRemindMeLaterBehaviour;
	private String headerBarTextFontFamily;
	private int headerBarTextColor_hex;
	private int headerBarTextSize;
	private int[] headerBarColor;
	private boolean isEnableHeader;
	/**
	 * Ends up referring to the last item the constructor built, or stays null when the list is
	 * empty.
	 */
	private SubjectAreaItem subjectAreaItem;
	private ArrayList<SubjectAreaItem> subjectAreaItemlist;
	private int[] subjectAreaPopupBgColor;
	private int[] rememberMeBgColor;
	private boolean isRoundedCorner;
	private String layoutDirection; 
	private String layoutPosition; 
	private int subjectAreaViewLaunchIntervalTime;
	private boolean isEnableSubjectAreaLaunchTimeInterval;
	private int thankYouPopupLaunchIntervalTime;
	private boolean isEnableThankYouPopupLaunchTimeInterval;
	private String thankYouHtmlFilePath;
	private boolean isSOAPBasedWebService;
	private String contentType;
	private String htmlPageName;
	
	private SubjectAreaPopupViewBehavior() throws ResourceNotFoundOrCorruptException{
		
		try{
			
			// This shared object must already hold the parsed configuration; if it is null, the
			// next line throws a NullPointerException, which the catch below does not handle.
			JSONObject obj = Constants.BehaviouralAppModuleExtraObject;
			
			JSONObject objSubjectAreaPopup = obj.getJSONObject(SUBJECT_AREA_POPUP_VIEW);
			// getBoolean throws JSONException when the key is missing, so a configuration without
			// this flag fails the whole construction.
			isEnableSubjectAreaPopup = objSubjectAreaPopup.getBoolean(ENABLE);
			// Everything inside this block is skipped for a disabled popup, so callers should
			// check isEnableSubjectAreaPopup before trusting any other getter.
			if(isEnableSubjectAreaPopup){
				JSONObject objAutoLaunchTimeInterval =objSubjectAreaPopup.getJSONObject(AUTO_LAUNCH_TIME_INTERVAL);
				isEnableSubjectAreaLaunchTimeInterval = objAutoLaunchTimeInterval.getBoolean(ENABLE);
				// When the interval is disabled, subjectAreaViewLaunchIntervalTime keeps its
				// default of 0.
				if(isEnableSubjectAreaLaunchTimeInterval){
					TimeIntervalBehaviour objSubjectAreaTimeInterval =new TimeIntervalBehaviour(objAutoLaunchTimeInterval);
					subjectAreaViewLaunchIntervalTime =objSubjectAreaTimeInterval.getIntervalTime();
				}
				subjectAreaPopupBgColor =getColors(objSubjectAreaPopup.getJSONArray(BG_COLOR));
				JSONObject objHeader =objSubjectAreaPopup.getJSONObject(HEADER);
				isEnableHeader =objHeader.getBoolean(ENABLE);
				// With the header disabled, its text, colors, size, font and behaviour stay unset,
				// and getHeaderBarTextBehaviour returns null.
				if(isEnableHeader){
					headerBarText =objHeader.getString(TEXT);
					headerBarColor =getColors(objHeader.getJSONArray(BG_COLOR));
					// Only the first entry of the color array returned for textColor is kept, as a
					// single int.
					headerBarTextColor_hex = getColors(objHeader.getJSONArray(TEXT_COLOR))[0];
					headerBarTextSize =objHeader.getInt(FONT_SIZE);
					headerBarTextFontFamily =objHeader.getString(FONT_FAMILY);
					headerBarTextBehaviour =new TextViewBehavior(objHeader);
				}
				JSONObject objListView = objSubjectAreaPopup.getJSONObject(SUBJECT_AREA_LIST_VIEW);
				listViewBgColor =getColors(objListView.getJSONArray(BG_COLOR));
				JSONObject objListItemStyle =objListView.getJSONObject(ITEM_STYLE);
				slectedImageName =objListItemStyle.getString(SELECTE_IMAGE);
				unSelectedImageName =objListItemStyle.getString(UN_SELECTED_IMAGE);
				isroundedCornerListItem =objListItemStyle.getBoolean(ROUNDED_CORNER);
				listItemBgColor =getColors(objListItemStyle.getJSONArray(BG_COLOR));
				// The list item text style comes from a nested "textView" object, whereas the
				// header, remember-me and no-selection behaviours are built from their whole
				// objects.
				listItemTextBehaviour=new TextViewBehavior(objListItemStyle.getJSONObject("textView"));
				JSONArray arrListItems = objListView.getJSONArray("listItems");
				// A fresh list is filled in JSON array order; an empty "listItems" array gives an
				// empty list, not null.
				subjectAreaItemlist =new ArrayList <SubjectAreaItem>();
				for(int j=0;j<arrListItems.length();j++){
					JSONObject objListItem =arrListItems.getJSONObject(j);
					// getInt throws JSONException when id or value is missing or not a number,
					// which aborts construction; every item gets false as its first argument.
					subjectAreaItem =new SubjectAreaItem(false, objListItem.getInt(ID), objListItem.getString(NAME), objListItem.getInt(VALUE));
					subjectAreaItemlist.add(subjectAreaItem);
				}
				JSONObject objRememberMe = objSubjectAreaPopup.getJSONObject(REMEMBER_ME);
				rememberMeEnable =objRememberMe.getBoolean(ENABLE);
				// getRememberMeTextBehaviour returns null when remember-me is disabled.
				if(rememberMeEnable){
					rememberMeTextBehaviour = new TextViewBehavior(objRememberMe);
				}
				JSONObject objSubmitButton =objSubjectAreaPopup.getJSONObject(SUBMIT_BUTTON);
				// The submit button has no enable check, so a "submitButton" object is required
				// whenever the popup is enabled.
				btnSubmiteBehaviour =new ButtonBehavior(objSubmitButton);
				JSONObject objRemindLaterButton =objSubjectAreaPopup.getJSONObject(REMIND_LATER_BUTTON);
				isEnableRemindMeLater =objRemindLaterButton.getBoolean(ENABLE);
				if(isEnableRemindMeLater){
					btnRemindMeLaterBehaviour =new ButtonBehavior(objRemindLaterButton);
				}
				JSONObject objThankYouPopup =objSubjectAreaPopup.getJSONObject(THANK_YOU_POPUP);
				isEnableThankYouPopup =objThankYouPopup.getBoolean(ENABLE);
				if(isEnableThankYouPopup){
					// The local variable is reused, and from here on it refers to the thank-you
					// popup's own interval object, not the popup's.
					objAutoLaunchTimeInterval =objThankYouPopup.getJSONObject(AUTO_LAUNCH_TIME_INTERVAL);
					isEnableThankYouPopupLaunchTimeInterval = objAutoLaunchTimeInterval.getBoolean(ENABLE);
					if(isEnableThankYouPopupLaunchTimeInterval){
						TimeIntervalBehaviour timeIntervalBehaviour =new TimeIntervalBehaviour(objAutoLaunchTimeInterval);
						thankYouPopupLaunchIntervalTime =timeIntervalBehaviour.getIntervalTime();
					}
					// The file path is read only for an enabled thank-you popup and is null
					// otherwise.
					thankYouHtmlFilePath =objThankYouPopup.getString(FILE_PATH);	
				}
				JSONObject objWebService =objSubjectAreaPopup.getJSONObject(OBJ_WEBSERVICE);
				// optBoolean yields false when the key is absent, so this flag is optional, unlike
				// the other enable flags.
				isSOAPBasedWebService =objWebService.optBoolean("isSOAPBasedWebService");
					// These four strings are read whether or not the service is SOAP based, so all
					// four keys must exist in either case.
					WebserviceUrl =objWebService.getString(WEBSERVICE_URL);
					soapActionName =objWebService.getString(WEBSERVICE_SOAP_ACTON);
					namespace =objWebService.getString(NAMESPACE);
					authenticateMethodName =objWebService.getString(AUTHENTICATE_METHOD_NAME);
				
				JSONObject objNoSelectionMessage =objSubjectAreaPopup.getJSONObject(OBJ_NO_SELECTION_MESSAGE);
				isEnableNoSectionTextView = objNoSelectionMessage.getBoolean(ENABLE);
				if(isEnableNoSectionTextView){
					noSelectionTextBehaviour = new TextViewBehavior(objNoSelectionMessage);	
				}
				// These three strings are required whenever the popup is enabled; a missing key
				// raises JSONException.
				alignCheckBox =objSubjectAreaPopup.getString(ALIGN_CHECK_BOX);
				contentType =objSubjectAreaPopup.getString(CONTENT_TYPE);
				htmlPageName =objSubjectAreaPopup.getString(HTML_PAGE_NAME);
			}
		}
		catch (JSONException e) {
			
			// The error is logged first, because only its message is passed on in the checked
			// exception below.
			LogCatManager.printLog(e);	
			
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
		
	}
	/**
	 * The first call parses the configuration, and later calls return the same object until reset
	 * is called. If construction fails, the checked exception is wrapped in a RuntimeException and
	 * instance stays null, so the next call tries to parse again.
	 */
	public static SubjectAreaPopupViewBehavior getInstance(){

		if(instance==null){
			
			try {
				
				instance =new SubjectAreaPopupViewBehavior();
				
			} catch (ResourceNotFoundOrCorruptException e) {
				
				throw new RuntimeException(e);
			}

		}
		
		return instance;
	}
	
	
	/*
	 * Drops the cached instance so that the next getInstance() call
	 * reads the configuration again.
	 */
	public static void reset(){
		
		instance=null;
	}
		
	/**
	 * Returns only what setBgColor stored, never a value from the configuration.
	 */
	public int[] getBgColor() {
		return bgColor;
	}

	public  void setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
	}
	
/**
 * Returns the list held by the shared instance itself, so any change a caller makes to it is seen
 * by every other user, and it is null when the popup is disabled.
 */
public ArrayList<SubjectAreaItem> getSubjectAreaItemlist() {
		return subjectAreaItemlist;
	}
	
	public boolean isEnableSubjectAreaPopup() {
		return isEnableSubjectAreaPopup;
	}
	public int[] getSubjectAreaPopupBgColor() {
		return subjectAreaPopupBgColor;
	}
	
	public boolean isEnableHeader() {
		return isEnableHeader;
	}
	
	public String getSlectedImageName() {
		return slectedImageName;
	}
	public String getUnSelectedImageName() {
		return unSelectedImageName;
	}
	
	
	public int[] getListViewBgColor() {
		return listViewBgColor;
	}
	
	public boolean isRememberMeEnable() {
		return rememberMeEnable;
	}

	public boolean isEnableRemindMeLater() {
		return isEnableRemindMeLater;
	}

	public TextViewBehavior getHeaderBarTextBehaviour() {
		return headerBarTextBehaviour;
	}
	public int[] getListItemBgColor() {
		return listItemBgColor;
	}
	public boolean isroundedCornerListItem() {
		return isroundedCornerListItem;
	}
	public TextViewBehavior getListItemTextBehaviour() {
		return listItemTextBehaviour;
	}
	public TextViewBehavior getRememberMeTextBehaviour() {
		return rememberMeTextBehaviour;
	}
	public ButtonBehavior getBtnSubmiteBehaviour() {
		return btnSubmiteBehaviour;
	}
	
	public ButtonBehavior getBtnRemindMeLaterBehaviour() {
		return btnRemindMeLaterBehaviour;
	}
	
	public  String getWebserviceUrl() {
		return WebserviceUrl;
	}
	public String getsoapActionName() {
		return soapActionName;
	}
	public String getNamespace() {
		return namespace;
	}
	
	/**
	 * Replaces the parsed namespace for every user of the shared instance until reset causes the
	 * configuration to be read again.
	 */
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	
	public String getAuthenticateMethodName() {
		return authenticateMethodName;
	}
	public TextViewBehavior getNoSelectionTextBehaviour() {
		return noSelectionTextBehaviour;
	}
	public boolean isEnableNoSectionTextView() {
		return isEnableNoSectionTextView;
	}
	/**
	 * Returns 0 when the popup or its auto-launch interval is disabled, because the field is then
	 * never assigned.
	 */
	public int getSubjectAreaViewLaunchIntervalTime() {
		return subjectAreaViewLaunchIntervalTime;
	}
	public boolean isEnableThankYouPopup() {
		return isEnableThankYouPopup;
	}
	/**
	 * Returns 0 unless both the thank-you popup and its interval are enabled.
	 */
	public int getThankYouPopupLaunchIntervalTime() {
		return thankYouPopupLaunchIntervalTime;
	}
	
	public String getThankYouHtmlFilePath() {
		return thankYouHtmlFilePath;
	}
	public String getAlignCheckBox() {
		return alignCheckBox;
	}
	/**
	 * Returns false when the "isSOAPBasedWebService" key is absent, as well as when the popup is
	 * disabled.
	 */
	public boolean isSOAPBasedWebService() {
		return isSOAPBasedWebService;
	}
	public String getContentType() {
		return contentType;
	}
	public String getHtmlPageName() {
		return htmlPageName;
	}
	
	/**
	 * This flag is assigned only when the popup itself is enabled; otherwise it stays false.
	 */
	public boolean isEnableSubjectAreaLaunchTimeInterval() {
		return isEnableSubjectAreaLaunchTimeInterval;
	}
}
