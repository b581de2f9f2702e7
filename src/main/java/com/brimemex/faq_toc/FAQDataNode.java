/*
 * Content node for one FAQ entry that can render its question and answer as an HTML fragment. Only
 * the constructor that takes question and answer fills those two fields; the others just pass
 * their arguments on to ContentNode.
 */
package com.brimemex.faq_toc;

import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.content_view.ContentNode;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toclib.Node;

/**
 * This class is the nodes for the tree view of the FAQ.
 * it contains the question and the answers for the tree view.
 */
public class FAQDataNode extends ContentNode {
    private String question;
    private String answer;

    public FAQDataNode(Node object) {
        super(object);
    }

    public FAQDataNode(String NumTree, String NameTree, String HtmlPage, String Id, String question, String answer, String guidelineId) {
        // Passes false and null for the two arguments between Id and guidelineId.
        super(NumTree, NameTree, HtmlPage, Id, false, null, guidelineId);
        this.question = question;
        this.answer = answer;
    }

    public FAQDataNode(String NumTree, String NameTree, String HtmlPage, String Id, boolean emailContent, String TocNameTree, CustomButtonIcon refButton, String guidelineId) {
        super(NumTree, NameTree, HtmlPage, Id, emailContent, TocNameTree, refButton, guidelineId);
    }

    public FAQDataNode(String NumTree, String NameTree, String HtmlPage, String Id, boolean emailContent, String TocNameTree, CustomButtonIcon refButton, EmailContentDataNode emailContentDataNode, String guidelineId) {
        super(NumTree, NameTree, HtmlPage, Id, emailContent, TocNameTree, refButton, emailContentDataNode, guidelineId);
    }

    /**
     * Joins a gray paragraph holding the question with a bold black heading Erläuterung: and a
     * black paragraph holding the answer. On a node built by another constructor both fields are
     * null, and string concatenation writes the word null in their place.
     */
    public String makeQAHtmlData() {
        String questionBody = "<p class=\"gray\">" + question + "</p>";
        String answerBody = "<b class=\"black\">Erläuterung:</b>" + "<p class=\"black\">" + answer + "</p>";
        String totalBody = questionBody + answerBody;
        return totalBody;
    }
}
