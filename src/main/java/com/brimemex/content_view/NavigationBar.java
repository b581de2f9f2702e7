/*
 * Builds a vertical stack of bar rows for a node in a table-of-contents tree: one row per ancestor
 * whose name does not contain Root, from the top down, then one or two rows for the current node.
 * Callers set the node, the color list and the button options through setters and then call
 * commit, which clears the stack and rebuilds it; fullScreen, disableFullScreen and
 * toggleFullScreen also rebuild through commit. Each row is inflated by make, which wires the
 * back, next, home, glossary, email, flip-PDF, client-logo, custom and notes/bookmark controls to
 * the registered listeners and images. Rows share state through fields: levelCount picks each
 * row's entry in the color list, yetNotVisible keeps the top-level buttons on the first row only,
 * and a static color code is built into the image file names.
 */
package com.brimemex.content_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

/**
 * A LinearLayout whose children are the bar rows; commit sets vertical orientation and levelViews
 * mirrors the rows added since the last commit.
 */
public class NavigationBar extends LinearLayout {

	/**
	 * Codes passed to the notes/bookmark callback: CONTENT_BOOKMARK comes from the bookmark icon
	 * and NOTE_BOOKMARK from the notes icon.
	 */
	public static final int CONTENT_BOOKMARK = 1;
	public static final int NOTE_BOOKMARK = 2;
	private int homeBtnImgResource;
	private String homeBtnImgDrawable;
	private int glossarBtnImgResource;
	private int flipPdfBtnImgResource;
	private String flipPdfBtnDrawable;
	private String flippedPdfBtnDrawable;
	/**
	 * Static, so one value is shared by every NavigationBar; make overwrites it with each row's
	 * color code and the image-name helpers append it, e.g. base "next" gives "next_black.png"
	 * until a color replaces it.
	 */
	private static String colorCode = "black";

	public static final int TYPE_HOME = 3;
	public static final int TYPE_BACK = 4;
	private String pfLitchBtnDrawable;
	private String clientLogoImgDrawable;
	private int emailBtnImgResource;
	private int pfLItchBtnImgResource;
	private String emailBtnDrawable;
	/**
	 * True until the first row that may carry the top-level buttons is built; commit resets it,
	 * and make calls after it is cleared get those buttons turned off.
	 */
	private boolean yetNotVisible = true;
	private boolean isSendEmailVisible;
	private boolean isPFLitchVisible;
	private boolean clientLogo;
	private ImageView noteImg;
	private ImageView bookmarkImg;
	private int titleSize;
	private int backBtnImgResource;
	private int nextBtnImgResource;
	private String nextBtnDrawable;
	private String backBtnDrawable;
	private int clientLogoResource;
	private NavigationButton flipButton;
	/**
	 * Compared with 2 throughout: value 2 gives an interactive-title row, hides back/next unless
	 * interactive navigation is on, and uses type "2" for note and bookmark lookups.
	 */
	private int whichToc;
	private TreeViewNode contentNode;
	/**
	 * flipPdfStatus is compared only against PDF_DEFAULT; any other value, including the initial
	 * 0, selects the flipped image.
	 */
	public static final int PDF_DEFAULT = 4;
	/**
	 * Marks that the next ancestor handled by makeNavigationBar is the topmost one; commit sets it
	 * back to true.
	 */
	private boolean guideline = true;
	public static final int PDF_FLIPPED = 3;
	private String notesBtnDrawable;
	private String notedBtnDrawable;
	private String bookmarkBtnDrawable;
	private String bookmarkedBtnDrawable;
	private String backBlackBtnDrawable;
	private String nextBlackBtnDrawable;
	private String notedBlackBtnDrawable;
	private String notesBlackBtnDrawable;
	/**
	 * Receives the button and title clicks; next, back, home, glossary, email and PFLitch clicks
	 * call it without a null check, so it must be set before the user taps them.
	 */
	private NavigationBarEventListener<TreeViewNode> navigationBarClickInterface;
	/**
	 * One entry per row, read by index: commit and makeNavigationBar take entries 0, 1, 2 and so
	 * on in build order, so the list needs at least as many entries as rows built.
	 */
	private ArrayList<NavigationBarColors> Colors;
	private String extraBtnDrawable;
	private String customButtonText;
	private int customButtonResource;
	private int customButtonTextColor;
	/**
	 * Together with the height below, read in init with default -2; make applies them to the home
	 * button's layout params unless they equal -1, and -2 is the value of
	 * LayoutParams.WRAP_CONTENT.
	 */
	private int homeGlossarFlipEmailButtonWidth;
	private View.OnClickListener customButtonClickListener;
	private Drawable customButtonDrawable;
	private boolean isExtraButtonVisible;
	/**
	 * Cleared by make after the first row shows the custom button, so later commits show it only
	 * if setCustomButtonVisible(true) is called again.
	 */
	private boolean isCustomButtonVisible;
	private View.OnClickListener onClientLogoClickListener;
	private NavigationBar navBarContext;
	private ContentView.NoteBookmarkInteface notesBookmarkHandler;
	private BitmapsHolder bitmapsHolder;
	private int flipPdfStatus;
	private Context context;
	private Animation onPressAnimation;
	private int homeGlossarFlipEmailButtonHeight;
	private boolean secondryLevel;
	private boolean notesVisible = true;
	private boolean bookmarkVisible = true;
	private Callback notesBookmarkFragment;
	private boolean isGlosserVisible;
	private boolean isFlipPdfVisible;
	private boolean isHomeVisible;
	private String glossarBtnDrawable;
	private boolean interactiveNavigation;
	private String interactiveTitle;
	private OnAfterBarClickListener afterBarClickListener;
	private Callback onNotesBookmarkEventListener;
	private boolean isGuideLineExist;
	private boolean isStickerVisible;
	private boolean pageNavigation;
	private boolean relativeButtonScheme;
	private boolean relativeTitleScheme;
	/**
	 * Index of the next color entry; incremented as each row's color is fetched and reset to 0 by
	 * commit, and updateNoteBookmarkView reads it after the increment.
	 */
	private int levelCount = 0;
	/**
	 * Rows added by the current commit, in order; a new list is made on each commit.
	 */
	private ArrayList<View> levelViews;
	private boolean isGuideLineNavigation;
	private boolean relativeButtonSchemeForTopBar;
	/**
	 * Each row's title view is appended in make; the list is created once in init and commit does
	 * not clear it, so it also holds titles from earlier commits.
	 */
	private ArrayList<View> listOfTextViews;


	/**
	 * Unlike the other two constructors, this one skips init, so context, bitmapsHolder,
	 * onPressAnimation and listOfTextViews keep their default null.
	 */
	public NavigationBar(Context context) {
		super(context);
	}

	public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, context);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, context);
	}

	@SuppressWarnings("deprecation")
	private void init(AttributeSet attrs, Context context) {
		// Kept so the anonymous listeners below can pass this bar to callbacks.
		navBarContext = this;
		this.context = context;
		bitmapsHolder = Constants.getBitmapsHolder();
		onPressAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.onpress_gesture_anim);
		listOfTextViews=new ArrayList<View>();
		// Attributes are read by position in the NavigationButton styleable, so these indexes must
		// match that attribute order.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.NavigationButton, 0, 0);
		int defaultButtimgid = -1;
		int defaultTxtid = -1;
		// getDimension returns pixels; the casts truncate, and -1 stays when the attribute is
		// absent.
		defaultButtimgid = (int) typedArray.getDimension(0, -1);
		defaultTxtid = (int) typedArray.getDimension(1, -1);
		homeGlossarFlipEmailButtonWidth = (int) typedArray.getDimension(2, -2);
		homeGlossarFlipEmailButtonHeight = (int) typedArray.getDimension(3, -2);
		isHomeVisible = typedArray.getBoolean(10, false);
		isSendEmailVisible = typedArray.getBoolean(12, false);
		isPFLitchVisible = typedArray.getBoolean(12, false);
		isGlosserVisible = typedArray.getBoolean(11, false);
		backBtnImgResource = typedArray.getResourceId(5, 0);
		nextBtnImgResource = typedArray.getResourceId(4, 0);
		homeBtnImgResource = typedArray.getResourceId(6, 0);
		emailBtnImgResource = typedArray.getResourceId(7, 0);
		glossarBtnImgResource = typedArray.getResourceId(8, 0);
		flipPdfBtnImgResource = typedArray.getResourceId(9, 0);
		// The default title size 15 is in pixels, as getDimension returns pixels.
		setTitleSize((int) typedArray.getDimension(18, 15));
		boolean shouldFadeIn = typedArray.getBoolean(19, false);
		String stickerColor = typedArray.getString(20);
		int[] stickerColors = new int[3];
		stickerColors[0] = stickerColor == null? Color.WHITE : Color.parseColor(stickerColor);
		typedArray.getResourceId(21, 0);
		// Guideline rows are on by default; they add one to the node level in commit and
		// toggleFullScreen.
		isGuideLineExist = typedArray.getBoolean(22, true);
		isGuideLineNavigation = typedArray.getBoolean(23, false);
	}
	
	/**
	 * Adds one bar per ancestor level, starting from the topmost one.
	 */
	private void makeNavigationBar(TreeViewNode viewNode, @SuppressWarnings("unused") int level) {
	
		// Null ends the recursion; the parent is handled first in both branches, so rows are added
		// top-down.
		if(viewNode!=null){
			if (viewNode.getNameTree().equals("Root")) {
				makeNavigationBar(viewNode.getParent(), level);
			} else {
				makeNavigationBar(viewNode.getParent(), level);
			}
			// Nodes whose name contains Root get no row.
			if (viewNode.getNameTree().contains("Root")) {
			
			} else {
				// The color entry is taken before the guideline checks, so a topmost ancestor that
				// gets no row because isGuideLineExist is false still uses up entry levelCount.
				NavigationBarColors color = Colors.get(levelCount++);
					if (guideline) {
						if (isGuideLineExist) {
							// With guideline navigation the top row gets back/next for its
							// siblings: a first child gets no back and a last child no next; both
							// buttons also need pageNavigation in make.
							if (isGuideLineNavigation) {
								View ref = null;
									ref = (make(viewNode,
											color,
											isStickerVisible,
											isHomeVisible,
											isFlipPdfVisible,
											isGlosserVisible,
											isSendEmailVisible,
											false,
											false,
											!viewNode.isFirstChild(),
											!viewNode.isLastChild(), clientLogo,
											false, false,
											relativeButtonSchemeForTopBar,
											isPFLitchVisible));
									levelViews.add(ref);
								}								
							 else {
								// Without guideline navigation the top row never shows back or
								// next.
								View ref = null;
									ref = (make(viewNode,
											color,
											isStickerVisible,
											isHomeVisible,
											isFlipPdfVisible,
											isGlosserVisible,
											isSendEmailVisible,
											false,
											false,
											false,
											false,
											clientLogo,
											false,
											false,
											relativeButtonSchemeForTopBar,
											isPFLitchVisible));
									levelViews.add(ref);
								}
							// Only a row actually built here hides the top-level buttons from
							// later rows; if isGuideLineExist is false the next ancestor still
							// gets them.
							yetNotVisible = false;
						}
						// Cleared in both cases, so only the first named ancestor takes this path.
						guideline = false;
					}else {
							// Lower ancestors use the 15-argument make, which passes true for
							// relativeSchemeForTopBar, and show the top-level buttons only if no
							// row before them has.
							levelViews.add(make(viewNode, color,
									isStickerVisible && yetNotVisible,
									isHomeVisible && yetNotVisible,
									isFlipPdfVisible && yetNotVisible,
									isGlosserVisible && yetNotVisible,
									isSendEmailVisible && yetNotVisible,
									false,
									false,
									!viewNode.isFirstChild(),
									!viewNode.isLastChild(),
									clientLogo && yetNotVisible, false, false, isPFLitchVisible));
							yetNotVisible = false;
						}
			}
		}
	}
	
	/**
	 * Rebuilds every row from contentNode and the current options; call it after changing setters,
	 * since make reads most fields only while building.
	 */
	public void commit() {
		levelViews = new ArrayList<View>();
		levelCount = 0;
		if (contentNode == null)
			throw new RuntimeException("Content node is not set.");
		// All earlier rows are removed, so repeated commits do not stack rows.
		removeAllViews();
		// Example: a level-0 node with guideline rows gives nodeLevel 1; without them it gives 0
		// and full screen is switched off.
		int nodeLevel = contentNode.getLevel()+(isGuideLineExist() ? 1 : 0);
		if (nodeLevel == 0) {
			isFullScreen = isFullScreen && false;
		}
		guideline = true;
		yetNotVisible=true;
		setOrientation(VERTICAL);
		if (isFullScreen == false) {
			// whichToc 2 replaces all ancestor rows with one row that has no node, so make titles
			// it with interactiveTitle; the current-node rows below are still added.
			if (whichToc == 2) {
				View ref = make(null, Colors.get(levelCount++), isStickerVisible, isHomeVisible, isFlipPdfVisible, isGlosserVisible,
								isSendEmailVisible, false, false, false, false,
								clientLogo && yetNotVisible, false, false, isPFLitchVisible);
				levelViews.add(ref);
				yetNotVisible = false;
			}
				else makeNavigationBar(contentNode.getParent(), 2);
			// A level-0 node in secondary mode gets two rows: one with the navigation buttons and
			// no notes/bookmark, then one with only notes/bookmark and its title set straight on
			// the view.
			if (contentNode.getLevel() == 0 && secondryLevel) {
				View ref = make(contentNode, Colors.get(levelCount++), isStickerVisible && yetNotVisible,
						isHomeVisible && yetNotVisible, isFlipPdfVisible
								&& yetNotVisible, isGlosserVisible
								&& yetNotVisible, isSendEmailVisible
								&& yetNotVisible, false, false, !contentNode
								.isFirstChild(), !contentNode.isLastChild(),
						clientLogo && yetNotVisible, false, false, isPFLitchVisible);
				levelViews.add(ref);
				if (secondryLevel) {
					ref = make(contentNode,
							Colors.get(levelCount++),
							false, false, false, false,
							false,
							notesVisible,
							bookmarkVisible, false,
							false, false, false, true, isPFLitchVisible);
					levelViews.add(ref);
				}
			} else {
				View ref = make(
						contentNode,
						Colors.get(levelCount++),
						isStickerVisible && yetNotVisible, isHomeVisible
								&& yetNotVisible, isFlipPdfVisible
								&& yetNotVisible, isGlosserVisible
								&& yetNotVisible, isSendEmailVisible
								&& yetNotVisible, notesVisible,
						bookmarkVisible, !contentNode
								.isFirstChild(), !contentNode
								.isLastChild(), clientLogo && yetNotVisible,
						false, false, isPFLitchVisible);
				levelViews.add(ref);
			}

		} else {
			// Full screen shows a single row with no sticker or logo, colored by level, so a
			// level-2 node uses entry 3; levelCount stays 0, so updateNoteBookmarkView takes its
			// color code from entry 0.
			View ref = make(contentNode, Colors.get(contentNode.getLevel() + 1),
					false, isHomeVisible,
					isFlipPdfVisible,
					isGlosserVisible,
					isSendEmailVisible, notesVisible,
					bookmarkVisible, !contentNode
							.isFirstChild(), !contentNode
							.isLastChild(), false, false, false, isPFLitchVisible);
			levelViews.add(ref);
		}
	}

	/**
	 * Same as the full make with relativeSchemeForTopBar true, so hidden back/next keep their
	 * width when relativeButtonScheme is also on.
	 */
	private View make(TreeViewNode viewNode, NavigationBarColors color,
			boolean isSticker, boolean isHome, boolean isFlipPdf,
			boolean isGlossar, boolean isEmail, boolean isNotes,
			boolean isBookmark, boolean isBack, boolean isNext,
			boolean isClientLogo, boolean testMode,
			boolean secondryLevel, boolean isPFLitchVisible) {
		return make(viewNode, color, isSticker, isHome, isFlipPdf, isGlossar,
				isEmail, isNotes, isBookmark, isBack, isNext, isClientLogo,
				testMode, secondryLevel, true, isPFLitchVisible);
	}

	/**
	 * Inflates one row, configures each control from the flags and fields, appends the row to this
	 * layout and returns it; hidden controls use GONE, except back and next, which are made
	 * INVISIBLE.
	 */
	@SuppressLint("NewApi")
	private View make(final TreeViewNode viewNode, final NavigationBarColors color,
			boolean isSticker, boolean isHome, boolean isFlipPdf,
			boolean isGlossar, boolean isEmail, boolean isNotes,
			boolean isBookmark, boolean isBack, boolean isNext,
			boolean isClientLogo, boolean testMode, boolean secondryLevel,
			boolean relativeSchemeForTopBar, boolean isPFLitchVisible) {
		// Updates the shared color code before any image name is built, so every helper in this
		// call uses this row's color.
		if(color.getColorCode()!=null) colorCode = color.getColorCode();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with this as parent only for layout params; addView at the end attaches it.
		View v = inflater.inflate(R.layout.layout_navigation_bar, this, false);
		
		if (color != null) {
			if (isSticker) {
				View sticker = v.findViewById(R.id.layoutStickerNavigationBar);
				ResourceManager.setDrawable(sticker, ResourceManager.createGradientDrawable(color.getStickerColor()));
				sticker.setVisibility(View.VISIBLE);
			}
		}

		NavigationButton navButton = (NavigationButton) v
				.findViewById(R.id.btnNextNavigationBar);
		// With whichToc 2, next is shown only when interactive navigation is on; other values
		// leave isNext as passed.
		if (whichToc != 2)
			isNext = isNext && true;
		else if (whichToc == 2) {
			if (!isInteractiveNavigation()) {
				isNext = isNext && false;
			}
		}
		// Next is wired only when both the flag and pageNavigation are on; the touch listener
		// returns false so the click still fires after the press animation.
		if (isNext && pageNavigation) {
			ViewGroup.LayoutParams nextParam = navButton.getLayoutParams();
			navButton.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			navButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
						navigationBarClickInterface.onNextClickListener(viewNode,navBarContext);
						if(afterBarClickListener != null)
							afterBarClickListener.onNextClick(viewNode, navBarContext);
					}
			});
			// A file drawable wins over a resource id; type -1 marks an image button, and 0 is
			// used when neither is set.
			if (nextBtnImgResource != 0 || nextBtnDrawable!=null) {
				if(nextBtnDrawable!=null) bitmapsHolder.setBitmap(navButton, getNextButton());
				else navButton.setImageResource(nextBtnImgResource);
				navButton.setType(-1);
			} else
				navButton.setType(0);	
			navButton.setColor(color.getNavigationBarBgColor());
			navButton.setOnPressColor(color.getNavigationBarOnpressBgColor());
		} else { 
				 // INVISIBLE keeps the button's space while width 0 collapses it; the width
				 // survives only when relativeButtonScheme and relativeSchemeForTopBar are both
				 // true.
				 if(relativeButtonScheme){ navButton.setVisibility(INVISIBLE);}
				 else{navButton.setVisibility(INVISIBLE);navButton.getLayoutParams().width=0;}

				if(!relativeSchemeForTopBar) {
					navButton.setVisibility(INVISIBLE);navButton.getLayoutParams().width=0;
				}
		}


		// no home button in tablet mode
		if (AppViewType.getInstance(context).isTabletModeActivated())
			isHome = false;

		NavigationButton navButton1 = (NavigationButton) v	.findViewById(R.id.btnBackNavigationBar);
		// Same rules as next: with whichToc 2, back needs interactive navigation.
		if (whichToc != 2)
			isBack = isBack && true;
		else if (whichToc == 2) {
			if (!isInteractiveNavigation()) {
				isBack = isBack && false;
			}
		}
		if (isBack && pageNavigation) {
			ViewGroup.LayoutParams backParam = navButton1.getLayoutParams();
			navButton1.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			navButton1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
						navigationBarClickInterface.onBackClickListener(viewNode, navBarContext);
						if(afterBarClickListener != null)
							afterBarClickListener.onBackClick(viewNode, navBarContext);
				}
			});
			// Unlike next, a back resource id is set as the background, and type 1 is used when no
			// image is set.
			if (backBtnImgResource != 0 || backBtnDrawable!=null) {
				if(backBtnDrawable != null)
					bitmapsHolder.setBitmap(navButton1, getPreviousButton());
				else navButton1.setBackgroundResource(backBtnImgResource);
				navButton1.setType(-1);
			} else
				navButton1.setType(1);	
			navButton1.setColor(color.getNavigationBarBgColor());
			navButton1.setOnPressColor(color.getNavigationBarOnpressBgColor());
		} else {
			 if(relativeButtonScheme){ navButton1.setVisibility(INVISIBLE);}
			 else{navButton1.setVisibility(INVISIBLE);navButton1.getLayoutParams().width=0;}

			if(!relativeSchemeForTopBar) {
				navButton1.setVisibility(INVISIBLE);navButton1.getLayoutParams().width=0;
			}
		}

		
		// Only a row built while yetNotVisible is true can get the custom button, and the flag is
		// cleared so no later row does.
		if (isCustomButtonVisible && yetNotVisible) {
			Button buttonTemp = (Button) v.findViewById(R.id.btnCustomNavigationBar);
			if(customButtonDrawable != null){
				buttonTemp.setBackground(customButtonDrawable);
			}else{
				buttonTemp.setBackgroundResource(customButtonResource);
			}
			buttonTemp.setText(customButtonText);
			buttonTemp.setTextColor(customButtonTextColor);
			buttonTemp.setVisibility(View.VISIBLE);
			// Text size is the row's size minus 6, e.g. 20 gives 14.
			buttonTemp.setTextSize(color.getTextSize() - 6);
			buttonTemp.setOnClickListener(customButtonClickListener);
			isCustomButtonVisible = false;
		}


		NavigationButton btnHome = (NavigationButton) v
				.findViewById(R.id.btnHome);
		// These home-button params are resized later, in the glossary branch.
		ViewGroup.LayoutParams params = btnHome
				.getLayoutParams();
		// Home also needs the bar to be out of full screen; tablet mode has already cleared isHome
		// above.
		if (isHome && !isFullScreen) {
			if (homeBtnImgDrawable != null) {
				bitmapsHolder.setBitmap(btnHome, homeBtnImgDrawable);
			} else
				btnHome.setImageResource(homeBtnImgResource);
			btnHome.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			btnHome.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					navigationBarClickInterface.onHomeClickListener(viewNode, navBarContext);
				}
			});
		} else {
			btnHome.setVisibility(View.GONE);
		}
	    TextViewBehavior txtPageName = new TextViewBehavior("");
		TextView mdlTxtMainTitle = (TextView) v
				.findViewById(R.id.textViewTitleNavigationBar);
		txtPageName.setTextColor(color.getNavigationBarTextColor());
		txtPageName.setFontFamily(color.getTextFontFamily());
		txtPageName.setStyle(color.getFontWeight());
		txtPageName.setGravity(color.getTextGravity());
		RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) mdlTxtMainTitle.getLayoutParams();
		// Without the relative scheme the title drops its left/right anchors, spans the row and
		// moves to child index 0, so the controls after it draw over it.
		if (!relativeTitleScheme) {
			relParams.removeRule(RelativeLayout.RIGHT_OF);relParams.removeRule(RelativeLayout.LEFT_OF);
			relParams.width = LayoutParams.MATCH_PARENT;
			ViewGroup titleLay = (ViewGroup) mdlTxtMainTitle.getParent();
			titleLay.removeView(mdlTxtMainTitle);titleLay.addView(mdlTxtMainTitle,0);
		}

		mdlTxtMainTitle.setTextSize(color.getTextSize());
		// Title source: the interactive title for a node-less whichToc 2 row, the node name
		// through txtPageName for normal rows, and for secondary rows the name set straight on the
		// view unless the app is an association app; names are parsed as HTML.
		if (whichToc == 2 && viewNode == null)
			txtPageName.setText(interactiveTitle);
		else if (viewNode != null && !secondryLevel)
			txtPageName.setText(Html.fromHtml(viewNode.getNameTree()));
		else
			if(!AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) 
				mdlTxtMainTitle.setText(Html.fromHtml(viewNode.getNameTree()));
		
		txtPageName.apply(mdlTxtMainTitle);
		// The title is clickable only for nodes with an HTML page.
		if(viewNode!=null && viewNode.getHtmlPage()!=null){
			mdlTxtMainTitle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(navigationBarClickInterface != null){
					navigationBarClickInterface.onNavigationBarClickListener(viewNode, navBarContext);
					}
				}
			});
		
      }
		listOfTextViews.add(mdlTxtMainTitle);
		NavigationButton navButton2 = (NavigationButton) v	.findViewById(R.id.btnFlipPdf);
		if (isFlipPdf) {
			// flipButton keeps the last flip button built, which getFlipButton returns.
			flipButton = (NavigationButton) v
					.findViewById(R.id.btnFlipPdf);
			if (flipPdfStatus == PDF_DEFAULT)
				bitmapsHolder.setBitmap(navButton2, getFlipPdfImage(colorCode));
			else
				bitmapsHolder.setBitmap(navButton2, getFlippedPdfImage(colorCode));
				// The tag holds the color code this button's image was built with.
				flipButton.setTag(colorCode);
			navButton2.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			navButton2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (navigationBarClickInterface != null) {
						// This callback gets the tapped button itself instead of the bar.
						navigationBarClickInterface.onFlipPdfClickListener(
								viewNode, (NavigationButton) arg0);
					}

				}
			});
			if (isFullScreen) {
				navButton2.setVisibility(GONE);
			}
		} else
			navButton2.setVisibility(GONE);

		NavigationButton btnGlossar = (NavigationButton) v
				.findViewById(R.id.btnGlossarNavigationBar);
		if (isGlossar) {
			btnGlossar.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			if (glossarBtnDrawable != null) {
				bitmapsHolder.setBitmap(btnGlossar, glossarBtnDrawable);
			} else
				btnGlossar.setImageResource(glossarBtnImgResource);
			btnGlossar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					navigationBarClickInterface.onGlossarClickListener(viewNode, navBarContext);
				}
			});
			// Sizes the home button's params, not the glossary button's; -1 leaves a dimension
			// unchanged.
			if (homeGlossarFlipEmailButtonWidth != -1) {
				params.width = homeGlossarFlipEmailButtonWidth;
			}
			if (homeGlossarFlipEmailButtonHeight != -1) {
				params.height = homeGlossarFlipEmailButtonHeight;
			}

			// Cleared after the first glossary button, so later rows and later commits show none
			// until setGlosserVisible(true) is called.
			isGlosserVisible = false;
		} else {
			btnGlossar.setVisibility(GONE);
		}

		NavigationButton btnEmail = (NavigationButton) v
				.findViewById(R.id.btnEmailNavigationBar);
		if (isEmail) {
			if(emailBtnDrawable!=null) bitmapsHolder.setBitmap(btnEmail,
					emailBtnDrawable);
			else btnEmail.setImageResource(emailBtnImgResource);
			btnEmail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					navigationBarClickInterface.onSendEmailClickListener(viewNode, navBarContext);
				}
			});
		} else
			btnEmail.setVisibility(GONE);

		NavigationButton btnPFLitch = (NavigationButton) v.findViewById(R.id.btnPfLitchNavigationBar);
		if(isPFLitchVisible) {
			// A touch only starts the press animation and returns false. The click listener then
			// calls onPFLitchClickListener with this bar's node.
			btnPFLitch.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.startAnimation(onPressAnimation);
					return false;
				}
			});
			btnPFLitch.setVisibility(VISIBLE);

			// Only a file drawable is applied; without one the button keeps the image from the
			// inflated layout.
			if (pfLitchBtnDrawable != null) {
				bitmapsHolder.setBitmap(btnPFLitch, pfLitchBtnDrawable);
			}
			btnPFLitch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					navigationBarClickInterface.onPFLitchClickListener(viewNode, navBarContext);
				}
			});
		} else
			btnPFLitch.setVisibility(GONE);

		ImageView clientLogo = (ImageView) v
				.findViewById(R.id.btnClientLogoNavigationBar);
		if (isClientLogo) {
			if (clientLogoImgDrawable != null) {
				bitmapsHolder.setBitmap(clientLogo, clientLogoImgDrawable);
			} else
				clientLogo.setImageResource(clientLogoResource);
			clientLogo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onClientLogoClickListener != null) {
						onClientLogoClickListener.onClick(v);
					}
				}
			});
		} else {
			clientLogo.setVisibility(View.GONE);
		}

		LinearLayout layoutNotesBookmark = (LinearLayout) v
				.findViewById(R.id.layoutNotesBookmarkNavigationBar);
		// The notes/bookmark frame is inflated only when at least one of the two is requested.
		if (!isNotes && !isBookmark) {
			layoutNotesBookmark.setVisibility(GONE);
		} else {
			LayoutInflater inflater1 = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View noteBookLayout = inflater1.inflate(
					R.layout.notes_bookmarks_frame_layout,
					layoutNotesBookmark, false);
			// noteImg and bookmarkImg are overwritten by each row that has this frame, so
			// updateNoteBookmarkView refreshes the last such row.
			bookmarkImg = (ImageView) noteBookLayout
					.findViewById(R.id.imgBookmark);

			if (isBookmark == true) {
				bookmarkImg.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						v.startAnimation(onPressAnimation);
						return false;
					}
				});
				bookmarkImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The callback gets the code and the tapped view, then the icons are
						// redrawn to show the new state; onNotesBookmarkEventListener must be set
						// first.
						onNotesBookmarkEventListener.callback(
								NavigationBar.CONTENT_BOOKMARK, v);
						updateNoteBookmarkView();
					}
				});
			} else
				bookmarkImg.setVisibility(GONE);

			noteImg = (ImageView) noteBookLayout
					.findViewById(R.id.imgNotes);
			if (isNotes == true) {
				noteImg.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						v.startAnimation(onPressAnimation);
						return false;
					}
				});
				noteImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onNotesBookmarkEventListener.callback(
								NavigationBar.NOTE_BOOKMARK, v);
						updateNoteBookmarkView();
					}
				});
			} else
				noteImg.setVisibility(GONE);
			// Sets the initial noted/bookmarked images, which needs notesBookmarkHandler and
			// contentNode set.
			updateNoteBookmarkView();
			layoutNotesBookmark.addView(noteBookLayout);
		}

		if (testMode) {
			// Test mode fixes the row height at 60 pixels and drops padding.
			v.getLayoutParams().height = 60;
			v.setPadding(0, 0, 0, 0);
		}

		// Background: a flat gradient in the bar color, with both stops equal, and a thin bottom
		// edge in the divider color.
		ResourceManager.setDrawable(v, ResourceManager.getBottomThinDrawable(ResourceManager.createGradientDrawable(new int[]{color.getNavigationBarBgColor(), color.getNavigationBarBgColor()}), color.getDividerColor()));
		addView(v);
		return v;
	}

	/**
	 * Climbs to the node whose grandparent is null and returns its id. Example: for Root, G,
	 * Chapter, Page, the calls for Page and Chapter recurse, and G, whose parent Root has no
	 * parent, supplies the id. The node passed in needs a parent.
	 */
	public String getGuidelineId(TreeViewNode node) {
		return node.getParent().getParent() == null ? node.getGuidelineId() : getGuidelineId(node.getParent());
	}

	public void setInteractiveTitle(String interactiveTitle) {
		this.interactiveTitle = interactiveTitle;
	}

	public boolean isInteractiveNavigation() {
		return interactiveNavigation;
	}

	public void setInteractiveNavigation(boolean interactiveNavigation) {
		this.interactiveNavigation = interactiveNavigation;
	}
	public ArrayList<View> getTextViews(){
		return listOfTextViews;
	}
	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public com.brimemex.content_view.ContentView.NoteBookmarkInteface getNotesBookmarkHandler() {
		return notesBookmarkHandler;
	}

	public void setNotesBookmarkHandler(
			ContentView.NoteBookmarkInteface notesBookmarkHandler) {
		this.notesBookmarkHandler = notesBookmarkHandler;
	}

	public void setNotesVisible(boolean notesVisible) {
		this.notesVisible = notesVisible;
	}

	public void setBookmarkVisible(boolean bookmarkVisible) {
		this.bookmarkVisible = bookmarkVisible;
	}

	/**
	 * Sets the note and bookmark icons from the handler's lookups for contentNode's page, its
	 * guideline id, a type string and the language; whichToc 2 uses type "2", every other value
	 * "1".
	 */
	public void updateNoteBookmarkView() {
		if (whichToc == 2) {
			// Takes the entry at levelCount, one past the last row's entry, or entry 1 when the
			// list is not that long.
			colorCode = Colors.size()>levelCount?Colors.get(levelCount).getColorCode():Colors.get(1).getColorCode();
			if (notesBookmarkHandler.isNoted(contentNode.getHtmlPage(),
					String.valueOf(getGuidelineId(contentNode)), String
							.valueOf(2), Constants.LANGUAGE_NAME)){
				bitmapsHolder.setBitmap(noteImg, getNotedImage());
			}
			else{
			bitmapsHolder.setBitmap(noteImg, getNoteImage());
			}
			if (notesBookmarkHandler.isBookmark(contentNode.getHtmlPage(),
					String.valueOf(getGuidelineId(contentNode)), String
							.valueOf(2), Constants.LANGUAGE_NAME)){
				bitmapsHolder.setBitmap(bookmarkImg, getBookmarkedImage());
			}
			else{
			bitmapsHolder.setBitmap(bookmarkImg, getBookmarkImage());
			}
		} else {
			// Colors.get(levelCount) is read only when that entry exists. For example, with 5
			// entries and levelCount 3, colorCode comes from entry 2.
			if (Colors.size() > levelCount && Colors.get(levelCount).getColorCode() != null) {
				// Because make's color is fetched with levelCount++, entry levelCount-1 is the one
				// the current row was built with; with levelCount 0 entry 0 is used.
				colorCode = Colors.size()>levelCount && levelCount>0 ? Colors.get(levelCount - 1)
						.getColorCode() : Colors.get(0)
						.getColorCode();
			}
			if (notesBookmarkHandler.isNoted(contentNode.getHtmlPage(), String.valueOf(getGuidelineId(contentNode)) , String
							.valueOf(1), Constants.LANGUAGE_NAME))
				bitmapsHolder.setBitmap(noteImg, getNotedImage());
			else
				bitmapsHolder.setBitmap(noteImg, getNoteImage());
			if (notesBookmarkHandler.isBookmark(contentNode.getHtmlPage(),
					String.valueOf(getGuidelineId(contentNode)), String
							.valueOf(1), Constants.LANGUAGE_NAME))
				bitmapsHolder.setBitmap(bookmarkImg, getBookmarkedImage());
			else
				bitmapsHolder.setBitmap(bookmarkImg, getBookmarkImage());
		}

	}

	/**
	 * Image names are base, underscore, colorCode and ".png"; base "bm" with colorCode "black"
	 * gives "bm_black.png".
	 */
	private String getBookmarkImage() {
		return bookmarkBtnDrawable + "_" + colorCode + ".png";
	}
	private String getBookmarkedImage() {
		return bookmarkedBtnDrawable + "_" + colorCode + ".png";
	}
	private String getNoteImage() {
		return notesBtnDrawable + "_" + colorCode + ".png";
	}
	private String getNotedImage() {
		return notedBtnDrawable + "_" + colorCode + ".png";
	}

	public void setOnNotesBookmarkEventListener(Callback onNotesBookmarkEventListener) {
		this.onNotesBookmarkEventListener = onNotesBookmarkEventListener;
	}

	public void setBookmarkBtnResource(int bookmarkBtnResource) {
	}

	public void setBookmarkedBtnResource(int bookmarkedBtnResource) {
	}

	public void setNotesBtnResource(int notesBtnResource) {
	}

	public void setNotedBtnResource(int notedBtnResource) {
	}

	public void setBookmarkBtnDrawable(String bookmarkBtnDrawable) {
		this.bookmarkBtnDrawable = bookmarkBtnDrawable;
	}

	public void setBookmarkedBtnDrawable(String bookmarkedBtnDrawable) {
		this.bookmarkedBtnDrawable = bookmarkedBtnDrawable;
	}

	public void setNotesBtnDrawable(String notesBtnDrawable) {
		this.notesBtnDrawable = notesBtnDrawable;
	}

	public void setNotedBtnDrawable(String notedBtnDrawable) {
		this.notedBtnDrawable = notedBtnDrawable;
	}

	public void setHomeBtnImgResource(int homeBtnImgResource) {
		this.homeBtnImgResource = homeBtnImgResource;
	}

	public boolean isHomeVisible() {
		return isHomeVisible;
	}

	public void setHomeVisible(boolean isHomeVisible) {
		this.isHomeVisible = isHomeVisible;
	}

	public void setHomeButtonType(int homeButtonType) {
	}

	public boolean isGlosserVisible() {
		return isGlosserVisible;
	}

	public void setGlosserVisible(boolean isGlosserVisible) {
		this.isGlosserVisible = isGlosserVisible;
	}

	public void setSendEmailVisible(boolean isSendEmailVisible) {
		this.isSendEmailVisible = isSendEmailVisible;
	}

	public boolean isPFLitchVisible() {
		return isPFLitchVisible;
	}

	public void setPFLitchVisible(boolean PFLitchVisible) {
		isPFLitchVisible = PFLitchVisible;
	}

	public boolean isFlipPdfVisible() {
		return isFlipPdfVisible;
	}

	public void setFlipPdfVisible(boolean isFlipPdfVisible) {
		this.isFlipPdfVisible = isFlipPdfVisible;
	}

	public void setFlipPdfBtnImgResource(int flipPdfBtnImgResource) {
		this.flipPdfBtnImgResource = flipPdfBtnImgResource;
	}
	@SuppressWarnings("unused")
	private String getFlipPdfImage() {
		return flipPdfBtnDrawable;
	}
	@SuppressWarnings("unused")
	private String getFlippedPdfImage() {
		return flippedPdfBtnDrawable;
	}
	
	/**
	 * Takes the color code as a parameter, which shadows the static colorCode field.
	 */
	public   String getFlipPdfImage(String colorCode) {
		return flipPdfBtnDrawable + "_" + colorCode + ".png";
	}

	public    String getFlippedPdfImage(String colorCode) {
		return flippedPdfBtnDrawable + "_" + colorCode + ".png";
	}

	public NavigationButton getFlipButton() {
		return flipButton;
	}

	public void setFlipPdfStatus(int flipPdfStatus) {
		this.flipPdfStatus = flipPdfStatus;
	}

	public void setStickerVisible(boolean isStickerVisible) {
		this.isStickerVisible = isStickerVisible;
	}

	public void setHomeBtnImgDrawable(String homeBtnImgDrawable) {
		this.homeBtnImgDrawable = homeBtnImgDrawable;
	}

	public void setEmailBtnDrawable(String emailBtnDrawable) {
		this.emailBtnDrawable = emailBtnDrawable;
	}
	
	/**
	 * Returns the composed file name, not the base stored by setEmailBtnDrawable.
	 */
	public String getEmailBtnDrawable() {
		return emailBtnDrawable + "_" + colorCode + ".png";
	}

	public int  getPfLItchBtnImgResource() {
		return pfLItchBtnImgResource;
	}
	
	public void setPfLItchBtnImgResource(int pfLItchBtnImgResource) {
		this.pfLItchBtnImgResource = pfLItchBtnImgResource;
	}

	public String  getPfLitchBtnDrawable() {
		return pfLitchBtnDrawable;
	}
	
	public void setPfLitchBtnDrawable(String pfLitchBtnDrawable) {
		this.pfLitchBtnDrawable = pfLitchBtnDrawable;
	}

	public void setGlossarBtnDrawable(String glossarBtnDrawable) {
		this.glossarBtnDrawable = glossarBtnDrawable;
	}

	public void setFlipPdfBtnDrawable(String flipPdfBtnDrawable) {
		this.flipPdfBtnDrawable = flipPdfBtnDrawable;
	}

	public void setFlipBlackPdfBtnDrawable(String flipBlackPdfBtnDrawable) {
	}

	public void setFlippedPdfBtnDrawable(String flippedPdfBtnDrawable) {
		this.flippedPdfBtnDrawable = flippedPdfBtnDrawable;
	}

	public void setFlippedBlackPdfBtnDrawable(String flippedBlackPdfBtnDrawable) {
	}

	public void setCustonButonText(String custonButonText) {
		this.customButtonText = custonButonText;
	}

	public void setCustomButtonTextColor(int customButtonTextColor) {
		this.customButtonTextColor = customButtonTextColor;
	}

	public void setCustomButtonClickListener(View.OnClickListener customButtonClickListener) {
		this.customButtonClickListener = customButtonClickListener;
	}

	public void setCustomButtonVisible(boolean customButtonVisible) {
		this.isCustomButtonVisible = customButtonVisible;
	}

	public void setCustomButtonDrawable(Drawable customButtonDrawable) {
		this.customButtonDrawable = customButtonDrawable;
	}

	public void setClientLogo(boolean clientLogo) {
		this.clientLogo = clientLogo;
	}

	public void setOnClientLogoClickListener(View.OnClickListener onClientLogoClickListener) {
		this.onClientLogoClickListener = onClientLogoClickListener;
	}

	public void setClientLogoImgDrawable(String clientLogoImgDrawable) {
		this.clientLogoImgDrawable = clientLogoImgDrawable;
	}

	private String getNextButton() {
		return nextBtnDrawable + "_" + colorCode + ".png";
	}

	private String getPreviousButton() {
		return backBtnDrawable + "_" + colorCode + ".png";
	}

	public void setBackBtnDrawable(String backBtnDrawable) {
		this.backBtnDrawable = backBtnDrawable;
	}

	public void setNextBtnDrawable(String nextBtnDrawable) {
		this.nextBtnDrawable = nextBtnDrawable;
	}

	/**
	 * Read by make to hide home and flip-PDF; set only through fullScreen and disableFullScreen,
	 * and forced false by commit for a level-0 node.
	 */
	private boolean isFullScreen;

	public boolean isFullScreen() {
		return isFullScreen;
	}

	/**
	 * Enters full screen only when the adjusted level is not 0, and otherwise, or when already in
	 * full screen, leaves it; for example, a level-0 node without guideline rows stays normal.
	 */
	public void toggleFullScreen() {
		if (isFullScreen == false) {
			int nodeLevel = contentNode.getLevel()+(isGuideLineExist() ? 1 : 0);
			if (nodeLevel != 0) {
				fullScreen();
			} else {
				disableFullScreen();
			}
		} else {
			disableFullScreen();
		}
	}

	/**
	 * Both this and disableFullScreen rebuild through commit even when the flag is already in that
	 * state.
	 */
	public void fullScreen() {
		if (isFullScreen == false)
			isFullScreen = true;
		commit();
	}

	public void disableFullScreen() {
		if (isFullScreen == true)
			isFullScreen = false;
		commit();
	}

	public boolean isGuideLineExist() {
		return isGuideLineExist;
	}

	public void setGuideLineExist(boolean isGuideLineExist) {
		this.isGuideLineExist = isGuideLineExist;
	}

	public boolean isGuideLineNavigation() {
		return isGuideLineNavigation;
	}

	public void setGuideLineNavigation(boolean isGuideLineNavigation) {
		this.isGuideLineNavigation = isGuideLineNavigation;
	}

	public ArrayList<NavigationBarColors> getColors() {
		return Colors;
	}

	/**
	 * Stored as given, not copied; the list must have an entry for each row commit builds.
	 */
	public void setColors(ArrayList<NavigationBarColors> colors) {
		this.Colors = colors;
	}

	public TreeViewNode getContentNode() {
		return contentNode;
	}

	/**
	 * Accepts any TreeViewNode subtype; commit, updateNoteBookmarkView and toggleFullScreen all
	 * read it.
	 */
	public <T extends TreeViewNode> void setContentNode(T contentNode) {
		this.contentNode = contentNode;
	}

	/**
	 * @param navigationBarClickInterface
	 *            the navigationBarClickInterface to set
	 */
	public void setNavigationBarEventListener(
			NavigationBarEventListener navigationBarClickInterface) {
		this.navigationBarClickInterface = navigationBarClickInterface;
	}

	public void setNavigationBarHeight(int navigationBarHeight) {
	}

	public int getWhichToc() {
		return whichToc;
	}

	public void setWhichToc(int whichToc) {
		this.whichToc = whichToc;
	}
	/**
	 * Called after the main listener, only for next and back clicks, and may be left null.
	 */
	public void setOnAfterBarClickLIstener(OnAfterBarClickListener listener) {
		this.afterBarClickListener = listener;
	}
	/**
	 * With a level-0 content node, commit builds a separate notes/bookmark row.
	 */
	public void setSecondryLevel(boolean secondryLevel) {
			this.secondryLevel = secondryLevel;
	}

	/**
	 * Back and next are wired only when this is true.
	 */
	public void setPageNavigation(boolean pageNavigation) {
		this.pageNavigation = pageNavigation;
	}

	public void setRelativeButtonScheme(boolean relativeButtonScheme) {
		this.relativeButtonScheme = relativeButtonScheme;
	}

	/**
	 * When false, make stretches the title across the row behind the buttons.
	 */
	public void setRelativeTitleScheme(boolean relativeTitleScheme) {
		this.relativeTitleScheme = relativeTitleScheme;
	}

	/**
	 * Passed by makeNavigationBar to the topmost ancestor row only; rows built through the
	 * 15-argument make always get true.
	 */
	public void setRelativeButtonSchemeForTopBar(boolean relativeButtonSchemeForTopBar) {
		this.relativeButtonSchemeForTopBar = relativeButtonSchemeForTopBar;
	}

}
