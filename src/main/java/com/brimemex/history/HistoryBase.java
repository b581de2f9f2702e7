/*
 * Each node of a doubly linked navigation history holds an integer screen type, a subtype, a
 * generic data node and Next/Previous links. The integer constants name the screen types, and HEAD
 * and TAIL mark the sentinel nodes of a list. equals treats two nodes with the same type and
 * subtype as the same history entry. clone dispatches on type to the clone methods of the piece
 * subclasses. Two static tables record detail view ids and map them to master view ids.
 */
package com.brimemex.history;

import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.HistoryDataNode;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * T is the data node type this entry holds. For the types listed in clone, the object must be an
 * instance of the matching piece subclass, or the cast there fails.
 */
@SuppressWarnings("rawtypes")
public class HistoryBase<T extends HistoryDataNode> {
	/**
	 * Screen type codes stored in Type. toString and clone switch on them, so the values used as
	 * cases there must differ from one another.
	 */
	public static final int HOME_SCREEN = 100;
	public static final int TOC_CONTENT = 101;
	public static final int TOC_TOOL = 102;
	public static final int SEARCH_INDEX = 103;
	public static final int SEARCH_FULL_TEXT = 104;

	public static final int NOTES = 106;
	public static final int BOOKMARKS = 108;

	public static final int INFO_VIEW = 109;
	public static final int INFO_VIEW_SETTING = 110;
	public static final int INFO_VIEW_IMPRESSUM = 111;

	public static final int INFO_VIEW_HOWTOUSE_VIDEO = 112;
	public static final int INFO_VIEW_HOWTOUSE_TUTORIAL = 113;
	public static final int INFO_VIEW_SUPPORT = 114;
	public static final int INFO_VIEW_BBI_TOOLS = 119;
	public static final int INFO_VIEW_IMPRESSUM_TOC = 120;
	public static final int INFO_VIEW_MULTI_PAGE_IMPRESSUM = 121;
	/**
	 * These mark the two sentinel nodes that HistoryList creates, which isHead and isTail test
	 * for.
	 */
	public static final int HEAD = 122;
	public static final int TAIL = 123;
	public static final int CONTENT_VIEW_CONTENT = 124;
	public static final int CONTENT_VIEW_TOOL = 125;

	public static final int SEARCH = 126;
	public static final int TOC = 127;

	public static final int CONTENT_VIEW = 130;

	public static final int INFO_VIEW_HOWTOUSE = 129;
	public static final int INFO_VIEW_USER_GUIDE = 131;
	public static final int INFO_VIEW_GLOSSAR = 132;
	public static final int INFO_VIEW_CALENDAR = 134;
	public static final int INFO_VIEW_MEMBER = 133;
	public static final int INFO_VIEW_NEWS_TOOL = 135;
	public static final int INFO_VIEW_NEWS_TOOL_CONTENT = 136;
	public static final int PRODUCT_PAGE = 137;
	public static final int LOGIN_PAGE = 138;
	public static final int GET_MORE_GL = 139;
	public static final int INFO_VIEW_SPONSOR = 144;
	public static final int DUAL_SEARCH = 140;
	public static final int VIEW_VIDEO_LIST = 141;
	public static final int FOLDER_VIEW = 142;
	public static final int QUICK_DRUG_VIEW = 143;
	public static final int VIEW_VALDOXAN = 145;
	public static final int EXTRA_HTML_VIEW = 146;
	public static final int INFO_VIEW_BB_UPDATE_VIEW = 147;
	public static final int HOME_SCREEN_SUBJECT_AREA = 148;
	public static final int FAQ_TOC = 149;
	public static final int RATGEBER_TOC = 150;
	public static final int FACH_INFO_TOC = 151;
	public static final int FAQ_CONTENT_VIEW = 152;
	public static final int RATGEBER_CONTENT_VIEW = 153;
	public static final int FACH_INFO_CONTENT_VIEW = 154;
	public static final int NEW_CUSTOM_CONTENT_VIEW = 155;
	public static final int VIDEO_DETAILS_VIEW = 156;
	public static final int VIDEO_MANAGER_VIEW = 157;
	public static final int LANDING_PAGE_HOME = 158;
	public static final int LANDING_PAGE_HOME_ALL_INTERACTIVE = 159;
	public static final int CLASSIC_VIEW = 160;
	public static final int LIBRARY = 161;

	/**
	 * This list is public and mutable, and the static block fills it once.
	 */
	public static final ArrayList<Integer> detailsViewList = new ArrayList<Integer>();

	/**
	 * Maps a detail view id to its master view id. Key 58 appears here but not in detailsViewList.
	 */
	private static final HashMap<Integer, Integer> detailsToMasterMap = new HashMap<Integer, Integer>();

	static {
		detailsViewList.add(16);
		detailsViewList.add(22);
		detailsViewList.add(10);
		detailsViewList.add(19);
		detailsViewList.add(13);

		// details view id -> master view id
		detailsToMasterMap.put(22, 1);
		detailsToMasterMap.put(16, 6);
		detailsToMasterMap.put(10, 6);
		detailsToMasterMap.put(19, 6);
		detailsToMasterMap.put(13, 6);
		detailsToMasterMap.put(58, 6);

	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getSubType() {
		return SubType;
	}

	public void setSubType(int subType) {
		SubType = subType;
	}

	/**
	 * HistoryList and copyRef rewrite these links. They are null on a new entry and after
	 * HistoryList.remove.
	 */
	public HistoryBase Next;
	public HistoryBase Previous;
	private T DataNode;
	private int Type;
	private int SubType;

	public T getDataNode() {
		return DataNode;
	}

	public void setDataNode(T dataNode) {
		DataNode = dataNode;
	}

	/**
	 * SubType stays 0, so equals treats this entry as different from one of the same type built
	 * with a non-zero subtype.
	 */
	public HistoryBase(int type) {
		Type = type;
	}

	protected HistoryBase(int type, int subType) {
		Type = type;
		SubType = subType;
	}

	public boolean isHead() {
		return Type == HEAD;
	}

	public boolean isTail() {
		return Type == TAIL;
	}

	/**
	 * Takes over the list position of piece by copying its links and pointing both neighbours back
	 * at this entry. piece must have non-null Next and Previous, and its own links are left
	 * unchanged.
	 */
	protected void copyRef(HistoryBase piece) {
		this.Next = piece.Next;
		this.Next.Previous = this;

		this.Previous = piece.Previous;
		this.Previous.Next = this;
	}

	/**
	 * Clears only this entry's links. Any neighbours that still point at it are not changed.
	 */
	void destoryRef() {
		this.Next = null;
		this.Previous = null;
	}

	/**
	 * Maps Type to a fixed label. Types without a case, such as SEARCH or LIBRARY, give Default.
	 */
	public String toString() {
		String s;
		switch (this.Type) {
		case HOME_SCREEN:
			s = "Homescreen";
			break;
		case TOC_CONTENT:
			s = "Toc_Content";
			break;
		case TOC_TOOL:
			s = "Toc_Tool";
			break;
		case SEARCH_INDEX:
			s = "Search_Index";
			break;
		case SEARCH_FULL_TEXT:
			s = "Search_Full_Text";
			break;
		case NOTES:
			s = "Notes_Content";
			break;
		case BOOKMARKS:
			s = "Bookmarks_content";
			break;
		case INFO_VIEW:
			s = "Info_View";
			break;
		case HEAD:
			s = "Head";
			break;
		case TAIL:
			s = "Tail";
			break;
		case CONTENT_VIEW_CONTENT:
			s = "ContentView_Content";
			break;
		case CONTENT_VIEW_TOOL:
			s = "ContentView_Tool";
			break;

		case INFO_VIEW_GLOSSAR:
			s = "GlossarFragment";
			break;
		case INFO_VIEW_MEMBER:
			s = "Member";
			break;
		case INFO_VIEW_CALENDAR:
			s = "Calendar";
			break;
		case INFO_VIEW_NEWS_TOOL:
			s = "News Tool";
			break;
		case VIEW_VIDEO_LIST:
			s = "Video_list_tutorial";
			break;
		case FOLDER_VIEW:
			s = "New HomeScreenFolder";
			break;
		case VIEW_VALDOXAN:
			s = "Valdoxan_view";
			break;
		case EXTRA_HTML_VIEW:
			s = "Extra_Html_view";
			break;
		case HOME_SCREEN_SUBJECT_AREA:
			s = "SubjectArea_Homescreen";
			break;
		case LANDING_PAGE_HOME:
			s = "New HomeScreen";
			break;
		default:
			s = "Default";
			break;
		}

		return s;
	}

	@Override
	public boolean equals(Object obj) {
		HistoryBase<?> o1 = (HistoryBase<?>) obj;
		return o1.Type == this.Type && o1.SubType == this.SubType;
	}

	@Override
	public HistoryBase clone() {
		HistoryBase next = this;

		switch (this.Type) {
		case HOME_SCREEN:
			next = ((HomeScreenHistoryPiece) this).clone();
			break;
		case TOC_CONTENT:
		case TOC_TOOL:
			next = this;
			break;
		case SEARCH_FULL_TEXT:
		case SEARCH_INDEX:
			next = ((SearchHistoryPiece) this).clone();
			break;
		case INFO_VIEW:
			next = ((InfoviewHistoryPiece) this).clone();
			break;
		case BOOKMARKS:
		case NOTES:
			next = ((NotesBookmarksHistoryPiece) this).clone();
			break;
		case CONTENT_VIEW_CONTENT:
		case CONTENT_VIEW_TOOL:
			next = ((ContentViewHistoryPiece) this).clone();
			break;
		}
		return next;
	}
}
