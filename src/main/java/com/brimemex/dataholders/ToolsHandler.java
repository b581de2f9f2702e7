/*
 * Lazily builds one shared list of ToolInfo entries by parsing tools.json from the JSON files
 * directory. Each tool object becomes one entry per guideline id, with the home position taken per
 * id and the table-of-contents position kept only for the first. getListFromJson returns that
 * parsed list, while getList and the getToolsFrom methods query HomeScreenDatabaseHandler each
 * time and ignore it. reset drops the instance, so the next getInstance parses the file again.
 */
package com.brimemex.dataholders;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the singleton class. This class is used to keep the tools data in
 * memory.
 */

public class ToolsHandler extends Behavior
{
	private static final String POSITION_ON_TOC = "positionOnTOC";
	private static final String POSITION_ON_HOME = "positionOnHomescreen";
	private static final String NAME_TREE = "nametree";
	private static final String NUM_TREE = "numtree";
	private static final String HTML_PAGE = "htmlpage";
	private static final String ICON = "iconName";
	private static final String GUIDELINE_ID = "guidelineID";
	private static final String IS_BLOCKED = "isBlocked";
	private static final String IS_FREE = "isFree";
	private static final String IS_DELETED = "isDeleted";
	private static final String HAS_PDF = "haspdf";
	private static final String INTERACTIVE_TYPE = "interactiveTypeIcon";
	private static final String IS_DOWNLOADED = "isDownloaded";
	private static final String IS_ISLAND_VIEW = "isIslandView";
	private static final String GA_NAME = "googleAnalyticsName";
	private static final String ID = "id";
	private static ToolsHandler instance;
	private ArrayList<ToolInfo> list;

	private ToolsHandler()
	{
		try
		{
			// If the reader returns null, list stays null and getListFromJson returns null.
			JSONArray jsonListOfTools = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath() + "/tools.json");
			if (jsonListOfTools != null)
			{
				list = new ArrayList<ToolInfo>();
				for (int i = 0; i < jsonListOfTools.length(); i++)
				{
					JSONObject jO = jsonListOfTools.getJSONObject(i);
					JSONArray guideLineID = jO.optJSONArray(GUIDELINE_ID);
					// A non-empty guidelineID array gives one entry per id. For example, ids
					// ["a","b"] with positionOnHomescreen [3,7] and positionOnTOC 2 give (a, home
					// 3, toc 2) and (b, home 7, toc -1).
					if (guideLineID != null && guideLineID.length() > 0)
					{
						for (int k = 0; k < guideLineID.length(); k++)
						{
							// With exactly one id, positionOnHomescreen is read as a plain int
							// rather than an array.
							ToolInfo toolInfo = new ToolInfo(jO.getString(ID),jO.getString(NUM_TREE), jO.getString(NAME_TREE), jO.getString(HTML_PAGE),
									jO.getString(ICON), guideLineID.getString(k), jO.optBoolean(HAS_PDF),jO.optBoolean("emailContent"),
									(guideLineID.length() > 1 ? jO.getJSONArray(POSITION_ON_HOME).getInt(k) : jO.getInt(POSITION_ON_HOME)), (k > 0 ? -1 : jO.getInt(POSITION_ON_TOC)),
									jO.optString(INTERACTIVE_TYPE), jO.optBoolean(IS_DOWNLOADED), jO.optBoolean(IS_BLOCKED), jO.optBoolean(IS_DELETED), jO.optBoolean(IS_FREE),
									jO.optBoolean(IS_ISLAND_VIEW), jO.optString(GA_NAME));

							list.add(toolInfo);
						}
					}
					else
					{

						String guideLineString = null;
						// A missing or empty guidelineID leaves the guideline null.
						if (jO.optString(GUIDELINE_ID) != null && jO.optString(GUIDELINE_ID).length() > 0)
							guideLineString = jO.optString(GUIDELINE_ID);
						ToolInfo toolInfo = new ToolInfo(jO.getString(ID),jO.getString(NUM_TREE), jO.getString(NAME_TREE), jO.getString(HTML_PAGE),
								jO.getString(ICON), guideLineString, jO.optBoolean(HAS_PDF),jO.optBoolean("emailContent"),
								jO.getInt(POSITION_ON_HOME), jO.getInt(POSITION_ON_TOC),
								jO.optString(INTERACTIVE_TYPE), jO.optBoolean(IS_DOWNLOADED), jO.optBoolean(IS_BLOCKED), jO.optBoolean(IS_DELETED), jO.optBoolean(IS_FREE),
								jO.optBoolean(IS_ISLAND_VIEW), jO.optString(GA_NAME));
						list.add(toolInfo);
					}
				}
			}
		}
		catch (JSONException | IOException e)
		{
			// A missing required key or an unreadable file ends parsing at that point. Entries
			// added so far stay in list, and list is null if the failure came before it was
			// created.
			e.printStackTrace();
		}
	}

	public static ToolsHandler getInstance()
	{
		if (instance == null)
			instance = new ToolsHandler();
		return instance;
	}

	/**
	 * Call this method if you want to create a new instance of Tool Handler.<br>
	 */
	public static void reset()
	{
		instance = null;
	}

	public ArrayList<ToolInfo> getList()
	{
		// Reads from the database on every call rather than from the parsed JSON list.
		HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(Constants.context);
		ArrayList<ToolInfo> listOfTools = db.getAllTools();
		return listOfTools;
	}

	public void setList(ArrayList<ToolInfo> list)
	{
		this.list = list;
	}

	public ArrayList<ToolInfo> getListFromJson()
	{
		return list;
	}

	public ArrayList<ToolInfo> getToolsFromDB()
	{
		HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(Constants.context);
		ArrayList<ToolInfo> listOfTools = db.getAllTools();
		return listOfTools;
	}

	public ArrayList<ToolInfo> getToolsFromDBForContentMapping()
	{
		HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(Constants.context);
		ArrayList<ToolInfo> listOfTools = db.getAllToolsForContent();
		return listOfTools;
	}

	public ToolInfo getToolFromHtmlPage(String path)
	{
		HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(Constants.context);
		return db.getToolByHTMLNumber(path);
	}

}
