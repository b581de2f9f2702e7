/*
 * Holds text styling (content, color, size, typeface style, font family and gravity) on top of
 * ViewBehavior's background settings, filled from constructors or a JSON object, and pushes it
 * onto TextView and Button instances in apply. apply runs the parent's background, padding and
 * visibility pass first, then sets gravity, text, color, size and typeface. Text with an anchor
 * tag is turned into clickable spans by makeSpannable, whose clicks reach loadLink, which opens
 * the href through an ACTION_VIEW intent; other text goes through Html.fromHtml. getTypeFace
 * combines fontFamily and style into the Typeface that is applied last.
 */
package com.brimemex.viewBehavior;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.utils.io.FontsOverride;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextViewBehavior extends ViewBehavior {

	private static final String GRAVITY = "gravity";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_WEIGHT_BOLD = "fontWeightBold";
	private static final String FONT_WEIGHT = "fontWeight";
	private static final String TEXT_SIZE = "fontSize";
	private static final String TEXT_COLOR = "textColor";
	private static final String BG_COLOR = "bgColor";
	private static final String TEXT = "text";

	/**
	 * Raw content that may hold HTML; apply picks the rendering by looking for '<' and '<a href'.
	 */
	private String text;
	private Integer textColor;
	/**
	 * Typeface style constant handed to getTypeFace; setStyle(String) can also store -1 for
	 * unrecognized names.
	 */
	private int style = Typeface.NORMAL;
	/**
	 * Values 0 and -1 mean unset, and apply leaves the view's size alone for both: 0 is what the
	 * JSON constructor stores when fontSize is absent, -1 is set by the text-only constructor.
	 */
	private int textSize;
	private boolean styleBold;
	private String fontFamily;
	/**
	 * Raw first entry of the JSON bgColor array kept as a string, separate from the parsed bgColor
	 * in ViewBehavior; read only through getBgColorBackground.
	 */
	private String bgColorBackground;

	/**
	 * Package-visible; -1 means leave the view's gravity as it is, which the JSON constructor
	 * stores when gravity is absent.
	 */
	int gravity = Gravity.CENTER;

	/**
	 * Used by clone; copies the text and style fields here and the background fields through
	 * super.
	 */
	TextViewBehavior(TextViewBehavior textViewBehavior) {
		super(textViewBehavior);
		textColor = textViewBehavior.textColor;
		textSize = textViewBehavior.textSize;
		styleBold = textViewBehavior.styleBold;
		style = textViewBehavior.style;
		fontFamily = textViewBehavior.fontFamily;
		gravity = textViewBehavior.gravity;
		text = textViewBehavior.text;
	}

	public TextViewBehavior(Integer textColor, int textSize, int[] bgColor, int fontWeight) {
		super(bgColor);
		this.textColor = textColor;
		this.textSize = textSize;
		this.style = fontWeight;
	}

	/**
	 * Text-only behavior: no background, textSize -1 so apply keeps the view's size, and gravity
	 * stays CENTER.
	 */
	public TextViewBehavior(String text) {
		super((int[]) null);
		this.text = text;
		this.textColor = null;
		this.textSize = -1;
		this.styleBold = false;
		this.style = Typeface.NORMAL;
	}

	/**
	 * Unlike the other constructors, this one defaults gravity to LEFT.
	 */
	public TextViewBehavior(String text, Integer textColor, int textSize, int[] bgColor) {
		super(bgColor);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.styleBold = false;
		this.style = Typeface.NORMAL;
		this.gravity = Gravity.LEFT;
	}

	public TextViewBehavior(String text, Integer textColor, int textSize, int[] bgColor, int fontWeight) {
		super(bgColor);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.style = fontWeight;
	}
	
	public TextViewBehavior(String text, Integer textColor, int textSize, int[] bgColor, int fontWeight, int gravity) {
		super(bgColor);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.style = fontWeight;
		this.gravity = gravity;
	}

	/**
	 * styleBold picks BOLD or NORMAL, the same mapping as setStyleBold.
	 */
	public TextViewBehavior(String text, Integer textColor, int textSize, int[] bgColor, boolean styleBold) {
		super(bgColor);
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.styleBold = styleBold;
		if (styleBold) {
			this.style = Typeface.BOLD;
		} else {
			this.style = Typeface.NORMAL;
		}
	}

	public TextViewBehavior(String text, int[] bgColor, int textSize, int fontWeightBold, String fontFamily) {
		super(bgColor);
		this.textColor = textColor;
		this.textSize = textSize;
		this.style = fontWeightBold;
		this.fontFamily = fontFamily;
		this.gravity = gravity;
		this.text = text;
	}

	/**
	 * Reads the keys text, textColor, bgColor, fontSize, fontWeightBold, fontWeight, fontFamily
	 * and gravity. A null object keeps every default after the parent also returns early.
	 */
	public TextViewBehavior(JSONObject obj) throws JSONException {
		super(obj);
		if (obj == null) {
			return;
		}
		this.bgColorBackground = null;
		try {
			this.text = obj.getString(TEXT);
		} catch (JSONException e) {
			this.text = null;
		}
		// Only the first parsed color becomes the text color; with no array textColor stays null
		// and apply leaves the view's color.
		int[] colors = getColors(obj.optJSONArray(TEXT_COLOR));
		if (colors != null) {
			textColor = colors[0];
		}
		JSONArray jsonArray = obj.optJSONArray(BG_COLOR);
		if (jsonArray != null && jsonArray.length() > 0) {
			this.bgColorBackground = jsonArray.getString(0);
		}
		this.textSize = obj.optInt(TEXT_SIZE);
		// fontWeightBold sets BOLD first, then a non-empty fontWeight string overrides it through
		// setStyle(String), e.g. fontWeightBold true with fontWeight "italic" ends as ITALIC.
		this.styleBold = obj.optBoolean(TEXT_WEIGHT_BOLD);
		if (styleBold) {
			this.style = Typeface.BOLD;
		}
		if (obj.optString(FONT_WEIGHT).length() > 0) {
			setStyle(obj.optString(FONT_WEIGHT));
		}
		// optString yields an empty string when the key is absent, which getTypeFace treats as no
		// family.
		this.fontFamily = obj.optString(FONT_FAMILY);
		try {
			// convertGravity combines every keyword it finds, e.g. "top left" gives TOP|LEFT; a
			// missing key leaves -1 so apply skips setGravity.
			this.gravity = convertGravity(obj.getString(GRAVITY));
		} catch (JSONException e) {
			this.gravity = -1;
		}

	}

	@Override
	public boolean apply(View... view) {
		boolean result = false;
		// Text styling only follows when the parent's background, padding and visibility pass
		// reports success.
		if (super.apply(view)) {
			for (View v : view) {
				if (v instanceof TextView || v instanceof Button) {
					TextView tv = ((TextView) v);
					if (gravity != -1) {
						tv.setGravity(gravity);
					}
					// Text with an anchor link gets clickable spans through makeSpannable; all
					// other text, plain text included, goes through HTML parsing.
					if (text != null) {
						if (text.contains("<")) {
							if (!text.contains("<a href")) {
								tv.setText(Html.fromHtml(text));
							} else {
								tv.setText(makeSpannable(text));
								// LinkMovementMethod is needed for the ClickableSpans to receive
								// taps.
								tv.setMovementMethod(LinkMovementMethod.getInstance());
							}
						} else {
							if (text != null) {
								tv.setText(Html.fromHtml(text));
							}
						}
					}
					if (textColor != null) {
						tv.setTextColor(textColor);
					}
					// setTextSize(float) takes scaled pixels, so 14 means 14sp.
					if (textSize != 0 && textSize != -1) {
						tv.setTextSize(textSize);
					}
					// Always set, so a behavior with no family or style still resets the view to
					// the default normal typeface.
					tv.setTypeface(getTypeFace());
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * A family registered with FontsOverride wins and is returned without the stored style;
	 * otherwise Typeface.create looks the name up as a family with the style. With no family the
	 * default typeface gets the style.
	 */
	Typeface getTypeFace() {
		Typeface tf;
		if (fontFamily != null && fontFamily.length() > 0) {
			tf = FontsOverride.getFontTypeface(fontFamily);
			if (tf == null) {
				tf = Typeface.create(fontFamily, this.style);
			}
		} else {
			tf = Typeface.create(Typeface.DEFAULT, this.style);
		}
		return tf;
	}

	/**
	 * Two passes: the first replaces each matched anchor with its label to build the visible
	 * string, the second re-matches the original text and covers each label with a ClickableSpan
	 * opening its href. Example: "See <a href='help'>terms</a>" becomes "See terms" with a span
	 * over 4..9 that opens "help". Labels holding '.', '<', '>' or '^' don't match and stay as raw
	 * markup.
	 */
	private SpannableString makeSpannable(String text) {
		String temp = text;
		Pattern pattern = Pattern.compile("<a href=[\\\"']([\\.^>^<\\w:/-]*)[\\\"']>([^>^<.]*)</a>");
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			temp = temp.replace(matcher.group(0), matcher.group(2));
		}
		SpannableString linkedString = new SpannableString(temp);

		matcher = pattern.matcher(text);
		while (matcher.find()) {
			final String href = matcher.group(1);
			// indexOf returns the first occurrence of the label in the stripped text, so the span
			// lands on the first copy of a repeated label.
			int index = temp.indexOf(matcher.group(2));

			ClickableSpan clickable = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					loadLink(href);
				}
			};
			linkedString.setSpan(clickable, index, index + matcher.group(2).length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		return linkedString;
	}

	@SuppressWarnings("unused")
	private SpannableString makeBluish(String text) {
		String temp = text;
		Pattern pattern = Pattern.compile("\\[([\\sa-zA-Z]+)\\]");
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			temp = temp.replace(matcher.group(0), matcher.group(2));
		}
		SpannableString linkedString = new SpannableString(temp);

		matcher = pattern.matcher(text);
		while (matcher.find()) {
			final String href = matcher.group(1);
			int index =temp.indexOf(matcher.group(2));

			ClickableSpan clickable = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					loadLink(href);
				}
			};
			linkedString.setSpan(clickable, index , index+matcher.group(2).length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		return linkedString;
	}

	/**
	 * Opens href as a URI in whichever activity handles ACTION_VIEW; needs Constants.context to be
	 * set.
	 */
	private void loadLink(String href) {
		ExternalLinkBehavior.getInstance();
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		myIntent.setData(Uri.parse(href));
		Constants.context.startActivity(myIntent);
	}

	/**
	 * Copies text color, size, family and style plus the parent's background and press colors;
	 * text and gravity keep their values.
	 */
	public void copyStyle(TextViewBehavior behavior) {
		super.copyStyle(behavior);
		textColor = behavior.textColor;
		textSize = behavior.textSize;
		fontFamily = behavior.fontFamily;
		style = behavior.style;
		styleBold = behavior.styleBold;
	}

	public String getText() {
		return text;
	}

	public TextViewBehavior setText(String text) {
		this.text = text;
		return this;
	}

	/**
	 * toString keeps only the characters and drops any spans or formatting.
	 */
	public TextViewBehavior setText(Spanned text) {
		this.text = text.toString();
		return this;
	}

	public Integer getTextColor() {
		return textColor;
	}

	public void setTextColor(Integer textColor) {
		this.textColor = textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Case-insensitive; null gives NORMAL, and any name other than bold, normal or italic stores
	 * -1.
	 */
	public void setStyle(String style) {
		if (style == null) {
			this.style = Typeface.NORMAL;
			return;
		}
		if (style.equalsIgnoreCase("bold")) {
			this.style = Typeface.BOLD;
		} else if (style.equalsIgnoreCase("normal")) {
			this.style = Typeface.NORMAL;
		} else if (style.equalsIgnoreCase("italic")) {
			this.style = Typeface.ITALIC;
		} else {
			this.style = -1;
		}
	}

	@SuppressLint("RtlHardcoded")
	public void setGravity(String gravity) {
		gravity = gravity.toLowerCase();
		if (gravity.startsWith("l")) {
			this.gravity = Gravity.LEFT;
		} else if (gravity.startsWith("r")) {
			this.gravity = Gravity.RIGHT;
		} else if (gravity.startsWith("t")) {
			this.gravity = Gravity.TOP;
		} else if (gravity.startsWith("b")) {
			this.gravity = Gravity.BOTTOM;
		} else {
			this.gravity = Gravity.CENTER;
		}
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	/**
	 * Keeps style in step with the flag and returns this for chaining.
	 */
	public TextViewBehavior setStyleBold(boolean styleBold) {
		this.styleBold = styleBold;
		if (styleBold) {
			this.style = Typeface.BOLD;
		} else {
			this.style = Typeface.NORMAL;
		}
		return this;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * A drawable set here takes priority over colors in ViewBehavior.apply.
	 */
	public TextViewBehavior setBackgroundDrawable(Drawable backgroundDrawable) {
		this.backgroundDrawable = backgroundDrawable;
		return this;
	}

	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public String getBgColorBackground() {
		return bgColorBackground;
	}

	@Override
	public TextViewBehavior clone() {
		return new TextViewBehavior(this);
	}

}
