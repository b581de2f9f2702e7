/*
 * Callback contract that takes a path string for openPdfFile to handle.
 */
package com.brimemex.ddg_pocket_guidelines;

public interface pdfViewer {
	public void openPdfFile(String path);
}
