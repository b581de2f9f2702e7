/*
 * Holds the data for one extra icon: ids, display name and icon, click target, analytics log name,
 * home position, download state, view id and an extra parameter. Each of the three constructors
 * fills a different subset of fields and leaves the rest at null, 0 or false. The getters and
 * setters read and replace single fields with no checks. GuidelinesExtraIconsBehaviour builds its
 * list with the nine-argument constructor from JSON values.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import com.brimemex.appbehavior.Target;

/**
 * this pojo holds extra elements.
 */
public class ExtraIconItem {
    private String id;
    private String guidelineID;
    private String icon;
    private Target target;
    private String name;
    private String extra;
    private int positionOnHome;
    private boolean isDownloaded;
    private int viewID;
    private String googleAnalyticsLogName;
    private String extraParameter;

    public ExtraIconItem(String id, String icon) {
        super();
        this.id = id;
        this.icon = icon;
    }

    /**
     * A null target, or a null or empty GALogName, leaves that field null, so
     * getGoogleAnalyticsLogName returns null rather than an empty string for such input.
     * guidelineID, extra and the numeric fields keep their defaults.
     */
    public ExtraIconItem(String id, String name, String icon, Target target, String GALogName) {
        super();
        this.id = id;
        this.icon = icon;
        this.name = name;
        if (target != null) {
            this.target = target;
        }
        if (GALogName != null && GALogName.length() > 0) {
            this.googleAnalyticsLogName = GALogName;
        }
    }

    /**
     * Argument order differs from field order: guidelineID comes before id, and icon sits between
     * extraParameter and googleAnalyticsLogName, so swapped string arguments still compile. Target
     * and extra are not set here and stay null. The analytics name follows the same null-or-empty
     * rule as the constructor above.
     */
    public ExtraIconItem(String guidelineID, String id, String name, int positionOnHome,
            boolean isDownloaded, int viewID, String extraParameter, String icon,
            String googleAnalyticsLogName) {
        super();
        this.guidelineID = guidelineID;
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.positionOnHome = positionOnHome;
        this.isDownloaded = isDownloaded;
        this.viewID = viewID;
        this.extraParameter = extraParameter;
        if (googleAnalyticsLogName != null && googleAnalyticsLogName.length() > 0) {
            this.googleAnalyticsLogName = googleAnalyticsLogName;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGoogleAnalyticsLogName() {
        return googleAnalyticsLogName;
    }

    public void setGoogleAnalyticsLogName(String googleAnalyticsLogName) {
        this.googleAnalyticsLogName = googleAnalyticsLogName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * @return the guidelineID
     */
    public String getGuidelineID() {
        return guidelineID;
    }

    /**
     * @param guidelineID the guidelineID to set
     */
    public void setGuidelineID(String guidelineID) {
        this.guidelineID = guidelineID;
    }

    public int getPositionOnHome() {
        return positionOnHome;
    }

    public void setPositionOnHome(int positionOnHome) {
        this.positionOnHome = positionOnHome;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    /**
     * Pairs with isDownloaded() as the getter for the same flag.
     */
    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public int getViewID() {
        return viewID;
    }

    public void setViewID(int viewID) {
        this.viewID = viewID;
    }

    public String getExtraParameter() {
        return extraParameter;
    }

    public void setExtraParameter(String extraParameter) {
        this.extraParameter = extraParameter;
    }

}
