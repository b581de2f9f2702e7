/*
 * Records a table of contents' id, type, workspace and active item as key and value database rows.
 * The fields are public and can be changed directly. The cursor constructor reads them by the COL_
 * keys, and getDbValues writes them back under the same keys.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class TocHistoryPiece extends HistoryDataNode {

	public int tocType;
	public int workspace;
	public String activeItemNumTree;
	public String id;
	public final static String COL_ID = "_id";
	public final static String COL_TOC_TYPE = "_tocType";
	public final static String COL_WORKSPACE = "workspace";
	public final static String COL_ACTIVE_ITEM = "activeItem";
	
	public TocHistoryPiece(Cursor c) {
		super(c);
		
		// Each row's column 1 is matched against the COL_ keys and its column 2 goes into the
		// matching field. Unknown keys are skipped. A missing key leaves 0 for the integers and
		// null for the strings.
		if(c.moveToFirst()){
			do{
				String key = c.getString(1);
			
				switch(key){
				case COL_ID:
					id = c.getString(2);
					break;
				case COL_TOC_TYPE:
					tocType = c.getInt(2);
					break;
				case COL_WORKSPACE:
					workspace = c.getInt(2);
					break;
				case COL_ACTIVE_ITEM:
					activeItemNumTree = c.getString(2);
					break;
				}
			}while(c.moveToNext());
		}
	}
	
	public TocHistoryPiece(String id, int tocType, int workspace, String activeItemNumTree) {
		super(127);
		
		this.id = id;
		this.tocType = tocType;
		this.activeItemNumTree = activeItemNumTree;
		this.workspace = workspace;
	}
	
	/**
	 * Writes four rows after the base class rows, using the same keys the cursor constructor
	 * reads, so the values survive a save and load.
	 */
	@Override
	public ArrayList<ContentValues> getDbValues(String parentId) {
		ArrayList<ContentValues> ret = super.getDbValues(parentId);
		ret.add(prepareDbValue(parentId, COL_ID, id));
		ret.add(prepareDbValue(parentId, COL_TOC_TYPE, tocType));
		ret.add(prepareDbValue(parentId, COL_WORKSPACE, workspace));
		ret.add(prepareDbValue(parentId, COL_ACTIVE_ITEM, activeItemNumTree));
		return ret;
	}

}
