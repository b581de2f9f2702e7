/*
 * Contract for objects that supply a HeaderBehavior when asked.
 */
package com.brimemex.animations.fragments;

import com.brimemex.appbehavior.HeaderBehavior;

public interface FetchHeaderBehaviorInterface
{
    public HeaderBehavior fetchHeaderBehavior();
}
