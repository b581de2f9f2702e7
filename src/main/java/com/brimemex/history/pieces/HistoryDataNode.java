/*
 * Base for history nodes stored as key/value rows, where each row carries object_id, key and value
 * as built by the prepareDbValue overloads. getDbValues starts the list with the viewId row for
 * subclasses to extend, and the cursor constructor reads viewId back. The generic data field is
 * kept in memory only.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class HistoryDataNode<E> {
	private E data;
	private int viewId;

	HistoryDataNode(Cursor cursor){
		// Column 1 is the key and column 2 the value; the first viewId row wins, and an empty
		// cursor leaves viewId at 0.
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if(key.equals("viewId")){
					viewId = cursor.getInt(2);
					break;
				}
			} while (cursor.moveToNext());
		}
	}
	
	/**
	 * Package-private like the cursor constructor, so only classes in this package can call it.
	 */
	HistoryDataNode(int viewId){
		this.viewId = viewId;
	}
	
	public HistoryDataNode(E data, int viewId) {
		this.data = data;
		this.viewId = viewId;
	}
	
	public HistoryDataNode(E data) {
		this.data = data;
	}

	public E getData() {
		return data;
	}

	public void setData(E data) {
		this.data = data;
	}

	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	ArrayList<ContentValues> getDbValues(String objectId) {
		ArrayList<ContentValues> dbgValues = new ArrayList<>();
		ContentValues viewIdValue = prepareDbValue(objectId, "viewId", viewId);
		dbgValues.add(viewIdValue);
		return dbgValues;
	}
	
	static final ContentValues prepareDbValue(String objectId, String key, String value){
		ContentValues cValue = new ContentValues();
		cValue.put("object_id", objectId);
		cValue.put("key", key);
		cValue.put("value", value);
		return cValue;
	}
	
	static final ContentValues prepareDbValue(String objectId, String key, boolean value){
		ContentValues cValue = new ContentValues();
		cValue.put("object_id", objectId);
		cValue.put("key", key);
		// A boolean is stored as 1 for true and 0 for false.
		cValue.put("value", value ? 1 : 0);
		return cValue;
	}
	
	static final ContentValues prepareDbValue(String objectId, String key, int value){
		ContentValues cValue = new ContentValues();
		cValue.put("object_id", objectId);
		cValue.put("key", key);
		cValue.put("value", value);
		return cValue;
	}
}
