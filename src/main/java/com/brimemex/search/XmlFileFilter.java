package com.brimemex.search;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <p>
 * Accepts only file names ending in .xml
 * </p>
 * 
 */

class XmlFileFilter implements FilenameFilter {

	/**
	 * Case-sensitive: "a.XML" is rejected.
	 */
	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".xml");
	}

}
