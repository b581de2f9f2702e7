/*
 * No-argument callback fired for a content update.
 */
package com.brimemex.content_view;

public interface OnUpdateContentListener {
    public void onUpdateContentListener();
}
