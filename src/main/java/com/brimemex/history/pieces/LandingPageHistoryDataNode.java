/*
 * Persists and restores a landing page's guideline id and subject area id as key/value rows,
 * reading them back from the same rows getDbValues writes.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class LandingPageHistoryDataNode extends HistoryDataNode {
	private static final String GUIDELINE_ID = "guidelineId";
	private static final String SUBJECT_AREA_ID = "subjectAreaId";
	private String guidelineId;
	private String subjectAreaId;

	public LandingPageHistoryDataNode(Cursor cursor) {
		super(cursor);
		// The counter counts matching rows, so a repeated guidelineId ends the scan at 2 before a
		// later subjectAreaId row is seen.
		int cursorCount = 0;

		// Rewinds after the base scan; the body runs once even if moveToFirst fails, so the cursor
		// is expected to hold a row.
		cursor.moveToFirst();
		do {
			String key = cursor.getString(1);
			if (key.equals(GUIDELINE_ID)) {
				cursorCount++;
				guidelineId = cursor.getString(2);
			}
			if (key.equals(SUBJECT_AREA_ID)) {
				cursorCount++;
				subjectAreaId = cursor.getString(2);
			}
		} while (cursorCount < 2 && cursor.moveToNext());
	}

	public LandingPageHistoryDataNode(int viewId, String guidelineId, String subjectAreaId) {
		super(viewId);
		this.guidelineId = guidelineId;
		this.subjectAreaId = subjectAreaId;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}
	
	public String getSubjectAreaId() {
		return subjectAreaId;
	}

	public void setSubjectAreaId(String subjectAreaId) {
		this.subjectAreaId = subjectAreaId;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String objectId) {
		// Produces the viewId row from the base, then the guidelineId and subjectAreaId rows.
		ArrayList<ContentValues> dbgValues = super.getDbValues(objectId);
		ContentValues cValue = prepareDbValue(objectId, GUIDELINE_ID, guidelineId);
		dbgValues.add(cValue);
		
		ContentValues cValue2 = prepareDbValue(objectId, SUBJECT_AREA_ID, subjectAreaId);
		dbgValues.add(cValue2);
		return dbgValues;
	}
}
