/*
 * Shows the user's saved notes in an expandable list split into three tabs, with an optional
 * search bar and an edit mode for deleting notes. onCreateView builds the views and listeners,
 * then setNotesView styles the screen and changeNoteViewTab starts a NotesManager.LoadNotes run.
 * Each LoadNotes run takes a {mode, tab, search text} string triple and answers through
 * setNotesListAdapter, which stores the adapter and item list and redraws through
 * loadNoteListView. The fields whichTOC, listMode, isnSearch and isExpandableNoteItemList carry
 * the current tab, the edit mode, the search visibility and a snapshot of expanded groups between
 * these calls. setNotesClickInterface must be called before any list item is tapped, because the
 * click listeners call notesClickInterface without a null check.
 */
package com.brimemex.notes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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
import com.brimemex.notes.ExpandNotes.OnNoteChildDeletedInterface;
import com.brimemex.notes.ExpandNotes.OnNoteGroupDeletedInterface;
import com.brimemex.notes.NotesManager.SetListAdapterInterface;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the tab and search buttons, as the NotesManager callback that
 * receives loaded lists, and as the receiver of group and child deletions reported by the
 * ExpandNotes adapter.
 */
public class NotesViewFragment extends BaseFragment implements OnClickListener,
		SetListAdapterInterface, OnNoteGroupDeletedInterface,
		OnNoteChildDeletedInterface {
	/**
	 * True while the search bar is open. setNotesSearchState flips it, and loadNoteListView reads
	 * it to choose between the search bar and the empty-notes message.
	 */
	private boolean isnSearch = false;
	private Activity activity;
	private BitmapsHolder bitmapsHolder;
	private ExpandableListView expandableListView;
	private RelativeLayout rlSearchNotes;
	private EditText editTextSearchNotes;
	private ArrayList<ToolInfo> toolsToc;
	private int sdk;
	private Button btnDeleteNote;
	private TextView emptyNotesFirstBlock, emptyNotesSecondBlock;
	private TextView txtNoteEmptyViewChapterHeader;
	/**
	 * Records which groups were expanded when the edit button was pressed. loadNoteListView reads
	 * it after the reload to re-expand those groups on the content tab. setNotesView replaces it
	 * with an empty list on every tab change.
	 */
	private ArrayList<Boolean> isExpandableNoteItemList;
	/**
	 * Assigned only in setNotesListAdapter. The click listeners index it by group position, so it
	 * has to describe the same groups as the adapter currently set on the list.
	 */
	private ArrayList<NoteItem> noteItemArrayList;
	// 0 = normal list, 1 and 2 = edit modes
	private int listMode;
	/**
	 * Passed as the viewTab argument of every onNotesListItemClick call.
	 */
	private final static int TAB_NOTE = 112;
	public static final String WHICHTOC_KEY = "whichTOC";
	private View layoutNote;
	private GoogleAnalyticsTracker analytics;
	// 1 = content tab, 2 = tools tab, 3 = news tab
	private int whichTOC = 3;
	private TabBehavior tabsHandler;
	private OnSaveHistoryListener historyListener;
	private LinearLayout llEmptyNotes;
	private LinearLayout llEmptyFavs;
	private RelativeLayout emptyNotesTextBackground;
	/**
	 * Static, so every instance shares it. It is overwritten from the notes behaviour only when
	 * search is enabled.
	 */
	public static int HIGHLIGHT_TEXT_COLOR = Color.WHITE;
	private ImageView imgDeleteNotesSearchTerm, imgNotesSearch;
	private InputMethodManager inputMethodManager;
	private NotesBehavior noteBehavior;
	private AppCommonUI appCommonUI;
	private NotesManager notesManager;
	private ViewGroup headerBar;
	private ExpandNotes noteListAdapter;
	private NotesClickInterface notesClickInterface;
	private RelativeLayout emptyNotesViewBarHeader;

	/**
	 * Order matters here. initialiseView creates btnDeleteNote and imgNotesSearch before
	 * setNavigationHeaderBar hands them to the navigation bar. The arguments must carry
	 * WHICHTOC_KEY: a missing key makes getInt return 0, which matches no case in
	 * changeNoteViewTab, so no load starts.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.notes_bookmarks_view, container,
				false);
		activity = getActivity();
		layoutNote = v.findViewById(R.id.layoutNoteBookmark);
		// The return values of these getInstance calls are not kept; the calls are made before the
		// tools are read and the notes behaviour is fetched.
		HomeScreenDatabaseHandler.getInstance(activity);
		// If this returns null, changeNoteViewTab never starts a load, and the list stays without
		// an adapter.
		toolsToc = ToolsHandler.getInstance().getToolsFromDB();
		NewsToolBehaviour.getInstance();
		noteBehavior = NotesBehavior.getInstance();
		initialiseView(v);
		setNavigationHeaderBar(v);
		setNotesView(getArguments().getInt(WHICHTOC_KEY));
		return v;
	}

	/**
	 * Also runs on every tab click. Because commonInitialization sets listMode back to 0,
	 * switching tabs always leaves edit mode and clears the expansion snapshot.
	 */
	private void setNotesView(int viewType) {
		expandableListView.setVisibility(View.VISIBLE);
		isExpandableNoteItemList = new ArrayList<Boolean>();
		noteBehavior.getMainNavBar().apply(emptyNotesViewBarHeader);
		commonInitialization();
		setupTabs();
		changeNoteViewTab(viewType);
	}

	private void initialiseView(View v) {
		analytics = new GoogleAnalyticsTracker(getActivity());
		appCommonUI = AppCommonUI.getInstance();
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		headerBar = (ViewGroup) v.findViewById(R.id.search_view_search_bar);
		ResourceManager.setDrawable(
				headerBar,
				ResourceManager
						.createGradientDrawable(appCommonUI
								.getDesignInformation().getSubHeaderBarColor()));
		notesManager = new NotesManager(activity, this);
		emptyNotesViewBarHeader = (RelativeLayout) v
				.findViewById(R.id.notesBookmarksHeader);
		llEmptyNotes = (LinearLayout) v.findViewById(R.id.llEmptyNotes);
		llEmptyFavs = (LinearLayout) v.findViewById(R.id.llEmptyFavs);
		TextView txtFavEmptySecondBlock = (TextView) v
				.findViewById(R.id.emptyFavSecondBlock);
		TextView txtFavEmptyFirstBlock = (TextView) v
				.findViewById(R.id.emptyFavFirstBlock);
		emptyNotesFirstBlock = (TextView) v
				.findViewById(R.id.emptyNotesFirstBlock);
		emptyNotesSecondBlock = (TextView) v
				.findViewById(R.id.emptyNotesSecondBlock);
		txtNoteEmptyViewChapterHeader = (TextView) v
				.findViewById(R.id.txtENoteChapterHeader);
		expandableListView = (ExpandableListView) v
				.findViewById(R.id.listNBListView);
		emptyNotesTextBackground = (RelativeLayout) v
				.findViewById(R.id.emptyNotesTextBG);
		// Opens a group-level note. The first argument depends on the item type and the tab. For
		// itemType 2 on the news tab, and for itemType 3 on any tab, it is the group position as
		// text; for example, tapping group 4 sends "4". For itemType 2 on the content and tools
		// tabs it is the guidelineID. Returning false lets the list still expand or collapse the
		// group.
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						if (noteItemArrayList.get(groupPosition).itemType == 2) {
							if (whichTOC == 3) {
								notesClickInterface
										.onNotesListItemClick(
												String.valueOf(groupPosition),
												noteItemArrayList
														.get(groupPosition).chapterNumber,
												whichTOC, TAB_NOTE);
							} else if (whichTOC == 1
									|| whichTOC == 2) {
								notesClickInterface
										.onNotesListItemClick(
												noteItemArrayList
														.get(groupPosition).guidelineID,
												noteItemArrayList
														.get(groupPosition).chapterNumber,
												whichTOC, TAB_NOTE);
							}
						} else if (noteItemArrayList.get(groupPosition).itemType == 3) {
							notesClickInterface
									.onNotesListItemClick(String
											.valueOf(groupPosition),
											noteItemArrayList
													.get(groupPosition).chapterNumber,
											whichTOC, TAB_NOTE);
						}
						return false;
					}
				});

		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, final int childPosition,
							long id) {
						// A child opens only in normal mode (listMode 0) and only when its delete
						// status is 0. In either edit mode a tap does nothing here. Returning
						// false keeps the list's default handling.
						if (listMode == 0
								&& noteItemArrayList.get(groupPosition).noteDeleteStatusList
										.get(childPosition) == 0) {
							notesClickInterface
									.onNotesListItemClick(
											noteItemArrayList
													.get(groupPosition).guidelineID,
											noteItemArrayList
													.get(groupPosition).noteChapterHtmlPageNumber
													.get(childPosition),
											whichTOC, TAB_NOTE);
							if (editTextSearchNotes != null) {
								hideKeyboard(editTextSearchNotes);
							}
						}
						return false;
					}
				});
		// The 85 by 35 size is given in dp and converted to pixels by Constants.getDpValue.
		LayoutParams btnParam = new LayoutParams(
				Constants.getDpValue(85), Constants.getDpValue(35));
		btnParam.gravity = Gravity.CENTER_VERTICAL;
		// Created in code rather than taken from the layout. setNavigationHeaderBar places it in
		// the navigation bar's right buttons, and loadNoteListView switches its text between edit
		// and done.
		btnDeleteNote = new Button(activity);
		btnDeleteNote.setLayoutParams(btnParam);
		btnDeleteNote.setAllCaps(false);
		noteBehavior.getEditButtonBehavior().apply(btnDeleteNote);
		imgNotesSearch = new ImageView(activity);
		LayoutParams btnParam1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		btnParam1.gravity = Gravity.CENTER_VERTICAL;
		imgNotesSearch.setLayoutParams(btnParam1);
		rlSearchNotes = (RelativeLayout) v.findViewById(R.id.rlSearchNotes);
		Button imgCancelNoteSearch = (Button) v
				.findViewById(R.id.imgCancelNotesSearch);
		imgCancelNoteSearch.setOnClickListener(this);
		imgDeleteNotesSearchTerm = (ImageView) v
				.findViewById(R.id.imgDelNSterm);
		imgDeleteNotesSearchTerm.setOnClickListener(this);
		editTextSearchNotes = (EditText) v
				.findViewById(R.id.edittextSearchNotes);
		editTextSearchNotes.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Every text change starts a new load for the current tab with the trimmed text.
				// The mode argument is always "0", whatever listMode holds. Results come back
				// asynchronously through setNotesListAdapter.
				new Thread() {
					public void run() {
						notesManager.new LoadNotes().execute(new String[] {
								"0",
								String.valueOf(whichTOC),
								s.toString().trim() });
					}
				}.start();
				// Visibility follows the untrimmed length, so whitespace-only text still shows the
				// clear icon, even though the load above searched for "".
				if (s.toString().length() == 0) {
					imgDeleteNotesSearchTerm.setVisibility(View.GONE);
				} else {
					imgDeleteNotesSearchTerm.setVisibility(View.VISIBLE);
				}
			}
		});
		// The IME search action differs from the text watcher: an empty trimmed query starts no
		// load. Only the search action is consumed; other actions return false.
		editTextSearchNotes.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					final String str = editTextSearchNotes.getText()
							.toString().trim();
					new Thread() {
						public void run() {
							if (str.length() > 0) {
								notesManager.new LoadNotes()
										.execute(new String[] {
												"0",
												String.valueOf(whichTOC), str });
							}
						}
					}.start();
					if (str.length() == 0) {
						imgDeleteNotesSearchTerm.setVisibility(View.GONE);
					} else {
						imgDeleteNotesSearchTerm.setVisibility(View.VISIBLE);
					}
					hideKeyboard(editTextSearchNotes);
					handled = true;
				}
				return handled;
			}
		});
		// When search is disabled, the cancel button, the text colour, the highlight colour and
		// the search icon image keep their defaults.
		if (noteBehavior.isEnableNotesSearch()) {
			noteBehavior.getCancelButtonViewBehaviour().apply(
					imgCancelNoteSearch);
			ResourceManager.setDrawable(
					imgCancelNoteSearch,
					ResourceManager.createRectangleShape(noteBehavior
							.getCancelButtonViewBehaviour().getBgColor(), null, 5));
			editTextSearchNotes.setTextColor(noteBehavior
					.getSearchBarTextColor());
			HIGHLIGHT_TEXT_COLOR = noteBehavior.getTextHighlighColor();
			bitmapsHolder.setBitmap(
					imgNotesSearch,
					Constants.getNotesViewImagesPath() + "/"
							+ noteBehavior.getSearchBtnImageName());
		}
		initialiseTabs(v);
		// The background image is chosen for the orientation current at creation.
		setBackgroundImage(noteBehavior.getBgImage(getResources()
				.getConfiguration().orientation));
	}

	/**
	 * Tab indices 0, 1 and 2 correspond to whichTOC 1, 2 and 3. The third title comes from
	 * getNewsTabAnalyticsLog. The header bar's first child is taken as the tab container, and
	 * setupTabs relies on the same child indexing.
	 */
	private void initialiseTabs(View v) {
		ArrayList<String> tabsTitle = new ArrayList<String>();
		tabsTitle.add(noteBehavior.getContentTabTitle());
		tabsTitle.add(noteBehavior.getToolTabTitle());
		tabsTitle.add(noteBehavior.getNewsTabAnalyticsLog());
		tabsHandler = noteBehavior.getTabBehavior();
		tabsHandler.setTabContainer((ViewGroup) headerBar.getChildAt(0),
				tabsTitle);
		tabsHandler.setClickListeners(0, this);
		tabsHandler.setClickListeners(1, this);
		tabsHandler.setClickListeners(2, this);
	}

	/**
	 * Resets listMode to 0. For apps that are not association apps, the header bar is hidden
	 * whatever setupTabs decides later.
	 */
	private void commonInitialization() {
		noteBehavior.getEditButtonBehavior().apply(btnDeleteNote);
		ResourceManager.setDrawable(
				btnDeleteNote,
				ResourceManager.createRectangleShape(noteBehavior
						.getEditButtonBehavior().getBgColor(), null, 5));
		noteBehavior.getEmptyNotesFirstBlockTextBehaviour().apply(
				emptyNotesFirstBlock);
		noteBehavior.getEmptyNotesSecondBlockTextBehaviour().apply(
				emptyNotesSecondBlock);
		noteBehavior.getEmptyNotesItemTextBehaviour().apply(
				txtNoteEmptyViewChapterHeader);
		ResourceManager.setDrawable(emptyNotesTextBackground, noteBehavior
				.getEmptyNotesItemTextBehaviour().getBgColor());
		listMode = 0;
		if (!appCommonUI.getGeneralInformation().isAssociationApp())
			headerBar.setVisibility(View.GONE);
	}

	/**
	 * The navigation bar's search icon toggles the search bar by passing the current isnSearch to
	 * setNotesSearchState, which flips it.
	 */
	private void setNavigationHeaderBar(View v) {
		final NavigationBarFragment navigationBar = new NavigationBarFragment(
				noteBehavior, noteBehavior.getTitle());
		navigationBar.getRightButtonsFragment().setEditButtonView(btnDeleteNote);
		navigationBar.getRightButtonsFragment().setNoteSearchView(imgNotesSearch);
		navigationBar.getRightButtonsFragment().setEditButtonClickListener(editButtonClickListener);
		navigationBar.getRightButtonsFragment().setNoteSearchClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
				setNotesSearchState(isnSearch);
			}
		});
		navigationBar.onCreateView(getActivity(), v,
				R.id.notesBookmarksHeader);
	}

	/**
	 * Hides each disabled tab and counts the hidden ones. The whole bar is hidden only when
	 * exactly two are hidden, so a single tab is left. For example, content and news disabled
	 * gives a count of 2 and hides the bar. With all three disabled the count is 3, and the bar
	 * itself stays visible.
	 */
	private void setupTabs() {
		int notTabCount = 0;
		if (!noteBehavior.isShowContentTab()) {
			++notTabCount;
			if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(0) != null) {
				((ViewGroup) headerBar.getChildAt(0)).getChildAt(0)
						.setVisibility(View.GONE);
			}
		}
		if (!noteBehavior.isShowToolTab()) {
			++notTabCount;
			if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(1) != null) {
				((ViewGroup) headerBar.getChildAt(0)).getChildAt(1)
						.setVisibility(View.GONE);
			}
		}
		if (!noteBehavior.isShowNewsTab()) {
			++notTabCount;
			if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(2) != null) {
				((ViewGroup) headerBar.getChildAt(0)).getChildAt(2)
						.setVisibility(View.GONE);
			}
		}
		if (notTabCount == 2) {
			headerBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps viewType 1, 2 and 3 to whichTOC and starts a load for that tab. The search text is read
	 * only when search is enabled; otherwise it stays null and "" is sent. A screen view is logged
	 * only for association apps. The background image step runs after the switch for every
	 * viewType, including unmatched ones.
	 */
	private void changeNoteViewTab(int viewType) {
		String searchText = null;

		if (noteBehavior.isEnableNotesSearch() && editTextSearchNotes != null) {
			searchText = editTextSearchNotes.getText().toString().trim();
		}

		switch (viewType) {
		case 1:
			tabsHandler.setSelection(0);
			whichTOC = 1;
			if (toolsToc != null) {
				if (searchText != null && searchText.contains("")) {
					notesManager.new LoadNotes().execute(new String[] {
							"0",
							String.valueOf(whichTOC), searchText });
				} else {
					notesManager.new LoadNotes().execute(new String[] {
							"0",
							String.valueOf(whichTOC), "" });
				}
			}
			if (appCommonUI.getGeneralInformation().isAssociationApp()) {
				analytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN + "_"
						+ noteBehavior.getContentTabAnalyticsLog());
			}
			break;
		case 2:
			tabsHandler.setSelection(1);
			whichTOC = 2;
			if (toolsToc != null) {
				if (searchText != null && searchText.contains("")) {
					notesManager.new LoadNotes().execute(new String[] {
							"0",
							String.valueOf(whichTOC), searchText });
				} else {
					notesManager.new LoadNotes().execute(new String[] {
							"0",
							String.valueOf(whichTOC), "" });
				}
			}
			if (appCommonUI.getGeneralInformation().isAssociationApp()) {
				analytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN + "_"
						+ noteBehavior.getToolsTabAnalyticsLog());
			}
			break;

		// Unlike the other two cases, the news case does not call tabsHandler.setSelection.
		case 3:
			whichTOC = 3;
			if (toolsToc != null) {
				if (searchText != null && searchText.contains("")) {
					notesManager.new LoadNotes().execute(new String[] {
							"0",
							String.valueOf(whichTOC), searchText });
				} else {
					notesManager.new LoadNotes().execute(new String[] {
							"0",
							String.valueOf(whichTOC), "" });
				}
			}
			if (appCommonUI.getGeneralInformation().isAssociationApp()) {
				analytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN + "_"
						+ noteBehavior.getNewsTabAnalyticsLog());
			}
			break;

		default:
			break;
		}
		// The tag is set on the layout before its background bitmap is loaded.
		if (noteBehavior.getBackgroundImage() != null) {
			CustomViewBehavior background = noteBehavior.getBackgroundImage();
			if (background.isEnable()) {
				layoutNote.setTag("viewBackgroundImg");
				bitmapsHolder.setBitmapWithoutBound(
						layoutNote,
						Constants.getNotesViewImagesPath() + "/"
								+ background.getImageName());
			}
		}
	}

	/**
	 * Both this method and hideEmptyNotesView keep the favourites block hidden, so this screen
	 * only ever shows the notes variant of the empty state.
	 */
	private void showEmptyNotesView() {
		emptyNotesTextBackground.setVisibility(View.VISIBLE);
		emptyNotesSecondBlock.setVisibility(View.VISIBLE);
		emptyNotesFirstBlock.setVisibility(View.VISIBLE);
		txtNoteEmptyViewChapterHeader.setVisibility(View.VISIBLE);
		llEmptyFavs.setVisibility(View.GONE);
		llEmptyNotes.setVisibility(View.VISIBLE);
	}

	private void hideEmptyNotesView() {
		emptyNotesTextBackground.setVisibility(View.GONE);
		emptyNotesSecondBlock.setVisibility(View.GONE);
		txtNoteEmptyViewChapterHeader.setVisibility(View.GONE);
		emptyNotesFirstBlock.setVisibility(View.GONE);
		llEmptyNotes.setVisibility(View.GONE);
		llEmptyFavs.setVisibility(View.GONE);
	}

	/**
	 * Called by NotesManager when a LoadNotes run finishes. The adapter and the item list are
	 * replaced together, so the click listeners index a list that matches the new groups.
	 */
	@Override
	public void setNotesListAdapter(ExpandNotes result,
			ArrayList<NoteItem> bookmarkDataNodes, boolean available) {
		noteListAdapter = result;
		noteItemArrayList = bookmarkDataNodes;
		loadNoteListView(available);
	}

	/**
	 * Only the content tab expands groups. For association apps, a single group is expanded. With
	 * search text, all groups are expanded. Otherwise the groups flagged in the snapshot are
	 * expanded again. Other apps expand just the first group. The indicator bounds of 0 and 0
	 * leave no space for the group indicator.
	 */
	private void loadNoteListView(boolean available) {
		expandableListView.setAdapter(noteListAdapter);
		expandableListView.setIndicatorBounds(0, 0);
		switch (whichTOC) {
		case 1:
			if (appCommonUI.getGeneralInformation().isAssociationApp()) {
				if (isExpandableNoteItemList != null) {
					if (noteListAdapter.getGroupCount() == 1) {
						if (noteListAdapter.getGroupCount() != 0) {
							expandableListView.expandGroup(0);
						}
					} else {
						if (editTextSearchNotes.getText().toString().trim()
								.length() > 0) {
							for (int ex = 0; ex < noteListAdapter
									.getGroupCount(); ex++) {
								expandableListView.expandGroup(ex);
							}
						} else {
							for (int ex = 0; ex < isExpandableNoteItemList
									.size(); ex++) {
								if (isExpandableNoteItemList.get(ex)) {
									expandableListView.expandGroup(ex);
								}
							}
						}
					}
				}
			} else {
				if (noteListAdapter.getGroupCount() != 0) {
					expandableListView.expandGroup(0);
				}
			}
			break;
		case 2:
			break;
		case 3:
			break;

		default:
			break;
		}
		// With no groups, the edit button and search icon become invisible. While searching, the
		// empty-notes message is hidden too, so a search with no matches shows a blank area
		// instead of the no-notes text.
		if (noteListAdapter.getGroupCount() == 0) {
			btnDeleteNote.setVisibility(View.INVISIBLE);
			imgNotesSearch.setVisibility(View.INVISIBLE);
			expandableListView.setVisibility(View.GONE);
			if (isnSearch && noteBehavior.isEnableNotesSearch()) {
				hideEmptyNotesView();
			} else {
				showEmptyNotesView();
			}
		} else {
			btnDeleteNote.setVisibility(View.VISIBLE);
			expandableListView.setVisibility(View.VISIBLE);
			hideEmptyNotesView();
			if (noteBehavior.isEnableNotesSearch()) {
				setNotesSearchView(isnSearch);
			}
		}
		// Button text follows listMode: 1 and 2 both show the done text and hide the search icon,
		// and 0 shows the edit text.
		typeSwitch: switch (listMode) {
		case 1:
			btnDeleteNote.setText(noteBehavior.getNoteDoneButtonText());
			imgNotesSearch.setVisibility(View.INVISIBLE);
			break typeSwitch;
		case 0:
			btnDeleteNote.setText(noteBehavior.getEditButtonBehavior().getText());
			break typeSwitch;
		case 2:
			btnDeleteNote.setText(noteBehavior.getNoteDoneButtonText());
			imgNotesSearch.setVisibility(View.INVISIBLE);
			break typeSwitch;
		}
		// The new in-house design with app type 2 uses the first TOC navigation-bar colour and 5
		// px dividers. Every other case uses the notes behaviour's parent and child divider
		// colours with 2 px dividers.
		if (AppCommonUI.getInstance().getDesignInformation()
				.isNewInhouseDesign()
				&& AppCommonUI.getInstance().getGeneralInformation()
						.getAppType() == 2) {
			expandableListView
					.setDivider(new ColorDrawable(TocViewBehaviour
							.getInstance().getMainNavBar().getBgColor()[0]));
			expandableListView.setChildDivider(new ColorDrawable(
					TocViewBehaviour.getInstance().getMainNavBar()
							.getBgColor()[0]));
			expandableListView.setDividerHeight(5);
		}else {
			expandableListView
					.setDivider(new ColorDrawable(noteBehavior
							.getParentItemDivederColor()[0]));
			expandableListView.setChildDivider(new ColorDrawable(
					noteBehavior.getChildItemDivederColor()[0]));
			expandableListView.setDividerHeight(2);
		}
	}

	/**
	 * Removes the deleted group's entry so later entries in the snapshot keep pointing at the
	 * groups that move up. Positions outside the snapshot are ignored.
	 */
	@Override
	public void onNoteGroupDeleted(int gp) {
		if (gp >= 0 && gp < isExpandableNoteItemList.size()) {
			isExpandableNoteItemList.remove(gp);
		}
	}

	/**
	 * Starts a reload in the current mode with no search text. The empty check that follows reads
	 * noteItemArrayList from the previous load, because the new list only arrives later through
	 * setNotesListAdapter.
	 */
	@Override
	public void onNoteChildDeleted() {
		notesManager.new LoadNotes().execute(new String[] {
				String.valueOf(listMode), String.valueOf(whichTOC), "" });

		if (noteItemArrayList.size() == 0) {
			btnDeleteNote.setVisibility(View.INVISIBLE);
			expandableListView.setVisibility(View.GONE);
			imgNotesSearch.setVisibility(View.GONE);
			showEmptyNotesView();
		} else {
			btnDeleteNote.setVisibility(View.VISIBLE);
			expandableListView.setVisibility(View.VISIBLE);
			if (noteBehavior.isEnableNotesSearch()) {
				imgNotesSearch.setVisibility(View.VISIBLE);
			}
			hideEmptyNotesView();
		}
	}

	/**
	 * Each tab button sets whichTOC and rebuilds through setNotesView, which also returns to
	 * normal mode. The cancel and clear-term buttons clear the text, and clearing fires the text
	 * watcher, which starts an unfiltered load.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnContentExpList:
			whichTOC = 1;
			setNotesView(whichTOC);
			if (analytics != null && analytics.isOn()) {
				if (noteBehavior.isEnableNotesEventTracking()) {
					analytics.catchOnClickEvent(noteBehavior.getNotesEventName(), noteBehavior
							.getContentTabAnalyticsLog() + " tab selected",
							noteBehavior.getContentTabAnalyticsLog(), null);
				}
			}
			break;
		case R.id.btnToolsExpList:
			whichTOC = 2;
			setNotesView(whichTOC);
			if (analytics != null && analytics.isOn()) {
				if (noteBehavior.isEnableNotesEventTracking()) {
					analytics.catchOnClickEvent(noteBehavior.getNotesEventName(), noteBehavior
							.getToolsTabAnalyticsLog() + " tab selected",
							noteBehavior.getToolsTabAnalyticsLog(), null);
				}
			}
			break;
		case R.id.btnNewsExpList:
			whichTOC = 3;
			setNotesView(whichTOC);
			if (analytics != null && analytics.isOn()) {
				if (noteBehavior.isEnableNotesEventTracking()) {
					analytics.catchOnClickEvent(noteBehavior.getNotesEventName(), noteBehavior
							.getNewsTabAnalyticsLog() + " tab selected",
							noteBehavior.getNewsTabAnalyticsLog(), null);
				}
			}
			break;
		case R.id.imgCancelNotesSearch:
			// Closes the search bar when it is open, which reloads the list. setText("") then
			// triggers a second load through the text watcher.
			setNotesSearchState(isnSearch);
			editTextSearchNotes.setText("");
			hideKeyboard(editTextSearchNotes);
			break;
		case R.id.imgDelNSterm:
			editTextSearchNotes.setText("");
			hideKeyboard(editTextSearchNotes);
			break;
		}
	}

	/**
	 * Sets a view background, using setBackgroundDrawable when the sdk field is below Jelly Bean
	 * and setBackground otherwise.
	 */
	@SuppressLint("NewApi")
	public void setDrawable(View image, Drawable drawable, int width,
			int height) {
		if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
			image.setBackgroundDrawable(drawable);
		} else {
			image.setBackground(drawable);
		}
	}

	/**
	 * Must be called before the user can tap a list row, since both click listeners dereference
	 * this field directly.
	 */
	public void setNotesClickInterface(NotesClickInterface noteBookclick) {
		this.notesClickInterface = noteBookclick;
	}

	/**
	 * The callback receives the url or group position, the chapter number, the tab (whichTOC) and
	 * the view tab (TAB_NOTE).
	 */
	public static interface NotesClickInterface {
		void onNotesListItemClick(String url, String chapterNumber,
				int tabType, int viewTab);

		void loadViews(int tabType, int viewTab);
	}

	/**
	 * Snapshots group expansion, toggles the edit mode and reloads with no search text; nothing
	 * happens before the first adapter is set. On the content tab, only groups that have children
	 * are recorded. Leaving normal mode chooses 1 if any such group is expanded and 2 otherwise.
	 * For example, children in groups 0 and 2 with only group 2 expanded gives [false, true] and
	 * mode 1. Tools and news record every group and toggle between 0 and 2.
	 */
	private final OnClickListener editButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (expandableListView.getExpandableListAdapter() == null) {
				return;
			}
			isExpandableNoteItemList = new ArrayList<Boolean>();
			switch (whichTOC) {
			case 1:
				boolean isGroupExpanded = false;
				for (int es = 0; es < expandableListView.getExpandableListAdapter()
						.getGroupCount(); es += 1) {
					if (expandableListView.getExpandableListAdapter()
							.getChildrenCount(es) != 0) {
						if (!isGroupExpanded) {
							isGroupExpanded = expandableListView.isGroupExpanded(es);
						}
						isExpandableNoteItemList.add(expandableListView
								.isGroupExpanded(es));
					}
				}
				if (listMode == 0 ) {
					if (!isGroupExpanded) {
						listMode = 2;
					} else {
						listMode = 1;
					}
				} else {
					listMode = 0;
				}
				notesManager.new LoadNotes()
						.execute(new String[] { String.valueOf(listMode),
								String.valueOf(whichTOC), "" });
				break;
			case 2:
				for (int es = 0; es < expandableListView.getExpandableListAdapter()
						.getGroupCount(); es += 1) {
					isExpandableNoteItemList.add(es,
							expandableListView.isGroupExpanded(es));
				}
				if (listMode == 0) {
					listMode = 2;
				} else {
					listMode = 0;
				}
				notesManager.new LoadNotes()
						.execute(new String[] { String.valueOf(listMode),
								String.valueOf(whichTOC), "" });
				break;
			case 3:
				for (int es = 0; es < expandableListView.getExpandableListAdapter()
						.getGroupCount(); es += 1) {
					isExpandableNoteItemList.add(es,
							expandableListView.isGroupExpanded(es));
				}
				if (listMode == 0) {
					listMode = 2;
				} else {
					listMode = 0;
				}
				notesManager.new LoadNotes()
						.execute(new String[] { String.valueOf(listMode),
								String.valueOf(whichTOC), "" });
				break;
			}
		}
	};

	/**
	 * Takes the current state and switches to the opposite. Closing hides the bar, shows the
	 * buttons and reloads with no search text in the current mode. Opening only shows the bar and
	 * the keyboard; the first load comes from typing.
	 */
	private void setNotesSearchState(boolean isnSearchTemp) {
		if (isnSearchTemp) {
			isnSearch = false;
			rlSearchNotes.setVisibility(View.GONE);
			btnDeleteNote.setVisibility(View.VISIBLE);
			imgNotesSearch.setVisibility(View.VISIBLE);
			notesManager.new LoadNotes().execute(new String[] {
					String.valueOf(listMode), String.valueOf(whichTOC), "" });
			hideKeyboard(editTextSearchNotes);
		} else {
			isnSearch = true;
			rlSearchNotes.setVisibility(View.VISIBLE);
			btnDeleteNote.setVisibility(View.INVISIBLE);
			imgNotesSearch.setVisibility(View.INVISIBLE);
			showKeyboard(editTextSearchNotes);
		}
	}

	/**
	 * Applies visibility from the flag without changing isnSearch or starting a load.
	 * loadNoteListView calls it after each load so the bar and buttons match the state.
	 */
	private void setNotesSearchView(boolean isnSearchTemp) {
		if (isnSearchTemp) {
			rlSearchNotes.setVisibility(View.VISIBLE);
			btnDeleteNote.setVisibility(View.INVISIBLE);
			imgNotesSearch.setVisibility(View.INVISIBLE);
			editTextSearchNotes.requestFocus();

		} else {
			rlSearchNotes.setVisibility(View.GONE);
			btnDeleteNote.setVisibility(View.VISIBLE);
			imgNotesSearch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The host activity must implement OnSaveHistoryListener; otherwise this cast throws a
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Records a history piece with the current tab.
	 */
	@Override
	public void saveInHistory() {
		NotesBookmarksHistoryPiece piece = new NotesBookmarksHistoryPiece(
				106, whichTOC);
		historyListener.onSaveHistory(piece);
	}

	/**
	 * The parameter hides the field, so the piece stores the given tab rather than the current
	 * one, along with the list's vertical scroll offset.
	 */
	public void saveInHistory(int whichTOC) {
		NotesBookmarksHistoryPiece piece = new NotesBookmarksHistoryPiece(
				106, whichTOC);
		piece.setTabType(whichTOC);
		piece.setScrollY(expandableListView.getScrollY());
		historyListener.onSaveHistory(piece);
	}

	/**
	 * Relies on getActivity(), so it must only run while the fragment is attached. The manager is
	 * cached in a field on every call.
	 */
	private void hideKeyboard(EditText txtEdit) {
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(txtEdit.getWindowToken(), 0);
	}

	/**
	 * Focus is requested first so the soft input is shown for this field. The window's soft input
	 * mode is also set to visible. Uses the activity captured in onCreateView.
	 */
	private void showKeyboard(EditText txtEdit) {
		txtEdit.requestFocus();
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(txtEdit,
				InputMethodManager.SHOW_IMPLICIT);
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

}
