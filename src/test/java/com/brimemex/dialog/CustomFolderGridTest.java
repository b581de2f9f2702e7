/*
 * Goes from the info tab to the user guide, opens the folder behind its "Favoriten" button and
 * checks the folder's name header. The first item's tag names its target and view type, and
 * tapping that item must replace the header with the interactive tools folder.
 */
package com.brimemex.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A custom folder from the behavioural file, opened by the user guide's "Favoriten" button: it
 * shows its items, and a tap on one opens the item's target with the item's extra.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFolderGridTest {

	@Test
	public void customFolderOpensItsItem() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		// These taps pick items by position in the info grid and in the guide grid, so reordering
		// the items of either grid changes where they lead.
		app.command("tap GridViewInfoView:19");
		app.command("tap howToUseGrid:1");
		app.command("tap Favoriten");
		assertEquals("Favoriten", ((TextView) app.find("txtGLFolderName")).getText().toString());

		// The folder's one item opens the interactive tools as a folder ("FolderView").
		assertEquals("CustumFragment#53/FolderView", app.find("gridGLFolder:0:0").getTag());
		app.command("tap gridGLFolder:0:0");
		assertEquals("Interactive Tools", ((TextView) app.find("txtGLFolderName")).getText().toString());
	}
}
