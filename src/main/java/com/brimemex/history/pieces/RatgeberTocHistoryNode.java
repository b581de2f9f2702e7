/*
 * Saves and restores a table-of-contents list's first visible item through key and value database
 * rows. The cursor constructor reads the value back from the row keyed firstVisibleItem, and
 * getDbValues writes it under that key after the base class rows.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class RatgeberTocHistoryNode extends HistoryDataNode {

	private int firstVisibleIteml;
	private static final String FIRST_VISIBLE_ITEM = "firstVisibleItem";
	
	public RatgeberTocHistoryNode(Cursor c){
		super(c);
		
		// Scans every row. Only the one keyed firstVisibleItem is used; without it the field stays
		// 0.
		if(c.moveToFirst()){
			do{
				String key = c.getString(1);
				if(key.equals(FIRST_VISIBLE_ITEM))
					firstVisibleIteml = c.getInt(2);
			}while(c.moveToNext());
		}
	}	
	
	public RatgeberTocHistoryNode(int firstVisibleIteml) {
		super(59);
		this.firstVisibleIteml = firstVisibleIteml;
	}


	public int getFirstVisibleIteml() {
		return firstVisibleIteml;
	}

	public void setFirstVisibleIteml(int firstVisibleIteml) {
		this.firstVisibleIteml = firstVisibleIteml;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String parentId) {
		ArrayList<ContentValues> ret = super.getDbValues(parentId);
		
		ret.add(prepareDbValue(parentId, FIRST_VISIBLE_ITEM, firstVisibleIteml));
		
		return ret;
	}

}
