/*
 * Singleton behaviour for the Ratgeber view, built from the "ratgeberView" section of the
 * behavioural file object. At construction, it creates two list item styles from the guideline TOC
 * design's navigation bar colour entries. It also parses the Ratgeber JSON file on the device into
 * RatgeberNode objects. loadRatgeberToc returns the nodes as a TreeView with an HTML page name for
 * each node. loadFAQTocFromDevice returns them as a flat list without page names. Both return
 * whatever was read before an error, and return nothing when the file is missing.
 */
package com.brimemex.ratgeber_toc;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatgeberTocBehavior extends HeaderBehavior {
    public static final String LABEL = "label";
    public static final String LIST_ITEM = "listItems";
    public static final String RATGEBER_GUIDELINE_ID = "Ratgeber";
    private static final String RATGEBER_VIEW = "ratgeberView";
    private static RatgeberTocBehavior instance;
    private RatgeberListItem[] listItem;

    /**
     * The instance is created lazily on first use without synchronisation; a construction failure
     * is printed and rethrown as a RuntimeException with no message.
     */
    public static RatgeberTocBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new RatgeberTocBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                throw new RuntimeException();
            }
        }
        return instance;
    }

    /**
     * Resetting the static field makes the next getInstance build a new object from the current
     * behaviour data.
     */
    public void clear() {
        instance = null;
    }

    private RatgeberTocBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehavioralFileObject, RATGEBER_VIEW);
        // Because of the i + 1 offset, the loop reads entries 1 and 2, so the navigation bar
        // colour list needs at least three entries or get throws IndexOutOfBoundsException.
        listItem = new RatgeberListItem[2];
        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(RATGEBER_GUIDELINE_ID);
        // list item designs start at the second navigation bar color entry
        for (int i = 0; i < listItem.length; i++) {
            NavigationBarColors color = (NavigationBarColors) guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(i + 1);
            listItem[i] = new RatgeberListItem(
                    new ViewBehavior(color.getListItemBgColor()),
                    new TextViewBehavior(null, color.getTextColor(), color.getTextSize(), null)
            );
        }
    }

    /**
     * A missing file yields an empty tree. IO or JSON errors stop the loop and keep the nodes
     * added so far. A NoNodeFoundException from addChild is caught outside the loop, so it also
     * ends parsing early.
     */
    public static TreeView<ContentNode> loadRatgeberToc() {
        TreeView<ContentNode> treeView = new TreeView<>();
        try {
            File ratgeberFile = new File(Constants.getRatgeberTocJsonFilePath());
            if (ratgeberFile.exists()) {
                try {
                    JSONObject rootObject = JSONReader.readJsonFileToObject(ratgeberFile);
                    // The file must hold a root object with a "guidebooks" array, and each entry
                    // needs string fields text, id and updatedAt, or getString throws
                    // JSONException.
                    JSONArray subjectArea = rootObject.getJSONArray("guidebooks");
                    for (int i = 0; i < subjectArea.length(); i++) {
                        JSONObject item = subjectArea.getJSONObject(i);
                        RatgeberNode node = new RatgeberNode(
                                item.getString("text"),
                                item.getString("id"),
                                new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))),
                                i + 1 + ".0.0.0",
                                "Ratgeber_" + item.getString("id")
                        );
                        treeView.addChild(node);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoNodeFoundException e) {
            e.printStackTrace();
        }
        return treeView;
    }

    /**
     * Same parsing as loadRatgeberToc, but it fills a plain list and leaves the HTML page null; a
     * missing file gives an empty list.
     */
    public ArrayList<RatgeberNode> loadFAQTocFromDevice() {
        ArrayList<RatgeberNode> list = new ArrayList<>();
        File ratgeberFile = new File(Constants.getRatgeberTocJsonFilePath());
        if (ratgeberFile.exists()) {
            try {
                JSONObject rootObject = JSONReader.readJsonFileToObject(ratgeberFile);
                JSONArray subjectArea = rootObject.getJSONArray("guidebooks");
                for (int i = 0; i < subjectArea.length(); i++) {
                    JSONObject item = subjectArea.getJSONObject(i);
                    RatgeberNode node = new RatgeberNode(
                            item.getString("text"),
                            item.getString("id"),
                            new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))),
                            i + 1 + ".0.0.0",
                            null
                    );
                    list.add(node);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns the internal array itself; index 0 and index 1 hold the two row styles.
     */
    public RatgeberListItem[] getListItem() {
        return listItem;
    }

    static class RatgeberListItem {
        final ViewBehavior background;
        final TextViewBehavior label;

        public RatgeberListItem(ViewBehavior background, TextViewBehavior label) {
            this.background = background;
            this.label = label;
        }
    }

    /**
     * A content node whose guideline id is always RATGEBER_GUIDELINE_ID and which also carries the
     * entry's update time.
     */
    public static class RatgeberNode extends ContentNode {
        private Date updatedAt;

        public RatgeberNode(String text, String id, Date updatedAt, String numtree, String htmlpage) {
            super(numtree, text, htmlpage, id, false, RATGEBER_GUIDELINE_ID);
            this.updatedAt = updatedAt;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
