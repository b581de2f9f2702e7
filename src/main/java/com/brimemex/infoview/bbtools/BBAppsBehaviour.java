/*
 * Lazily built singleton that reads the "BBApps" section of the app's behaviour JSON and exposes
 * the styles, flags, messages and image names used by the app list screen. The first two listItems
 * entries supply the group and child button styles and color codes, and text styles for group and
 * child labels are derived from those buttons. Image names are composed on request from a
 * configured base name and a color code. reset() drops the instance so the next getInstance()
 * re-reads the configuration.
 */
package com.brimemex.infoview.bbtools;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBAppsBehaviour extends HeaderBehavior {

	private static BBAppsBehaviour instance = null;
	private static final String BBAPPS = "BBApps";
	public static final String BBTOOLS_TITLE = "title";
	private static final String BBTOOLS_SUBTITLE = "subTitle";
	
	private static final String BBI_THIS_PRODUCT = "bbiThisProduct";
	private static final String MINUS_IMAGE = "minusImg";
	private static final String PLUS_IMAGE = "plusImg";
	private static final String SHOW_NEWS_ON_BB_WORLD_VIEW = "showNewsOnBBWorldView";
	private static final String LIST_ITEMS = "listItems";
	private static final String FLAG_IMAGES = "flagImages";
	private static final String COMMING_SOON_POPUP = "comingSoonPopup";

	private boolean newsEnabled;
	private boolean flagImages;
	private String plusImage;
	private String minusImage;
	private String nextNavigationImage;
	private String commingSoonMsg;
	private TextViewBehavior subHeaderBehavior;
	/**
	 * Color codes of the second and first listItems entries; both stay null when listItems yields
	 * fewer than two buttons.
	 */
	String childColorCode;
	String groupColorCodes;
	private ButtonBehavior groupBehavior;
	private ButtonBehavior childBehavior;
	private TextViewBehavior groupTextBehavior;
	private TextViewBehavior childTextBehavior;

	/**
	 * Every key read with a get method is required. A missing or mistyped key raises
	 * JSONException, which is rethrown as ResourceNotFoundOrCorruptException and aborts
	 * construction.
	 */
	private BBAppsBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleObject, BBAPPS);
		try {
			final JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(BBAPPS);
			this.newsEnabled = obj.getBoolean(SHOW_NEWS_ON_BB_WORLD_VIEW);
			this.flagImages = obj.getBoolean(FLAG_IMAGES);
			this.plusImage = obj.getString(PLUS_IMAGE);
			this.minusImage = obj.getString(MINUS_IMAGE);
			this.nextNavigationImage = obj.getString("nextArrowImg");
			this.commingSoonMsg = obj.getString(COMMING_SOON_POPUP);
			String productNameToExclude = obj.optString(BBI_THIS_PRODUCT);
			subHeaderBehavior = new TextViewBehavior(obj.getJSONObject(BBTOOLS_SUBTITLE));
			JSONArray jsonArray = obj.getJSONArray(LIST_ITEMS);
			ButtonBehavior[] buttonBehaviors = getButtons(jsonArray);
			// Index 0 styles group rows and index 1 styles child rows; entries beyond the second
			// are not read here.
			if (buttonBehaviors != null && buttonBehaviors.length > 1) {
				childColorCode = jsonArray.getJSONObject(1).getString("colorCode");
				groupColorCodes = jsonArray.getJSONObject(0).getString("colorCode");
				groupBehavior = buttonBehaviors[0];
				childBehavior = buttonBehaviors[1];
			}

			// Tablet mode gets the inherited removeNavigationHomeBackObjects applied; otherwise
			// the header stays as parsed.
			if (AppViewType.getInstance(Constants.context).isTabletModeActivated()) {
				removeNavigationHomeBackObjects();
			}

			// The text styles copy the button's text, color, size, style and gravity, passing null
			// as the fourth argument.
			groupTextBehavior = new TextViewBehavior(groupBehavior.getText(), groupBehavior.getTextColor(), groupBehavior.getTextSize(), null, groupBehavior.getStyle(),
					groupBehavior.getGravity());

			childTextBehavior = new TextViewBehavior(childBehavior.getText(), childBehavior.getTextColor(), childBehavior.getTextSize(), null, childBehavior.getStyle(),
					childBehavior.getGravity());
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Not synchronized. The first call builds the instance from the JSON, and a configuration
	 * error surfaces as an unchecked RuntimeException wrapping the checked exception.
	 */
	public static BBAppsBehaviour getInstance() {
		if (instance == null)
			try {
				instance = new BBAppsBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		return instance;
	}

	/**
	 * The next getInstance() rebuilds from the current configuration. Adapters and fragments keep
	 * any behaviour object they already fetched.
	 */
	public static void reset() {
		instance = null;
	}

	public TextViewBehavior getSubHeaderBehavior() {
		return subHeaderBehavior;
	}

	public void setSubHeaderBehavior(TextViewBehavior subHeaderBehavior) {
		this.subHeaderBehavior = subHeaderBehavior;
	}

	/**
	 * For example, base "plus" and code "red" give "plus_red.png"; a null code yields
	 * "plus_null.png".
	 */
	public String getPlusImage(String colorCode) {
		return this.plusImage + "_" + colorCode + ".png";
	}

	public String getCommingSoonMsg() {
		return commingSoonMsg;
	}

	public void setPlusImage(String plusImage) {
		this.plusImage = plusImage;
	}

	public String getMinusImage(String colorCode) {
		return this.minusImage + "_" + colorCode + ".png";
	}

	public boolean isNewsEnabled() {
		return newsEnabled;
	}

	public ButtonBehavior getGroupBehavior() {
		return groupBehavior;
	}

	public ButtonBehavior getChildBehavior() {
		return childBehavior;
	}

	public void setChildBehavior(ButtonBehavior childBehavior) {
		this.childBehavior = childBehavior;
	}

	public boolean isFlagImages() {
		return this.flagImages;
	}

	public TextViewBehavior getGroupTextBehavior() {
		return groupTextBehavior;
	}

	public void setGroupTextBehavior(TextViewBehavior groupTextBehavior) {
		this.groupTextBehavior = groupTextBehavior;
	}

	public TextViewBehavior getChildTextBehavior() {
		return childTextBehavior;
	}

	public void setChildTextBehavior(TextViewBehavior childTextBehavior) {
		this.childTextBehavior = childTextBehavior;
	}

	public String getGroupColorCodes() {
		return this.groupColorCodes;
	}

	public String getChildColorCode() {
		return this.childColorCode;
	}

	public String getNextNavigationImage(String colorCode) {
		return nextNavigationImage + "_" + colorCode + ".png";
	}

}
