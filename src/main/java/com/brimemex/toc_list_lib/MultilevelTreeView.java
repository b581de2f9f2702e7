package com.brimemex.toc_list_lib;

import com.brimemex.toclib.NumberedNode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Class MultilevelTreeView.
 *
 * @param <E> the element type
 */
public class MultilevelTreeView<E extends MultilevelTreeNode> {

    /** The root. */
    private E root;

    /**
     * Instantiates a new multilevel tree view.
     *
     * @param root the root
     */
    public MultilevelTreeView(E root) {
        this.root = root;
    }

    /**
     * Gets the root.
     *
     * @return the root
     */
    public E getRoot() {
        return root;
    }

    /**
     * Sets the root.
     *
     * @param root the new root
     */
    public void setRoot(E root) {
        this.root = root;
    }

    /**
     * Adds the child.
     *
     * @param node the node
     */
    public void addChild(E node){

        if(node.getLevel() == 0 ) {
            node.setParent(root);
            // The 1-based value at the node's own level is its index among its siblings; adding
            // out of order throws IndexOutOfBoundsException when the slots before it are not
            // filled yet.
            root.getChildren().add(node.getLevelVlaue(node.getLevel()) -1, node);
        } else {
            // The parent must already be in the tree, or get fails on the lookup.
            node.setParent(get(node.getParentNode()));
            get(node.getParentNode()).getChildren().add(node.getLevelVlaue(node.getLevel()) -1, node);
        }
    }

    /**
     * Gets the node based on numId, which corresponds to the location in the hierarchy for respective node
     *
     * @param numTree the numbered tree corresponding to the node
     * @return the node
     */
    public E get(String numTree) {
        return get(new NumberedNode(numTree));
    }

    /**
     * Gets the node based on numberedNodeEncoder, holding the numId or numtree, helping to track the location in the original hieararchy
     *
     * @param node the numtreeNodeEncoder
     * @return the node
     */
    public E get(NumberedNode node) {
        E temp = this.root;
        int level = node.getLevel();
        if(root == null)
            throw new RuntimeException("Root is null.");

        // Goes down one child per level up to and including the node's level; a missing index
        // throws IndexOutOfBoundsException.
        for(int i = 0; i <= level; i++) {
            temp = (E) temp.getChildren().get(node.getLevelVlaue(i) - 1);
        }
        return temp;
    }

    public int getAllNodeCount() {
        // Counts every node below the root, excluding the root itself.
        return getNodeCount(root.getChildren());
    }

    private int getNodeCount(ArrayList<E> list) {
        int count = 0;
        Iterator<E> ite = list.iterator();
        while(ite.hasNext()) {
            count++;
            E node = ite.next();
            if(!node.isLeafNode()){
                count = count + getNodeCount(node.getChildren());
            }
        }

        return count;
    }
}
