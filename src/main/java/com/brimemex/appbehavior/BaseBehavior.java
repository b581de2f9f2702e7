package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBehavior extends Behavior {

	/**
	 * This object is unique object of base behavior, we use single ton to access it
	 * in whole project.
	 */
	private static BaseBehavior instance;
	
	/** 
	 * This boolean tells that app will display multilingual feature.
	 */
	private boolean multilingual;
	
	/** 
	 * This boolean tells that app will display continue button.
	 */
	private boolean continueButton;
	
	/** 
	 * This boolean tells that app is paid.
	 */
	private boolean paidApp;

	/**
	 * String representing default language for app.
	 */
	private String defaultLanguage;
	
	/**
	 * boolean for having GCM_Notification functionality in app or no.
	 */
	private boolean ishavingGCM_Notification;

	/** 
	 * This boolean tells that app will display splash screen to user.
	 */
	private boolean splashScreen;

	/** 
	 * Two dimensional string table of all available languages for present app with their corresponding code and packagelink..
	 * languageTable[0][0] => Language name
	 * languageTable[0][1] => Language Code
	 * languageTable[0][2] => Language Package Link
	 */
	private String languageTable[][];

	private String packageLink;
	
	/** 
	 * array of JSONObject holding the message dialog of each language,
	 * indexed in the same order as languageTable.
	 */
	private JSONObject dialogJSONArray[];

	private ArrayList<String[]> languageNameList;
	
	/**
	 * These are the final keys for various attributes in json in resource
	 * these keys are used to extract attributes from reources.
	 */
	private final static String IS_MULTILINGUAL					= "isMultilingual";
	private final static String SPLASH_SCREEN_CONTINUE_BUTTON	= "splashScreenContinueBtn";
	private final static String PAID							= "paid";
	private final static String DEFAULT_LANGUAGE				= "dafaultLanguage";
	private final static String LOAD_SPLASH_SCREEN				= "loadSplashScreen";
	private final static String AVAILABLE_LANGUAGE				= "availableLanuage";
	private final static String DIALOG							= "dialog";
	private final static String TITLE							= "title";
	private final static String LANGUAGE_ALERT_MESSAGE			= "languageAlertMessage";
	private final static String NEGATIVE_BUTTON_TEXT			= "negativeBtnTxt";
	private final static String POSITIVE_BUTTON_TEXT			= "positiveBtnTxt";
	private final static String LANGUAGE_NAME_LIST				= "languageList";
	private final static String LANGUAGE_NAME					= "languageName";
	private final static String LANGUAGE_CODE					= "languageCode";
	private final static String PACKAGE_LINK 					= "packageLink";
	

	//privatised constructor
	private BaseBehavior() throws ResourceNotFoundOrCorruptException{
		//getting jsonObject from resource to work on it
		try {
			JSONObject mJObject	= Constants.MultiLangObject;
			multilingual 		= mJObject.getBoolean(IS_MULTILINGUAL);
			defaultLanguage 	= mJObject.getString(DEFAULT_LANGUAGE);
			splashScreen 		= mJObject.getBoolean(LOAD_SPLASH_SCREEN);
			continueButton 		= mJObject.getBoolean(SPLASH_SCREEN_CONTINUE_BUTTON);
			paidApp 			= mJObject.getBoolean(PAID);
			
			//set language table
			JSONObject languageObject = mJObject.getJSONObject(AVAILABLE_LANGUAGE);
			// Each row holds name, code and package link, one row per key of the
			// available-language object. The row order follows the key order of JSONObject.keys(),
			// which is not the order the keys appear in the resource text.
			languageTable = (String[][]) Array.newInstance(String.class, languageObject.length(), 3);
			// Indexed in step with languageTable: dialogJSONArray[i] belongs to the language in
			// row i. A lookup by code or name depends on this pairing.
			dialogJSONArray = new JSONObject[languageObject.length()];
			Iterator<String> ite =  languageObject.keys();
			int i = 0;
			languageNameList = new ArrayList<String[]>();
			while(ite.hasNext()){
				String key = ite.next();
				JSONObject tempObject = languageObject.getJSONObject(key);
				languageTable[i][0] = tempObject.getString(LANGUAGE_NAME);
				languageTable[i][1] = tempObject.getString(LANGUAGE_CODE);
				languageTable[i][2] = tempObject.getString(PACKAGE_LINK);
				dialogJSONArray[i]	= tempObject.getJSONObject(DIALOG);
				// The list is added in the same loop as the table rows, so list entry i also lines
				// up with row i. Each list is later indexed by a language's row position, so it
				// needs one entry per available language, in table order.
				languageNameList.add(Behavior.getStrings(tempObject.getJSONArray(LANGUAGE_NAME_LIST)));
				i++;
			}
		} catch (JSONException e) {
			e.printStackTrace();	
			// Any missing key or wrong type in the resource stops construction here. No partly
			// filled instance is ever kept.
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}
	
	/**
	 * This method returns the single instance of base behavior, creating it on first use.
	 * @return BaseBehavior instance
	 */
	public  static BaseBehavior getInstance(){
		// This check and the assignment are not synchronized. Two threads reaching here together
		// can each build their own instance.
		if(instance == null){
			try {
				instance = new BaseBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				// The checked exception is wrapped so callers never get null back. Every later
				// call retries the construction until one succeeds.
				throw new RuntimeException(e.getMessage()); //this method must not return null value.
			}
		}
		return instance;
	}
	
	/**
	 * this method is used to reset all the set parameters in base behavior class
	 * this method us usually when.
	 * 1. finish setting language of app
	 * 2. when a new app is loaded and we need to fetch out values for them.
	 */
	public static void reset(){
		// The next getInstance() call rebuilds everything from Constants.MultiLangObject. Values
		// changed through the setters are lost at that point.
		instance = null;
	}
	
	/**************************************************************
	 * Getters and Setters for various Base Behavior labels
	 *************************************************************/

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public void setDefaultLanguage(String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}

	public boolean isMultilingual() {
		return multilingual;
	}

	public void setMultilingual(boolean multilingual) {
		this.multilingual = multilingual;
	}

	/**
	 * Returns a new array of names in table order. Changing it does not touch languageTable.
	 */
	public String[] getAvailableLanguage(){
		String temp[] = new String[languageTable.length];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = languageTable[i][0];
		}
		return temp;
	}
	
	/**
	 * returns the names of all available languages; the language code
	 * is not used.
	 * @param languageCode
	 * @return
	 * first column of languageTable containing language name
	 */
	public String[] getAvailableLanguage(String languageCode){
		String temp[] = new String[languageTable.length];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = languageTable[i][0];
		}
		return temp;
	}

	/**
	 * this method returns the names of all available languages
	 * as written in the language of the given code.
	 *
	 * @param languageCode
	 * @return
	 * for each available language, its name taken from its language list
	 * at the position of the given language code.
	 */
	public String[] getLanguageNameList(String languageCode){
		// The result has one slot per table row. If languageNameList had more entries than the
		// table, the loop below would overflow this array.
		String languages[] = new String[languageTable.length];
		Iterator<String[]> ite = languageNameList.iterator();
		// This match ignores case, like the other lookups by code. If the code is not
		// found, the names are returned as written in the language table.
		int index = getIndexOfLanguage(languageCode);
		if(index < 0){
			return getAvailableLanguage();
		}
		int i = 0;
		while(ite.hasNext()){
			// Example with languages en and fr, asking for "fr" (row 1): each language's list
			// gives its element 1, so every name comes back as written in French.
			languages[i++] = ite.next()[index];
		}
		return languages;
	}
	
	private int getIndexOfLanguage(String languageCode){
		for (int i = 0; i < languageTable.length; i++) {
			// A null languageCode matches no row, so -1 is returned.
			if(languageTable[i][1].equalsIgnoreCase(languageCode)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Method to get all the available language codes from Base behavior. When we are loading lanuage files 
	 * then their name of path location is based on language code generally.
	 * @return
	 * 2nd column of string table contains language code get from here.
	 */
	public String[] getAvailableLanguageCode(){
		String temp[] = new String[languageTable.length];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = languageTable[i][1];
		}
		return temp;
	}
	
	/**
	 * This method returns MessageDialong for particular language.
	 * MessageDialog consist of message box which comes up when someone chooses language
	 * in app as warning that changing of language will clear all the browsing from the start
	 * 
	 * @param languageCode
	 * @return MessageDialog or null when languageCode not found
	 * @throws ResourceNotFoundOrCorruptException 
	 * if there are some problems in reading any element of language message dialog 
	 */
	public MessageDialog getLanguageDialogBehaviorFromLanguageCode(String languageCode) throws ResourceNotFoundOrCorruptException{
		MessageDialog messageDialog;
		for (int i = 0; i < languageTable.length; i++) {
			// The match ignores case. Only the first matching row is used.
			if(languageTable[i][1].equalsIgnoreCase(languageCode)){
				messageDialog = new MessageDialog();
				try {
					messageDialog.setTitle(dialogJSONArray[i].getString(TITLE));
					messageDialog.setMessage(dialogJSONArray[i].getString(LANGUAGE_ALERT_MESSAGE));
					String button[] = new String[2];
					button[0] = dialogJSONArray[i].getString(NEGATIVE_BUTTON_TEXT);
					button[1] = dialogJSONArray[i].getString(POSITIVE_BUTTON_TEXT);
					// The order is fixed: negative button first, positive button second.
					messageDialog.setButtons(new ButtonBehavior[]{new ButtonBehavior(button[0]), new ButtonBehavior(button[1])});
				} catch (JSONException e) {
					LogCatManager.printLog(e);
					// The cause of the error is only logged. It is not carried in the thrown
					// exception.
					throw new ResourceNotFoundOrCorruptException();
				}
				return messageDialog;
			}
		}
		return null;
	}
	
	/**
	 * get position of language code in table simply if position are knwon then
	 * it is faster and easily retrieve the data.
	 * @param languageCode
	 * @return position in table, or -1 when not found
	 */
	public int getPositinoOfLanguageCode(String languageCode){
		for (int i = 0; i < languageTable.length; i++) {
			if(languageTable[i][1].equalsIgnoreCase(languageCode)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * return if parameterized languageCode is available or not for languageTable
	 * @param languageCode
	 * @return
	 */
	public boolean isLanguageAvailable(String languageCode){
		for(String[] temp: languageTable){
			if(temp[1].equalsIgnoreCase(languageCode)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Method to get package link of parameterized language code
	 * @param languageCode
	 * @return null if languageCode not found
	 * in case when language code is found and packageLink is null, that string is returned
	 */
	public String getPackageLinkFromLanguageCode(String languageCode){
		for(String[] temp: languageTable){
			if(temp[1].equalsIgnoreCase(languageCode)){
				return temp[2];
			}
		}
		return null;
	}
	
	/**
	 * This method returns MessageDialong for particular language.
	 * MessageDialog consist of message box which comes up when someone chooses language
	 * in app as warning that changing of language will clear all the browsing from the start
	 * 
	 * @param languageName
	 * @return MessageDialog or null when languageName not found
	 * @throws ResourceNotFoundOrCorruptException 
	 * if there are some problems in reading any element of language message dialog 
	 */
	public MessageDialog getLanguageDialogBehaviorFromLanguageName(String languageName) throws ResourceNotFoundOrCorruptException{
		MessageDialog messageDialog;
		for (int i = 0; i < languageTable.length; i++) {
			// The match is on the language name, column 0, and ignores case. Otherwise this method
			// builds the dialog the same way as the lookup by code.
			if(languageTable[i][0].equalsIgnoreCase(languageName)){
				messageDialog = new MessageDialog();
				try {
					messageDialog.setTitle(dialogJSONArray[i].getString(TITLE));
					messageDialog.setMessage(dialogJSONArray[i].getString(LANGUAGE_ALERT_MESSAGE));
					String button[] = new String[2];
					button[0] = dialogJSONArray[i].getString(NEGATIVE_BUTTON_TEXT);
					button[1] = dialogJSONArray[i].getString(POSITIVE_BUTTON_TEXT);
					messageDialog.setButtons(new ButtonBehavior[]{new ButtonBehavior(button[0]), new ButtonBehavior(button[1])});
				} catch (JSONException e) {
					LogCatManager.printLog(e);
					throw new ResourceNotFoundOrCorruptException();
				}
				return messageDialog;
			}
		}
		return null;
	}
	
	/**
	 * Since each language is associated with language code
	 * Returns languageCode form language name.
	 * @param languageName
	 * @return String
	 * languageCode if languageName is found in table else null
	 */
	public String getLanguageCode(String languageName){
		for(String[] temp: languageTable){
			if(temp[0].equalsIgnoreCase(languageName)){
				return temp[1];
			}
		}
		return null;
	}
	
	public boolean isSplashScreen() {
		return splashScreen;
	}

	public void setSplashScreen(boolean splashScreen) {
		this.splashScreen = splashScreen;
	}

	public boolean isContinueButton() {
		return continueButton;
	}

	public void setContinueButton(boolean continueButton) {
		this.continueButton = continueButton;
	}

	public boolean isPaidApp() {
		return paidApp;
	}

	public boolean isIshavingGCM_Notification() {
		return ishavingGCM_Notification;
	}
}
