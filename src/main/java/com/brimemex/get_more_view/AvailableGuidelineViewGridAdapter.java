/*
 * Fills a grid of icon cells from one of two lists, either guideline items or tool nodes. The list
 * is chosen once in the constructor and never changes afterwards. getCount sizes the grid from
 * that list, and getView sets each cell's icon. For items flagged as selected, getView also shows
 * a check overlay and dims the icon. Cells are recycled through a holder kept as the view tag, so
 * the overlay image is loaded only when a cell is first inflated.
 */
package com.brimemex.get_more_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.toc_module.ToolDataNode;

import java.util.ArrayList;

class AvailableGuidelineViewGridAdapter extends BaseAdapter {

	private final Context ctx;
	private final ArrayList<GuidelineItem> guidlinesDataSet;
	private final String densityFolder;
	private final ArrayList<ToolDataNode> toolsDataSet;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
	/**
	 * Grid mode: 0 draws guidelinesDataSet and 1 draws toolsDataSet; any other value gives an
	 * empty grid, since getCount then returns 0 and getView sets no images.
	 */
	private int whichgrid = 0;
	
	private final BitmapsHolder bitmapsHolder;

	public AvailableGuidelineViewGridAdapter(Context ctx,
			ArrayList<GuidelineItem> guidlinesDataSet,ArrayList<ToolDataNode> toolsDataSet,
			String densityFolder) {
		this.ctx = ctx;
		this.guidlinesDataSet = guidlinesDataSet;
		this.toolsDataSet = toolsDataSet;
		this.densityFolder = densityFolder;
		// Without guidelines the grid shows the tools instead
		if (guidlinesDataSet == null) {
			this.whichgrid = 1;
		}
		bitmapsHolder=Constants.getBitmapsHolder();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ListRowHolder listRowHolder;
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A cell is built only when no recycled view is passed in; its holder caches both image
		// views so later calls skip findViewById.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.ll_download_view_grid_list_item,
					parent, false);
			listRowHolder = new ListRowHolder();
			listRowHolder.imgGLIcon = (ImageView) rowView
					.findViewById(R.id.imgGridItemImage);
			listRowHolder.imgSelGL = (ImageView) rowView
					.findViewById(R.id.imgSelGL);
			// The overlay bitmap is identical for every cell, so it is set once at inflation and
			// afterwards only its visibility changes per position.
			bitmapsHolder.setBitmap(listRowHolder.imgSelGL, DrawableManager
					.getGuidelineCheckedDrawableBitmap(1,new MainActivity()));
			rowView.setTag(listRowHolder);
		} else {
			listRowHolder = (ListRowHolder) rowView.getTag();
		}
		// A recycled cell may still carry the dimmed alpha of the selected item it showed before,
		// so opacity is reset first.
		listRowHolder.imgGLIcon.setAlpha(255);
		switch (whichgrid) {
		case 0:
			bitmapsHolder.setBitmapWithoutBound(listRowHolder.imgGLIcon, DrawableManager
					.getGuidelineDrawableBitmapPath(1,
							guidlinesDataSet.get(position).guidelineID,
							guidlinesDataSet.get(position).iconName,
							densityFolder,new MainActivity()));
			System.out.println("\n Position=" + position);
			// A selected item shows the overlay and its icon at alpha 120 of 255, a little under
			// half opacity; an unselected item hides the overlay with GONE so it takes no space.
			if (guidlinesDataSet.get(position).isSelected) {
				listRowHolder.imgSelGL.setVisibility(View.VISIBLE);
				listRowHolder.imgGLIcon.setAlpha(120);
			} else {
				listRowHolder.imgSelGL.setVisibility(View.GONE);
				listRowHolder.imgGLIcon.setAlpha(255);
			}
			break;
		case 1:
			listRowHolder.imgGLIcon
					.setImageResource(toolsDataSet.get(position).toolDrawable);
			if (toolsDataSet.get(position).isselected) {
				listRowHolder.imgSelGL.setVisibility(View.VISIBLE);
				listRowHolder.imgGLIcon.setAlpha(120);
			} else {
				listRowHolder.imgSelGL.setVisibility(View.GONE);
				listRowHolder.imgGLIcon.setAlpha(255);
			}

			break;
		default:
			break;
		}

		return rowView;

	}

	@Override
	public int getCount() {
		int totCount = 0;
		switch (whichgrid) {
		case 0:
			// The count follows the mode fixed in the constructor, so it always matches the list
			// that getView indexes by position.
			totCount = guidlinesDataSet.size();
			break;
		case 1:
			totCount = toolsDataSet.size();
			break;
		default:
			break;
		}

		return totCount;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	

	/*
	 * pattern for recycle the view for performance
	 */
	static class ListRowHolder {
		ImageView imgGLIcon;
		ImageView imgSelGL;

	}

}
