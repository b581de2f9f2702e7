package com.brimemex.customview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.utils.io.LogCatManager;

/**
 * Shows a non-touchable, non-focusable TextView in the window manager and removes it after
 * duration milliseconds on a worker thread.
 */
public class SimpleMessageView
{
	/**
	 * Static, so the most recently constructed view's context is the one held.
	 */
	private static Context context;
	public SimpleMessageView(Context context)
	{
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		SimpleMessageView.context = context;
		mDialogText = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_position, null);
	}
	
	public SimpleMessageView(Context context, int color)
	{
		this(context);
		mDialogText.setBackgroundColor(color);
	}

	private TextView mDialogText;
	private int duration;
	private WindowManager mWindowManager;
	/**
	 * Each call adds the TextView to the window unless it is already attached; a second show before
	 * the first cancel has run only changes the text of the attached view.
	 */
	public SimpleMessageView show(String s)
	{
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		mDialogText.setText(s);
		if (mDialogText.getParent() == null)
			this.mWindowManager.addView(mDialogText, lp);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The thread sleeps for duration ms, so a duration of 0 removes the message at once.
				synchronized (this)
				{
					try
					{
						Thread.sleep(duration);
					}
					catch (InterruptedException e)
					{
						LogCatManager.printLog(e);
					}
					// Removal is posted to the view so it runs on the UI thread.
					mDialogText.post(new Runnable()
					{

						@Override
						public void run()
						{
							cancel();
						}

					});
				}
			}
		}).start();

		return this;
	}
	
	public SimpleMessageView show(CharSequence s)
	{
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		mDialogText.setText(s);
		if (mDialogText.getParent() == null)
			this.mWindowManager.addView(mDialogText, lp);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				synchronized (this)
				{
					try
					{
						Thread.sleep(duration);
					}
					catch (InterruptedException e)
					{
						LogCatManager.printLog(e);
					}
					mDialogText.post(new Runnable()
					{

						@Override
						public void run()
						{
							cancel();
						}

					});
				}
			}
		}).start();

		return this;
	}

	private void cancel()
	{
		if (mDialogText.getParent() != null)
			this.mWindowManager.removeView(mDialogText);
	}

	public int getDuration()
	{
		return duration;
	}

	/**
	 * Takes effect for later show calls; threads already started read the field when they begin
	 * sleeping.
	 */
	public void setDuration(int duration)
	{
		this.duration = duration;
	}
}
