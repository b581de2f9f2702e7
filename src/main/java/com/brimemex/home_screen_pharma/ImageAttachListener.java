package com.brimemex.home_screen_pharma;

import android.widget.ImageView;

import com.brimemex.viewBehavior.ImageViewBehavior;

/**
 * Interface for attaching the image with a view.
 *
 */
public interface ImageAttachListener {
	/**
	 * Called when a image has been attached to a view
	 *
	 * @param view
	 *            the view which is to be attached with image
	 * @param imageBehavior
	 *            tell the behavior how the image is to be is bind with the view
	 */
	public void onImageAttach(ImageView view, ImageViewBehavior imageBehavior);
}
