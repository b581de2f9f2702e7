/*
 * Stores the reader's font level (1 small, 2 medium, 3 large) in a TemporaryDataManager store
 * named "fontFeature" and turns it into a CSS file name or a numeric size. Both readers fall back
 * to medium when nothing is stored and commit that default, so the first read also writes a value.
 */
package com.brimemex.infoview.extra;

import android.content.Context;

import com.brimemex.utils.io.TemporaryDataManager;

public class FontFeatureManager {

    private static final String FONT_SIZE = "fontSize";
    private static final String FONT_FEATURE_PREFERENCE_NAME = "fontFeature";
    public static final int SMALL = 1;
    public static final int MEDIUM = 2;
    public static final int LARGE = 3;
    public static final int FONT_SMALL = 95;
    public static final int FONT_MEDIUM = 115;
    public static final int FONT_LARGE = 130;
    private final TemporaryDataManager db;

    public FontFeatureManager(final Context context) {
        db = new TemporaryDataManager(context, FONT_FEATURE_PREFERENCE_NAME);
    }

    /**
     * A stored 0 counts as not set; both callers catch the exception and substitute 2.
     */
    private int getFontSize() throws FontSizeNotSetException {

        int fontsize = db.getInt(FONT_SIZE);
        if (fontsize == 0) {
            throw new FontSizeNotSetException();
        }
        return fontsize;
    }

    /**
     * Commits at once with no range check, so a value outside 1 to 3 is stored and later read as
     * medium.
     */
    public void setFontSize(final int fontSize) {
        db.setInt(FONT_SIZE, fontSize);
        db.commit();
    }

    public String getCssFileName() {
        String cssFileName = "css_medium.css";
        int fontsize;
        try {
            fontsize = getFontSize();
        } catch (final FontSizeNotSetException e) {
            fontsize = 2;
            setFontSize(fontsize);

        }
        // Example: a stored 3 gives css_large.css, while a stored 5 reaches default and gives
        // css_medium.css.
        switch (fontsize) {
        case 1:
            cssFileName = "css_small.css";
            break;
        case 2:
            cssFileName = "css_medium.css";
            break;
        case 3:
            cssFileName = "css_large.css";
            break;
        default:
            cssFileName = "css_medium.css";
            break;
        }
        return cssFileName;
    }

    public int getNewFontSize() {
        int fontsize;
        try {
            fontsize = getFontSize();
        } catch (final FontSizeNotSetException e) {
            fontsize = 2;
            setFontSize(fontsize);

        }
        int newFontSize = FONT_MEDIUM;
        // Maps 1 to FONT_SMALL (95) and 3 to FONT_LARGE (130); 2 and any other value keep
        // FONT_MEDIUM (115).
        switch (fontsize) {
        case 1:
            newFontSize = FONT_SMALL;
            break;
        case 3:
            newFontSize = FONT_LARGE;
            break;
        }
        return newFontSize;
    }
}
