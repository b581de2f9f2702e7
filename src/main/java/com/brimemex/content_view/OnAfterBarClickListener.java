/*
 * Next- and back-click callbacks, each given the TreeViewNode and the NavigationBar.
 */
package com.brimemex.content_view;

import com.brimemex.toclib.TreeViewNode;

public interface OnAfterBarClickListener {
    public void onNextClick(TreeViewNode node, NavigationBar bar);

    public void onBackClick(TreeViewNode node, NavigationBar bar);
}
