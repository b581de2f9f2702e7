package com.brimemex.extra.subject_area_popup;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

/**
 * The subject-area survey: switched on, it asks at start; sending without a choice asks for one,
 * a chosen area goes to the server by SOAP and the survey is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectAreaPopupTest {

	private StubServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	@Test
	public void chosenSubjectAreaIsSentOnce() throws Exception {
		server = StubServer.start(18080, new File("stubs/server/data"));
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		AppData.setBehaviour("appModules.Extra.SubjectAreaPopupView.enable", true);

		app.command("restart");
		app.find("Ihr Fachgebiet");
		// The survey is shown again when the system re-creates the screen.
		app.command("recreate");
		app.find("Ihr Fachgebiet");
		app.command("tap Senden");
		assertEquals(View.VISIBLE, app.find("Bitte wählen Sie ein Fachgebiet.").getVisibility());
		app.command("tap subjectAreaList:2");
		app.command("tap Senden");
		assertEquals(Collections.singletonList("3"), server.getRecords("subject-area"));

		app.command("restart");
		try {
			app.find("Ihr Fachgebiet");
			throw new AssertionError("asked again after the answer");
		} catch (RuntimeException e) {
			// not asked again
		}
	}
}
