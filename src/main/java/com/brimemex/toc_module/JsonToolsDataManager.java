/*
 * Reads tools.json, a JSON array with one object per interactive tool, into parallel arrays in
 * which index i describes the same tool in every array. The private constructor parses every
 * entry, then sorts all the arrays together by tool name, ignoring case, so the index link between
 * them survives the sort. A failure while reading or parsing is caught and logged, and the fields
 * then stay null.
 */
package com.brimemex.toc_module;

import android.content.Context;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a Helper class to parse tools json and provided info to related
 * classes.
 * 
 */
class JsonToolsDataManager{

	/**
	 * Tool display names, used as the sort key in sortToolsList.
	 */
	private String[] interactiveCalci;
	private String[] interactiveHtml;
	private int[] interactiveGuidelinesNos;
	private int[] interactiveIconOrder;
	private boolean[] icInitialDownloaded;
	private boolean[] icPDFStates;
	private boolean[] icBlockedStatus;
	private int noofPublishedIntTools;

	private JsonToolsDataManager(Context context) {
		try{
        File file = new File(Constants.getJsonFilesPath()
                + File.separator + "tools.json");
        String json = getJsonString(file);
        JSONArray jsonArray = new JSONArray(json);

        // Values go into local arrays first and reach the fields only after every entry has
        // parsed, so one bad entry leaves all fields null instead of half filled.
        String[] tempinteractiveCalci = new String[jsonArray.length()];
        String[] tempinteractiveHtml = new String[jsonArray.length()];

        int[] tempinteractiveGuidelinesNos = new int[jsonArray.length()];
        int[] tempinteractiveIconOrder = new int[jsonArray.length()];

        boolean[] tempicInitialDownloaded = new boolean[jsonArray.length()];
        boolean[] tempicPDFStates = new boolean[jsonArray.length()];
        boolean[] tempicBlockedStatus = new boolean[jsonArray.length()];

        int[] tempinteractiveTypes = new int[jsonArray.length()];


        JSONObject jsonObject;

        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            // Same name rule as the TOC parser: tocnametree unless it is missing or empty,
            // otherwise nametree.
            tempinteractiveCalci[i] = jsonObject.optString("tocnametree").length() > 0 ?
                    jsonObject.optString("tocnametree") : jsonObject.getString("nametree");
            tempinteractiveHtml[i] = jsonObject.getString("htmlpage");
            tempinteractiveGuidelinesNos[i] = jsonObject.getInt("ToolFromGL");
            tempinteractiveIconOrder[i] = jsonObject.getInt("ToolIconOrder");
            // A missing key or a non-boolean value throws and aborts the whole load.
            tempicInitialDownloaded[i] = jsonObject
                    .getBoolean("interactiveInitialDownloadStates");
            tempicPDFStates[i] = jsonObject.getBoolean("haspdf");
            tempicBlockedStatus[i] = jsonObject.getBoolean("interactiveCalciBlocked");
            tempinteractiveTypes[i] = jsonObject.getInt("interactiveTypes");
        }

        interactiveCalci = tempinteractiveCalci;
        interactiveHtml = tempinteractiveHtml;
        interactiveGuidelinesNos = tempinteractiveGuidelinesNos;
        interactiveIconOrder = tempinteractiveIconOrder;
        icInitialDownloaded = tempicInitialDownloaded;
        icPDFStates = tempicPDFStates;
        icBlockedStatus = tempicBlockedStatus;

        // Must run after all the fields are set, since it swaps entries in each of them.
        sortToolsList();
		}catch(Exception e){
			LogCatManager.printLog(e);
		}
	
	}

	/**
	 * Same line-joining reader as in the other TOC classes, but it takes a File instead of a path.
	 */
	private String getJsonString(File file) {
		StringBuilder jsonString = new StringBuilder();
		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(
					file));
			String readLine = null;
			while ((readLine = bufferedReader.readLine()) != null) {
				jsonString.append(readLine).append("\n");
			}
			bufferedReader.close();
		} catch (IOException e) {
			LogCatManager.printLog(e);
		}
		return jsonString.toString();
	}

	private String[] getJsonStringArray(JSONObject jsonObject,
			String jsonArrayName, String localArraytoFill[]) {
		try {
			JSONArray jsonArray = jsonObject.getJSONArray(jsonArrayName);
			localArraytoFill = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				localArraytoFill[i] = jsonArray.getString(i);
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
		}
		return localArraytoFill;
	}

	/**
	 * Copies a JSON array of ints into a new int array; if the key is missing, the array passed in
	 * is returned.
	 */
	private int[] getJsonIntArray(JSONObject jsonObject,
			String jsonArrayName, int localArraytoFill[]) {
		try {
			JSONArray jsonArray = jsonObject.getJSONArray(jsonArrayName);
			localArraytoFill = new int[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				localArraytoFill[i] = jsonArray.getInt(i);
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
		}
		return localArraytoFill;
	}
	
	private boolean[] getJsonBooleanArray(JSONObject jsonObject,
			String jsonArrayName,boolean localArraytoFill[]) {
		try {
			JSONArray jsonArray = jsonObject.getJSONArray(jsonArrayName);
			localArraytoFill = new boolean[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				localArraytoFill[i] = jsonArray.getBoolean(i);
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
		}
		return localArraytoFill;
	}
	
	/**
	 * For each position j, every later k whose name compares lower, ignoring case, is swapped in,
	 * so after pass j that position holds the smallest remaining name. For example, Zeta, alpha,
	 * Beta becomes alpha, Zeta, Beta after j=0 and alpha, Beta, Zeta after j=1.
	 */
	private void sortToolsList() {

		for (int j = 0; j < interactiveCalci.length; j++) {
			for (int k = j + 1; k < interactiveCalci.length; k++) {
				if (interactiveCalci[k].compareToIgnoreCase(interactiveCalci[j]) < 0){
					// All the parallel arrays swap the same pair of indexes; leaving one out would
					// attach its values to a different tool.
					swap(interactiveCalci,k,j);
					
					swap(interactiveHtml,k,j);
							
					swap(interactiveGuidelinesNos,k,j);
							
					swap(interactiveIconOrder,k,j);
					
					swap(icPDFStates,k,j);
					
					swap(icInitialDownloaded,k,j);
					
					swap(icBlockedStatus,k,j);
							
				}
			
			}
		}

	}
	
	
	/**
	 * Swaps two entries in place; the three overloads cover the int, String and boolean arrays.
	 */
	private void swap(int[] array,int k,int j){
     int temp = array[j];
     array[j] = array[k];
     array[k] = temp;

     
	}

	private void swap(String[] array,int k,int j){
		 String temp = array[j];
         array[j] = array[k];
         array[k] = temp;

         
		}
	
	private void swap(boolean[] array,int k,int j){
		 boolean temp = array[j];
         array[j] = array[k];
         array[k] = temp;

         
		}
}
