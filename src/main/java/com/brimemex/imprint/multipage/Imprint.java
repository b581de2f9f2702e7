/*
 * Shows a sequence of imprint HTML pages from a table of contents tree, paging between nodes with
 * swipes or the navigation bar's next and back buttons. Two WebViews inside a flipper take turns:
 * a new page is loaded into the hidden one, and when it finishes loading the flipper animates it
 * into view in the direction held in animationType. The fragment starts from the node whose tree
 * number arrives as an argument, builds a ContentNavigator on it, and restyles the bar from each
 * node's colors. Every page change is reported to the host activity as history entries, and
 * loadFromHistory rebuilds the same state from a stored tree number. Links inside pages are
 * intercepted and routed to other fragments, mail or the dialer.
 */
package com.brimemex.imprint.multipage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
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
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNavigator;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.content_view.EndOfGuidelineContentException;
import com.brimemex.content_view.NavigationBar;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.content_view.NavigationBarEventListener;
import com.brimemex.content_view.NavigationButton;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnBarClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.TouchActionDetector;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class Imprint extends BaseFragment implements
		NavigationBarEventListener<ImprintNode> {

	/**
	 * Argument key for the starting node's tree number; read in onCreateView.
	 */
	public static final String NODE_NUM_TREE = "NumTree";
	/**
	 * Transition codes stored in animationType. onPageFinished picks the flipper animation from
	 * them; any other value, such as the initial 0, shows a loaded page with no transition.
	 */
	private final static int SLIDE_LEFT = 1;
	private final static int SLIDE_RIGHT = 2;
	private final static int FLIP_LEFT = 3;
	private final static int FLIP_RIGHT = 4;
	/**
	 * Value of loadFromHistory's history argument that selects the backward slide.
	 */
	private final static int HISTORY_BACK = 10;

	/**
	 * Set before a page is loaded into the hidden WebView and read when that page finishes
	 * loading, so it must be assigned before loadUrl.
	 */
	private int animationType;
	

	private Activity activity;
	/**
	 * Display density, used as the unzoomed WebView scale when deciding whether a swipe should
	 * turn the page.
	 */
	private float webViewScale;
	private WebView webViewOut;
	private WebView webViewNavContent;
	private ImprintBehaviour imprintBehavior;
	private ExceptionListener exceptionListener;
	private OnLoadFragment loadFragmentListener;
	private NavigationBar navBar;
	private ContentNavigator<ImprintNode> navigator;
	/**
	 * Node currently shown; replaced by the navigator on each step.
	 */
	private ImprintNode CurrentNode;
	private OnUpdateContentListener updateContentListener;
	private OnSaveHistoryListener historyListener;
	private AppCommonUI appCommonUI;
	/**
	 * Tree number of the shown page; kept in step with CurrentNode so history pieces record the
	 * right page.
	 */
	private String NumTree;
	private ViewAnimator viewAnimator;
	/**
	 * Whether the bar's home button shows; recomputed in several places, last in
	 * configureSwipeEvents and back().
	 */
	private boolean homeVisible;
	private OnBarClickListener barClickListener;
	private NavigationLeftButtonClickListener navigationLeftButtonListener;
	/**
	 * True while a page restored from history is loading. It makes configureSwipeEvents load into
	 * the hidden WebView so the slide animation brings the page in.
	 */
	private boolean loadingFromHistory;

	/**
	 * Sets the bar's fixed options and picks its left button from the behaviour's left button
	 * type: 0 shows the imprint home image, 1 a home-back image, and any other value hides the
	 * button. Must run before configureSwipeEvents, which uses the imprintBehavior and appCommonUI
	 * fields assigned here.
	 */
	private void configureNavigationBar() {

		this.imprintBehavior = ImprintBehaviour.getInstance();
		this.appCommonUI = AppCommonUI.getInstance();
		ContentViewBehavior conf = ContentViewBehavior.getInstance(getActivity());

		try {
			this.navBar.setGuideLineExist(false);
			this.navBar.setGuideLineNavigation(false);
			this.navBar.setNotesVisible(false);
			this.navBar.setBookmarkVisible(false);
			this.navBar.setPageNavigation(true);
			this.navBar.setRelativeButtonScheme(false);
			int type = imprintBehavior.getNavigationLeftButtonType();

			if (type == 0) {
				homeVisible = true;
				navBar.setHomeButtonType(3);
				navBar.setHomeBtnImgDrawable(imprintBehavior.getHomeImage());
			} else if (type == 1) {
				homeVisible = true;				
				navBar.setHomeButtonType(4);
				navBar.setHomeBtnImgDrawable(conf.getHomebackButtonImage());
			} else {
				homeVisible = false;
				// same as above
				navBar.setHomeButtonType(3);
				navBar.setHomeBtnImgDrawable(conf
						.getHomeButtonImage());
			}

			navBar.setHomeVisible(homeVisible);
			navBar.setNextBtnDrawable(Constants.getCommonImagesPath() + "/"
					+ conf.getNextButtonImage());
			navBar.setBackBtnDrawable(Constants.getCommonImagesPath() + "/"
					+ conf.getBackButtonImage());

			// The client logo and its click handler are set only when the behaviour supplies one.
			if (imprintBehavior.getClientIconInfo() != null) {

				ImageButtonBehavior clientBeh = imprintBehavior
						.getClientIconInfo();
				navBar.setClientLogo(true);
				navBar.setClientLogoImgDrawable(clientBeh
						.getImagePath());
				navBar.setOnClientLogoClickListener(clientBeh
						.getClickListener(loadFragmentListener));
			}
		} catch (Exception e) {
			LogCatManager.printLog(e);
			this.navBar.setHomeVisible(true);
			this.navBar.setNotesVisible(false);
			this.navBar.setBookmarkVisible(false);
			this.navBar.setHomeBtnImgResource(R.drawable.ic_launcher);
			this.navBar
					.setNotesBtnResource(R.drawable.note_notick);
			this.navBar.setNotedBtnResource(R.drawable.note_tick);
			this.navBar.setBookmarkBtnResource(R.drawable.fav_notick);
			this.navBar.setBookmarkedBtnResource(R.drawable.fav_tick);
			this.navBar.setFlipPdfBtnImgResource(R.drawable.ic_launcher);
			this.navBar.setPfLItchBtnImgResource(R.drawable.note_delete);

		}

	}

	/**
	 * Wires gestures and link handling to both WebViews, finds the node for NumTree in the imprint
	 * tree and starts a fresh navigator there. It then styles and commits the bar and loads the
	 * node's page. Throws when the tree lookup fails; callers pass that to the exception listener.
	 */
	private void configureSwipeEvents() throws ResourceNotFoundOrCorruptException, NoNodeFoundException {
		
		

		TouchActionDetector touchAction = new TouchActionDetector();


		touchAction.setAction(new Callback() {

			@Override
			public Object callback(Object... params) {

				// params[0] carries the event code and params[1] the direction; codes other than
				// 102 are ignored.
				switch (Integer.parseInt(params[0].toString())) {
				case 102: // touch event


					// only page while the content is not zoomed
					if (getActiveWebview().getScale() > webViewScale - 0.1
							&& getActiveWebview().getScale() < webViewScale + 0.1) {

						// The allowed window is ±0.1 around the density. With density 2.0, a scale
						// of 2.05 turns the page, while 2.3 (zoomed in) leaves the swipe to the
						// WebView.
						if (103 == Integer
								.parseInt(params[1].toString())) {
							next();
						} else if (104 == Integer
								.parseInt(params[1].toString())) {
							back();
						}

					}
					break;
				}

				return null;
			}
		});

		// Both views share one detector. Returning false from onTouch lets each WebView still
		// handle scrolling and zooming itself.
		final GestureDetector gestureDetector = new GestureDetector(activity,
				touchAction);
		webViewNavContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				gestureDetector.onTouchEvent(event);
				return false;
			}
		});

		webViewOut.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				gestureDetector.onTouchEvent(event);
				return false;
			}
		});

		webViewNavContent.setWebViewClient(new CustomWebviewClient());
		webViewOut.setWebViewClient(new CustomWebviewClient());
		// getNode throws NoNodeFoundException when NumTree is not in the tree, so nothing below
		// runs for an unknown number.
		TreeView<ImprintNode> treeView = imprintBehavior.getToc();
		CurrentNode = treeView.getNode(this.NumTree);
		// A new navigator is made on every call, so previous and next are relative to the node
		// just looked up.
		navigator = new ContentNavigator<ImprintNode>(CurrentNode);

		

		
		homeVisible = NumTree.equals("1.0.0.0");
		
		
		
		NavigationBarColors colors = imprintBehavior.getLevelBarColor();
	
				
		colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
		// The first entry of the node's bar color array becomes the bar background, so that array
		// must not be empty.
		colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
		colors.setNavigationBarTextColor(CurrentNode.getNavigationBarTextColor());
		ArrayList<NavigationBarColors> colorList = new ArrayList<NavigationBarColors>();
		colorList.add(colors);
		navBar.setColors(colorList);
		navBar.setContentNode(CurrentNode);

		navBar.setWhichToc(3);
		if(AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()){
			navBar.setRelativeButtonScheme(false); 
		}
		checkForExtraButton();
		navBar.setCustonButonText(imprintBehavior.getTitle());
		navBar.setCustomButtonDrawable(ResourceManager.createRectangleShape(imprintBehavior.getMainNavBar().getBgColor(), new int[]{1,imprintBehavior.getMainNavBar().getBgColor()[0]}, 5));
		navBar.setCustomButtonTextColor(imprintBehavior.getNavigationBarTitle().getTextColor());
		navBar.setCustomButtonClickListener(new View.OnClickListener() {
			
			
				@Override
				public void onClick(View v) {					
							
					loadFragmentListener.onLoadFragment(28);
					return;					
					
				}
		});
		// On the first node (no previous), association apps show home per homeVisible and hide the
		// title button. Other apps hide home and show the title button, whose click calls
		// onLoadFragment with 28.
		if(!navigator.hasPrevious()){
			
			if(appCommonUI.getGeneralInformation().isAssociationApp()){
				navBar.setHomeVisible(homeVisible);
				navBar.setCustomButtonVisible(false);
				
			}else{
				navBar.setHomeVisible(false);
				navBar.setCustomButtonVisible(true);

			}
		}else{
			navBar.setHomeVisible(homeVisible);
			
		}
		
		navBar.setNavigationBarEventListener(this);
		navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());

		
		// None of the bar settings above take effect until commit.
		navBar.commit();
			

		// A history restore loads into the hidden view so onPageFinished slides it in. A first
		// load goes into the visible view, and because animationType is still 0 no transition
		// runs.
		if(loadingFromHistory)
			getInActiveWebview().loadUrl(Constants.getImprintHtmlPath() + File.separator + CurrentNode.getHtmlPage()
				+ ".html");
		else
			getActiveWebview().loadUrl(Constants.getImprintHtmlPath() + File.separator + CurrentNode.getHtmlPage()
					+ ".html");
		// Reset here as well as in onPageFinished, so a later call does not load into the hidden
		// view again.
		loadingFromHistory = false;
		
		
	}

	/**
	 * Inflates the layout and enables JavaScript and pinch zoom, without on-screen controls, on
	 * both WebViews. It shows flipper child 1, then configures the bar and content for the NumTree
	 * argument. Needs getArguments() to be set and onAttach to have stored the listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		View v = inflater.inflate(R.layout.layout_contentview, container,
				false);

		this.webViewNavContent = (WebView) v
				.findViewById(R.id.webviewContentContentView);
		this.webViewNavContent.getSettings().setJavaScriptEnabled(true);

		this.webViewOut = (WebView) v
				.findViewById(R.id.flipOutPageContentView);
		this.webViewOut.getSettings().setJavaScriptEnabled(true);
		this.webViewNavContent.getSettings().setBuiltInZoomControls(true);
		this.webViewNavContent.getSettings().setDisplayZoomControls(false);
		this.webViewOut.getSettings().setBuiltInZoomControls(true);
		this.webViewOut.getSettings().setDisplayZoomControls(false);
		this.webViewScale = getResources().getDisplayMetrics().density;

		this.viewAnimator = (ViewFlipper) v
				.findViewById(R.id.animatorWebviewContentView);

		// Child 1 is the index that getActiveWebview maps to webViewNavContent.
		this.viewAnimator.setDisplayedChild(1);

		this.navBar = (NavigationBar) v
				.findViewById(R.id.navBarContentView);

		NumTree = getArguments().getString(NODE_NUM_TREE);

		try {
			configureNavigationBar();
			configureSwipeEvents();
		} catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
			LogCatManager.printLog(e);
			exceptionListener
					.onException(e, 100);

		}

		return v;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		this.historyListener = (OnSaveHistoryListener) activity;
		this.updateContentListener = (OnUpdateContentListener) activity;
		this.exceptionListener = (ExceptionListener) activity;
		this.loadFragmentListener = (OnLoadFragment) activity;
		this.navigationLeftButtonListener = (NavigationLeftButtonClickListener) activity;
		
		
	}

	@Override
	public void onNextClickListener(ImprintNode Node, NavigationBar navBar) {

		next();
	}

	/**
	 * Records the current page before handing the left button type and the code 27 to the
	 * activity.
	 */
	@Override
	public void onHomeClickListener(ImprintNode Node, NavigationBar navBar) {
		
		this.saveInHistory();
		this.navigationLeftButtonListener
				.onNavigationLeftButtonClick(
						imprintBehavior.getNavigationLeftButtonType(),
						27);
	}

	@Override
	public void onNavigationBarClickListener(ImprintNode Node,
			NavigationBar navBar) {

		// Forwards only when a bar click listener has been set.
		if (barClickListener != null) {
			barClickListener.onBarClickListener(Node, navBar);
		}
	}

	@Override
	public void onBackClickListener(ImprintNode Node, NavigationBar navBar) {

		back();
	}

	@Override
	public void onFlipPdfClickListener(ImprintNode Node,
			NavigationButton flipButton) {

	}

	/**
	 * Passes the target and extra of the current node's extra button to onLoadFragment, if the
	 * node has one.
	 */
	@Override
	public void onGlossarClickListener(ImprintNode Node, NavigationBar navBar) {
		if (CurrentNode.getExtraButton() != null) {
			CustomButtonIcon extraBtn = CurrentNode.getExtraButton();
			loadFragmentListener.onLoadFragment(extraBtn.getTarget(),
					extraBtn.getExtra());

		}
	}

	@Override
	public void onSendEmailClickListener(ImprintNode Node, NavigationBar navBar) {

	}

	/**
	 * Passes the node's pFlichHtmlPage and pFLichTitle to onLoadFragment under code 1026.
	 */
	@Override
	public void onPFLitchClickListener(ImprintNode Node, NavigationBar navBar) {
		this.loadFragmentListener
				.onLoadFragment(1026, Node
						.getpFlichHtmlPage(), Node.getpFLichTitle());
	}

	// ////////////////////////////private
	// methods//////////////////////////////////////////////
	private void checkForExtraButton() {
		// Shows the glossary button, using the node's extra button image resolved under the
		// imprint images directory.
		if (this.CurrentNode.getExtraButton() != null) {
			CustomButtonIcon extraBtn = CurrentNode.getExtraButton();
			
			this.navBar.setGlosserVisible(true);
			this.navBar.setGlossarBtnDrawable(Constants.getImprintImagesPath()
					+ "/" + extraBtn.getImage());
		}
	}

	/**
	 * Starts a separately loaded right-to-left slide on each bar text view; used with the forward
	 * page change.
	 */
	private void animateToLeft(ArrayList<View> v) {
		for (View v1 : v) {
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.anim_slide_right_to_left);

			v1.startAnimation(anim);

		}
	}

	/**
	 * Mirror of animateToLeft, used for the backward page change.
	 */
	private void animateToRight(ArrayList<View> v) {

		for (View v1 : v) {
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.anim_slide_left_to_right);
			v1.startAnimation(anim);
		}

	}

	/**
	 * Advances to the following node. It captures a history piece for the page being left,
	 * restyles and commits the bar for the new node, then loads its page into the hidden WebView;
	 * load completion slides that view in.
	 */
	private void next() {
		this.animationType = SLIDE_LEFT;
		this.navBar.setHomeVisible(false);
		// Made before navigator.next() so the piece still holds the old NumTree.
		InfoviewHistoryPiece piece = this.makeHistoryPiece();
		try {
			// Throws EndOfGuidelineContentException on the last node; then only the log line runs
			// and the page stays.
			CurrentNode = navigator.next();
			this.navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
			this.navBar.setContentNode(CurrentNode);
			NavigationBarColors colors = imprintBehavior.getLevelBarColor();
			colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
			colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
			colors.setNavigationBarTextColor(CurrentNode.getNavigationBarTextColor());
			ArrayList<NavigationBarColors> colorList = new ArrayList<NavigationBarColors>();
			colors.setTextGravity(Gravity.CENTER);
			colorList.add(colors);
			navBar.setColors(colorList);
			navBar.setWhichToc(3);
			this.checkForExtraButton();
			this.navBar.commit();
			// Updated before saveInHistory so the second entry records the new page. Each step
			// therefore saves two pieces: old, then new.
			this.NumTree = CurrentNode.getNumTree();
			this.getInActiveWebview().loadUrl(Constants.getImprintHtmlPath()
					+ "/" + CurrentNode.getHtmlPage() + ".html");
			updateContentListener.onUpdateContentListener();
			this.saveHistoryPiece(piece);

			this.saveInHistory();

		} catch (EndOfGuidelineContentException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Steps to the preceding node the same way as next(), but slides right and recomputes button
	 * visibility.
	 */
	private void back() {
		this.animationType = SLIDE_RIGHT;
		InfoviewHistoryPiece piece = this.makeHistoryPiece();
		

		try {
			// Throws on the first node, leaving the current page in place.
			CurrentNode = navigator.previous();

			// Reaching the first node applies the same association-app rule as the initial setup;
			// any other node hides both home and the title button.
			if (!navigator.hasPrevious()) {
				this.homeVisible = true;
				if (appCommonUI.getGeneralInformation().isAssociationApp()) {
					navBar.setHomeVisible(homeVisible);
					navBar.setCustomButtonVisible(false);

				} else {
					navBar.setHomeVisible(false);
					navBar.setCustomButtonVisible(true);
				}

			} else {
				this.homeVisible = false;
				navBar.setHomeVisible(homeVisible);
				navBar.setCustomButtonVisible(false);
				
			}
			
			this.navBar.setContentNode(CurrentNode);
			this.navBar.setWhichToc(3);
			
			NavigationBarColors colors = imprintBehavior.getLevelBarColor();
			colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
			colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
			colors.setNavigationBarTextColor(CurrentNode.getNavigationBarTextColor());
			ArrayList<NavigationBarColors> colorList = new ArrayList<NavigationBarColors>();
			colorList.add(colors);
			navBar.setColors(colorList);
			
			this.checkForExtraButton();
			this.navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
			this.navBar.commit();
			this.NumTree = CurrentNode.getNumTree();
			this.getInActiveWebview().loadUrl(
					Constants.getImprintHtmlPath() + File.separator
							+ CurrentNode.getHtmlPage() + ".html");
			updateContentListener.onUpdateContentListener();
			this.saveHistoryPiece(piece);
			this.saveInHistory();

		} catch (EndOfGuidelineContentException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Routes every link clicked in a page. shouldOverrideUrlLoading returns true in all cases, so
	 * the WebView itself never navigates.
	 */
	private class CustomWebviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Checks run in order. A URL containing "Settings_View" calls onLoadFragment with 10.
			// A URL with neither "http" nor "www" is handled only if it is a mailto or tel link.
			// Anything else goes to onLoadFragment with 1006 and the URL.
			if (url.contains("Settings_View")) {
				loadFragmentListener
						.onLoadFragment(10);
			} else if (!url.contains("http") && !url.contains("www")) {
				if (url.contains("mailto:")) {
					// format: mailto:<address>##<subject>##<html body>
					String emailData = url
							.substring(url.indexOf("mailto:") + 7);
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					String[] arrayOfData = emailData.split("##");
					if (arrayOfData.length >= 1) {
						emailIntent.putExtra(Intent.EXTRA_EMAIL,
								new String[] { arrayOfData[0] });
					}
					if (arrayOfData.length >= 2) {
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								arrayOfData[1]);
					}

					if (arrayOfData.length >= 3) {
						emailIntent.putExtra(Intent.EXTRA_TEXT,
								Html.fromHtml(arrayOfData[2]));
					}
					emailIntent.setType("plain/text");
					startActivity(emailIntent);
				} else if (url.startsWith("tel")) {

					// The 3 skips "tel" and a following colon is dropped, so "tel:123"
					// leaves "123" and the resulting URI becomes "tel:123".
					String no = url.substring(url.indexOf("tel") + 3).replaceFirst("^:", "");

					// The call starts only when a SIM is active; otherwise a message asks for one.
					if (Constants
							.isSimActive((AppCompatActivity) getActivity())) {
						String uri = "tel:" + no.trim();
						Intent intent = new Intent(Intent.ACTION_CALL);
						intent.setData(Uri.parse(uri));
						startActivity(intent);
					} else {
						Constants
								.showOkButtonText(
										"Please insert valid sim and try again",
										(AppCompatActivity) getActivity());
					}
				}
			} else {
				loadFragmentListener.onLoadFragment(
								1006, url);
			}

			return true;
		}

		/**
		 * Runs after each load and performs the transition chosen by animationType. The slide
		 * cases set the flipper's in and out animations, call showNext to swap the two WebViews,
		 * and slide the bar text views the same way.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			switch (animationType) {
			case SLIDE_LEFT:
				viewAnimator.setInAnimation(activity,
						R.anim.anim_left_slide_in);
				viewAnimator.setOutAnimation(activity,
						R.anim.anim_left_slide_out);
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
			}

			// Cleared after every finished load, so the flag never outlives one restore.
			loadingFromHistory = false;

		}
	}

	/**
	 * With child 1 displayed the visible view is webViewNavContent, and with child 0 it is
	 * webViewOut. getInActiveWebview returns the other one, so loads go to the view that showNext
	 * will bring in.
	 */
	private WebView getActiveWebview() {
		return this.viewAnimator.getDisplayedChild() == 1 ? this.webViewNavContent
				: this.webViewOut;
	}

	private WebView getInActiveWebview() {
		return this.viewAnimator.getDisplayedChild() == 0 ? this.webViewNavContent
				: this.webViewOut;
	}

	private void showToast(String text) {

		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Snapshot of the current NumTree with history type 121; taken before a move to record the
	 * page being left.
	 */
	private InfoviewHistoryPiece makeHistoryPiece() {
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(
				121);
		piece.setNumTree(this.NumTree);

		return piece;
	}

	private void saveHistoryPiece(InfoviewHistoryPiece piece) {
		historyListener.onSaveHistory(piece);
	}

	/**
	 * Restores the page for a stored tree number. It sets the slide direction (backward for
	 * HISTORY_BACK, forward otherwise), then reruns the full bar and content setup with
	 * loadingFromHistory set, so the page loads into the hidden view and slides in.
	 */
	public void loadFromHistory(InfoviewHistoryPiece piece, int history) {

		if (history == HISTORY_BACK)
			this.animationType = SLIDE_RIGHT;
		else
			this.animationType = SLIDE_LEFT;
		
		this.NumTree = piece.getNumTree();
		this.loadingFromHistory = true;

		try {
			configureNavigationBar();
			configureSwipeEvents();
		} catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
			exceptionListener
					.onException(e, 100);
		}

	}

	/**
	 * Saves a piece for the page now shown; called after each move and before leaving via home.
	 */
	@Override
	public void saveInHistory() {
		this.historyListener.onSaveHistory(this.makeHistoryPiece());
	}

}
