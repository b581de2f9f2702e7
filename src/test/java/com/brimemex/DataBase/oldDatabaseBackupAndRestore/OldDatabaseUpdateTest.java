package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * An update from an older version: the old version left its notes and bookmarks in its backup
 * database on external storage (DemoOld.sqlite, the behavioural file's old backup name); at the
 * first start the app moves them into its own notes and bookmarks lists and deletes the backup. A
 * page that the new data replaced (TOCJson/GL1/lookup_1.json: gl1_p2 to gl1_p7) is moved onto the
 * new page. A note of the old version's that names no page is left behind, and the others are moved.
 * A notes database of an older version is made anew at the start and takes bookmarks; so is a
 * home database of an older version, which then lists the guidelines.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDatabaseUpdateTest {

	@Test
	public void theOldVersionsNotesAndBookmarksAreInTheListsAfterTheStart() throws Exception {
		File old = new File(Environment.getExternalStorageDirectory(), "DemoOld.sqlite");
		old.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
		db.execSQL("create table bookmarks_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null )");
		db.execSQL("create table notes_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _note_text text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null )");
		db.execSQL("create table tool_bookmarks_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null )");
		db.execSQL("create table tool_notes_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _note_text text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null )");
		db.execSQL("insert into notes_table (_guideline_type, _html_name, _note_text) values (?, ?, ?)", new Object[] { "1", null, "Ohne Seite" });
		db.execSQL("insert into notes_table (_guideline_type, _html_name, _note_text) values (?, ?, ?)", new Object[] { "1", "gl1_p2", "Alte Notiz" });
		db.execSQL("insert into bookmarks_table (_guideline_type, _html_name) values (?, ?)", new Object[] { "2", "gl2_p1" });
		db.close();

		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// The move runs beside the start and deletes the backup when it is done.
		for (int i = 0; i < 40 && old.exists(); i++) {
			Thread.sleep(250);
			app.settle();
		}
		assertFalse(old.exists());

		app.command("tap tab_notes");
		app.find("Alte Notiz");
		app.find("Arterielle Hypertonie");
		app.command("tap Alte Notiz");
		app.find("Kognitive Tests");
		app.command("tap tab_bookmarks");
		app.find("Diabetes mellitus Typ 2");
	}

	@Test
	public void anOlderNotesDatabaseIsMadeAnewAndTakesBookmarks() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File notes = context.getDatabasePath("NotesBookmarks");
		notes.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(notes, null);
		db.execSQL("create table Bookmarks (_id integer primary key autoincrement, chapterNumber text)");
		db.setVersion(12);
		db.close();

		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:1");
		app.command("tap Bookmark");
		app.command("tap tab_bookmarks");
		app.find("Arterielle Hypertonie");
	}

	@Test
	public void anOlderHomeDatabaseIsMadeAnewAndListsTheGuidelines() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File home = context.getDatabasePath("ModularDatabase");
		home.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(home, null);
		db.execSQL("create table Guidelines (guidelineID text)");
		db.setVersion(12);
		db.close();

		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.find("Arterielle Hypertonie");
	}
}
