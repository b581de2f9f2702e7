/*
 * Persists and restores the expanded item of an FAQ table of contents as key/value rows alongside
 * the base viewId row.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class FAQTocHistoryNode extends HistoryDataNode {
	private int expandedItem;

	public FAQTocHistoryNode(Cursor cursor){
		super(cursor);
		// Rewinds after the base scan and reads column 1 as the key and column 2 as the value;
		// every row is visited, so the last expandedItem row wins.
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				for(int i = 0; i<cursor.getCount(); i++){
					if(key.equals("expandedItem")){
						expandedItem = cursor.getInt(2);
						break;
					}
				}
			} while (cursor.moveToNext());
		}
	}
	
	public FAQTocHistoryNode(int expandedItem, int viewId){
		super(viewId);
		this.expandedItem = expandedItem;
	}

	public int getExpandedItem() {
		return expandedItem;
	}

	public void setExpandedItem(int expandedItem) {
		this.expandedItem = expandedItem;
	}
	
	@Override
	public ArrayList<ContentValues> getDbValues(String objectId) {
		ArrayList<ContentValues> dbgValues = super.getDbValues(objectId);
		ContentValues cValue = prepareDbValue(objectId,"expandedItem", expandedItem);
		dbgValues.add(cValue);
		return dbgValues;
	}
}
