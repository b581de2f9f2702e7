/*
 * Supplies the rows of the imprint table of contents, one per ImprintNode, and reuses row views
 * through a TocItemTag holder. Each row shows the node's name, its colours and an arrow image. The
 * tag also keeps the node's target, which ImprintToc's click listener reads.
 */
package com.brimemex.imprint.multipage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.Target;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.graphics.ResourceManager;

import java.util.ArrayList;

/**
 * List adapter for Table of contents for imprint
 * 
 */
class TocAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<ImprintNode> list;
	private final BitmapsHolder bitmapHolder;

	public TocAdapter(final Context context, final ArrayList<ImprintNode> list) {
		this.context = context;
		this.list = list;
		bitmapHolder = Constants.getBitmapsHolder();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public ImprintNode getItem(final int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(final int arg0) {
		// Every row reports id 0, so the id given to a click listener tells rows apart by nothing;
		// ImprintToc reads the row tag instead.
		return 0;
	}

	@Override
	public View getView(final int arg0, View arg1, final ViewGroup arg2) {
		TocItemTag tag;
		// The arrow image is applied only when a row is first inflated.
		if (arg1 == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arg1 = inflater.inflate(R.layout.layout_toc_item, arg2, false);
			tag = new TocItemTag();
			tag.textView = (TextView) arg1.findViewById(R.id.txtChapter);
			tag.navigationImage = (ImageView) arg1
					.findViewById(R.id.imgNavigator);
			// The arrow path is the common images folder plus the black variant of the content
			// view's next-button image.
			String rightDrawable = Constants.getCommonImagesPath() + "/"
					+ ContentViewBehavior.getInstance(context)
							.getNextButtonImage("black");
			tag.navigationImage.setVisibility(View.VISIBLE);
			bitmapHolder.setBitmap(tag.navigationImage,
					rightDrawable);
			arg1.setTag(tag);
		} else {
			tag = (TocItemTag) arg1.getTag();
		}
		// The row background is a gradient drawable built from the item's cell background colour.
		ResourceManager.setDrawable(arg1, ResourceManager.createGradientDrawable(getItem(arg0).getCellBackgroundColor()));
		tag.textView.setTextColor(getItem(arg0).getCellTextColor());
		// Colors, text and target are set on every call, so recycled rows always carry the current
		// item's colors and its target for the click handler.
		tag.textView.setText(getItem(arg0).getNameTree());
		tag.target = ((ImprintNode) getItem(arg0)).getTarget();
		return arg1;
	}

	/**
	 * Holder kept as the row view's tag: the cached child views plus the target of the item last
	 * bound to that row.
	 */
	public class TocItemTag {
		TextView textView;
		ImageView navigationImage;
		Target target;
	}
}
