/*
 * History entry for an info view holding a scroll offset, a list of expanded item indices and a
 * tree string, with a helper that flattens the list for storage.
 */
package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

import java.util.ArrayList;
import java.util.Iterator;

public class InfoviewHistoryPiece extends HistoryBase<HistoryDataNode<?>> {
	public static final String SCROLL_Y = "ScrollY";
	public static final String EXPANDED_ITEM = "ExpandedItem";

	private int ScrollY;
	private ArrayList<Integer> ExpandedItem;
	private String NumTree;

	public InfoviewHistoryPiece(int type) {
		super(type);
	}

	public int getScrollY() {
		return ScrollY;
	}

	public void setScrollY(int scrollY) {
		ScrollY = scrollY;
	}

	public ArrayList<Integer> getExpandedItem() {
		return ExpandedItem;
	}

	public void setExpandedItem(ArrayList<Integer> expandedItem) {
		ExpandedItem = expandedItem;
	}

	public String getNumTree() {
		return NumTree;
	}

	public void setNumTree(String numTree) {
		NumTree = numTree;
	}

	/** Created for entering the expanded item arraylist into database. */
	public String getExpandedItemForDatabase() {
		// For [3, 7, 12] this returns "3,7,12"; a null or empty list gives an empty string.
		StringBuilder sb = new StringBuilder();

		if (ExpandedItem == null) {
			return "";
		}

		Iterator<Integer> i = ExpandedItem.iterator();
		if (i.hasNext() == true) {
			sb.append(i.next());

			while (i.hasNext() == true) {
				sb.append(",").append(i.next());
			}
		}

		return sb.toString();
	}

	@Override
	public InfoviewHistoryPiece clone() {
		// The copy shares the same ExpandedItem list object, and NumTree is not carried over.
		InfoviewHistoryPiece temp = new InfoviewHistoryPiece(this.getType());
		temp.setExpandedItem(this.ExpandedItem);
		temp.setScrollY(this.ScrollY);

		return temp;
	}

}
