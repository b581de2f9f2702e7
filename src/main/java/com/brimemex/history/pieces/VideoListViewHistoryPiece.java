package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

/**
 * Holds a video list's tag for the history. The setter is private, so the tag is null on
 * construction and only clone carries it over to a new copy.
 */
public class VideoListViewHistoryPiece extends HistoryBase {
private String VideoListTag;
public static final String VIDEO_LIST_TAG="VideoListTag";

public VideoListViewHistoryPiece(int type) {
	super(type);
}

public String getVideoListTag() {
	return VideoListTag;
}

private void setVideoListTag(String VideoListTag) {
	this.VideoListTag = VideoListTag;
}

/**
 * Copies the type through the constructor and the tag through the private setter.
 */
public VideoListViewHistoryPiece clone() {
	VideoListViewHistoryPiece p = new VideoListViewHistoryPiece(this.getType());
	p.setVideoListTag(this.VideoListTag);
	
	return p;
}
}
