/*
 * Saves and restores a table-of-contents state, made of an expanded item and a list type, as
 * key/value rows, with the cursor constructor reading back what getDbValues writes.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class FachInfoTocHistoryNode extends HistoryDataNode {
	private static final String EXPANDED_ITEM = "expandedItem";
	private static final String LIST_TYPE = "listType";
	private int expandedItem;
	private int listType;

	public FachInfoTocHistoryNode(Cursor cursor){
		super(cursor);
		// Rewinds after the base scan; every row is visited, unknown keys such as viewId fall to
		// default, and a repeated key keeps its last value.
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				switch (key){
				case EXPANDED_ITEM:
					expandedItem = cursor.getInt(2);
					break;
				case LIST_TYPE:
					listType = cursor.getInt(2);
					break;
				default:
					break;
				}
			} while (cursor.moveToNext());
		}
	}
	
	public FachInfoTocHistoryNode(int listType, int expandedItem){
		// Always stores view id 56 in the base, whatever list type is given.
		super(56);
		this.listType = listType;
		this.expandedItem = expandedItem;
	}

	public int getExpandedItem() {
		return expandedItem;
	}

	public void setExpandedItem(int expandedItem) {
		this.expandedItem = expandedItem;
	}
	
	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}
	
	@Override
	public ArrayList<ContentValues> getDbValues(String objectId) {
		// Yields three rows in order: viewId, expandedItem, listType.
		ArrayList<ContentValues> dbgValues = super.getDbValues(objectId);
		ContentValues expandedItemValue = prepareDbValue(objectId,EXPANDED_ITEM, expandedItem);
		dbgValues.add(expandedItemValue);
		ContentValues cValue = prepareDbValue(objectId,LIST_TYPE, listType);
		dbgValues.add(cValue);
		return dbgValues;
	}
}
