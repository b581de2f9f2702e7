/*
 * Builds the FAQ table of contents and the styling for its list items. A lazily created singleton
 * turns two navigation-bar color sets from the "Faq" guideline design into per-level list item
 * styles. Two loaders read the same FAQs JSON file. The static loader fills a TreeView of
 * FAQDataNode, and the instance loader fills a MultilevelTreeView of FAQNode with parsed update
 * dates. Both loaders number subject areas "i.0.0.0" and their questions "i.j.0.0", and add each
 * area before its questions. A missing file gives an empty tree, and a read or parse error is
 * printed while the nodes added before it stay in the tree.
 */
package com.brimemex.faq_toc;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.toc_list_lib.TocListNode;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.File;
import java.io.IOException;
import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQTocBehavior extends HeaderBehavior {

    public static final String FAQ_GUIDELINE_ID = "Faq";

    private static FAQTocBehavior instance;
    private FAQListItem listItem[];
    private static final String FAQ_VIEW = "faqView";
    public static final String LIST_ITEM = "listItems";
    public static final String LABEL = "label";

    private static final String FAQS = "FAQs";
    private static final String QUESTION = "question";
    private static final String ANSWER = "answer";

    private FAQTocBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehavioralFileObject, FAQ_VIEW);
        // There are two styles, taken from color entries 1 and 2 of the guideline design, so the
        // design needs at least three entries or get throws.
        listItem = new FAQListItem[2];
        GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(FAQ_GUIDELINE_ID);
        for (int i = 0; i < listItem.length; i++) {
            NavigationBarColors color = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(i + 1);
            // The label gets only the text color and size from the entry; the other
            // TextViewBehavior arguments are null.
            listItem[i] = new FAQListItem(new ViewBehavior(color.getListItemBgColor()),
                    new TextViewBehavior(null, color.getTextColor(), color.getTextSize(), null));
        }
    }

    /**
     * The instance is built on the first call. A ResourceNotFoundOrCorruptException is printed and
     * rethrown as a RuntimeException that carries only its message. The instance then stays null,
     * so a later call tries again.
     */
    public static FAQTocBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new FAQTocBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Clears the cached instance so the next getInstance call rebuilds the styles from the current
     * design.
     */
    public static void reset() {
        instance = null;
    }

    public static TreeView<ContentNode> loadFAQToc() {
        TreeView<ContentNode> treeView = new TreeView<>();
        File FAQFile;
        try {
            // If the path lookup throws NoNodeFoundException, the catch below returns the still
            // empty tree.
            FAQFile = new File(Constants.getFAQsJsonFilePath());
            if (FAQFile.exists()) {
                try {
                    JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
                    JSONArray subjectArea = obj.getJSONArray("subjectAreas");
                    for (int i = 0; i < subjectArea.length(); i++) {
                        JSONObject item = subjectArea.getJSONObject(i);
                        FAQDataNode node = new FAQDataNode(i + 1 + ".0.0.0", item.getString("text"),
                                item.getString("id"), item.getString("id"), null,
                                null, FAQTocBehavior.FAQ_GUIDELINE_ID);
                        JSONArray arr = item.getJSONArray(FAQTocBehavior.FAQS);
                        treeView.addChild(node);
                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject qaObj = arr.getJSONObject(j);
                            // Each question node carries "Faq_" plus its area's id, and uses the
                            // question text as both its title and its question.
                            FAQDataNode aqNode = new FAQDataNode(i + 1 + "." + (j + 1) + ".0.0",
                                    qaObj.getString(FAQTocBehavior.QUESTION), "Faq_" + node.getId(), null,
                                    qaObj.getString(FAQTocBehavior.QUESTION), qaObj.getString(FAQTocBehavior.ANSWER),
                                    FAQTocBehavior.FAQ_GUIDELINE_ID);
                            treeView.addChild(aqNode);
                        }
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
     * Takes the number after "(", up to the time zone's sign. For example
     * "/Date(1500000000000+0530)/" and "/Date(1500000000000-0500)/" give 1500000000000. Input
     * without "(" throws.
     */
    public static long getTimestampFromStr(String string) {
        // The greedy ".*" picks the last "(" that is followed by digits. If no digits follow any
        // "(", replaceAll returns the input unchanged and parseLong throws NumberFormatException.
        return Long.parseLong(string.replaceAll(".*\\((-?\\d+).*", "$1"));
    }

    public FAQListItem[] getListItem() {
        return listItem;
    }

    /**
     * One node type serves both levels. Areas set text, id and updatedAt and leave question and
     * answer null. Questions set question, answer and updatedAt, with text null and id 0.
     */
    public static class FAQNode extends TocListNode {
        private String text;
        private int id;
        private Date updatedAt;
        private String question;
        private String answer;

        public FAQNode(String numtree, String text, int id, Date updatedAt,
                       String question, String answer) {
            super(numtree);
            this.text = text;
            this.id = id;
            this.updatedAt = updatedAt;
            this.question = question;
            this.answer = answer;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    /**
     * Unlike loadFAQToc, this loader reads numeric ids and parses each "updatedAt" into a
     * java.sql.Date through getTimestampFromStr. A NumberFormatException from that parse is not an
     * IOException or JSONException, so it leaves this method.
     */
    public MultilevelTreeView<FAQNode> loadFAQTocFromDevice() {
        FAQNode rootNode = new FAQNode("0.0.0.0", "Root", 0, null,
                null, null);
        MultilevelTreeView<FAQNode> list = new MultilevelTreeView<>(rootNode);

        File FAQFile = new File(Constants.getFAQsJsonFilePath());
        if (FAQFile.exists()) {
            try {
                JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
                JSONArray subjectArea = obj.getJSONArray("subjectAreas");
                for (int i = 0; i < subjectArea.length(); i++) {
                    JSONObject item = subjectArea.getJSONObject(i);

                    FAQNode node = new FAQNode(i + 1 + ".0.0.0", item.getString("text"),
                            item.getInt("id"),
                            new Date(getTimestampFromStr(item.getString("updatedAt"))),
                            null,
                            null);
                    JSONArray arr = item.getJSONArray(FAQS);
                    list.addChild(node);
                    for (int j = 0; j < arr.length(); j++) {
                        JSONObject qaObj = arr.getJSONObject(j);
                        FAQNode aqNode = new FAQNode(i + 1 + "." + (j + 1) + ".0.0",
                                null,
                                0,
                                new Date(getTimestampFromStr(qaObj.getString("updatedAt"))),
                                qaObj.getString(QUESTION),
                                qaObj.getString(ANSWER));
                        list.addChild(aqNode);
                    }
                }

            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Holds the background and label styling for one list level, built by the singleton
     * constructor.
     */
    public static class FAQListItem {
        public final ViewBehavior background;
        public final TextViewBehavior label;

        String colorCode;

        public FAQListItem(ViewBehavior background, TextViewBehavior label) {
            this.background = background;
            this.label = label;
        }
    }
}
