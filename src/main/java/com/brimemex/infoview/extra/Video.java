/*
 * A plain VideoView whose three constructors pass straight to the parent, letting it be built in
 * code or inflated from XML with or without a style.
 */
package com.brimemex.infoview.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view of the video tutorial screen (R.id.video_view), inflated from its layout.
 */
public class Video extends VideoView {

	public Video(Context context) {
		super(context);
	}

	public Video(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Video(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
