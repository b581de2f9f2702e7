/*
 * Single-method callback contract through which an implementer receives a boolean news-viewed
 * flag.
 */
package com.brimemex.newstool;

public interface CheckCounterStatus {
	public void checkNewsCounter(boolean isnewsViewed);

}
