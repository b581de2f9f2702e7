package com.brimemex.search;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * This class is used to handle the searching operations in the search SQLite databases.
 */
public class SearchDBHandler extends SQLiteOpenHelper {

	private static final String TAG = "SearchDB_Manager";

	private static final String DATABASE_NAME = "database_arzneimittel_pocket_search";
	private static final int DATABASE_VERSION = 1;

	// Singleton instance
	private static SearchDBHandler dbInstance = null;
	private Cursor mCursor;
	Cursor tempcursor1, tempcursor2;
	Cursor mCursor2;
	
	private static final String tbl_search_index_entries = "index_entries", // search index subject heading
			tbl_search_index_entries_id = "_id", tbl_search_index_entries_search_name = "search_index_term",
			tbl_search_index_entries_search_target_address = "search_index_target", // link for the corresponding index

			tbl_global_text_search_index_entries = "global_search_entries",
			tbl_global_text_search_index_entries_search_item_product_id = "product_id",
			tbl_global_textsearch_index_entries_search_name = "whole_page_text",
			tbl_global_textsearch_index_entries_id = "_id",
			tbl_global_textsearch_index_entries_search_target_address = "search_page_target", // target file respective
	tbl_global_textsearch_index_entries_search_item_subject_area = "subject_area";			// to the search item

	private static final String TABLE_SEARCH_INDEX_ENTRY_CREATE =
					"create table " + tbl_search_index_entries + " (" + tbl_search_index_entries_id
							+ " integer primary key autoincrement, " + tbl_search_index_entries_search_name
							+ " text null, " + tbl_search_index_entries_search_target_address
							+ " text null );",

							tbl_global_textsearch_index_entries_create_statement =
											"create table " + tbl_global_text_search_index_entries
											+ " (" + tbl_global_textsearch_index_entries_id
											+ " integer primary key autoincrement, "
											+ tbl_global_textsearch_index_entries_search_name
											+ " text null, );";


	/**
	 * The name, factory and version arguments are ignored; the helper is always built with
	 * DATABASE_NAME, no cursor factory and DATABASE_VERSION.
	 */
	private SearchDBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	/**
	 * Synchronized so that concurrent first calls build only one helper. The application context
	 * is kept, not the caller's context, because the instance lives as long as the process.
	 */
	public static synchronized SearchDBHandler getInstance(Context context){
		if(dbInstance==null){
			dbInstance = new SearchDBHandler(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
		}
		return dbInstance;
	}
	
	
	/**
	 * Runs only when the helper's own database file does not exist yet. It creates just the index
	 * entries table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creating the index entries table
		db.execSQL(TABLE_SEARCH_INDEX_ENTRY_CREATE);
	}

	/**
	 * Called when DATABASE_VERSION is raised above the stored version. Existing index rows are
	 * dropped rather than migrated, then the table is rebuilt empty by onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

		// Drop the tables if they do exist
		db.execSQL("drop table if exists " + tbl_search_index_entries);
		onCreate(db);
	}

	/**
	 * Accepts null so callers can close whatever was assigned, even when opening or querying threw
	 * before a cursor existed.
	 */
	private void closeCursor(Cursor cursor)
	{
		if (cursor != null)
		{
			cursor.close();
		}
	}

	/**
	 * Null-tolerant for the same reason: the database reference stays null if openDatabase throws.
	 */
	private void closeDB(SQLiteDatabase db)
	{
		if (db != null)
		{
			db.close();
		}
	}
	/**
	 *
	 * @param context context to get the app with
	 * @param language name of the db file, without the extension
	 * @return true if the file exist
	 */
	public boolean isDbFileExists(Context context, String language){
		// The path is files/<current language>/SearchFiles/<language>.sqlite. For a language "en"
		// and a name "de", this checks files/en/SearchFiles/de.sqlite.
		File of = null;
		of = new File(context.getFilesDir() + File.separator
				+ AppInfoManager.getInstance(context).getCurrentLanguage() + File.separator +"SearchFiles"
				+ File.separator
				+ language + ".sqlite");
		return  of.exists();
	}
	/**
	 *
	 * @param context app context
	 * @param assetFile db sqlite file in resource directory
	 * @return true if pushed successfully
	 */
	public boolean pushDBFile(Context context, String assetFile){
		InputStream ifs = null;
			try{
				 // The ".sqlite" suffix is stripped and added back, so "idx" and "idx.sqlite" both
				 // resolve to idx.sqlite.
				 if(assetFile.endsWith(".sqlite"))
				 assetFile = assetFile.replace(".sqlite","");
				// The asset path mirrors the target path under "resource/", so the copy keeps the
				// same language and SearchFiles layout.
				ifs = context.getAssets().open(
						"resource" + File.separator
								+ AppInfoManager.getInstance(context)
								.getCurrentLanguage() + File.separator + "SearchFiles"+ File.separator
								+ assetFile + ".sqlite");

			File of = new File(context.getFilesDir() + File.separator
					+ AppInfoManager.getInstance(context).getCurrentLanguage() + File.separator +"SearchFiles"
					+ File.separator
					+ assetFile + ".sqlite");

			// An existing file is kept and then overwritten by the stream, so a second push
			// replaces the previous copy.
			of.createNewFile();

			FileOutputStream ofs = new FileOutputStream(of);
			// Copies in 1 KB chunks until read returns -1 at the end of the asset.
			byte[] buf = new byte[1024];
				int len;
				while ((len = ifs.read(buf)) != -1) {
					ofs.write(buf, 0, len);
				}
			if (ofs != null){
					ofs.close();
				}

			// Any exception, such as a missing asset or a missing language folder, is printed and
			// reported as false.
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * @param context unused
	 * @param text1 text to look for in the first column of the database
	 * @param assetFile the database file name
	 * @param subjectAreasAllowed unused
	 * @param resourceId unused
	 * @param pathOfImgFolder unused
	 * @param searchTermRestraction zero to match entries starting with the text, one to match the text anywhere
	 * @return the index entries found
	 */
	public ArrayList<SearchItem> searchIndexEntries(Context context, String text1, String assetFile, String subjectAreasAllowed,
			String resourceId, String pathOfImgFolder , int searchTermRestraction)
	{
		ArrayList<SearchItem> entriesToBeMapped = new ArrayList<SearchItem>();
		SQLiteDatabase DB_SQLTIE = null;
		try
		{
			// Callers may pass the name with or without ".sqlite"; both open the same file under
			// the search files path.
			if(assetFile.endsWith(".sqlite"))
				assetFile = assetFile.replace(".sqlite","");

			// Each call opens its own connection to the copied file and closes it before
			// returning. This connection is separate from the helper's own database.
			DB_SQLTIE = SQLiteDatabase.openDatabase(Constants.getSearchFilesPath()
					+ "/" + assetFile + ".sqlite", null,
							SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			switch(searchTermRestraction){
			// Prefix match: text "asp" becomes the pattern "asp%".
			case 0:
				mCursor = DB_SQLTIE.query(true, tbl_search_index_entries,
						new String[] {tbl_search_index_entries_search_name,
						tbl_search_index_entries_search_target_address,
						tbl_global_textsearch_index_entries_search_item_subject_area,
						tbl_global_text_search_index_entries_search_item_product_id}, tbl_search_index_entries_search_name
						+ " LIKE ?", new String[] {text1 + "%"}, null, null, null, null);
				break;
			// Substring match: text "asp" becomes "%asp%". The text goes in as a bound argument,
			// so quotes in it cannot change the SQL, but % and _ typed by the user still act as
			// wildcards.
			case 1:
				mCursor = DB_SQLTIE.query(true, tbl_search_index_entries,
						new String[] {tbl_search_index_entries_search_name,
								tbl_search_index_entries_search_target_address,
								tbl_global_textsearch_index_entries_search_item_subject_area,
								tbl_global_text_search_index_entries_search_item_product_id}, tbl_search_index_entries_search_name
						+ " LIKE ?", new String[] {"%" + text1 + "%"}, null, null, null, null);
				break;
				 default:
					 break;
			}
			// moveToFirst returns false on an empty result, so no item is built and an empty list
			// is returned.
			boolean isIndex = mCursor.moveToFirst();
			if(isIndex)
			{
				do
				{
					String getName = mCursor.getString(0);
					String sTarget = mCursor.getString(1);

					// Column 3 (product id) is passed as both the product id and the icon path;
					// column 2 is the subject area.
					SearchItem si = new SearchItem(getName, sTarget,mCursor.getString(3),mCursor.getString(2),mCursor.getString(3));
					entriesToBeMapped.add(si);
				} while ( mCursor.moveToNext());
			}
			Log.i(TAG, "Number of rows returned:" + mCursor.getCount());
		}

		catch (SQLException e) {
			e.printStackTrace();
		}
		closeCursor(mCursor);
		closeDB(DB_SQLTIE);
		return entriesToBeMapped;
	}

	/**
	 * @param context unused
	 * @param text1 text to look for in the page text column of the database
	 * @param assetFile the database file name
	 * @param subjectAreasAllowed unused
	 * @param resourceId unused
	 * @param pathOfImgFolder unused
	 * @param searchTermRestraction zero to match entries starting with the text, one to match the text anywhere
	 * @return the full text entries found
	 */
	public ArrayList<SearchItem> globalTextSearchIndexEntries(Context context, String text1, String assetFile, String subjectAreasAllowed,
			String resourceId, String pathOfImgFolder , int searchTermRestraction)
	{
		ArrayList<SearchItem> entriesToBeMapped = new ArrayList<SearchItem>();
		SQLiteDatabase DB_SQLTIE = null;
		try
		{
			if(assetFile.endsWith(".sqlite"))
				assetFile = assetFile.replace(".sqlite","");
			// Same file resolution as searchIndexEntries, but the query runs against the full text
			// table.
			DB_SQLTIE = SQLiteDatabase.openDatabase(Constants.getSearchFilesPath()
					+ "/" + assetFile+".sqlite", null,
							SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			switch(searchTermRestraction){
			// Prefix match on the whole page text column.
			case 0:
				mCursor = DB_SQLTIE.query(true, tbl_global_text_search_index_entries,
						new String[] {tbl_global_textsearch_index_entries_search_name,
						tbl_global_textsearch_index_entries_search_target_address,
						tbl_global_textsearch_index_entries_search_item_subject_area,
						tbl_global_text_search_index_entries_search_item_product_id},
						tbl_global_textsearch_index_entries_search_name
						+ " LIKE ?", new String[] {text1 + "%"}, null, null, null, null);
				break;
			// Substring match anywhere in the page text.
			case 1:
				mCursor = DB_SQLTIE.query(true, tbl_global_text_search_index_entries,
						new String[] {tbl_global_textsearch_index_entries_search_name,
										tbl_global_textsearch_index_entries_search_target_address,
					tbl_global_textsearch_index_entries_search_item_subject_area,
					tbl_global_text_search_index_entries_search_item_product_id},
						tbl_global_textsearch_index_entries_search_name
						+ " LIKE ?", new String[] {"%" + text1 + "%"}, null, null, null, null);
				break;
				 default:
					 break;
			}
			boolean isIndex = mCursor.moveToFirst();
			if(isIndex)
			{
				do
				{
					String getName = mCursor.getString(0);
					String sTarget = mCursor.getString(1);

					// Same column mapping as the index search: product id is reused as the icon
					// path.
					SearchItem si = new SearchItem(getName, sTarget,
							mCursor.getString(3),mCursor.getString(2),
							mCursor.getString(3));
					entriesToBeMapped.add(si);
				} while ( mCursor.moveToNext());
			}
			Log.i(TAG, "Number of rows returned:" + mCursor.getCount());
		}

		catch (SQLException e) {
			e.printStackTrace();
		}
		closeCursor(mCursor);
		closeDB(DB_SQLTIE);
		return entriesToBeMapped;
	}
}
