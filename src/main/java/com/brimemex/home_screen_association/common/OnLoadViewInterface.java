/*
 * Host callbacks for a favourite-bookmark list click and for loading views.
 */
package com.brimemex.home_screen_association.common;

public interface OnLoadViewInterface {
    public void onFavBookmarksListItemClick(String nm, String URL, int id, int position);

    public void loadViews(int nm, int type);
}
