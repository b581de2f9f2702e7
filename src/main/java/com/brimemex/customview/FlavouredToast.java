/*
 * Shows a rounded, slightly transparent message box holding one centred TextView over an Activity.
 * Nothing is laid out until the first show, which calls make() to add the text, build the
 * background and attach the box to the screen. The colour setters only store values, and make()
 * reads them once, so colours must be set before the first show. Later show calls change only the
 * text and visibility, and dismiss hides the box with GONE without detaching it.
 */
package com.brimemex.customview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.graphics.ResourceManager;

public class FlavouredToast extends RelativeLayout
{
	private final Activity context;
	private TextView textView;
	private int backgroundColor, textColor;
	private boolean initialized;
	
	public FlavouredToast(Activity context)
	{
		super(context);
		this.context = context;
		init();
	}

	private void init()
	{
		textView = new TextView(context);
		backgroundColor = 0xff000000;
		textColor = 0xffffffff;
	}

	private void make()
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param.addRule(CENTER_IN_PARENT);
		// Converts 5 dp to pixels for the current screen, e.g. 10 px at a display density of 2.0.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		param.setMargins(margin, margin, margin, margin);
		addView(textView, param);
		Drawable d = ResourceManager.createRectangleShape(new int[]{backgroundColor}, null, 15);
		ResourceManager.setDrawable(this, d);
		setAlpha(0.9f);

		ViewGroup group = (ViewGroup) context.findViewById(android.R.id.content);

		param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param.addRule(CENTER_IN_PARENT);
		setGravity(Gravity.CENTER);
		// Attaches to the last child of the activity's content frame, so that child must be a
		// ViewGroup or the cast throws.
		ViewGroup container = (ViewGroup) group.getChildAt(group.getChildCount() - 1);
		container.addView(this, param);
		bringToFront();
		textView.setTextColor(textColor);
		// Makes make() run once, since adding this view a second time while it already has a
		// parent would throw.
		initialized = true;
	}

	public void setTextSize(int size)
	{
		this.textView.setTextScaleX(size);
	}

	public void show(String text)
	{
		textView.setText(text);
		if (!initialized)
		{
			make();
			setVisibility(VISIBLE);
		}
		else
		{
			setVisibility(VISIBLE);
		}
	}

	public void setTextGravity(int gravity)
	{
		textView.setGravity(gravity);
	}

	public void dismiss()
	{
		setVisibility(GONE);
	}
	
	@Override
	public void setBackgroundColor(int backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}
	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}
}
