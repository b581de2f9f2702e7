/*
 * Holds the guideline number, HTML page number and text of a note, each starting as an empty
 * string.
 */
package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

/**
 * Data fields for old Note items
 *
 */
class Notes
{
	private String guidelineNo="";
	private String htmlPageNo="";	
	private String noteText="";
	
	
	public Notes()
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

	/**
	 * Pairs with getNoteText below despite the differing name; both use the noteText field.
	 */
	public void setNotesText(String noteText) {
		this.noteText = noteText;
	}
	
	public String getNoteText() {
		return noteText;
	}	
}
