/*
 * A FrameLayout exposing horizontal translation in widths rather than pixels. For example, setting
 * -1.0 on a 300 px view shifts it 300 px left.
 */
package com.brimemex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FractionalFrameLayout extends FrameLayout {
		public FractionalFrameLayout(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
		}

		public FractionalFrameLayout(Context context) {
			super(context);
		}

		public FractionalFrameLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * A width of 0, meaning not yet laid out, gives 0 rather than a division by zero.
		 */
		public float getFractionTranslationX() {
			final int width = getWidth();
			return (width > 0) ? super.getTranslationX() / width : 0.f;
		}

		public void setFractionTranslationX(float x) {
			final int width = getWidth();
			super.setTranslationX((width > 0) ? width * x : 0.f);
		}
	}
