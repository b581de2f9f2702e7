/*
 * Holds one update record with its id, text, description, release and download dates, type,
 * downloaded flag and zip path. It exposes getters and setters, though the fields are public too.
 */
package com.brimemex.guideline_update;

public class UpdateItem
{
    public  String updateID;
    public  String updateText;
    public String updateDescription;
    public  String updateReleaseDate;
    public  String updateDownloadDate;
    public String updateType;
    /**
     * Backs isDownloaded() and setDownloaded, and is false until set.
     */
    public boolean isDownloaded;
    /**
     * Stays null until setZipPath or a direct assignment supplies a path.
     */
    public String zipPath;

    /**
     * These are the type strings declared for updateType; setUpdateType and direct assignment
     * accept any string, so nothing here limits updateType to these three values.
     */
    public static final String UPDATE_TYPE_CONTENT = "content";
    public static final String UPDATE_TYPE_GUIDELINE = "guideline";
    public static final String UPDATE_TYPE_GUIDELINE_CONTENT = "guideline_content";


    public String getUpdateID()
    {
        return updateID;
    }

    public void setUpdateID(String updateID)
    {
        this.updateID = updateID;
    }

    public String getUpdateText()
    {
        return updateText;
    }

    public void setUpdateText(String updateText)
    {
        this.updateText = updateText;
    }

    public String getUpdateDescription()
    {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription)
    {
        this.updateDescription = updateDescription;
    }

    public String getUpdateReleaseDate()
    {
        return updateReleaseDate;
    }

    public void setUpdateReleaseDate(String updateReleaseDate)
    {
        this.updateReleaseDate = updateReleaseDate;
    }

    public String getUpdateDownloadDate()
    {
        return updateDownloadDate;
    }

    public void setUpdateDownloadDate(String updateDownloadDate)
    {
        this.updateDownloadDate = updateDownloadDate;
    }

    public boolean isDownloaded()
    {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded)
    {
        isDownloaded = downloaded;
    }

    public String getUpdateType()
    {
        return updateType;
    }

    public void setUpdateType(String updateType)
    {
        this.updateType = updateType;
    }

    public String getZipPath()
    {
        return zipPath;
    }

    public void setZipPath(String zipPath)
    {
        this.zipPath = zipPath;
    }
}
