/*
 * A plain mutable row for the app status report, filled either by the six-argument constructor or
 * by the setters after the empty constructor. It only stores values and validates nothing, so any
 * string field may be null.
 */
package com.brimemex.extra.HealthDebug;

/**
 * One row of the app status report: a guideline, an installed content update, or the header line
 * that starts the update rows.
 */
public class AppStatusDataHolder {
    private String name;
    private String id;
    private String type;
    /**
     * status and guideline are separate flags, so a row can be an installed or a missing
     * guideline, or an installed or a missing update.
     */
    private boolean status;
    /**
     * The install date is kept as text, in whatever form the report supplies.
     */
    private String installDate;
    private boolean guideline;

    /**
     * Leaves the strings null and both flags false until the setters fill them.
     */
    public AppStatusDataHolder() {
    }

    public AppStatusDataHolder(String name, String id, String type, boolean status, String installDate, boolean guideline) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.status = status;
        this.installDate = installDate;
        this.guideline = guideline;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * True when the guideline or update is installed.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    /**
     * True for a guideline row, false for an update or header row.
     */
    public boolean isGuideline() {
        return guideline;
    }

    public void setGuideline(boolean guideline) {
        this.guideline = guideline;
    }
}
