/*
 * Checks that a folder extra whose view is 9 opens the chapter named by its extra parameter. The
 * test opens the second guideline folder, finds the item tagged Extra#2 on the folder grid's first
 * page, taps it, and expects the content view to show that chapter's page.
 */
package com.brimemex.new_content_view;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Direct content: a guideline folder's extra whose view is 9 opens the chapter named by its extra
 * parameter in the content view.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectContentTest {

	@Test
	public void folderExtraOpensItsChapter() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap dynamic_grid:1");
		// The position is looked up by tag rather than fixed, so the test still holds if the
		// folder's items are reordered.
		app.command("tap gridGLFolder:0:" + item(app, "Extra#2"));
		WebView page = (WebView) app.activity.findViewById(R.id.webviewContentContentView);
		String url = page.getUrl();
		assertTrue(url, url.endsWith("/Html/GL2/gl2_p3.html"));
	}

	/** The place of the folder icon with the given tag on the folder grid's first page. */
	private static int item(AppHost app, String tag) {
		// Child 0 of gridGLFolder is its first page. indexOfChild returns -1 when no view carries
		// the tag.
		ViewGroup grid = (ViewGroup) ((ViewGroup) app.find("gridGLFolder")).getChildAt(0);
		return grid.indexOfChild(grid.findViewWithTag(tag));
	}
}
