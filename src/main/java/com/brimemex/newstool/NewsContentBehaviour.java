/*
 * Lazily built singleton holding display settings for the news detail view, read once from the
 * "detailView" object of Constants.BehaviouralAppModuleNewsToolObject. The constructor hands that
 * same configuration to HeaderBehavior. It then caches two style levels (background colours, font
 * style, family, size and colour), arrow image names, the count and arrow toggles, and optional
 * analytics settings. The getters return these cached values. reset clears the instance so the
 * next getInstance reads the configuration again.
 */
package com.brimemex.newstool;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsContentBehaviour extends HeaderBehavior {

	private static final String EVENT_NAME = "viewName";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
	private static final String DETAIL_VIEW = "detailView";
	private static final String NAVIGATIONBAR_NEXT_IMG = "navigationbarNextImg";
	private static final String NAVIGATIONBAR_PREVIOUS_IMG = "navigationbarPreviousImg";
	private static final String SHOW_NEWS_NEXT_PREV_ARROW = "showNewsNextPrevArrow";
	private static final String SHOW_NEWS_COUNT = "showNewsCount";
	private static final String LEVEL_0 = "level0";
	private static final String LEVEL_1 = "level1";
	private static final String BG_COLOR = "BgColor";
	private static final String FONT_STYLE = "FontStyle";
	private static final String FONT_FAMILY = "FontFamily";
	private static final String FONT_SIZE = "FontSize";
	private static final String FONT_COLOR = "FontColor";
	private String minusImgName;
	private String plusImgName;
	private String nextArrowImg;
	private String preArrowImg;
	private static final String ENABLE = "enable";
	/**
	 * Null until the first getInstance call, and again after reset.
	 */
	private static NewsContentBehaviour instance = null;
	/**
	 * Read from level0 only, yet both navigation-bar image getters append it to build their file
	 * names.
	 */
	private String colorCode;

	/****************** Level_0 Params ************************/
	private JSONObject level0;
	private int[] level0_BgColor_hex;
	private String level0_FontStyle;
	private String level0_FontFamily;
	private int level0_FontSize;
	private int level0_FontColor_hex;

	/****************** Level_1 Params ************************/
	private JSONObject level1;
	private int[] level1_BgColor_hex;
	private String level1_FontStyle;
	private String level1_FontFamily;
	private int level1_FontSize;
	private int level1_FontColor_hex;

	private boolean showNewsCount;
	/*****************Google log Event*********************/
	private JSONObject objGAEvent;
	private boolean isEnableNewsEventTracking;
	private String newsToolEventName;
	private String newsContentAnalyticsLog;
	private String navigationbarNextImg;
	private String navigationbarPreviousImg;
	private boolean showNewsNextPrevArrow;

	/**
	 * Required keys read with get* throw JSONException when absent, which is rethrown as
	 * ResourceNotFoundOrCorruptException. A missing level0 or level1 makes optJSONObject return
	 * null, so the next getJSONArray call throws NullPointerException instead, and that is not
	 * converted.
	 */
	private NewsContentBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleNewsToolObject, DETAIL_VIEW);
		try {
			
			JSONObject newsToolView = Constants.BehaviouralAppModuleNewsToolObject
					.getJSONObject(DETAIL_VIEW);
			
			showNewsNextPrevArrow = newsToolView.getBoolean(SHOW_NEWS_NEXT_PREV_ARROW);
			showNewsCount = newsToolView.getBoolean(SHOW_NEWS_COUNT);
			
			level0 = newsToolView.optJSONObject(LEVEL_0);
			level1 = newsToolView.optJSONObject(LEVEL_1);

			/**************** Level_0 Params *******************/

			level0_BgColor_hex = getColors(level0.getJSONArray(BG_COLOR));
			level0_FontStyle = level0.getString(FONT_STYLE);
			level0_FontFamily = level0.getString(FONT_FAMILY);
			level0_FontSize = level0.getInt(FONT_SIZE);
			colorCode=level0.getString("colorCode");
			// Only the first converted value is kept as the font colour, while the background
			// keeps the whole array.
			level0_FontColor_hex = getColors(level0.getJSONArray(FONT_COLOR))[0];

			/**************** Level_1 Params **********************/
			level1_BgColor_hex = getColors(level1.getJSONArray(BG_COLOR));
			
			
			
			level1_FontStyle = level1.getString(FONT_STYLE);
			level1_FontFamily = level1.getString(FONT_FAMILY);
			level1_FontSize = level1.getInt(FONT_SIZE);
			level1_FontColor_hex = getColors(level1.getJSONArray(FONT_COLOR))[0];

			navigationbarNextImg = newsToolView.getString(NAVIGATIONBAR_NEXT_IMG);
			navigationbarPreviousImg = newsToolView.getString(NAVIGATIONBAR_PREVIOUS_IMG);
			
			// The analytics block is optional. If it is absent or "enable" is false, tracking
			// stays off and the event name and log title stay null. Only when tracking is enabled
			// are "viewName" and "googleLogTitle" required.
			objGAEvent = newsToolView.optJSONObject(OBJ_GA_EVENT);
			if (objGAEvent != null) {
				isEnableNewsEventTracking = objGAEvent.optBoolean(ENABLE);
				if (isEnableNewsEventTracking) {
					newsToolEventName = objGAEvent.getString(EVENT_NAME);
					newsContentAnalyticsLog = newsToolView
							.getString(GOOGLE_LOG_TITLE);
				}
			}

			/* Remove header objects from news details view */
			if (AppViewType.getInstance(Constants.context)
					.isTabletModeActivated()) {
				removeNavigationHomeBackObjects();
			}

		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
/**
 * On failure the exception is wrapped unchecked and instance stays null, so the next call tries
 * the build again.
 */
public static NewsContentBehaviour getInstance(){
		
		if(instance == null){
			try {
				instance = new NewsContentBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	
	/**
	 * The next getInstance rebuilds from whatever the configuration object then holds.
	 */
	public static void reset(){
		instance = null;
	}
	
	public boolean isShowNewsNextPrevArrow() {
		return showNewsNextPrevArrow;
	}

	public String getNavigationbarNextImg() {
		// Example: navigationbarNextImg "arrow_next" with colorCode "red" gives
		// "arrow_next_red.png".
		return navigationbarNextImg+"_"+colorCode+".png";
	}

	public String getLevel0_FontFamily() {
		return level0_FontFamily;
	}

	public String getLevel0_FontStyle() {
		return level0_FontStyle;
	}

	public JSONObject getLevel1() {
		return level1;
	}

	public JSONObject getLevel0() {
		return level0;
	}

	public String getLevel1_FontStyle() {
		return level1_FontStyle;
	}

	public String getLevel1_FontFamily() {
		return level1_FontFamily;
	}

	public String getPlusImgName() { return plusImgName; }
	public String getMinusImgName() { return minusImgName; }
	public String getNextArrowImg() { return nextArrowImg; }
	public String getPreArrowImg() { return preArrowImg; }
	public int[] getLevel0_BgColor_hex() { return level0_BgColor_hex; }
	public int[] getLevel1_BgColor_hex() { return level1_BgColor_hex; }
	public int getLevel1_FontColor_hex() { return level1_FontColor_hex; }
	public int getLevel0_FontColor_hex() { return level0_FontColor_hex; }
	public int getLevel0_FontSize() {return level0_FontSize; }

	public int getLevel1_FontSize() {
		return level1_FontSize;
	}

	public boolean isShowNewsCount() {
		return showNewsCount;
	}

	public JSONObject getObjGAEvent() {
		return objGAEvent;
	}

	public boolean isEnableNewsEventTracking() {
		return isEnableNewsEventTracking;
	}

	public String getNewsToolEventName() {
		return newsToolEventName;
	}

	public String getNewsContentAnalyticsLog() {
		return newsContentAnalyticsLog;
	}

	public String getNavigationbarPreviousImg() {
		// Built the same way as the next-arrow name, using the same colorCode suffix.
		return navigationbarPreviousImg+"_"+colorCode+".png";
	}

	public String getColorCode() {
		return colorCode;
	}

}
