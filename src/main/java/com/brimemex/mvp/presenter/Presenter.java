/*
 * Gives views a presenter whose lifecycle hooks are all empty. MVPFragment calls onCreate,
 * onCreateView, onConfigurationChange and onPause on it, and a subclass overrides only the hooks
 * it needs.
 */
package com.brimemex.mvp.presenter;

import android.os.Bundle;
import android.view.View;

/**
 * Base of the presenters that {@link PresenterFactory} builds for a view class marked with
 * RequiresPresenter. Needs a public no-argument constructor; the lifecycle hooks do nothing
 * unless a subclass overrides them.
 */
public class Presenter implements PresenterOperations {

    public Presenter() {
    }

    /**
     * Called from the view's onCreate; the saved state is null on first creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Called once the view has been built and initialised.
     */
    @Override
    public void onCreateView(View view) {
    }

    /**
     * Called when the view's configuration (for example the orientation) changes.
     */
    @Override
    public void onConfigurationChange() {
    }

    /**
     * Called when the view is paused.
     */
    @Override
    public void onPause() {
    }

}
