/*
 * Adapter that feeds an expandable list from group titles and child labels held in parallel string
 * arrays, drawing each row's arrow and flag icons through BitmapsHolder. Text and row styling come
 * from BBAppsBehaviour and the two ButtonBehavior objects passed in, and are applied after the row
 * content is bound. After setShowBBNews(true), group 0 becomes a news section: its children show a
 * flag picked from a prefix in the label and no arrow, and its title is drawn red. The country
 * field is shared state, so getChildView must set it before calling setFlagImages.
 */
package com.brimemex.bb_update_views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.File;

//The adapter extends BaseExpandableListAdapter
class BBToolsAdapter extends BaseExpandableListAdapter {

	private final Activity activity; // Stores the activity's reference
	private final String[] groupParents; // Stores the group parents items
	private final String[][] groupChilds; // Stores the group childs items
	/**
	 * Per-child icon codes parallel to groupChilds; setFlagImages only compares an entry with "E"
	 * and never reads it for the news group.
	 */
	private final String[][] childIcons;
	private String country;
	private final boolean flagImages;
	private final BBAppsBehaviour bbToolsBehavior;
	private final BitmapsHolder bitmapsHolder;
	private final TextViewBehavior groupTextBehavior;
	private final TextViewBehavior childTextBehavior;
	private ViewBehavior childViewBehavior;
	private ViewBehavior groupViewBehavior;
	/**
	 * False until setShowBBNews is called; decides whether group 0 gets the news rendering.
	 */
	private boolean showBBNews;

	// Constructor with params
	public BBToolsAdapter(Activity context, String[] groupParents, String[][] groupChilds,
			String[][] childIcons,ButtonBehavior groupViewBehavior,ButtonBehavior childViewBehavior) {
		this.activity = context;
		this.groupParents = groupParents;
		this.groupChilds = groupChilds;
		this.childIcons = childIcons;
		this.groupViewBehavior = groupViewBehavior;
		this.childViewBehavior = childViewBehavior;
		flagImages=BBAppsBehaviour.getInstance().isFlagImages();
		this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
		bbToolsBehavior = BBAppsBehaviour.getInstance();
		groupTextBehavior = bbToolsBehavior.getGroupTextBehavior();
		childTextBehavior = bbToolsBehavior.getChildTextBehavior();
	}

	// This Function used to inflate child rows view
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater;
		ListRowHolder holder;

		// Only a new row is inflated and has its views looked up; a recycled convertView brings
		// its holder back through the tag.
		if (convertView == null) {
			layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.tools_child_list_item, parent, false);

			holder = new ListRowHolder();
			holder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
			holder.imgNavigator= (ImageView) convertView.findViewById(R.id.imgNavigator);
			holder.imgCountryicon = (ImageView) convertView.findViewById(R.id.imgCountryIcon);
			convertView.setTag(holder);
		} else {
			holder = (ListRowHolder) convertView.getTag();
		}

		// Visibility is set on every bind because a recycled row may still carry GONE or INVISIBLE
		// from a row of the other kind.
		if (groupPosition == 0 && showBBNews) {
			holder.imgNavigator.setVisibility(View.GONE);
			holder.imgCountryicon.setVisibility(View.VISIBLE);
			country = getChild(groupPosition, childPosition).toString();
			setFlagImages(holder, groupPosition, childPosition);
			// setFlagImages may have stripped the prefix from country, so the label is set only
			// after that call.
			holder.txtMainlabel.setText(country);
		} 
		else {
			holder.imgCountryicon.setVisibility(View.VISIBLE);
			holder.imgNavigator.setVisibility(View.VISIBLE);
			bitmapsHolder.setBitmap(holder.imgNavigator,
					Constants.getBBWorldViewImagesPath() + File.separator
							+ AppCommonUI.getInstance().getDesignInformation().getNextArrowImage() + ".png",
							activity.getResources().getInteger(R.integer.icon_height));
			setFlagImages(holder, groupPosition, childPosition);

			holder.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());

		}
		// Styling runs last so it acts on the fully bound row.
		childTextBehavior.apply(holder.txtMainlabel);
		childViewBehavior.apply(convertView);
		return convertView;
	}

	// This Function used to inflate parent rows view
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		LayoutInflater layoutInflater;
		ListRowHolder holder;

		// Group rows use a layout without a country icon, so imgCountryicon stays null in group
		// holders.
		if (convertView == null) {
			layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.tools_parent_list_item, parent, false);

			holder = new ListRowHolder();
			holder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
			holder.imgNavigator= (ImageView) convertView.findViewById(R.id.imgNavigator);
			convertView.setTag(holder);
		} else {
			holder = (ListRowHolder) convertView.getTag();
		}

		holder.txtMainlabel.setText(getGroup(groupPosition).toString());
		// A group with no children, or a collapsed one, shows the plus image; only an expanded
		// group with children shows the minus image.
		if (getChildrenCount(groupPosition) == 0) {
			bitmapsHolder.setBitmap(holder.imgNavigator, Constants.getBBWorldViewImagesPath() + File.separator
					+ bbToolsBehavior.getPlusImage(bbToolsBehavior.getGroupColorCodes()),
					activity.getResources().getInteger(R.integer.icon_height));
		} else {
			if (!isExpanded) {
				bitmapsHolder.setBitmap(holder.imgNavigator, Constants.getBBWorldViewImagesPath() + File.separator
						+ bbToolsBehavior.getPlusImage(bbToolsBehavior.getGroupColorCodes()),
						activity.getResources().getInteger(R.integer.icon_height));
			} else {
				bitmapsHolder.setBitmap(holder.imgNavigator, Constants.getBBWorldViewImagesPath() + File.separator
						+ bbToolsBehavior.getMinusImage(bbToolsBehavior.getGroupColorCodes()),
						activity.getResources().getInteger(R.integer.icon_height));
			}
		}

		groupTextBehavior.apply(holder.txtMainlabel);
		// Runs after groupTextBehavior so the red color overrides any color that behavior sets.
		if (showBBNews && groupPosition == 0) {
			holder.txtMainlabel.setTextColor(Color.RED);
		}
		groupViewBehavior.apply(convertView);
		return convertView;
	}

	/**
	 * With flag images off, the icon is hidden and narrowed to 1 pixel. In the news group the flag
	 * follows the label prefix, and only when Constants.LANGUAGE_NAME is "DE": "E#" gives us.png,
	 * "G#" gives de.png, and anything else hides the icon. Other groups get us.png for the code
	 * "E" and de.png for every other code.
	 */
	private void setFlagImages(ListRowHolder holder, int groupPosition, int childPosition) {

		if (flagImages == false) {
			holder.imgCountryicon.setVisibility(View.INVISIBLE);
			holder.imgCountryicon.getLayoutParams().width = 1;
		} else {
			if (groupPosition == 0 && showBBNews) {
				if (Constants.LANGUAGE_NAME.equals("DE")) {
					if (country.startsWith("E#")) {
						bitmapsHolder.setBitmap(holder.imgCountryicon,Constants.getBBWorldViewImagesPath()+"/us.png",
								activity.getResources().getInteger(R.integer.icon_height));
					}

					else if (country.startsWith("G#")) {
						bitmapsHolder.setBitmap(holder.imgCountryicon,Constants.getBBWorldViewImagesPath()+"/de.png",
								activity.getResources().getInteger(R.integer.icon_height));
					}

					else {
						holder.imgCountryicon.setVisibility(View.INVISIBLE);
					}
					// Cuts off the two-character prefix and everything from the last '#':
					// "E#Berlin#x" has its last '#' at index 8, giving "Berlin". In "E#Berlin" the
					// last '#' is at 1, below 2, so the text stays as it is.
					int end = country.lastIndexOf("#");
					if (end >= 2) {
						country = country.substring(2, end);
					}

				}
			} else {
				if (childIcons[groupPosition][childPosition].equals("E")) {
					bitmapsHolder.setBitmap(holder.imgCountryicon,Constants.getBBWorldViewImagesPath()+"/us.png",
							activity.getResources().getInteger(R.integer.icon_height));

				} else {
					bitmapsHolder.setBitmap(holder.imgCountryicon,Constants.getBBWorldViewImagesPath()+"/de.png",
							activity.getResources().getInteger(R.integer.icon_height));

				}

			}
		}
	}

	// Get child row id
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	// Get parent row id
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// Get Group Count
	public int getGroupCount() {
		return groupParents.length;
	}

	// Get Child's Count of specific group
	public int getChildrenCount(int groupPosition) {
		// A null child array counts as an empty group.
		return (groupChilds[groupPosition] != null) ? groupChilds[groupPosition].length : 0;
	}

	// Get Group Data
	public Object getGroup(int groupPosition) {
		return groupParents[groupPosition];
	}

	// Get Child Data
	public Object getChild(int groupPosition, int childPosition) {
		return groupChilds[groupPosition][childPosition];
	}

	// Indicates whether the child and group IDs are stable across changes to
	// the underlying data.
	public boolean hasStableIds() {
		return true;
	}

	// Indicates whether the child at the specified position is selectable.
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/*** Holder class to contains inflated xml file elements. */
	static class ListRowHolder {
		TextView txtMainlabel;
		ImageView imgNavigator;
		ImageView imgCountryicon;
	}
	/**
	 * Switches group 0 between news and ordinary rendering for rows bound after this call.
	 */
	public void setShowBBNews(boolean showBBNews) {
		this.showBBNews = showBBNews;
	}


}
