/*
 * Holds styling arrays for guideline items: colour configuration, text colours, font families,
 * sticker colours and font weights. It stores the arrays it is given by reference, so later
 * changes made by a caller are visible through the getters. The four-argument constructor leaves
 * fontWeight null. fontWeight can be set only through the five-argument constructor, because it
 * has no setter.
 */
package com.brimemex.notes_bookmarks;

public class ColorConfiguration {
    private int[] colorConfig;
    private int[] guidelineTextColor;
    private String[] guidelineTextFontFamily;
    private int[] guidelineStickerColor;
    private int[] glDividerColor;
    private int[] fontWeight;

    /**
     * Leaves every field null; the setters can fill colorConfig, text colour, font family and
     * sticker colour afterwards, but not fontWeight.
     */
    public ColorConfiguration(){}

    /**
     * fontWeight stays null with this constructor, so getFontWeight returns null.
     */
    public ColorConfiguration(int[] colorConfig, int[] guidelineTextColor, String[] guidelineTextFontFamily, int[] guidelineStickerColor) {
        this.colorConfig = colorConfig;
        this.guidelineTextColor = guidelineTextColor;
        this.guidelineTextFontFamily = guidelineTextFontFamily;
        this.guidelineStickerColor = guidelineStickerColor;
    }

    public ColorConfiguration(int[] colorConfig, int[] guidelineTextColor, String[] guidelineTextFontFamily, int[] guidelineStickerColor, int[] fontWeight) {
        this.colorConfig = colorConfig;
        this.guidelineTextColor = guidelineTextColor;
        this.guidelineTextFontFamily = guidelineTextFontFamily;
        this.guidelineStickerColor = guidelineStickerColor;
        this.fontWeight = fontWeight;
    }

    /**
     * The getters return the stored arrays themselves, so writing into a returned array changes
     * this configuration.
     */
    public int[] getColorConfig() {
        return colorConfig;
    }

    public void setColorConfig(int[] colorConfig) {
        this.colorConfig = colorConfig;
    }

    public int[] getGuidelineTextColor() {
        return guidelineTextColor;
    }

    public void setGuidelineTextColor(int[] guidelineTextColor) {
        this.guidelineTextColor = guidelineTextColor;
    }

    public String[] getGuidelineTextFontFamily() {
        return guidelineTextFontFamily;
    }

    public void setGuidelineTextFontFamily(String[] guidelineTextFontFamily) {
        this.guidelineTextFontFamily = guidelineTextFontFamily;
    }

    public int[] getGuidelineStickerColor() {
        return guidelineStickerColor;
    }

    public void setGuidelineStickerColor(int[] guidelineStickerColor) {
        this.guidelineStickerColor = guidelineStickerColor;
    }

    /**
     * Non-null only when the five-argument constructor was used with a non-null array.
     */
    public int[] getFontWeight() {
        return fontWeight;
    }
}
