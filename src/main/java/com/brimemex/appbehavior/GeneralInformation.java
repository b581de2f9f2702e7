/*
 * Reads the general app information object into fields that are exposed through getters. Top-level
 * keys give language, app type, name, client website and feedback addresses. The nested android
 * object gives version, build, bundle id and store link. The nested buildReleaseInfo object gives
 * release version, date, content update date and offline change note. Missing keys produce empty
 * strings or 0, but both nested objects must exist. Any exception is printed and rethrown as
 * ResourceNotFoundOrCorruptException.
 */
package com.brimemex.appbehavior;

import org.json.JSONObject;

public class GeneralInformation {

    private static final  String LANGUAGE = "language";
    private static final  String APP_TYPE ="appType";
    /**
     * These values are compared with appType by the three predicates at the end of the class. A
     * missing or non-numeric appType becomes 0 and matches none of them.
     */
    public static final int APP_TYPE_ASSOCIATION = 1;
    public static final int APP_TYPE_INHOUSE_PHARMA = 2;
    public static final int APP_TYPE_RETGEBAR = 3;
    private static final  String APP_NAME ="appName";
    private static final  String ANDROID = "android";
    private static final  String VERSION = "version";
    private static final  String BUILD = "build";
    private static final  String BUNDLE_ID = "bundleId";
    private static final  String PLAY_STORE_URL = "playStoreURL";
    private static final  String CLIENT_WEBSITE = "clientWebSite";
    private static final  String FEEDBACK_TO_MAIL_ID = "feedbackToMailId";
    private static final  String FEEDBACK_CC_MAIL_ID = "feedbackCCMailId";
    private static final  String FEEDBACK_BCC_MAIL_ID = "feedbackBCCMailId";
    private static final  String BUILD_RELEASE_INFO ="buildReleaseInfo";
    private static final  String VERSION_NUMBER ="versionNumber";
    private static final  String DATE = "date";
    private static final String CMS_CONTENT_LAST_UPDATE_DATE ="cms_content_last_update_date" ;
    private static final  String OFFLINE_CHANGES_ADDED = "offline_changes_added";

    private String language ;
    private int appType;
    private String appName;
    private String appVersion;
    private String build;
    private String bundleId;
    private String playStoreUrl;
    private String clientWebSite;
    private String feedbackToMailId;
    private String feedbackCCMailId;
    private String feedbackBCCMailId;
    private String versionNumber;
    private String date;
    private String cmsContentLastUpdateDate;
    private String offlineChangesAdded;

    public GeneralInformation(JSONObject generalObj) throws ResourceNotFoundOrCorruptException {
        try {
            // optString returns an empty string, not null, for a missing key, so the getters
            // return "" for absent entries.
            language = generalObj.optString(LANGUAGE);
            appType = generalObj.optInt(APP_TYPE);
            appName = generalObj.optString(APP_NAME);

            // optJSONObject returns null when android is missing, so the next line throws a
            // NullPointerException, which the catch below converts.
            JSONObject androidSpecificObj = generalObj.optJSONObject(ANDROID);
            appVersion = androidSpecificObj.optString(VERSION);
            build = androidSpecificObj.optString(BUILD);
            bundleId = androidSpecificObj.optString(BUNDLE_ID);
            playStoreUrl = androidSpecificObj.optString(PLAY_STORE_URL);

            clientWebSite = generalObj.optString(CLIENT_WEBSITE);
            feedbackToMailId = generalObj.optString(FEEDBACK_TO_MAIL_ID);
            feedbackCCMailId = generalObj.optString(FEEDBACK_CC_MAIL_ID);
            feedbackBCCMailId = generalObj.optString(FEEDBACK_BCC_MAIL_ID);

            // The same rule applies here: buildReleaseInfo must be present, or construction fails.
            JSONObject buildReleaseInfoObj = generalObj.optJSONObject(BUILD_RELEASE_INFO);
            versionNumber = buildReleaseInfoObj.optString(VERSION_NUMBER);
            date = buildReleaseInfoObj.optString(DATE);
            cmsContentLastUpdateDate = buildReleaseInfoObj.optString(CMS_CONTENT_LAST_UPDATE_DATE);
            offlineChangesAdded = buildReleaseInfoObj.optString(OFFLINE_CHANGES_ADDED);



        }catch (Exception e){
            // The trace is printed here because only the message is carried into the new
            // exception.
            e.printStackTrace();
            throw  new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public String getLanguage() {
        return language;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBuild() {
        return build;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public String getClientWebSite() {
        return clientWebSite;
    }

    public String getFeedbackToMailId() {
        return feedbackToMailId;
    }

    public String getFeedbackCCMailId() {
        return feedbackCCMailId;
    }

    public String getFeedbackBCCMailId() {
        return feedbackBCCMailId;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getDate() {
        return date;
    }

    public String getCmsContentLastUpdateDate() {
        return cmsContentLastUpdateDate;
    }

    public String getOfflineChangesAdded() {
        return offlineChangesAdded;
    }

    public int getAppType() {
        return appType;
    }

    /**
     * At most one of the three predicates is true, and none is true when appType is outside 1 to
     * 3.
     */
    public boolean isAssociationApp() {
        return appType == APP_TYPE_ASSOCIATION ;
    }

    public boolean isPharma_InHouse() {
        return appType == APP_TYPE_INHOUSE_PHARMA ;
    }

    public boolean isRetgebarApp() {
        return appType == APP_TYPE_RETGEBAR ;
    }

}
