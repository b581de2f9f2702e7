/*
 * Stores news items in a local SQLite database with two tables of identical columns, one for BB
 * news and one for client news, and keeps per-video downloading flags in a separate
 * TemporaryDataManager store. Each database method opens the helper's writable database, runs one
 * query or write, closes any cursor it made and then closes the database, so no connection is held
 * between calls. Items are keyed by their text news id. The add methods update every row that
 * already holds an id or insert a new row, and later updates of read status, thumbnail or video
 * path find the row by that same id. Read status is stored as 0 or 1, and the unread and read
 * counts test it.
 */
package com.brimemex.newstool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brimemex.utils.io.TemporaryDataManager;

import java.util.ArrayList;

public class NewsDataBaseHandler extends SQLiteOpenHelper {

/**
 * Holds the cursor of the query running inside a method; each reading method reassigns it and
 * closes it before returning, so it carries nothing useful from one call to the next.
 */
private Cursor mCursor;
	Cursor mCursor2, tempcursor1, tempcursor2;
	
	/**
	 * Passed to SQLiteOpenHelper; raising it makes onUpgrade drop and rebuild both tables, which
	 * discards every stored item.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "database_news_tools";
	private static final String tbl_newstool_bb_table_news_items= "newstool_bb_news_items";// BB news items
	private static final String tbl_newstool_bb_table_news_items_col_id= "_id";
	private static final String tbl_newstool_bb_table_news_items_col_news_id= "_news_id";
	private static final String tbl_newstool_bb_table_news_items_col_news_section= "_news_section";
	private static final String tbl_newstool_bb_table_news_items_col_news_date= "_news_date";
	private static final String tbl_newstool_bb_table_news_items_col_news_title= "_news_title";
	private static final String tbl_newstool_bb_table_news_items_col_news_description= "_news_description";
	private static final String tbl_newstool_bb_table_news_items_col_news_type= "_news_type";
	private static final String tbl_newstool_bb_table_news_items_col_news_video_downloaded_path= "_news_video_downloaded_device_path";
	private static final String tbl_newstool_bb_table_news_items_col_news_video_thumb_image= "_news_video_thumbnail";
	private static final String tbl_newstool_bb_table_news_items_col_news_read_status= "_news_read_status";
	private static final String tbl_newstool_bb_table_news_items_col_extra_1="_news_extracol_1";
	private static final String tbl_newstool_bb_table_news_items_col_extra_2="_news_extracol_2";
	private static final String tbl_newstool_bb_table_news_items_col_extra_3="_news_extracol_3";

	/**
	 * _id is the autoincrement row key. The news id is plain text with no unique constraint, so
	 * one row per id depends only on the add methods checking first. Read status is an integer and
	 * the other columns are text that may be null.
	 */
	private static final String tbl_newstool_bb_table_news_items_create_statement="create table " + tbl_newstool_bb_table_news_items+ " (" +
			tbl_newstool_bb_table_news_items_col_id + " integer primary key autoincrement, "+ 
			tbl_newstool_bb_table_news_items_col_news_id + " text null, "+
			tbl_newstool_bb_table_news_items_col_news_section+ " text null, "+
			tbl_newstool_bb_table_news_items_col_news_date + " text null, "+
			tbl_newstool_bb_table_news_items_col_news_title + " text null, "+
			tbl_newstool_bb_table_news_items_col_news_description + " text null, "+
			tbl_newstool_bb_table_news_items_col_news_type + " text null, "+
			tbl_newstool_bb_table_news_items_col_news_video_thumb_image+ " text null, "+
			tbl_newstool_bb_table_news_items_col_news_video_downloaded_path+ " text null, "+
			tbl_newstool_bb_table_news_items_col_news_read_status + " integer, "+
			tbl_newstool_bb_table_news_items_col_extra_1+ " text null, "+
			tbl_newstool_bb_table_news_items_col_extra_2+ " text null, "+
			tbl_newstool_bb_table_news_items_col_extra_3+ " text null );";
	
		private static final String tbl_newstool_client_table_news_items= "newstool_client_news_items";// Client news items
		private static final String tbl_newstool_client_table_news_items_col_id= "_id";
		private static final String tbl_newstool_client_table_news_items_col_news_id= "_news_id";
		private static final String tbl_newstool_client_table_news_items_col_news_section= "_news_section";
		private static final String tbl_newstool_client_table_news_items_col_news_date= "_news_date";
		private static final String tbl_newstool_client_table_news_items_col_news_title= "_news_title";
		private static final String tbl_newstool_client_table_news_items_col_news_description= "_news_description";
		private static final String tbl_newstool_client_table_news_items_col_news_type= "_news_type";
		private static final String tbl_newstool_client_table_news_items_col_news_video_downloaded_path= "_news_video_downloaded_device_path";
		private static final String tbl_newstool_client_table_news_items_col_news_video_thumb_image= "_news_video_thumbnail";
		private static final String tbl_newstool_client_table_news_items_col_news_read_status= "_news_read_status";
		private static final String tbl_newstool_client_table_news_items_col_extra_1="_news_extracol_1";
		private static final String tbl_newstool_client_table_news_items_col_extra_2="_news_extracol_2";
		private static final String tbl_newstool_client_table_news_items_col_extra_3="_news_extracol_3";
		
		/**
		 * Same layout as the BB table, so the BB column constants also name this table's columns,
		 * which deleteOldNews relies on.
		 */
		private static final String tbl_newstool_client_table_news_items_create_statement="create table " + tbl_newstool_client_table_news_items+ " (" +
				tbl_newstool_client_table_news_items_col_id + " integer primary key autoincrement, "+
				tbl_newstool_client_table_news_items_col_news_id + " text null, "+
				tbl_newstool_client_table_news_items_col_news_section+ " text null, "+
				tbl_newstool_client_table_news_items_col_news_date + " text null, "+
				tbl_newstool_client_table_news_items_col_news_title + " text null, "+
				tbl_newstool_client_table_news_items_col_news_description + " text null, "+
				tbl_newstool_client_table_news_items_col_news_type + " text null, "+
				tbl_newstool_client_table_news_items_col_news_video_thumb_image+ " text null, "+
				tbl_newstool_client_table_news_items_col_news_video_downloaded_path+ " text null, "+
				tbl_newstool_client_table_news_items_col_news_read_status + " integer, "+
				tbl_newstool_client_table_news_items_col_extra_1+ " text null, "+
				tbl_newstool_client_table_news_items_col_extra_2+ " text null, "+
				tbl_newstool_client_table_news_items_col_extra_3+ " text null );";
		
	boolean success;
	
	/**
	 * SQLiteOpenHelper opens lazily, so the database file and onCreate only run on the first
	 * getWritableDatabase call; the flag store is opened under the same name as the database.
	 */
	public NewsDataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		db = new TemporaryDataManager(context, DATABASE_NAME);
	}
	
	/**
	 * The helper calls this once, when the database file is first created; both tables must be
	 * made here because no other code creates them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(tbl_newstool_bb_table_news_items_create_statement);
		db.execSQL(tbl_newstool_client_table_news_items_create_statement);						
	}
	
	/**
	 * "if exists" lets the drops succeed even when a table is missing, and onCreate then rebuilds
	 * both tables empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + tbl_newstool_bb_table_news_items);
		db.execSQL("drop table if exists " + tbl_newstool_client_table_news_items);
		onCreate(db);
	}
	/**
	 * The parameter hides the field of the same name; the null check lets callers pass a cursor
	 * that was never assigned.
	 */
	private void closeCursor(Cursor mCursor) {
		if (mCursor != null) {
			mCursor.close();
		}
	}
	
	/**
	 * Closing after every call means the next getWritableDatabase reopens the file.
	 */
	private void closeDB(SQLiteDatabase db) {
		db.close();
	}	
	
	// Add or update news Item from BB
	public synchronized long addNewsToolNewsItem(String newsID, String newsSection, String newsDate, String newsTitle, String newsDescription, String newsType,  String newsThumbnailPath, String newsVideoDownloadedPath, boolean newsReadStatus){
		// Returns the number of rows changed when the id already exists, or else the new row id
		// from insert, which is -1 if the insert fails. Synchronized with the other synchronized
		// methods of this object.
		long result=0;
		int count=0;
		SQLiteDatabase db=this.getWritableDatabase();
		// String.valueOf turns a null id into the text "null" for the bound argument.
		mCursor =db.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_bb_table_news_items_col_news_id+"=?", new String[]{String.valueOf(newsID)}, null, null, null);
		if(mCursor.moveToFirst()){
			// Counts every row with this id; any count of one or more takes the update path.
			do{
				count++;
			}while(mCursor.moveToNext());
		}
		// The update rewrites every row sharing the id. The downloaded-video path column is not in
		// these values, so a path saved earlier survives when the same item is added again.
		if(count>1 || count==1){
			ContentValues tempvalues = new ContentValues ();
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_id, newsID);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_section, newsSection);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_date, newsDate);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_title, newsTitle);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_description, newsDescription);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_type, newsType);
			// true is stored as 1 and false as 0, the values the count queries compare against.
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_read_status, newsReadStatus?1:0);			
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_video_thumb_image, newsThumbnailPath);
			 result=db.update(tbl_newstool_bb_table_news_items, tempvalues, tbl_newstool_bb_table_news_items_col_news_id+"=?", new String[]{String.valueOf(newsID)});
		}
		else{
			ContentValues tempvalues = new ContentValues ();
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_id, newsID);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_section, newsSection);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_date, newsDate);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_title, newsTitle);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_description, newsDescription);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_type, newsType);
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_read_status, newsReadStatus?1:0);			
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_video_thumb_image, newsThumbnailPath);
			 // The insert leaves the downloaded-path and extra columns null.
			 result = db.insert(tbl_newstool_bb_table_news_items, null, tempvalues);
		}
		// The cursor is closed before the database it came from.
		closeCursor(mCursor);
		closeDB(db);
		return result;
	}
	
	// Add or update news Item from CLIENT
		public long addNewsToolNewsItemClient(String newsID, String newsSection, String newsDate, String newsTitle, String newsDescription, String newsType,  String newsThumbnailPath, String newsVideoDownloadedPath, boolean newsReadStatus){
			// Same update-or-insert logic as the BB method, run against the client table.
			long result=0;
			int count=0;
			SQLiteDatabase db=this.getWritableDatabase();
			mCursor =db.query(tbl_newstool_client_table_news_items, null, tbl_newstool_client_table_news_items_col_news_id+"=?", new String[]{String.valueOf(newsID)}, null, null, null);
			if(mCursor.moveToFirst()){
				do{
					count++;
				}while(mCursor.moveToNext());
			}
			if(count>1 || count==1){
				ContentValues tempvalues = new ContentValues ();
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_id, newsID);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_section, newsSection);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_date, newsDate);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_title, newsTitle);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_description, newsDescription);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_type, newsType);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_read_status, newsReadStatus?1:0);			
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_video_thumb_image, newsThumbnailPath);
				 // update returns the rows matched; for example, two rows with id "5" give 2.
				 result=db.update(tbl_newstool_client_table_news_items, tempvalues, tbl_newstool_client_table_news_items_col_news_id+"=?", new String[]{String.valueOf(newsID)});
			}
			else{
				ContentValues tempvalues = new ContentValues ();
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_id, newsID);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_section, newsSection);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_date, newsDate);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_title, newsTitle);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_description, newsDescription);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_type, newsType);
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_read_status, newsReadStatus?1:0);			
				tempvalues.put(tbl_newstool_client_table_news_items_col_news_video_thumb_image, newsThumbnailPath);
				 result = db.insert(tbl_newstool_client_table_news_items, null, tempvalues);
			}
			closeCursor(mCursor);
			closeDB(db);
			return result;
		}
	
	// Update thumb nail icon
	private int updateNewsVideoThumbnail(String newsID, String newsThumbnailBitmapBytes) {
		// Writes the thumbnail column of the BB rows with this id and logs under "BB_News" whether
		// any row changed; a result of 0 means no row had the id.
		int result;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues tempvalues= new ContentValues();
		tempvalues.put(tbl_newstool_bb_table_news_items_col_news_video_thumb_image, newsThumbnailBitmapBytes);
		result=db.update(tbl_newstool_bb_table_news_items,tempvalues,tbl_newstool_bb_table_news_items_col_news_id+"=?",new String[]{String.valueOf(newsID)});
		closeDB(db);
		if(result>0){
			Log.i("BB_News","Video thumbnail updated for news id:"+newsID);
		}
		else{
			Log.i("BB_News","Video thumbnail not updated for news id:"+newsID);
		}
		return result;
	}
	
	// Update downloaded video device path
		public int updateNewsVideoDeviceDownloadPath(String newsID, String VideoDeviceDownloadPath) {
			// Writes the same column as updateNewsVideoDownloadedPath, so the two calls have the
			// same effect.
			int result;
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues tempvalues= new ContentValues();
			tempvalues.put(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path, VideoDeviceDownloadPath);
			result=db.update(tbl_newstool_bb_table_news_items,tempvalues,tbl_newstool_bb_table_news_items_col_news_id+"=?",new String[]{String.valueOf(newsID)});
			closeDB(db);
			return result;
		}
	
	// Update Downloaded VIDEO path
	public int updateNewsVideoDownloadedPath(String newsID, String newsVideoDownloadedPath) {
		// Returns how many BB rows changed, 0 when no row has the id; the client table is not
		// touched.
		int result;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues tempvalues= new ContentValues();
		tempvalues.put(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path, newsVideoDownloadedPath);
		result=db.update(tbl_newstool_bb_table_news_items,tempvalues,tbl_newstool_bb_table_news_items_col_news_id+"=?",new String[]{String.valueOf(newsID)});
		closeDB(db);
		return result;
	}
	
	// Replace an existing downloaded video path with a new one
			public int updateNewsVideoDownloadedPathByPath(String existingvideopath, String newsVideoDownloadedPath) {
				// Rows are matched by their current path, not by id, so every BB row holding
				// existingvideopath gets the new path; two items pointing at one file both move.
				int result;
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues tempvalues= new ContentValues();
				tempvalues.put(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path, newsVideoDownloadedPath);
				result=db.update(tbl_newstool_bb_table_news_items,tempvalues,tbl_newstool_bb_table_news_items_col_news_video_downloaded_path+"=?",new String[]{String.valueOf(existingvideopath)});
				closeDB(db);
				return result;
			}
	
	//getNewsVideoDownloadedPath
	public String getNewsVideoDownloadedPath(String newsID) {
		// Returns the path from the first matching row, or null when no row matches or the column
		// was never set.
		String videoPath= null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor =db.query(tbl_newstool_bb_table_news_items, new String[]{tbl_newstool_bb_table_news_items_col_news_video_downloaded_path}, tbl_newstool_bb_table_news_items_col_news_id+"=?", new String[]{String.valueOf(newsID)}, null, null, null);
		if(mCursor.moveToFirst()){
			videoPath=mCursor.getString(0);
		}
		closeCursor(mCursor);
		closeDB(db);
		return videoPath;
	}

	// Update read status of a single news item
	public int updateNewsReadStatus(String newsID, boolean newsReadStatus) {
		int result;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues tempvalues= new ContentValues();
		// A Boolean in ContentValues is bound by Android's SQLite layer as 1 or 0, the same
		// encoding the add methods use.
		tempvalues.put(tbl_newstool_bb_table_news_items_col_news_read_status, newsReadStatus);
		result=db.update(tbl_newstool_bb_table_news_items,tempvalues,tbl_newstool_bb_table_news_items_col_news_id+"=?",new String[]{String.valueOf(newsID)});
		closeDB(db);
		return result;
	}
	// Set News Read from Particular Section
	public int setNewsRead(int newsSection) {
		// Marks every BB row of the section as read. The section is written into the SQL as quoted
		// text; section 2 gives "_news_section='2'". Returns the number of rows changed.
		int result;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues tempvalues= new ContentValues();
		tempvalues.put(tbl_newstool_bb_table_news_items_col_news_read_status, 1);
		result=db.update(tbl_newstool_bb_table_news_items,tempvalues,tbl_newstool_bb_table_news_items_col_news_section+"='" + newsSection + "'",null);
		closeDB(db);
		return result;
	}
	// Get Unread News Count from Particular Section
	public int getNewsUnReadCount(int newsSection) {
		// Counts BB rows of the section whose status is 0. The column has integer affinity, so
		// SQLite converts the quoted '0' to 0 before comparing. When no row matches, moveToFirst
		// fails and 0 is returned.
		int result=0;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor =db.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_bb_table_news_items_col_news_section+"='" + newsSection + "' and "+tbl_newstool_bb_table_news_items_col_news_read_status+"='0'", null, null, null, null);
		if(mCursor.moveToFirst()){
			result=mCursor.getCount();
		}
		closeCursor(mCursor);
		closeDB(db);
		return result;
	}
	
	// Get All Unread News Count from all section
	public int getAllNewsUnReadCount() {
		// Same count as above across every section of the BB table.
		int result=0;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor =db.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_bb_table_news_items_col_news_read_status+"='0'", null, null, null, null);
		if(mCursor.moveToFirst()){
			result=mCursor.getCount();
		}
		closeCursor(mCursor);
		closeDB(db);
		return result;
	}
	
	// Get All Read News Count from all section
		public int getAllNewsReadCount() {
			// Counts BB rows with status 1 across all sections; the client table is not counted.
			int result=0;
			SQLiteDatabase db = this.getWritableDatabase();
			mCursor =db.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_bb_table_news_items_col_news_read_status+"='1'", null, null, null, null);
			if(mCursor.moveToFirst()){
				result=mCursor.getCount();
			}
			closeCursor(mCursor);
			closeDB(db);
			return result;
		}
		
		//get video path list
		public ArrayList<String> getAllVideoList() {
			SQLiteDatabase db = this.getWritableDatabase();
			ArrayList<String> videofilelist=new ArrayList<String>();
			// The "<>'null'" test drops rows holding the text "null", and SQL NULL rows too,
			// because a comparison with NULL is never true. Ids are text, so the DESC order is by
			// text and "9" comes before "10".
			mCursor =db.query(tbl_newstool_bb_table_news_items, new String[]{tbl_newstool_bb_table_news_items_col_news_video_downloaded_path}, tbl_newstool_bb_table_news_items_col_news_video_downloaded_path+"<>'null'", null, null, null, tbl_newstool_bb_table_news_items_col_news_id+" DESC");
			// Starting from before the first row, moveToNext visits every row.
			while(mCursor.moveToNext()){
				videofilelist.add(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path)));
			}
			closeCursor(mCursor);
			closeDB(db);
			return videofilelist;
		}		
	
	// Delete old news from particular section
	public void deleteOldNews(int newsSection, String newsIDListtoDelete){
		// Keeps only the listed ids in the section and deletes every other row of that section; a
		// null list deletes nothing. For "'7','9'" and section 0, ids become {7, 9}, the
		// placeholders become "?,?", and every BB row of section 0 with another id is removed.
		SQLiteDatabase db=this.getWritableDatabase();
		if(newsIDListtoDelete!=null){
			String[] ids=splitIdList(newsIDListtoDelete);
			StringBuilder placeholders=new StringBuilder();
			for(int i=0;i<ids.length;i++){
				if(i>0){
					placeholders.append(',');
				}
				placeholders.append('?');
			}
			// The ids are bound as arguments, one placeholder each, so their quote characters
			// never reach the SQL text.
			// Section 0 holds the BB news; client news have their own table with the same
			// columns.
			db.delete(newsSection==0?tbl_newstool_bb_table_news_items:tbl_newstool_client_table_news_items,tbl_newstool_bb_table_news_items_col_news_id+" NOT IN("+placeholders+") and "+tbl_newstool_bb_table_news_items_col_news_section+"='" + newsSection+"'",ids);
		}
		closeCursor(mCursor);
		closeDB(db);
	}

	/**
	 * Splits on commas, trims each part, skips empty parts and unwraps quoted ids. For example, "
	 * 'a''b' ,\"c\",,d" gives "a'b", "c" and "d".
	 */
	private static String[] splitIdList(String idList) {
		ArrayList<String> ids=new ArrayList<String>();
		for(String part : idList.split(",")){
			String id=part.trim();
			if(id.length()==0){
				continue;
			}
			char first=id.charAt(0);
			// Quotes are stripped only when the id has at least two characters and starts and ends
			// with the same quote; inside, each doubled quote becomes one. A lone "'" is kept as
			// it is.
			if(id.length()>=2 && (first=='\'' || first=='"') && id.charAt(id.length()-1)==first){
				String quote=String.valueOf(first);
				id=id.substring(1, id.length()-1).replace(quote+quote, quote);
			}
			ids.add(id);
		}
		return ids.toArray(new String[ids.size()]);
	}
	// Get News Read Status
	public synchronized int getNewsReadStatus(String newsID) {
		// Returns the stored status of the first row with this id, or 0 when there is none, so an
		// unknown id reads as unread.
		int result=0;
	    SQLiteDatabase db = this.getWritableDatabase();
	    mCursor=db.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_bb_table_news_items_col_news_id+"=?", new String[]{String.valueOf(newsID)}, null, null, null);
	    if(mCursor.moveToFirst()){
			result=mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_read_status));
	    }
	    closeCursor(mCursor);
		closeDB(db);
		return result;
	}
	// Get All News Items
	public synchronized ArrayList<NewsToolProfile> getAllNewsItems(int newsSection) {		
		// Builds one NewsToolProfile per BB row of the section. There is no ORDER BY, so the list
		// follows whatever order SQLite returns.
		SQLiteDatabase db=this.getWritableDatabase();
		ArrayList<NewsToolProfile> newsItemsList = new ArrayList<NewsToolProfile>();
		mCursor=db.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_bb_table_news_items_col_news_section+"='" + newsSection + "'", null, null, null, null);
		// With no matching rows, the loop is skipped and an empty list is returned.
		if(mCursor!=null && mCursor.moveToFirst()){
		do{
					NewsToolProfile newsItem=new NewsToolProfile();						
					newsItem.setId(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_id)));
					newsItem.setDate(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_date)));
					newsItem.setTitle(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_title)));
					newsItem.setContent(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_description)));
					newsItem.setSection(mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_section)));
					int isvisited=mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_read_status));
					// Any stored value other than 1 counts as not visited.
					if(isvisited==1){
						newsItem.setIsvisited(true);
					}
					else{
						newsItem.setIsvisited(false);
					}
					newsItem.setType(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_type)));				
					// type "1" marks a video item
					if(newsItem.getType().equals("1")){
						// The icon and video link are set only for type "1"; for other types this
						// code does not set them.
						String bitmapPath = mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_video_thumb_image));
						newsItem.setIconLink(bitmapPath);
						newsItem.setVideoDownloadLink(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path)));					
					}				
					newsItemsList.add(newsItem);
				
			
		}while(mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return newsItemsList;
	}
	
	// Get All News Items from the client table
		public ArrayList<NewsToolProfile> getAllNewsItemsClient(int newsSection) {		
			// Same mapping as getAllNewsItems, reading the client table instead.
			SQLiteDatabase db=this.getWritableDatabase();
			ArrayList<NewsToolProfile> newsItemsList = new ArrayList<NewsToolProfile>();
			mCursor=db.query(tbl_newstool_client_table_news_items, null, tbl_newstool_client_table_news_items_col_news_section+"='" + newsSection + "'", null, null, null, null);
			if(mCursor!=null && mCursor.moveToFirst()){
			do{
						NewsToolProfile newsItem=new NewsToolProfile();						
						newsItem.setId(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_id)));
						newsItem.setDate(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_date)));
						newsItem.setTitle(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_title)));
						newsItem.setContent(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_description)));
						newsItem.setSection(mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_section)));
						int isvisited=mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_read_status));
						if(isvisited==1){
							newsItem.setIsvisited(true);
						}
						else{
							newsItem.setIsvisited(false);
						}
						newsItem.setType(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_type)));				
						// type "1" marks a video item
						if(newsItem.getType().equals("1")){
							String bitmapPath = mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_video_thumb_image));
							newsItem.setIconLink(bitmapPath);
							newsItem.setVideoDownloadLink(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_video_downloaded_path)));					
						}				
						newsItemsList.add(newsItem);
					
				
			}while(mCursor.moveToNext());
			}
			closeCursor(mCursor);
			closeDB(db);
			return newsItemsList;
		}
		
		//set video is downloading
		public void setVideoDownloading(String videoID){
			// Sets the flag stored under this video id to true and commits it, so
			// isVideoDownloading can read it back.
			db.setBoolean(videoID, true);
			db.commit();
		}
		
		//set video is downloaded
		public void setVideoDownloaded(String videoId){
			// The finished state is stored as false; the key is not removed.
			db.setBoolean(videoId,false);
			db.commit();
		}
		
		//check already downloading this video
		public boolean isVideoDownloading(String videoId){
			// Returns the flag last stored for this id through the flag store.
			return db.getBoolean(videoId);
		}
		
		//clear all video downloading flags
		public void clearAllVideoDownloadingStatus(){
			db.clearAll();
		}
		/**
		 * Flag store for video downloads. Inside the SQLite methods a local variable named db
		 * hides this field, so those methods use the database and never this store.
		 */
		private final TemporaryDataManager db;
	
}
