/*
 * Holds the search screen's look and settings, parsed once from the Search object in
 * Constants.BehaviouralAppModuleObject and cached in a static instance built on first use. The
 * private constructor reads the search type, optional event tracking with the tab labels, search
 * bar colors and hint, the cancel button, list colors, the text style and an optional divider. A
 * JSONException there becomes ResourceNotFoundOrCorruptException, which getInstance turns into a
 * RuntimeException. reset drops the cache, so the next getInstance parses again. Setters change
 * only the cached object.
 */
package com.brimemex.search;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.BackgroundViewHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBehavior extends HeaderBehavior {
    //Constants
    private static final String SEARCH = "Search";
    private static final String INDEX = "isIndex";
    private static final String GLOBAL = "isFullText";
    private static final String INDEX_GLOBAL = "isBothSearch";
    private static final String OBJ_SEARCH_BAR = "searchBar";
    private static final String SEARCH_TYPE = "searchType";
    private static final String TITLE_OF_TAB = "titleOfTab";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String OBJ_CANCEL_BUTTON = "cancelButton";
    private static final String OBJ_SEARCH_LIST = "searchList";
    private static final String OBJ_DIVIDER = "divider";
    private static final String SEARCH_LIST_BG_COLOR = "bgColor";
    private static final String SEARCH_LIST_DIVIDER_COLOR = "color";
    private static final String DIVIDER_HEIGHT = "height";
    private static final String VIEW_NAME = "viewName";
    private static final String OBJ_FULL_TEXT_TAB = "fullTextTab";
    private static final String OBJ_INDEX_TAB = "indexTab";
    private static final String LABEL_NAME = "labelName";
    private static final String ACTION_NAME = "actionText";
    /**
     * Same key text as SEARCH_LIST_BG_COLOR, but it is looked up in the searchBar object, not in
     * searchList.
     */
    private static final String SEARCH_BAR_BG_COLOR = "bgColor";
    private static final String SEARCH_EDIT_TEXT = "searchEditTextView";
    private static final String SEARCH_HINT_TEXT = "hintText";
    private static final String SEARCH_HINT_TEXT_COLOR = "hintTextColor";
    private static final String LIST_COLOR_CODE = "colorCode";
    /**
     * getType returns one of these. type stays 0, which is TYPE_INDEX, when searchType is absent
     * or all its flags are false, because an int field starts at 0.
     */
    private static final int TYPE_INDEX = 0;
    public static final int TYPE_GLOBAL = 1;
    public static final int TYPE_INDEX_GLOBAL = 2;
    public static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String SHOW_GL_ICON = "showGlIconInFullTextList";
    //Variables
    private static SearchBehavior instance;
    private CustomViewBehavior backgroundImage;
    /**
     * Holds only the base name; getNextArrowImage adds the color code and the extension.
     */
    private String nextArrowImage;
    private String WordNotFoundMsg;
    private int type;
    private boolean isEnableSearchEventTracking;
    private String searchViewName;
    private String indexTabTitle;
    private String indexTabLabelName;
    private String indexTabActionName;
    private String fullTextTabTitle;
    private String fullTextTabLabelName;
    private String fullTextTabActionName;
    /**
     * Color arrays produced by the inherited getColors from JSON arrays in the configuration.
     */
    private int[] searchBarBgColor;
    private EditTextBehavior searchEditTextBehavior;
    private String searchBarHintText;
    private int[] searchBarHintTextColor;
    private ButtonBehavior btnCancelBehaviour;
    private boolean showGlIconInFullTextList;
    private int[] searchListBgColor;
    private TextViewBehavior searchListTextBehavior;
    /**
     * The divider fields keep false, 0 and null when searchList has no divider object.
     */
    private boolean isDivider;
    private int searchListDividerHeight;
    private int[] searchListDividerColor;
    private String colorCode;

    private SearchBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleObject, SEARCH);
        // Required parts are read with getJSONObject, getJSONArray and getString, and a missing
        // one aborts construction. Optional parts use the opt methods and keep their defaults.
        try {
            JSONObject objSearch = Constants.BehaviouralAppModuleObject
                    .getJSONObject(SEARCH);
            nextArrowImage = AppCommonUI.getInstance()
                    .getDesignInformation().getNextArrowImage();
            backgroundImage = BackgroundViewHandler.init(objSearch);
            WordNotFoundMsg = CommonStringBehavior.getInstance()
                    .getWordNotFoundMsg();
            JSONObject type = objSearch.optJSONObject(SEARCH_TYPE);
            if (type != null) {
                // Keys are visited in the object's iteration order. A later true flag overwrites
                // an earlier one, and a false flag never resets type. If isIndex and isFullText
                // are both true, whichever comes last wins.
                Iterator<String> ite = type.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    if (key.equals(INDEX)) {
                        if (type.getBoolean(key))
                            this.type = TYPE_INDEX;
                    } else if (key.equals(GLOBAL)) {
                        if (type.getBoolean(key))
                            this.type = TYPE_GLOBAL;
                    } else if (key.equals(INDEX_GLOBAL)) {
                        if (type.getBoolean(key))
                            this.type = TYPE_INDEX_GLOBAL;
                    }
                }

            }
            // Tab titles, labels and action names are read only when tracking is enabled;
            // otherwise they stay null. When tracking is enabled, indexTab and fullTextTab become
            // required.
            JSONObject objGAEvent = objSearch.optJSONObject(OBJ_GA_EVENT);
            if (objGAEvent != null) {
                isEnableSearchEventTracking = objGAEvent
                        .optBoolean("enable");
                if (isEnableSearchEventTracking) {
                    searchViewName = objGAEvent.getString(VIEW_NAME);
                    JSONObject objIndexTab = objSearch
                            .getJSONObject(OBJ_INDEX_TAB);
                    indexTabTitle = objIndexTab.getString(TITLE_OF_TAB);
                    indexTabLabelName = objIndexTab.getString(LABEL_NAME);
                    // Writes this label into the static Constants.INDEX_SEARCH_SCREEN, so the
                    // shared value changes each time an instance is built.
                    if (indexTabLabelName != null)
                        Constants.INDEX_SEARCH_SCREEN = indexTabLabelName;
                    indexTabActionName = objIndexTab.getString(ACTION_NAME);
                    JSONObject objFullTextTab = objSearch
                            .getJSONObject(OBJ_FULL_TEXT_TAB);
                    fullTextTabTitle = objFullTextTab.getString(TITLE_OF_TAB);
                    fullTextTabLabelName = objFullTextTab
                            .getString(LABEL_NAME);
                    if (fullTextTabLabelName != null)
                        Constants.FullText_SEARCH_SCREEN = fullTextTabLabelName;
                    fullTextTabActionName = objFullTextTab
                            .getString(ACTION_NAME);

                }
            }
            // The braces only limit the scope of the search bar locals. The bar color, the edit
            // text style and the hint color are all required.
            JSONObject objSearchBar = objSearch
                    .getJSONObject(OBJ_SEARCH_BAR);
            {
                searchBarBgColor = getColors(objSearchBar
                        .getJSONArray(SEARCH_BAR_BG_COLOR));
                JSONObject objSearchEditText = objSearchBar
                        .getJSONObject(SEARCH_EDIT_TEXT);
                this.searchEditTextBehavior = new EditTextBehavior(objSearchEditText);
                searchBarHintText = objSearchEditText
                        .getString(SEARCH_HINT_TEXT);
                searchBarHintTextColor = getColors(objSearchEditText
                        .getJSONArray(SEARCH_HINT_TEXT_COLOR));
            }
            JSONObject objCancelButton = objSearch
                    .getJSONObject(OBJ_CANCEL_BUTTON);
            btnCancelBehaviour = new ButtonBehavior(objCancelButton);
            JSONObject objSearchList = objSearch.getJSONObject(OBJ_SEARCH_LIST);
            // optBoolean gives false when the flag is missing.
            showGlIconInFullTextList = objSearchList.optBoolean(SHOW_GL_ICON);
            searchListBgColor = getColors(objSearchList
                    .getJSONArray(SEARCH_LIST_BG_COLOR));
            // The whole searchList object goes to TextViewBehavior, so the list text style is read
            // from the same object that holds bgColor.
            searchListTextBehavior = new TextViewBehavior(
                    objSearchList);
            {
                JSONObject objDivider = objSearchList.optJSONObject(OBJ_DIVIDER);
                if (objDivider != null) {
                    // Once a divider object exists, enable and height are required, while the
                    // color array is read with optJSONArray.
                    isDivider = objDivider.getBoolean("enable");
                    searchListDividerColor = getColors(objDivider
                            .optJSONArray(SEARCH_LIST_DIVIDER_COLOR));
                    searchListDividerHeight = objDivider.getInt(DIVIDER_HEIGHT);
                }
            }
            colorCode = objSearchList.optString(LIST_COLOR_CODE);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }

    }

    /**
     * A configuration error is logged, then rethrown as a RuntimeException with no message or
     * cause, so details appear only in the log.
     */
    public static SearchBehavior getInstance() {
        if (instance == null)
            try {
                instance = new SearchBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException();
            }
        return instance;
    }

    /**
     * The next getInstance reads Constants.BehaviouralAppModuleObject again. Code that still holds
     * the old instance keeps using it.
     */
    public static void reset() {
        instance = null;
    }

    @Override
    public String getTitle() {
        // Returns the title field inherited from HeaderBehavior unchanged.
        return title;
    }

    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Like all setters here, this changes only the cached instance, and the change is lost after
     * reset.
     */
    public void setBackgroundImage(CustomViewBehavior backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getWordNotFoundMsg() {
        return WordNotFoundMsg;
    }

    public void setWordNotFoundMsg(String wordNotFoundMsg) {
        WordNotFoundMsg = wordNotFoundMsg;
    }

    public int getType() {
        return type;
    }

    /**
     * No range check: values other than the three TYPE constants are stored as given.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnableSearchEventTracking() {
        return isEnableSearchEventTracking;
    }

    public void setEnableSearchEventTracking(
            boolean isEnableSearchEventTracking) {
        this.isEnableSearchEventTracking = isEnableSearchEventTracking;
    }

    public String getSearchViewName() {
        return searchViewName;
    }

    public void setSearchViewName(String searchViewName) {
        this.searchViewName = searchViewName;
    }

    public String getNextArrowImage() {
        // Builds the file name from the base name, the color code and the extension, e.g. base
        // arrow with colorCode red gives arrow_red.png.
        return nextArrowImage + "_" + colorCode + ".png";
    }

    public void setNextArrowImage(String nextArrowImage) {
        this.nextArrowImage = nextArrowImage;
    }

    public String getFullTextTabTitle() {
        return fullTextTabTitle;
    }

    public void setFullTextTabTitle(String fullTextTabTitle) {
        this.fullTextTabTitle = fullTextTabTitle;
    }

    public String getFullTextTabLabelName() {
        return fullTextTabLabelName;
    }

    public void setFullTextTabLabelName(String fullTextTabLabelName) {
        this.fullTextTabLabelName = fullTextTabLabelName;
    }

    public String getFullTextTabActionName() {
        return fullTextTabActionName;
    }

    public void setFullTextTabActionName(String fullTextTabActionName) {
        this.fullTextTabActionName = fullTextTabActionName;
    }

    public String getIndexTabTitle() {
        return indexTabTitle;
    }

    public void setIndexTabTitle(String indexTabTitle) {
        this.indexTabTitle = indexTabTitle;
    }

    public String getIndexTabLabelName() {
        return indexTabLabelName;
    }

    public void setIndexTabLabelName(String indexTabLabelName) {
        this.indexTabLabelName = indexTabLabelName;
    }

    public String getIndexTabActionName() {
        return indexTabActionName;
    }

    public void setIndexTabActionName(String indexTabActionName) {
        this.indexTabActionName = indexTabActionName;
    }

    /**
     * The arrays are returned directly, so a caller that changes one changes the cached instance.
     */
    public int[] getSearchBarBgColor() {
        return searchBarBgColor;
    }

    public void setSearchBarBgColor(int[] searchBarBgColor) {
        this.searchBarBgColor = searchBarBgColor;
    }

    public EditTextBehavior getSearchEditTextBehavior() {
        return searchEditTextBehavior;
    }

    public void setSearchEditTextBehavior(
            EditTextBehavior searchEditTextBehavior) {
        this.searchEditTextBehavior = searchEditTextBehavior;
    }

    public String getSearchBarHintText() {
        return searchBarHintText;
    }

    public void setSearchBarHintText(String searchBarHintText) {
        this.searchBarHintText = searchBarHintText;
    }

    public int[] getSearchBarHintTextColor() {
        return searchBarHintTextColor;
    }

    public void setSearchBarHintTextColor(int[] searchBarHintTextColor) {
        this.searchBarHintTextColor = searchBarHintTextColor;
    }

    public ButtonBehavior getBtnCancelBehaviour() {
        return btnCancelBehaviour;
    }

    public void setBtnCancelBehaviour(ButtonBehavior btnCancelBehaviour) {
        this.btnCancelBehaviour = btnCancelBehaviour;
    }

    public boolean isShowGlIconInFullTextList() {
        return showGlIconInFullTextList;
    }

    public void setShowGlIconInFullTextList(boolean showGlIconInFullTextList) {
        this.showGlIconInFullTextList = showGlIconInFullTextList;
    }

    public int[] getSearchListBgColor() {
        return searchListBgColor;
    }

    public void setSearchListBgColor(int[] searchListBgColor) {
        this.searchListBgColor = searchListBgColor;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean isDivider) {
        this.isDivider = isDivider;
    }

    /**
     * Height and color keep their defaults when searchList has no divider object. Callers can
     * check isDivider first.
     */
    public int getSearchListDividerHeight() {
        return searchListDividerHeight;
    }

    public void setSearchListDividerHeight(int searchListDividerHeight) {
        this.searchListDividerHeight = searchListDividerHeight;
    }

    public int[] getSearchListDividerColor() {
        return searchListDividerColor;
    }

    public void setSearchListDividerColor(int[] searchListDividerColor) {
        this.searchListDividerColor = searchListDividerColor;
    }

    public TextViewBehavior getSearchListTextBehavior() {
        return searchListTextBehavior;
    }

    public void setSearchListTextBehavior(TextViewBehavior searchListTextBehavior) {
        this.searchListTextBehavior = searchListTextBehavior;
    }

    /**
     * The raw colorCode from searchList, the same value that getNextArrowImage inserts into the
     * arrow file name.
     */
    public String getColorCode() {
        return colorCode;
    }


}
