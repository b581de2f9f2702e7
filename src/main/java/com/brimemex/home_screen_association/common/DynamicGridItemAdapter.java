/*
 * Binds a list of GridItems to icon cells and gives each item an id that follows it when the list
 * is reordered. The adapter holds the caller's list itself, not a copy, so reorder changes that
 * list and the caller sees the new order. Ids are numbered in the constructor's order and looked
 * up by item on each getItemId.
 */
package com.brimemex.home_screen_association.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimemex.appbehavior.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter of a draggable home-screen grid page: one icon cell per {@link GridItem}, in list
 * order. The drag grid changes that order through {@link #reorder(int, int)}; the host then reads
 * the items back through getItem to store their positions.
 */
public class DynamicGridItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<GridItem> items;
    private final int columnCount;
    /**
     * Ids stay with their item while it moves, so the grid can follow a cell across a reorder.
     */
    private final HashMap<GridItem, Long> stableIds = new HashMap<GridItem, Long>();

    /**
     * @param items       the items of this page; null gives an empty grid
     * @param columnCount the number of grid columns
     */
    public DynamicGridItemAdapter(Context context, List<GridItem> items, int columnCount) {
        this.context = context;
        // null is replaced by an empty list so every other method can use items without a check.
        this.items = items != null ? items : new ArrayList<GridItem>();
        this.columnCount = columnCount;
        for (GridItem item : this.items) {
            // The id is the map size before the put, so distinct items get 0, 1, 2 and so on. Item
            // doesn't override equals or hashCode, so the map is keyed by object identity.
            stableIds.put(item, (long) stableIds.size());
        }
    }

    /**
     * @return the number of columns the grid is given to show these items in
     */
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GridItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = stableIds.get(items.get(position));
        // An item with no recorded id, such as one added to the list after construction, falls
        // back to its position.
        return id != null ? id : position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon;
        if (convertView instanceof ImageView) {
            icon = (ImageView) convertView;
        } else {
            icon = new ImageView(context);
            icon.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            // Padding in raw pixels, not dp.
            icon.setPadding(3, 5, 3, 15);
        }
        Constants.getBitmapsHolder().setBitmapWithoutBound(icon, getItem(position).getBitmap());
        return icon;
    }

    /**
     * Moves the item at originalPosition to newPosition; the items in between shift by one.
     * Positions outside the list are ignored.
     */
    public void reorder(int originalPosition, int newPosition) {
        if (originalPosition == newPosition || originalPosition < 0 || newPosition < 0
                || originalPosition >= items.size() || newPosition >= items.size()) {
            return;
        }
        // Removing first and then inserting shifts the items in between: {A, B, C, D} with
        // reorder(0, 2) becomes {B, C, A, D}.
        GridItem item = items.remove(originalPosition);
        items.add(newPosition, item);
        notifyDataSetChanged();
    }
}
