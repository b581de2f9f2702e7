/*
 * Mutable data holder for one entry of the bookmarks list, filled through setters and read back
 * through getters. It carries the chapter or guideline identity, the language, item and node
 * types, the page numbers, names and delete states of its bookmarked entries, and separate parent
 * and child styling values for background, font, navigation colour and text colour. No method
 * validates or derives anything: each getter returns exactly what its setter last stored, and
 * lists are kept by reference.
 */
package com.brimemex.bookmarks;

import java.util.ArrayList;

public class BookmarkItem {

	/**
	 * Public with no accessors, so callers read and write these colour codes directly.
	 */
	public String colorCodeParent;
	public String colorCodeChild;
	private String chapterName;
	private String chapterNumber;
	private int deletedGroup;
	/**
	 * Public even though it also has a getter and setter; both paths reach the same list object.
	 */
	public ArrayList<String> bookmarkChapterHtmlPageNumber;
	private ArrayList<String> bookmarkChapterNameList;
	private ArrayList<Integer> bookmarkChapterDeleteStatus;
	private int itemType;
	private String language;
	private String guidelineName;
	private String guidelineID;
	/**
	 * A single colour int here, whereas BookmarkColorConfig keeps sticker colours as an array.
	 */
	private int stickerColor;

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	/**
	 * Kept apart from itemType; nothing in this class relates the two values.
	 */
	private int nodeType;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	/**
	 * Item type codes use the same numbers as the whichTOC cases in BookmarksManager: 1 for
	 * content, 2 for tool and 3 for news bookmarks.
	 */
	public static final int ITEM_CONTENT = 1;
	public static final int ITEM_TOOL = 2;
	public static final int ITEM_NEWS = 3;

	public String getGuidelineID() {
		return guidelineID;
	}

	public void setGuidelineID(String guidelineID) {
		this.guidelineID = guidelineID;
	}

	public String getGuidelineName() {
		return guidelineName;
	}

	public void setGuidelineName(String guidelineName) {
		this.guidelineName = guidelineName;
	}

	public int getDeletedGroup() {
		return deletedGroup;
	}

	public void setDeletedGroup(int deletedGroup) {
		this.deletedGroup = deletedGroup;
	}

	public int getParentBgDrawble() {
		return parentBgDrawble;
	}

	public void setParentBgDrawble(int parentBgDrawble) {
		this.parentBgDrawble = parentBgDrawble;
	}

	public int getParentFontSize() {
		return parentFontSize;
	}

	public void setParentFontSize(int parentFontSize) {
		this.parentFontSize = parentFontSize;
	}

	public String getParentFontFamily() {
		return parentFontFamily;
	}

	public void setParentFontFamily(String parentFontFamily) {
		this.parentFontFamily = parentFontFamily;
	}

	public int getParentItemNavigationColor() {
		return parentItemNavigationColor;
	}

	public void setParentItemNavigationColor(int parentItemNavigationColor) {
		this.parentItemNavigationColor = parentItemNavigationColor;
	}

	public int getParentTxtColor() {
		return parentTxtColor;
	}

	public void setParentTxtColor(int parentTxtColor) {
		this.parentTxtColor = parentTxtColor;
	}

	public int getChildBgDrawble() {
		return childBgDrawble;
	}

	public void setChildBgDrawble(int childBgDrawble) {
		this.childBgDrawble = childBgDrawble;
	}

	public int getChildFontSize() {
		return childFontSize;
	}

	public void setChildFontSize(int childFontSize) {
		this.childFontSize = childFontSize;
	}

	public String getChildFontFamily() {
		return childFontFamily;
	}

	public void setChildFontFamily(String childFontFamily) {
		this.childFontFamily = childFontFamily;
	}

	public int getChildItemNavigationColor() {
		return childItemNavigationColor;
	}

	public void setChildItemNavigationColor(int childItemNavigationColor) {
		this.childItemNavigationColor = childItemNavigationColor;
	}

	public int getChildTextColor() {
		return childTextColor;
	}

	public void setChildTextColor(int childTextColor) {
		this.childTextColor = childTextColor;
	}

	/**
	 * Parent and child values are independent pairs; setting one side never changes the other.
	 */
	private int parentBgDrawble;
	private int parentFontSize;
	private String parentFontFamily;
	private int parentItemNavigationColor;
	private int parentTxtColor;
	private int childBgDrawble;
	private int childFontSize;
	private String childFontFamily;
	private int childItemNavigationColor;
	private int childTextColor;
	private int parentFontWeight;
	private int childFontWeight;

	public ArrayList<String> getBookmarkChapterHtmlPageNumber() {
		return bookmarkChapterHtmlPageNumber;
	}

	public void setBookmarkChapterHtmlPageNumber(
	        ArrayList<String> bookmarkChapterHtmlPageNumber) {
		// Stores the caller's list itself, so later edits to that list show through this item, and
		// the same holds for the other two list setters.
		this.bookmarkChapterHtmlPageNumber = bookmarkChapterHtmlPageNumber;
	}

	public ArrayList<String> getBookmarkChapterNameList() {
		return bookmarkChapterNameList;
	}

	public void setBookmarkChapterNameList(
	        ArrayList<String> bookmarkChapterNameList) {
		this.bookmarkChapterNameList = bookmarkChapterNameList;
	}

	public ArrayList<Integer> getBookmarkChapterDeleteStatus() {
		return bookmarkChapterDeleteStatus;
	}

	public void setBookmarkChapterDeleteStatus(
	        ArrayList<Integer> bookmarkChapterDeleteStatus) {
		this.bookmarkChapterDeleteStatus = bookmarkChapterDeleteStatus;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterNumber() {
		return chapterNumber;
	}

	public void setChapterNumber(String chapterNumber) {
		this.chapterNumber = chapterNumber;
	}

	public int getStickerColor() {
		return stickerColor;
	}

	public void setStickerColor(int stickerColor) {
		this.stickerColor = stickerColor;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getParentFontWeight() {
		return parentFontWeight;
	}

	public void setParentFontWeight(int parentFontWeight) {
		this.parentFontWeight = parentFontWeight;
	}

	public int getChildFontWeight() {
		return childFontWeight;
	}

	public void setChildFontWeight(int childFontWeight) {
		this.childFontWeight = childFontWeight;
	}

}
