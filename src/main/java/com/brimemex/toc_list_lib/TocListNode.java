package com.brimemex.toc_list_lib;

/**
 * Tree node of a multilevel TOC list that remembers whether its children are shown; a new node
 * starts collapsed.
 */
public class TocListNode extends MultilevelTreeNode {

    private boolean expanded;

    public TocListNode(String numTree) {
        super(numTree);
    }

    /**
     * @return true while the node's children are shown in the list
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Marks the node as expanded or collapsed; the adapter adds or removes the rows itself.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
