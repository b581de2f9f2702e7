/*
 * Lazily builds one shared object from the "selectView" section of the user-guide JSON. The
 * superclass constructor reads the header from that section, and this class adds a list of
 * profiles and the common video coming-soon message. Each entry of the "howToUseProfile" array
 * becomes a HowToUseProfile. getInstance creates the object on first use, and reset discards it.
 */
package com.brimemex.infoview.how_to_use;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HowToUseBehaviour extends HeaderBehavior{
	
	//JSON Constants
	private static final String HOW_TO_USE="selectView";
	
	private static final String How_TO_Use_ProFile="howToUseProfile";
	
	private static final String ID="id";
	
	private static final String IMAGE="image";
	
	private ArrayList<HowToUseProfile> list;

	private String comingSoonMsg;
	
	private static HowToUseBehaviour instance;
	
	private HowToUseBehaviour()throws ResourceNotFoundOrCorruptException{
		super(Constants.BehaviouralAppModuleUserGuideObject,HOW_TO_USE);
		try{
			// This is the same section passed to super. If it is missing, getJSONObject throws,
			// and the catch below turns that into ResourceNotFoundOrCorruptException.
			JSONObject obj= Constants.BehaviouralAppModuleUserGuideObject.getJSONObject(HOW_TO_USE);
			comingSoonMsg=CommonStringBehavior.getInstance().getVideoComingSoonMSG();
			JSONArray arr= obj.getJSONArray(How_TO_Use_ProFile);
			list= new ArrayList<HowToUseProfile>();
			// The list keeps JSON array order, so the fragment's grid position n is array index n.
			// An empty array gives an empty list.
			for(int i=0;i<arr.length();i++){
				obj=arr.getJSONObject(i);
				// Every entry needs an int "id" and a string "image". One bad entry aborts the
				// whole load.
				HowToUseProfile profile= new HowToUseProfile(obj.getInt(ID),obj.getString(IMAGE));
				list.add(profile);
			}
			
		}catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	
	public static HowToUseBehaviour getInstance(){
		if(instance==null){
			try {
				// If construction fails, instance stays null, so a later call tries again.
				instance= new HowToUseBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	
	/**
	 * The next getInstance then parses Constants.BehaviouralAppModuleUserGuideObject again.
	 */
	public static void reset() {
		instance=null;
	}
	
	/**
	 * Returns the internal list itself, not a copy.
	 */
	public ArrayList<HowToUseProfile> getHowtouseItemList() {
		return list;
	}

	public String getComingSoonMsg() {
		return comingSoonMsg;
	}

	public void setComingSoonMsg(String comingSoonMsg) {
		this.comingSoonMsg = comingSoonMsg;
	}
}
