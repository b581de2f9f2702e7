/*
 * Builds a row of tabs from the "bottomBar" JSON. The constructor parses each tabBarProfile
 * entry's id and image into TabBarProfile objects, and createPhonebar later lays them side by side
 * in the activity's main_layout at equal widths. Each tab view is tagged with its id. A click
 * re-colours every tab through highLight and passes the id to the host activity as
 * Tabbarinterface. The context must be an Activity implementing that interface, and createPhonebar
 * needs the layout holding main_layout to be already set.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TabbarManager {

	private final Context context;
	private final Activity activity;
	private final JSONObject jsonObject;
	private DisplayMetrics displayMetrics;
	Drawable drawable;
	String imagename;
	int imageid;
	ProgressDialog progressdialog;
	int tabspace, tabwidth;
	public ImageView tab_image;
	private RelativeLayout main_layout;
	private final ArrayList<TabBarProfile> tabbarprofiles = new ArrayList<TabBarProfile>();
	private static ViewAnimator viewanimatorMain;
	private final Tabbarinterface tabbarinterface;
	private int sdk;

	public TabbarManager(Context ctx, JSONObject jsonobject) {

		context = ctx;
		jsonObject = jsonobject;
		initializeAll();
		// activity is assigned after initializeAll, so parsing may use only context and
		// jsonObject; a non-Activity context makes this cast throw.
		activity = (Activity) ctx;
		tabbarinterface = (Tabbarinterface) activity;
	}

	public static boolean isTablet(Context context) {
		// Masks out the size bits of screenLayout; LARGE and XLARGE both count as tablets because
		// their constant values rank above NORMAL.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private void initializeAll() {
		displayMetrics = context.getResources().getDisplayMetrics();
		JSONObject ipadTab;
		try {
			// A missing key, or a profile lacking "id" or "image", throws JSONException. Profiles
			// parsed before the failure stay in the list, and later ones are skipped.
			ipadTab = jsonObject.getJSONObject("bottomBar");
			JSONArray jsonary = ipadTab.getJSONArray("tabBarProfile");
			for (int i = 0; i < jsonary.length(); i++) {
				JSONObject ipadtabject = jsonary.getJSONObject(i);
				String id = ipadtabject.getString("id");
				String image = ipadtabject.getString("image");
				tabbarprofiles.add(i, new TabBarProfile(id, image));
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
		}

	}

	private void highLight(Object object) {
		for (int i = 0; i < tabbarprofiles.size(); i++) {
			// Tags are compared by reference, which matches because the argument is the very tag
			// object read from a child. Child i lines up with profile i only because
			// createPhonebar clears main_layout before adding exactly one child per profile.
			if (main_layout.getChildAt(i).getTag() == object) {
				main_layout.getChildAt(i).setBackgroundResource(R.drawable.esc_tab_bar_sel_background);
			} else {
				main_layout.getChildAt(i).setBackgroundResource(R.drawable.esc_tab_bar_background);
			}
		}
	}

	@SuppressLint("NewApi")
	public void createPhonebar() {
		try {
			main_layout = (RelativeLayout) activity.findViewById(R.id.main_layout);
			main_layout.removeAllViews();

			int width = displayMetrics.widthPixels;
			// Integer division: 1080 px across 3 profiles gives 360 each. An empty list throws
			// ArithmeticException here, which the catch logs, leaving main_layout empty.
			int j = width / tabbarprofiles.size();
			for (int i = 0; i < tabbarprofiles.size(); i++) {
				String id = tabbarprofiles.get(i).id;
				String imagename = tabbarprofiles.get(i).image;
				// Copied into a final local so each click listener captures its own tab's index.
				final int m = i;
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View tabview = inflater.inflate(R.layout.tabbar, null);
				RelativeLayout.LayoutParams parametes = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				parametes.width = j;
				parametes.height = 70;
				int left = i == 0 ? 0 : 1;
				// The left margin is i*(j+left), so with j=360 the tabs start at 0, 361 and 722,
				// one pixel apart. The height is a fixed 70 raw pixels.
				parametes.setMargins(i * (j + left), 0, 0, 0);
				ImageView tabicon = (ImageView) tabview.findViewById(R.id.tab_image);

				if (sdk < 16) {
					tabicon.setBackgroundDrawable(ImageGenerator.generateImage(context, imagename));
				} else {
					tabicon.setBackground(ImageGenerator.generateImage(context, imagename));
				}

				main_layout.addView(tabview, parametes);

				// getChildAt(i) is the tab just added, because main_layout was emptied before the
				// loop.
				main_layout.getChildAt(i).setTag(id);

				main_layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						highLight(main_layout.getChildAt(m).getTag());
						tabbarinterface.tabbaritemclicked(main_layout.getChildAt(m).getTag().toString());

					}
				});

			}
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}

}
