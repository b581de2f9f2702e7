/*
 * Turns Android gesture callbacks into integer codes passed to a Callback set through setAction.
 * Horizontal flings become SWIPE with SWIPE_NEXT or SWIPE_BACK, and double taps, long presses and
 * confirmed single taps each send their own code. The fling, double-tap and long-press handlers
 * throw if no Callback is set, while the single-tap handler just skips the call.
 */
package com.brimemex.content_view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brimemex.dialog.Callback;

public class TouchActionDetector extends
        GestureDetector.SimpleOnGestureListener {

    public static final int ACTION = 0;
    public static final int SWIPE_NEXT = 103;   //>>
    public static final int SWIPE_BACK = 104;   //<<
    public static final int SINGLE_TAP = 101;
    public static final int DUOBLE_TAP = 100;
    public static final int SWIPE = 102;
    public static final int SWIPE_TYPE = 1; //[<< or >>]
    private static final int LONG_PRESS = 105;
    private Callback callback;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean result = false;

        if (callback == null)
            throw new RuntimeException("Action is not set.");

        // A fling counts only when the horizontal travel exceeds 270 pixels and the horizontal
        // speed exceeds 200 pixels per second. For example, moving from x=600 to x=300 at
        // velocityX -900 sends SWIPE_NEXT, while the reverse movement sends SWIPE_BACK.
        if ((e1.getX() - e2.getX()) > 270 && Math.abs(velocityX) > 200) {
            callback.callback(SWIPE, SWIPE_NEXT);
            result = true;
        } else if ((e2.getX() - e1.getX()) > 270 && Math.abs(velocityX) > 200) {
            callback.callback(SWIPE, SWIPE_BACK);
            result = true;
        }
        // False for shorter or slower flings, which leaves the event unconsumed.
        return result;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (callback == null)
            throw new RuntimeException("Action is not set.");
        callback.callback(DUOBLE_TAP);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (callback == null)
            throw new RuntimeException("Action is not set.");
        callback.callback(LONG_PRESS);
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (callback != null) {
            callback.callback(SINGLE_TAP);
        }
        return super.onSingleTapConfirmed(e);
    }

    public void setAction(Callback callback) {
        this.callback = callback;
    }
}
