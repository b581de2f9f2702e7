/*
 * Holds three values for sizing a grid, a RelativeLayout parameter set, a density folder name and
 * an items-per-page count, each read and written through a plain getter and setter.
 * onGetGridSize.getGridSizeInfo returns one of these for a given grid.
 */
package com.brimemex.home_screen_association.common;

import android.widget.RelativeLayout;

public class DynamicGridParameterNode {
    private RelativeLayout.LayoutParams parameters;
    private String densityFolderName;
    private int itemsinSinglePage;

    public String getDensityFolderName() {
        return densityFolderName;
    }

    public void setDensityFolderName(String densityFolderName) {
        this.densityFolderName = densityFolderName;
    }

    public int getItemsinSinglePage() {
        return itemsinSinglePage;
    }

    public void setItemsinSinglePage(int itemsinSinglePage) {
        this.itemsinSinglePage = itemsinSinglePage;
    }


    public RelativeLayout.LayoutParams getParameters() {
        return parameters;
    }

    public void setParameters(RelativeLayout.LayoutParams parameters) {
        this.parameters = parameters;
    }

}
