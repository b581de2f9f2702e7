package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HistoryDialogBehavior;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.MappingNotFoundException;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.ddg_pocket_guidelines.AppResumeListener;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.extra.video_list.VideoManagerListAdapter;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.exception.LastElementReachedException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity
		implements OnGridItemDeletedInterface,
		PagerAdapterData, OnTabletViewInterface,
		onRefreshContentWebView,
		TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface,
		DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger,
		GuidelineGridAdapter.MsgSender,
		ContentView.NoteBookmarkInteface,
		OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface,
		OnLoadFragment,
		OnSaveHistoryListener,
		Animator.AnimatorListener,
		OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
		OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener,
		ContinueButtonListener,
		LanguageChangeListener,
		OnBottomTabBarUpdatedinterface,
		FragmentChange, ExceptionListener,
		PageChangedListener,
		AppResumeListener,
		ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall,
		onGetGridSize,
		OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface {

	private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
	private ContentView contentView;
	private NewsToolContentView newsToolContentView;
	private LinearLayout hideView;
	private int current_view;
	private int animSlideIn;
	private int animSlideOut;
	private int previousFragment;
	private int currentFragment;
	private HistoryManager historyManager;
	private int currentDetailFragment;
	private int currentMasterFragment;
	private boolean nonHistoryButtonClick;
	private boolean isclickingHistoryTab;
	private boolean postHistorytabClick;
	private int currentSlaveView;
	private AppCommonUI appCommonUI;

	/**
	 * Rebuilds the view stored in a history entry, chosen by its type. Types not listed here load
	 * nothing. Most cases cast the piece or its data node to the class that type was saved with.
	 */
	private void loadFromHistory(HistoryBase piece, int historyClick) {
		switch (piece.getType()) {

			case 136: {
				InfoviewHistoryPiece newsItemHistoryPiece = (InfoviewHistoryPiece) piece;
				NewsContentHistoryData newsDataHis = (NewsContentHistoryData) piece.getDataNode();
				// When current_view is not 33, the news content view is built from the stored news
				// id and type.
				if (current_view == 33) {
					// news content is already shown, only move to the stored page
					newsToolContentView.loadFromHistory(newsItemHistoryPiece.getNumTree());
					break;
				}
				loadNewsContent(newsDataHis.getNewsId(), 0, newsDataHis.getNewsType());
				break;
			}
			case 147: {
				InfoviewHistoryPiece newsToolHistoryPiece = (InfoviewHistoryPiece) piece;
				NewsContentHistoryData newsDataandType = (NewsContentHistoryData) piece.getDataNode();
				loadBBUpdateViews(newsDataandType.getNewsType());
				break;
			}
			case 109: {
				InfoviewHistoryPiece imprintHisoty = (InfoviewHistoryPiece) piece;
				loadView(6, 701, "");
				break;
			}
			case 129:
				loadViews(7, 6);
				break;
			case 100: {
				HomeScreenHistoryPiece homeScreenHPiece = (HomeScreenHistoryPiece) piece;
				try {

					// Home screen handling depends on the app type. Any exception while reading
					// the configuration is logged, so the history step does not crash.
					switch (appCommonUI.getGeneralInformation().getAppType()) {

						case 1:
							if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
								loadHomeViewPharma();

							} else {

								// When current_view is 0, nothing is reloaded for app type 1
								// without the pharma screen.
								if (current_view != 0) {

									// Subtype 1 restores the folder layout. Other subtypes restore
									// the subject-area view only when it is enabled, and otherwise
									// load nothing.
									if (piece.getSubType() == 1) {
										loadHomeView(1003, homeScreenHPiece.getFolderConfig());
									} else if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
										loadSubjectAreaHomeView(1003, homeScreenHPiece.getPosItemName());
									}
								}

							}

							break;
						case 2:
							// App type 2 always uses the pharma home screen, but again not when
							// current_view is 0.
							if (current_view != 0) {
								loadHomeViewPharma();
							}
							break;
						default:
							break;
					}
				} catch (Exception e) {
					LogCatManager.printLog(e);
				}
			}
			break;

			case 124:
			case 125:
				// Coming from fragment 130, the open content view jumps to the entry itself.
				// Otherwise a new content fragment is built from the stored page.
				if (previousFragment == 130) {
					try {
						contentView.loadFromHistory((ContentViewHistoryPiece) piece, 10);
					} catch (NoNodeFoundException | MappingNotFoundException e) {
						LogCatManager.printLog(e);
					}
				} else {
					ContentViewHistoryPiece pieces = (ContentViewHistoryPiece) piece;
					String str = pieces.getSearchTag();
					// Without a search tag only the page is loaded. With one, "page.html" and tag
					// "abc" become "page.html#fullsearch_abc".
					if (str == null) {
						str = pieces.getHtmlPage();
					} else {
						str = pieces.getHtmlPage() + "#fullsearch_" + pieces.getSearchTag();
					}
					onLoadSlaveView(getContentViewFragment(pieces.getGuidelineId(), null, str, pieces.getWhichToc(), pieces.getRequestFrom(), pieces.isPdfVisible()), 22);
				}

				break;

			case 135: {
				InfoviewHistoryPiece infPiece = (InfoviewHistoryPiece) piece;
				NewsContentHistoryData newsToolData = (NewsContentHistoryData) piece.getDataNode();
				loadNewsTool(newsToolData.getNewsType());
				break;
			}

			case 103:
			case 104: {
				SearchHistoryPiece searchPiece = (SearchHistoryPiece) piece;
				onLoadMasterView(getSearchViewFragment(701, searchPiece.getType(),
						searchPiece.getSearchTag(), searchPiece.getScrollY()),
						2);
				// Marks search as the current fragment once the search view is loaded from
				// history.
				currentFragment = 126;
				break;
			}
			case 140:
				loadSecondSearch(701, 0, "");
				break;
			case 139:
				loadAvailableGlDownloadView(null);
				break;

			case 110:
				onLoadSlaveView(getSettingsViewFragment(), 10);
				break;

			case 106: {
				NotesBookmarksHistoryPiece theDataNode = (NotesBookmarksHistoryPiece) piece;
				onLoadMasterView(getNotesViewFragment(theDataNode.getTabType()), 30);
				break;
			}

			case 108: {
				NotesBookmarksHistoryPiece theDataNodeBoo = (NotesBookmarksHistoryPiece) piece;
				onLoadMasterView(getBookmarksViewFragment(theDataNodeBoo.getTabType()), 31);
				break;
			}
			case 119: {
				InfoviewHistoryPiece infPieceBBTools = (InfoviewHistoryPiece) piece;
				loadBBToolsView(infPieceBBTools.getExpandedItem());
				break;
			}
			case 141:
				loadListVideoView(701);
				break;
			case 111:
				loadViewFragment(19);
				break;
			case 113:
				loadViewFragment(16);
				break;
			case 114:
				loadViewFragment(13);
				break;
			case 120:
				loadViewFragment(19);
				break;
			case 137: {
				ProductPageHistoryPiece pphp = (ProductPageHistoryPiece) piece;
				loadProductPage(pphp.getProductPage());
				break;
			}
			case 121:
				// Coming from fragment 121, the open imprint only moves to the stored entry.
				// Otherwise the imprint view is loaded at the stored tree position.
				if (previousFragment == 121) {
					multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) piece, 10);
				} else {
					InfoviewHistoryPiece imprintHP = (InfoviewHistoryPiece) piece;
					loadView(27, 6, imprintHP.getNumTree());
				}
				break;
			case 132:
				loadViewFragment(15);
				break;
			case 133:
				loadViewFragment(14);
				break;
			case 134:
				loadViewFragment(11);
				break;
			case 142: {
				FolderViewPageHistoryDataNode folderviewHistory = (FolderViewPageHistoryDataNode) piece.getDataNode();
				loadFolderView(folderviewHistory.getGuidelineId());
				break;
			}
			case 158: {
				LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) piece.getDataNode();
				loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());
				break;
			}
			case 156: {
				VideoDetailsViewHistoryDataNode videoDataNode = (VideoDetailsViewHistoryDataNode) piece.getDataNode();
				// The stored sequence id is used as an index into the video list for that
				// guideline.
				VideoManagerListAdapter.VideoManagerListNode node = (VideoManagerListAdapter.VideoManagerListNode) VideoManagerBehavior.getVideoList(videoDataNode.getGuidelineId()).get(videoDataNode.getSequenceId());
				// only reopen the details view if the video file is still on disk
				if (new File(Constants.getVideoManagerViewVideoPath() + "/" + node.getVideoFileName()).exists()) {
					onLoadSlaveView(getVideoDetailsViewFragment(videoDataNode.getSequenceId(), videoDataNode.getGuidelineId()), 64);
				}
				break;
			}
			case 157: {
				VideoManagerHistoryDataNode videoManagerNode = (VideoManagerHistoryDataNode) piece.getDataNode();
				onLoadMasterView(getVideoManagerFragment(videoManagerNode.isEditMode(),
						videoManagerNode.getGuidelineId()),
						58);
				break;
			}
		}

	}

	/**
	 * Synchronized, so two clicks cannot interleave their changes to the history position and view
	 * state. The recursive call re-enters through the lock the thread already holds.
	 */
	@Override
	public synchronized void bottomBarItemClicked(int historyClick) {

		// Slide-left animations are the default for every click. Only the back step overrides them
		// with slide-right.
		animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
		animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
		// Records the fragment shown before this click. Cases 124/125 and 121 in loadFromHistory
		// compare against it to decide whether to reuse the open view or build a new one.
		previousFragment = currentFragment;
		isclickingHistoryTab = false;

		// Views listed as master views need hideView shown. Any other view hides it and clears
		// currentSlaveView, so no slave view is treated as open.
		if (Constants.getMasterViewList().containsKey(historyClick)) {
			if (hideView.getVisibility() != View.VISIBLE)
				SlideToDown(hideView, 1);

		} else {
			if (hideView.getVisibility() == View.VISIBLE) {
				SlideToAbove(hideView, 0);
			}
			currentSlaveView = -1;
		}
		try {
			// 101 steps to the previous history entry, 102 to the next one
			if (historyClick == 101) {
				nonHistoryButtonClick = false;
				animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_right;
				animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_right;
				isclickingHistoryTab = true;
				// The current view is saved to history only once, before the first step of a run
				// of history clicks. setSaveOnHistoryBack(true) must be set before saveHistory so
				// that the save is treated as part of going back.
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}
				try {
					HistoryBase piece = historyManager.previous();
					if (piece != null) {
						// skip entries for the view that is already shown
						if (piece.getType() == currentDetailFragment
								|| piece.getType() == currentMasterFragment) {
							// Calls itself with the same direction, so history moves one more
							// step. This repeats until an entry for a different view turns up, or
							// the first/last/empty exception ends it. The return skips the second
							// updateHistoryButton, because the inner call has already run it.
							bottomBarItemClicked(historyClick);
							return;
						} else
							loadFromHistory(piece, historyClick);
					}
				} catch (FirstElementReachedException | EmptyHistoryException e) {
					// At the start or end of history, or when it is empty, no view is loaded. The
					// buttons are refreshed and the user gets the history dialog.
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else if (historyClick == 102) {
				nonHistoryButtonClick = false;
				isclickingHistoryTab = true;
				// Same one-time save as for the back step. The forward step keeps the left slide
				// animations.
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}
				try {
					HistoryBase piece = historyManager.next();
					// Same skip rule as the back step. If the entry belongs to the view already on
					// screen, history moves one entry further.
					if (piece.getType() == currentDetailFragment
							|| piece.getType() == currentMasterFragment) {
						bottomBarItemClicked(historyClick);
						return;
					} else
						loadFromHistory(piece, historyClick);

				} catch (LastElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else {
				// A plain tab click marks the next history click as needing a fresh save first.
				nonHistoryButtonClick = true;
				postHistorytabClick = false;
				// Tab 6 also clears currentSlaveView, even when it is a master view.
				if (historyClick == 6)
					currentSlaveView = -1;
				loadView(historyClick, 23);
			}
			updateHistoryButton();
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}

	}

	/**
	 * Shows a one-button message dialog whose title and text come from HistoryDialogBehavior. It
	 * is shown under the fragment tag "history".
	 */
	private void showHistoryEmptyDialog() {

		HistoryDialogBehavior historyBehavior = HistoryDialogBehavior.getInstance();

		MessageAlertDialog messageDialog = new MessageAlertDialog(historyBehavior.getMessage());
		messageDialog.setTitle(historyBehavior.getTitle());

		messageDialog.setPositiveButton(true);
		messageDialog.show(getSupportFragmentManager(), "history");
	}

}
