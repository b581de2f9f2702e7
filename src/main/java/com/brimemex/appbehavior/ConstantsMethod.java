/*
 * A stateless static forwarder whose result is exactly that of headerbar.Behavior.dpToPx for the
 * same context and dp.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.headerbar.Behavior;

/**
 * Static helpers shared by the TOC adapters.
 */
public class ConstantsMethod {

    /**
     * Converts dp to px for the context's display; the work is done by headerbar.Behavior.dpToPx.
     */
    public static int dpToPx(Context context, int dp) {
        return Behavior.dpToPx(context, dp);
    }
}
