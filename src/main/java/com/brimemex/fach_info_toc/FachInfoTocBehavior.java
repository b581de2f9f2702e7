package com.brimemex.fach_info_toc;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNavigator;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.toc_list_lib.TocListNode;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class contains the information featching behaior method and viewbeahvior methods...
 * and the the FachInfoNode for the tree view.
 */
public class FachInfoTocBehavior extends HeaderBehavior {
    public static final String FACH_INFO_GUIDELINE_ID = "FachInfo";
    private static final String FACH_INFO_VIEW = "fachInfoView";

    public static final String LIST_ITEM = "listItems";
    public static final String LABEL = "label";

    /**
     * for the singleton instenance
     */
    private static FachInfoTocBehavior instance;
    /**
     * a variable for the listed item in the  fach info toc view.
     */
    private FachInfoListItem[] listItem = new FachInfoListItem[2];

    /**
     * for the FachInfo Toc behavior (one view and 2 listed items).
     *
     * @throws ResourceNotFoundOrCorruptException
     */
    private FachInfoTocBehavior() throws ResourceNotFoundOrCorruptException {
        // The super constructor reads the behavior file for the view named by FACH_INFO_VIEW; its
        // ResourceNotFoundOrCorruptException passes straight out of this constructor.
        super(Constants.BehavioralFileObject, FACH_INFO_VIEW);
        // Infotext list
        GuidelineTOCItemDesign navigationColor = new GuidelineTOCItemDesign(FACH_INFO_GUIDELINE_ID);

        for (int i = 0; i < listItem.length; i++) {
            // Entry i + 1 of the navigation bar colors styles list item i, so entry 0 is never
            // used here and the list must hold at least three entries or get throws.
            NavigationBarColors color = (NavigationBarColors) navigationColor.getNavigationBarColorsArrayList().get(i + 1);
            listItem[i] = new FachInfoListItem(new ViewBehavior(color.getListItemBgColor()),
                    new TextViewBehavior(null, color.getTextColor(), color.getTextSize(), null));

        }

    }

    /**
     * for creating the behavior information for the fachinfo toc view.
     *
     * @return the FachInfoTocBehavior
     */
    public static FachInfoTocBehavior getInstance() {
        // Lazy singleton with no synchronization, so the first call from two threads at once can
        // build two instances.
        if (instance == null) {
            try {
                instance = new FachInfoTocBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                // A failed load becomes an unchecked exception carrying only the message, so
                // callers never have to catch the checked type; a later call tries the load again
                // because instance stays null.
                throw new RuntimeException(e.getMessage());
            }
        }

        return instance;
    }

    /**
     * to reset the fachinfo toc singleton to null
     */
    public static void reset() {
        // The next getInstance call rebuilds the behavior from the behavior file.
        instance = null;
    }

    /**
     * this method featch the JSON array and create the FachInfoNodes
     * for the tree view to display the pathogen related informaton for the user.
     * and display them in the TreeView of type ContentNode
     *
     * @return the FachInfoNodes with the TreeView of type ContentNode.
     */
    public static TreeView<ContentNode> loadPathogenFachInfoTocTree() {
        TreeView<ContentNode> list = new TreeView<>();
        File fachInfoFile = new File(Constants.getPathogenFachInfoJsonFilePath());

        // A missing file gives an empty tree and not an error.
        if (fachInfoFile.exists())
            try {
                JSONObject fachInfoJsonArray = JSONReader.readJsonFileToObject(fachInfoFile);
                // The file's root object must hold an "informations" array; without it a
                // JSONException ends the load.
                JSONArray fachInfoArray = fachInfoJsonArray.getJSONArray("informations");
                JSONObject fachInfoObj;
                for (int i = 0; i < fachInfoArray.length(); i++) {
                    fachInfoObj = fachInfoArray.getJSONObject(i);
                    // optJSONArray gives null when "details" is absent or not an array, which
                    // selects the one-level entry.
                    JSONArray detailsList = fachInfoObj.optJSONArray("details");
                    if (detailsList == null) {
                        FachInfoNode node = new FachInfoNode((i + 1) + ".0.0.0", fachInfoObj.getString("text"), fachInfoObj.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(fachInfoObj.getString("updatedAt"))));
                        list.addChild(node);
                    } else {
                        // we have a TOC with multiple levels
                        // first a simple node for the parent
                        FachInfoNode parentNode = new FachInfoNode((i + 1) + ".0.0.0", fachInfoObj.getString("text"), null, null);
                        list.addChild(parentNode);
                        // now all detail elements
                        for (int j = 0; j < detailsList.length(); j++) {
                            JSONObject detObj = detailsList.getJSONObject(j);
                            FachInfoNode subNode = new FachInfoNode((i + 1) + "." + (j + 1) + ".0.0", detObj.getString("text"), detObj.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(detObj.getString("updatedAt"))));
                            list.addChild(subNode);
                        }
                    }
                }
            } catch (NoNodeFoundException | IOException | JSONException e) {
                e.printStackTrace();
            }

        return list;
    }

    /**
     * this method featch the JSON array and create the FachInfoNodes
     * for the tree view to display the tradename related informaton for the user.
     * and display them in the TreeView of type ContentNode
     *
     * @return the FachInfoNodes with the TreeView of type ContentNode.
     */
    public static TreeView<ContentNode> loadTradeNameFachInfoTocTree() {
        TreeView<ContentNode> list = new TreeView<>();
        // The trade name file is always read as a flat list, without "details" groups.
        File FAQFile = new File(Constants.getTradeNameFachInfoJsonFilePath());

        if (FAQFile.exists())
            try {
                JSONObject FAQJsonArray = JSONReader.readJsonFileToObject(FAQFile);
                JSONArray faqsArray = FAQJsonArray.getJSONArray("informations");
                JSONObject faqObj;
                for (int i = 0; i < faqsArray.length(); i++) {
                    faqObj = faqsArray.getJSONObject(i);
                    FachInfoNode node = new FachInfoNode((i + 1) + ".0.0.0", faqObj.getString("text"), faqObj.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(faqObj.getString("updatedAt"))));
                    list.addChild(node);
                }
            } catch (IOException | NoNodeFoundException | JSONException e) {
                e.printStackTrace();
            }

        return list;
    }

    /**
     * for returning the FachInfo Array.
     *
     * @return to FachInfoListItems
     */
    public FachInfoListItem[] getListItem() {
        return listItem;
    }

    /**
     * for loading the tradename fachinfo toc tree information.
     *
     * @return the multilevel tree view with the fachinfo Nodes in tree structure.
     */
    public MultilevelTreeView<FachInfoTocNode> loadTradeNameFachInfoTocFromDevice() {
        FachInfoTocNode parentNode = new FachInfoTocNode("0.0.0.0", null, null, null);
        MultilevelTreeView<FachInfoTocNode> list = new MultilevelTreeView<>(parentNode);
        File FAQFile = new File(Constants.getTradeNameFachInfoJsonFilePath());

        if (FAQFile.exists())
            try {
                JSONObject FAQJsonArray = JSONReader.readJsonFileToObject(FAQFile);
                JSONArray faqsArray = FAQJsonArray.getJSONArray("informations");
                JSONObject faqObj;
                for (int i = 0; i < faqsArray.length(); i++) {
                    faqObj = faqsArray.getJSONObject(i);
                    FachInfoTocNode node = new FachInfoTocNode((i + 1) + ".0.0.0", faqObj.getString("text"), faqObj.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(faqObj.getString("updatedAt"))));
                    list.addChild(node);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

        return list;

    }

    /**
     * returning the HashMap of all the leaf nodes under the root node.
     *
     * @param rootNode : the root node of the leaves.
     * @return HashMap of the ids and the numTree.
     */
    public static HashMap<String, String> extractIdNumTreeHashMap(TreeViewNode rootNode) {
        // Only leaves are collected, so group headings without an id never enter the map.
        ArrayList<ContentNode> list = ContentNavigator.getAllLeafNode(rootNode);
        Iterator<ContentNode> iterator = list.iterator();
        HashMap<String, String> hashMap = new HashMap<>();
        while (iterator.hasNext()) {
            ContentNode node = iterator.next();
            // A duplicate id keeps the numTree of the last leaf met with it.
            hashMap.put(node.getId(), node.getNumTree());

        }
        return hashMap;
    }

    /**
     * featuring the pathogen related information and return the
     * MultiLevelTree View of the FachInfoTocNode.
     *
     * @return the MutilevelTreeView of FachInfoTocNodes.
     */
    public MultilevelTreeView<FachInfoTocNode> loadPathogenFachInfoTocFromDevice() {
        FachInfoTocNode parentNode = new FachInfoTocNode("0.0.0.0", null, null, null);
        MultilevelTreeView<FachInfoTocNode> list = new MultilevelTreeView<>(parentNode);
        File fachInfoFile = new File(Constants.getPathogenFachInfoJsonFilePath());

        if (fachInfoFile.exists())
            try {
                JSONObject fachInfoJsonArray = JSONReader.readJsonFileToObject(fachInfoFile);
                JSONArray fachInfoArray = fachInfoJsonArray.getJSONArray("informations");
                JSONObject fachInfoObj;
                for (int i = 0; i < fachInfoArray.length(); i++) {
                    fachInfoObj = fachInfoArray.getJSONObject(i);
                    JSONArray detailsList = fachInfoObj.optJSONArray("details");
                    if (detailsList == null) {
                        FachInfoTocNode node = new FachInfoTocNode((i + 1) + ".0.0.0", fachInfoObj.getString("text"), fachInfoObj.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(fachInfoObj.getString("updatedAt"))));
                        list.addChild(node);
                    } else {
                        // we have a TOC with multiple levels
                        // first a simple node for the parent
                        FachInfoTocNode parentNode0 = new FachInfoTocNode((i + 1) + ".0.0.0", fachInfoObj.getString("text"), null, null);
                        list.addChild(parentNode0);
                        // now all detail elements
                        for (int j = 0; j < detailsList.length(); j++) {
                            JSONObject detObj = detailsList.getJSONObject(j);
                            FachInfoTocNode subNode = new FachInfoTocNode((i + 1) + "." + (j + 1) + ".0.0", detObj.getString("text"), detObj.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(detObj.getString("updatedAt"))));
                            list.addChild(subNode);
                        }
                    }
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

        return list;
    }

    /**
     * FachInfoListItems contains the color of the listed items.
     */
    public static class FachInfoListItem {
        /**
         * colorCode is never set in this file, so it stays null until some other code assigns it.
         */
        public String colorCode;
        public final ViewBehavior background;
        public final TextViewBehavior label;

        public FachInfoListItem(ViewBehavior background, TextViewBehavior label) {
            this.background = background;
            this.label = label;
        }
    }

    /**
     * this class contains all infomation of fachinfo tree nodes.
     */
    public static class FachInfoNode extends ContentNode {

        private String id;
        private Date updatedAt;

        public FachInfoNode(String NumTree, String NameTree, String id, Date updatedAt) {

            // The html page is "FachInfo_" plus the id; a null id gives "FachInfo_null".
            super(NumTree, NameTree, FACH_INFO_GUIDELINE_ID + "_" + id, id, false, FACH_INFO_GUIDELINE_ID);
            this.id = id;
            this.updatedAt = updatedAt;

        }

        @Override
        public String getId() {
            // Returns the raw id, not the prefixed page name passed to the super constructor.
            return id;
        }

        @Override
        public void setId(String id) {
            this.id = id;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }

    }

    /**
     * FachInfoTocNode is a node of the multilevel fach info toc list with its text, id and update date.
     */
    public static class FachInfoTocNode extends TocListNode {
        private String text;
        private String id;
        private Date updatedAt;

        public FachInfoTocNode(String NumTree, String text, String id, Date updatedAt) {
            super(NumTree);
            this.text = text;
            this.id = id;
            this.updatedAt = updatedAt;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
