/*
 * Callbacks for navigation bar actions, generic over a TreeViewNode subtype. Every method receives
 * the node plus the NavigationBar, except onFlipPdfClickListener, which receives the pressed
 * NavigationButton instead.
 */
package com.brimemex.content_view;

import com.brimemex.toclib.TreeViewNode;

public interface NavigationBarEventListener<T extends TreeViewNode> {
	public void onNavigationBarClickListener(T treeViewNode, NavigationBar navigationBar);

	public void onBackClickListener(T treeViewNode, NavigationBar navigationBar);
	public void onNextClickListener(T treeViewNode, NavigationBar navigationBar);

	public void onGlossarClickListener(T treeViewNode, NavigationBar navigationBar);
	public void onPFLitchClickListener(T treeViewNode, NavigationBar navigationBar);
	public void onHomeClickListener(T treeViewNode, NavigationBar navigationBar);
	public void onFlipPdfClickListener(T treeViewNode,NavigationButton button);
	public void onSendEmailClickListener(T treeViewNode, NavigationBar navigationBar);

}
