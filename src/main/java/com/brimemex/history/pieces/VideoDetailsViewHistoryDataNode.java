/*
 * Saves and restores a video details view's sequence id and guideline id as key and value database
 * rows. The cursor constructor reads rows after the base class has read them, and getDbValues
 * appends one row per field.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class VideoDetailsViewHistoryDataNode extends HistoryDataNode {

	private int sequenceId;
	private String guidelineId;

	private final String SEQUENCE_ID = "sequenceId";
	private final String GUIDELINE_ID = "guidelineId";

	public VideoDetailsViewHistoryDataNode(Cursor c) {
		super(c);

		// Keys are matched with contains, not equals, so any key that holds the text also matches.
		// The two checks are independent, so one row could set both fields if its key held both
		// names.
		if (c.moveToFirst()) {
			do {
				String key = c.getString(1);
				if (key.contains(SEQUENCE_ID)) {
					this.sequenceId = c.getInt(2);
				}
				if (key.contains(GUIDELINE_ID)) {
					this.guidelineId = c.getString(2);
				}
			} while (c.moveToNext());
		}
	}

	/**
	 * Leaves guidelineId null. getDbValues still writes a row for it.
	 */
	public VideoDetailsViewHistoryDataNode(int sequenceId) {
		super(64);
		this.sequenceId = sequenceId;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String parentId) {
		ArrayList<ContentValues> ret = super.getDbValues(parentId);

		ret.add(prepareDbValue(parentId, SEQUENCE_ID, sequenceId));
		ret.add(prepareDbValue(parentId, GUIDELINE_ID, guidelineId));

		return ret;
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}

}
