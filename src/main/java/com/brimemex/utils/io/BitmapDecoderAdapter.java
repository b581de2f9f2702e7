package com.brimemex.utils.io;

import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDecodeListener for tasks that decode a file path: it decodes nothing from data itself
 * and ignores the result, so a subclass overrides only what it needs.
 */
public abstract class BitmapDecoderAdapter<T> implements BitmapDecoderTask.BitmapDecodeListener<T> {

	/**
	 * Gives no drawable; override it to decode the task's data.
	 */
	@Override
	public BitmapDrawable onBitmapDecode(T data) {
		return null;
	}

	/**
	 * Does nothing with the result.
	 */
	@Override
	public void onBitmapDecodeComplete(BitmapDrawable bitmapDrawable) {
	}
}
