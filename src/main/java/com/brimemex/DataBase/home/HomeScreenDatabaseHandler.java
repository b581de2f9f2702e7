package com.brimemex.DataBase.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.guideline_update.UpdateItem;
import com.brimemex.history.HistoryManager;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;

import java.util.ArrayList;

/**
 * This is database handler class for home screen related tables
 */
public class HomeScreenDatabaseHandler extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "ModularDatabase";
	private static final int DATABASE_VERSION = 13;
	/**
	 * Shared helper held for the whole process. getInstance creates it on first use; after reset()
	 * the next getInstance call builds a new one from the context passed at that time.
	 */
	private static HomeScreenDatabaseHandler instance = null;
	private final Context context;

	// Table name
	private static final String tbl_glFolderConfig = "GuidelineFolderConfig";
	private static final String tbl_guidelines = "Guidelines";
	private static final String tbl_subject_areas = "SubjectAreas";
	private static final String tbl_tools = "Tools";
	private static final String tbl_update = "UpdateInfo";
	private static final String guidelines_Download_temp_table = "guidelines_download_temp_table";

	// Column name
	private static final String tbl_col_iconName = "iconName";
	private static final String tbl_col_emailContent = "emailContent";// is email
																		// content
																		// for
																		// tools
	// table columns
	private static final String tbl_glFolderConfig_col_id = "itemID";
	private static final String tbl_glFolderConfig_col_name = "itemName";
	private static final String tbl_glFolderConfig_col_iconName = "iconName";

	private static final String tbl_guidelines_col_id = "guidelineID";
	private static final String tbl_guidelines_col_cmsID = "cmsID";
	private static final String tbl_guidelines_col_name = "guidelineName";
	private static final String tbl_guidelines_col_log_name = "guidelineLogName";
	private static final String tbl_guidelines_col_abbr_name = "guidelineAbbrName";
	private static final String tbl_guidelines_col_literature_link = "literactureLink";

	private static final String tbl_col_itemType = "itemType";
	private static final String tbl_col_position_on_home_screen = "positionOnHomeScreen";
	private static final String tbl_col_position_on_toc_screen = "positionOnTOC";

	// flag columns shared by several tables
	private static final String tbl_col_isDownloaded = "isDownloaded";

	private static final String tbl_col_isHealthy = "isHealthy";
	private static final String tbl_col_isFolderView = "isFolderView";
	private static final String tbl_col_isLandingView = "isLandingView";

	private static final String tbl_col_isBlocked = "isBlocked";
	private static final String tbl_col_isFree = "isFree";
	private static final String tbl_col_isPending = "isPending";

	private static final String tbl_col_viewID = "viewID";
	private static final String tbl_col_extraParameter = "extraParameter";

	private static final String tbl_col_isDeleted = "isDeleted";

	// subjectArea table

	private static final String tbl_subject_areas_col_id = "subjectAreaID";
	private static final String tbl_subject_areas_col_guidelines = "guidelines";
	private static final String tbl_subject_areas_col_name = "subjectAreaName";
	private static final String tbl_col_interactive_tools = "interactive_tools";

	// Tools table
	private static final String tbl_tools_col_id = "toolID";
	private static final String tbl_col_gAName = "googleAnalyticsName";
	private static final String tbl_col_language = "language";// content language
	private static final String tbl_tools_col_name = "toolName";
	private static final String tbl_tools_col_numTree = "numTree";
	private static final String tbl_tools_col_htmlPage = "htmlPage";
	private static final String tbl_tools_col_isIlandView = "isIslandView";
	private static final String tbl_tools_col_interactiveTypes = "interactiveType";
	private static final String tbl_tools_col_hasPDF = "hasPDF";
	
	/**
	 * Holds guideline ids queued for download. There is one column and no key, so uniqueness is
	 * kept by addTempDownloadedGuideline.
	 */
	private static final String tbl_guidelines_Download_temp_create = "create table "
			+ guidelines_Download_temp_table + " (" + "guidelineID" + " text null " + ");";
	
	// Update table
	private static final String tbl_update_col_updateID = "updateID";
	private static final String tbl_update_col_updateText = "updateText";
	private static final String tbl_update_col_updateType = "updateType";
	private static final String tbl_update_col_updateDescription = "updateDescription";
	private static final String tbl_update_col_updateReleaseDate = "updateReleaseDate";
	private static final String tbl_update_col_downloadDate = "downloadDate";
	private static final String tbl_update_col_zipPath = "zipPath";

	// interactive history table
	private static final String tbl_interactive_history = "interactive_history_table";
	private static final String tbl_interactive_history_algo_id = "_algo_id";
	private static final String tbl_interactive_history_algo_history = "_algo_history";

	// create statements
	private static final String tbl_interactive_history_create = "create table " + tbl_interactive_history + " ("
			+ tbl_interactive_history_algo_id + " text primary key, " + tbl_interactive_history_algo_history
			+ " text null);";

	/**
	 * One cursor field shared by all query methods. Each method assigns it, reads it and closes it
	 * before returning.
	 */
	private Cursor mCursor;
	private boolean success;

	/**
	 * 
	 * <p>
	 * Constructor (Its private to follow singleton design. Always use getInstance method for creating the object)
	 * </p>
	 * 
	 * @param context
	 *            - Current Context of the App
	 * @param name
	 *            - Name of the apps database
	 * @param version
	 *            - database version
	 */
	private HomeScreenDatabaseHandler(Context context, String name, int version) {
		super(context, name, null, version);

		this.context = context;
	}

	/**
	 * create singleton instance of DatabaseHandler
	 * 
	 * @param context
	 *            - Current Context of the App
	 * @return singleton instance
	 */
	public static synchronized HomeScreenDatabaseHandler getInstance(Context context) {

		if (instance == null) {
			instance = new HomeScreenDatabaseHandler(context, DATABASE_NAME, DATABASE_VERSION);
		}

		return instance;
	}

	/**
	 * clears the singleton instance
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Runs every statement from the schema list first, then creates the two tables this class
	 * defines itself, the temp download table and the interactive history table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// create different tables
		for (int i = 0; i < ReadHomeDataBaseSchema.getInstance().getTableList().size(); i++) {
			db.execSQL(ReadHomeDataBaseSchema.getInstance().getTableList().get(i));
		}
		db.execSQL(tbl_guidelines_Download_temp_create);
		db.execSQL(tbl_interactive_history_create);
	}
	
	

	/**
	 * when table structure changed, it drops the old tables and recreates them
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Every table is dropped and rebuilt, so all stored rows are lost on any version change,
		// whatever oldVersion was.
		for (int i = 0; i < ReadHomeDataBaseSchema.getInstance().getTableList().size(); i++) {
			db.execSQL("drop table if exists " + ReadHomeDataBaseSchema.getInstance().getTableName().get(i));
		}
		db.execSQL("drop table if exists " + guidelines_Download_temp_table);
		db.execSQL("drop table if exists " + tbl_interactive_history);

		onCreate(db);
	}

	/* Home table */

	/**
	 * 
	 * <p>
	 * Update Table based on given item id & it will return no of rows affected
	 * </p>
	 * 
	 * @param db
	 *            - SQLLiteDatabase object
	 * @param table_name
	 *            - it will decide table which you want to update
	 * @param values
	 *            - values that you want to store in database. values must be instance of ContentValue class
	 * @param colomn
	 *            - name of colomn which hold info of entries which you want to change data of.
	 * @param itemID
	 *            - value of the colomn for the entries to update
	 * @return number of rows affected
	 */
	private int updateTable(SQLiteDatabase db, String table_name, ContentValues values, String colomn, String itemID) {
		System.out.println("\ntable name= " + table_name + "  colomn= " + colomn + " itemID= " + itemID);
		// itemID is passed as a bound argument, and colomn is concatenated as a column name.
		return db.update(table_name, values, colomn + " = ?", new String[] { itemID });
	}

	/**
	 * <p>
	 * To add a new tool to database, or to update or mark as deleted an existing entry
	 * </p>
	 * 
	 * @param toolID
	 *            - String
	 * @param glID
	 *            - String
	 * @param toolName
	 *            - String
	 * @param numTree
	 *            - String
	 * @param htmlPage
	 *            - String
	 * @param interactiveType
	 *            - String
	 * @param positionOnHomeScreen
	 *            - integer
	 * @param positionOnTOC
	 *            - integer
	 * @param isDownloaded
	 *            - Boolean
	 * @param isIlandView
	 *            - Boolean
	 * @param isBlocked
	 *            - Boolean
	 * @param isDeleted
	 *            - boolean
	 * @param hasPDF
	 *            - boolean
	 * @param emailTool
	 *            - boolean -use to check of tool has content in which email client exists or not
	 * @param iconName
	 *            - String
	 * @param isFree
	 *            - boolean
	 * @param gAName
	 *            - String
	 * @return true if the tool was added or updated
	 */
	public boolean addTool(String toolID, String glID, String toolName, String numTree, String htmlPage,
			String interactiveType, int positionOnHomeScreen, int positionOnTOC, boolean isDownloaded,
			boolean isIlandView, boolean isBlocked, boolean isDeleted, boolean hasPDF, boolean emailTool,
			String iconName, boolean isFree, String gAName) {
		long suc = -1;

		SQLiteDatabase db = this.getWritableDatabase();

		// With a null or empty glID an existing tool matches on toolID alone, in any guideline.
		// With a glID it must match on both columns.
		if (glID != null && glID.length() > 0) {
			mCursor = db.query(tbl_tools, new String[] { tbl_tools_col_id, tbl_guidelines_col_id }, tbl_tools_col_id
					+ "=? and " + tbl_guidelines_col_id + "=?", new String[] { toolID, glID }, null, null, null);
		} else {
			mCursor = db.query(tbl_tools, new String[] { tbl_tools_col_id, tbl_guidelines_col_id }, tbl_tools_col_id
					+ "=?", new String[] { toolID }, null, null, null);
		}
		success = mCursor.moveToFirst();
		if (!success) { // new entry, add it
			ContentValues values = new ContentValues();

			values.put(tbl_tools_col_id, toolID);
			values.put(tbl_tools_col_name, toolName);
			values.put(tbl_guidelines_col_id, glID);
			values.put(tbl_tools_col_numTree, numTree);

			values.put(tbl_tools_col_htmlPage, htmlPage);
			values.put(tbl_tools_col_interactiveTypes, interactiveType);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_position_on_toc_screen, positionOnTOC);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_tools_col_isIlandView, getInt(isIlandView));
			values.put(tbl_col_isBlocked, getInt(isBlocked));

			values.put(tbl_col_isDeleted, getInt(isDeleted));

			values.put(tbl_tools_col_hasPDF, getInt(hasPDF));

			values.put(tbl_col_emailContent, getInt(emailTool));

			values.put(tbl_col_iconName, iconName);
			values.put(tbl_col_isFree, getInt(isFree));
			values.put(tbl_col_gAName, gAName);
			// suc is set before the insert and the insert result is not read, so a new tool always
			// reports true.
			suc = 1;
			db.insert(tbl_tools, null, values);
		} else {
			// Only an existing row goes through this branch. It marks the tool deleted, removes
			// its folder entry, whose id has the form "Tool_" + toolID, and clears notes,
			// bookmarks and history for the current language. A new row sent with isDeleted=true
			// is simply inserted with the flag set, and nothing is cleared.
			if (isDeleted) {// Delete tools
				// delete tool entry from table
				deletTool(db, toolID);
				// remove tool from folder
				deleteToolFolderConfig(db, glID, "Tool_" + toolID);
				// remove tool from other files
				deleteToolHistoryAndNB(htmlPage, glID, Constants.LANGUAGE_NAME);

			} else {// update existing data
				ContentValues values = new ContentValues();
				values.put(tbl_tools_col_name, toolName);
				values.put(tbl_guidelines_col_id, glID);
				values.put(tbl_tools_col_numTree, numTree);

				values.put(tbl_tools_col_htmlPage, htmlPage);
				values.put(tbl_tools_col_interactiveTypes, interactiveType);
				// A position of 0 or less keeps the stored value on update. The insert branch
				// stores whatever it is given, including 0 or -1.
				if (positionOnHomeScreen > 0) {
					values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
				}
				if (positionOnTOC > 0) {
					values.put(tbl_col_position_on_toc_screen, positionOnTOC);
				}
				values.put(tbl_col_isDownloaded, getInt(isDownloaded));
				values.put(tbl_tools_col_isIlandView, getInt(isIlandView));
				values.put(tbl_col_isBlocked, getInt(isBlocked));

				values.put(tbl_col_isDeleted, getInt(isDeleted));

				values.put(tbl_tools_col_hasPDF, getInt(hasPDF));

				values.put(tbl_col_emailContent, getInt(emailTool));

				values.put(tbl_col_iconName, iconName);
				values.put(tbl_col_isFree, getInt(isFree));
				values.put(tbl_col_gAName, gAName);
				suc = 1;
				// The update matches on toolID only. Every row with this toolID is rewritten,
				// including its guideline id, even when the lookup above matched on toolID and
				// glID together.
				updateTable(db, tbl_tools, values, tbl_tools_col_id, toolID);
			}
		}

		closeCursor(mCursor);
		closeDB(db);

		return suc != -1;
	}

	/**
	 * 
	 * <p>
	 * Update home screen position of the given tool
	 * </p>
	 * 
	 * @param toolID
	 *            - String
	 * @param position
	 *            - new home screen position
	 * @return boolean
	 */
	public boolean updateToolHomePosition(String toolID, int position) {
		System.out.println("update=" + toolID + "=toolID  position:-" + position);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_position_on_home_screen, position);

		long suc = db.update(tbl_tools, values, tbl_tools_col_id + "=?", new String[] { toolID });

		closeDB(db);
		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * Getting list of downloaded tools based on guideline id
	 * </p>
	 * 
	 * @param glID
	 *            - String
	 * @return - list of downloaded tools
	 */
	public ArrayList<ToolInfo> getToolsFromGL(String glID) {
		ArrayList<ToolInfo> toolItemList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = null;
		mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_guidelines_col_id + "=?",
				new String[] { glID }, null, null, tbl_col_position_on_home_screen + " ASC");

		while (mCursor.moveToNext()) {
			ToolInfo toolItem = getToolItem(mCursor);
			if (toolItem != null) {
				toolItemList.add(toolItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return toolItemList;

	}

	/**
	 * 
	 * <p>
	 * Getting downloaded tool based on tool id
	 * </p>
	 * 
	 * @param toolID
	 *            - String
	 * @return - tool or null
	 */
	public ToolInfo getToolByID(String toolID) {
		ToolInfo toolItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_tools_col_id + "=?",
				new String[] { toolID }, null, null, null);

		// If several rows match, the last one read wins. No match returns null.
		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
		}

		closeCursor(mCursor);
		closeDB(db);
		return toolItem;

	}

	/**
	 * 
	 * <p>
	 * Getting downloaded tool based on tool html number
	 * </p>
	 * 
	 * @param htmlNumber
	 *            - String
	 * @return - tool or null
	 */
	public ToolInfo getToolByHTMLNumber(String htmlNumber) {
		ToolInfo toolItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_tools_col_htmlPage + "=?",
				new String[] { htmlNumber }, null, null, null);

		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
		}

		closeCursor(mCursor);
		closeDB(db);
		return toolItem;

	}

	/**
	 * 
	 * <p>
	 * Getting downloaded tool whose html page matches the given value
	 * </p>
	 * 
	 * @param numTree
	 *            - String
	 * @return - tool or null
	 */
	public ToolInfo getToolByNumTree(String numTree) {
		ToolInfo toolItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_tools_col_htmlPage + "=?",
				new String[] { numTree }, null, null, null);

		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
		}

		closeCursor(mCursor);
		closeDB(db);
		return toolItem;

	}

	/**
	 * 
	 * <p>
	 * Getting list of tools which are downloaded, not deleted and have a TOC position
	 * </p>
	 * 
	 * @return - list of downloaded tools
	 */
	public synchronized ArrayList<ToolInfo> getAllTools() {
		ArrayList<ToolInfo> toolItemList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Grouping by TOC position returns one row per position value. Tools sharing a position
		// collapse into a single entry before the filter below runs.
		mCursor = db.query(tbl_tools, null, null, null,
				tbl_col_position_on_toc_screen, null, tbl_col_position_on_toc_screen + " ASC");

		while (mCursor.moveToNext()) {
			ToolInfo toolItem = getToolItem(mCursor);
			if (toolItem != null) {

				// Keeps only tools that have a TOC position (>= 0), are downloaded and are not
				// marked deleted.
				if (toolItem.getPositionOnTOC() > -1 && toolItem.isDownloaded() && !toolItem.isDelete()) {
					toolItemList.add(toolItem);
				}

			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return toolItemList;
	}

	/**
	 * 
	 * <p>
	 * Getting list of all tools
	 * </p>
	 * 
	 * @return - list of all tools
	 */
	public synchronized ArrayList<ToolInfo> getAllToolsForContent() {
		ArrayList<ToolInfo> toolItemList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db
				.query(tbl_tools, null, null, null, null, null, null, null);

		while (mCursor.moveToNext()) {
			ToolInfo toolItem = getToolItem(mCursor);
			if (toolItem != null) {
					toolItemList.add(toolItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return toolItemList;
	}

	
	
	/**
	 * 
	 * <p>
	 * Getting list of only downloaded tools which are in guideline whose guideline id is passed
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String
	 * @return list of tools
	 */
	public ArrayList<ToolInfo> getGuidelineTools(String guidelineID) {
		ArrayList<ToolInfo> toolItemList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_tools, null, tbl_col_isDownloaded + "=1 and " + tbl_guidelines_col_id + "=?",
				new String[] { guidelineID }, null, null, tbl_col_position_on_toc_screen + " ASC");

		while (mCursor.moveToNext()) {
			ToolInfo toolItem = getToolItem(mCursor);
			if (toolItem != null && !toolItem.isDelete()) {
				toolItemList.add(toolItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return toolItemList;

	}

	/**
	 * 
	 * <p>
	 * Getting List of tools as GuidelineFolderItem list
	 * </p>
	 * 
	 * @param itemType
	 *            - String
	 * @return - list of tools with a TOC position
	 */
	public ArrayList<GuidelineFolderItem> getGuidelineFolderTools(String itemType) {
		ArrayList<GuidelineFolderItem> glFolderItemList = new ArrayList<GuidelineFolderItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_tools, null, null, null, null, null, tbl_col_position_on_toc_screen + " ASC");

		while (mCursor.moveToNext()) {
			ToolInfo toolItem = getToolItem(mCursor);
			// Rows are kept only when their TOC position is 0 or more. The itemType argument plays
			// no part in the result.
			if (toolItem.getPositionOnTOC() >= 0) {
				GuidelineFolderItem item = new GuidelineFolderItem(toolItem.getId(), toolItem.getGuidelineID(),
						toolItem.getNameTree(), toolItem.getIcon(), "Tool",
						toolItem.getPositionOnHomeScreen(), toolItem.isDownloaded(), -1, null, toolItem.getgAName());
				if (item != null) {
					glFolderItemList.add(item);
				}
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return glFolderItemList;
	}

	/**
	 * 
	 * It return one item from given cursor object
	 * 
	 * @return ToolInfo
	 */
	private ToolInfo getToolItem(Cursor mCursor) {

		ToolInfo toolItem = new ToolInfo();

		toolItem.id = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_id));
		toolItem.guidelineID = mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id));
		toolItem.NameTree = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_name));
		toolItem.NumTree = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_numTree));
		toolItem.HtmlPage = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_htmlPage));

		toolItem.Icon = mCursor.getString(mCursor.getColumnIndex(tbl_col_iconName));
		toolItem.interactiveTypeIcon = mCursor.getString(mCursor.getColumnIndex(tbl_tools_col_interactiveTypes));

		toolItem.isDownloaded = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDownloaded)));
		toolItem.isBlocked = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isBlocked)));
		toolItem.isFree = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isFree)));
		toolItem.isDelete = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDeleted)));

		toolItem.positionOnHomeScreen = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_home_screen));
		toolItem.positionOnTOC = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_toc_screen));

		toolItem.HasPdf = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_tools_col_hasPDF)));

		toolItem.emailTool = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_emailContent)));
		toolItem.gAName = mCursor.getString(mCursor.getColumnIndex(tbl_col_gAName));

		return toolItem;
	}
	public boolean addGuideline(String glID, String glName, String guidelineLogName, String guidelineAbbrName,
			int positionOnHomeScreen, int positionOnTOC, String literactureLink, boolean isDownloaded,
			boolean isHealthy, boolean isFolderView, boolean isLandingView, boolean isBlocked, boolean isFree,
			boolean isPending, boolean isDeleted, String cmsKey, int viewID, String extraParameter, String iconName,
			String language, String gAName, String subAreaID, String interactiveTools) {

		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		// A non-empty subAreaID narrows the lookup to that subject area. The update below still
		// matches on glID only.
		if (subAreaID != null && subAreaID.length() > 0) {
			mCursor = db.query(tbl_guidelines, new String[] { tbl_guidelines_col_id, tbl_subject_areas_col_id },
					tbl_guidelines_col_id + "=? and " + tbl_subject_areas_col_id + "=?",
					new String[] { glID, subAreaID }, null, null, null);
		} else {
			mCursor = db.query(tbl_guidelines, new String[] { tbl_guidelines_col_id, tbl_subject_areas_col_id },
					tbl_guidelines_col_id + "=?", new String[] { glID }, null, null, null);
		}
		success = mCursor.moveToFirst();
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_guidelines_col_name, glName);
			values.put(tbl_guidelines_col_id, glID);
			values.put(tbl_guidelines_col_log_name, guidelineLogName);
			values.put(tbl_guidelines_col_abbr_name, guidelineAbbrName);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_position_on_toc_screen, positionOnTOC);
			values.put(tbl_guidelines_col_literature_link, literactureLink);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_col_isHealthy, getInt(isHealthy));
			values.put(tbl_col_isFolderView, getInt(isFolderView));
			values.put(tbl_col_isLandingView, getInt(isLandingView));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_col_isFree, getInt(isFree));
			values.put(tbl_col_isPending, getInt(isPending));
			values.put(tbl_col_isDeleted, getInt(isDeleted));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_guidelines_col_cmsID, cmsKey);
			values.put(tbl_col_language, language);
			values.put(tbl_col_gAName, gAName);
			values.put(tbl_subject_areas_col_id, subAreaID);
			values.put(tbl_col_viewID, viewID);
			values.put(tbl_col_extraParameter, extraParameter);
			values.put(tbl_col_iconName, iconName);
			values.put(tbl_col_interactive_tools, interactiveTools);
			// Returns false only when the insert itself fails and returns -1. Updates and
			// deletions always count as success.
			suc = db.insert(tbl_guidelines, null, values);
		} else {
			// Deleting an existing guideline does three things: marks it deleted and removes its
			// folder entries, marks all its tools deleted, and clears its notes, bookmarks and
			// history for the given language.
			if (isDeleted) {// delete guidelines
				// delete guideline entry from table
				deleteGuideline(db, glID);
				// remove tool from other files
				deleteToolByGLID(db, glID);
				// remove guideline history
				deleteGuidelineHistoryAndNB(glID, language);
			} else {// update existing data
				ContentValues values = new ContentValues();
				values.put(tbl_guidelines_col_name, glName);

				values.put(tbl_guidelines_col_log_name, guidelineLogName);
				values.put(tbl_guidelines_col_abbr_name, guidelineAbbrName);

				// As with tools, a position of 0 or less leaves the stored position unchanged on
				// update.
				if (positionOnHomeScreen > 0) {
					values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
				}
				if (positionOnTOC > 0) {
					values.put(tbl_col_position_on_toc_screen, positionOnTOC);
				}
				values.put(tbl_guidelines_col_literature_link, literactureLink);
				values.put(tbl_col_isFolderView, getInt(isFolderView));
				values.put(tbl_col_isLandingView, getInt(isLandingView));
				values.put(tbl_col_isBlocked, getInt(isBlocked));
				values.put(tbl_col_isFree, getInt(isFree));
				values.put(tbl_col_isDeleted, getInt(isDeleted));
				values.put(tbl_guidelines_col_cmsID, cmsKey);
				values.put(tbl_col_language, language);
				values.put(tbl_col_gAName, gAName);
				values.put(tbl_subject_areas_col_id, subAreaID);
				values.put(tbl_col_viewID, viewID);
				values.put(tbl_col_extraParameter, extraParameter);
				values.put(tbl_col_iconName, iconName);
				values.put(tbl_col_interactive_tools, interactiveTools);
				suc = 1;
				System.out.println("update glid =" + glID + " home pos=" + positionOnHomeScreen);
				updateTable(db, tbl_guidelines, values, tbl_guidelines_col_id, glID);
			}
		}

		closeCursor(mCursor);
		closeDB(db);

		return suc != -1;
	}

	/**
	 * 
	 * It will check that guidelines is downloaded or not
	 * 
	 * @param glID
	 *            - String
	 * @return - true if guidelines is downloaded
	 */
	public boolean isGuidelineDownloaded(String glID) {
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, new String[] { tbl_col_isDownloaded }, tbl_col_isDownloaded + "=1 and "
				+ tbl_guidelines_col_id + "=?", new String[] { glID }, null, null, null);
		success = mCursor.moveToFirst();
		closeCursor(mCursor);
		closeDB(db);
		return success;
	}

	/**
	 * 
	 * <p>
	 * Getting list of guidelines & it has value :KEY_IS_DOWNLOADED =true
	 * </p>
	 * 
	 * @return - list of downloaded Guidelines
	 */
	public synchronized ArrayList<GuidelineItem> getAllDownloadedGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=1", null, null, null,
				tbl_col_position_on_home_screen + " ASC");

		while (mCursor.moveToNext()) {
			GuidelineItem glItem = getGuidelineItem(mCursor);
			if (glItem != null) {
				glItemList.add(glItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return glItemList;
	}

	/**
	 * 
	 * <p>
	 * Getting all not deleted guidelines that have a TOC position
	 * </p>
	 * 
	 * @return - list of TOC guidelines
	 */
	public ArrayList<GuidelineItem> getAllTOCGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDeleted + "=0", null, null, null,
				tbl_col_position_on_toc_screen + " ASC");
		boolean success = mCursor.moveToFirst();
		if (success) {
			do {
				GuidelineItem glItem = getGuidelineItem(mCursor);
				if (glItem != null) {
					if (glItem.getPositionOnTOC() >= 0) {
						glItemList.add(glItem);
					}
				}
			} while (mCursor.moveToNext());
		}

		closeCursor(mCursor);
		closeDB(db);
		return glItemList;
	}

	/**
	 * 
	 * <p>
	 * Getting list of guidelines & it has value :KEY_IS_DOWNLOADED =true
	 * </p>
	 * 
	 * @return - list of downloaded Guidelines
	 */
	private ArrayList<GuidelineItem> getDownloadedGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=1", null, null, null,
				tbl_col_position_on_home_screen + " ASC");
		boolean success = mCursor.moveToFirst();
		if (success) {
			do {
				GuidelineItem glItem = getGuidelineItem(mCursor);
				if (glItem != null) {
					glItemList.add(glItem);
				}
			} while (mCursor.moveToNext());
		}

		closeCursor(mCursor);
		closeDB(db);
		return glItemList;
	}

	/**
	 * 
	 * <p>
	 * Getting list of guidelines marked as deleted
	 * </p>
	 * 
	 * @return - list of deleted guidelines
	 */
	public ArrayList<GuidelineItem> getDeletedGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();

		mCursor = db.query(tbl_guidelines, null, tbl_col_isDeleted + "=1", null, null, null,
				tbl_col_position_on_home_screen + " ASC");
		while (mCursor.moveToNext()) {
			GuidelineItem glItem = getGuidelineItem(mCursor);
			if (glItem != null) {
				glItemList.add(glItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return glItemList;
	}

	/**
	 * 
	 * <p>
	 * Getting list of undownloaded, not deleted guidelines whose PositionOnTOC is > -1
	 * </p>
	 * 
	 * @return - list of undownloaded Guidelines
	 */
	public ArrayList<GuidelineItem> getUndownloadedGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();

		mCursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=0 and " + tbl_col_isDeleted + "=0", null,
				null, null, tbl_col_position_on_toc_screen + " ASC");
		boolean success = mCursor.moveToFirst();
		if (success) {
			do {
				GuidelineItem glItem = getGuidelineItem(mCursor);
				if (glItem != null) {
					if (glItem.getPositionOnTOC() > -1) {
						glItemList.add(glItem);
					}
				}
			} while (mCursor.moveToNext());
		}

		closeCursor(mCursor);
		closeDB(db);

		return glItemList;
	}

	/**
	 * increase all gl home position by 1
	 */
	public void increaseGuidelineHomePositionByOne() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Shifts every guideline by one, hidden ones included. A row at -1 becomes 0 and then
		// passes the ">= 0" position filters.
		db.execSQL("UPDATE Guidelines SET positionOnHomeScreen=positionOnHomeScreen+1");
		closeDB(db);
	}

	/**
	 * 
	 * <p>
	 * Update home screen position of the given guideline
	 * </p>
	 * 
	 * @param glID
	 *            - guideline id
	 * @param position
	 *            - new home screen position
	 * @return boolean
	 */
	public boolean updateGuidelineHomePosition(String glID, int position) {
		System.out.println("update=" + glID + "=glid  position:-" + position);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_position_on_home_screen, position);

		long suc = db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?", new String[] { glID });

		closeDB(db);

		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * Get count of Downloaded Guidelines, which has isDownloaded=1
	 * </p>
	 * 
	 * @return - count of downloaded Guidelines
	 */
	public int getDownloadedGLCount() {
		return getDownloadedGuidelines().size();
	}

	/**
	 * 
	 * <p>
	 * Get count of Undownloaded Guidelines, which has isDownloaded=0
	 * </p>
	 * 
	 * @return - count of undownloaded Guidelines
	 */
	public int getAvailableGLForDownloadCount() {
		return getUndownloadedGuidelines().size();
	}

	/**
	 * 
	 * Get the name of the guideline matching the given guidelineID
	 * 
	 * @param guidelineID
	 * @return String - guidelines name or null
	 */
	public String getGuidelineName(String guidelineID) {
		String name = null;
		GuidelineItem glItem = getGuidelineItemFromID(guidelineID);
		if (glItem != null) {
			name = glItem.getProductName();
		}
		return name;
	}

	/**
	 * get guidelines name by cms id
	 * 
	 * @param cmsID
	 * @return guidelines name or null
	 */
	public String getGuidelineNameByCMSID(String cmsID) {
		String name = null;
		GuidelineItem glItem = getGuidelineItemFromCMSID(cmsID);
		if (glItem != null) {
			name = glItem.getProductName();
		}
		return name;
	}

	/**
	 * 
	 * <p>
	 * 
	 * Search guidelines matched with guidelineID & return it else return null
	 * 
	 * </p>
	 * 
	 * @param guidelineID
	 * @return - GuidelineItem
	 */
	public synchronized GuidelineItem getGuidelineItemFromID(String guidelineID) {
		GuidelineItem glItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db
				.query(tbl_guidelines, null, tbl_guidelines_col_id + "=?", new String[] { guidelineID }, null, null, null);
		// Last matching row wins. The result is null when no guideline has this id.
		while (mCursor.moveToNext()) {
			glItem = getGuidelineItem(mCursor);
		}

		closeCursor(mCursor);
		closeDB(db);
		return glItem;
	}

	/**
	 * 
	 * <p>
	 * 
	 * Search guidelines matched with guidelineID & return it else return null
	 * 
	 * </p>
	 * 
	 * @param guidelineID
	 * @return - GuidelineItem
	 */
	private GuidelineItem getGuidelineItemFromID(SQLiteDatabase db, String guidelineID) {

		GuidelineItem glItem = null;
		// Uses its own cursor on the caller's database so that the caller's open cursor over the
		// temp table is not replaced.
		Cursor mCursor2 = db.query(tbl_guidelines, null, tbl_guidelines_col_id + "=?", new String[] { guidelineID },
				null, null, null);
		while (mCursor2.moveToNext()) {
			glItem = getGuidelineItem(mCursor2);
		}
		closeCursor(mCursor2);
		return glItem;
	}

	/**
	 * get the guideline item with given TOC position
	 * 
	 * @param positionOnTOC
	 * @return GuidelineItem or null
	 */
	public GuidelineItem getGuidelineItemFromTOCPosition(int positionOnTOC) {
		GuidelineItem glItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		// positionOnTOC is an int, so it is concatenated directly into the selection instead of
		// being passed as an argument.
		mCursor = db.query(tbl_guidelines, null, tbl_col_position_on_toc_screen + "=" + positionOnTOC, null, null, null,
				null);
		while (mCursor.moveToNext()) {
			glItem = getGuidelineItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItem;
	}

	public GuidelineItem getGuidelineItemFromCMSID(String guidelineID) {
		GuidelineItem glItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db
				.query(tbl_guidelines, null, tbl_guidelines_col_cmsID + "=?", new String[] { guidelineID }, null, null,
						null);
		while (mCursor.moveToNext()) {
			glItem = getGuidelineItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItem;
	}

	/**
	 * 
	 * <p>
	 * Update download status of the given guideline
	 * </p>
	 * 
	 * @param glID
	 *            - guideline id
	 * @param downloaded
	 *            - int 0 or 1
	 * @return boolean
	 */
	public boolean updateGuidelineDownloadStatus(String glID, int downloaded) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, downloaded);
		long suc = db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?", new String[] { glID });

		closeDB(db);
		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * Marks the given guideline as not downloaded
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String
	 * @return always true
	 */
	public boolean deleteGuideline(String guidelineID) {

		// Unlike the private overload, this sets isDeleted back to 0. The guideline therefore
		// stays visible to the "not downloaded, not deleted" queries.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);

		db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?", new String[] { guidelineID });
		closeDB(db);
		return true;
	}

	/**
	 * 
	 * <p>
	 * Marks the given guideline as deleted and also deletes its guidelinesFolder config table entries
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String
	 * @return boolean
	 */
	private boolean deleteGuideline(SQLiteDatabase db, String guidelineID) {

		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);

		// Because of the short-circuit, folder entries are removed only when the guideline row was
		// updated. The result is false when the guideline had no folder entries.
		return db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?", new String[] { guidelineID }) > 0
				&& deleteGuidelineFolderConfig(db, guidelineID);

	}

	/**
	 * 
	 * <p>
	 * clear all records of this table
	 * </p>
	 * 
	 */
	public boolean clearGuidelineTableData() {

		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(tbl_guidelines, null, null) > 0;
	}

	/**
	 * 
	 * It return one item from given cursor object
	 * 
	 * @return GuidelineItem
	 */
	private GuidelineItem getGuidelineItem(Cursor mCursor) {

		GuidelineItem glItem = new GuidelineItem();

		glItem.guidelineID = mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id));
		glItem.subjectAreaID = mCursor.getString(mCursor.getColumnIndex(tbl_subject_areas_col_id));
		glItem.guidelineName = mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_name));
		glItem.setCMSUniqueKey(mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_cmsID)));
		glItem.isDownloaded = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDownloaded)));
		glItem.isBlocked = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isBlocked)));
		glItem.isDeleted = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDeleted)));
		glItem.isFree = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isFree)));
		glItem.isFolderView = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isFolderView)));
		glItem.isLandingPageView = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isLandingView)));
		glItem.positionOnHomeScreen = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_home_screen));
		glItem.positionOnTOC = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_toc_screen));

		glItem.abbrName = mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_abbr_name));
		glItem.logName = mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_log_name));

		glItem.literaturePage = mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_literature_link));

		glItem.viewID = mCursor.getInt(mCursor.getColumnIndex(tbl_col_viewID));
		glItem.extraParameter = mCursor.getString(mCursor.getColumnIndex(tbl_col_extraParameter));

		glItem.iconName = mCursor.getString(mCursor.getColumnIndex(tbl_col_iconName));
		glItem.googleAnalyticsName = mCursor.getString(mCursor.getColumnIndex(tbl_col_gAName));
		glItem.setLanguage(mCursor.getString(mCursor.getColumnIndex(tbl_col_language)));

		return glItem;
	}

	/**
	 * 
	 * <p>
	 * To add a new folder item to database, or to update the existing entry with the same item id
	 * </p>
	 * 
	 * @param itemID
	 *            - String
	 * @param glID
	 *            - String - guideline Id
	 * @param itemName
	 *            - String
	 * @param iconName
	 *            - String
	 * @param itemType
	 *            - String
	 * @param positionOnHomeScreen
	 *            - int
	 * @param isDownloaded
	 *            - boolean
	 * @param viewID
	 *            int - view id for folder items( = -1, means dont have value)
	 * @param extraParameter
	 *            - string - extra info for folder(null,means dont have value)
	 * @param gAName
	 *            - String
	 * @return true if the item was added or updated
	 */
	public boolean addGuidelineFolderConfig(String itemID, String glID, String itemName, String iconName,
			String itemType, int positionOnHomeScreen, boolean isDownloaded, int viewID, String extraParameter,
			String gAName) {

		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		// Same matching rule as addTool: an empty glID matches on itemID alone.
		if (glID != null && glID.length() > 0) {
			mCursor = db.query(tbl_glFolderConfig, new String[] { tbl_glFolderConfig_col_id, tbl_guidelines_col_id },
					tbl_glFolderConfig_col_id + "=? and " + tbl_guidelines_col_id + "=?",
					new String[] { itemID, glID }, null, null, null);
		} else {
			mCursor = db.query(tbl_glFolderConfig, new String[] { tbl_glFolderConfig_col_id, tbl_guidelines_col_id },
					tbl_glFolderConfig_col_id + "=?", new String[] { itemID }, null, null, null);
		}
		success = mCursor.moveToFirst();
		if (!success) {
			ContentValues values = new ContentValues();

			values.put(tbl_glFolderConfig_col_id, itemID);
			values.put(tbl_guidelines_col_id, glID);
			values.put(tbl_glFolderConfig_col_name, itemName);
			values.put(tbl_glFolderConfig_col_iconName, iconName);
			values.put(tbl_col_itemType, itemType);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);

			values.put(tbl_col_isDownloaded, getInt(isDownloaded));

			// A viewID below 0 or a null extraParameter means "no value". The column is then left
			// out, so an insert keeps the column default and an update keeps the stored value.
			if (viewID >= 0) {
				values.put(tbl_col_viewID, viewID);
			}

			if (extraParameter != null) {
				values.put(tbl_col_extraParameter, extraParameter);
			}
			values.put(tbl_col_gAName, gAName);
			suc = db.insert(tbl_glFolderConfig, null, values);
		} else {

			ContentValues values = new ContentValues();
			values.put(tbl_guidelines_col_id, glID);
			values.put(tbl_glFolderConfig_col_name, itemName);
			values.put(tbl_glFolderConfig_col_iconName, iconName);
			values.put(tbl_col_itemType, itemType);

			// The folder table keeps 0 as a valid position and skips only negative values. Tools,
			// guidelines and subject areas skip 0 as well.
			if (positionOnHomeScreen >= 0) {
				values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			}
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));

			if (viewID >= 0) {
				values.put(tbl_col_viewID, viewID);
			}

			if (extraParameter != null) {
				values.put(tbl_col_extraParameter, extraParameter);
			}
			values.put(tbl_col_gAName, gAName);
			// The update matches on itemID only, across all guidelines.
			updateTable(db, tbl_glFolderConfig, values, tbl_glFolderConfig_col_id, itemID);

			System.out.println("view id=" + viewID + "\n Extra parameter= " + extraParameter + "\n glId= " + glID);

			suc = 1;
		}

		closeCursor(mCursor);
		closeDB(db);

		return suc != -1;

	}

	/**
	 * 
	 * <p>
	 * 
	 * Update only PositionOnHomeScreen for new guideline folder item or guideline
	 * 
	 * </p>
	 * 
	 * @param itemID
	 *            - String - unique id for item
	 * @param position
	 *            - new home screen position
	 * @return boolean
	 */
	public boolean updateGuidelineFolderHomePosition(String itemID, int position) {

		System.out.println("update=itemID= " + itemID + "position=" + position);

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_position_on_home_screen, position);

		long suc = db.update(tbl_glFolderConfig, values, tbl_glFolderConfig_col_id + "=?", new String[] { itemID });

		closeDB(db);

		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * 
	 * Update download status of the given folder item
	 * 
	 * </p>
	 * 
	 * @param itemID
	 *            - String - unique id for item
	 * @param downloaded
	 *            - int 0 or 1
	 * @return boolean
	 */
	public boolean updateGuidelineFolderDownloadStatus(String itemID, int downloaded) {

		System.out.println("update=itemID= " + itemID + "position=" + downloaded);

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, downloaded);

		long suc = db.update(tbl_glFolderConfig, values, tbl_glFolderConfig_col_id + "=?", new String[] { itemID });

		closeDB(db);

		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * Getting list of GuidelineItems linked to given Guideline Folder
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String - database Id for Guideline folder
	 * @return - list of GuidelineFolderItems (icon,positionsOnHomeScreen,itemName)
	 */
	public synchronized ArrayList<GuidelineFolderItem> getGuidelineFolderItemList(String guidelineID) {
		ArrayList<GuidelineFolderItem> glFolderItemList = new ArrayList<GuidelineFolderItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_glFolderConfig, null, tbl_guidelines_col_id + "=?", new String[] { guidelineID },
				null, null, tbl_col_position_on_home_screen + " ASC");

		while (mCursor.moveToNext()) {
			GuidelineFolderItem item = getGuidelineFolderItem(mCursor);
			if (item != null) {
				glFolderItemList.add(item);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return glFolderItemList;
	}

	/**
	 * Get guideline folder item based on item id
	 * 
	 * @param itemID
	 * @return GuidelineFolderItem or null
	 */
	public GuidelineFolderItem getGuidelineFolderItem(String itemID) {
		GuidelineFolderItem item = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_glFolderConfig, null, tbl_glFolderConfig_col_id + "=?", new String[] { itemID }, null,
				null, null);

		while (mCursor.moveToNext()) {
			item = getGuidelineFolderItem(mCursor);
		}

		closeCursor(mCursor);
		closeDB(db);
		return item;
	}

	/**
	 * 
	 * It return one item from the current cursor object(Resource & Guideline folder item)
	 * 
	 * @return GuidelineFolderItem
	 */
	private GuidelineFolderItem getGuidelineFolderItem(Cursor mcuCursor) {

		GuidelineFolderItem item = new GuidelineFolderItem();

		item.itemID = mCursor.getString(mCursor.getColumnIndex(tbl_glFolderConfig_col_id));
		item.guidelineID = mCursor.getString(mCursor.getColumnIndex(tbl_guidelines_col_id));
		item.itemName = mCursor.getString(mCursor.getColumnIndex(tbl_glFolderConfig_col_name));

		item.iconName = mCursor.getString(mCursor.getColumnIndex(tbl_glFolderConfig_col_iconName));

		item.itemType = mCursor.getString(mCursor.getColumnIndex(tbl_col_itemType));
		item.positionOnHomeScreen = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_home_screen));

		item.isDownloaded = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDownloaded)));
		item.viewID = mCursor.getInt(mCursor.getColumnIndex(tbl_col_viewID));
		item.extraParameter = mCursor.getString(mCursor.getColumnIndex(tbl_col_extraParameter));
		item.googleAnalyticsName = mCursor.getString(mCursor.getColumnIndex(tbl_col_gAName));

		return item;
	}

	/**
	 * 
	 * <p>
	 * To store SubjectArea item to database
	 * </p>
	 * 
	 * @param subjectAreaID
	 *            - String
	 * @param subjectAreaName
	 *            - String
	 * @param positionOnHomeScreen
	 *            - int
	 * @param positionOnTOC
	 *            - int
	 * @param isDownloaded
	 *            - boolean
	 * @param isHealthy
	 *            -boolean
	 * @param isFolderView
	 *            - boolean
	 * @param isLandingView
	 *            - boolean
	 * @param isBlocked
	 *            - boolean
	 * @param isFree
	 *            - boolean
	 * @param isPending
	 *            - boolean
	 * @param isDeleted
	 *            - boolean
	 * @param viewID
	 *            - int
	 * @param extraParameter
	 *            - String
	 * @param iconName
	 *            - String
	 * @param gAName
	 *            - String
	 * @param interactiveTools
	 *            - String
	 * @return true if the subject area was added or updated
	 */
	public boolean addSubjectArea(String subjectAreaID, String subjectAreaName, int positionOnHomeScreen,
			int positionOnTOC, boolean isDownloaded, boolean isHealthy, boolean isFolderView, boolean isLandingView,
			boolean isBlocked, boolean isFree, boolean isPending, boolean isDeleted, int viewID,
			String extraParameter, String iconName, String gAName, String interactiveTools) {

		long suc = -1;

		SQLiteDatabase db = this.getWritableDatabase();

		// Subject areas are matched on id alone, so there is at most one logical row per id.
		mCursor = db.query(tbl_subject_areas, new String[] { tbl_subject_areas_col_id }, tbl_subject_areas_col_id
				+ "=?", new String[] { subjectAreaID }, null, null, null);
		success = mCursor.moveToFirst();
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_subject_areas_col_id, subjectAreaID);
			values.put(tbl_subject_areas_col_name, subjectAreaName);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_position_on_toc_screen, positionOnTOC);

			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_col_isHealthy, getInt(isHealthy));

			values.put(tbl_col_isFolderView, getInt(isFolderView));
			values.put(tbl_col_isLandingView, getInt(isLandingView));

			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_col_isFree, getInt(isFree));
			values.put(tbl_col_isPending, getInt(isPending));
			values.put(tbl_col_isDeleted, getInt(isDeleted));

			values.put(tbl_col_viewID, viewID);
			values.put(tbl_col_extraParameter, extraParameter);
			values.put(tbl_col_iconName, iconName);
			values.put(tbl_col_gAName, gAName);
			values.put(tbl_col_interactive_tools, interactiveTools);
			suc = db.insert(tbl_subject_areas, null, values);
		} else {

			// Deleting a subject area sets both positions to -1. That removes it from the home
			// list, which keeps positions >= 0, and from the TOC list, which keeps positions > 0.
			// It also resets every guideline in that area.
			if (isDeleted) {// delete subject area
				// mark subject area as deleted (set isDownloaded=0)
				deleteSubjectArea(db, subjectAreaID);
			} else {// update existing data

				ContentValues values = new ContentValues();

				values.put(tbl_subject_areas_col_name, subjectAreaName);

				if (positionOnHomeScreen > 0) {
					values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
				}
				if (positionOnTOC > 0) {
					values.put(tbl_col_position_on_toc_screen, positionOnTOC);
				}

				values.put(tbl_col_isFolderView, getInt(isFolderView));
				values.put(tbl_col_isLandingView, getInt(isLandingView));

				values.put(tbl_col_isBlocked, getInt(isBlocked));
				values.put(tbl_col_isFree, getInt(isFree));
				values.put(tbl_col_isDeleted, getInt(isDeleted));

				values.put(tbl_col_viewID, viewID);
				values.put(tbl_col_extraParameter, extraParameter);
				values.put(tbl_col_iconName, iconName);
				values.put(tbl_col_gAName, gAName);
				values.put(tbl_col_interactive_tools, interactiveTools);

				suc = 1;
				updateTable(db, tbl_subject_areas, values, tbl_subject_areas_col_id, subjectAreaID);

			}
		}

		closeCursor(mCursor);
		closeDB(db);
		System.out.println("sub id inserted= " + subjectAreaID);
		return suc != -1;
	}

	/**
	 * get home screen sa items
	 * 
	 * @return list of subject areas with home screen position >= 0
	 */
	public ArrayList<SubjectAreaViewItem> getHomeScreenSubjectAreaItems() {
		ArrayList<SubjectAreaViewItem> sAItemList = new ArrayList<SubjectAreaViewItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_subject_areas, null, null, null, null, null,
				tbl_col_position_on_home_screen + " ASC");

		while (mCursor.moveToNext()) {
			SubjectAreaViewItem sAItem = getSubjectAreaItem(mCursor);
			if (sAItem != null) {
				if (sAItem.getPositionOnHomeScreen() >= 0) {
					sAItemList.add(sAItem);
				}
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return sAItemList;
	}

	/**
	 * 
	 * <p>
	 * Getting list of SubjectAreas for KEY_IS_DOWNLOADED =true
	 * </p>
	 * 
	 * @return - list of downloaded SubjectAreas
	 */
	public ArrayList<SubjectAreaViewItem> getDownloadedSA() {
		ArrayList<SubjectAreaViewItem> sAItemList = new ArrayList<SubjectAreaViewItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_subject_areas, null, tbl_col_isDownloaded + "=1", null, null, null,
				tbl_col_position_on_home_screen + " ASC");

		while (mCursor.moveToNext()) {
			SubjectAreaViewItem sAItem = getSubjectAreaItem(mCursor);
			if (sAItem != null) {
				sAItemList.add(sAItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return sAItemList;
	}

	/**
	 * 
	 * <p>
	 * Search & Getting specific subjectArea information from database
	 * </p>
	 * 
	 * @param subjectAraID
	 * @return SubjectAreaViewItem or null
	 */
	public SubjectAreaViewItem getDownloadedSAByID(String subjectAraID) {
		SubjectAreaViewItem sAItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_subject_areas, null, tbl_subject_areas_col_id + "=?", new String[] { subjectAraID },
				null, null, null);

		while (mCursor.moveToNext()) {
			sAItem = getSubjectAreaItem(mCursor);

		}

		closeCursor(mCursor);
		closeDB(db);
		return sAItem;
	}

	/**
	 * 
	 * <p>
	 * Getting specific sa name based on given sa id
	 * </p>
	 * 
	 * @param subjectAraID
	 *            - String
	 * @return - String - sa name
	 */
	public String getDownloadedSANameByID(String subjectAraID) {

		String name = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_subject_areas, new String[] { tbl_subject_areas_col_name }, tbl_subject_areas_col_id
				+ "=?", new String[] { subjectAraID }, null, null, null);

		while (mCursor.moveToNext()) {
			name = mCursor.getString(0);

		}

		closeCursor(mCursor);
		closeDB(db);
		return name;

	}

	/**
	 * 
	 * <p>
	 * SubjectArea List from which PositionOnTOC has greater value than 0
	 * </P>
	 * 
	 * @return - list of SubjectAreas for TOC
	 */
	public ArrayList<SubjectAreaViewItem> getTOCSubjectArealList() {
		ArrayList<SubjectAreaViewItem> sAItemList = new ArrayList<SubjectAreaViewItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_subject_areas, null, null, null, null, null, tbl_col_position_on_toc_screen + " ASC");

		while (mCursor.moveToNext()) {
			SubjectAreaViewItem sAItem = getSubjectAreaItem(mCursor);
			if (sAItem != null) {
				// Subject areas need a TOC position above 0. Guidelines and tools accept 0.
				if (sAItem.getPositionOnTOC() > 0)
					sAItemList.add(sAItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return sAItemList;

	}

	/**
	 * Get sub name of given id
	 * 
	 * @param subId
	 * @return subject area name or empty string
	 */
	public String getSubjectAreaName(String subId) {
		String name = "";
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_subject_areas, new String[] { tbl_subject_areas_col_name }, tbl_subject_areas_col_id
				+ "=?", new String[] { subId }, null, null, tbl_col_position_on_toc_screen + " ASC");

		// Only the first row is read. An unknown id yields "", while getDownloadedSANameByID
		// yields null.
		if (mCursor.moveToNext()) {
			name = mCursor.getString(0);
		}

		closeCursor(mCursor);
		closeDB(db);
		return name;

	}

	/**
	 * 
	 * <p>
	 * Update home screen position of the given subject area
	 * </p>
	 * 
	 * @param sAID
	 * @param position
	 * @return boolean
	 */
	public boolean updateSubjectAreaHomePosition(String sAID, int position) {
		System.out.print(sAID + "=sAID  position:-" + position);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_position_on_home_screen, position);

		long suc = db.update(tbl_subject_areas, values, tbl_subject_areas_col_id + "=?", new String[] { sAID });

		closeDB(db);

		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * Getting list of guidelines with home screen position >= 0 which belong to the subjectAreaID passed
	 * </p>
	 * 
	 * @param sAID
	 *            - String
	 * @return - list of guidelines
	 */
	public ArrayList<GuidelineItem> getGuidelinesFromSA(String sAID) {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();

		mCursor = db.query(tbl_guidelines, null, tbl_subject_areas_col_id + "=?", new String[] { sAID }, null, null,
				tbl_col_position_on_home_screen + " ASC");

		while (mCursor.moveToNext()) {
			GuidelineItem glItem = getGuidelineItem(mCursor);
			if (glItem != null) {
				if (glItem.positionOnHomeScreen >= 0) {
					glItemList.add(glItem);
				}

			}
		}

		closeCursor(mCursor);
		closeDB(db);

		return glItemList;
	}

	private SubjectAreaViewItem getSubjectAreaItem(Cursor mCursor) {

		SubjectAreaViewItem sAItem = new SubjectAreaViewItem();

		sAItem.subjectAreaID = mCursor.getString(mCursor.getColumnIndex(tbl_subject_areas_col_id));
		sAItem.subjectName = mCursor.getString(mCursor.getColumnIndex(tbl_subject_areas_col_name));
		sAItem.isDownloaded = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDownloaded)));
		sAItem.isBlocked = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isBlocked)));
		sAItem.isDeleted = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDeleted)));
		sAItem.isFree = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isFree)));
		sAItem.isFolderView = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isFolderView)));
		sAItem.isLandingPageView = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isLandingView)));
		sAItem.positionOnHomeScreen = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_home_screen));
		sAItem.positionOnTOC = mCursor.getInt(mCursor.getColumnIndex(tbl_col_position_on_toc_screen));
		sAItem.viewID = mCursor.getInt(mCursor.getColumnIndex(tbl_col_viewID));
		sAItem.extraParameter = mCursor.getString(mCursor.getColumnIndex(tbl_col_extraParameter));

		sAItem.googleAnalyticsName = mCursor.getString(mCursor.getColumnIndex(tbl_col_gAName));
		sAItem.iconName = mCursor.getString(mCursor.getColumnIndex(tbl_col_iconName));

		sAItem.guidelines = mCursor.getString(mCursor.getColumnIndex(tbl_subject_areas_col_guidelines));
		sAItem.objInteractiveTools = mCursor.getString(mCursor.getColumnIndex(tbl_col_interactive_tools));

		return sAItem;
	}

	/**
	 * 
	 * <p>
	 * Marks the given subject area as deleted and resets its guidelines
	 * </p>
	 * 
	 * @param subArealID
	 *            - String
	 * @return boolean
	 */
	private boolean deleteSubjectArea(SQLiteDatabase db, String subArealID) {

		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);

		// The area's guidelines are reset only when the area row itself was updated. The result is
		// false when the area has no guidelines.
		return db.update(tbl_subject_areas, values, tbl_subject_areas_col_id + "=?", new String[] { subArealID }) > 0
				&& deleteAllSubjectAreaGuidelines(db, subArealID);

	}

	/**
	 * 
	 * <p>
	 * Marks the given subject area as not downloaded and resets its guidelines
	 * </p>
	 * 
	 * @param subArealID
	 *            - String
	 * @return boolean
	 */
	public boolean deleteSubjectArea(String subArealID) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);

		long suc = db.update(tbl_subject_areas, values, tbl_subject_areas_col_id + "=?", new String[] { subArealID });

		closeDB(db);

		// Same short-circuit: guidelines are reset only after the subject area row changed.
		return suc > 0 && deleteAllSubjectAreaGuidelines(subArealID);
	}

	/**
	 * 
	 * <p>
	 * reset all guidelines for given subjectarea id
	 * </p>
	 * 
	 * @param db
	 * @param subAreaID
	 * @return boolean
	 */
	private boolean deleteAllSubjectAreaGuidelines(SQLiteDatabase db, String subAreaID) {
		// A null db falls back to the helper's writable database. The caller then still owns any
		// closing.
		db = (db == null) ? this.getWritableDatabase() : db;
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);

		return db.update(tbl_guidelines, values, tbl_subject_areas_col_id + "=?", new String[] { subAreaID }) > 0;

	}

	/**
	 * 
	 * <p>
	 * reset all guidelines for given subjectarea id
	 * </p>
	 * 
	 * @param subAreaID
	 * @return boolean
	 */
	private boolean deleteAllSubjectAreaGuidelines(String subAreaID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);

		long suc = db.update(tbl_guidelines, values, tbl_subject_areas_col_id + "=?", new String[] { subAreaID });

		closeDB(db);
		return suc > 0;

	}

	/**
	 * 
	 * <p>
	 * Deleting stored guidelinesFolderConfig entries which has given guidelineID
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String - from guidelinesFolder config table which you want to delete
	 * @return boolean
	 */
	public boolean deleteGuidelineFolderConfig(String guidelineID) {

		SQLiteDatabase db = this.getWritableDatabase();
		long suc = db.delete(tbl_glFolderConfig, tbl_guidelines_col_id + "=?", new String[] { guidelineID });

		closeDB(db);
		// Notes, bookmarks and history are cleared only when at least one folder entry was
		// deleted. The empty language string is handed to the notes handler as given.
		return suc > 0 && deleteGuidelineHistoryAndNB(guidelineID, "");

	}

	/**
	 * Delete all history and notes bookmarks using guidelineID
	 * 
	 * @param guidelineID
	 * @param language
	 * @return always true
	 */
	private boolean deleteGuidelineHistoryAndNB(String guidelineID, String language) {
		// delete notes(added by user)
		deleteGuidelineNotes(guidelineID, language);
		// delete bookmarks
		deleteGuidelineBookmarks(guidelineID, language);

		// delete history
		deleteGuidelineHistory(guidelineID);

		return true;

	}

	/**
	 * Delete all history and notes bookmarks of a tool
	 * 
	 * @param htmlPageNumber
	 * @param guidelineID
	 * @param language
	 * @return always true
	 */
	private boolean deleteToolHistoryAndNB(String htmlPageNumber, String guidelineID, String language) {
		// delete notes(added by user)
		deleteToolNote(guidelineID, htmlPageNumber, language);
		// delete bookmarks
		deleteToolBookmark(guidelineID, htmlPageNumber, language);

		// delete history
		deleteToolHistory(htmlPageNumber);

		return true;

	}

	/**
	 * 
	 * <p>
	 * delete all history related to this guideline from history map
	 * </p>
	 * 
	 * @param guidelineID
	 * @return always true
	 */
	public boolean deleteGuidelineHistory(String guidelineID) {
		HistoryManager.getInstance(context).removeGlHistory(guidelineID);
		return true;
	}

	/**
	 * 
	 * <p>
	 * Delete notes related to given guidelineID
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String
	 * @param language
	 * @return boolean
	 */
	private boolean deleteGuidelineNotes(String guidelineID, String language) {
		NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler
				.getInstance(context);
		return notesBookmarksDatabaseHandler.deleteGuidelineNotes(guidelineID, language);
	}

	/**
	 * 
	 * <p>
	 * Delete bookmarks related to given guidelineID
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String
	 * @param language
	 * @return boolean
	 */
	private boolean deleteGuidelineBookmarks(String guidelineID, String language) {
		NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler
				.getInstance(context);
		return notesBookmarksDatabaseHandler.deleteGuidelineBookmarks(guidelineID, language);
	}

	/**
	 * 
	 * <p>
	 * Deleting stored guidelinesFolderConfig entries which has given guidelineID
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String - from guidelinesFolder config table which you want to delete
	 * @return boolean
	 */
	private boolean deleteGuidelineFolderConfig(SQLiteDatabase db, String guidelineID) {

		return db.delete(tbl_glFolderConfig, tbl_guidelines_col_id + "=?", new String[] { guidelineID }) > 0;

	}

	/**
	 * 
	 * <p>
	 * Delete tool history which has given tool id
	 * </p>
	 * 
	 * @param htmlPageNumber
	 *            - String - tool id(htmlPageNumber) who's history need to be deleted
	 * @return always true
	 */
	private boolean deleteToolHistory(String htmlPageNumber) {
		HistoryManager.getInstance(context).removeToolHistory(htmlPageNumber);
		return true;
	}

	/**
	 * 
	 * <p>
	 * Delete notes related to given tool page
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String
	 * @param htmlPageNumber
	 *            - String
	 * @param language
	 * @return result of the notes handler
	 */
	private int deleteToolNote(String guidelineID, String htmlPageNumber, String language) {
		NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler
				.getInstance(context);
		// The value 2 is passed through unchanged to the notes handler together with the page and
		// guideline ids.
		return notesBookmarksDatabaseHandler.deleteNote(htmlPageNumber, guidelineID, String.valueOf(2), language);
	}

	/**
	 * 
	 * <p>
	 * Delete bookmarks related to given tool page
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String
	 * @param htmlPageNumber
	 *            - String
	 * @param language
	 * @return boolean
	 */
	private boolean deleteToolBookmark(String guidelineID, String htmlPageNumber, String language) {
		NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler
				.getInstance(context);
		return notesBookmarksDatabaseHandler.addBookmark(htmlPageNumber, "", guidelineID, String.valueOf(2), language);
	}

	/**
	 * 
	 * <p>
	 * Deleting stored guidelinesFolderConfig entry of the given tool in the given guideline
	 * </p>
	 * 
	 * @param guidelineID
	 *            - String
	 * @param toolID
	 *            - String - folder item id of the tool
	 * @return boolean
	 */
	private boolean deleteToolFolderConfig(SQLiteDatabase db, String guidelineID, String toolID) {

		return db.delete(tbl_glFolderConfig, tbl_glFolderConfig_col_id + "=? and " + tbl_guidelines_col_id + "=?",
				new String[] { toolID, String.valueOf(guidelineID) }) > 0;

	}

	/**
	 * Delete folder config entry with given item id
	 * 
	 * @param itemID
	 * @return true if an entry was deleted
	 */
	public boolean deleteFolderConfigItem(String itemID) {
		long suc = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		suc = db.delete(tbl_glFolderConfig, tbl_glFolderConfig_col_id + "=?", new String[] { itemID });

		closeDB(db);
		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * delete all records of this table
	 * </p>
	 */
	public boolean clearGuidelineFolderConfigTableData() {

		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(tbl_glFolderConfig, null, null) > 0;
	}

	/**
	 * 
	 * <p>
	 * 
	 * Mark all tools associated with the selected guideline as not downloaded
	 * 
	 * </p>
	 * 
	 * @param glID
	 *            - String - guide line id whose tools will be delete
	 * @return boolean
	 */
	public boolean deleteToolByGLID(String glID) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);

		long suc = db.update(tbl_tools, values, tbl_guidelines_col_id + "=?", new String[] { glID });

		closeDB(db);

		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * 
	 * Mark all tools associated with the selected guideline as deleted
	 * 
	 * </p>
	 * 
	 * @param glID
	 *            - String - guide line id whose tools will be delete
	 * @return boolean
	 */
	private boolean deleteToolByGLID(SQLiteDatabase db, String glID) {

		// Unlike the public overload, this sets isDeleted to 1, which hides the tools from
		// getAllTools and getGuidelineTools.
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);

		long suc = db.update(tbl_tools, values, tbl_guidelines_col_id + "=?", new String[] { glID });

		closeDB(db);

		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * 
	 * Mark the given tool as not downloaded
	 * 
	 * </p>
	 * 
	 * @param toolID
	 *            - String
	 * @return boolean
	 */
	public boolean deletTool(String toolID) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);

		long suc = db.update(tbl_tools, values, tbl_tools_col_id + "=?", new String[] { toolID });

		closeDB(db);

		return suc > 0;
	}

	/**
	 * 
	 * <p>
	 * 
	 * Mark the given tool as deleted
	 * 
	 * </p>
	 * 
	 * @param toolID
	 *            - String
	 * @return boolean
	 */
	private boolean deletTool(SQLiteDatabase db, String toolID) {
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);

		return db.update(tbl_tools, values, tbl_tools_col_id + "=?", new String[] { toolID }) > 0;

	}

	/**
	 * 
	 * <p>
	 * clear all records of this table
	 * </p>
	 * 
	 */
	public boolean clearToolTableData() {

		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(tbl_tools, null, null) > 0;
	}

	/**
	 * Updates related code
	 */

	public boolean addUpdate(String updateID, String updateText, String updateType, String updateDescription,
			String updateReleaseDate, String downloadDate, String zipPath, boolean isDownloaded) {

		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_update, new String[] { tbl_update_col_updateID }, tbl_update_col_updateID + "=?",
				new String[] { updateID }, null, null, null);
		success = mCursor.moveToFirst();
		// An update id that already exists is never overwritten. The call then returns false.
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_update_col_updateID, updateID);
			values.put(tbl_update_col_updateText, updateText);
			values.put(tbl_update_col_updateType, updateType);
			values.put(tbl_update_col_updateDescription, updateDescription);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_update_col_updateReleaseDate, updateReleaseDate);
			values.put(tbl_update_col_downloadDate, downloadDate);
			values.put(tbl_update_col_zipPath, zipPath);
			suc = db.insert(tbl_update, null, values);
		}
		closeCursor(mCursor);
		closeDB(db);

		return suc != -1;
	}

	/**
	 * 
	 * <p>
	 * 
	 * Changing the download status of passed update ID to downloaded = 1(true)
	 * 
	 * </p>
	 * 
	 * @param updateID
	 *            - String -
	 * @param updateDownloadeddate
	 *            - String - download date of this update on mobile
	 * @return true if a row was updated
	 */
	public boolean changeUpdateDownloadStatus(String updateID, String updateDownloadeddate) {

		boolean result = true;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 1);
		values.put(tbl_update_col_downloadDate, updateDownloadeddate);

		// Success means at least one row with this update id was changed.
		if (db.update(tbl_update, values, tbl_update_col_updateID + "=?", new String[] { updateID }) > 0) {
			System.out.println("updateID=" + updateID + "updateDownloadeddate=" + updateDownloadeddate);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 
	 * <p>
	 * Getting list of updates with value KEY_IS_DOWNLOADED =false
	 * </p>
	 * 
	 * @return - list of undownloaded Updates
	 */
	public ArrayList<UpdateItem> getUndownloadedUpdates() {
		ArrayList<UpdateItem> updateItemList = new ArrayList<UpdateItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=0", null, null, null, null);

		while (mCursor.moveToNext()) {
			UpdateItem glItem = getUpdateItem(mCursor);
			if (glItem != null) {
				updateItemList.add(glItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return updateItemList;
	}

	/**
	 * 
	 * <p>
	 * Getting list of Guidelines type updates with value KEY_IS_DOWNLOADED =false
	 * </p>
	 * 
	 * @return - list of undownloaded Updates
	 */
	public ArrayList<UpdateItem> getUndownloadedGuidelineUpdates() {
		ArrayList<UpdateItem> updateItemList = new ArrayList<UpdateItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Only rows whose type is exactly the literal 'guideline' are returned.
		mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=0 and " + tbl_update_col_updateType
				+ " = 'guideline'", null, null, null, null);

		while (mCursor.moveToNext()) {
			UpdateItem glItem = getUpdateItem(mCursor);
			if (glItem != null) {
				updateItemList.add(glItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return updateItemList;
	}

	/**
	 * 
	 * <p>
	 * Getting list of updates with value KEY_IS_DOWNLOADED =true
	 * </p>
	 * 
	 * @return - list of downloaded Updates
	 */
	public ArrayList<UpdateItem> getDownloadedUpdates() {
		ArrayList<UpdateItem> updateItemList = new ArrayList<UpdateItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=1", null, null, null, null);

		while (mCursor.moveToNext()) {
			UpdateItem glItem = getUpdateItem(mCursor);
			if (glItem != null) {
				updateItemList.add(glItem);
			}
		}

		closeCursor(mCursor);
		closeDB(db);
		return updateItemList;
	}

	/**
	 * 
	 * It return one item from given cursor object
	 * 
	 * @return UpdateItem
	 */
	private UpdateItem getUpdateItem(Cursor mCursor) {

		UpdateItem updateItem = new UpdateItem();

		updateItem.updateID = mCursor.getString(mCursor.getColumnIndex(tbl_update_col_updateID));
		updateItem.updateText = mCursor.getString(mCursor.getColumnIndex(tbl_update_col_updateText));
		updateItem.isDownloaded = getBoolean(mCursor.getInt(mCursor.getColumnIndex(tbl_col_isDownloaded)));
		updateItem.updateType = mCursor.getString(mCursor.getColumnIndex(tbl_update_col_updateType));
		updateItem.updateDescription = mCursor.getString(mCursor.getColumnIndex(tbl_update_col_updateDescription));
		updateItem.updateReleaseDate = mCursor.getString(mCursor.getColumnIndex(tbl_update_col_updateReleaseDate));
		updateItem.updateDownloadDate = mCursor.getString(mCursor.getColumnIndex(tbl_update_col_downloadDate));
		updateItem.zipPath = mCursor.getString(mCursor.getColumnIndex(tbl_update_col_zipPath));

		return updateItem;
	}

	/**
	 * 
	 * <p>
	 * clear all records of this table
	 * </p>
	 * 
	 */
	public boolean clearUpdateTableData() {

		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(tbl_update, null, null) > 0;
	}

	// temp downloaded guidelines table
	public boolean addTempDownloadedGuideline(String glID) {
		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(guidelines_Download_temp_table, new String[] { tbl_guidelines_col_id },
				tbl_guidelines_col_id + "=?", new String[] { glID }, null, null, null);

		success = mCursor.moveToFirst();

		// Duplicate ids are ignored, and in that case the method returns false.
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_guidelines_col_id, glID);
			suc = db.insert(guidelines_Download_temp_table, null, values);
		}

		closeDB(db);

		return suc != -1;

	}

	/**
	 * Remove gl update
	 * 
	 * @param glNO
	 * @return true if an entry was removed
	 */
	public boolean removeTempDownloadedGuideline(String glNO) {

		SQLiteDatabase db = this.getWritableDatabase();
		int count = db.delete(guidelines_Download_temp_table, tbl_guidelines_col_id + "=?", new String[] { glNO });

		closeDB(db);
		return count > 0;
	}

	/**
	 * Remove All gl update
	 * 
	 * @return true if any entry was removed
	 */
	public boolean removeAllTempDownloadedGuidelines() {

		SQLiteDatabase db = this.getWritableDatabase();
		int count = db.delete(guidelines_Download_temp_table, null, null);

		closeDB(db);
		return count > 0;
	}

	public int getCountofUnDownloadedTempGuidelines() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Grouping by guideline id makes this a count of distinct ids.
		mCursor = db.query(guidelines_Download_temp_table, null, null, null, tbl_guidelines_col_id, null, null);
		int cnt = mCursor.getCount();

		closeCursor(mCursor);
		closeDB(db);

		return cnt;
	}

	/**
	 * 
	 * <p>
	 * Getting list of guidelines stored in the temp download table, marked as selected
	 * </p>
	 * 
	 * @return - list of guidelines
	 */
	public synchronized ArrayList<GuidelineItem> getUnDownloadedTempGuidelinesNumber() {

		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<GuidelineItem> unDownloadedGlList = new ArrayList<GuidelineItem>();
		mCursor = db.query(guidelines_Download_temp_table, new String[] { tbl_guidelines_col_id,
				tbl_guidelines_col_id }, null, null, tbl_guidelines_col_id, null, null);

		if (mCursor.moveToFirst()) {
			do {
				// Every id in the temp table is expected to exist in the guidelines table. Each
				// returned item is flagged as selected.
				GuidelineItem glItem = getGuidelineItemFromID(db, mCursor.getString(0));
				glItem.isSelected = true;
				unDownloadedGlList.add(glItem);

			} while (mCursor.moveToNext());
		}

		closeCursor(mCursor);
		closeDB(db);
		return unDownloadedGlList;

	}

	/**
	 * Saves interactive history of given algorithm id
	 * 
	 * @param algoId
	 * @param history
	 * @return false if an existing entry could not be updated
	 */
	public synchronized boolean saveInteractiveHistory(String algoId, String history) {
		boolean result = true;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_interactive_history, null, tbl_interactive_history_algo_id + "=?", new String[] { algoId }, null,
				null, null);

		int count;
		// An existing entry is overwritten. A new entry is inserted, and its insert result is not
		// checked, so that path always returns true.
		if (mCursor.moveToFirst()) {// already in database, just overwrite
			ContentValues values = new ContentValues();
			values.put(tbl_interactive_history_algo_history, history);

			count = db.update(tbl_interactive_history, values, tbl_interactive_history_algo_id + "=?",
					new String[] { algoId });
			if (count > 0) {
				result = true;
			} else {
				result = false;
			}
		} else {// not in database, just insert
			ContentValues values = new ContentValues();
			values.put(tbl_interactive_history_algo_history, history);
			values.put(tbl_interactive_history_algo_id, algoId);

			db.insert(tbl_interactive_history, null, values);
		}

		closeCursor(mCursor);
		closeDB(db);

		return result;
	}

	public String getInteractiveHistory(String algoId) {
		// An unknown algorithm id yields "" rather than null.
		String history = "";
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_interactive_history, new String[] { tbl_interactive_history_algo_history },
						tbl_interactive_history_algo_id + "=?", new String[] { algoId }, null, null, null);

		if (mCursor.moveToFirst()) {// already in database
			history = mCursor.getString(0);
		}

		closeCursor(mCursor);
		closeDB(db);

		return history;
	}
	
	/**
	 * 
	 * <p>
	 * To close cursor object
	 * </p>
	 */
	private void closeCursor(Cursor mCursor) {
		if (mCursor != null) {
			mCursor.close();
		}
	}

	/**
	 * 
	 * <p>
	 * To close database object
	 * </p>
	 */
	private void closeDB(SQLiteDatabase db) {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * 
	 * <p>
	 * It will receive boolean for get its representative integer value
	 * </p>
	 * 
	 * @return Integer 0 &1
	 */
	private int getInt(boolean value) {
		// Stores booleans as 1 or 0 in the integer flag columns.
		return value == true ? 1 : 0;
	}

	/**
	 * 
	 * <p>
	 * it will get boolean value representative to given 0 &1
	 * </p>
	 * 
	 * @param value
	 *            Integer 0 & 1
	 * @return true for 1
	 */
	private boolean getBoolean(int value) {
		// Only 1 reads as true. Any other stored value, such as 2 or -1, reads as false.
		return value == 1 ? true : false;
	}

}
