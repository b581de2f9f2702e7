/*
 * Holds the display settings of one subject area: text size, font family, a single text color and
 * navigation color, and arrays of background and sticker colors. The constructor sets every value
 * at once, and each setter can replace one later. The arrays are stored and returned by reference,
 * so changing an element of an array from a getter also changes this item.
 */
package com.brimemex.home_screen_association.subject_area;

/**
 * This class is having the required values to for the SA Design & SA Local icon
 *
 */
public class SubjectAreaTOCViewFontColorItem {

	private int textSize;
	private String textFontFamily;
	private int textColor;
	private int itemNavigationColor;
	/**
	 * The three-element arrays here are replaced by whatever arrays the constructor receives, so
	 * the real length comes from the caller's input.
	 */
	private int[]  steakerColor= new int[3];
	private int[] itemBgColor=new int[3];

	public SubjectAreaTOCViewFontColorItem(int textSize,String textFontFamily,
										   int itemTextColor, int [] itemBgColor, int navigationColor, int[] stickerColor) {
		this.textSize = textSize;
		this.textFontFamily = textFontFamily;
		this.textColor = itemTextColor;
		this.itemNavigationColor = navigationColor;
		this.steakerColor = stickerColor;
		this.itemBgColor=itemBgColor;
	}

	public int getTextSize() {
		return textSize;
	}
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public String getTextFontFamily() {
		return textFontFamily;
	}

	public void setTextFontFamily(String textFontFamily) {
		this.textFontFamily = textFontFamily;
	}

	public int getTextColor() {
		return textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getItemNavigationColor() {
		return itemNavigationColor;
	}
	public void setItemNavigationColor(int itemNavigationColor) {
		this.itemNavigationColor = itemNavigationColor;
	}

	public int[] getSteakerColor() {
		return steakerColor;
	}
	public void setSteakerColor(int[] steakerColor) {
		this.steakerColor = steakerColor;
	}

	public int[] getItemBgColor() {
		return itemBgColor;
	}

	public void setItemBgColor(int[] itemBgColor) {
		this.itemBgColor = itemBgColor;
	}
}
