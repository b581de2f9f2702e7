/*
 * Loads search entries from JSON array files into parallel string lists. fetchIndexSearchData
 * fills the target, header and, in one app type, element-id lists from "jumpto", "name" and
 * "idxElementId". fetchFullTextSearchData fills the header and target lists from "text" and
 * "page". Each list is null until its fetch method has run, and each fetch replaces the earlier
 * lists, so callers must fetch before reading the getters.
 */
package com.brimemex.search;

import android.content.Context;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the index search and full text search entries from json files.
 */
class SearchJsonReader{

	private ArrayList<String> idxTargetList,idxHeadersList,gtsTargetList,
		gtsHeadersList,idxElementId;

	public SearchJsonReader(Context ctx) {

	}

	/**
	 * Reads the whole file line by line, adding a newline after each line. On an IOException it
	 * logs and returns whatever was read; for an unreadable file that is an empty string, which
	 * the JSON parse then rejects.
	 */
	private static String getJsonString(String pFileName) {
		StringBuilder contents = new StringBuilder();
		File file = new File(pFileName);
		try {
			BufferedReader input = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = input.readLine()) != null) {
				contents.append(line).append("\n");
			}
			input.close();
		}
		catch (IOException e) {
			LogCatManager.printLog(e);
		}
		return contents.toString();
	}


	public void fetchIndexSearchData(String path){
		idxTargetList = new ArrayList<>();
		idxHeadersList = new ArrayList<>();
		idxElementId = new ArrayList<>();
		// fetches the data from the json file and adds it to the lists
		JSONArray jsonTree;
		JSONObject jsonElm;
		try {
			jsonTree = new JSONArray(getJsonString(path));
			for(int cnt=0; cnt < jsonTree.length(); cnt++){
				jsonElm = jsonTree.getJSONObject(cnt);
				// getString throws a JSONException when a key is missing, which ends the loop;
				// entries added before that point stay in the lists.
				idxTargetList.add(jsonElm.getString("jumpto"));
				idxHeadersList.add(jsonElm.getString("name"));
				if(AppCommonUI.getInstance().getGeneralInformation().isRetgebarApp()){
					// optString gives an empty string for a missing key, so an absent id does not
					// stop the loop; in other app types this list stays empty.
					idxElementId.add(jsonElm.optString("idxElementId"));
				}
			}
		} catch (JSONException |
				IndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
		}

	}

	public void fetchFullTextSearchData(String path){
		gtsHeadersList = new ArrayList<>();
		gtsTargetList = new ArrayList<>();
		// fetches the data from the json file and adds it to the lists
		JSONArray jsonTree;
		JSONObject jsonElm;
		try {
			jsonTree = new JSONArray(getJsonString(path));
			for(int cnt=0; cnt < jsonTree.length(); cnt++){
				jsonElm = jsonTree.getJSONObject(cnt);
				gtsHeadersList.add(jsonElm.getString("text"));
				gtsTargetList.add(jsonElm.getString("page"));
			}
		} catch (JSONException |
				IndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
		}
	}

	public ArrayList<String> getGtsHeadersList() {
		return gtsHeadersList;
	}

	public void setGtsHeadersList(ArrayList<String> gtsHeadersList) {
		this.gtsHeadersList = gtsHeadersList;
	}

	public ArrayList<String> getGtsTargetList() {
		return gtsTargetList;
	}

	public void setGtsTargetList(ArrayList<String> gtsTargetList) {
		this.gtsTargetList = gtsTargetList;
	}

	public void setIdxHeadersList(ArrayList<String> idxHeadersList) {
		this.idxHeadersList = idxHeadersList;
	}

	public void setIdxTargetList(ArrayList<String> idxTargetList) {
		this.idxTargetList = idxTargetList;
	}

	/**
	 * The getters return the live lists, so changes a caller makes show up in this reader.
	 */
	public ArrayList<String> getIdxTargetList() {
		return idxTargetList;
	}

	public ArrayList<String> getIdxHeadersList() {
		return idxHeadersList;
	}

	public ArrayList<String> getIdxElementId() {
		return idxElementId;
	}

	public void setIdxElementId(ArrayList<String> idxElementId) {
		this.idxElementId = idxElementId;
	}
}
