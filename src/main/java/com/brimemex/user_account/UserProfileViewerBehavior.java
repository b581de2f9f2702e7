/*
 * Holds the styling for a profile screen as a lazily built singleton, read from the user-account
 * behavioural file under the view key. The private constructor turns each named entry of the
 * inherited secondryView JSON into a TextViewBehavior or ButtonBehavior. It also reads two plain
 * strings from the view object itself. When the secondary view is not enabled, every label and
 * both buttons then take their style from UserAccountCommonUI, and the background colour comes
 * from there too. getInstance builds the object on first use, and reset drops it so that the next
 * call builds a new one, while the getters and setters expose the parsed pieces to screen code.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileViewerBehavior extends UserAccountBaseBehavior {

    /**
     * Key of this screen's object in the behavioural file; it is passed to the base constructor
     * and also used to fetch the object that the two message strings are read from.
     */
    private static final String USER_PROFILE_VIEWER_VIEW = "userProfileViewerView";

    /**
     * These label and button keys name entries inside secondryView, and each must be present as a
     * JSON object or construction fails at that lookup.
     */
    private static final String LOGOUT_BUTTON = "logoutButton";
    private static final String DONE_BUTTON = "doneButton";

    private static final String USER_NAME_LABEL = "usernameLabel";
    private static final String NAME_LABEL = "nameLabel";
    private static final String SUBJECT_AREA_LABEL = "subjectAreaLabel";
    private static final String SPONSOR_CONTENT_LABEL = "sponsorContentLabel";
    private static final String WORK_PLACE_LABEL = "workPlaceLabel";
    private static final String WORK_PLACE_CLINIC_LABEL = "workPlaceClinicLabel";
    private static final String WORK_PLACE_DEPARTMENT_LABEL = "departmentLabel";
    private static final String WORK_PLACE_STREET_LABEL = "workPlaceStreetLabel";
    private static final String WORK_PLACE_CITY_POSTAL_CODE_LABEL = "workPlaceCityPostalCodeLabel";
    private static final String HOME_PLACE_LABEL = "homePlaceLabel";
    private static final String HOME_PLACE_STREET_LABEL = "homePlaceStreetLabel";
    private static final String HOME_PLACE_CITY_POSTAL_CODE_LABEL = "homePlaceCityPostalCodeLabel";

    private static final String TELEPHONE_LABEL = "telephoneLabel";
    private static final String TELEPHONE_LABEL1 = "telephoneLabel1";
    private static final String TELEPHONE_LABEL2 = "telephoneLabel2";

    private static final String SPONSOR_CONTENT_STATUS_LABEL = "sponsorContentStatusLabel";
    private static final String DOC_CHECK_LOGIN_STATUS_LABEL = "docCheckLoginStatusLabel";
    /**
     * Unlike the keys above, these two are looked up in the top-level view object (obj in the
     * constructor), not in secondryView, and each must hold a string.
     */
    private static final String ACTIVE_MSG = "activeMsg";
    private static final String NOT_ACTIVE_MSG = "notActiveMsg";

    /**
     * Each view field is filled once in the constructor and afterwards changes only through its
     * setter, so none is null right after a successful construction.
     */
    private TextViewBehavior usernameLabel;
    private TextViewBehavior nameLabel;
    private TextViewBehavior subjectAreaLabel;
    private TextViewBehavior sponsorContentLabel;
    private TextViewBehavior workPlaceLabel;
    private TextViewBehavior workPlaceClinicLabel;
    private TextViewBehavior workPlaceDepartmentLabel;
    private TextViewBehavior workPlaceStreetLabel;
    private TextViewBehavior workPlaceCityPostalCodeLabel;
    private TextViewBehavior homePlaceLabel;
    private TextViewBehavior homePlaceStreetLabel;
    private TextViewBehavior homePlaceCityPostalCodeLabel;
    private TextViewBehavior telephoneLabel;
    private TextViewBehavior telephoneLabel1;
    private TextViewBehavior telephoneLabel2;
    private TextViewBehavior sponsorContentStatusLabel;
    private TextViewBehavior docCheckLoginStatusLabel;
    private ButtonBehavior doneButton;
    private ButtonBehavior logoutButton;

    /**
     * Plain strings read with getString rather than styled views, so the common-style override in
     * the constructor leaves them untouched.
     */
    private String activeMsg;
    private String notActiveMsg;

    /**
     * Cached singleton, null until the first getInstance call and again after reset.
     */
    private static UserProfileViewerBehavior instance;

    /**
     * secondryView and backgroundColor are inherited fields, used here only after the base
     * constructor has run for this view key. Any JSONException from a missing or wrongly typed
     * entry is rethrown as ResourceNotFoundOrCorruptException with the same message.
     */
    private UserProfileViewerBehavior() throws ResourceNotFoundOrCorruptException {
        super(UserAccountBehavioralFile.getInstance(), USER_PROFILE_VIEWER_VIEW);
        try {
            // Used only for the two message strings; all labels and buttons come from secondryView
            // instead.
            JSONObject obj = UserAccountBehavioralFile.getInstance().getJSONObject(USER_PROFILE_VIEWER_VIEW);
            // Every label and button is built before any style is copied, so the override block
            // below can call copyStyle on each one without null checks, and an absent key stops
            // construction at its own line.
            usernameLabel = new TextViewBehavior(secondryView.getJSONObject(USER_NAME_LABEL));
            nameLabel = new TextViewBehavior(secondryView.getJSONObject(NAME_LABEL));
            subjectAreaLabel = new TextViewBehavior(secondryView.getJSONObject(SUBJECT_AREA_LABEL));
            sponsorContentLabel = new TextViewBehavior(secondryView.getJSONObject(SPONSOR_CONTENT_LABEL));
            workPlaceLabel = new TextViewBehavior(secondryView.getJSONObject(WORK_PLACE_LABEL));
            workPlaceClinicLabel = new TextViewBehavior(secondryView.getJSONObject(WORK_PLACE_CLINIC_LABEL));
            workPlaceDepartmentLabel = new TextViewBehavior(secondryView.getJSONObject(WORK_PLACE_DEPARTMENT_LABEL));
            workPlaceStreetLabel = new TextViewBehavior(secondryView.getJSONObject(WORK_PLACE_STREET_LABEL));
            workPlaceCityPostalCodeLabel = new TextViewBehavior(secondryView.getJSONObject(WORK_PLACE_CITY_POSTAL_CODE_LABEL));
            homePlaceLabel = new TextViewBehavior(secondryView.getJSONObject(HOME_PLACE_LABEL));
            homePlaceStreetLabel = new TextViewBehavior(secondryView.getJSONObject(HOME_PLACE_STREET_LABEL));
            homePlaceCityPostalCodeLabel = new TextViewBehavior(secondryView.getJSONObject(HOME_PLACE_CITY_POSTAL_CODE_LABEL));
            telephoneLabel = new TextViewBehavior(secondryView.getJSONObject(TELEPHONE_LABEL));
            telephoneLabel1 = new TextViewBehavior(secondryView.getJSONObject(TELEPHONE_LABEL1));
            telephoneLabel2 = new TextViewBehavior(secondryView.getJSONObject(TELEPHONE_LABEL2));
            sponsorContentStatusLabel = new TextViewBehavior(secondryView.getJSONObject(SPONSOR_CONTENT_STATUS_LABEL));
            docCheckLoginStatusLabel = new TextViewBehavior(secondryView.getJSONObject(DOC_CHECK_LOGIN_STATUS_LABEL));
            doneButton = new ButtonBehavior(secondryView.getJSONObject(DONE_BUTTON));
            logoutButton = new ButtonBehavior(secondryView.getJSONObject(LOGOUT_BUTTON));
            // getString throws JSONException when the key is missing, and the catch below turns
            // that into the declared resource exception.
            activeMsg=obj.getString(ACTIVE_MSG);
            notActiveMsg=obj.getString(NOT_ACTIVE_MSG);
            // With the secondary view enabled, the per-view styles parsed above are kept;
            // otherwise this block overwrites each of them.
            if(!isSecondryViewEnable()) {
                // Fetched once and reused, with getTextView() asked for each label and getButton()
                // for each button.
                UserAccountCommonUI common = UserAccountCommonUI.getInstance();
                // Replaces the inherited backgroundColor field with the common colour before any
                // label is restyled.
                backgroundColor = common.getBackgroundColor();
                usernameLabel.copyStyle(common.getTextView());
                nameLabel.copyStyle(common.getTextView());
                subjectAreaLabel.copyStyle(common.getTextView());
                sponsorContentLabel.copyStyle(common.getTextView());
                workPlaceLabel.copyStyle(common.getTextView());
                workPlaceClinicLabel.copyStyle(common.getTextView());
                workPlaceDepartmentLabel.copyStyle(common.getTextView());
                workPlaceStreetLabel.copyStyle(common.getTextView());
                workPlaceCityPostalCodeLabel.copyStyle(common.getTextView());
                homePlaceLabel.copyStyle(common.getTextView());
                homePlaceStreetLabel.copyStyle(common.getTextView());
                homePlaceCityPostalCodeLabel.copyStyle(common.getTextView());
                telephoneLabel.copyStyle(common.getTextView());
                telephoneLabel1.copyStyle(common.getTextView());
                telephoneLabel2.copyStyle(common.getTextView());
                sponsorContentStatusLabel.copyStyle(common.getTextView());
                docCheckLoginStatusLabel.copyStyle(common.getTextView());
                // Buttons take the common button style, not the text-view style given to the
                // labels above.
                doneButton.copyStyle(common.getButton());
                logoutButton.copyStyle(common.getButton());
            }
        }
        catch(JSONException e) {
            // Only the message of the JSON error is carried over into the checked exception.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * On first use this parses the file, and later calls return the cached object. A resource
     * error is wrapped in an unchecked RuntimeException so callers need no try block, and because
     * instance stays null after a failure, the next call tries again.
     */
    public static UserProfileViewerBehavior getInstance() {
        if(instance == null) {
            try {
                instance = new UserProfileViewerBehavior();
            }
            catch(ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }

        return instance;
    }

    /**
     * The next getInstance builds a fresh object from the behavioural file, while references
     * handed out earlier still point at the old one.
     */
    public static void reset() {
        instance = null;
    }

    public TextViewBehavior getNameLabel() {
        return nameLabel;
    }

    /**
     * Setters change the shared singleton, so a replaced view is seen by every later getInstance
     * caller until reset.
     */
    public void setNameLabel(TextViewBehavior nameLabel) {
        this.nameLabel = nameLabel;
    }

    public TextViewBehavior getUsernameLabel() {
        return usernameLabel;
    }

    public void setUsernameLabel(TextViewBehavior usernameLabel) {
        this.usernameLabel = usernameLabel;
    }

    public TextViewBehavior getSubjectAreaLabel() {
        return subjectAreaLabel;
    }

    public void setSubjectAreaLabel(TextViewBehavior subjectAreaLabel) {
        this.subjectAreaLabel = subjectAreaLabel;
    }

    public TextViewBehavior getSponsorContentLabel() {
        return sponsorContentLabel;
    }

    public void setSponsorContentLabel(TextViewBehavior sponsorContentLabel) {
        this.sponsorContentLabel = sponsorContentLabel;
    }

    public TextViewBehavior getWorkPlaceLabel() {
        return workPlaceLabel;
    }

    public void setWorkPlaceLabel(TextViewBehavior workPlaceLabel) {
        this.workPlaceLabel = workPlaceLabel;
    }

    public TextViewBehavior getWorkPlaceClinicLabel() {
        return workPlaceClinicLabel;
    }

    public void setWorkPlaceClinicLabel(TextViewBehavior workPlaceClinicLabel) {
        this.workPlaceClinicLabel = workPlaceClinicLabel;
    }

    public TextViewBehavior getWorkPlaceDepartmentLabel() {
        return workPlaceDepartmentLabel;
    }

    public void setWorkPlaceDepartmentLabel(TextViewBehavior workPlaceDepartmentLabel) {
        this.workPlaceDepartmentLabel = workPlaceDepartmentLabel;
    }

    public TextViewBehavior getWorkPlaceStreetLabel() {
        return workPlaceStreetLabel;
    }

    public void setWorkPlaceStreetLabel(TextViewBehavior workPlaceStreetLabel) {
        this.workPlaceStreetLabel = workPlaceStreetLabel;
    }

    public TextViewBehavior getWorkPlaceCityPostalCodeLabel() {
        return workPlaceCityPostalCodeLabel;
    }

    public void setWorkPlaceCityPostalCodeLabel(TextViewBehavior workPlaceCityPostalCodeLabel) {
        this.workPlaceCityPostalCodeLabel = workPlaceCityPostalCodeLabel;
    }

    public TextViewBehavior getHomePlaceLabel() {
        return homePlaceLabel;
    }

    public void setHomePlaceLabel(TextViewBehavior homePlaceLabel) {
        this.homePlaceLabel = homePlaceLabel;
    }

    public TextViewBehavior getHomePlaceStreetLabel() {
        return homePlaceStreetLabel;
    }

    public void setHomePlaceStreetLabel(TextViewBehavior homePlaceStreetLabel) {
        this.homePlaceStreetLabel = homePlaceStreetLabel;
    }

    public TextViewBehavior getHomePlaceCityPostalCodeLabel() {
        return homePlaceCityPostalCodeLabel;
    }

    public void setHomePlaceCityPostalCodeLabel(TextViewBehavior homePlaceCityPostalCodeLabel) {
        this.homePlaceCityPostalCodeLabel = homePlaceCityPostalCodeLabel;
    }

    public TextViewBehavior getTelephoneLabel() {
        return telephoneLabel;
    }

    public void setTelephoneLabel(TextViewBehavior telephoneLabel) {
        this.telephoneLabel = telephoneLabel;
    }

    public TextViewBehavior getTelephoneLabel1() {
        return telephoneLabel1;
    }

    public void setTelephoneLabel1(TextViewBehavior telephoneLabel1) {
        this.telephoneLabel1 = telephoneLabel1;
    }

    public TextViewBehavior getTelephoneLabel2() {
        return telephoneLabel2;
    }

    public void setTelephoneLabel2(TextViewBehavior telephoneLabel2) {
        this.telephoneLabel2 = telephoneLabel2;
    }

    public TextViewBehavior getSponsorContentStatusLabel() {
        return sponsorContentStatusLabel;
    }

    public void setSponsorContentStatusLabel(TextViewBehavior sponsorContentStatusLabel) {
        this.sponsorContentStatusLabel = sponsorContentStatusLabel;
    }

    public TextViewBehavior getDocCheckLoginStatusLabel() {
        return docCheckLoginStatusLabel;
    }

    public void setDocCheckLoginStatusLabel(TextViewBehavior docCheckLoginStatusLabel) {
        this.docCheckLoginStatusLabel = docCheckLoginStatusLabel;
    }

    public ButtonBehavior getDoneButton() {
        return doneButton;
    }

    public void setDoneButton(ButtonBehavior doneButton) {
        this.doneButton = doneButton;
    }

    public ButtonBehavior getLogoutButton() {
        return logoutButton;
    }

    public void setLogoutButton(ButtonBehavior logoutButton) {
        this.logoutButton = logoutButton;
    }

    /**
     * Returned exactly as read with getString in the constructor unless replaced by the matching
     * setter.
     */
    public String getNotActiveMsg() {
        return notActiveMsg;
    }

    public void setNotActiveMsg(String notActiveMsg) {
        this.notActiveMsg = notActiveMsg;
    }

    public String getActiveMsg() {
        return activeMsg;
    }

    public void setActiveMsg(String activeMsg) {
        this.activeMsg = activeMsg;
    }
}
