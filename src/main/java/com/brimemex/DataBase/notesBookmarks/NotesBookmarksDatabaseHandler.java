/*
 * Keeps a user's bookmarks, notes, read marks and deleted marks in a local SQLite database, and
 * turns the stored rows into BookmarkItem and NoteItem lists ready for display. One lazily created
 * helper is shared through getInstance. Most public methods open the writable database, run a
 * query, insert, update or delete, and in most paths close the cursor and the database before they
 * return. For most guideline and tool methods, the global Constants.isMultilingual flag decides
 * whether the language column is part of the match. The list builders join rows with the
 * downloaded-guideline list from HomeScreenDatabaseHandler, the TOC index maps from
 * DynamicTocLoader and colours from design objects, and they reuse cursor and node fields held on
 * the instance.
 */
package com.brimemex.DataBase.notesBookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.notes.NoteItem;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocItem;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because it extends SQLiteOpenHelper, the tables are created from the schema list when the
 * database is first opened. They are dropped and recreated when the version on disk is lower than
 * DATABASE_VERSION.
 */
public class NotesBookmarksDatabaseHandler extends SQLiteOpenHelper {

	/**
	 * This is the Context given to the first getInstance call. The guideline helpers at the end of
	 * the class use it to obtain HomeScreenDatabaseHandler lazily.
	 */
	private final Context context;

	/**
	 * These are the table and column names used to build every query. Rows in the Notes table are
	 * identified by chapterNumber, guidelineID and itemType, and also by language in multilingual
	 * mode.
	 */
	private static final String tbl_notes = "Notes";
	private static final String tbl_notes_col_id = "_id";
	private static final String tbl_notes_col_chapterNumber = "chapterNumber";
	private static final String tbl_notes_col_chapterName = "chapterName";
	private static final String tbl_notes_col_guidelineID = "guidelineID";
	private static final String tbl_notes_col_itemType = "itemType";
	private static final String tbl_notes_col_noteText = "noteText";
	private static final String tbl_notes_col_position = "position";

	/**
	 * The Bookmarks table uses the same key columns as Notes. Its chapterNumber column holds the
	 * page name that is looked up in the TOC index maps, and rows whose page name contains
	 * "interactive" are read and deleted by the separate interactive methods.
	 */
	private static final String tbl_bookmarks = "Bookmarks";
	private static final String tbl_bookmarks_col_chapterNumber = "chapterNumber";
	private static final String tbl_bookmarks_col_chapterName = "chapterName";
	private static final String tbl_bookmarks_col_guidelineID = "guidelineID";
	private static final String tbl_bookmarks_col_itemType = "itemType";
	/**
	 * The news tool tables for notes, bookmarks, visited marks and deleted marks are all matched
	 * on the nid column. The calendar visited table is matched on cid.
	 */
	private static final String tbl_newstools_notes = "newsToolsNotes";
	private static final String tbl_newstools_col_text_notes = "text";
	private static final String tbl_newstools_bookmarks = "newsToolsBookmarks";
	private static final String tbl_newstools_visited = "newsToolsVisited";
	private static final String tbl_newstools_deleted = "newsToolsDeleted";
	private static final String tbl_calendar_visited = "calendarVisited";
	private static final String tbl_calendar_col_cid_visited = "cid";
	private static final String tbl_newstools_col_type = "type";
	private static final String tbl_newstools_col_nid = "nid";
	private static final String tbl_newstools_col_nMainT = "nMainT";
	private static final String tbl_newstools_col_nDate = "nDate";
	private static final String tbl_newstools_col_id = "id";

	private static final String tbl_guidelines_col_id = "guidelineID";

	/**
	 * These columns are shared across tables. language is matched only when
	 * Constants.isMultilingual is true. timeStamp is written as an empty string by the news
	 * inserts and read with getLong by the export methods.
	 */
	private static final String tbl_col_language = "language";
	private static final String tbl_col_time_stamp = "timeStamp";
	private static final String tbl_col_gAName = "googleAnalyticsName";
	private static final String tbl_col_itemType = "itemType";

	/**
	 * getInstance passes the same name and version as literals, so the two must be changed
	 * together.
	 */
	public static final String DATABASE_NAME = "NotesBookmarks";
	private static final int DATABASE_VERSION = 13;

	/**
	 * The helper is created on the first getInstance call and kept until reset sets this field
	 * back to null.
	 */
	private static NotesBookmarksDatabaseHandler instance = null;
	/**
	 * This node field is shared by the note list builders. Each builder sets it to null before it
	 * builds a node, so it holds only the last node built by the last call.
	 */
	private NoteItem bmNode;
	/**
	 * These cursor fields are shared by all methods. Single-row lookups mostly use mCursor, and
	 * the per-guideline list builders mostly use mCursor2. A method that reuses one overwrites the
	 * reference left by an earlier call.
	 */
	private Cursor mCursor;
	private Cursor mCursor2;
	/**
	 * This holds the result of the last lookup. The methods that set it return it straight away
	 * instead of keeping it for later use.
	 */
	private boolean success;

	/**
	 * Stays null until one of the guideline helpers first needs it, then holds the
	 * HomeScreenDatabaseHandler instance for the given context.
	 */
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler = null;

	/**
	 * The constructor is private so that instances come only from getInstance. A null cursor
	 * factory makes SQLiteOpenHelper use the default cursors.
	 */
	private NotesBookmarksDatabaseHandler(Context context, String DATABASE_NAME, int DATABASE_VERSION) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * The method is synchronized so that two threads cannot both see null and build two helpers.
	 * After the first call, the context argument is ignored until reset is called.
	 */
	public static synchronized NotesBookmarksDatabaseHandler getInstance(Context context) {
		if (instance == null) {
			instance = new NotesBookmarksDatabaseHandler(context, "NotesBookmarks", 13);
		}

		return instance;
	}

	/**
	 * Works as a toggle for the bookmark of nid. If any row has that nid, all such rows are
	 * deleted and false is returned; otherwise one row is inserted and true is returned. For
	 * example, the first call for an nid returns true and the second call returns false.
	 */
	public boolean addNewsToolBookMark(String nid, String nDate, String nMaint, String type) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		mCursor = db.query(tbl_newstools_bookmarks, null, tbl_newstools_col_nid + "=?", whereArgs(nid), null,
				null, null);
		// This local variable hides the success field, so this method never changes the field.
		boolean success = false;
		if (mCursor.moveToFirst()) {
			db.delete(tbl_newstools_bookmarks, tbl_newstools_col_nid + "=?", whereArgs(nid));
			success = false;
			closeCursor(mCursor);
			closeDB(db);

		} else {
			ContentValues cv = new ContentValues();
			cv.put(tbl_newstools_col_nid, nid);
			cv.put(tbl_newstools_col_nDate, nDate);
			cv.put(tbl_newstools_col_nMainT, nMaint);
			cv.put(tbl_newstools_col_type, type);
			// The timestamp is stored as an empty string, not a time value.
			cv.put(tbl_col_time_stamp, "");
			db.insert(tbl_newstools_bookmarks, null, cv);
			success = true;
			closeCursor(mCursor);
			closeDB(db);

		}
		return success;
	}

	/**
	 * Only the static reference is cleared; the old helper is not closed here. The next
	 * getInstance builds a new helper with the context it receives.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Lookup the list of all Bookmarks for the News Tools
	 *
	 * @param newsbookmarks
	 *            Not read; a new list is returned
	 * @param listItemBgColor
	 *            In referance for the Background color
	 * @param listItemTextColor
	 *            In referance for the Text Color
	 */
	public ArrayList<BookmarkItem> giveAllNewsBookmarks(ArrayList<BookmarkItem> newsbookmarks, int[] listItemBgColor,
			int listItemTextColor) {
		SQLiteDatabase db = null;
		newsbookmarks = new ArrayList<BookmarkItem>();
		db = getWritableDatabase();
		BookmarkItem bmNode = null;
		// The shared node field is cleared, but the loop builds its nodes in a local variable of
		// another type.
		this.bmNode = null;
		mCursor2 = db.query(tbl_newstools_bookmarks, new String[] { tbl_newstools_col_nid,
				tbl_newstools_col_nMainT }, null, null, null, null, null);

		if (mCursor2.moveToFirst()) {
			do {
				bmNode = new BookmarkItem();
				// Every row becomes a BookmarkItem with nodeType 1 and itemType 3. The nid column
				// fills chapterNumber and nMainT fills chapterName, so callers read the news id
				// and title through the chapter accessors.
				bmNode.setNodeType(1);
				bmNode.setItemType(3);
				// Only the first colour of the array is used, so an empty array throws
				// ArrayIndexOutOfBoundsException on the first row.
				bmNode.setParentBgDrawble(listItemBgColor[0]);
				bmNode.setParentTxtColor(listItemTextColor);
				bmNode.setChapterNumber(mCursor2.getString(0));
				bmNode.setChapterName(mCursor2.getString(1));
				// The page, name and delete-status lists start empty because a news bookmark has
				// no child pages.
				bmNode.bookmarkChapterHtmlPageNumber = new ArrayList<String>();
				bmNode.setBookmarkChapterNameList(new ArrayList<String>());
				bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
				bmNode.setDeletedGroup(0);
				if (bmNode != null) {
					newsbookmarks.add(bmNode);
				}
			} while (mCursor2.moveToNext());
		}
		closeCursor(mCursor);
		return newsbookmarks;
	}

	/**
	 * Scan for null entries in the database. If a null entry is found remove it from the database.
	 */
	public boolean scanNewsNotes(){
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		// Only rows whose id column is NULL are removed. The return value is the number of deleted
		// rows.
		long suc = db.delete(tbl_newstools_notes, tbl_newstools_col_id + " IS NULL", null);
		closeDB(db);

		// A success value of -1 denotes and error during deletion
		return (suc != -1);
	}

	/**
	 * Lookup if this specific New Tools item has a bookmark
	 *
	 * @param nid
	 *            In referance for the News ID
	 * @return boolean true if marked.
	 */
	public boolean isNewsToolBookMarked(String nid) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();

		// Any row with the given nid counts as a bookmark, including duplicates.
		mCursor = db.query(tbl_newstools_bookmarks, null, tbl_newstools_col_nid + "=?",
				whereArgs(nid), null, null, null);
		success = mCursor.moveToFirst();

		closeCursor(mCursor);
		closeDB(db);
		return success;
	}

	/**
	 * Lookup if this specific New Tools item has a Note associated with it - and return the note.
	 *
	 * @param nid
	 *            In referance for the News ID
	 * @return String with the note if there is one associated with this item.
	 */
	public String isNewsToolNoted(String nid) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();

		// Returns null, not an empty string, when there is no note, so callers have to check for
		// null. If duplicates exist, the text of the first matching row is returned.
		String noteText = null;
		mCursor = db.query(tbl_newstools_notes, new String[] { tbl_newstools_col_text_notes },
				tbl_newstools_col_nid + "=?", whereArgs(nid), null, null, null);
		success = mCursor.moveToFirst();
		if (success){
			noteText = mCursor.getString(0);
		}

		closeCursor(mCursor);
		closeDB(db);
		return noteText;
	}

	/**
	 * Removes a note for this specific News Tools item.
	 *
	 * @param nid
	 *            In referance for the News ID
	 * @return number of rows affected. Hopefully 1 or 0.
	 */
	public int deleteNewsToolNote(String nid) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();

		// Every row with this nid is deleted. The count can be above 1 only if duplicate rows were
		// stored.
		int rows_deleted = db.delete(tbl_newstools_notes, tbl_newstools_col_nid + "=?", whereArgs(nid));
		closeDB(db);
		return rows_deleted;
	}

	/**
	 * Add a note to this News Tools item.
	 *
	 * @param nid
	 *            In referance for the News ID
	 * @param nDate
	 *            The not Date
	 * @param nMaintT
	 *            the News Main title
	 * @param type
	 *            the News Type
	 * @param text
	 *            the News note Text
	 * @return false if an existing note was replaced, true if a new note was added.
	 */
	public boolean addNewsToolNotes(String nid, String nDate, String nMaintT, String type,
			String text) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		mCursor = db.query(tbl_newstools_notes, null, tbl_newstools_col_nid + "=?", whereArgs(nid), null,
				null, null);
		boolean success = false;
		if (mCursor.moveToFirst()) {
			// An existing note is replaced by deleting every row for the nid and inserting one new
			// row, so any duplicates collapse into a single note.
			db.delete(tbl_newstools_notes, tbl_newstools_col_nid + "=?", whereArgs(nid));
			success = false;
			ContentValues cv = new ContentValues();
			cv.put(tbl_newstools_col_nid, nid);
			cv.put(tbl_newstools_col_nDate, nDate);
			cv.put(tbl_newstools_col_nMainT, nMaintT);
			cv.put(tbl_newstools_col_text_notes, text);
			cv.put(tbl_newstools_col_type, type);
			cv.put(tbl_col_time_stamp, "");
			db.insert(tbl_newstools_notes, null, cv);
			closeCursor(mCursor);
			closeDB(db);

		} else {
			// In this branch the cursor is closed before the insert. The row written is the same
			// as in the replace branch.
			closeCursor(mCursor);
			ContentValues cv = new ContentValues();
			cv.put(tbl_newstools_col_nid, nid);
			cv.put(tbl_newstools_col_nDate, nDate);
			cv.put(tbl_newstools_col_nMainT, nMaintT);
			cv.put(tbl_newstools_col_text_notes, text);
			cv.put(tbl_newstools_col_type, type);
			cv.put(tbl_col_time_stamp, "");
			db.insert(tbl_newstools_notes, null, cv);
			success = true;
			closeDB(db);

		}
		return success;
	}

	/**
	 * Lookup if any of the News Tools items have any notes.
	 *
	 * @return True if there is at lease 1 Note for a News Tools item. False if none what so ever.
	 */

	public boolean isNewsNotesAvailable() {
		// Reports true as soon as the first row of the news notes table exists, whatever its
		// content. The selected columns are not read.
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		boolean noteAvailable = false;
		mCursor2 = db.query(tbl_newstools_notes, new String[] { tbl_newstools_col_nid,
				tbl_newstools_col_nMainT, tbl_newstools_col_text_notes }, null, null, null, null, null);

		// The cursor is closed only when the table is empty; on a hit mCursor2 keeps the open
		// cursor.
		if (mCursor2.moveToFirst()){
			noteAvailable = true;
		} else {
			closeCursor(mCursor);
		}
		return noteAvailable;
	}

	/**
	 * Get an array list of all News tool items that have Notes associated with them
	 */
	public ArrayList<NoteItem> giveAllNewsNotes(ArrayList<NoteItem> newsbookmarks,
			int[] nbItemBgColor, int nbItemTextcolor) {
		// Every news note row becomes a NoteItem with nodeType 2 and itemType 3. nid goes to
		// chapterNumber, nMainT to chapterName and the text to noteText. The list argument is
		// replaced, so the caller's list is not filled.
		SQLiteDatabase db = null;
		newsbookmarks = new ArrayList<NoteItem>();
		db = getWritableDatabase();

		bmNode = null;
		mCursor2 = db
				.query(tbl_newstools_notes, new String[] { tbl_newstools_col_nid,
						tbl_newstools_col_nMainT, tbl_newstools_col_text_notes }, null,
						null, null, null, null);

		// The if has no braces, so the do-while loop is its whole body and an empty table returns
		// an empty list.
		if (mCursor2.moveToFirst())
			do {
				bmNode = new NoteItem();

				bmNode.nodeType = 2;
				bmNode.itemType = 3;
				// Only the first colour of the array is read, so an empty array throws on the
				// first row.
				bmNode.parentBgDrawble = nbItemBgColor[0];
				bmNode.parentTextColor = nbItemTextcolor;
				bmNode.chapterNumber = mCursor2.getString(0);
				bmNode.chapterName = mCursor2.getString(1);
				bmNode.noteText = mCursor2.getString(2);
				bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
				bmNode.noteChapterNameList = new ArrayList<String>();
				bmNode.noteDeleteStatusList = new ArrayList<Integer>();
				bmNode.deleteGroup = 0;

				if (bmNode != null) {
					newsbookmarks.add(bmNode);
				}
			} while (mCursor2.moveToNext());

		closeCursor(mCursor);
		return newsbookmarks;
	}

	/**
	 * Get a list of notes associated with News items which title or text contains the filter text.
	 */
	public ArrayList<NoteItem> giveAllNewsFilteredNotes(ArrayList<NoteItem> newsbookmarks,
			int[] nbItemBgColor, int nbItemTextcolor, String filteredText) {
		SQLiteDatabase db = null;
		newsbookmarks = new ArrayList<NoteItem>();
		db = getWritableDatabase();

		bmNode = null;
		mCursor2 = db
				.query(tbl_newstools_notes, new String[] { tbl_newstools_col_nid,
						tbl_newstools_col_nMainT, tbl_newstools_col_text_notes }, null,
						null, null, null, null);

		if (mCursor2.moveToFirst()) {
			do {
				// The match ignores case and checks both the note text and the title. For example,
				// the filter "Dose" matches the title "High dose" because both are compared as
				// "dose". An empty filter matches every row, because contains("") is true. A NULL
				// text or title in a row throws NullPointerException.
				if (mCursor2.getString(2).toLowerCase()
						.contains(filteredText.toLowerCase())
						|| mCursor2.getString(1).toLowerCase()
								.contains(filteredText.toLowerCase())) {
					bmNode = new NoteItem();

					bmNode.nodeType = 2;
					bmNode.itemType = 3;
					bmNode.parentBgDrawble = nbItemBgColor[0];
					bmNode.parentTextColor = nbItemTextcolor;
					bmNode.chapterNumber = mCursor2.getString(0);
					bmNode.chapterName = mCursor2.getString(1);
					bmNode.noteText = mCursor2.getString(2);
					bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
					bmNode.noteChapterNameList = new ArrayList<String>();
					bmNode.noteDeleteStatusList = new ArrayList<Integer>();
					bmNode.deleteGroup = 0;

					if (bmNode != null) {
						newsbookmarks.add(bmNode);
					}
				}
			} while (mCursor2.moveToNext());
		}

		closeCursor(mCursor);
		// mCursor2 is closed directly here, in addition to the closeCursor call on mCursor.
		mCursor2.close();
		return newsbookmarks;
	}

	/**
	 * @param nid
	 *            In referance for the News ID
	 * @return True if the item was visited.
	 */

	public boolean isNewsToolVisited(String nid) {
		// A news item counts as visited if at least one row with its nid exists in the visited
		// table.
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		mCursor = db.query(tbl_newstools_visited, null, tbl_newstools_col_nid + "=?",
				whereArgs(nid), null, null, null);
		success = mCursor.moveToFirst();
		closeCursor(mCursor);
		closeDB(db);
		return success;
	}

	/**
	 * Mark this news tool item as "Read"
	 *
	 * @param nid
	 *            In referance for the News ID
	 * @return always true.
	 */
	public boolean addNewsToolVisited(String nid) {
		// Inserts without checking for an existing row, so marking the same nid twice adds a
		// second row. isNewsToolVisited treats any match as visited, so the duplicate does not
		// change its answer.
		SQLiteDatabase db = null;
		db = getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(tbl_newstools_col_nid, nid);
		db.insert(tbl_newstools_visited, null, cv);

		closeDB(db);
		return true;
	}

	/**
	 * Mark all items as "Read"
	 */
	public void markAllAsRead(ArrayList<NewsToolProfile> newsArr) {
		// A null list does nothing. For each profile, the in-memory flag is set and a visited row
		// is inserted through addNewsToolVisited, which opens and closes the database once per
		// item.
		if (newsArr != null) {
			for (NewsToolProfile node : newsArr) {
				node.setIsvisited(true);
				addNewsToolVisited(node.getId());
			}
		}

	}

	/**
	 * Just return The total number of unread News tools items.
	 */
	public int getUnreadNewsCount(ArrayList<NewsToolProfile> newsArr) {
		// Reads only the in-memory visited flags and does not query the database. For example,
		// three profiles of which one is visited give 2, and a null list gives 0.
		int count = 0;
		if (newsArr != null) {
			for (NewsToolProfile node : newsArr) {
				if (!node.isIsvisited())
					count++;
			}
		}
		return count;
	}

	/**
	 * Check if a news item was deleted.
	 */
	public synchronized boolean isNewsToolDeleted(String nid) {
		// An item counts as deleted when its nid appears in the deleted table.
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		mCursor = db.query(tbl_newstools_deleted, null, tbl_newstools_col_nid + "=?",
				whereArgs(nid), null, null, null);
		success = mCursor.moveToFirst();
		closeCursor(mCursor);
		closeDB(db);
		return success;
	}

	/**
	 * Delete News item
	 */
	public void deleteNewsToolNews(String nid) {
		// No news row is removed here; the nid is recorded in the deleted table, which
		// isNewsToolDeleted reads. Repeated calls add more rows.
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(tbl_newstools_col_nid, nid);
		db.insert(tbl_newstools_deleted, null, cv);
		closeDB(db);
	}

	/**
	 * Lookup if this calendar item was visited.
	 *
	 * @param itemID
	 *            referance to the calender ID
	 * @return true if it was visited
	 */
	public boolean isCalandarItemVisited(String itemID) {
		// The cid column is matched, and any row counts as visited.
		success = false;
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		mCursor = db.query(tbl_calendar_visited, null, tbl_calendar_col_cid_visited + "=?",
				whereArgs(itemID), null, null, null);
		success = mCursor.moveToFirst();
		closeCursor(mCursor);
		closeDB(db);
		return success;
	}

	/**
	 * Add a referance that this calendar item was visited.
	 *
	 * @param itemID
	 *            In, referance to the calender ID
	 * @return always true
	 */
	public boolean addcalendarItemVisited(String itemID) {
		// Inserts without checking for an existing row and returns true whether or not the insert
		// worked.
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(tbl_calendar_col_cid_visited, itemID);
		db.insert(tbl_calendar_visited, null, cv);
		closeDB(db);
		return true;
	}

	/**
	 * The columns matched depend on the mode. Single-language mode matches chapterNumber,
	 * guidelineID and itemType. Multilingual mode matches chapterNumber, guidelineID and language,
	 * but not itemType.
	 */
	public boolean isBookMark(String chapterNumber, String glID, String itemType, String language) {
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=? and "
					+ tbl_bookmarks_col_guidelineID + "=? and " + tbl_bookmarks_col_itemType + "=?",
					whereArgs(chapterNumber, glID, itemType), null, null, null);
			success = mCursor.moveToFirst();
			closeCursor(mCursor);
			closeDB(db);
		} else {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=? and "
					+ tbl_bookmarks_col_guidelineID + "=? and " + tbl_col_language + "=?",
					whereArgs(chapterNumber, glID, language), null, null, null);
			success = mCursor.moveToFirst();
			closeCursor(mCursor);
			closeDB(db);
		}
		return success;
	}

	/**
	 * This is also a toggle: true means a bookmark was added, false means one was removed. In
	 * multilingual mode both the existence check and the delete match chapterNumber, itemType,
	 * language and guidelineID.
	 */
	public synchronized boolean addBookmark(String chapterNumber, String chapterName,
			String glID, String itemType, String language) {
		// This local variable hides the success field, so the toggle result is kept only here.
		boolean success = false;
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			// The existence check and the delete below use the same three key columns, so the
			// delete removes exactly the rows that made the check succeed.
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=? and "
					+ tbl_bookmarks_col_itemType + "=? and " + tbl_bookmarks_col_guidelineID + "=?",
					whereArgs(chapterNumber, itemType, glID), null, null, null);
			success = false;
			if (mCursor.moveToFirst()) {

				db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + "=? and "
						+ tbl_bookmarks_col_itemType + "=? and "
						+ tbl_bookmarks_col_guidelineID + "=?", whereArgs(chapterNumber, itemType, glID));
				success = false;
				closeCursor(mCursor);
				closeDB(db);

			} else {
				// In single-language mode no language value is written, so these rows match only
				// the language-free queries.
				ContentValues cv = new ContentValues();
				cv.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
				cv.put(tbl_bookmarks_col_chapterName, chapterName);
				cv.put(tbl_bookmarks_col_guidelineID, glID);
				cv.put(tbl_bookmarks_col_itemType, itemType);
				db.insert(tbl_bookmarks, null, cv);
				success = true;
				closeCursor(mCursor);
				closeDB(db);

			}
		} else {

			SQLiteDatabase db = null;
			db = getWritableDatabase();
			// The multilingual key has four columns. The same bookmark in another language is a
			// separate row and is not toggled by this call.
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=? and "
					+ tbl_bookmarks_col_itemType + "=? and "
					+ tbl_col_language + "=? and "
					+ tbl_bookmarks_col_guidelineID + "=?",
					whereArgs(chapterNumber, itemType, language, glID),
					null, null, null);
			success = false;
			if (mCursor.moveToFirst()) {
				db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + "=? and "
						+ tbl_bookmarks_col_itemType + "=? and "
						+ tbl_col_language + "=? and "
						+ tbl_bookmarks_col_guidelineID + "=?",
						whereArgs(chapterNumber, itemType, language, glID));
				success = false;
				closeCursor(mCursor);
				closeDB(db);

			} else {
				ContentValues cv = new ContentValues();
				cv.put(tbl_col_language, language);
				cv.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
				cv.put(tbl_bookmarks_col_chapterName, chapterName);
				cv.put(tbl_bookmarks_col_guidelineID, glID);
				cv.put(tbl_bookmarks_col_itemType, itemType);
				db.insert(tbl_bookmarks, null, cv);
				success = true;
				closeCursor(mCursor);
				closeDB(db);

			}
		}

		return success;
	}

	/**
	 * Moves a bookmark from OldChpNumber to newChapterNumber by updating every row that matches
	 * the old page, itemType and guidelineID, and also writes name and language. This happens only
	 * in single-language mode; in multilingual mode nothing is changed and false is returned.
	 * Example: a stored row with page "p1" and a call with ("p2", "p1", …) leaves a row with page
	 * "p2" and returns true.
	 */
	public synchronized boolean updateBookmarks(String newChapterNumber, String OldChpNumber,
			String chapterName, String glID, String itemType, String language) {
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=? and "
					+ tbl_bookmarks_col_itemType + "=? and " + tbl_bookmarks_col_guidelineID + "=?",
					whereArgs(OldChpNumber, itemType, glID), null, null, null);

			if (mCursor.moveToFirst()) {
				ContentValues cv = new ContentValues();
				cv.put(tbl_col_language, language);
				cv.put(tbl_bookmarks_col_chapterNumber, newChapterNumber);
				cv.put(tbl_bookmarks_col_chapterName, chapterName);
				cv.put(tbl_bookmarks_col_guidelineID, glID);
				cv.put(tbl_bookmarks_col_itemType, itemType);
				db.update(tbl_bookmarks, cv, tbl_bookmarks_col_chapterNumber + "=? and "
						+ tbl_bookmarks_col_itemType + "=? and "
						+ tbl_bookmarks_col_guidelineID + "=?", whereArgs(OldChpNumber, itemType, glID));
				closeCursor(mCursor);
				closeDB(db);
				return true;
			} else {
				closeCursor(mCursor);
				closeDB(db);
			}
		}
		return false;
	}

	/**
	 * Works like updateBookmarks for the Notes table and also replaces the note text. It returns
	 * true only when a row with the old page was found in single-language mode.
	 */
	public synchronized boolean updateNotes(String newChapterNumber, String OldChpNumber,
			String chapterName, String bmNodeNoteText, String glID, String itemType,
			String language) {
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_notes, null, tbl_notes_col_chapterNumber + "=? and "
					+ tbl_notes_col_itemType + "=? and " + tbl_notes_col_guidelineID + "=?",
					whereArgs(OldChpNumber, itemType, glID), null, null, null);

			if (mCursor.moveToFirst()) {
				ContentValues cv = new ContentValues();
				cv.put(tbl_col_language, language);
				cv.put(tbl_notes_col_chapterNumber, newChapterNumber);
				cv.put(tbl_notes_col_chapterName, chapterName);
				cv.put(tbl_notes_col_guidelineID, glID);
				cv.put(tbl_notes_col_itemType, itemType);
				cv.put(tbl_notes_col_noteText, bmNodeNoteText);
				db.update(tbl_notes, cv, tbl_notes_col_chapterNumber + "=? and "
						+ tbl_notes_col_itemType + "=? and "
						+ tbl_notes_col_guidelineID + "=?", whereArgs(OldChpNumber, itemType, glID));
				closeCursor(mCursor);
				closeDB(db);
				return true;
			} else {
				closeCursor(mCursor);
				closeDB(db);
			}
		}
		return false;
	}

	/**
	 * Unlike addBookmark, this always inserts a row without toggling. An existing matching
	 * bookmark therefore gets a second row, and the method returns true in both modes.
	 */
	public synchronized boolean addOldBookmark(String chapterNumber, String chapterName,
			String glID, String itemType, String language) {
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=? and "
					+ tbl_bookmarks_col_itemType + "=? and " + tbl_bookmarks_col_guidelineID + "=?",
					whereArgs(chapterNumber, itemType, glID), null, null, null);

			ContentValues cv = new ContentValues();
			cv.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
			cv.put(tbl_bookmarks_col_chapterName, chapterName);
			cv.put(tbl_bookmarks_col_guidelineID, glID);
			cv.put(tbl_bookmarks_col_itemType, itemType);
			db.insert(tbl_bookmarks, null, cv);
			closeCursor(mCursor);
			closeDB(db);
		} else {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_chapterNumber + "=? and "
					+ tbl_bookmarks_col_guidelineID + "=?", whereArgs(chapterNumber, glID),
					null, null, null);

			ContentValues cv = new ContentValues();
			cv.put(tbl_col_language, language);
			cv.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
			cv.put(tbl_bookmarks_col_chapterName, chapterName);
			cv.put(tbl_bookmarks_col_guidelineID, glID);
			cv.put(tbl_bookmarks_col_itemType, itemType);
			db.insert(tbl_bookmarks, null, cv);
			closeCursor(mCursor);
			closeDB(db);
		}

		return true;
	}

	/**
	 * Builds tool notes from rows whose page names may come from an older database. In
	 * single-language mode, each stored page name is translated through the previous-to-new map
	 * and the new name is looked up in the tool TOC index; only rows found there become nodes.
	 * Multilingual mode skips the mapping and keeps every row of the item type and language that
	 * has a non-empty chapter name. All nodes take their styling from entry 1 of the tool design
	 * list.
	 */
	public synchronized ArrayList<NoteItem> giveAllOldToolNotes(String itemType, String language) {
		ToolTOCItemDesign ins = ToolTOCItemDesign.getInstance();
		ArrayList<NoteItem> notes = new ArrayList<NoteItem>();
		if (Constants.isMultilingual == false) {
			notes = new ArrayList<NoteItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db
					.query(tbl_notes,
							new String[] { tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber,
									tbl_notes_col_chapterName, tbl_notes_col_noteText,
									tbl_notes_col_itemType }, tbl_notes_col_itemType + "=?",
									whereArgs(itemType), null, null, null);

			// The map is stored in the field that giveAllOldToolBookmarks also overwrites, so each
			// call uses the map current at that moment.
			prevPagesAndnewPagesMap = NewDBMappingAndMergingManager.getPrevPagesAndnewPagesMap();
			while (mCursor.moveToNext()) {
				bmNode = null;
				TocItem item = null;
				// The bookmark column constant is used to read the notes cursor. Both constants
				// are the string "chapterNumber", so the same column is read.
				String pageName = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterNumber));
				// old page names are looked up in the tool TOC under their new page name
				if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.get(pageName) != null) {
					if (DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0)
						item = DynamicTocLoader.getIndexToolItemHashMap().get(prevPagesAndnewPagesMap.get(pageName));
				}
				if (item != null){
					bmNode = new NoteItem();
					bmNode.nodeType = 2;
					bmNode.itemType = 2;
					bmNode.guidelineID = mCursor.getString(mCursor
							.getColumnIndex(tbl_bookmarks_col_guidelineID));
					bmNode.setParentBgDrawble(ins
							.getNavigationBarColorsArrayList()
							.get(1)
							.getListItemBgColor()[0]);
					bmNode.setChildBgDrawble(ins.getNavigationBarColorsArrayList()
							.get(1).getListItemBgColor()[0]);

					bmNode.setParentTextColor(ins.getNavigationBarColorsArrayList()
							.get(1).getTextColor());
					bmNode.setChildTextColor(ins.getNavigationBarColorsArrayList()
							.get(1).getTextColor());
					bmNode.setChildFontFamily(ins.getNavigationBarColorsArrayList()
							.get(1).getTextFontFamily());
					bmNode.setParentFontFamily(ins.getNavigationBarColorsArrayList()
							.get(1).getTextFontFamily());
					bmNode.colorCodeParent = ins
							.getNavigationBarColorsArrayList()
							.get(1).getColorCode();
					bmNode.chapterNumber = mCursor.getString(mCursor
							.getColumnIndex(tbl_bookmarks_col_chapterNumber));

					String title = mCursor.getString(mCursor
							.getColumnIndex(tbl_bookmarks_col_chapterName));

					// The TOC header is preferred over the stored name. For example, header
					// "Dosing" and stored name "Old dose" give "Dosing". If both are empty the
					// name stays unset and the check below drops the node.
					if (item.lastbarHeader != null && item.lastbarHeader.length() > 0) {
						bmNode.setChapterName(item.lastbarHeader);
					} else if (title != null && title.length() > 0) {
						bmNode.setChapterName(title);
					}
					bmNode.noteText = mCursor.getString(mCursor
							.getColumnIndex(tbl_notes_col_noteText));
					bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
					bmNode.noteChapterNameList = new ArrayList<String>();
					bmNode.noteDeleteStatusList = new ArrayList<Integer>();
					bmNode.deleteGroup = 0;

					if (bmNode != null && bmNode.getChapterName() != null
							&& bmNode.getChapterName().length() > 0)
						notes.add(bmNode);

				}

			}
		} else {
			ArrayList<NoteItem> toolbookmarks = new ArrayList<NoteItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_notes, new String[] {
					tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber,
					tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType },
					tbl_notes_col_itemType + "=? AND " + tbl_col_language + "=?",
					whereArgs(itemType, language), null, null, null);
			// The multilingual branch builds a node for every row without a TOC lookup, and the
			// stored chapterName is the only name source.
			while (mCursor.moveToNext()) {
				bmNode = null;
				bmNode = new NoteItem();
				bmNode.nodeType = 2;
				bmNode.itemType = 2;
				bmNode.guidelineID = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_guidelineID));
				bmNode.setParentBgDrawble(ins.getNavigationBarColorsArrayList()
						.get(1).getListItemBgColor()[0]);
				bmNode.setChildBgDrawble(ins.getNavigationBarColorsArrayList()
						.get(1).getListItemBgColor()[0]);

				bmNode.setParentTextColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildTextColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildFontFamily(ins.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setParentFontFamily(ins.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.colorCodeParent = ins
						.getNavigationBarColorsArrayList()
						.get(1).getColorCode();
				bmNode.chapterNumber = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterNumber));
				bmNode.chapterName = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterName));
				bmNode.noteText = mCursor.getString(mCursor
						.getColumnIndex(tbl_notes_col_noteText));
				bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
				bmNode.noteChapterNameList = new ArrayList<String>();
				bmNode.noteDeleteStatusList = new ArrayList<Integer>();
				bmNode.deleteGroup = 0;

				if (bmNode != null && bmNode.getChapterName() != null
						&& bmNode.getChapterName().length() > 0)
					toolbookmarks.add(bmNode);
			}
			notes = toolbookmarks;
		}
		return notes;
	}

	/**
	 * Starts as an empty map and is replaced by each single-language call of the two old-data
	 * builders with the map returned by NewDBMappingAndMergingManager.
	 */
	private HashMap<String, String> prevPagesAndnewPagesMap = new HashMap<String, String>();

	/**
	 * Builds tool bookmarks for one item type, all styled from entry 1 of the tool design list. In
	 * single-language mode, the page names are translated through the previous-to-new map before
	 * the tool TOC lookup. In multilingual mode the stored name is used first and the tool TOC
	 * header is the fallback. A node is returned only when it ends up with a non-empty chapter
	 * name.
	 */
	public synchronized ArrayList<BookmarkItem> giveAllOldToolBookmarks(String itemType, String language) {
		ToolTOCItemDesign ins = ToolTOCItemDesign.getInstance();
		ArrayList<BookmarkItem> toolbookmarks;

		if (Constants.isMultilingual == false) {
			toolbookmarks = new ArrayList<BookmarkItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=?",
					whereArgs(itemType), null, null, null);
			BookmarkItem bmNode;
			prevPagesAndnewPagesMap = NewDBMappingAndMergingManager.getPrevPagesAndnewPagesMap();
			while (mCursor.moveToNext()) {
				TocItem item = null;
				bmNode = new BookmarkItem();
				bmNode.setNodeType(1);
				bmNode.setItemType(2);
				bmNode.setGuidelineID(mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_guidelineID)));
				bmNode.setParentBgDrawble(ins
						.getNavigationBarColorsArrayList()
						.get(1)
						.getListItemBgColor()[0]);
				bmNode.setChildBgDrawble(ins.getNavigationBarColorsArrayList()
						.get(1).getListItemBgColor()[0]);

				bmNode.setParentTxtColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildTextColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildFontFamily(ins.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setParentFontFamily(ins.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setChapterNumber(mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
				bmNode.colorCodeParent = ins
						.getNavigationBarColorsArrayList()
						.get(1).getColorCode();

				String pageNumber = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterNumber));
				// old page names are looked up in the tool TOC under their new page name
				if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.get(pageNumber) != null) {
					if (DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0)
						item = DynamicTocLoader.getIndexToolItemHashMap().get(prevPagesAndnewPagesMap.get(pageNumber));
				}
				String title = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterName));
				// The chapter name and the empty page lists are set only when the mapped TOC item
				// is found, so the final name check decides whether rows without a mapping are
				// kept.
				if (item != null) {
					if (item.lastbarHeader != null && item.lastbarHeader.length() > 0) {
						bmNode.setChapterName(item.getLastbarHeader());
					} else if (title != null && title.length() > 0) {
						bmNode.setChapterName(title);
					}

					bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
					bmNode.setBookmarkChapterNameList(new ArrayList<String>());
					bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
					bmNode.setDeletedGroup(0);
				}

				if (bmNode != null && bmNode.getChapterName() != null
						&& bmNode.getChapterName().length() > 0)
					toolbookmarks.add(bmNode);
			}
			closeCursor(mCursor);
			closeDB(db);
		} else {
			toolbookmarks = new ArrayList<BookmarkItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=? AND "
					+ tbl_col_language + "=?",
					whereArgs(itemType, language), null, null, null);
			BookmarkItem bmNode = null;
			while (mCursor.moveToNext()) {
				bmNode = new BookmarkItem();
				bmNode.setNodeType(1);
				bmNode.setItemType(2);
				bmNode.setGuidelineID(mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_guidelineID)));
				bmNode.setParentBgDrawble(ins
						.getNavigationBarColorsArrayList()
						.get(1)
						.getListItemBgColor()[0]);
				bmNode.setChildBgDrawble(ins.getNavigationBarColorsArrayList()
						.get(1).getListItemBgColor()[0]);

				bmNode.setParentTxtColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildTextColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildFontFamily(ins.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setParentFontFamily(ins
						.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setChapterNumber(mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
				bmNode.colorCodeParent = ins
						.getNavigationBarColorsArrayList()
						.get(1).getColorCode();
				// The name order here is the reverse of the single-language branch: the stored
				// name first, then the tool TOC header. For example, a stored name "Calc" wins
				// over a header "Calculator".
				String tocChapterName = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterName));
				if (tocChapterName != null && tocChapterName.length() > 0) {
					bmNode.setChapterName(tocChapterName);
				} else {
					// The tool index map is used here without a null check.
					TocItem item = DynamicTocLoader.getIndexToolItemHashMap().get(
							mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
					if (item != null) {
						bmNode.setChapterName(item.getLastbarHeader());
					}
				}
				bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
				bmNode.setBookmarkChapterNameList(new ArrayList<String>());
				bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
				bmNode.setDeletedGroup(0);
				if (bmNode != null && bmNode.getChapterName() != null
						&& bmNode.getChapterName().length() > 0)
					toolbookmarks.add(bmNode);
			}
			closeCursor(mCursor);
			closeDB(db);
		}

		return toolbookmarks;
	}

	/**
	 * Groups content bookmarks by downloaded guideline. It runs one query per guideline, and the
	 * first matching row creates a BookmarkItem that carries the guideline name and design; then
	 * each row adds its page to the node's lists. Guidelines whose name list ends up empty are
	 * left out. Parent styling comes from design entry 0 and child styling from entry 2.
	 */
	public synchronized ArrayList<BookmarkItem> giveAllBookmarks(String itemType, String language) {
		ArrayList<BookmarkItem> bookmarks;
		ArrayList<GuidelineItem> itemList = getAllDownloadedGuidelines();
		if (Constants.isMultilingual == false) {
			bookmarks = new ArrayList<BookmarkItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			for (int i = 0; i < itemList.size(); i++) {
				BookmarkItem bmNode = null;
				mCursor2 = db.query(tbl_bookmarks, null, tbl_bookmarks_col_guidelineID + "=? and "
						+ tbl_bookmarks_col_itemType + "=?",
						whereArgs(itemList.get(i).guidelineID, itemType), null, null, null);
				if (mCursor2.moveToFirst()) {
					bmNode = new BookmarkItem();

					bmNode.setNodeType(1);
					// The stored itemType text is parsed as an integer. A non-numeric value throws
					// NumberFormatException, which is outside the try block and ends the whole
					// call.
					bmNode.setItemType(Integer.parseInt(mCursor2.getString(mCursor2
							.getColumnIndex(tbl_bookmarks_col_itemType))));
					bmNode.setGuidelineID(itemList.get(i).guidelineID);

					NavigationBarColors PDesign = null;
					NavigationBarColors CDesign = null;

					// If the design resource is missing or corrupt, the exception is printed and
					// the node keeps the default styling of a new BookmarkItem.
					try {
						GuidelineTOCItemDesign gTDesign = new GuidelineTOCItemDesign(
								bmNode.getGuidelineID());
						if (gTDesign != null) {
							bmNode.colorCodeParent = gTDesign.getNavigationBarColorsArrayList()
									.get(0).getColorCode();
							PDesign = gTDesign.getNavigationBarColorsArrayList().get(0);
							CDesign = gTDesign.getNavigationBarColorsArrayList().get(2);
						}
					} catch (ResourceNotFoundOrCorruptException e1) {

						e1.printStackTrace();
					}
					if (PDesign != null) {

						bmNode.setParentBgDrawble(PDesign.getListItemBgColor()[0]);
						bmNode.setParentFontFamily(PDesign.getTextFontFamily());
						bmNode.setParentTxtColor(PDesign.getTextColor());
						bmNode.setParentFontWeight(PDesign.getFontWeight());
						bmNode.setParentFontSize(PDesign.getTextSize());
						if (PDesign.getStickerColor() != null
								&& PDesign.getStickerColor().length > 0)
							bmNode.setStickerColor(PDesign.getStickerColor()[0]);
					}
					if (CDesign != null) {
						bmNode.setChildBgDrawble(CDesign.getListItemBgColor()[0]);
						bmNode.setChildTextColor(CDesign.getTextColor());
						bmNode.setChildFontFamily(CDesign.getTextFontFamily());
						bmNode.setChildFontWeight(CDesign.getFontWeight());
						bmNode.setChildFontSize(CDesign.getTextSize());
						bmNode.colorCodeChild = CDesign.getColorCode();
					}
					bmNode.setGuidelineName(itemList.get(i).getGuidelineName());
					bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
					bmNode.setBookmarkChapterNameList(new ArrayList<String>());
					bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
					bmNode.setDeletedGroup(0);

					// The loop starts on the first row, which moveToFirst already positioned, so
					// every row of this guideline is visited once.
					do {
						try {

							// In single-language mode a page is listed only when the guideline TOC
							// index knows it. The name comes from the TOC header if it is set,
							// else from the stored name. An exception on one row is logged and the
							// loop moves on to the next row.
							if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
								TocItem item = DynamicTocLoader.getIndexTOCItemHashMap().get(
										mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));

								if (item != null) {
									bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2
											.getString(mCursor2
													.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
									bmNode.getBookmarkChapterDeleteStatus().add(0);
									String tocChapterName = mCursor2.getString(mCursor2
											.getColumnIndex(tbl_bookmarks_col_chapterName));
									if (item.lastbarHeader != null && item.lastbarHeader.length() > 0) {
										bmNode.getBookmarkChapterNameList().add(item.lastbarHeader);
									} else if (tocChapterName != null
											&& tocChapterName.length() > 0) {
										bmNode.getBookmarkChapterNameList().add(tocChapterName);
									}
								}
							}

						} catch (Exception refEx) {
							LogCatManager.printLog(refEx);
						}
					} while (mCursor2.moveToNext());

				}
				// A guideline with rows that produce no chapter names is left out of the result.
				if (bmNode != null && bmNode.getBookmarkChapterNameList().size() != 0)
					bookmarks.add(bmNode);
			}
			closeCursor(mCursor2);
			closeDB(db);
		} else {
			bookmarks = new ArrayList<BookmarkItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			for (int i = 0; i < itemList.size(); i++) {
				BookmarkItem bmNode = null;
				mCursor2 = db.query(tbl_bookmarks, null, tbl_bookmarks_col_guidelineID + "=? and "
						+ tbl_bookmarks_col_itemType + "=? and "
						+ tbl_col_language + "=?",
						whereArgs(itemList.get(i).guidelineID, itemType, language), null, null, null);
				if (mCursor2.moveToFirst()) {
					bmNode = new BookmarkItem();

					bmNode.setNodeType(1);
					// As in the single-language branch, a non-numeric stored itemType throws
					// outside the try block.
					bmNode.setItemType(Integer.parseInt(mCursor2.getString(mCursor2
							.getColumnIndex(tbl_bookmarks_col_itemType))));
					bmNode.setGuidelineID(mCursor2.getString(mCursor2
							.getColumnIndex(tbl_bookmarks_col_guidelineID)));

					NavigationBarColors PDesign = null;
					NavigationBarColors CDesign = null;

					try {
						GuidelineTOCItemDesign gTDesign = new GuidelineTOCItemDesign(
								bmNode.getGuidelineID());
						if (gTDesign != null) {
							bmNode.colorCodeParent = gTDesign.getNavigationBarColorsArrayList()
									.get(0).getColorCode();
							PDesign = gTDesign.getNavigationBarColorsArrayList().get(0);
							CDesign = gTDesign.getNavigationBarColorsArrayList().get(2);
						}
					} catch (ResourceNotFoundOrCorruptException e1) {

						e1.printStackTrace();
					}
					if (PDesign != null) {
						bmNode.setParentBgDrawble(PDesign.getListItemBgColor()[0]);
						bmNode.setParentFontFamily(PDesign.getTextFontFamily());
						bmNode.setParentTxtColor(PDesign.getTextColor());
						bmNode.setParentFontWeight(PDesign.getFontWeight());
						if (PDesign.getStickerColor() != null
								&& PDesign.getStickerColor().length > 0)
							bmNode.setStickerColor(PDesign.getStickerColor()[0]);
					}
					if (CDesign != null) {
						bmNode.setChildBgDrawble(CDesign.getListItemBgColor()[0]);
						bmNode.setChildTextColor(CDesign.getTextColor());
						bmNode.setChildFontFamily(CDesign.getTextFontFamily());
						bmNode.setChildFontWeight(CDesign.getFontWeight());
					}
					bmNode.setGuidelineName(itemList.get(i).getGuidelineName());
					bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
					bmNode.setBookmarkChapterNameList(new ArrayList<String>());
					bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
					bmNode.setDeletedGroup(0);

					// The multilingual branch adds every row without a TOC check, taking the
					// stored chapter name as it is. The page, status and name lists therefore grow
					// together, one entry per row.
					do {
						try {

							bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2
									.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
							bmNode.getBookmarkChapterDeleteStatus().add(0);
							String tocChapterName = mCursor2.getString(mCursor2
									.getColumnIndex(tbl_bookmarks_col_chapterName));
							bmNode.getBookmarkChapterNameList().add(tocChapterName);
						} catch (Exception refEx) {
							LogCatManager.printLog(refEx);
						}
					} while (mCursor2.moveToNext());
				}
				if (bmNode != null && bmNode.getBookmarkChapterNameList().size() != 0)
					bookmarks.add(bmNode);
			}
			closeCursor(mCursor2);
			closeDB(db);
		}

		return bookmarks;
	}

	/**
	 * Builds one BookmarkItem per downloaded guideline that contains only its interactive pages.
	 * The language and the multilingual flag are not used, so rows of every language are included.
	 * Styling follows giveAllBookmarks, with parent design entry 0 and child entry 2.
	 */
	public synchronized ArrayList<BookmarkItem> giveAllBookmarksInteractiveBookmarksFromContent(
			String itemType) {
		ArrayList<BookmarkItem> bookmarks;
		ArrayList<GuidelineItem> itemList = getAllDownloadedGuidelines();

		bookmarks = new ArrayList<BookmarkItem>();
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		for (int i = 0; i < itemList.size(); i++) {
			BookmarkItem bmNode = null;
			mCursor2 = db.query(tbl_bookmarks, null, tbl_bookmarks_col_guidelineID + "=? and "
					+ tbl_bookmarks_col_itemType + "=?",
					whereArgs(itemList.get(i).guidelineID, itemType), null, null, null);
			if (mCursor2.moveToFirst()) {
				bmNode = new BookmarkItem();
				bmNode.setNodeType(1);
				bmNode.setItemType(Integer.parseInt(mCursor2.getString(mCursor2
						.getColumnIndex(tbl_bookmarks_col_itemType))));
				bmNode.setGuidelineID(itemList.get(i).guidelineID);

				NavigationBarColors PDesign = null;
				NavigationBarColors CDesign = null;

				try {
					GuidelineTOCItemDesign gTDesign = new GuidelineTOCItemDesign(bmNode
							.getGuidelineID());
					if (gTDesign != null) {
						bmNode.colorCodeParent = gTDesign.getNavigationBarColorsArrayList()
								.get(0).getColorCode();
						PDesign = gTDesign.getNavigationBarColorsArrayList().get(0);
						CDesign = gTDesign.getNavigationBarColorsArrayList().get(2);
					}
				} catch (ResourceNotFoundOrCorruptException e1) {

					e1.printStackTrace();
				}
				if (PDesign != null) {

					bmNode.setParentBgDrawble(PDesign.getListItemBgColor()[0]);
					bmNode.setParentFontFamily(PDesign.getTextFontFamily());
					bmNode.setParentTxtColor(PDesign.getTextColor());
					bmNode.setParentFontWeight(PDesign.getFontWeight());
					if (PDesign.getStickerColor() != null && PDesign.getStickerColor().length > 0)
						bmNode.setStickerColor(PDesign.getStickerColor()[0]);
				}
				if (CDesign != null) {
					bmNode.setChildBgDrawble(CDesign.getListItemBgColor()[0]);
					bmNode.setChildTextColor(CDesign.getTextColor());
					bmNode.setChildFontFamily(CDesign.getTextFontFamily());
					bmNode.setChildFontWeight(CDesign.getFontWeight());
				}
				bmNode.setGuidelineName(itemList.get(i).getGuidelineName());
				bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
				bmNode.setBookmarkChapterNameList(new ArrayList<String>());
				bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
				bmNode.setDeletedGroup(0);

				do {
					try {

						String iteractiveStr = mCursor2.getString(mCursor2
								.getColumnIndex(tbl_bookmarks_col_chapterNumber));
						// The test is contains, not startsWith. For example, "page_interactive_3"
						// is kept and "page_3" is skipped. A NULL page name throws, which the
						// catch logs before the loop moves on.
						if (iteractiveStr.contains("interactive")) {
							bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2
									.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
							bmNode.getBookmarkChapterDeleteStatus().add(0);
							String tocChapterName = mCursor2.getString(mCursor2
									.getColumnIndex(tbl_bookmarks_col_chapterName));
							// The stored name is preferred here, and the guideline TOC header is
							// used only when no name was stored.
							if (tocChapterName != null && tocChapterName.length() > 0) {
								bmNode.getBookmarkChapterNameList().add(tocChapterName);
							} else {
								TocItem item = DynamicTocLoader.getIndexTOCItemHashMap().get(
										mCursor2.getString(mCursor2
												.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
								if (item != null) {
									bmNode.getBookmarkChapterNameList().add(item.lastbarHeader);
								}
							}
						}

					} catch (Exception refEx) {
						LogCatManager.printLog(refEx);
					}
				} while (mCursor2.moveToNext());

			}
			if (bmNode != null && bmNode.getBookmarkChapterNameList().size() != 0)
				bookmarks.add(bmNode);
		}
		closeCursor(mCursor2);
		closeDB(db);
		return bookmarks;
	}

	/**
	 * Builds tool bookmarks without the old-name mapping and without synchronized. In
	 * single-language mode a row gets a name only when its page is in the tool TOC index, with the
	 * header preferred over the stored name. In multilingual mode the stored name is preferred
	 * over the header. Nodes without a name are dropped.
	 */
	public ArrayList<BookmarkItem> giveAllToolBookmarks(String itemType, String language) {
		ArrayList<BookmarkItem> toolbookmarks;

		ToolTOCItemDesign ins = ToolTOCItemDesign.getInstance();
		if (Constants.isMultilingual == false) {
			toolbookmarks = new ArrayList<BookmarkItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=?",
					whereArgs(itemType), null, null, null);
			while (mCursor.moveToNext()) {
				BookmarkItem bmNode = new BookmarkItem();
				bmNode.setNodeType(1);
				bmNode.setItemType(2);
				bmNode.setGuidelineID(mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_guidelineID)));
				bmNode.setParentBgDrawble(ins
						.getNavigationBarColorsArrayList()
						.get(1)
						.getListItemBgColor()[0]);
				bmNode.setChildBgDrawble(ins.getNavigationBarColorsArrayList()
						.get(1).getListItemBgColor()[0]);

				bmNode.setParentTxtColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildTextColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildFontFamily(ins.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setParentFontFamily(ins.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setChildFontSize(ins.getNavigationBarColorsArrayList()
						.get(1).getTextSize());
				bmNode.colorCodeParent = ins
						.getNavigationBarColorsArrayList()
						.get(1).getColorCode();
				bmNode.setChapterNumber(mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
				bmNode.colorCodeParent = ins
						.getNavigationBarColorsArrayList()
						.get(1).getColorCode();
				// The tool index map is used without a null check, unlike the old-data builder.
				TocItem item = DynamicTocLoader.getIndexToolItemHashMap().get(
						mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
				String btitle = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterName));
				if (item != null) {
					if (item.lastbarHeader != null && item.lastbarHeader.length() > 0)
						bmNode.setChapterName(item.getLastbarHeader());
					else if (btitle != null && btitle.length() > 0) {
						bmNode.setChapterName(btitle);
					}

					bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
					bmNode.setBookmarkChapterNameList(new ArrayList<String>());
					bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
					bmNode.setDeletedGroup(0);
				}

				if (bmNode != null && bmNode.getChapterName() != null
						&& bmNode.getChapterName().length() > 0)
					toolbookmarks.add(bmNode);
			}
			closeCursor(mCursor);
			closeDB(db);
		} else {
			toolbookmarks = new ArrayList<BookmarkItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=? AND "
					+ tbl_col_language + "=?",
					whereArgs(itemType, language), null, null, null);
			BookmarkItem bmNode = null;
			while (mCursor.moveToNext()) {
				bmNode = new BookmarkItem();
				bmNode.setNodeType(1);
				bmNode.setItemType(2);
				bmNode.setGuidelineID(mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_guidelineID)));
				bmNode.setParentBgDrawble(ins
						.getNavigationBarColorsArrayList()
						.get(1)
						.getListItemBgColor()[0]);
				bmNode.setChildBgDrawble(ins.getNavigationBarColorsArrayList()
						.get(1).getListItemBgColor()[0]);

				bmNode.setParentTxtColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildTextColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildFontFamily(ins.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setParentFontFamily(ins
						.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setChapterNumber(mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
				bmNode.colorCodeParent = ins
						.getNavigationBarColorsArrayList()
						.get(1).getColorCode();
				String tocChapterName = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterName));
				if (tocChapterName != null && tocChapterName.length() > 0) {
					bmNode.setChapterName(tocChapterName);
				} else {
					TocItem item = DynamicTocLoader.getIndexToolItemHashMap().get(
							mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
					if (item != null) {
						bmNode.setChapterName(item.getLastbarHeader());
					}
				}
				bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
				bmNode.setBookmarkChapterNameList(new ArrayList<String>());
				bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
				bmNode.setDeletedGroup(0);
				if (bmNode != null && bmNode.getChapterName() != null
						&& bmNode.getChapterName().length() > 0)
					toolbookmarks.add(bmNode);
			}
			closeCursor(mCursor);
			closeDB(db);
		}

		return toolbookmarks;
	}

	/**
	 * Removes every bookmark of a guideline for one item type, and also for one language in
	 * multilingual mode. It returns the number of deleted rows, which is 0 when none matched.
	 */
	public int deleteBookmarkGroup(String glID, String itemType, String language) {
		SQLiteDatabase db = null;
		int rows_deleted = 0;

		if (Constants.isMultilingual == false) {
			db = getWritableDatabase();
			rows_deleted = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=? and "
					+ tbl_bookmarks_col_itemType + "=?", whereArgs(glID, itemType));
			closeDB(db);
		} else {

			db = getWritableDatabase();
			rows_deleted = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=? and "
					+ tbl_bookmarks_col_itemType + "=? and "
					+ tbl_col_language + "=?", whereArgs(glID, itemType, language));
			closeDB(db);
		}
		return rows_deleted;
	}

	/**
	 * This is an upsert: an existing note for the key is overwritten, otherwise a new row is
	 * inserted. The method always returns true. In multilingual mode the existence check and the
	 * update both match itemType and language as well.
	 */
	public synchronized boolean addNote(String chapterNumber, String chapterName, String noteText,
			String glID, String itemType, String language) {
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_notes, null, tbl_notes_col_chapterNumber + "=? and "
					+ tbl_notes_col_itemType + "=? and " + tbl_notes_col_guidelineID + "=?",
					whereArgs(chapterNumber, itemType, glID), null, null, null);
			if (mCursor.moveToFirst()) {

				// The update writes the same values to every row with the key, so any duplicates
				// end up identical and no new row is added.
				ContentValues cv = new ContentValues();
				cv.put(tbl_notes_col_chapterNumber, chapterNumber);
				cv.put(tbl_notes_col_chapterName, chapterName);
				cv.put(tbl_notes_col_guidelineID, glID);
				cv.put(tbl_notes_col_itemType, itemType);
				cv.put(tbl_notes_col_noteText, noteText);
				db.update(tbl_notes, cv, tbl_notes_col_chapterNumber + "=? and "
						+ tbl_notes_col_itemType + "=? and "
						+ tbl_notes_col_guidelineID + "=?", whereArgs(chapterNumber, itemType, glID));
				closeCursor(mCursor);
				closeDB(db);

			} else {
				ContentValues cv = new ContentValues();
				cv.put(tbl_notes_col_chapterNumber, chapterNumber);
				cv.put(tbl_notes_col_chapterName, chapterName);
				cv.put(tbl_notes_col_guidelineID, glID);
				cv.put(tbl_notes_col_itemType, itemType);
				cv.put(tbl_notes_col_noteText, noteText);
				db.insert(tbl_notes, null, cv);
				closeCursor(mCursor);
				closeDB(db);
			}
		} else {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_notes, null, tbl_notes_col_chapterNumber + "=? and "
					+ tbl_notes_col_itemType + "=? and "
					+ tbl_col_language + "=? and "
					+ tbl_notes_col_guidelineID + "=?",
					whereArgs(chapterNumber, itemType, language, glID), null, null,
					null);
			if (mCursor.moveToFirst()) {

				ContentValues cv = new ContentValues();
				cv.put(tbl_col_language, language);
				cv.put(tbl_notes_col_chapterNumber, chapterNumber);
				cv.put(tbl_notes_col_chapterName, chapterName);
				cv.put(tbl_notes_col_guidelineID, glID);
				cv.put(tbl_notes_col_itemType, itemType);
				cv.put(tbl_notes_col_noteText, noteText);
				db.update(tbl_notes, cv, tbl_notes_col_chapterNumber + "=? and "
						+ tbl_notes_col_itemType + "=? and "
						+ tbl_col_language + "=? and "
						+ tbl_notes_col_guidelineID + "=?",
						whereArgs(chapterNumber, itemType, language, glID));
				closeCursor(mCursor);
				closeDB(db);
			} else {
				ContentValues cv = new ContentValues();
				cv.put(tbl_col_language, language);
				cv.put(tbl_notes_col_chapterNumber, chapterNumber);
				cv.put(tbl_notes_col_chapterName, chapterName);
				cv.put(tbl_notes_col_guidelineID, glID);
				cv.put(tbl_notes_col_itemType, itemType);
				cv.put(tbl_notes_col_noteText, noteText);
				db.insert(tbl_notes, null, cv);
				closeCursor(mCursor);
				closeDB(db);
			}
		}
		return true;
	}

	/**
	 * Puts the new text in front of the stored text, so the stored value becomes noteText + "
	 * \n\n  " + old text. Example: old "a" and new "b" give "b  \n\n  a". Language is not matched.
	 * If no row exists, the old text is "" and the update matches nothing, so nothing is written,
	 * but true is still returned.
	 */
	public synchronized boolean updateNoteText(String chapterNumber, String noteText, String glID,
			String itemType) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		mCursor = db.query(tbl_notes, new String[] { tbl_notes_col_noteText },
				tbl_notes_col_chapterNumber + "=? and " + tbl_notes_col_itemType + "=? and "
				+ tbl_notes_col_guidelineID + "=?", whereArgs(chapterNumber, itemType, glID),
				null, null, null);
		// Only the first matching row's text is read and prepended.
		String oldNoteText = mCursor.moveToFirst() ? mCursor.getString(mCursor
				.getColumnIndex(tbl_notes_col_noteText)) : "";

		ContentValues cv = new ContentValues();
		cv.put(tbl_notes_col_chapterNumber, chapterNumber);
		cv.put(tbl_notes_col_guidelineID, glID);
		cv.put(tbl_notes_col_itemType, itemType);
		cv.put(
				tbl_notes_col_noteText,
				noteText
						+ "  \n\n  "
						+ oldNoteText);
		db.update(tbl_notes, cv, tbl_notes_col_chapterNumber + "=? and "
				+ tbl_notes_col_itemType + "=? and "
				+ tbl_notes_col_guidelineID + "=?", whereArgs(chapterNumber, itemType, glID));
		closeCursor(mCursor);
		closeDB(db);
		return true;
	}

	/**
	 * Checks each downloaded guideline in turn and returns true at the first guideline that has
	 * any note, of any item type. An empty guideline list, or no notes at all, gives false.
	 */
	public boolean isNotesAvailable(String language) {
		ArrayList<GuidelineItem> itemList;

		itemList = getAllDownloadedGuidelines();
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			for (int i = 0; i < itemList.size(); i++) {
				mCursor2 = db.query(tbl_notes, new String[] { tbl_notes_col_guidelineID,
						tbl_notes_col_chapterNumber, tbl_notes_col_noteText }, tbl_notes_col_guidelineID
						+ "=?", whereArgs(itemList.get(i).guidelineID), null, null, null);
				if (mCursor2.moveToFirst()) {
					return true;
				} else {
					closeCursor(mCursor2);
				}
			}
			closeDB(db);
		} else {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			for (int i = 0; i < itemList.size(); i++) {
				mCursor2 = db.query(tbl_notes, new String[] { tbl_notes_col_guidelineID,
						tbl_notes_col_chapterNumber, tbl_notes_col_noteText }, tbl_notes_col_guidelineID
						+ "=? and " + tbl_col_language + "=?",
						whereArgs(itemList.get(i).guidelineID, language), null, null, null);
				if (mCursor2.moveToFirst()) {
					return true;
				} else {
					closeCursor(mCursor2);
				}
			}
			closeDB(db);
		}
		return false;
	}

	/**
	 * Builds one NoteItem per downloaded guideline with its interactive notes. The page names,
	 * delete statuses, chapter names and note texts go into separate lists, and chapterName is set
	 * to the guideline name. Language is not matched. Parent styling comes from design entry 0 and
	 * child styling from entry 2.
	 */
	public synchronized ArrayList<NoteItem> giveAllNotesInteractiveNotesFromContent(
			String itemType) {
		ArrayList<NoteItem> notes;
		ArrayList<GuidelineItem> itemList = getAllDownloadedGuidelines();
		notes = new ArrayList<NoteItem>();
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		for (int i = 0; i < itemList.size(); i++) {
			bmNode = null;
			mCursor2 = db.query(tbl_notes, new String[] { tbl_notes_col_guidelineID,
					tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText,
					tbl_notes_col_itemType }, tbl_notes_col_guidelineID + "=? and "
					+ tbl_notes_col_itemType + "=?",
					whereArgs(itemList.get(i).guidelineID, itemType), null, null, null);
			if (mCursor2.moveToFirst()) {
				bmNode = new NoteItem();
				bmNode.nodeType = 2;
				bmNode.guidelineID = mCursor2.getString(mCursor2
						.getColumnIndex(tbl_notes_col_guidelineID));
				NavigationBarColors PDesign = null;
				NavigationBarColors CDesign = null;
				try {
					GuidelineTOCItemDesign gTDesign = new GuidelineTOCItemDesign(bmNode
							.getGuidelineID());
					if (gTDesign != null) {
						PDesign = gTDesign.getNavigationBarColorsArrayList().get(0);
						CDesign = gTDesign.getNavigationBarColorsArrayList().get(2);
					}
				} catch (ResourceNotFoundOrCorruptException e1) {
					e1.printStackTrace();
				}
				if (PDesign != null) {
					bmNode.parentBgDrawble = PDesign.getListItemBgColor()[0];
					bmNode.parentFontFamily = PDesign.getTextFontFamily();
					bmNode.parentTextColor = PDesign.getTextColor();
					bmNode.parentFontWeight = PDesign.getFontWeight();
					bmNode.colorCodeParent = PDesign.getColorCode();
					if (PDesign.getStickerColor() != null && PDesign.getStickerColor().length > 0)
						bmNode.stickerColor = PDesign.getStickerColor()[0];
				}
				if (CDesign != null) {
					bmNode.childBgDrawble = CDesign.getListItemBgColor()[0];
					bmNode.childTextColor = CDesign.getTextColor();
					bmNode.childFontFamily = CDesign.getTextFontFamily();
					bmNode.childFontWeight = CDesign.getFontWeight();
				}
				// A non-numeric stored itemType throws NumberFormatException outside the try block
				// and ends the call.
				bmNode.itemType = Integer.parseInt(mCursor2.getString(mCursor2
						.getColumnIndex(tbl_notes_col_itemType)));
				bmNode.chapterName = itemList.get(i).getGuidelineName();
				bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
				bmNode.noteChapterNameList = new ArrayList<String>();
				bmNode.noteChapterNameList = new ArrayList<String>();
				bmNode.noteDeleteStatusList = new ArrayList<Integer>();
				bmNode.noteTextList = new ArrayList<String>();
				bmNode.deleteGroup = 0;

				do {
					try {

						String iteractiveStr = mCursor2.getString(mCursor2
								.getColumnIndex(tbl_notes_col_chapterNumber));

						// Pages are selected with contains("interactive"), the same test the
						// interactive bookmark builder uses.
						if (iteractiveStr.contains("interactive")) {
							bmNode.noteChapterHtmlPageNumber.add(mCursor2.getString(mCursor2
									.getColumnIndex(tbl_notes_col_chapterNumber)));
							bmNode.noteDeleteStatusList.add(0);
							String tocChapterName = mCursor2.getString(mCursor2
									.getColumnIndex(tbl_notes_col_chapterName));
							// The stored chapter name is used first, and the guideline TOC header
							// is the fallback.
							if (tocChapterName != null && tocChapterName.length() > 0) {
								bmNode.noteChapterNameList.add(tocChapterName);
							} else {
								TocItem item = DynamicTocLoader.getIndexTOCItemHashMap().get(
										mCursor2.getString(mCursor2
												.getColumnIndex(tbl_notes_col_chapterNumber)));
								if (item != null) {
									bmNode.noteChapterNameList.add(item.lastbarHeader);
								}
							}
							bmNode.noteTextList.add(mCursor2.getString(mCursor2
									.getColumnIndex(tbl_notes_col_noteText)));
						}

					} catch (Exception refEx) {
						LogCatManager.printLog(refEx);
					}
				} while (mCursor2.moveToNext());

			}
			// Guidelines without any interactive note name are dropped from the result.
			if (bmNode != null && bmNode.noteChapterNameList.size() != 0)
				notes.add(bmNode);
		}
		closeCursor(mCursor2);
		closeDB(db);
		return notes;
	}

	/**
	 * Builds one NoteItem per downloaded guideline with parallel lists of page names, delete
	 * statuses, chapter names and note texts. Unlike the bookmark builders, the child styling
	 * comes from design entry 1, not entry 2. In single-language mode pages must be known to the
	 * guideline TOC; in multilingual mode every row is added with its stored name.
	 */
	public synchronized ArrayList<NoteItem> giveAllNotes(String itemType, String language) {
		ArrayList<NoteItem> notes;
		ArrayList<GuidelineItem> itemList = getAllDownloadedGuidelines();
		notes = new ArrayList<NoteItem>();
		SQLiteDatabase db = null;
		db = getWritableDatabase();

		if (Constants.isMultilingual == false) {
			for (int i = 0; i < itemList.size(); i++) {

				bmNode = null;
				mCursor2 = db.query(tbl_notes, new String[] { tbl_notes_col_guidelineID,
						tbl_notes_col_chapterNumber, tbl_notes_col_chapterName,
						tbl_notes_col_noteText, tbl_notes_col_itemType },
						tbl_notes_col_guidelineID + "=? and " + tbl_notes_col_itemType + "=?",
						whereArgs(itemList.get(i).guidelineID, itemType),
						null, null, null);
				if (mCursor2.moveToFirst()) {
					bmNode = new NoteItem();
					bmNode.nodeType = 2;
					bmNode.guidelineID = mCursor2.getString(mCursor2
							.getColumnIndex(tbl_notes_col_guidelineID));
					NavigationBarColors PDesign = null;
					NavigationBarColors CDesign = null;

					try {
						GuidelineTOCItemDesign gTDesign = new GuidelineTOCItemDesign(bmNode
								.getGuidelineID());
						if (gTDesign != null) {
							PDesign = gTDesign.getNavigationBarColorsArrayList().get(0);
							CDesign = gTDesign.getNavigationBarColorsArrayList().get(1);
						}
					} catch (ResourceNotFoundOrCorruptException e1) {
						e1.printStackTrace();
					}
					if (PDesign != null) {
						bmNode.parentBgDrawble = PDesign.getListItemBgColor()[0];
						bmNode.parentFontFamily = PDesign.getTextFontFamily();
						bmNode.parentTextColor = PDesign.getTextColor();
						bmNode.parentFontWeight = PDesign.getFontWeight();
						bmNode.colorCodeParent = PDesign.getColorCode();
						bmNode.setParentFontSize(PDesign.getTextSize());
						if (PDesign.getStickerColor() != null && PDesign.getStickerColor().length > 0)
							bmNode.stickerColor = PDesign.getStickerColor()[0];
					}
					if (CDesign != null) {
						bmNode.childBgDrawble = CDesign.getListItemBgColor()[0];
						bmNode.childTextColor = CDesign.getTextColor();
						bmNode.childFontFamily = CDesign.getTextFontFamily();
						bmNode.childFontWeight = CDesign.getFontWeight();
						bmNode.colorCodeChild = CDesign.getColorCode();
						bmNode.setChildFontSize(CDesign.getTextSize());
					}
					// A non-numeric stored itemType throws NumberFormatException outside the try
					// block.
					bmNode.itemType = Integer.parseInt(mCursor2.getString(mCursor2
							.getColumnIndex(tbl_notes_col_itemType)));
					bmNode.chapterName = itemList.get(i).getGuidelineName();
					bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
					bmNode.noteChapterNameList = new ArrayList<String>();
					bmNode.noteChapterNameList = new ArrayList<String>();
					bmNode.noteDeleteStatusList = new ArrayList<Integer>();
					bmNode.noteTextList = new ArrayList<String>();
					bmNode.deleteGroup = 0;
					do {
						try {

							// A page is listed only when the TOC knows it and a name is found, so
							// the page, name, status and text lists stay the same length.
							if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
								TocItem item = DynamicTocLoader.getIndexTOCItemHashMap().get(
										mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber)));

								if (item != null) {
									String tocChapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterName));
									String noteChapterName = null;
									if (item.lastbarHeader != null && item.lastbarHeader.length() > 0) {
										noteChapterName = item.lastbarHeader;
									} else if (tocChapterName != null
											&& tocChapterName.length() > 0) {
										noteChapterName = tocChapterName;
									}
									if (noteChapterName != null) {
										bmNode.noteChapterHtmlPageNumber.add(mCursor2.getString(mCursor2
												.getColumnIndex(tbl_notes_col_chapterNumber)));
										bmNode.noteDeleteStatusList.add(0);
										bmNode.noteChapterNameList.add(noteChapterName);
										bmNode.noteTextList.add(mCursor2.getString(mCursor2
												.getColumnIndex(tbl_notes_col_noteText)));
									}
								}
							}
						} catch (Exception refEx) {
							LogCatManager.printLog(refEx);
						}
					} while (mCursor2.moveToNext());
				}
				// A guideline whose rows are all skipped ends with an empty name list and is not
				// returned.
				if (bmNode != null && bmNode.noteChapterNameList.size() != 0)
					notes.add(bmNode);
			}
			closeCursor(mCursor2);
			closeDB(db);
		} else {
			for (int i = 0; i < itemList.size(); i++) {
				bmNode = null;
				mCursor2 = db.query(tbl_notes, new String[] { tbl_notes_col_guidelineID,
						tbl_notes_col_chapterNumber, tbl_notes_col_chapterName,
						tbl_notes_col_noteText, tbl_notes_col_itemType },
						tbl_notes_col_guidelineID + "=? and " + tbl_notes_col_itemType + "=? and "
								+ tbl_col_language + "=?",
						whereArgs(itemList.get(i).guidelineID, itemType, language), null,
						null, null);
				if (mCursor2.moveToFirst()) {
					bmNode = new NoteItem();
					bmNode.nodeType = 2;
					bmNode.guidelineID = mCursor2.getString(mCursor2
							.getColumnIndex(tbl_notes_col_guidelineID));
					NavigationBarColors PDesign = null;
					NavigationBarColors CDesign = null;

					try {
						GuidelineTOCItemDesign gTDesign = new GuidelineTOCItemDesign(bmNode
								.getGuidelineID());
						if (gTDesign != null) {
							PDesign = gTDesign.getNavigationBarColorsArrayList().get(0);
							CDesign = gTDesign.getNavigationBarColorsArrayList().get(1);
						}
					} catch (ResourceNotFoundOrCorruptException e1) {
						e1.printStackTrace();
					}
					if (PDesign != null) {
						bmNode.parentBgDrawble = PDesign.getListItemBgColor()[0];
						bmNode.parentFontFamily = PDesign.getTextFontFamily();
						bmNode.parentTextColor = PDesign.getTextColor();
						bmNode.parentFontWeight = PDesign.getFontWeight();
						if (PDesign.getStickerColor() != null && PDesign.getStickerColor().length > 0)
							bmNode.stickerColor = PDesign.getStickerColor()[0];
					}
					if (CDesign != null) {
						bmNode.childBgDrawble = CDesign.getListItemBgColor()[0];
						bmNode.childTextColor = CDesign.getTextColor();
						bmNode.childFontFamily = CDesign.getTextFontFamily();
						bmNode.childFontWeight = CDesign.getFontWeight();
					}
					bmNode.itemType = Integer.parseInt(mCursor2.getString(mCursor2
							.getColumnIndex(tbl_notes_col_itemType)));
					// The multilingual branch sets both guidelineName and chapterName to the
					// guideline name.
					bmNode.guidelineName = itemList.get(i).guidelineName;
					bmNode.chapterName = itemList.get(i).guidelineName;
					bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
					bmNode.noteChapterNameList = new ArrayList<String>();
					bmNode.noteChapterNameList = new ArrayList<String>();
					bmNode.noteDeleteStatusList = new ArrayList<Integer>();
					bmNode.noteTextList = new ArrayList<String>();
					bmNode.deleteGroup = 0;
					do {
						try {

							// Each row adds one entry to every list, so the four lists stay the
							// same length and a row's index is the same in all of them.
							bmNode.noteChapterHtmlPageNumber.add(mCursor2.getString(mCursor2
									.getColumnIndex(tbl_notes_col_chapterNumber)));
							bmNode.noteDeleteStatusList.add(0);
							bmNode.noteChapterNameList.add(mCursor2.getString(mCursor2
									.getColumnIndex(tbl_notes_col_chapterName)));
							bmNode.noteTextList.add(mCursor2.getString(mCursor2
									.getColumnIndex(tbl_notes_col_noteText)));
						} catch (Exception refEx) {
							LogCatManager.printLog(refEx);
						}
					} while (mCursor2.moveToNext());
				}
				if (bmNode != null && bmNode.noteChapterNameList.size() != 0)
					notes.add(bmNode);
			}
			closeCursor(mCursor2);
			closeDB(db);
		}

		return notes;
	}

	/**
	 * Builds tool notes for one item type, styled from entry 1 of the tool design list, and is not
	 * synchronized. In single-language mode only rows whose page is in the tool TOC index become
	 * nodes, with the TOC header preferred. In multilingual mode every row becomes a node with its
	 * stored name. Nodes without a name are dropped.
	 */
	public ArrayList<NoteItem> giveAllToolNotes(String itemType, String language) {
		ArrayList<NoteItem> toolbookmarks;
		ToolTOCItemDesign ins = ToolTOCItemDesign.getInstance();
		if (Constants.isMultilingual == false) {
			toolbookmarks = new ArrayList<NoteItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db
					.query(tbl_notes,
							new String[] { tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber,
									tbl_notes_col_chapterName, tbl_notes_col_noteText,
									tbl_notes_col_itemType }, tbl_notes_col_itemType + "=?",
									whereArgs(itemType), null, null, null);
			while (mCursor.moveToNext()) {
				bmNode = null;
				// The tool index map is read without a null check.
				TocItem item = DynamicTocLoader.getIndexToolItemHashMap().get(
						mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));

				if (item != null) {
					bmNode = new NoteItem();

					bmNode.nodeType = 2;
					bmNode.itemType = 2;
					bmNode.guidelineID = mCursor.getString(mCursor
							.getColumnIndex(tbl_bookmarks_col_guidelineID));
					bmNode.setParentBgDrawble(ins
							.getNavigationBarColorsArrayList()
							.get(1).getListItemBgColor()[0]);
					bmNode.setChildBgDrawble(ins
							.getNavigationBarColorsArrayList().get(1)
							.getListItemBgColor()[0]);

					bmNode.setParentTextColor(ins.getNavigationBarColorsArrayList()
							.get(1).getTextColor());
					bmNode.setChildTextColor(ins.getNavigationBarColorsArrayList()
							.get(1).getTextColor());
					bmNode.setChildFontFamily(ins.getNavigationBarColorsArrayList()
							.get(1).getTextFontFamily());
					bmNode.setParentFontFamily(ins.getNavigationBarColorsArrayList()
							.get(1).getTextFontFamily());
					bmNode.setParentFontSize(ins.getNavigationBarColorsArrayList()
							.get(1).getTextSize());
					bmNode.setChildFontSize(ins.getNavigationBarColorsArrayList()
							.get(1).getTextSize());
					bmNode.colorCodeParent = ins
							.getNavigationBarColorsArrayList()
							.get(1).getColorCode();
					bmNode.chapterNumber = mCursor.getString(mCursor
							.getColumnIndex(tbl_bookmarks_col_chapterNumber));
					String toolTocChapterName = mCursor.getString(mCursor
							.getColumnIndex(tbl_bookmarks_col_chapterName));
					if (item.lastbarHeader != null && item.lastbarHeader.length() > 0) {
						bmNode.setChapterName(item.lastbarHeader);
					} else if (toolTocChapterName != null && toolTocChapterName.length() > 0) {
						bmNode.setChapterName(toolTocChapterName);
					}
					bmNode.noteText = mCursor.getString(mCursor
							.getColumnIndex(tbl_notes_col_noteText));
					bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
					bmNode.noteChapterNameList = new ArrayList<String>();
					bmNode.noteDeleteStatusList = new ArrayList<Integer>();
					bmNode.deleteGroup = 0;

					if (bmNode != null && bmNode.getChapterName() != null
							&& bmNode.getChapterName().length() > 0)
						toolbookmarks.add(bmNode);
				}
			}
		} else {
			toolbookmarks = new ArrayList<NoteItem>();
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_notes, new String[] {
					tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber,
					tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType },
					tbl_notes_col_itemType + "=? AND " + tbl_col_language + "=?",
					whereArgs(itemType, language), null, null, null);
			while (mCursor.moveToNext()) {
				bmNode = null;
				bmNode = new NoteItem();
				bmNode.nodeType = 2;
				bmNode.itemType = 2;
				bmNode.guidelineID = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_guidelineID));
				bmNode.setParentBgDrawble(ins
						.getNavigationBarColorsArrayList()
						.get(1).getListItemBgColor()[0]);
				bmNode.setChildBgDrawble(ins.getNavigationBarColorsArrayList()
						.get(1).getListItemBgColor()[0]);

				bmNode.setParentTextColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildTextColor(ins.getNavigationBarColorsArrayList()
						.get(1).getTextColor());
				bmNode.setChildFontFamily(ins.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.setParentFontFamily(ins
						.getNavigationBarColorsArrayList()
						.get(1).getTextFontFamily());
				bmNode.colorCodeParent = ins
						.getNavigationBarColorsArrayList()
						.get(1).getColorCode();
				bmNode.chapterNumber = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterNumber));
				bmNode.chapterName = mCursor.getString(mCursor
						.getColumnIndex(tbl_bookmarks_col_chapterName));
				bmNode.noteText = mCursor.getString(mCursor
						.getColumnIndex(tbl_notes_col_noteText));
				bmNode.noteChapterHtmlPageNumber = new ArrayList<String>();
				bmNode.noteChapterNameList = new ArrayList<String>();
				bmNode.noteDeleteStatusList = new ArrayList<Integer>();
				bmNode.deleteGroup = 0;

				if (bmNode != null && bmNode.getChapterName() != null
						&& bmNode.getChapterName().length() > 0)
					toolbookmarks.add(bmNode);
			}
		}

		return toolbookmarks;
	}

	/**
	 * Returns an empty string, not null, when no note matches, unlike isNewsToolNoted. If
	 * duplicates exist, the first row's text is returned.
	 */
	public String getNoteText(String chapterNumber, String glID, String itemType, String language) {
		String noteText = "";
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_notes, new String[] { tbl_notes_col_noteText }, tbl_notes_col_chapterNumber
					+ "=? and " + tbl_notes_col_guidelineID + "=? and " + tbl_notes_col_itemType + "=?",
					whereArgs(chapterNumber, glID, itemType), null,
					null, null);
			success = mCursor.moveToFirst();
			if (success)
				noteText = mCursor.getString(0);
			closeCursor(mCursor);
			closeDB(db);
		} else {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_notes, new String[] { tbl_notes_col_noteText }, tbl_notes_col_chapterNumber
					+ "=? and " + tbl_notes_col_guidelineID + "=? and " + tbl_notes_col_itemType + "=?"
					+ " and " + tbl_col_language + "=?",
					whereArgs(chapterNumber, glID, itemType, language), null, null,
					null);
			success = mCursor.moveToFirst();
			if (success)
				noteText = mCursor.getString(0);
			closeCursor(mCursor);
			closeDB(db);
		}
		return noteText;
	}

	/**
	 * Reports whether a note row exists for the key. The result is also stored in the success
	 * field.
	 */
	public boolean isNoted(String chapterNumber, String glID, String itemType, String language) {
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_notes, new String[] { tbl_notes_col_noteText }, tbl_notes_col_chapterNumber
					+ "=? and " + tbl_notes_col_guidelineID + "=? and " + tbl_notes_col_itemType + "=?",
					whereArgs(chapterNumber, glID, itemType),
					null, null, null);
			success = mCursor.moveToFirst();
			if (success)
				return true;
			else {
				closeCursor(mCursor);
				closeDB(db);
			}
		} else {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			mCursor = db.query(tbl_notes, new String[] { tbl_notes_col_noteText }, tbl_notes_col_chapterNumber
					+ "=? and " + tbl_notes_col_guidelineID + "=? and " + tbl_notes_col_itemType + "=?"
					+ " and " + tbl_col_language + "=?",
					whereArgs(chapterNumber, glID, itemType, language), null, null,
					null);
			success = mCursor.moveToFirst();
			if (success)
				return true;
			else {
				closeCursor(mCursor);
				closeDB(db);
			}
		}
		return false;
	}

	/**
	 * Deletes every note of a guideline for one item type, and also for one language in
	 * multilingual mode. It returns the number of deleted rows.
	 */
	public int deleteNotesGroup(String glID, String itemType, String language) {
		SQLiteDatabase db = null;
		int rows_deleted = 0;
		if (Constants.isMultilingual == false) {
			db = getWritableDatabase();
			rows_deleted = db.delete(tbl_notes, tbl_notes_col_guidelineID + "=?"
					+ " and " + tbl_notes_col_itemType + "=?", whereArgs(glID, itemType));
			closeDB(db);
		} else {

			db = getWritableDatabase();
			rows_deleted = db.delete(tbl_notes, tbl_notes_col_guidelineID + "=?"
					+ " and " + tbl_notes_col_itemType + "=? and "
					+ tbl_col_language + "=?", whereArgs(glID, itemType, language));
			closeDB(db);
		}

		return rows_deleted;
	}

	public int deleteNote(String chapterNumber, String glID, String itemType, String language) {
		SQLiteDatabase db = null;
		int rows_deleted = 0;
		if (Constants.isMultilingual == false) {
			db = getWritableDatabase();
			// The argument order glID, chapterNumber, itemType follows the order of the
			// placeholders in the clause, not the order of the method parameters.
			rows_deleted = db.delete(tbl_notes, tbl_notes_col_guidelineID + "=?"
					+ " and " + tbl_notes_col_chapterNumber + "=? and "
					+ tbl_notes_col_itemType + "=?", whereArgs(glID, chapterNumber, itemType));
			closeDB(db);
		} else {
			db = getWritableDatabase();
			rows_deleted = db.delete(tbl_notes, tbl_notes_col_guidelineID + "=?"
					+ " and " + tbl_notes_col_chapterNumber + "=? and "
					+ tbl_notes_col_itemType + "=? and "
					+ tbl_col_language + "=?", whereArgs(glID, chapterNumber, itemType, language));
			closeDB(db);
		}

		return rows_deleted;
	}

	/**
	 * Deletes the bookmarks of one page by key instead of toggling, and returns the number of
	 * deleted rows.
	 */
	public synchronized int deleteContentToolBookmark(String chapterNumber, String glID,
			String itemType, String language) {
		SQLiteDatabase db = null;
		int rows_deleted = 0;
		if (Constants.isMultilingual == false) {
			db = getWritableDatabase();
			rows_deleted = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=?"
					+ " and " + tbl_bookmarks_col_chapterNumber + "=?"
					+ " and " + tbl_bookmarks_col_itemType + "=?", whereArgs(glID, chapterNumber, itemType));
			closeDB(db);
		} else {
			db = getWritableDatabase();
			rows_deleted = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=?"
					+ " and " + tbl_bookmarks_col_chapterNumber + "=?"
					+ " and " + tbl_bookmarks_col_itemType + "=? and "
					+ tbl_col_language + "=?", whereArgs(glID, chapterNumber, itemType, language));
			closeDB(db);
		}

		return rows_deleted;
	}

	/**
	 * delete bookmark based on the guideline
	 */
	public boolean deleteGuidelineBookmarks(String glID, String language) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if (Constants.isMultilingual == false) {
			db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=?", whereArgs(glID));
		} else {
			db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=? and "
					+ tbl_col_language + "=?", whereArgs(glID, language));
		}
		closeDB(db);
		return true;
	}

	/**
	 * delete the interactive bookmarks of the given item type
	 */
	public boolean deleteContentInteractiveBookmarks(String itemType) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		String startwith = "interactive";
		// The item type is bound as an argument, while the pattern '%interactive%' is built into
		// the SQL text. It matches "interactive" anywhere in the page name, not only at the start.
		db.execSQL("delete from " + tbl_bookmarks + " where " + tbl_bookmarks_col_itemType
				+ "=? and "
				+ tbl_bookmarks_col_chapterNumber + " like '%" + startwith + "%'", whereArgs(itemType));

		closeDB(db);
		return true;
	}

	/**
	 * delete the interactive notes of the given item type
	 */
	public boolean deleteContentInteractiveNotes(String itemType) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		// Uses the same '%interactive%' match as the bookmark version and returns true however
		// many rows were removed.
		String startwith = "interactive";
		db.execSQL("delete from " + tbl_notes + " where " + tbl_notes_col_itemType + "=? and "
				+ tbl_notes_col_chapterNumber + " like '%" + startwith + "%'", whereArgs(itemType));

		closeDB(db);
		return true;
	}

	/**
	 * delete notes based on the guideline
	 */
	public boolean deleteGuidelineNotes(String glID, String language) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		if (Constants.isMultilingual == false) {
			db.delete(tbl_notes, tbl_notes_col_guidelineID + "=?", whereArgs(glID));
		} else {
			db.delete(tbl_notes, tbl_notes_col_guidelineID + "=? and "
					+ tbl_col_language + "=?", whereArgs(glID, language));
		}
		closeDB(db);
		return true;
	}

	/**
	 * Scan for null entries in the database. If a null entry is found remove it from the database.
	 */
	public synchronized boolean scanBookmarks(String language) {
		// In single-language mode every bookmark with a NULL page is removed. In multilingual mode
		// only the NULL-page rows of the given language are removed.
		long suc = -1;
		if (Constants.isMultilingual == false) {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			suc = db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + " IS NULL", null);
			closeDB(db);
		} else {
			SQLiteDatabase db = null;
			db = getWritableDatabase();
			suc = db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + " IS NULL" + " and "
					+ tbl_col_language + "=?", whereArgs(language));
			closeDB(db);
		}
		// A success value of -1 denotes and error during deletion
		return (suc != -1);
	}

	/**
	 * Scan for null entries in the database. If a null entry is found remove it from the database.
	 */
	public synchronized boolean scanToolBookmarks(String language) {
		// Unlike scanBookmarks, the language is always part of the clause here, whatever the
		// multilingual flag says.
		long suc = -1;
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		suc = db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + " IS NULL" + " and "
				+ tbl_col_language + "=?", whereArgs(language));
		closeDB(db);
		// A success value of -1 denotes and error during deletion
		return (suc != -1);
	}

	/**
	 * Scan for null entries in the database. If a null entry is found remove it from the database.
	 */
	public synchronized boolean scanNotes(String language) {
		// Removes the note rows with a NULL page for the given language, whatever the multilingual
		// flag says.
		long suc = -1;
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		suc = db.delete(tbl_notes, tbl_notes_col_chapterNumber + " IS NULL" + " and "
				+ tbl_col_language + "=?", whereArgs(language));
		closeDB(db);
		// A success value of -1 denotes and error during deletion
		return (suc != -1);
	}

	/**
	 * Scan for null entries in the database. If a null entry is found remove it from the database.
	 */
	public synchronized boolean scanToolNotes(String language) {
		// The clause is the same as in scanNotes, so both remove the same rows.
		long suc = -1;
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		suc = db.delete(tbl_notes, tbl_notes_col_chapterNumber + " IS NULL" + " and "
				+ tbl_col_language + "=?", whereArgs(language));
		closeDB(db);
		// A success value of -1 denotes and error during deletion
		return (suc != -1);
	}

	/**
	 * Builds a JSON object with four arrays, content bookmarks and notes with itemType '1' and
	 * tool bookmarks and notes with itemType '2', plus device fields and the email passed in. If a
	 * JSONException occurs it is printed, and the object is returned with whatever keys were added
	 * before the failure.
	 */
	private JSONObject exportDatabaseForSync(String emailAddress) {
		JSONObject out = new JSONObject();

		try {
			out.put(tbl_bookmarks + "Backup", exportBookmarks());
			out.put(tbl_notes + "Backup", exportNotes());

			out.put("ToolsBookmarksBackup", exportToolBookmarks());
			out.put("ToolsNotesBackup", exportToolNotes());
			out.put("deviceKey", "<device id>");
			// Build.MODEL is the device model name reported by Android.
			out.put("deviceName", Build.MODEL);
			out.put("emailAddress", emailAddress);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * Every bookmark row with itemType '1' becomes one JSON node with an empty chapter name and
	 * the timestamp read as a long.
	 */
	private JSONArray exportBookmarks() {
		JSONArray bookmarks = new JSONArray();
		SQLiteDatabase db_read = this.getReadableDatabase();
		Cursor bkmrk_cursor = db_read.query(tbl_bookmarks, new String[] {
				tbl_bookmarks_col_chapterNumber, tbl_bookmarks_col_guidelineID,
				tbl_col_time_stamp }, tbl_bookmarks_col_itemType + "='1'", null, null, null,
				null);
		// The itemType filter is a literal '1' in the SQL text, so no arguments are bound.
		while (bkmrk_cursor.moveToNext()) {
			bookmarks.put(makeExportNode("", bkmrk_cursor.getString(0), bkmrk_cursor.getString(1),
					bkmrk_cursor.getLong(2)));
		}
		return bookmarks;
	}

	/**
	 * Every note row with itemType '1' becomes a node that also carries the note text under
	 * notes_text.
	 */
	private JSONArray exportNotes() {
		JSONArray notes = new JSONArray();
		SQLiteDatabase db_read = this.getReadableDatabase();
		Cursor note_cursor = db_read.query(tbl_notes, new String[] {
				tbl_notes_col_chapterNumber, tbl_notes_col_guidelineID, tbl_col_time_stamp,
				tbl_notes_col_noteText }, tbl_notes_col_itemType + "='1'", null, null,
				null, null);
		while (note_cursor.moveToNext()) {
			notes.put(makeExportNode("", note_cursor.getString(0), note_cursor.getString(1),
					note_cursor.getLong(2), note_cursor.getString(3)));
		}
		return notes;
	}

	/**
	 * This is the same export as exportBookmarks, for tool bookmarks with itemType '2'.
	 */
	private JSONArray exportToolBookmarks() {
		JSONArray tool_bookmark = new JSONArray();
		SQLiteDatabase db_read = this.getReadableDatabase();
		Cursor bkmrk_cursor = db_read.query(tbl_bookmarks, new String[] {
				tbl_bookmarks_col_chapterNumber, tbl_bookmarks_col_guidelineID,
				tbl_col_time_stamp }, tbl_bookmarks_col_itemType + "='2'", null, null, null,
				null);
		while (bkmrk_cursor.moveToNext()) {
			tool_bookmark.put(makeExportNode("", bkmrk_cursor.getString(0),
					bkmrk_cursor.getString(1), bkmrk_cursor.getLong(2)));
		}
		return tool_bookmark;
	}

	/**
	 * This is the same export as exportNotes, for tool notes with itemType '2'.
	 */
	private JSONArray exportToolNotes() {
		JSONArray tool_notes = new JSONArray();
		SQLiteDatabase db_read = this.getReadableDatabase();
		Cursor note_cursor = db_read.query(tbl_notes, new String[] {
				tbl_notes_col_chapterNumber, tbl_notes_col_guidelineID, tbl_col_time_stamp,
				tbl_notes_col_noteText }, tbl_notes_col_itemType + "='2'", null, null,
				null, null);
		while (note_cursor.moveToNext()) {
			tool_notes.put(makeExportNode("", note_cursor.getString(0), note_cursor.getString(1),
					note_cursor.getLong(2), note_cursor.getString(3)));
		}
		return tool_notes;
	}

	/**
	 * Writes the keys chapter_name, htmlPage, product_no and timestamp. On a JSONException the
	 * object is returned with the keys added so far.
	 */
	private JSONObject makeExportNode(String chapterName, String guidelineNo, String htmlName, long timeStamp) {
		JSONObject jsonobject = new JSONObject();

		try {
			jsonobject.put("chapter_name", chapterName);
			jsonobject.put("htmlPage", htmlName);
			jsonobject.put("product_no", guidelineNo);
			jsonobject.put("timestamp", timeStamp);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return jsonobject;
	}

	/**
	 * Builds on the four-key node and adds notes_text, so both overloads share the same base keys.
	 */
	private JSONObject makeExportNode(String chapterName, String guidelineNo, String htmlName, long timeStamp,
			String noteText) {
		JSONObject jsonobject = makeExportNode(chapterName, guidelineNo, htmlName, timeStamp);

		try {
			jsonobject.put("notes_text", noteText);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return jsonobject;
	}

	/**
	 * Collects up to limit bookmarks by walking the result from its last row backwards. The query
	 * has no ORDER BY, so the order is whatever SQLite returns. Only rows of downloaded guidelines
	 * create nodes, and every created node counts toward the limit even when it is dropped for
	 * having no name. Example with limit 2: a named row A counts 1, a non-downloaded row B is
	 * skipped, and a row C without a TOC item counts 2 but is not added, so only A is returned.
	 */
	public ArrayList<BookmarkItem> giveLastBookmarks(int limit) {
		ArrayList<BookmarkItem> bookmarks = new ArrayList<BookmarkItem>();

		SQLiteDatabase db = null;
		db = getWritableDatabase();
		mCursor2 = db.query(tbl_bookmarks, new String[] {
				tbl_bookmarks_col_guidelineID, tbl_bookmarks_col_chapterNumber,
				tbl_bookmarks_col_chapterName }, null, null, null, null, null);
		int addedChaps = 0;
		// The null check and moveToLast together handle an empty table, which returns an empty
		// list.
		if (mCursor2 != null && mCursor2.moveToLast()) {
			do {
				// Once the limit is reached, the loop keeps moving backwards through the remaining
				// rows but adds nothing.
				if (addedChaps < limit) {
					BookmarkItem bmNode = null;
					String chapterNumber = mCursor2.getString(1);
					if (isGlDownloaded(mCursor2.getString(0))) {
						bmNode = new BookmarkItem();
						bmNode.setNodeType(1);
						// Each node is given itemType 1, whatever the stored itemType of the row.
						bmNode.setItemType(1);
						bmNode.setGuidelineID(mCursor2.getString(0));

						ToolTOCItemDesign ins = ToolTOCItemDesign.getInstance();
						if (ins != null) {
							// Parent styling comes from tool design entry 0 and child styling from
							// entry 1. colorCodeParent, however, is taken from entry 1.
							bmNode.setParentBgDrawble(ins
									.getNavigationBarColorsArrayList()
									.get(0)
									.getListItemBgColor()[0]);
							bmNode.setChildBgDrawble(ins
									.getNavigationBarColorsArrayList()
									.get(1)
									.getListItemBgColor()[0]);

							bmNode.setParentTxtColor(ins
									.getNavigationBarColorsArrayList()
									.get(0)
									.getTextColor());
							bmNode.setChildTextColor(ins
									.getNavigationBarColorsArrayList()
									.get(1)
									.getTextColor());
							bmNode.setChildFontFamily(ins
									.getNavigationBarColorsArrayList()
									.get(1)
									.getTextFontFamily());
							bmNode.setParentFontFamily(ins
									.getNavigationBarColorsArrayList()
									.get(0)
									.getTextFontFamily());
							bmNode.colorCodeParent =ins
									.getNavigationBarColorsArrayList()
									.get(1)
									.getColorCode();
						}
						bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
						bmNode.setBookmarkChapterNameList(new ArrayList<String>());
						bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
						bmNode.setDeletedGroup(0);
						try {
							TocItem item;

							// interactive pages are indexed in the tool TOC, the rest in the guideline TOC
							if (chapterNumber.startsWith("interactive")) {
								item = DynamicTocLoader.getIndexToolItemHashMap().get(chapterNumber);
							} else {
								item = DynamicTocLoader.getIndexTOCItemHashMap().get(chapterNumber);
							}

							if (item != null) {
								// The page and a 0 delete status are added whenever the TOC item
								// exists. A name is added only when the header is non-empty, and
								// only nodes with a name are returned.
								if (item.lastbarHeader != null && item.lastbarHeader.length() > 0) {
									bmNode.getBookmarkChapterNameList().add(item.lastbarHeader);
								}
								bmNode.getBookmarkChapterHtmlPageNumber().add(chapterNumber);
								bmNode.getBookmarkChapterDeleteStatus().add(0);
							}
						} catch (Exception refEx) {
							LogCatManager.printLog(refEx);
						}
					}

					if (bmNode != null) {
						if (bmNode.getBookmarkChapterNameList().size() != 0)
							bookmarks.add(bmNode);
						addedChaps += 1;
					}
				}
			} while (mCursor2.moveToPrevious());
		}
		closeCursor(mCursor2);
		closeDB(db);
		return bookmarks;
	}

	/**
	 * Returns the TOC guideline list from HomeScreenDatabaseHandler, which is created on first
	 * use.
	 */
	public ArrayList<GuidelineItem> getAllTocDownloadedGuidelines() {
		if (homeScreenDatabaseHandler == null)
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);

		return homeScreenDatabaseHandler.getAllTOCGuidelines();
	}

	/**
	 * This list drives the per-guideline builders. Its order decides the order of the returned
	 * groups, and an empty list gives empty results.
	 */
	private ArrayList<GuidelineItem> getAllDownloadedGuidelines() {
		if (homeScreenDatabaseHandler == null)
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);

		return homeScreenDatabaseHandler.getAllDownloadedGuidelines();
	}

	/**
	 * giveLastBookmarks uses this check to skip bookmarks of guidelines that are not downloaded.
	 */
	private boolean isGlDownloaded(String glid) {
		if (homeScreenDatabaseHandler == null)
			homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);

		return homeScreenDatabaseHandler.isGuidelineDownloaded(glid);
	}

	/**
	 * Runs each statement of the ReadNBDataBaseSchema table list in list order, so a statement
	 * that depends on another table has to come after it.
	 */
	@Override
	public void onCreate(SQLiteDatabase _db) {
		int no_of_tables = ReadNBDataBaseSchema.getInstance().getTableList().size();
		for (int j = 0; j < no_of_tables; j++) {
			_db.execSQL(ReadNBDataBaseSchema.getInstance().getTableList().get(j));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
		// Every table named in the schema's name list is dropped and then recreated through
		// onCreate, so any version increase deletes all stored bookmarks, notes and marks. The
		// loop bound comes from the table list, so the name list must be at least as long.
		int no_of_tables = ReadNBDataBaseSchema.getInstance().getTableList().size();
		for (int j = 0; j < no_of_tables; j++) {
			_db.execSQL("drop table if exists " + ReadNBDataBaseSchema.getInstance().getTableName().get(j));
		}
		onCreate(_db);
	}

	/**
	 * Turns each value into text with String.valueOf. A null argument becomes the string "null",
	 * so it matches the text "null" rather than SQL NULL.
	 */
	private static String[] whereArgs(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * The parameter hides the field of the same name, so the cursor passed in is closed and the
	 * field keeps its reference. A null cursor is ignored.
	 */
	private void closeCursor(Cursor mCursor) {
		if (mCursor != null)
			mCursor.close();
	}

	/**
	 * Closes the database object the helper handed out. The next getWritableDatabase call on the
	 * helper opens it again.
	 */
	private void closeDB(SQLiteDatabase db) {
		if (db != null)
			db.close();
	}

	/**
	 * Maps true to 1 and false to 0.
	 */
	int getInt(boolean bVal) {
		return (bVal) ? 1 : 0;
	}

	/**
	 * Only exactly 1 maps to true; 0, 2 and negative values all give false.
	 */
	boolean getBoolean(int iVal) {
		return iVal == 1;
	}
}
