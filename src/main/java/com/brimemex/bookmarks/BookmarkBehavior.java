/*
 * Reads the Bookmarks section of the app-wide behaviour JSON once and keeps the parsed settings in
 * one shared instance. getInstance builds it lazily through the private constructor, which pulls
 * tab visibility flags, divider colours, edit and done button settings, the three empty-list text
 * styles and the analytics settings; the getters then hand these values to the bookmark screens.
 * reset and setInstance replace the cached object, so a later getInstance either rebuilds from the
 * current Constants.BehaviouralAppModuleObject or returns the object that was installed.
 */
package com.brimemex.bookmarks;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * This BookmarkBehavior class is a singleton class. It fetches the
 * appropriate values for the various attributes associated and used with the
 * Bookmarks module of the application.
 */
public class BookmarkBehavior extends HeaderBehavior {

	/**
	 * The set of constants used to refer to the various properties related to
	 * the Bookmarks.
	 */
	private static final String SHOW_CONTENT_TAB = "showContentTab",
			SHOW_TOOLS_TAB = "showToolsTab",
			BOOKMARK_PARENT_ITEM_DIVIDER_COLOR = "bookmarkParentItemDividerColor",
			BOOKMARK_CHILD_ITEM_DIVIDER_COLOR = "bookmarkChildItemDividerColor",
			EMPTY_BOOKMARK_MSG = "emptyBookmarksMessage",
			OBJ_TOOLS_TAB = "toolTab", OBJ_CONTENT_TAB = "contentTab",
			TITLE_OF_TAB = "titleOfTab",

			BOOKMARKS_DONE_BTN = "doneButtonText",
			GOOGLE_ANALYTICS_EVENT = "googleAnalyticsEvent";

	public static final String GOOGLE_LOG_TITLE = "googleLogTitle";

	/**
	 * The constant namely BOOKMARKS is used to get the appropriate listing of
	 * attributes associated with the behavior of app module.
	 */
	private static final String BOOKMARKS = "Bookmarks", EDIT_BTN_BEHAVIOUR = "editButton",
			EMPTY_BOOKMARKS_FIRST_BLOCK = "emptyBookmarksFirstBlock",
			EMPTY_BOOKMARKS_SECOND_BLOCK = "emptyBookmarksSecondBlock",
			EMPTY_BOOKMARKS_ITEM = "emptyBookmarksItem";

	/**
	 * Keys looked up inside the googleAnalyticsEvent object, not in the Bookmarks object itself.
	 */
	private static final String ENABLE = "enable";
	private static final String EVENT_NAME = "viewName";
	/**
	 * Cached instance; null until the first getInstance call and again after reset.
	 */
	private static BookmarkBehavior instance;

	private CustomViewBehavior backgroundImage;

	private int[] parentItemDividerColor;
	private int[] childItemDivederColor;

	private ButtonBehavior editButtonBehavior;

	private TextViewBehavior emptyBookmarkFirstBlockTextViewBehaviour,
			emptyBookmarkSecondBlockTextViewBehaviour,
			emptyBookmarkItemTextViewBehaviour;

	private String emptyBookmarkMessage;
	private boolean showContentTab;
	private boolean showToolTab;
	private boolean showNewsTab;
	private String bookmarkDoneButtonText;

	private boolean isEnableBookmarksEventTracking;
	private JSONObject objGAEvent;
	private String bookmarksEventName;

	private String contentTabAnalyticsLog;
	private String toolsTabAnalyticsLog;
	private String newsTabAnalyticsLog;

	/*
	 * This constructor extracts the value of various parameters stored in a
	 * JSONObject. The JSONObject is created using the constant namely
	 * BOOKMARKS. In the constructor, based on the values available, the edit
	 * button, divider colors and empty-list texts are set up.
	 */
	private BookmarkBehavior() throws ResourceNotFoundOrCorruptException {
		// The parent receives the same module object and section key, so its header settings come
		// from the same Bookmarks section read below.
		super(Constants.BehaviouralAppModuleObject, BOOKMARKS);
		try {
			// Every get* call below throws JSONException when its key is missing or has the wrong
			// type, and the catch turns that into ResourceNotFoundOrCorruptException; only the
			// opt* reads may be absent without failing.
			JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(BOOKMARKS);

			this.showContentTab = obj.getBoolean(SHOW_CONTENT_TAB);

			this.showToolTab = obj.getBoolean(SHOW_TOOLS_TAB);

			// optJSONObject yields null when the key is absent, which leaves event tracking off
			// and its strings null.
			objGAEvent = obj.optJSONObject(GOOGLE_ANALYTICS_EVENT);

			// Each divider colour JSON array is converted by the inherited getColors.
			this.parentItemDividerColor = this.getColors(obj
					.getJSONArray(BOOKMARK_PARENT_ITEM_DIVIDER_COLOR));

			this.childItemDivederColor = this.getColors(obj
					.getJSONArray(BOOKMARK_CHILD_ITEM_DIVIDER_COLOR));

			this.editButtonBehavior = new ButtonBehavior(
					obj.getJSONObject(EDIT_BTN_BEHAVIOUR));

			this.bookmarkDoneButtonText = obj.getString(BOOKMARKS_DONE_BTN);

			this.emptyBookmarkFirstBlockTextViewBehaviour = new TextViewBehavior(
					obj.getJSONObject(EMPTY_BOOKMARKS_FIRST_BLOCK));

			this.emptyBookmarkSecondBlockTextViewBehaviour = new TextViewBehavior(
					obj.getJSONObject(EMPTY_BOOKMARKS_SECOND_BLOCK));

			this.emptyBookmarkItemTextViewBehaviour = new TextViewBehavior(
					obj.getJSONObject(EMPTY_BOOKMARKS_ITEM));

			this.emptyBookmarkMessage = obj.getString(EMPTY_BOOKMARK_MSG);

			// The tab objects are read with opt*, but their titles are fetched only when tracking
			// is enabled.
			JSONObject objContentTab = obj.optJSONObject(OBJ_CONTENT_TAB);
			JSONObject objToolTab = obj.optJSONObject(OBJ_TOOLS_TAB);

			if (objGAEvent != null) {
				// Example: {"enable": false} sets the flag false, so the event name and both tab
				// log titles stay null; with enable true, a missing titleOfTab in either tab
				// object throws and aborts construction.
				isEnableBookmarksEventTracking = objGAEvent.optBoolean(ENABLE);

				if (isEnableBookmarksEventTracking) {
					bookmarksEventName = objGAEvent.optString(EVENT_NAME);
					contentTabAnalyticsLog = objContentTab.getString(TITLE_OF_TAB);
					toolsTabAnalyticsLog = objToolTab.getString(TITLE_OF_TAB);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Only the exception text is carried into the new exception, not the original as its
			// cause.
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}

	/**
	 * Builds the instance on the first call; a corrupt or incomplete Bookmarks section surfaces
	 * here as an unchecked RuntimeException carrying the message.
	 */
	public static BookmarkBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new BookmarkBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}

		return instance;
	}

	/**
	 * This function is used to reset the instance of the current class object.
	 */
	public static void reset() {
		// The next getInstance call parses the JSON again, so changes to the module object are
		// picked up.
		instance = null;
	}

	public ButtonBehavior getEditButtonBehavior() {
		return this.editButtonBehavior;
	}

	public String getEmptyBookmarkMessage() {
		return this.emptyBookmarkMessage;
	}

	public TextViewBehavior getEmptyBookmarkFirstBlockTextViewBehaviour() {
		return this.emptyBookmarkFirstBlockTextViewBehaviour;
	}

	public TextViewBehavior getEmptyBookmarkSecondBlockTextViewBehaviour() {
		return this.emptyBookmarkSecondBlockTextViewBehaviour;
	}

	public TextViewBehavior getEmptyBookmarkItemTextViewBehaviour() {
		return this.emptyBookmarkItemTextViewBehaviour;
	}

	public String getBookmarkDoneButtonText() {
		return this.bookmarkDoneButtonText;
	}

	@SuppressWarnings("unused")
	public CustomViewBehavior getBackgroundImage() {
		return backgroundImage;
	}

	public JSONObject getObjGAEvent() {
		return objGAEvent;
	}

	public boolean isEnableBookmarksEventTracking() {
		return isEnableBookmarksEventTracking;
	}

	public String getBookmarksEventName() {
		return bookmarksEventName;
	}

	public String getContentTabAnalyticsLog() {
		return contentTabAnalyticsLog;
	}

	public String getToolsTabAnalyticsLog() {
		return toolsTabAnalyticsLog;
	}

	public String getNewsTabAnalyticsLog() {
		return newsTabAnalyticsLog;
	}

	public boolean isShowContentTab() {
		return showContentTab;
	}

	public boolean isShowNewsTab() {
		return showNewsTab;
	}

	public boolean isShowToolTab() {
		return showToolTab;
	}

	/**
	 * Installs an instance directly without parsing; passing null has the same effect as reset.
	 */
	public static void setInstance(BookmarkBehavior instance) {
		BookmarkBehavior.instance = instance;
	}

	/**
	 * Returns the stored array itself, so a caller changing it alters the shared instance.
	 */
	public int[] getParentItemDividerColor() {
		return parentItemDividerColor;
	}

	public int[] getChildItemDividerColor() {
		return childItemDivederColor;
	}
}
