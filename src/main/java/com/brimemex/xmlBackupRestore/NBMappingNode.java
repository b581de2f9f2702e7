/*
 * Holds one public chapter tree view reference, no behavior.
 */
package com.brimemex.xmlBackupRestore;

import com.brimemex.guideline_toc.TreeView;

class NBMappingNode {

	public TreeView chapterTreeView;
}
