/*
 * Remembers which slide of a user guide was shown. Both the constructor and the setter are
 * private, so new instances come only from clone, which copies the slide number.
 */
package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

public class UserGuideHistoryPiece extends HistoryBase {

	private int SlideNumber;

	private UserGuideHistoryPiece() {
		super(131);

	}

	public int getSlideNumber() {
		return SlideNumber;
	}

	private void setSlideNumber(int slideNumber) {
		this.SlideNumber = slideNumber;
	}

	public UserGuideHistoryPiece clone() {
		UserGuideHistoryPiece userGuide = new UserGuideHistoryPiece();
		userGuide.setSlideNumber(this.getSlideNumber());

		return userGuide;
	}

}
