/*
 * Fills a HistoryList to its limit, checks that one more entry is refused, and that removeLast
 * hands back the entry added first.
 */
package com.brimemex.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brimemex.history.exception.FullListException;
import com.brimemex.history.pieces.SearchHistoryPiece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The history list behind back and forward: it keeps 31 entries and drops the oldest first.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryListTest {

	@Test
	public void keepsThirtyOneEntriesAndDropsTheOldestFirst() throws Exception {
		HistoryList list = new HistoryList();
		SearchHistoryPiece first = new SearchHistoryPiece(HistoryBase.SEARCH_INDEX);
		list.add(first);
		// One index entry plus 30 full-text entries make 31.
		for (int i = 1; i < 31; i++)
			list.add(new SearchHistoryPiece(HistoryBase.SEARCH_FULL_TEXT));
		assertEquals(31, list.getSize());
		try {
			list.add(new SearchHistoryPiece(HistoryBase.SEARCH_INDEX));
			// AssertionError is not a FullListException, so it escapes the catch and fails the
			// test.
			throw new AssertionError("a 32nd entry was taken");
		} catch (FullListException expected) {
		}
		assertTrue(list.isFirst(first));
		// The oldest entry leaves at this end; 31 minus 1 leaves 30.
		assertSame(first, list.removeLast());
		assertEquals(30, list.getSize());
	}
}
