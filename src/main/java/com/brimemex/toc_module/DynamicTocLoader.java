/*
 * Builds the table-of-contents model synchronously inside the constructor. First it copies tool,
 * subject-area, guideline and extra-link data from handler singletons into the home-screen
 * database, deleting each source JSON file once its import reports success. It then reads
 * guidelines and tools back from the database, turns each guideline into a TocDataNode, and builds
 * two Hashtables keyed by HTML file name that map to TocItem positions. Results go into static
 * fields and, unless fromNB is true, to the activity, which must implement onAsynchTaskConcluded.
 */
package com.brimemex.toc_module;

import android.app.Activity;
import android.app.ProgressDialog;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.guideline_toc.TreeViewNode;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_association.tools_and_extra.ExtraIconItem;
import com.brimemex.home_screen_association.tools_and_extra.GuidelinesExtraIconsBehaviour;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public class DynamicTocLoader {

    /**
     * Type tags for guideline-folder config rows; TOOL_ITEM and EXTRA_ITEM are written by the
     * insert helpers below.
     */
    public static final String GUIDELINE_ITEM = "Guideline";
    public static final String GUIDELINE_FOLDER_ITEM = "GuidelineFolder";
    public static final String SUBJECT_AREA_ITEM = "SubjectArea";
    public static final String TOOL_ITEM = "Tool";
    public static final String EXTRA_ITEM = "Extra";
    public static final String CUSTUM_FRAGMENT_ITEM = "CustumFragment";
    public static final String GL_TEXT_COLOR = "glTextColor";
    /**
     * Each flag becomes true once its JSON file (tools.json or guidelinesTOC.json) is deleted
     * after a successful import. Nothing here resets them, so they stay true for the rest of the
     * process.
     */
    private static boolean isToolsFileDeleted = false;
    private static boolean isGuidelineTocDeleted = false;
    /**
     * Static copies of the last built tables, read through the static getters without holding a
     * loader. They stay null until some loader has run commitTocState.
     */
    private static Hashtable<String, TocItem> indexTOCHashMap;
    private static Hashtable<String, TocItem> indexToolHashMap;
    /**
     * The activity cast to the callback interface; the constructor throws ClassCastException if
     * the activity does not implement it.
     */
    private final onAsynchTaskConcluded objonAsynchTaskConcluded;
    private final int itemsinSGLPage;
    /**
     * When true, the tables are built and stored statically, but the activity is not called back.
     */
    private boolean fromNB = false;
    private TemporaryDataManager tempdataManager;
    private ArrayList<TocDataNode> allGlToc;
    private Activity context;
    private Hashtable indexTocHash;
    private Hashtable indexToolHash;
    private SubjectAreaTOCViewBehaviour subAreaTOCviewBehaviour;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private GuidelinesInfoBehaviour glInfoViewBehaviour;
    private ArrayList<SubjectAreaViewItem> arrlist;
    private boolean initialGLICcongigSaved;
    private GuidelineDatabaseHandler guidelineDatabaseHandler;
    private TocItem tocitem;
    private ProgressDialog progressDialog;

    /**
     * Runs the entire load before returning, so the caller blocks until the database import and
     * TOC parsing finish.
     */
    public DynamicTocLoader(Activity activity, boolean fromNB) {
        this.fromNB = fromNB;
        this.context = activity;
        Constants.setItemsInSinglePage(context);
        tempdataManager = new TemporaryDataManager(context);
        Constants.setItemsInSinglePage(context);
        // Read after Constants.setItemsInSinglePage so the value reflects this activity.
        itemsinSGLPage = Constants.itemsinSGLPage;
        objonAsynchTaskConcluded = (onAsynchTaskConcluded) activity;
        DynamicTocAsync();
    }

    /**
     * Same load as the other constructor with fromNB left false, so the activity is always called
     * back.
     */
    public DynamicTocLoader(Activity activity, TemporaryDataManager tempdataManager) {
        this.context = activity;
        Constants.setItemsInSinglePage(context);
        this.tempdataManager = tempdataManager;
        this.context = activity;
        Constants.setItemsInSinglePage(context);
        itemsinSGLPage = Constants.itemsinSGLPage;
        objonAsynchTaskConcluded = (onAsynchTaskConcluded) activity;
        DynamicTocAsync();
    }

    /**
     * Resets the three handler singletons that exist, imports their data into the database, reads
     * two values from temporary storage, then commits the TOC state. The import must finish before
     * commitTocState, because that step reads the rows back from the database.
     */
    private void DynamicTocAsync() {
        allGlToc = new ArrayList<>();
        // Cached database handler used by the insert and read helpers; each helper also fetches it
        // itself if it is still null.
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        // Behaviour fields are set only when the singleton already exists; the insert helpers
        // fetch it lazily otherwise.
        if (SubjectAreaTOCViewBehaviour.getInstance() != null) {
            SubjectAreaTOCViewBehaviour.getInstance().reset();
            subAreaTOCviewBehaviour = SubjectAreaTOCViewBehaviour.getInstance();
        }
        if (GuidelinesInfoBehaviour.getInstance() != null) {
            GuidelinesInfoBehaviour.getInstance().reset();
            glInfoViewBehaviour = GuidelinesInfoBehaviour.getInstance();
        }
        if (ToolsHandler.getInstance() != null) {
            ToolsHandler.getInstance().reset();
        }
        insertDataInDataBase();
        // Replaces any manager passed to the constructor. The DB connection is opened just around
        // these reads and closed straight after.
        tempdataManager = new TemporaryDataManager(context);
        tempdataManager.connectDB();
        String guidelineConfig = tempdataManager.getString("guidelines_config");
        initialGLICcongigSaved = tempdataManager.getBoolean("initial_gl_ic_config");
        tempdataManager.closeDB();
        String tochtmldownloadedPath = Constants.getResoursePath();
        String sub_area_view_file = Constants.getResoursePath() + File.separator;

        String gIviewPath = tochtmldownloadedPath + File.separator + "info_view" + File.separator;
        String interactiveToolPath = tochtmldownloadedPath + File.separator + "interactive_tools" + File.separator;
        commitTocState();
    }


    /**
     * Order of steps: tools are read first, then guidelines, then the TOC index is built from the
     * guideline list just filled. Both flags are written to temporary storage, each inside its own
     * connect/close pair. The tables are copied into the static fields before the callback fires,
     * so the static getters already return them during onAsychCompleted.
     */
    private void commitTocState() {
        indexToolHash = getToolDataModelDB();
        boolean isallow = getTocDataModelDB();
        indexTocHash = generateTocHashTable();
        tempdataManager.connectDB();
        // Records that the initial package has been loaded; initial_gl_ic_config is then set and
        // read back into the field.
        tempdataManager.setBoolean("is_initial_package_downloaded", true);
        tempdataManager.closeDB();
        tempdataManager.connectDB();
        tempdataManager.setBoolean("initial_gl_ic_config", true);
        initialGLICcongigSaved = tempdataManager.getBoolean("initial_gl_ic_config");
        tempdataManager.closeDB();
        indexTOCHashMap = indexTocHash;
        indexToolHashMap = indexToolHash;
        if (!fromNB) {
            objonAsynchTaskConcluded.onAsychCompleted(allGlToc, indexTocHash, indexToolHash);
        }
    }

    /**
     * Returns null until some loader has completed.
     */
    public static Hashtable<String, TocItem> getIndexTOCItemHashMap() {

        return indexTOCHashMap;
    }


    public static Hashtable<String, TocItem> getIndexToolItemHashMap() {

        return indexToolHashMap;
    }

    /**
     * Maps each tool's HTML page to a TocItem with its list index as ggpar and glIndex fixed at 1.
     * Returns null when the database gives no list, and that null then reaches the callback and
     * the static field.
     */
    private Hashtable getToolDataModelDB() {
        this.indexToolHash = new Hashtable();
        ArrayList<ToolInfo> toolsList = HomeScreenDatabaseHandler.getInstance(context).getAllTools();
        if (toolsList != null) {
            int toolsLen = toolsList.size();
            for (int tl = 0; tl < toolsLen; ++tl) {
                ToolInfo node = toolsList.get(tl);
                // tocitem is an instance field reused for every entry; each loop pass creates a
                // fresh object, so earlier entries are not overwritten.
                tocitem = new TocItem();
                tocitem.isblocked = node.isBlocked();
                tocitem.isDownloaded = node.isDownloaded();
                tocitem.isDeleted = node.isDelete();
                tocitem.ggpar = tl;
                tocitem.lastbarHeader = node.getNameTree();
                tocitem.glIndex = 1;
                // Hashtable rejects null keys, so a tool with a null HTML page throws
                // NullPointerException. A duplicate page name keeps the later tool.
                indexToolHash.put(node.getHtmlPage(), tocitem);
            }
        } else {
            return null;
        }
        return indexToolHash;
    }

    /**
     * Turns each guideline row, in database order, into a TocDataNode, using the list index as the
     * static guideline number. For example, the third row gets number 2. Icons always come from
     * the hdpi folder.
     */
    private boolean getTocDataModelDB() {
        ArrayList<GuidelineItem> glList = homeScreenDatabaseHandler.getAllTOCGuidelines();
        int tocLen = glList.size();
        for (int toc_order = 0; toc_order < tocLen; ++toc_order) {
            GuidelineItem glItem = glList.get(toc_order);
            int guidelineNo = toc_order;
            TocDataNode tocdatanode = new TocDataNode();
            tocdatanode.nodeType = 1;
            tocdatanode.guidelineID = glItem.getGuidelineID();
            String densityFolder = "hdpi";
            // Builds the folder icon path; a null or empty iconName gives
            // guideline_folder_icon.png.
            tocdatanode.glBitmap = DrawableManager.getGuidelineFolderDrawableBitmapPath(tocdatanode.guidelineID, glItem.iconName, densityFolder, new MainActivity());
            tocdatanode.isselected = false;
            tocdatanode.isblocked = glItem.isBlocked();
            tocdatanode.isdownlodedonstartup = glItem.isDownloaded();
            tocdatanode.setGuidelineStaticNo(guidelineNo);
            tocdatanode.setGuidelineName(glItem.getProductName());
            tocdatanode.isFolder = glItem.isFolderView();
            tocdatanode.isdownloaded = glItem.isDownloaded;
            tocdatanode.guidelineIndentifier = glItem.getCMSUniqueKey();
            // Failures while building the design or sticker are logged, and the node is still
            // added to the list.
            try {
                GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(glItem.getGuidelineID());
                guidelineTOCItemDesign.setDownloaded(glItem.isDownloaded());
                tocdatanode.setGuidelineTOCItemDesign(guidelineTOCItemDesign);
                if (!tocdatanode.isdownloaded) {
                    // getGuidelineSticker returns 0, so every guideline that is not downloaded
                    // gets sticker colour 0.
                    tocdatanode.permanentglStickerColor = DrawableManager.getGuidelineSticker(guidelineNo);
                }
            } catch (Exception e) {
                LogCatManager.printLog(e);
            }
            // Chapter trees are parsed from JSON only for guidelines that are neither blocked nor
            // deleted; other nodes are not given a tree here.
            if (!tocdatanode.isblocked && !glItem.isDeleted()) {
                String newFileStructureIndexPath = Constants.getTOCTreeFilePath(glItem.getGuidelineID());
                tocdatanode.chapterTreeView = JsonTocParser.getTocNumFromJSonFile(newFileStructureIndexPath);
            }
            if (tocdatanode != null) {
                allGlToc.add(tocdatanode);
            }
        }
        if (allGlToc == null)
            return false;
        else
            return true;
    }


    /**
     * Indexes every chapter leaf of each unblocked guideline by its HTML file name. Each TocItem
     * holds the guideline's static number, the four tree levels shifted by givePositiveValue, the
     * leaf name, the list position, the sticker colour and the icon path. A later leaf with the
     * same HTML name replaces an earlier one.
     */
    private Hashtable generateTocHashTable() {
        int tocLen = allGlToc.size();
        indexTocHash = new Hashtable();
        for (int tochash = 0; tochash < tocLen; ++tochash) {
            TocDataNode tocdataNode = allGlToc.get(tochash);
            if (!tocdataNode.isblocked) {
                // Only the nodes returned by getLastClickedChildernList are indexed; no other tree
                // nodes get an entry.
                for (TreeViewNode obj : tocdataNode.chapterTreeView.getLastClickedChildernList()) {
                    tocitem = new TocItem();
                    tocitem.setData(tocdataNode.guidelineStaticNo, givePositiveValue(obj.getGrandParent()), givePositiveValue(obj.getParent()), givePositiveValue(obj.getChild()), givePositiveValue(obj.getGrandChild()), obj.getNameTreeItem(), tochash, tocdataNode.permanentglStickerColor, tocdataNode.glBitmap, tocdataNode.isblocked);
                    indexTocHash.put(obj.getHtmlfileNameItem(), tocitem);
                }
            }
        }
        return indexTocHash;
    }

    /**
     * Lowers a non-zero level by one and keeps 0 as 0, so both 1 and 0 map to 0. For example, 3
     * gives 2, 1 gives 0 and 0 stays 0, while a negative value is also lowered: -1 gives -2.
     */
    private int givePositiveValue(int value) {
        if (value != 0)
            return value - 1;
        else
            return value;
    }

    /**
     * Imports four data sets in order: tools, subject areas (only when the subject-area view is
     * enabled), guidelines, then extra links. Tools go first because insertGuidelinesData reads
     * tools back from the database for each guideline. A JSON file is deleted only when its import
     * reports success; otherwise it is left in place. The method always returns true.
     */
    private boolean insertDataInDataBase() {
        if (insertToolsData()) {
            File file = new File(Constants.getJsonFilesPath() + "/" + "tools.json");
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted) {
                    System.out.print("delete status=");
                    isToolsFileDeleted = true;
                }
            }
        }
        // SubjectAreaHomeViewBehaviour.getInstance() must not be null here, since its result is
        // dereferenced directly.
        if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
            if (insertSubjectAreasData()) {
                File file = new File(Constants.getJsonFilesPath() + "/" + "subjectAreasTOC.json");
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        System.out.print("delete status=");
                    }
                }
            }
        }
        if (insertGuidelinesData()) {
            File file = new File(Constants.getJsonFilesPath() + "/" + "guidelinesTOC.json");
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted) {
                    System.out.print("delete status=");
                    isGuidelineTocDeleted = true;
                }
            }
        }
        if (insertGLFolderExtraIconData()) {
            File file = new File(Constants.getJsonFilesPath() + "/" + "extraLinksTOC.json");
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted) {
                    System.out.print("delete status=");
                }
            }
        }
        return true;
    }

    /**
     * Adds each non-null subject-area item. success holds only the result of the last
     * addSubjectArea call, so an earlier failure followed by a success still returns true. The
     * guard checks the length of getArrSubjectAreasItem, while the loop walks
     * getSubjectAreasItemList.
     */
    private boolean insertSubjectAreasData() {
        boolean success = false;
        if (subAreaTOCviewBehaviour == null) {
            subAreaTOCviewBehaviour = SubjectAreaTOCViewBehaviour.getInstance();
        }
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        }
        if ((subAreaTOCviewBehaviour.getArrSubjectAreasItem() != null)
                && subAreaTOCviewBehaviour.getArrSubjectAreasItem().length() > 0) {
            for (int i = 0; i < subAreaTOCviewBehaviour.getSubjectAreasItemList().size(); i++) {
                SubjectAreaViewItem sAVI = (SubjectAreaViewItem) subAreaTOCviewBehaviour.getSubjectAreasItemList().get(i);
                if (sAVI != null) {
                    success = homeScreenDatabaseHandler.addSubjectArea(sAVI.getSubjectAreaID(),
                            sAVI.getSubjectName(),
                            sAVI.getPositionOnHomeScreen(),
                            sAVI.getPositionOnTOC(),
                            sAVI.isDownloaded(),
                            true,
                            sAVI.isFolderView(),
                            sAVI.isLandingPageView(),
                            sAVI.isBlocked(),
                            sAVI.isFree(),
                            false,
                            sAVI.isDeleted(),
                            sAVI.getViewID(),
                            sAVI.getExtraParameter(),
                            sAVI.getIconName(),
                            sAVI.getGoogleAnalyticsName(),
                            sAVI.objInteractiveTools);
                }
            }
        }
        return success;
    }

    /**
     * The loop runs over the product array's length but reads productsItemList at the same index,
     * so productsItemList must have at least as many entries or get throws
     * IndexOutOfBoundsException. success becomes true once any guideline is added.
     */
    private boolean insertGuidelinesData() {
        boolean success = false;
        if (glInfoViewBehaviour == null) {
            glInfoViewBehaviour = GuidelinesInfoBehaviour.getInstance();
        }
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        }
        if ((glInfoViewBehaviour.getArrProductsListItem() != null)
                && glInfoViewBehaviour.getArrProductsListItem().length() > 0) {
            for (int i = 0; i < glInfoViewBehaviour.getArrProductsListItem().length(); i++) {
                GuidelineItem product = glInfoViewBehaviour.productsItemList.get(i);
                if (product != null && homeScreenDatabaseHandler.addGuideline(product.getGuidelineID(),
                        product.getProductName(),
                        product.getLogName(),
                        product.getAbbrName(),
                        product.getPositionOnHomeScreen(),
                        product.getPositionOnTOC(),
                        product.getLiteraturePage(),
                        product.isDownloaded(),
                        true,
                        product.isFolderView(),
                        product.isLandingPageView(),
                        product.isBlocked(),
                        product.isFree(),
                        false,
                        product.isDeleted(),
                        product.getCMSUniqueKey(),
                        product.viewID,
                        product.extraParameter,
                        product.iconName,
                        product.getLanguage(),
                        product.getGoogleAnalyticsName(),
                        product.getSubjectAreaID(),
                        product.objInteractiveTools)) {
                    // A negative TOC position keeps the guideline out of the folder config.
                    if (product.getPositionOnTOC() >= 0) {
                        // Writes a Guideline_<id> folder row at position 0. Only after that row is
                        // written are the guideline's tools already in the database added to its
                        // folder.
                        if (homeScreenDatabaseHandler.addGuidelineFolderConfig("Guideline_" + product.getGuidelineID(),
                                product.getGuidelineID(),
                                product.getProductName(),
                                "guideline_icon",
                                "Guideline",
                                0,
                                true,
                                product.getViewID(),
                                product.getExtraParameter(), product.getGoogleAnalyticsName())) {
                            insertToolsInGLFolderConfigData(product.getGuidelineID());
                        }
                    }
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * Imports every non-null tool from the handler's JSON list. success is overwritten by each
     * addTool call, so it reflects the last tool. Returns false when the handler or the list is
     * missing or empty.
     */
    private boolean insertToolsData() {
        boolean success = false;
        ToolsHandler toolHandler = ToolsHandler.getInstance();
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        }
        if (toolHandler != null) {
            ArrayList<ToolInfo> toolsList = toolHandler.getListFromJson();
            if (toolsList != null) {
                if (toolsList.size() > 0) {
                    for (int i = 0; i < toolsList.size(); i++) {
                        ToolInfo toolItem = toolsList.get(i);
                        if (toolItem != null) {
                            success = homeScreenDatabaseHandler.addTool(String.valueOf(toolItem.getId()),
                                    toolItem.getGuidelineID(),
                                    toolItem.getNameTree(),
                                    toolItem.getNumTree(),
                                    toolItem.getHtmlPage(),
                                    toolItem.getInteractiveTypeIcon(),
                                    toolItem.getPositionOnHomeScreen(),
                                    toolItem.getPositionOnTOC(),
                                    toolItem.isDownloaded(),
                                    true,
                                    toolItem.isBlocked(),
                                    toolItem.isDelete(),
                                    toolItem.isHasPdf(),
                                    toolItem.getEmailTool(),
                                    toolItem.getIcon(),
                                    toolItem.isFree(),
                                    toolItem.getgAName());
                            if (success) {
                                if (!toolItem.isDelete()) {
                                    // A tool that is not deleted and whose addTool succeeded also
                                    // gets a Tool_<id> folder row, with view ID -1 and no extra
                                    // parameter.
                                    if (homeScreenDatabaseHandler.addGuidelineFolderConfig("Tool_" + toolItem.getId(),
                                            toolItem.getGuidelineID(),
                                            toolItem.getNameTree(),
                                            toolItem.getIcon(),
                                            TOOL_ITEM,
                                            toolItem.getPositionOnHomeScreen(),
                                            toolItem.isDownloaded(),
                                            -1, null, toolItem.getgAName())) {
                                        success = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return success;
    }

    /**
     * Adds a Tool_<id> folder row, shaped like the one insertToolsData writes, for every tool
     * stored under glID. Returns true if any insert succeeded and false for a null or empty list.
     */
    private boolean insertToolsInGLFolderConfigData(String glID) {
        boolean success = false;
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        }
        ArrayList<ToolInfo> toolItemList = homeScreenDatabaseHandler.getToolsFromGL(glID);
        ToolInfo toolItem;
        if (toolItemList != null) {
            if (toolItemList.size() > 0) {
                for (int j = 0; j < toolItemList.size(); j++) {
                    toolItem = toolItemList.get(j);
                    if (homeScreenDatabaseHandler.addGuidelineFolderConfig("Tool_" + toolItem.getId(),
                            toolItem.getGuidelineID(),
                            toolItem.getNameTree(),
                            toolItem.getIcon(),
                            TOOL_ITEM,
                            toolItem.getPositionOnHomeScreen(),
                            toolItem.isDownloaded(),
                            -1, null, toolItem.getgAName())) {
                        success = true;
                    }
                }
            }
        }
        return success;
    }

    /**
     * Adds an Extra_<id> folder row per extra-icon item. success is that of the last item.
     * GuidelinesExtraIconsBehaviour.getInstance() must not be null, and the list must hold no null
     * entries.
     */
    private boolean insertGLFolderExtraIconData() {
        boolean success = false;
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        }
        ArrayList<ExtraIconItem> extraItemList = GuidelinesExtraIconsBehaviour.getInstance().getExtraItemList();
        ExtraIconItem item;
        if (extraItemList != null) {
            if (extraItemList.size() > 0) {
                for (int extra = 0; extra < extraItemList.size(); extra++) {
                    item = extraItemList.get(extra);
                    // Unlike tool rows, extra rows carry the item's own view ID and extra
                    // parameter.
                    success = homeScreenDatabaseHandler.addGuidelineFolderConfig("Extra_" + item.getId(),
                            item.getGuidelineID(),
                            item.getName(),
                            item.getIcon(),
                            EXTRA_ITEM,
                            item.getPositionOnHome(),
                            item.isDownloaded(),
                            item.getViewID(),
                            item.getExtraParameter(),
                            item.getGoogleAnalyticsLogName());
                }
            }
        }
        return success;
    }


    /**
     * True once guidelinesTOC.json has been deleted in this process.
     */
    public static boolean isGuidelineTocDeleted() {
        return isGuidelineTocDeleted;
    }

    public static boolean isToolsFileDeleted() {
        return isToolsFileDeleted;
    }

    /**
     * Implemented by the activity passed to the constructor. It receives the guideline node list,
     * the TOC index and the tool index; the tool index is null when the database returned no
     * tools.
     */
    public static interface onAsynchTaskConcluded {
        public void onAsychCompleted(ArrayList<TocDataNode> allGlToc, Hashtable indexTocHash, Hashtable indexToolHash);
    }
}
