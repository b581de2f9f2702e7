package com.brimemex.toc_list_lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Flattens a MultilevelTreeView into a list; dataList holds the visible nodes in display order,
 * with the children of an expanded node placed right after it.
 */
public class MultilevelListAdaptor<E extends TocListNode> extends ArrayAdapter<MultilevelTreeNode> {

    private ArrayList<E> dataList;

    private final MultilevelTreeView<E> tree;

    protected MultilevelListAdaptor(Context context, int resource,
            final MultilevelTreeView<E> tree) {
        // The superclass gets the root's children, but getCount and getItem are overridden to read
        // dataList instead.
        super(context,resource,(ArrayList<MultilevelTreeNode>)tree.getRoot().getChildren());
        this.tree = tree;
        this.dataList = new ArrayList<E> ();
        populateListAtLocation(-1);
    }


    /**
     * Adjust loaded nodes at groupLocation
     * @param groupLocation - at location where the nodes are collapsed or expanded, -1 resets the list to the top level
     */
    public void populateListAtLocation(int groupLocation) {
        if(groupLocation == -1) {
            resetDataSet();
            // "0" resolves to the first child of the root, so its children become the top-level
            // rows rather than the root's own children.
            dataList = new ArrayList<E>(tree.get("0").getChildren());
        } else {
            // groupLocation is a position in the current flattened list, not in the tree.
            E node = dataList.get(groupLocation);
            if (!node.isLeafNode()) {
                if(node.isExpanded())
                    removeChildren(node, groupLocation);
                else
                    addChildren(node, groupLocation);
            }
        }
    }

    /**
     * Sets the default parameters for the list view.
     */
    private void resetDataSet() {
        // Expanding everything first means each row in the list below is reached, so all of them
        // end up marked collapsed.
        expandAll();
        Iterator<E> ite= dataList.iterator();
        while (ite.hasNext()) {
            E node = ite.next();
            node.setExpanded(false);
        }
    }

    void expandAll(){
        // getCount grows while nodes are expanded, so children added after i are visited too and
        // get expanded in the same pass.
        for (int i = 0; i < getCount(); i++) {
            if(!dataList.get(i).isExpanded())
                populateListAtLocation(i);
        }
    }

    void collapseAll(){
        // Runs from the end so collapsing a node, which removes rows after it, never shifts
        // indexes still to be visited.
        for (int i = getCount()-1; i >= 0; i--) {
            if(dataList.get(i).isExpanded())
                populateListAtLocation(i);
        }
    }

    /**
     * Adds the children of current the given node right after the given group location
     * @param node - the parent node
     * @param groupLocation - after which the child nodes are added
     */
    private void addChildren(E node, int groupLocation) {
        // Adds a copy so later changes to dataList do not touch the node's own child list.
        dataList.addAll(groupLocation + 1,
                new ArrayList<E>(node.getChildren()));
        node.setExpanded(true);
    }

    /**
     * Removes all children of given node
     * @param node - The parent node whose children need to be collapsed/removed
     * @param selectedGroupIndex - current location of the node
     */
    private void removeChildren(E node, int selectedGroupIndex){
        int level = node.getLevel();

        ArrayList<E> itemToRemove = new ArrayList<E>();
        int i = selectedGroupIndex +1;
        // Walks forward while rows share the node's value at its level, and drops only deeper
        // rows, also marking them collapsed so they reopen collapsed.
        while(i < dataList.size()
                && dataList.get(i).getLevelVlaue(node.getLevel()) == node.getLevelVlaue(node.getLevel())) {
            if(dataList.get(i).getLevel() > level) {
                itemToRemove.add(dataList.get(i));
                dataList.get(i).setExpanded(false);
            }
            i++;
        }
        dataList.removeAll(itemToRemove);
        node.setExpanded(false);
    }


    boolean isAllExpanded() {
        // True only when every node in the tree is a visible row.
        return (tree.getAllNodeCount() == getCount());
    }

    boolean isLeafNode(int position) {
        return dataList.get(position).isLeafNode();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public E getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public boolean isEmpty() {
        // Empty when the list is missing or has no rows.
        return dataList == null || dataList.size() < 1;
    }

}
