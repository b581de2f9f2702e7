/*
 * Host callbacks for grid taps; GuidelineGridViewFragment calls onHomeItemClick with
 * "GuidelineFolder" and the item's real ID.
 */
package com.brimemex.home_screen_association.common;

public interface OnGridItemClickListener {
    public void handleHomeFolderIconsClick(String Id);

    public void handleSubjectAreaFolderIconsClick(String Id);

    public void onHomeItemClick(String title, String id);

    public void onHomeInteractiveClick(String title, int id, String imagePath);
}
