/*
 * Builds SQL create-table statements for the home database from the JSON array in
 * HomeDBStructure.json, read once when the single shared instance is first requested. Each array
 * entry gives one statement in tableList and its name at the same index in tableName, and the last
 * positive Data_Base_Version becomes the schema version; reset makes the next getInstance re-read
 * the file.
 */
package com.brimemex.DataBase.home;

import com.brimemex.appbehavior.Constants;
import com.brimemex.toc_module.JsonTocParser;
import com.brimemex.utils.io.JSONReader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is a schema builder class for home data base 
 *
 */
public class ReadHomeDataBaseSchema extends JsonTocParser{


	private ArrayList<String> tableList;
	private ArrayList<String> tableName;
	private int dataBaseVersion;

	private static ReadHomeDataBaseSchema instance;
	public static ReadHomeDataBaseSchema getInstance() {
		if( instance == null ) {
			instance = new ReadHomeDataBaseSchema();
		}
		return instance;
	}
	public static void reset() {
		instance = null;
	}

	private ReadHomeDataBaseSchema() {

		org.json.JSONArray objDataBaseSchema;
		// Any exception from reading or parsing, including a missing key, is printed and
		// swallowed; statements built so far are kept, and both lists stay null if the file read
		// itself fails.
		try {
			objDataBaseSchema = JSONReader.readJsonFileToArray(Constants.getBaseResoursePath()
					+ File.separator + "HomeDBStructure.json");
		
		tableList = new ArrayList<String>();
		tableName = new ArrayList<String>();

		JSONObject data;
		JSONArray newArray;
		for (int number = 0; number < objDataBaseSchema.length(); number++) {
			StringBuilder builder= new StringBuilder("create table ");
			data = (JSONObject) objDataBaseSchema.get(number);
			builder.append(data.get("Table_Name"));
			// Entries without a positive version keep the earlier value: versions 2, absent, 5 end
			// as 5, while 3 then absent stays 3.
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

				// An empty constraint adds nothing, but the key must exist, because a missing key
				// throws and stops all later tables.
				if (!((JSONObject) newArray.get(arrNum))
						.get("Col_constraints").equals("")) {

					builder.append(" ").append(((JSONObject) newArray.get(arrNum))
							.get("Col_constraints"));

				}
				builder.append(",");
			}
			builder.append("");
			String str = builder.toString();

			// Drops the trailing comma and closes the column list: table t with fields a TEXT and
			// b INTEGER NOT NULL becomes create table t (a TEXT,b INTEGER NOT NULL);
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
