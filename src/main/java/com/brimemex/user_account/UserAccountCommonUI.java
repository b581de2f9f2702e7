/*
 * Loads the shared account-screen styling from the behavioral JSON once and keeps it in a lazily
 * built singleton. The constructor reads the "appCommonUI" object and turns each entry of
 * "primaryView" into a view behavior or a color array. It also builds a keyed map of
 * navigation-bar components, with getViewObject choosing each one's type. Callers use getInstance
 * and the getters, and clear drops the cached instance so the next getInstance rebuilds it from
 * the file. The setters change state seen by every holder of the singleton.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.Target;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.CheckBoxBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.SwitchBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountCommonUI extends Behavior{
	
	private static final String USRE_ACCOUNT_COMMON_UI = "appCommonUI";
	private static final String PRIMARY_VIEW = "primaryView";
	private static final String TEXT_BOX = "textBox";
	private static final String LABEL = "label";
	private static final String CHECK_BOX = "checkBox";
	private static final String BUTTON = "button";
	private static final String BACKGROUND_COLOR = "backgroundColor";
	private static final String SUB_HEADER = "subHeading";
	private static final String SWITCH = "switch";
	
	/**
	 * Built on the first getInstance call and reset to null by clear; every caller shares this one
	 * object and the component objects it hands out.
	 */
	private static UserAccountCommonUI instance;
	private EditTextBehavior editText;
	private TextViewBehavior textView;
	private TextViewBehavior subHeaderTextView;
	private CheckBoxBehavior checkBox;
	private ButtonBehavior button;
	private int[] backgroundColor;
	private SwitchBehavior switchView;
	/**
	 * Keyed by the names under "NavigationBarComponents". Each value is one object reused by every
	 * caller asking for that key, so a change made to it, such as new title text, is seen by all.
	 */
	private HashMap<String, ViewBehavior> navigationBarComponent;
	
	/**
	 * Every primaryView key read here is required. A missing key or a wrong type raises
	 * JSONException, which is logged and turned into ResourceNotFoundOrCorruptException, so no
	 * partly built instance is ever stored.
	 */
	private UserAccountCommonUI() throws ResourceNotFoundOrCorruptException {
		JSONObject instance = UserAccountBehavioralFile.getInstance();
		try {
			JSONObject obj = instance.getJSONObject(USRE_ACCOUNT_COMMON_UI);
			JSONObject primaryView = obj.getJSONObject(PRIMARY_VIEW);
			editText = new EditTextBehavior(primaryView.getJSONObject(TEXT_BOX));
			textView = new TextViewBehavior(primaryView.getJSONObject(LABEL));
			checkBox = new CheckBoxBehavior(primaryView.getJSONObject(CHECK_BOX));
			button = new ButtonBehavior(primaryView.getJSONObject(BUTTON));
			subHeaderTextView = new TextViewBehavior(primaryView.getJSONObject(SUB_HEADER));
			backgroundColor = getColors(primaryView.getJSONArray(BACKGROUND_COLOR));
			switchView = new SwitchBehavior(primaryView.getJSONObject(SWITCH));
			
			navigationBarComponent = getNavigatioBarComponents(obj.getJSONObject("NavigationBarComponents"));
			
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
		
	}
	
	/**
	 * A construction failure is rethrown as an unchecked RuntimeException with no message or
	 * cause, so a broken behavioral file surfaces at whichever caller comes first.
	 */
	public static UserAccountCommonUI getInstance() {
		if (instance == null) {
			try {
				instance = new UserAccountCommonUI();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException();
			}
		}
		return instance;
	}
	
	public static void clear() {
		instance = null;
	}

	/**
	 * Walks every key of the components object, and each value must itself be an object or
	 * getJSONObject throws. A key whose object matches none of getViewObject's cases is stored
	 * with a null value.
	 */
	private HashMap<String, ViewBehavior> getNavigatioBarComponents(JSONObject components) throws JSONException {
		HashMap<String, ViewBehavior> list = new HashMap<String, ViewBehavior>();
		Iterator<String> keys = components.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			JSONObject obj = components.getJSONObject(key);
			list.put(key , getViewObject(obj));
		}
		return list;
	}
	
	/**
	 * Cases are tried in a fixed order (image, button, text, view), and the first present one
	 * wins. For {"image":{...},"onClick":{...}} an ImageButtonBehavior is built from the whole
	 * outer object, not the nested one, and is given the click target.
	 */
	private ViewBehavior getViewObject(JSONObject obj) throws JSONException {
		ViewBehavior behavior = null;
		
		JSONObject viewJsonObj = obj.optJSONObject("image");
		if (viewJsonObj != null) {
			behavior = new ImageButtonBehavior(obj);
			((ImageButtonBehavior)behavior).setTarget(Target.init(obj.getJSONObject("onClick"), "android"));
			return behavior;
		}
		
		viewJsonObj = obj.optJSONObject("button");
		// Unlike the image case, only the nested "button" object configures the behavior, but
		// "onClick" is still read from the outer object and is required.
		if (viewJsonObj != null) {
			behavior = new ButtonBehavior(viewJsonObj);
			((ButtonBehavior)behavior).setTarget(Target.init(obj.getJSONObject("onClick"), "android"));
			return behavior;
		}
		
		viewJsonObj = obj.optJSONObject("text");
		// "text" and "view" entries both become a ButtonBehavior with no click target attached.
		if (viewJsonObj != null) {
			return new ButtonBehavior(viewJsonObj);
		}
		
		viewJsonObj = obj.optJSONObject("view");
		if (viewJsonObj != null) {
			return new ButtonBehavior(viewJsonObj);
		}
		
		// Reached only when none of the four keys holds an object, so the result is null.
		return behavior;
	}
	
	public TextViewBehavior getTextView() {
		return textView;
	}

	public void setTextView(TextViewBehavior textView) {
		this.textView = textView;
	}

	public EditTextBehavior getEditText() {
		return editText;
	}

	public void setEditText(EditTextBehavior editText) {
		this.editText = editText;
	}

	public TextViewBehavior getSubHeaderTextView() {
		return subHeaderTextView;
	}

	public void setSubHeaderTextView(TextViewBehavior subHeaderTextView) {
		this.subHeaderTextView = subHeaderTextView;
	}

	public CheckBoxBehavior getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBoxBehavior checkBox) {
		this.checkBox = checkBox;
	}

	public ButtonBehavior getButton() {
		return button;
	}

	public void setButton(ButtonBehavior button) {
		this.button = button;
	}

	public int[] getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int[] backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public SwitchBehavior getSwitchView() {
		return switchView;
	}

	public void setSwitchView(SwitchBehavior switchView) {
		this.switchView = switchView;
	}

	/**
	 * Returns null for a key that is absent from the navigation map.
	 */
	public ViewBehavior getNavigationBarComponent(String key) {
		return navigationBarComponent.get(key);
	}

	public void setNavigationBarComponent(HashMap<String, ViewBehavior> navigationBarComponent) {
		this.navigationBarComponent = navigationBarComponent;
	}
	
}
