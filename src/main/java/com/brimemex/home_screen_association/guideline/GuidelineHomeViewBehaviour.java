/*
 * Parses the "GuidelineHome" section of the app's home behaviour JSON into a single, lazily built
 * instance and exposes each parsed setting through getters and setters. The private constructor
 * reads that section from Constants.BehaviourAppModuleHomeObject. It always reads the title,
 * background, paging and search flags. Only for association apps does it also read the
 * more-guidelines button, its notification circle, the label view and the optional
 * favourite-bookmarks button. A missing required key becomes a ResourceNotFoundOrCorruptException,
 * which getInstance rethrows as a RuntimeException, and reset drops the cached instance so the
 * next getInstance parses the JSON again.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the same home object and section key to HeaderBehavior before reading its own fields from
 * that section.
 */
public class GuidelineHomeViewBehaviour extends HeaderBehavior {
	private static final String GUIDELINE_HOME = "GuidelineHome";
	public static final String HOME_VIEW_CONTROLLER = "Home";
	private static final String TOTAL_ICON_ON_SINGLE_PAGE = "totalIconsOnSinglePage";
	private static final String BG_COLOR = "bgColor";
	/**
	 * Holds the same key string as BG_COLOR, so both constants address the same JSON field;
	 * TEXT_COLOR_HEX mirrors TEXT_COLOR the same way.
	 */
	public static final String BG_COLOR_HEX = "bgColor";
	private static final String TEXT_COLOR = "textColor";
	private static final String TEXT_COLOR_HEX = "textColor";
	private static final String ENABLE = "enable";
	private static final String OBJ_MORE_GL_BUTTON = "moreGlButton";
	private static final String OBJ_MY_FAV_BOOKMARKS="favouriteBookmarks";
	private static final String BTN_MY_FAV_BOOKMARKS="button";

	private static final String SHOW_SEARCH_ON_PHARMA_SCREEN="showSearchOnPharmaScreen";
	private static final String SHOW_SEARCH_ON_ASSOCIATION="showSearchOnAssociation";


	private static final String MOREGL_BTN_IMG_NAME = "img";
	private static final String MOREGL_BTN_BG_DEFAULT_COLOR = "bgDefaultColor";
	private static final String MOREGL_BTN_BG_PRESSED_COLOR = "bgPressedColor";
	private static final String OBJ_NEW_GL_NOTIFICATION_CIRCLE = "newGLNotificationCircle";
	private static final String NOMORE_GL_AVAILABLE_POPUP_MSG = "noMoreGlAvailablePopupMsg";
	private static final String OBJ_GUIDELINE_LABEL_AND_MOREGL = "guidelineLabelAndMoreGlButtonView";
	private static final String TEXT_SIZE = "fontSize";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT ="text";

	public static final String enable_GL_Deleting_Functionality="enableGLDeletingFunctionality";
	
	/**
	 * Color values from getColors, or the design-wide background color when the section has no
	 * usable bgColor array.
	 */
	private int[] homeBgColor;
	private String homeTitle;
	/**
	 * The constructor never assigns this field, nor homeTitleFamily, homeTitleColor or
	 * moreGlBtnBgColor; each holds only what its setter stores.
	 */
	private Float homeTitleFont;
	private String homeTitleFamily;
	private int homeTitleColor;
	private int[] moreGlBtnBgColor;
	private int itemsInPage;

	private int [] homeIconGridBgColor;
	
	/**
	 * Set from moreGlButton.enable for association apps; for other apps it keeps the default
	 * false.
	 */
	public boolean showGetMoreGL;
	private String moreGlBtnImg;
	private int moreGlBtnTextSize;
	private String moreGlBtnTextFontFamily;
	private String moreGlBtnText;
	private int moreGlBtnTextColor;
	private int[] moreGlBtnBgDefaultColor;
	private int[] moreGlBtnBgPressedColor;

	private int[] avlaibleGlCountPopupBgColor;
	private int avlaibleGlCountPopupTextColor;
	private String noMoreGlAvailablePopupMsg;

	private boolean showGuidelineMoreGlLabel;
	private TextViewBehavior guidelineMoreGlLabelTextViewBehaviour;
	

	private SponsorImageBehaviour sponsor;
	private boolean searchOnPharmaScreen;
	private boolean searchOnAssociation;

	private boolean isEnableMyFavBookmark;
	private ButtonBehavior btnMyFavBookmarkBehaviour;
	
	private boolean isGLMoreButtonHalfWidth;
	private String btnMyFavBookmarksBtnBackgroundImage;
	
	/**
	 * Stays null unless moreGlButton contains a cornersRadious array.
	 */
	private int[] moreGlBtnRediousCorners;
	

	private GuidelineHomeViewBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviourAppModuleHomeObject, GUIDELINE_HOME);

		try {
			JSONObject jObject = Constants.BehaviourAppModuleHomeObject
					.getJSONObject(GUIDELINE_HOME);

			// A JSONException while reading bgColor is handled here, so a missing or malformed
			// bgColor falls back to the design background instead of failing the whole parse.
			try {
				this.homeBgColor = getColors(jObject.getJSONArray(BG_COLOR));
			} catch (JSONException e) {

				homeBgColor = AppCommonUI.getInstance().getDesignInformation()
						.getBackgroundColor();
			}
			// Required for every app type; a missing title reaches the outer catch and aborts
			// construction.
			this.homeTitle = jObject.getString("title");
			
			// optInt yields 0 when the key is absent, so getItemsInPage then returns 0.
			itemsInPage=jObject.optInt(TOTAL_ICON_ON_SINGLE_PAGE);
			
			
			// The "more guidelines" and bookmark settings only exist for association apps
			if(AppCommonUI.getInstance().getGeneralInformation().isAssociationApp())
			{
			   // Both objects are required for association apps; if either is absent,
			   // getJSONObject throws and the whole instance fails to build.
			   JSONObject objMoreGl=jObject.getJSONObject(OBJ_MORE_GL_BUTTON);
			   JSONObject objGuidelineMoreGlLable=jObject.getJSONObject(OBJ_GUIDELINE_LABEL_AND_MOREGL);
			   this.showGetMoreGL = objMoreGl.getBoolean(ENABLE);
			   this.moreGlBtnText=objMoreGl.getString(TEXT);
			   // Only the first value of the textColor array is kept, because this field holds a
			   // single int; the same applies to the popup text color below.
			   this.moreGlBtnTextColor=getColors(objMoreGl.getJSONArray(TEXT_COLOR))[0];
			   this.moreGlBtnTextFontFamily=objMoreGl.getString(FONT_FAMILY);
			   this.moreGlBtnTextSize=objMoreGl.getInt(TEXT_SIZE);
			   
			   // Optional, unlike the other button keys: optJSONArray returns null when the key is
			   // missing, so the field is simply left null.
			   JSONArray jarr = objMoreGl.optJSONArray("cornersRadious");
			   if(jarr!=null) {
				   this.moreGlBtnRediousCorners = getInts(jarr);
			   }
			   
			   this.moreGlBtnBgDefaultColor=getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_DEFAULT_COLOR));
			   this.moreGlBtnBgPressedColor=getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_PRESSED_COLOR));
			   this.moreGlBtnImg=objMoreGl.getString(MOREGL_BTN_IMG_NAME);
			   
			   // The notification circle object and both of its color arrays are required once the
			   // app is an association app.
			   JSONObject objGlPopup=objMoreGl.getJSONObject(OBJ_NEW_GL_NOTIFICATION_CIRCLE);
			   this.avlaibleGlCountPopupBgColor=getColors(objGlPopup.getJSONArray(BG_COLOR));
			   this.avlaibleGlCountPopupTextColor=getColors(objGlPopup.getJSONArray(TEXT_COLOR))[0];
			   
			   
			   this.showGuidelineMoreGlLabel=objGuidelineMoreGlLable.getBoolean(ENABLE);
			   // optJSONObject returns null when guidelineLabel is absent, and that null is passed
			   // straight to the TextViewBehavior constructor.
			   this.guidelineMoreGlLabelTextViewBehaviour=new TextViewBehavior(objGuidelineMoreGlLable.optJSONObject("guidelineLabel"));
			   
			   this.noMoreGlAvailablePopupMsg=objMoreGl.getString(NOMORE_GL_AVAILABLE_POPUP_MSG);
			   // optBoolean defaults to false, so the button keeps its normal width unless the key
			   // is present and true.
			   isGLMoreButtonHalfWidth = objMoreGl.optBoolean("setButtonWidthHalf");
			   
			   this.homeIconGridBgColor = getColors(jObject.getJSONArray("homeIconGridBgColor"));
			   
			        // The bookmarks block is optional. When it is absent, isEnableMyFavBookmark
			        // stays false and the button fields stay null. When it is present, enable is
			        // required, and the button object with its backgroundImage is required only if
			        // enable is true.
			        JSONObject objMyFavBookmarks= jObject.optJSONObject(OBJ_MY_FAV_BOOKMARKS);
				    if(objMyFavBookmarks!=null)
				    {
				       this.isEnableMyFavBookmark=objMyFavBookmarks.getBoolean(ENABLE);
				       if(isEnableMyFavBookmark)
				       {
				    	   JSONObject objMyFavBookmarksBtn= objMyFavBookmarks.getJSONObject(BTN_MY_FAV_BOOKMARKS);
				    	   this.btnMyFavBookmarkBehaviour=new ButtonBehavior(objMyFavBookmarksBtn);
					       this.btnMyFavBookmarksBtnBackgroundImage= objMyFavBookmarksBtn.getString("backgroundImage");
				       }
				    }
			}
			// Runs for every app type, but only after the association block has parsed without
			// error.
			sponsor=SponsorImageBehaviour.init();

			// Both flags are optional and default to false when missing.
			this.searchOnPharmaScreen  = jObject.optBoolean(SHOW_SEARCH_ON_PHARMA_SCREEN);
			this.searchOnAssociation = jObject.optBoolean(SHOW_SEARCH_ON_ASSOCIATION);

		} catch (JSONException jEx) {

			// Every JSONException not handled by the bgColor fallback ends up here, so one bad key
			// rejects the entire configuration.
			jEx.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
		}

	}
	
	private static GuidelineHomeViewBehaviour instance;
	/**
	 * Not filled from JSON; holds whatever grouped button profiles callers store through
	 * setPocketButtons, and is null until then.
	 */
	private ArrayList<ArrayList<PharmaHomeViewFragment.CustomButtonProfile>> pocketButtons;

	/**
	 * instance is assigned only after the constructor returns, so a failed parse leaves it null
	 * and every later call tries again and throws again. The RuntimeException carries only the
	 * message, not the original exception.
	 */
	public static GuidelineHomeViewBehaviour getInstance() {
		
		if(instance == null){
			try {
				instance = new GuidelineHomeViewBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		
		return instance;
	}
	
	/**
	 * Clears the cached instance without rebuilding it; parsing happens on the next getInstance
	 * call, and values stored through setters on the old instance are lost.
	 */
	public static void reset() {
		instance = null;
	}
	
	
	

	public boolean isShowGuidelineMoreGlLabel() {
		return showGuidelineMoreGlLabel;
	}

	public void setShowGuidelineMoreGlLabel(boolean showGuidelineMoreGlLabel) {
		this.showGuidelineMoreGlLabel = showGuidelineMoreGlLabel;
	}

	public TextViewBehavior getGuidelineMoreGlLabelTextViewBehaviour() {
		return guidelineMoreGlLabelTextViewBehaviour;
	}

	public int[] getHomeBgColor() {
		return homeBgColor;
	}

	public void setHomeBgColor(int[] homeBgColor) {
		this.homeBgColor = homeBgColor;
	}

	public String getHomeTitle() {
		return homeTitle;
	}

	public void setHomeTitle(String homeTitle) {
		this.homeTitle = homeTitle;
	}

	public Float getHomeTitleFont() {
		return homeTitleFont;
	}

	public void setHomeTitleFont(Float homeTitleFont) {
		this.homeTitleFont = homeTitleFont;
	}

	public String getHomeTitleFamily() {
		return homeTitleFamily;
	}

	public void setHomeTitleFamily(String homeTitleFamily) {
		this.homeTitleFamily = homeTitleFamily;
	}

	public int getHomeTitleColor() {
		return homeTitleColor;
	}

	public void setHomeTitleColor(int homeTitleColor) {
		this.homeTitleColor = homeTitleColor;
	}

	public int[] getMoreGlBtnBgColor() {
		return moreGlBtnBgColor;
	}

	public void setMoreGlBtnBgColor(int[] moreGlBtnBgColor) {
		this.moreGlBtnBgColor = moreGlBtnBgColor;
	}

	public int[] getHomeIconGridBgColor() {
		return homeIconGridBgColor;
	}

	public void setHomeIconGridBgColor(int[] homeIconGridBgColor) {
		this.homeIconGridBgColor = homeIconGridBgColor;
	}

	public boolean isShowGetMoreGL() {
		return showGetMoreGL;
	}

	public void setShowGetMoreGL(boolean showGetMoreGL) {
		this.showGetMoreGL = showGetMoreGL;
	}

	public String getMoreGlBtnImg() {
		return moreGlBtnImg;
	}

	public void setMoreGlBtnImg(String moreGlBtnImg) {
		this.moreGlBtnImg = moreGlBtnImg;
	}

	public int getMoreGlBtnTextSize() {
		return moreGlBtnTextSize;
	}

	public void setMoreGlBtnTextSize(int moreGlBtnTextSize) {
		this.moreGlBtnTextSize = moreGlBtnTextSize;
	}

	public String getMoreGlBtnTextFontFamily() {
		return moreGlBtnTextFontFamily;
	}

	public void setMoreGlBtnTextFontFamily(String moreGlBtnTextFontFamily) {
		this.moreGlBtnTextFontFamily = moreGlBtnTextFontFamily;
	}

	/**
	 * Alias of getMoreGlBtnImg; both read the same moreGlBtnImg field.
	 */
	public String getMoreGlBtnImgName() {
		return moreGlBtnImg;
	}

	/**
	 * Writes the same field as setMoreGlBtnImg.
	 */
	public void setMoreGlBtnImgName(String moreGlBtnImgName) {
		this.moreGlBtnImg = moreGlBtnImgName;
	}

	public String getMoreGlBtnText() {
		return moreGlBtnText;
	}

	public void setMoreGlBtnText(String moreGlBtnText) {
		this.moreGlBtnText = moreGlBtnText;
	}

	public int getMoreGlBtnTextColor() {
		return moreGlBtnTextColor;
	}

	public void setMoreGlBtnTextColor(int moreGlBtnTextColor) {
		this.moreGlBtnTextColor = moreGlBtnTextColor;
	}

	public int[] getMoreGlBtnBgDefaultColor() {
		return moreGlBtnBgDefaultColor;
	}

	public void setMoreGlBtnBgDefaultColor(int[] moreGlBtnBgDefaultColor) {
		this.moreGlBtnBgDefaultColor = moreGlBtnBgDefaultColor;
	}

	public int[] getMoreGlBtnBgPressedColor() {
		return moreGlBtnBgPressedColor;
	}

	public void setMoreGlBtnBgPressedColor(int[] moreGlBtnBgPressedColor) {
		this.moreGlBtnBgPressedColor = moreGlBtnBgPressedColor;
	}

	public int[] getAvlaibleGlCountPopupBgColor() {
		return avlaibleGlCountPopupBgColor;
	}

	public void setAvlaibleGlCountPopupBgColor(int[] avlaibleGlCountPopupBgColor) {
		this.avlaibleGlCountPopupBgColor = avlaibleGlCountPopupBgColor;
	}

	public int getAvlaibleGlCountPopupTextColor() {
		return avlaibleGlCountPopupTextColor;
	}

	public void setAvlaibleGlCountPopupTextColor(int avlaibleGlCountPopupTextColor) {
		this.avlaibleGlCountPopupTextColor = avlaibleGlCountPopupTextColor;
	}

	public String getNoMoreGlAvailablePopupMsg() {
		return noMoreGlAvailablePopupMsg;
	}

	public void setNoMoreGlAvailablePopupMsg(String noMoreGlAvailablePopupMsg) {
		this.noMoreGlAvailablePopupMsg = noMoreGlAvailablePopupMsg;
	}

	public SponsorImageBehaviour getSponsor() {
		return sponsor;
	}

	public void setSponsor(SponsorImageBehaviour sponsor) {
		this.sponsor = sponsor;
	}

	public boolean isEnableMyFavBookmark() {
		return isEnableMyFavBookmark;
	}

	public void setEnableMyFavBookmark(boolean isEnableMyFavBookmark) {
		this.isEnableMyFavBookmark = isEnableMyFavBookmark;
	}

	public ButtonBehavior getBtnMyFavBookmarkBehaviour() {
		return btnMyFavBookmarkBehaviour;
	}

	public void setBtnMyFavBookmarkBehaviour(ButtonBehavior btnMyFavBookmarkBehaviour) {
		this.btnMyFavBookmarkBehaviour = btnMyFavBookmarkBehaviour;
	}
	/**
	 * Appends the extension on each call, so a stored "bookmark_bg" is returned as
	 * "bookmark_bg.png"; the setter expects the name without ".png", or the suffix is doubled.
	 */
	public String getBtnMyFavBookmarksBtnBackgroundImage() {
		return btnMyFavBookmarksBtnBackgroundImage+".png";
	}

	public void setBtnMyFavBookmarksBtnBackgroundImage(
			String btnMyFavBookmarksBtnBackgroundImage) {
		this.btnMyFavBookmarksBtnBackgroundImage = btnMyFavBookmarksBtnBackgroundImage;
	}

	public int[] getMoreGlBtnRediousCorners() {
		return moreGlBtnRediousCorners;
	}

	public void setMoreGlBtnRediousCorners(int[] moreGlBtnRediousCorners) {
		this.moreGlBtnRediousCorners = moreGlBtnRediousCorners;
	}

	public boolean isGLMoreButtonHalfWidth() {
		return isGLMoreButtonHalfWidth;
	}

	public void setGLMoreButtonHalfWidth(boolean isGLMoreButtonHalfWidth) {
		this.isGLMoreButtonHalfWidth = isGLMoreButtonHalfWidth;
	}

	public ArrayList<ArrayList<PharmaHomeViewFragment.CustomButtonProfile>> getPocketButtons() {
		return pocketButtons;
	}

	public void setPocketButtons(ArrayList<ArrayList<PharmaHomeViewFragment.CustomButtonProfile>> pocketButtons) {
		this.pocketButtons = pocketButtons;
	}

	public boolean isSearchOnPharmaScreen() {
		return searchOnPharmaScreen;
	}

	public void setSearchOnPharmaScreen(boolean searchOnPharmaScreen) {
		this.searchOnPharmaScreen = searchOnPharmaScreen;
	}

	public boolean isSearchOnAssociation() {
		return searchOnAssociation;
	}

	public void setSearchOnAssociation(boolean searchOnAssociation) {
		this.searchOnAssociation = searchOnAssociation;
	}

	/**
	 * Read-only after construction, with no setter; for example, totalIconsOnSinglePage 8 in the
	 * JSON gives 8 here, and a missing key gives 0.
	 */
	public int getItemsInPage() {
		return itemsInPage;
	}
}
