/*
 * Supplies a DynamicGridParameterNode with the sizing values for a given PagedDragDropGrid.
 */
package com.brimemex.home_screen_association.common;

import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGrid;

public interface onGetGridSize {
    public DynamicGridParameterNode getGridSizeInfo(PagedDragDropGrid dynamicgrid);
}
