package com.brimemex.notes;

import java.util.ArrayList;

/**
 * One entry of the notes list: a chapter (or tool or news item) with its notes, and the colours
 * and fonts its parent and child rows are drawn with. The note twin of BookmarkItem.
 */
public class NoteItem {

	/** 1 for a group row, 2 for a child row. */
	public int nodeType;
	/** 1 content, 2 tool, 3 news. */
	public int itemType;
	public int deleteGroup;
	public int parentBgDrawble;
	public int parentTextColor;
	public int parentFontWeight;
	public int stickerColor;
	public int childBgDrawble;
	public int childTextColor;
	public int childFontWeight;
	public String chapterNumber;
	public String chapterName;
	public String noteText;
	public String guidelineID;
	public String guidelineName;
	public String colorCodeParent;
	public String colorCodeChild;
	public String parentFontFamily;
	public String childFontFamily;
	public ArrayList<String> noteChapterHtmlPageNumber;
	public ArrayList<String> noteChapterNameList;
	public ArrayList<String> noteTextList;
	public ArrayList<Integer> noteDeleteStatusList;
	private int parentFontSize;
	private int childFontSize;

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterNumber() {
		return chapterNumber;
	}

	public String getGuidelineID() {
		return guidelineID;
	}

	public String getNoteText() {
		return noteText;
	}

	public int getItemType() {
		return itemType;
	}

	public ArrayList<String> getNoteChapterHtmlPageNumber() {
		return noteChapterHtmlPageNumber;
	}

	public String getChildFontFamily() {
		return childFontFamily;
	}

	public void setChildFontFamily(String childFontFamily) {
		this.childFontFamily = childFontFamily;
	}

	public void setParentFontFamily(String parentFontFamily) {
		this.parentFontFamily = parentFontFamily;
	}

	public int getParentFontSize() {
		return parentFontSize;
	}

	public void setParentFontSize(int parentFontSize) {
		this.parentFontSize = parentFontSize;
	}

	public int getChildFontSize() {
		return childFontSize;
	}

	public void setChildFontSize(int childFontSize) {
		this.childFontSize = childFontSize;
	}

	public void setParentBgDrawble(int parentBgDrawble) {
		this.parentBgDrawble = parentBgDrawble;
	}

	public void setChildBgDrawble(int childBgDrawble) {
		this.childBgDrawble = childBgDrawble;
	}

	public void setParentTextColor(int parentTextColor) {
		this.parentTextColor = parentTextColor;
	}

	public void setChildTextColor(int childTextColor) {
		this.childTextColor = childTextColor;
	}
}
