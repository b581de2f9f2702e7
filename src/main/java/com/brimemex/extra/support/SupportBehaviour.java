/*
 * Holds one lazily created settings object for the support screen, read from the
 * "SupportViewController" entry of the shared extra-module JSON. The constructor hands that JSON
 * to the header base class, drops the home and back navigation objects in tablet mode, and reads
 * the optional page name. getHtmlFileName turns that name into a file name. reset clears the
 * cached object, so the next getInstance call rebuilds it.
 */
package com.brimemex.extra.support;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportBehaviour extends HeaderBehavior {

	
	private static final String SUPPORT_CONTROLLER = "SupportViewController";
	private static final String HTML_PAGE_NAME     = "htmlPageName";
	
	private static SupportBehaviour instance;
	private String htmlFileName = null; 
	
	private SupportBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleExtraObject, SUPPORT_CONTROLLER);
		
		boolean orientation = AppViewType.getInstance(Constants.context).isTabletModeActivated();
		if(orientation){
			removeNavigationHomeBackObjects();
		}
		
		JSONObject json = Constants.BehaviouralAppModuleExtraObject;
		try {
			// A missing controller entry throws here and is only printed, which leaves
			// htmlFileName null so the default page is used.
			json = json.getJSONObject(SUPPORT_CONTROLLER);
			htmlFileName = json.optString(HTML_PAGE_NAME);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static SupportBehaviour getInstance(){
		if(instance == null){
			try {
				instance = new SupportBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				// The checked failure is rethrown unchecked, so this method never returns null,
				// and a later call tries the construction again.
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	
	public static void reset(){
		instance = null;
	}

	public String getHtmlFileName() {
		// no page configured: callers fall back to the default support page
		if (htmlFileName == null || htmlFileName.isEmpty()) {
			return null;
		}
		// Example: a configured name "help" yields "help.html".
		return htmlFileName+".html";
	}
}
