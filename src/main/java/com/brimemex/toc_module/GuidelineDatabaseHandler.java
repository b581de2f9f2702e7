/*
 * Stores guideline and subject-area records in a local SQLite database, together with a temporary
 * list of guideline numbers queued for download. onCreate builds three tables: guidelines, subject
 * areas and the temporary list, each keyed by an autoincrement id, with the guideline or
 * subject-area number held as text. Most methods open the writable database, run one query,
 * insert, update or delete, then close the cursor and database before returning. The mCursor and
 * success fields are shared scratch state that each query method overwrites. Guideline rows carry
 * a downloaded flag of 0 or 1, and several lookups and updates touch only rows whose flag is 1.
 */
package com.brimemex.toc_module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class GuidelineDatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "database_guidelines";
    private static final int DATABASE_VERSION = 1;
    private static final String tbl_guidelines = "guidelines_table";
    private static final String tbl_guidelines_Download_temp_table = "guidelines_Download_temp_table";
    private static final String tbl_guidelines_col_id = "_id";
    private static final String tbl_guidelines_col_name = "_guideline_name";
    private static final String tbl_guidelines_col_guideline_no = "_guideline_no";
    private static final String tbl_guidelines_col_downloaded = "_isdownloaded"; //0 or 1 (1 means downloaded)
    private static final String tbl_guidelines_col_is_folder_config = "_is_folder_config";
    private static final String tbl_guidelines_col_folder_config = "_folder_configuration";
    private static final String tbl_guidelines_col_e1 = "_extracol_1";
    private static final String tbl_guidelines_col_e2 = "_extracol_2";
    private static final String tbl_guidelines_col_e3 = "_extracol_3";
    public Context context;
    /**
     * Cursor of the most recent query; each query method overwrites it, and
     * getDownloadedGuidelines hands this same object to its caller.
     */
    private Cursor mCursor;
    /**
     * Result of the last existence check, reused by addGuideline, isGlDownloaded,
     * isGuidelineExists and addSubjectAarea.
     */
    private boolean success;

    private static final String tbl_subject_area = "subject_area_table";
    private static final String tbl_subject_area_col_id = "_id";
    private static final String tbl_subject_area_col_name = "_subject_area_name";
    private static final String tbl_subject_area_col_guideline_no = "_subject_area_no";
    private static final String tbl_subject_area_col_downloaded = "_isdownloaded";//0 or 1 (1 means downloaded)
    private static final String tbl_subject_area_col_is_folder_config = "_is_folder_config";
    private static final String tbl_subject_area_col_folder_config = "_folder_configuration";



    /**
     * Subject-area rows mirror guideline rows without the three extra text columns, and the number
     * is stored as text.
     */
    private static final String tbl_subject_area_create = "create table " + tbl_subject_area + " (" + tbl_subject_area_col_id
            + " integer primary key autoincrement, " + tbl_subject_area_col_guideline_no + " text null, " + tbl_subject_area_col_name + " text null, "
            + tbl_subject_area_col_downloaded + " integer, " + tbl_subject_area_col_is_folder_config + " integer, " + tbl_subject_area_col_folder_config + " text null);";


    private static final String tbl_guidelines_create = "create table " + tbl_guidelines + " (" + tbl_guidelines_col_id
            + " integer primary key autoincrement, " + tbl_guidelines_col_guideline_no + " text null, " + tbl_guidelines_col_name + " text null, "
            + tbl_guidelines_col_downloaded + " integer, " + tbl_guidelines_col_is_folder_config + " integer, " + tbl_guidelines_col_folder_config + " text null, " +tbl_guidelines_col_e1 + " text null, " +tbl_guidelines_col_e2 + " text null, " +tbl_guidelines_col_e3 + " text null );";

    /**
     * The temporary table holds only guideline numbers with no uniqueness rule, so the same number
     * can be queued more than once.
     */
    private static final String tbl_guidelines_Download_temp_create = "create table " + tbl_guidelines_Download_temp_table + " (" + tbl_guidelines_col_id
            + " integer primary key autoincrement, " + tbl_guidelines_col_guideline_no + " text null );";


    /**
     * The caller supplies the database name and version; SQLiteOpenHelper calls onCreate on first
     * open and onUpgrade when the version passed is higher than the one stored.
     */
    public GuidelineDatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(tbl_subject_area_create);
        db.execSQL(tbl_guidelines_create);
        db.execSQL(tbl_guidelines_Download_temp_create);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops all three tables and recreates them, so every stored row, including
        // download flags and folder paths, is lost.
        db.execSQL("drop table if exists " + tbl_subject_area);
        db.execSQL("drop table if exists " + tbl_guidelines);
        db.execSQL("drop table if exists " + tbl_guidelines_Download_temp_table);
        onCreate(db);
    }

    private void closeCursor(Cursor mCursor) {
        if (mCursor != null)
            mCursor.close();
    }

    private void closeDB(SQLiteDatabase db) {
        if (db != null)
            db.close();
    }

    /**
     * Inserts only when no row has this guideline number yet; returns false both when the number
     * already exists, because suc stays -1, and when the insert itself fails and returns -1.
     */
    public boolean addGuideline(String glName, String glNO, int downloaded, int isfolder_config, String folderConfig) {
        long suc = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_guideline_no},
                tbl_guidelines_col_guideline_no + "=?", new String[]{String.valueOf(glNO)}, null,
                null, null);
        success = mCursor.moveToFirst();
        if (success == false) {
            ContentValues values = new ContentValues();
            values.put(tbl_guidelines_col_name, glName);
            values.put(tbl_guidelines_col_guideline_no, glNO);
            values.put(tbl_guidelines_col_downloaded, downloaded); //0 -> not downloaded, 1 -> downloaded
            values.put(tbl_guidelines_col_is_folder_config, isfolder_config);
            values.put(tbl_guidelines_col_folder_config, folderConfig);
            suc = db.insert(tbl_guidelines, null, values);
        }
        closeCursor(mCursor);
        closeDB(db);
        return suc != -1;
    }

    /**
     * Inserts without checking for an existing row, so calling it twice for one number leaves two
     * rows, and both are counted by getCountofUnDownloadedTempGuidelines and matched by
     * getUnDownloadedTempGuidelinesNumber.
     */
    public boolean addTempDownloadedGuideline(String glNO) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_guideline_no, glNO);
        long suc = db.insert(tbl_guidelines_Download_temp_table, null, values);
        closeDB(db);
        return suc != -1;
    }

    public boolean removeTempDownloadedGuideline(String glNO) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns true if at least one queued row with this number was deleted; every duplicate
        // row for the number goes at once.
        return db.delete(tbl_guidelines_Download_temp_table, tbl_guidelines_col_guideline_no + "=?", new String[]{String.valueOf(glNO)}) > 0;
    }

    public boolean removeAllTempDownloadedGuidelines() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns false when the table was already empty, even though the table ends up empty
        // either way.
        return db.delete(tbl_guidelines_Download_temp_table, null, null) > 0;
    }

    public int getCountofUnDownloadedTempGuidelines() {
        int cnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_guidelines_Download_temp_table, new String[]{tbl_guidelines_col_id, tbl_guidelines_col_guideline_no},
                null, null, null,
                null, null);
        // The count includes duplicate numbers.
        cnt = mCursor.getCount();
        closeCursor(mCursor);
        closeDB(db);
        return cnt;
    }

    //cross-checking the temp table against the given guideline list to get the guidelines not yet downloaded.
    public ArrayList<TocDataNode> getUnDownloadedTempGuidelinesNumber(ArrayList<TocDataNode> allGlTOC) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<TocDataNode> unDownloadedGlList = new ArrayList<>();

        mCursor = db.query(tbl_guidelines_Download_temp_table, new String[]{tbl_guidelines_col_guideline_no},
                null, null, null,
                null, null);
        // The outer loop walks queued rows in query order and the inner loop scans the whole list
        // for each one, so a number queued twice adds its node twice; an empty temp table gives an
        // empty list.
        if (mCursor.moveToFirst()) {
            do {
                for (int gl = 0; gl < allGlTOC.size(); gl++) {
                    // Stored numbers are one above guidelineStaticNo: a queued "5" matches the
                    // node with guidelineStaticNo 4. Integer.valueOf throws NumberFormatException
                    // when the stored text is not a whole number.
                    if (Integer.valueOf(mCursor.getString(0)) == (allGlTOC.get(gl).guidelineStaticNo + 1)) {
                        if (allGlTOC.get(gl) != null){
                            unDownloadedGlList.add(allGlTOC.get(gl));
                        }
                    }
                }
            } while (mCursor.moveToNext());
        }
        closeCursor(mCursor);
        closeDB(db);
        return unDownloadedGlList;
    }

    //Get path location on selected guideline
    public String giveFolderConfig(int guidelineNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        String folderConfig = "";
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_folder_config},
                tbl_guidelines_col_guideline_no + "='" + guidelineNo + "' and " + tbl_guidelines_col_downloaded + "='1'",
                null, null, null, null);
        if (mCursor.moveToFirst()) {
            folderConfig = mCursor.getString(0);
        }
        closeCursor(mCursor);
        closeDB(db);
        return folderConfig;
    }

    //Update path location on selected guideline
    public boolean updateFolderConfig(String guidelineNo, String folderConfig) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_folder_config, folderConfig);
        // Only rows already flagged downloaded get the new path; returns false when none match,
        // for example before updateGuideline has set the flag to 1.
        long suc = db.update(tbl_guidelines, values, tbl_guidelines_col_guideline_no + "=? and " + tbl_guidelines_col_downloaded + "='1'", new String[]{String.valueOf(guidelineNo)});
        closeDB(db);
        return suc > 0;
    }


    public boolean updateGuideline(String glNO, int downloaded) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_downloaded, downloaded); //0 -> not downloaded, 1 -> downloaded
        // Sets the flag on every row with this number, whatever its current value, and returns
        // false if the number is absent.
        long suc = db.update(tbl_guidelines, values, tbl_guidelines_col_guideline_no + "=?", new String[]{String.valueOf(glNO)});
        closeDB(db);
        return suc > 0;
    }

    public boolean updateGuidelineName(String glName, String glNO, int downloaded, int whoIsCalling) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_name, glName);
        // Renames only rows flagged downloaded, so a guideline still at 0 keeps its old name and
        // the call returns false.
        long suc = db.update(tbl_guidelines, values, tbl_guidelines_col_guideline_no + "=? and " + tbl_guidelines_col_downloaded + "='1'", new String[]{String.valueOf(glNO)});
        closeDB(db);
        return suc > 0;
    }

    public int getCountofDownloadedGuidelines() {
        int cnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_id, tbl_guidelines_col_guideline_no},
                tbl_guidelines_col_downloaded + "=1", null, null, null, null);
        cnt = mCursor.getCount();
        closeCursor(mCursor);
        closeDB(db);
        return cnt;
    }

    /**
     * Counts rows whose flag is 0; together with getCountofDownloadedGuidelines it covers every
     * row whose flag is 0 or 1.
     */
    public int getNewDownloadedGuidelines() {
        int cnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_id, tbl_guidelines_col_guideline_no},
                tbl_guidelines_col_downloaded + "=0", null, null, null, null);
        cnt = mCursor.getCount();
        closeCursor(mCursor);
        closeDB(db);
        return cnt;
    }

    /**
     * True only when a row with this number has its flag set to 1; isGuidelineExists below ignores
     * the flag.
     */
    public boolean isGlDownloaded(String glName, String glNO) {
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_downloaded},
                tbl_guidelines_col_downloaded + "=1 and " + tbl_guidelines_col_guideline_no + "=?",
                new String[]{String.valueOf(glNO)}, null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return success;
    }

    public boolean isGuidelineExists(String glName, String glNO) {
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_downloaded},
                tbl_guidelines_col_guideline_no + "=?",
                new String[]{String.valueOf(glNO)}, null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);
        return success;
    }

    public void updateGuidelinesTableAfterContentUpdate(String updatedGuidelineNumbers){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_downloaded, 0);
        // updatedGuidelineNumbers is written into the NOT IN list as given: with a list naming
        // guidelines 3 and 7, every other guideline is reset to 0 while those two keep their
        // flags.
        db.update(tbl_guidelines, values, tbl_guidelines_col_guideline_no + " NOT IN(" + updatedGuidelineNumbers + ")", null);
        closeDB(db);
    }

    public void updateGuidelinesDownloadStatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_guidelines_col_downloaded, 0);
        // Resets the flag on every guideline row; the temp table and folder paths are left as they
        // are.
        db.update(tbl_guidelines, values, null, null);
        closeDB(db);

    }

    /**
     * Returns the live cursor, positioned before the first row, with the database still open; the
     * caller owns the cursor and must close it.
     */
    public Cursor getDownloadedGuidelines() {
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_guideline_no, tbl_guidelines_col_name, tbl_guidelines_col_downloaded},
                tbl_guidelines_col_downloaded + "=1", null, null, null, null);
        return mCursor;
    }

    public boolean isGuidelineDownloaded(int glNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_guideline_no},
                tbl_guidelines_col_downloaded + "=1 and " + tbl_guidelines_col_guideline_no + "=" + glNo, null, null, null, null);
        return mCursor != null && mCursor.moveToFirst();
    }

    /**
     * Same insert-if-absent rule as addGuideline, applied to the subject-area table: false when
     * the number already exists or the insert fails.
     */
    public boolean addSubjectAarea(String glName, String glNO, int downloaded, int isfolder_config, String folderConfig) {
        long suc = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor = db.query(tbl_subject_area, new String[]{tbl_subject_area_col_guideline_no},
                tbl_subject_area_col_guideline_no + "=?", new String[]{String.valueOf(glNO)}, null,
                null, null);
        success = mCursor.moveToFirst();
        if (success == false) {
            ContentValues values = new ContentValues();
            values.put(tbl_subject_area_col_name, glName);
            values.put(tbl_subject_area_col_guideline_no, glNO);
            values.put(tbl_subject_area_col_downloaded, downloaded); //0 -> not downloaded, 1 -> downloaded
            values.put(tbl_subject_area_col_is_folder_config, isfolder_config);
            values.put(tbl_subject_area_col_folder_config, folderConfig);
            suc = db.insert(tbl_subject_area, null, values);
        }
        closeCursor(mCursor);
        closeDB(db);
        return suc != -1;
    }

    public String giveSubjectAreaFolderConfig(int guidelineNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        String folderConfig = "";
        // Unlike giveFolderConfig there is no downloaded filter, so any row with the number
        // supplies the path; an absent number gives the empty string.
        mCursor = db.query(tbl_subject_area, new String[]{tbl_subject_area_col_folder_config},
                tbl_subject_area_col_guideline_no + "='" + guidelineNo + "'",
                null, null, null, null);
        if (mCursor.moveToFirst()) {
            folderConfig = mCursor.getString(0);
        }
        closeCursor(mCursor);
        closeDB(db);
        return folderConfig;
    }

    public boolean updateSubjectAareaFolderConfig(int guidelineNo, String folderConfig) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_subject_area_col_folder_config, folderConfig);
        // Overwrites the path on every row with this number regardless of its flag; returns false
        // when no row has the number.
        long suc = db.update(tbl_subject_area, values, tbl_subject_area_col_guideline_no + "='" + guidelineNo + "'", null);
        closeDB(db);
        return suc > 0;
    }
}
