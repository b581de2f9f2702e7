/*
 * Represents one subject area as read from the home screen database: its ID, name, status flags,
 * positions on the home screen and in the table of contents, and raw strings for its guidelines
 * and interactive tools. Most fields are public and also have getters and setters, and some flags
 * have a second setter with an is-prefixed name. The guideline and tool getters build their
 * results on each call by querying the HomeScreenDatabaseHandler singleton, keyed by
 * subjectAreaID. That singleton is fetched lazily from Constants.context and cached in a field, so
 * subjectAreaID must be set before these getters are called.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.home_screen_association.guideline.GuidelineItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaViewItem {

    private boolean isTocView;
    private String target;
    /**
     * Defaults to "SubjectArea" for every instance, including one made with the empty constructor,
     * until setType replaces it.
     */
    private String type = "SubjectArea";

    public  String subjectAreaID;
    public  String subjectName;
    public  boolean isDownloaded;
    public  boolean isBlocked;
    public  boolean isDeleted;
    public  boolean isFree;
    public  boolean isFolderView;
    public  boolean isLandingPageView;
    public  int positionOnHomeScreen;
    public  int positionOnTOC;
    public String guidelines;
    public  String objInteractiveTools;
    public  String googleAnalyticsName;
    public  int viewID;
    public  String extraParameter;
    public  String iconName;

    private ArrayList<GuidelineItem> guidelinesInSubjectArea=null;
    private ArrayList<ToolInfo> interactiveTools=null;
    /**
     * Filled on first use by the guideline and tool getters and then reused, so later calls skip
     * the singleton lookup.
     */
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler = null;

    /**
     * Leaves every field at its Java default (null, false or 0) except type; callers fill them
     * through the setters or the public fields.
     */
    public SubjectAreaViewItem (){

    }
    /**
     * The parameter order differs from the field order: the analytics name and the interactive
     * tools JSON string come last, after iconName, and extraParamter is stored in extraParameter.
     */
    public SubjectAreaViewItem(String subjectAreaID, String subjectName,
                               boolean isDownloaded, boolean isBlocked, boolean isDeleted,
                               boolean isFree, boolean isFolderView, boolean isLandingPageView, int positionOnHomeScreen, int positionOnTOC,
                               String guidelines, int viewID, String extraParamter,
                               String iconName, String gAName,String objInteractiveTools) {

        this.subjectAreaID = subjectAreaID;
        this.subjectName = subjectName;
        this.isDownloaded = isDownloaded;
        this.isBlocked = isBlocked;
        this.isDeleted = isDeleted;
        this.isFree=isFree;
        this.isFolderView = isFolderView;
        this.isLandingPageView = isLandingPageView;
        this.positionOnHomeScreen = positionOnHomeScreen;
        this.positionOnTOC = positionOnTOC;
        this.guidelines = guidelines;
        this.objInteractiveTools=objInteractiveTools;
        this.googleAnalyticsName=gAName;
        this.viewID = viewID;
        this.extraParameter = extraParamter;
        this.iconName = iconName;

    }

    /**
     * Queries the database on every call instead of returning a stored list, so it always matches
     * the current rows for subjectAreaID; it gives the same result as getGuidelinesInSubjectArea.
     */
    public ArrayList<GuidelineItem> getProductsInSubjectArea() {
        if(homeScreenDatabaseHandler == null)
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        return homeScreenDatabaseHandler.getGuidelinesFromSA(subjectAreaID);
    }
    public void setProductsInSubjectArea(ArrayList<GuidelineItem> guidelinesInSubjectArea) {
        this.guidelinesInSubjectArea = guidelinesInSubjectArea;
    }
    public String getSubjectAreaID() {
        return subjectAreaID;
    }
    public void setSubjectAreaID(String subjectAreaID) {
        this.subjectAreaID = subjectAreaID;
    }


    public String getSubjectName() {
        return subjectName;
    }
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
    public boolean isTocView() {
        return isTocView;
    }
    public void setTocView(boolean isTocView) {
        this.isTocView = isTocView;
    }
    public String getTarget() {
        return target;
    }
    public void setTarget(String target) {
        this.target = target;
    }
    public boolean isDownloaded() {
        return isDownloaded;
    }
    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
    public boolean isBlocked() {
        return isBlocked;
    }
    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }
    public boolean isDeleted() {
        return isDeleted;
    }
    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
    public boolean isFree() {
        return isFree;
    }
    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }
    public boolean isFolderView() {
        return isFolderView;
    }
    public void setFolderView(boolean isFolderView) {
        this.isFolderView = isFolderView;
    }
    public boolean isLandingPageView() {
        return isLandingPageView;
    }
    public void setLandingPageView(boolean isLandingPageView) {
        this.isLandingPageView = isLandingPageView;
    }
    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }
    public void setPositionOnHomeScreen(int positionOnHomeScreen) {
        this.positionOnHomeScreen = positionOnHomeScreen;
    }
    public int getPositionOnTOC() {
        return positionOnTOC;
    }
    public void setPositionOnTOC(int positionOnTOC) {
        this.positionOnTOC = positionOnTOC;
    }

    public String getGoogleAnalyticsName() {
        return googleAnalyticsName;
    }
    public void setGoogleAnalyticsName(String googleAnalyticsName) {
        this.googleAnalyticsName = googleAnalyticsName;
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
    public String getIconName() {
        return iconName;
    }
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    /**
     * Same database query as getProductsInSubjectArea, again keyed by subjectAreaID.
     */
    public ArrayList<GuidelineItem> getGuidelinesInSubjectArea() {
        if(homeScreenDatabaseHandler == null)
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        return homeScreenDatabaseHandler.getGuidelinesFromSA(subjectAreaID);
    }
    public void setGuidelinesInSubjectArea(ArrayList<GuidelineItem> guidelinesInSubjectArea) {
        this.guidelinesInSubjectArea = guidelinesInSubjectArea;
    }
    public void setIsTocView(boolean isTocView) {
        this.isTocView = isTocView;
    }
    public void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }
    public void setIsFolderView(boolean isFolderView) {
        this.isFolderView = isFolderView;
    }
    public void setIsLandingPageView(boolean isLandingPageView) {
        this.isLandingPageView = isLandingPageView;
    }

    /**
     * Builds a new tool list on each call, either from the interactive tools JSON of the
     * downloaded subject area or, when that JSON is missing, from the tools of each of its
     * guidelines. The result is also kept in the interactiveTools field.
     */
    public ArrayList<ToolInfo> getInteractiveTools() {
        JSONArray interactiveArray=null;
        // The handler is fetched only when Constants.context is set; otherwise the one cached by
        // an earlier call is used.
        if(Constants.context!=null){
            if(homeScreenDatabaseHandler == null)
                homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        }
        try {
            // Reads the stored downloaded record for this ID again rather than this object's own
            // objInteractiveTools field. If that string is null or fails to parse,
            // interactiveArray stays null and the guideline fallback below runs.
            SubjectAreaViewItem sAitem= homeScreenDatabaseHandler.getDownloadedSAByID(subjectAreaID);
            if(sAitem.objInteractiveTools!=null){
                interactiveArray=new JSONArray(sAitem.objInteractiveTools);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Replaces any list given earlier through setInteractiveTools.
        interactiveTools=new ArrayList<ToolInfo>();
        if(interactiveArray!=null){

            // An empty array such as "[]" is not null, so this loop runs zero times and an empty
            // list is returned without the guideline fallback.
            for(int j=0;j<interactiveArray.length();j++){
                JSONObject obj=null;
                try {
                    obj= interactiveArray.getJSONObject(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToolInfo tool=null;
                try {
                    // Each entry's interactive_html_name is the lookup key; entries whose tool is
                    // not found give null and are left out.
                    tool=homeScreenDatabaseHandler.getToolByHTMLNumber(obj.getString("interactive_html_name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(tool!=null){
                    try {
                        // Replaces the tool's tree name with the entry's interactive_name. For
                        // example, [{"interactive_html_name":"h1","interactive_name":"Dose"}]
                        // gives a list of one tool, found by "h1" and named "Dose".
                        tool.setNameTree(obj.getString("interactive_name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    interactiveTools.add(tool);
                }
            }
        }else{
                // No interactive tools stored for the SA: collect the tools of its guidelines
                ArrayList<GuidelineItem> guidelineItems= homeScreenDatabaseHandler.getGuidelinesFromSA(subjectAreaID);
                // Tools are appended in guideline order and keep their order within each
                // guideline; a tool shared by two guidelines appears twice. Guidelines with a null
                // tool list add nothing, so guidelines holding 2, null and 3 tools give a list of
                // 5.
                for(int i=0;i<guidelineItems.size();i++){
                    ArrayList<ToolInfo> glLoolList=homeScreenDatabaseHandler.getToolsFromGL(guidelineItems.get(i).getGuidelineID());
                    if(glLoolList!=null){
                        interactiveTools.addAll(glLoolList);
                    }
                }
        }
        return interactiveTools;
    }
    public void setInteractiveTools(ArrayList<ToolInfo> interactiveTools) {
        this.interactiveTools = interactiveTools;
    }

}
