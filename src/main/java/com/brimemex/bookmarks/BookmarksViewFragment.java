/*
 * Shows saved bookmarks in an expandable list, split by tab (whichTOC 1 to 4), with an Edit/Done
 * button that switches the list between normal and edit/view modes. onCreateView builds the views
 * and navigation bar, then setBookMarksView styles them and calls changeBookmarkViewTab, which
 * starts BookmarksManager's LoadBookMarks with a mode and a tab. The fragment is passed to the
 * manager as its SetBookmarkListAdapterInterface, and setBookmarkListAdapter installs the
 * resulting adapter through loadBookmarksListView. The fields whichTOC, bookmarkListMode,
 * bookmarkItemArrayList and isExpandableBookmarkItemList are shared by the click listeners, the
 * edit listener and the delete callbacks. Tab clicks and edit presses start a new load rather than
 * changing the list in place.
 */
package com.brimemex.bookmarks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * Class to present the Bookmarks interface and data elements.
 */
public class BookmarksViewFragment extends BaseFragment implements View.OnClickListener,
        ExpandBookmarks.OnBookmarkGroupDeleteInterface, BookmarksManager.SetBookmarkListAdapterInterface,
        ExpandBookmarks.OnBookmarkChildDeleteInterface {

    /**
     * Bundle key for the starting tab, read with getInt in onCreateView. If the key is absent the
     * value is 0, which matches no case in changeBookmarkViewTab, so nothing is loaded.
     */
    public static final String WHICHTOC_KEY = "whichTOC";
    /**
     * Passed as the viewType of every onBookmarksListItemClick call made by this fragment.
     */
    public static final int TAB_BOOKMARK = 111;
    /**
     * 0 is normal, 1 is edit and 2 is view, as the code's comments label them. Child rows open
     * content only in mode 0, and loadBookmarksListView picks the button text from this value.
     */
    private int bookmarkListMode;
    private AppCommonUI appCommonUI;
    /**
     * Assigned in onCreateView before initialiseView, which needs it for the BookmarksManager and
     * for the Button it creates.
     */
    private Activity activity;
    private int sdk;

    /**
     * The first child of this bar is the tab container used by initialiseTabs and setupTabs. The
     * bar is hidden in non-association apps, or when setupTabs leaves a single tab.
     */
    private ViewGroup headerBar;
    private BitmapsHolder bitmapsHolder;
    private TextView emptyBookmarkSecondBlock;
    private TextView emptyBookmarkFirstBlock;
    private TextView txtEmptyBookmarkChapterHeader;
    private RelativeLayout emptyBookmarksTextBackgroundColor;
    private Button btnBookmarkDelete;
    private RelativeLayout bookmarksHeader;
    private View layoutBookmark;
    private ExpandableListView explistNB;

    private GoogleAnalyticsTracker analytics;

    private BookmarksManager bookmarksManager;
    /**
     * Tabs 2, 3 and 4 load bookmarks only when this is non-null. Tab 1 loads regardless.
     */
    private ArrayList<ToolInfo> toolsToc;

    private BookmarkBehavior bookmarkBehavior;
    /**
     * Starts at 3. The tab buttons set it to 1 (content), 2 (tools) or 3 (news), and the fragment
     * argument can also select 4.
     */
    private int whichTOC = 3;
    private ExpandBookmarks bookmarkListAdapter;

    private LinearLayout llEmptyBookmarkView, llEmptyFavs;

    private TabBehavior tabBehavior;

    private BookmarkClickInterface bookmarkClickInterface;
    /**
     * Group data indexed by group position, replaced on every adapter callback. The click
     * listeners read it, so it must be set before the list is tapped.
     */
    private ArrayList<BookmarkItem> bookmarkItemArrayList;

    /**
     * Snapshot of which groups were expanded, taken on each Edit/Done press and used to re-expand
     * groups after the reload. On tab 1 only groups with children are recorded, so its indices are
     * compacted, and onBookmarkGroupDeleted translates positions for that case.
     */
    private ArrayList<Boolean> isExpandableBookmarkItemList;

    /**
     * Listener for the Edit button (e.g. Edit/Done)
     */
    private final View.OnClickListener editButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Becomes true once any non-empty group is found expanded, and the guard below keeps
            // it true for the rest of the loop.
            boolean isGroupExpanded = false;

            // Until the first adapter arrives there is no list to snapshot or toggle, so the press
            // is ignored.
            if (explistNB.getExpandableListAdapter() == null) {
                return;
            }

            // Starts a fresh snapshot on each press so entries from an earlier state cannot
            // remain.
            isExpandableBookmarkItemList = new ArrayList<>();

            switch (whichTOC) {
                case 1:

                    // Example: child counts 3, 0, 2 with groups 0 and 2 expanded gives the
                    // snapshot [true, true]. Group 1 is skipped, so snapshot index 1 refers to
                    // group 2.
                    for (int groupPosition = 0; groupPosition < explistNB.getExpandableListAdapter().getGroupCount(); groupPosition++) {


                        if (explistNB.getExpandableListAdapter().getChildrenCount(groupPosition) != 0) {

                            if (!isGroupExpanded) {
                                isGroupExpanded = explistNB.isGroupExpanded(groupPosition);
                            }

                            isExpandableBookmarkItemList.add(explistNB.isGroupExpanded(groupPosition));
                        }
                    }

                    // check the bookmark current state
                    if (bookmarkListMode == 0) {
                        // Tab 1 from normal goes to mode 1 if a group with children is open,
                        // otherwise to mode 2. From mode 1 or 2 it always returns to 0.
                        if (!isGroupExpanded) {
                            // no group expanded, switch mode to "view"
                            bookmarkListMode = 2;
                        } else {
                            // a group is already expanded, switch to "edit" mode
                            bookmarkListMode = 1;
                        }
                    } else {
                        // set the mode back to normal
                        bookmarkListMode = 0;
                    }

                    // reload the bookmark list with the new mode for the selected tab
                    bookmarksManager.new LoadBookMarks().execute(bookmarkListMode,
                            whichTOC);

                    break;

                case 2:

                    for (int groupPosition = 0; groupPosition < explistNB.getExpandableListAdapter().getGroupCount(); groupPosition++) {
                        // Tabs 2 and 3 record every group, so a snapshot index equals the group
                        // position.
                        isExpandableBookmarkItemList.add(groupPosition, explistNB.isGroupExpanded(groupPosition));

                    }

                    // check the bookmark current state
                    if (bookmarkListMode == 0) {
                        // Tabs 2 and 3 toggle only between modes 0 and 2 and never enter mode 1.
                        bookmarkListMode = 2;
                    } else {
                        bookmarkListMode = 0;
                    }

                    // reload the bookmark list with the new mode for the selected tab
                    bookmarksManager.new LoadBookMarks().execute(bookmarkListMode,
                            whichTOC);

                    break;

                case 3:

                    for (int groupPosition = 0; groupPosition < explistNB.getExpandableListAdapter().getGroupCount(); groupPosition++) {
                        isExpandableBookmarkItemList.add(groupPosition, explistNB.isGroupExpanded(groupPosition));

                    }

                    // check the bookmark current state
                    if (bookmarkListMode == 0) {
                        bookmarkListMode = 2;
                    } else {
                        bookmarkListMode = 0;
                    }

                    // reload the bookmark list with the new mode for the selected tab
                    bookmarksManager.new LoadBookMarks().execute(bookmarkListMode,
                            whichTOC);

                    // For tab 4 no case matches, so the mode is unchanged, no reload starts and
                    // the snapshot stays empty.
                    break;
            }

        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflated with attachToRoot false, so the view is returned for the fragment to attach.
        View v = inflater.inflate(R.layout.notes_bookmarks_view, container, false);

        activity = getActivity();
        layoutBookmark = v.findViewById(R.id.layoutNoteBookmark);
        // Called for its effect only. The returned handler is not kept.
        HomeScreenDatabaseHandler.getInstance(activity);
        toolsToc = ToolsHandler.getInstance().getToolsFromDB();

        NewsToolBehaviour.getInstance();

        // Must be set before initialiseView, which reads it for the edit button, the tabs and the
        // background image.
        bookmarkBehavior = BookmarkBehavior.getInstance();

        // initialiseView must run first because it creates btnBookmarkDelete, which
        // setNavigationHeaderBar hands to the navigation bar.
        initialiseView(v);
        setNavigationHeaderBar(v);

        //noinspection ConstantConditions
        setBookMarksView(getArguments().getInt(WHICHTOC_KEY));

        return v;
    }

    /**
     * Apply the appropriate BookmarkBehavior states for the navigation and Content tabs
     */
    private void setBookMarksView(int tab) {

        explistNB.setVisibility(View.VISIBLE);

        // Clears the expansion snapshot so a new tab never reuses another tab's group positions.
        isExpandableBookmarkItemList = new ArrayList<>();

        bookmarkBehavior.getMainNavBar().apply(bookmarksHeader);
        bookmarkBehavior.getEditButtonBehavior().apply(btnBookmarkDelete);

        // Hides the disabled tabs, and the whole bar when one tab remains, before the
        // association-app check below may hide it as well.
        setupTabs();

        commonInitialization();
        ResourceManager.setDrawable(btnBookmarkDelete, ResourceManager.createRectangleShape(bookmarkBehavior.getEditButtonBehavior().getBgColor(), null, 5));

        bookmarkBehavior.getEmptyBookmarkFirstBlockTextViewBehaviour().apply(emptyBookmarkFirstBlock);
        bookmarkBehavior.getEmptyBookmarkSecondBlockTextViewBehaviour().apply(emptyBookmarkSecondBlock);
        bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().apply(txtEmptyBookmarkChapterHeader);

        ResourceManager.setDrawable(emptyBookmarksTextBackgroundColor,
                bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().getBgColor());

        emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);

        // A newly shown tab always starts in normal mode, and the load in changeBookmarkViewTab
        // also passes mode 0.
        bookmarkListMode = 0;

        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            headerBar.setVisibility(View.GONE);
        }

        changeBookmarkViewTab(tab);

    }

    /**
     * Initialize the views
     *
     * @param v The root View
     */
    private void initialiseView(View v) {
        // Creates a new tracker each time the view is built. Its screen and click events are sent
        // only under the conditions checked elsewhere.
        analytics = new GoogleAnalyticsTracker(getActivity());
        appCommonUI = AppCommonUI.getInstance();
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        headerBar = (ViewGroup) v.findViewById(R.id.search_view_search_bar);
        ResourceManager.setDrawable(headerBar,
                ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getSubHeaderBarColor()));

        // The fragment is given as the callback object, so its setBookmarkListAdapter override
        // receives the loaded adapter.
        bookmarksManager = new BookmarksManager(activity, this);

        bookmarksHeader = (RelativeLayout) v.findViewById(R.id.notesBookmarksHeader);

        // empty bookmark tab view
        llEmptyBookmarkView = (LinearLayout) v.findViewById(R.id.llEmptyNotes);
        llEmptyFavs = (LinearLayout) v.findViewById(R.id.llEmptyFavs);
        emptyBookmarkSecondBlock = (TextView) v.findViewById(R.id.emptyFavSecondBlock);
        emptyBookmarkFirstBlock = (TextView) v.findViewById(R.id.emptyFavFirstBlock);
        txtEmptyBookmarkChapterHeader = (TextView) v.findViewById(R.id.txtEBookmarkChapterHeader);
        explistNB = (ExpandableListView) v.findViewById(R.id.listNBListView);
        emptyBookmarksTextBackgroundColor = (RelativeLayout) v.findViewById(R.id.emptyBookmarksTextBG);
        // Group taps open content only for item types 2 and 3. Any other type just posts a redraw,
        // and returning false leaves the list to expand or collapse the group.
        explistNB.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                              @Override
                                              public boolean onGroupClick(ExpandableListView parent, View v,
                                                                          int groupPosition, long id) {

                if (bookmarkItemArrayList.get(groupPosition).getItemType() == 2) {
                    // normal mode
                    if (whichTOC == 3) {

                        // On the news tab the group position, as a string, is sent in place of a
                        // guideline ID.
                        bookmarkClickInterface.onBookmarksListItemClick(String.valueOf(groupPosition), bookmarkItemArrayList.get(groupPosition).getChapterNumber(), whichTOC, TAB_BOOKMARK);

                    } else if (whichTOC == 1 || whichTOC == 2) {
                        bookmarkClickInterface.onBookmarksListItemClick(bookmarkItemArrayList.get(groupPosition).getGuidelineID(),
                                bookmarkItemArrayList.get(groupPosition).getChapterNumber(), whichTOC, TAB_BOOKMARK);
                    }

                } else if (bookmarkItemArrayList.get(groupPosition).getItemType() == 3) {

                    bookmarkClickInterface.onBookmarksListItemClick(String.valueOf(groupPosition), bookmarkItemArrayList.get(groupPosition).getChapterNumber(), whichTOC, TAB_BOOKMARK);

                } else {
                    // Posting runs notifyDataSetChanged after the current click handling, so the
                    // rows redraw with the new expand state.
                    explistNB.post(new Runnable() {
                        @Override
                        public void run() {
                            bookmarkListAdapter.notifyDataSetChanged();
                        }
                    });

                }

                return false;
            }
        });

        // Child taps open a page only in normal mode, and only when that child's delete status is
        // 0. The child's HTML page number is passed as the chapter number.
        explistNB.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // getting the onChildClick here
                if (bookmarkListMode == 0) {
                    if (bookmarkItemArrayList.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 0) {
                        bookmarkClickInterface.onBookmarksListItemClick(bookmarkItemArrayList.get(groupPosition).getGuidelineID(),
                                bookmarkItemArrayList.get(groupPosition).getBookmarkChapterHtmlPageNumber().get(childPosition),
                                whichTOC, TAB_BOOKMARK);
                    }
                }
                return false;
            }
        });

        // The button is 85 by 35, sized through Constants.getDpValue, and centred vertically in
        // its row.
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(Constants.getDpValue(85),
                Constants.getDpValue(35));
        btnParam.gravity = Gravity.CENTER_VERTICAL;

        // Created in code rather than inflated. setNavigationHeaderBar later places it in the
        // navigation bar.
        btnBookmarkDelete = new Button(activity);
        btnBookmarkDelete.setAllCaps(false); // deactivate CAPS on buttons
        btnBookmarkDelete.setLayoutParams(btnParam);
        bookmarkBehavior.getEditButtonBehavior().apply(btnBookmarkDelete);

        initialiseTabs(v);

        // The background image is chosen by the current screen orientation.
        setBackgroundImage(bookmarkBehavior.getBgImage(getResources().getConfiguration().orientation));

    }

    /**
     * Initialize the tabs
     *
     * @param v The root View
     */
    private void initialiseTabs(View v) {

        // The titles are added in content, tools, news order, so positions 0, 1 and 2 match the
        // click listener indices and the child indices used by setupTabs.
        ArrayList<String> tabsTitle = new ArrayList<>();

        tabsTitle.add(bookmarkBehavior.getContentTabAnalyticsLog());
        tabsTitle.add(bookmarkBehavior.getToolsTabAnalyticsLog());
        tabsTitle.add(bookmarkBehavior.getNewsTabAnalyticsLog());

        tabBehavior = bookmarkBehavior.getTabBehavior();

        tabBehavior.setTabContainer((ViewGroup) headerBar.getChildAt(0), tabsTitle);

        // This fragment's onClick tells the tabs apart by view id, not by position.
        tabBehavior.setClickListeners(0, this);
        tabBehavior.setClickListeners(1, this);
        tabBehavior.setClickListeners(2, this);

    }

    /**
     * Set view variables common to all tabs/states.
     */
    private void commonInitialization() {

        bookmarkBehavior.getEditButtonBehavior().apply(btnBookmarkDelete);
        ResourceManager.setDrawable(btnBookmarkDelete,
                ResourceManager.createRectangleShape(bookmarkBehavior.getEditButtonBehavior().getBgColor(), null, 5));

        bookmarkBehavior.getEmptyBookmarkFirstBlockTextViewBehaviour().apply(emptyBookmarkFirstBlock);
        bookmarkBehavior.getEmptyBookmarkSecondBlockTextViewBehaviour().apply(emptyBookmarkSecondBlock);
        bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().apply(txtEmptyBookmarkChapterHeader);

        emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);
        ResourceManager.setDrawable(emptyBookmarksTextBackgroundColor, bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().getBgColor());

        bookmarkListMode = 0;

        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            headerBar.setVisibility(View.GONE);
        }

    }

    /**
     * Initialize the Navigation bar
     *
     * @param v The root View
     */
    private void setNavigationHeaderBar(View v) {

        // The edit button and its listener are attached before onCreateView builds the bar under
        // the notesBookmarksHeader view.
        NavigationBarFragment navigationBar = new
                NavigationBarFragment(bookmarkBehavior,bookmarkBehavior.getTitle());

        // set Edit/Done view to navigation bar
        navigationBar.getRightButtonsFragment().setEditButtonView(btnBookmarkDelete);

        // set edit/done button listener to navigation bar
        navigationBar.getRightButtonsFragment().setEditButtonClickListener(editButtonClickListener);

        // create navigation bar under the given view
        navigationBar.onCreateView(getActivity(), v, R.id.notesBookmarksHeader);

    }

    /**
     * Initialize the Tabs
     */
    private void setupTabs() {

        // Counts hidden tabs. Example: content shown while tools and news are hidden gives n = 2,
        // so the whole bar is hidden because a single tab needs no switcher.
        int n = 0;

        if (!bookmarkBehavior.isShowContentTab()) {
            n = n + 1;
            // Each child is null-checked before hiding, because the container may hold fewer than
            // three children.
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(0) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(0).setVisibility(ViewGroup.GONE);
            }
        }

        if (!bookmarkBehavior.isShowToolTab()) {
            n = n + 1;
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(1) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(1).setVisibility(ViewGroup.GONE);
            }
        }

        if (!bookmarkBehavior.isShowNewsTab()) {
            n = n + 1;
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(2) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(2).setVisibility(ViewGroup.GONE);
            }
        }

        if (n == 2) {
            headerBar.setVisibility(View.GONE);
        }
    }

    /**
     * Change the selected tab and effect the changes in the view, specific to the tab
     *
     * @param tab the tab to show
     */
    private void changeBookmarkViewTab(int tab) {
        // Only tabs 1 and 2 move the tab highlight. Each case starts a load in mode 0, and in
        // association apps it logs a screen named BOOKMARK_SCREEN + "_" + that tab's log name.
        switch (tab) {
            case 1:
                tabBehavior.setSelection(0);
                whichTOC = 1;
                bookmarksManager.new LoadBookMarks().execute(0, whichTOC);
                if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                    analytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN + "_" + bookmarkBehavior.getContentTabAnalyticsLog());
                }
                break;
            case 2:
                tabBehavior.setSelection(1);
                whichTOC = 2;
                if (toolsToc != null) {
                    bookmarksManager.new LoadBookMarks().execute(0, whichTOC);
                }
                if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                    analytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN + "_" + bookmarkBehavior.getToolsTabAnalyticsLog());
                }
                break;
            case 3:
                whichTOC = 3;
                if (toolsToc != null) {
                    bookmarksManager.new LoadBookMarks().execute(0, whichTOC);
                }
                if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                    analytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN + "_" + bookmarkBehavior.getNewsTabAnalyticsLog());
                }

                break;
            // Tab 4 logs no analytics screen.
            case 4:
                whichTOC = 4;
                if (toolsToc != null) {
                    bookmarksManager.new LoadBookMarks().execute(0, whichTOC);
                }

                break;
            default:
                break;
        }// Switch

        // When an enabled background is configured, its image is loaded from the bookmark images
        // folder onto the root layout, tagged "viewBackgroundImg".
        if (bookmarkBehavior.getBackgroundImage() != null) {
            CustomViewBehavior background = bookmarkBehavior.getBackgroundImage();
            if (background.isEnable()) {
                layoutBookmark.setTag("viewBackgroundImg");
                bitmapsHolder.setBitmapWithoutBound(layoutBookmark, Constants.getBookmarkImagesPath() + "/" + background.getImageName());
            }
        }


    }

    /**
     * Show the empty view
     */
    private void showEmptyBookmarksView() {
        // Kept symmetric with hideEmptyBookmarksView, so the same five views are always shown or
        // hidden together.
        txtEmptyBookmarkChapterHeader.setVisibility(View.VISIBLE);
        emptyBookmarkSecondBlock.setVisibility(View.VISIBLE);
        emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);
        llEmptyFavs.setVisibility(View.VISIBLE);
        llEmptyBookmarkView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the empty view
     */
    private void hideEmptyBookmarksView() {
        emptyBookmarkSecondBlock.setVisibility(View.GONE);
        emptyBookmarkFirstBlock.setVisibility(View.GONE);
        txtEmptyBookmarkChapterHeader.setVisibility(View.GONE);
        llEmptyBookmarkView.setVisibility(View.GONE);
        llEmptyFavs.setVisibility(View.GONE);

    }

    /**
     * Initialize the adapter for the ListView
     */
    private void loadBookmarksListView() {

        // Normal mode shows the edit label, while modes 1 and 2 both show the done label.
        switch (bookmarkListMode) {
            // normal
            case 0:
                btnBookmarkDelete.setText(bookmarkBehavior.getEditButtonBehavior().getText());
                break;
            // edit
            case 1:
                btnBookmarkDelete.setText(bookmarkBehavior.getBookmarkDoneButtonText());
                break;
            // view
            case 2:
                btnBookmarkDelete.setText(bookmarkBehavior.getBookmarkDoneButtonText());
                break;
            default:
                break;
        }//switch

        // Setting the new adapter starts with collapsed groups, so the expansion below restores
        // what the snapshot recorded.
        explistNB.setAdapter(bookmarkListAdapter);
        // Zero bounds give the group indicator no width.
        explistNB.setIndicatorBounds(0, 0);

        switch (whichTOC) {
            case 1:

                if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                    if (isExpandableBookmarkItemList != null) {
                        // In association apps a lone group is always expanded, otherwise snapshot
                        // entries are applied by index. Non-association apps expand only the first
                        // group, and tabs other than 1 expand nothing.
                        if (bookmarkListAdapter.getGroupCount() == 1) {

                            if (bookmarkListAdapter.getGroupCount() != 0)
                                explistNB.expandGroup(0);

                        } else {
                            for (int ex = 0; ex < isExpandableBookmarkItemList.size(); ex++) {
                                if (isExpandableBookmarkItemList.get(ex)) {
                                    explistNB.expandGroup(ex);
                                }
                            }
                        }
                    }
                } else {

                    if (bookmarkListAdapter.getGroupCount() != 0) {
                        explistNB.expandGroup(0);
                    }
                }
                break;
        }// Switch

        // With no groups, the edit button becomes invisible but keeps its space in the bar, and
        // the empty-state views replace the list.
        if (bookmarkListAdapter.getGroupCount() == 0) {
            btnBookmarkDelete.setVisibility(View.INVISIBLE);
            explistNB.setVisibility(View.GONE);
            showEmptyBookmarksView();

        } else {

            btnBookmarkDelete.setVisibility(View.VISIBLE);
            explistNB.setVisibility(View.VISIBLE);
            hideEmptyBookmarksView();

        }

        AppCommonUI.getInstance().getGeneralInformation();
        // The new in-house design with app type 2 uses the first navigation-bar colour for both
        // dividers at 5 pixels. Otherwise the bookmark's parent and child divider colours are used
        // at 2 pixels.
        if (AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign()  && AppCommonUI.getInstance().getGeneralInformation().getAppType() == 2) {

            explistNB.setDivider(new ColorDrawable(TocViewBehaviour.getInstance().getMainNavBar().getBgColor()[0]));
            explistNB.setChildDivider(new ColorDrawable(TocViewBehaviour.getInstance().getMainNavBar().getBgColor()[0]));
            explistNB.setDividerHeight(5);

        }else {

        // Modifiers for dividing Lines
        explistNB.setDivider(new ColorDrawable(bookmarkBehavior.getParentItemDividerColor()[0]));
        explistNB.setChildDivider(new ColorDrawable(bookmarkBehavior.getChildItemDividerColor()[0]));
        explistNB.setDividerHeight(2);

        }

    }

    @Override
    public void setBookmarkListAdapter(ExpandBookmarks result, ArrayList<BookmarkItem> bookmarkDataNodes) {
        // Both fields are replaced even when result is null, but the view is rebuilt only for a
        // non-null adapter.
        bookmarkListAdapter = result;
        bookmarkItemArrayList = bookmarkDataNodes;
        if (result != null) {
            loadBookmarksListView();
        }
    }

    @Override
    public void onBookmarkGroupDeleted(int gp) {
        // Turns a group position into a snapshot index. Example on tab 1: child counts [2, 0, 4]
        // with gp = 2 gives index 1, since only group 0 before it has children. The snapshot must
        // hold that index, or remove throws IndexOutOfBoundsException.
        int index = gp;
        if (whichTOC == 1) {
            // Tab 1 records only groups that have children, so count those before gp.
            index = 0;
            for (int g = 0; g < gp; g++) {
                if (bookmarkListAdapter.getChildrenCount(g) != 0) {
                    index++;
                }
            }
        }
        isExpandableBookmarkItemList.remove(index);
    }

    @Override
    public void onBookmarkChildDeleted() {
        // Reloads the list in the current mode, and setBookmarkListAdapter repeats the empty-state
        // toggle when a non-null result arrives.
        bookmarksManager.new LoadBookMarks().execute(bookmarkListMode, whichTOC);

        // Reads the list held at this moment, so bookmarkItemArrayList must be non-null.
        if (bookmarkItemArrayList.size() == 0) {
            btnBookmarkDelete.setVisibility(View.INVISIBLE);
            explistNB.setVisibility(View.GONE);
            showEmptyBookmarksView();
        } else {
            btnBookmarkDelete.setVisibility(View.VISIBLE);
            explistNB.setVisibility(View.VISIBLE);
            hideEmptyBookmarksView();
        }
    }

    /**
     * Implemented by the host and set through setBookmarkClickInterface. It must be set before any
     * list row is tapped.
     */
    public interface BookmarkClickInterface {
        /**
         * Click interface for the tab
         *
         * @param chapterTitle
         * @param chapterNumber
         * @param whichTab
         * @param viewType
         */
        void onBookmarksListItemClick(String chapterTitle, String chapterNumber, int whichTab, int viewType);

        /**
         * Loads the required fragment of the listView
         *
         * @param whichTOC,   the tab
         * @param LastInView, the view
         */
        void loadViews(int whichTOC, int LastInView);
    }

    @Override
    public void onClick(View v) {
        // Each tab button sets whichTOC and rebuilds through setBookMarksView. A click event is
        // sent only when the tracker exists, is on, and bookmark event tracking is enabled.
        switch (v.getId()) {
            case R.id.btnContentExpList:
                whichTOC = 1;
                loadBookmarksUI();

                if (analytics != null && analytics.isOn() && bookmarkBehavior.isEnableBookmarksEventTracking()) {
                   analytics.catchOnClickEvent(bookmarkBehavior.getBookmarksEventName(),
                            bookmarkBehavior.getContentTabAnalyticsLog() + " tab selected",
                            bookmarkBehavior.getContentTabAnalyticsLog(), null);
                }
                break;

            case R.id.btnToolsExpList:
                whichTOC = 2;
                loadBookmarksUI();

                if (analytics != null && analytics.isOn() && bookmarkBehavior.isEnableBookmarksEventTracking()) {
                   analytics.catchOnClickEvent(bookmarkBehavior.getBookmarksEventName(),
                            bookmarkBehavior.getToolsTabAnalyticsLog() + " tab selected",
                            bookmarkBehavior.getToolsTabAnalyticsLog(), null);
                }
                break;
            case R.id.btnNewsExpList:
                whichTOC = 3;
                loadBookmarksUI();

                if (analytics != null && analytics.isOn() && bookmarkBehavior.isEnableBookmarksEventTracking()) {
                   analytics.catchOnClickEvent(bookmarkBehavior.getBookmarksEventName(),
                            bookmarkBehavior.getNewsTabAnalyticsLog() + " tab selected",
                            bookmarkBehavior.getNewsTabAnalyticsLog(), null);
                }
                break;
        }
    }

    /**
     * Sets the given drawable as the background of the view.
     */
    @SuppressLint("NewApi")
    public void setDrawable(View image, Drawable drawable, int position, int value) {
        // setBackground is used from API 16 (JELLY_BEAN) onward, and setBackgroundDrawable below
        // that, depending on the sdk field.
        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
            image.setBackgroundDrawable(drawable);
        else
            image.setBackground(drawable);
    }

    /**
     * Load the views
     */
    private void loadBookmarksUI() {
        setBookMarksView(whichTOC);
    }

    public void setBookmarkClickInterface(BookmarkClickInterface noteBookclick) {
        this.bookmarkClickInterface = noteBookclick;
    }

    //History Manager
    private OnSaveHistoryListener historyListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnSaveHistoryListener, or this cast throws
        // ClassCastException.
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void saveInHistory() {
        // Records the current tab with the fixed piece type 108 and no scroll position.
        NotesBookmarksHistoryPiece piece = new NotesBookmarksHistoryPiece(108, whichTOC);
        historyListener.onSaveHistory(piece);
    }

    public void saveInHistory(int whichTOC) {
        // Same as saveInHistory() but for the given tab, and it adds the list's vertical scroll.
        // It needs the view built by onCreateView.
        NotesBookmarksHistoryPiece piece = new NotesBookmarksHistoryPiece(108, whichTOC);
        piece.setScrollY(explistNB.getScrollY());
        historyListener.onSaveHistory(piece);
    }

    public void hideKeyboard(EditText txtEdit) {
        // The fragment must be attached, since getActivity() supplies the input service, and the
        // keyboard is closed through the given field's window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtEdit.getWindowToken(), 0);

    }


}// Class
