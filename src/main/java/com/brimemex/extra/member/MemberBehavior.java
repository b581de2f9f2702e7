/*
 * Holds the member page settings from the "WhyToBecomeMemberInfo" section of the app's extra
 * module configuration, as one shared instance built on first use. In tablet mode, building it
 * removes the navigation home and back objects. reset drops the instance, so the next getInstance
 * rebuilds it from the current configuration.
 */
package com.brimemex.extra.member;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberBehavior extends HeaderBehavior{
	private static final String Member="WhyToBecomeMemberInfo";
	private static final String HTML_PAGE_NAME = "htmlPageName";
	private static MemberBehavior instance = null;
	private String ExpandCollapseImg;
	private String htmlFileName = null;
	
	private MemberBehavior() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleExtraObject,Member);
		if(AppViewType.getInstance(Constants.context).isTabletModeActivated()){
			removeNavigationHomeBackObjects();
		} 
		JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject;
		try {
			// optString gives an empty string when the key is absent; a missing section is only
			// printed and leaves htmlFileName null.
			htmlFileName = jsonObject.getJSONObject(Member).optString(
					HTML_PAGE_NAME);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static MemberBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new MemberBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				// Wraps the checked error in an unchecked one, so callers see a RuntimeException
				// that carries only the message.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}
	public static void reset() {
		instance = null;
	}



	public String getExpandCollapseImg() {
		return ExpandCollapseImg;
	}

	public void setExpandCollapseImg(String expandCollapseImg) {
		ExpandCollapseImg = expandCollapseImg;
	}

	public String getHtmlFileName() {
		// no page configured: callers fall back to the default member page
		if (htmlFileName == null || htmlFileName.isEmpty()) {
			return null;
		}
		// For example, a configured "join" becomes "join.html".
		return htmlFileName + ".html";
	}

}
