package com.brimemex.appbehavior;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;

import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Behavior {

	protected static final String ENABLE = "enable";
	
	private static final String RED = "red";
	private static final String GREEN = "green";
	private static final String BLUE = "blue";

	protected Behavior() {}

	/**
	 * used to get array of colors from JSONarray
	 * @param arr
	 * @return null when arr is null or empty
	 * @throws JSONException
	 */
	public static int[] getColors(JSONArray arr) throws JSONException{
		int[] tempArray;
		// An empty array gives null here, not an empty int[]. Callers have to check for null.
		if(arr==null||arr.length()==0){
			tempArray	= null;
		}else{
			tempArray = new int[arr.length()];
			for (int i = 0; i < arr.length(); i++) {
				// Color.parseColor throws IllegalArgumentException on an unknown color string.
				// That exception is not a JSONException.
				tempArray[i] = Color.parseColor(arr.getString(i));
			}
		}
		return tempArray;
	}
	
	/** used to get array of strings from JSONarray
	 * @param arr
	 * @return
	 * @throws JSONException
	 */
	public static String[] getStrings(JSONArray arr) throws JSONException{
		String[] tempArray;
		if(arr==null){
			tempArray = null;
		}else{
			// An empty JSONArray gives an empty array, not null.
			tempArray = new String[arr.length()];
			for (int i = 0; i < arr.length(); i++) {
				tempArray[i] = arr.getString(i);
			}
		}
		return tempArray;
	}
	
	/**
	 * getImage name with specified png extension.
	 * @param arr
	 * @return
	 * @throws JSONException
	 */
	protected static String[] getImageName(JSONArray arr) throws JSONException{
		String[] tempArray = null;
		if(arr==null){
			tempArray = null;
		}else{
			// For an empty JSONArray the array is never allocated, and the loop does not run, so
			// null comes back.
			if(arr.length()>0)
				tempArray = new String[arr.length()];
			for (int i = 0; i < arr.length(); i++) {
				tempArray[i] = arr.getString(i) + ".png";
			}
		}
		return tempArray;
	}
	
	/**
	 * get string table from string separated by separator
	 * @param arr
	 * @param separator
	 * @return
	 */
	protected static String[] getStrings(String arr, String separator){
		// The separator is used as a regular expression. A separator such as "|" or "." has to be
		// escaped. Trailing empty pieces are dropped.
		String[] str = arr.split(separator);
		String[] tempArray = new String[str.length];
		System.arraycopy(str, 0, tempArray, 0, str.length);
		return tempArray;
	}
	
	protected static boolean[] getBooleans(JSONArray arr) throws JSONException{
		boolean[] tempArray = new boolean[arr.length()];
		for (int i = 0; i < arr.length(); i++) {
			tempArray[i] = arr.getBoolean(i);
		}
		return tempArray;
	}
	
	static boolean[] getBooleans(String arr, String separator){
		String[] str = arr.split(separator);
		boolean[] tempArray = new boolean[str.length];
		for (int i = 0; i < str.length; i++)
			tempArray[i] = Boolean.valueOf(str[i]);
		return tempArray;
	}
	

	protected  static float[] getCornersRadius(JSONArray arr) throws JSONException{
		float[] tempArray = new float[arr.length()];
		for (int i = 0; i < arr.length(); i++) {
			// getInt truncates decimals, so a radius of 4.7 becomes 4.0f.
			tempArray[i] = arr.getInt(i);
		}
		return tempArray;
	}
	
	/**
	 * this method will convert the JSONArray string to integer array.
	 * @param arr
	 * string representing the numbers
	 * @return
	 * int[]
	 * @throws JSONException
	 */
	protected static int[] getInts(JSONArray arr) throws JSONException{
		int[] tempArray;
		if(arr == null) {
			tempArray = null;
		}else {
			tempArray = new int[arr.length()];
			for (int i = 0; i < arr.length(); i++) {
				tempArray[i] = arr.getInt(i);
			}
		}
		return tempArray;
	}
	
	/**
	 * used to get array of values in dp and convert them to pixels
	 * @param arr
	 * @return
	 * @throws JSONException
	 */
	protected static int[] getIntsInDp(JSONArray arr) throws JSONException{
		int[] tempArray;
		if(arr==null){
			tempArray 	= null;
		}else{
			tempArray 	= new int[arr.length()];
			for (int i = 0; i < arr.length(); i++) {
				// Each value is converted from dp to pixels as it is read, so the caller gets
				// pixels.
				tempArray[i] = Constants.dpToPx(arr.getInt(i));
			}
		}
		return tempArray;
	}
	
	static int[] getInts(String arr, String separator){
		String[] str = arr.split(separator);
		int[] tempArray = new int[str.length];
		for (int i = 0; i < str.length; i++)
			tempArray[i] = Integer.parseInt(str[i]);
		return tempArray;
	}
	
	/**
	 * method to get font style constant from text style name
	 * @param style
	 * String representing android Text Style, these are contats mentioned in 
	 * Typeface class - NORMAL, BOLD, ITALIC
	 * @return
	 */
	public static int getFontWeight(String style){
		int val = Typeface.NORMAL;
		// A null or empty style falls back to NORMAL, the same as an unknown name.
		if(style != null && style.length() > 0){
			if(style.equalsIgnoreCase("bold")){
				val = Typeface.BOLD;
			}else if(style.equalsIgnoreCase("italic")){
				val = Typeface.ITALIC;
			}else{
				val = Typeface.NORMAL;
			}
		}
		return val;
	}

	public static String giveColorCode(String color){
		return color;
	}
	
	protected static int[] getColor(JSONObject obj) throws JSONException{
			// Always returns a one-element array holding an opaque RGB color. Each channel is
			// expected to be in the range 0 to 255.
			return new int[]{Color.rgb(obj.getInt(RED), obj.getInt(GREEN), obj.getInt(BLUE))};
	}
	
	protected static ButtonBehavior[] getButtons(JSONArray arr) throws JSONException{
		ButtonBehavior[] buttons;
		if(arr == null){
			buttons = null;
		}else{
			buttons = new ButtonBehavior[arr.length()];
			for(int i = 0; i < arr.length(); i++){
				JSONObject obj = arr.optJSONObject(i);
				// An entry that is an object builds a full ButtonBehavior. Any other entry is read
				// as plain button text.
				if(obj != null)
					buttons[i] = new ButtonBehavior(obj);
				else
					buttons[i] = new ButtonBehavior(arr.getString(i));
			}
		}
		return buttons;
	}

	/**
	 * this method get image name and returns the landscape or portrait image
	 * according to the orientation.
	 * @param imageName
	 * name of the image to be loaded.
	 * @param orientation
	 * orientation of the device to show the image
	 * @return
	 */
	String getImageName(String imageName, int orientation){
		// A null imageName throws NullPointerException here. An empty name gives "" with no
		// extension added.
		if(imageName.equals("")){
			return "";
		}else{
			switch(orientation){
				case Configuration.ORIENTATION_LANDSCAPE:
					// Example: "bg" in landscape gives "bg-land.png". Every other orientation,
					// including undefined, gives "bg.png".
					return imageName + "-land" + ".png";
				default:
					return imageName + ".png";
			}
		}
	}
}
