/*
 * Builds a header bar from a HeaderBehavior. It is a plain object, not an Android fragment. The
 * constructors store the behavior, an optional title and subtitle, and create helpers for the left
 * and right button areas. onCreateView then inflates the common bar layout, styles the title,
 * subtitle and bar background through the behavior, and has each helper fill its own container.
 * Only after that is the bar added to the caller's container. The listener setters pass straight
 * to the helpers. The left helper reads its listeners while building, so setBackListener must be
 * called before onCreateView.
 */
package com.brimemex.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.ddg_pocket_guidelines.R;

/**
 * 
 * This class is the fragment which represent the navigation bar which has a
 * title and images
 * 
 */
public class NavigationBarFragment {

	/**
	 * Supplies the title styling, the default title and the button lists that both helpers build
	 * from.
	 */
	private final HeaderBehavior behavior;

	private NavigationLeftButtonsFragment leftButtonsFragment;
	private NavigationRightButtonsFragment rightButtonsFragment;
	private Activity activity;
	private TextView titleView;
	private String titleText;
	private View mainBar;
	private String subTitleText;
	private ViewGroup navigationBar;

	/**
	 * 
	 * The constructor using the parameter which represent the set of left and
	 * right images buttons for the navigation bar.
	 * 
	 * 
	 * @param headerInformation
	 */
	public NavigationBarFragment(HeaderBehavior headerInformation) {
		this.behavior = headerInformation;
		this.rightButtonsFragment = new NavigationRightButtonsFragment(
				behavior);
		this.leftButtonsFragment = new NavigationLeftButtonsFragment(behavior);

	}

	/**
	 * The extra view is handed to the right-button helper; the left side is built the same way in
	 * every constructor.
	 */
	public NavigationBarFragment(HeaderBehavior headerInformation,
			View header_more_view) {
		this.behavior = headerInformation;
		this.rightButtonsFragment = new NavigationRightButtonsFragment(
				behavior, header_more_view);
		this.leftButtonsFragment = new NavigationLeftButtonsFragment(behavior);

	}

	/**
	 * The varargs buttons go to the right-button helper. The title falls back to the behavior's
	 * title when it is null or empty.
	 */
	public NavigationBarFragment(HeaderBehavior headerInformation,
			String titileText, View... buttons) {
		this.behavior = headerInformation;
		this.titleText = titileText;
		this.rightButtonsFragment = new NavigationRightButtonsFragment(
				behavior, buttons);
		this.leftButtonsFragment = new NavigationLeftButtonsFragment(behavior);

	}

	public NavigationBarFragment(HeaderBehavior headerInformation,
			String titileText, String subTitileText, View... buttons) {
		this.behavior = headerInformation;
		this.titleText = titileText;
		this.subTitleText = subTitileText;
		this.rightButtonsFragment = new NavigationRightButtonsFragment(
				behavior, buttons);
		this.leftButtonsFragment = new NavigationLeftButtonsFragment(behavior);
	}

	/**
	 * 
	 * Function which define the view of the fragment by creating the view and
	 * initializes it
	 * 
	 * @param activity
	 * @param parent
	 */
	public void onCreateView(Activity activity, View parent, int containerId) {

		// The containerId must exist inside parent, or the lookup returns null and adding the bar
		// then fails.
		ViewGroup container = (ViewGroup) parent.findViewById(containerId);
		onCreateView(activity, container);
	}

	public void onCreateView(Activity activity, ViewGroup container) {

		// The activity must be stored first, because onViewCreated passes this.activity to both
		// button helpers.
		onAttach(activity);

		ViewGroup view = (ViewGroup) ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_navigation_bar_common, container, false);
		init(view);

		// Runs after init, so the title is styled before the button areas are filled, and both
		// happen before the bar joins the hierarchy.
		onViewCreated(view);

		container.addView(view);
		// Set only at the end, so hide() does nothing if it is called before onCreateView.
		this.navigationBar = view;
	}

	/**
	 * 
	 * Function which removes the navigation bar by hiding it
	 * 
	 */
	public void hide() {

		if (this.navigationBar != null)
			this.navigationBar.setVisibility(View.GONE);
	}

	/**
	 * 
	 * Initialize the view by getting the different views and setting the title
	 * 
	 * @param v
	 */
	private void init(View v) {
		mainBar = v.findViewById(R.id.layoutMainBar);
		titleView = (TextView) v.findViewById(R.id.textHeader);
		TextView subTitleView = (TextView) v.findViewById(R.id.textSubHeader);
		// An empty string counts the same as null here, so an explicit "" title still shows the
		// behavior's title.
		if (titleText == null || titleText.equals(""))
			behavior.getNavigationBarTitle().setText(behavior.getTitle())
					.apply(titleView);
		else
			behavior.getNavigationBarTitle().setText(titleText)
					.apply(titleView);

		if (subTitleText != null && subTitleText.length() > 0) {
			behavior.getNavigationBarSubTitle().setText(subTitleText)
					.apply(subTitleView);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView
					.getLayoutParams();
			// A value of 0 turns off centering, so with a subtitle the title sits by its margins
			// (5 dp left, 2 dp elsewhere) instead of in the middle.
			params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
			params.setMargins(Constants.dpToPx(5.0F), Constants.dpToPx(2.0F),
					Constants.dpToPx(2.0F), Constants.dpToPx(2.0F));

			params = (RelativeLayout.LayoutParams) subTitleView.getLayoutParams();
			params.setMargins(Constants.dpToPx(5.0F), Constants.dpToPx(2.0F),
					Constants.dpToPx(2.0F), Constants.dpToPx(2.0F));

		}
		// shrink the title text until it fits the available width
		titleView.post(new Runnable() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void run() {
				// Runs after layout through post, so the width is measured. If the width is 0, the
				// loop runs once and the original size is applied.
				final int titleWidth = titleView.getWidth();
				final Paint paintText = new Paint(titleView.getPaint());
				float textSize;
				// Each pass records the current size, then lowers the paint by 1 px. The loop
				// stops when half the text width at the lowered size fits the view. The size
				// applied is the recorded one: at 40 px, if half the width at 39 px fits, 40 px
				// stays.
				do {

					textSize = paintText.getTextSize();
					paintText.setTextSize(textSize - 1f);
				} while ((titleView.getWidth() > 0)
						&& (paintText.measureText(titleView.getText()
								.toString()) / 2 > titleWidth));

				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		});

		// The bar background style is applied last, after the title is set up.
		behavior.getMainNavBar().apply(mainBar);

	}

	/**
	 * 
	 * For each fragment which is inside of the main fragment call the function
	 * which creates the corresponding fragment
	 * 
	 * @param view
	 */
	private void onViewCreated(ViewGroup view) {

		rightButtonsFragment.onCreateView(this.activity,
				(ViewGroup) view.findViewById(R.id.layoutNavRight));

		leftButtonsFragment.onCreateView(this.activity,
				(ViewGroup) view.findViewById(R.id.layoutNavLeft));
	}

	/**
	 * 
	 * Recover the activity
	 * 
	 * @param activity
	 */
	private void onAttach(Activity activity) {
		this.activity = activity;
	}

	public void setExpandCollaseClickListener(OnClickListener listener) {
		rightButtonsFragment.setExpandCollapseClickListener(listener);
	}

	/**
	 * The left helper reads this listener when it builds its buttons, so it has effect only if set
	 * before onCreateView.
	 */
	public void setBackListener(OnClickListener listener) {
		leftButtonsFragment.setBackToNewsTocClickListenerClickListener(listener);
	}

	public void setFlipClickListener(OnClickListener listener) {
		rightButtonsFragment.setFlipClickListener(listener);
	}

	public NavigationLeftButtonsFragment getLeftButtonsFragment() {
		return leftButtonsFragment;
	}

	public void setLeftButtonsFragment(
			NavigationLeftButtonsFragment leftButtonsFragment) {
		this.leftButtonsFragment = leftButtonsFragment;
	}

	public NavigationRightButtonsFragment getRightButtonsFragment() {
		return rightButtonsFragment;
	}

	public void setRightButtonsFragment(
			NavigationRightButtonsFragment rightButtonsFragment) {
		this.rightButtonsFragment = rightButtonsFragment;
	}

	public View getMainBar() {
		return mainBar;
	}

	public void setMainBar(View mainBar) {
		this.mainBar = mainBar;
	}

	public void setTitle(TextView title) {
		this.titleView = title;
	}

	/**
	 * Null until onCreateView has run init.
	 */
	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

}
