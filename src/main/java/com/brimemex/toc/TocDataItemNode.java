/*
 * Holds one table-of-contents entry as a tree node built from a number-tree string, carrying an
 * HTML page string and a display-name string, plus a copy constructor that builds a new node with
 * the same values.
 */
package com.brimemex.toc;

import com.brimemex.toc_list_lib.TocListNode;

/**
 * A TOC entry which is added to the tree item.
 */
public class TocDataItemNode extends TocListNode {

    /**
     * Left null by the three-argument constructor; it is set only through the setter or the copy
     * constructor.
     */
    private String nameTree;
    private String tocNameTree;
    private String htmlPage;


    public TocDataItemNode(String numberTreeString, String htmlPage, String tocNameTree){
        super(numberTreeString);
        this.htmlPage = htmlPage;
        this.tocNameTree = tocNameTree;
    }

    /**
     * Passes the source node's toString() to the superclass as the number-tree string, then copies
     * all three string fields by reference.
     */
    public TocDataItemNode(TocDataItemNode tocDataItemNode) {
        super(tocDataItemNode.toString());
        this.nameTree = tocDataItemNode.nameTree;
        this.tocNameTree = tocDataItemNode.tocNameTree;
        this.htmlPage = tocDataItemNode.htmlPage;
    }

    public String getNameTree() {
        return nameTree;
    }

    public void setNameTree(String nameTree) {
        this.nameTree = nameTree;
    }

    public String getTocNameTree() {
        return tocNameTree;
    }

    public void setTocNameTree(String tocNameTree) {
        this.tocNameTree = tocNameTree;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public void setHtmlPage(String htmlPage) {
        this.htmlPage = htmlPage;
    }
}
