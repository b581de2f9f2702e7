/*
 * Checks the PDF path of the fever decision aid. The test opens the island page, calls its
 * JavaScript interface method with PAGE_DATA as the page would, types the patient's details and
 * asks for the PDF. It then takes the send intent the app handed on and opens the attached file
 * with iText, checking for an image on page 1 and for the details, question and result in its
 * text.
 */
package com.brimemex.new_content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The PDF of an island page (the info screen's fever decision aid, which the data lets mail its
 * result): the page hands its answers to the app, the app asks for the patient's details, writes
 * the answers under the client's logo into a PDF and opens a mail with that PDF attached.
 */
@RunWith(RobolectricTestRunner.class)
public class IslandPdfTest {

	/** What the page's sendVaccinationResult() sends after the answer "Ja". */
	private static final String PAGE_DATA = "[{\"Frage\":\"Fieber über 39 Grad?\",\"Antwort\":\"Ja\"},{\"result\":\"Ärztliche Abklärung\"}]";

	/**
	 * Started before and stopped after each test, for the island page's service call.
	 */
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(18080, new File("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void thePagesAnswersGoIntoAMailedPdf() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:17");
		WebView page = (WebView) app.find("viewpagerWebview:0");
		assertTrue(page.getUrl(), page.getUrl().endsWith("/Html/Interactives/island_algorithm.html"));

		// The call command invokes Android.saveVaccinationResult with PAGE_DATA as its argument,
		// the way the page would; the app then asks for the patient's details.
		app.command("call viewpagerWebview:0 Android.saveVaccinationResult " + PAGE_DATA);
		app.command("type EditText 01.01.1980, weiblich");
		app.command("tap PDF erstellen");

		Intent mail = app.handedOn;
		assertNotNull("no mail was opened", mail);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Entscheidungshilfe Fieber", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The attachment URI is read as a path to a local file, which must exist.
		File pdf = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue("no PDF at " + pdf, pdf.isFile());
		PdfReader reader = new PdfReader(pdf.getPath());
		// In PDF, images are kept in a page's XObject resources, so a present XObject dictionary
		// on page 1 shows the header image was drawn.
		PdfDictionary resources = reader.getPageN(1).getAsDict(PdfName.RESOURCES);
		assertNotNull("no header image", resources.getAsDict(PdfName.XOBJECT));
		// All three texts must be on page 1: the typed details, the question and the result.
		String text = PdfTextExtractor.getTextFromPage(reader, 1);
		assertTrue(text, text.contains("01.01.1980, weiblich") && text.contains("Fieber über 39 Grad?")
				&& text.contains("Ärztliche Abklärung"));
	}
}
