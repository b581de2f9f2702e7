/*
 * Runs a search screen with two modes. Index mode loads a header list from idx.json, or
 * idx_two.json for a second search, and scrolls it to the first header that matches the typed
 * term. Full-text mode scans a gts_<id>.json file for each searchable guidelineTOC node, keeps
 * entries that contain the term, and maps their targets through indexTocHash to list rows. The
 * fragment arguments give the starting mode and a restored term, init() resolves whichSearch from
 * them and from SearchBehavior, and then the setup methods wire the search bar, tabs and list.
 * Both modes load on AsyncTasks that fill the one ListView, and whichSearch decides what text
 * edits, the keyboard search key, item clicks and saveInHistory do.
 */
package com.brimemex.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocItem;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public class SearchViewFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /*
     * OnItemClickListener : search result list item click
     * 
     * OnClickListener : btnIndexedSearch, btnFTSearch
     */
    public static final String SEARCH_TAG = "searchedTerm";
    /**
     * These are the keys of the argument bundle. onCreateView reads them through getArguments()
     * with no null check, so the fragment must be created with arguments set. ITEM_POSITION is
     * read again later, in onViewCreated and after the index list loads.
     */
    public static final String WHICH_SEARCH = "whichSearch";
    public static final String ITEM_POSITION = "itemPosition";
    public static final String SECOND_SEARCH = "secondSearch";
    public static final String REQUEST_FROM = "requestFrom";
    private InputMethodManager inputMethodManager;
    private SearchListAdapter searchlistAdapter;
    private OnSearchItemClick onSearchItemClick;
    /**
     * A loop bound shared by scrollToSearchWord and the full-text task; it holds whichever list
     * size was read last.
     */
    private int guidelineTocLength;
    private Activity activity;
    private ListView listViewSearch;
    private EditText editTextSearch;
    /**
     * Set to the first visible list position on each item click, and stored by saveInHistory as
     * the scroll value. It stays 0 until a row is clicked.
     */
    private int listItemPosition;
    private ProgressDialog progressDialog;
    private SearchJsonReader searchJsonReader;
    /**
     * Holds INDEX_SEARCH or FULL_SEARCH once init() has run. The raw WHICH_SEARCH argument can
     * hold other codes, such as 104, which init() maps. Each load task also sets it in
     * onPreExecute.
     */
    private int whichSearch;
    private OnSaveHistoryListener historyListener;
    private ExceptionListener exceptionListener;
    private ArrayList<TocDataNode> guidelineTOC;
    private Hashtable indexTocHash;
    private boolean secondSearch;
    private BitmapsHolder bitmapHolder;
    private GoogleAnalyticsTracker googleAnalyticsTracker;
    private String searchedTerm;
    private int requestFrom;
    public final static int INDEX_SEARCH = 0;
    private final static int FULL_SEARCH = 1;
    private TabBehavior tabHanlder;
    private Button imgCancelButton;
    private ImageView imgDelSearchterm;
    /**
     * The index lists are read by list position. A click at position p uses entry p of idxTargets
     * and, when idxElementId is non-empty, entry p of idxElementId. scrollToSearchWord compares
     * idxHeaders entry by entry.
     */
    private ArrayList<String> idxHeaders;
    private ArrayList<String> idxTargets;
    private ArrayList<String> idxElementId;
    private SearchBehavior searchBehavior;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

    /* fields for fts */
    private ArrayList<String> gtsContentList;
    /**
     * gtsHeaders, gtsTargets and glIconsList grow together in pushSearchData, one entry per
     * matched row, and are recreated at the start of each full-text run. gtsContentList and
     * gtsTargetsTemp hold the raw entries and targets of the file read last.
     */
    private ArrayList<String> gtsHeaders;
    private ArrayList<String> gtsTargetsTemp;
    private ArrayList<String> glIconsList;
    private ArrayList<String> gtsTargets;
    private String wordNotFoundText, okButtonText;
    private View searchView;

    private OnLoadFragment loadFragment;
    private Context mainCtx;

    /**
     * guidelineTOC and indexTocHash are set only by this constructor. If the no-argument
     * constructor is used, full-text search reaches guidelineTOC.size() on null. That exception is
     * caught in doInBackground, which then returns null.
     */
    public SearchViewFragment(ArrayList<TocDataNode> ta,
            Hashtable indexTocHash) {
        this.guidelineTOC = ta;
        this.indexTocHash = indexTocHash;
    }

    public SearchViewFragment() {
    }

    /**
     * The arguments are read before init() because init() rewrites whichSearch from requestFrom
     * and the raw WHICH_SEARCH value. init() must run before the view methods, which use
     * searchBehavior and tabHanlder. setSearchListView comes last because it needs the views found
     * in initializeAllView and it starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        searchView = inflater.inflate(R.layout.ll_search_view, container,
                false);

        activity = getActivity();
        requestFrom = getArguments().getInt(REQUEST_FROM);
        whichSearch = getArguments().getInt(WHICH_SEARCH);
        searchedTerm = getArguments().getString(SEARCH_TAG);
        secondSearch = getArguments().getBoolean(SECOND_SEARCH);

        init();
        initializeAllView();
        setHeaderBar();
        setSegmentBar();
        setSearchBar();
        setSearchListView();

        return searchView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // For requestFrom 701 the stored term is put back in the box. setText fires the
            // TextWatcher added in setSearchBar, and in index mode the code below also scrolls the
            // list directly. In full-text mode nothing more happens here, so the search is left to
            // the runnable posted in setSearchBar.
            if (requestFrom == 701) {
                // If SEARCH_TAG is missing, searchedTerm is null and trim() throws; the catch
                // below passes that to the activity with code 100.
                editTextSearch.setText(searchedTerm.trim());
                if (whichSearch != FULL_SEARCH) {
                    if (editTextSearch.getText().toString().length() == 0) {
                        imgDelSearchterm.setVisibility(ImageView.GONE);
                    } else {
                        imgDelSearchterm.setVisibility(ImageView.VISIBLE);
                    }
                    if (whichSearch == INDEX_SEARCH) {
                        String searchTerm = editTextSearch.getText().toString()
                                .trim();
                        if (!searchTerm.equals(""))
                            scrollToSearchWord(searchTerm);
                        listViewSearch.invalidate();
                    }
                }
            }
        } catch (Exception e) {
            exceptionListener.onException(e, 100);
        }
        // Shows the keyboard when ITEM_POSITION is 0, which getInt also returns when the key is
        // absent.
        if (getArguments().getInt(ITEM_POSITION) == 0) {
            showKeyboard(editTextSearch);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Interface for fragment listeners
     */
    public interface OnSearchItemClick {
        /**
         * onItemClick calls this with the clicked row's target and the trimmed term. isFullText is
         * true only for full-text rows. xIndexPath gets the row's element id for index rows, or an
         * empty string when the index file gave none and for full-text rows.
         */
        public void onSearchItemClick(String targetUrl, String searchedTerm,
                boolean isFullText, String xIndexPath);

        public void loadViews(int position, int orientation);
    }

    /**
     * The host activity must implement all five listener interfaces; otherwise a cast here throws
     * ClassCastException before any view is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onSearchItemClick = (OnSearchItemClick) activity;
        historyListener = (OnSaveHistoryListener) activity;
        exceptionListener = (ExceptionListener) activity;
        loadFragment = (OnLoadFragment) activity;
        resourceNotFoundOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
    }

    /**
     * Creates the helpers the rest of the fragment shares. It relies on activity having been set
     * from getActivity() in onCreateView, and on requestFrom and whichSearch having been read
     * there.
     */
    private void init() {
        mainCtx = activity.getApplicationContext();
        progressDialog = new ProgressDialog(getActivity(), 0, null,
                Constants.getPleaseWaitMsg(getResources()
                        , Constants.LANGUAGE_NAME));
        bitmapHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
        googleAnalyticsTracker = new GoogleAnalyticsTracker(activity);
        searchJsonReader = new SearchJsonReader(mainCtx);

        searchBehavior = SearchBehavior.getInstance();
        tabHanlder = searchBehavior.getTabBehavior();
        wordNotFoundText = searchBehavior.getWordNotFoundMsg();

        okButtonText = CommonStringBehavior.getInstance().getOkButtonTitle();

        // With requestFrom 701, the raw value 104, the code saveInHistory uses for full-text
        // pieces, selects full text, and any other value selects index. Otherwise the configured
        // type decides: 1 gives full text, and 2 or any other value gives index.
        if (requestFrom == 701) {
            if (whichSearch == 104) {
                whichSearch = FULL_SEARCH;
            } else {
                whichSearch = INDEX_SEARCH;
            }
        } else if (searchBehavior.getType() == 2) {
            whichSearch = INDEX_SEARCH;
        } else {
            int type = searchBehavior.getType();
            if (type == 1) {
                whichSearch = FULL_SEARCH;
            } else {
                whichSearch = INDEX_SEARCH;
            }

        }
    }

    /**
     * Looks up the views that every later step uses and makes this fragment the list's item-click
     * handler. The background image is chosen by the current orientation.
     */
    private void initializeAllView() {
        listViewSearch = (ListView) searchView
                .findViewById(R.id.search_list);
        listViewSearch.setOnItemClickListener(this);
        imgDelSearchterm = (ImageView) searchView
                .findViewById(R.id.search_bar_delete_term);
        editTextSearch = (EditText) searchView
                .findViewById(R.id.search_bar_edit_text);
        imgCancelButton = (Button) searchView
                .findViewById(R.id.search_bar_cancel_button);

        setBackgroundImage(searchBehavior.getBgImage(getResources().getConfiguration().orientation));
    }

    /**
     * Builds the navigation bar in place inside search_navigation_bar by calling
     * NavigationBarFragment.onCreateView directly.
     */
    private void setHeaderBar() {
        NavigationBarFragment barFragment = new NavigationBarFragment(
                searchBehavior);
        barFragment.onCreateView(getActivity(), searchView,
                R.id.search_navigation_bar);
    }

    private void setSegmentBar() {

        View tabsContainer = searchView
                .findViewById(R.id.tableSearchButton);
        // The index title goes first and the full-text title second, matching INDEX_SEARCH 0 and
        // FULL_SEARCH 1, which are later passed to setClickListeners and setSelection.
        ArrayList<String> tabTextList = new ArrayList<>();
        tabTextList.add(searchBehavior.getIndexTabTitle());
        tabTextList.add(searchBehavior.getFullTextTabTitle());
        tabHanlder.setTabContainer((ViewGroup) tabsContainer, tabTextList);

        // the tabs are only shown when both search types are available
        if (searchBehavior.getType() != 2) {
            tabsContainer.setVisibility(View.GONE);
        } else {

            tabHanlder.setClickListeners(INDEX_SEARCH, this);
            tabHanlder.setClickListeners(FULL_SEARCH, this);
        }
    }

    /**
     * A click on the tab that is already active does nothing. Otherwise the mode flips and
     * setSearchListView reloads the list for the new mode. The analytics event is sent only when
     * the tracker exists, is on and search event tracking is enabled. Any exception goes to the
     * activity with code 100.
     */
    @Override
    public void onClick(View v) {
        // FOR TAB ONLY i.e tableSearchButton

        try {
            switch (v.getId()) {
            case R.id.btnIndexedSearch:
                if (whichSearch != INDEX_SEARCH) {
                    whichSearch = INDEX_SEARCH;
                    setSearchListView();
                    if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                        if (searchBehavior.isEnableSearchEventTracking()) {
                            googleAnalyticsTracker
                            .catchOnClickEvent(
                                    searchBehavior.getSearchViewName(),
                                    searchBehavior
                                            .getIndexTabActionName(),
                                    searchBehavior
                                            .getIndexTabLabelName(), null);
                        }
                    }
                }
                break;
            case R.id.btnFTSearch:
                if (whichSearch != FULL_SEARCH) {
                    whichSearch = FULL_SEARCH;
                    setSearchListView();
                    if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                        if (searchBehavior.isEnableSearchEventTracking()) {
                            googleAnalyticsTracker
                            .catchOnClickEvent(
                                    searchBehavior.getSearchViewName(),
                                    searchBehavior
                                            .getFullTextTabActionName(),
                                    searchBehavior
                                            .getFullTextTabLabelName(), null);
                        }
                    }
                }
                break;

            default:
                break;
            }
        } catch (Exception e) {
            exceptionListener.onException(e, 100);
        }
    }

    /**
     * Applies the optional background, syncs the tab highlight, shows the keyboard and starts the
     * load for the current mode. Index mode always reloads the index file. Full-text mode searches
     * only for a non-blank term and otherwise hides the list. Both modes record a screen view
     * named from SEARCH_SCREEN and the mode's screen constant.
     */
    private void setSearchListView() {

            /* Set background image (if any) */
        if (searchBehavior.getBackgroundImage() != null) {
            String path = "";
            String missingImage = null;
            final CustomViewBehavior background = searchBehavior
                    .getBackgroundImage();
            if (background.isEnable()) {
                // The image is looked up under the search images path first. If that file does not
                // exist, the same name is used under the common images path.
                path = Constants.getSearchImagesPath() + "/"
                        + background.getImageName();
                if (!CustomViewBehavior.exists(path)) {
                    path = Constants.getCommonImagesPath() + "/"
                            + background.getImageName();
                }

                    /* image */
                bitmapHolder.setBitmapWithoutBound(searchView, path);
                searchView.setTag("viewBackgroundImg");
                // Tapping the background passes the background's target and extra to the
                // activity's OnLoadFragment.
                searchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        loadFragment.onLoadFragment(background.getTarget(),
                                background.getExtra());
                    }
                });

                if (!new File(path).exists()) {
                    missingImage = path;
                }
                if (missingImage != null && missingImage.equals("")) {
                    /* file was not found */
                }

            }

        }

        if (searchBehavior.getType() == 2) {
            tabHanlder.setSelection(whichSearch);
        }

        showKeyboard(editTextSearch);
        switch (whichSearch) {
        case INDEX_SEARCH:
            listViewSearch.setVisibility(ListView.VISIBLE);
            new LoadIndexSearchList().execute();

            googleAnalyticsTracker
                    .catchOnLoadedViewScreen(Constants.SEARCH_SCREEN
                            + "_" + Constants.INDEX_SEARCH_SCREEN);
            break;

        case FULL_SEARCH:
            if (!editTextSearch.getText().toString().trim().equals("")) {

                new LoadFullTextSearchList().execute();
            } else {
                listViewSearch.setVisibility(ListView.GONE);
            }
            googleAnalyticsTracker
                    .catchOnLoadedViewScreen(Constants.SEARCH_SCREEN
                            + "_" + Constants.FullText_SEARCH_SCREEN);
            break;

        default:
            break;
        }
        // Only the first color of the configured divider color array is used.
        if (searchBehavior.isDivider()) {
            listViewSearch.setDivider(new ColorDrawable(
                    searchBehavior.getSearchListDividerColor()[0]));
            listViewSearch.setDividerHeight(searchBehavior
                    .getSearchListDividerHeight());
        }
    }

    /**
     * The history code is 103 for index and 104 for full text. On a first search it is passed
     * alone; on a second search it is the second argument after 140. The text is stored untrimmed,
     * with listItemPosition as the scroll value. For example, a second full-text search for
     * "fever" saves SearchHistoryPiece(140, 104) with tag "fever".
     */
    @Override
    public void saveInHistory() {

        SearchHistoryPiece piece ;
        if (!secondSearch) {
            if (whichSearch != FULL_SEARCH) {
                piece = new SearchHistoryPiece(103);
            } else {
                piece = new SearchHistoryPiece(104);
            }
            piece.setSearchTag(editTextSearch.getText().toString());
            piece.setScrollY(listItemPosition);
        } else { // second search
            if (whichSearch == FULL_SEARCH) {
                piece = new SearchHistoryPiece(140, 104);
            } else {
                piece = new SearchHistoryPiece(140, 103);
            }
            piece.setSearchTag(editTextSearch.getText().toString());
            piece.setScrollY(listItemPosition);
        }
        historyListener.onSaveHistory(piece);
    }

    /**
     * Styles the bar and wires each of its inputs. Text changes, the keyboard search key and the
     * two clear buttons all go through searchIndexSearch or the load tasks, so the current
     * whichSearch decides what each one does.
     */
    private void setSearchBar() {

        View glBar = searchView
                .findViewById(R.id.search_view_search_bar);
        searchBehavior.getMainNavBar().apply(glBar);
        ResourceManager.setDrawable(
                glBar,
                ResourceManager.createGradientDrawable(searchBehavior
                        .getSearchBarBgColor()));

        // Posted to run after the current setup, once any restored text is in place. It moves the
        // cursor to the end. If there is text, full-text mode runs a search when the term is
        // non-blank, and index mode scrolls to the term.
        editTextSearch.post(new Runnable() {

            @Override
            public void run() {
                editTextSearch.setSelection(editTextSearch.getText()
                        .length());
                imgCancelButton.setVisibility(Button.VISIBLE);
                if (editTextSearch.getText().length() > 0) {
                    if (whichSearch == FULL_SEARCH) {
                        if (!editTextSearch.getText().toString().trim()
                                .equals("")
                                && !editTextSearch.getText().toString()
                                        .trim().startsWith(" ")) {
                            new LoadFullTextSearchList().execute();
                            hideKeyboard(editTextSearch);
                        } else {
                            listViewSearch.setVisibility(ListView.GONE);
                        }
                    } else {
                        searchIndexSearch(editTextSearch.getText()
                                .toString().trim());
                    }
                }
            }
        });

        /*
         * editTextSearch->Search terms on Key Listener Search will implement on
         * Search Button Click of Keyboard.
         */
        editTextSearch
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        boolean handled = false;
                        // Only the keyboard's search action is consumed; for other actions this
                        // returns false and leaves default handling. In index mode the whole index
                        // list is reloaded, and its onPostExecute scrolls to the term.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (whichSearch == FULL_SEARCH) {
                                if (!editTextSearch.getText().toString()
                                        .trim().equals("")
                                        && !editTextSearch.getText()
                                                .toString().trim()
                                                .startsWith(" ")) {
                                    new LoadFullTextSearchList().execute();
                                    hideKeyboard(editTextSearch);
                                } else {
                                    listViewSearch
                                            .setVisibility(ListView.GONE);
                                }
                            } else {
                                new LoadIndexSearchList().execute();
                            }
                            handled = true;
                        }
                        return handled;
                    }
                });

        /*
         * Search terms on Key Listener In search edittext->showKeyboard on
         * clicking
         */
        editTextSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(editTextSearch);
            }
        });
        editTextSearch.setHint(searchBehavior.getSearchBarHintText());
        editTextSearch.setHintTextColor(searchBehavior
                .getSearchBarHintTextColor()[0]);
        searchBehavior.getSearchEditTextBehavior().apply(editTextSearch);

        // Clearing the text fires the TextWatcher, and searchIndexSearch then hides this icon
        // because the length becomes 0.
        imgDelSearchterm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextSearch.setText("");
            }
        });

        searchBehavior.getBtnCancelBehaviour().apply(imgCancelButton);
        // Besides clearing the text, hideKeyboard also hides this cancel button.
        imgCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editTextSearch.setText("");
                hideKeyboard(editTextSearch);
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls from the clear buttons and
                // onViewCreated.
                searchIndexSearch(s.toString());

            }

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            }
        });
    }

    /**
     * Reads the index file off the main thread and shows it. fetchIndexSearchData sets idxHeaders,
     * idxTargets and idxElementId, which onItemClick and scrollToSearchWord read later.
     */
    private class LoadIndexSearchList extends
            AsyncTask<Void, Void, SearchListAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the background work so that text events during the load are handled as
            // index mode.
            whichSearch = INDEX_SEARCH;
        }

        @Override
        protected SearchListAdapter doInBackground(Void... params) {
            String indexFilepath ;
            if (!secondSearch) {
                indexFilepath = Constants.getSearchFilesPath()
                        + File.separator + "idx.json";
            } else {
                indexFilepath = Constants.getSearchFilesPath()
                        + File.separator + "idx_two.json";
            }
            fetchIndexSearchData(indexFilepath);

            // Built with resource 0 and no icon list, unlike the full-text adapter.
            searchlistAdapter = new SearchListAdapter(mainCtx, 0,
                    idxHeaders, idxTargets, null);
            return searchlistAdapter;
        }

        @Override
        protected void onPostExecute(SearchListAdapter result) {
            super.onPostExecute(result);
            listViewSearch.setVisibility(ListView.VISIBLE);
            listViewSearch.setAdapter(result);
            // Selection is set three times in order. First it scrolls to the trimmed term, then it
            // jumps to ITEM_POSITION, then, if the text is non-empty, it scrolls to the term
            // again. So a term that matches a header wins, and with no match or a blank term the
            // list stays at ITEM_POSITION.
            searchIndexSearch(editTextSearch.getText().toString().trim());
            listViewSearch.setSelection(getArguments().getInt(ITEM_POSITION));

            if (editTextSearch.getText().toString().length() > 0) {
                searchIndexSearch(editTextSearch.getText().toString());
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Parses the given file with searchJsonReader, then takes its header, target and element-id
     * lists as the current index data.
     */
    private void fetchIndexSearchData(String indexFilePath) {
        searchJsonReader.fetchIndexSearchData(indexFilePath);
        idxHeaders = searchJsonReader.getIdxHeadersList();
        idxTargets = searchJsonReader.getIdxTargetList();
        idxElementId = searchJsonReader.getIdxElementId();
    }

    /**
     * The delete icon tracks whether the untrimmed string is empty. In index mode a non-blank term
     * scrolls the list, and any exception goes to the activity with code 100. In full-text mode
     * the current adapter, if any, is emptied, so old rows disappear as soon as the term changes
     * and stay gone until the next search runs.
     */
    private void searchIndexSearch(String s) {
        if (s.length() == 0) {
            imgDelSearchterm.setVisibility(ImageView.GONE);
        } else {
            imgDelSearchterm.setVisibility(ImageView.VISIBLE);
        }

        if (whichSearch == INDEX_SEARCH) {
            try {
                String searchTerm = s.trim();
                if (!searchTerm.equals("")
                        && !searchTerm.trim().startsWith(" ")) {
                    scrollToSearchWord(searchTerm);
                }
            } catch (Exception e) {
                exceptionListener.onException(e, 100);
            }
        } else if (listViewSearch != null
                && listViewSearch.getAdapter() != null) {
            ((SearchListAdapter) listViewSearch.getAdapter())
                    .removeAllData();
        }
    }

    /**
     * Selects the first position whose header passes SearchRegExpression.startsWithIgnoreCase with
     * the term, then stops. With no match, or before idxTargets is loaded, the selection is left
     * unchanged. The loop bound comes from idxTargets, so idxHeaders must be at least as long.
     */
    private void scrollToSearchWord(String searchterm) {
        if (idxTargets != null) {
            guidelineTocLength = idxTargets.size();
            for (int idx = 0; idx < guidelineTocLength; idx++) {

                if (SearchRegExpression.startsWithIgnoreCase(idxHeaders.get(idx),
                        searchterm)) {
                    listViewSearch.setSelection(idx);
                    break;
                }
            }
        }
    }

    /**
     * Runs the full-text search off the main thread. The progress dialog is shown in onPreExecute
     * and dismissed in onPostExecute.
     */
    private class LoadFullTextSearchList extends
            AsyncTask<Void, Void, SearchListAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            whichSearch = FULL_SEARCH;
            progressDialog.show();
        }

        @Override
        protected SearchListAdapter doInBackground(Void... arg0) {
            try {
                // The result lists are recreated on every run, so each search starts with no rows.
                // The term is trimmed once and used for every guideline.
                gtsHeaders = new ArrayList<>();
                gtsTargets = new ArrayList<>();
                gtsContentList = new ArrayList<>();
                glIconsList = new ArrayList<>();
                String gtsJsonFilepath;
                String string = editTextSearch.getText().toString().trim();
                guidelineTocLength = guidelineTOC.size();

                for (int gs = 0; gs < guidelineTocLength; gs++) {
                    // Only nodes that are not blocked and are downloaded are searched. A node's
                    // gsContent is null until its file is first read. After that the copied
                    // entries and targets stay on the node, and later searches reuse them without
                    // reading the file again.
                    if (!guidelineTOC.get(gs).isblocked
                            && guidelineTOC.get(gs).isdownloaded) {
                        if (guidelineTOC.get(gs).gsContent == null) {// initially
                            if (!secondSearch) {
                                gtsJsonFilepath = Constants.getSearchFilesPath()
                                        + "/gts_"
                                        + guidelineTOC.get(gs).guidelineID
                                        + ".json";
                            } else {
                                gtsJsonFilepath = Constants.getSearchFilesPath()
                                        + "/gts_"
                                        + guidelineTOC.get(gs).guidelineID
                                        + ".json";
                            }

                            fetchFullTextSearchData(gtsJsonFilepath);
                            // gtsTargetsTemp needs at least as many entries as gtsContentList,
                            // because entries and targets are copied by the same index.
                            int len = gtsContentList.size();

                            guidelineTOC.get(gs).gsContent = new ArrayList<>();
                            guidelineTOC.get(gs).gsContentTargets = new ArrayList<>();

                            for (int k = 0; k < len; k++) {
                                guidelineTOC.get(gs).gsContent
                                        .add(gtsContentList.get(k));
                                guidelineTOC.get(gs).gsContentTargets
                                        .add(gtsTargetsTemp.get(k));
                            }
                            pushSearchData(guidelineTOC.get(gs).gsContent,
                                    guidelineTOC.get(gs).gsContentTargets,
                                    string);
                        } else {
                            // has previously loaded
                            pushSearchData(guidelineTOC.get(gs).gsContent,
                                    guidelineTOC.get(gs).gsContentTargets,
                                    string);
                        }
                    }

                }
                // If an exception is caught above, this statement is skipped and null is
                // returned.
                searchlistAdapter = new SearchListAdapter(mainCtx,
                        R.layout.search_list_item, gtsHeaders, gtsTargets,
                        glIconsList);

            } catch (Exception e) {
                exceptionListener.onException(e, 100);
                return null;
            }
            return searchlistAdapter;
        }

        @Override
        protected void onPostExecute(SearchListAdapter result) {

            // The keyboard is hidden first in both outcomes, and that also hides the cancel
            // button.
            hideKeyboard(editTextSearch);
            // An empty or null result, or a blank term, shows the not-found dialog and hides the
            // list.
            if (result != null && !result.isEmpty()
                    && !editTextSearch.getText().toString().trim()
                            .startsWith(" ")
                    && !editTextSearch.getText().toString().trim()
                            .equalsIgnoreCase("")) {
                listViewSearch.setVisibility(ListView.VISIBLE);
                listViewSearch.setAdapter(result);
            } else {
                // The dialog's callback does nothing, so closing it just leaves the list hidden.
                MessageAlertDialog dialog = new MessageAlertDialog(
                        wordNotFoundText, new Callback() {
                            @Override
                            public Object callback(Object... params) {
                                return null;
                            }
                        });
                dialog.setPositiveButtonText(okButtonText);
                dialog.show(getFragmentManager(),
                        "wordNotFoundDialog");
                listViewSearch.setVisibility(ListView.GONE);
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Parses one guideline's file. The reader's header list becomes the searchable content, and
     * its target list becomes the matching targets, aligned by index.
     */
    private void fetchFullTextSearchData(String fullTextFileName) {
        searchJsonReader.fetchFullTextSearchData(fullTextFileName);
        gtsContentList = searchJsonReader.getGtsHeadersList();
        gtsTargetsTemp = searchJsonReader.getGtsTargetList();
    }

    /**
     * returns item click of index search and full text search
     */
    @Override
    public void onItemClick(AdapterView<?> list, View clickView,
            int position, long arg3) {
        // The clicked position indexes the list for the active mode, idxTargets in index mode and
        // gtsTargets in full-text mode, so the adapter's rows must stay aligned with those lists.
        // The first visible position is saved for saveInHistory before the click is forwarded.
        hideKeyboard(editTextSearch);

        switch (list.getId()) {
        case R.id.search_list:
            switch (whichSearch) {
            case INDEX_SEARCH:
                listItemPosition = listViewSearch.getFirstVisiblePosition();

                onSearchItemClick.onSearchItemClick(
                        idxTargets.get(position),
                        editTextSearch.getText().toString().trim(), false,
                        idxElementId.size() != 0 ? idxElementId.get(position) : "");
                break;

            case FULL_SEARCH:
                listItemPosition = listViewSearch.getFirstVisiblePosition();
                onSearchItemClick
                        .onSearchItemClick(gtsTargets.get(position),
                                editTextSearch.getText().toString().trim(),
                                true, "");
                break;

            default:
                break;
            }
        default:
            break;
        }

    }

    /**
     * Hiding the keyboard also hides the cancel button, and showKeyboard shows it again, so the
     * button's visibility follows these two calls.
     */
    private void hideKeyboard(EditText txtEdit) {
        inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(txtEdit.getWindowToken(), 0);
        imgCancelButton.setVisibility(Button.GONE);
    }

    private void showKeyboard(EditText txtEdit) {
        txtEdit.requestFocus();
        inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(txtEdit, InputMethodManager.SHOW_IMPLICIT);
        // Besides the direct showSoftInput request, this also sets the window's soft input mode to
        // keep the keyboard visible.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        imgCancelButton.setVisibility(Button.VISIBLE);
    }

    /**
     * Matching is a case-insensitive substring test on each entry. For example, the term "aspirin"
     * matches the entry "Dose of Aspirin". Its target "ch2.html" becomes "ch2", which is looked up
     * in indexTocHash. If a TocItem is found, its lastbarHeader, "ch2" and its glicon are appended
     * as one row; if the key is absent, nothing is added. An exception for one entry is logged and
     * the loop goes on.
     */
    private void pushSearchData(ArrayList<String> gsContent,
            ArrayList<String> gsContentTargets, String searchTerm) {
        int slen = gsContent.size();
        for (int gsin = 0; gsin < slen; gsin++) {
            if (gsContent.get(gsin).toLowerCase()
                    .contains(searchTerm.toLowerCase())) {
                try {
                    String target = replaceHTML(gsContentTargets.get(gsin));
                    TocItem item = ((TocItem) indexTocHash.get(target));
                    if (item != null) {
                        gtsHeaders.add(item.lastbarHeader);
                        gtsTargets.add(target);
                        glIconsList.add(item.glicon);
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
            }
        }

    }

    /**
     * Removes every ".html" occurrence, not just a suffix, so "ch2.html" becomes "ch2" and
     * "a.html#b" becomes "a#b". The result is used both as the indexTocHash key and as the stored
     * target.
     */
    private String replaceHTML(String target) {
        return target.replace(".html", "");
    }
}
