/*
 * Page-change callback whose flag tells whether the new page is last.
 */
package com.brimemex.content_view;

public interface PageChangedListener {
	public void onPageChanged(boolean isLast);
}
