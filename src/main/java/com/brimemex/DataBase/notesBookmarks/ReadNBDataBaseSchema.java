/*
 * Turns NotesBookmarkDBStructure.json, a JSON array of table descriptions, into one create-table
 * statement per entry for the notes and bookmarks database, built in the private constructor of a
 * lazily created single instance. Statement and table name share an index across tableList and
 * tableName, and the schema version is the last positive Data_Base_Version found.
 */
package com.brimemex.DataBase.notesBookmarks;

import com.brimemex.appbehavior.Constants;
import com.brimemex.toc_module.JsonTocParser;
import com.brimemex.utils.io.JSONReader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is a schema builder class for notes bookmarks data base 
 *
 */
public class ReadNBDataBaseSchema extends JsonTocParser{

	private ArrayList<String> tableList;
	private ArrayList<String> tableName;
	
	/**
	 * Stays null until getInstance is called; reset clears it so the following getInstance parses
	 * the file again.
	 */
	private static ReadNBDataBaseSchema instance;

	public static ReadNBDataBaseSchema getInstance() {
		if( instance == null ) {
			instance = new ReadNBDataBaseSchema();
		}
		return instance;
	}
	public static void reset() {
		instance = null;
	}

	private int dataBaseVersion;
	private ReadNBDataBaseSchema() {

		org.json.JSONArray objDataBaseSchema;
		// If the file cannot be read, the stack trace is printed and tableList and tableName
		// remain null; a failure part-way keeps the tables already added.
		try {
			objDataBaseSchema = JSONReader.readJsonFileToArray(Constants.getBaseResoursePath()
					+ File.separator + "NotesBookmarkDBStructure.json");

			tableList = new ArrayList<String>();
			tableName = new ArrayList<>();

			JSONObject data;
			JSONArray newArray;
		for (int number = 0; number < objDataBaseSchema.length(); number++) {
			StringBuilder builder= new StringBuilder("create table ");
			data = (JSONObject) objDataBaseSchema.get(number);
			builder.append(data.get("Table_Name"));
			// Only a positive version replaces the stored one, so an entry without the key leaves
			// the version from earlier entries unchanged.
			if(data.optInt("Data_Base_Version")>0)
			{
			dataBaseVersion = data.optInt("Data_Base_Version");//returns 0 if data not int
			}
			tableName.add(data.getString("Table_Name"));
			builder.append( " (");
			newArray = (JSONArray) data.get("Fields");
			for (int arrNum = 0; arrNum < newArray.length(); arrNum++) {
				builder.append(((JSONObject) newArray.get(arrNum))
						.get("Col_Name"));
				builder.append(" ").append(((JSONObject) newArray.get(arrNum))
						.get("Col_Type"));

				if (!((JSONObject) newArray.get(arrNum))
						.get("Col_constraints").equals("")) {

					builder.append(" ").append(((JSONObject) newArray.get(arrNum))
							.get("Col_constraints"));

				}
				builder.append(",");
			}
			builder.append("");
			String str = builder.toString();

			// Replaces the final comma with the closing parenthesis and semicolon: fields id
			// INTEGER PRIMARY KEY and txt TEXT give create table n (id INTEGER PRIMARY KEY,txt
			// TEXT);
			str = str.substring(0, str.length() - 1).concat(");");
			tableList.add(str);
			System.out.println(str);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<String> getTableList() {
		return tableList;
	}
	public void setTableList(ArrayList<String> tableList) {
		this.tableList = tableList;
	}

	public ArrayList<String> getTableName() {
		return tableName;
	}

	public void setTableName(ArrayList<String> tableName) {
		this.tableName = tableName;
	}

	public int getDataBaseVersion() {
		return dataBaseVersion;
	}
	public void setDataBaseVersion(int dataBaseVersion) {
		this.dataBaseVersion = dataBaseVersion;
	}


}
