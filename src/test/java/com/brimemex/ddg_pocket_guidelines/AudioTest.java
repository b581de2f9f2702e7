/*
 * A Robolectric test that finds the info item with id 2002 in the info grid, taps it and inspects
 * the intent the app hands on. It checks the intent's action, its audio type and its content URI
 * from the app's FileContentProvider. It then opens that URI through the content resolver and
 * reads the first four bytes.
 */
package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.widget.GridView;

import com.brimemex.infoview.infoviewscreen.InfoViewProfile;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;

/**
 * Audio from the info screen: the item hands the package's audio file to an outside player
 * through the app's file provider, which serves the file.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

	@Test
	public void audioItemHandsItsFileToAPlayer() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		GridView grid = (GridView) app.find("GridViewInfoView");
		int position = 0;
		// Searches by id rather than by a fixed position, so the test does not depend on the
		// grid's order.
		while (((InfoViewProfile) grid.getAdapter().getItem(position)).getId() != 2002) {
			position++;
		}
		app.command("tap GridViewInfoView:" + position);

		Intent player = app.handedOn;
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("audio/*", player.getType());
		assertTrue(player.getData().toString(), player.getData().toString()
				.startsWith("content://com.brimemex.ddg_pocket_guidelines.FileContentProvider/"));
		assertTrue(player.getData().getPath().endsWith("/Audio/hinweis.wav"));
		// Opening the URI read-only shows that the provider serves the file, not only that the URI
		// is well formed.
		ParcelFileDescriptor file = app.activity.getContentResolver().openFileDescriptor(player.getData(), "r");
		byte[] head = new byte[4];
		new FileInputStream(file.getFileDescriptor()).read(head);
		// A WAV file starts with the ASCII bytes RIFF, so this checks that the file served is the
		// audio file.
		assertEquals("RIFF", new String(head, "US-ASCII"));
	}
}
