/*
 * Static helpers that turn colour arrays, strokes and radii into GradientDrawable,
 * StateListDrawable and LayerDrawable backgrounds and set them on views. Every rectangle starts
 * from createGradientDrawable, and createRectangleShape then adds the stroke and corners. The
 * selector and border methods wrap such drawables in state lists or layers. Nothing is cached, so
 * each call builds new drawables.
 */
package com.brimemex.graphics;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

/**
 * Builds the app's backgrounds from the colours, strokes and radii of the behavioural file, and
 * sets them on views. Colour arrays with one colour give a flat fill, with more a top to bottom
 * gradient.
 */
public class ResourceManager {

	/**
	 * Sets the drawable as the view's background.
	 */
	@SuppressWarnings("deprecation")
	public static void setDrawable(View view, Drawable drawable) {
		// setBackground exists only from API 16; older devices need setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			view.setBackgroundDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}

	/**
	 * Sets a fill (or gradient) of the colours as the view's background.
	 */
	public static void setDrawable(View view, int[] colors) {
		setDrawable(view, createGradientDrawable(colors));
	}

	/**
	 * A rectangle filled with the colour, or with a top to bottom gradient of the colours.
	 */
	public static GradientDrawable createGradientDrawable(int[] colors) {
		DrawableGradient drawable;
		// Only a one-element array takes the flat path; two or more colours, and also a null or
		// empty array, go to the gradient constructor.
		if (colors != null && colors.length == 1) {
			drawable = new DrawableGradient();
			drawable.setColor(colors[0]);
		} else {
			drawable = new DrawableGradient(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		}
		drawable.setShape(GradientDrawable.RECTANGLE);
		return drawable;
	}

	/**
	 * A rectangle of the colours with an optional stroke {width in px, colour} and optional corner
	 * radii (one radius, four corners from top left clockwise, or eight x/y values).
	 */
	public static Drawable createRectangleShape(int[] colors, int[] stroke, int[] radii) {
		GradientDrawable drawable = createGradientDrawable(colors);
		setStroke(drawable, stroke);
		if (radii != null && radii.length > 0) {
			if (radii.length == 1) {
				drawable.setCornerRadius(radii[0]);
			} else {
				float[] cornerRadii = new float[8];
				for (int i = 0; i < 8; i++) {
					// Eight or more values are used as given. Fewer are spread so each corner gets
					// one value for both its x and y radius: i / 2 picks the corner and the modulo
					// repeats the values. So {4, 8} gives 4, 4, 8, 8, 4, 4, 8, 8, making top left
					// and bottom right 4 and the other two corners 8. With five to seven values
					// only the first four are read.
					cornerRadii[i] = radii.length >= 8 ? radii[i] : radii[(i / 2) % radii.length];
				}
				drawable.setCornerRadii(cornerRadii);
			}
		}
		return drawable;
	}

	/**
	 * A rectangle of the colours with an optional stroke {width in px, colour} and one corner
	 * radius in px.
	 */
	public static Drawable createRectangleShape(int[] colors, int[] stroke, int radius) {
		GradientDrawable drawable = createGradientDrawable(colors);
		setStroke(drawable, stroke);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/**
	 * The background of a search field: the colours (white when null) with the corner radii.
	 */
	public static Drawable createSearchBarRectangleShape(int[] colors, int[] radii) {
		return createRectangleShape(colors != null ? colors : new int[] { Color.WHITE }, null, radii);
	}

	/**
	 * Joins "#RRGGBB" and the alpha "AA" (hex) into the colour 0xAARRGGBB.
	 */
	public static int createAARRGGBBColor(String color, String alpha) {
		// Everything up to and including the first '#' is dropped, so "#1A2B3C" and "80" give
		// "#801A2B3C". A colour without '#' is used whole, since indexOf then gives -1 and
		// substring starts at 0. Color.parseColor throws IllegalArgumentException when the joined
		// text isn't a valid colour.
		return Color.parseColor("#" + alpha + color.substring(color.indexOf('#') + 1));
	}

	/**
	 * A background of colors[0] that shows colors[1], if given, while pressed.
	 */
	public static StateListDrawable createSelectors(int[] colors) {
		// colors must hold at least one colour; a second one becomes the pressed drawable,
		// otherwise null is passed for it.
		Drawable onPress = colors.length > 1 ? createGradientDrawable(new int[] { colors[1] }) : null;
		return (StateListDrawable) new DrawableSelector(colors).createSelectors(
				createGradientDrawable(new int[] { colors[0] }), onPress, null);
	}

	/**
	 * A text colour of colors[0] that turns colors[1], if given, while pressed.
	 */
	public static ColorStateList createSelectorsForTextView(int[] colors) {
		int onPress = colors.length > 1 ? colors[1] : colors[0];
		return new DrawableSelector(colors).createTextColorSelector(colors[0], onPress);
	}

	/**
	 * Shows drawables[i] for states[i]; the first state that matches wins.
	 */
	public static Drawable createSelectorsWithStates(int[][] states, Drawable[] drawables) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		// Pairs are matched by index and stop at the shorter array. Because the first matching
		// state wins, the most specific state sets must come first, and an empty set, which
		// matches anything, must come last.
		for (int i = 0; i < states.length && i < drawables.length; i++) {
			stateListDrawable.addState(states[i], drawables[i]);
		}
		return stateListDrawable;
	}

	/**
	 * The button image of a check box: checked while checked, unChecked otherwise.
	 */
	public static Drawable createCheckBoxSelectors(Drawable unChecked, Drawable checked) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_checked }, checked);
		// Added after the checked state because an empty state set matches every state and would
		// hide the checked drawable if it came first.
		stateListDrawable.addState(new int[] {}, unChecked);
		return stateListDrawable;
	}

	/**
	 * The background with a border of its own colour on each side: strokeColors and insets are
	 * given left, top, right, bottom, the insets being the border widths in px.
	 */
	public static LayerDrawable getBorderDrawable(Drawable background, int[] strokeColors, int[] insets) {
		Drawable[] layers = new Drawable[] { new ColorDrawable(strokeColors[0]),
				new ColorDrawable(strokeColors[1]), new ColorDrawable(strokeColors[2]),
				new ColorDrawable(strokeColors[3]), background };
		// Both arrays need at least four entries. With insets {2, 1, 2, 1}, the left 2 px show
		// strokeColors[0] and the top 1 px right of it strokeColors[1]. The right 2 px below that
		// show strokeColors[2], the bottom 1 px between the side borders strokeColors[3], and the
		// background fills the rest.
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		// Each layer covers the strips the layers before it should keep: left, then top, then
		// right, then bottom, and the background last.
		layerDrawable.setLayerInset(1, insets[0], 0, 0, 0);
		layerDrawable.setLayerInset(2, insets[0], insets[1], 0, 0);
		layerDrawable.setLayerInset(3, insets[0], insets[1], insets[2], 0);
		layerDrawable.setLayerInset(4, insets[0], insets[1], insets[2], insets[3]);
		return layerDrawable;
	}

	/**
	 * The background inset by insetsLTRB (px) over the stroke colour, which shows in the insets
	 * (a bottom divider for {0, 0, 0, h}).
	 */
	public static LayerDrawable getBottomBorderDrawable(Drawable background, int strokeColor, int[] insetsLTRB) {
		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { new ColorDrawable(strokeColor), background });
		// Layer 0 fills the whole bounds with the stroke colour and the background is shrunk by
		// the insets, so {0, 0, 0, 1} leaves a one pixel line of strokeColor under it.
		layerDrawable.setLayerInset(1, insetsLTRB[0], insetsLTRB[1], insetsLTRB[2], insetsLTRB[3]);
		return layerDrawable;
	}

	/**
	 * A flat background colour with the divider colour showing in the insets (px).
	 */
	public static LayerDrawable getBottomBorderDrawable(int backgroundColor, int dividerColor, int[] insetsLTRB) {
		return getBottomBorderDrawable(new ColorDrawable(backgroundColor), dividerColor, insetsLTRB);
	}

	/**
	 * The background with a one pixel divider line at its bottom.
	 */
	public static Drawable getBottomThinDrawable(Drawable background, int dividerColor) {
		return getBottomBorderDrawable(background, dividerColor, new int[] { 0, 0, 0, 1 });
	}

	private static void setStroke(GradientDrawable drawable, int[] stroke) {
		// A stroke needs both a width and a colour, so null or one-element arrays leave the
		// drawable without a border.
		if (stroke != null && stroke.length > 1) {
			drawable.setStroke(stroke[0], stroke[1]);
		}
	}
}
