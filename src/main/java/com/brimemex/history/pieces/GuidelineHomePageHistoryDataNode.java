/*
 * Persists and restores a guideline home page's subject area id as a key/value row next to the
 * base viewId row.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class GuidelineHomePageHistoryDataNode extends HistoryDataNode {
	private static final String SUBJECT_AREA_ID = "subjectAreaId";
	private String subjectAreaId;
	
	public GuidelineHomePageHistoryDataNode(Cursor cursor) {
		super(cursor);
		// Rewinds after the base scan and stops at the first subjectAreaId row; the body runs even
		// when moveToFirst fails, so at least one row is expected.
		cursor.moveToFirst();
		do {
			String key = cursor.getString(1);
			if (key.equals(SUBJECT_AREA_ID)) {
				subjectAreaId = cursor.getString(2);
				break;
			}

		} while (cursor.moveToNext());
	}

	public GuidelineHomePageHistoryDataNode(int viewId, String subjectAreaId) {
		super(viewId);
		this.subjectAreaId = subjectAreaId;
	}

	public String getSubjectAreaId() {
		return subjectAreaId;
	}

	public void setSubjectAreaId(String subjectAreaId) {
		this.subjectAreaId = subjectAreaId;
	}
	
	@Override
	public ArrayList<ContentValues> getDbValues(String objectId) {
		ArrayList<ContentValues> dbgValues = super.getDbValues(objectId);
		ContentValues cValue = prepareDbValue(objectId, SUBJECT_AREA_ID, subjectAreaId);
		dbgValues.add(cValue);
		return dbgValues;
	}
}
