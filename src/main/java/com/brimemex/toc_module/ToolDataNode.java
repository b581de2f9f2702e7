/*
 * Mutable record for one tool entry: its HTML, name, drawable id, download and selection flags,
 * and a number. The fields toolDrawable, isselected and guidelineNo are public, so callers can
 * write them without the setters, and guidelineNo has no accessor at all.
 */
package com.brimemex.toc_module;

public class ToolDataNode {
	
	private String toolHtml;
	/**
	 * Public as well as exposed through getToolDrawable and setToolDrawable, so both routes reach
	 * the same value.
	 */
	public int toolDrawable;
	private boolean isdownloaded;
	public boolean isselected;
	private String toolName;
	private int toolStaticNo;
	public int guidelineNo;
	
	
	public String getToolHtml() {
		return toolHtml;
	}
	public void setToolHtml(String toolHtml) {
		this.toolHtml = toolHtml;
	}

	
	public boolean isIsdownloaded() {
		return isdownloaded;
	}

	public void setIsdownloaded(boolean isdownloaded) {
		this.isdownloaded = isdownloaded;
	}

	public boolean isIsselected() {
		return isselected;
	}
	public void setIsselected(boolean isselected) {
		this.isselected = isselected;
	}
	public String getToolName() {
		return toolName;
	}
	public void setToolName(String toolName) {
		this.toolName = toolName;
	}

	/**
	 * Lower-case "get" prefix, unlike the other accessors.
	 */
	public int gettoolStaticNo() {
		return toolStaticNo;
	}

	public void settoolStaticNo(int toolStaticNo) {
		this.toolStaticNo = toolStaticNo;
	}
	public ToolDataNode() {
	}
	public int getToolDrawable() {
		return toolDrawable;
	}
	public void setToolDrawable(int toolDrawable) {
		this.toolDrawable = toolDrawable;
	}
	
}
