/*
 * Keeps the history as a doubly linked list of HistoryBase nodes between fixed Head and Tail
 * sentinels, with a running count in size. Entries are spliced in and out by rewriting their links
 * directly. copyToEnd and the removeDuplicate methods remove earlier matching entries from the
 * list.
 */
package com.brimemex.history;

import com.brimemex.history.exception.EmptyListException;
import com.brimemex.history.exception.FullListException;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;

import java.util.ArrayList;

class HistoryList {

	/**
	 * Counts the entries between Head and Tail, not the sentinels.
	 */
	private int size = 0;

	final HistoryBase Tail;
	final HistoryBase Head;

	public HistoryList() {
		Tail = new HistoryBase(HistoryBase.TAIL);
		Head = new HistoryBase(HistoryBase.HEAD);

		Head.Next = Tail;
		Tail.Previous = Head;
	}

	/**
	 * The limit is checked before linking, so 31 entries fit: at size 30 the add succeeds and size
	 * becomes 31, and the next add throws. On an empty list Tail.Previous is Head, so both
	 * branches link the same way.
	 */
	public void add(HistoryBase token) throws FullListException {
		if (size > 30)
			throw new FullListException();
		if (size < 1) {
			Head.Next = token;
			token.Next = Tail;

			Tail.Previous = token;
			token.Previous = Head;
		} else {
			Tail.Previous.Next = token;
			token.Previous = Tail.Previous;
			token.Next = Tail;

			Tail.Previous = token;
		}
		size++;
	}

	public void remove(HistoryBase piece) {

		// If piece has a null Previous, for example because it was already removed, the first
		// assignment throws and is caught, leaving the list and size unchanged.
		try {
			piece.Previous.Next = piece.Next;

			piece.Next.Previous = piece.Previous;
			piece.Next = null;
			piece.Previous = null;
			size--;
		} catch (NullPointerException e) {
		}
	}

	/**
	 * If the re-add throws FullListException, it is ignored and the entry stays out of the list.
	 */
	public void moveToEnd(HistoryBase piece) {
		remove(piece);

		try {
			add(piece);
		} catch (FullListException e) {
		}

		@SuppressWarnings("unused")
		HistoryBase next = piece.Next;
	}

	/**
	 * Copy a node and add it to the end of the list.
	 * 
	 * @param piece
	 *            The piece to add to the end of the list.
	 * @return the copy, or the given piece if it is already last
	 */
	public HistoryBase copyToEnd(HistoryBase piece) {
		// An entry that is already last is returned unchanged. If clone returns the same object,
		// the original is unlinked first so that add can relink it at the end.
		if (!isLast(piece)) {
			// copy node and detached it.
			HistoryBase copy = piece.clone();
			if (copy == piece)
				remove(piece);
			piece = copy;
			try {
				// A last entry of the same type is dropped first, so two consecutive searches
				// leave one entry. Content views are dropped only if their HTML pages are equal.
				if (piece.getType() == Tail.Previous.getType()) {

					if (piece.getType() == HistoryBase.CONTENT_VIEW_CONTENT
							|| piece.getType() == HistoryBase.CONTENT_VIEW_TOOL) {
						if (((ContentViewHistoryPiece) piece).getHtmlPage()
								.equals(((ContentViewHistoryPiece) Tail.Previous)
										.getHtmlPage()))
							remove(Tail.Previous);
					} else
						remove(Tail.Previous);
				}

				add(piece);
			} catch (FullListException e) {
			}
		}
		return piece;
	}

	/**
	 * Detaches and returns the entry right after Head, which is the earliest added. Its own links
	 * are left set.
	 */
	public HistoryBase removeLast() throws EmptyListException {
		if (size < 1)
			throw new EmptyListException();

		HistoryBase temp = Head.Next;

		Head.Next.Next.Previous = Head;
		Head.Next = Head.Next.Next;

		size--;
		return temp;
	}

	/**
	 * Splices New between Old and Old's successor, so Old must be linked into this list. The same
	 * 31-entry limit as add applies.
	 */
	public void insertAfter(InfoviewHistoryPiece Old, InfoviewHistoryPiece New)
			throws FullListException {
		if (size > 30)
			throw new FullListException();
		New.Next = Old.Next;
		Old.Next.Previous = New;

		Old.Next = New;
		New.Previous = Old;

		size++;
	}

	public boolean isLast(HistoryBase token) {
		return (token.Next == Tail || token == Tail);
	}

	public boolean isFirst(HistoryBase token) {
		return (token.Previous == Head || token == Head);
	}

	@SuppressWarnings("unchecked")
	private ArrayList<HistoryBase> contains(HistoryBase piece) {
		HistoryBase temp = Head.Next;

		ArrayList<HistoryBase> list = new ArrayList<HistoryBase>();
		while (temp != Tail) {
			if (temp.getType() == piece.getType()) {
				if (piece.getType() == HistoryBase.CONTENT_VIEW_CONTENT
						|| piece.getType() == HistoryBase.CONTENT_VIEW_TOOL) {
					if (((ContentViewHistoryPiece) piece).getHtmlPage()
							.equals(((ContentViewHistoryPiece) temp)
									.getHtmlPage()))
						list.add(temp);
				} else if (piece.getType() == HistoryBase.SEARCH_INDEX
						|| piece.getType() == HistoryBase.SEARCH_FULL_TEXT) {
					if (piece.equals(temp) && temp != null)
						list.add(temp);
				} else
					list.add(temp);
			}
			temp = temp.Next;

		}

		return list;
	}

	/**
	 * Returns true if any match was found, including piece itself. null and the sentinels are
	 * ignored.
	 */
	public boolean removeDuplicate(HistoryBase piece) {

		boolean deleted = false;

		if (piece != null && piece != Head && piece != Tail) {
			ArrayList<HistoryBase> listTemp = contains(piece);
			for (HistoryBase temp : listTemp) {
				remove(temp);
				deleted = true;
			}
		}

		return deleted;
	}

	public boolean removeDuplicateExciptPointer(HistoryBase piece,
			HistoryBase Pointer) {
		boolean deleted = false;
		if (piece != null && piece != Head && piece != Tail) {
			ArrayList<HistoryBase> listTemp = contains(piece);
			for (HistoryBase temp : listTemp) {
				if (temp != Pointer) {
					remove(temp);
					deleted = true;
				}
			}
		}

		return deleted;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Clears Previous on each node after the first entry, ending with Tail, then relinks Head to
	 * Tail. The entries' Next links stay as they are.
	 */
	public void clearList() {
		HistoryBase temp = Head.Next;
		while (temp != Tail) {
			temp = temp.Next;
			temp.Previous = null;
		}

		Head.Next = Tail;
		Tail.Previous = Head;
		size = 0;
	}
}
