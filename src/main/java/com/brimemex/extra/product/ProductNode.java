/*
 * Tree node for one product page that adds cell background, cell text and navigation bar colors to
 * the base node's number, name and HTML page. The color arrays are stored as given, so later
 * changes to the caller's array show through.
 */
package com.brimemex.extra.product;

import com.brimemex.toclib.Node;
import com.brimemex.toclib.TreeViewNode;

class ProductNode extends TreeViewNode {

	private int CellBackgroundColor[];
	private int NavigationBarColor[];
	private int CellTextColor;

	public ProductNode(Node node) {
		super(node);
	}

	public ProductNode(String NumTree, String NameTree, String HtmlPage,
			int[] CellBgColor, int CellTextColor, int[] navigationBarColor) {
		// The remaining base fields are passed as null, false and null.
		super(NumTree, NameTree, HtmlPage, null, false, null);
		this.CellBackgroundColor = CellBgColor;
		this.CellTextColor = CellTextColor;
		this.NavigationBarColor = navigationBarColor;
	}

	public int[] getCellBackgroundColor() {
		return CellBackgroundColor;
	}

	public void setCellBackgroundColor(int[] cellBackgroundColor) {
		CellBackgroundColor = cellBackgroundColor;
	}

	public int getCellTextColor() {
		return CellTextColor;
	}

	public void setCellTextColor(int cellTextColor) {
		CellTextColor = cellTextColor;
	}

	public int[] getNavigationBarColor() {
		return NavigationBarColor;
	}

	public void setNavigationBarColor(int[] navigationBarColor) {
		NavigationBarColor = navigationBarColor;
	}

}
