package com.brimemex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.util.Scanner;

/**
 * The library of PDFs: the info item opens the library's contents, a row hands its PDF to a viewer
 * through the app's file provider, which serves the file; the "Patienten" tab lists the patients'
 * PDFs the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void libraryRowOpensItsPdfThroughTheFileProvider() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		GridView grid = (GridView) app.find("GridViewInfoView");
		View item = grid.getAdapter().getView(12, null, grid);
		grid.performItemClick(item, 12, grid.getItemIdAtPosition(12));
		app.settle();
		app.find("Leitlinie Hypertonie (PDF)");
		ListView toc = (ListView) app.find("listLibraryToc");
		toc.performItemClick(toc.getChildAt(0), 0, toc.getItemIdAtPosition(0));

		Intent viewer = shadowOf(app.activity).getNextStartedActivity();
		assertEquals("application/pdf", viewer.getType());
		assertTrue(viewer.getData().toString(), viewer.getData().toString()
				.startsWith("content://com.brimemex.ddg_pocket_guidelines.FileContentProvider/"));
		assertTrue(viewer.getData().getPath().endsWith("/PDF/GLProfessional/leitlinie.pdf"));
		ParcelFileDescriptor file = app.activity.getContentResolver().openFileDescriptor(viewer.getData(), "r");
		assertTrue(new Scanner(new FileInputStream(file.getFileDescriptor())).nextLine().startsWith("%PDF"));
	}

	@Test
	public void patientTabListsItsPdfAndOpensItThroughTheFileProvider() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:12");
		app.command("tap Patienten");
		app.find("Patientenleitlinie Hypertonie (PDF)");
		app.command("tap listLibraryToc:0");

		Intent viewer = app.handedOn;
		assertEquals("application/pdf", viewer.getType());
		assertTrue(viewer.getData().toString(), viewer.getData().toString()
				.startsWith("content://com.brimemex.ddg_pocket_guidelines.FileContentProvider/"));
		assertTrue(viewer.getData().getPath().endsWith("/PDF/GLPatient/patientenleitlinie.pdf"));
		ParcelFileDescriptor file = app.activity.getContentResolver().openFileDescriptor(viewer.getData(), "r");
		assertTrue(new Scanner(new FileInputStream(file.getFileDescriptor())).nextLine().startsWith("%PDF"));
	}
}
