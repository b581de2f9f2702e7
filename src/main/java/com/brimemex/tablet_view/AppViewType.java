/*
 * Decides whether the app shows its tablet layout, as a process-wide singleton around one Context.
 * The switch isEnableTabletView starts false, so the constructor never checks the screen, and
 * isTabletModeActivated stays false until a caller sets it. Enabling the switch later does not
 * recompute it. isTablet reads the screen size class from the current configuration.
 */
package com.brimemex.tablet_view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.BatteryManager;

@SuppressWarnings("deprecation")
public class AppViewType {

    private final Context context;

    private boolean isEnableTabletView = false;
    private boolean isTabletModeActivated;

    private static AppViewType instance = null;

    private AppViewType(Context ctx) {
        context = ctx;
        if (isEnableTabletView) {
            isTabletModeActivated = isTablet();
        }
    }

    /**
     * The first Context passed is kept for the life of the instance; contexts given on later calls
     * are ignored.
     */
    public static AppViewType getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppViewType(ctx);
        }
        return instance;
    }

    public boolean isTablet() {
        // The size bits of screenLayout are masked out; both large and xlarge count as tablet,
        // while small and normal do not.
        boolean isXlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean isLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

        return (isXlarge || isLarge);
    }

    /**
     * Writes build details to standard output only; nothing is returned or stored.
     */
    public void getDeviceInformation() {
        System.out.println("Brand:=" + android.os.Build.BRAND);
        System.out.println("Device:=" + android.os.Build.DEVICE);
        System.out.println("Display:=" + android.os.Build.DISPLAY);
        System.out.println("manufacturer:=" + android.os.Build.MANUFACTURER);
        System.out.println("model:=" + android.os.Build.MODEL);
        System.out.println("product:=" + android.os.Build.PRODUCT);
        System.out.println("type:=" + android.os.Build.TYPE);
        System.out.println("user:=" + android.os.Build.USER);
        System.out.println("tag:=" + android.os.Build.TAGS);

        System.out.println("BATTERY_STATUS_CHARGING:=" +
                BatteryManager.BATTERY_STATUS_CHARGING);

    }

    public boolean isTabletModeActivated() {
        return isTabletModeActivated;
    }

    public void setTabletModeActivated(boolean state) {
        this.isTabletModeActivated = state;
    }

    public boolean isEnableTabletView() {
        return isEnableTabletView;
    }

    public void setEnableTabletView(boolean state) {
        this.isEnableTabletView = state;
    }
}
