/*
 * Adapts two-level string arrays to an expandable list. Each group row shows a title with a plus
 * or minus image chosen by child count and expansion state. Each child row shows a label, a
 * navigation arrow and a flag icon. Styling, image base names and color codes come from the
 * BBAppsBehaviour singleton, and images are loaded through a BitmapsHolder. When showBBNews is
 * set, group 0 is treated as a news list: its children hide the arrow, may pick their flag from a
 * language prefix and may have that prefix stripped. getChildView and setFlagImages share the
 * country field, which must be assigned before setFlagImages reads and rewrites it.
 */
package com.brimemex.infoview.bbtools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

public class BBAppsAdapter extends BaseExpandableListAdapter {

	private final ViewBehavior groupViewBehavior;
	private final ViewBehavior childViewBehavior;
	private final TextViewBehavior groupTextBehavior;
	private final TextViewBehavior childTextBehavior;

	private final BBAppsBehaviour bbToolsBehavior;

	private final Activity activity;

	private final boolean flagImages;

	private final String[] groupParents;
	/**
	 * Label of the child currently being bound; written in getChildView and rewritten by
	 * setFlagImages when a news prefix is stripped, so it only holds meaning during a single child
	 * bind.
	 */
	private String country;

	private boolean showBBNews;

	private final StringBuilder stringBuilder;

	private final String[][] groupChilds;
	private final String[][] childIcons;

	private final BitmapsHolder bitmapsHolder;

	private final ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptException;
	private BBAppsFragment bbAppsFragment;

	/**
	 * The activity must also implement ResourceNotFoundOrCorruptListener, or the cast below throws
	 * ClassCastException. The three arrays are kept by reference: parents is indexed by group,
	 * while childs and icons are indexed [group][child].
	 */
	public BBAppsAdapter(Activity context, String[] parents, String[][] childs, String[][] icons) {
		this.groupParents = parents;
		this.groupChilds = childs;
		this.childIcons = icons;

		this.flagImages = BBAppsBehaviour.getInstance().isFlagImages();
		this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
		this.bbToolsBehavior = BBAppsBehaviour.getInstance();

		this.groupViewBehavior = this.bbToolsBehavior.getGroupBehavior();

		this.childViewBehavior = this.bbToolsBehavior.getChildBehavior();

		this.groupTextBehavior = this.bbToolsBehavior.getGroupTextBehavior();

		this.childTextBehavior = this.bbToolsBehavior.getChildTextBehavior();

		this.activity = context;
		this.resourceNotFoundOrCorruptException = (ResourceNotFoundOrCorruptListener) context;
		this.stringBuilder = new StringBuilder();

	}

	public Object getChild(int groupPosition, int childPosition) {
		return groupChilds[groupPosition][childPosition];
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ListRowHolder list = null;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tools_child_list_item, parent, false);
			list = new ListRowHolder();

			list.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
			list.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
			list.imgCountryicon = (ImageView) convertView.findViewById(R.id.imgCountryIcon);
			convertView.setTag(list);
		} else
			list = (ListRowHolder) convertView.getTag();
		// In the news branch the label is set after setFlagImages, so under DE the stripped text
		// is shown instead of the raw entry.
		if (groupPosition == 0 && showBBNews) {
			list.imgNavigator.setVisibility(View.GONE);
			list.imgCountryicon.setVisibility(View.VISIBLE);
			country = getChild(groupPosition, childPosition).toString();
			setFlagImages(list, groupPosition, childPosition);
			list.txtMainlabel.setText(country);

		} else {
			list.imgCountryicon.setVisibility(View.VISIBLE);
			list.imgNavigator.setVisibility(View.VISIBLE);

			// The arrow file name is the configured base name plus the child color code; for
			// example, base "arrow" and code "blue" give "arrow_blue.png" under the world-view
			// images folder.
			bitmapsHolder.setBitmap(list.imgNavigator, Constants.getBBWorldViewImagesPath() + "/" + bbToolsBehavior.getNextNavigationImage(bbToolsBehavior.getChildColorCode()), this.activity.getResources().getInteger(R.integer.icon_height));

			setFlagImages(list, groupPosition, childPosition);

			list.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());

		}
		// Child styles are applied last, after text and images, on both newly inflated and
		// recycled rows.
		childTextBehavior.apply(list.txtMainlabel);
		childViewBehavior.apply(convertView);

		return convertView;
	}

	/**
	 * Chooses the flag for one child row. When flag images are on and the row is outside the news
	 * group, childIcons must hold a non-null code at the same position.
	 */
	private void setFlagImages(ListRowHolder list, int groupPosition, int childPosition) {

		if (!flagImages) {
			list.imgCountryicon.setVisibility(View.INVISIBLE);
			// Hides the flag and shrinks its column to one pixel so that the label takes the
			// space.
			list.imgCountryicon.getLayoutParams().width = 1;
		} else if (groupPosition == 0 && showBBNews) {

			// news entries carry a language prefix ("E#" or "G#") that is stripped for display
			if (Constants.LANGUAGE_NAME.equals("DE")) {
				if (country.startsWith("E#")) {
					bitmapsHolder.setBitmap(list.imgCountryicon, Constants.getBBWorldViewImagesPath() + "/us.png", this.activity.getResources().getInteger(R.integer.icon_height));

				} else if (country.startsWith("G#"))
					bitmapsHolder.setBitmap(list.imgCountryicon, Constants.getBBWorldViewImagesPath() + "/de.png", this.activity.getResources().getInteger(R.integer.icon_height));
				else
					list.imgCountryicon.setVisibility(View.INVISIBLE);

				// "G#title#link" becomes "title"; an entry without such a '#' is left whole. For
				// any language other than DE the whole raw string is displayed.
				int end = country.lastIndexOf("#");
				if (end >= 2)
					country = country.substring(2, end);

			}
		} else {

			// Any code other than "E", including an empty one, shows the de flag.
			if (childIcons[groupPosition][childPosition].equals("E"))
				bitmapsHolder.setBitmap(list.imgCountryicon, Constants.getBBWorldViewImagesPath() + "/us.png", this.activity.getResources().getInteger(R.integer.icon_height));
			else
				bitmapsHolder.setBitmap(list.imgCountryicon, Constants.getBBWorldViewImagesPath() + "/de.png", this.activity.getResources().getInteger(R.integer.icon_height));
		}
	}

	public int getChildrenCount(int groupPosition) {

		// A null child row counts as an empty group.
		if (groupChilds[groupPosition] != null)
			return groupChilds[groupPosition].length;
		else
			return 0;

	}

	public Object getGroup(int groupPosition) {
		return groupParents[groupPosition];
	}

	public int getGroupCount() {
		return groupParents.length;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ListRowHolder list = null;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tools_parent_list_item, parent, false);
			list = new ListRowHolder();

			list.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
			list.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
			convertView.setTag(list);
		} else
			list = (ListRowHolder) convertView.getTag();
		list.txtMainlabel.setText(getGroup(groupPosition).toString());

		// Empty groups show the plus image, the same as a collapsed group.
		if (getChildrenCount(groupPosition) == 0) {

			bitmapsHolder.setBitmap(list.imgNavigator, Constants.getBBWorldViewImagesPath() + "/" + bbToolsBehavior.getPlusImage(bbToolsBehavior.getGroupColorCodes()));
		} else if (!isExpanded) {
			bitmapsHolder.setBitmap(list.imgNavigator, Constants.getBBWorldViewImagesPath() + "/" + bbToolsBehavior.getPlusImage(bbToolsBehavior.getGroupColorCodes()));

		} else {
			bitmapsHolder.setBitmap(list.imgNavigator, Constants.getBBWorldViewImagesPath() + "/" + bbToolsBehavior.getMinusImage(bbToolsBehavior.getGroupColorCodes()));

		}
		groupTextBehavior.apply(list.txtMainlabel);
		// This is set after groupTextBehavior, so red overrides whatever color that behavior
		// applied.
		if (showBBNews && groupPosition == 0) {

			list.txtMainlabel.setTextColor(Color.RED);

		}
		groupViewBehavior.apply(convertView);

		return convertView;

	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * View holder stored as the row tag so recycled rows skip findViewById. Group rows leave
	 * imgCountryicon null because only child rows look it up.
	 */
	static class ListRowHolder {
		TextView txtMainlabel;
		ImageView imgNavigator;
		ImageView imgCountryicon;

	}

	/**
	 * Read on every bind of group 0 and its children, so a change affects only rows bound
	 * afterwards.
	 */
	public void setShowBBNews(boolean showBBNews) {
		this.showBBNews = showBBNews;
	}

}
