package com.brimemex.faq_toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The FAQ, FachInfo and Ratgeber lists from the info screen: each list comes from the REST
 * service; a question opens its answer, back leads to the list again, also after a second
 * answer; the FachInfo trade names are listed flat; a FachInfo or Ratgeber entry downloads its
 * PDF. Offline the FAQ list comes from the stored copy, also with dates west of Greenwich.
 */
@RunWith(RobolectricTestRunner.class)
public class StikoListsTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(18080, new File("stubs/server/data"));
		System.setProperty("brimemex.server", "http://127.0.0.1:18080");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void listsFromTheServiceOpenAnswersAndPdfs() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:13");
		assertEquals(2, ((ListView) app.find("listFAQ")).getCount());
		app.command("tap listFAQ:0");
		assertEquals(4, ((ListView) app.find("listFAQ")).getCount());
		app.command("tap listFAQ:1");
		assertTrue(Shadows.shadowOf(page(app)).getLastLoadData().data.contains("Die Empfehlungen stammen aus den Leitlinien der App."));
		app.command("back");
		app.command("tap listFAQ:2");
		app.command("back");
		assertEquals(4, ((ListView) app.find("listFAQ")).getCount());

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:14");
		assertEquals(2, ((ListView) app.find("listFachInfo")).getCount());
		app.find("Impfstoff B");
		app.command("tap listFachInfo:0");
		openPdfLink(app);
		assertTrue(new File(Constants.getFachInfoPDFFilePath("fi1")).length() > 0);

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:15");
		app.command("tap listRatgeber:0");
		openPdfLink(app);
		assertTrue(new File(Constants.getRatgeberPDFFilePath("rg1")).length() > 0);
	}

	@Test
	public void offlineTheStoredFaqListIsShown() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:13");
		assertEquals(2, ((ListView) app.find("listFAQ")).getCount());

		File stored = new File(Constants.getFAQsJsonFilePath());
		String json = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8);
		Files.write(stored.toPath(), json.replace("+0100)", "-0500)").getBytes(StandardCharsets.UTF_8));
		Shadows.shadowOf((ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:13");
		assertEquals(2, ((ListView) app.find("listFAQ")).getCount());
	}

	/** The web view of the page the content view opens with (its neighbours follow it). */
	private static WebView page(AppHost app) {
		return (WebView) ((ViewGroup) app.find("viewpagerWebview")).getChildAt(0);
	}

	/** Taps the page's PDF link. */
	private static void openPdfLink(AppHost app) throws Exception {
		String url = page(app).getUrl();
		assertTrue(url, url.endsWith("/open_pdf.html"));
		app.command("link WebView " + url.replace("open_pdf.html", "open_pdf"));
	}
}
