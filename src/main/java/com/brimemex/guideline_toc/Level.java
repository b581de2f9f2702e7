/*
 * Depth numbers 0 to 4, matching the levels NumberedNode assigns from the deepest nonzero key
 * part.
 */
package com.brimemex.guideline_toc;

interface Level {

	public static final int Root = 0;
	public static final int GrandParent = 1;
	public static final int Parent = 2;
	public static final int Child = 3;
	public static final int GrandChild = 4;
}
