package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

/**
 * Holds a tag string for a view in the history. The setter is private, so outside this class the
 * tag stays null unless it is copied by clone.
 */
public class ValdoxanViewHistoryPiece extends HistoryBase {
	private String ValdoxanTag;
	/**
	 * The key name is the text "ValdoxanTag", not the constant's name.
	 */
	public static final String VIDEO_LIST_TAG="ValdoxanTag";

	public ValdoxanViewHistoryPiece(int type) {
		super(type);
	}
	
	public String getVideoListTag() {
		return ValdoxanTag;
	}

	private void setVideoListTag(String VideoListTag) {
		this.ValdoxanTag = VideoListTag;
	}
	
	public ValdoxanViewHistoryPiece clone() {
		ValdoxanViewHistoryPiece p = new ValdoxanViewHistoryPiece(this.getType());
		p.setVideoListTag(this.ValdoxanTag);
		
		return p;
	}
}
