/*
 * Builds and caches one object that holds the display behavior for a user profile form, read from
 * the user-account behavioral file. The constructor passes the shared file and the
 * "userProfileView" key to the base class. It then turns one JSON object per on-screen element,
 * found in the inherited secondryView, into a behavior: labels and dropdowns become
 * TextViewBehavior, text inputs become EditTextBehavior, and the next control becomes a
 * ButtonBehavior. When the secondary view is disabled, the labels and inputs copy their style from
 * the common user-account UI. Four validation strings come from the same section, and getters and
 * setters expose or replace every piece on the one shared instance.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileViewBehavior extends UserAccountBaseBehavior
{
    /**
     * Null until the first getInstance call, and null again after reset; otherwise the one object
     * every caller shares.
     */
    private static UserProfileViewBehavior instance = null;

    //=======KEYS FOR BEHAVIOR FILE=========
    private static final String USER_PROFILE_VIEW = "userProfileView";
    /**
     * Each key from here through NEXT_BUTTON names a child JSON object that the constructor looks
     * up in secondryView. A missing key raises JSONException, which surfaces as
     * ResourceNotFoundOrCorruptException.
     */
    private static final String PROFILE_INFO_SUB_HEADING = "profileInfoSubHeading";
    private static final String TITLE_DROP_DOWN = "titleDropDown";
    private static final String FIRST_NAME_TEXTBOX = "firstNameTextBox";
    private static final String LAST_NAME_TEXTBOX = "lastNameTextBox";
    private static final String SUBJECT_AREA_DROPDOWN = "subjectAreaDropDown";
    private static final String WORK_PLACE_LABEL = "workPlaceLabel";
    private static final String WORK_PLACE_CLINIC_TEXTBOX = "workPlaceClinicTextBox";
    private static final String WORK_PLACE_DEPARTMENT_TEXTBOX = "departmentTextBox";
    private static final String WORK_PLACE_STREET_TEXTBOX = "workPlaceStreetTextBox";
    private static final String WORK_PLACE_CITY_TEXTBOX = "workPlaceCityTextBox";
    private static final String WORK_PLACE_POSTAL_CODE_TEXTBOX = "workPlacePostalCodeTextBox";
    private static final String HOME_PLACE_LABEL = "homePlaceLabel";
    private static final String HOME_PLACE_STREET_TEXTBOX = "homePlaceStreetTextBox";
    /**
     * This key and the next are public, unlike the other keys, so code outside this class can
     * refer to them.
     */
    public static final String HOME_PLACE_CITY_TEXTBOX = "homePlaceCityTextBox";
    public static final String HOME_PLACE_POSTAL_CODE_TEXTBOX = "homePlacePostalCodeTextBox";
    private static final String TELEPHONE_LABEL = "telephoneLabel";
    private static final String TELEPHONE_LABEL1 = "telephoneLabel1";
    private static final String TELEPHONE_LABEL2 = "telephoneLabel2";
    private static final String NEXT_BUTTON = "nextButton";
    /**
     * This key and the next three are read with getString from the section that
     * getJSONObject(USER_PROFILE_VIEW) returns, not from secondryView.
     */
    private static final String ALPHABET_VALIDATION_MSG = "alphabetValidationMsg";
    private static final String ALPHA_NUMETIC_VALIDATION_MSG = "alphaNumericValidationMsg";
    private static final String INVALID_MSG = "invalidMsg";
    private static final String NUMERIC_VALIDATION_MSG = "numericValidationMsg";

    // DATA MEMBER
    private TextViewBehavior titleSpinner;
    /**
     * Both dropdowns are held as TextViewBehavior, but unlike the other labels they keep their own
     * style when the secondary view is disabled.
     */
    private TextViewBehavior subjectAreaSpinner;
    private TextViewBehavior profileInfosubHeadingLabel;
    private EditTextBehavior firstNameTextBox;
    private EditTextBehavior lastNameTextBox;
    private TextViewBehavior workPlaceLabel;
    private EditTextBehavior workPlaceClinicTextBox;
    private EditTextBehavior workPlaceDepartmentTextBox;
    private EditTextBehavior workPlaceStreetTextBox;
    private EditTextBehavior workPlaceCityTextBox;
    private EditTextBehavior workPlacePostalTextBox;
    private TextViewBehavior homePlaceLabel;
    private EditTextBehavior homePlaceStreetTextBox;
    private EditTextBehavior homePlaceCityTextBox;
    private EditTextBehavior homePlacePostalTextBox;
    private TextViewBehavior telephoneLabel;
    private EditTextBehavior telephoneLabel1;
    private EditTextBehavior telephoneLabel2;
    /**
     * Also left out of the style copy, so the button's style always comes from its own JSON entry.
     */
    private ButtonBehavior nextButton;

    /**
     * Filled once in the constructor and handed out unchanged by the getters unless a setter
     * replaces them.
     */
    private String alphabaticMessage;
    private String alphaNumericMessage;
    private String invalidMessage;
    private String numericMessage;

    /**
     * Return singleton object
     *
     * @return object of UserProfileViewBehavior
     */
    public static UserProfileViewBehavior getInstance()
    {
        // Creates the object lazily on first use; later calls return the cached one until reset
        // clears it.
        if ( null == instance )
        {
            try
            {
                instance = new UserProfileViewBehavior();
            }
            catch ( ResourceNotFoundOrCorruptException e )
            {
                // Rethrows the checked failure as an unchecked one, so callers need no throws
                // clause. Only e.toString() is kept, not the exception as a cause.
                throw new RuntimeException( e.toString() );
            }
        }
        return instance;
    }

    /**
     * Drops the cached object so the next getInstance builds a new one and reads the behavioral
     * file again. References that callers already hold still point to the old object.
     */
    public static void reset(){
        instance = null;
    }

    @SuppressWarnings("WeakerAccess")
    private UserProfileViewBehavior() throws ResourceNotFoundOrCorruptException
    {
        // Must come first, as Java requires. The secondryView and isSecondryViewEnable used below
        // are inherited from UserAccountBaseBehavior.
        super( UserAccountBehavioralFile.getInstance(), USER_PROFILE_VIEW );
        try
        {
            // Looked up separately from the same file and section, and used only for the four
            // message strings at the end.
            JSONObject obj = UserAccountBehavioralFile.getInstance().getJSONObject(USER_PROFILE_VIEW);

            // Each getJSONObject call throws JSONException if its key is absent or not an object.
            // One bad entry therefore aborts the constructor, and getInstance caches nothing.
            profileInfosubHeadingLabel = new TextViewBehavior( secondryView.getJSONObject( PROFILE_INFO_SUB_HEADING ) );
            titleSpinner = new TextViewBehavior(secondryView.getJSONObject(TITLE_DROP_DOWN));
            firstNameTextBox = new EditTextBehavior(secondryView.getJSONObject(FIRST_NAME_TEXTBOX));
            lastNameTextBox = new EditTextBehavior(secondryView.getJSONObject(LAST_NAME_TEXTBOX));
            subjectAreaSpinner = new TextViewBehavior(secondryView.getJSONObject(SUBJECT_AREA_DROPDOWN));
            workPlaceLabel = new TextViewBehavior(  secondryView.getJSONObject(WORK_PLACE_LABEL) );
            workPlaceClinicTextBox = new EditTextBehavior(  secondryView.getJSONObject(WORK_PLACE_CLINIC_TEXTBOX) );
            workPlaceDepartmentTextBox = new EditTextBehavior(  secondryView.getJSONObject(WORK_PLACE_DEPARTMENT_TEXTBOX) );
            workPlaceStreetTextBox = new EditTextBehavior(  secondryView.getJSONObject(WORK_PLACE_STREET_TEXTBOX) );
            workPlaceCityTextBox = new EditTextBehavior(  secondryView.getJSONObject(WORK_PLACE_CITY_TEXTBOX) );
            workPlacePostalTextBox = new EditTextBehavior(  secondryView.getJSONObject(WORK_PLACE_POSTAL_CODE_TEXTBOX) );
            homePlaceLabel = new TextViewBehavior(  secondryView.getJSONObject(HOME_PLACE_LABEL) );
            homePlaceStreetTextBox = new EditTextBehavior(  secondryView.getJSONObject(HOME_PLACE_STREET_TEXTBOX) );
            homePlaceCityTextBox = new EditTextBehavior(  secondryView.getJSONObject(HOME_PLACE_CITY_TEXTBOX) );
            homePlacePostalTextBox = new EditTextBehavior(  secondryView.getJSONObject(HOME_PLACE_POSTAL_CODE_TEXTBOX) );
            telephoneLabel = new TextViewBehavior(  secondryView.getJSONObject(TELEPHONE_LABEL) );
            telephoneLabel1 = new EditTextBehavior(  secondryView.getJSONObject(TELEPHONE_LABEL1) );
            telephoneLabel2 = new EditTextBehavior(  secondryView.getJSONObject(TELEPHONE_LABEL2) );
            nextButton= new ButtonBehavior( secondryView.getJSONObject( NEXT_BUTTON ) );

            // When the secondary view is disabled, labels take the common text view's style and
            // inputs take the common edit text's style. For example, workPlaceLabel copies from
            // getTextView() and workPlaceCityTextBox copies from getEditText(). This runs after
            // every behavior above exists, because copyStyle is called on each of them.
            if ( ! isSecondryViewEnable() )
            {
                // A shared instance, so all labels and inputs here copy from the same two template
                // behaviors.
                UserAccountCommonUI common = UserAccountCommonUI.getInstance();

                profileInfosubHeadingLabel.copyStyle( common.getTextView() );
                firstNameTextBox.copyStyle( common.getEditText() );
                lastNameTextBox.copyStyle( common.getEditText() );
                workPlaceLabel.copyStyle( common.getTextView() );
                workPlaceClinicTextBox.copyStyle( common.getEditText() );
                workPlaceDepartmentTextBox.copyStyle( common.getEditText() );
                workPlaceStreetTextBox.copyStyle( common.getEditText() );
                workPlaceCityTextBox.copyStyle( common.getEditText() );
                workPlacePostalTextBox.copyStyle( common.getEditText() );
                homePlaceLabel.copyStyle( common.getTextView() );
                homePlaceStreetTextBox.copyStyle( common.getEditText() );
                homePlaceCityTextBox.copyStyle( common.getEditText() );
                homePlacePostalTextBox.copyStyle( common.getEditText() );
                telephoneLabel.copyStyle( common.getTextView() );
                telephoneLabel1.copyStyle( common.getEditText() );
                telephoneLabel2.copyStyle( common.getEditText() );
            }
            // The messages are read last, so a missing message key still fails the whole
            // construction even though every view behavior was already built.
            alphabaticMessage = obj.getString(UserProfileViewBehavior.ALPHABET_VALIDATION_MSG);
            alphaNumericMessage = obj.getString(UserProfileViewBehavior.ALPHA_NUMETIC_VALIDATION_MSG);
            invalidMessage = obj.getString(UserProfileViewBehavior.INVALID_MSG);
            numericMessage = obj.getString(UserProfileViewBehavior.NUMERIC_VALIDATION_MSG);
        }
        catch ( JSONException e )
        {
            // Keeps only the JSON error's message; getInstance then wraps this exception again as
            // a RuntimeException.
            throw new ResourceNotFoundOrCorruptException( e.getMessage() );
        }
    }


    /**
     * Each getter returns the stored behavior itself. Changes made through it affect every caller
     * of getInstance, since they share one object.
     */
    public TextViewBehavior getProfileInfosubHeadingLabel() {
        return profileInfosubHeadingLabel;
    }

    /**
     * Like every setter below, this replaces the field on the shared singleton, so later callers
     * of getInstance see the new value until reset.
     */
    public void setProfileInfosubHeadingLabel(TextViewBehavior profileInfosubHeadingLabel) {
        this.profileInfosubHeadingLabel = profileInfosubHeadingLabel;
    }

    public EditTextBehavior getFirstNameTextBox() {
        return firstNameTextBox;
    }

    /**
     * The replacement is stored as given; it does not receive the common style that the
     * constructor applies when the secondary view is disabled.
     */
    public void setFirstNameTextBox(EditTextBehavior firstNameTextBox) {
        this.firstNameTextBox = firstNameTextBox;
    }

    public EditTextBehavior getLastNameTextBox() {
        return lastNameTextBox;
    }

    public void setLastNameTextBox(EditTextBehavior lastNameTextBox) {
        this.lastNameTextBox = lastNameTextBox;
    }

    public TextViewBehavior getWorkPlaceLabel() {
        return workPlaceLabel;
    }

    public void setWorkPlaceLabel(TextViewBehavior workPlaceLabel) {
        this.workPlaceLabel = workPlaceLabel;
    }

    public EditTextBehavior getWorkPlaceClinicTextBox() {
        return workPlaceClinicTextBox;
    }

    public void setWorkPlaceClinicTextBox(EditTextBehavior workPlaceClinicTextBox) {
        this.workPlaceClinicTextBox = workPlaceClinicTextBox;
    }

    public EditTextBehavior getWorkPlaceDepartmentTextBox() {
        return workPlaceDepartmentTextBox;
    }

    public void setWorkPlaceDepartmentTextBox(EditTextBehavior workPlaceDepartmentTextBox) {
        this.workPlaceDepartmentTextBox = workPlaceDepartmentTextBox;
    }

    public EditTextBehavior getWorkPlaceStreetTextBox() {
        return workPlaceStreetTextBox;
    }

    public void setWorkPlaceStreetTextBox(EditTextBehavior workPlaceStreetTextBox) {
        this.workPlaceStreetTextBox = workPlaceStreetTextBox;
    }

    public EditTextBehavior getWorkPlaceCityTextBox() {
        return workPlaceCityTextBox;
    }

    public void setWorkPlaceCityTextBox(EditTextBehavior workPlaceCityTextBox) {
        this.workPlaceCityTextBox = workPlaceCityTextBox;
    }

    /**
     * Returns the work-place postal-code behavior built from the WORK_PLACE_POSTAL_CODE_TEXTBOX
     * key.
     */
    public EditTextBehavior getWorkPlacePostalTextBox() {
        return workPlacePostalTextBox;
    }

    public void setWorkPlacePostalTextBox(EditTextBehavior workPlacePostalTextBox) {
        this.workPlacePostalTextBox = workPlacePostalTextBox;
    }

    public TextViewBehavior getHomePlaceLabel() {
        return homePlaceLabel;
    }

    public void setHomePlaceLabel(TextViewBehavior homePlaceLabel) {
        this.homePlaceLabel = homePlaceLabel;
    }

    public EditTextBehavior getHomePlaceStreetTextBox() {
        return homePlaceStreetTextBox;
    }

    public void setHomePlaceStreetTextBox(EditTextBehavior homePlaceStreetTextBox) {
        this.homePlaceStreetTextBox = homePlaceStreetTextBox;
    }

    public EditTextBehavior getHomePlaceCityTextBox() {
        return homePlaceCityTextBox;
    }

    public void setHomePlaceCityTextBox(EditTextBehavior homePlaceCityTextBox) {
        this.homePlaceCityTextBox = homePlaceCityTextBox;
    }

    public EditTextBehavior getHomePlacePostalTextBox() {
        return homePlacePostalTextBox;
    }

    public void setHomePlacePostalTextBox(EditTextBehavior homePlacePostalTextBox) {
        this.homePlacePostalTextBox = homePlacePostalTextBox;
    }

    public TextViewBehavior getTelephoneLabel() {
        return telephoneLabel;
    }

    public void setTelephoneLabel(TextViewBehavior telephoneLabel) {
        this.telephoneLabel = telephoneLabel;
    }

    /**
     * Despite the label names, both telephone entries are EditTextBehavior inputs, while
     * telephoneLabel itself is a TextViewBehavior.
     */
    public EditTextBehavior getTelephoneLabel1() {
        return telephoneLabel1;
    }

    public void setTelephoneLabel1(EditTextBehavior telephoneLabel1) {
        this.telephoneLabel1 = telephoneLabel1;
    }

    public EditTextBehavior getTelephoneLabel2() {
        return telephoneLabel2;
    }

    public void setTelephoneLabel2(EditTextBehavior telephoneLabel2) {
        this.telephoneLabel2 = telephoneLabel2;
    }

    /**
     * The button behavior comes only from its own JSON entry, because the constructor never
     * restyles it.
     */
    public ButtonBehavior getNextButton() {
        return nextButton;
    }

    public void setNextButton(ButtonBehavior nextButton) {
        this.nextButton = nextButton;
    }

    /**
     * Returns the title dropdown, which is held as a TextViewBehavior and never restyled from the
     * common UI.
     */
    public TextViewBehavior getTitleSpinner() {
        return titleSpinner;
    }

    public void setTitleSpinner(TextViewBehavior titleSpinner) {
        this.titleSpinner = titleSpinner;
    }

    public TextViewBehavior getSubjectAreaSpinner() {
        return subjectAreaSpinner;
    }

    public void setSubjectAreaSpinner(TextViewBehavior subjectAreaSpinner) {
        this.subjectAreaSpinner = subjectAreaSpinner;
    }

    /**
     * Returns the string read from the ALPHABET_VALIDATION_MSG key, or whatever
     * setAlphabaticMessage last stored.
     */
    public String getAlphabaticMessage() {
        return alphabaticMessage;
    }

    public void setAlphabaticMessage(String alphabaticMessage) {
        this.alphabaticMessage = alphabaticMessage;
    }

    public String getAlphaNumericMessage() {
        return alphaNumericMessage;
    }

    public void setAlphaNumericMessage(String alphaNumericMessage) {
        this.alphaNumericMessage = alphaNumericMessage;
    }

    /**
     * Returns the string read from NUMERIC_VALIDATION_MSG, unless it was replaced through
     * setNumericMessage.
     */
    public String getNumericMessage() {
        return numericMessage;
    }

    public void setNumericMessage(String numericMessage) {
        this.numericMessage = numericMessage;
    }

    public String getInvalidMessage() {
        return invalidMessage;
    }

    /**
     * The new text applies to every caller of getInstance, until reset causes the string to be
     * read again from the behavioral file.
     */
    public void setInvalidMessage(String invalidMessage) {
        this.invalidMessage = invalidMessage;
    }
}
