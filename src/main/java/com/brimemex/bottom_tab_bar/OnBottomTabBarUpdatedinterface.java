/*
 * The host's callback, with an optional argument list; BottomTabBarView calls it with no
 * arguments.
 */
package com.brimemex.bottom_tab_bar;

/**
 * Implemented by the host activity of the bottom tab bar, which is told each time the bar has been
 * built, e.g. to highlight the current view and refresh the history buttons.
 */
public interface OnBottomTabBarUpdatedinterface
{
	void onBottomBarUpdated(Object... val);
}
