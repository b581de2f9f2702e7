/*
 * Tree node for one imprint page that carries its display data: cell and navigation bar colors, an
 * optional extra button, a second page with its title, a flag for showing that page's bar button,
 * and a settable target. Everything except the target is fixed at construction, and Imprint reads
 * these values to style its bar.
 */
package com.brimemex.imprint.multipage;

import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.Target;
import com.brimemex.toclib.TreeViewNode;

public class ImprintNode extends TreeViewNode{
	private final int[] CellBackgroundColor, NavigationBarColor;
	private final int CellTextColor, navigationBarTextColor;
	private final String pFlichHtmlPage, pFLichTitle;
	private final boolean showPFLichImage;
	private final CustomButtonIcon extraButton;
	private Target target;
	public ImprintNode(String NumTree, String NameTree, String HtmlPage, int[] CellBgColor, int CellTextColor, int[] navigationBarColor, Target target, CustomButtonIcon button, boolean showPFLichImage, String pFlichHtmlPage, String pFLichTitle, int navigationBarTextColor) {
		// The tree number, name and HTML page go to the superclass; the other three superclass
		// arguments are fixed to null, false and null.
		super(NumTree, NameTree, HtmlPage, null, false, null);
		this.CellBackgroundColor = CellBgColor;
		this.CellTextColor = CellTextColor;
		this.NavigationBarColor = navigationBarColor;
		this.target = target;
		this.extraButton = button;
		this.showPFLichImage = showPFLichImage;
		this.pFlichHtmlPage = pFlichHtmlPage;
		this.pFLichTitle = pFLichTitle;
		this.navigationBarTextColor = navigationBarTextColor;
	}	
	
	public boolean isShowPFLichImage() {
		return showPFLichImage;
	}
	public int getCellTextColor() {
		return CellTextColor;
	}
	public int[] getCellBackgroundColor() {
		return CellBackgroundColor;
	}
	/**
	 * Imprint uses element 0 as the bar background and the whole array for list items.
	 */
	public int[] getNavigationBarColor() {
		return NavigationBarColor;
	}

	public void setTarget(Target target) {
		this.target = target;
	}

	public String getpFlichHtmlPage() {
		return pFlichHtmlPage;
	}

	public String getpFLichTitle() {
		return pFLichTitle;
	}

	public Target getTarget() {
		return target;
	}

	public CustomButtonIcon getExtraButton() {
		return extraButton;
	}
	
	public int getNavigationBarTextColor() {		
		return navigationBarTextColor;
	}


}
