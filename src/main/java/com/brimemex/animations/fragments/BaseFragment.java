/*
 * Base class for fragments hosted by an activity that must implement Animation.AnimationListener,
 * FragmentChange, AppResumeListener and FragmentStopListener. onAttach casts the activity to each
 * of them, so a host lacking one fails with ClassCastException. The fragment forwards its
 * transition animation events to the activity. It sets a background image or colour when its view
 * is created and reloads the image on configuration change. It tells the activity when it starts,
 * when it stops and when its view is ready.
 */
package com.brimemex.animations.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.AppResumeListener;
import com.brimemex.dialog.Callback;
import com.brimemex.graphics.ResourceManager;

import java.io.File;

public abstract class BaseFragment extends Fragment
{
	/**
	 * Implemented by the host activity and called after each fragment's onStop.
	 */
	public interface FragmentStopListener
	{
		void onFragmentStop();
	}

	/**
	 * Views tagged with this value never get the fallback background colour.
	 */
	protected static final String BACKGROUND_TAG = "viewBackgroundImg";

	private View view ;
	private BitmapsHolder bitmapHolder ;
	private AppCommonUI appCommonUI ;
	private String backgroundImage ;
	private Animation.AnimationListener animatorListener ;
	private FragmentChange fragmentChangeListener ;
	private AppResumeListener appResumeListener ;
	private Callback onAnimationEnd ;
	private FragmentStopListener fragmentStopListener;

	@Override
	public void onAttach(Activity activity)  
	{
		super.onAttach(activity);

		animatorListener = (Animation.AnimationListener) activity;
		fragmentChangeListener = (FragmentChange) activity;
		appResumeListener = (AppResumeListener) activity;
		fragmentStopListener = (FragmentStopListener) activity;
	} 

	@Override
	public Animation onCreateAnimation(final int transit, final boolean enter,
			final int nextAnim) {

		// When super returns null no listener is attached and null is returned, so the default
		// transition is used.
		final Animation anim = super.onCreateAnimation(transit, enter, nextAnim);

		if (animatorListener != null && anim != null) {
			// Passes every animation event straight on to the host activity.
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(final Animation animation) {
					animatorListener.onAnimationStart(animation);
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					animatorListener.onAnimationEnd(animation);
				}

				@Override
				public void onAnimationRepeat(final Animation animation) {
					animatorListener.onAnimationRepeat(animation);
				}
			});
		}

		return anim ;
	} 



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		this.view = view ;

		bitmapHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		appCommonUI = AppCommonUI.getInstance();

		Configuration config = getResources().getConfiguration() ;
		boolean noImage = false ;
		// A null name is looked up from the design information for the current orientation and may
		// still be null, which leads to the colour branch; an empty name means no image, so the
		// colour is used instead.
		if (backgroundImage == null)
		{
			backgroundImage = appCommonUI.getDesignInformation().getBackgroundImage(config.orientation); 
		}
		else if (backgroundImage.length() == 0)
		{
			noImage = true ;
		}

		// isAdded is checked because the fragment must be attached to an activity before a bitmap
		// can be set.
		if (backgroundImage != null && !noImage && isAdded())
		{
			// The image is taken from the PharmaHomeView images folder when the file exists there,
			// otherwise from the common images folder.
			File temp = new File(Constants.getPharmaHomeViewImagesPath() + "/" + backgroundImage);
			if (!temp.exists())
			{
				bitmapHolder.setBitmapWithoutBound(view, Constants.getCommonImagesPath() + "/" + backgroundImage);
			} else
			{
				bitmapHolder.setBitmapWithoutBound(view, Constants.getPharmaHomeViewImagesPath() + "/" + backgroundImage);

			}
		}
		else if ( (view.getTag() == null || ! view.getTag().toString().equals(BACKGROUND_TAG)) ) // views tagged with BACKGROUND_TAG keep their own background
		{
			ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getBackgroundColor())) ;
		}

		// Called only after the background has been applied.
		fragmentChangeListener.onFragmentChange() ;
	}

	/**
	 * Needs onViewCreated to have run first, since view and appCommonUI are only assigned there.
	 */
	protected void setBackGroundColorFromAppCommonUI() {
		ResourceManager.setDrawable(
				view,
				ResourceManager.createGradientDrawable(appCommonUI
						.getDesignInformation().getBackgroundColor()));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		Configuration config = getResources().getConfiguration() ;
		// This local name hides the field, so the stored name stays unchanged; if no image is set
		// for the new orientation, nothing is redrawn.
		String backgroundImage = appCommonUI.getDesignInformation().getBackgroundImage(config.orientation);
		if (backgroundImage != null)
		{
			File temp = new File(Constants.getPharmaHomeViewImagesPath() + "/" + backgroundImage);
			if (!temp.exists())
			{
				bitmapHolder.setBitmapWithoutBound(view, Constants.getCommonImagesPath() + "/" + backgroundImage);
			} 
			else
			{
				bitmapHolder.setBitmapWithoutBound(view, Constants.getPharmaHomeViewImagesPath() + "/" + backgroundImage);
			}
		}
	}

	public void setOnAnimationEnd(Callback onAnimationEnd)
	{
		this.onAnimationEnd = onAnimationEnd ;
	}


	@Override
	public void onStart() {
		// The activity is notified before super.onStart runs.
		appResumeListener.onAppResume();
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		fragmentStopListener.onFragmentStop();
	}

	/**
	 * Each concrete fragment must implement this.
	 */
	public abstract void saveInHistory() ;

	public String getBackgroundImage() 
	{
		return backgroundImage;
	}

	/**
	 * Only affects the background if set before onViewCreated; an empty string turns the image
	 * off.
	 */
	protected void setBackgroundImage(String backgroundImage) 
	{
		this.backgroundImage = backgroundImage;
	}

}
