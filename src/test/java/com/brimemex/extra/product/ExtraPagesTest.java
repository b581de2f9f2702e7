/*
 * Opens several info grid items in turn and uses assertPage to check each screen's title and the
 * local file its web view loaded. The product page's button leads to the extra page. A rewritten
 * link on the pharma product page opens its external view. The legend appears in a dialog, whose
 * web view webViewIn finds. The vision test hides its close button and closes on a double tap.
 * Every step begins with a tap on the info tab, so each grid position refers to the info grid.
 */
package com.brimemex.extra.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The extra information pages from the info screen: member, sponsor, product page (whose FI button
 * opens the extra HTML page), quick drug view, pharma product view (whose link opens its external
 * view), legend and vision test (dialog web view), each showing its own local page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraPagesTest {

	@Test
	public void extraPagesShowTheirOwnPages() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:6");
		assertPage(app, "Mitglied werden", "webViewImprint", "/Html/Extra/Member/member.html");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:7");
		assertPage(app, "Förderer", "webViewSponsor", "/Html/Extra/Sponsor/sponsor.html");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:25");
		assertPage(app, "Produktinformation", "webviewContentContentView", "/Html/Extra/Products/product1.html");
		app.command("tap btnGlossarNavigationBar");
		assertPage(app, "Weitere Informationen", "webviewContentContentView", "/Html/Extra/extra.html");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:26");
		assertPage(app, "Medikamente", "webViewImprint", "/Html/Extra/DrugView/drug.html");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:27");
		WebView product = assertPage(app, "Produktansicht", "valdoxanview", "/Html/Extra/Valdoxan/valdoxan.html");
		// The link's path is percent-encoded, with %3C and %3E standing for < and >, and carries a
		// target title and a host; the next check expects that host loaded over https under that
		// title.
		app.command("link valdoxanview " + product.getUrl().replace("valdoxan.html",
				"PresentView--%3E%3CFachinformation%3E--%3E%3Cwww.example.org/fachinfo%3E"));
		assertPage(app, "Fachinformation", "valdoxanview", "https://www.example.org/fachinfo");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:28");
		// The legend is a dialog, outside the activity's view tree, so its web view is searched
		// for from the latest dialog's decor view.
		WebView legend = webViewIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(legend.getUrl(), legend.getUrl().endsWith("/Html/Extra/Disclaimer/legende.html"));
		app.command("tap OK");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:29");
		assertTrue(((WebView) app.find("webviewTocZoom")).getUrl().endsWith("/Html/Extra/visiontest.html"));
		assertEquals("the vision test closes by double tap only", View.GONE,
				app.activity.findViewById(com.brimemex.ddg_pocket_guidelines.R.id.btnClosePopup).getVisibility());
		app.command("double webviewTocZoom");
		app.find("GridViewInfoView");
	}

	/**
	 * Searches depth-first and returns the first WebView it meets; it returns null when the tree
	 * has none, and the caller's getUrl then throws.
	 */
	private WebView webViewIn(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView found = webViewIn(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Returns the checked web view, so that a caller can follow a link from it.
	 */
	private WebView assertPage(AppHost app, String title, String webView, String urlEnd) {
		app.find(title);
		WebView page = (WebView) app.find(webView);
		assertTrue(page.getUrl(), page.getUrl().endsWith(urlEnd));
		return page;
	}
}
