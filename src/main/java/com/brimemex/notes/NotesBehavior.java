/*
 * Loads the notes screen's look and behaviour from the "Notes" object inside
 * Constants.BehaviouralAppModuleObject and serves it through one shared, lazily built instance.
 * The private constructor reads required keys with strict getters and optional sections with opt
 * getters, while tab titles and tab design values come from CommonStringBehavior and AppCommonUI
 * instead of the notes config. Any JSON error during loading aborts construction, so getInstance
 * either returns a fully read instance or throws. Callers read values through the getters; the
 * setters and setInstance change the one shared object, and reset makes the next getInstance
 * rebuild from the current module object.
 */
package com.brimemex.notes;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.BackgroundViewHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends HeaderBehavior, whose constructor receives the same module object and view name;
 * getColors, called unqualified below, is inherited from that hierarchy.
 */
public class NotesBehavior extends HeaderBehavior {

	/**
	 * Cached shared instance; null until the first successful getInstance, and null again after
	 * reset or setInstance(null).
	 */
	private static NotesBehavior instance;

	private String EmptyNoteMessage;
	private String KeyboardHideButtonImage;
	private String DeleteNoteButtonImage;
	private String SaveNoteButtonImage;
	private String noteViewEmptyImage;
	private String deleteListItemImage;
	private ButtonBehavior editButtonBehavior;
	private String noteDoneButtonText;
	/**
	 * Final, so it is assigned once in the constructor and has no setter; holds the whole array
	 * getColors builds from noteParentItemDividerColor.
	 */
	private final int[] parentItemDivederColor;
	/**
	 * Same rule as the parent divider colours, built from noteChildItemDividerColor.
	 */
	private final int[] childItemDivederColor;
	private TextViewBehavior emptyNotesItemTextBehaviour;
	private TextViewBehavior emptyNotesFirstBlockTextBehaviour;
	private TextViewBehavior emptyNotesSecondBlockTextBehaviour;
	private String notePadeBgImage;
	private TextViewBehavior notePadTextBehaviour;

	/**
	 * Key of this screen's object inside the module object, and also the view name handed to
	 * HeaderBehavior.
	 */
	private static final String NOTES_VIEW = "Notes";
	private static final String NOTE_VIEW_EMPTY_IMAGE = "noteViewEmptyImgName";
	private static final String SAVE_NOTE_BTN_IMG = "saveNoteButtonImage";
	private static final String DELETE_NOTE_BTN_IMG = "deleteNoteButtonImage";
	private static final String KEYBORD_HIDE_BTN_IMG = "keyBordHideBtnImage";
	private static final String TEXT_COLOR = "textColor";
	private static final String BG_COLOR = "bgColor";
	private static final String TEXT_HIGHLIGHT_COLOR = "textHighlighColor";
	private static final String NOTE_PAD_BG_IMAGE = "notePadBgImage";
	private static final String EMPTY_NOTES_ITEM = "emptyNotesItem";
	private static final String EMPTY_NOTES_FIRST_BLOCK = "emptyNotesFirstBlock";
	private static final String EMPTY_NOTES_SECOND_BLOCK = "emptyNotesSecondBlock";
	private static final String NOTE_PAD_TEXT = "notePadText";
	private static final String NOTE_PAD_DELETE = "nbListItemDelete";
	private static final String SEARCH_BTN_IMG_NAME = "searchBtnImageName";
	private static final String OBJ_SEARCH_BAR = "searchBar";
	private static final String OBJ_CANCEL_BUTTON = "cancelButton";
	private static final String OBJ_NOTE_SEARCH = "noteSearch";
	private static final String EMPTY_NOTE_MSG = "emptytNoteMessage";
	private static final String ENABLE = "enable";
	private static final String OBJ_EMPTY_NOTE_SEARCH_VIEW = "emptyNoteSearchView";
	public static final String EMPTY_NOTES_BG_COLOR = "emptyNoteBgColor";
	public static final String NOTE_PAD_BORDER_COLOR = "notePadBorderColor";
	public static final String FONT_FAMILY = "fontFamily";
	public static final String REQUIRED_IMG_COME_FROM_SERVER = "requiredImagesComeFromServer";
	public static final String GIVE_NOTE = "giveNote";
	public static final String TEXT = "text";
	public static final String NOTES_OKAY = "notesOkay";
	private static final String OBJ_CONTENT_TAB = "contentTab";
	public static final String OBJ_NEWS_TAB = "newsTab";
	private static final String OBJ_TOOLS_TAB = "toolTab";
	private static final String SHOW_CONTENT_TAB = "showContentTab";
	private static final String SHOW_NEWS_TAB = "showNewsTab";
	private static final String SHOW_TOOLS_TAB = "showToolsTab";
	private static final String NOTE_PARENT_ITEM_DIVEDER_COLOR = "noteParentItemDividerColor";
	private static final String NOTE_CHILD_ITEM_DIVEDER_COLOR = "noteChildItemDividerColor";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String EVENT_NAME = "viewName";
	private static final String GOOGLE_LOG_TITLE = "titleOfTab";
	private static final String NOTES_DONE_BTN = "doneButtonText";
	private static final String EDIT_BTN_BEHAVIOUR = "editButton";

	/**
	 * Background image
	 */
	private CustomViewBehavior backgroundImage;

	/**
	 * Notes Search properties
	 */
	private int[] noteSearchViewBgColor;
	/**
	 * Only the first converted colour is kept; stays 0 while search is disabled.
	 */
	private int textHighlighColor;
	private String searchBtnImageName;
	private int searchBarTextColor;
	private int[] noteSearchBarBgColor;
	private String cancelBtnText;
	private ButtonBehavior cancelButtonViewBehaviour;
	/**
	 * False unless the noteSearch object exists and its enable flag is true; the search fields
	 * below are read from config only when it is true.
	 */
	private boolean isEnableNotesSearch;
	private int cancelBtnTextSize;
	private String cancelBtnTextFontFamily;
	private TextViewBehavior emptySearchTextViewBehaviour;

	/**
	 * Tab Widget Properties
	 */
	private String contentTabTitle;
	private String toolTabTitle;
	private String tabTitleFontFamily;
	private int selectedTabTextColor;
	private int deselectedTabTextColor;
	private int[] selectedTabColor;
	private int[] deselectedTabColor;
	private int tabTitleSize;
	/**
	 * Filled with optBoolean, so a missing show flag reads as false.
	 */
	private boolean showContentTab;
	private boolean showToolTab;
	private boolean showNewsTab;
	private JSONObject objGAEvent;
	/**
	 * True only when googleAnalyticsEvent exists with enable true; the event name and tab log
	 * titles are loaded only in that case.
	 */
	private boolean isEnableNotesEventTracking;
	private String notesEventName;
	private String contentTabAnalyticsLog;
	private String toolsTabAnalyticsLog;
	/**
	 * Set here at field initialisation; the constructor reads no news tab log title from config,
	 * so this stays "news" unless setNewsTabAnalyticsLog changes it.
	 */
	private String newsTabAnalyticsLog = "news";

	/**
	 * Throws ResourceNotFoundOrCorruptException when a required key is absent or of the wrong
	 * type; HeaderBehavior's constructor runs first with the same module object.
	 */
	private NotesBehavior() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleObject, NOTES_VIEW);

		try {
			// The module object must already hold the Notes object here, or getJSONObject throws
			// before any field is assigned.
			JSONObject obj = Constants.BehaviouralAppModuleObject
					.getJSONObject(NOTES_VIEW);

			// Each getString below throws JSONException when its key is absent, which ends
			// construction through the catch at the bottom.
			EmptyNoteMessage = obj.getString(EMPTY_NOTE_MSG);
			KeyboardHideButtonImage = obj.getString(KEYBORD_HIDE_BTN_IMG);
			DeleteNoteButtonImage = obj.getString(DELETE_NOTE_BTN_IMG);
			SaveNoteButtonImage = obj.getString(SAVE_NOTE_BTN_IMG);
			noteViewEmptyImage = obj.getString(NOTE_VIEW_EMPTY_IMAGE);
			deleteListItemImage = obj.getString(NOTE_PAD_DELETE);
			// Edit button styling is built from its own nested object, which must be present.
			editButtonBehavior = new ButtonBehavior(obj
					.getJSONObject(EDIT_BTN_BEHAVIOUR));
			noteDoneButtonText = obj.getString(NOTES_DONE_BTN);
			// The whole colour array from getColors is kept here, unlike the single highlight and
			// text colours taken from element 0 further down.
			parentItemDivederColor = getColors(obj
					.getJSONArray(NOTE_PARENT_ITEM_DIVEDER_COLOR));
			childItemDivederColor = getColors(obj
					.getJSONArray(NOTE_CHILD_ITEM_DIVEDER_COLOR));
			emptyNotesItemTextBehaviour = new TextViewBehavior(obj
					.getJSONObject(EMPTY_NOTES_ITEM));
			emptyNotesFirstBlockTextBehaviour = new TextViewBehavior(obj
					.getJSONObject(EMPTY_NOTES_FIRST_BLOCK));
			emptyNotesSecondBlockTextBehaviour = new TextViewBehavior(obj
					.getJSONObject(EMPTY_NOTES_SECOND_BLOCK));
			// Image names are stored without an extension; the matching getters append ".png".
			notePadeBgImage = obj.getString(NOTE_PAD_BG_IMAGE);
			notePadTextBehaviour = new TextViewBehavior(
					obj.getJSONObject(NOTE_PAD_TEXT));

			// tab widgets
			AppCommonUI appCommonUI = AppCommonUI.getInstance();
			contentTabTitle = CommonStringBehavior.getInstance()
					.getContentsTabTitle();
			toolTabTitle = CommonStringBehavior.getInstance().getToolsTabTitle();
			tabTitleFontFamily = appCommonUI.getDesignInformation()
					.getTabTitleFontFamily();
			selectedTabTextColor = appCommonUI.getDesignInformation()
					.getSelectedTabTextColor();
			deselectedTabTextColor = appCommonUI.getDesignInformation()
					.getDeselectedTabTextColor();
			selectedTabColor = appCommonUI.getDesignInformation()
					.getSelectedTabColor();
			deselectedTabColor = appCommonUI.getDesignInformation()
					.getDeselectedTabColor();
			tabTitleSize = appCommonUI.getDesignInformation().getTabTitleSize();
			// optBoolean returns false for a missing key, so a screen config without these flags
			// ends up with all three show flags false.
			showContentTab = obj.optBoolean(SHOW_CONTENT_TAB);
			showToolTab = obj.optBoolean(SHOW_TOOLS_TAB);
			showNewsTab = obj.optBoolean(SHOW_NEWS_TAB);
			// The background behaviour is built from the whole Notes object, not from a nested
			// key.
			backgroundImage = BackgroundViewHandler.init(obj);

			/**
			 * For notes search UI
			 */
			JSONObject objNotesSearchView = obj.optJSONObject(OBJ_NOTE_SEARCH);
			if (objNotesSearchView != null) {
				// Once the section exists its enable key is required; getBoolean throws when it is
				// absent.
				isEnableNotesSearch = objNotesSearchView.getBoolean(ENABLE);
			}
			// With search enabled every key below is required; with it disabled the search getters
			// return null or 0.
			if (isEnableNotesSearch) {
				noteSearchViewBgColor = getColors(objNotesSearchView
						.getJSONArray(BG_COLOR));
				// Element 0 of the converted array becomes the single highlight colour int.
				textHighlighColor = getColors(objNotesSearchView
						.getJSONArray(TEXT_HIGHLIGHT_COLOR))[0];
				searchBtnImageName = objNotesSearchView
						.getString(SEARCH_BTN_IMG_NAME);
				// The search bar is a nested required object: its text colour keeps element 0
				// only, while its background keeps the whole array.
				JSONObject objSearchBar = objNotesSearchView
						.getJSONObject(OBJ_SEARCH_BAR);
				searchBarTextColor = getColors(objSearchBar
						.getJSONArray(TEXT_COLOR))[0];
				noteSearchBarBgColor = getColors(objSearchBar
						.getJSONArray(BG_COLOR));
				// Cancel button and empty search message each come from their own nested required
				// object.
				JSONObject ObjCancelBtn = objNotesSearchView
						.getJSONObject(OBJ_CANCEL_BUTTON);
				cancelButtonViewBehaviour = new ButtonBehavior(ObjCancelBtn);
				JSONObject emptyNoteSearchView = objNotesSearchView
						.getJSONObject(OBJ_EMPTY_NOTE_SEARCH_VIEW);
				emptySearchTextViewBehaviour = new TextViewBehavior(
						emptyNoteSearchView);

			}
			/**
			 * for analytics
			 */
			JSONObject objContentTab = obj.optJSONObject(OBJ_CONTENT_TAB);
			JSONObject objToolTab = obj.optJSONObject(OBJ_TOOLS_TAB);
			// Kept as the raw object and exposed through getObjGAEvent, or null when the key is
			// absent.
			objGAEvent = obj.optJSONObject(OBJ_GA_EVENT);
			if (objGAEvent != null) {
				// optBoolean, so a missing enable key leaves tracking off.
				isEnableNotesEventTracking = objGAEvent
						.optBoolean(ENABLE);
				if (isEnableNotesEventTracking) {
					// With tracking on, viewName and the titleOfTab of both the content and tool
					// tab objects are required; a missing one throws and aborts construction.
					notesEventName = objGAEvent.getString(EVENT_NAME);
					contentTabAnalyticsLog = objContentTab
							.getString(GOOGLE_LOG_TITLE);
					toolsTabAnalyticsLog = objToolTab
							.getString(GOOGLE_LOG_TITLE);
				}
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}

	}

	/**
	 * Builds the instance on the first call and returns the cached one afterwards. A load failure
	 * becomes an unchecked RuntimeException carrying only the message, and instance stays null, so
	 * the next call tries loading again.
	 */
	public static NotesBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new NotesBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Drops the cached instance so the next getInstance rebuilds it from whatever
	 * Constants.BehaviouralAppModuleObject then holds.
	 */
	public static void reset() {
		instance = null;
	}

	public TextViewBehavior getEmptySearchTextViewBehaviour() {
		return emptySearchTextViewBehaviour;
	}

	public ButtonBehavior getCancelButtonViewBehaviour() {
		return cancelButtonViewBehaviour;
	}

	/**
	 * @return the notePadTextBehaviour
	 */
	public TextViewBehavior getNotePadTextBehaviour() {
		return notePadTextBehaviour;
	}

	/**
	 * @return the emptyNotesSecondBlockTextBehaviour
	 */
	public TextViewBehavior getEmptyNotesSecondBlockTextBehaviour() {
		return emptyNotesSecondBlockTextBehaviour;
	}

	/**
	 * @return the emptyNotesFirstBlockTextBehaviour
	 */
	public TextViewBehavior getEmptyNotesFirstBlockTextBehaviour() {
		return emptyNotesFirstBlockTextBehaviour;
	}

	/**
	 * @return the emptyNotesItemTextBehaviour
	 */
	public TextViewBehavior getEmptyNotesItemTextBehaviour() {
		return emptyNotesItemTextBehaviour;
	}

	public CustomViewBehavior getBackgroundImage() {
		return backgroundImage;
	}

	public ButtonBehavior getEditButtonBehavior() {
		return editButtonBehavior;
	}

	public int getTextHighlighColor() {
		return textHighlighColor;
	}

	public int getSearchBarTextColor() {
		return searchBarTextColor;
	}

	public int[] getNoteSearchViewBgColor() {
		return noteSearchViewBgColor;
	}

	public int[] getNoteSearchBarBgColor() {
		return noteSearchBarBgColor;
	}

	public String getSearchBtnImageName() {
		return searchBtnImageName;
	}

	public String getCancelBtnText() {
		return cancelBtnText;
	}

	/**
	 * The search getters carry config values only when this returns true; otherwise they return
	 * null or 0.
	 */
	public boolean isEnableNotesSearch() {
		return isEnableNotesSearch;
	}

	public int getCancelBtnTextSize() {
		return cancelBtnTextSize;
	}

	public String getCancelBtnTextFontFamily() {
		return cancelBtnTextFontFamily;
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

	public String getEmptyNoteMessage() {
		return this.EmptyNoteMessage;
	}

	public String getKeyboardHideButtonImage() {
		// Appends ".png" to the stored name, e.g. a configured value of "hideKeys" is returned as
		// "hideKeys.png".
		return this.KeyboardHideButtonImage + ".png";
	}

	/**
	 * Reads the value loaded from deleteNoteButtonImage, which setDeleteNoteButtonImage replaces,
	 * and appends ".png" like the other image getters.
	 */
	public String getDeleteNotePadImage() {
		return this.DeleteNoteButtonImage + ".png";
	}

	public String getSaveNoteButtonImage() {
		return this.SaveNoteButtonImage + ".png";
	}

	public String getNotePadeBgImage() {
		return this.notePadeBgImage + ".png";
	}

	public String getNoteViewEmptyImage() {
		return this.noteViewEmptyImage + ".png";
	}

	public String getNoteDoneButtonText() {
		return this.noteDoneButtonText;
	}

	public String getContentTabTitle() {
		return this.contentTabTitle;
	}

	public String getToolTabTitle() {
		return this.toolTabTitle;
	}

	public String getTabTitleFontFamily() {
		return this.tabTitleFontFamily;
	}

	public int[] getSelectedTabColor() {
		return selectedTabColor;
	}

	public int[] getDeselectedTabColor() {
		return deselectedTabColor;
	}

	public int getSelectedTabTextColor() {
		return selectedTabTextColor;
	}

	public int getDeselectedTabTextColor() {
		return deselectedTabTextColor;
	}

	public int getTabTitleSize() {
		return tabTitleSize;
	}

	/**
	 * @return the objGAEvent
	 */
	public JSONObject getObjGAEvent() {
		// Returns the same object held here, so changes made through it are seen by every other
		// caller of the shared instance.
		return objGAEvent;
	}

	/**
	 * @return the isEnableNotesEventTracking
	 */
	public boolean isEnableNotesEventTracking() {
		return isEnableNotesEventTracking;
	}

	/**
	 * @return the notesEventName
	 */
	public String getNotesEventName() {
		return notesEventName;
	}

	public String getContentTabAnalyticsLog() {
		return contentTabAnalyticsLog;
	}

	public String getToolsTabAnalyticsLog() {
		return toolsTabAnalyticsLog;
	}

	/**
	 * Returns "news" unless replaced through the setter, since this value is not loaded from
	 * config.
	 */
	public String getNewsTabAnalyticsLog() {
		return newsTabAnalyticsLog;
	}

	/**
	 * Replaces the shared instance for every later getInstance call; passing null has the same
	 * effect as reset.
	 */
	public static void setInstance(NotesBehavior instance) {
		NotesBehavior.instance = instance;
	}

	public int[] getParentItemDivederColor() {
		return parentItemDivederColor;
	}

	public int[] getChildItemDivederColor() {
		return childItemDivederColor;
	}

	/**
	 * Setters change the one shared instance, so a new value is seen by every caller of
	 * getInstance until reset discards the instance.
	 */
	public void setEmptySearchTextViewBehaviour(
			TextViewBehavior emptySearchTextViewBehaviour) {
		this.emptySearchTextViewBehaviour = emptySearchTextViewBehaviour;
	}

	public void setCancelButtonViewBehaviour(
			ButtonBehavior cancelButtonViewBehaviour) {
		this.cancelButtonViewBehaviour = cancelButtonViewBehaviour;
	}

	public void setNotePadTextBehaviour(TextViewBehavior notePadTextBehaviour) {
		this.notePadTextBehaviour = notePadTextBehaviour;
	}

	public void setEmptyNotesSecondBlockTextBehaviour(
			TextViewBehavior emptyNotesSecondBlockTextBehaviour) {
		this.emptyNotesSecondBlockTextBehaviour = emptyNotesSecondBlockTextBehaviour;
	}

	public void setEmptyNotesFirstBlockTextBehaviour(
			TextViewBehavior emptyNotesFirstBlockTextBehaviour) {
		this.emptyNotesFirstBlockTextBehaviour = emptyNotesFirstBlockTextBehaviour;
	}

	public void setEmptyNotesItemTextBehaviour(
			TextViewBehavior emptyNotesItemTextBehaviour) {
		this.emptyNotesItemTextBehaviour = emptyNotesItemTextBehaviour;
	}

	public void setBackgroundImage(CustomViewBehavior backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public void setEditButtonBehavior(ButtonBehavior editButtonBehavior) {
		this.editButtonBehavior = editButtonBehavior;
	}

	public void setTextHighlighColor(int textHighlighColor) {
		this.textHighlighColor = textHighlighColor;
	}

	public void setSearchBarTextColor(int searchBarTextColor) {
		this.searchBarTextColor = searchBarTextColor;
	}

	/**
	 * Stores the array reference itself, so later writes to the caller's array show through
	 * getNoteSearchViewBgColor.
	 */
	public void setNoteSearchViewBgColor(int[] noteSearchViewBgColor) {
		this.noteSearchViewBgColor = noteSearchViewBgColor;
	}

	public void setNoteSearchBarBgColor(int[] noteSearchBarBgColor) {
		this.noteSearchBarBgColor = noteSearchBarBgColor;
	}

	public void setSearchBtnImageName(String searchBtnImageName) {
		this.searchBtnImageName = searchBtnImageName;
	}

	public void setCancelBtnText(String cancelBtnText) {
		this.cancelBtnText = cancelBtnText;
	}

	public void setEnableNotesSearch(boolean isEnableNotesSearch) {
		this.isEnableNotesSearch = isEnableNotesSearch;
	}

	public void setCancelBtnTextSize(int cancelBtnTextSize) {
		this.cancelBtnTextSize = cancelBtnTextSize;
	}

	public void setCancelBtnTextFontFamily(String cancelBtnTextFontFamily) {
		this.cancelBtnTextFontFamily = cancelBtnTextFontFamily;
	}

	public void setShowContentTab(boolean showContentTab) {
		this.showContentTab = showContentTab;
	}

	public void setShowNewsTab(boolean showNewsTab) {
		this.showNewsTab = showNewsTab;
	}

	public void setShowToolTab(boolean showToolTab) {
		this.showToolTab = showToolTab;
	}

	public void setEmptyNoteMessage(String emptyNoteMessage) {
		EmptyNoteMessage = emptyNoteMessage;
	}

	public void setKeyboardHideButtonImage(String keyboardHideButtonImage) {
		KeyboardHideButtonImage = keyboardHideButtonImage;
	}

	/**
	 * Pass the image name without extension, since the getter appends ".png"; passing "trash.png"
	 * here would come back as "trash.png.png".
	 */
	public void setDeleteNoteButtonImage(String deleteNoteButtonImage) {
		DeleteNoteButtonImage = deleteNoteButtonImage;
	}

	public void setSaveNoteButtonImage(String saveNoteButtonImage) {
		SaveNoteButtonImage = saveNoteButtonImage;
	}

	public void setNotePadeBgImage(String notePadeBgImage) {
		this.notePadeBgImage = notePadeBgImage;
	}

	public void setNoteViewEmptyImage(String noteViewEmptyImage) {
		this.noteViewEmptyImage = noteViewEmptyImage;
	}

	public void setNoteDoneButtonText(String noteDoneButtonText) {
		this.noteDoneButtonText = noteDoneButtonText;
	}

	public void setContentTabTitle(String contentTabTitle) {
		this.contentTabTitle = contentTabTitle;
	}

	public void setToolTabTitle(String toolTabTitle) {
		this.toolTabTitle = toolTabTitle;
	}

	public void setTabTitleFontFamily(String tabTitleFontFamily) {
		this.tabTitleFontFamily = tabTitleFontFamily;
	}

	public void setSelectedTabColor(int[] selectedTabColor) {
		this.selectedTabColor = selectedTabColor;
	}

	public void setDeselectedTabColor(int[] deselectedTabColor) {
		this.deselectedTabColor = deselectedTabColor;
	}

	public void setSelectedTabTextColor(int selectedTabTextColor) {
		this.selectedTabTextColor = selectedTabTextColor;
	}

	public void setDeselectedTabTextColor(int deselectedTabTextColor) {
		this.deselectedTabTextColor = deselectedTabTextColor;
	}

	public void setTabTitleSize(int tabTitleSize) {
		this.tabTitleSize = tabTitleSize;
	}

	public void setObjGAEvent(JSONObject objGAEvent) {
		this.objGAEvent = objGAEvent;
	}

	public void setEnableNotesEventTracking(boolean isEnableNotesEventTracking) {
		this.isEnableNotesEventTracking = isEnableNotesEventTracking;
	}

	public void setNotesEventName(String notesEventName) {
		this.notesEventName = notesEventName;
	}

	public void setContentTabAnalyticsLog(String contentTabAnalyticsLog) {
		this.contentTabAnalyticsLog = contentTabAnalyticsLog;
	}

	public void setToolsTabAnalyticsLog(String toolsTabAnalyticsLog) {
		this.toolsTabAnalyticsLog = toolsTabAnalyticsLog;
	}

	public void setNewsTabAnalyticsLog(String newsTabAnalyticsLog) {
		this.newsTabAnalyticsLog = newsTabAnalyticsLog;
	}

	/**
	 * Same ".png" rule as the other image getters; this name has no setter, so it keeps the value
	 * loaded from nbListItemDelete.
	 */
	public String getDeleteListItemImage() {
		return this.deleteListItemImage+".png";
	}

}
