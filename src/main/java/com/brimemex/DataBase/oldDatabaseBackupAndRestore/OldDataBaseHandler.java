/*
 * Reads bookmarks and notes out of an older SQLite backup file on external storage and returns
 * them as lists of Bookmarks and Notes objects. The class extends SQLiteOpenHelper and keeps the
 * full ten-table schema for onCreate and onUpgrade. The four read methods do not use the helper's
 * own database, though: each opens the backup file directly through getSQLiteDataBase, queries one
 * table and skips rows whose html name column is null. Cursors and the most recently built item
 * sit in shared instance fields, so calls on one instance overwrite each other's state.
 */
package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.brimemex.appbehavior.Constants;
import com.brimemex.infoview.settings.SettingBehaviour;

import java.io.File;
import java.util.ArrayList;

public class OldDataBaseHandler extends SQLiteOpenHelper{

	/**
	 * This version only affects databases opened through the helper; the read methods open the
	 * file with SQLiteDatabase.openDatabase, so neither onCreate nor onUpgrade runs for them.
	 */
	private static final int DATABASE_VERSION = 11;
	/**
	 * Static, so the settings value is read once when the class first loads. Later changes to the
	 * setting do not reach DATABASE_NAME or the file path built in getSQLiteDataBase.
	 */
	public static final String DATABASE_NAME =  SettingBehaviour.getInstance(Constants.context).getOldBackUpFileName();

	/**
	 * Column constants repeat across tables: several tables use the same "_guideline_type",
	 * "_html_name" and "_extracol_n" strings. A constant from one table therefore names the
	 * matching column in another.
	 */
	private static final String tbl_bookmarks = "bookmarks_table";
	private static final String tbl_bookmarks_col_id = "_id";											//Integer
	private static final String tbl_bookmarks_col_guideline_no = "_guideline_type";						//String
	private static final String tbl_bookmarks_col_html_name = "_html_name";								//String
	private static final String tbl_bookmarks_col_e1 = "_extracol_1";									//String
	private static final String tbl_bookmarks_col_e2 = "_extracol_2";									//String
	private static final String tbl_bookmarks_col_e3 = "_extracol_3";									//String
	
	private static final String tbl_notes = "notes_table";
	private static final String tbl_notes_col_id = "_id";												//Integer
	private static final String tbl_notes_col_guideline_no = "_guideline_type";							//String
	private static final String tbl_notes_col_html_name = "_html_name";									//String
	private static final String tbl_notes_col_text = "_note_text";										//String
	private static final String tbl_notes_col_e1 = "_extracol_1";										//String
	private static final String tbl_notes_col_e2 = "_extracol_2";										//String
	private static final String tbl_notes_col_e3 = "_extracol_3";										//String
	
	private static final String tbl_guidelines = "guidelines_table";
	private static final String tbl_guidelines_col_id = "_id";											//Integer
	private static final String tbl_guidelines_col_guideline_no = "_guideline_no";						//String
	private static final String tbl_guidelines_col_name = "_guideline_name";							//String
	private static final String tbl_guidelines_col_downloaded = "_isdownloaded";						//Integer
	private static final String tbl_guidelines_col_e1 = "_extracol_1";									//String
	private static final String tbl_guidelines_col_e2 = "_extracol_2";									//String
	private static final String tbl_guidelines_col_e3 = "_extracol_3";									//String
	private static final String tbl_guidelines_col_is_folder_config = "_is_folder_config";				//Integer
	private static final String tbl_guidelines_col_folder_config = "_folder_configuration";				//String
	
	private static final String tbl_tool_bookmarks = "tool_bookmarks_table";
	private static final String tbl_tool_bookmarks_col_id = "_id";										//Integer
	private static final String tbl_tool_bookmarks_col_guideline_no = "_guideline_type";					//String
	private static final String tbl_tool_bookmarks_col_html_name = "_html_name";						//String
	private static final String tbl_tool_bookmarks_col_e1 = "_extracol_1";								//String
	private static final String tbl_tool_bookmarks_col_e2 = "_extracol_2";								//String
	private static final String tbl_tool_bookmarks_col_e3 = "_extracol_3";								//String
	
	private static final String tbl_tool_notes = "tool_notes_table";
	private static final String tbl_tool_notes_col_id = "_id";											//Integer
	private static final String tbl_tool_notes_col_guideline_no = "_guideline_type";					//String
	private static final String tbl_tool_notes_col_html_name = "_html_name";							//String
	private static final String tbl_tool_notes_col_text = "_note_text";									//String
	private static final String tbl_tool_notes_col_e1 = "_extracol_1";									//String
	private static final String tbl_tool_notes_col_e2 = "_extracol_2";									//String
	private static final String tbl_tool_notes_col_e3 = "_extracol_3";									//String
	
	private static final String tbl_tools = "tools_table";
	private static final String tbl_tools_col_id = "_id";												//Integer
	private static final String tbl_tools_col_tool_no = "_tool_no";										//String
	private static final String tbl_tools_col_name = "_tool_name";										//String
	private static final String tbl_tools_col_downloaded = "_isdownloaded";								//Integer
	private static final String tbl_tools_col_e1 = "_extracol_1";										//String
	private static final String tbl_tools_col_e2 = "_extracol_2";										//String
	private static final String tbl_tools_col_e3 = "_extracol_3";										//String
	
	private static final String tbl_newstools_bookmarks = "newstools_bookmarks_table";
	private static final String tbl_newstools_col_id_bookmarks = "_id";									//Integer
	private static final String tbl_newstools_col_nid_bookmarks = "_nid";								//String
	private static final String tbl_newstools_col_nDate_bookmarks = "_nDate";							//String
	private static final String tbl_newstools_col_nMainT_bookmarks = "_nMainT";							//String
	private static final String tbl_newstools_col_type_bookmarks = "_type";								//String
	private static final String tbl_newstools_col_e1_bookmarks = "_extracol_1";							//String
	private static final String tbl_newstools_col_e2_bookmarks = "_extracol_2";							//String
	private static final String tbl_newstools_col_e3_bookmarks = "_extracol_3";							//String
	
	private static final String tbl_newstools_notes = "newstools_notes_table";
	private static final String tbl_newstools_col_id_notes = "_id";										//Integer
	private static final String tbl_newstools_col_nid_notes = "_nid";									//String
	private static final String tbl_newstools_col_nDate_notes = "_nDate";								//String
	private static final String tbl_newstools_col_nMainT_notes = "_nMainT";								//String
	private static final String tbl_newstools_col_text_notes = "_text";									//String
	private static final String tbl_newstools_col_type_notes = "_type";									//String
	private static final String tbl_newstools_col_e1_notes = "_extracol_1";								//String
	private static final String tbl_newstools_col_e2_notes = "_extracol_2";								//String
	private static final String tbl_newstools_col_e3_notes = "_extracol_3";								//String
	
	private static final String tbl_newstools_visited = "newstools_visited_table";
	private static final String tbl_newstools_col_id_visited = "_id";									//Integer
	private static final String tbl_newstools_col_nid_visited = "_nid";									//String
	
	private static final String tbl_newstools_deleted = "newstools_deleted_table";
	private static final String tbl_newstools_col_id_deleted = "_id";									//Integer
	private static final String tbl_newstools_col_nid_deleted = "_nid";									//String
	
	/**
	 * These statements must agree with the name constants above, because the queries refer to
	 * columns only through those constants. Every table gets an autoincrement integer _id, and
	 * every other text column allows null.
	 */
	private static final String tbl_bookmarks_create = "create table bookmarks_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );";	
	private static final String tbl_notes_create = "create table notes_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _note_text text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );";	
	private static final String tbl_guidelines_create = "create table guidelines_table (_id integer primary key autoincrement, _guideline_no text null, _guideline_name text null, _isdownloaded integer, _is_folder_config integer, _folder_configuration text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );";	
	private static final String tbl_tool_bookmarks_create = "create table tool_bookmarks_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );";	
	private static final String tbl_tool_notes_create = "create table tool_notes_table (_id integer primary key autoincrement, _guideline_type text null, _html_name text null, _note_text text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );";	
	private static final String tbl_tools_create = "create table tools_table (_id integer primary key autoincrement, _tool_no text null, _tool_name text null, _isdownloaded integer, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );";	
	private static final String tbl_newstools_create_bookmarks = "create table newstools_bookmarks_table (_id integer primary key autoincrement, _nid text null, _nDate text null, _nMainT text null, _type text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null );";	
	private static final String tbl_newstools_create_notes = "create table newstools_notes_table (_id integer primary key autoincrement, _nid text null, _nDate text null, _nMainT text null, _text text null, _type text null, _extracol_1 text null, _extracol_2 text null, _extracol_3 text null);";	
	private static final String tbl_newstools_create_visited = "create table newstools_visited_table (_id integer primary key autoincrement, _nid text null);";	
	private static final String tbl_newstools_create_deleted = "create table newstools_deleted_table (_id integer primary key autoincrement, _nid text null);";	
	
	/**
	 * mCursor serves the tool reads and mCursor2 the content reads. Each read reassigns its field
	 * before it closes it.
	 */
	private Cursor mCursor,mCursor2;
	/**
	 * Holds the item built for the current row and is replaced on each kept row. After a read it
	 * still points at the last item added.
	 */
	private Bookmarks bookmarks;
	private Notes notes;
	
	/**
	 * Passes the static name and version to the helper with no cursor factory.
	 */
	public OldDataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the helper itself creates a new file, and creates all ten tables in turn.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(tbl_bookmarks_create);
		db.execSQL(tbl_notes_create);
		db.execSQL(tbl_guidelines_create);
		db.execSQL(tbl_tool_bookmarks_create);
		db.execSQL(tbl_tool_notes_create);
		db.execSQL(tbl_tools_create);
		db.execSQL(tbl_newstools_create_bookmarks);
		db.execSQL(tbl_newstools_create_notes);
		db.execSQL(tbl_newstools_create_visited);
		db.execSQL(tbl_newstools_create_deleted);
	}

	/**
	 * Drops all ten tables and rebuilds them for any version change, whatever the old and new
	 * numbers are, so every stored row is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + tbl_bookmarks);
		db.execSQL("drop table if exists " + tbl_notes);
		db.execSQL("drop table if exists " + tbl_guidelines);
		db.execSQL("drop table if exists " + tbl_tool_bookmarks);
		db.execSQL("drop table if exists " + tbl_tool_notes);
		db.execSQL("drop table if exists " + tbl_tools);
		db.execSQL("drop table if exists " + tbl_newstools_bookmarks);
		db.execSQL("drop table if exists " + tbl_newstools_notes);
		db.execSQL("drop table if exists " + tbl_newstools_visited);
		db.execSQL("drop table if exists " + tbl_newstools_deleted);
		onCreate(db);
	}

	/**
	 * To Get All Content Bookmarks
	 */
	public ArrayList<Bookmarks> giveAllContentBookmarks() {
		ArrayList<Bookmarks> bookmarksBackup = new ArrayList<Bookmarks>();
        SQLiteDatabase db = getSQLiteDataBase();
		String bookMarkGuideLineNo = null;
		// Index 0 is the guideline column and index 1 is the html name, so getString(1) below
		// reads the html name.
		mCursor2 = db.query(tbl_bookmarks, new String[] {tbl_bookmarks_col_guideline_no,tbl_bookmarks_col_html_name }, null, null, null, null, null);
		if (mCursor2.moveToFirst()) {
			do {
				// Inside a do/while, continue jumps to the loop condition, so a skipped row still
				// advances the cursor. Rows ("a","p1"), ("b",null), ("c","p3") give two items,
				// with pages p1 and p3.
				if (mCursor2.getString(1) == null)
					continue;
				bookmarks = new Bookmarks();
				bookmarks.setGuidelineNo(bookMarkGuideLineNo);
				bookmarks.setHtmlPageNo(mCursor2.getString(1));
				if (bookmarks != null) {
					bookmarksBackup.add(bookmarks);
				}
			} while (mCursor2.moveToNext());
		}
		closeCursor(mCursor2);
		return bookmarksBackup;
	}
	
	/**
	 * To get All Content Notes
	 */
	public ArrayList<Notes> giveAllContentNotes() {
		ArrayList<Notes> notesBackup = new ArrayList<Notes>();
        SQLiteDatabase db = getSQLiteDataBase();
		String noteGuidelineNo = null;
		// Java allows the trailing comma inside the array initializer, so the query still asks for
		// exactly three columns.
		mCursor2 = db.query(tbl_notes, new String[] { tbl_notes_col_guideline_no, tbl_notes_col_html_name, tbl_notes_col_text, },null, null, null, null, null);
		// Every row is read, but rows with a null html name are skipped. An empty table returns
		// an empty list.
		if (mCursor2.moveToFirst()) {
			do {
				if (mCursor2.getString(1) == null)
					continue;
				notes = new Notes();
				notes.setGuidelineNo(noteGuidelineNo);
				notes.setHtmlPageNo(mCursor2.getString(1));
				// Column 2 holds the note text. The null check above covers only the html name, so
				// a kept note can carry null text.
				notes.setNotesText(mCursor2.getString(2));
				
				if(notes != null){
					notesBackup.add(notes);
				}
			} while (mCursor2.moveToNext());
		}
		
		closeCursor(mCursor2);
		return notesBackup;
	}

	/**
	 * to give all tools bookmark
	 */
	public ArrayList<Bookmarks> giveAllToolBookmarks(){
		ArrayList<Bookmarks> bookmarksToolBackup = new ArrayList<Bookmarks>();
		SQLiteDatabase db = getSQLiteDataBase();
		// The bookmarks-table constants resolve to "_guideline_type" and "_html_name", which are
		// also the column names of tool_bookmarks_table.
		mCursor = db.query(tbl_tool_bookmarks, new String[] {tbl_bookmarks_col_guideline_no,tbl_bookmarks_col_html_name }, null, null, null, null, null);
		while (mCursor.moveToNext()) {
			if (mCursor.getString(1) == null)
				continue;
			bookmarks = new Bookmarks();
			// Only the html page is copied for tool bookmarks.
			bookmarks.setHtmlPageNo(mCursor.getString(1));
			if (bookmarks != null) {
				bookmarksToolBackup.add(bookmarks);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return bookmarksToolBackup;
	}
	
	/**
	 * To give all tools notes
	 */
	public ArrayList<Notes> giveAllToolNotes(){
		ArrayList<Notes> notesToolBackup = new ArrayList<Notes>();
		SQLiteDatabase db = getSQLiteDataBase();
		mCursor = db.query(tbl_tool_notes, new String[] {tbl_tool_notes_col_guideline_no, tbl_tool_notes_col_html_name, tbl_tool_notes_col_text, }, null, null, null, null, null);
		// As with tool bookmarks, the first moveToNext lands on row one. As with the content notes,
		// rows with a null html name are skipped.
		while (mCursor.moveToNext()) {
			if (mCursor.getString(1) == null)
				continue;
			notes = new Notes();
			notes.setHtmlPageNo(mCursor.getString(1));
			notes.setNotesText(mCursor.getString(2));
			
			if(notes != null){
				notesToolBackup.add(notes);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return notesToolBackup;
	}

	/**
	 * To open the backup database file on external storage
	 */
	private SQLiteDatabase getSQLiteDataBase(){
		String sdcarddbName=DATABASE_NAME+".sqlite";
		String backupDBPath = SettingBehaviour.getInstance(Constants.context).getOldBackUpFolderName() + File.separator + sdcarddbName;
		File backupDB = new File(Environment.getExternalStorageDirectory(), backupDBPath);
		// Without OPEN_READONLY the file opens read-write. Without CREATE_IF_NECESSARY a missing
		// file raises an exception instead of being created. NO_LOCALIZED_COLLATORS skips setting
		// up the LOCALIZED collator, and each call opens a new connection.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(backupDB.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return db;
	}
	
	/**
	 * To Close Database
	 * @param db
	 */
	private void closeDB(SQLiteDatabase db){
		db.close();
	}
	
	/**
	 * To close Cursor
	 * @param mCursor
	 */
	private void closeCursor(Cursor mCursor){
		if(mCursor !=null){
			mCursor.close();
		}
	}
}
