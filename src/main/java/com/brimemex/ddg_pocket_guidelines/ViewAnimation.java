/*
 * Factory for 400 ms horizontal slides measured in fractions of the parent's width, returning a
 * new instance on each call. outtoLeft pairs with infromRight for a forward move, and outtoRight
 * with infromLeft for a backward one.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewAnimation {
	public static final Animation outtoLeftAnimation() {
		// X runs from 0 to -1.0 parent widths, so the view ends fully past the left edge while Y
		// stays 0.
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(400);

		return outtoLeft;
	}

	public static final Animation infromRightAnimation() {

		// Starts one full parent width to the right and slides to its laid-out position.
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(400);
		return inFromRight;
	}

	public static final Animation outtoRightAnimation() {
		Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(400);
		return outtoRight;
	}

	public static final Animation infromLeftAnimation() {

		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(400);

		return inFromLeft;
	}

}
