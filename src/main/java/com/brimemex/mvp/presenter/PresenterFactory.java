package com.brimemex.mvp.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brimemex.mvp.annotation.RequiresPresenter;

/**
 * A factory that will create a {@link Presenter} instance linked to an android view.
 */
public class PresenterFactory<P extends Presenter> {
    @Nullable
    private Bundle bundle;

    private Class<P> presenterClass;

    public PresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * Returns a {@link PresenterFactory} instance for presenter class linked to the Android view class.
     * To link your presenter class to your Android view class, use the {@link RequiresPresenter} annotation.
     *
     * @param viewClass the class of the view to be linked to a presenter.
     * @return an {@link PresenterFactory} instance.
     */
    public static <P extends Presenter> PresenterFactory<P> getPresenterClass(Class<?> viewClass) {

        // Throws when the view class (or a superclass, through inheritance) lacks the annotation,
        // so this method never returns null in practice.
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            throw new RuntimeException("Class must have RequiresPresenter annotation.");
        }

        Class<P> presenterClass;
        if (annotation == null) {
            presenterClass = null;
        } else {
            // The annotation allows any PresenterOperations, but the cast assumes a subtype of
            // Presenter matching P; other classes fail later at the use site.
            presenterClass = (Class<P>) annotation.value();
        }
        return presenterClass != null ? new PresenterFactory<P>(presenterClass) : null;
    }

    /**
     * Each call builds a fresh presenter through the no-argument constructor, so callers that want
     * one presenter per view must keep the result.
     */
    public P createPresenter() {
        try {
            return presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
