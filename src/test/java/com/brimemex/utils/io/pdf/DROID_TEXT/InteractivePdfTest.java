/*
 * Drives the app through AppHost's text commands from its start to a guideline's therapy plan
 * page, hands that page's JSON in through the web view's Android interface call, and taps the mail
 * button. The intent the app hands on must be a send with one recipient, a subject and a file: URI
 * named therapieplan.pdf. The first page of that PDF is read back with the com.lowagie reader and
 * must hold the header, both drugs and the comment.
 */
package com.brimemex.utils.io.pdf.DROID_TEXT;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.brimemex.start.AppHost;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The interactive therapy plan of a guideline: its page hands its data to the app, the mail button
 * writes them into a PDF and opens a mail with that PDF attached.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractivePdfTest {

	/** What the page's getPDFDataAndroid() sends for its preset values. */
	private static final String PAGE_DATA = "{\"reportHeader\":\"Therapieplan\",\"reportSubHeader\":\"Arterielle Hypertonie\","
			+ "\"strokePreventionTherapy\":{\"title\":\"Basistherapie\",\"medications_column_names\":[\"Name\",\"Dosis\",\"Einnahme\",\"Seit\"],"
			+ "\"medications\":[{\"name\":\"Ramipril\",\"dose\":\"5 mg\",\"when\":\"morgens\",\"since\":\"01/2024\"}]},"
			+ "\"rateControl\":{\"title\":\"Kombination\",\"medications_column_names\":[\"Name\",\"Dosis\",\"Einnahme\",\"Seit\"],"
			+ "\"medications\":[{\"name\":\"Amlodipin\",\"dose\":\"5 mg\",\"when\":\"abends\",\"since\":\"03/2024\"}]},"
			+ "\"rhythmTherapy\":{\"title\":\"Reserve\",\"medications_column_names\":[\"Name\",\"Dosis\",\"Einnahme\",\"Seit\"],\"medications\":[]},"
			+ "\"commentHeader\":\"Kommentar\",\"comments\":\"Blutdruck zweimal täglich messen.\"}";

	@Test
	public void mailButtonWritesThePlanIntoAPdfAndAttachesIt() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:1");
		app.command("tap listInformationToc:4");
		// The JSON goes in whole as the argument of Android.getPDFExportData, as the page would
		// send it; its rhythmTherapy section has no medications.
		app.command("call WebView Android.getPDFExportData " + PAGE_DATA);
		app.command("tap btnEmailNavigationBar");
		Intent mail = app.handedOn;

		assertNotNull("no mail was opened", mail);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The address comes from the app, since PAGE_DATA holds none.
		assertArrayEquals(new String[] { "praxis@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Therapieplan", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", attachment.getScheme());
		File pdf = new File(attachment.getPath());
		assertEquals("therapieplan.pdf", pdf.getName());
		assertTrue("no PDF at " + pdf, pdf.isFile());
		PdfReader reader = new PdfReader(pdf.getPath());
		// Only page 1 is read, so text that spills onto a second page would fail the check.
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		// The page text is the failure message, so a failed check shows what the PDF held.
		assertTrue(text, text.contains("Therapieplan") && text.contains("Ramipril") && text.contains("Amlodipin")
				&& text.contains("zweimal"));
	}
}
