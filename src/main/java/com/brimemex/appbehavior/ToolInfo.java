/*
 * Holds one interactive tool entry: its id, tree number and name, HTML page, icon, guideline id,
 * PDF and email flags, positions on the home screen and table of contents, and download, block,
 * delete, free and island-view flags. ToolsHandler builds instances from tools.json through the
 * full constructor, while getToolFromGL asks HomeScreenDatabaseHandler for a guideline's tools
 * instead. Most fields are public, so callers can read or write them directly as well as through
 * the accessors.
 */
package com.brimemex.appbehavior;

import android.support.annotation.NonNull;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;

import java.util.ArrayList;

public class ToolInfo implements Comparable<ToolInfo>{
    public static final String TOOLS_TYPE_SCORE = "score";
    public static final String TOOLS_TYPE_CALC  = "calci";
    public static final String TOOLS_TYPE_ALGO  = "algo";
    public String NumTree ;
    public String NameTree;
    public String id;
    public String HtmlPage;
    public String Icon;
    public String  guidelineID;
    public boolean HasPdf;
    public String interactiveTypeIcon;
    public String gAName;
    public boolean isDownloaded;
    public boolean isBlocked;
    public boolean isDelete;
    public boolean isFree;

    /**
     * The only private field, so it is read and changed only through isIslandView and
     * setIslandView.
     */
    private boolean isIslandView;
    public  int positionOnHomeScreen;
    public  int positionOnTOC;
    public  boolean emailTool;
    /**
     * Leaves every String null, every boolean false and both positions 0; callers fill fields
     * through the setters or the public fields.
     */
    public ToolInfo(){}
    /**
     * Parameter order differs from field order: id comes before numTree, and emailTool sits
     * between HasPdf and the two positions. Callers such as ToolsHandler pass values by position,
     * so with this many adjacent booleans and Strings a swapped argument still compiles but lands
     * in the wrong field.
     */
    public ToolInfo(String id,String numTree, String NameTree,String HtmlPage,String Icon,String guidelineID,boolean HasPdf,boolean emailTool,
                    int positionOnHomeScreen,int positionOnTOC,String interactiveTypeIcon,boolean isDownloaded,boolean isBlocked,
                    boolean isDelete,boolean isFree,boolean isIslandView,String gAName) {
        this.id=id;
            this.NumTree = numTree;
        this.NameTree = NameTree;
        this.HtmlPage = HtmlPage;
        this.id = id;
        this.emailTool = emailTool;
        this.Icon = Icon;
        this.guidelineID = guidelineID;
        this.HasPdf = HasPdf;
        this.positionOnHomeScreen =positionOnHomeScreen;
        this.positionOnTOC = positionOnTOC;
        this.interactiveTypeIcon = interactiveTypeIcon;
        this.isDownloaded = isDownloaded;
        this.isBlocked = isBlocked;
        this.isDelete = isDelete;
        this.isFree = isFree;
        this.isIslandView = isIslandView;
        this.gAName = gAName;

    }


    public String getNumTree() {
        return NumTree;
    }

    public void setNumTree(String numTree) {
        NumTree = numTree;
    }

    public String getNameTree() {
        return NameTree;
    }

    public void setNameTree(String nameTree) {
        NameTree = nameTree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHtmlPage() {
        return HtmlPage;
    }

    public void setHtmlPage(String htmlPage) {
        HtmlPage = htmlPage;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getGuidelineID() {
        return guidelineID;
    }

    public void setGuidelineID(String guidelineID) {
        this.guidelineID = guidelineID;
    }

    public boolean isHasPdf() {
        return HasPdf;
    }

    public void setHasPdf(boolean hasPdf) {
        HasPdf = hasPdf;
    }

    public int getPositionOnTOC() {
        return positionOnTOC;
    }

    public void setPositionOnTOC(int positionOnTOC) {
        this.positionOnTOC = positionOnTOC;
    }

    public String getInteractiveTypeIcon() {
        return interactiveTypeIcon;
    }

    public void setInteractiveTypeIcon(String interactiveTypeIcon) {
        this.interactiveTypeIcon = interactiveTypeIcon;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }

    public void setPositionOnHomeScreen(int positionOnHomescreen) {
        this.positionOnHomeScreen = positionOnHomescreen;
    }

    public String getgAName() {
        return gAName;
    }

    public void setgAName(String gAName) {
        this.gAName = gAName;
    }


    public boolean isIslandView() {
        return isIslandView;
    }

    public void setIslandView(boolean islandView) {
        isIslandView = islandView;
    }


    /**
     * Uses no state of this object. It fetches the shared HomeScreenDatabaseHandler with
     * Constants.context, so that context must be set first, and it returns the list the handler
     * builds for the given guideline number.
     */
    public ArrayList<ToolInfo> getToolFromGL(String guidelineNo)
    {
        HomeScreenDatabaseHandler db=HomeScreenDatabaseHandler.getInstance(Constants.context);
        ArrayList<ToolInfo> toolInfo=db.getToolsFromGL(guidelineNo);
        return toolInfo;
    }
    /**
     * There is no matching setter, so emailTool changes only through the constructor or the public
     * field.
     */
    public  boolean getEmailTool(){
        return emailTool;
    }
    @Override
    public int compareTo(@NonNull ToolInfo toolInfo) {
        return 0;
    }
}
