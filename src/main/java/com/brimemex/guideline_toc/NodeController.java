/*
 * Declares an empty class with only a no-argument constructor.
 */
package com.brimemex.guideline_toc;

class NodeController {
	
    public NodeController() {
    }
}
