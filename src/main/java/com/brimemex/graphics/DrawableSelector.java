/*
 * Builds state-dependent Android visuals: converts color strings to ints, assembles a
 * StateListDrawable from pressed, selected and default drawables, and makes a pressed/default text
 * ColorStateList.
 */
package com.brimemex.graphics;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableSelector extends DrawableGradient {
	
	
	public DrawableSelector(int[] gradiantColorsArray) {
		super();
	}


	/**
	 * Color.parseColor throws IllegalArgumentException on an unrecognized string, so one bad entry
	 * aborts the whole conversion; an empty input yields an empty array.
	 */
	public static int[] getColors(String[] strarg) {
		int tempArray [] = new int[strarg.length];
	    for (int i  = 0; i < strarg.length ; i++)
	    {
	    	tempArray[i] = Color.parseColor(strarg[i]);
	    }	
		return tempArray;
	}

	public Drawable  createSelectors(Drawable  onDefault,Drawable onPress,
			Drawable onSelected){
			StateListDrawable state = new StateListDrawable();
			// StateListDrawable matches states in insertion order, so pressed wins over selected,
			// and the empty default set must be added last because it matches every state.
			if (onPress!=null) 
			state.addState(new int[]{android.R.attr.state_pressed}, onPress);
			if (onSelected!=null) 
			state.addState(new int[]{android.R.attr.state_selected}, onSelected);
			if(onDefault!=null)
			state.addState(new int[]{}, onDefault);
			
			return state;
		}
	
	public ColorStateList createTextColorSelector(int default_color,int on_pressed_color){
		ColorStateList csl = new ColorStateList(
			    new int[][]{
			            new int[]{ android.R.attr.state_pressed},
			            new int[]{}
			    },
			    new int[] {    
			    		on_pressed_color,
			    		default_color
			     });
		
		 return csl; 
	}
}
