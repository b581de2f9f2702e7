/*
 * Holds the guideline number and HTML page number of a bookmark, both starting as empty strings.
 */
package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

/**
 * Data fields for old bookmarked items
 *
 */
class Bookmarks
{
	/**
	 * Empty by default, so the getter returns null only after null is passed to the setter.
	 */
	private String guidelineNo="";
	private String htmlPageNo="";
	
	
	public Bookmarks()
	{
		
	}
	public String getGuidelineNo() {
		return guidelineNo;
	}
	public void setGuidelineNo(String guidelineNo) {
		this.guidelineNo = guidelineNo;
	}
	public String getHtmlPageNo() {
		return htmlPageNo;
	}
	public void setHtmlPageNo(String htmlPageNo) {
		this.htmlPageNo = htmlPageNo;
	}

}
