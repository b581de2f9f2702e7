/*
 * Checks the data check switch in settings. The switch prints its result to System.out, so the
 * test captures that stream while tapping and expects the message that the shipped data have no
 * error.
 */
package com.brimemex.poast;

import static org.junit.Assert.assertTrue;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The data check in Settings: its switch reads every behaviour of the installed data again and
 * reports whether the data are sound; the shipped data are.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossVerifyAppDataTest {

	@Test
	public void theDataCheckSwitchFindsTheShippedDataSound() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_settings");

		// System.out is swapped for a UTF-8 buffer for the tap only. The finally block restores it
		// even if the tap throws, so later output is not lost.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			app.command("tap togglebtnDataChecking");
		} finally {
			System.setOut(console);
		}
		// Decoded with the same UTF-8 charset the PrintStream wrote with.
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.contains("your current data have not any error"));
	}
}
