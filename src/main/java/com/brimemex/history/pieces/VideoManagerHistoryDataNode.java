/*
 * Keeps a video manager view's scroll position, edit mode and guideline id as key and value
 * database rows. The cursor constructor reads them back by key, and getDbValues writes all three
 * after the base class rows. The two-argument constructor leaves guidelineId null.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class VideoManagerHistoryDataNode extends HistoryDataNode {

	private int firstVisibleItem;
	private boolean editMode;
	private String guidelineId;

	private final String FIRST_VISIBLE_ITEM = "firstVisibleItem";
	private final String EDIT_MODE = "editMode";
	private final String GUIDELINE_ID = "guidelineId";

	public VideoManagerHistoryDataNode(Cursor c) {
		super(c);

		// Keys are tested with contains in the order first item, edit mode, guideline. Only the
		// first match for a row applies, because these checks form an else-if chain. For example,
		// a row keyed "editMode" with value 2 sets editMode to true, since any non-zero value
		// counts as true.
		if (c.moveToFirst()) {

			do {
				String key = c.getString(1);
				if (key.contains(FIRST_VISIBLE_ITEM)) {
					this.firstVisibleItem = c.getInt(2);
				} else if (key.contains(EDIT_MODE)) {
					this.editMode = c.getInt(2) != 0;
				} else if (key.contains(GUIDELINE_ID)) {
					this.guidelineId = c.getString(2);
				}
			} while (c.moveToNext());
		}
	}

	public VideoManagerHistoryDataNode(int firstVisibleItem, boolean editMode) {
		super(64);
		this.firstVisibleItem = firstVisibleItem;
		this.editMode = editMode;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String parentId) {
		// editMode goes to prepareDbValue as a boolean. The cursor constructor reads it back as an
		// integer, where 0 means false.
		ArrayList<ContentValues> ret = super.getDbValues(parentId);

		ret.add(prepareDbValue(parentId, FIRST_VISIBLE_ITEM, firstVisibleItem));
		ret.add(prepareDbValue(parentId, EDIT_MODE, editMode));
		ret.add(prepareDbValue(parentId, GUIDELINE_ID, guidelineId));

		return ret;
	}

	public int getFirstVisibleItem() {
		return firstVisibleItem;
	}

	public void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}
}
