/*
 * Draws a delete target: a translucent red rectangle over the whole view with a white X at its
 * centre. While highlighted it is repainted stronger. highlight and smother only flip the flag and
 * invalidate when it actually changes, so calling them on every drag move causes no extra redraws.
 */
package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drop target that deletes a dragged grid item: a red strip with a cross, drawn stronger while an
 * item hovers over it.
 */
public class DeleteDropZoneView extends View {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean highlighted;

	public DeleteDropZoneView(Context context) {
		this(context, null);
	}

	public DeleteDropZoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		crossPaint.setColor(Color.WHITE);
		// The stroke is 3 dp, scaled by the screen density so the cross keeps the same look on
		// every screen.
		crossPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	/**
	 * show that a dragged item is over the zone
	 */
	public void highlight() {
		if (!highlighted) {
			highlighted = true;
			invalidate();
		}
	}

	/**
	 * show the zone at rest again
	 */
	public void smother() {
		if (highlighted) {
			highlighted = false;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both states use the same red and differ only in alpha: 220 of 255 when highlighted, 120
		// at rest.
		fillPaint.setColor(highlighted ? Color.argb(220, 220, 0, 0) : Color.argb(120, 220, 0, 0));
		canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
		// Each arm reaches a quarter of the shorter side from the centre; on a 400x100 view that
		// is 25 px, so the cross is 50 px across.
		float half = Math.min(getWidth(), getHeight()) / 4f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawLine(cx - half, cy - half, cx + half, cy + half, crossPaint);
		canvas.drawLine(cx - half, cy + half, cx + half, cy - half, crossPaint);
	}
}
