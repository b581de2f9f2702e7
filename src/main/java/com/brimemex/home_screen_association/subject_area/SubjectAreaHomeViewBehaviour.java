/*
 * Holds the home screen's subject-area display settings, read from the "SubjectAreaHome" object of
 * Constants.BehaviourAppModuleHomeObject into one shared instance. getInstance builds that
 * instance on first use. The private constructor hands the same JSON object to HeaderBehavior,
 * then reads colors, title and flags for every app. It reads the more-guideline button, label,
 * notification circle, grid color and bookmark settings only when the app is an association app.
 * JSON errors become ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked.
 * reset drops the instance so the JSON is parsed again. Setters change only this in-memory copy.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <br>
 * Description: <b>SubjectAreaHomeViewBehaviour</b> is a class to represent
 * settings from the home behaviour JSON like the visibility of controls(I.e
 * 'Get More Guideline and Items In Page) and their title etc.<br>
 * An object of this Class will have these settings that can be
 * accessed through this object.
 */
public class SubjectAreaHomeViewBehaviour extends HeaderBehavior {

	/**
	 * Set on the first getInstance call and cleared by reset; every caller between those points
	 * shares this one object.
	 */
	private static SubjectAreaHomeViewBehaviour instance = null;

	/**
	 * Key of the object inside the home behaviour JSON that all settings below are read from; also
	 * passed to the superclass.
	 */
	private static final String SBJECT_AREA_HOME = "SubjectAreaHome";
	private static final String BG_COLOR = "bgColor";
	private static final String TITLE = "title";
	private static final String OBJ_GUIDELINE_LABEL_AND_MOREGL = "guidelineLabelAndMoreGlButtonView";
	private static final String OBJ_MORE_GL_BUTTON = "moreGlButton";
	private static final String LOGO_IMAGE = "logoimage";
	private static final String EXTRA = "extra";
	private static final String TARGET = "target";
	private static final String LOGO_ICON = "logoIcon";
	private static final String ENABLE = "enable";
	private static final String TEXT = "text";
	private static final String TEXT_COLOR = "textColor";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_SIZE = "fontSize";
	private static final String NOMORE_GL_AVAILABLE_POPUP_MSG = "noMoreGlAvailablePopupMsg";
	private static final String MOREGL_BTN_IMG_NAME = "img";
	private static final String MOREGL_BTN_BG_DEFAULT_COLOR = "bgDefaultColor";
	private static final String MOREGL_BTN_BG_PRESSED_COLOR = "bgPressedColor";
	private static final String OBJ_NEW_GL_NOTIFICATION_CIRCLE = "newGLNotificationCircle";
	/**
	 * Same key text as BG_COLOR, but it is looked up inside the newGLNotificationCircle object
	 * rather than the SubjectAreaHome object.
	 */
	private static final String AVAILABLE_GLCOUNT_POPUP_BG_COLOR = "bgColor";
	/**
	 * Same key text as TEXT_COLOR, but it is read from the notification circle object.
	 */
	private static final String AVAILABLE_GLCOUNT_POPUP_TEXT_COLOR = "textColor";
	private static final String IS_SHOW_SUBJECT_AREA_TOC = "isShowSubjectAreaTOC";
	private static final String OBJ_MY_FAV_BOOKMARKS = "myFavBookmarks";
	private static final String BTN_MY_FAV_BOOKMARKS = "myFavBookmarksButton";
	/**
	 * Filled only from the optional "cornersRadious" array, so it stays null when that key is
	 * absent or the app is not an association app.
	 */
	private int[] moreGlBtnRediousCorners;

	private int[] homeBgColor;
	private String homeTitle;

	/**
	 * Read with optInt from "totalIconsOnSinglePage", so it is 0 when the key is missing; it has
	 * no setter.
	 */
	private int itemsInPage;
	private boolean showGetMoreGL;
	private String moreGlBtnText;
	private int moreGlBtnTextColor;

	private String moreGlBtnTextFontFamily;
	private int moreGlBtnTextSize;

	private int[] moreGlBtnBgColor;
	private int[] moreGlBtnBgDefaultColor;
	private int[] moreGlBtnBgPressedColor;
	private String moreGlBtnImg;

	private int[] avlaibleGlCountPopupBgColor;
	private int avlaibleGlCountPopupTextColor;

	private String noMoreGlAvailablePopupMsg;
	/**
	 * Final, so it can only be assigned once in the constructor; optBoolean makes it false when
	 * the key is absent.
	 */
	private final boolean isShowSubjectAreaTOC;

	private boolean isGLMoreButtonHalfWidth;

	// home screen grid background color
	private int[] homeIconGridBgColor;

	/* My Fav Bookmarks */
	private boolean isEnableMyFavBookmark;
	/**
	 * Built only when "myFavBookmarks" exists and its "enable" is true; otherwise it stays null.
	 */
	private ButtonBehavior btnMyFavBookmarkBehaviour;
	private String btnMyFavBookmarksBtnBackgroundImage;

	/*
	 * Guideline MoreGl and label
	 */
	private boolean showGuidelineMoreGlLabel;
	private String guidelineMoreGlLabelText;
	private int guidelineMoreGlLabelTextColor;
	private int[] guidelineMoreGlLabelBgColor;
	private String guidelineMoreGlLabelTextFontFamily;
	private int guidelineMoreGlLabelTextSize;

	/**
	 * Comes from the optional "enable" key of SubjectAreaHome and is false when absent;
	 * SubjectAreaTOCViewBehaviour.isEnable returns this value.
	 */
	private boolean isSAViewEnable;

	private SponsorImageBehaviour sponsor;

	/**
	 * Stays null unless the SubjectAreaHome object contains a "logoIcon" object.
	 */
	private CustomButtonIcon logoIcon;

	/**
	 * Builds the instance on first call. A checked load failure is wrapped in RuntimeException,
	 * and instance stays null, so the next call tries to parse again.
	 */
	public static SubjectAreaHomeViewBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new SubjectAreaHomeViewBehaviour();

			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * After this, the next getInstance reparses whatever Constants.BehaviourAppModuleHomeObject
	 * holds at that moment.
	 */
	public static void reset() {
		instance = null;
	}

	private SubjectAreaHomeViewBehaviour() throws ResourceNotFoundOrCorruptException {
		// The superclass gets the home behaviour object and the SubjectAreaHome key before any
		// field below is read.
		super(Constants.BehaviourAppModuleHomeObject, SBJECT_AREA_HOME);

		try {
			// getJSONObject throws JSONException when the key is missing, which the catch below
			// turns into ResourceNotFoundOrCorruptException.
			JSONObject jObject = Constants.BehaviourAppModuleHomeObject.getJSONObject(SBJECT_AREA_HOME);

			// "bgColor" and "title" are required for every app type; the three values after them
			// use opt getters and fall back to false or 0.
			this.homeBgColor = getColors(jObject.getJSONArray(BG_COLOR));
			this.homeTitle = jObject.getString(TITLE);
			this.isSAViewEnable = jObject.optBoolean(ENABLE);
			this.isShowSubjectAreaTOC = jObject.optBoolean(IS_SHOW_SUBJECT_AREA_TOC);
			this.itemsInPage = jObject.optInt("totalIconsOnSinglePage");

			// For non-association apps this whole block is skipped, and its fields keep Java
			// defaults: false, 0 or null.
			if (AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) {
				// Both objects are required here; a missing one aborts construction through the
				// JSONException path.
				JSONObject objMoreGl = jObject.getJSONObject(OBJ_MORE_GL_BUTTON);
				JSONObject objGuidelineMoreGlLable = jObject.getJSONObject(OBJ_GUIDELINE_LABEL_AND_MOREGL);

				// get GetMore Gl and label configs
				this.showGetMoreGL = objMoreGl.getBoolean(ENABLE);
				this.moreGlBtnText = objMoreGl.getString(TEXT);

				// Only the first entry of the color array is kept for text colors, while
				// background colors below keep the whole array.
				this.moreGlBtnTextColor = getColors(objMoreGl.getJSONArray(TEXT_COLOR))[0];
				this.moreGlBtnTextFontFamily = objMoreGl.getString(FONT_FAMILY);
				this.moreGlBtnTextSize = objMoreGl.getInt(TEXT_SIZE);

				// The array is optional; when it is absent, moreGlBtnRediousCorners keeps its
				// previous value, which is null on a fresh instance.
				JSONArray jarr = objMoreGl.optJSONArray("cornersRadious");
				if (jarr != null) {
					this.moreGlBtnRediousCorners= getInts(jarr);
				}
				
				this.moreGlBtnBgDefaultColor = getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_DEFAULT_COLOR));
				this.moreGlBtnBgPressedColor = getColors(objMoreGl.getJSONArray(MOREGL_BTN_BG_PRESSED_COLOR));
				this.moreGlBtnImg = objMoreGl.getString(MOREGL_BTN_IMG_NAME);

				// The notification circle settings are nested inside the moreGlButton object, not
				// directly under SubjectAreaHome.
				JSONObject objGlPopup = objMoreGl.getJSONObject(OBJ_NEW_GL_NOTIFICATION_CIRCLE);
				this.avlaibleGlCountPopupBgColor = getColors(objGlPopup.getJSONArray(AVAILABLE_GLCOUNT_POPUP_BG_COLOR));
				this.avlaibleGlCountPopupTextColor = getColors(
						objGlPopup.getJSONArray(AVAILABLE_GLCOUNT_POPUP_TEXT_COLOR))[0];

				this.showGuidelineMoreGlLabel = objGuidelineMoreGlLable.getBoolean(ENABLE);
				this.guidelineMoreGlLabelText = objGuidelineMoreGlLable.getString(TEXT);

				this.guidelineMoreGlLabelTextColor = getColors(objGuidelineMoreGlLable.getJSONArray(TEXT_COLOR))[0];
				this.guidelineMoreGlLabelBgColor = getColors(objGuidelineMoreGlLable.getJSONArray(BG_COLOR));
				this.guidelineMoreGlLabelTextFontFamily = objGuidelineMoreGlLable.getString(FONT_FAMILY);
				this.guidelineMoreGlLabelTextSize = objGuidelineMoreGlLable.getInt(TEXT_SIZE);

				// This message is read from the moreGlButton object, not from the label object
				// parsed just above.
				this.noMoreGlAvailablePopupMsg = objMoreGl.getString(NOMORE_GL_AVAILABLE_POPUP_MSG);

				this.isGLMoreButtonHalfWidth = objMoreGl.optBoolean("setButtonWidthHalf");

				// optJSONArray yields null when "iconGridBgColor" is missing, and that null is
				// passed straight to getColors.
				this.homeIconGridBgColor = getColors(jObject.optJSONArray("iconGridBgColor"));

				// The bookmark section is optional; when it is absent, isEnableMyFavBookmark stays
				// false and the button fields stay null.
				JSONObject objMyFavBookmarks = jObject.optJSONObject(OBJ_MY_FAV_BOOKMARKS);
				if (objMyFavBookmarks != null) {
					this.isEnableMyFavBookmark = objMyFavBookmarks.getBoolean(ENABLE);

					if (isEnableMyFavBookmark) {
						// Only when bookmarks are enabled does the button object become required,
						// along with its "backgroundImage" string.
						JSONObject objMyFavBookmarksBtn = objMyFavBookmarks.getJSONObject(BTN_MY_FAV_BOOKMARKS);
						this.btnMyFavBookmarkBehaviour = new ButtonBehavior(objMyFavBookmarksBtn);

						this.btnMyFavBookmarksBtnBackgroundImage = objMyFavBookmarksBtn.getString("backgroundImage");
					}
				}
			}

			// Runs for every app type, after the association-only block.
			sponsor = SponsorImageBehaviour.init();

			// The logo object is optional, but once it is present, all four keys ("enable",
			// "logoimage", "target", "extra") are required.
			JSONObject logoObj = jObject.optJSONObject(LOGO_ICON);
			if (logoObj != null) {
				logoIcon = new CustomButtonIcon(logoObj.getBoolean(ENABLE), logoObj.getString(LOGO_IMAGE),
						logoObj.getInt(TARGET), logoObj.getString(EXTRA));
			}

		} catch (JSONException jEx) {
			// Only the JSON error message is carried over into the new exception.
			throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
		}
	}

	public boolean isShowSubjectAreaTOC() {
		return isShowSubjectAreaTOC;
	}

	public boolean isShowGuidelineMoreGlLabel() {
		return showGuidelineMoreGlLabel;
	}

	public void setShowGuidelineMoreGlLabel(boolean showGuidelineMoreGlLabel) {
		this.showGuidelineMoreGlLabel = showGuidelineMoreGlLabel;
	}

	public String getGuidelineMoreGlLabelText() {
		return guidelineMoreGlLabelText;
	}

	public void setGuidelineMoreGlLabelText(String guidelineMoreGlLabelText) {
		this.guidelineMoreGlLabelText = guidelineMoreGlLabelText;
	}

	public int getGuidelineMoreGlLabelTextColor() {
		return guidelineMoreGlLabelTextColor;
	}

	public void setGuidelineMoreGlLabelTextColor(int guidelineMoreGlLabelTextColor) {
		this.guidelineMoreGlLabelTextColor = guidelineMoreGlLabelTextColor;
	}

	public int[] getGuidelineMoreGlLabelBgColor() {
		return guidelineMoreGlLabelBgColor;
	}

	public void setGuidelineMoreGlLabelBgColor(int[] guidelineMoreGlLabelBgColor) {
		this.guidelineMoreGlLabelBgColor = guidelineMoreGlLabelBgColor;
	}

	public int getGuidelineMoreGlLabelTextSize() {
		return guidelineMoreGlLabelTextSize;
	}

	public void setGuidelineMoreGlLabelTextSize(int guidelineMoreGlLabelTextSize) {
		this.guidelineMoreGlLabelTextSize = guidelineMoreGlLabelTextSize;
	}

	public String getGuidelineMoreGlLabelTextFontFamily() {
		return guidelineMoreGlLabelTextFontFamily;
	}

	public void setGuidelineMoreGlLabelTextFontFamily(String guidelineMoreGlLabelTextFontFamily) {
		this.guidelineMoreGlLabelTextFontFamily = guidelineMoreGlLabelTextFontFamily;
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

	public CustomButtonIcon getLogoIcon() {
		return logoIcon;
	}

	public void setLogoIcon(CustomButtonIcon logoIcon) {
		this.logoIcon = logoIcon;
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
	 * Reads and writes the same moreGlBtnImg field as getMoreGlBtnImg and setMoreGlBtnImg.
	 */
	public String getMoreGlBtnImgName() {
		return moreGlBtnImg;
	}

	public void setMoreGlBtnImgName(String moreGlBtnImg) {
		this.moreGlBtnImg = moreGlBtnImg;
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

	/**
	 * @return the sponsor
	 */
	public SponsorImageBehaviour getSponsor() {
		return sponsor;
	}

	/**
	 * @param sponsor
	 *            the sponsor to set
	 */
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

	public String getBtnMyFavBookmarksBtnBackgroundImage() {
		// Appends the extension on every call; for example, a stored "fav_btn" returns
		// "fav_btn.png". If no name was read, the field is null and string concatenation yields
		// "null.png".
		return btnMyFavBookmarksBtnBackgroundImage + ".png";
	}

	/**
	 * Expects a name without extension, since the getter appends ".png".
	 */
	public void setBtnMyFavBookmarksBtnBackgroundImage(String btnMyFavBookmarksBtnBackgroundImage) {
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

	public boolean isSAViewEnable() {
		return isSAViewEnable;
	}

	public void setSAViewEnable(boolean isSAViewEnable) {
		this.isSAViewEnable = isSAViewEnable;
	}

	public int getItemsInPage() {
		return itemsInPage;
	}
}
