/*
 * Imports bookmarks and notes from an older text backup on external storage into the notes and
 * bookmarks database, and does it as soon as an instance is constructed. The restore reads the
 * whole file into one string and cuts out the chapter_notes, chapter_notes_text and
 * chapter_bookmarks sections. It pairs note pages with note texts, then renames every old page
 * through a lookup file before adding the entry. A flag kept by TemporaryDataManager stops a
 * second import, and the backup file and its folder are deleted after success.
 */
package com.brimemex.xmlBackupRestore;

import android.content.Context;
import android.os.Environment;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.toc_module.JsonTocParser;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class XMLNBBackup {
	private final Context mainCtx;
	/**
	 * Language code written with every imported bookmark and note.
	 */
	private final String RECENT_APP_LANGUAGE = "DE";

	private final TemporaryDataManager tempdataManager;
	private final NotesBookmarksDatabaseHandler dbnbHandler;

	public XMLNBBackup(
			Context oldCtx,
			TemporaryDataManager tempDataMang,
			NotesBookmarksDatabaseHandler dbnbHandle) {
		this.mainCtx = oldCtx;
		this.tempdataManager = tempDataMang;
		this.dbnbHandler = dbnbHandle;
		SettingBehaviour.getInstance(oldCtx);
		// Runs synchronously, so constructing this object performs file and database I/O.
		reStoreXmlBackup();
	}

	private void reStoreXmlBackup() {

		String str = Environment.getExternalStorageDirectory()
				+ File.separator
				+ SettingBehaviour.getInstance(mainCtx).getOldBackUpFolderName()
				+ File.separator
				+ SettingBehaviour.getInstance(mainCtx).getOldBackUpFileName();

		File file = new File(str);
		if (file.exists()) { // check if the backup file exists
			if (file.isFile()) {
				// The connection is opened only when the backup file exists; closeDB below always
				// pairs with it.
				tempdataManager.connectDB();
				// Once the flag is true, later constructions skip the import even if the file is
				// still present.
				if (!tempdataManager.getBoolean("xmlBackupRestored")) {
					String backFileContent = readXMLBackupFile(str);
					String[] chapterBookNotesTxt;
					String[] chapterBookNotesPage;
					String[] chapterBookMarksPage;
					int notesLen;

					// Takes the text from the opening tag to the closing tag, drops the opening
					// tag and splits on "//". For example, "<chapter_notes>a//b</chapter_notes>"
					// gives ["a","b"]. If a tag is absent, indexOf returns -1 and substring
					// throws.
					chapterBookNotesPage = backFileContent.substring(
							backFileContent.indexOf("<chapter_notes>"),
							backFileContent.indexOf("</chapter_notes>"))
							.replace("<chapter_notes>", "").split("//");
					// Note pages and note texts are matched by position, so the texts array needs
					// at least this many entries.
					notesLen = chapterBookNotesPage.length;

					chapterBookNotesTxt = backFileContent.substring(
							backFileContent.indexOf("<chapter_notes_text>"),
							backFileContent.indexOf("</chapter_notes_text>"))
							.replace("<chapter_notes_text>", "").split("//");

					// map each note page to its note text
					HashMap<String, String> combineTxtToBePutInHash = new HashMap<String, String>();
					// If a page appears twice, the later text replaces the earlier one.
					for (int i = 0; i < notesLen; i++) {
						combineTxtToBePutInHash.put(chapterBookNotesPage[i],
								chapterBookNotesTxt[i]);
					}

					chapterBookMarksPage = backFileContent.substring(
							backFileContent.indexOf("<chapter_bookmarks>"),
							backFileContent.indexOf("</chapter_bookmarks>"))
							.replace("<chapter_bookmarks>", "").split("//");

					getNBMappingDataModel(chapterBookMarksPage,
							combineTxtToBePutInHash);
					tempdataManager.setBoolean("xmlBackupRestored", true);
					// delete the backup file and its folder once the content was imported
					if (file.exists()) {
						// File.delete on the parent folder succeeds only if that folder is empty.
						file.delete();
						file.getParentFile().delete();
					}
				}
				tempdataManager.closeDB();
			}
		}
	}

	/**
	 * Uses the part before the first underscore as the CMS id. For example, "123_intro" looks up
	 * "123".
	 */
	private String getGuideLineNo(String str) {
		return GuidelinesInfoBehaviour.getInstance().getProductsIdByCMSID(
				str.split("_")[0]);
	}

	private void getNBMappingDataModel(String[] chapterBookMarks,
									   HashMap<String, String> combineTxtToBePutInHash) {
		// get the mapping prevHTMLPageName -> newHTMLPageName from the lookup file
		HashMap<String, String> chapBookMarkPageNameMap = new HashMap<String, String>();
		chapBookMarkPageNameMap = JsonTocParser
				.getMappingPrevPageAndNewPageFromJSonFile(Constants
						.getLookupFilePath("1"));
		// Bookmarks whose old page has no entry in the lookup map are silently skipped.
		for (String bookMark : chapterBookMarks) {

			if (chapBookMarkPageNameMap.containsKey(bookMark)) {
				String glID = getGuideLineNo(chapBookMarkPageNameMap
						.get(bookMark));
				// The stored page is the new page name, and the guideline number is passed as
				// suggID with product id "1".
				addBookmark(chapBookMarkPageNameMap.get(bookMark), glID,
						String.valueOf(1));
			}
		}

		// Keys come from a HashMap, so notes are added in no defined order.
		Object[] chapterBookNotes = combineTxtToBePutInHash.keySet().toArray();
		for (int i = 0; i < combineTxtToBePutInHash.size(); i++) {
			if (chapBookMarkPageNameMap.containsKey(chapterBookNotes[i]
					.toString())) {
				String glID = getGuideLineNo(chapBookMarkPageNameMap
						.get(chapterBookNotes[i].toString()));
				String htmlPage = chapBookMarkPageNameMap
						.get(chapterBookNotes[i].toString());
				String noteTxt = combineTxtToBePutInHash
						.get(chapterBookNotes[i].toString());
				addNote(htmlPage, glID, noteTxt, String.valueOf(1));
			}
		}

	}

	private boolean addBookmark(String htmlPageName, String suggID,
								String prodID) {
		return dbnbHandler.addBookmark(htmlPageName, "", suggID, prodID,
				RECENT_APP_LANGUAGE);
	}

	private boolean addNote(String htmlPageName, String suggID,
							String noteTxt, String prodID) {
		return dbnbHandler.addNote(htmlPageName, "", noteTxt, suggID, prodID,
				RECENT_APP_LANGUAGE);
	}

	/**
	 * Concatenates lines without separators, so line breaks vanish from the content. Any exception
	 * while reading yields the string "error" instead of the content.
	 */
	private String readXMLBackupFile(String path) {
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;
		File f = new File(path);
		String backFileContent = null;
		try {
			fstream = new FileInputStream(path);
			// Get the object of DataInputStream
			in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in));
			backFileContent = "";
			String strLine = "";
			// Read File Line By Line
			while ((strLine = br.readLine()) != null) {
				backFileContent += strLine;
			}

		} catch (Exception e) {// Catch exception if any
			backFileContent = "error";
		} finally {
			try {
				// If opening failed these are still null and are skipped.
				if (fstream != null) {
					fstream.close();
				}
				if (in != null) {
					in.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return backFileContent;
	}

}
