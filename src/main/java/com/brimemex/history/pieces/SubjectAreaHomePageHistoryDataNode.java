/*
 * Stores a subject-area home page's id as key and value database rows. The cursor constructor
 * looks for the subjectAreaId row, and getDbValues writes that row after the base class rows.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class SubjectAreaHomePageHistoryDataNode extends HistoryDataNode {

	private String subjectAreaId;
	private static final String SUBJECT_AREA_ID = "subjectAreaId";

	public SubjectAreaHomePageHistoryDataNode(Cursor c) {
		super(c);
		
		// Stops at the first row keyed subjectAreaId, so any later row with the same key is
		// ignored. If there is none, the id stays null.
		if(c.moveToFirst()){
			do{
				if(c.getString(1).equals(SUBJECT_AREA_ID)){
					subjectAreaId = c.getString(2);
					break;
				}
			}while(c.moveToNext());
		}
		

	}

	@Override
	public ArrayList<ContentValues> getDbValues(String parentId) {
		ArrayList<ContentValues> ret = super.getDbValues(parentId);
		ret.add(prepareDbValue(parentId, SUBJECT_AREA_ID, subjectAreaId));
		return ret;
	}

	public SubjectAreaHomePageHistoryDataNode(int viewId,
			String subjectAreaId) {
		super(viewId);
		this.subjectAreaId = subjectAreaId;
	}

	
	public String getSubjectAreaId() {
		return subjectAreaId;
	}

	public void setSubjectAreaId(String subjectAreaRatgNumTree) {
		this.subjectAreaId = subjectAreaRatgNumTree;
	}

}
