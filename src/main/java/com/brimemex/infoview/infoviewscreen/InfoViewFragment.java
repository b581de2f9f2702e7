/*
 * Shows the InfoView screen: a header, an optional search bar, an optional sub-header, a grid of
 * profiles from InfoViewBehaviour, and an optional "get more" button with a badge counting
 * guidelines available for download. onCreateView first stores the activity, then finds the views,
 * then applies the configuration, and finally wires the search field and the get-more button. This
 * order matters because each step uses fields set by the step before it. Navigation, history and
 * resource failures are all passed to the host activity through the listeners set in onAttach. A
 * grid tap sends the item's id, extra, an optional category and the tapped view to the host,
 * logging an analytics event first when tracking allows.
 */
package com.brimemex.infoview.infoviewscreen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.search.SearchBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

@SuppressWarnings({"deprecation", "unchecked", "ResultOfMethodCallIgnored"})
public class InfoViewFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    // These three listeners are all the host activity, cast in onAttach.
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    private EditText searchEditText;
    private InfoViewBehaviour infoViewBehaviour;
    // Assigned at the start of onCreateView; initializeView passes it to HomeScreenDatabaseHandler
    // and showOneButtonAlert uses its fragment manager.
    private AppCompatActivity activity;
    private LinearLayout llGLGetMore;
    private TextView availableGuidelineCount;
    // Cached by setAvailableGLCount; the get-more click handler reads this value instead of
    // querying the database again.
    int noOfAvailableGuideline = 0;
    private View view;
    private GoogleAnalyticsTracker analytics;
    private TextView subHeaderTextView;
    private View searchBar;
    private GridView infoViewGrid;

    public static final String REQUEST_FROM = "requestFrom";

    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This must come before initializeView, which uses it to get the database handler.
        activity = (AppCompatActivity) getActivity();

        View v = inflater.inflate(R.layout.layout_infoscreen, container, false);
        // settingSearchBar reads infoViewBehaviour, which settingBehaviour sets, so these two
        // calls cannot swap order.
        initializeView(v);
        settingBehaviour(v);
        settingSearchBar();

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the host activity lacks that interface.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
    }

    private void initializeView(View v) {
        // Any failure here is reported to the host as a missing or corrupt resource instead of
        // crashing, which can leave some view fields null.
        try {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(activity);
            analytics = new GoogleAnalyticsTracker(getActivity());
            searchBar = v.findViewById(R.id.search_view_search_bar);
            searchEditText = (EditText) v.findViewById(R.id.edittextSearch);
            subHeaderTextView = (TextView) v.findViewById(R.id.textInfoViewSubHeader);
            llGLGetMore = (LinearLayout) v.findViewById(R.id.llGetMoreGL);
            availableGuidelineCount = (TextView) v.findViewById(R.id.txtNewGLCnt);
            infoViewGrid = (GridView) v.findViewById(R.id.GridViewInfoView);
        } catch (Exception e) {
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }
    }

    // Example: a count of 3 shows the badge with "3"; a count of 0 or less hides it.
    public void setAvailableGLCount() {
        noOfAvailableGuideline = homeScreenDatabaseHandler.getAvailableGLForDownloadCount();
        if (noOfAvailableGuideline > 0) {
            availableGuidelineCount.setVisibility(View.VISIBLE);
            availableGuidelineCount.setText(String.valueOf(noOfAvailableGuideline));
        } else {
            availableGuidelineCount.setVisibility(View.GONE);
        }
    }


    /**
     * Infoview behavior method
     *
     * @param v root view of the screen
     */
    private void settingBehaviour(View v) {
        infoViewBehaviour = InfoViewBehaviour.getInstance();
        // When search is disabled the bar is hidden; otherwise it gets a gradient in the
        // sub-header bar colour.
        if(!infoViewBehaviour.isEnableSearchView()){
            searchBar.setVisibility(View.GONE);
        }
        else {
            ResourceManager.setDrawable(searchBar, ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor()));
        }

        // Only a positive configured column count overrides the layout's own setting.
        if(infoViewBehaviour.getNoOfColomnsInGrid()>0){
            infoViewGrid.setNumColumns(infoViewBehaviour.getNoOfColomnsInGrid());
        }

        try {
            // The header is built from infoViewBehaviour, which is a HeaderBehavior.
            NavigationBarFragment navigationBar = new NavigationBarFragment(infoViewBehaviour);
            navigationBar.onCreateView(getActivity(),v, R.id.infoviewHeader);

            ArrayList<InfoViewProfile> infoViewProfileArrayList = infoViewBehaviour.getInfoViewItemList();

            // Taps on grid cells are handled by onItemClick below.
            InfoViewGridAdapter adapter = new InfoViewGridAdapter(activity, infoViewProfileArrayList);
            infoViewGrid.setAdapter(adapter);
            infoViewGrid.setOnItemClickListener(this);
            // The sub-header is hidden whenever it is disabled; when enabled it is styled only if a
            // sub-header object exists.
            if(!infoViewBehaviour.isEnableSubHeader()){
                subHeaderTextView.setVisibility(View.GONE);
            }else if(infoViewBehaviour.getSubHeader() != null){
                infoViewBehaviour.getSubHeader().apply(subHeaderTextView);
            }

            // The background image is picked for the current orientation.
            setBackgroundImage(infoViewBehaviour.getBgImage(getResources().getConfiguration().orientation));

        } catch (Exception e) {
            // A failure anywhere in header, grid, sub-header or background setup is reported to
            // the host.
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }

    }

    /**
     * Apply the behaviour and event on the search bar,
     * like color, start search screen after click etc.
     */
    private void settingSearchBar() {

        // The search field is styled from SearchBehavior, and its hint colour takes the first
        // entry of the returned colour array.
        SearchBehavior.getInstance().getSearchEditTextBehavior().apply(searchEditText);
        searchEditText.setHint(SearchBehavior.getInstance().getSearchBarHintText());
        searchEditText.setHintTextColor(SearchBehavior.getInstance().getSearchBarHintTextColor()[0]);

        // Tapping the field asks the host to load fragment 2.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadFragment.onLoadFragment(2);

            }
        });


        llGLGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A cached count of 0 or less shows an OK-only alert titled with the app name;
                // otherwise the host loads fragment 5 with an empty argument.
                if (noOfAvailableGuideline <= 0) {

                    showOneButtonAlert(getActivity(), AppCommonUI.getInstance().getGeneralInformation().getAppName(), GuidelineHomeViewBehaviour.getInstance().getNoMoreGlAvailablePopupMsg(), CommonStringBehavior.getInstance().getOkButtonTitle());
                } else {

                    loadFragment.onLoadFragment(5, "");
                }
            }
        });
        // The button is shown, styled and given a fresh count only when enabled; otherwise
        // noOfAvailableGuideline stays 0.
        if (infoViewBehaviour.isGetMoreButton()) {
            llGLGetMore.setVisibility(View.VISIBLE);
            ResourceManager.setDrawable(llGLGetMore, ResourceManager.createRectangleShape(GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnBgDefaultColor(),null,GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnRediousCorners()));
            TextView txtgetGLMoreText = (TextView) llGLGetMore.findViewById(R.id.txtgetGLMoreText);
            txtgetGLMoreText.setText(GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnText());
            txtgetGLMoreText.setTextColor(GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnTextColor());
            // In half-width mode the button takes half the screen width in pixels (1080 gives
            // 540), and the search field gets a rounded shape with the same corner radius.
            if (GuidelineHomeViewBehaviour.getInstance().isGLMoreButtonHalfWidth()) {

                Resources resources = getResources();
                int width = resources.getDisplayMetrics().widthPixels;
                ResourceManager.setDrawable(searchEditText, ResourceManager.createSearchBarRectangleShape(null,GuidelineHomeViewBehaviour.getInstance().getMoreGlBtnRediousCorners()));
                llGLGetMore.getLayoutParams().width = width / 2;
                llGLGetMore.setGravity(Gravity.CENTER_HORIZONTAL);

            }

            setAvailableGLCount();
        } else {
            llGLGetMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row tag set by InfoViewGridAdapter carries the item's id, extra and googleLogName.
        InfoViewGridAdapter.ListRowHolder holder = (InfoViewGridAdapter.ListRowHolder) view.getTag();
        String category = null;
          this.view = view;


            // Events are logged only when the tracker exists and is on, and InfoView tracking is
            // enabled.
            if (analytics != null && analytics.isOn()) {

                if (infoViewBehaviour.isEnableInfoviewEventTracking()) {

                    // Example: googleLogName "Dosage" logs the label "Dosage clicked"; an item
                    // with id 20 logs nothing here and passes its name to the host as the category
                    // instead.
                    if (holder.id != 20) {
                        analytics.catchOnClickEvent(
                                infoViewBehaviour.getInfoViewEventName(), holder.googleLogName + " clicked", holder.googleLogName, null);
                    } else {

                        category = holder.googleLogName;
                    }
                }

            }


            // category is null unless the item has id 20 and tracking was active.
            loadFragment.onLoadFragment(holder.id, holder.extra, category, view);


    }


    @Override
    public void saveInHistory() {

        // Records this screen in history as piece 109.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(109);
        historyListener.onSaveHistory(piece);

    }


    /**
     * Show a one button alert dialog
     *
     * @param context
     * @param title
     * @param message
     * @param positivebuttonText
     */
    private void showOneButtonAlert(final Context context, String title, String message, String positivebuttonText) {

        // The callback only returns true, so pressing the button just closes the dialog.
        MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback() {

            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);
        // Shown through the activity's support fragment manager under the tag "dialog".
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "dialog", true);
    }
}
