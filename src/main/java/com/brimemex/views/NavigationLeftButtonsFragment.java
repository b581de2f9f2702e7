/*
 * Fills the left side of a header bar with image buttons taken from the behavior's left views and
 * matching names. Each button's listener is chosen by its name. The side is then padded with
 * invisible 40 dp slots so that it takes as many slots as the right side. Listeners and the
 * backButton flag are read only while building, so they must be set before onCreateView. The
 * OnLoadFragment used by the remaining buttons is the activity cast in onAttach.
 */
package com.brimemex.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.viewBehavior.ImageButtonBehavior;

public class NavigationLeftButtonsFragment {

	private Activity activity;
	private OnLoadFragment loadFragment;
	private OnClickListener refreshClickListener;
	private OnClickListener heuteClickListener;
	private OnClickListener backToNewsTocClickListener;
	/**
	 * When false, "back" and "infoViewBack" entries still add an ImageView, but it is left
	 * unstyled and without a listener.
	 */
	private boolean backButton = true;

	private final HeaderBehavior behavior;

	public NavigationLeftButtonsFragment(HeaderBehavior headerInformation) {
		this.behavior = headerInformation;

	}

	public void onCreateView(Activity activity, ViewGroup container) {
		onAttach(activity);

		this.activity = activity;
		View v = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_navigation_left_button, container, false);

		init(v);

		container.addView(v);
	}

	/**
	 * Initialize the fragment by getting all its views
	 * 
	 * @param v
	 */
	private void init(View v) {
		int i;
		ViewGroup container = (ViewGroup) v;
		// Clears whatever the inflated layout held, so only the views built below remain.
		container.removeAllViews();

		BitmapsHolder bitmapHolder = Constants.getBitmapsHolder();
		// getLeftViews and getLeftViewsNames are indexed together and must have the same length.
		for (i = 0; i < behavior.getLeftViews().size(); i++) {
			// create the image view for the button
			ImageView imgView = new ImageView(activity);

			ImageButtonBehavior imgButton = (ImageButtonBehavior) behavior.getLeftViews().get(i);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// The refresh, heute and backToNewsToc entries get the listeners stored in this
			// object. A listener that was never set is null, and the button then has no click
			// action.
			if (behavior.getLeftViewsNames().get(i).equals("refresh")) {
				imgButton.apply(bitmapHolder, imgView);
				imgView.setOnClickListener(refreshClickListener);
			} else if (behavior.getLeftViewsNames().get(i).equals("heute")) {
				imgButton.apply(bitmapHolder, imgView);
				imgView.setOnClickListener(heuteClickListener);

			} else if (behavior.getLeftViewsNames().get(i).equals("backToNewsToc")) {
				imgButton.apply(bitmapHolder, imgView);
				imgView.setOnClickListener(backToNewsTocClickListener);

			} else if (behavior.getLeftViewsNames().get(i).equals("back")) {
				if (backButton)
					imgButton.apply(bitmapHolder, loadFragment, imgView);
			} else if (behavior.getLeftViewsNames().get(i).equals("infoViewBack")) {
				if (backButton)
					imgButton.apply(bitmapHolder, loadFragment, imgView);
			} else {
				// Any other name passes loadFragment, so the button behavior decides what the
				// click loads.
				imgButton.apply(bitmapHolder, loadFragment, imgView);
			}

			params.gravity = Gravity.CENTER_VERTICAL;
			params.leftMargin = Constants.getDpValue(3);
			imgView.setLayoutParams(params);
			container.addView(imgView);
		}
		// Counts right-side buttons that take an extra slot. Each "edit" adds one. A "client" or
		// "sponsor" adds one when its image is at least twice as wide as it is tall.
		int extraBtn = 0;
		// count right-side buttons that take more than one slot
		for (i = behavior.getRightViews().size() - 1; i >= 0; i--) {
			if (behavior.getRightViewsNames().get(i).equals("edit"))
				++extraBtn;
			else {
				if (behavior.getRightViewsNames().get(i).equals("client")
						|| behavior.getRightViewsNames().get(i).equals("sponsor")) {
					ImageButtonBehavior imgBtn = (ImageButtonBehavior) behavior.getRightViews().get(i);
					BitmapDrawable b = bitmapHolder.loadBitmapSynch(imgBtn.getImagePath());
					if (b != null) {
						Bitmap bitmap = b.getBitmap();
						// Integer division: 300x100 gives 3 and counts, but 190x100 gives 1 and
						// does not. An image that fails to load is not counted.
						if ((bitmap.getWidth() / bitmap.getHeight()) > 1)
							++extraBtn;
					}
				}
			}
		}

		// add invisible placeholders so both sides take the same width
		int restOfTheIcon = behavior.getRightViewsNames().size() - behavior.getLeftViewsNames().size()
				+ extraBtn;
		for (i = 0; i < restOfTheIcon; i++) {

			ImageView imgView = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constants.getDpValue(40),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			params.leftMargin = Constants.getDpValue(3);
			imgView.setLayoutParams(params);
			imgView.setVisibility(View.INVISIBLE);
			container.addView(imgView);
		}
	}

	private void onAttach(Activity activity) {

		// Throws ClassCastException unless the activity implements OnLoadFragment.
		loadFragment = (OnLoadFragment) activity;

	}

	public OnClickListener getRefreshClickListener() {
		return refreshClickListener;
	}

	public void setRefreshClickListener(OnClickListener refreshClickListener) {
		this.refreshClickListener = refreshClickListener;
	}

	public OnClickListener getHeuteClickListener() {
		return heuteClickListener;
	}

	public void setHeuteClickListener(OnClickListener heuteClickListener) {
		this.heuteClickListener = heuteClickListener;
	}

	public OnClickListener getBackToNewsTocClickListenerClickListener() {
		return backToNewsTocClickListener;
	}

	public void setBackToNewsTocClickListenerClickListener(OnClickListener backToNewsTocClickListener) {
		this.backToNewsTocClickListener = backToNewsTocClickListener;
	}

	public void setBackButton(boolean backButton) {
		this.backButton = backButton;
	}

	public boolean isBackButton() {
		return backButton;
	}

	public HeaderBehavior getBehavior() {
		return behavior;
	}
}
