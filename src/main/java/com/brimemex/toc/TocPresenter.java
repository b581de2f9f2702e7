package com.brimemex.toc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.mvp.presenter.Presenter;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

public class TocPresenter extends Presenter{

    /**
     * Lazily filled by getAllGuidelineColorConfig and shared by all instances; entry i matches
     * guideline i of getAllTOCGuidelines as it was when the list was built.
     */
    public static ArrayList<TocListItemColorConfig> allGuidelineColorConfig;
    public static TocListItemColorConfig toolsColorConfig;

    /**
     * Returns a one-level tree of every TOC guideline, in the order the database returns them.
     */
    public MultilevelTreeView<GuidelineSubjectAreaItem> getAllGlTocTree(Context context) {
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);

        ArrayList<GuidelineItem> allGls = db.getAllTOCGuidelines();
        MultilevelTreeView<GuidelineSubjectAreaItem> glTocTree = new MultilevelTreeView<GuidelineSubjectAreaItem>(
                new GuidelineSubjectAreaItem("0.0.0.0"));

        int index = 1;
        for(GuidelineItem gl : allGls) {
            // The trailing flag is false for guideline entries and true in getAllSubjectAreas.
            GuidelineSubjectAreaItem treeItem = new GuidelineSubjectAreaItem((index++) + ".0.0.0", gl.getGuidelineName(), gl.getGuidelineID(), gl.getIconName(),
                    gl.isDownloaded(), gl.isBlocked, gl.isDeleted,false);
            glTocTree.addChild(treeItem);
        }
        return glTocTree;
    }

    public String getProductName(String glID, Context context){
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        return db.getGuidelineName(glID);
    }
    public String getSubjectAreaName(String glID, Context context){
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        return db.getSubjectAreaName(glID);
    }
    public ArrayList<TocListItemColorConfig> getAllGuidelineColorConfig(Context context){

        // Built only once per process; later calls ignore the context and return the cached list
        // even if the guideline table has changed since.
        if(allGuidelineColorConfig == null){
            ArrayList<TocListItemColorConfig> glsColorConfig = new ArrayList<TocListItemColorConfig>();
            // Passed unchanged to TocBehavior.makeColorItem for every entry.
            int initDivider = 3;
            HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
            ArrayList<GuidelineItem> allGls = db.getAllTOCGuidelines();
            for(GuidelineItem glItem : allGls) {
                TocListItemColorConfig colorConf = getGuidelineColor(glItem.getGuidelineID(), initDivider);
                glsColorConfig.add(colorConf);
            }
            allGuidelineColorConfig = glsColorConfig;
        }
        return allGuidelineColorConfig;
    }
    public ArrayList<TocListItemColorConfig> getAllSubjectAreaColorConfig(Context context){

        // Built from the subject-area list on every call; the shared guideline cache is left
        // untouched.
        ArrayList<TocListItemColorConfig> saColorConfig = new ArrayList<TocListItemColorConfig>();
        int initDivider = 3;
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<SubjectAreaViewItem> allSAs = db.getTOCSubjectArealList();
        for(SubjectAreaViewItem saItem : allSAs) {
            // Subject-area IDs go through the same design lookup as guideline IDs.
            TocListItemColorConfig colorConf = getGuidelineColor(saItem.getSubjectAreaID(), initDivider);
            saColorConfig.add(colorConf);
        }
        return saColorConfig;
    }

    /**
     * Styles tool rows from the second entry (index 1) of the tool design's navigation bar colors.
     */
    public TocListItemColorConfig getToolsColorConfig(Context context){

        ToolTOCItemDesign toolInfoProfile = ToolTOCItemDesign.getInstance();
        NavigationBarColors level1NavigationBar = (NavigationBarColors) toolInfoProfile.getNavigationBarColorsArrayList().get(1);
        // Only the fourth entry of each array is set, carrying the divider color and the value 3.
        ViewBehavior background = new ViewBehavior(level1NavigationBar.getListItemBgColor(), new int[]{0, 0, 0, level1NavigationBar.getDividerColor()}, new int[]{0, 0, 0, 3});
        TextViewBehavior labelBehavior = new TextViewBehavior(null, level1NavigationBar.getTextColor(), level1NavigationBar.getTextSize(), null, level1NavigationBar.getFontWeight());
        labelBehavior.setFontFamily(level1NavigationBar.getTextFontFamily());
        labelBehavior.setGravity(Gravity.LEFT);

        // A new config is created and stored in the static field on every call.
        toolsColorConfig = new TocListItemColorConfig(background,labelBehavior,level1NavigationBar.getColorCode());

        return toolsColorConfig;
    }

    /**
     * A null glItemID returns every tool; otherwise only the tools of that guideline are returned.
     */
    public ArrayList<ToolInfo> getAllTools(Context context,@Nullable String glItemID){

        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<ToolInfo> tools;
        if (glItemID == null) {
            tools =  db.getAllTools();
        } else {
            tools =  db.getGuidelineTools(glItemID);
        }
        return tools;
    }

    /**
     * The returned list is the interactive-tool list of the downloaded subject area with the given
     * ID.
     */
    public ArrayList<ToolInfo> getAllSubjectAreaTools(Context context, String subjectID){
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<ToolInfo> tools = new ArrayList<>();


        tools = db.getDownloadedSAByID(subjectID).getInteractiveTools();

        return tools;
    }

    /**
     * Same numbering scheme as getAllGlTocTree, but the entries are subject areas and the trailing
     * flag is true.
     */
    public MultilevelTreeView<GuidelineSubjectAreaItem> getAllSubjectAreas(Context context) {
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);

        ArrayList<SubjectAreaViewItem> allGls = db.getTOCSubjectArealList();
        MultilevelTreeView<GuidelineSubjectAreaItem> glTocTree = new MultilevelTreeView<>(
                new GuidelineSubjectAreaItem("0.0.0.0"));

        int index = 1;
        for(SubjectAreaViewItem gl : allGls) {
            GuidelineSubjectAreaItem treeItem = new GuidelineSubjectAreaItem((index++) + ".0.0.0", gl.getSubjectName(), gl.getSubjectAreaID(), gl.getIconName(),
                    gl.isDownloaded(), gl.isBlocked, gl.isDeleted,true);
            glTocTree.addChild(treeItem);
        }
        return glTocTree;
    }
    /**
     * Like getAllGlTocTree, restricted to the guidelines the database links to the given subject
     * area.
     */
    public MultilevelTreeView<GuidelineSubjectAreaItem> getAllGuidelineOfSubjectAreas(Context context,String subAreaID) {
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);

        ArrayList<GuidelineItem> allGls = db.getGuidelinesFromSA(subAreaID);
        MultilevelTreeView<GuidelineSubjectAreaItem> glTocTree = new MultilevelTreeView<>(
                new GuidelineSubjectAreaItem("0.0.0.0"));

        int index = 1;
        for(GuidelineItem gl : allGls) {
            GuidelineSubjectAreaItem treeItem = new GuidelineSubjectAreaItem((index++) + ".0.0.0", gl.getGuidelineName(), gl.getGuidelineID(), gl.getIconName(),
                    gl.isDownloaded(), gl.isBlocked, gl.isDeleted,false);
            glTocTree.addChild(treeItem);
        }
        return glTocTree;
    }

    /**
     * Takes the first (level 0) navigation bar colors of the item's guideline design; if the
     * design throws ResourceNotFoundOrCorruptException, the stack trace is printed and null is
     * passed on to makeColorItem.
     */
    private TocListItemColorConfig getGuidelineColor(String glItemID, int initDivider){
        NavigationBarColors level0NavigationBar=null;
        try {
            level0NavigationBar = (NavigationBarColors) new GuidelineTOCItemDesign(glItemID).getNavigationBarColorsArrayList().get(0);
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        return TocBehavior.makeColorItem(level0NavigationBar,initDivider);
    }

    public GuidelineItem getGuidelineByGuidelineId(Context context, String guildelineId){
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        return homeScreenDatabaseHandler.getGuidelineItemFromID(guildelineId);
    }
}
