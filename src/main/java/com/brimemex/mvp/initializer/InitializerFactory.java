package com.brimemex.mvp.initializer;

import com.brimemex.generalisedClasses.InitMethodsInterface;
import com.brimemex.mvp.annotation.RequiresInitializer;

public class InitializerFactory<I extends InitMethodsInterface> {
    private Class<I> initializerClass;

    public InitializerFactory(Class<I> initializerClass) {
        this.initializerClass = initializerClass;
    }

    /**
     * Returns a {@link InitializerFactory} instance for initializer class linked to the Android view class.
     * To link your initializer class to your Android view class, use the {@link RequiresInitializer} annotation.
     *
     * @param viewClass the class of the view to be linked to an initializer.
     * @return an {@link InitializerFactory} instance.
     */
    public static <I extends InitMethodsInterface> InitializerFactory<I> getInitializerClass(Class<?> viewClass) {
        // A missing annotation always throws here, so callers never receive a null factory even
        // though the return expression allows one.
        RequiresInitializer annotation = viewClass.getAnnotation(RequiresInitializer.class);
        if (annotation == null) {
            throw new RuntimeException("Class must have RequiresInitializer annotation.");
        }

        Class<I> initializerClass;
        if (annotation == null) {
            initializerClass = null;
        } else {
            // The unchecked cast trusts the caller's type parameter; a mismatch only surfaces as a
            // ClassCastException where the instance is used.
            initializerClass = (Class<I>) annotation.value();
        }
        return initializerClass != null ? new InitializerFactory<I>(initializerClass) : null;
    }


    /**
     * Creates a new instance on every call through the public no-argument constructor; any
     * reflective failure is rethrown unchecked with the cause kept.
     */
    public I getInitializer() {
        try {
            return initializerClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
