/*
 * Folder view history entry of type 142 holding a string array; equals adds an Arrays.equals
 * content check, under which two null arrays match, and setConfig returns this for chaining.
 */
package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

import java.util.Arrays;

public class FolderViewHistoryPiece extends HistoryBase {
	private String config[];

	public FolderViewHistoryPiece() {
		super(142);
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof FolderViewHistoryPiece) 
				&& super.equals(o) 
				&& Arrays.equals(config, ((FolderViewHistoryPiece) o).config); 
	}

	public String[] getConfig() {
		return config;
	}

	public HistoryBase setConfig(String config[]) {
		this.config = config;
		return this;
	}	
}
