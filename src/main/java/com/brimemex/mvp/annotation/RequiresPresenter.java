/*
 * A runtime-visible, inherited annotation naming the presenter class for a view class, which
 * PresenterFactory reads reflectively and then instantiates.
 */
package com.brimemex.mvp.annotation;

import com.brimemex.mvp.presenter.PresenterOperations;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPresenter {
    Class<? extends PresenterOperations> value();
}
