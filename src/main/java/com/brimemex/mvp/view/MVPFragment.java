/*
 * Ties a fragment to a presenter. onCreate asks PresenterFactory for the presenter named by the
 * subclass's annotation, and later lifecycle callbacks are passed on to it. The subclass must call
 * onCreateView(View) with its inflated layout, which runs the init steps and then notifies the
 * presenter; initData repeats only the data steps. Anything that touches the presenter must run
 * after onCreate.
 */
package com.brimemex.mvp.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.generalisedClasses.InitMethodsInterface;
import com.brimemex.mvp.annotation.RequiresPresenter;
import com.brimemex.mvp.presenter.Presenter;
import com.brimemex.mvp.presenter.PresenterFactory;

/**
 * Fragment base that owns one presenter, created in onCreate from the {@link RequiresPresenter}
 * annotation of the subclass, and forwards the lifecycle to it. The subclass hands its inflated
 * view to {@link #onCreateView(View)}, which runs the InitMethodsInterface steps in order.
 */
public abstract class MVPFragment<P extends Presenter> extends BaseFragment implements InitMethodsInterface {

    private P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PresenterFactory<P> presenterFactory = PresenterFactory.getPresenterClass(getClass());
        // A new presenter is made for each fragment instance, so a recreated fragment gets a fresh
        // presenter.
        presenter = presenterFactory.createPresenter();
        presenter.onCreate(savedInstanceState);
    }

    /**
     * Runs init, initializeData, setDrawConfig, setInitConfig and setEvents on the given view, in
     * that order, tells the presenter, and returns the same view.
     */
    public View onCreateView(View view) {
        init(view);
        initializeData();
        setDrawConfig();
        setInitConfig();
        setEvents();
        // The presenter is told last, once the views are initialised and their events are set.
        presenter.onCreateView(view);
        return view;
    }

    /**
     * Loads the data again and applies it to the views built before, e.g. after a tab changed
     * what the fragment shows: runs initializeData, then setInitConfig.
     */
    protected void initData() {
        // setInitConfig runs after initializeData so that the views show the newly loaded data.
        // init, setDrawConfig and setEvents are not repeated.
        initializeData();
        setInitConfig();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * The presenter made in onCreate; null before that.
     */
    public P getPresenter() {
        return presenter;
    }
}
