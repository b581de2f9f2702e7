package com.brimemex.extra.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Support page, feedback, recommend, rate and the client's website from the info screen: each
 * hands the user on to a mail program, the store or the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

	@Test
	public void supportFeedbackRecommendRateAndWebsiteHandTheUserOn() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:2");
		WebView page = (WebView) app.find("supportview");
		assertTrue(page.getUrl(), page.getUrl().endsWith("/Html/Extra/Support/support.html"));
		Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:support@example.org");
		Intent mail = started(app);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		mail = tapInfoItem(app, 20);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		mail = tapInfoItem(app, 21);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Leitlinien-App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent store = tapInfoItem(app, 22);
		assertEquals("market://details?id=" + app.activity.getPackageName(), store.getDataString());

		tapInfoItem(app, 23);
		app.find("button1").performClick();
		Intent site = started(app);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.example.org/", site.getDataString());
	}

	/** Taps the info screen's item at position, scrolled into view, and returns what it started. */
	private Intent tapInfoItem(AppHost app, int position) throws Exception {
		app.command("tap tab_info");
		GridView grid = (GridView) app.find("GridViewInfoView");
		grid.setSelection(position);
		app.settle();
		View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
		return started(app);
	}

	private Intent started(AppHost app) throws Exception {
		Intent intent = Shadows.shadowOf(app.activity).getNextStartedActivity();
		app.settle();
		return intent;
	}
}
