/*
 * Single bar-click callback, given the TreeViewNode and its NavigationBar.
 */
package com.brimemex.content_view;

import com.brimemex.toclib.TreeViewNode;

public interface OnBarClickListener {
    public void onBarClickListener(TreeViewNode node, NavigationBar navigationBar);
}
