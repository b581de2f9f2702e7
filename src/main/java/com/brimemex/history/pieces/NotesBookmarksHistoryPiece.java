/*
 * Keeps the state of a notes or bookmarks list for the history: which tab is shown, the scroll
 * offset, the expanded group ids and whether delete mode is on. The expanded ids can also be
 * flattened to one string for storage.
 */
package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

import java.util.ArrayList;
import java.util.Iterator;

public class NotesBookmarksHistoryPiece extends HistoryBase {

	public static final String EXPANDED_GL_ID = "ExpandedGLID";
	public static final String SCROLL_Y = "ScrollY";
	public static final String TAB_TYPE = "TabType";
	public static final String IS_DELETED_MODE = "IsDeleteMode";
	private int tabType;
	private int ScrollY;
	private ArrayList<String> ExpandedGLID;
	private boolean IsDeleteMode;
	
	public NotesBookmarksHistoryPiece(int type, int whichTOC) {
		super(type);
		
		tabType = whichTOC;
	}

	public ArrayList<String> getExpandedGLID() {
		return ExpandedGLID;
	}

	public void setExpandedGLID(ArrayList<String> expandedGLID) {
		this.ExpandedGLID = expandedGLID;
	}

	public int getScrollY() {
		return ScrollY;
	}

	public void setScrollY(int scrollY) {
		this.ScrollY = scrollY;
	}

	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public boolean isIsDeleteMode() {
		return IsDeleteMode;
	}

	public void setIsDeleteMode(boolean isDeleteMode) {
		this.IsDeleteMode = isDeleteMode;
	}
	
	/**
	 * Joins the expanded ids with commas and no spaces, so ["a","b","c"] gives "a,b,c". A null
	 * list and an empty list both give "".
	 */
	public String getExpandedGlIdForDatabase()
	{
		String expandGL="";
		StringBuilder gl=new StringBuilder();
		if(ExpandedGLID==null)
		{
			expandGL="";
		}
		else
		{
			Iterator<String> i=ExpandedGLID.iterator();
			if(i.hasNext())
				gl.append(i.next());
			while(i.hasNext())
			{
				gl.append(",").append(i.next());
			}
			expandGL=gl.toString();
		}
		return expandGL;
	}
	
	/**
	 * The copy shares the same ExpandedGLID list object, so changing that list's contents changes
	 * it in both pieces.
	 */
	public NotesBookmarksHistoryPiece clone(){
		NotesBookmarksHistoryPiece p = new NotesBookmarksHistoryPiece(getType(), tabType);
		
		p.setExpandedGLID(ExpandedGLID);
		p.setIsDeleteMode(IsDeleteMode);
		p.setScrollY(ScrollY);
		
		return p;
	}
}
