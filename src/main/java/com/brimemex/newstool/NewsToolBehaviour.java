/*
 * Reads the news tool's display and web-service settings from the "masterView" object of
 * Constants.BehaviouralAppModuleNewsToolObject and exposes them through getters. getInstance
 * creates a single instance lazily, and reset drops it so the next getInstance parses the
 * configuration again. The private constructor first hands the same JSON to HeaderBehavior, then
 * reads the tabs, list ordering, data-format flags, list-item styling, image names and the
 * load-more button. Required keys are read with get methods, so a missing or mistyped key ends
 * construction with a ResourceNotFoundOrCorruptException, which getInstance rethrows as a
 * RuntimeException.
 */
package com.brimemex.newstool;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Provides the behaviour information of the news tool
 */
public class NewsToolBehaviour extends HeaderBehavior {

    /**
     * Both are read as required strings from masterView; setNamespace changes the value for every
     * holder of the singleton.
     */
    private String Namespace, WebserviceUrl;
    private boolean enableTabs;
    /**
     * Read with optBoolean, so a missing isListOrderDecrement key leaves it false instead of
     * failing construction.
     */
    private boolean listOrderDecrement;
    private boolean soapAction;
    private boolean xmlFile;
    private boolean jsonFile;
    private boolean encryptedData;
    private int tocListItemDateFontSize;
    private int[] tocListItemDateFontColor_hex;
    private int[] tocListBgColor_hex;
    private String tocListItemDateFontStyle;
    private int tocListItemTitleFontSize;
    private int tocListItemTitleFontColor_hex;
    private String tocListItemTitleFontFamily;
    private String tocListItemDateFontFamily;
    private String tocListItemTitleFontStyle;
    /**
     * Bare image names; the getters add the colour suffix and the .png extension.
     */
    private String newsNextArrowImg, newsNewImage;
    private ButtonBehavior loadMoreButton;
    private String colorCode;
    private int[] noteBookmarkListItemBgColor;
    private int noteBookmarkLlistItemTextColor;
    /**
     * Not read from JSON; it starts false and changes only through setEnable.
     */
    private boolean enable;
    private boolean enableToolBar;
    private TextViewBehavior toolBarTextViewBeh;
    /**
     * tabsTitleList and webservicesList are filled in the same loop, so index i of each describes
     * the same tab.
     */
    private ArrayList<String> tabsTitleList;
    private ArrayList<NewsWebservices> webservicesList;

    /**
     * JSON key names used by the constructor; SOAP_ACTION is read both as a string inside each
     * tab's counterCheckWebService object and as a boolean on masterView.
     */
    private static final String MASTER_VIEW = "masterView";
    private static final String TOOL_BAR = "toolBar";
    private static final String TABS_CONFIG = "tabsConfig";
    private static final String ENABLE = "enable";
    private static final String ENABLE_TABS = "enableTabs";
    private static final String TABS = "tabs";
    private static final String TITLE = "title";
    private static final String WEBSERVICES = "webservices";
    private static final String COUNTER_CHECK_WEB_SERVICE = "counterCheckWebService";
    private static final String SOAP_ACTION = "soapAction";
    private static final String GET_NEWS_METHOD_NAME = "getNewsMethodName";
    private static final String IS_LIST_ORDER_DECREMENT = "isListOrderDecrement";
    private static final String NEWS_URL = "newsURL";
    private static final String URL = "url";
    private static final String LOAD_MORE_BUTTON = "loadMoreButton";
    private static final String TITLE_FONT_FAMILY = "titleFontFamily";
    private static final String TITLE_FONT_SIZE = "titleFontSize";
    private static final String TITLE_FONT_COLOR = "titleFontColor";
    private static final String TITLE_FONT_STYLE = "titleFontStyle";
    private static final String NAMESPACE = "Namespace";
    private static final String WEBSERVICE_URL = "WebserviceUrl";
    private static final String COLOR_CODE = "colorCode";
    private static final String NEXT_ARROW_IMG = "NextArrowImg";
    private static final String REFRESH_IMAGE_NAME = "refreshImageName";
    private static final String XML_FILE = "xmlFile";
    private static final String JSON_FILE = "jsonFile";
    private static final String TOC_LIST_ITEM = "tocListItem";
    private static final String BG_COLOR = "bgColor";
    private static final String ENCRYPTED_DATA = "encryptedData";

    /**
     * Lazily created singleton; reset sets it back to null.
     */
    private static NewsToolBehaviour instance = null;
    public boolean isEnable() {
        return enable;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Creates the instance on the first call. A configuration error surfaces as an unchecked
     * RuntimeException wrapping the ResourceNotFoundOrCorruptException, and because instance stays
     * null, the next call tries again.
     */
    public static NewsToolBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new NewsToolBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {

                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Call this after the configuration object changes so the next getInstance rebuilds from it;
     * references already handed out keep the old values.
     */
    public static void reset() {
        instance = null;
    }

    private NewsToolBehaviour() throws ResourceNotFoundOrCorruptException {
        // The superclass gets the whole news tool object and the masterView key, so header
        // settings come from the same section read below.
        super(Constants.BehaviouralAppModuleNewsToolObject, MASTER_VIEW);
        try {
            JSONObject newsToolView = Constants.BehaviouralAppModuleNewsToolObject.getJSONObject(MASTER_VIEW);
            Namespace = newsToolView.getString(NAMESPACE);
            WebserviceUrl = newsToolView.getString(WEBSERVICE_URL);
            JSONObject tabsConfig = newsToolView.getJSONObject(TABS_CONFIG);
            enableTabs = tabsConfig.getBoolean(ENABLE_TABS);
            JSONObject toolBar = tabsConfig.getJSONObject(TOOL_BAR);
            enableToolBar = toolBar.getBoolean(ENABLE);
            toolBarTextViewBeh = new TextViewBehavior(toolBar);
            JSONArray tabs = tabsConfig.getJSONArray(TABS);
            tabsTitleList = new ArrayList<String>();
            webservicesList = new ArrayList<NewsWebservices>();
            // Each tab needs a title and a webservices object. counterCheckWebService supplies the
            // soapAction string, stored as newsStatus, and an optional method name. The newsURL
            // url is passed as both the JSON and the XML file path.
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.getJSONObject(i);
                JSONObject webservice = tab.getJSONObject(WEBSERVICES);
                NewsWebservices webservices = new NewsWebservices(webservice.optJSONObject(COUNTER_CHECK_WEB_SERVICE).getString(SOAP_ACTION), webservice.optJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(GET_NEWS_METHOD_NAME), webservice.optJSONObject(NEWS_URL).optString(URL), webservice.optJSONObject(NEWS_URL).optString(URL));
                tabsTitleList.add(tab.getString(TITLE));
                webservicesList.add(webservices);
            }
            listOrderDecrement = newsToolView.optBoolean(IS_LIST_ORDER_DECREMENT);
            soapAction = newsToolView.getBoolean(SOAP_ACTION);
            xmlFile = newsToolView.getBoolean(XML_FILE);
            jsonFile = newsToolView.getBoolean(JSON_FILE);
            JSONObject tocListItem = newsToolView.getJSONObject(TOC_LIST_ITEM);
            // The inherited getColors turns a JSON colour array into ints; the background keeps
            // every entry, while the title colour keeps only index 0.
            tocListBgColor_hex = getColors(tocListItem.getJSONArray(BG_COLOR));
            tocListItemTitleFontFamily = tocListItem.getString(TITLE_FONT_FAMILY);
            tocListItemTitleFontSize = tocListItem.getInt(TITLE_FONT_SIZE);
            tocListItemTitleFontColor_hex = getColors(tocListItem.getJSONArray(TITLE_FONT_COLOR))[0];
            tocListItemTitleFontStyle = tocListItem.getString(TITLE_FONT_STYLE);
            colorCode = tocListItem.getString(COLOR_CODE);
            newsNextArrowImg = newsToolView.getString(NEXT_ARROW_IMG);
            newsNewImage = newsToolView.getString(REFRESH_IMAGE_NAME);
            JSONObject loadMoreObj = newsToolView.getJSONObject(LOAD_MORE_BUTTON);
            loadMoreButton = new ButtonBehavior(loadMoreObj);
            encryptedData = newsToolView.getBoolean(ENCRYPTED_DATA);
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public String getNamespace() {
        return Namespace;
    }

    public void setNamespace(String namespace) {
        Namespace = namespace;
    }

    public String getWebserviceUrl() {
        return WebserviceUrl;
    }

    public boolean getSoapAction() {
        return soapAction;
    }

    public boolean getXmlFile() {
        return xmlFile;
    }

    public boolean getJsonFile() {
        return jsonFile;
    }

    public void setJsonFile(boolean jsonFile) {
        this.jsonFile = jsonFile;
    }

    public String getTocListItemDateFontFamily() {
        return tocListItemDateFontFamily;
    }

    public String getTocListItemDateFontStyle() {
        return tocListItemDateFontStyle;
    }

    public String getTocListItemTitleFontFamily() {
        return tocListItemTitleFontFamily;
    }

    public String getTocListItemTitleFontStyle() {
        return tocListItemTitleFontStyle;
    }

    /**
     * Appends the colour code and extension, e.g. NextArrowImg "arrow" with colorCode "blue" gives
     * "arrow_blue.png".
     */
    public String getNewsNextArrowImg() {
        return newsNextArrowImg + "_" + colorCode + ".png";
    }

    /**
     * Appends the extension to refreshImageName, e.g. "refresh" gives "refresh.png".
     */
    public String getNewsNewImage() {
        return newsNewImage + ".png";
    }

    public boolean getEncryptedData() {
        return encryptedData;
    }

    public int[] getTocListItemDateFontColor_hex() {
        return tocListItemDateFontColor_hex;
    }

    /**
     * Returns the array itself, so changing its entries changes the colours every caller sees.
     */
    public int[] getTocListBgColor_hex() {
        return tocListBgColor_hex;
    }

    public int getTocListItemDateFontSize() {
        return tocListItemDateFontSize;
    }

    public int getTocListItemTitleFontColor_hex() {
        return tocListItemTitleFontColor_hex;
    }

    public int getTocListItemTitleFontSize() {
        return tocListItemTitleFontSize;
    }

    public int[] getNoteBookmarkListItemBgColor() {
        return noteBookmarkListItemBgColor;
    }

    public int getNoteBookmarkLlistItemTextColor() {
        return noteBookmarkLlistItemTextColor;
    }

    public boolean isEnableTabs() {
        return enableTabs;
    }

    public boolean isEnableToolBar() {
        return enableToolBar;
    }

    public TextViewBehavior getToolBarTextViewBeh() {
        return toolBarTextViewBeh;
    }

    /**
     * Returns the stored list itself; its entries line up by index with getWebservicesList.
     */
    public ArrayList<String> getTabsTitleList() {
        return tabsTitleList;
    }

    public ArrayList<NewsWebservices> getWebservicesList() {
        return webservicesList;
    }

    /**
     * A non-static inner class, so each NewsWebservices keeps a reference to the NewsToolBehaviour
     * that built it; its fields are final and set once in the constructor.
     */
    public class NewsWebservices {
        public final String newsStatus, method, newsJsonFilePath, newsXmlFilePath;

        public NewsWebservices(String newsStatus, String method, String jsonFile, String xmlfile) {
            this.newsStatus = newsStatus;
            this.method = method;
            this.newsJsonFilePath = jsonFile;
            this.newsXmlFilePath = xmlfile;
        }
    }

    public boolean isListOrderDecrement() {
        return listOrderDecrement;
    }

    /**
     * Built by ButtonBehavior from the loadMoreButton object during construction.
     */
    public ButtonBehavior getLoadMoreButton() {
        return loadMoreButton;
    }

    /**
     * Colour code read from tocListItem; used here for the arrow image name and by NewsToolAdapter
     * to pick the next-button image.
     */
    public String getColorCode() {
        return colorCode;
    }
}
