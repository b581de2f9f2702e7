/*
 * Holds the display configuration for an updates screen with two tabs, one listing guideline
 * updates and one listing app updates. The private constructor reads the updatesView object from
 * Constants.BehavioralFileObject and takes the two tab titles. It then parses two parallel list
 * configurations that use the same seven keys: three labels, three values and a row background.
 * getInstance builds the single instance on first use, and reset drops it so that the next
 * getInstance parses the behavioral object again.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatesViewBehavior extends HeaderBehavior {

    private static UpdatesViewBehavior instance;

    /**
     * Each key must match the behavioral JSON exactly. All of them are fetched with getString or
     * getJSONObject, so any missing key stops construction.
     */
    private static final String UPDATES_VIEW            = "updatesView";
    private static final String GUIDELINE_TAB_TITLE     = "guideilneTabTitle";
    private static final String UPDATES_TAB_TITLE       = "updatesTabTitle";
    private static final String GUIDELINE_LIST_CONFIG   = "guidelineListConfig";
    private static final String UPDATES_LIST_CONFIG     = "updatesListConfig";
    private static final String UPDATE_NAME_LABEL       = "updateNameLabel";
    private static final String STATUS_LABEL            = "statusLabel";
    private static final String DATE_LABEL              = "dateLabel";
    private static final String UPDATE_NAME_VALUE       = "updateNameValue";
    private static final String STATUS_VALUE            = "statusValue";
    private static final String DATE_VALUE              = "dateValue";
    /**
     * The same seven item keys are looked up in both guidelineListConfig and updatesListConfig.
     */
    private static final String LIST_ITEM_BACKGROUND    = "background";


    private String guidelineTabTitle, updatesTabTitle;

    /**
     * Fields starting with gl come from guidelineListConfig and fields starting with app come from
     * updatesListConfig; the two sets mirror each other one for one.
     */
    private TextViewBehavior glUpdateNameLabel, glStatusLabel, glDateLabel,
            glUpdateNameValue, glUpdateStatusValue, glUpdateDateValue, appUpdateNameLabel, appStatusLabel,
            appDateLabel, appUpdateNameValue, appUpdateStatusValue, appUpdateDateValue;

    /**
     * Row backgrounds are plain ViewBehavior objects, unlike the text entries.
     */
    private ViewBehavior glUpdateItemBackground, appUpdateItemBackground;

    /**
     * A JSONException here is rethrown unchecked, and getInstance wraps the checked exception the
     * same way, so callers see both kinds of failure as RuntimeException.
     */
    private UpdatesViewBehavior() throws ResourceNotFoundOrCorruptException{

        super(Constants.BehavioralFileObject,UPDATES_VIEW);
        try {
            // Constants.BehavioralFileObject must already be loaded when the first getInstance
            // runs.
            JSONObject jsonUpdatesViewObject        = Constants.BehavioralFileObject.getJSONObject(UPDATES_VIEW);

            guidelineTabTitle = jsonUpdatesViewObject.getString(GUIDELINE_TAB_TITLE);
            updatesTabTitle = jsonUpdatesViewObject.getString(UPDATES_TAB_TITLE);

            // Parsing stops at the first missing key. The exception leaves the constructor, so a
            // half-filled object is never stored in instance.
            JSONObject glListConfig = jsonUpdatesViewObject.getJSONObject(GUIDELINE_LIST_CONFIG);
            glUpdateNameLabel = new TextViewBehavior(glListConfig.getJSONObject(UPDATE_NAME_LABEL));
            glStatusLabel = new TextViewBehavior(glListConfig.getJSONObject(STATUS_LABEL));
            glDateLabel = new TextViewBehavior(glListConfig.getJSONObject(DATE_LABEL));
            glUpdateNameValue = new TextViewBehavior(glListConfig.getJSONObject(UPDATE_NAME_VALUE));
            glUpdateStatusValue = new TextViewBehavior(glListConfig.getJSONObject(STATUS_VALUE));
            glUpdateDateValue = new TextViewBehavior(glListConfig.getJSONObject(DATE_VALUE));
            glUpdateItemBackground = new ViewBehavior(glListConfig.getJSONObject(LIST_ITEM_BACKGROUND));

            JSONObject appListConfig = jsonUpdatesViewObject.getJSONObject(UPDATES_LIST_CONFIG);
            appUpdateNameLabel = new TextViewBehavior(appListConfig.getJSONObject(UPDATE_NAME_LABEL));
            appStatusLabel = new TextViewBehavior(appListConfig.getJSONObject(STATUS_LABEL));
            appDateLabel = new TextViewBehavior(appListConfig.getJSONObject(DATE_LABEL));
            appUpdateNameValue = new TextViewBehavior(appListConfig.getJSONObject(UPDATE_NAME_VALUE));
            appUpdateStatusValue = new TextViewBehavior(appListConfig.getJSONObject(STATUS_VALUE));
            appUpdateDateValue = new TextViewBehavior(appListConfig.getJSONObject(DATE_VALUE));
            appUpdateItemBackground = new ViewBehavior(appListConfig.getJSONObject(LIST_ITEM_BACKGROUND));

        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * If construction fails, instance stays null and the next call tries again from scratch.
     */
    public static UpdatesViewBehavior getInstance() {
        if(instance == null) {
            try {
                instance = new UpdatesViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Call this after the behavioral JSON changes; objects already handed out keep their old
     * values.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * The label getters return the updateNameLabel, statusLabel and dateLabel entries, and the
     * matching value getters return the updateNameValue, statusValue and dateValue entries of the
     * same list.
     */
    public TextViewBehavior getGlUpdateNameLabel() {
        return glUpdateNameLabel;
    }

    /**
     * Setters replace a parsed entry only in this instance; after reset and getInstance, the value
     * comes from the JSON again.
     */
    public void setGlUpdateNameLabel(TextViewBehavior glUpdateNameLabel) {
        this.glUpdateNameLabel = glUpdateNameLabel;
    }

    public TextViewBehavior getGlStatusLabel() {
        return glStatusLabel;
    }

    public void setGlStatusLabel(TextViewBehavior glStatusLabel) {
        this.glStatusLabel = glStatusLabel;
    }

    public TextViewBehavior getGlDateLabel() {
        return glDateLabel;
    }

    public void setGlDateLabel(TextViewBehavior glDateLabel) {
        this.glDateLabel = glDateLabel;
    }

    public TextViewBehavior getGlUpdateNameValue() {
        return glUpdateNameValue;
    }

    public void setGlUpdateNameValue(TextViewBehavior glUpdateNameValue) {
        this.glUpdateNameValue = glUpdateNameValue;
    }

    public TextViewBehavior getGlUpdateStatusValue() {
        return glUpdateStatusValue;
    }

    public void setGlUpdateStatusValue(TextViewBehavior glUpdateStatusValue) {
        this.glUpdateStatusValue = glUpdateStatusValue;
    }

    public TextViewBehavior getGlUpdateDateValue() {
        return glUpdateDateValue;
    }

    public void setGlUpdateDateValue(TextViewBehavior glUpdateDateValue) {
        this.glUpdateDateValue = glUpdateDateValue;
    }

    /**
     * The app getters mirror the gl ones but come from updatesListConfig.
     */
    public TextViewBehavior getAppUpdateNameLabel() {
        return appUpdateNameLabel;
    }

    public void setAppUpdateNameLabel(TextViewBehavior appUpdateNameLabel) {
        this.appUpdateNameLabel = appUpdateNameLabel;
    }

    public TextViewBehavior getAppStatusLabel() {
        return appStatusLabel;
    }

    public void setAppStatusLabel(TextViewBehavior appStatusLabel) {
        this.appStatusLabel = appStatusLabel;
    }

    public TextViewBehavior getAppDateLabel() {
        return appDateLabel;
    }

    public void setAppDateLabel(TextViewBehavior appDateLabel) {
        this.appDateLabel = appDateLabel;
    }

    public TextViewBehavior getAppUpdateNameValue() {
        return appUpdateNameValue;
    }

    public void setAppUpdateNameValue(TextViewBehavior appUpdateNameValue) {
        this.appUpdateNameValue = appUpdateNameValue;
    }

    public TextViewBehavior getAppUpdateStatusValue() {
        return appUpdateStatusValue;
    }

    public void setAppUpdateStatusValue(TextViewBehavior appUpdateStatusValue) {
        this.appUpdateStatusValue = appUpdateStatusValue;
    }

    public TextViewBehavior getAppUpdateDateValue() {
        return appUpdateDateValue;
    }

    public void setAppUpdateDateValue(TextViewBehavior appUpdateDateValue) {
        this.appUpdateDateValue = appUpdateDateValue;
    }

    /**
     * Tab titles are plain strings read directly from updatesView, not from either list
     * configuration.
     */
    public String getGuidelineTabTitle() {
        return guidelineTabTitle;
    }

    public void setGuidelineTabTitle(String guidelineTabTitle) {
        this.guidelineTabTitle = guidelineTabTitle;
    }

    public String getUpdatesTabTitle() {
        return updatesTabTitle;
    }

    public void setUpdatesTabTitle(String updatesTabTitle) {
        this.updatesTabTitle = updatesTabTitle;
    }

    /**
     * Background for rows in the guideline list; getAppUpdateItemBackground gives the background
     * for the app updates list.
     */
    public ViewBehavior getGlUpdateItemBackground() {
        return glUpdateItemBackground;
    }

    public void setGlUpdateItemBackground(ViewBehavior glUpdateItemBackground) {
        this.glUpdateItemBackground = glUpdateItemBackground;
    }

    public ViewBehavior getAppUpdateItemBackground() {
        return appUpdateItemBackground;
    }

    public void setAppUpdateItemBackground(ViewBehavior appUpdateItemBackground) {
        this.appUpdateItemBackground = appUpdateItemBackground;
    }
}
