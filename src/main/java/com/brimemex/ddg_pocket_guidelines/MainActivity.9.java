package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.VideoViewBehaviour;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.calendar.CalendarFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.how_to_use.video_tutorial.VideoPlayerFragment;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.login.LoginFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import java.io.File;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener {

	private int current_view;

	private PharmaHomeViewFragment dynamicHome;

	private BottomTabBarView bottomTabBarView;

	private AppCompatActivity mainCtx;

private NotesViewFragment notesViewFragment;
	private BookmarksViewFragment bookmarksViewFragment;

	
	
	private VideoListView videoListViewFragment;
 
	private String telUri;
	private boolean nonHistoryButtonClick, postHistorytabClick, isclickingHistoryTab;

	private String guidelineId;

	private boolean isSubjecctArea;
	private String contentGuidelineID;
	private int currentFragment;

	private GuidelineGridViewPagerFragment gridFragment;

	private LoginFragment loginFragment;
	private CalendarFragment calendarFragment;
	private GlossarFragment glosarFragment;
	private Member memberFragment;

	private CommonStringBehavior appCommonString;
	private ArrayList<ColorConfiguration> clrsList;
	private ArrayList<TocDataNode> allGLToc;
	private AppCommonUI appCommonUI;

	private com.brimemex.utils.network.NetworkManager networkManager;


	private HistoryManager historyManager;

	private GoogleAnalyticsTracker objGoogleAnalytics;

	//To load home screen
	private void loadHomeView(int fromWhere, String subjectAreaId, String homeIconPosItem) {
		// History is saved before replacing the fragment so the previous screen can be restored;
		// when the view is opened from the history tab nothing is saved, to avoid duplicating
		// entries.
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		Bundle args = new Bundle();
		// The args bundle is filled for requestView 1003, 1005 and 60001 but is never attached to
		// the fragment, so other request codes leave it empty.
		switch (fromWhere) {

		case 1003:
			args.putInt("requestView", fromWhere);
			args.putString("home_icon_position_clicked", homeIconPosItem);
			break;

		case 1005:

			args.putInt("requestView", fromWhere);
			break;

		case 60001:

			args.putInt("requestView", fromWhere);
			args.putString("guidelineID", homeIconPosItem);
			args.putString("subjectAreaID", subjectAreaId);
			break;
		}

		// The color list is built once and reused; the notes and bookmarks views rebuild it on
		// every load.
		if (clrsList == null) {
			clrsList = getColorsList(allGLToc);
		}

		gridFragment = new GuidelineGridViewPagerFragment();
		loadFragment(gridFragment);

		// currentFragment and current_view are updated together after the fragment is loaded; the
		// tab bar is highlighted only if it has been created.
		currentFragment = 100;
		current_view = 0;
		if (bottomTabBarView != null) {

			bottomTabBarView.highLightTabBar(current_view);
		}

		// Leaving for home clears the selected guideline so later content loads do not reuse it.
		guidelineId = null;
		isSubjecctArea = true;
		contentGuidelineID = null;
	}

	private void loadHomeViewPharma() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		dynamicHome = new PharmaHomeViewFragment();
		loadFragment(dynamicHome);
		current_view = 0;
		currentFragment = 100;
		if (bottomTabBarView != null) {

			bottomTabBarView.highLightTabBar(current_view);
		}

		hideKeyboard();

	}

	// To load video view
	private void loadVideoView(String path, int videoViewopenedFrom) {
		// A video is always recorded in history, even when it was reached from the history tab,
		// unlike the other views which skip saving while isclickingHistoryTab is set.
		postHistorytabClick = false;
		historyManager.setSaveOnHistoryBack(false);
		saveHistory();
		VideoPlayerFragment videoFragment = new VideoPlayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("videoPath", path);
		bundle.putInt("requstFrom", videoViewopenedFrom);
		videoFragment.setArguments(bundle);
		loadFragment(videoFragment);
		currentFragment = 112;
		current_view = 2001;
	}

	private void loadAudioView(String absolutePath, int from) {
		// The file is resolved under the audio folder and handed to a viewer through the app's
		// content provider URI; the exists() result is not used, so a missing file still launches
		// the intent.
		File myFile = new File(Constants.getAudioFilePath() + File.separator + absolutePath);
		myFile.exists();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + myFile), "audio/*");
		// NO_HISTORY keeps the external player out of the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);

	}

	// To load list video view
	private void loadListVideoView(int frommHome) {

		// if fragment is not from history then only save history otherwise
		// ignore.

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance();
		ArrayList<VideoListItem> videoItemList = videoViewBehaviour.getVideoItemList();
		// With two or more videos a list is shown and the current view is passed as "requestFrom"
		// before current_view is overwritten, so the list knows where it was opened from.
		if (videoItemList.size() > 1) {
			videoListViewFragment = new VideoListView(videoViewBehaviour, videoItemList);
			Bundle bundle = new Bundle();
			bundle.putInt("requestFrom", current_view);
			videoListViewFragment.setArguments(bundle);
			loadFragment(videoListViewFragment);
			currentFragment = 141;
			current_view = 1019;

		} else {
			// Only reached when the list holds at most one item; an empty list throws here, so
			// callers must ensure at least one video exists.
			String videoRelativePath = videoItemList.get(0).getVideoFileName();
			loadVideoView(videoRelativePath, frommHome);

		}

	}


	@Override
	// to set config change
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// The home screen is rebuilt on a configuration change only while it is the visible view
		// (current_view 0); other views are left as they are.
		if (current_view == 0) {
			// App type 1 picks the subject-area home, the pharma home or the grid home depending
			// on configuration; app type 2 always uses the pharma home.
			switch (appCommonUI.getGeneralInformation().getAppType()) {
				case 1: {
					if (current_view == 0) {
						if (SubjectAreaTOCViewBehaviour.getInstance().isEnable())
							loadSubjectAreaHomeView(1005, "");

							// for pharma and medical
						else {
							if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
								loadHomeViewPharma();
							} else {
								loadHomeView(1005, "", "");
							}
						}
					}
					break;
				}

				case 2: {

					if (current_view == 0) {
						loadHomeViewPharma();
					}

					break;
				}

			}

		}
		// An open social media popup is dismissed when the home view or view 6 is showing; a new
		// instance is made only to call the dismiss method, which works on the static popup.
		if (current_view == 6 || current_view == 0) {
			if (SocialMediaPopupView.popup != null) {
				SocialMediaPopupView popupView = new SocialMediaPopupView();
				popupView.dismissSocialMediaPopup();
			}
		}

	}

	// To load bookmark view
	private void loadBookmarksView(int whichTOC) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		current_view = 31;
		Bundle args = new Bundle();
		args.putInt("whichTOC", whichTOC);
		clrsList = getColorsList(allGLToc);

		bookmarksViewFragment = new BookmarksViewFragment();
		bookmarksViewFragment.setBookmarkClickInterface(this);
		bookmarksViewFragment.setArguments(args);
		loadFragment(bookmarksViewFragment);
		currentFragment = 108;
		if (bottomTabBarView != null) {

			bottomTabBarView.highLightTabBar(current_view);
		}
	}

	// To load notes view
	private void loadNotesView(int whichTOC) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		current_view = 30;
		Bundle args = new Bundle();
		args.putInt("whichTOC", whichTOC);
		clrsList = getColorsList(allGLToc);
		notesViewFragment = new NotesViewFragment();
		notesViewFragment.setNotesClickInterface(this);
		notesViewFragment.setArguments(args);
		loadFragment(notesViewFragment);
		currentFragment = 106;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(current_view);
		}
	}

	/**
	 * This is used to pass color configuration list
	 *
	 * @param allGLToc
	 * @return ArrayList<ColorConfiguration>
	 */
	private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> allGLToc) {

		ArrayList<ColorConfiguration> clrList = new ArrayList<ColorConfiguration>();
		// One color entry per TOC node, in the same order, so index i in the result matches index
		// i in allGLToc. allGLToc must not be null.
		for (int i = 0; i < allGLToc.size(); i++) {
			clrList.add(allGLToc.get(i).colorList);
		}
		return clrList;
	}

	//to load views
	@Override
	public void onLoadFragment(int viewId, Object... extras) {

		switch (viewId) {
		case 24:
		case 102:

			loadView(viewId, -1, extras);
			break;
		// For these views, extras mark a call coming after a history tab click;
		// postHistorytabClick is set only then.
		case 25:
		case 101:

			if (extras == null || extras.length == 0) {

				loadView(viewId, -1, extras);
			} else {

				postHistorytabClick = true;
				loadView(viewId, -1, extras);
			}
			break;

		// The first extra must be present here, since extras[0] is read without a length check; a
		// non-null telUri then goes through the call permission check.
		case 30002:

			telUri = extras[0].toString();

			if (telUri != null) {
				checkCallPermission();
			}

			break;

		// Any other view counts as a normal button click, so the history tab flags are reset. The
		// origin is 1016 only when the first extra's text equals "1016".
		default:
			nonHistoryButtonClick = true;
			isclickingHistoryTab = false;
			postHistorytabClick = false;

			int from = -1;
			if (extras != null && extras.length > 0) {
				if (extras[0] != null) {
					if (extras[0].toString().equals(String.valueOf(1016))) {

						from = 1016;
					}
				}
			}
			loadView(viewId, from, extras);
			break;
		}

	}

	private void showAlertForCall(final String telUri) {
		MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg(), new Callback() {

			@Override
			public Object callback(Object... params) {
				// ACTION_CALL dials right away, so it is only started after the user confirms in
				// this dialog.
				Intent callIntent = new Intent(Intent.ACTION_CALL);

				callIntent.setData(Uri.parse(telUri));

				startActivity(callIntent);

				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
		dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		dialog.show(getSupportFragmentManager().beginTransaction(), "externalLink", true);
	}

	// TO load glossary view

	private void loadGlossor() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		glosarFragment = new GlossarFragment();
		current_view = 15;
		loadFragment(glosarFragment);
		currentFragment = 132;

		// Unlike the home views, the tab bar is used here without a null check, so it must exist
		// before the glossary is opened.
		bottomTabBarView.highLightTabBar(15);

	}

	/**
	 * To load login view
	 */

	private void loadLoginView() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		loginFragment = new LoginFragment();
		loadFragment(loginFragment);
		current_view = 4;
		currentFragment = 138;
		bottomTabBarView.highLightTabBar(4);
	}

	/**
	 * To load login view with the guidelines available for download
	 * 
	 * @param avalaibleGLDataSet
	 */
	private void loadLoginView(ArrayList<GuidelineItem> avalaibleGLDataSet) {

		if (!isclickingHistoryTab) {
			saveHistory();
		} else {

			historyManager.goToEnd();
		}

		loginFragment = new LoginFragment();

		Bundle b = new Bundle();
		b.putSerializable("GLItem", avalaibleGLDataSet);
		loginFragment.setArguments(b);
		loadFragment(loginFragment);
		current_view = 4;
		currentFragment = 138;
	}

	/**
	 * to load calendar view
	 */
	private void loadCalenderView() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		File file = new File(Environment.getExternalStorageDirectory() + File.separator + "." + SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator
				+ "calendar.json");
		// The calendar opens from the cached calendar.json in the hidden backup folder, or from
		// the network; with neither, an error is shown and the current view stays.
		if (file.exists() || networkManager.isConnectedToInternet()) {
			calendarFragment = new CalendarFragment();
			current_view = 11;
			loadFragment(calendarFragment);
			currentFragment = 134;

		} else {
			showInternetErrorMsgDialog();
		}

	}

	/**
	 * To load member view
	 */
	private void loadMember() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		memberFragment = new Member();
		current_view = 14;
		loadFragment(memberFragment);
		currentFragment = 133;

	}

	/**
	 * Opens the client website after the user confirms the external link alert
	 */
	private void goToClientWebsite() {

		if (!networkManager.isConnectedToInternet()) {
			showInternetErrorMsgDialog();
		} else {
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

				@Override
				public Object callback(Object... params) {
					String url = appCommonUI.getGeneralInformation().getClientWebSite();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://" + (url.substring(url.indexOf("www.")))));
					startActivity(intent);
					return null;
				}
			}, new Callback() {

				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getSupportFragmentManager(), "externalLink");
		}
	}

	private void loadCustomMessageDialog(String message) {

		// A null message shows no dialog.
		if (message != null) {

			MessageAlertDialog msgDialog = new MessageAlertDialog(message);
			msgDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
			msgDialog.setPositiveButton(true);
			msgDialog.show(getSupportFragmentManager().beginTransaction(), "customMsgDialog", true);
		}

	}

	/****
	 * This method is called when user click an external link from App
	 *
	 * @param rawUrl
	 * 
	 *
	 */
	private void loadExternalLink(String rawUrl) {
		
		//Check for internet connection
		if(!networkManager.isConnectedToInternet()) {
			showInternetErrorMsgDialog();
		} else {


			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

				@Override
				public Object callback(Object... params) {
					// The link only opens if the text contains a scheme; a bare host like
					// "example.org" is silently ignored after the user confirms.
					if(url != null && url.length() > 0 && (url.contains("http://") || url.contains("https://"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			},
					new Callback() {

						@Override
						public Object callback(Object... params) {
							return null;
						}
					});

			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getSupportFragmentManager(), "externalLink");
		}
	}

	/****
	 * This method is called when user click an external link from App
	 * 
	 * @param rawUrl
	 * @param category
	 *
	 */
	private void loadExternalLink(String rawUrl, final String category) {
		 
		// For getting the connectivity status

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

				@Override
				public Object callback(Object... params) {
					if(url != null && url.length() > 0 && (url.contains("http://") || url.contains("https://"))) {
						// The click is tracked only when the link is actually opened, after the
						// user confirms and the scheme check passes.
						objGoogleAnalytics.catchOnClickEvent(category, "External link clicked", url, null);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {

				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getSupportFragmentManager(), "externalLink");
		} else {
			showInternetErrorMsgDialog();
		}
	}

	/***
	 * This method is called when user clicks on a Doc Check external link
	 * 
	 * @param rawUrl
	 * @param category
	 * 
	 */
	private void loadDocCheckExternalLink(String rawUrl, final String category) {

		final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
		ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

		MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

			@Override
			public Object callback(Object... params) {
				if(url != null && url.length() > 0 && (url.contains("http://") || url.contains("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {

				return null;
			}
		});
		dialog.setPositiveButtonText(exter.getPositiveButtonText());
		dialog.setNegativeButtonText(exter.getNegativeButtonText());
		dialog.show(getSupportFragmentManager(), "externalLink");

	}

	/****
	 * This method is called when user click an external link from Homescreen
	 *
	 * @param rawUrl
	 *
	 */
	private void loadExternalLinkHome(String rawUrl) {

		final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
		ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

		MessageAlertDialog dialog = new MessageAlertDialog(exter.getHomeAlertMessage(), new Callback() {

			@Override
			public Object callback(Object... params) {
				if(url != null && url.length() > 0 && (url.contains("http://") || url.contains("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				return null;
			}
		},
				new Callback() {

					@Override
					public Object callback(Object... params) {
						return null;
					}
				});

		dialog.setPositiveButtonText(exter.getHomeAlertPositiveButtonText());
		dialog.setNegativeButtonText(exter.getHomeAlertNegativeButtonText());
		dialog.show(getSupportFragmentManager(), "externalLink");
	}

}
