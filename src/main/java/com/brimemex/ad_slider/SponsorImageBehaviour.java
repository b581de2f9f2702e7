/*
 * Reads the "AdSlider" section of the app's behaviour JSON into a settings object for a sponsor
 * image slider. init returns null when that section is absent. Otherwise it copies each key into a
 * field; required keys are read with throwing getters and optional ones with opt readers. The
 * getters turn stored seconds into milliseconds and bare image names into PNG file names, choosing
 * a tablet variant for the sponsor image.
 */
package com.brimemex.ad_slider;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.tablet_view.AppViewType;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorImageBehaviour extends Behavior {

    private static final  String AD_SLIDER = "AdSlider";
    private static final String LIST_OF_GLS = "listOfGLs";
    private static final String SHOW_AFTER_DEFAULT_IN_SEC = "showAfterDefaultInSec";
    private static final String HIDE_DEFAULT_AFTER_SPONSOR_CLICK = "hideDefaultAfterSponsorClick";
    private static final String SPONSOR_IMG_WITH_DOWN_ARROW_IMG_NAME = "sponsorImgWithDownArrowImgName";
    /**
     * The value of this constant is the up-arrow key, and init stores it in upArrow.
     */
    private static final String SPONSOR_IMG_WITHOUT_UP_ARROW_IMG_NAME = "sponsorImgWithUpArrowImgName";
    private static final String SPONSOR_IMAGE_NAME = "sponsorImageName";
    private static final String OPEN_CLOSE_BUTTON_SIZE= "openCloseButtonSize";
    private static final String ENABLE = "enable";
    private static final String SHOW_ON_OCCURRENCE = "showOnOccurrence";
    private static final String DURATION = "duration";
    private static final String SHOW_ON_HOME = "showOnHome";
    private static final String SHOW_ON_TOC = "showOnToc";
    private static final String SHOW_ON_SUBJECT_AREA = "showOnSubjectArea";
    public static final String GL_NO = "glNo";
    public static final String HTML_PAGE = "htmlPage";
    public static final String START_OFF_SET = "startOffset";
    public static final String END_OFF_SET = "endOffset";
    public static final String AFTER_NO_OF_TIME_FROM_BACKGROUND = "afterNoOfTimeFromBackground";

    private boolean enable = false;
    private String[] glList;
    private float showAfterDefaultTime;
    private float hideDefaultAfterSponsorTime;
    private String upArrow;
    private String downArrow;
    private String sponsorImage;
    private int openCloseButtonSize;
    private int duration;
    private int showOnOccurrence;
    private boolean showOnHome;
    private boolean showOnToc;
    private boolean showOnSubjectArea;
    private int startOffSet;
    private int endOffSet;

    private HashMap<String, String> htmlList = new HashMap<String, String>();

    public static SponsorImageBehaviour init() throws JSONException {
        SponsorImageBehaviour so= null;
        JSONObject sb = Constants.BehaviouralAppModuleObject.optJSONObject(AD_SLIDER);
        if(sb != null){
            so = new SponsorImageBehaviour();
            // getBoolean, getString and getInt throw JSONException when a key is missing or has
            // the wrong type, and init passes that exception on. The opt reads fall back instead:
            // optDouble to NaN, optInt to 0 and optBoolean to false.
            so.enable= sb.getBoolean(ENABLE);
            so.glList = getStrings(sb.optJSONArray(LIST_OF_GLS));
            so.showAfterDefaultTime= (float) sb.optDouble(SHOW_AFTER_DEFAULT_IN_SEC);
            so.hideDefaultAfterSponsorTime = (float) sb.optDouble(HIDE_DEFAULT_AFTER_SPONSOR_CLICK);
            so.upArrow= sb.getString(SPONSOR_IMG_WITHOUT_UP_ARROW_IMG_NAME);
            so.downArrow= sb.getString(SPONSOR_IMG_WITH_DOWN_ARROW_IMG_NAME);
            so.sponsorImage = sb.getString(SPONSOR_IMAGE_NAME);
            so.openCloseButtonSize = sb.getInt(OPEN_CLOSE_BUTTON_SIZE);
            // showOnOccurrence is read from the "afterNoOfTimeFromBackground" key; the
            // SHOW_ON_OCCURRENCE key is not read.
            so.showOnOccurrence = sb.optInt(AFTER_NO_OF_TIME_FROM_BACKGROUND);
            so.duration = sb.optInt(DURATION);
            so.showOnHome = sb.optBoolean(SHOW_ON_HOME);
            so.showOnToc = sb.optBoolean(SHOW_ON_TOC);
            so.showOnSubjectArea = sb.optBoolean(SHOW_ON_SUBJECT_AREA);
        }
        return so;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String[] getGlList() {
        return glList;
    }

    public void setGlList(String[] glList) {
        this.glList = glList;
    }

    public float getShowAfterDefaultTime() {
        // Converts seconds to milliseconds, so 2.5 becomes 2500. A missing key leaves NaN, which
        // stays NaN after multiplying.
        return showAfterDefaultTime * 1000;
    }

    public void setShowAfterDefaultTime(float showAfterDefaultTime) {
        this.showAfterDefaultTime = showAfterDefaultTime;
    }

    public float getHideDefaultAfterSponsorTime() {
        return hideDefaultAfterSponsorTime * 1000;
    }

    public void setHideDefaultAfterSponsorTime(float hideDefaultAfterSponsorTime) {
        this.hideDefaultAfterSponsorTime = hideDefaultAfterSponsorTime;
    }

    public String getUpArrow() {
        // The JSON holds image names without an extension, and the getter adds ".png".
        return upArrow + ".png";
    }

    public void setUpArrow(String upArrow) {
        this.upArrow = upArrow;
    }

    public String getDownArrow() {
        return downArrow + ".png";
    }

    public void setDownArrow(String downArrow) {
        this.downArrow = downArrow;
    }

    public String getSponsorImage() {
        // A tablet gets the "-tablet.png" variant, so "banner" resolves to "banner-tablet.png" on
        // a tablet and "banner.png" elsewhere.
        return AppViewType.getInstance(Constants.context).isTablet()? sponsorImage + "-tablet.png" : sponsorImage + ".png";
    }

    public int getOpenCloseButtonSize() {
        return openCloseButtonSize;
    }

    public void setOpenCloseButtonSize(int openCloseButtonSize) {
        this.openCloseButtonSize = openCloseButtonSize;
    }

    public void setSponsorImage(String sponsorImage) {
        this.sponsorImage = sponsorImage;
    }

    public boolean isShowOnHome() {
        return showOnHome;
    }

    public boolean isShowOnToc() {
        return showOnToc;
    }

    public boolean isShowOnSubjectArea() {
        return showOnSubjectArea;
    }

    public int getDuration() {
        // Converts whole seconds to milliseconds, so 5 becomes 5000. A missing key gives 0.
        return duration * 1000;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getShowOnOccurrence() {
        return showOnOccurrence;
    }

}
