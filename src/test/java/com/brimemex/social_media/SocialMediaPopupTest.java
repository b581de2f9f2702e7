package com.brimemex.social_media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brimemex.infoview.jumping.CrossAppManager;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The popup of the info screen shows its row of icons; its other-app icon jumps to the app of the
 * cross-app list: to its store page while it is not installed, else to its launch screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialMediaPopupTest {

	@Test
	public void popupJumpsToTheOtherAppOrItsStorePage() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		tapInfoItem(app, 10);
		assertEquals(3, ((ViewGroup) app.find("popup")).getChildCount());
		app.find("popup:0").performClick();
		Intent store = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=org.example.dosisrechner", store.getDataString());

		ComponentName dosis = new ComponentName("org.example.dosisrechner", "org.example.dosisrechner.Main");
		ShadowPackageManager packages = shadowOf(app.activity.getPackageManager());
		packages.addActivityIfNotPresent(dosis);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(dosis, launcher);
		tapInfoItem(app, 10);
		app.find("popup:0").performClick();
		Intent launch = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(dosis, launch.getComponent());
		assertEquals(0, launch.getIntExtra(CrossAppManager.EXTRA_VIEW_ID, -1));
	}

	/** Taps the info screen's item at the position, as a finger does after scrolling to it. */
	private static void tapInfoItem(AppHost app, int position) throws Exception {
		GridView grid = (GridView) app.find("GridViewInfoView");
		View item = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
		app.settle();
	}
}
