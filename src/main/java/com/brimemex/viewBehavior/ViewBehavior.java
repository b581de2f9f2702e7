/*
 * Holds a view's background colors, border, corner radius, padding and visibility, filled from
 * constructors or a JSON object, and applies them to one or more views. apply normalizes padding
 * to four sides, sets visibility, builds a background through ResourceManager from an explicit
 * drawable or from colors and strokes, then restores layout params and sets the padding.
 * convertGravity and prepareBorderDrawable are helpers that subclasses such as TextViewBehavior
 * use.
 */
package com.brimemex.viewBehavior;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.graphics.ResourceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewBehavior extends Behavior {

	public static final int LIGHTER_COLOR = 1000002;
	public static final int DARKER_COLOR = 1000001;
	public static final int VALUE_NONE = -1;

	public static final String BG_COLOR = "bgColor";
	private static final String RADIUS = "radius";
	private static final String STROKE_COLOR = "strokeColor";
	private static final String STROKE = "strokeWidth";
	private static final String ON_PRESS_COLOR = "onPressColor";
	private static final String ENABLE = "enable";
	private static final String PADDING = "padding";

	/**
	 * Background colors as passed to ResourceManager; setColors trims a four-entry array to its
	 * first two when no press color is set.
	 */
	int[] bgColor;
	int[] strokeWidth;
	int[] strokeColor;
	int[] onPressBgColor;
	Drawable backgroundDrawable;
	/**
	 * Corner radii, run through getIntsInDp when read from JSON.
	 */
	int[] borderRadius;

	private boolean visible = true;
	/**
	 * Null or empty means keep the view's current padding; apply rewrites this field into a full
	 * four-entry array.
	 */
	private int[] padding;

	/**
	 * Single colors are wrapped in one-element arrays.
	 */
	public ViewBehavior(int bgColor, int strokeColor, int[] strokeWidth) {
		this.bgColor = new int[] { bgColor };
		this.strokeColor = new int[] { strokeColor };
		this.strokeWidth = strokeWidth;
		setColors(onPressBgColor, this.bgColor);
	}

	/**
	 * Arrays are assigned, not copied, so the copy and its source share them.
	 */
	public ViewBehavior(ViewBehavior viewBehavior) {
		backgroundDrawable = viewBehavior.backgroundDrawable;
		borderRadius = viewBehavior.borderRadius;
		visible = viewBehavior.visible;
		bgColor = viewBehavior.bgColor;
		strokeWidth = viewBehavior.strokeWidth;
		strokeColor = viewBehavior.strokeColor;
		onPressBgColor = viewBehavior.onPressBgColor;
		padding = viewBehavior.padding;
	}

	public ViewBehavior(JSONObject obj) throws JSONException {

		if (obj == null) {
			return;
		}

		// Missing keys give null arrays, which apply treats as absent.
		bgColor = getColors(obj.optJSONArray(BG_COLOR));
		strokeWidth = getInts(obj.optJSONArray(STROKE));
		strokeColor = getColors(obj.optJSONArray(STROKE_COLOR));

		borderRadius = getIntsInDp(obj.optJSONArray(RADIUS));

		// A missing enable key leaves the view visible.
		try {
			visible = obj.getBoolean(ENABLE);
		} catch (JSONException e) {
			visible = true;
		}

		onPressBgColor = getColors(obj.optJSONArray(ON_PRESS_COLOR));
		// Runs after onPressColor is read, so a press color from JSON keeps a four-color bgColor
		// whole.
		setColors(onPressBgColor, bgColor);
		try {
			padding = getIntsInDp(obj.getJSONArray(PADDING));
		} catch (JSONException e) {
			padding = null;
		}
	}

	public ViewBehavior(int[] bgColor) {
		this.bgColor = bgColor;
		setColors(onPressBgColor, bgColor);
	}

	public ViewBehavior(int[] bgColor, int[] strokeColor, int[] strokeWidth) {
		this.bgColor = bgColor;
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
		setColors(onPressBgColor, bgColor);
	}

	/**
	 * With no press color and a four-entry bgColor, keeps only the first two, e.g. {a,b,c,d}
	 * becomes {a,b}; any other input leaves bgColor unchanged.
	 */
	private void setColors(int[] onPressBgColor, int[] bgColor) {
		if (onPressBgColor == null && bgColor != null && bgColor.length == 4) {
			int[] temp = new int[] { bgColor[0], bgColor[1] };
			int[] otherColors = new int[] { bgColor[2], bgColor[3] };

			this.bgColor = temp;
		}
	}

	public int[] getBgColor() {
		return bgColor;
	}

	public ViewBehavior setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
		setColors(onPressBgColor, bgColor);
		return this;
	}

	public boolean isVisible() {
		return visible;
	}

	public ViewBehavior setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	/**
	 * Returns true after handling each view in turn.
	 */
	public boolean apply(View... v) {
		for (View view : v) {
			ViewGroup.LayoutParams param = view.getLayoutParams();
			// Normalized padding is written back to the field, so later views and later calls
			// reuse it. One value goes to all sides; two or three fill left, top, right in order
			// and take the rest from the view, e.g. {8,4} gives left 8, top 4 and the view's own
			// right and bottom.
			if (padding == null || padding.length <= 0) {
				padding = new int[] { view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
						view.getPaddingBottom() };
			} else if (padding.length == 1) {
				padding = new int[] { padding[0], padding[0], padding[0], padding[0] };
			} else if (padding.length < 4) {
				int[] current = new int[] { view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
						view.getPaddingBottom() };
				System.arraycopy(padding, 0, current, 0, padding.length);
				padding = current;
			}

			if (!visible) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}

			// An explicit drawable wins over colors; with neither set, the view's background is
			// left as it is.
			if (backgroundDrawable != null) {
				ResourceManager.setDrawable(view, backgroundDrawable);
			} else if (bgColor != null) {
				if (strokeColor != null) {
					// Four stroke widths build a layered border around a gradient; one width
					// becomes a px stroke in the first stroke color; any other count draws no
					// stroke.
					if (strokeWidth != null && strokeWidth.length == 4) {
						ResourceManager.setDrawable(view, prepareBorderDrawable(
								ResourceManager.createGradientDrawable(bgColor), strokeWidth));
					} else {
						if (strokeWidth != null && strokeWidth.length == 1) {
							ResourceManager.setDrawable(view,
									ResourceManager.createRectangleShape(bgColor,
											new int[] { Constants.dpToPx(strokeWidth[0]), strokeColor[0] }, borderRadius));
						} else {
							ResourceManager.setDrawable(view,
									ResourceManager.createRectangleShape(bgColor, null, borderRadius));
						}
					}
				} else {
					// Without stroke colors, strokeWidth is passed through unchanged.
					ResourceManager.setDrawable(view,
							ResourceManager.createRectangleShape(bgColor, strokeWidth, borderRadius));
				}
			}
			// Layout params are read before the background change and set back afterwards.
			if (param != null) {
				view.setLayoutParams(param);
			}

			// Arrays longer than four pass the normalization as they are, and only their first
			// four entries are used.
			view.setPadding(padding[0], padding[1], padding[2], padding[3]);
		}

		return true;
	}

	

	/**
	 * Four stroke colors give a per-side border with the insets passed as given; otherwise a
	 * bottom-border drawable uses the first color and insets converted from dp to px. Null insets
	 * log a warning and return null.
	 */
	protected LayerDrawable prepareBorderDrawable(Drawable backgroundDrawable, int[] borderInset) {
		LayerDrawable layerDrawable = null;
		if (borderInset != null) {
			if (strokeColor.length == 4) {
				layerDrawable = ResourceManager.getBorderDrawable(backgroundDrawable, strokeColor, borderInset);
			} else {
				layerDrawable = ResourceManager.getBottomBorderDrawable(backgroundDrawable, strokeColor[0],
						new int[] { Constants.dpToPx(borderInset[0]), Constants.dpToPx(borderInset[1]),
								Constants.dpToPx(borderInset[2]), Constants.dpToPx(borderInset[3]) });
			}
		} else {
			Log.w("reporting.error.json", "stroke width is not set");
		}
		return layerDrawable;
	}

	/**
	 * Sets a flag for each keyword found and ORs them, e.g. "bottom right" gives BOTTOM|RIGHT; a
	 * string with none of the keywords gives 0.
	 */
	int convertGravity(String alignment) {
		alignment = alignment.toLowerCase();
		int alignmentInt = 0;
		if (alignment.contains("left")) {
			alignmentInt = Gravity.LEFT;
		}
		if (alignment.contains("right")) {
			alignmentInt = alignmentInt | Gravity.RIGHT;
		}
		if (alignment.contains("top")) {
			alignmentInt = alignmentInt | Gravity.TOP;
		}
		if (alignment.contains("bottom")) {
			alignmentInt = alignmentInt | Gravity.BOTTOM;
		}
		if (alignment.contains("center")) {
			alignmentInt = alignmentInt | Gravity.CENTER;
		}

		return alignmentInt;
	}

	/**
	 * Copies only the background and press colors; strokes, radius, padding and visibility stay as
	 * they are.
	 */
	public void copyStyle(ViewBehavior view) {
		bgColor = view.bgColor;
		onPressBgColor = view.onPressBgColor;
	}

	@Override
	public ViewBehavior clone() {
		return new ViewBehavior(this);
	}

	public int[] getOnPressBgColor() {
		return onPressBgColor;
	}

	public void setOnPressBgColor(int[] onPressBgColor) {
		this.onPressBgColor = onPressBgColor;
	}

	public int[] getPadding() {
		return padding;
	}

	public void setPadding(int[] padding) {
		this.padding = padding;
	}

	public int[] getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int[] strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public int[] getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int[] strokeColor) {
		this.strokeColor = strokeColor;
	}

}
