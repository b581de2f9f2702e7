/*
 * Walks one note through its whole life. The test opens the first chapter under the first
 * guideline, writes and saves a note, reopens it to check the text, and saves an edit. It then
 * checks the notes tab, where the guideline is the group and the chapter the child, opens the note
 * from there and deletes it, and expects the empty view.
 */
package com.brimemex.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A note on a chapter: written and saved in the content view, edited, listed under the guideline
 * in the notes view (30), opened from there with its text, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	@Test
	public void addsEditsListsOpensAndDeletesANote() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		// Two taps into the table of contents open a chapter, where the Note button is offered.
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:1");

		app.command("tap Note");
		app.command("type edittextNotes Erste Notiz");
		app.command("tap Save note");
		// Saving hides the note frame.
		assertFalse(app.activity.findViewById(R.id.llNoteFrameContentView).isShown());
		app.command("tap Note");
		// Reopening shows the saved text, so the edit below replaces it.
		assertEquals("Erste Notiz", text(app, "edittextNotes"));
		app.command("type edittextNotes Zweite Notiz");
		app.command("tap Save note");

		app.command("tap tab_notes");
		ExpandableListView list = (ExpandableListView) app.find("listNBListView");
		// Two rows: the guideline group and its one chapter child.
		assertEquals(2, list.getCount());
		assertEquals("Arterielle Hypertonie", text(app, "txtPMainlabel"));
		assertEquals("Definition", text(app, "txtMainlabel"));
		app.find("Zweite Notiz");

		// Row 1 is the chapter child. Tapping it reopens the content view with the note frame
		// shown.
		app.command("tap listNBListView:1");
		assertTrue(app.find("llNoteFrameContentView").isShown());
		assertEquals("Zweite Notiz", text(app, "edittextNotes"));
		app.command("tap Delete note");

		app.command("tap tab_notes");
		// The empty-notes view shows that the deletion removed the last note.
		app.find("llEmptyNotes");
	}

	private static String text(AppHost app, String name) {
		return ((TextView) app.find(name)).getText().toString();
	}
}
