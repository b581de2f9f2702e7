/*
 * Opens the settings tab, long-presses the version text, types "0" into the password dialog and
 * starts the checks, which fill an expandable list of groups and results. The test reads groups
 * and first children by index and mails the report. After closing the mail view it runs the status
 * script, whose output must name the guideline.
 */
package com.brimemex.extra.HealthDebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hidden health report: Settings, a long press on the version, the developer password; the
 * checks run over the package data, the report can be mailed, and the status script lists the
 * guidelines.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugReportTest {

	@Test
	public void theDeveloperPasswordOpensAReportThatCanBeMailed() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_settings");
		app.command("long versionId");
		app.command("type EditText 0");
		app.command("tap OK");
		app.command("tap debugButton");
		ExpandableListAdapter report = ((ExpandableListView) app.find("expandblelist")).getExpandableListAdapter();
		// Groups and children are read by position, so the order of the checks in the report is
		// part of what this test pins.
		assertEquals("Valid Search files ?", report.getGroup(1));
		assertTrue(report.getChild(1, 0).toString().contains("All Fine"));
		assertTrue(report.getChild(2, 0).toString().contains("correctly linked"));
		app.command("tap emailButton");
		Intent mail = app.handedOn;
		// A multiple send means the mail is built to carry several attachments, not just one.
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());

		app.command("tap cancelButton");
		app.command("tap scriptButton");
		app.find("Guideline : Arterielle Hypertonie");
	}
}
