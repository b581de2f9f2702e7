/*
 * Adds no behaviour of its own: the three constructors pass their arguments to
 * PagedDragDropGridHomeFolder, so the view can be built in code or inflated from layout XML with
 * attributes and a style.
 */
package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The paged drag-and-drop grid under the name the custom folder dialog uses; the layout element
 * gridGLFolder is this class, so it can be cast to both names.
 */
public class PagedDragDropGrid extends PagedDragDropGridHomeFolder {

	public PagedDragDropGrid(Context context) {
		super(context);
	}

	public PagedDragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
