/*
 * Immutable history record for the news view, holding the news id and type set once in the
 * constructor, and always passing the same value 8 to HistoryDataNode.
 */
package com.brimemex.history.pieces;

/**
 * The news state of a history entry: the id of the news item shown ("0" for the list itself) and
 * the news type (0 for BB news, 1 for client news).
 */
public class NewsContentHistoryData extends HistoryDataNode {

	private static final int NEWS_TOOL_VIEW = 8;

	private final String newsId;
	private final int newsType;

	public NewsContentHistoryData(String newsId, int newsType) {
		super(NEWS_TOOL_VIEW);
		this.newsId = newsId;
		this.newsType = newsType;
	}

	public String getNewsId() {
		return newsId;
	}

	public int getNewsType() {
		return newsType;
	}
}
