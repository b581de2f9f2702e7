/*
 * Builds a navigation header inside an existing layout from a UserAccountHeaderBar description. It
 * styles the title and the bar, then fills the left and right containers with buttons or image
 * buttons. generateViews drives the work and calls createViews once per side, which measures each
 * container so that the wider side's width can be given to both. Taps go to a registered
 * HeaderBarEventListener when one is set, and otherwise to the hosting activity as a fragment
 * load.
 */
package com.brimemex.user_account.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.UserAccountHeaderBar;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

public class HeaderBarHandler {

	private final Activity activity;
	private final UserAccountHeaderBar behavior;
	private final OnLoadFragment loadFragment;
	private final BitmapsHolder bitmapsHolder;
	private HeaderBarEventListener eventListener;

	public HeaderBarHandler(Activity activity, UserAccountHeaderBar behavior) {
		super();
		this.activity = activity;
		this.behavior = behavior;
		// The activity must implement OnLoadFragment or this cast throws ClassCastException; it is
		// the default click handler.
		loadFragment = (OnLoadFragment)activity;
		bitmapsHolder=BitmapsHolder.findOrCreateBitmapHolder(activity);
	}

	/**
	 * parent must contain textHeader, layoutNavLeft and layoutNavRight, or a NullPointerException
	 * follows. A null or empty title falls back to behavior.getTitle().
	 */
	public void generateViews(ViewGroup parent,String title) {

		final TextView titleView = (TextView) parent.findViewById(R.id.textHeader);
		
		if (title!=null && !title.equals("")) {
			behavior.getNavigationBarTitle().setText(title).apply(titleView);
		}else {
			behavior.getNavigationBarTitle().setText(behavior.getTitle()).apply(titleView);
		}

		// Apply the main navigation bar style to the parent view
		behavior.getMainNavBar().apply(parent);

		final ViewGroup layoutNavLeft = (ViewGroup) parent.findViewById(R.id.layoutNavLeft);
		final ViewGroup layoutNavRight = (ViewGroup) parent.findViewById(R.id.layoutNavRight);

		final LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpLeft.leftMargin = Constants.getDpValue(5);
		createViews(layoutNavLeft, behavior.getLeftViews(), lpLeft);
		
		final LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpRight.rightMargin = Constants.getDpValue(5);
		
		createViews(layoutNavRight, behavior.getRightViews(), lpRight);
		
		// Give both side containers the same width so the title stays centered
		final int layoutSize;
		// The measured widths are valid here because createViews ended with measure(0, 0). With a
		// 120 px left side and an 80 px right side, both become 120 px.
		if(layoutNavLeft.getMeasuredWidth()>layoutNavRight.getMeasuredWidth()){
			layoutSize =layoutNavLeft.getMeasuredWidth(); 
		}else{
			layoutSize =layoutNavRight.getMeasuredWidth();
		}
		
		// Only the LayoutParams change, so the new widths take effect on the next layout pass.
		layoutNavLeft.getLayoutParams().width=layoutSize;
		layoutNavRight.getLayoutParams().width=layoutSize;

	}

	private void createViews(ViewGroup layoutNav,
			ArrayList<ViewBehavior> views, LinearLayout.LayoutParams lp) {
		
		// Only ButtonBehavior and ImageButtonBehavior entries produce a view, and other kinds are
		// skipped. All children of one side share one LayoutParams object, which carries that
		// side's 5 dp margin.
		for (int i = 0; i < views.size(); i++) {
			final ViewBehavior view = views.get(i);
			if (view instanceof ButtonBehavior) {
				final ButtonBehavior buttonBeh = (ButtonBehavior) view;
				layoutNav.addView(createButton(buttonBeh),lp);
			} else if(view instanceof ImageButtonBehavior){
				final ImageButtonBehavior buttonBeh = (ImageButtonBehavior)view;
				layoutNav.addView(createImageButton(buttonBeh),lp);
			}
		}
		// Measures with unspecified specs so that getMeasuredWidth reports the natural width of
		// the content before the view tree has been laid out.
		layoutNav.measure(0, 0);
	}

	private Button createButton(final ButtonBehavior buttonBeh) {
		final Button button = new Button(activity);
		buttonBeh.apply(button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so a listener set after generateViews still
				// receives taps.
				if (eventListener != null) {
					eventListener.onItemClickListener(buttonBeh.getTarget());
				} else {
					loadFragment.onLoadFragment(buttonBeh.getTarget().getId(),
							buttonBeh.getTarget().getExtras());	
				}
			}
		});
		button.setPadding(0, 0, 0, 0);
		return button;
	}
	
	private ImageView createImageButton(final ImageButtonBehavior buttonBeh) {
		final ImageView imageButton = new ImageView(activity);
		buttonBeh.apply(bitmapsHolder,imageButton);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eventListener != null) {
					eventListener.onItemClickListener(buttonBeh.getTarget());
				} else {
					loadFragment.onLoadFragment(buttonBeh.getTarget().getId(),
							buttonBeh.getTarget().getExtras());	
				}
			}
		});
		return imageButton;
	}

	public HeaderBarEventListener getEventListener() {
		return eventListener;
	}

	public void setEventListener(HeaderBarEventListener eventListener) {
		this.eventListener = eventListener;
	}
	

}
