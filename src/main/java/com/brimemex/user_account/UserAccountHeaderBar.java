/*
 * Builds a navigation header description from one named section of a JSON configuration, resolving
 * each listed component name through the shared UserAccountCommonUI singleton. The constructor
 * reads the title, the main bar and the optional left and right view lists, keeping a view list
 * and a name list for each side at matching indexes. Any JSON error is rethrown as
 * ResourceNotFoundOrCorruptException. After that, plain getters and setters expose the fields.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountHeaderBar extends Behavior{
	
	private static final String NAVIGATION_BAR_CONTAINS = "navigationBarContains";
	private static final String LEFT_VIEWS = "leftViews";
	private static final String RIGHT_VIEWS = "rightViews";
	
	/**
	 * The view at index i here belongs to the name at index i in leftViewsNames; the right-side
	 * pair follows the same rule.
	 */
	private ArrayList<ViewBehavior> leftViews;
	private ArrayList<ViewBehavior> rightViews;
	
	private ArrayList<String> leftViewsNames;
	private ArrayList<String> rightViewsNames;
	
	private String Title;
	private TextViewBehavior navigationBarTitle;
	private ViewBehavior mainNavBar;
	
	/**
	 * Requires obj to hold an object under target; a missing key makes getJSONObject throw, which
	 * surfaces as ResourceNotFoundOrCorruptException.
	 */
	UserAccountHeaderBar(JSONObject obj, String target) throws ResourceNotFoundOrCorruptException {
		UserAccountCommonUI appCommonUI = UserAccountCommonUI.getInstance();
		try {
			JSONObject jsonObject = obj.getJSONObject(target);
			
			// optString returns a default instead of throwing when "title" is absent.
			Title = jsonObject.optString("title");
			// The title component is cloned before its text is set, whereas the main bar is used
			// exactly as returned.
			navigationBarTitle = ((TextViewBehavior) appCommonUI.getNavigationBarComponent("title")).clone();
			navigationBarTitle.setText(Title);
			mainNavBar = appCommonUI.getNavigationBarComponent("mainBar");
			
			leftViews = new ArrayList<>();
			rightViews = new ArrayList<>();
			
			leftViewsNames = new ArrayList<String>();
			rightViewsNames = new ArrayList<String>();
			
			// Without navigationBarContains both sides stay empty; when it is present, both the
			// leftViews and rightViews arrays are required.
			JSONObject navigationBarContains = jsonObject.optJSONObject(NAVIGATION_BAR_CONTAINS);
			if (navigationBarContains != null) {
				JSONArray leftViews2 = navigationBarContains.getJSONArray(LEFT_VIEWS);
				JSONArray rightViews2 = navigationBarContains.getJSONArray(RIGHT_VIEWS);
				
				leftViews = new ArrayList<ViewBehavior>();
				rightViews = new ArrayList<ViewBehavior>();
				
				// For ["back","menu"], leftViews gets the two looked-up components and
				// leftViewsNames gets ["back","menu"] in the same order; a non-string entry makes
				// getString throw.
				for (int i = 0; i < leftViews2.length(); i++) {
					leftViews.add(appCommonUI.getNavigationBarComponent(leftViews2.getString(i)));
					leftViewsNames.add(leftViews2.getString(i));
				}
				
				for (int i = 0; i < rightViews2.length(); i++) {
					rightViews.add(appCommonUI.getNavigationBarComponent(rightViews2.getString(i)));
					rightViewsNames.add(rightViews2.getString(i));
				}
				
			}
			
		} catch (JSONException e) {
			// Only the message is carried over, not the original exception.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	
	/**
	 * Returns the stored list itself, so caller changes affect this header.
	 */
	public ArrayList<ViewBehavior> getLeftViews() {
		return leftViews;
	}

	/**
	 * Replaces the list without touching leftViewsNames, so callers must keep both in step.
	 */
	public void setLeftViews(ArrayList<ViewBehavior> leftViews) {
		this.leftViews = leftViews;
	}

	public ArrayList<ViewBehavior> getRightViews() {
		return rightViews;
	}

	public void setRightViews(ArrayList<ViewBehavior> rightViews) {
		this.rightViews = rightViews;
	}

	public ArrayList<String> getRightViewsNames() {
		return rightViewsNames;
	}

	public void setRightViewsNames(ArrayList<String> rightViewsNames) {
		this.rightViewsNames = rightViewsNames;
	}

	public ArrayList<String> getLeftViewsNames() {
		return leftViewsNames;
	}

	public void setLeftViewsNames(ArrayList<String> leftViewsNames) {
		this.leftViewsNames = leftViewsNames;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public TextViewBehavior getNavigationBarTitle() {
		return navigationBarTitle;
	}

	public void setNavigationBarTitle(TextViewBehavior navigationBarTitle) {
		this.navigationBarTitle = navigationBarTitle;
	}

	public ViewBehavior getMainNavBar() {
		return mainNavBar;
	}

	public void setMainNavBar(ViewBehavior mainNavBar) {
		this.mainNavBar = mainNavBar;
	}

}
