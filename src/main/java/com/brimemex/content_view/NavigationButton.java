/*
 * Image button that can paint a vector glyph over its image. onDraw first draws the normal
 * ImageButton content, then, unless the type is IMAGE_RESOURCE, drawStyle strokes a glyph chosen
 * by the type in the stored colour. The two- and three-argument constructors read type, colours,
 * shape, stroke size and spacing through init; the one-argument constructor skips init. Glyph
 * geometry is recomputed from the current width, height and padding on each draw, and the stroke
 * width falls back to 10 pixels when no stroke size was given.
 */
package com.brimemex.content_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.brimemex.ddg_pocket_guidelines.R;

public class NavigationButton extends ImageButton {
	/**
	 * Type values select the glyph to draw, with IMAGE_RESOURCE meaning none, while shape values
	 * go in a separate field, so equal numbers such as CIRCLE and NEXT do not clash.
	 */
	public static final int IMAGE_RESOURCE = -1;
	public static final int CIRCLE = 0;
	private static final int RACTANGLE = 1;
	public static final int ROUNDED_RECTANGLE = 2;
	public static final int BACK = 1;
	public static final int NEXT = 0;
	public static final int COLLAPSE = 2;
	public static final int EXPAND = 3;
	private int type;
	private int color,onPressColor;
	private int shape;
	private int shapeColor;
	private int onPressShapeColor;
	private int onPressStartColor;
	private int onPressEndColor;
	private int colorTemp;
	private int onPressColorTemp;
	private int backgroundColor;
	private int strokeSize;
	private int spacing;

	public NavigationButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, context);
	}

	public NavigationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, context);
	}

	/**
	 * Skips init, so type is 0, which drawStyle treats as NEXT, and the glyph colour is 0 (fully
	 * transparent) until setType and setColor are called.
	 */
	public NavigationButton(Context context) {
		super(context);
	}

	private void init(AttributeSet attrs, Context context) {
		// Attributes are read by position in the styleable array, so these indexes must stay in
		// step with its declared order.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.NavigationButton, 0, 0);
		String color;
		int size;
		setType(a.getInt(0, -1));

		color = a.getString(1);
		// Colours arrive as strings. An absent attribute gives null and the default, while text
		// that Color.parseColor cannot parse throws IllegalArgumentException.
		setColor(color != null ? Color.parseColor(color) : Color.WHITE);

		color = a.getString(11);
		setOnPressColor(color != null ? Color.parseColor(color)
				: Color.GRAY);

		setShape(a.getInt(2, 1));

		color = a.getString(4);
		setShapeColor(color != null ? Color.parseColor(color)
				: -7829418);

		color = a.getString(5);
		setOnPressShapeColor(color != null ? Color.parseColor(color) : 0);

		color = a.getString(8);
		setOnPressStartColor(color != null ? Color.parseColor(color) : Color.GRAY);

		color = a.getString(9);
		setOnPressEndColor(color != null ? Color.parseColor(color) : Color.DKGRAY);

		color = a.getString(10);
		// Goes through the overridden setBackgroundColor, so the view background is replaced by
		// this colour, which is transparent by default.
		setBackgroundColor(color != null ? Color.parseColor(color) : 0);

		// Dimensions come back in pixels and are truncated to int. A stroke size of 0 makes
		// drawStyle use 10 pixels; spacing defaults to -1.
		size = (int)a.getDimension(12, 0);
		setStrokeSize(size);

		size = (int)a.getDimension(13, -1);
		setSpacing(size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getType() != IMAGE_RESOURCE) {
			// A new Paint on each draw, so stroke settings and colour never carry over between
			// frames.
			Paint paint = new Paint();
			drawStyle(getType(), canvas, paint);
		}
	}

	private void drawStyle(int typeStyle, Canvas canvas, Paint paint) {
		int x, y, delta;
		Paint arrowPaint;
		// x and y are the view centre, used by COLLAPSE and EXPAND; delta is the 2-pixel edge
		// inset.
		x = getWidth() / 2;
		y = getHeight() / 2;
		delta = 2;
		switch (typeStyle) {
		case BACK:
			if (getStrokeSize() == 0)
				paint.setStrokeWidth(10);
			else
				paint.setStrokeWidth(getStrokeSize());

			arrowPaint = setRoundedStroke(paint);
			// Two segments form a left-pointing chevron: top right to mid-left, then mid-left to
			// bottom right. For width 40, height 60, stroke 8 and top padding 4, this gives
			// (38,10) to (2,30), then (2,30) to (38,50).
			float points[] = new float[8];
			points[0] = getWidth() - delta;
			// The vertical inset uses the stored strokeSize, which is 0 when the 10-pixel fallback
			// applies, giving an inset of 2 plus the top padding.
			points[1] = getStrokeSize() / 2 + 2 + getPaddingTop();
			points[2] = delta;
			points[3] = getHeight() / 2;
			points[4] = points[2];
			points[5] = points[3];
			points[6] = points[0];
			points[7] = getHeight() - points[1];

			arrowPaint = setRoundedStroke(arrowPaint);
			arrowPaint.setColor(getColor());
			canvas.drawLines(points, arrowPaint);
			break;
		case NEXT:
			if (getStrokeSize() == 0)
				paint.setStrokeWidth(10);
			else
				paint.setStrokeWidth(getStrokeSize());

			// Tall buttons get a horizontal inset, wide buttons a vertical one
			int xDelta = delta;
			int yDelta = delta;
			if (getHeight() > getWidth()){
				xDelta = getWidth() / 6;
			}
			else{
				yDelta = getHeight() / 7;
			}
			
			// A right-pointing chevron from top left to mid-right and back to bottom left. For
			// width 30, height 60, stroke 6 and no padding, xDelta is 5, giving (5,5) to (25,30),
			// then (25,30) to (5,55).
			float coords[] = new float[8];
			coords[0] = xDelta;
			coords[1] = getStrokeSize() / 2 + yDelta + getPaddingTop();
			coords[2] = getWidth() - xDelta;
			coords[3] = getHeight() / 2;
			coords[4] = coords[2];
			coords[5] = coords[3];
			coords[6] = coords[0];
			coords[7] = getHeight() - coords[1];

			arrowPaint = setRoundedStroke(paint);
			arrowPaint.setColor(getColor());
			canvas.drawLines(coords, arrowPaint);
			break;
		case COLLAPSE:
			if (getStrokeSize() == 0)
				paint.setStrokeWidth(10);
			else
				paint.setStrokeWidth(getStrokeSize());

			paint = setRoundedStroke(paint);

			// Draws a plus: a vertical and a horizontal segment through the centre, each spanning
			// the shorter side less an inset at both ends.
			int size = 0;
			int verticalDelta = 0;
			int horizontalDelta = 0;

			if (getHeight() > getWidth()) {
				verticalDelta = delta;
				horizontalDelta = delta;
				// On a tall view, the vertical inset is the top padding minus the extra height,
				// falling back to 2 when that is not positive. For example, width 40, height 60
				// and top padding 30 give 30 - 20 = 10.
				verticalDelta = getPaddingTop() - (getHeight() - getWidth());
				if (verticalDelta <= 0) {
					verticalDelta = delta;
				}
			} else {
				verticalDelta = delta;
				horizontalDelta = delta;

				// The same rule applied sideways. Width 40, height 40 and left padding 6 give 6 -
				// 0 = 6, so the lines run (20,2)-(20,38) and (6,20)-(34,20).
				horizontalDelta = getPaddingLeft() - (getWidth() - getHeight());
				if (horizontalDelta <= 0) {
					horizontalDelta = delta;
				}
			}
			if (getHeight() <= getWidth()) {
				size = getHeight();
			} else {
				size = getWidth();
			}

			float coord[] = new float[8];
			coord[0] = x;
			coord[1] = y - (size / 2) + verticalDelta;
			coord[2] = coord[0];
			coord[3] = y + (size / 2) - verticalDelta;
			coord[4] = x - (size / 2) + horizontalDelta;
			coord[5] = y;
			coord[6] = x + (size / 2) - horizontalDelta;
			coord[7] = coord[5];

			paint = setRoundedStroke(paint);
			paint.setColor(getColor());

			canvas.drawLines(coord, paint);
			break;
		case EXPAND:
			if (getStrokeSize() == 0)
				paint.setStrokeWidth(10);
			else
				paint.setStrokeWidth(getStrokeSize());

			paint = setRoundedStroke(paint);

			if (getHeight() <= getWidth()) {
				@SuppressWarnings("unused")
				int dummySize = getHeight();
			} else {
				@SuppressWarnings("unused")
				int dummySize = getWidth();
			}

			// A single horizontal line across the middle, inset 2 pixels from each side, giving a
			// minus sign.
			float pts[] = new float[4];
			pts[0] = delta;
			pts[1] = y;
			pts[2] = getWidth() - pts[0];
			pts[3] = pts[1];
			
			paint = setRoundedStroke(paint);
			paint.setColor(getColor());
			canvas.drawLines(pts, paint);
			break;
		default:
			break;
		}

	}

	/**
	 * Absolute value; for Integer.MIN_VALUE the negation overflows and the result stays negative.
	 */
	private int makePositive(int value) {
		int result = value;
		if (result < 0) {
			result = -value;
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	private Paint setRoundedStroke(Paint paint) {
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setPathEffect(new CornerPathEffect(10));
		paint.setAntiAlias(true);
		paint.setDither(true);
		return paint;
	}

	private int getType() {
		return type;
	}

	/**
	 * invalidate schedules a redraw so the new glyph shows. setColor does not, so a colour change
	 * alone appears only at the next redraw.
	 */
	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	private int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getShape() {
		return shape;
	}

	private void setShape(int shape) {
		this.shape = shape;
	}

	public int getShapeColor() {
		return shapeColor;
	}

	private void setShapeColor(int shapeColor) {
		this.shapeColor = shapeColor;
	}

	public int getOnPressShapeColor() {
		return onPressShapeColor;
	}

	private void setOnPressShapeColor(int onPressShapeColor) {
		this.onPressShapeColor = onPressShapeColor;
	}

	public int getOnPressStartColor() {
		return onPressStartColor;
	}

	private void setOnPressStartColor(int onPressStartColor) {
		this.onPressStartColor = onPressStartColor;
	}

	public int getOnPressEndColor() {
		return onPressEndColor;
	}

	private void setOnPressEndColor(int onPressEndColor) {
		this.onPressEndColor = onPressEndColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Keeps a copy so getBackgroundColor can return the plain colour, which View itself does not
	 * expose.
	 */
	@Override
	public void setBackgroundColor(int backgroundColor) {
		super.setBackgroundColor(backgroundColor);
		this.backgroundColor = backgroundColor;
	}

	private int getStrokeSize() {
		return strokeSize;
	}

	private void setStrokeSize(int strokeSize) {
		this.strokeSize = strokeSize;
	}

	public int getSpacing() {
		return spacing;
	}

	private void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public int getOnPressColor() {
		return onPressColor;
	}

	public void setOnPressColor(int onPressColor) {
		this.onPressColor = onPressColor;
	}
}
