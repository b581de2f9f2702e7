/*
 * Wraps the platform progress dialog in a 0 to 100 scale that neither the back key nor an outside
 * touch can dismiss; the title-only constructor uses the horizontal bar.
 */
package com.brimemex.dialog;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {

	private static final int PROGRESS_MAX = 100;
	private static final int PROGRESS_MIN = 0;
	Context context;

	public ProgressDialog(Context context, String title) {
		super(context);
		setProgressStyle(STYLE_HORIZONTAL);
		setTitle(title);
		setMax(PROGRESS_MAX);
		setProgress(PROGRESS_MIN);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public ProgressDialog(Context context, int style, String title, String message) {
		super(context);
		setProgressStyle(style);
		setTitle(title);
		setMessage(message);
		setMax(PROGRESS_MAX);
		setProgress(PROGRESS_MIN);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public void UpdateProgress(long progress, long total) {
		// Multiplying before dividing keeps precision, e.g. 50 of 200 gives 5000 / 200 = 25, and a
		// total of zero throws ArithmeticException.
		setProgress((int)((progress * PROGRESS_MAX) / total));
	}
}
