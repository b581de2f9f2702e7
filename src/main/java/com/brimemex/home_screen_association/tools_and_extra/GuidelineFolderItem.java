/*
 * Holds one row of a home screen folder: item and parent guideline ids, display name, icon name,
 * item type, home position, download state, view id, analytics name and an extra parameter. The
 * fields are public and are also wrapped by getters and setters, so callers may read them either
 * way. HomeFolderGridAdapter shows only rows whose download flag is set and picks the icon source
 * by itemType.
 */
package com.brimemex.home_screen_association.tools_and_extra;

public class GuidelineFolderItem {

    public String itemID, guidelineID, itemName, iconName, itemType;
    public int positionOnHomeScreen, viewID;
    public boolean isDownloaded;
    public String googleAnalyticsName, extraParameter;

    /**
     * Leaves every field at its default: strings null, numbers 0 and the flag false.
     */
    public GuidelineFolderItem()
    {

    }

    /**
     * parentID is stored as guidelineID; every other argument goes to the field of the same name,
     * with no checks.
     */
    public GuidelineFolderItem(String itemID, String parentID, String itemName, String iconName,
            String itemType, int positionOnHomeScreen, boolean isDownloaded, int viewID,
            String extraParameter, String googleAnalyticsName)
    {

        this.itemID = itemID;
        this.guidelineID = parentID;
        this.iconName = iconName;
        this.itemName = itemName;
        this.itemType = itemType;
        this.positionOnHomeScreen = positionOnHomeScreen;
        this.isDownloaded = isDownloaded;
        this.viewID = viewID;
        this.extraParameter = extraParameter;
        this.googleAnalyticsName = googleAnalyticsName;
    }

    public String getItemID()
    {
        return itemID;
    }

    public void setItemID(String itemID)
    {
        this.itemID = itemID;
    }

    public String getItemName()
    {
        return itemName;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public String getIconName()
    {
        return iconName;
    }

    public void setIconName(String iconName)
    {
        this.iconName = iconName;
    }

    public String getItemType()
    {
        return itemType;
    }

    public void setItemType(String itemType)
    {
        this.itemType = itemType;
    }

    public int getPositionOnHomeScreen()
    {
        return positionOnHomeScreen;
    }

    public void setPositionOnHomeScreen(int positionOnHomeScreen)
    {
        this.positionOnHomeScreen = positionOnHomeScreen;
    }

    public boolean isDownloaded()
    {
        return isDownloaded;
    }

    /**
     * Sets the download flag; it overloads the getter's name instead of using a set prefix.
     */
    public void isDownloaded(boolean isDownloaded)
    {
        this.isDownloaded = isDownloaded;
    }

    public int getViewID()
    {
        return viewID;
    }

    public void setViewID(int viewID)
    {
        this.viewID = viewID;
    }

    public String getGoogleAnalyticsName()
    {
        return googleAnalyticsName;
    }

    public void setGoogleAnalyticsName(String googleAnalyticsName)
    {
        this.googleAnalyticsName = googleAnalyticsName;
    }

    public String getExtraParameter()
    {
        return extraParameter;
    }

    public void setExtraParameter(String extraParameter)
    {
        this.extraParameter = extraParameter;
    }

    public String getGuidelineID()
    {
        return guidelineID;
    }

    public void setGuidelineID(String guidelineID)
    {
        this.guidelineID = guidelineID;
    }

}
