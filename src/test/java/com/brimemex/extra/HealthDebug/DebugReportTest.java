package com.brimemex.extra.HealthDebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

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
		AlertDialog login = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) Shadows.shadowOf(login).getView()).setText("0");
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
		app.command("tap debugButton");
		app.settle();
		ExpandableListAdapter report = ((ExpandableListView) app.find("expandblelist")).getExpandableListAdapter();
		assertEquals("Valid Search files ?", report.getGroup(1));
		assertTrue(report.getChild(1, 0).toString().contains("All Fine"));
		assertTrue(report.getChild(2, 0).toString().contains("correctly linked"));
		app.find("emailButton").performClick();
		Intent mail = Shadows.shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());

		app.command("tap cancelButton");
		app.command("tap scriptButton");
		app.find("Guideline : Arterielle Hypertonie");
	}
}
