/*
 * Holds the update-check settings read once from the appUpadateStatus object in
 * Constants.BehaviouralAppModuleOtherObject: the server file path, the alert message, a
 * days-and-hours interval and the enable flag. The first getInstance parses them, and later calls
 * share that object until reset clears it.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateStatusBehaviour {
    private static final String OBJ_APP_UPDATE_STATUS = "appUpadateStatus";
    private static final String OBJ_UPDATE_CHEK_DURATION ="appUpdateCheckTimeAfter";
    private static final String FILE_PATH = "filePath";
    private static final String APP_UPDATE_ALERT_MSG = "alertMessage";
    private static final String DAYS ="days";
    private static final String HOURS = "hours";
    /**
     * Whether the check runs at all; an absent key means no check.
     */
    public static final String IS_CHECK_APP_UPDATE = "enable";
    private String fileServerPath;
    private String appAlertUpdateMessge;
    private int durationDays;
    private int durationHours;
    private boolean isCheckAppUpdate;
    private static AppUpdateStatusBehaviour instance = null;

    /**
     * filePath, alertMessage and appUpdateCheckTimeAfter with integer days and hours are required.
     * A missing or mistyped one raises JSONException, which is converted here and rethrown
     * unchecked by getInstance.
     */
    private AppUpdateStatusBehaviour() throws ResourceNotFoundOrCorruptException {

        try {

            JSONObject ObjAppUpdateJson = Constants.BehaviouralAppModuleOtherObject.getJSONObject(OBJ_APP_UPDATE_STATUS);
            JSONObject objUpdateDuration = ObjAppUpdateJson.getJSONObject(OBJ_UPDATE_CHEK_DURATION);
            this.fileServerPath =ObjAppUpdateJson.getString(FILE_PATH);
            this.appAlertUpdateMessge = ObjAppUpdateJson.getString(APP_UPDATE_ALERT_MSG);
            this.durationDays = objUpdateDuration.getInt(DAYS);
            this.durationHours = objUpdateDuration.getInt(HOURS);
            this.isCheckAppUpdate = ObjAppUpdateJson.optBoolean(IS_CHECK_APP_UPDATE);

        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    public static AppUpdateStatusBehaviour getInstance() {

        if (instance == null) {
            try {
                instance = new AppUpdateStatusBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The next getInstance re-parses the current Constants object, dropping any values changed
     * through the setters.
     */
    public static void reset() {
        instance = null;
    }



    public String getFileServerPath() {
        return fileServerPath;
    }

    /**
     * Setters change the shared instance, so every holder, CheckForAppUpdate included, sees the
     * new value until reset.
     */
    public void setFileServerPath(String fileServerPath) {
        this.fileServerPath = fileServerPath;
    }

    public boolean isCheckAppUpdate() {
        return isCheckAppUpdate;
    }

    public void setCheckAppUpdate(boolean isCheckAppUpdate) {
        this.isCheckAppUpdate = isCheckAppUpdate;
    }

    public int getDurationDays() {
        return durationDays;
    }

    /**
     * CheckForAppUpdate turns days and hours into minutes as (days*24+hours)*60.
     */
    public void setDurationDays(int durationDays) {
        this.durationDays = durationDays;
    }

    public int getDurationHours() {
        return durationHours;
    }

    public void setDurationHours(int durationHours) {
        this.durationHours = durationHours;
    }


    public String getAppAlertUpdateMessge() {
        return appAlertUpdateMessge;
    }

    public void setAppAlertUpdateMessge(String appAlertUpdateMessge) {
        this.appAlertUpdateMessge = appAlertUpdateMessge;
    }
}
