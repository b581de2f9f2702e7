/*
 * Shows a product's HTML pages in a fragment and pages through a table-of-contents tree by swipe
 * or by navigation bar buttons. Two WebViews sit inside a ViewFlipper: the shown page stays on the
 * active one, the next page loads into the inactive one, and when that load finishes the flipper
 * slides it into view. init and initialize must run after the views are inflated, first from
 * onCreateView and again from loadFromHistory. Each page change updates the navigation bar,
 * notifies the hosting activity and saves a history piece for the page that was left.
 */
package com.brimemex.extra.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.brimemex.animations.AnimationFactory;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNavigator;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.content_view.EndOfGuidelineContentException;
import com.brimemex.content_view.NavigationBar;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.content_view.NavigationBarEventListener;
import com.brimemex.content_view.NavigationButton;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnAfterBarClickListener;
import com.brimemex.content_view.OnBarClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.TouchActionDetector;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.util.ArrayList;

/**
 * Fragment that is also the navigation bar's event listener, so bar button presses arrive in next,
 * back and the other callbacks below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Production extends BaseFragment implements
		NavigationBarEventListener<ProductNode> {

	/**
	 * Animation kinds read by onPageFinished; next, back and loadFromHistory set animationType to
	 * one of these before a page loads.
	 */
	private static final int SLIDE_LEFT = 1;
	private static final int SLIDE_RIGHT = 2;
	private static final int FLIP_LEFT = 3;
	private static final int FLIP_RIGHT = 4;

	/**
	 * Same text as the argument key that onCreateView reads the starting node id from.
	 */
	public static final String NODE_NUM_TREE = "NumTree";
	public static final int HISTORY = 8;
	public static final int HISTORY_NEXT = 9;
	public static final int APP_TYPE_INHOUSE = 101;
	public static final int APP_TYPE_ASSOCIATION = 102;
	private Activity activity;
	/**
	 * Read only when the inactive WebView finishes loading; the initial 0 falls to the default
	 * case and animates nothing.
	 */
	private int animationType;
	ArrayList<NavigationBarColors> Colors;
	private NavigationBar navBar;
	private ContentNavigator<ProductNode> navigator;
	/**
	 * Tree id of the shown node, kept in step with CurrentNode so that history pieces name the
	 * right page.
	 */
	private String NumTree;
	private Animation.AnimationListener fragmentAnimatorListener;
	private ExceptionListener exceptionListener;
	private OnSaveHistoryListener historyListener;
	private OnUpdateContentListener updateContentListener;
	private OnHomeClickListener onHomeButtonClickListener;
	private String id;
	private NavigationLeftButtonClickListener backClickListener;
	public static int deviceType;
	private WebView webviewNavContent;
	private WebView outView;
	private ViewAnimator viewAnimator;
	private OnLoadFragment loadFragment;
	private OnBarClickListener barClickListener;
	private ProductNode CurrentNode;
	/**
	 * Scale of the content WebView taken in initialize, used as the unzoomed baseline for swipe
	 * paging.
	 */
	private float webviewScale;
	/**
	 * When true, initialize loads into the inactive WebView so the restored page slides in instead
	 * of replacing the shown one.
	 */
	private boolean loadingFromHistory;
	/**
	 * Compared with the history argument of loadFromHistory to choose the slide direction.
	 */
	private static final int HISTORY_BACK = 10;
	private ProductBehavior productBehavior;
	private boolean isPdfVisible;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		activity = getActivity();
		final View view = inflater.inflate(
				R.layout.layout_contentview, container, false);
		webviewNavContent = (WebView) view
				.findViewById(R.id.webviewContentContentView);
		outView = (WebView) view.findViewById(R.id.flipOutPageContentView);
		viewAnimator = (ViewFlipper) view
				.findViewById(R.id.animatorWebviewContentView);
		webviewNavContent.getSettings().setJavaScriptEnabled(true);
		outView.getSettings().setJavaScriptEnabled(true);
		// By the mapping in getActiveWebview, child 1 makes webviewNavContent active and outView
		// the view that receives the next page.
		viewAnimator.setDisplayedChild(1);
		navBar = (NavigationBar) view.findViewById(R.id.navBarContentView);
		// getArguments() returns null when the fragment was created without arguments, and this
		// line then throws NullPointerException.
		NumTree = getArguments().getString("NumTree");
		try {
			init();
			initialize();

		} catch (final ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
			LogCatManager.printLog(e);
			// The activity gets code 100 and the inflated view is still returned, with no page
			// loaded.
			exceptionListener.onException(e, 100);
		}
		return view;
	}

	/**
	 * Styles the navigation bar from the ProductBehavior singleton; any exception inside falls
	 * back to built-in drawables, so init itself never throws.
	 */
	private void init() {
		productBehavior = ProductBehavior.getInstance();
		try {
			navBar.setGuideLineExist(false);
			navBar.setGuideLineNavigation(false);
			navBar.setNotesVisible(false);
			navBar.setBookmarkVisible(false);
			navBar.setRelativeButtonScheme(true);
			if (productBehavior.isPageNavigation()) {
				ContentViewBehavior contentConf = ContentViewBehavior
						.getInstance(getActivity());
				navBar.setPageNavigation(true);
				navBar.setNextBtnDrawable(Constants.getProductPageImagesFilePath() + "/"
						+ contentConf.getNextButtonImage());
				navBar.setBackBtnDrawable(Constants.getProductPageImagesFilePath() + "/"
						+ contentConf.getBackButtonImage());
			}
			final int leftBtnType = productBehavior
					.getNavigationLeftButtonType();
			final AppCommonUI appCommonUi = AppCommonUI.getInstance();
			// Left button type -1 hides the home button, 0 shows the home image as button type 3,
			// 1 shows the "back" component image as type 4; any other value leaves home visibility
			// as the bar has it.
			if (leftBtnType == -1) {
				navBar.setHomeVisible(false);
			} else if (leftBtnType == 0) {
				navBar.setHomeVisible(true);
				navBar.setHomeButtonType(3);

				navBar.setHomeBtnImgDrawable(appCommonUi.getDesignInformation()
						.getHome().getImagePath());
			} else if (leftBtnType == 1) {
				navBar.setHomeVisible(true);
				navBar.setHomeButtonType(4);
				// If the "back" component is not an ImageButtonBehavior the cast throws and the
				// catch below applies the fallback look.
				navBar.setHomeBtnImgDrawable(((ImageButtonBehavior) appCommonUi
						.getDesignInformation().getNavigationComponent("back"))
						.getImagePath());
			}
			if (productBehavior.getClientIconInfo() != null) {
				final ImageButtonBehavior clientBeh = productBehavior
						.getClientIconInfo();
				navBar.setClientLogo(true);
				navBar.setClientLogoImgDrawable(clientBeh.getImagePath());
				navBar.setOnClientLogoClickListener(clientBeh
						.getClickListener(loadFragment));
			}
			if (productBehavior.getFIButton() != null) {
				final ImageButtonBehavior fiButton = productBehavior
						.getFIButton();
				// The glossary button is shown only when an FI button exists, which
				// onGlossarClickListener relies on.
				navBar.setGlosserVisible(true);
				navBar.setGlossarBtnDrawable(fiButton.getImagePath());
			}
		} catch (final Exception e) {
			LogCatManager.printLog(e);
			navBar.setHomeVisible(true);
			navBar.setNotesVisible(false);
			navBar.setBookmarkVisible(false);
			navBar.setHomeBtnImgResource(R.drawable.ic_launcher);
			navBar.setNotesBtnResource(R.drawable.note_notick);
			navBar.setNotedBtnResource(R.drawable.note_tick);
			navBar.setBookmarkBtnResource(R.drawable.fav_notick);
			navBar.setBookmarkedBtnResource(R.drawable.fav_tick);
			navBar.setFlipPdfBtnImgResource(R.drawable.ic_launcher);

		}

	}

	/**
	 * Sets up zoom, swipe handling and page loading, then builds the navigator from the node named
	 * by NumTree; rerunning it resets the navigator and listeners to that node.
	 */
	private void initialize() throws ResourceNotFoundOrCorruptException,
			NoNodeFoundException {
		webviewNavContent.getSettings().setBuiltInZoomControls(true);
		webviewNavContent.getSettings().setDisplayZoomControls(false);
		outView.getSettings().setBuiltInZoomControls(true);
		outView.getSettings().setDisplayZoomControls(false);
		// Read before any page loads, so it is the WebView's default scale.
		webviewScale = webviewNavContent.getScale();
		final TouchActionDetector touchAction = new TouchActionDetector();
		touchAction.setAction(new Callback() {

			@Override
			public Object callback(final Object... params) {
				// Only event 102 does anything; its second parameter 103 pages forward and 104
				// pages back.
				switch (Integer.parseInt(params[0].toString())) {

				case 102:
					// only page on swipe while the page is not zoomed
					if (getActiveWebview().getScale() > webviewScale - 0.1
							&& getActiveWebview().getScale() < webviewScale + 0.1) {

						if (103 == Integer
								.parseInt(params[1].toString())) {
							next();

						} else if (104 == Integer
								.parseInt(params[1].toString())) {
							back();

						}
					}
					break;

				default:
					break;
				}
				return null;
			}
		});
		final GestureDetector gestureDetector = new GestureDetector(activity,
				touchAction);
		webviewNavContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				// Returning false lets the WebView still handle the same event for scrolling and
				// zooming.
				return false;
			}
		});
		outView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		webviewNavContent.setWebViewClient(new CustomWebviewClient());
		outView.setWebViewClient(new CustomWebviewClient());

		final TreeView<ProductNode> treeView = productBehavior.getToc();
		// Throws NoNodeFoundException when NumTree names no node, which leaves navigator unset.
		CurrentNode = treeView.getNode(NumTree);
		navigator = new ContentNavigator<>(CurrentNode);
		final NavigationBarColors colors = productBehavior
				.getNavigationBarColors();
		// The colors object comes from the singleton and is changed in place to the node's bar
		// color before being wrapped in a one-element list.
		colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
		final ArrayList<NavigationBarColors> colorList = new ArrayList<NavigationBarColors>();
		colorList.add(colors);
		navBar.setColors(colorList);
		navBar.setContentNode(CurrentNode);
		navBar.setWhichToc(3);
		navBar.setNavigationBarEventListener(this);
		navBar.commit();
		// A restored page goes to the inactive view so onPageFinished animates it in; otherwise
		// the active view is replaced without animation.
		if (loadingFromHistory) {
			getInActiveWebview().loadUrl(Constants.getProductPageHtmlFilePath()
					+ "/" + CurrentNode.getHtmlPage() + ".html");

		} else {
			getActiveWebview().loadUrl(Constants.getProductPageHtmlFilePath() + "/"
					+ CurrentNode.getHtmlPage() + ".html");
		}
		// Cleared as soon as the load is started; onPageFinished clears it again.
		loadingFromHistory = false;
	}

	private void animateToLeft(final View view) {

		final Animation anim = AnimationUtils.loadAnimation(activity,
				R.anim.anim_slide_right_to_left);
		view.startAnimation(anim);

	}

	/**
	 * Gives each view its own loaded Animation; onPageFinished passes the bar's text views so the
	 * labels slide with the page.
	 */
	private void animateToLeft(final ArrayList<View> views) {
		for (final View view : views) {
			final Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.anim_slide_right_to_left);
			view.startAnimation(anim);
		}
	}

	private void animateToRight(final ArrayList<View> views) {

		for (final View view : views) {
			final Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.anim_slide_left_to_right);
			view.startAnimation(anim);
		}
	}

	private void animateToRight(final View view) {
		final Animation anim = AnimationUtils.loadAnimation(activity,
				R.anim.anim_slide_left_to_right);
		view.startAnimation(anim);
	}

	/**
	 * Moves to the following node: sets the slide direction, refreshes the bar, loads the page off
	 * screen, then notifies the activity and records the page left.
	 */
	private void next() {
		animationType = SLIDE_LEFT;
		// Made before NumTree changes, so the saved piece points at the page being left.
		final HistoryBase piece = makeHistoryPiece();
		try {
			// At the end of the content the exception skips every step below; only animationType
			// has changed.
			CurrentNode = navigator.next();

			navBar.setContentNode(CurrentNode);
			final NavigationBarColors colors = productBehavior
					.getNavigationBarColors();

			colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
			final ArrayList<NavigationBarColors> colorList = new ArrayList<NavigationBarColors>();
			colorList.add(colors);
			navBar.setColors(colorList);
			navBar.setWhichToc(3);
			navBar.commit();

			// Updated after the node change so a later saveInHistory records the new page.
			NumTree = CurrentNode.getNumTree();
			// Loads off screen; the slide happens in onPageFinished once this view finishes.
			getInActiveWebview().loadUrl(Constants.getProductPageHtmlFilePath() + "/"
					+ CurrentNode.getHtmlPage() + ".html");
			updateContentListener.onUpdateContentListener();
			saveHistoryPiece(piece);
		} catch (final EndOfGuidelineContentException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Mirror of next toward the previous node, sliding to the right.
	 */
	private void back() {
		animationType = SLIDE_RIGHT;
		final HistoryBase piece = makeHistoryPiece();
		try {
			CurrentNode = navigator.previous();

			navBar.setContentNode(CurrentNode);
			navBar.setWhichToc(3);
			final NavigationBarColors colors = productBehavior
					.getNavigationBarColors();

			colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
			final ArrayList<NavigationBarColors> colorList = new ArrayList<NavigationBarColors>();
			colorList.add(colors);
			navBar.setColors(colorList);

			navBar.commit();

			NumTree = CurrentNode.getNumTree();
			getInActiveWebview().loadUrl(Constants.getProductPageHtmlFilePath() + "/"
					+ CurrentNode.getHtmlPage() + ".html");

			updateContentListener.onUpdateContentListener();
			saveHistoryPiece(piece);

		} catch (final EndOfGuidelineContentException e) {
			LogCatManager.printLog(e);

		}
	}

	/**
	 * Keeps link handling inside the fragment and runs the page-swap animation when a page
	 * finishes loading.
	 */
	private class CustomWebviewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				final String url) {
			// Links containing "http:" go to the activity as fragment 1006; any other URL is
			// consumed with no action.
			if (url.contains("http:")) {
				loadFragment.onLoadFragment(1006, url);
			}
			// Returning true always stops the WebView from navigating by itself.
			return true;
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {

			super.onPageFinished(view, url);

			// A page that finished in the active view maps to 0 and is not animated; one that
			// finished in the inactive view is brought in with the direction set earlier.
			switch (view == getActiveWebview() ? 0 : animationType) {

			case SLIDE_LEFT:
				viewAnimator.setInAnimation(activity,
						R.anim.anim_left_slide_in);
				viewAnimator.setOutAnimation(activity,
						R.anim.anim_left_slide_out);
				// Switching the displayed child swaps which view getActiveWebview and
				// getInActiveWebview return.
				viewAnimator.showNext();
				animateToLeft(navBar.getTextViews());
				break;
			case SLIDE_RIGHT:
				viewAnimator.setInAnimation(activity,
						R.anim.anim_right_slide_in);
				viewAnimator.setOutAnimation(activity,
						R.anim.anim_right_slide_out);
				viewAnimator.showNext();
				animateToRight(navBar.getTextViews());
				break;
			case FLIP_LEFT:
				AnimationFactory.flipTransition(viewAnimator,
						AnimationFactory.FlipDirection.LEFT_RIGHT);
				break;
			case FLIP_RIGHT:
				AnimationFactory.flipTransition(viewAnimator,
						AnimationFactory.FlipDirection.LEFT_RIGHT);
				break;
			default:

				break;
			}

			// Tells the activity the transition ended even when no animation ran.
			fragmentAnimatorListener.onAnimationEnd(null);
			loadingFromHistory = false;
		}
	}

	private void loadUrl(final String url) {
		if (viewAnimator.getDisplayedChild() == 0) {
			webviewNavContent.loadUrl(url);
		} else {
			outView.loadUrl(url);
		}
	}

	/**
	 * getActiveWebview and getInActiveWebview test different child indexes, so for either index
	 * they return different views.
	 */
	private WebView getActiveWebview() {
		return viewAnimator.getDisplayedChild() == 1 ? webviewNavContent
				: outView;
	}

	private WebView getInActiveWebview() {
		return viewAnimator.getDisplayedChild() == 0 ? webviewNavContent
				: outView;
	}

	@Override
	public void onNextClickListener(final ProductNode object,
			final NavigationBar navBar) {

		next();

	}

	@Override
	public void onHomeClickListener(final ProductNode object,
			final NavigationBar navBar) {
		// The home button passes the configured left button type to the activity's left-button
		// handler, with the fixed value 29.
		backClickListener
				.onNavigationLeftButtonClick(
						productBehavior.getNavigationLeftButtonType(),
						29);

	}

	public OnBarClickListener getBarClickListener() {
		return barClickListener;
	}

	public void setBarClickListener(final OnBarClickListener barClickListener) {
		this.barClickListener = barClickListener;
	}

	public void setOnAfterBarClickListener(
			final OnAfterBarClickListener listener) {
		navBar.setOnAfterBarClickLIstener(listener);
	}

	@Override
	public void onNavigationBarClickListener(final ProductNode object,
			final NavigationBar navBar) {
		// Bar clicks are forwarded only when a listener has been set.
		if (barClickListener != null) {
			barClickListener.onBarClickListener(object, navBar);
		}
	}

	private void showToast(final String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackClickListener(final ProductNode object,
			final NavigationBar navBar) {
		back();

	}

	@Override
	public void onFlipPdfClickListener(final ProductNode object,
			final NavigationButton flipButton) {

	}

	@Override
	public void saveInHistory() {
		// Records the current NumTree, unlike next and back, which record the page being left.
		historyListener.onSaveHistory(makeHistoryPiece());
	}

	private HistoryBase makeHistoryPiece() {
		final HistoryBase piece = new ProductPageHistoryPiece(NumTree);
		return piece;
	}

	private void saveHistoryPiece(final HistoryBase piece) {
		historyListener.onSaveHistory(piece);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		// The host activity must implement all seven interfaces or these casts throw
		// ClassCastException when the fragment attaches.
		historyListener = (OnSaveHistoryListener) activity;
		fragmentAnimatorListener = (Animation.AnimationListener) activity;
		updateContentListener = (OnUpdateContentListener) activity;
		exceptionListener = (ExceptionListener) activity;
		onHomeButtonClickListener = (OnHomeClickListener) activity;
		backClickListener = (NavigationLeftButtonClickListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	public OnHomeClickListener getOnHomeButtonClickListener() {
		return onHomeButtonClickListener;
	}

	public void setOnHomeButtonClickListener(
			final OnHomeClickListener onHomeButtonClickListener) {
		this.onHomeButtonClickListener = onHomeButtonClickListener;
	}

	@Override
	public void onGlossarClickListener(final ProductNode object,
			final NavigationBar navBar) {
		// Only reachable through the glossary button, which init shows only when getFIButton is
		// non-null.
		final ImageButtonBehavior fiButton = productBehavior.getFIButton();
		loadFragment.onLoadFragment(fiButton.getTarget().getId(), fiButton
				.getTarget().getExtras());
	}

	@Override
	public void onSendEmailClickListener(final ProductNode object,
			final NavigationBar navBar) {

	}

	@Override
	public void onPFLitchClickListener(final ProductNode object,
			final NavigationBar navBar) {

	}

	/**
	 * Reopens a saved page inside the existing views, so onCreateView must have run first.
	 */
	public void loadFromHistory(final InfoviewHistoryPiece piece, final int history) {
		if (history == HISTORY_BACK) {
			// HISTORY_BACK slides right, like back; any other history value slides left, like
			// next.
			animationType = 2;
		} else {
			animationType = 1;
		}
		NumTree = piece.getNumTree();
		loadingFromHistory = true;
		try {
			// Reruns the full setup for the restored NumTree; errors go to the activity with code
			// 100 without being logged here.
			init();
			initialize();
		} catch (final ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
			exceptionListener.onException(e, 100);
		}

	}
}
