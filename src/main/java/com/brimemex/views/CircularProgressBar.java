/*
 * Draws a square ring inside the view's padded area as two arcs on the same rectangle, one for
 * each Paint. The setters change the paints or the progress state and request a redraw with
 * postInvalidate. onDraw reads progress and max fresh on every pass, so the order in which setters
 * are called does not matter.
 */
package com.brimemex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring-shaped progress indicator: the part progress/max is drawn clockwise from the top in the
 * finished colour, the rest of the ring in the unfinished colour.
 */
public class CircularProgressBar extends View {

	private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ring = new RectF();
	private float progress = 0f;
	/**
	 * Must stay positive because onDraw divides by it; setMax ignores values that would break
	 * this.
	 */
	private int max = 100;

	public CircularProgressBar(Context context) {
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 3 dp converted to pixels; for example, density 2.0 gives a 6 px stroke. Both paints
		// share this width, which onDraw relies on when it insets the ring by half of
		// finishedPaint's width.
		float strokeWidth = 3 * getResources().getDisplayMetrics().density;
		finishedPaint.setStyle(Paint.Style.STROKE);
		finishedPaint.setStrokeWidth(strokeWidth);
		finishedPaint.setColor(Color.BLUE);
		unFinishedPaint.setStyle(Paint.Style.STROKE);
		unFinishedPaint.setStrokeWidth(strokeWidth);
		unFinishedPaint.setColor(Color.LTGRAY);
	}

	/**
	 * Sets the colour of the done part of the ring.
	 */
	public void setFinishedProgressColor(int color) {
		finishedPaint.setColor(color);
		postInvalidate();
	}

	/**
	 * Sets the colour of the part of the ring still to do.
	 */
	public void setUnFinishedProgressColor(int color) {
		unFinishedPaint.setColor(color);
		postInvalidate();
	}

	/**
	 * Sets the progress, kept between 0 and max. Safe to call from any thread.
	 */
	public void setProgress(float progress) {
		this.progress = Math.max(0f, Math.min(progress, max));
		postInvalidate();
	}

	/**
	 * Sets the value that stands for a full ring; values below 1 are ignored.
	 */
	public void setMax(int max) {
		if (max > 0) {
			this.max = max;
			// Lowers existing progress when max shrinks; for example, progress 80 with a new max
			// of 50 becomes 50.
			progress = Math.min(progress, max);
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the stroke width, so the stroke, which is centred on the arc's path, stays inside
		// the square.
		float inset = finishedPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		// Centres the square along the longer side: a 200 by 100 content area with no padding
		// gives size 100 and left 50.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		ring.set(left + inset, top + inset, left + size - inset, top + size - inset);
		// Progress as degrees; for example, 25 of 100 gives 90.
		float sweep = 360f * progress / max;
		// Angle 0 is at three o'clock, so -90 starts at the top. The unfinished arc starts where
		// the finished one ends and covers the rest, so the two arcs never overlap.
		canvas.drawArc(ring, -90f + sweep, 360f - sweep, false, unFinishedPaint);
		canvas.drawArc(ring, -90f, sweep, false, finishedPaint);
	}
}
