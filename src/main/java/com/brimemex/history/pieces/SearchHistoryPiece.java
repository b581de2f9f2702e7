package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

/**
 * Records a search view's tag and scroll offset for the history. The constants give the names
 * SearchTag and ScrollY for these values.
 */
public class SearchHistoryPiece extends HistoryBase {

	private String SearchTag;
	private int ScrollY;

	public static final String SEARCH_TAG = "SearchTag";
	public static final String SCROLL_Y = "ScrollY";

	/**
	 * SearchTag stays null until set; equals treats two null tags as equal.
	 */
	public SearchHistoryPiece(int type) {
		super(type);
	}
	public SearchHistoryPiece(int type, int subType) {
		super(type, subType);
	}

	public String getSearchTag() {
		return SearchTag;
	}

	public void setSearchTag(String searchTag) {
		this.SearchTag = searchTag;
	}

	public int getScrollY() {
		return ScrollY;
	}

	public void setScrollY(int scrollY) {
		this.ScrollY = scrollY;
	}

	@Override
	public SearchHistoryPiece clone() {
		SearchHistoryPiece p = new SearchHistoryPiece(this.getType());
		p.setScrollY(this.ScrollY);
		p.setSearchTag(this.SearchTag);

		return p;
	}
	
	/**
	 * The cast after && runs only once super.equals has returned true. For example, tags "Aspirin"
	 * and "ASPIRIN" compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		// Tags compare case-insensitively; two null SearchTags are equal.
		return super.equals(o) && (SearchTag == null ? ((SearchHistoryPiece) o).SearchTag == null
				: SearchTag.equalsIgnoreCase(((SearchHistoryPiece) o).SearchTag));
	}

}
