/*
 * Loads the news table-of-contents settings from the NewsTocViewController section of the shared
 * behavioral JSON object into one lazily built instance. The settings cover web service endpoints
 * and file formats, per-tab titles and endpoints, list item fonts and colors, note and bookmark
 * colors, image names and the load more button. The parent HeaderBehavior receives the same object
 * and key first, then the constructor reads the rest, and any missing required key aborts
 * construction. getInstance builds the instance on first use and reset discards it, so the next
 * call reads the configuration again.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton
 */
public class NewsTocBehaviour extends HeaderBehavior {
    private static final String NEWS_TOOL_VIEW_CONTROLLER = "NewsTocViewController";
    private static final String ENABLE = "enable";
    /**
     * Null until the first successful getInstance call, and null again after reset.
     */
    private static NewsTocBehaviour instance;

    private boolean enable;
    private boolean enableTabs;
    private boolean enableToolBar;
    private TextViewBehavior toolBarTextViewBeh;

    /**
     * tabsTitleList and webservicesList are parallel: entry i of each comes from element i of the
     * tabs array.
     */
    private ArrayList<String> tabsTitleList;
    private ArrayList<NewsWebservices> webservicesList;
    private boolean showNewsCount;
    private boolean listOrderDecrement;

    private String Namespace;
    private String WebserviceUrl;
    private int[] noteBookmarkListItemBgColor;
    private int noteBookmarkLlistItemTextColor;

    private boolean soapAction;
    private boolean xmlFile;
    private boolean jsonFile;

    private String tocListItemDateFontFamily;
    private String tocListItemDateFontStyle;
    private String tocListItemTitleFontFamily;
    private String tocListItemTitleFontStyle;

    private int[] tocListItemDateFontColor_hex;
    private int[] tocListBgColor_hex;

    private int tocListItemDateFontSize;

    private int tocListItemTitleFontColor_hex;
    private int tocListItemTitleFontSize;

    private int subTitleFontColor_hex;
    private int subTitleFontSize;

    private String newsNextArrowImg;
    private String newsNewImage;
    private boolean encryptedData;

    private int[] loadMoreNewBgColor_hex;
    private int[] loadMoreFontColor_hex;
    private ButtonBehavior loadMoreButton;

    private NewsTocBehaviour() throws ResourceNotFoundOrCorruptException{
        // The parent is handed the same behavioral object and section key that the rest of this
        // constructor reads.
        super(Constants.BehavioralFileObject, NEWS_TOOL_VIEW_CONTROLLER);
        try {
            JSONObject jsonViewController = Constants.BehavioralFileObject.getJSONObject(NEWS_TOOL_VIEW_CONTROLLER);
            // This key, like most below, is read with getBoolean, getString or getInt, which throw
            // JSONException when the key is missing or cannot be converted; the catch turns that
            // into ResourceNotFoundOrCorruptException.
            enable = jsonViewController.getBoolean(ENABLE);

            Namespace=jsonViewController.getString("Namespace");
            WebserviceUrl=jsonViewController.getString("WebserviceUrl");

            // tabsConfig is required, and both its toolBar object and its tabs array are read from
            // it.
            JSONObject tabsConfigObj = jsonViewController.getJSONObject("tabsConfig");

            enableTabs = tabsConfigObj.getBoolean("enableTabs");

            JSONObject toolbarJSON = tabsConfigObj.getJSONObject("toolBar");
            enableToolBar = toolbarJSON.getBoolean(ENABLE);
            // The whole toolBar object is handed to TextViewBehavior, which reads its own keys
            // from it.
            toolBarTextViewBeh = new TextViewBehavior(toolbarJSON);

            JSONArray jsonArray = tabsConfigObj.getJSONArray("tabs");
            tabsTitleList = new ArrayList<>();

            webservicesList = new ArrayList<>();

            // One bad tab aborts construction, so no instance is kept with a partly filled tab
            // list; an empty tabs array leaves both lists empty.
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject tabJSONObj = jsonArray.getJSONObject(i);
                JSONObject webservicesObj = tabJSONObj.getJSONObject("webservices");

                // Arguments map in order: soapActionGetNewsStatus to newsStatus, getNewsMethodName
                // to method, newsToolServerJsonUrl to newsJsonFilePath and newsToolServerXmlUrl to
                // newsXmlFilePath.
                NewsWebservices webservices = new NewsWebservices(webservicesObj.getString("soapActionGetNewsStatus"), webservicesObj.getString("getNewsMethodName"), webservicesObj.getString("newsToolServerJsonUrl"), webservicesObj.getString("newsToolServerXmlUrl"));
                tabsTitleList.add(tabJSONObj.getString("title"));
                webservicesList.add(webservices);
            }

            showNewsCount=jsonViewController.getBoolean("showNewsCount");
            // optBoolean makes isListOrderDecrement the only optional flag in this constructor: if
            // it is absent or not convertible, it yields false.
            listOrderDecrement = jsonViewController.optBoolean("isListOrderDecrement");

            //Note & bookmark
            JSONObject notesBookMarkItem =jsonViewController.getJSONObject("notesBookmarkItem");
            // The background keeps the whole converted color array, while the text color keeps
            // only the first element, so nbTextColor must yield at least one entry.
            noteBookmarkListItemBgColor =getColors(notesBookMarkItem.getJSONArray("nbBgColor"));
            noteBookmarkLlistItemTextColor =getColors(notesBookMarkItem.getJSONArray("nbTextColor"))[0];

            //toc web services file
            soapAction=jsonViewController.getBoolean("soapAction");
            xmlFile=jsonViewController.getBoolean("xmlFile");
            jsonFile=jsonViewController.getBoolean("jsonFile");

            //toc list Item
            JSONObject tocListArrayObj=jsonViewController.getJSONObject("tocListItem");

            // The list background keeps every converted entry, unlike the title color below.
            tocListBgColor_hex = getColors(tocListArrayObj.getJSONArray("bgColor"));

            tocListItemDateFontFamily=tocListArrayObj.getString("dateFontFamily");
            tocListItemDateFontSize=tocListArrayObj.getInt("dateFontSize");
            tocListItemDateFontColor_hex=getColors(tocListArrayObj.getJSONArray("dateTextColor"));
            tocListItemDateFontStyle=tocListArrayObj.getString("dateFontStyle");


            tocListItemTitleFontFamily=tocListArrayObj.getString("titleFontFamily");
            tocListItemTitleFontSize=tocListArrayObj.getInt("titleFontSize");

            // As with the note text color, only the first converted color is kept.
            tocListItemTitleFontColor_hex=getColors(tocListArrayObj.getJSONArray("titleFontColor"))[0];
            tocListItemTitleFontStyle=tocListArrayObj.getString("titleFontStyle");

            // Image names are stored without an extension, and the getters append it.
            newsNextArrowImg = jsonViewController.getString("newsNextArrowImg");
            newsNewImage = jsonViewController.getString("newsNewImage");


            JSONObject loadMoreObj =jsonViewController.getJSONObject("loadMoreButton");
            // ButtonBehavior reads its own keys from the loadMoreButton object.
            loadMoreButton=new ButtonBehavior(loadMoreObj);

            // The last required key; once it is read, construction has succeeded.
            encryptedData = jsonViewController.getBoolean("encryptedData");



        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The checked exception is wrapped in RuntimeException, so callers do not declare it. Because
     * instance stays null after a failed build, a broken configuration fails again on every call.
     */
    public static NewsTocBehaviour getInstance() {
        if(instance==null){
            try {
                instance = new NewsTocBehaviour();
            }catch (ResourceNotFoundOrCorruptException resourceNotFoundOrCorruptException){
                throw new RuntimeException(resourceNotFoundOrCorruptException);
            }
        }
        return instance;
    }

    /**
     * Dropping the instance forces the next getInstance to rebuild from
     * Constants.BehavioralFileObject, so it picks up any change made to that object.
     */
    public static void reset(){
        instance=null;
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

    public void setWebserviceUrl(String webserviceUrl) {
        WebserviceUrl = webserviceUrl;
    }

    public boolean getSoapAction() {
        return soapAction;
    }

    public void setSoapAction(boolean soapAction) {
        this.soapAction = soapAction;
    }

    public boolean getXmlFile() {
        return xmlFile;
    }

    public void setXmlFile(boolean xmlFile) {
        this.xmlFile = xmlFile;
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

    public void setTocListItemDateFontFamily(String tocListItemDateFontFamily) {
        this.tocListItemDateFontFamily = tocListItemDateFontFamily;
    }

    public String getTocListItemDateFontStyle() {
        return tocListItemDateFontStyle;
    }

    public void setTocListItemDateFontStyle(String tocListItemDateFontStyle) {
        this.tocListItemDateFontStyle = tocListItemDateFontStyle;
    }

    public String getTocListItemTitleFontFamily() {
        return tocListItemTitleFontFamily;
    }

    public void setTocListItemTitleFontFamily(String tocListItemTitleFontFamily) {
        this.tocListItemTitleFontFamily = tocListItemTitleFontFamily;
    }

    public String getTocListItemTitleFontStyle() {
        return tocListItemTitleFontStyle;
    }

    public void setTocListItemTitleFontStyle(String tocListItemTitleFontStyle) {
        this.tocListItemTitleFontStyle = tocListItemTitleFontStyle;
    }

    /**
     * Appends the extension on each call: a stored "arrow" returns "arrow.png", and passing a name
     * that already ends in .png to the setter would give "arrow.png.png".
     */
    public String getNewsNextArrowImg() {
        return newsNextArrowImg+".png";
    }

    public void setNewsNextArrowImg(String newsNextArrowImg) {
        this.newsNextArrowImg = newsNextArrowImg;
    }

    /**
     * Same rule as getNewsNextArrowImg: the stored name gets ".png" appended.
     */
    public String getNewsNewImage() {
        return newsNewImage+".png";
    }

    public void setNewsNewImage(String newsNewImage) {
        this.newsNewImage = newsNewImage;
    }

    public boolean getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(boolean encryptedData) {
        this.encryptedData = encryptedData;
    }

    public int[] getTocListItemDateFontColor_hex() {
        return tocListItemDateFontColor_hex;
    }

    public void setTocListItemDateFontColor_hex(int[] tocListItemDateFontColor_hex) {
        this.tocListItemDateFontColor_hex = tocListItemDateFontColor_hex;
    }

    public int[] getTocListBgColor_hex() {
        return tocListBgColor_hex;
    }

    public void setTocListBgColor_hex(int[] tocListBgColor_hex) {
        this.tocListBgColor_hex = tocListBgColor_hex;
    }

    public int getTocListItemDateFontSize() {
        return tocListItemDateFontSize;
    }

    public void setTocListItemDateFontSize(int tocListItemDateFontSize) {
        this.tocListItemDateFontSize = tocListItemDateFontSize;
    }

    public int getTocListItemTitleFontColor_hex() {
        return tocListItemTitleFontColor_hex;
    }

    public void setTocListItemTitleFontColor_hex(int tocListItemTitleFontColor_hex) {
        this.tocListItemTitleFontColor_hex = tocListItemTitleFontColor_hex;
    }

    public int getTocListItemTitleFontSize() {
        return tocListItemTitleFontSize;
    }

    public void setTocListItemTitleFontSize(int tocListItemTitleFontSize) {
        this.tocListItemTitleFontSize = tocListItemTitleFontSize;
    }

    public int getSubTitleFontSize() {
        return subTitleFontSize;
    }

    public void setSubTitleFontSize(int subTitleFontSize) {
        this.subTitleFontSize = subTitleFontSize;
    }

    public int getSubTitleFontColor_hex() {
        return subTitleFontColor_hex;
    }

    public void setSubTitleFontColor_hex(int subTitleFontColor_hex) {
        this.subTitleFontColor_hex = subTitleFontColor_hex;
    }

    public int[] getLoadMoreNewBgColor_hex() {
        return loadMoreNewBgColor_hex;
    }

    public void setLoadMoreNewBgColor_hex(int[] loadMoreNewBgColor_hex) {
        this.loadMoreNewBgColor_hex = loadMoreNewBgColor_hex;
    }

    public int[] getLoadMoreFontColor_hex() {
        return loadMoreFontColor_hex;
    }

    public void setLoadMoreFontColor_hex(int[] loadMoreFontColor_hex) {
        this.loadMoreFontColor_hex = loadMoreFontColor_hex;
    }

    public int[] getNoteBookmarkListItemBgColor() {
        return noteBookmarkListItemBgColor;
    }

    public void setNoteBookmarkListItemBgColor(int[] noteBookmarkListItemBgColor) {
        this.noteBookmarkListItemBgColor = noteBookmarkListItemBgColor;
    }

    public int getNoteBookmarkLlistItemTextColor() {
        return noteBookmarkLlistItemTextColor;
    }

    public void setNoteBookmarkLlistItemTextColor(int noteBookmarkLlistItemTextColor) {
        this.noteBookmarkLlistItemTextColor = noteBookmarkLlistItemTextColor;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnableTabs() {
        return enableTabs;
    }

    public void setEnableTabs(boolean enableTabs) {
        this.enableTabs = enableTabs;
    }

    public boolean isEnableToolBar() {
        return enableToolBar;
    }

    public void setEnableToolBar(boolean enableToolBar) {
        this.enableToolBar = enableToolBar;
    }

    public TextViewBehavior getToolBarTextViewBeh() {
        return toolBarTextViewBeh;
    }

    public void setToolBarTextViewBeh(TextViewBehavior toolBarTextViewBeh) {
        this.toolBarTextViewBeh = toolBarTextViewBeh;
    }

    public ArrayList<String> getTabsTitleList() {
        return tabsTitleList;
    }

    public void setTabsTitleList(ArrayList<String> tabsTitleList) {
        this.tabsTitleList = tabsTitleList;
    }

    public ArrayList<NewsWebservices> getWebservicesList() {
        return webservicesList;
    }

    public void setWebservicesList(ArrayList<NewsWebservices> webservicesList) {
        this.webservicesList = webservicesList;
    }

    public boolean isShowNewsCount() {
        return showNewsCount;
    }

    public void setShowNewsCount(boolean showNewsCount) {
        this.showNewsCount = showNewsCount;
    }

    public boolean isListOrderDecrement() {
        return listOrderDecrement;
    }

    public void setListOrderDecrement(boolean listOrderDecrement) {
        this.listOrderDecrement = listOrderDecrement;
    }

    public ButtonBehavior getLoadMoreButton() {
        return loadMoreButton;
    }

    public void setLoadMoreButton(ButtonBehavior loadMoreButton) {
        this.loadMoreButton = loadMoreButton;
    }

    /**
     * Returns the same flag as getEncryptedData.
     */
    public boolean isEncryptedData() {
        return encryptedData;
    }

    /**
     * As an inner class, each instance is tied to an enclosing NewsTocBehaviour, which the
     * constructor supplies implicitly; its four fields are final and fixed at creation.
     */
    public class NewsWebservices{
        public final String newsStatus, method, newsJsonFilePath, newsXmlFilePath;
        public NewsWebservices(String newsStatus, String method, String jsonFile, String xmlfile ) {
            this.newsStatus = newsStatus;
            this.method = method;
            this.newsJsonFilePath = jsonFile;
            this.newsXmlFilePath = xmlfile;
        }
    }
}
