/*
 * A runtime-visible, inherited annotation naming the InitMethodsInterface class that
 * InitializerFactory creates for an annotated view class.
 */
package com.brimemex.mvp.annotation;

import com.brimemex.generalisedClasses.InitMethodsInterface;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresInitializer {
    Class<? extends InitMethodsInterface> value();
}
