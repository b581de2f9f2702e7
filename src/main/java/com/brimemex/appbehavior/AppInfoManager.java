/*
 * Keeps app-wide values in a TemporaryDataManager store named "AppInfo": language choices, login
 * and agreement states, the stored version code and an open counter. One instance is created on
 * the first getInstance and keeps that first context. Each setter writes and commits at once, so
 * there is no separate save step. Paired methods depend on each other: updateAppVersion records
 * what hasAppUpdated compares against, and setCurrentLanguage maintains the previous-language
 * history.
 */
package com.brimemex.appbehavior;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.io.TemporaryDataManager;

import java.util.Locale;

public class AppInfoManager{
    /**
     * These strings are the storage keys; renaming one leaves values saved under the old key
     * unread.
     */
    private static final String APP_VERSION = "appVersion";
    private static final String APP_OPEN_COUNT = "appOpencount";
    private static final String PREVIOUS_LANGUAGE = "PreviousLanguage";
    private static final String CURRENT_LANGUAGE = "CurrentLanguage";
    private static final String PREVIOUS_DEVICE_LANGUAGE = "PreviousDeviceLanguage";
    private static final String USERGUIDE_FIRST_TERN = "userguideFirstTern";
    private static final String DOC_CHECK_LOGIN_STATUS = "DocCheckLoginStatus";
    private static final String STARK_LOGIN_STATUS = "StarkLoginStatus";
    private static final String FIRST_OPEN_STATUS = "AppOpenStatus";
    private static final String NEW_LANGUAGE_CHANGE_STATUS = "NewLanguageChangeStatus";
    private static final String DOWNLOAD_OVER_CELLULAR = "downloadOverCellular";
    private static final String HAS_USER_RATED_APP = "hasUserRatedApp";
    private static final String RATE_NO_THANKS = "rateNoThanks";
    private static final String LICENSE_AGREEMENT = "licenseAgreement";
    private static final String MEMBER_SHIP_AGREE = "membershipAgree";
    private static final String MEMBER_SHIP_DONT_ASK_AGAIN = "membershipDontAskAgain";
    private static final String DATA_EXTRACTED_STATUS = "DataExtractedStatus";

    private static final String APP_INFO_SHARED_PREFERENCE = "AppInfo";
    private static AppInfoManager instance=null;
    private final Context context;
    private final TemporaryDataManager db;
    private boolean OpeningWithPreviousLanguage;

    private AppInfoManager(Context context){
        this.context=context;
        db = new TemporaryDataManager(context, APP_INFO_SHARED_PREFERENCE);
    }
    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static AppInfoManager getInstance(Context context){
        if(instance == null){
            instance = new AppInfoManager(context);
        }
      return instance;
    }

    /**
     * Uses equalsIgnoreCase because setDeviceLanguage stores the language upper-cased, while
     * setCurrentLanguage stores Locale's form unchanged.
     */
    public boolean isOpeningWithPreviousLanguage() {
        return getPreviousSessionDeviceLanguage().equalsIgnoreCase(Locale.getDefault().getLanguage());
    }
    /**
     * Stores the device language upper-cased so that isOpeningWithPreviousLanguage can compare
     * against it later.
     */
    public void setDeviceLanguage(){
        db.setString(PREVIOUS_DEVICE_LANGUAGE, Locale.getDefault().getLanguage().toUpperCase());
        db.commit();
    }
    public String getPreviousLanguage() {
        return  db.getString(PREVIOUS_LANGUAGE);
    }
    private void setPreviousLanguage(String Language) {
        db.setString(PREVIOUS_LANGUAGE,Language);
        db.commit();
    }
    public String getCurrentLanguage(){
        return db.getString(CURRENT_LANGUAGE);
    }
    /**
     * When the language changes, the old current value first moves to previous; for example,
     * current "EN" set to "DE" leaves previous "EN". If the first-open status is false, previous
     * is then overwritten with the new language, so both read "DE". The device language is
     * recorded on every call.
     */
    public void setCurrentLanguage(String Language){

        if(!getCurrentLanguage().equalsIgnoreCase(Language)){
            setPreviousLanguage(getCurrentLanguage());
        }
        db.setString(CURRENT_LANGUAGE,Language);
        db.setString(PREVIOUS_DEVICE_LANGUAGE, Locale.getDefault().getLanguage());
        if(!getFirstOpenStatus()){
            setPreviousLanguage(Language);
        }
        db.commit();
    }
    public boolean getFirstOpenStatus(){
        return db.getBoolean(FIRST_OPEN_STATUS);
    }
    public void setFirstOpenStatus(boolean status){
        db.setBoolean(FIRST_OPEN_STATUS, status);
        db.commit();
    }
    public void setLanguageJustchanged(boolean value) {
        db.setBoolean(NEW_LANGUAGE_CHANGE_STATUS, value);
        db.commit();
    }
    public boolean isLanguageJustChanged() {
       return db.getBoolean(NEW_LANGUAGE_CHANGE_STATUS);
    }
    private String getPreviousSessionDeviceLanguage() {
        return db.getString(PREVIOUS_DEVICE_LANGUAGE);
    }

    public boolean isDocCheckVerified(){
        return db.getBoolean(DOC_CHECK_LOGIN_STATUS);
    }
    public void setDocCheckVarified(boolean value){
        db.setBoolean(DOC_CHECK_LOGIN_STATUS, value);
        db.commit();
    }

    public boolean isStarkLoginVarified(){
        return db.getBoolean(STARK_LOGIN_STATUS);
    }
    public void setStarkLoginVarified(boolean value){
        db.setBoolean(STARK_LOGIN_STATUS, value);
        db.commit();
    }
    public boolean isDataExtracted(){
        return db.getBoolean(DATA_EXTRACTED_STATUS);
    }
    public void setDataExtracted(boolean status){
        db.setBoolean(DATA_EXTRACTED_STATUS, status);
        db.commit();
    }
    public void updateAppVersion(){
        try{
            // Uses versionCode, the integer build number, whereas CheckForAppUpdate compares
            // versionName.
            int version=context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
            db.setInt(APP_VERSION, version);
            db.commit();
        }catch (PackageManager.NameNotFoundException e){
            LogCatManager.printLog(e);
        }
    }

    /**
     * True when the stored version code is lower than the installed one. For example, stored 12
     * and installed 13 give true, and updateAppVersion then stores 13, which makes it false, so
     * call this first. A failed package lookup also yields true.
     */
    public boolean hasAppUpdated(){
        try{
            int version=context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
            return(db.getInt(APP_VERSION) < version);
        }catch (PackageManager.NameNotFoundException e){
            LogCatManager.printLog(e);
        }
        return true;
    }

    public int getPreviousAppVesionCode(){
        return db.getInt(APP_VERSION);
    }

    public boolean isLicenseAgreed(){
        return db.getBoolean(LICENSE_AGREEMENT);
    }
    public void setLicenseAgreement(boolean value){
        db.setBoolean(LICENSE_AGREEMENT, value);
        db.commit();
    }
    public boolean canDownloadOverCellular(){
        return db.getBoolean(DOWNLOAD_OVER_CELLULAR);
    }
    public void setDownloadOverCellular(boolean value){
        db.setBoolean(DOWNLOAD_OVER_CELLULAR, value);
        db.commit();
    }

    public boolean hasUserRatedApp(){
        return db.getBoolean(HAS_USER_RATED_APP);
    }
    public void setHasUserRatedApp(boolean value){
        db.setBoolean(HAS_USER_RATED_APP, value);
        db.commit();
    }

    public int getAppOpenCount(){
        return db.getInt(APP_OPEN_COUNT);
    }
    /**
     * Reads the stored count, adds one and writes it back, committing on each call.
     */
    public void incrementAppOpenCount(){
        db.setInt(APP_OPEN_COUNT,db.getInt(APP_OPEN_COUNT) + 1);
        db.commit();
    }

    public boolean isRateNoThanks() {
        return db.getBoolean(RATE_NO_THANKS);
    }

    public void setRateNoThanks(boolean value) {
        db.setBoolean(RATE_NO_THANKS, value);
        db.commit();
    }
    /**
     * Inverted flag: true until setUserGuideHasBeenDisplayed stores true.
     */
    public boolean isThisUserGuideFirstTern(){
        return !db.getBoolean(USERGUIDE_FIRST_TERN);
    }
    public void setUserGuideHasBeenDisplayed(){
        db.setBoolean(USERGUIDE_FIRST_TERN, true);
        db.commit();
    }
    public void agreeMembership(){
        db.setBoolean(MEMBER_SHIP_AGREE, true);
        db.commit();
    }
    /**
     * True only while neither the don't-ask-again flag nor the membership agreement is stored as
     * true, so agreeMembership suppresses it.
     */
    public boolean showMemberShipPopup(){
        return !db.getBoolean(MEMBER_SHIP_DONT_ASK_AGAIN) && !db.getBoolean(MEMBER_SHIP_AGREE);
    }
}
