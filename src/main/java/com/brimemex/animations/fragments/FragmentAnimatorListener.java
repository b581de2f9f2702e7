package com.brimemex.animations.fragments;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for fragment transitions with empty defaults, so a caller overrides only the
 * callbacks it needs.
 */
public abstract class FragmentAnimatorListener extends AnimatorListenerAdapter
{
}
