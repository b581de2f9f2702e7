/*
 * Callback for a left-button click, carrying content id, action type and optional data.
 */
package com.brimemex.content_view;

public interface NavigationLeftButtonClickListener {
    public void onNavigationLeftButtonClick(int contentId, int actionType, Object ...data);
}
