package com.brimemex.toclib;

/**
 * Tree entry that pairs the parsed dotted path kept by NumberedNode with display data: name, html
 * page, id, email flag and guideline id.
 */
public class Node extends NumberedNode {
// object contains some info about Node
// like node number, name, html page and id

	private String NumTree,NameTree,HtmlPage,Id,guidelineId;
	private boolean EmailContent;
        /**
         * NumTree is parsed once by super and also kept as text; the two are not linked
         * afterwards.
         */
        Node(String NumTree,String NameTree,String HtmlPage,String Id,boolean emailContent,String guidelineId){
		super(NumTree);
		this.NumTree=NumTree;
		this.NameTree=NameTree;
		this.HtmlPage=HtmlPage;
		this.Id=Id;
		this.EmailContent = emailContent;
		this.guidelineId = guidelineId;
		
	}
	/**
	 * @return the id in guideline
	 */
	public String getId() {
		return Id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		Id = id;
	}
	
	/**
	 * @return the name of node
	 */
	public String getNameTree() {
		return NameTree;
	}
	/**
	 * @param NameTree the name of node
	 */
	public void setNameTree(String NameTree) {
		this.NameTree = NameTree;
	}
	/**
	 * @return the address of html page related to this node
	 */
	public String getHtmlPage() {
		return HtmlPage;
	}
	/**
	 * @param HtmlPage the address of html page related to this node
	 */
	public void setHtmlPage(String HtmlPage) {
		this.HtmlPage = HtmlPage;
	}
	/**
	 * @return the dotted number path of node
	 */
	public String getNumTree() {
		return NumTree;
	}
	/**
	 * @param NumTree the dotted number path of node
	 */
	public void setNumTree(String NumTree) {
		// Only the stored text changes, so the parsed path used by getIndex, getLevel and equals
		// keeps the old value.
		this.NumTree = NumTree;
	}
	
	public boolean getEmailContent() {
		return EmailContent;
	}
	public void setEmailContent(boolean emailContent) {
		EmailContent = emailContent;
	}
	
	/**
	 * @return the guidelineId
	 */
	public String getGuidelineId() {
		return guidelineId;
	}
	/**
	 * @param guidelineId the guidelineId to set
	 */
	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}

}
