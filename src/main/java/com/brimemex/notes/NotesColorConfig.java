/*
 * Holds one text colour plus background and sticker colour arrays, set together by the constructor
 * and each replaceable through its setter.
 */
package com.brimemex.notes;

class NotesColorConfig {

	private int[] backgroundColor;
	private int[] stickerColor;
	private int textColor;

	/**
	 * Stores the array references as passed, so later changes to the caller's arrays show through
	 * the getters.
	 */
	public NotesColorConfig(int textColor, int[] backgroundColor, int[] stickerColor) {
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

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
