/*
 * Loads the content view's settings from the HtmlLoadView section of the shared behavioural
 * content JSON into one lazily created instance, and exposes them through getters and setters. The
 * constructor reads required keys with getString/getBoolean, so a missing key becomes
 * ResourceNotFoundOrCorruptException, which getInstance rethrows as a RuntimeException. The left
 * header view names decide which home-style button type and image are used. A static helper
 * separately builds a flat table-of-contents tree from a guideline's TOC JSON file. reset() drops
 * the instance, so the next getInstance rereads the JSON.
 */
package com.brimemex.content_view;

import android.content.Context;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The superclass is built from the same content object and section key before any field here is
 * read.
 */
public class ContentViewBehavior extends HeaderBehavior
{
	/**
	 * Keys for the link prefixes; all five are read as required strings in the constructor.
	 */
	private static final String WWW_LINK_PREFIX = "wwwLinkPrefix";
	private static final String REFERENCE_LINK_PREFIX = "referenceLinkPrefix";
	private static final String ABBREVATION_LINK_PREFIX = "abbrevationLinkPrefix";
	private static final String FLIP_VIEW_LINK_PREFIX = "flipViewLinkPrefix";
	private static final String GUIDELINE_LINK_PREFIX = "guidelineLinkPrefix";
	private static final String INDEX_WORD_COLOR = "indexWordColor";

	public static final String VIEW_BACKGROUND_COLOR =
			"viewBackgroundColor";
	public static final String TITLE = "title";

	private static final String IS_GUIDELINE_NAVIGATION =
			"isGuidelineNavigation";
	private static final String IMG_ALGO_PDF = "imgAlgoPDF";
	private static final String IMG_ALGO_TOOL = "imgAlgoTool";
	private static final String IMG_NAVIGATIONBAR_NEXT =
			"imgNavigationbarNext";
	private static final String IMG_NAVIGATIONBAR_PREV =
			"imgNavigationbarPrev";
	private static final String IMG_BOOKMARK = "imgBookmark";
	private static final String IMG_BOOKMARKED = "imgBookmarked";
	private static final String IMG_NOTE = "imgNote";
	private static final String IMG_NOTED = "imgNoted";
	private static final String HTML_LOAD_VIEW = "HtmlLoadView";
	private static final String CLIENT_ICON = "ClientIcon";
	private static final String INDEX_LIST = "indexList";
	private static final String IS_INDEX_LIST_REQUIRED = "isIndexListRequired";
	private static final String TOC_NUMBER = "TocNumber";
	private static final String IS_GUIDELINE_EXIST = "isGuidelineExist";
	private static final String IS_STICKER_ENABLE = "isStickerEnable";

	/**
	 * Values for homeButtonType, picked in the constructor from the first of home, back or client
	 * found in the left views; the field stays 0 when none is present.
	 */
	public static final int TYPE_HOME = 3;
	public static final int TYPE_BACK = 4;
	public static final int TYPE_CLIENT_ICON = 5;
	private static final String IMG_EMAIL = "imgEmail";
	private static final String EMAIL_BUTTON = "emailButton";
	private static final String EMAIL_IMAGE_NAME = "emailButtonImg";
	private static final String EMAIL_ENABLE = "imageForEmailBtn";
	private static final String CONTENT_NOT_DOWNLOADED_MESSAGE = "contentNotDownloadedMessage";
	private static final String NOT_VALID_LINK_MESSAGE = "notValidLinkMessage";

	private String flipPdfButtonImage;
	private String algoToolImage;
	private String nextButtonImage;
	private String backButtonImage;
	private String bookmarkImage;
	private String bookmarkedImage;
	private String noteImage;
	private String notedImage;
	private String onBookmarkPressImage;
	private String onNotePressImage;
	private boolean isHomeVisible;
	private String emailButtonImage;
	private String homeButtonImage;
	private ImageButtonBehavior clientIcon;
	private String glossarButtonImage;
	private String guidelinePrefix;
	private String flipviewPrefix;
	private String abbreviationPrefix;
	private String wwwPrefix;
	private String referencePrefix;
	private String nextButtonType;
	private String backButtonType;
	private int homeButtonType;
	int viewBackgroundColor;
	private int indexWordColor;
	private String indexPageNumTree;
	private boolean isIndexListEnable;
	private boolean isStickerEnable;
	private boolean isGuidelineNavigation;
	private boolean isGuidelineExist;
	/**
	 * Created on the first getInstance call and cleared by reset.
	 */
	private static ContentViewBehavior instance;
	private String emailImageName;
	private boolean isEmailButtonEnable;
	private int emailWidth;
	private int emailHeight;
	private String homebackButtonImage;


	/**
	 * Reads all settings in one pass. A missing required key or a wrong value type raises
	 * JSONException, which is logged and turned into ResourceNotFoundOrCorruptException, so no
	 * half-filled instance is returned.
	 */
	private ContentViewBehavior(Context context) throws ResourceNotFoundOrCorruptException
	{
		super(Constants.BehaviouralAppModuleContentObject, HTML_LOAD_VIEW);
		try
		{
			AppCommonUI appCommonUi = AppCommonUI.getInstance();
			// This is the same section the superclass was given.
			JSONObject obj = Constants.BehaviouralAppModuleContentObject.getJSONObject(HTML_LOAD_VIEW);
			isStickerEnable = obj.getBoolean(IS_STICKER_ENABLE);

			isGuidelineNavigation = obj.getBoolean(IS_GUIDELINE_NAVIGATION);
			isGuidelineExist = obj.getBoolean(IS_GUIDELINE_EXIST);

			flipPdfButtonImage = obj.getString(IMG_ALGO_PDF);
			algoToolImage = obj.getString(IMG_ALGO_TOOL);
			nextButtonImage = obj.getString(IMG_NAVIGATIONBAR_NEXT);
			backButtonImage = obj.getString(IMG_NAVIGATIONBAR_PREV);
			bookmarkImage = obj.getString(IMG_BOOKMARK);
			bookmarkedImage = obj.getString(IMG_BOOKMARKED);
			noteImage = obj.getString(IMG_NOTE);
			notedImage = obj.getString(IMG_NOTED);

			// Runs only in tablet mode, and before the left-view checks that follow.
			if(AppViewType.getInstance(context).isTabletModeActivated()) {
				removeNavigationHomeBackObjects();
			}

			// This is replaced later if an emailButton section exists, even when that section
			// lacks the image key.
			emailButtonImage = obj.getString(IMG_EMAIL);
			isHomeVisible = getLeftViewsNames().contains("home");

			// The priority is home, then back, then client. Only the first name found sets
			// homeButtonType and the image. With none of them, isHomeVisible stays false and
			// homeButtonType stays 0.
			if (getLeftViewsNames().contains("home")) {
				ImageButtonBehavior btn =
						(ImageButtonBehavior) appCommonUi.getDesignInformation().getNavigationComponent("home");
				homeButtonType = TYPE_HOME;
				// Prefers a copy of the image in the HTML view images folder. For example, image
				// "home.png" becomes <htmlViewImagesPath>/home.png if that file exists; otherwise
				// the component's own image path is used.
				if (new File(Constants.getHtmlViewImagesPath() + "/" + btn.getImage()).exists()) {
					homeButtonImage = Constants.getHtmlViewImagesPath() + "/" + btn.getImage();
				} else {
					homeButtonImage = btn.getImagePath();
				}
				isHomeVisible = true;
			}else if (getLeftViewsNames().contains("back")) {
				// The back type leaves homeButtonImage unset (null).
				homeButtonType = TYPE_BACK;
				isHomeVisible = true;
			}else if (getLeftViewsNames().contains("client")) {
				ImageButtonBehavior btn =
						(ImageButtonBehavior) appCommonUi.getDesignInformation().getNavigationComponent("client");
				homeButtonType = TYPE_CLIENT_ICON;
				// The client image path is always built from the common images folder, with no
				// existence check.
				homeButtonImage = Constants.getCommonImagesPath() +"/"+ btn.getImage();
				isHomeVisible = true;
			}

			// Read unconditionally. A "back" component that is not an ImageButtonBehavior throws
			// ClassCastException, which the JSONException catch below does not handle.
			homebackButtonImage = ((ImageButtonBehavior) appCommonUi.getDesignInformation()
					.getNavigationComponent("back")).getImagePath();

			obj.optJSONObject(CLIENT_ICON);
			// The right views are checked first, but either side yields the same design client
			// icon. With neither side, clientIcon stays null.
			if (getRightViewsNames().contains("client"))
			{
				clientIcon = appCommonUi.getDesignInformation().getClientIcon();
			}
			else if (getLeftViewsNames().contains("client")) {
				clientIcon = appCommonUi.getDesignInformation().getClientIcon();
			}
			guidelinePrefix = obj.getString(GUIDELINE_LINK_PREFIX);
			abbreviationPrefix = obj.getString(ABBREVATION_LINK_PREFIX);
			flipviewPrefix = obj.getString(FLIP_VIEW_LINK_PREFIX);
			referencePrefix = obj.getString(REFERENCE_LINK_PREFIX);
			wwwPrefix = obj.getString(WWW_LINK_PREFIX);

			// Optional section. When it is absent, the index list stays disabled, indexPageNumTree
			// stays null and indexWordColor stays 0. When it is present, all three keys are
			// required.
			JSONObject section = obj.optJSONObject(INDEX_LIST);
			if (section != null) {
				isIndexListEnable = section.getBoolean(IS_INDEX_LIST_REQUIRED);
				indexPageNumTree = section.getString(TOC_NUMBER);
				// Only the first color of the parsed array is kept.
				indexWordColor = Behavior.getColors(section.getJSONArray
						(INDEX_WORD_COLOR))[0];
			}
			// Optional section. Every key here is read with opt*, so a missing key gives false, 0
			// or an empty value instead of failing. The keys are "width" and "Height", matched
			// exactly as cased.
			section = obj.optJSONObject(EMAIL_BUTTON);
			if (section != null) {
				isEmailButtonEnable = section.optBoolean(EMAIL_ENABLE);
				emailButtonImage = section.optString(EMAIL_IMAGE_NAME);
				emailWidth = section.optInt("width");
				emailHeight = section.optInt("Height");
			}
			// Both message keys must be present; a missing one ends construction through the catch
			// below.
			obj.getString(CONTENT_NOT_DOWNLOADED_MESSAGE);
			obj.getString(NOT_VALID_LINK_MESSAGE);
		}
		catch (JSONException e)
		{
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	/**
	 * The first call creates the instance from the given context; later calls ignore the context
	 * and return the cached one. A construction failure becomes a RuntimeException carrying its
	 * message, and instance stays null, so the next call tries again.
	 */
	public static ContentViewBehavior getInstance(Context context)
	{
		if (instance == null)
		{
			try
			{
				instance = new ContentViewBehavior(context);
			}
			catch (ResourceNotFoundOrCorruptException e)
			{
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * The next getInstance call rebuilds the settings from the current JSON.
	 */
	public static void reset()
	{
		instance = null;
	}

	/**
	 * Builds a one-level tree: each entry of the guideline's TOC JSON array becomes a direct child
	 * of a new root. On JSONException, IOException or NoNodeFoundException the error is logged and
	 * the tree built so far is returned, which may be empty.
	 */
	public static TreeView<ContentNode> loadTreeViewToc(String guidelineId)
	{
		TreeView<ContentNode> treeView = new TreeView<ContentNode>();
		try
		{
			JSONArray TreeArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(guidelineId));

			for (int i = 0; i < TreeArray.length(); i++)
			{
				JSONObject obj = TreeArray.getJSONObject(i);
				// numtree, nametree, htmlpage and id are required; id is turned into a string, so
				// 12 becomes "12". emailContent and tocnametree are optional and default to false
				// and empty.
				ContentNode node1 = new ContentNode(obj.getString("numtree"), obj.getString("nametree"), obj.getString("htmlpage"), obj.getInt("id") + "", obj.optBoolean("emailContent"), obj.optString("tocnametree"), CustomButtonIcon.init(obj, "button"), null, guidelineId);
				treeView.addChild(node1);
			}
		}
		catch (JSONException | IOException | NoNodeFoundException e)
		{
			LogCatManager.printLog(e);
		}

		return treeView;
	}

	public String getBackButtonType()
	{
		return backButtonType;
	}

	public void setBackButtonType(String backButtonType)
	{
		this.backButtonType = backButtonType;
	}

	public void setBackButtonImage(String backButtonImage)
	{
		this.backButtonImage = backButtonImage;
	}

	public String getNextButtonType()
	{
		return nextButtonType;
	}

	public void setNextButtonType(String nextButtonType)
	{
		this.nextButtonType = nextButtonType;
	}

	/**
	 * Builds a color-specific file name. For example, base "next" with colorCode "2" gives
	 * "next_2.png"; the no-argument getter returns the bare base.
	 */
	public String getNextButtonImage(String colorCode)
	{
		return nextButtonImage + "_" + colorCode + ".png";
	}

	public String getBackButtonImage()
	{
		return backButtonImage;
	}

	public boolean isHomeVisible()
	{
		return isHomeVisible;
	}

	public String getFlipPdfButtonImage()
	{
		return flipPdfButtonImage;
	}

	public void setFlipPdfButtonImage(String flipPdfButtonImage)
	{
		this.flipPdfButtonImage = flipPdfButtonImage;
	}

	/**
	 * Appends ".png" to whichever value the constructor kept: the imgEmail key, or the emailButton
	 * section's image name.
	 */
	public String getEmailButtonImage()
	{
		return emailButtonImage + ".png";
	}

	public String getBookmarkImage()
	{
		return bookmarkImage;
	}

	public String getBookmarkedImage()
	{
		return bookmarkedImage;
	}

	/**
	 * Same pattern as the next-button name: "bm" with "1" gives "bm_1.png". The no-argument
	 * overload returns the bare base name.
	 */
	public String getBookmarkedImage(String colorCode)
	{
		return bookmarkedImage + "_" + colorCode + ".png";
	}

	public void setBookmarkedImage(String bookmarkedImage)
	{
		this.bookmarkedImage = bookmarkedImage;
	}

	/**
	 * Appends ".png" to the value last passed to the setter.
	 */
	public String getOnBookmarkPressImage()
	{
		return onBookmarkPressImage + ".png";
	}

	public void setOnBookmarkPressImage(String onBookmarkPressImage)
	{
		this.onBookmarkPressImage = onBookmarkPressImage;
	}

	public String getNoteImage()
	{
		return noteImage;
	}

	public void setNoteImage(String noteImage)
	{
		this.noteImage = noteImage;
	}

	private String getNoteImage(String colorCode)
	{
		return noteImage + "_" + colorCode + ".png";
	}

	public String getNotedImage()
	{
		return notedImage;
	}

	private String getNotedImage(String colorCode)
	{
		return notedImage + "_" + colorCode + ".png";
	}

	public void setNotedImage(String notedImage)
	{
		this.notedImage = notedImage;
	}

	public String getOnNotePressImage()
	{
		return onNotePressImage + ".png";
	}

	public void setOnNotePressImage(String onNotePressImage)
	{
		this.onNotePressImage = onNotePressImage;
	}

	public boolean isGuidelineNavigation() {
		return isGuidelineNavigation;
	}

	public void setGuidelineNavigation(boolean guidelineNavigation) {
		isGuidelineNavigation = guidelineNavigation;
	}

	public boolean isGuidelineExist() {
		return isGuidelineExist;
	}

	public void setGuidelineExist(boolean guidelineExist) {
		isGuidelineExist = guidelineExist;
	}

	public int getHomeButtonType() {
		return homeButtonType;
	}

	public void setHomeButtonType(int homeButtonType) {
		this.homeButtonType = homeButtonType;
	}

	public int getIndexWordColor() {
		return indexWordColor;
	}

	public void setIndexWordColor(int indexWordColor) {
		this.indexWordColor = indexWordColor;
	}

	public String getIndexPageNumTree() {
		return indexPageNumTree;
	}

	public void setIndexPageNumTree(String indexPageNumTree) {
		this.indexPageNumTree = indexPageNumTree;
	}

	public boolean isIndexListEnable() {
		return isIndexListEnable;
	}

	public void setIndexListEnable(boolean indexListEnable) {
		isIndexListEnable = indexListEnable;
	}

	public boolean isStickerEnable() {
		return isStickerEnable;
	}

	public void setStickerEnable(boolean stickerEnable) {
		isStickerEnable = stickerEnable;
	}

	public String getGuidelinePrefix() {
		return guidelinePrefix;
	}

	public void setGuidelinePrefix(String guidelinePrefix) {
		this.guidelinePrefix = guidelinePrefix;
	}

	public String getFlipviewPrefix() {
		return flipviewPrefix;
	}

	public void setFlipviewPrefix(String flipviewPrefix) {
		this.flipviewPrefix = flipviewPrefix;
	}

	public String getAbbreviationPrefix() {
		return abbreviationPrefix;
	}

	public void setAbbreviationPrefix(String abbreviationPrefix) {
		this.abbreviationPrefix = abbreviationPrefix;
	}

	public String getWwwPrefix() {
		return wwwPrefix;
	}

	public void setWwwPrefix(String wwwPrefix) {
		this.wwwPrefix = wwwPrefix;
	}

	public String getReferencePrefix() {
		return referencePrefix;
	}

	public void setReferencePrefix(String referencePrefix) {
		this.referencePrefix = referencePrefix;
	}

	public String getAlgoToolImage() {
		return algoToolImage;
	}

	public String getAlgoToolImage(String colorCode)
	{
		return algoToolImage + "_" + colorCode + ".png";
	}

	public void setAlgoToolImage(String algoToolImage) {
		this.algoToolImage = algoToolImage;
	}

	/**
	 * Appends "0.png" with no underscore. For example, "algo" gives "algo0.png", while
	 * getAlgoToolImage("0") gives "algo_0.png".
	 */
	public String getWhiteAlgoToolImage()
	{
		return algoToolImage +"0.png";
	}

	public ImageButtonBehavior getClientIcon() {
		return clientIcon;
	}

	public void setClientIcon(ImageButtonBehavior clientIcon) {
		this.clientIcon = clientIcon;
	}

	/**
	 * Null when the left views select the back type or none of the three.
	 */
	public String getHomeButtonImage() {
		return homeButtonImage;
	}

	public void setHomeButtonImage(String homeButtonImage) {
		this.homeButtonImage = homeButtonImage;
	}

	public String getNextButtonImage() {
		return nextButtonImage;
	}

	public void setNextButtonImage(String nextButtonImage) {
		this.nextButtonImage = nextButtonImage;
	}

	public String getEmailImageName() {
		return emailImageName;
	}

	public void setEmailImageName(String emailImageName) {
		this.emailImageName = emailImageName;
	}

	public boolean isEmailButtonEnable()
	{
		return isEmailButtonEnable;
	}

	public void setEmailButtonEnable(boolean emailButtonEnable)
	{
		isEmailButtonEnable = emailButtonEnable;
	}

	public int getEmailWidth()
	{
		return emailWidth;
	}

	public void setEmailWidth(int emailWidth)
	{
		this.emailWidth = emailWidth;
	}

	public int getEmailHeight()
	{
		return emailHeight;
	}

	public void setEmailHeight(int emailHeight)
	{
		this.emailHeight = emailHeight;
	}

	/**
	 * Image path of the design's "back" navigation component, read in the constructor regardless
	 * of tablet mode or the left views.
	 */
	public String getHomebackButtonImage()
	{
		return homebackButtonImage;
	}

	public void setHomebackButtonImage(String homebackButtonImage)
	{
		this.homebackButtonImage = homebackButtonImage;
	}
}
