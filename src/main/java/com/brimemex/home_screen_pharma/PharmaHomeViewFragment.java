/*
 * Builds the pharma home screen as a grid of configurable buttons read from the "PocketHome"
 * object of Constants.BehaviourAppModuleHomeObject. onCreateView first prepares shared helpers and
 * the behaviour singleton. It then sets up the sponsor overlay, the optional search bar and the
 * navigation bar, and finally calls generateHomeScreen, which parses the JSON into rows of
 * CustomButtonProfile and turns each row into a horizontal LinearLayout of CustomButtons. Button
 * clicks go to the host activity through OnLoadFragment or HomeViewClick, or open a drop-down
 * popup. The host activity must implement OnSaveHistoryListener, OnLoadFragment and HomeViewClick,
 * because onAttach casts it to each.
 */
package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.ad_slider.OverlaySponsorView;
import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.Target;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.dialog.Callback;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.search.SearchBehavior;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageViewBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PharmaHomeViewFragment extends BaseFragment {

    /**
     * Keys read from the "PocketHome" JSON object and from each button object inside it.
     */
    private static final String ANDROID_ROW_HEIGHT_PIXEL = "androidRowHeightPixel";
    private static final String BUTTONS_ON_ROWS = "buttonsOnRows";
    private static final String BUTTON_BACKGROUND = "background";
    private static final String BUTTON_COL_SPAN = "numberOfColumns";
    public static final String BUTTON_IMAGE = "image";
    public static final String BUTTON_TEXT = "text";
    private static final String POCKET = "PocketHome";
    private static final String TITLE = "title";

    public static String ALIGN_BOTTOM = "bottom";
    public static String ALIGN_TOP = "top";
    public static String ALIGN_LEFT = "left";
    public static String ALIGN_RIGHT = "right";
    public static String ALIGN_CENTER = "center";
    public static String ALIGN_TOP_MATCH = "TopMatch";

    /**
     * Height in dp for every row except the last; it is converted to pixels when the rows are laid
     * out.
     */
    private int androidRowHeightPixel;

    private HomeViewClick homeInterface;
    private TemporaryDataManager temparoryManager;
    private Context context;
    private OnLoadFragment loadFragment;
    private BitmapsHolder bitmapsHolder;
    private GuidelineHomeViewBehaviour behavior;
    private OnSaveHistoryListener historyListener;

    /**
     * Rows in configuration order, each holding its buttons from left to right; replaced with a
     * new list on every parse.
     */
    private ArrayList<ArrayList<CustomButtonProfile>> buttonsList;
    String serverUrl = "";

    /**
     * Colours parsed from the configuration's "bgColor" array and painted on the llHome container
     * once all rows are added.
     */
    private int[] bgColor;
    private NetworkManager networkManager;
    ProgressDialog pBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context outlives the activity and is used to build row layouts and the
        // data and network managers. Each cast below throws ClassCastException if the activity
        // does not implement that interface.
        context = activity.getApplicationContext();
        historyListener = (OnSaveHistoryListener) activity;

        int fileStorage = 0;
        new DrawableManager(getActivity(), fileStorage);
        loadFragment = (OnLoadFragment) activity;
        homeInterface = (HomeViewClick) activity;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.rl_home_pocket, container, false);
        // bitmapsHolder has to be set here, before setUpSponsorView and the image-attach listeners
        // in generateHomeScreen use it.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        // Created only once per fragment instance, so they are reused when the view is recreated.
        if (temparoryManager == null) temparoryManager = new TemporaryDataManager(context);
        if (networkManager == null) networkManager = new NetworkManager(context);

        // Must be fetched before setUpSponsorView, which reads the sponsor from it, and before the
        // search check below.
        behavior = GuidelineHomeViewBehaviour.getInstance();
        setWidthproperty();
        setUpSponsorView(v);

        final View glBar = v.findViewById(R.id.search_view_search_bar);
        EditText searchEditText = (EditText) v.findViewById(R.id.edittextSearch);

        // When search is enabled, the bar takes the sub-header colour and tapping the field asks
        // the host to load fragment 2 instead of searching in place.
        if (!behavior.isSearchOnPharmaScreen()) {
            glBar.setVisibility(View.GONE);
        } else {
            ResourceManager.setDrawable(glBar, ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor()));
            SearchBehavior.getInstance().getSearchEditTextBehavior().apply(searchEditText);
            searchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFragment.onLoadFragment(2);
                }
            });
        }

        setHeaderBar(v);
        generateHomeScreen(v);


        return v;
    }

    @Override
    public void onPause() {
        // Returns orientation control to the user's setting when the screen leaves the foreground.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        super.onPause();
    }

    private void setHeaderBar(View v) {
        // The navigation bar is filled into R.id.rl_HomeTop with the app name as its title.
        NavigationBarFragment navigationBar = new NavigationBarFragment(GuidelineHomeViewBehaviour.getInstance(), AppCommonUI.getInstance().getGeneralInformation().getAppName());
        navigationBar.onCreateView(getActivity(), v, R.id.rl_HomeTop);
    }

    /**
     * Requires androidRowHeightPixel, bgColor and buttonsOnRows, and for each button title,
     * background and numberOfColumns. A missing key throws JSONException and leaves buttonsList
     * holding only the rows completed before the failure. "notification" and "dropDownView" are
     * optional and stay null when absent. For example, buttonsOnRows [[a, b], [c]] gives two rows,
     * one of two buttons and one of a single button.
     */
    private void extractPocketButtons(JSONObject pocket) throws JSONException {
        buttonsList = new ArrayList<>();
        androidRowHeightPixel = pocket.getInt(ANDROID_ROW_HEIGHT_PIXEL);
        bgColor = Behavior.getColors(pocket.getJSONArray("bgColor"));
        JSONArray buttonOnRows = pocket.getJSONArray(BUTTONS_ON_ROWS);
        for (int i = 0; i < buttonOnRows.length(); i++) {
            JSONArray rows = buttonOnRows.getJSONArray(i);
            ArrayList<CustomButtonProfile> list = new ArrayList<>();
            for (int e = 0; e < rows.length(); e++) {
                CustomButtonProfile profile = new CustomButtonProfile();
                JSONObject button = rows.getJSONObject(e);
                profile.textViewBehavior = new TextViewBehavior(button.getJSONObject(TITLE));
                profile.imageViewBehavior = new ImageViewBehavior(button);
                profile.backgroundBehavior = new ViewBehavior(button.getJSONObject(BUTTON_BACKGROUND));
                profile.target = Target.initForAndroid(button);
                profile.colspan = button.getInt(BUTTON_COL_SPAN);
                profile.socialMediaObject = button.optJSONObject("notification");
                profile.dropDownListObject = button.optJSONObject("dropDownView");
                list.add(profile);
            }
            buttonsList.add(list);
        }

    }

    private void generateHomeScreen(View v) {


        JSONObject object = Constants.BehaviourAppModuleHomeObject;
        try {
            JSONObject pocket = object.getJSONObject(POCKET);
            // A parse failure is only printed; the layout below is still built from whatever was
            // stored.
            this.extractPocketButtons(pocket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ViewBehavior backGround = new ViewBehavior(bgColor);
        LinearLayout parent = (LinearLayout) v.findViewById(R.id.llHome);

        // Any exception while building is logged, and the remaining rows and the background are
        // then skipped.
        try {
            for (int row = 0; row < buttonsList.size(); row++) {

                final LinearLayout llRow = new LinearLayout(context);
                // One params object per row, whose height is set inside the button loop; a row
                // with no buttons keeps MATCH_PARENT.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                llRow.setOrientation(LinearLayout.HORIZONTAL);
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                ArrayList<CustomButtonProfile> buttons = buttonsList.get(row);

                for (int e = 0; e < buttons.size(); e++) {
                    CustomButton llButton = new CustomButton(getActivity());
                    final CustomButtonProfile profile = buttons.get(e);
                    llButton.setText(profile.textViewBehavior.getText());
                    llButton.setTitleBehavior(profile.textViewBehavior);
                    // The last row wraps its content and its images fill their parent. Every other
                    // row gets the fixed configured height, so a value of 80 becomes 80 dp
                    // expressed in pixels.
                    if (row == buttonsList.size() - 1) {
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        profile.imageViewBehavior.setMatchParent(true);
                    } else {
                        params.height = Constants.dpToPx(androidRowHeightPixel);
                    }
                    // The image file is looked up under the pharma home images folder by the name
                    // given in the button's config.
                    profile.imageViewBehavior.setImageParentPath(Constants.getPharmaHomeViewImagesPath() + File.separator + profile.imageViewBehavior.getImage());
                    llButton.setImageViewBehavior(profile.imageViewBehavior);

                    // The bitmap is applied through the shared bitmapsHolder only when the button
                    // attaches its ImageView.
                    llButton.setOnImageAttach(new ImageAttachListener() {
                        @Override
                        public void onImageAttach(ImageView image, ImageViewBehavior behavior) {
                            behavior.apply(bitmapsHolder, false, image);
                        }
                    });
                    llButton.setBackgroundBehavior(profile.backgroundBehavior);

                    // A width of 0 with weight colspan splits the row by column count: colspans 1
                    // and 2 give one third and two thirds of the width, less the 2 px margin on
                    // each side.
                    final LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, profile.colspan);
                    buttonParam.setMargins(2, 2, 2, 2);
                    llButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Target 1011 loads a fragment with the first extra, so such targets
                            // need at least one extra. Target 1007 opens the button's
                            // "dropDownView" popup. Any other id goes to the host as a string
                            // together with all extras.
                            if (profile.target.getId() == 1011) {
                                loadFragment.onLoadFragment(profile.target.getId(), profile.target.getExtras()[0], "", v);
                            } else if (profile.target.getId() == 1007) {
                                dropDownPopupView(v, getActivity(), profile.dropDownListObject, buttonParam);
                            } else {
                                homeInterface.homeItemClicked("", String.valueOf(profile.target.getId()), "", profile.target.getExtras());
                            }
                        }
                    });
                    llRow.addView(llButton.make(), buttonParam);

                }
                llRow.setFocusable(false);
                parent.addView(llRow, params);

            }
            backGround.apply(parent);


        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Works out one sixth of the screen width minus a 6 px margin; for example, 1080 px gives 1080
     * / 6 - 6 = 174.
     */
    private void setWidthproperty() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int totalWidth = displayMetrics.widthPixels;
        int marginValue = 6;
        int maxColumnSpit = 6;
        int i = ((totalWidth) / maxColumnSpit) - marginValue;
    }


    /**************
     * Section for setting of the Sponsor View on home screen.
     ***********************/

    private void setUpSponsorView(View v) {
        SponsorImageBehaviour sponsor = behavior.getSponsor();
        // The overlay is shown only when a sponsor is configured and enabled and the device is not
        // in landscape. Its images are read synchronously from the association home images folder,
        // and the open/close button size is given in dp and converted to pixels.
        if (sponsor != null && sponsor.isEnable() && !Constants.inLandscapeMode()) {
            OverlaySponsorView overlaySponsorView = (OverlaySponsorView) v.findViewById(R.id.ovrelayPharmaSponsor);
            Drawable d = bitmapsHolder.loadBitmapSynchWithoutBound(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getSponsorImage());
            overlaySponsorView.setContentImageDrawable(d);
            overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
            overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getDownArrow(), sponsor.getOpenCloseButtonSize()));
            overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getUpArrow(), sponsor.getOpenCloseButtonSize()));
            overlaySponsorView.setManualOpen(true);

            // 0: not yet shown, 100: opened, 101: closed
            if (Constants.homeSponsorOpenState == 0 || Constants.homeSponsorOpenState == 100) {
                // Because the state lives in static Constants, a sponsor the user closed stays
                // closed when the screen is rebuilt in the same process.
                overlaySponsorView.setAutomaticOpen(true);
            } else {
                overlaySponsorView.setAutomaticOpen(false);
            }

            // A duration of zero or less turns automatic opening off, whatever the saved state.
            if (sponsor.getDuration() > 0) {
                overlaySponsorView.setCounter(sponsor.getDuration());
            } else {
                overlaySponsorView.setAutomaticOpen(false);
            }

            overlaySponsorView.setOnViewOpenListener(new Callback() {
                @Override
                public Object callback(Object... params) {
                    // Records the user's choice so the next build of this screen honours it.
                    Constants.homeSponsorOpenState = 100;
                    return null;
                }
            });

            overlaySponsorView.setOnViewCloseListener(new Callback() {
                @Override
                public Object callback(Object... params) {
                    Constants.homeSponsorOpenState = 101;
                    return null;
                }
            });


            // Called last, after all images, sizes and listeners are set.
            overlaySponsorView.loadAdSlider();
        }
    }

    /**
     * Fades the view from opaque to transparent over 500 ms and back, repeating until the
     * animation is cleared.
     */
    public void setBlinkAnimation(View v) {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(animation);
    }

    private void socialMediaPopupView(View v) {
        SocialMediaPopupView socialPopupView = new SocialMediaPopupView();
    }

    /**
     * A new DynamicDropDown is made on each click. It takes "widthPercentage" and the first
     * "bgColor" entry from the drop-down object, and a height of 0.75 times the button's layout
     * height. If either key is missing, the error is printed and no popup appears.
     */
    private void dropDownPopupView(View v, Activity activity, JSONObject dropDownButtonObject, LinearLayout.LayoutParams buttonsParam) {
        DynamicDropDown dynamicDropDown = new DynamicDropDown();
        try {
            dynamicDropDown.showPopup(activity, v, dropDownButtonObject, .75 * buttonsParam.height, dropDownButtonObject.getInt("widthPercentage"), String.valueOf(dropDownButtonObject.getJSONArray("bgColor").get(0)), v);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Parsed settings for one home button, filled by extractPocketButtons; colspan is its weight
     * within the row.
     */
    public static class CustomButtonProfile {
        public TextViewBehavior textViewBehavior;
        public ViewBehavior backgroundBehavior;
        public ImageViewBehavior imageViewBehavior;
        public int colspan;
        public Target target;
        public JSONObject socialMediaObject;
        public JSONObject dropDownListObject;
    }

    /**
     * Implemented by the host activity; this fragment calls it with an empty title and type and
     * the target id as a string.
     */
    public interface HomeViewClick {
        public void homeItemClicked(String title, String id, String type, String... extras);
    }

    @Override
    public void saveInHistory() {
        HistoryBase piece = new HomeScreenHistoryPiece();
        historyListener.onSaveHistory(piece);
    }

}
