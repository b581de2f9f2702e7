/*
 * Plain holder for the display style of one table-of-contents node: text size, colour and font
 * settings, background, navigation, disabled and sticker colour arrays, an image path and the node
 * text. A new instance leaves every int at 0 and every String or array at null until a setter
 * runs. The accessors store and return references directly, so an array handed to a setter stays
 * shared with its caller.
 */
package com.brimemex.toc_module;

class TocNodeDesign {
	private String colorCode;
	private int textSize;
	private int textColor;
	/**
	 * Holds an array of colour ints rather than a single colour, unlike textColor.
	 */
	private int [] bgColor;
	private int [] glItemNavigationColor;
	private int disabledTextColor;
	private int [] disabledBgColor;
	private  int [] stickerColor;
	private String NodeText;
	private int fontWeight;
	private String glImagePath;
	private String textFontFamily;
	public TocNodeDesign() {
	}
	public String getColorCode() {
		return colorCode;
	}
	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	public int getTextSize() {
		return textSize;
	}
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	public int getTextColor() {
		return textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	/**
	 * Returns the stored array itself, so a caller that writes into it changes this object's
	 * state.
	 */
	public int [] getBgColor() {
		return bgColor;
	}
	/**
	 * Keeps the caller's array reference; later writes to that array show up here.
	 */
	public void setBgColor(int [] bgColor) {
		this.bgColor = bgColor;
	}
	public int[] getGlItemNavigationColor() {
		return glItemNavigationColor;
	}
	public void setGlItemNavigationColor(int[] glItemNavigationColor) {
		this.glItemNavigationColor = glItemNavigationColor;
	}
	public int getDisabledTextColor() {
		return disabledTextColor;
	}
	public void setDisabledTextColor(int disabledTextColor) {
		this.disabledTextColor = disabledTextColor;
	}
	public String getTextFontFamily() {
		return textFontFamily;
	}
	public void setTextFontFamily(String textFontFamily) {
		this.textFontFamily = textFontFamily;
	}
	public int[] getDisabledBgColor() {
		return disabledBgColor;
	}
	public void setDisabledBgColor(int[] disabledBgColor) {
		this.disabledBgColor = disabledBgColor;
	}
	public int[] getStickerColor() {
		return stickerColor;
	}
	public void setStickerColor(int[] stickerColor) {
		this.stickerColor = stickerColor;
	}
	public int getFontWeight() {
		return fontWeight;
	}
	public void setFontWeight(int fontWeight) {
		this.fontWeight = fontWeight;
	}
	public String getGlImagePath() {
		return glImagePath;
	}
	public void setGlImagePath(String glImagePath) {
		this.glImagePath = glImagePath;
	}
	public String getNodeText() {
		return NodeText;
	}
	/**
	 * The backing field is the capitalised NodeText, so the parameter name does not shadow it and
	 * no this prefix is needed.
	 */
	public void setNodeText(String nodeText) {
		NodeText = nodeText;
	}
}
