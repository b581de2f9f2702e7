/*
 * Builds a guideline home screen with several parts: a paged grid of downloaded guidelines with
 * indicator dots, a search field that opens another view, a get-more-guidelines control with an
 * availability badge, a latest-bookmarks toggle list, an empty-state panel, an optional sliding
 * sponsor panel and a membership popup. onAttach casts the host activity to the loading, history
 * and resource-error callbacks that the buttons hand their work to. onCreateView loads the
 * behaviour singletons, paints the background and builds the pager through setAdapter and
 * getGridFragments. It then wires the other controls in initialiseAllHome. This order matters
 * because the indicator row, bitmap loader and count badge must exist before the code that fills
 * them runs. Static fields keep the page list, a first-load flag and, through Constants, the
 * sponsor panel state across instances.
 */
package com.brimemex.home_screen_association.guideline;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.ad_slider.OverlaySponsorView;
import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MembershipAlertPopupBehaviour;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.my_fav_bookmark.FavouriteBookmarksAdapter;
import com.brimemex.search.SearchBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.utils.generalisedClasses.AlertButton;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that views registered with this fragment go to onClick. There,
 * only the search field has a case.
 */
public class GuidelineGridViewPagerFragment extends BaseFragment implements OnClickListener {

    /**
     * Tag value that, when set on the inflated root view, stops onCreateView from painting the
     * gradient background over it.
     */
    private static final String BACKGROUND_TAG = "backgroundTag";
    /**
     * Created in setAdapter. The scroll listener reads its count to repaint every indicator dot.
     */
    private PagerAdapter pageAdapter;
    /**
     * Row holding one inflated indicator view per page, in page order. Child index equals page
     * index, and both the scroll listener and getItem rely on this.
     */
    private LinearLayout pagerButtons;
    /**
     * Host activity, set in onAttach. Its support fragment manager shows the dialogs in this
     * class, and its inflater service builds the indicator views.
     */
    private AppCompatActivity context;
    /**
     * Set from the host activity in onAttach. Search field taps and bookmark list item taps are
     * passed through it.
     */
    private OnLoadViewInterface OnLoadViewInterface;
    private SponsorImageBehaviour sponsor;
    private ViewPager viewPager;
    /**
     * Background file name. Null means it is read from the design information on the next
     * onCreateView. An empty string is turned into null there, so the gradient background is used
     * instead.
     */
    private String backgroundImage;
    private CommonStringBehavior appCommonString;
    OnLoadViewInterface onLoadViewInterface;
    /**
     * Home screen configuration singleton loaded in onCreateView. If loading throws, it stays null
     * and none of the other set-up runs.
     */
    private GuidelineHomeViewBehaviour homeBehaviour;
    private NoGuidelineDownloadedViewBehaviour noGuidelinedownloadedViewBehaviour;
    private HomeScreenDatabaseHandler homeScreenDataBaseHandler;
    private OnSaveHistoryListener historyListener;
    /**
     * Badge showing how many guidelines are available to download. Which layout view it points to
     * depends on the get-more variant chosen in initialiseAllHome.
     */
    private TextView availableGuidelineCount;
    private ListView myLatestBookmarksList;
    private LinearLayout llHomeMyFavbookmarks, llNoGuidelineDownloadedView;
    private TextView textNoGuidelinesDownloadedLabel;
    private Button btnDownloadNewGuidelinesButton;
    private Button btnAccessToolsButton;
    /**
     * Latest bookmarks shown in the toggle list. Created only when the favourite-bookmark feature
     * is enabled, and replaced by a fresh database result on each tap.
     */
    private ArrayList<BookmarkItem> myFavItem;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private BitmapsHolder bitmapsHolder;
    private OverlaySponsorView overlaySponsorView;
    private MembershipAlertPopupBehaviour objMemberShipPopupBehaviourAlert = null;
    private OnLoadFragment loadFragment;
    /**
     * Count of guidelines available to download. It stays 0 unless setAvailableGLCount reads it
     * while the get-more control is enabled. The get-more handlers show the no-more alert whenever
     * it is 0 or less.
     */
    private int noOfAvailableGuideline = 0;
    /**
     * Static, so it holds the page list of the most recently built adapter across all instances of
     * this fragment.
     */
    public static List<GuidelineGridViewFragment> fragmentsTemp = null;
    /**
     * True means the next bookmark-button tap shows the list. myFavBookmarks flips it on every
     * tap.
     */
    private Boolean myLatestContent = true;

    /**
     * Static and true at the start of each process. The first onStop of any instance clears it,
     * and nothing in this class sets it back.
     */
    public static boolean firstLoad = true;

    public static final int VIEW_SUBJECT_AREA = 1001;
    public static final int VIEW_HISTORY = 1003;
    public static final int VIEW_TABHOME = 1005;

    /**
     * Wires every control except the pager on a freshly inflated view. It needs homeBehaviour,
     * bitmapsHolder, context, loadFragment and pagerButtons to be set already. For that reason
     * onCreateView calls it last and skips it when the behaviour could not be loaded.
     */
    private void initialiseAllHome(View v) {
        homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        NavigationBarFragment navigationBar;
        String sAName = null;

        // The subject area name argument is read only when subject area browsing is enabled.
        // Otherwise the bar always shows the configured home title.
        if (SubjectAreaTOCViewBehaviour.getInstance().isEnable()) {
            sAName = getArguments().getString("subjectAreaName");
        }

        if (sAName != null) {
            navigationBar = new NavigationBarFragment(homeBehaviour, sAName);
        } else {
            navigationBar = new NavigationBarFragment(homeBehaviour, homeBehaviour.getHomeTitle());
        }

        // Inflates the navigation bar into the rl_homeTopBar container of this root view.
        navigationBar.onCreateView(getActivity(), v, R.id.rl_homeTopBar);

        View glBar = v.findViewById(R.id.search_view_search_bar);
        ResourceManager.setDrawable(
                glBar,
                ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor())
        );
        // The sub-header bar is coloured first, then hidden unless search is enabled on the
        // association screen.
        if (!homeBehaviour.isSearchOnAssociation()) {
            glBar.setVisibility(View.GONE);
        }

        /**
         * Gridfragment edit text search start
         */
        final AutoCompleteTextView edittextHomeSearch = (AutoCompleteTextView) v.findViewById(R.id.edittextHomeSearch);

        //edit text behaviour.
        SearchBehavior searchBeh = SearchBehavior.getInstance();
        searchBeh.getSearchEditTextBehavior().apply(edittextHomeSearch);
        edittextHomeSearch.setHint(searchBeh.getSearchBarHintText());
        edittextHomeSearch.setHintTextColor(searchBeh.getSearchBarHintTextColor()[0]);
        // The field acts only as a button here. A tap reaches onClick, which opens the search view
        // instead of letting the user type in place.
        edittextHomeSearch.setOnClickListener(this);
        /**
         * Gridfragment edit text search end
         */

        /**
         * get more GLs
         */
        /* code to just download more guidelines */
        ImageView btnMyGLGetMore = (ImageView) v.findViewById(R.id.imgGetMoreGL);
        btnMyGLGetMore.setOnClickListener(this);
        final LinearLayout llGLGetMore = (LinearLayout) v.findViewById(R.id.llGetMoreGL);
        llGLGetMore.setOnClickListener(this);

        final RelativeLayout rlEscGLGetMore = (RelativeLayout) v.findViewById(R.id.rlEscGetmoreBar);
        final LinearLayout llEscGLGetMore = (LinearLayout) v.findViewById(R.id.llEscGetMoreGL);
        llEscGLGetMore.setOnClickListener(this);

        // There are two mutually exclusive get-more variants: the labelled bar (rlEscGetmoreBar)
        // or the plain button row (llGetMoreGL). Each branch hides the other and points
        // availableGuidelineCount at its own badge, which must happen before setAvailableGLCount
        // runs further down.
        boolean getMoreType = homeBehaviour.isShowGuidelineMoreGlLabel();
        if (getMoreType) {
            rlEscGLGetMore.setVisibility(View.VISIBLE);
            llGLGetMore.setVisibility(View.GONE);
            llEscGLGetMore.setVisibility(homeBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
            // Uses the first colour of the label behaviour's background colour array.
            llEscGLGetMore.setBackgroundColor(homeBehaviour.getGuidelineMoreGlLabelTextViewBehaviour().getBgColor()[0]);
            availableGuidelineCount = (TextView) v.findViewById(R.id.txtEscNewGLCnt);
            TextView textEscgetMoreBtnText = (TextView) v.findViewById(R.id.txtEscgetMoreGlBtnText);
            textEscgetMoreBtnText.setText(homeBehaviour.getMoreGlBtnText());
            textEscgetMoreBtnText.setTextColor(homeBehaviour.getMoreGlBtnTextColor());
            textEscgetMoreBtnText.setTextSize(homeBehaviour.getMoreGlBtnTextSize());
            textEscgetMoreBtnText.setTypeface(Typeface.create(homeBehaviour.getMoreGlBtnTextFontFamily(), Typeface.NORMAL));
            ImageView plusButtonImage = (ImageView) v.findViewById(R.id.imgEscGetMoreGL);
            File file = new File(Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png");

            // The icon is replaced only when an image name is configured and that PNG exists in
            // the common images folder. Otherwise the image from the layout stays.
            if (!homeBehaviour.getMoreGlBtnImg().equalsIgnoreCase("") && (new File(Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png")).exists()) {
                bitmapsHolder.setBitmap(plusButtonImage, Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png", getResources().getInteger(R.integer.icon_height));
            }
            TextView textEscGetMoreGlBar = (TextView) v.findViewById(R.id.textEscGetMoreGlBar);
            homeBehaviour.getGuidelineMoreGlLabelTextViewBehaviour().apply(textEscGetMoreGlBar);

        } else {
            ResourceManager.setDrawable(
                    llGLGetMore,
                    ResourceManager.createRectangleShape(homeBehaviour.getMoreGlBtnBgDefaultColor(),
                            null, homeBehaviour.getMoreGlBtnRediousCorners())
            );

            // Row visibility follows the same isShowGetMoreGL setting that decides whether
            // setAvailableGLCount fills the count.
            llGLGetMore.setVisibility(homeBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
            TextView txtgetGLMoreText = (TextView) llGLGetMore.findViewById(R.id.txtgetGLMoreText);
            txtgetGLMoreText.setText(homeBehaviour.getMoreGlBtnText());
            txtgetGLMoreText.setTextColor(homeBehaviour.getMoreGlBtnTextColor());

            // Half-width mode also restyles the search field with the same corner radius. On a
            // screen 1080 px wide, the button row becomes 540 px wide, with its content centred.
            if (homeBehaviour.isGLMoreButtonHalfWidth()) {
                int width = getResources().getDisplayMetrics().widthPixels;
                ResourceManager.setDrawable(
                        edittextHomeSearch,
                        ResourceManager.createSearchBarRectangleShape(null, homeBehaviour.getMoreGlBtnRediousCorners())
                );
                llGLGetMore.getLayoutParams().width = (width / 2);
                llGLGetMore.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            rlEscGLGetMore.setVisibility(View.GONE);
            availableGuidelineCount = (TextView) v.findViewById(R.id.txtNewGLCnt);

            ImageView plusButtonImage = (ImageView) v.findViewById(R.id.imgGetMoreGL);
            File file = new File(Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png");

            if (!homeBehaviour.getMoreGlBtnImg().equalsIgnoreCase("") && (new File(Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png")).exists()) {
                bitmapsHolder.setBitmap(plusButtonImage, Constants.getCommonImagesPath() + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png", getResources().getInteger(R.integer.icon_height));
            }
            // In this variant the plus icon gets its own handler with the row's rule. When nothing
            // is available it shows the no-more alert; otherwise it asks the loader for 5 with an
            // empty argument.
            plusButtonImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (noOfAvailableGuideline <= 0) {
                        showOneButtonAlert(getActivity(), AppCommonUI.getInstance().getGeneralInformation().getAppName(), homeBehaviour.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
                    } else {
                        loadFragment.onLoadFragment(5, "");
                    }
                }
            });
        }

        // Replaces the fragment-level listener set on this row earlier. Its taps therefore run
        // this availability check and never reach onClick.
        llGLGetMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (noOfAvailableGuideline <= 0) {
                    showOneButtonAlert(getActivity(), AppCommonUI.getInstance().getGeneralInformation().getAppName(), homeBehaviour.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());

                } else {
                    loadFragment.onLoadFragment(5, "");
                }
            }
        });

        // Same replacement and same availability rule, for the labelled-bar variant.
        llEscGLGetMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (noOfAvailableGuideline <= 0) {
                    showOneButtonAlert(getActivity(), AppCommonUI.getInstance().getGeneralInformation().getAppName(), homeBehaviour.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());

                } else {
                    loadFragment.onLoadFragment(5, "");
                }
            }
        });

        // Runs before the empty-state panel is looked up below. On a first creation, its
        // empty-state branch therefore finds the panel null and does nothing; the check after the
        // lookup handles that case.
        setAvailableGLCount();

		/*
         * load my bookmarks
		 */

        llHomeMyFavbookmarks = (LinearLayout) v.findViewById(R.id.homeMyFavbookmarks);

        Button btnMyFavouriteBookmarks = (Button) v.findViewById(R.id.btnMyFavouriteBookmarks);
        // Styling, padding and the list set-up happen only when the favourite-bookmark feature is
        // on. The button itself is looked up and given a listener either way.
        if (homeBehaviour.isEnableMyFavBookmark()) {
            homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(btnMyFavouriteBookmarks);
            bitmapsHolder.setBitmap(btnMyFavouriteBookmarks, Constants.getAssociationHomeViewImagesPath() + File.separator + homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());
            // Reserves bottom space under the indicator dots equal to the bookmark button's layout
            // height.
            pagerButtons.setPadding(0, 0, 0, btnMyFavouriteBookmarks.getLayoutParams().height);
            myLatestBookmarksList = (ListView) v.findViewById(R.id.myLatestBookmarksList);
            myFavItem = new ArrayList<BookmarkItem>();
        }

        btnMyFavouriteBookmarks.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("my fv bookma rk");
                myFavBookmarks();
            }
        });

        // view shown when no guideline is downloaded
        llNoGuidelineDownloadedView = (LinearLayout) v.findViewById(R.id.llNoGlDownloadView);
        textNoGuidelinesDownloadedLabel = (TextView) v.findViewById(R.id.textNoGuidelinesDownloadedLabel);
        btnDownloadNewGuidelinesButton = (Button) v.findViewById(R.id.btnDownloadNewGuidelinesButton);
        btnAccessToolsButton = (Button) v.findViewById(R.id.btnAccessToolsButton);

        // The empty-state buttons go straight to the loader with no count check. Download passes 5
        // with an empty argument, and tools passes 34.
        btnDownloadNewGuidelinesButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFragment.onLoadFragment(5, "");
            }
        });

        btnAccessToolsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFragment.onLoadFragment(34);
            }
        });


		/*
         * load my bookmarks
		 */

        llHomeMyFavbookmarks = (LinearLayout) v.findViewById(R.id.homeMyFavbookmarks);
        // Found by the same id as btnMyFavouriteBookmarks, so the styling and click listener below
        // apply to that same button and replace the ones set above.
        Button btnMyFavouriteBookmarks1 = (Button) v.findViewById(R.id.btnMyFavouriteBookmarks);

        homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());

        // Empty-state test, the same as in setAvailableGLCount. With 3 available and 0 downloaded,
        // noOfAvailableGuideline is 3 and 3 >= 3 + 0 shows the panel. With 2 downloaded, 3 >= 5
        // fails and the panel is hidden. When the get-more control is off the count stays 0, so
        // the panel shows only when both database counts add up to 0 or less.
        if (noOfAvailableGuideline >= homeScreenDataBaseHandler.getAvailableGLForDownloadCount() + HomeScreenDatabaseHandler.getInstance(getActivity()).getDownloadedGLCount()) {
            if (noGuidelinedownloadedViewBehaviour.isNoGLDownloadedViewEnable()) {   //show if true in json
                loadEmptyGLHomeScreen();
            }
        } else {
            // Whenever guidelines are downloaded, the bookmark area follows the feature setting.
            llNoGuidelineDownloadedView.setVisibility(View.GONE);
            if (homeBehaviour.isEnableMyFavBookmark()) {
                llHomeMyFavbookmarks.setVisibility(View.VISIBLE);
            } else {
                llHomeMyFavbookmarks.setVisibility(View.GONE);
            }
        }
        if (homeBehaviour.isEnableMyFavBookmark()) {
            homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(btnMyFavouriteBookmarks1);
            bitmapsHolder.setBitmap(btnMyFavouriteBookmarks1, Constants.getAssociationHomeViewImagesPath() + File.separator + homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());
            myLatestBookmarksList = (ListView) v.findViewById(R.id.myLatestBookmarksList);
            myFavItem = new ArrayList<BookmarkItem>();
        }

        btnMyFavouriteBookmarks1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                myFavBookmarks();
            }
        });

        sponsor = homeBehaviour.getSponsor();

        // The sponsor panel is built only when a sponsor is configured, enabled and marked for the
        // home screen.
        if (sponsor != null && sponsor.isEnable() && sponsor.isShowOnHome()) {
            overlaySponsorView = (OverlaySponsorView) v.findViewById(R.id.ovrelaySponsor);

            String path = Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getSponsorImage();
            StringBuilder stringBuilder = new StringBuilder();
            if (!new File(path).exists()) {
            }
            // The content image is decoded directly from the association home images folder. The
            // two arrow images are loaded through bitmapsHolder instead.
            Drawable d = Drawable.createFromPath(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getSponsorImage());

            overlaySponsorView.setContentImageDrawable(d);
            path = Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getDownArrow();
            if (!new File(path).exists()) {
            }

            // The button size is configured in dp and converted to pixels. For example, 24 dp on a
            // screen with density 2.0 gives 48 px.
            overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
            overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getDownArrow()));

            path = Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getUpArrow();
            if (!new File(path).exists()) {
            }

            overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
            overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath() + "/" + sponsor.getUpArrow()));
            overlaySponsorView.setManualOpen(true);
            if (!stringBuilder.toString().equalsIgnoreCase("")) {
            }
            // Auto-open is decided in steps, and later steps override earlier ones. First the
            // panel starts closed with counter 0. It opens if the shared state is 0 or 100. A
            // duration of 0 or less then forces it closed. Finally, the launch-count rule can
            // force it open regardless.
            overlaySponsorView.setAutomaticOpen(false);    //for auto open
            overlaySponsorView.setCounter(0);

            if (Constants.homeSponsorOpenState == 0 || Constants.homeSponsorOpenState == 100) {    //0  -> 100 auto-panel-show , 101 auto-panel-closed
                overlaySponsorView.setAutomaticOpen(true);
            } else {
                overlaySponsorView.setAutomaticOpen(false);
            }

            if (sponsor.getDuration() > 0) {
                overlaySponsorView.setCounter(sponsor.getDuration());
            } else {
                overlaySponsorView.setAutomaticOpen(false);
            }
            //open after interval when auto false
            if (sponsor.getShowOnOccurrence() != 0 && !Constants.ishomeSponsorAutomicOpenAfterOccurance) {
                // With showOnOccurrence 3, launch counts 3, 6 and 9 open the panel while 7 does
                // not. The outer non-zero check also keeps the modulo from dividing by zero. The
                // static flag set below stops this rule from firing again for later instances in
                // the same process.
                if (AppInfoManager.getInstance(getActivity()).getAppOpenCount() % sponsor.getShowOnOccurrence() == 0) {
                    overlaySponsorView.setAutomaticOpen(true);
                    overlaySponsorView.setCounter(3000);
                    Constants.ishomeSponsorAutomicOpenAfterOccurance = true;
                }
            }

            // When the panel opens, the counter is reset from the duration, or auto-opening stops
            // if there is no duration. State 100 is recorded, so the next instance built in this
            // process starts with auto-open on.
            overlaySponsorView.setOnViewOpenListener(new Callback() {

                @Override
                public Object callback(Object... params) {
                    if (sponsor.getDuration() > 0) {
                        overlaySponsorView.setCounter(sponsor.getDuration());
                    } else {
                        overlaySponsorView.setCounter(0);
                        overlaySponsorView.setAutomaticOpen(false);
                    }
                    Constants.homeSponsorOpenState = 100;     //status of panel opened
                    return null;
                }
            });

            // Recording 101 means later instances in this process start with auto-open off, unless
            // the launch-count rule has not fired yet.
            overlaySponsorView.setOnViewCloseListener(new Callback() {

                @Override
                public Object callback(Object... params) {
                    Constants.homeSponsorOpenState = 101;    //status of panel closed
                    return null;
                }
            });

            // The panel is anchored to the right, and the slider is loaded only after all images,
            // sizes and listeners are set.
            overlaySponsorView.setGravity(Gravity.RIGHT);
            overlaySponsorView.loadAdSlider();
        }

        // A new popup behaviour is read each time the view is created. While the popup is enabled,
        // it therefore appears every time the home view is built.
        objMemberShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
        if (objMemberShipPopupBehaviourAlert != null && objMemberShipPopupBehaviourAlert.isEnableMembershipPopup()) {
            showMemerShipAlert(objMemberShipPopupBehaviourAlert.getMembershipAlertButtons(), AppCommonUI.getInstance().getGeneralInformation().getAppName(), objMemberShipPopupBehaviourAlert.getMembershipAlertMessage());
        }

        // Applies the home background image for the current orientation after the root background
        // chosen in onCreateView.
        setBackgroundImage(homeBehaviour.getBgImage(getResources().getConfiguration().orientation));
    }

    /**
     * Inflates the pager layout, may lock the orientation, loads configuration, paints the
     * background and builds the pager, then wires the remaining controls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tablet_grid_main_pager, container, false);
        // In tablet mode the screen is locked to landscape when 40% of the current width is under
        // 550 px. A screen 1280 px wide gives 512 and is locked; one 1440 px wide gives 576 and is
        // not.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated() && (getResources().getDisplayMetrics().widthPixels * 40) / 100 < 550) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // If the behaviour configuration is missing or corrupt, the activity is told through its
        // listener. The fields stay null, and the view is returned without further set-up.
        try {
            homeBehaviour = GuidelineHomeViewBehaviour.getInstance();
            appCommonString = CommonStringBehavior.getInstance();
            noGuidelinedownloadedViewBehaviour = new NoGuidelineDownloadedViewBehaviour();
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
            return v;
        }
        // Looked up or created for the activity. initialiseAllHome uses it for icons and sponsor
        // arrows, so it has to be set before that call.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        if (backgroundImage == null) {
            backgroundImage = AppCommonUI.getInstance().getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
        } else if (backgroundImage.length() == 0) {
            backgroundImage = null;
        }

        // The image is used only while the fragment is added. Otherwise, or when no image is set,
        // the design gradient is painted unless the root view carries BACKGROUND_TAG.
        if (backgroundImage != null && isAdded()) {
            bitmapsHolder.setBitmapWithoutBound(v, Constants.getCommonImagesPath() + "/" + backgroundImage);
        } else if (v.getTag() == null  || !v.getTag().toString().equals(BACKGROUND_TAG)) {
            ResourceManager.setDrawable(
                    v,
                    ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getBackgroundColor())
            );
        }
        // pagerButtons has to be found before setAdapter, which adds the indicator views to it.
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        pagerButtons = (LinearLayout) v.findViewById(R.id.llpageindicator);
        setAdapter();

        initialiseAllHome(v);
        return v;
    }

    /**
     * The host must be an AppCompatActivity and implement OnLoadViewInterface,
     * OnSaveHistoryListener, ResourceNotFoundOrCorruptListener and OnLoadFragment; if any is
     * missing, a ClassCastException is thrown here. Attachment happens before onCreateView, so
     * these fields are set by the time the view is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = (AppCompatActivity) activity;
        OnLoadViewInterface = (OnLoadViewInterface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onStop() {
        super.onStop();

        firstLoad = false;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds the pages, attaches the adapter, keeps the dots in step with scrolling and inflates
     * one dot per page.
     */
    private void setAdapter() {
        List<GuidelineGridViewFragment> gridFragments = getGridFragments();
        // The v13 FragmentStatePagerAdapter works with the framework FragmentManager. That is why
        // this uses getFragmentManager, while the dialogs use the support manager.
        pageAdapter = new PagerAdapter(getActivity().getFragmentManager(), gridFragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Repaints every dot on each scroll callback: the dot at position becomes active
                // and the rest passive. position is the left page of the visible pair, so the
                // active dot follows that page, not the page being selected. This relies on
                // pagerButtons having one child per page.
                for (int pgr = 0; pgr < pageAdapter.getCount(); pgr++) {
                    if (position == pgr) {
                        View v = pagerButtons.getChildAt(pgr);
                        View btnActive = v.findViewById(R.id.btnGLPage_1);
                        btnActive.setBackgroundResource(R.drawable.pager_indicator_active);
                    } else {
                        View v = pagerButtons.getChildAt(pgr);
                        View btnPassive = v.findViewById(R.id.btnGLPage_1);
                        btnPassive.setBackgroundResource(R.drawable.pager_indicator_passive);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Adds one indicator view per page, in page order, matching the index lookups in the
        // scroll listener.
        for (int pagerindx = 0; pagerindx < pageAdapter.getCount(); pagerindx++) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutResIdTabbar = inflate.inflate(R.layout.page_indicator, null);
            pagerButtons.addView(layoutResIdTabbar);
        }

    }

    /**
     * Splits the downloaded guidelines into pages of at most Constants.itemsinSGLPage items. Each
     * page is a GuidelineGridViewFragment that gets its items under the arrayList argument. The
     * source is the subject area named in the arguments when that feature is on, or else every
     * downloaded guideline.
     */
    private List<GuidelineGridViewFragment> getGridFragments() {

        List<GuidelineGridViewFragment> gridFragments = new ArrayList<GuidelineGridViewFragment>();
        homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        String sAID = null;

        if (SubjectAreaTOCViewBehaviour.getInstance().isEnable()) {
            sAID = getArguments().getString("subjectAreaID");
        }

        ArrayList<GuidelineItem> guidelinesList;
        if (sAID != null) {
            guidelinesList = homeScreenDataBaseHandler.getGuidelinesFromSA(sAID);
        } else {
            guidelinesList = homeScreenDataBaseHandler.getAllDownloadedGuidelines();
        }

        ArrayList<GridItem> items = new ArrayList<GridItem>();
        int pitem = 0;
        GuidelineItem guidelineItem;
        try {
            for (pitem = 0; pitem < guidelinesList.size(); pitem++) {
                guidelineItem = guidelinesList.get(pitem);
                // Entries that are not downloaded are skipped but still advance pitem. A grid
                // item's number is therefore its index in the full list, not its position on its
                // page.
                if (guidelineItem.isDownloaded) {
                    String name = guidelineItem.getProductName();

                    int item_no = pitem;
                    String iconName = guidelineItem.getIconName();

                    items.add(new GridItem(item_no, guidelineItem.getGuidelineID(), name, 0, DrawableManager.getGuidelineFolderDrawableBitmapPath(
                            guidelineItem.getGuidelineID(), iconName,
                            Constants.getDensityFolderName(), new MainActivity()), guidelineItem.itemType, guidelineItem.getPositionOnHomeScreen()));
                    // start a new page once the current one is full
                    if (items.size() == Constants.itemsinSGLPage && hasDownloadedAfter(guidelinesList, pitem)) {
                        // hasDownloadedAfter prevents a split after the last downloaded guideline,
                        // so no empty trailing page is created. With a page size of 9 and 18
                        // downloaded guidelines, only one split happens, after the 9th; the final
                        // add below puts the other 9 on page two. With 20 downloaded, the pages
                        // hold 9, 9 and 2.
                        Bundle args = new Bundle();
                        args.putSerializable("arrayList", items);
                        GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
                        guidelineGridViewFragment.setArguments(args);
                        gridFragments.add(guidelineGridViewFragment);

                        items = new ArrayList<GridItem>();

                        items.clear();
                    }

                }
            }
            // The last page is always added, so a list with no downloaded entries still gives one
            // page with no items.
            Bundle args = new Bundle();
            args.putSerializable("arrayList", items);
            GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
            guidelineGridViewFragment.setArguments(args);
            gridFragments.add(guidelineGridViewFragment);

        } catch (Exception e) {
            // Any exception is printed, and the pages built before it are returned; this can be
            // none.
            e.printStackTrace();
        }
        return gridFragments;
    }

    /**
     * Returns true when any entry after index is downloaded, and false when index is the last
     * entry. getGridFragments uses it to avoid opening a page that would stay empty.
     */
    private boolean hasDownloadedAfter(ArrayList<GuidelineItem> list, int index) {
        for (int i = index + 1; i < list.size(); i++) {
            if (list.get(i).isDownloaded) {
                return true;
            }
        }
        return false;
    }

    /**
     * Serves the prebuilt page fragments and also publishes their list through the static
     * fragmentsTemp.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<GuidelineGridViewFragment> fragments;

        public PagerAdapter(FragmentManager fragmentManager, List<GuidelineGridViewFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
            fragmentsTemp = fragments;
        }

        @Override
        public GuidelineGridViewFragment getItem(int pos) {
            // With a single page, the lone dot is hidden. This assumes the indicator row already
            // has its first child, so the dots must be added before the pager first asks for a
            // page.
            if (getCount() == 1) {
                pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Only the search field has a case here, which calls loadViews with 2 and 0. Other views that
     * send their taps here fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edittextHomeSearch:
                OnLoadViewInterface.loadViews(2, 0);
                break;
        }
    }

    /**
     * Shows and styles the no-guideline panel from its configuration, and shows the bookmark area
     * when that feature is on. Does nothing while the panel view has not been looked up yet.
     */
    private void loadEmptyGLHomeScreen() {
        if (llNoGuidelineDownloadedView != null) {
            llNoGuidelineDownloadedView.setVisibility(View.VISIBLE);
            // Uses the first colour of the configured background colour array.
            llNoGuidelineDownloadedView.setBackgroundColor(noGuidelinedownloadedViewBehaviour.getNoGLDownloadedViewBgColor()[0]);
            textNoGuidelinesDownloadedLabel.setText(noGuidelinedownloadedViewBehaviour.getNoGLLabelText());
            textNoGuidelinesDownloadedLabel.setTextColor(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextColor());
            textNoGuidelinesDownloadedLabel.setTextSize(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextSize());
            textNoGuidelinesDownloadedLabel.setTypeface(Typeface.create(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextFontFamily(), Typeface.NORMAL));
            noGuidelinedownloadedViewBehaviour.getAccessToolButton().apply(btnAccessToolsButton);
            noGuidelinedownloadedViewBehaviour.getDownloadGLButton().apply(btnDownloadNewGuidelinesButton);
            if (homeBehaviour.isEnableMyFavBookmark()) {
                llHomeMyFavbookmarks.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the database again on each call, so calling it again refreshes both the badge and the
     * empty-state panel. It needs homeBehaviour, homeScreenDataBaseHandler and
     * availableGuidelineCount to be set; initialiseAllHome sets them before its call. Nothing
     * changes while the get-more control is disabled.
     */
    public void setAvailableGLCount() {
        if (homeBehaviour.isShowGetMoreGL()) {
            noOfAvailableGuideline = homeScreenDataBaseHandler.getAvailableGLForDownloadCount();
            // A count of 0 or less hides the badge instead of showing it.
            if (noOfAvailableGuideline > 0) {
                availableGuidelineCount.setVisibility(View.VISIBLE);
                availableGuidelineCount.setText(String.valueOf(noOfAvailableGuideline));
            } else {
                availableGuidelineCount.setVisibility(View.GONE);
            }
            // if no gl dwonloaded then 0 dwonloaded GLS = no gl downloaded
            if (noOfAvailableGuideline >= homeScreenDataBaseHandler.getAvailableGLForDownloadCount() + homeScreenDataBaseHandler.getDownloadedGLCount()) {
                if (noGuidelinedownloadedViewBehaviour.isNoGLDownloadedViewEnable()) {    // show if true in JSON
                    loadEmptyGLHomeScreen();
                }
            } else {
                if (llNoGuidelineDownloadedView != null) {
                    llNoGuidelineDownloadedView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Toggles the latest-bookmarks list. The first tap fetches bookmarks and either shows the list
     * or alerts when there are none. The next tap fetches again, alerts if the result is still
     * empty, and hides the list. The flag flips even when nothing was shown, so taps always
     * alternate between the two branches.
     */
    private void myFavBookmarks() {
        myFavItem.clear();
        // Passes 4 to the notes database. The result replaces the field and backs the new adapter,
        // and the item click handler reads the same field.
        myFavItem = NotesBookmarksDatabaseHandler.getInstance(getActivity()).giveLastBookmarks(4);
        FavouriteBookmarksAdapter mFBAdapter = new FavouriteBookmarksAdapter(getActivity(), R.layout.my_favourite_bookmarks_list_item, myFavItem);
        if (myLatestContent) {

            myLatestBookmarksList.setAdapter(mFBAdapter);
            myLatestBookmarksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the tapped bookmark through the host, using its guideline id and the
                    // first entry of its chapter page numbers. The values 3 and 111 are passed
                    // unchanged.
                    OnLoadViewInterface.onFavBookmarksListItemClick(myFavItem.get(position).getGuidelineID(), myFavItem.get(position).getBookmarkChapterHtmlPageNumber().get(0), 3, 111);
                }
            });

            if (mFBAdapter.getCount() <= 0) {
                showOneButtonAlert(context, AppCommonUI.getInstance().getGeneralInformation().getAppName(), "You have not bookmarked content yet", appCommonString.getOkButtonTitle());
            } else {
                myLatestBookmarksList.setVisibility(View.VISIBLE);
            }
            myLatestContent = false;
        } else {
            if (mFBAdapter.getCount() <= 0) {
                showOneButtonAlert(context, AppCommonUI.getInstance().getGeneralInformation().getAppName(), "You have not bookmarked content yet", appCommonString.getOkButtonTitle());
            }
            myLatestContent = true;
            myLatestBookmarksList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a three-button dialog that maps alertButtons 0, 1 and 2 to the positive, neutral and
     * negative buttons, so the list needs at least three entries. A button whose onClick value is
     * -1 sends no load request.
     */
    private void showMemerShipAlert(final ArrayList<AlertButton> alertButtons, String title, String message) {

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message,
                new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        if (alertButtons.get(0).getOnClick() != -1) {
                            loadFragment.onLoadFragment(alertButtons.get(0).getOnClick());
                        }
                        return null;
                    }
                },
                new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        if (alertButtons.get(1).getOnClick() != -1) {
                            loadFragment.onLoadFragment(alertButtons.get(1).getOnClick());
                        }
                        return null;
                    }
                },
                new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // The third button also passes two values to the loader: the
                        // do-not-ask-again message and the first button's text. Both are read from
                        // the stored popup behaviour, which is created here if the field is null.
                        if (alertButtons.get(2).getOnClick() != -1) {
                            Object[] alertData = new Object[2];
                            if (objMemberShipPopupBehaviourAlert == null) {
                                objMemberShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
                            }
                            alertData[0] = objMemberShipPopupBehaviourAlert.getDoNotAskMeAgainAlertMessage();
                            alertData[1] = objMemberShipPopupBehaviourAlert.getMembershipAlertButtons().get(0).getText();
                            loadFragment.onLoadFragment(alertButtons.get(2).getOnClick(), alertData);
                        }

                        return null;
                    }
                });


        if (title != null) {
            messageAlertDialog.setTitle(title);
        }
        messageAlertDialog.setPositiveButtonText(alertButtons.get(0).getText());
        messageAlertDialog.setNeutralButtonText(alertButtons.get(1).getText());
        messageAlertDialog.setNegativeButtonText(alertButtons.get(2).getText());
        // Shown through the host's support fragment manager under the tag dialog, with the true
        // flag passed unchanged.
        messageAlertDialog.show(this.context.getSupportFragmentManager().beginTransaction(), "dialog", true);

    }

    /**
     * It shows alert with only one button.
     *
     * @param context
     * @param title    - title for alert
     * @param message  - message to show
     * @param okButton - text to show on button
     */
    private void showOneButtonAlert(final Context context, String title, String message, String okButton) {

        MessageAlertDialog dialog = new MessageAlertDialog(message,
                new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return true;
                    }
                });
        dialog.setTitle(title);
        dialog.setPositiveButtonText(okButton);
        // Uses the same support fragment manager and dialog tag as the membership popup.
        dialog.show(this.context.getSupportFragmentManager().beginTransaction(), "dialog", true);
    }

    /**
     * Records the plain home screen in history with subtype 1 and the density folder name as the
     * position item name, then gives it to the host's history listener.
     */
    @Override
    public void saveInHistory() {
        HomeScreenHistoryPiece item = new HomeScreenHistoryPiece();
        item.setPosItemName(Constants.getDensityFolderName());
        item.setSubType(1);
        historyListener.onSaveHistory(item);
    }

    /**
     * Uses subtype 2 when a non-empty subject area id is given, else subtype 1. For example,
     * iconPosition 4 with an empty id stores subtype 1, and the same position with id sa1 stores
     * subtype 2. A null id also gives subtype 1.
     */
    public void saveInHistory(String iconPosition, String subjectAreaId) {
        HomeScreenHistoryPiece item = new HomeScreenHistoryPiece(Constants.getDensityFolderName(), iconPosition, subjectAreaId);
        if (subjectAreaId != null && subjectAreaId.length() > 0) {
            item.setSubType(2);
        } else {
            item.setSubType(1);
        }
        historyListener.onSaveHistory(item);

    }

}
