package com.brimemex.utils.io;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Decodes image files into bitmaps scaled down to the size they are shown at, and draws views into
 * bitmaps. A file that cannot be decoded gives a drawable without a bitmap.
 */
public class BitmapsManager {

	/**
	 * Draws the view's current look into a new bitmap of the view's size.
	 */
	public static Bitmap createBitmap(View v) {
		int width = Math.max(1, v.getWidth());
		int height = Math.max(1, v.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * Decodes the whole image file at its own size.
	 */
	public static Drawable decodeBitmapDrawable(Resources res, String path) {
		return new BitmapDrawable(res, BitmapFactory.decodeFile(path));
	}

	/**
	 * Decodes the image file, sampled down to about the given size in px (never below it).
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqHeight, int reqWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options.outHeight, options.outWidth, reqHeight, reqWidth);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Decodes the image file scaled to the given height in dp, keeping its aspect ratio.
	 */
	public static BitmapDrawable decodeSampledBitmapDrawableInDp(Resources res, String path, int heightDp) {
		int heightPx = Math.max(1, Math.round(heightDp * res.getDisplayMetrics().density));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		Bitmap bitmap = null;
		if (options.outHeight > 0 && options.outWidth > 0) {
			int widthPx = Math.max(1, Math.round((float) options.outWidth * heightPx / options.outHeight));
			options.inSampleSize = calculateInSampleSize(options.outHeight, options.outWidth, heightPx, widthPx);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap != null && bitmap.getHeight() != heightPx) {
				bitmap = Bitmap.createScaledBitmap(bitmap, widthPx, heightPx, true);
			}
		}
		return new BitmapDrawable(res, bitmap);
	}

	/**
	 * Wraps the bitmap as a drawable that stretches over the view it is set on.
	 */
	public static BitmapDrawable getNinePatchDrawable(Resources res, Bitmap bitmap) {
		return new BitmapDrawable(res, bitmap);
	}

	private static int calculateInSampleSize(int height, int width, int reqHeight, int reqWidth) {
		int inSampleSize = 1;
		if (reqHeight <= 0 || reqWidth <= 0) {
			return inSampleSize;
		}
		while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
