package com.brimemex.toc_list_lib;

import com.brimemex.toclib.NumberedNode;

import java.util.ArrayList;

/**
 * Tree node placed by its number tree; children are kept in order, with the child at index i
 * numbered i+1 on the next level.
 */
public class MultilevelTreeNode extends NumberedNode{

    private ArrayList<MultilevelTreeNode> children = new ArrayList<MultilevelTreeNode>();

    private MultilevelTreeNode parent;

    public MultilevelTreeNode(String numTree) {
        super(numTree);
    }


    @SuppressWarnings("unchecked")
    public<T extends  MultilevelTreeNode> ArrayList<T> getChildren() {
        // Unchecked cast; callers must ask for the type the children were really stored as.
        return (ArrayList<T>)children;
    }

    /**
     * Setter method to set the tree view children
     *
     * @param children the new children
     */
    public void setChildren(ArrayList<MultilevelTreeNode> children) {
        this.children = children;
    }

    /**
     * Gets the parent.
     *
     * @param <T> the generic type
     * @return the parent
     */
    @SuppressWarnings("unchecked")
    public<T extends MultilevelTreeNode> T getParent() {
        return (T) parent;
    }

    /**
     * Sets the parent.
     *
     * @param parent the new parent
     */
    public void setParent(MultilevelTreeNode parent) {
        this.parent = parent;
    }

    /**
     * Checks if is leaf node
     *
     * @return true, if is leaf node
     */
    public boolean isLeafNode(){
        // A null list also counts as a leaf, since setChildren accepts null.
        return children == null || children.size() < 1;
    }
}
