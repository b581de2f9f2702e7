/*
 * Four factory methods each return a new horizontal slide, a TranslateAnimation measured in parent
 * widths that lasts 500 ms. The two "out" animations move a view from its place to one parent
 * width left or right. The two "in" animations bring it back from one width away to its own place.
 */
package com.brimemex.infoview.extra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class CustomAnimation {

	public static Animation outtoLeftAnimation() 
    {
    	// X goes from 0 to -1 parent width, so the view ends fully past the left edge, while Y
    	// stays at 0 throughout.
    	Animation outtoLeft = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
        -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
    	outtoLeft.setDuration(500);
    	return outtoLeft;
    }
    
    public static Animation infromRightAnimation() 
    {
    	// Starts one parent width to the right (+1.0) and ends at the view's own position.
    	Animation infromRight = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
    	infromRight.setDuration(500);
    	return infromRight;
    }
  
    public static Animation outtoRightAnimation() 
    {
    	Animation outtoRight = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
        +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
    	outtoRight.setDuration(500);
    	return outtoRight;
    }
   
    /**
     *   from left to right
     */
    public static Animation infromLeftAnimation() 
    {
        Animation inFromLeft = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        return inFromLeft;
    }

}
