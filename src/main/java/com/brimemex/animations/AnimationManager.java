/*
 * Runs view-to-view transitions with property animators. The two static flips turn the outgoing
 * view edge-on about its Y axis, then turn the incoming view back from the opposite edge, one
 * after the other. The two instance slides move both views sideways by the screen width captured
 * in the constructor, optionally with a fade, and run both at once. prepareFlipOutView copies one
 * view into a bitmap and makes it the other view's background. Every transition leaves the
 * outgoing view GONE.
 */
package com.brimemex.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.brimemex.utils.io.BitmapsManager;

class AnimationManager
{

	/**
	 * Display width in pixels, read once in the constructor; each slide offsets views by exactly
	 * this much, so they start or end just off screen.
	 */
	private final int screenWidth ;


	public AnimationManager(Display display)
	{
		Point size = new Point();
		// getSize fills the point with the display size, so size.x is the width used by slideLeft
		// and slideRight.
		display.getSize(size);
		screenWidth = size.x;
	}


	/**
	 * The outgoing view turns from 0 to 90 degrees, which is edge-on, and then the incoming view
	 * turns from -90 to 0, so the whole flip takes twice the given time, e.g. time 300 gives 600
	 * ms.
	 */
	public static void doRightflipAnimation(final View out, final View in, int time) 
	{
		// Resets any horizontal offset so the flip happens in place on screen.
		out.setX(0) ;
		in.setX(0) ;
		ObjectAnimator animOut = ObjectAnimator.ofFloat(out, "rotationY", 0f,90f);
		final ObjectAnimator animIn = ObjectAnimator.ofFloat(in, "rotationY", -90f,0f);

		animIn.addListener(new Animator.AnimatorListener() 
		{
			@Override
			public void onAnimationStart(Animator animation) 
			{
				// The incoming view only becomes opaque when its own half begins, after being
				// hidden at the start of the outgoing half.
				in.setAlpha(1);
				in.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) 
			{
			}

			@Override
			public void onAnimationEnd(Animator animation) 
			{
			}

			@Override
			public void onAnimationCancel(Animator animation) 
			{
			}
		});


		animOut.addListener(new Animator.AnimatorListener() 
		{
			@Override
			public void onAnimationStart(Animator animation) 
			{
				out.setAlpha(1);
				out.setVisibility(View.VISIBLE);
				// Hides the incoming view during the first half so it can't show behind the
				// turning outgoing view.
				in.setAlpha(0);
			}

			@Override
			public void onAnimationRepeat(Animator animation) 
			{
			}

			@Override
			public void onAnimationEnd(Animator animation) 
			{
				// Once the outgoing view is edge-on it is removed from layout, so only the
				// incoming view is left to turn back.
				out.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) 
			{
			}
		});

		animIn.setDuration(time);
		animOut.setDuration(time);
		animIn.setInterpolator(new AccelerateDecelerateInterpolator());
		animOut.setInterpolator(new AccelerateDecelerateInterpolator()) ;

		AnimatorSet set1 = new AnimatorSet() ;
		// before() makes animIn start only when animOut has finished.
		set1.play(animOut).before(animIn) ;


		set1.start() ;

	}



	/**
	 * Mirror of doRightflipAnimation: the outgoing view turns to -90 degrees and the incoming view
	 * comes back from 90.
	 */
	public static void doLeftflipAnimation(final View out, final View in, int time) 
	{
		out.setX(0) ;
		in.setX(0) ;
		ObjectAnimator animOut = ObjectAnimator.ofFloat(out, "rotationY", 0f,-90f);
		final ObjectAnimator animIn = ObjectAnimator.ofFloat(in, "rotationY", 90f,0f);

		animIn.addListener(new Animator.AnimatorListener() 
		{
			@Override
			public void onAnimationStart(Animator animation) 
			{
				in.setAlpha(1);
				in.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) 
			{
			}

			@Override
			public void onAnimationEnd(Animator animation) 
			{
			}

			@Override
			public void onAnimationCancel(Animator animation) 
			{
			}
		});


		animOut.addListener(new Animator.AnimatorListener() 
		{
			@Override
			public void onAnimationStart(Animator animation) 
			{
				out.setAlpha(1);
				out.setVisibility(View.VISIBLE);
				in.setAlpha(0);
			}

			@Override
			public void onAnimationRepeat(Animator animation) 
			{
			}

			@Override
			public void onAnimationEnd(Animator animation) 
			{
				out.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) 
			{
			}
		});

		animIn.setDuration(time);
		animOut.setDuration(time);
		animIn.setInterpolator(new AccelerateDecelerateInterpolator());
		animOut.setInterpolator(new AccelerateDecelerateInterpolator()) ;

		AnimatorSet set1 = new AnimatorSet() ;
		set1.play(animOut).before(animIn) ;


		set1.start() ;

	}


	/**
	 * Renders outView to a bitmap and sets it as inView's background, then returns inView. Below
	 * API 16 the older setBackgroundDrawable is used, because setBackground only exists from API
	 * 16; the lint suppression covers that branch.
	 */
	@SuppressLint("NewApi")
	public static View prepareFlipOutView(Resources res, View outView, View inView)
	{
		Bitmap bitmap = BitmapsManager.createBitmap(outView); 
		inView.setVisibility(View.VISIBLE) ;
		if (Build.VERSION.SDK_INT < 16)
		{
			inView.setBackgroundDrawable(new BitmapDrawable(res, bitmap)) ;
		}
		else
		{
			inView.setBackground(new BitmapDrawable(res, bitmap)) ;
		}
		return inView ;
	}



	/**
	 * The outgoing view moves from 0 to -screenWidth while the incoming one moves from
	 * +screenWidth to 0, e.g. with width 1080 the incoming view starts at x offset 1080, and both
	 * finish after animationTime.
	 */
	public void slideLeft(final View out, final View in, final int animationTime, boolean fade)
	{
		// Keeps the incoming view invisible until setIn starts and sets it back to 1.
		in.setAlpha(0); 
		AnimatorSet setIn = new AnimatorSet() ;
		AnimatorSet setOut = new AnimatorSet() ;
		out.setX(0) ;
		ObjectAnimator animOut = ObjectAnimator.ofFloat(out, "translationX", 0f,-screenWidth);
		ObjectAnimator animIn = ObjectAnimator.ofFloat(in, "translationX",screenWidth,0f);


		animIn.setDuration(animationTime);
		animOut.setDuration(animationTime);

		// Without fade, setOut and setIn each play only their slide animator, animOut and animIn.
		if (fade)
		{
			// With fade the outgoing view fades from 1 to 0.3 and the incoming one from 0.3 to 1,
			// over the same time as the slides.
			final ObjectAnimator animOutFade = ObjectAnimator.ofFloat(out, "alpha",(float) 1,(float) 0.3);
			final ObjectAnimator animInFade = ObjectAnimator.ofFloat(in,"alpha",(float) 0.3,(float) 1);
			animOutFade.setDuration(animationTime);
			animInFade.setDuration(animationTime);
			setOut.play(animOut).with(animOutFade); 
			setIn.play(animIn).with(animInFade);
			out.setAlpha(0);
		}
		else
		{
			setOut.play(animOut);
			setIn.play(animIn);
		}

		setOut.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animation)  
			{
				out.setVisibility(View.VISIBLE);					
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
				out.setVisibility(View.VISIBLE);	

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				// End and cancel both leave the outgoing view transparent and GONE, so a cancelled
				// slide doesn't leave it half on screen.
				out.setAlpha(0);
				out.setVisibility(View.GONE);
				
			}

			@Override
			public void onAnimationCancel(Animator animation)  
			{
				out.setAlpha(0);
				out.setVisibility(View.GONE);
			}
		});

		setIn.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animation)  
			{
				in.setAlpha(1);
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{

			}

			@Override
			public void onAnimationCancel(Animator animation)  
			{

			}
		});


		// The two sets are started back to back, so the views slide out and in together.
		setOut.start();
		setIn.start();

	}


	/**
	 * Mirror of slideLeft: the outgoing view moves to +screenWidth and the incoming one comes in
	 * from -screenWidth.
	 */
	public void slideRight(final View out, final View in, final int animationTime, boolean fade)
	{
		in.setAlpha(0); 
		AnimatorSet setIn = new AnimatorSet() ;
		AnimatorSet setOut = new AnimatorSet() ;
		out.setX(0) ;
		ObjectAnimator animOut = ObjectAnimator.ofFloat(out, "translationX", 0f,screenWidth);
		ObjectAnimator animIn = ObjectAnimator.ofFloat(in, "translationX",-screenWidth,0f);


		animIn.setDuration(animationTime);
		animOut.setDuration(animationTime);

		if (fade)
		{
			final ObjectAnimator animOutFade = ObjectAnimator.ofFloat(out, "alpha",(float) 1,(float) 0.3);
			final ObjectAnimator animInFade = ObjectAnimator.ofFloat(in,"alpha",(float) 0.3,(float) 1);
			animOutFade.setDuration(animationTime);
			animInFade.setDuration(animationTime);
			setOut.play(animOut).with(animOutFade); 
			setIn.play(animIn).with(animInFade);
			out.setAlpha(0);
		}
		else
		{
			setOut.play(animOut);
			setIn.play(animIn);
		}

		setOut.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animation)  
			{
				out.setVisibility(View.VISIBLE);					
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
				out.setVisibility(View.VISIBLE);	

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				out.setAlpha(0);
				out.setVisibility(View.GONE);
				
			}

			@Override
			public void onAnimationCancel(Animator animation)  
			{
				out.setAlpha(0);
				out.setVisibility(View.GONE);
			}
		});

		setIn.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator animation)  
			{
				in.setAlpha(1);
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{

			}

			@Override
			public void onAnimationCancel(Animator animation)  
			{

			}
		});


		setOut.start();
		setIn.start();

	}



}
