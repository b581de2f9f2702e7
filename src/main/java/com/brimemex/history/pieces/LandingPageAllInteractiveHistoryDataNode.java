/*
 * Persists and restores an interactive landing page's view id and extra parameter as key/value
 * rows. It keeps its own viewId field, which hides the base one and backs the overridden
 * accessors.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class LandingPageAllInteractiveHistoryDataNode extends HistoryDataNode {
	private static final String ITEM_ID = "itemId";
	private static final String VIEW_ID = "viewId";
	private static final String EXTRA_PARAMETER = "extraParameter";
	private int viewId;
	private String extraParameter;

	public LandingPageAllInteractiveHistoryDataNode(Cursor cursor) {
		super(cursor);
		int cursorCount = 0;

		// Rewound once, so each pass examines the next row until both keys are found.
		cursor.moveToFirst();
		do {
			String key = cursor.getString(1);
			if (key.equals(VIEW_ID)) {
				viewId = cursor.getInt(2);
				cursorCount++;
			}
			if (key.equals(EXTRA_PARAMETER)) {
				extraParameter = cursor.getString(2);
				cursorCount++;
			}
		} while (cursorCount < 2 && cursor.moveToNext());
	}

	public LandingPageAllInteractiveHistoryDataNode(int viewId, String extraParameter) {
		// Both the base field and this class's viewId get the value.
		super(viewId);
		this.extraParameter = extraParameter;
		this.viewId = viewId;
	}

	@Override
	public int getViewId() {
		return viewId;
	}

	/**
	 * Changes only this class's field; the base field keeps its constructor value.
	 */
	@Override
	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	public void setExtraParameter(String extraParameter) {
		this.extraParameter = extraParameter;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String objectId) {
		// The base adds its own viewId row first, so the list holds two viewId rows; after
		// constructing with 5 and calling setViewId(9), they read 5 and 9.
		ArrayList<ContentValues> dbgValues = super.getDbValues(objectId);
		ContentValues cValue = prepareDbValue(objectId, VIEW_ID, viewId);
		dbgValues.add(cValue);
		ContentValues cValue2 = prepareDbValue(objectId, EXTRA_PARAMETER, extraParameter);
		dbgValues.add(cValue2);
		return dbgValues;
	}
}
