/*
 * Holds the saved state of one content-view history entry and moves it to and from database rows.
 * Each row is a key and value pair for one field. The cursor constructor fills the fields from
 * such rows, and getDbValues turns them back into one row per field under a parent id. The
 * three-argument constructor sets only the tree, guideline and view type; the other fields keep
 * their Java defaults until a setter is called.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class NewContentViewHistoryDataNode extends HistoryDataNode {

	private String numTree;
	private String guidelineId;
	private int viewType;
	private String title;
	private String specificHtmlPage;
	private int subType;
	private String webServiceUrl;
	private boolean email;
	private boolean loadHtmlData;
	private int viewMode;
	private String id;

	private static final String ID = "id";
	private static final String NUM_TREE = "numTree";
	private static final String GUIDELINE_ID = "guidelineId";
	private static final String VIEW_TYPE = "viewType";
	private static final String TITLE = "title";
	private static final String SPECIFIC_HTML_PAGE = "specificHtmlPage";
	private static final String SUB_TYPE = "subType";
	private static final String WEB_SERVICE_URL = "webServiceUrl";
	private static final String EMAIL = "email";
	private static final String LOAD_HTML_DATA = "loadHtmlData";
	private static final String VIEW_MODE = "viewMode";

	/**
	 * Reads every row of the cursor from the first one, after the base class has read it. Column 1
	 * holds the key and column 2 its value. Rows whose key matches none of the constants are
	 * ignored, and a field with no row keeps its default (null, 0 or false).
	 */
	public NewContentViewHistoryDataNode(Cursor c){
		super(c);
		if(c.moveToFirst()){
			do{
				String data = c.getString(1);
				switch(data){
					case NUM_TREE:
						numTree = c.getString(2);					
						break;
					case GUIDELINE_ID:
						guidelineId = c.getString(2);
						break;
					case VIEW_TYPE:
						viewType = c.getInt(2);
						break;
					case TITLE:
						title = c.getString(2);		
						break;
					case SPECIFIC_HTML_PAGE:
						specificHtmlPage = c.getString(2);
						break;	
					case SUB_TYPE:
						subType = c.getInt(2);
						break;
					case WEB_SERVICE_URL:
						webServiceUrl = c.getString(2);
						break;
					case EMAIL:
						// Booleans are stored as integers, so any positive value reads as true and
						// 0 reads as false.
						email = c.getInt(2) > 0;
						break;
					case LOAD_HTML_DATA:
						loadHtmlData = c.getInt(2) > 0;
						break;
					case VIEW_MODE:
						viewMode = c.getInt(2);
						break;
					case ID:
						id = c.getString(2);
						break;
						
				}
			}while(c.moveToNext());
		}
	}

	public NewContentViewHistoryDataNode(String numTree, String guidelineId,
			int viewType) {
		super(62);
		this.numTree = numTree;
		this.guidelineId = guidelineId;
		this.viewType = viewType;
	}

	public String getNumTree() {
		return numTree;
	}

	public void setNumTree(String numTree) {
		this.numTree = numTree;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSpecificHtmlPage() {
		return specificHtmlPage;
	}

	public void setSpecificHtmlPage(String specificHtmlPage) {
		this.specificHtmlPage = specificHtmlPage;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public String getWebServiceUrl() {
		return webServiceUrl;
	}

	public void setWebServiceUrl(String webServiceUrl) {
		this.webServiceUrl = webServiceUrl;
	}

	public boolean isEmail() {
		return email;
	}

	public void setEmail(boolean email) {
		this.email = email;
	}

	public boolean isLoadHtmlData() {
		return loadHtmlData;
	}

	public void setLoadHtmlData(boolean loadHtmlData) {
		this.loadHtmlData = loadHtmlData;
	}

	public int getViewMode() {
		return viewMode;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * This method takes this class rather than Object, so it is picked only when the argument's
	 * static type is this class. It returns true only if numTree, guidelineId, title,
	 * specificHtmlPage and webServiceUrl are all non-null on this object and equal to the other's,
	 * and viewType, subType, email and loadHtmlData match. Because of the null checks, two entries
	 * that both have a null title are not equal. viewMode and id are not compared.
	 */
	public boolean equals(NewContentViewHistoryDataNode data){
		boolean res = false;
		
		if(this.numTree != null && this.numTree.equals(data.numTree) && this.guidelineId!=null && this.guidelineId.equals(data.guidelineId) && this.viewType == data.viewType 
				&& this.title != null && this.title.equals(data.title)&& this.specificHtmlPage != null && this.specificHtmlPage.equals(data.specificHtmlPage)
				&& this.subType == data.subType && this.webServiceUrl != null && this.webServiceUrl.equals(data.webServiceUrl)
				&& this.email == data.email && this.loadHtmlData == data.loadHtmlData &&
				this.viewType == data.viewType){
			res = true;
		}
		
		return res;
	}
	
	@Override
	public ArrayList<ContentValues> getDbValues(String id){
		// Adds one row per field after the base class rows, keyed by the same constants the cursor
		// constructor reads. The parameter id hides the field, so it is the parent key, and the
		// field's own value is written as this.id under ID.
		ArrayList<ContentValues> ret = super.getDbValues(id);
		
		ret.add(prepareDbValue(id, NUM_TREE, numTree));
		ret.add(prepareDbValue(id, GUIDELINE_ID, guidelineId));
		ret.add(prepareDbValue(id, VIEW_TYPE, viewType));
		ret.add(prepareDbValue(id, TITLE, title));
		ret.add(prepareDbValue(id, SPECIFIC_HTML_PAGE, specificHtmlPage));
		ret.add(prepareDbValue(id, SUB_TYPE, subType));
		ret.add(prepareDbValue(id, WEB_SERVICE_URL, webServiceUrl));
		ret.add(prepareDbValue(id, EMAIL, email));
		ret.add(prepareDbValue(id, LOAD_HTML_DATA, loadHtmlData));
		ret.add(prepareDbValue(id, VIEW_MODE, viewMode));	
		ret.add(prepareDbValue(id,ID,this.id));
		
		return ret;
	}

}
