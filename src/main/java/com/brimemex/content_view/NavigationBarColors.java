/*
 * Holds styling and per-node display data for a navigation bar: bar and pressed colours, text
 * colour, gravity, size, font family and weight, divider colour, per-item colour or drawable
 * arrays, sticker settings, paddings, node text, colour code, image path and a download flag. It
 * does no drawing and no validation. Callers fill it through one of the constructors or the
 * setters and read it back through the getters. Array fields are stored by reference, so a caller
 * that changes an array after passing it in changes what every holder of this object sees.
 */
package com.brimemex.content_view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class NavigationBarColors {
	private int[] listItemBgColor;
	private Drawable[] listItemDrawable;
	/**
	 * The field initialisers give the no-argument defaults. Most constructors overwrite them, and
	 * the constructor taking only text settings sets both bar colours to 0.
	 */
	private int navigationBarBgColor = Color.WHITE;
	private int[] disableTextBgColor;
	private int navigationBarOnpressBgColor = Color.DKGRAY;
	private int[] disableTextColor;
	private int textColor = Color.WHITE;
	private int textGravity = Gravity.LEFT;
	private String colorCode;
	private String glImagePath;
	private String NodeText;
	/**
	 * These flags default to false, and no constructor sets them, so only the setters change them.
	 */
	private boolean isDownloaded,enableSticker,stickerOnLeft, stickerOnRight;
	private int leftPadding, rightPadding;

	/**
	 * Returns null unless the constructor that takes a font family, or setTextFontFamily, supplied
	 * a value; the copy constructor does not carry it over.
	 */
	public String getTextFontFamily() {
		return textFontFamily;
	}

	private String textFontFamily;
	private int textSize;
	private int[] stickerColor;
	private int fontWeight;
	private int dividerColor;
	private int navigationBarTextColor;

	/**
	 * Re-applies the white bar, dark-grey pressed colour and left gravity defaults, and leaves
	 * fontWeight at 0 and the drawable array null.
	 */
	public NavigationBarColors(int[] listItemBgColor, int textSize,
			int textColor, String textFontFamily, int dividerColor,
			int[] stickerColor) {
		super();
		this.listItemBgColor = listItemBgColor;
		this.textSize = textSize;
		this.textColor = textColor;
		this.textFontFamily = textFontFamily;
		this.dividerColor = dividerColor;
		this.navigationBarBgColor = Color.WHITE;
		this.navigationBarOnpressBgColor = Color.DKGRAY;
		this.stickerColor = stickerColor;
		this.textGravity = Gravity.LEFT;
	}

	/**
	 * Copies only the bar and pressed colours, text colour, gravity, size, item colours, sticker
	 * colours and font weight. Font family, divider colour, drawables, sticker flags, paddings and
	 * node data stay null, 0 or false. The two arrays are shared with the source rather than
	 * cloned, so later edits to them affect both objects.
	 */
	public NavigationBarColors(NavigationBarColors colors) {
		this.navigationBarBgColor = colors.navigationBarBgColor;
		this.navigationBarOnpressBgColor = colors.navigationBarOnpressBgColor;
		this.textColor = colors.textColor;
		this.textGravity = colors.textGravity;
		this.listItemBgColor = colors.listItemBgColor;
		this.textSize = colors.textSize;
		this.stickerColor = colors.stickerColor;
		this.fontWeight = colors.fontWeight;
	}

	/**
	 * Sets the bar colours explicitly; font family, divider colour and drawables stay null or 0.
	 */
	public NavigationBarColors(int navigationBarBgColor,
			int navigationBarOnpressBgColor, int textColor, int textGravity,
			int textSize, int[] listItemBgColor, int[] stickerColor,
			int fontWeight) {
		this.navigationBarBgColor = navigationBarBgColor;
		this.navigationBarOnpressBgColor = navigationBarOnpressBgColor;
		this.textColor = textColor;
		this.textGravity = textGravity;
		this.listItemBgColor = listItemBgColor;
		this.textSize = textSize;
		this.stickerColor = stickerColor;
		this.fontWeight = fontWeight;
	}

	/**
	 * Both bar colours become 0, which as an Android colour int is fully transparent, replacing
	 * the white and dark-grey defaults.
	 */
	public NavigationBarColors(int textColor, int textGravity,
			int textSize, int[] listItemBgColor, int[] stickerColor,
			int fontWeight) {
		this.navigationBarBgColor = 0;
		this.navigationBarOnpressBgColor = 0;
		this.textColor = textColor;
		this.textGravity = textGravity;
		this.listItemBgColor = listItemBgColor;
		this.textSize = textSize;
		this.stickerColor = stickerColor;
		this.fontWeight = fontWeight;
	}

	/**
	 * Takes per-item drawables instead of per-item colours. listItemBgColor stays null, and
	 * textSize and fontWeight stay 0, so readers must check which of the two arrays is set.
	 */
	public NavigationBarColors(int navigationBarBgColor,
			int navigationBarOnpressBgColor, int textColor, int textGravity,
			Drawable[] listItemDrawable, int[] stickerColor) {
		this.navigationBarBgColor = navigationBarBgColor;
		this.navigationBarOnpressBgColor = navigationBarOnpressBgColor;
		this.textColor = textColor;
		this.textGravity = textGravity;
		this.listItemDrawable = listItemDrawable;
		this.stickerColor = stickerColor;

	}

	/**
	 * Repeats the field-initialiser defaults; every array stays null, and textSize and fontWeight
	 * stay 0.
	 */
	public NavigationBarColors() {
		this.navigationBarBgColor = Color.WHITE;
		this.navigationBarOnpressBgColor = Color.DKGRAY;
		this.textColor = Color.WHITE;
		this.textGravity = Gravity.LEFT;
	}


	public int getNavigationBarBgColor() {
		return navigationBarBgColor;
	}

	public void setNavigationBarBgColor(int navigationBarBgColor) {
		this.navigationBarBgColor = navigationBarBgColor;
	}

	public int getNavigationBarOnpressBgColor() {
		return navigationBarOnpressBgColor;
	}

	public void setNavigationBarOnpressBgColor(int navigationBarOnpressBgColor) {
		this.navigationBarOnpressBgColor = navigationBarOnpressBgColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextGravity() {
		return textGravity;
	}

	public void setTextGravity(int textGravity) {
		this.textGravity = textGravity;
	}

	public Drawable[] getListItemDrawable() {
		return listItemDrawable;
	}

	public void setListItemDrawable(Drawable[] listItemDrawable) {
		this.listItemDrawable = listItemDrawable;
	}

	public int[] getListItemBgColor() {
		return listItemBgColor;
	}

	public void setListItemBgColor(int[] listItemBgColor) {
		this.listItemBgColor = listItemBgColor;
	}

	public void setTextFontFamily(String textFontFamily) {
		this.textFontFamily = textFontFamily;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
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

	public int getDividerColor() {
		return dividerColor;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
	}

	public boolean isEnableSticker() {
		return enableSticker;
	}

	public void setEnableSticker(boolean enableSticker) {
		this.enableSticker = enableSticker;
	}

	public boolean isStickerOnLeft() {
		return stickerOnLeft;
	}

	public void setStickerOnLeft(boolean stickerOnLeft) {
		this.stickerOnLeft = stickerOnLeft;
	}

	public boolean isStickerOnRight() {
		return stickerOnRight;
	}

	public void setStickerOnRight(boolean stickerOnRight) {
		this.stickerOnRight = stickerOnRight;
	}

	public int getLeftPadding() {
		return leftPadding;
	}

	public void setLeftPadding(int leftPadding) {
		this.leftPadding = leftPadding;
	}

	public int getRightPadding() {
		return rightPadding;
	}

	public void setRightPadding(int rightPadding) {
		this.rightPadding = rightPadding;
	}

	public int[] getDisableTextColor() {
		return disableTextColor;
	}

	public void setDisableTextColor(int[] disableTextColor) {
		this.disableTextColor = disableTextColor;
	}

	public int[] getDisableTextBgColor() {
		return disableTextBgColor;
	}

	public void setDisableTextBgColor(int[] disableTextBgColor) {
		this.disableTextBgColor = disableTextBgColor;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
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

	public void setNodeText(String nodeText) {
		NodeText = nodeText;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	/**
	 * Separate from textColor, and no constructor sets it, so it is 0 until
	 * setNavigationBarTextColor is called.
	 */
	public int getNavigationBarTextColor() {
		return navigationBarTextColor;
	}

	public void setNavigationBarTextColor(int navigationBarTextColor) {
		this.navigationBarTextColor = navigationBarTextColor;
	}
}
