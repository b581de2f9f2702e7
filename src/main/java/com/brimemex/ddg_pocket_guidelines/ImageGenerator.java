/*
 * Looks up the app's drawables by resource name at run time.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Makes the tab bar's images from their names.
 */
public class ImageGenerator {

	/**
	 * Returns the app's drawable of that name, or null if there is none.
	 */
	public static Drawable generateImage(Context context, String imagename) {
		int id = context.getResources().getIdentifier(imagename, "drawable", context.getPackageName());
		// getIdentifier returns 0 when the app has no drawable of that name, and that case gives
		// null rather than an exception.
		return id == 0 ? null : context.getResources().getDrawable(id);
	}
}
