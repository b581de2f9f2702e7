/*
 * Adds a display name and an HTML file name to a parsed dotted key.
 */
package com.brimemex.guideline_toc;

public class Node extends NumberedNode {

	private String nameTreeItem;
	private String htmlfileNameItem;
	
	public Node(String numTreeItem, String nameTreeItem,
	    String htmlfileNameItem) {
		
		super(numTreeItem);
		
		this.nameTreeItem = nameTreeItem;
		this.htmlfileNameItem = htmlfileNameItem;
	}
	
	String getNumTreeItem() {
		return toString();
	}
	/**
	 * Re-parses the key and recomputes the level.
	 */
	public void setNumTreeItem(String key) {
		setNode(key);
	}
	public String getNameTreeItem() {
		return this.nameTreeItem;
	}
	public void setNameTreeItem(String heading) {
		this.nameTreeItem = heading;
	}
	public String getHtmlfileNameItem() {
		return this.htmlfileNameItem;
	}
	public void setHtmlfileNameItem(String htmlfileNameItem) {
		this.htmlfileNameItem = htmlfileNameItem;
	}
}
