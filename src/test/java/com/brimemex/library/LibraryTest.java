package com.brimemex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.brimemex.appbehavior.Constants;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Scanner;

/**
 * The library of PDFs: the info item opens the library's contents, a row hands its PDF to a viewer
 * through the app's file provider, which serves the file; the "Patienten" tab lists the patients'
 * PDFs the same way. The provider hands out no other file of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void eachTabsRowOpensItsPdfThroughTheFileProvider() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:12");
		app.find("Leitlinie Hypertonie (PDF)");
		app.command("tap listLibraryToc:0");
		assertViewerGets(app, "/PDF/GLProfessional/leitlinie.pdf");

		app.command("tap Patienten");
		app.find("Patientenleitlinie Hypertonie (PDF)");
		app.command("tap listLibraryToc:0");
		assertViewerGets(app, "/PDF/GLPatient/patientenleitlinie.pdf");

		// The provider serves the PDFs and audio, not the app's other files or its databases.
		for (String path : new String[] { Constants.getBehavioralFilePath(),
				app.activity.getDatabasePath(app.activity.databaseList()[0]).getPath() }) {
			Uri uri = Uri.parse("content://com.brimemex.ddg_pocket_guidelines.FileContentProvider" + path);
			assertThrows(FileNotFoundException.class, () -> app.activity.getContentResolver().openFileDescriptor(uri, "r"));
		}
	}

	/** The viewer got the PDF at path through the app's file provider, and can read it. */
	private static void assertViewerGets(AppHost app, String path) throws Exception {
		Intent viewer = app.handedOn;
		assertEquals("application/pdf", viewer.getType());
		assertTrue(viewer.getData().toString(), viewer.getData().toString()
				.startsWith("content://com.brimemex.ddg_pocket_guidelines.FileContentProvider/"));
		assertTrue(viewer.getData().getPath().endsWith(path));
		ParcelFileDescriptor file = app.activity.getContentResolver().openFileDescriptor(viewer.getData(), "r");
		assertTrue(new Scanner(new FileInputStream(file.getFileDescriptor())).nextLine().startsWith("%PDF"));
	}
}
