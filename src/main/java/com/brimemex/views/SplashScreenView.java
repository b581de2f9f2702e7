/*
 * Turns visibility changes of one child image into callbacks: the animator that runs when it
 * appears reports its start, and the one that runs when it disappears reports its end.
 */
package com.brimemex.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.dialog.Callback;
import com.brimemex.graphics.ResourceManager;

/**
 * Full-size splash image that slides in and out horizontally through LayoutTransition appearing
 * and disappearing animators; the drawable, duration and both callbacks must be set before the
 * view is attached.
 */
public class SplashScreenView extends FractionLinearLayout {
    /**
     * Installed in the constructor, so the animators set later in make() apply to this layout's
     * child changes.
     */
    private LayoutTransition transition;
    /**
     * Tracks splash state for the toggle methods; it starts false even though the image is added
     * visible.
     */
    private boolean visible;
    private ImageView splash;
    private Callback animationStartListener;
    private Callback animationEndListener;
    private int animationDuration;
    private Drawable splashImageDrawable;

    public SplashScreenView(Context context) {
        super(context);
        init();
    }

    private void init() {
        transition = new LayoutTransition();
        setLayoutTransition(transition);
    }

    /**
     * Runs on every attach to a window, adding a new ImageView each time and replacing both
     * animators.
     */
    private void make() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        splash = new ImageView(getContext());
        ResourceManager.setDrawable(splash, splashImageDrawable);
        addView(splash, param);

        // The target is null because LayoutTransition sets each animator's target to the child it
        // animates; the slide runs from 1.0 to 0.0.
        Animator show = ObjectAnimator.ofFloat(null, "fractionTranslationX", 1.0f, 0.0f).setDuration(animationDuration);
        show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Called without a null check, so a start listener must be set before the view is
                // attached and animates.
                animationStartListener.callback();
                super.onAnimationStart(animation);
            }
        });
        // Ends at 1.1 rather than 1.0, carrying the image past the offset where the show animation
        // starts.
        Animator hide = ObjectAnimator.ofFloat(null, "fractionTranslationX", 0.0f, 1.1f).setDuration(animationDuration);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Called without a null check as well, and only after the hide slide has
                // completed.
                animationEndListener.callback();
                super.onAnimationEnd(animation);
            }
        });

        transition.setAnimator(LayoutTransition.APPEARING, show);
        transition.setAnimator(LayoutTransition.DISAPPEARING, hide);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        make();
    }

    private void showSplash() {
        if (!visible) {
            // Switching between VISIBLE and GONE lets the LayoutTransition run its appearing or
            // disappearing animator; the flag check skips calls that would not change state.
            splash.setVisibility(View.VISIBLE);
            visible = true;
        }
    }

    private void hideSplash() {
        if (visible) {
            splash.setVisibility(View.GONE);
            visible = false;
        }
    }

    /**
     * Toggles on the flag, not on the view's actual visibility.
     */
    private void triggerSplash() {
        if (visible) {
            hideSplash();
        } else {
            showSplash();
        }
    }

    public Drawable getSplashImageDrawable() {
        return splashImageDrawable;
    }

    public void setSplashImageDrawable(Drawable splashImageDrawable) {
        this.splashImageDrawable = splashImageDrawable;
    }

    public Callback getAnimationStartListener() {
        return animationStartListener;
    }

    public void setAnimationStartListener(Callback animationStartListener) {
        this.animationStartListener = animationStartListener;
    }

    public Callback getAnimationEndListener() {
        return animationEndListener;
    }

    public void setAnimationEndListener(Callback animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }
}
