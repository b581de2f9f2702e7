/*
 * Both tests open the first guideline's table of contents, then its first entry and then its
 * fourth, and expect the cognitive tests page gl1_p7.html in the flipper's current web view. Link
 * taps are simulated by giving AppHost the web view's id name and a rewritten URL, and the page's
 * client routes that URL. A clockDrawing_ link opens the drawing screen, WordToRecall opens the
 * word list and popup_ opens a message. The second test compares the word list's background bitmap
 * with the size of the package image file.
 */
package com.brimemex.extra.clockDrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.brimemex.appbehavior.Constants;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The cognitive tests page of a guideline: its clock-test link opens the drawing screen for the
 * patient named on the page, which saves the drawing as an image; its words-to-recall link opens
 * the word list, which can be mailed and shows the package's word list image at its size, and its
 * hint link opens a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockDrawingTest {

	@Test
	public void clockTestSavesTheDrawingAndTheOtherLinksOpenTheirDialogs() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:3");
		WebView page = activePage(app);

		// The part after clockDrawing_ carries the patient name, and the saved file's name must
		// begin with that name.
		tapLink(app, page, page.getUrl().replace("gl1_p7.html", "clockDrawing_Hans Muster$$$@@@01.02.2024"));
		// imagePath is static and outlives a single test, so a value left by an earlier run would
		// pass the check below; clearing it means only this save counts.
		ClockDrawing.imagePath = null;
		app.command("tap btnSave");
		assertNotNull("the drawing was not saved", ClockDrawing.imagePath);
		File image = new File(ClockDrawing.imagePath);
		// Requiring a non-zero length as well as existence rejects a file that was created but
		// never written.
		assertTrue(image + " holds no image", image.isFile() && image.length() > 0);
		assertTrue(image.getName(), image.getName().startsWith("Hans Muster"));

		// Each dialog is left before the next link is tapped, so the page is looked up again to
		// confirm that the cognitive tests page is back in front.
		page = activePage(app);
		tapLink(app, page, page.getUrl().replace("gl1_p7.html", "WordToRecall"));
		app.command("tap btnMailContentView");
		Intent mail = app.handedOn;
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The attachment travels as the stream extra's URI; its path must name a non-empty local
		// file.
		File words = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(words + " is not attached", words.isFile() && words.length() > 0);
		app.command("tap btnCancelContentView");

		page = activePage(app);
		tapLink(app, page, page.getUrl().replace("gl1_p7.html", "popup_Die Merkwörter nach fünf Minuten abfragen."));
		app.find("Die Merkwörter nach fünf Minuten abfragen.");
	}

	@Test
	public void theWordListShowsThePackagesImageAtItsSize() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:3");
		WebView page = activePage(app);
		tapLink(app, page, page.getUrl().replace("gl1_p7.html", "WordToRecall"));

		BitmapFactory.Options file = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight without
		// building a bitmap, which gives the file's true pixel size for comparison.
		file.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Constants.getPharmaHomeViewImagesPath() + "/bgimg.png", file);
		View list = app.find("wordListContentImage");
		Bitmap shown = ((BitmapDrawable) list.getBackground()).getBitmap();
		assertEquals(file.outWidth, shown.getWidth());
		assertEquals(file.outHeight, shown.getHeight());
		// The view's height must equal the drawable's intrinsic height, so the image is shown at
		// its natural height and not stretched or cropped to a fixed size.
		assertEquals(list.getBackground().getIntrinsicHeight(), list.getHeight());
	}

	/**
	 * Returns the flipper's current child only when it shows the cognitive tests page; a null URL
	 * or any other page fails the test at once.
	 */
	private WebView activePage(AppHost app) {
		WebView page = (WebView) ((ViewFlipper) app.find("animatorWebviewContentView")).getCurrentView();
		if (page.getUrl() != null && page.getUrl().endsWith("gl1_p7.html"))
			return page;
		throw new AssertionError("the cognitive tests page is not shown");
	}

	/** A finger on a link of the page: the page's client decides where it leads. */
	private void tapLink(AppHost app, WebView page, String url) throws Exception {
		// The web view is named by its resource entry name, the same kind of id that AppHost's
		// other commands take.
		app.command("link " + page.getResources().getResourceEntryName(page.getId()) + " " + url);
	}
}
