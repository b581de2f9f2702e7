/*
 * Feeds a spinner from a fixed string array. The closed spinner and its open list each inflate
 * their own layout, reuse a recycled row through the TextView kept as the view tag, and show the
 * string at that row's position. Only the closed-spinner views are passed to the ButtonBehavior.
 * Observer registration is ignored, so changes to the array are never announced to the spinner.
 */
package com.brimemex.infoview.extra;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.viewBehavior.ButtonBehavior;

public class DropDownAdapter implements SpinnerAdapter {

	private final String[] list;
	private final Context context;
	private final int viewLayout;
	private final int dropdownResource;

	/**
	 * Applied to every view getView returns, whether newly inflated or recycled, so whatever it
	 * does must be safe to repeat on the same view.
	 */
	private final ButtonBehavior listItemBehavior;

	public DropDownAdapter(final Context context, final String[] list,
			final int viewResource, final int dropdownResource,
			final ButtonBehavior btnBehavior) {

		this.context = context;
		this.list = list;
		viewLayout = viewResource;
		this.dropdownResource = dropdownResource;
		listItemBehavior = btnBehavior;

	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public String getItem(final int position) {
		return list[position];
	}

	/**
	 * Every item reports id 0 and hasStableIds is false, so rows cannot be told apart by id.
	 */
	@Override
	public long getItemId(final int arg0) {
		return 0;
	}

	@Override
	public int getItemViewType(final int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		TextView txt;

		// A recycled view already carries its TextView as the tag, so the lookup by
		// R.id.txtContent runs once per inflated row; the layout must contain that id.
		if (convertView == null) {
			// Inflating the layout for the partiular item in the list
			convertView = inflater.inflate(viewLayout, parent, false);

			// Keeping the TextView as tag to reuse it later

			txt = (TextView) convertView.findViewById(R.id.txtContent);

			convertView.setTag(txt);

		} else {
			txt = (TextView) convertView.getTag();
		}

		// Populating the text
		txt.setText(getItem(position));

		listItemBehavior.apply(convertView);

		return convertView;
	}

	@Override
	public int getViewTypeCount() {

		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// A null array counts as empty here.
		return (list == null) || (list.length == 0);
	}

	@Override
	public void registerDataSetObserver(final DataSetObserver arg0) {
		// not used

	}

	@Override
	public void unregisterDataSetObserver(final DataSetObserver arg0) {
		// not used

	}

	/**
	 * Uses the same recycling as getView but with dropdownResource, and no behavior is applied;
	 * that layout must also hold R.id.txtContent.
	 */
	@Override
	public View getDropDownView(final int position, View convertView,
			final ViewGroup arg2) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		TextView txt;

		if (convertView == null) {
			// Inflating the layout for the partiular item in the list
			convertView = inflater.inflate(dropdownResource, arg2, false);

			// Keeping the TextView as tag to reuse it later

			txt = (TextView) convertView.findViewById(R.id.txtContent);

			convertView.setTag(txt);

		} else {
			txt = (TextView) convertView.getTag();
		}

		// Populating the text
		txt.setText(getItem(position));

		return convertView;
	}

}
