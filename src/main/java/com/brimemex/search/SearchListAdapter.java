/*
 * Shows search result headings held in parallel string lists. The header list is also the
 * adapter's backing list, and the row position picks the matching icon entry. Each bind renders
 * the heading from HTML, shows an optional icon, draws a next-arrow image and paints a gradient
 * background. Row views are reused through a holder stored in the view tag.
 */
package com.brimemex.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.graphics.ResourceManager;

import java.util.ArrayList;

public class SearchListAdapter extends ArrayAdapter {

	private final Context ctx; // not going to change
	private final ArrayList<String> searchListHeadersList;
	private final ArrayList<String> targetList;
	private final ArrayList<String> icon;
    private final SearchBehavior searchBeh;

	public SearchListAdapter(Context context, int item_layout_id,
							 ArrayList<String> objects,
							 ArrayList<String> targetList,
							 ArrayList<String> icon) {
		super(context, item_layout_id, objects);
		this.ctx = context;
		this.searchListHeadersList = objects;
		this.targetList = targetList;
		this.icon = icon;
		searchBeh = SearchBehavior.getInstance();
	}

	/**
	 * The header list is the one passed to ArrayAdapter, so clearing it drops the row count to
	 * zero; the icon list is left as it is.
	 */
	public void removeAllData() {
		if(this.targetList !=null)
			this.targetList.clear();
		if(this.searchListHeadersList !=null)
			this.searchListHeadersList.clear();
		notifyDataSetChanged();	// referesh the adapter and let it draw the
								// list
	}

	// no need to override
	@Override
	public boolean isEmpty()
	{
		return super.isEmpty();
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent)
	{

		SearchListRowHolder holder;
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.search_list_item, parent,
					false);
			holder = new SearchListRowHolder();
			holder.searchListText = (TextView) convertView
					.findViewById(R.id.search_list_item_text_header);
			holder.searchListImageNavigator = (ImageView) convertView
					.findViewById(R.id.search_list_item_navigator_image);
			holder.searchListGLImage = (ImageView) convertView
					.findViewById(R.id.search_list_item_gl_icon);
			searchBeh.getSearchListTextBehavior().apply(holder.searchListText);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SearchListRowHolder) convertView.getTag();
		}

		holder.searchListText.setText(Html.fromHtml(searchListHeadersList.get(
				position)));

		// The icon shows only when the search behavior enables it and an icon list was given;
		// icon.get(position) then needs the icon list to be at least as long as the header list.
		if(searchBeh.isShowGlIconInFullTextList()){
			if(icon != null) {
				holder.searchListGLImage.setVisibility(View.VISIBLE);
				Constants.getBitmapsHolder().setBitmap(holder.searchListGLImage,
						icon.get(position));
			}
			else{
				holder.searchListGLImage.setVisibility(View.GONE);
			}
		}
		else{
			holder.searchListGLImage.setVisibility(View.GONE);
		}

		// The arrow path is built on each bind from the common images folder and the behavior's
		// arrow image name.
		Constants.getBitmapsHolder()
				.setBitmap(holder.searchListImageNavigator,
						Constants.getCommonImagesPath() + "/" +
								SearchBehavior.getInstance().getNextArrowImage());


		// The background is a new gradient drawable made from the behavior's list color on each
		// bind.
		ResourceManager.setDrawable(convertView,
				ResourceManager.createGradientDrawable(
						searchBeh.getSearchListBgColor()));

		return convertView;
	}


	static class SearchListRowHolder {
		ImageView searchListImageNavigator;
		TextView searchListText;
		ImageView searchListGLImage;
	}

}
