/*
 * A base class whose one- and two-argument callback methods throw until a subclass overrides the
 * one it calls.
 */
package com.brimemex.generalisedClasses;

public class Callback<R, P> {
    public R callback (P value) {
        throw new RuntimeException ("No method implementation.");
    }

    // For two parameters
    public R callback (P value1, P value2) {
        throw new RuntimeException ("No method implementation.");
    }
}
