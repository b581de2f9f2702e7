/*
 * Binds a list of VideoListItem entries to rows of the video_list_item layout. getView reuses a
 * recycled row and its ListRowHolder when one is passed, and otherwise inflates a new row and
 * caches its three views in a holder stored as the row tag. It then fills the label from the
 * item's name read as HTML, shows or hides the left and right icons by whether their image names
 * are null, and sets the row background from the item's color. The adapter and the caller share
 * one list object, so removeAllData also empties the caller's list.
 */
package com.brimemex.extra.video_list;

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
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.search.SearchBehavior;
import com.brimemex.utils.io.BitmapsManager;

import java.util.ArrayList;

class VideoListAdapter extends ArrayAdapter {

	private final Context ctx;
	private ArrayList<VideoListItem> videoItemList = null;
	private ArrayList<String> icon;
	int mode;
	SearchBehavior searchBeh;

	public VideoListAdapter(Context context, int rowLayoutResourceId,
			ArrayList<VideoListItem> videoside) {
		// The same list goes to ArrayAdapter, so the row count and the list read in getView stay
		// in step.
		super(context, rowLayoutResourceId, videoside);
		ctx = context;
		this.videoItemList = videoside;
	}

	public void removeAllData() {
		if (videoItemList != null) {
			videoItemList.clear();
		}
		// Called even when the list is null, so attached views still redraw.
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {

		View row;
		ListRowHolder holder;
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			row = inflater
					.inflate(R.layout.video_list_item, parent, false);

			holder = new ListRowHolder();
			holder.txtMainlabel = (TextView) row
					.findViewById(R.id.txtMainlabel);

			holder.imgNavigator = (ImageView) row
					.findViewById(R.id.imgNavigator);
			holder.imgIcon = (ImageView) row
					.findViewById(R.id.imgIcon);

			// The text color selector comes from the item at the position being inflated.
			holder.txtMainlabel.setTextColor(ResourceManager
					.createSelectorsForTextView(videoItemList.get(position)
							.getTextColor()));

			row.setTag(holder);
		} else {
			row = convertView;
			holder = (ListRowHolder) row.getTag();
		}

		holder.txtMainlabel.setText(Html.fromHtml(videoItemList.get(position)
				.getName()));


				 // A null right image name hides the icon with GONE, which also frees its space.
				 // Otherwise the PNG is loaded from the video list images folder and scaled to the
				 // icon_height integer; for example, the name "arrow" becomes <path>/arrow.png.
				 if (videoItemList.get(position)
						.getRightImageName()==null) {

							 holder.imgNavigator.setVisibility(View.GONE);
				} else {

								 holder.imgNavigator.setVisibility(View.VISIBLE);
								 holder.imgNavigator.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(
												 ctx.getResources(),
												 Constants.getVideoListImagesPath()
														 + "/"
														 + videoItemList.get(
														 position)
														 .getRightImageName() + ".png",
												 ctx.getResources().getInteger(R.integer.icon_height)));
				}




					if (videoItemList.get(position)
							.getLeftImageName()==null) {

						holder.imgIcon.setVisibility(View.GONE);
					} else {

						holder.imgIcon.setVisibility(View.VISIBLE);
						holder.imgIcon.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(
								ctx.getResources(),
								Constants.getVideoListImagesPath()
										+ "/"
										+ videoItemList.get(position).getLeftImageName()+".png", ctx.getResources().getInteger(
										R.integer.icon_height)));
					}
				 // The background is set on every call, so a recycled row always takes the color
				 // of its current item.
				 ResourceManager
						 .setDrawable(
								 row,
								 ResourceManager.createSelectors(videoItemList.get(position)
										 .getBackgroundColor()));




		return row;

	}

	/**
	 * Holds a row's views so that recycled rows skip the findViewById lookups.
	 */
	static class ListRowHolder {

		public TextView txtMainlabel;
		public ImageView imgNavigator;
		public ImageView imgIcon;

	}
}
