/*
 * Static helpers that turn configuration values (JSON arrays, delimited strings and keyword
 * strings) into Android values. They produce parsed colors, arrays of strings, ints, booleans and
 * floats, pixel sizes, typeface styles and gravity flags. Every helper stands alone and no state
 * is kept between calls. Some array readers return null for null input and others expect a
 * non-null argument. The one instance method builds an image file name from a base name and the
 * screen orientation.
 */
package com.brimemex.headerbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Behavior {

    /**
     * Keys that getColor reads for the red, green and blue channels of a color node. TITLE is the
     * key TopHeaderBehavior reads for the header's title text.
     */
    public static final String RED = "red";
    public static final String GREEN = "green";
    public static final String BLUE = "blue";
    public static final String ENABLE = "enable";
    public static final String TITLE = "title";


    /**
     * Each string goes through Color.parseColor, which accepts forms such as "#RRGGBB" or
     * "#AARRGGBB" and throws IllegalArgumentException for an unknown one. A null or empty array
     * yields null rather than an empty int array, so callers must null-check.
     */
    public static int[] getColors(JSONArray colorArray) throws JSONException {

        int[] colors = null;

        if (colorArray != null && colorArray.length() > 0) {
            colors = new int[colorArray.length()];
            for (int i = 0; i < colorArray.length(); i++) {
                colors[i] = Color.parseColor(colorArray.getString(i));
            }
        }

        return colors;
    }


    /**
     * Works like the JSON version but takes a plain string array; null or empty input returns
     * null.
     */
    public static int[] getColors(String[] colorArray) {

        int[] colors = null;

        if (colorArray != null && colorArray.length > 0) {
            colors = new int[colorArray.length];
            for (int i = 0; i < colorArray.length; i++) {
                colors[i] = Color.parseColor(colorArray[i]);
            }
        }

        return colors;
    }

    /**
     * Null input returns null, while an empty array returns an empty String[].
     */
    public static String[] getStrings(JSONArray arr) throws JSONException {
        String[] tempArray = null;
        if (arr == null) {
        } else {
            tempArray = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                tempArray[i] = arr.getString(i);
            }
        }
        return tempArray;
    }

    /**
     * Appends ".png" to every name, so ["back"] becomes ["back.png"]. Unlike getStrings, an empty
     * array returns null: tempArray is created only when there are elements, and the loop then
     * never runs.
     */
    protected static String[] getImageName(JSONArray arr) throws JSONException {
        String[] tempArray = null;
        if (arr == null) {
        } else {
            if(arr.length()>0){
                tempArray = new String[arr.length()];
            }
            for (int i = 0; i < arr.length(); i++) {
                tempArray[i] = arr.getString(i) + ".png";
            }
        }
        return tempArray;
    }


    /**
     * The separator is a regular expression for String.split, so "." or "|" must be escaped.
     * Trailing empty pieces are dropped, so "a,b,," split on "," gives ["a", "b"]. arr must not be
     * null.
     */
    protected static String[] getStrings(String arr, String separator) throws JSONException {
        final String[] splitArray = arr.split(separator);
        String[] tempArray = new String[splitArray.length];
        for (int i = 0; i < splitArray.length; i++) {
            tempArray[i] = splitArray[i];
        }
        return tempArray;
    }

    /**
     * arr must not be null, and an element that is not a boolean throws JSONException.
     */
    protected static boolean[] getBooleans(JSONArray arr) throws JSONException {
        boolean[] tempArray = new boolean[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            tempArray[i] = arr.getBoolean(i);
        }
        return tempArray;
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case. Any other piece, including "
     * true" with a leading space, becomes false instead of failing.
     */
    protected static boolean[] getBooleans(String arr, String separator) throws JSONException {
        final String[] splitArray = arr.split(separator);
        boolean[] tempArray = new boolean[splitArray.length];
        for (int i = 0; i < splitArray.length; i++) {
            tempArray[i] = Boolean.valueOf(splitArray[i]);
        }
        return tempArray;
    }

    /**
     * Each radius is read with getInt and widened to float, so radii come out as whole numbers.
     * arr must not be null.
     */
    protected static float[] getCornersRedious(JSONArray arr) throws JSONException {
        float[] tempArray = new float[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            tempArray[i] = arr.getInt(i);
        }
        return tempArray;
    }

    protected static int[] getInts(JSONArray arr) throws JSONException {
        int[] tempArray = null;
        if (arr == null) {
        } else {
            tempArray = new int[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                tempArray[i] = arr.getInt(i);
            }
        }
        return tempArray;
    }

    /**
     * Reads dp values and converts each one with dpToPx; null input returns null.
     */
    protected static int[] getIntsInDp(Context context, JSONArray arr) throws JSONException {
        int[] tempArray = null;
        if (arr == null) {
        } else {
            tempArray = new int[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                tempArray[i] = dpToPx(context, arr.getInt(i));
            }
        }
        return tempArray;
    }


    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The scale densityDpi / DENSITY_DEFAULT is computed in floating point and the result is
        // rounded to the nearest pixel. At 420 dpi, 10 dp gives 26 px.
        int px = Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


    /**
     * Integer.parseInt throws NumberFormatException for any piece that is not a plain integer,
     * such as " 2" when "1, 2" is split on ",".
     */
    protected static int[] getInts(String arr, String separator) throws JSONException {
        final String[] splitArray = arr.split(separator);
        int[] tempArray = new int[splitArray.length];
        for (int i = 0; i < splitArray.length; i++) {
            tempArray[i] = Integer.parseInt(splitArray[i]);
        }
        return tempArray;
    }


    /**
     * Matches "bold" or "italic" ignoring case. Null, empty or any other value gives
     * Typeface.NORMAL.
     */
    protected static int getFontWeight(String fontStyle) {
        int val = Typeface.NORMAL;
        if (fontStyle != null && fontStyle.length() > 0) {
            if ((fontStyle.equalsIgnoreCase("bold"))) {
                val = Typeface.BOLD;
            } else if (fontStyle.equalsIgnoreCase("italic")) {
                val = Typeface.ITALIC;
            } else {
                val = Typeface.NORMAL;
            }
        }
        return val;
    }

    /**
     * Builds one opaque color from the three channel keys, so 255, 0, 0 gives 0xFFFF0000. The
     * color is wrapped in a one-element array to match the int[] shape of getColors. A missing key
     * throws JSONException.
     */
    protected static int[] getColor(JSONObject colorNode) throws JSONException {

        int[] returnColor = {Color.rgb(colorNode.getInt(RED), colorNode.getInt(GREEN), colorNode.getInt(BLUE))};

        return returnColor;

    }


    /**
     * imageName must not be null, and an empty name returns an empty string. In landscape, "logo"
     * becomes "logo-land.png"; every other orientation, including undefined, gives "logo.png".
     */
    public String getImageName(String imageName, int orientation) {

        String result = "";

        if (imageName.equals("")) {

        } else {

            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    result = imageName + "-land.png";
                    break;
                default:
                    result = imageName + ".png";
                    break;
            }

        }


        return result;
    }


    /**
     * Returns 0 only for opaque white, 0xFFFFFFFF (which is -1 as an int), and 1 for every other
     * color, including transparent 0.
     */
    public static int giveColorCode(int colorIndex) {

        int returnValue = 1;

        if (colorIndex == 0xFFFFFFFF) {
            returnValue = 0;
        } else {
            returnValue = 1;
        }

        return returnValue;
    }

    /**
     * Matching is case-sensitive, so "Center" or any unknown string falls back to LEFT. A null
     * argument throws NullPointerException, because a switch on a String calls its hashCode.
     */
    public static int getGravity(String gravity) {


        int g = Gravity.LEFT;

        switch (gravity) {
            case "left": {
                g = Gravity.LEFT;
                break;
            }
            case "right": {
                g = Gravity.RIGHT;
                break;
            }
            case "center": {
                g = Gravity.CENTER;
                break;
            }
            default:
                break;
        }

        return g;

    }

}
