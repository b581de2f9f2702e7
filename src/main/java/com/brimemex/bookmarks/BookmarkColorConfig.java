/*
 * Holds one bookmark colour scheme: one text colour plus background and sticker colour arrays, all
 * set together by the constructor and replaceable later through setters; the arrays are stored and
 * returned as given, with no copying.
 */
package com.brimemex.bookmarks;

class BookmarkColorConfig {

	private int[] backgroundColor;

	private int stickerColor[];

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	private int textColor;

	public BookmarkColorConfig(int textColor,int[] backgroundColor, int[] stickerColor) {
		this.backgroundColor = backgroundColor;
		this.stickerColor = stickerColor;
		this.textColor = textColor;

	}

	public int[] getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int[] backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int[] getStickerColor() {
		return stickerColor;
	}

	public void setStickerColor(int[] stickerColor) {
		this.stickerColor = stickerColor;
	}

}
