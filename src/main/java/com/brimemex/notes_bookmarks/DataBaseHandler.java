/*
 * Keeps the user's bookmarks, notes and tool records, plus read and deleted marks for news and
 * calendar items, in one SQLite database run through Android's SQLiteOpenHelper. Callers get the
 * one shared helper from getInstance. Each public method then opens the database with
 * getWritableDatabase, runs a query, insert, update or delete, closes its cursor and the database,
 * and returns a flag, a row count or a note string. For guideline and tool bookmarks and notes,
 * Constants.isMultilingual decides whether rows are also matched on the language column. The query
 * methods share the instance fields mCursor, success and note, so each call overwrites what the
 * last call left there.
 */
package com.brimemex.notes_bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.notes.NoteItem;
import com.brimemex.toc_module.ToolTOCItemDesign;

import java.util.ArrayList;

/**
 * Defines ten tables through the create strings below, each with an autoincrement _id key.
 * onCreate and onUpgrade must name the same ten tables, because the create statements have no "if
 * not exists" clause and the upgrade path drops every table before it recreates them.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on devices that already have the
     * database. onUpgrade drops every table, so all stored bookmarks, notes, tool flags and
     * visited marks are lost. Lowering it below the stored version goes to onDowngrade instead,
     * which is not overridden here, so the platform default applies, and that default throws.
     */
    private static final int DATABASE_VERSION = 12;

    /**
     * The file name is read once, when the class is initialized, from the settings object built
     * with Constants.context. reset() does not read it again, so a later change to the backup file
     * name does not reach new helpers in the same process; they still open the first name.
     */
    private static final String DATABASE_NAME = SettingBehaviour
            .getInstance(Constants.context).getNewBackupFileName();

    /**
     * Holds the helper that getInstance hands out. It is null before the first call and again
     * after reset().
     */
    private static DataBaseHandler instance;

    // Tools in App
    private static final String tbl_tools = "tools_table";
    private static final String tbl_tools_col_id = "_id";
    private static final String tbl_tools_col_tool_no = "_tool_no";
    private static final String tbl_tools_col_name = "_tool_name";
    private static final String tbl_tools_col_downloaded = "_isdownloaded";
    private static final String tbl_tools_col_e1 = "_extracol_1";
    private static final String tbl_tools_col_e2 = "_extracol_2";
    private static final String tbl_tools_col_e3 = "_extracol_3";
    /**
     * The tools table has one row per tool number. _isdownloaded is an integer flag that
     * getCountofDownloadedTools and isToolDownloaded compare with 1. addTool does not fill the
     * three extra text columns, so they stay null.
     */
    private static final String tbl_tools_create = "create table " + tbl_tools
            + " (" + tbl_tools_col_id + " integer primary key autoincrement, "
            + tbl_tools_col_tool_no + " text null, " + tbl_tools_col_name
            + " text null, " + tbl_tools_col_downloaded + " integer, "
            + tbl_tools_col_e1 + " text null, " + tbl_tools_col_e2
            + " text null, " + tbl_tools_col_e3 + " text null );";

    private static final String tbl_notes = "notes_table";
    private static final String tbl_notes_col_id = "_id";
    private static final String tbl_notes_col_guideline_no = "_guideline_type";
    private static final String tbl_notes_col_html_name = "_html_name";
    private static final String tbl_notes_col_language = "_language";
    private static final String tbl_notes_col_text = "_note_text";
    private static final String tbl_notes_col_e1 = "_extracol_1";
    private static final String tbl_notes_col_e2 = "_extracol_2";
    private static final String tbl_notes_col_e3 = "_extracol_3";

    /**
     * Guideline notes are keyed by html name and guideline number, and also by language when
     * Constants.isMultilingual is true. addNotes deletes every row with the key before it inserts,
     * so after a call at most one note exists for that key.
     */
    private static final String tbl_notes_with_language_create = "create table "
            + tbl_notes
            + " ("
            + tbl_notes_col_id
            + " integer primary key autoincrement, "
            + tbl_notes_col_guideline_no
            + " text null, "
            + tbl_notes_col_html_name
            + " text null, "
            + tbl_notes_col_language
            + " text,"
            + tbl_notes_col_text
            + " text null, "
            + tbl_notes_col_e1
            + " text null, "
            + tbl_notes_col_e2
            + " text null, "
            + tbl_notes_col_e3 + " text null );";

    private static final String tbl_bookmarks = "bookmarks_table";
    private static final String tbl_bookmarks_col_id = "_id";
    private static final String tbl_bookmarks_col_guideline_no = "_guideline_type";
    private static final String tbl_bookmarks_col_html_name = "_html_name";
    private static final String tbl_bookmarks_col_language = "_language";
    private static final String tbl_bookmarks_col_e1 = "_extracol_1";
    private static final String tbl_bookmarks_col_e2 = "_extracol_2";
    private static final String tbl_bookmarks_col_e3 = "_extracol_3";

    /**
     * A guideline bookmark is just the presence of a row; the table has no text column.
     * addBookmark stores its int guideline number in a column with text affinity, so SQLite keeps
     * 3 as '3', and the String.valueOf(3) lookups then match it.
     */
    private static final String tbl_bookmarks_with_language_create = "create table "
            + tbl_bookmarks
            + " ("
            + tbl_bookmarks_col_id
            + " integer primary key autoincrement, "
            + tbl_bookmarks_col_guideline_no
            + " text null, "
            + tbl_bookmarks_col_html_name
            + " text null, "
            + tbl_bookmarks_col_language
            + " text,"
            + tbl_bookmarks_col_e1
            + " text null, "
            + tbl_bookmarks_col_e2
            + " text null, "
            + tbl_bookmarks_col_e3
            + " text null );";

    private static final String tbl_tool_bookmarks = "tool_bookmarks_table";
    private static final String tbl_tool_bookmarks_col_id = "_id";
    private static final String tbl_tool_bookmarks_col_guideline_no = "_guideline_type";
    private static final String tbl_tool_bookmarks_col_html_name = "_html_name";
    private static final String tbl_tool_bookmarks_col_language = "_language";
    private static final String tbl_tool_bookmarks_col_e1 = "_extracol_1";
    private static final String tbl_tool_bookmarks_col_e2 = "_extracol_2";
    private static final String tbl_tool_bookmarks_col_e3 = "_extracol_3";
    /**
     * Tool bookmarks are keyed by html name only, plus language in multilingual mode.
     * addToolBookMark never writes the guideline column, so that column stays null for these rows.
     */
    private static final String tbl_tool_bookmarks_with_language_create = "create table "
            + tbl_tool_bookmarks
            + " ("
            + tbl_tool_bookmarks_col_id
            + " integer primary key autoincrement, "
            + tbl_tool_bookmarks_col_guideline_no
            + " text null, "
            + tbl_tool_bookmarks_col_html_name
            + " text null,"
            + tbl_tool_bookmarks_col_language
            + " txt,"
            + tbl_tool_bookmarks_col_e1
            + " text null, "
            + tbl_tool_bookmarks_col_e2
            + " text null, "
            + tbl_tool_bookmarks_col_e3 + " text null );";

    private static final String tbl_tool_notes = "tool_notes_table";
    private static final String tbl_tool_notes_col_id = "_id";
    private static final String tbl_tool_notes_col_guideline_no = "_guideline_type";
    private static final String tbl_tool_notes_col_html_name = "_html_name";
    private static final String tbl_tool_notes_col_laguage = "_language";
    private static final String tbl_tool_notes_col_text = "_note_text";
    private static final String tbl_tool_notes_col_e1 = "_extracol_1";
    private static final String tbl_tool_notes_col_e2 = "_extracol_2";
    private static final String tbl_tool_notes_col_e3 = "_extracol_3";
    /**
     * Tool notes have the same layout as guideline notes, but addToolNotes writes only the html
     * name, the text and, in multilingual mode, the language. The constant for the language column
     * is tbl_tool_notes_col_laguage.
     */
    private static final String tbl_tool_notes_with_language_create = "create table "
            + tbl_tool_notes
            + " ("
            + tbl_tool_notes_col_id
            + " integer primary key autoincrement, "
            + tbl_tool_notes_col_guideline_no
            + " text null, "
            + tbl_tool_notes_col_html_name
            + " text null, "
            + tbl_tool_notes_col_laguage
            + " text,"
            + tbl_tool_notes_col_text
            + " text null, "
            + tbl_tool_notes_col_e1
            + " text null, "
            + tbl_tool_notes_col_e2
            + " text null, "
            + tbl_tool_notes_col_e3 + " text null );";

    // newstools tables
    private static final String tbl_newstools_visited = "newstools_visited_table";
    private static final String tbl_newstools_col_id_visited = "_id";
    private static final String tbl_newstools_col_nid_visited = "_nid";
    /**
     * Visited news ids are only ever appended, so the same _nid can appear many times. Lookups
     * only test whether at least one row exists.
     */
    private static final String tbl_newstools_create_visited = "create table "
            + tbl_newstools_visited + " ("
            + tbl_newstools_col_id_visited
            + " integer primary key autoincrement, "
            + tbl_newstools_col_nid_visited + " text null);";

    private static final String tbl_newstools_deleted = "newstools_deleted_table";
    private static final String tbl_newstools_col_id_deleted = "_id";
    private static final String tbl_newstools_col_nid_deleted = "_nid";
    /**
     * Holds the _nid of each news item passed to deleteNewsToolNews. No table in this schema holds
     * the news items themselves, so "deleted" here only means that the id is recorded.
     */
    private static final String tbl_newstools_create_deleted = "create table "
            + tbl_newstools_deleted + " ("
            + tbl_newstools_col_id_deleted
            + " integer primary key autoincrement, "
            + tbl_newstools_col_nid_deleted + " text null);";

    private static final String tbl_newstools_bookmarks = "newstools_bookmarks_table";
    private static final String tbl_newstools_col_id_bookmarks = "_id";
    private static final String tbl_newstools_col_nid_bookmarks = "_nid";
    private static final String tbl_newstools_col_nDate_bookmarks = "_nDate";
    private static final String tbl_newstools_col_nMainT_bookmarks = "_nMainT";
    private static final String tbl_newstools_col_type_bookmarks = "_type";
    private static final String tbl_newstools_col_e1_bookmarks = "_extracol_1";
    private static final String tbl_newstools_col_e2_bookmarks = "_extracol_2";
    private static final String tbl_newstools_col_e3_bookmarks = "_extracol_3";
    /**
     * A news bookmark row keeps the _nDate, _nMainT and _type values given to addNewsToolBookMark.
     * Rows are found and removed only by _nid.
     */
    private static final String tbl_newstools_create_bookmarks = "create table "
            + tbl_newstools_bookmarks
            + " ("
            + tbl_newstools_col_id_bookmarks
            + " integer primary key autoincrement, "
            + tbl_newstools_col_nid_bookmarks
            + " text null, "
            + tbl_newstools_col_nDate_bookmarks
            + " text null, "
            + tbl_newstools_col_nMainT_bookmarks
            + " text null, "
            + tbl_newstools_col_type_bookmarks
            + " text null, "
            + tbl_newstools_col_e1_bookmarks
            + " text null, "
            + tbl_newstools_col_e2_bookmarks
            + " text null, "
            + tbl_newstools_col_e3_bookmarks + " text null );";

    private static final String tbl_newstools_notes = "newstools_notes_table";
    private static final String tbl_newstools_col_id_notes = "_id";
    private static final String tbl_newstools_col_nid_notes = "_nid";
    private static final String tbl_newstools_col_nDate_notes = "_nDate";
    private static final String tbl_newstools_col_nMainT_notes = "_nMainT";
    private static final String tbl_newstools_col_text_notes = "_text";
    private static final String tbl_newstools_col_type_notes = "_type";
    private static final String tbl_newstools_col_e1_notes = "_extracol_1";
    private static final String tbl_newstools_col_e2_notes = "_extracol_2";
    private static final String tbl_newstools_col_e3_notes = "_extracol_3";
    /**
     * News notes have the same columns as news bookmarks plus _text, which holds the note.
     * addNewsToolNotes replaces any row with the same _nid.
     */
    private static final String tbl_newstools_create_notes = "create table "
            + tbl_newstools_notes + " ("
            + tbl_newstools_col_id_notes
            + " integer primary key autoincrement, "
            + tbl_newstools_col_nid_notes + " text null, "
            + tbl_newstools_col_nDate_notes + " text null, "
            + tbl_newstools_col_nMainT_notes + " text null, "
            + tbl_newstools_col_text_notes + " text null, "
            + tbl_newstools_col_type_notes + " text null, "
            + tbl_newstools_col_e1_notes + " text null, "
            + tbl_newstools_col_e2_notes + " text null, "
            + tbl_newstools_col_e3_notes + " text null);";

    // tables for Calendar
    private static final String tbl_calendar_visited = "calendar_visited_table";
    private static final String tbl_calendar_col_id_visited = "_id";
    private static final String tbl_calendar_col_cid_visited = "_cid";
    /**
     * Calendar items the user has seen are recorded by _cid. addcalendarItemVisited adds rows, and
     * nothing in this class removes them.
     */
    private static final String tbl_calendar_create_visited = "create table "
            + tbl_calendar_visited
            + " ("
            + tbl_calendar_col_id_visited
            + " integer primary key autoincrement, "
            + tbl_calendar_col_cid_visited + " text null);";

    /**
     * Creates the helper on the first call only. Later calls return the same object and ignore the
     * context they pass, so the context of the first caller is the one the helper keeps.
     */
    public static DataBaseHandler getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseHandler(context);
        }
        return instance;
    }

    /**
     * Clears the shared reference so that the next getInstance builds a new helper. The old helper
     * is left as it is; this method does not close it.
     */
    public static void reset() {
        instance = null;

    }

    /**
     * Holds the last note string read by isNoted, isToolNoted or isNewsToolNoted. Each of those
     * sets it to "" or null before its lookup, so a miss never returns an older note.
     */
    private String note = null;

    /**
     * Cursor slot shared by most query methods. Each one assigns it, reads one answer from it and
     * then closes it through closeCursor.
     */
    private Cursor mCursor;
    NoteItem bmNode;
    /**
     * Result of the most recent row-exists check. Several methods return it directly.
     */
    private boolean success;

    /**
     * Passes the fixed name and version to SQLiteOpenHelper, which opens or creates the file
     * later, on the first getWritableDatabase call, not here. The two getInstance calls below
     * throw away their return values.
     */
    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ToolTOCItemDesign.getInstance();
        AppCommonUI.getInstance();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when no database file with this name exists yet. The order of the statements
        // does not matter, because no table refers to another.
        db.execSQL(tbl_bookmarks_with_language_create);
        db.execSQL(tbl_notes_with_language_create);
        db.execSQL(tbl_tool_bookmarks_with_language_create);
        db.execSQL(tbl_tool_notes_with_language_create);
        db.execSQL(tbl_tools_create);
        db.execSQL(tbl_newstools_create_bookmarks);
        db.execSQL(tbl_newstools_create_notes);
        db.execSQL(tbl_newstools_create_visited);
        db.execSQL(tbl_newstools_create_deleted);
        db.execSQL(tbl_calendar_create_visited);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table whatever oldVersion and newVersion are, then rebuilds them all through
        // onCreate. A table added to onCreate must also be dropped here, or onCreate will fail
        // because that table already exists.
        db.execSQL("drop table if exists " + tbl_bookmarks);
        db.execSQL("drop table if exists " + tbl_notes);
        db.execSQL("drop table if exists " + tbl_tool_bookmarks);
        db.execSQL("drop table if exists " + tbl_tool_notes);
        db.execSQL("drop table if exists " + tbl_tools);

        // newstools tables
        db.execSQL("drop table if exists " + tbl_newstools_bookmarks);
        db.execSQL("drop table if exists " + tbl_newstools_notes);
        db.execSQL("drop table if exists " + tbl_newstools_visited);
        db.execSQL("drop table if exists " + tbl_newstools_deleted);

        // calendar tables
        db.execSQL("drop table if exists " + tbl_calendar_visited);

        // SQLiteOpenHelper runs onUpgrade inside a transaction, so the version bump and the empty
        // rebuilt schema are committed together.
        onCreate(db);
    }

    // Common functions

    public boolean isBookMarked(String string, String id, String language) {
        // Returns true when at least one bookmark row matches. In single-language mode the
        // language argument is ignored; for example ("a.html", "3", "de") matches any row with
        // html name 'a.html' and guideline '3'.
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_html_name
                            + "=? and "
                            + tbl_bookmarks_col_guideline_no + "=?",
                    new String[]{String.valueOf(string), String.valueOf(id)},
                    null, null, null);
            // moveToFirst returns true only when the query produced a row, so it works as the
            // existence test. The cursor and the database are closed before the method returns.
            success = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(db);
            return success;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            // In multilingual mode all three values must match. A row stored with a null language
            // never matches "=?", because SQL NULL equals nothing.
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_html_name
                            + "=? and "
                            + tbl_bookmarks_col_guideline_no + "=?"
                            + " and " + tbl_bookmarks_col_language + "=?",
                    new String[]{String.valueOf(string), String.valueOf(id),
                            String.valueOf(language)}, null, null, null);
            success = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(db);
            return success;
        }

    }

    /**
     * Tool bookmarks have no guideline number, so the html name alone, or the html name plus
     * language, is the key. This is the same key that addToolBookMark toggles.
     */
    public boolean isToolBookMarked(String string, String language) {
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_tool_bookmarks, null,
                    tbl_tool_bookmarks_col_html_name + "=?",
                    new String[]{String.valueOf(string)}, null, null, null);
            success = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(db);
            return success;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db
                    .query(tbl_tool_bookmarks,
                            null,
                            tbl_tool_bookmarks_col_html_name + "=? and "
                                    + tbl_tool_bookmarks_col_language + "=?",
                            new String[]{String.valueOf(string),
                                    String.valueOf(language)}, null, null, null);
            success = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(db);
            return success;
        }

    }

    /**
     * Returns the note text, or "" when nothing matches, so callers should test for empty rather
     * than null. If several rows match, only the first row's text is returned. getString(0) reads
     * the text column because the projection names only that column.
     */
    public String isNoted(String string, String id, String language) {
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            note = "";
            mCursor = db.query(tbl_notes,
                    new String[]{tbl_notes_col_text},
                    tbl_notes_col_html_name + "=? and "
                            + tbl_notes_col_guideline_no + "=?",
                    new String[]{String.valueOf(string), String.valueOf(id)},
                    null, null, null);
            success = mCursor.moveToFirst();
            if (success) {
                // A row whose text is null makes getString return null, so even a matching row can
                // give null here.
                note = mCursor.getString(0);
            }
            closeCursor(mCursor);
            closeDB(db);
            return note;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            note = "";
            mCursor = db.query(tbl_notes,
                    new String[]{tbl_notes_col_text},
                    tbl_notes_col_html_name + "=? and "
                            + tbl_notes_col_guideline_no + "=?"
                            + " and " + tbl_notes_col_language + "=?",
                    new String[]{String.valueOf(string), String.valueOf(id),
                            String.valueOf(language)}, null, null, null);
            success = mCursor.moveToFirst();
            if (success) {
                note = mCursor.getString(0);
            }
            closeCursor(mCursor);
            closeDB(db);
            return note;
        }

    }

    /**
     * Works like isNoted but keys on html name, plus language in multilingual mode. It returns ""
     * when there is no note.
     */
    public String isToolNoted(String string, String language) {
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            note = "";
            mCursor = db.query(tbl_tool_notes, new String[]{tbl_tool_notes_col_text},
                    tbl_tool_notes_col_html_name + "=?",
                    new String[]{String.valueOf(string)}, null, null, null);
            success = mCursor.moveToFirst();
            if (success) {
                note = mCursor.getString(0);
            }
            closeCursor(mCursor);
            closeDB(db);
            return note;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            note = "";
            mCursor = db
                    .query(tbl_tool_notes,
                            new String[]{tbl_tool_notes_col_text},
                            tbl_tool_notes_col_html_name + "=? and "
                                    + tbl_tool_notes_col_laguage + "=?",
                            new String[]{String.valueOf(string),
                                    String.valueOf(language)}, null, null,
                            null);
            success = mCursor.moveToFirst();
            if (success) {
                note = mCursor.getString(0);
            }
            closeCursor(mCursor);
            closeDB(db);
            return note;
        }

    }

    /**
     * Removes every bookmark under one guideline number; in multilingual mode only those in the
     * given language are removed. Returns the number of rows deleted, which is 0 when none
     * matched.
     */
    public int deleteBookmarkGroup(String noteGroup, String language) {
        int rows_deleted;

        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            rows_deleted = db.delete(tbl_bookmarks,
                    tbl_bookmarks_col_guideline_no + "=?",
                    new String[]{String.valueOf(noteGroup)});
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            rows_deleted = db.delete(tbl_bookmarks,
                    tbl_bookmarks_col_guideline_no + "=?"
                            + " and " + tbl_bookmarks_col_language + "=?",
                    new String[]{String.valueOf(noteGroup), String.valueOf(language)});
            closeDB(db);
        }
        return rows_deleted;
    }

    /**
     * Same as deleteBookmarkGroup but for notes. For example, three notes stored under guideline
     * '5' are all removed by deleteNotesGroup("5", lang), which returns 3.
     */
    public int deleteNotesGroup(String noteGroup, String language) {
        int rows_deleted;

        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            rows_deleted = db.delete(tbl_notes, tbl_notes_col_guideline_no
                    + "=?", new String[]{String.valueOf(noteGroup)});
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            rows_deleted = db.delete(tbl_notes, tbl_notes_col_guideline_no
                            + "=?" + " and "
                            + tbl_notes_col_language + "=?",
                    new String[]{String.valueOf(noteGroup), String.valueOf(language)});
            closeDB(db);
        }
        return rows_deleted;

    }

    /**
     * Takes the guideline number first and the html name second, which is the reverse of the
     * argument order of addNotes and isNoted. Returns the number of rows removed.
     */
    public int deleteNote(String id, String string, String language) {
        int rows_deleted;

        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            rows_deleted = db.delete(tbl_notes, tbl_notes_col_guideline_no
                            + "=? and " + tbl_notes_col_html_name + "=?",
                    new String[]{String.valueOf(id), String.valueOf(string)});
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            rows_deleted = db
                    .delete(tbl_notes,
                            tbl_notes_col_guideline_no + "=? and "
                                    + tbl_notes_col_html_name + "=? and "
                                    + tbl_notes_col_language + "=?",
                            new String[]{String.valueOf(id), String.valueOf(string),
                                    String.valueOf(language)});
            closeDB(db);
        }
        return rows_deleted;
    }

    /**
     * Removes the tool note for an html name, narrowed by language in multilingual mode. Returns
     * the number of rows removed, which is 0 when there was no note.
     */
    public int deleteToolNote(String string, String language) {
        int rows_deleted;

        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            rows_deleted = db.delete(tbl_tool_notes,
                    tbl_tool_notes_col_html_name + "=?",
                    new String[]{String.valueOf(string)});
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            rows_deleted = db.delete(tbl_tool_notes,
                    tbl_tool_notes_col_html_name + "=? and "
                            + tbl_tool_notes_col_laguage + "=?",
                    new String[]{String.valueOf(string), String.valueOf(language)});
            closeDB(db);
        }
        return rows_deleted;
    }

    // Toggles a tool bookmark: removes it if present, adds it otherwise
    public boolean addToolBookMark(String string, String language) {

        // The return value is the new bookmarked state: true when this call added the bookmark,
        // false when it removed it. The existence check and the delete use the same where clause,
        // so the two always agree about which rows form the bookmark.
        boolean result;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_tool_bookmarks, null,
                    tbl_tool_bookmarks_col_html_name + "=?",
                    new String[]{String.valueOf(string)}, null, null, null);
            // The delete removes every matching row, so a toggle-off clears duplicates as well as
            // the single expected row.
            if (mCursor.moveToFirst()) {
                db.delete(tbl_tool_bookmarks,
                        tbl_tool_bookmarks_col_html_name + "=?",
                        new String[]{String.valueOf(string)});
                closeCursor(mCursor);
                closeDB(db);
                result = false;
            } else {
                // This branch writes no language, so the row's _language stays null, and
                // multilingual lookups using "=?" will not find it.
                ContentValues values = new ContentValues();
                values.put(tbl_tool_bookmarks_col_html_name, string);
                values.put(tbl_tool_bookmarks_col_e1, "");
                values.put(tbl_tool_bookmarks_col_e2, "");
                values.put(tbl_tool_bookmarks_col_e3, "");
                db.insert(tbl_tool_bookmarks, null, values);
                closeCursor(mCursor);
                closeDB(db);
                result = true;
            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_tool_bookmarks, null,
                    tbl_tool_bookmarks_col_html_name + "=?"
                            + " and " + tbl_tool_bookmarks_col_language + "=?",
                    new String[]{String.valueOf(string), String.valueOf(language)},
                    null, null, null);
            if (mCursor.moveToFirst()) {
                db.delete(tbl_tool_bookmarks,
                        tbl_tool_bookmarks_col_html_name + "=?"
                                + " and " + tbl_tool_bookmarks_col_language
                                + "=?",
                        new String[]{String.valueOf(string), String.valueOf(language)});
                closeCursor(mCursor);
                closeDB(db);
                result = false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_tool_bookmarks_col_html_name, string);
                // Storing the language lets the same page be bookmarked separately in each
                // language.
                values.put(tbl_tool_bookmarks_col_language, language);
                values.put(tbl_tool_bookmarks_col_e1, "");
                values.put(tbl_tool_bookmarks_col_e2, "");
                values.put(tbl_tool_bookmarks_col_e3, "");
                db.insert(tbl_tool_bookmarks, null, values);
                closeCursor(mCursor);
                closeDB(db);
                result = true;
            }
        }
        return result;

    }

    /**
     * Does nothing for a null cursor. Callers usually pass the shared mCursor field.
     */
    private void closeCursor(Cursor mCursor2) {
        if (mCursor2 != null) {
            mCursor2.close();
        }
    }

    /**
     * Closes the database after every operation. The helper reopens it on the next
     * getWritableDatabase call, so each public method opens and closes the file once.
     */
    private void closeDB(SQLiteDatabase db) {
        db.close();
    }

    /**
     * Toggles a guideline bookmark keyed by html name and guideline number. For example, a first
     * call ("a.html", 3, lang) inserts a row with guideline '3' and returns true; the same call
     * again finds that row, deletes it and returns false. The literal "bookmarks_table" must stay
     * equal to tbl_bookmarks.
     */
    public boolean addBookmark(String string, int _id, String language) {
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query("bookmarks_table", null,
                    tbl_bookmarks_col_html_name + "=? and "
                            + tbl_bookmarks_col_guideline_no + "=?",
                    new String[]{String.valueOf(string), String.valueOf(_id)},
                    null, null, null);
            if (mCursor.moveToFirst()) {
                db.delete("bookmarks_table",
                        tbl_bookmarks_col_html_name + "=? and "
                                + tbl_bookmarks_col_guideline_no + "=?",
                        new String[]{String.valueOf(string), String.valueOf(_id)});
                closeCursor(mCursor);
                closeDB(db);
                return false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_bookmarks_col_html_name, string);
                // _id is stored as an Integer, but the column's text affinity keeps it as text,
                // which matches the String.valueOf(_id) used in the query and the delete.
                values.put(tbl_bookmarks_col_guideline_no, _id);
                values.put(tbl_bookmarks_col_e1, "");
                values.put(tbl_bookmarks_col_e2, "");
                values.put(tbl_bookmarks_col_e3, "");
                db.insert(tbl_bookmarks, null, values);
                closeCursor(mCursor);
                closeDB(db);
                return true;
            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query("bookmarks_table", null,
                    tbl_bookmarks_col_html_name + "=? and "
                            + tbl_bookmarks_col_guideline_no + "=? and "
                            + tbl_bookmarks_col_language + "=?",
                    new String[]{String.valueOf(string), String.valueOf(_id),
                            String.valueOf(language)}, null, null, null);
            if (mCursor.moveToFirst()) {
                db.delete("bookmarks_table",
                        tbl_bookmarks_col_html_name + "=? and "
                                + tbl_bookmarks_col_guideline_no + "=? and "
                                + tbl_bookmarks_col_language + "=?",
                        new String[]{String.valueOf(string), String.valueOf(_id),
                                String.valueOf(language)});
                closeCursor(mCursor);
                closeDB(db);
                return false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_bookmarks_col_html_name, string);
                values.put(tbl_bookmarks_col_guideline_no, _id);
                values.put(tbl_bookmarks_col_language, language);
                values.put(tbl_bookmarks_col_e1, "");
                values.put(tbl_bookmarks_col_e2, "");
                values.put(tbl_bookmarks_col_e3, "");
                db.insert(tbl_bookmarks, null, values);
                closeCursor(mCursor);
                closeDB(db);
                return true;
            }
        }

    }

    /**
     * Saves or replaces the note for a tool page. It returns true when no note existed before and
     * false when an existing note was replaced. A replacement is a delete followed by an insert,
     * so the new row gets a fresh _id.
     */
    public boolean addToolNotes(String string, String note, String language) {
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_tool_notes, null,
                    tbl_tool_notes_col_html_name + "=?",
                    new String[]{String.valueOf(string)}, null, null, null);
            // Both branches insert the same values. Only the return value tells the caller whether
            // an existing note was overwritten.
            if (mCursor.moveToFirst()) {
                // database has it, then update
                db.delete(tbl_tool_notes,
                        tbl_tool_notes_col_html_name + "=?",
                        new String[]{String.valueOf(string)});
                ContentValues values = new ContentValues();
                values.put(tbl_tool_notes_col_html_name, string);
                values.put(tbl_tool_notes_col_text, note);
                values.put(tbl_tool_notes_col_e1, "");
                values.put(tbl_tool_notes_col_e2, "");
                values.put(tbl_tool_notes_col_e3, "");
                db.insert(tbl_tool_notes, null, values);
                closeCursor(mCursor);
                closeDB(db);
                return false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_tool_notes_col_html_name, string);
                values.put(tbl_tool_notes_col_text, note);
                values.put(tbl_tool_notes_col_e1, "");
                values.put(tbl_tool_notes_col_e2, "");
                values.put(tbl_tool_notes_col_e3, "");
                db.insert(tbl_tool_notes, null, values);
                closeCursor(mCursor);
                closeDB(db);
                return true;
            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_tool_notes,
                    null,
                    tbl_tool_notes_col_html_name + "=?"
                            + " and " + tbl_tool_notes_col_laguage + "=?",
                    new String[]{String.valueOf(string), String.valueOf(language)},
                    null, null, null);
            // The delete and the insert both include the language, so notes for the same page in
            // other languages are left untouched.
            if (mCursor.moveToFirst()) {
                // database has it, then update
                db.delete(tbl_tool_notes,
                        tbl_tool_notes_col_html_name + "=?"
                                + " and " + tbl_tool_notes_col_laguage + "=?",
                        new String[]{String.valueOf(string), String.valueOf(language)});
                ContentValues values = new ContentValues();
                values.put(tbl_tool_notes_col_html_name, string);
                values.put(tbl_tool_notes_col_laguage, language);
                values.put(tbl_tool_notes_col_text, note);
                values.put(tbl_tool_notes_col_e1, "");
                values.put(tbl_tool_notes_col_e2, "");
                values.put(tbl_tool_notes_col_e3, "");
                db.insert(tbl_tool_notes, null, values);
                closeCursor(mCursor);
                closeDB(db);
                return false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_tool_notes_col_html_name, string);
                values.put(tbl_tool_notes_col_laguage, language);
                values.put(tbl_tool_notes_col_text, note);
                values.put(tbl_tool_notes_col_e1, "");
                values.put(tbl_tool_notes_col_e2, "");
                values.put(tbl_tool_notes_col_e3, "");
                db.insert(tbl_tool_notes, null, values);
                closeCursor(mCursor);
                closeDB(db);
                return true;
            }
        }

    }

    /**
     * Saves or replaces a guideline note keyed by html name and guideline number, plus language in
     * multilingual mode. It returns true for a new note and false when one was replaced. Either
     * way the key ends up with exactly one row.
     */
    public boolean addNotes(String string, int _id, String note, String language) {
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query("notes_table", null,
                    tbl_notes_col_html_name + "=? and "
                            + tbl_notes_col_guideline_no + "=?",
                    new String[]{String.valueOf(string), String.valueOf(_id)},
                    null, null, null);
            if (mCursor.moveToFirst()) {
                // database has it, then update
                db.delete("notes_table",
                        tbl_notes_col_html_name + "=? and "
                                + tbl_notes_col_guideline_no + "=?",
                        new String[]{String.valueOf(string), String.valueOf(_id)});

                ContentValues values = new ContentValues();
                values.put(tbl_notes_col_html_name, string);
                values.put(tbl_notes_col_guideline_no, _id);
                values.put(tbl_notes_col_text, note);
                values.put(tbl_notes_col_e1, "");
                values.put(tbl_notes_col_e2, "");
                values.put(tbl_notes_col_e3, "");
                db.insert("notes_table", null, values);
                closeCursor(mCursor);
                closeDB(db);
                return false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_notes_col_html_name, string);
                values.put(tbl_notes_col_guideline_no, _id);
                values.put(tbl_notes_col_text, note);
                values.put(tbl_notes_col_e1, "");
                values.put(tbl_notes_col_e2, "");
                values.put(tbl_notes_col_e3, "");
                // The cursor is closed before the insert in this branch. It has already been read,
                // so the order makes no difference to the result.
                closeCursor(mCursor);
                db.insert("notes_table", null, values);
                closeDB(db);
                return true;
            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            // The key includes the language, so each language keeps its own note for the same page
            // and guideline.
            mCursor = db.query("notes_table", null,
                    tbl_notes_col_html_name + "=? and "
                            + tbl_notes_col_guideline_no + "=?"
                            + " and " + tbl_notes_col_language + "=?",
                    new String[]{String.valueOf(string), String.valueOf(_id),
                            String.valueOf(language)}, null, null, null);
            if (mCursor.moveToFirst()) {
                // database has it, then update
                db.delete("notes_table",
                        tbl_notes_col_html_name + "=? and "
                                + tbl_notes_col_guideline_no + "=?"
                                + " and " + tbl_notes_col_language + "=?",
                        new String[]{String.valueOf(string), String.valueOf(_id),
                                String.valueOf(language)});

                ContentValues values = new ContentValues();
                values.put(tbl_notes_col_html_name, string);
                values.put(tbl_notes_col_guideline_no, _id);
                values.put(tbl_notes_col_text, note);
                values.put(tbl_notes_col_language, language);
                values.put(tbl_notes_col_e1, "");
                values.put(tbl_notes_col_e2, "");
                values.put(tbl_notes_col_e3, "");
                db.insert("notes_table", null, values);
                closeCursor(mCursor);
                closeDB(db);
                return false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_notes_col_html_name, string);
                values.put(tbl_notes_col_guideline_no, _id);
                values.put(tbl_notes_col_text, note);
                values.put(tbl_notes_col_language, language);
                values.put(tbl_notes_col_e1, "");
                values.put(tbl_notes_col_e2, "");
                values.put(tbl_notes_col_e3, "");
                closeCursor(mCursor);
                db.insert("notes_table", null, values);
                closeDB(db);
                return true;
            }
        }

    }

    /**
     * Clears bookmark rows that have no html name; in multilingual mode only rows in the given
     * language are cleared. SQLiteDatabase.delete returns a row count, so the comparison with -1
     * gives true whenever the delete finishes without throwing.
     */
    public boolean scanBookmarks(String language) {
        if (Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            long rowsEffected = db.delete(tbl_bookmarks,
                    tbl_bookmarks_col_html_name + " IS NULL" + " and "
                            + tbl_bookmarks_col_language + "=?",
                    new String[]{String.valueOf(language)});
            closeDB(db);
            return (rowsEffected != -1);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            long rowsEffected = db.delete(tbl_bookmarks,
                    tbl_bookmarks_col_html_name + " IS NULL", null);
            closeDB(db);
            return (rowsEffected != -1);
        }

    }

    /**
     * Unlike scanBookmarks, this method always adds the language condition, whatever
     * Constants.isMultilingual is. Rows whose language is null are therefore never matched by
     * "=?".
     */
    public boolean scanToolBookmarks(String language) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowsEffected = db.delete(tbl_tool_bookmarks,
                tbl_tool_bookmarks_col_html_name + " IS NULL" + " and "
                        + tbl_tool_bookmarks_col_language + "=?",
                new String[]{String.valueOf(language)});
        closeDB(db);
        return rowsEffected != -1;
    }

    /**
     * Deletes notes that have no html name in the given language. The language filter applies in
     * both modes, as it does in scanToolBookmarks.
     */
    public boolean scanNotes(String language) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowsEffected = db.delete(tbl_notes, tbl_notes_col_html_name
                        + " IS NULL" + " and " + tbl_notes_col_language + "=?",
                new String[]{String.valueOf(language)});
        closeDB(db);
        return rowsEffected != -1;
    }

    /**
     * Deletes tool notes that have no html name, filtered by language in every mode. The result is
     * true whenever the delete finishes.
     */
    public boolean scanToolNotes(String language) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowsEffected = db.delete(tbl_tool_notes,
                tbl_tool_notes_col_html_name + " IS NULL" + " and "
                        + tbl_tool_notes_col_laguage + "=?",
                new String[]{String.valueOf(language)});
        closeDB(db);
        return rowsEffected != -1;
    }

    /**
     * Inserts a tool only when its tool number is not stored yet. It returns true only for a newly
     * inserted row, because id stays -1 for a duplicate and insert also returns -1 on failure. For
     * example, addTool("X", "7", 0) twice gives true and then false, leaving one row.
     */
    public boolean addTool(String toolName, String toolNo, int isDownloaded) {

        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_tools, new String[]{tbl_tools_col_tool_no},
                tbl_tools_col_tool_no + "=?", new String[]{String.valueOf(toolNo)},
                null, null, null);
        success = mCursor.moveToFirst();
        long id = -1;
        if (!success) {
            ContentValues values = new ContentValues();
            values.put(tbl_tools_col_name, toolName);
            values.put(tbl_tools_col_tool_no, toolNo);
            values.put(tbl_tools_col_downloaded, isDownloaded);
            id = db.insert(tbl_tools, null, values);
        }
        closeDB(db);
        mCursor.close();
        return id != -1;

    }

    /**
     * Changes only the downloaded flag of rows with the given tool number. update returns the
     * number of rows it changed, so the result is false when the tool was never added through
     * addTool.
     */
    public boolean updateTool(String toolname, String toolno, int isDownloaded) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_tools_col_downloaded, isDownloaded);
        long id = db.update(tbl_tools, values, tbl_tools_col_tool_no + "=?",
                new String[]{String.valueOf(toolno)});
        closeDB(db);
        return id > 0;

    }

    /**
     * Counts rows whose flag is exactly 1; for example, stored flags 1, 0 and 1 give 2. Any other
     * value, including 0, is not counted.
     */
    public int getCountofDownloadedTools() {
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_tools, new String[]{tbl_tools_col_downloaded},
                tbl_tools_col_downloaded + "=1", null, null, null, null);
        int count = mCursor.getCount();
        closeCursor(mCursor);
        closeDB(db);
        return count;

    }

    /**
     * Returns true only when the tool number exists with the flag set to 1. A tool added with 0
     * and never passed to updateTool gives false.
     */
    public boolean isToolDownloaded(String glname, String glno) {

        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_tools, new String[]{tbl_tools_col_downloaded},
                tbl_tools_col_downloaded + "=1" + " and "
                        + tbl_tools_col_tool_no + "=?",
                new String[]{String.valueOf(glno)}, null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return success;

    }

    /**
     * Returns true when at least one tool note exists; in multilingual mode only notes in the
     * given language count.
     */
    public boolean isToolNotesAvailable(String language) {
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db.query(tbl_tool_notes, new String[]{tbl_tool_notes_col_guideline_no,
                            tbl_tool_notes_col_html_name, tbl_tool_notes_col_text},
                    null, null, null, null, null);
            // A new cursor starts before the first row, so moveToNext moves to the first row and
            // gives the same answer as moveToFirst.
            success = mCursor.moveToNext();
            return success;

        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            mCursor = db
                    .query(tbl_tool_notes,
                            new String[]{tbl_tool_notes_col_guideline_no,
                                    tbl_tool_notes_col_html_name,
                                    tbl_tool_notes_col_text},
                            tbl_tool_notes_col_laguage + "=?",
                            new String[]{String.valueOf(language)}, null, null, null);
            success = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(db);
            return success;
        }

    }

    // Common functions for news tools

    // Deletes news tool notes rows without an id
    public boolean scanNewsNotes() {
        // The condition is on the _id column, the autoincrement key, not on _nid.
        // SQLiteDatabase.delete returns a count, so the result is true whenever the call finishes.
        SQLiteDatabase db = this.getWritableDatabase();
        long rowsEffected = db.delete(tbl_newstools_notes,
                tbl_newstools_col_id_notes + " IS NULL", null);
        closeDB(db);
        return rowsEffected != -1;
    }

    // Toggles a news tool bookmark: removes it if present, adds it otherwise
    public boolean addNewsToolBookMark(String newsid, String date,
                                       String mainT, String type) {
        // Returns the new state: true when the bookmark was added, false when it was removed. The
        // removal matches on _nid only, so the date, mainT and type arguments are used only when a
        // row is inserted.
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_newstools_bookmarks, null,
                tbl_newstools_col_nid_bookmarks + "=?",
                new String[]{String.valueOf(newsid)}, null, null, null);
        if (mCursor.moveToFirst()) {
            db.delete(tbl_newstools_bookmarks,
                    tbl_newstools_col_nid_bookmarks + "=?",
                    new String[]{String.valueOf(newsid)});
            closeCursor(mCursor);
            closeDB(db);
            return false;
        } else {
            ContentValues values = new ContentValues();
            values.put(tbl_newstools_col_nid_bookmarks, newsid);
            values.put(tbl_newstools_col_nDate_bookmarks, date);
            values.put(tbl_newstools_col_nMainT_bookmarks, mainT);
            values.put(tbl_newstools_col_type_bookmarks, type);
            values.put(tbl_newstools_col_e1_bookmarks, "");
            values.put(tbl_newstools_col_e2_bookmarks, "");
            values.put(tbl_newstools_col_e3_bookmarks, "");
            db.insert(tbl_newstools_bookmarks, null, values);
            closeCursor(mCursor);
            closeDB(db);
            return true;
        }
    }

    // Records a news item as visited
    private boolean addNewsToolVisited(String newsid) {
        // Adds a row on every call without checking for an existing one, and always returns true.
        // Repeated rows do not change the answer of isNewsToolVisited, which only tests whether a
        // row exists.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_newstools_col_nid_visited, newsid);
        db.insert(tbl_newstools_visited, null, values);
        closeDB(db);
        return true;
    }

    // marks All As Visited
    public void markAllAsRead(ArrayList<NewsToolProfile> arrList) {
        // A null list does nothing. Each item is marked visited in memory and written to the
        // visited table, which opens and closes the database once per item.
        if (arrList != null) {
            for (NewsToolProfile item : arrList) {
                item.setIsvisited(true);
                this.addNewsToolVisited(item.getId());
            }
        }
    }

    // Gets Unread News Count
    public int getUnreadNewsCount(ArrayList<NewsToolProfile> newsArrayList) {
        // Counts from the in-memory flags only and does not read the database. For example, five
        // items of which two have isvisited set give 3; a null list gives 0.
        int count = 0;
        if (newsArrayList != null) {
            for (NewsToolProfile item : newsArrayList) {
                if (!item.isIsvisited()) {
                    count++;
                }
            }
        }
        return count;

    }

    // Checks whether a news item is bookmarked
    public boolean isNewsToolBookMarked(String newsid) {
        // Matches on _nid alone, which is the same key that addNewsToolBookMark toggles.
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_newstools_bookmarks, null,
                tbl_newstools_col_nid_bookmarks + "=?",
                new String[]{String.valueOf(newsid)}, null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return success;
    }

    // Checks whether a news item has been visited
    public boolean isNewsToolVisited(String newsid) {
        // True after any addNewsToolVisited call for this id, including calls made through
        // markAllAsRead. Nothing in this class removes visited rows.
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_newstools_visited, null,
                tbl_newstools_col_nid_visited + "=?",
                new String[]{String.valueOf(newsid)}, null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return success;
    }

    // Checks whether a news item has been deleted
    public boolean isNewsToolDeleted(String newsid) {
        // True once deleteNewsToolNews has recorded the id. No method here removes that record, so
        // the answer stays true.
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_newstools_deleted, null,
                tbl_newstools_col_nid_deleted + "=?",
                new String[]{String.valueOf(newsid)}, null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return success;
    }

    // Returns the note of a news item, or null if there is none
    public String isNewsToolNoted(String newsid) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Starts from null rather than "", unlike isNoted and isToolNoted, so callers of this
        // method must test for null.
        note = null;
        mCursor = db.query(tbl_newstools_notes,
                new String[]{tbl_newstools_col_text_notes},
                tbl_newstools_col_nid_notes + "=?",
                new String[]{String.valueOf(newsid)}, null, null, null);
        success = mCursor.moveToFirst();
        if (success) {
            note = mCursor.getString(0);
        }
        closeCursor(mCursor);
        closeDB(db);
        return note;

    }

    // Deletes the note of a news item
    public int deleteNewsToolNote(String nid) {
        // Returns the number of rows removed for the _nid, which is 0 when the item had no note.
        int rows_deleted;
        SQLiteDatabase db = this.getWritableDatabase();
        rows_deleted = db.delete(tbl_newstools_notes,
                tbl_newstools_col_nid_notes + "=?",
                new String[]{String.valueOf(nid)});
        closeDB(db);
        return rows_deleted;

    }

    // Records a news item as deleted
    public void deleteNewsToolNews(String newsid) {
        // Nothing is removed here: the id is appended to the deleted table, and calling again for
        // the same id adds another row.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_newstools_col_nid_deleted, newsid);
        db.insert(tbl_newstools_deleted, null, values);
        closeDB(db);

    }

    // Adds News Tools Notes
    public boolean addNewsToolNotes(String newsid, String date, String mainT,
                                    String type, String note) {
        // Saves or replaces a news note keyed by _nid. It returns false when an existing note was
        // replaced and true when the note is new. A replacement is a delete followed by an insert,
        // so the row gets a fresh _id.
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_newstools_notes, null,
                tbl_newstools_col_nid_notes + "=?",
                new String[]{String.valueOf(newsid)}, null, null, null);
        if (mCursor.moveToFirst()) {
            db.delete(tbl_newstools_notes,
                    tbl_newstools_col_nid_notes + "=?",
                    new String[]{String.valueOf(newsid)});
            ContentValues values = new ContentValues();
            values.put(tbl_newstools_col_nid_notes, newsid);
            values.put(tbl_newstools_col_nDate_notes, date);
            values.put(tbl_newstools_col_nMainT_notes, mainT);
            values.put(tbl_newstools_col_text_notes, note);
            values.put(tbl_newstools_col_type_notes, type);
            values.put(tbl_newstools_col_e1_notes, "");
            values.put(tbl_newstools_col_e2_notes, "");
            values.put(tbl_newstools_col_e3_notes, "");
            db.insert(tbl_newstools_notes, null, values);
            closeCursor(mCursor);
            closeDB(db);
            return false;
        } else {
            // In this branch the cursor is closed before the insert. In the other branch it is
            // closed after. In both cases it is not read again after the existence check.
            closeCursor(mCursor);
            ContentValues values = new ContentValues();
            values.put(tbl_newstools_col_nid_notes, newsid);
            values.put(tbl_newstools_col_nDate_notes, date);
            values.put(tbl_newstools_col_nMainT_notes, mainT);
            values.put(tbl_newstools_col_text_notes, note);
            values.put(tbl_newstools_col_type_notes, type);
            values.put(tbl_newstools_col_e1_notes, "");
            values.put(tbl_newstools_col_e2_notes, "");
            values.put(tbl_newstools_col_e3_notes, "");
            db.insert(tbl_newstools_notes, null, values);
            closeDB(db);
            return true;
        }
    }

    // Check if News Tools Notes Available
    public boolean isNewsNotesAvailable() {

        // The query has no where clause, so the answer covers notes for all news items. It uses a
        // local cursor instead of the shared mCursor.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor2 = db.query(tbl_newstools_notes, new String[]{
                        tbl_newstools_col_nid_notes, tbl_newstools_col_nMainT_notes,
                        tbl_newstools_col_text_notes}, null, null, null, null,
                null);
        success = mCursor2.moveToFirst();
        if (success) {
            return true;
        } else {
            closeCursor(mCursor);
            return false;
        }
    }

    // Checks whether a calendar item has been visited
    public boolean isCalandarItemVisited(String cid) {
        // Returns true when any row with this _cid exists. Repeated rows added by
        // addcalendarItemVisited do not change the answer.
        success = false;
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_calendar_visited, null,
                tbl_calendar_col_cid_visited + "=?",
                new String[]{String.valueOf(cid)}, null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return success;

    }

    // Records a calendar item as visited
    public boolean addcalendarItemVisited(String cid) {
        // Adds a row and returns true without checking for duplicates, so calling it again for the
        // same id adds another row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_calendar_col_cid_visited, cid);
        db.insert(tbl_calendar_visited, null, values);
        closeDB(db);
        return true;
    }

}
