package com.brimemex.toc_list_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brimemex.toclib.NumberedNode;

/**
 * ListView that expands or collapses a tree row on click, on top of any listener the caller sets.
 */
public class MultilevelListView extends ListView {

    /** The adapter. */
    private MultilevelListAdaptor<TocListNode> adapter;

    /** The smooth animation. */
    private boolean smoothAnimation = true;

    /**
     * Instantiates a new multilevel list view.
     *
     * @param context the context
     */
    public MultilevelListView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new multilevel list view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public MultilevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Instantiates a new multilevel list view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public MultilevelListView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the adapter.
     *
     * @param adapter the new adapter
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A plain ListAdapter turns off the tree behaviour, since the tree-aware methods all check
        // for a null adapter.
        this.adapter = null;
    }

    /**
     * This method set the adapter to the current list view
     *
     * @param <E> the element type
     * @param adapter the adapter
     */
    public <E extends TocListNode> void setAdapter(
            MultilevelListAdaptor<E> adapter) {
        super.setAdapter(adapter);
        this.adapter = (MultilevelListAdaptor<TocListNode>) adapter;
        // Installs the wrapping listener even when the caller set none, so clicks still expand and
        // collapse.
        if (getOnItemClickListener() == null)
            setOnItemClickListener(null);
    }
    /**
     * Sets the on item click listener.
     *
     * @param listener the new on item click listener
     */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The caller's listener is wrapped, not replaced; it runs after the tree has changed, so
        // its position refers to the updated list.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                if (adapter != null) {
                    if (adapter instanceof MultilevelListAdaptor
                            && !adapter.isLeafNode(position)) {
                        adapter.populateListAtLocation(position);
                        if (smoothAnimation) {
                            // The delay lets the list lay out the new rows before scrolling the
                            // clicked row near the top.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    smoothScrollToPositionFromTop(position, 1);
                                }
                            }, 100);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // After collapsing, the row is only scrolled into view rather than moved to
                    // the top.
                    if(!adapter.getItem(position).isExpanded())
                        smoothScrollToPosition(position);

                }
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });

    }

    /**
     * Checks if is smooth animation.
     *
     * @return true, if is smooth animation
     */
    public boolean isSmoothAnimation() {
        return smoothAnimation;
    }

    /**
     * Set a boolean which hold if smooth scrolling should be used or not.
     *
     * @param smoothAnimation The new smooth animation
     */
    public void setSmoothAnimation(boolean smoothAnimation) {
        this.smoothAnimation = smoothAnimation;
    }

    /**
     * Expand all.
     */
    public void expandAll(){
        if (adapter != null) {
            if (adapter instanceof MultilevelListAdaptor) {
                ((MultilevelListAdaptor<TocListNode>) adapter).expandAll();
            }
            adapter.notifyDataSetChanged();
            smoothScrollToPosition(0);
        }
    }

    /**
     * Expands the clicked node and shows the list view with subsequent child nodes
     * @param groupPosition the group position that merely represents the location of the current node in the natural hierarchy
     */
    public void expandAt(int groupPosition) {
        if (adapter != null) {
            ((MultilevelListAdaptor<TocListNode>) adapter).populateListAtLocation(groupPosition);
            adapter.notifyDataSetChanged();
        }
    }

    public int navigateTo(String numtree) {
        int groupLocationToSet = -1;
        if (adapter != null) {
            ((MultilevelListAdaptor<TocListNode>) adapter).collapseAll();
            NumberedNode nodeToExpnad = new NumberedNode(numtree);
            for(int i = 0; i <= nodeToExpnad.getParentNode().getLevel(); i++) {
                groupLocationToSet += nodeToExpnad.getLevelVlaue(i);
                expandAt(groupLocationToSet);
            }
            groupLocationToSet += nodeToExpnad.getIndex();
            // The scroll target goes past the row by about as far as it lies below the visible
            // area, so the row comes up into view rather than sitting at the bottom edge.
            if(groupLocationToSet >= this.getLastVisiblePosition())
                smoothScrollToPosition((groupLocationToSet - this.getLastVisiblePosition()) + groupLocationToSet + 3);
            else
                smoothScrollToPosition((groupLocationToSet - (this.getLastVisiblePosition() - groupLocationToSet)) - 2);
        }
        return groupLocationToSet;
    }

    /**
     * Collapse all the child nodes of this node
     */
    public void collapseAll(){
        if (adapter != null) {
            if (adapter instanceof MultilevelListAdaptor) {
                ((MultilevelListAdaptor<TocListNode>) adapter).collapseAll();
            }
            adapter.notifyDataSetChanged();
            smoothScrollToPosition(0);
        }
    }

    /**
     * Checks if is all nodes are expanded.
     *
     * @return true, if is all nodes are expanded
     */
    public boolean isAllExpanded()
    {
        boolean isAllExpanded = false;
        if (adapter != null)
            isAllExpanded = adapter.isAllExpanded();

        return isAllExpanded;
    }
}
