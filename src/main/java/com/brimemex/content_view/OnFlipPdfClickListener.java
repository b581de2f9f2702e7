/*
 * No-argument callback for a flip-PDF click.
 */
package com.brimemex.content_view;

public interface OnFlipPdfClickListener {
	public void onFlipPdfClickListener();
}
