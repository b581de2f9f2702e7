// Small replacement for the drag-and-drop grid module com.drag_and_drop.grid_view (not in the
// sources and not served). Written from this project's callers: the home screen's grid, with an
// edit mode in which a long-pressed cell is dragged to a new place.
package com.drag_and_drop.grid_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.brimemex.home_screen_association.common.DynamicGridItemAdapter;

/**
 * A grid whose cells can be reordered by dragging. {@link #startEditMode(int)} (called on a long
 * press) picks up the cell under the finger; while the finger moves, the cell swaps places with
 * the cell under it through the adapter's reorder method
 * ({@link DynamicGridItemAdapter#reorder(int, int)}); lifting the finger drops it and tells the
 * {@link OnDropListener}. Edit mode lasts until {@link #stopEditMode()}.
 */
public class DynamicGridView extends GridView {

	/**
	 * Told when a dragged cell is dropped.
	 */
	public interface OnDropListener {
		/** The dragged cell was dropped; the adapter holds the new order. */
		void onActionDrop();
	}

	private static final float DRAGGED_ALPHA = 0.5f;

	private boolean editMode;
	private int draggedPosition = AdapterView.INVALID_POSITION;
	private OnDropListener onDropListener;

	/**
	 * Inflates the grid from a layout.
	 */
	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the adapter; a {@link DynamicGridItemAdapter} also sets the number of columns.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof DynamicGridItemAdapter) {
			setNumColumns(((DynamicGridItemAdapter) adapter).getColumnCount());
		}
		super.setAdapter(adapter);
	}

	/**
	 * Sets the listener told when a dragged cell is dropped.
	 */
	public void setOnDropListener(OnDropListener listener) {
		onDropListener = listener;
	}

	/**
	 * Enters edit mode and picks up the cell at the given position for dragging.
	 */
	public void startEditMode(int position) {
		editMode = true;
		if (position >= 0 && position < getCount()) {
			draggedPosition = position;
			// Keeps a surrounding pager from taking the drag as a page swipe.
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			markDraggedCell();
		}
	}

	/**
	 * Leaves edit mode; a cell still being dragged stays where it is.
	 */
	public void stopEditMode() {
		editMode = false;
		draggedPosition = AdapterView.INVALID_POSITION;
		markDraggedCell();
	}

	/**
	 * Whether the grid is in edit mode.
	 */
	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!editMode || draggedPosition == AdapterView.INVALID_POSITION) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int target = pointToPosition((int) event.getX(), (int) event.getY());
			if (target != AdapterView.INVALID_POSITION && target != draggedPosition
					&& getAdapter() instanceof DynamicGridItemAdapter) {
				((DynamicGridItemAdapter) getAdapter()).reorder(draggedPosition, target);
				draggedPosition = target;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			draggedPosition = AdapterView.INVALID_POSITION;
			markDraggedCell();
			// Lets the grid forget the pressed cell of this gesture.
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			if (onDropListener != null) {
				onDropListener.onActionDrop();
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		markDraggedCell();
	}

	/**
	 * Dims the cell being dragged and shows every other cell in full.
	 */
	private void markDraggedCell() {
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(first + i == draggedPosition ? DRAGGED_ALPHA : 1f);
		}
	}
}
