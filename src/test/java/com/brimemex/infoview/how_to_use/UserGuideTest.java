/*
 * Drives the app through AppHost's text commands under Robolectric: past the start-up prompts, to
 * the info tab's how-to-use grid, and into the user guide. After page taps, it checks which child
 * the guide's ViewAnimator shows. Each test starts its own AppHost. The second test deletes an
 * image before opening the guide, so the guide has one page fewer.
 */
package com.brimemex.infoview.how_to_use;

import static org.junit.Assert.assertEquals;

import android.widget.ViewAnimator;

import com.brimemex.appbehavior.Constants;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * How to use: the info screen's item opens the choice of tutorials, the user guide pages through
 * its images on a first visit, forward and back, and its last page leads home.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

	@Test
	public void theUserGuidePagesThroughItsImagesAndEndsAtHome() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		// These four commands answer the start-up prompts in order; each command lets the app
		// settle, so the next prompt is showing before it is tapped.
		app.command("tap Nein");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:19");
		app.command("tap howToUseGrid:1");
		ViewAnimator pages = (ViewAnimator) app.find("viewAnimatorUGuide");
		app.command("tap Weiter");
		assertEquals(1, pages.getDisplayedChild());
		app.command("tap Weiter");
		assertEquals(2, pages.getDisplayedChild());
		app.command("tap Zurück");
		assertEquals(1, pages.getDisplayedChild());
		// find throws IllegalArgumentException when no view matches, so this asserts that the back
		// button still shows on page 1.
		app.find("Zurück");
		app.command("tap Weiter");
		app.command("tap Fertig");
		app.find("dynamic_grid");
	}

	@Test
	public void aGuideOfTwoImagesOpensAndEndsAtHome() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// With 3.png gone, one Weiter reaches index 1, where Fertig is already offered.
		new File(Constants.getUserGuideImagesPath(), "3.png").delete();

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:19");
		app.command("tap howToUseGrid:1");
		app.command("tap Weiter");
		assertEquals(1, ((ViewAnimator) app.find("viewAnimatorUGuide")).getDisplayedChild());
		app.command("tap Fertig");
		app.find("dynamic_grid");
	}
}
