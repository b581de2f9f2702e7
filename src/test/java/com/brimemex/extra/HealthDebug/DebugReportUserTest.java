/*
 * Uses the same entry as the developer report, but typing "1" leads to a plain list with one row
 * per checked area instead of the expandable report. The test checks the number and order of the
 * row headers, checks that the search row shows the check-mark drawable, and checks that cancel
 * returns to the screen holding the debug button.
 */
package com.brimemex.extra.HealthDebug;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The health report for users: Settings, a long press on the version and the user password "1";
 * the checks run over the package data and the report lists each checked area with a pass or
 * fail mark; its cancel button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugReportUserTest {

	@Test
	public void theUserPasswordShowsOneMarkPerCheckedArea() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_settings");
		app.command("long versionId");
		app.command("type EditText 1");
		app.command("tap OK");
		app.command("tap debugButton");

		ListView report = (ListView) app.find("debugUserList");
		String[] areas = { "Html", "Tools", "Search", "Guidelines", "Image" };
		// The row count must equal the length of the areas array, so an extra or missing area
		// fails before any header is compared.
		assertEquals(areas.length, report.getAdapter().getCount());
		// Each row is found by list position and its header read through the row layout's
		// listHeader id, so both order and wording must match.
		for (int i = 0; i < areas.length; i++)
			assertEquals(areas[i], ((TextView) app.find("debugUserList:" + i).findViewById(R.id.listHeader)).getText().toString());
		// the search files link to their pages
		ImageView mark = (ImageView) app.find("debugUserList:2").findViewById(R.id.statusImageView);
		// The shadow records which resource id the drawable was created from, which is how the
		// pass mark is told apart from any other icon.
		assertEquals(R.drawable.ic_check_circle_black_24dp, Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId());

		app.command("tap cancelButton");
		// Finding the debug button again shows that cancel closed the report and left the settings
		// screen usable.
		app.find("debugButton");
	}
}
