/*
 * Picks the neighbouring child index with wrap-around, switches the ViewAnimator to it without its
 * own animations, and leaves the visible 3D turn to AnimationManager. The old child is made
 * visible again after the switch so that both views take part in the flip.
 */
package com.brimemex.animations;

import android.view.View;
import android.widget.ViewAnimator;

/**
 * Turns a ViewAnimator from its current child to the neighbouring one with a 3D flip; the flip
 * itself is done by AnimationManager.
 */
public class AnimationFactory
{

	/**
	 * LEFT_RIGHT turns to the next child, RIGHT_LEFT to the previous one; both wrap around.
	 */
	public enum FlipDirection
	{
		LEFT_RIGHT, RIGHT_LEFT
	}

	/**
	 * Passed unchanged as the duration of both flip directions.
	 */
	private static final int FLIP_TIME = 300;

	/**
	 * Shows the neighbouring child of viewAnimator in the given direction and flips the current
	 * child out and the new one in. With fewer than two children nothing happens.
	 */
	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir)
	{
		final int count = viewAnimator.getChildCount();
		if (count < 2)
		{
			return;
		}
		final View out = viewAnimator.getCurrentView();
		final int current = viewAnimator.getDisplayedChild();
		// Adding count before the modulo keeps the index non-negative, since Java's % of -1 is -1:
		// with 3 children and current 0, LEFT_RIGHT gives 1 and RIGHT_LEFT gives (0 - 1 + 3) % 3 =
		// 2.
		final int next = dir == FlipDirection.LEFT_RIGHT ? (current + 1) % count : (current - 1 + count) % count;
		final View in = viewAnimator.getChildAt(next);

		// The animator's own in/out animations would run on top of the flip, so they are cleared
		// before the displayed child changes.
		viewAnimator.setInAnimation(null);
		viewAnimator.setOutAnimation(null);
		viewAnimator.setDisplayedChild(next);
		// setDisplayedChild hides the old child at once; it stays visible until its half of the
		// flip is done.
		out.setVisibility(View.VISIBLE);

		if (dir == FlipDirection.LEFT_RIGHT)
		{
			AnimationManager.doRightflipAnimation(out, in, FLIP_TIME);
		}
		else
		{
			AnimationManager.doLeftflipAnimation(out, in, FLIP_TIME);
		}
	}
}
