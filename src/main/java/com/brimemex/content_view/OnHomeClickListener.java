/*
 * Home-click callback taking a content id and optional extra data.
 */
package com.brimemex.content_view;

public interface OnHomeClickListener {
    public void onHomeClickListener(int contentId, Object... data);
}
