/*
 * Turns one design JSON object into a fixed set of appearance settings: flags, image base names,
 * tab and navigation-bar component behaviors, color arrays and an optional font table. All parsing
 * happens in the constructor. It reads required keys with the throwing get methods and optional
 * keys with the opt methods, and turns any failure into ResourceNotFoundOrCorruptException. Each
 * navigation-bar component that is found is stored in a typed field and in one map keyed by its
 * JSON key constant, so callers can fetch it by type or by name. The remaining methods only return
 * stored values, or build a file name by appending an orientation or color suffix and ".png" to a
 * stored base name.
 */
package com.brimemex.appbehavior;

import android.content.res.Configuration;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * getColors, which every color array below goes through, is not declared in this class and is
 * called unqualified, so it is inherited from Behavior.
 */
public class DesignInformation extends Behavior {
    /**
     * Key names inside the design JSON. The navigation-bar keys are also the keys under which the
     * constructor stores components in navigationComponent, so getNavigationComponent(String) must
     * be called with these same constants.
     */
    private static final String AUTHENTICATE_USER = "isUserAuthenticationEnable";
	private static final String APP_START_BUTTON_SHOW_ON_DEFAULT_IMG = "appStartButtonShowOnDefaultImg";
	private static final String APP_START_IMAGE = "appStartButtonImg";
	private static final String CLOCK_BUTTON_IMG = "clockButtonImgName";
	private static final String PDF_BUTTON_IMG = "pdfButtonImgName";
	private static final String OVERLAY_TAB = "overlayTab";
	public static final String TAB_SELECTED_IMG = "TabSelectedImg";
	public static final String TAB_DESELECTED_IMG = "TabDeselectedImg";
	private static final String POWER_OFF = "powerOFF";
    private static final String TAB_DESELECTED_COLOR_HEX = "TabDeselectedColor";
	private static final String TAB_SELECT_COLOR_HEX = "TabSelectedColor";
	private static final String TAB_DESLECTED_TEXT_COLOR_HEX = "TabDeselectTextColor";
	private static final String TAB_SELECT_TEXT_COLOR_HEX = "TabSelectTextColor";
	private static final String NAVIGATIONBAR_TITLE_FONT_COLOR_HEX = "navigationBarTitleFontColor";
	private static final String NEXT_ARROW_IMG = "nextArrowImg";
	private static final String PRE_ARROW_IMG = "preArrowImg";
    private static final String PLUS_IMG_NAME = "plusImgName";
    private static final String NACIGATIONBAR_TITLE_FONT_FAMILY = "navigationBarTitleFontFamily";
	private static final String NAVIGATIONBAR_TITLE_FONT_SIZE = "navigationBarTitleFontSize";
	private static final String NAVIGATIONBAR_SET_COLOR = "navigationBarSetColor";
	private static final String NAVIGATIONBAR_IMAGE = "navigationBarImg";
	public static final String VIEW_BACKGROUND_IMAGE = "viewBackgroundImg";
	private static final String MINUS_IMG_NAME = "minusImgName";
	private static final String DELETE_NEWS_BUTTON_IMAGE = "deleteNewsButtonImage";
	private static final String PFLICH_BUTTON_IMG = "pFLichButtonImageName";
    /**
     * Holds the same string as PFLICHT_TEXT, so both constants address the same JSON key and the
     * same navigationComponent entry.
     */
    private static final String PFLICH_TEXT_BUTTON = "Pflichttext";
	public static final String PFLICHT_TEXT = "Pflichttext";
	private static final String COLLAPSE_BUTTON_IMG = "collapseButtonImgName";
	private static final String EXPAND_BUTTON_IMG = "expandButtonImgName";
	private static final String CUSTOM_FONT = "customFont";
	private static final String NEW_INHOUSE_DESIGN = "newInHouseDesign";
	private static final String ENABLE = "enable";
    private static final String SHOW_PHARMA_HOME_ASSOCIATION = "showPharmaHomeScreenForAssociation";
	private static final String SET_IMAGE_TO_TOC = "setImageToTab";
	private static final String EDIT_DONE_BUTTON_TEXT_COLOR = "EditDoneButtonTextColor";
	private static final String TAB_TITLE_SIZE = "TabTitleSize";
	private static final String TAB_TITLE_FONT = "TabTitleFont";
	public static final String BACKGROUND_COLOR = "backgroundColor";
    private static final String SUBHEADER_BAR_COLOR = "subHeaderBarColor";
	private static final String TOC_HEADER_COLOR = "tocHeaderBarColor";
    public static final String NAVIGATION_BAR_COMPONENTS = "NavigationBarComponents";
    public static final String MAIN_BAR = "mainBar";
	public static final String ON_CLICK = "onClick";
	public static final String TITLE = "title";
	private static final String SUB_TITLE = "subTitle";
	public static final String SPONSOR = "sponsor";
	public static final String TAB_ATTRIBUTE = "tabsAttributes";
	public static final String SIMPLE_TAB = "simpleTab";
	public static final String TAB_LEFT = "leftTab";
	public static final String TAB_RIGHT = "rightTab";
	public static final String READ_ALL = "readAll";
	public static final String TAB_SELECTED = "selected";
	public static final String TAB_DESELECTED = "deSelected";
	public static final String BACK_INFO_VIEW = "infoViewBack";
	public static final String APP_START_BUTTON = "appStartButton";
	public static final String BACK = "back";
	private static final String DRUG = "drug";
	public static final String CLIENT_ICON = "client";
	public static final String CLIENT_ICON1 = "client1";
	public static final String EXTRA_BUTTON = "extraButton";
	public static final String HOME = "home";
	public static final String FI_BUTTON = "fi";
	public static final String EXPAND_COLLAPSE = "expandCollapse";
	public static final String BACK_TO_NEWS_TOC = "backToNewsToc";
	public static final String FLIP_BUTTON = "flip";
	public static final String REFRESH = "refresh";
	public static final String HEUTE = "heute";
	public static final String NOTE_SEARCH = "noteSearch";
	public static final String EDIT = "edit";
	private static final String STICKER = "sticker";
	public static final String EXTRA_VIEW_ON_START = "extraViewOnStart";
	private static final String FONT_TABLE = "fontTable";
	
	/**
	 * Values the constructor fills. Strings read with optString become "" when their key is
	 * absent, booleans read with optBoolean become false, and the int read with optInt becomes 0.
	 */
	private boolean isNewInhouseDesign = false;
	private boolean customFont = false;
	private boolean showPharmaHomeScreen = false;
	private int tabTitleSize;
	private String tabTitleFontFamily;
	private boolean setImageToTab;
	private String editDoneButtonTextColor;
	/**
	 * Six tab styles, one per tab kind (simple, left, right) and state (selected, deselected), all
	 * built from the required tabsAttributes object.
	 */
	private ButtonBehavior simpleSelectedTab;
	private ButtonBehavior simpleDeSelectedTab;
	private ButtonBehavior leftSelectedTab;
	private ButtonBehavior leftDeSelectedTab;
	private ButtonBehavior rightSelectedTab;
	private ButtonBehavior rightDeSelectedTab;
	/**
	 * Image base names without extension; the colorCode getters below turn them into
	 * "<base>_<code>.png".
	 */
	private String appStartButtonDefaultImage;
	private String appStartImage;
	private String plusImage;
	private String minusImage;
	private String nextArrowImage;
	private String  prevArrowImage;
	private String expandButtonImage;
	private String collapseButtonImage;
	private String pFLichTextButtonImage;
	/**
	 * Only components found in the JSON are added, keyed by their JSON key, so a missing optional
	 * component is simply absent from the map rather than mapped to null.
	 */
	private HashMap<String , ViewBehavior> navigationComponent;
	private ViewBehavior mainBar;
	private TextViewBehavior navigationTitleBar;
	private TextViewBehavior navigationSubTitleBar;
	private ImageButtonBehavior backButton;
	private ImageButtonBehavior backInfoViewButton;
	private ImageButtonBehavior sponsor;
	private ImageButtonBehavior readAll;
	private ImageButtonBehavior drug;
	private ImageButtonBehavior clientIcon;
	private ImageButtonBehavior clientIcon1;
	private ImageButtonBehavior extraButton;
	private ImageButtonBehavior home;
	private ImageButtonBehavior fiButton;
	private ImageButtonBehavior expandCollapse;
	private ImageButtonBehavior pFLichText;
	private ImageButtonBehavior backToTocView;
	private ImageButtonBehavior flipButton;
	private ImageButtonBehavior refreshButton;
	private ImageButtonBehavior heuteButton;
	private ImageButtonBehavior noteSearchButton;
	private TextViewBehavior editButton;
	private ViewBehavior sticker;
	
	private String deleteNewsButtonImage;
	private String viewBackgroundImage;
	/**
	 * Color arrays produced by getColors from required JSON arrays; the two text colors below keep
	 * only the first element of such an array.
	 */
	private int [] backgroundColor;
	private boolean navigationBarSetColor;
	private int [] subHeaderBarColor;
	private String navigationBarImage;
	private String navigationBarFontSize;
	private String  navigationBarFontFamily;
	/**
	 * Stored as the raw first string of its JSON array, without going through getColors, so
	 * callers receive text, not an int.
	 */
	private String navigationBarFontColor;
    private int [] tocHeaderColor;
	private int [] selectedTabColor;
	private int [] deselectedTabColor;
	private int selectedTabTextColor;
	private int deselectedTabTextColor;
	private boolean isOverlayTabEnable;
    private boolean isUserAuthenticationEnable;
	private ExtraViewOnStart extraViewOnStart;
	/**
	 * Left null when the design has no fontTable object, so callers must null-check it.
	 */
	private HashMap<String, String> fontTable;
	private String pdfButtonImage;
	private String clockButtonImage;
	
	
	/**
	 * Parses the whole design in one pass, in source order. The first missing required key,
	 * wrongly typed value or empty required array stops parsing, and the exception is rethrown as
	 * ResourceNotFoundOrCorruptException, so a partly parsed object is never returned.
	 */
	public DesignInformation(JSONObject designObj) throws ResourceNotFoundOrCorruptException {
		try{
			// newInHouseDesign must be an object that holds an enable boolean; if either is
			// absent, getJSONObject or getBoolean throws and construction fails.
			isNewInhouseDesign = designObj.getJSONObject(NEW_INHOUSE_DESIGN).getBoolean(ENABLE);
			customFont = designObj.optBoolean(CUSTOM_FONT);
			showPharmaHomeScreen = designObj.optBoolean(SHOW_PHARMA_HOME_ASSOCIATION);
			tabTitleSize = designObj.optInt(TAB_TITLE_SIZE);
			tabTitleFontFamily = designObj.optString(TAB_TITLE_FONT);
			setImageToTab = designObj.optBoolean(SET_IMAGE_TO_TOC);
			editDoneButtonTextColor = designObj.optString(EDIT_DONE_BUTTON_TEXT_COLOR);
			// tabsAttributes and all three tab kinds, each with both selected and deSelected
			// objects, are required because every lookup here uses getJSONObject.
			JSONObject tabsAttribute = designObj.getJSONObject(TAB_ATTRIBUTE);
			JSONObject Tab = tabsAttribute.getJSONObject(SIMPLE_TAB);
			JSONObject selected = Tab.getJSONObject(TAB_SELECTED);
			simpleSelectedTab = new ButtonBehavior(selected);
			JSONObject deselected = Tab.getJSONObject(TAB_DESELECTED);
			simpleDeSelectedTab = new ButtonBehavior(deselected);
			// The Tab, selected and deselected locals are reused for each tab kind; each
			// ButtonBehavior is built before the local is overwritten.
			Tab = tabsAttribute.getJSONObject(TAB_LEFT);
			selected = Tab.getJSONObject(TAB_SELECTED);
			leftSelectedTab = new ButtonBehavior(selected);
			deselected = Tab.getJSONObject(TAB_DESELECTED);
			leftDeSelectedTab = new ButtonBehavior(deselected);
			Tab = tabsAttribute.getJSONObject(TAB_RIGHT);
			selected = Tab.getJSONObject(TAB_SELECTED);
			rightSelectedTab = new ButtonBehavior(selected);
			deselected = Tab.getJSONObject(TAB_DESELECTED);
			rightDeSelectedTab = new ButtonBehavior(deselected);
			
			// Optional: absent gives "", which isAppStartButtonDefaultImage returns as is.
			appStartButtonDefaultImage = designObj.optString(APP_START_BUTTON_SHOW_ON_DEFAULT_IMG);
			
			// These seven image names are read with getString and are required. The pflicht button
			// image after them is optional.
			appStartImage = designObj.getString(APP_START_IMAGE);
			plusImage = designObj.getString(PLUS_IMG_NAME);
			minusImage = designObj.getString(MINUS_IMG_NAME);
			nextArrowImage = designObj.getString(NEXT_ARROW_IMG);
			prevArrowImage = designObj.getString(PRE_ARROW_IMG);
			expandButtonImage = designObj.getString(EXPAND_BUTTON_IMG);
			collapseButtonImage = designObj.getString(COLLAPSE_BUTTON_IMG);
			pFLichTextButtonImage = designObj.optString(PFLICH_BUTTON_IMG);
			// NavigationBarComponents is required. Inside it, the keys read with getJSONObject
			// (mainBar, title, back, infoViewBack, sponsor, drug, client, client1, home,
			// expandCollapse) are required, because a missing key throws before the null test. The
			// keys read with optJSONObject are optional and are skipped when null.
			JSONObject components = designObj.getJSONObject(NAVIGATION_BAR_COMPONENTS);
			navigationComponent = new HashMap<String , ViewBehavior>();
			JSONObject button = components.getJSONObject(MAIN_BAR);
			if(button != null){
				mainBar = new ViewBehavior(button);
				navigationComponent.put(MAIN_BAR, mainBar);
			}
			// The title is parsed as a TextViewBehavior while mainBar is a plain ViewBehavior, yet
			// both go into the same ViewBehavior-typed map.
			button = components.getJSONObject(TITLE);
			if(button != null){
				navigationTitleBar = new TextViewBehavior(button);
				navigationComponent.put(TITLE, navigationTitleBar);
			}
			button = components.optJSONObject(SUB_TITLE);
			if(button != null){
				navigationSubTitleBar = new TextViewBehavior(button);
				navigationComponent.put(SUB_TITLE, navigationSubTitleBar);
			}
			// Each image button gets the common images folder as its image parent path. Its click
			// target comes from an onClick object that must exist inside the button's JSON, since
			// that lookup uses getJSONObject even for optional buttons.
			button = components.getJSONObject(BACK);
			if(button != null){
				backButton = new ImageButtonBehavior(button);
				backButton.setImageParentPath(Constants.getCommonImagesPath());
				backButton.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(BACK, backButton);
			}
			button = components.getJSONObject(BACK_INFO_VIEW);
			if(button != null){
				backInfoViewButton = new ImageButtonBehavior(button);
				backInfoViewButton.setImageParentPath(Constants.getCommonImagesPath());
				backInfoViewButton.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(BACK_INFO_VIEW, backInfoViewButton);
			}
			button = components.getJSONObject(SPONSOR);
			if (button != null) {
				sponsor = new ImageButtonBehavior(button);
				sponsor.setImageParentPath(Constants.getCommonImagesPath());
				sponsor.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(SPONSOR, sponsor);
			}
			button = components.optJSONObject(READ_ALL);
			if (button != null) {
                readAll = new ImageButtonBehavior(button);
                readAll.setImageParentPath(Constants.getCommonImagesPath());
                readAll.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
                navigationComponent.put(READ_ALL, readAll);
            }
			button = components.getJSONObject(DRUG);
			if (button != null) {
				drug = new ImageButtonBehavior(button);
				drug.setImageParentPath(Constants.getCommonImagesPath());
				drug.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(DRUG, drug);
			}
			button = components.getJSONObject(CLIENT_ICON);
			if (button != null) {
				clientIcon = new ImageButtonBehavior(button);
				clientIcon.setImageParentPath(Constants.getCommonImagesPath());
				clientIcon.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(CLIENT_ICON, clientIcon);
			}
			button = components.getJSONObject(CLIENT_ICON1);
			if (button != null) {
				clientIcon1 = new ImageButtonBehavior(button);
				clientIcon1.setImageParentPath(Constants.getCommonImagesPath());
				clientIcon1.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(CLIENT_ICON1, clientIcon1);
			}
			button = components.optJSONObject(EXTRA_BUTTON);
			if (button != null) {
                extraButton = new ImageButtonBehavior(button);
                extraButton.setImageParentPath(Constants.getCommonImagesPath());
                extraButton.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
                navigationComponent.put(EXTRA_BUTTON, extraButton);
            }
			button = components.getJSONObject(HOME);
			if (button != null) {
				home = new ImageButtonBehavior(button);
				home.setImageParentPath(Constants.getCommonImagesPath());
				home.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(HOME, home);
			}
			// powerOFF is kept only in the map; with no field or getter,
			// getNavigationComponent(POWER_OFF) is the only way to reach it.
			button = components.optJSONObject(POWER_OFF);
			if (button != null) {
				ImageButtonBehavior powerOff = new ImageButtonBehavior(button);
				powerOff.setImageParentPath(Constants.getCommonImagesPath());
				powerOff.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(POWER_OFF, powerOff);
			}
			button = components.optJSONObject(FI_BUTTON);
			if (button != null) {
				fiButton = new ImageButtonBehavior(button);
				fiButton.setImageParentPath(Constants.getCommonImagesPath());
				fiButton.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(FI_BUTTON, fiButton);
			}
			button = components.getJSONObject(EXPAND_COLLAPSE);
			if (button != null) {
				expandCollapse = new ImageButtonBehavior(button);
				expandCollapse.setImageParentPath(Constants.getCommonImagesPath());
				expandCollapse.setTarget(Target.init(button.getJSONObject(ON_CLICK), "android"));
				navigationComponent.put(EXPAND_COLLAPSE, expandCollapse);
			}
			// From here on, image buttons get an image parent path but no click target, unlike the
			// buttons above.
			button = components.optJSONObject(PFLICH_TEXT_BUTTON);
			if (button != null) {
				pFLichText = new ImageButtonBehavior(button);
				pFLichText.setImageParentPath(Constants.getCommonImagesPath());
				navigationComponent.put(PFLICH_TEXT_BUTTON, pFLichText);
			}
			button = components.optJSONObject(BACK_TO_NEWS_TOC);
			if (button != null) {
                backToTocView = new ImageButtonBehavior(button);
                backToTocView.setImageParentPath(Constants.getCommonImagesPath());
                navigationComponent.put(BACK_TO_NEWS_TOC, backToTocView);
            }
			
			button = components.optJSONObject(FLIP_BUTTON);
            if (button != null) {
                flipButton = new ImageButtonBehavior(button);
                flipButton.setImageParentPath(Constants.getCommonImagesPath());
                navigationComponent.put(FLIP_BUTTON, flipButton);
            }
			
			button = components.optJSONObject(REFRESH);
            if (button != null) {
                refreshButton = new ImageButtonBehavior(button);
                refreshButton.setImageParentPath(Constants.getCommonImagesPath());
                navigationComponent.put(REFRESH, refreshButton);
            }
			
			button = components.optJSONObject(HEUTE);
            if (button != null) {
                heuteButton = new ImageButtonBehavior(button);
                // This button loads its images from the calendar view images folder instead of the
                // common folder.
                heuteButton.setImageParentPath(Constants.getCalendarViewImagesPath());
                navigationComponent.put(HEUTE, heuteButton);
            }
			
			button = components.optJSONObject(NOTE_SEARCH);
            if (button != null) {
                noteSearchButton = new ImageButtonBehavior(button);
                // This button loads its images from the notes view images folder.
                noteSearchButton.setImageParentPath(Constants.getNotesViewImagesPath());
                navigationComponent.put(NOTE_SEARCH, noteSearchButton);
            }
			
			// edit is a text view component, so it has neither an image path nor a click target.
			button = components.optJSONObject(EDIT);
            if (button != null) {
               editButton = new TextViewBehavior(button);
               navigationComponent.put(EDIT, editButton);
            }
			
			button = components.optJSONObject(STICKER);
            if (button != null) {
				sticker = new ViewBehavior(button);
				navigationComponent.put(STICKER, sticker);
            }
			
			deleteNewsButtonImage = designObj.optString(DELETE_NEWS_BUTTON_IMAGE);
			viewBackgroundImage = designObj.optString(VIEW_BACKGROUND_IMAGE);
			// backgroundColor, subHeaderBarColor, tocHeaderBarColor and the four tab color arrays
			// are read with getJSONArray and are required.
			backgroundColor = getColors(designObj.getJSONArray(BACKGROUND_COLOR));
			navigationBarSetColor = designObj.optBoolean(NAVIGATIONBAR_SET_COLOR);
			subHeaderBarColor = getColors(designObj.getJSONArray(SUBHEADER_BAR_COLOR));
			navigationBarImage = designObj.optString(NAVIGATIONBAR_IMAGE);
			navigationBarFontSize = designObj.optString(NAVIGATIONBAR_TITLE_FONT_SIZE);
			navigationBarFontFamily = designObj.optString(NACIGATIONBAR_TITLE_FONT_FAMILY);
			// optJSONArray returns null when the key is absent, so getString(0) then throws
			// NullPointerException. The catch below converts it, which makes this key required in
			// practice. An empty array fails the same way through getString(0).
			navigationBarFontColor = designObj.optJSONArray(NAVIGATIONBAR_TITLE_FONT_COLOR_HEX).getString(0);
			tocHeaderColor = getColors(designObj.getJSONArray(TOC_HEADER_COLOR));
			selectedTabColor = getColors(designObj.getJSONArray(TAB_SELECT_COLOR_HEX));
			deselectedTabColor = getColors(designObj.getJSONArray(TAB_DESELECTED_COLOR_HEX));
			// Keeps only element 0 of the converted array; an empty array throws
			// ArrayIndexOutOfBoundsException, which the catch converts like any other failure.
			selectedTabTextColor = getColors(designObj.getJSONArray(TAB_SELECT_TEXT_COLOR_HEX))[0];
			deselectedTabTextColor = getColors(designObj.getJSONArray(TAB_DESLECTED_TEXT_COLOR_HEX))[0];
			// overlayTab and isUserAuthenticationEnable are required because getBoolean throws
			// when the key is absent.
			isOverlayTabEnable = designObj.getBoolean(OVERLAY_TAB);
			isUserAuthenticationEnable = designObj.getBoolean(AUTHENTICATE_USER);
			// Receives the whole design object rather than a sub-object and does its own lookups
			// inside it.
			extraViewOnStart = new ExtraViewOnStart(designObj);
			
			// Copies every key of the optional fontTable object into a new map of key to string
			// value; when the object is absent, fontTable stays null.
			JSONObject fonts = designObj.optJSONObject(FONT_TABLE);
			if (fonts!= null) {
				fontTable = new HashMap<String , String>();
	            Iterator<String> ite = fonts.keys();
	            while (ite.hasNext()) {
	                String key = ite.next();
	                fontTable.put(key, fonts.getString(key));
	            }
	        }
			pdfButtonImage = designObj.optString(PDF_BUTTON_IMG);
			clockButtonImage = designObj.optString(CLOCK_BUTTON_IMG);
		}catch(Exception e){
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
    
	/**
	 * Null when the design had no fontTable object.
	 */
	public HashMap<String, String> getFontTable() {
		return fontTable;
	}
	/**
	 * Never null after construction, because the constructor always creates it.
	 */
	public ExtraViewOnStart getExtraViewOnStart() {
		return extraViewOnStart;
	}
	public boolean isOverlayTabEnable() {
		return isOverlayTabEnable;
	}
	public int getDeselectedTabTextColor() {
		return deselectedTabTextColor;
	}
	public int getSelectedTabTextColor() {
		return selectedTabTextColor;
	}
	public int[] getDeselectedTabColor() {
		return deselectedTabColor;
	}
	public int[] getSelectedTabColor() {
		return selectedTabColor;
	}
	public boolean isUserAuthenticationEnable() {
        return isUserAuthenticationEnable;
    }
	public int[] getTocHeaderColor() {
		return tocHeaderColor;
	}
	/**
	 * Returns the first entry of navigationBarTitleFontColor as a string, not a converted color
	 * int.
	 */
	public String getNavigationBarFontColor() {
		return navigationBarFontColor;
	}
	public String getNavigationBarFontFamily() {
		return navigationBarFontFamily;
	}
	public String getNavigationBarFontSize() {
		return navigationBarFontSize;
	}
	public String getNavigationBarImage() {
		return navigationBarImage;
	}
	public int[] getSubHeaderBarColor() {
		return subHeaderBarColor;
	}
	public int[] getBackgroundColor() {
		return backgroundColor;
	}
	public String getViewBackgroundImage() {
		return viewBackgroundImage;
	}
	/**
	 * Optional components such as this one, and those returned by the getters below that were read
	 * with optJSONObject, are null when their key was absent.
	 */
	public ViewBehavior getSticker() {
		return sticker;
	}
	public TextViewBehavior getEditButton() {
		return editButton;
	}
	public ImageButtonBehavior getNoteSearchButton() {
		return noteSearchButton;
	}
	public ImageButtonBehavior getHeuteButton() {
		return heuteButton;
	}
	public ImageButtonBehavior getRefreshButton() {
		return refreshButton;
	}
	public ImageButtonBehavior getFlipButton() {
		return flipButton;
	}
	public ImageButtonBehavior getpFLichText() {
		return pFLichText;
	}
	public ImageButtonBehavior getBackToTocView() {
		return backToTocView;
	}
	public ImageButtonBehavior getFiButton() {
		return fiButton;
	}
	public ImageButtonBehavior getHome() {
		return home;
	}
	public ImageButtonBehavior getExpandCollapse() {
		return expandCollapse;
	}
	public ImageButtonBehavior getClientIcon() {
		return clientIcon;
	}
	public ImageButtonBehavior getClientIcon1() {
		return clientIcon1;
	}
	public ImageButtonBehavior getDrug() {
		return drug;
	}
	public ImageButtonBehavior getExtraButton() {
		return extraButton;
	}
	public ImageButtonBehavior getReadAll() {
		return readAll;
	}
	public ImageButtonBehavior getSponsor() {
		return sponsor;
	}
	/**
	 * The six tab getters always return non-null values, because construction fails unless all six
	 * tab objects exist.
	 */
	public ButtonBehavior getSimpleSelectedTab() {
		return simpleSelectedTab;
	}
	public ButtonBehavior getSimpleDeSelectedTab() {
		return simpleDeSelectedTab;
	}
	public ButtonBehavior getLeftSelectedTab() {
		return leftSelectedTab;
	}
	public ButtonBehavior getLeftDeSelectedTab() {
		return leftDeSelectedTab;
	}
	public ButtonBehavior getRightSelectedTab() {
		return rightSelectedTab;
	}
	public ButtonBehavior getRightDeSelectedTab() {
		return rightDeSelectedTab;
	}
	public ImageButtonBehavior getBackInfoViewButton() {
		return backInfoViewButton;
	}
	public ImageButtonBehavior getBackButton() {
		return backButton;
	}
	public TextViewBehavior getNavigationSubTitleBar() {
		return navigationSubTitleBar;
	}
	public TextViewBehavior getNavigationTitleBar() {
		return navigationTitleBar;
	}
	public ViewBehavior getMainBar() {
		return mainBar;
	}
	public boolean isNewInhouseDesign() {
		return isNewInhouseDesign;
	}
	public boolean isCustomFont() {
		return customFont;
	}
	public boolean isShowPharmaHomeScreen() {
		return showPharmaHomeScreen;
	}

	public int getTabTitleSize() {
		return tabTitleSize;
	}

	public String getTabTitleFontFamily() {
		return tabTitleFontFamily;
	}

	public boolean isSetImageToTab() {
		return setImageToTab;
	}

	public String getEditDoneButtonTextColor() {
		return editDoneButtonTextColor;
	}

	/**
	 * Returns a String despite the is prefix: the configured default image name, or "" when the
	 * key is absent.
	 */
	public String isAppStartButtonDefaultImage() {
		return appStartButtonDefaultImage;
	}

	public String getAppStartImage() {
		return appStartImage;
	}

	public String getPlusImage() {
		return plusImage;
	}
	public String getMinusImage() {
		return minusImage;
	}

	public String getNextArrowImage() {
		return nextArrowImage;
	}

	public String getPrevArrowImage() {
		return prevArrowImage;
	}

	public String getExpandButtonImage() {
		return expandButtonImage;
	}

	public String getCollapseButtonImage() {
		return collapseButtonImage;
	}

	/**
	 * Builds "<base>_<colorCode>.png"; for example, base "expand" with colorCode "2" gives
	 * "expand_2.png". No check is made that the file exists.
	 */
	public String getExpandButtonImage(String colorCode) {
		return expandButtonImage+"_"+colorCode+".png";
	}

	public String getpFLichTextButtonImage() {
		return pFLichTextButtonImage;
	}
	
	public String getCollapseButtonImage(String colorCode) {
		return collapseButtonImage+"_"+colorCode+".png";
	}

	/**
	 * Returns the map held by this object itself, so changes made through it are seen by every
	 * later getNavigationComponent(String) call.
	 */
	public HashMap<String, ViewBehavior> getNavigationComponent() {
		return navigationComponent;
	}

	public String getDeleteNewsButtonImage() {
		return deleteNewsButtonImage;
	}

	public boolean isNavigationBarSetColor() {
		return navigationBarSetColor;
	}

	public String getClockButtonImage() {
		return clockButtonImage;
	}

	public String getPdfButtonImage() {
		return pdfButtonImage;
	}

	/**
	 * viewBackgroundImage comes from optString, so it is "" rather than null when absent, and this
	 * method then returns null. Otherwise landscape appends "-land.png" and every other
	 * orientation appends ".png": base "bg" gives "bg-land.png" in landscape and "bg.png" in
	 * portrait or undefined.
	 */
	public String getBackgroundImage(int orientation) {
		String s = null;
		if(viewBackgroundImage.equals("")){
			s = null;
		}else{
			switch (orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				s = viewBackgroundImage+"-land.png";
				break;

			default:
				s = viewBackgroundImage+".png";
				break;
			}
		}
		return s;
	}
	
	/**
	 * Returns the raw base name, possibly "", without any suffix or null mapping, unlike the
	 * orientation overload.
	 */
	public String getBackgroundImage() {
		return viewBackgroundImage;
		
	}
	
	/**
	 * Same "<base>_<colorCode>.png" pattern as the expand and collapse helpers; a null colorCode
	 * becomes the text "null" through string concatenation.
	 */
	public String getPlusImage(String colorCode) {
		return plusImage+"_"+colorCode+".png";
	}

	public String getMinusImage(String colorCode) {
		return minusImage+"_"+colorCode+".png";
	}

	public String getNextArrowImage(String colorCode) {
		return nextArrowImage+"_"+colorCode+".png";
	}

	public String getPrevArrowImage(String colorCode) {
		return prevArrowImage+"_"+colorCode+".png";
	}

	/**
	 * Returns null for any name that was not stored, either an optional component that was absent
	 * or a key that is not one of the navigation-bar constants.
	 */
	public ViewBehavior getNavigationComponent(String name) {
		return navigationComponent.get(name);
	}
}
