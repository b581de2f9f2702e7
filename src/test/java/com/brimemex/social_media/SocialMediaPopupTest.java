/*
 * Opens the popup of one info-grid item, checks that its three icons fit inside it, then taps the
 * first icon twice. Before the package is installed, the intent handed on must be a market view;
 * after install, it must target that package with a view id of 0. handedOn, set by the host while
 * it settles, carries each intent out to the test.
 */
package com.brimemex.social_media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.brimemex.infoview.jumping.CrossAppManager;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The popup of the info screen shows its row of icons, none cut off; its other-app icon jumps to the
 * app of the cross-app list: to its store page while it is not installed, else to its launch screen.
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
		app.command("tap GridViewInfoView:10");
		ViewGroup row = (ViewGroup) app.find("popup");
		assertEquals(3, row.getChildCount());
		// The popup is as wide as its icons: the last one is not cut off.
		assertTrue(row.getChildAt(2).getRight() <= row.getWidth());
		app.command("tap popup:0");
		Intent store = app.handedOn;
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=org.example.dosisrechner", store.getDataString());

		// Registers a launcher activity for the package, so the second tap finds the app present;
		// handedOn is overwritten by this new hand-on.
		app.command("install org.example.dosisrechner");
		app.command("tap GridViewInfoView:10");
		app.command("tap popup:0");
		Intent launch = app.handedOn;
		assertEquals("org.example.dosisrechner", launch.getComponent().getPackageName());
		assertEquals(0, launch.getIntExtra(CrossAppManager.EXTRA_VIEW_ID, -1));
	}
}
