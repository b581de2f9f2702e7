/*
 * Decides whether a content update check may run, and keeps the settings behind that choice in the
 * "SettingPreference" store. canCheckUpdate first calls init, which turns the stored reference
 * time into whole elapsed days in NO_OF_DAYS. It then compares that count with a threshold that
 * depends on whether the connection is Wi-Fi or mobile, and on success stores the reference time
 * again. The other methods read and write an auto-update flag and a readable last-update date
 * string in the same store.
 */
package com.brimemex.update;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.TemporaryDataManager;
import com.brimemex.utils.network.NetworkManager;

import java.util.Calendar;

public class ContentUpdateManager {

    private final static String DATE = "Date";
    private final static String ITERATION = "Iteration";
    private final static String UPDATE_AUTO_MODE = "updateAutoMode";
    private final static String LAST_UPDATE_DATE = "lastUpdateDate";

    /**
     * Static, so all instances share it; it holds whatever the latest init call on any instance
     * computed, and both callers read it right after calling init.
     */
    private static int NO_OF_DAYS;
    /**
     * Captured once at construction with hour, minute and second zeroed, so every call on this
     * instance compares and stores this same value.
     */
    private final Calendar cal;
    private final NetworkManager netManager;
    private final int MobileIteration = -1;
    private int iteration = 0;
    private final TemporaryDataManager tempdataManager;

    /**
     * @param activity context used for the network checks and the stored settings;
     *                 falls back to {@link Constants#context} for the settings when null
     */
    public ContentUpdateManager(Context activity) {
        // Built from the argument before the null fallback below, so the fallback covers only the
        // settings store.
        netManager = new NetworkManager(activity);
        if (activity == null) {
            activity = Constants.context;
        }
        tempdataManager = new TemporaryDataManager(activity, "SettingPreference");
        cal = Calendar.getInstance();
        cal.set(Calendar.HOUR, 00);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
    }

    /**
     * Must run before NO_OF_DAYS or iteration are read, since it loads both from the store.
     */
    private void init() {
        long todayTime = cal.getTimeInMillis();
        long preTime = tempdataManager.getLong(DATE);

        // A stored time of 0 counts as first use: the reference time is saved and the count is
        // forced to 1, so both network types pass. Otherwise integer division truncates toward
        // zero, so 2.5 days apart gives 2, and a stored time half a day ahead gives 0, not -1.
        if (preTime == 0) {
            tempdataManager.setLong(DATE, cal.getTimeInMillis());
            tempdataManager.setInt(ITERATION, 0);
            NO_OF_DAYS = 1;
        } else {
            // milliseconds per day
            NO_OF_DAYS = (int) ((todayTime - preTime) / 86400000);
            iteration = tempdataManager.getInt(ITERATION);
        }
        tempdataManager.commit();
    }

    /**
     * @return TRUE if it can check for update otherwise FALSE
     */
    public boolean canCheckUpdate() {
        init();

        // Only a connected Wi-Fi or mobile network can pass; any other type, or no connection,
        // returns false after init's writes.
        if (netManager.isConnectedToInternet()) {
            //checking for the Wifi network type
            if (netManager.getConnectedNetworkType() == ConnectivityManager.TYPE_WIFI) {
                // Wi-Fi accepts a count of zero or more, and mobile also accepts -1. A stored time
                // at least one but under two days ahead gives -1, which passes only on mobile.
                if (NO_OF_DAYS > -1) {
                    //updating data 
                    tempdataManager.setInt(ITERATION, 0);
                    // Success clears the iteration count and moves the stored reference to this
                    // instance's time, so the next count starts from here.
                    tempdataManager.setLong(DATE, cal.getTimeInMillis());
                    tempdataManager.commit();
                    return true;
                } else {
                    // A refused check over Wi-Fi adds one to the stored iteration count.
                    tempdataManager.setInt(ITERATION, ++iteration);
                    tempdataManager.commit();
                }
            } else if (netManager.getConnectedNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                if (NO_OF_DAYS >= -1) {
                    tempdataManager.setInt(ITERATION, 0);
                    tempdataManager.setLong(DATE, cal.getTimeInMillis());
                    tempdataManager.commit();
                    return true;
                } else if (false) {
                        if (iteration >= -1) {
                            tempdataManager.setLong(DATE, cal.getTimeInMillis());
                            tempdataManager.setInt(ITERATION, 0);
                            tempdataManager.commit();
                            return true;
                        } else {
                            tempdataManager.setInt(ITERATION, ++iteration);
                            tempdataManager.commit();
                        }
                    }
            }
        }
        return false;
    }

    public int getLastUpdateCheckDaysCount() {
        init();
        return NO_OF_DAYS;
    }

    public boolean isUpdateAutoMode() {
        return tempdataManager.getBoolean(UPDATE_AUTO_MODE);
    }

    public void setUpdateAutoMode(boolean value) {
        tempdataManager.setBoolean(UPDATE_AUTO_MODE, value);
        tempdataManager.commit();
    }

    public void setCurrentUpdateDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The fields are joined as day/month/year with
        // no zero padding, so month index 2 on day 5 is written as 5/3 followed by the year.
        tempdataManager.setString(LAST_UPDATE_DATE, "" + cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR));
        tempdataManager.commit();
    }

    public String getLastUpdateDate() {
        // An empty stored string is reported as null, meaning no update date has been recorded.
        return tempdataManager.getString(LAST_UPDATE_DATE).equals("") ? null : tempdataManager.getString(LAST_UPDATE_DATE);
    }
}
