package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Target;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class displays the header dropdown buttons for number of rows and width.
 *
 */
public class DynamicDropDown implements View.OnClickListener {

	private DropDownViewClick dropdownClickInterface;

	@Override
	public void onClick(View v) {

	}

	/*
	 * @see Activity which implements this interface will get notified if user 
	 * clicked on any drop down row.
	 */
	public interface DropDownViewClick {
		public void dropdownItemClicked(String targetType, int targetID,
				String viewToBeDisplayed);
	}
	
	/**
	 * This function initializes the dropdown adapter and item view by reading data
	 * from buttonObject.
	 * 
	 * @param context
	 * @param dropdownObject. The complete json object which have all the details
	 *        for dropdown view.
	 * @param dropdownListCellHeight. the height of each row of dropdown
	 * @param dropdownListWidth Screen width in percentage
	 * @param dropdownListBgColor
	 * @throws JSONException on some problem in json object.
	 */
	public void showPopup(final Activity context,
			final View v, JSONObject dropdownObject, double dropdownListCellHeight, int dropdownListWidth, String dropdownListBgColor,
			View parent) throws JSONException {
		final ArrayList<PopupItem> dropDownList = new ArrayList<PopupItem>();
		try {
			// If the activity does not implement DropDownViewClick the error is only logged, and a
			// later row click throws NullPointerException.
			dropdownClickInterface = (DropDownViewClick) (context);
		} catch (ClassCastException e) {
			LogCatManager.printLog(e);
		}

		final PopupWindow popup = new PopupWindow(context);
		LayoutInflater inflater = context.getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dropdown_fragment, (ViewGroup) parent, false);
		ListView list = (ListView) layout.findViewById(R.id.dropdownPopup);
		
		// "buttonsOnRows" is an array of rows, each an array of button objects; all buttons are
		// flattened into one list, row by row.
		JSONArray dropdownItems = dropdownObject.getJSONArray("buttonsOnRows");
		
		int dropdownlength = dropdownItems.length();

		for (int listrow = 0; listrow < dropdownlength; listrow++) {
			int columns = dropdownItems.getJSONArray(listrow).length();

			for (int column = 0; column < columns; column++) {
				JSONObject objectButton = dropdownItems.getJSONArray(listrow).getJSONObject(column);
				// Only the first title colour is used; a missing or empty "titleColor" must still
				// give at least one colour.
				TextViewBehavior titleView = new TextViewBehavior(
						objectButton.optString("title"),
						Behavior.getColors(objectButton
								.optJSONArray("titleColor"))[0],
						objectButton.optInt("titleSize"), null, 0);
				titleView.setStyleBold(objectButton.optBoolean("fontWeightBold"));
				
				ViewBehavior bg = new ViewBehavior(
						objectButton);
				// A missing "onClick_Android", "view" or "Extra" throws JSONException and aborts
				// the whole popup.
				Target target = new Target(objectButton
						.getJSONObject("onClick_Android").getInt("view"),
						objectButton.getJSONObject("onClick_Android")
								.getString("Extra"));
				PopupItem item = new PopupItem(titleView, bg, target);
				dropDownList.add(item);
			}

		}
				
		int popupHeight = WindowManager.LayoutParams.WRAP_CONTENT;
		int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;  
	
		final PopupAdapter adapter = new PopupAdapter(context, R.id.txtTitle,
				dropDownList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PopupItem item = adapter.getItem(position);
				Target target = item.getTarget();
				// The target type is always "#View", and only the first extra is passed on.
				dropdownClickInterface.dropdownItemClicked("#View",
						target.getId(), target.getExtras()[0]);
				popup.dismiss();
			}
		});
		popup.setContentView(layout);
		// Focusable lets a touch outside or the back key dismiss the popup.
		popup.setFocusable(true);
		
		// The point under the anchor view v is computed but the popup is shown below parent
		// instead.
		Point p = new Point();
		Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);
		p.x = rect.left;
		p.y = rect.bottom;
		
		int popupWidth;
		
		// Only exactly 100 gives full screen width; every other percentage gives half, e.g. 1080
		// px wide gives 540.
		if (dropdownListWidth == 100) {
			popupWidth = deviceWidth;
		} else {
			popupWidth = deviceWidth/2;
		}
		
		popup.setHeight(popupHeight);
		popup.setWidth(popupWidth);
		popup.showAsDropDown(parent);
	}
}
