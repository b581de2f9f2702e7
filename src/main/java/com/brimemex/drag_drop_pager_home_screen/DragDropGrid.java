/*
 * Routes taps from the grid subclasses to up to two receivers: the first ClickMessenger found by
 * unwrapping the grid's Context, and the stored click listener if it is also a messenger.
 * Subclasses call notifyItemClicked with the tapped child view, whose tag carries the type and id,
 * or notifyParentClicked for a tap on empty space. The listener is kept in a private field and
 * never passed to the View base class.
 */
package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the drag-and-drop grids: tells taps to the {@link ClickMessenger}s. A tap on an item is
 * sent with the item view's tag split at the first '#' into type and id ("Tool#12" gives "Tool"
 * and "12"); a tap on empty grid space is sent as onParentClicked. The messengers are the
 * activity the grid was built with and the click listener, each if it is a ClickMessenger.
 */
public abstract class DragDropGrid extends ViewGroup {

	/**
	 * Receives the taps on a grid.
	 */
	public interface ClickMessenger {

		/**
		 * an item was tapped
		 * 
		 * @param itemType
		 *            the part of the item's tag before '#', e.g. "Tool"
		 * @param itemId
		 *            the part after '#'
		 */
		void onItemClicked(String itemType, String itemId);

		/**
		 * empty grid space was tapped
		 * 
		 * @param whichAdapter
		 *            the hashCode of the grid's adapter
		 */
		void onParentClicked(int whichAdapter);
	}

	private OnClickListener clickListener;

	public DragDropGrid(Context context) {
		super(context);
	}

	/**
	 * The listener gets onClick(item view) for a tap on an item outside edit mode and, if it is a
	 * ClickMessenger, the messenger calls as well. The grid itself does not become clickable.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	/**
	 * Sends a tap on the given item view to the first messenger (the activity, where it is one)
	 * and, unless the tap only ended edit mode, to the click listener. A dialog's own messenger
	 * method may read its arguments otherwise (SubjectAreaDialogFolder takes a guideline id
	 * first), so it gets the item tap only where the activity is no messenger.
	 */
	protected void notifyItemClicked(View item, boolean wasEditing) {
		// A null tag becomes "", and a tag without '#' is taken whole as the type with an empty
		// id, so "Tool" gives "Tool" and "".
		Object tag = item.getTag();
		String text = tag == null ? "" : tag.toString();
		int separator = text.indexOf('#');
		String type = separator < 0 ? text : text.substring(0, separator);
		String id = separator < 0 ? "" : text.substring(separator + 1);
		OnClickListener listener = clickListener;
		List<ClickMessenger> messengers = getMessengers();
		if (!messengers.isEmpty()) {
			messengers.get(0).onItemClicked(type, id);
		}
		// When the grid was in edit mode at the tap, onClick is skipped but the messenger still
		// receives onItemClicked.
		if (listener != null && !wasEditing) {
			listener.onClick(item);
		}
	}

	/**
	 * Sends a tap on empty grid space to the messengers.
	 */
	protected void notifyParentClicked(int whichAdapter) {
		// Unlike an item tap, an empty-space tap reaches every messenger, the activity first.
		for (ClickMessenger messenger : getMessengers()) {
			messenger.onParentClicked(whichAdapter);
		}
	}

	/**
	 * The activity comes first, so it sees the edit state as it was at the tap.
	 */
	private List<ClickMessenger> getMessengers() {
		List<ClickMessenger> messengers = new ArrayList<ClickMessenger>();
		Context context = getContext();
		// Unwraps ContextWrapper layers, such as a themed wrapper around the activity, until a
		// ClickMessenger is found. The getBaseContext() != context test stops a wrapper that
		// returns itself from looping forever.
		while (!(context instanceof ClickMessenger) && context instanceof ContextWrapper
				&& ((ContextWrapper) context).getBaseContext() != context) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		if (context instanceof ClickMessenger) {
			messengers.add((ClickMessenger) context);
		}
		// The listener is skipped when it is the same object as the context found, so an activity
		// that is both is not called twice.
		if (clickListener instanceof ClickMessenger && clickListener != context) {
			messengers.add((ClickMessenger) clickListener);
		}
		return messengers;
	}
}
