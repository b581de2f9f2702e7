/*
 * Keeps a tag, a file path and a title for an extra HTML view in the history; clone creates a
 * piece of the same type and copies all three.
 */
package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

public class ExtraHtmlViewHistoryPiece extends HistoryBase {
	public static final String EXTRA_HTML_VIEW_TAG = "ExtraHtmlViewTag";
	public static final String FILE_PATH_TAG = "FilePathTag";
	public static final String TITLE_TAG = "TitleTag";

	private String ExtraHtmlViewTag;
	private String filePath;
	private String title;

	public ExtraHtmlViewHistoryPiece(int type) {
		super(type);
	}

	public String getVideoListTag() {
		return ExtraHtmlViewTag;
	}

	/**
	 * Private, so clone is the only writer; a piece made by the constructor keeps the tag null.
	 */
	private void setVideoListTag(String extraHtmlViewTag) {
		ExtraHtmlViewTag = extraHtmlViewTag;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public ExtraHtmlViewHistoryPiece clone() {
		ExtraHtmlViewHistoryPiece temp = new ExtraHtmlViewHistoryPiece(
				this.getType());
		temp.setVideoListTag(ExtraHtmlViewTag);
		temp.setFilePath(filePath);
		temp.setTitle(title);

		return temp;
	}
}
