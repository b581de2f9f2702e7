/*
 * Records where a content view stood so the history can return to it: guideline id,
 * table-of-contents number, HTML page, vertical scroll, a PDF flag, the request origin and a
 * search tag, on top of the type held by HistoryBase. Constructors fill the identifying fields and
 * setters fill the rest. equals combines the base check with four fields, clone copies into a new
 * piece of the same type, and toString renders a short query-style string.
 */
package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

public class ContentViewHistoryPiece extends HistoryBase {
	public static final String GUIDELINE_NO = "GuidelineId";
	public static final String WHICH_TOC = "WhichToc";
	public static final String HTML_PAGE = "HtmlPage";
	public static final String WEBVIEW_Y_SCROLL = "WebviewYScroll";
	public static final String REQUEST_FROM = "RequestFrom";
	public static final String SEARCH_TAG = "SearchTag";
	public static final int CONTENT = 124;
	public static final int TOOL = 125;

	private String GuidelineId;
	private int WhichToc;
	private String HtmlPage;
	private int WebviewYScroll;
	private boolean PdfVisible;
	private int RequestFrom;
	private String SearchTag;

	/**
	 * Leaves every field at its default: null strings, zero ints and PdfVisible false.
	 */
	public ContentViewHistoryPiece(int type) {
		super(type);
	}
	
	public ContentViewHistoryPiece(int type,String GuidelineId, int WhichToc, String HtmlPage,int RequestFrom)
	{
		super(type);
		this.GuidelineId=GuidelineId;
		this.WhichToc=WhichToc;
		this.HtmlPage=HtmlPage;
		this.RequestFrom=RequestFrom;
	}
	
	/**
	 * Same as the five-argument form plus SearchTag; the scroll offset and the PDF flag keep their
	 * defaults.
	 */
	public ContentViewHistoryPiece(int type,String GuidelineId, int WhichToc, String HtmlPage,int RequestFrom, String SearchTag)
	{
		super(type);
		this.GuidelineId=GuidelineId;
		this.WhichToc=WhichToc;
		this.HtmlPage=HtmlPage;
		this.RequestFrom=RequestFrom;
		this.SearchTag=SearchTag;
	}


	public String getGuidelineId() {
		return GuidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		GuidelineId = guidelineId;
	}

	public int getWhichToc() {
		return WhichToc;
	}

	public void setWhichToc(int whichToc) {
		WhichToc = whichToc;
	}

	public String getHtmlPage() {
		return HtmlPage;
	}

	public void setHtmlPage(String htmlPage) {
		HtmlPage = htmlPage;
	}

	public int getWebviewYScroll() {
		return WebviewYScroll;
	}

	public void setWebviewYScroll(int webviewYScroll) {
		WebviewYScroll = webviewYScroll;
	}
	
	public boolean isPdfVisible() {
		return PdfVisible;
	}

	public void setPdfVisible(boolean pdfVisible) {
		PdfVisible = pdfVisible;
	}
	
	@Override
	public boolean equals(Object o)
	{
		ContentViewHistoryPiece o1= null;
		if(!super.equals(o))
			return false;
		// The cast relies on o having passed super.equals above.
		o1= (ContentViewHistoryPiece)o;
		// GuidelineId and HtmlPage may be null and then match only null. PdfVisible,
		// RequestFrom and SearchTag are left out of the comparison.
		if((GuidelineId==null ? o1.GuidelineId==null : GuidelineId.equals(o1.GuidelineId)) && WhichToc==o1.WhichToc && (HtmlPage==null ? o1.HtmlPage==null : HtmlPage.equals(o1.HtmlPage)) && WebviewYScroll==o1.WebviewYScroll )
			return true;
		return false;
	}

	public int getRequestFrom() {
		return RequestFrom;
	}

	public void setRequestFrom(int requestFrom) {
		RequestFrom = requestFrom;
	}

	public String getSearchTag() {
		return SearchTag;
	}

	public void setSearchTag(String searchTag) {
		SearchTag = searchTag;
	}
	
	/**
	 * Starts from the type alone and copies six fields through the setters; PdfVisible is not
	 * copied and stays false in the result.
	 */
	@Override
	public ContentViewHistoryPiece clone()
	{
		ContentViewHistoryPiece temp;
		temp=new ContentViewHistoryPiece(this.getType());
		temp.setGuidelineId(this.GuidelineId);
		temp.setHtmlPage(this.HtmlPage);
		temp.setRequestFrom(this.RequestFrom);
		temp.setSearchTag(this.SearchTag);
		temp.setWebviewYScroll(this.WebviewYScroll);
		temp.setWhichToc(this.WhichToc);
		
		return temp;
	}
	
	@Override
	public String toString()
	{
		// For GuidelineId "g1", WhichToc 3 and HtmlPage "a.html" this yields
		// "v=22&gi=g1&wt=3&hp=a.html"; a null field prints as null.
		return "v=22&gi="+this.GuidelineId+"&wt="+this.WhichToc+"&hp="+this.HtmlPage;
	}
	
	
}
