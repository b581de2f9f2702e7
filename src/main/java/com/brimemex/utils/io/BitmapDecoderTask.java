package com.brimemex.utils.io;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

/**
 * Decodes a bitmap in the background and hands the result to a listener on the UI thread.
 * execute(path, heightDp) decodes the file scaled to the height in dp, execute(path) decodes it
 * at its own size, and execute() lets the listener's onBitmapDecode do the decoding from the data
 * given to the constructor. A file that cannot be decoded gives null.
 */
public class BitmapDecoderTask<T> extends AsyncTask<String, Void, BitmapDrawable> {

	/**
	 * Does the decoding for execute() and receives every result.
	 */
	public interface BitmapDecodeListener<T> {

		/**
		 * Decodes the data given to the task; runs in the background.
		 */
		BitmapDrawable onBitmapDecode(T data);

		/**
		 * Receives the decoded drawable, or null; runs on the UI thread.
		 */
		void onBitmapDecodeComplete(BitmapDrawable bitmapDrawable);
	}

	private final Activity activity;
	private final T data;
	private final BitmapDecodeListener<T> listener;

	public BitmapDecoderTask(Activity activity, BitmapDecodeListener<T> listener) {
		this(activity, null, listener);
	}

	public BitmapDecoderTask(Activity activity, T data, BitmapDecodeListener<T> listener) {
		this.activity = activity;
		this.data = data;
		this.listener = listener;
	}

	@Override
	protected BitmapDrawable doInBackground(String... params) {
		if (params == null || params.length == 0) {
			return listener.onBitmapDecode(data);
		}
		BitmapDrawable bitmapDrawable;
		if (params.length > 1) {
			bitmapDrawable = BitmapsManager.decodeSampledBitmapDrawableInDp(activity.getResources(),
					params[0], Integer.parseInt(params[1]));
		} else {
			Drawable drawable = BitmapsManager.decodeBitmapDrawable(activity.getResources(), params[0]);
			bitmapDrawable = (BitmapDrawable) drawable;
		}
		if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
			return null;
		}
		return bitmapDrawable;
	}

	@Override
	protected void onPostExecute(BitmapDrawable bitmapDrawable) {
		listener.onBitmapDecodeComplete(bitmapDrawable);
	}
}
