/*
 * Thin GradientDrawable subclass whose package-private constructors either pass an orientation and
 * color array straight to the platform gradient or build an empty one.
 */
package com.brimemex.graphics;

import android.graphics.drawable.GradientDrawable;

public class DrawableGradient extends GradientDrawable {
	
	
	public static final int TOP_BOTTOM = 1;
	public static final int BOTTOM_TOP = 2;
	public static final int LEFT_RIGHT = 3;  
	public static final int RIGHT_LEFT = 4;
	
	DrawableGradient(Orientation gradiantOrientationType,
			int[] gradiantColorsArray) {
		super(gradiantOrientationType, gradiantColorsArray);
	}
	
	DrawableGradient() {
		super(); 
	}
}
