/*
 * History piece with no fields of its own, always constructed with type 139.
 */
package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

public class GetMoreGLHistoryPiece extends HistoryBase {
	
	public GetMoreGLHistoryPiece() {
		super(139);
	}
}
