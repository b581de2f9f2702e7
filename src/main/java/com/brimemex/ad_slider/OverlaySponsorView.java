package com.brimemex.ad_slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.FractionLinearLayout;
import com.brimemex.views.FractionRelativeLayout;

public class OverlaySponsorView extends FractionRelativeLayout {

	private static final int IMAGE = 2;
	public static final int HTML = 3;
	private static final int TEXT = 1;
	private static final int LIST = 4;
	private Context context;
	private int contentType = IMAGE;
	private int contentImageResource;
	private static final int ANIMATION_LEFT_TO_RIGHT = 5;
	private static final int ANIMATION_RIGHT_TO_LEFT = 6;
	public static final int ANIMATION_BOTTOM_TO_TOP = 8;
	private static final int ANIMATION_TOP_TO_BOTTOM = 7;
	private static final int POSITION_CENTER = 9;
	private static final int POSITION_LEFT = 10;
	private static final int POSITION_RIGHT = 11;
	private static final int POSITION_BOTTOM = 12;
	private static final int POSITION_TOP = 13;
	public static final int STATE_OPEN = 100;
	public static final int STATE_CLOSE = 101;
	public static final int STATE_NOT_INITIALISED = 0;
	private int counter = 1000;
	private int titleSize = 26;
	private int titleColor;
	private int titleStyle;
	private int contentTextColor;
	private int contentTextSize = 24;
	private int contentTextStyle;
	private String title;
	private String contentText;
	private int animationType;
	private FractionRelativeLayout relativeContainer;
	private ImageView openSlider;
	private int openSliderImageResource;
	private int closeSliderImageResource = -1;
	private ImageView closeSlider;
	private Drawable closeSliderImageDrawable;
	private Drawable openSliderImageDrawable;
	private float fractionalHeight;
	private int titleGravity;
	private int contentTextGravity;
	private String fontFamily;
	private Drawable contentImageDrawable;
	private String htmlUrl;
	private ListAdapter listAdapter;
	private boolean manualOpen;
	private boolean automaticClose;
	private boolean stateOpen;
	private int sliderPosition;
	private Callback onViewOpenListener;
	private Callback onViewCloseListener;
	private int openCloseButtonHeight;
	private boolean automaticOpen;
	private int gravity;

	/**
	 * Code-only construction skips init, so the field defaults stay: image content, counter 1000,
	 * and no animation type.
	 */
	public OverlaySponsorView(Context context) {
		super(context);
		this.context = context;
	}

	public OverlaySponsorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, context);
		this.context = context;
	}

	public OverlaySponsorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, context);
		this.context = context;
	}

	/**
	 * This reads attributes by index from the NavigationButton styleable. The index order is type
	 * 0, content 1, counter 2, automatic close 3, manual open 4. An XML-inflated view with no
	 * counter attribute keeps the default of 1000.
	 */
	private void init(AttributeSet attrs, Context context) {
		this.context = context;
		TypedArray attr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationButton, 0, 0);
		this.contentType = attr.getInt(1, IMAGE);
		this.animationType = attr.getInt(0, ANIMATION_RIGHT_TO_LEFT);
		// The setter's automatic-close toggle is not applied here.
		this.counter = attr.getInt(2, counter);
		this.automaticClose = attr.getBoolean(3, false);
		this.manualOpen = attr.getBoolean(4, false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadAdSlider() {
		removeAllViews();
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		FractionLinearLayout container = new FractionLinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(param);
		relativeContainer = new FractionRelativeLayout(context);
		relativeContainer.setLayoutParams(param);
		RelativeLayout parentContainer = new RelativeLayout(context);
		parentContainer.setLayoutParams(param);
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				context.getResources().getDisplayMetrics()));
		View topLine = new View(context);
		topLine.setLayoutParams(param1);
		// The top line uses the title color. A titleColor of 0 paints it transparent.
		topLine.setBackgroundColor(titleColor);
		container.addView(topLine);
		// A WRAP_CONTENT or MATCH_PARENT fractional height only rebuilds the local params. The
		// view's own height is left alone.
		if (fractionalHeight == FractionRelativeLayout.LayoutParams.WRAP_CONTENT || fractionalHeight == FractionRelativeLayout.LayoutParams.MATCH_PARENT) {
			param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		} else {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int height = metrics.heightPixels;
			if (fractionalHeight != 0) {
				// Only a height that is neither WRAP_CONTENT nor MATCH_PARENT and not zero resizes
				// this view. The height is taken from the screen height using integer division
				// before the multiply. For example, with fractionalHeight 30 and 1920 pixels: 1920
				// / 100 is 19, then 19 * 30.0 is 570.0, cast to 570. This
				// needs existing layout params, so the view must already have them.
				getLayoutParams().height = (int) (height / 100 * fractionalHeight);

			}
		}

		if (title != null) {
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param2.leftMargin = param2.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
					context.getResources().getDisplayMetrics());
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setLayoutParams(param2);

			// A non-zero style is required before fontFamily is applied. A zero style keeps the
			// default typeface, even if a family is set.
			if (titleStyle != 0)
				titleView.setTypeface(Typeface.create(fontFamily, titleStyle));

			if (titleColor != 0)
				titleView.setTextColor(titleColor);

			if (titleGravity != 0)
				titleView.setGravity(titleGravity);

			titleView.setSingleLine();
			titleView.setTextSize(titleSize);
			container.addView(titleView);

		}

		// A contentType outside the four known values adds no content view.
		switch (contentType) {
			case IMAGE:
				param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(param);
				imageView.setClickable(true);
				if (contentImageDrawable != null)
					ResourceManager.setDrawable(imageView, contentImageDrawable);
				else
					imageView.setImageResource(contentImageResource);
				container.addView(imageView);
				break;
			case TEXT:
				param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				param.leftMargin = param.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
				param.topMargin = param.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
				TextView contentTextView = new TextView(context);
				contentTextView.setPadding(5, 5, 5, 5);
				contentTextView.setLayoutParams(param);
				contentTextView.setText(contentText);
				if (contentTextStyle != 0)
					contentTextView.setTypeface(Typeface.create(fontFamily, contentTextStyle));
				if (contentTextColor != 0)
					contentTextView.setTextColor(contentTextColor);
				if (contentTextGravity != 0)
					contentTextView.setGravity(contentTextGravity);
				if (contentTextSize != 0)
					contentTextView.setTextSize(contentTextSize);

				container.addView(contentTextView);
				break;
			case HTML:
				param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				WebView webView = new WebView(context);
				webView.setLayoutParams(param);

				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new WebViewClient());
				webView.loadUrl(htmlUrl);
				webView.setClickable(true);
				container.addView(webView);
				break;
			case LIST:
				param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				ListView list = new ListView(context);
				list.setLayoutParams(param);
				list.setCacheColorHint(0);
				list.setAdapter(listAdapter);
				container.addView(list);
				break;
		}
		container.setGravity(gravity);
		param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeSlider = new ImageView(context);
		if (openCloseButtonHeight != 0) {
			param.height = openCloseButtonHeight;
			param.width = openCloseButtonHeight;
		}
		if (closeSliderImageDrawable != null)
			closeSlider.setImageDrawable(closeSliderImageDrawable);
		else if (closeSliderImageResource != -1)
			closeSlider.setImageResource(closeSliderImageResource);
		else
			param.width = openCloseButtonHeight;
		closeSlider.setLayoutParams(param);
		closeSlider.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				toggleSliderState();
			}
		});

		RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (openCloseButtonHeight != 0) {
			param3.height = openCloseButtonHeight;
			param3.width = openCloseButtonHeight;
		}
		param3.addRule(ALIGN_PARENT_BOTTOM);
		openSlider = new ImageView(context);
		openSlider.setLayoutParams(param3);
		if (openSliderImageDrawable != null)
			openSlider.setImageDrawable(openSliderImageDrawable);
		else
			openSlider.setImageResource(openSliderImageResource);
		openSlider.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				toggleSliderState();
			}
		});
		// The open handle shows only when manual opening is enabled. Automatic open hides it again
		// below.
		if (manualOpen) {
			openSlider.setVisibility(View.VISIBLE);
		} else
			openSlider.setVisibility(View.GONE);

		if (automaticClose)
			closeSlider.setVisibility(View.GONE);

		// The panel starts INVISIBLE, not GONE. Opening it then makes it VISIBLE, which plays the
		// APPEARING slide.
		relativeContainer.addView(container);
		relativeContainer.addView(closeSlider);
		parentContainer.addView(relativeContainer);
		addView(parentContainer);
		addView(openSlider);
		relativeContainer.setVisibility(View.INVISIBLE);
		// The handle layout rules are added in setCustomAnimation after the handles are attached.
		// They must run before the next layout pass to take effect.
		setCustomAnimation(parentContainer, relativeContainer);
		// An automatic open happens right after building, with the open handle hidden.
		if (automaticOpen) {
			openSlider.setVisibility(View.GONE);
			openAdSlider();
		}

	}

	private void setCustomAnimation(ViewGroup parent, View target) {
		// Instance LayoutTransition
		LayoutTransition mTransition = new LayoutTransition();
		// Set parent's layout animation
		parent.setLayoutTransition(mTransition);
		// Both handles must already have RelativeLayout params, which loadAdSlider sets before
		// calling this.
		RelativeLayout.LayoutParams sliderOpen = (android.widget.RelativeLayout.LayoutParams) openSlider.getLayoutParams();
		RelativeLayout.LayoutParams sliderClose = (android.widget.RelativeLayout.LayoutParams) closeSlider.getLayoutParams();
		ObjectAnimator slideIn = null, slideOut = null;

		switch (animationType) {
			case ANIMATION_LEFT_TO_RIGHT:
				// The fractionTranslationX and fractionTranslationY properties are animated by
				// name on the target. The target must expose matching setters, or the animator has
				// nothing to drive. The duration is counter, in milliseconds.
				slideIn = ObjectAnimator.ofFloat(target, "fractionTranslationX", -1.0f, 0.0f).setDuration(counter);
				slideIn.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						openSlider.setVisibility(View.GONE);
						if (onViewOpenListener != null)
							onViewOpenListener.callback();
						super.onAnimationStart(animation);
					}
				});
				// Closing goes to -1.1 rather than -1.0, so the panel moves fully out of view. The
				// same holds for the 1.1 overshoot in the vertical cases.
				slideOut = ObjectAnimator.ofFloat(target, "fractionTranslationX", 0.0f, -1.1f).setDuration(counter);
				slideOut.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						// The open handle comes back only when manual opening is allowed. After
						// this the close callback runs.
						if (manualOpen)
							openSlider.setVisibility(View.VISIBLE);

						if (onViewCloseListener != null)
							onViewCloseListener.callback();
						super.onAnimationEnd(animation);
					}

				});
				// These rules are added to the existing params of the handles. Any sliderPosition
				// value not listed adds no rule, and the handles keep the params set when they
				// were built.
				switch (sliderPosition) {
					case POSITION_CENTER:
						sliderOpen.addRule(ALIGN_PARENT_LEFT);
						sliderOpen.addRule(CENTER_IN_PARENT);
						sliderClose.addRule(ALIGN_PARENT_RIGHT);
						sliderClose.addRule(CENTER_IN_PARENT);
						break;
					case POSITION_BOTTOM:
						sliderOpen.addRule(ALIGN_PARENT_BOTTOM);
						sliderClose.addRule(ALIGN_PARENT_RIGHT);
						sliderClose.addRule(ALIGN_PARENT_BOTTOM);
						break;
					case POSITION_LEFT:
					case POSITION_RIGHT:
					case POSITION_TOP:
						sliderClose.addRule(ALIGN_PARENT_RIGHT);
						break;
				}
				break;
			case ANIMATION_RIGHT_TO_LEFT:
				// Right-to-left always forces the right position, so any sliderPosition set before
				// this point is ignored. Only the POSITION_RIGHT branch of the switch below can
				// run.
				sliderPosition = POSITION_RIGHT;
				slideIn = ObjectAnimator.ofFloat(target, "fractionTranslationX", 1.0f, 0.0f).setDuration(counter);
				slideIn.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						// This local target is unused. It shadows the method parameter of the same
						// name.
						final View target = (View) ((ObjectAnimator) animation).getTarget();
						openSlider.setVisibility(View.GONE);
						if (onViewOpenListener != null)
							onViewOpenListener.callback();
						super.onAnimationStart(animation);

					}
				});

				slideOut = ObjectAnimator.ofFloat(target, "fractionTranslationX", 0f, 1.0f).setDuration(counter);
				slideOut.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						if (manualOpen)
							openSlider.setVisibility(View.VISIBLE);
						if (onViewCloseListener != null)
							onViewCloseListener.callback();
						super.onAnimationEnd(animation);
					}

				});
				switch (sliderPosition) {
					case POSITION_CENTER:
						sliderClose.addRule(ALIGN_PARENT_LEFT);
						sliderClose.addRule(CENTER_IN_PARENT);
						sliderOpen.addRule(ALIGN_PARENT_RIGHT);
						sliderOpen.addRule(CENTER_IN_PARENT);
						break;
					case POSITION_BOTTOM:
						sliderClose.addRule(ALIGN_PARENT_BOTTOM);
						sliderOpen.addRule(ALIGN_PARENT_RIGHT);
						sliderOpen.addRule(ALIGN_PARENT_BOTTOM);
						break;
					case POSITION_LEFT:
					case POSITION_RIGHT:
					case POSITION_TOP:
						sliderOpen.addRule(ALIGN_PARENT_RIGHT);
						break;
				}
				break;
			case ANIMATION_TOP_TO_BOTTOM:
				slideIn = ObjectAnimator.ofFloat(target, "fractionTranslationY", -1.0f, 0.0f).setDuration(counter);
				slideIn.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						openSlider.setVisibility(View.GONE);
						if (onViewOpenListener != null)
							onViewOpenListener.callback();
						super.onAnimationStart(animation);
					}
				});
				slideOut = ObjectAnimator.ofFloat(target, "fractionTranslationY", 0.0f, -1.1f).setDuration(counter);
				slideOut.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						if (manualOpen)
							openSlider.setVisibility(View.VISIBLE);
						if (onViewCloseListener != null)
							onViewCloseListener.callback();
						super.onAnimationEnd(animation);
					}

				});
				switch (sliderPosition) {
					case POSITION_LEFT:
						sliderOpen.addRule(ALIGN_PARENT_LEFT);
						sliderClose.addRule(ALIGN_PARENT_LEFT);
						sliderClose.addRule(ALIGN_PARENT_BOTTOM);
						break;
					case POSITION_RIGHT:
						sliderOpen.addRule(ALIGN_PARENT_RIGHT);
						sliderClose.addRule(ALIGN_PARENT_RIGHT);
						sliderClose.addRule(ALIGN_PARENT_BOTTOM);
						break;
					case POSITION_BOTTOM:
					case POSITION_TOP:
					case POSITION_CENTER:
						sliderOpen.addRule(CENTER_IN_PARENT);
						sliderOpen.addRule(ALIGN_PARENT_TOP);
						sliderClose.addRule(ALIGN_PARENT_BOTTOM);
						sliderClose.addRule(CENTER_IN_PARENT);
						break;
				}
				break;
			case ANIMATION_BOTTOM_TO_TOP:
				slideIn = ObjectAnimator.ofFloat(target, "fractionTranslationY", 1.0f, 0.0f).setDuration(counter);
				slideIn.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						openSlider.setVisibility(View.GONE);
						if (onViewOpenListener != null)
							onViewOpenListener.callback();
						super.onAnimationStart(animation);
					}
				});
				slideOut = ObjectAnimator.ofFloat(target, "fractionTranslationY", 0.0f, 1.1f).setDuration(counter);
				slideOut.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						if (manualOpen)
							openSlider.setVisibility(View.VISIBLE);
						if (onViewCloseListener != null)
							onViewCloseListener.callback();
						super.onAnimationEnd(animation);
					}

				});
				switch (sliderPosition) {
					case POSITION_LEFT:
						sliderClose.addRule(ALIGN_PARENT_LEFT);
						sliderOpen.addRule(ALIGN_PARENT_LEFT);
						sliderOpen.addRule(ALIGN_PARENT_BOTTOM);
						break;
					case POSITION_RIGHT:
						sliderClose.addRule(ALIGN_PARENT_RIGHT);
						sliderOpen.addRule(ALIGN_PARENT_RIGHT);
						sliderOpen.addRule(ALIGN_PARENT_BOTTOM);
						break;
					case POSITION_BOTTOM:
					case POSITION_TOP:
					case POSITION_CENTER:
						sliderClose.addRule(CENTER_IN_PARENT);
						sliderClose.addRule(ALIGN_PARENT_TOP);
						sliderOpen.addRule(ALIGN_PARENT_BOTTOM);
						sliderOpen.addRule(CENTER_IN_PARENT);
						break;
				}
				break;

		}
		// A zero stagger makes the slide start at once when the panel changes visibility.
		mTransition.setStagger(LayoutTransition.APPEARING, 0);
		mTransition.setStagger(LayoutTransition.DISAPPEARING, 0);

		// The slide animators run as the LayoutTransition appearing and disappearing animators on
		// the parent. Visibility changes on the panel trigger them, not direct start() calls. If
		// animationType matches no case, both are null and no slide plays.
		mTransition.setAnimator(LayoutTransition.DISAPPEARING, slideOut);
		mTransition.setAnimator(LayoutTransition.APPEARING, slideIn);

		post(new Runnable() {
			@Override
			public void run() {
				// This runs after layout and shifts the panel right by the full width of this
				// view, unless animationType is vertical. It is posted so that getWidth() is no longer
				// zero.
				if (animationType != ANIMATION_TOP_TO_BOTTOM && animationType != ANIMATION_BOTTOM_TO_TOP)
					relativeContainer.setTranslationX(getWidth());
			}
		});

	}
	private void toggleSliderState() {
		// stateOpen is changed only by openAdSlider, openAdSliderForGuideline and closeAdSlider.
		// The animations themselves never change it.
		if (stateOpen)
			closeAdSlider();
		else
			openAdSlider();
	}

	private void closeAdSlider() {
		// Closing uses GONE, which triggers the DISAPPEARING slide in the parent's
		// LayoutTransition.
		relativeContainer.setVisibility(View.GONE);
		stateOpen = false;
	}

	public void openAdSlider() {

		// If loadAdSlider has not run yet, relativeContainer is null and only the state flag
		// changes.
		if (relativeContainer != null)
			relativeContainer.setVisibility(View.VISIBLE);
		stateOpen = true;
		if (automaticClose)
			new Thread(new Runnable() {
				public void run() {
					synchronized (this) {
						try {
							// wait() needs the monitor of this Runnable, which is why the
							// synchronized block is here. Nothing calls notify, so only the
							// timeout or an interrupt ends the wait.
							wait(counter);
						} catch (InterruptedException e) {
							LogCatManager.printLog(e);
						}
						// relativeContainer is read when the wait ends, not when the thread
						// starts. It must be non-null by then, or this line throws.
						relativeContainer.post(new Runnable() {
							@Override
							public void run() {
								closeAdSlider();
							}
						});
					}
				}
			}).start();

	}

	/**
	 * This builds the views first and then opens them. It differs from openAdSlider only in the
	 * loadAdSlider call, which replaces all child views each time.
	 */
	public void openAdSliderForGuideline() {
		loadAdSlider();
		if (relativeContainer != null)
			relativeContainer.setVisibility(View.VISIBLE);
		stateOpen = true;
		if (automaticClose)
			new Thread(new Runnable() {
				public void run() {
					synchronized (this) {
						try {
							wait(counter);
						} catch (InterruptedException e) {
							LogCatManager.printLog(e);
						}
						relativeContainer.post(new Runnable() {
							@Override
							public void run() {
								closeAdSlider();
							}
						});
					}
				}
			}).start();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	private class webVewClient extends WebViewClient {

	}

	public int getAnimationType() {
		return animationType;
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public int getCounter() {
		return counter;
	}

	/**
	 * Setting a counter also sets automatic close. A positive value turns it on, and zero or a
	 * negative value turns it off. The counter is used both as the animation duration and as the
	 * auto-close delay.
	 */
	public void setCounter(int counter) {
		this.counter = counter;
		// The boundary is zero: 0 disables automatic close, and 1 enables it.
		if (counter <= 0)
			setAutomaticClose(false);
		else
			setAutomaticClose(true);
	}

	/**
	 * Get the title text size.
	 * @return
	 */
	public int getTitleSize() {
		return titleSize;
	}

	/**
	 * Set the title text size.
	 * @param titleSize
	 */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	/**
	 * the title color
	 * @return
	 */
	public int getTitleColor() {
		return titleColor;
	}

	/**
	 * set the title color e.g., Color.WHITE
	 * @param titleColor
	 */
	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/**
	 * the title gravity.
	 * @return
	 */
	public int getTitleGravity() {
		return titleGravity;
	}

	/**
	 * sets the title gravity.
	 * @param titleGravity
	 */
	public void setTitleGravity(int titleGravity) {
		this.titleGravity = titleGravity;
	}

	/**
	 * the title style.
	 * @return
	 */
	public int getTitleStyle() {
		return titleStyle;
	}

	/**
	 * set the title style, e.g., Typeface.BOLD.
	 * @param titleStyle
	 */
	public void setTitleStyle(int titleStyle) {
		this.titleStyle = titleStyle;
	}

	/**
	 * the content text size.
	 * @return
	 */
	public int getContentTextSize() {
		return contentTextSize;
	}

	/**
	 * sets the content text size.
	 * @param contentTextSize
	 */
	public void setContentTextSize(int contentTextSize) {
		this.contentTextSize = contentTextSize;
	}

	/**
	 * the content text color
	 * @return
	 */
	public int getContentTextColor() {
		return contentTextColor;
	}

	/**
	 * set the content text color e.g., Color.WHITE
	 * @param contentTextColor
	 */
	public void setContentTextColor(int contentTextColor) {
		this.contentTextColor = contentTextColor;
	}

	/**
	 * the content text gravity.
	 * @return
	 */
	public int getContentTextGravity() {
		return contentTextGravity;
	}

	/**
	 * sets the content text gravity; e.g., Gravity.TOP.
	 */
	public void setContentTextGravity(int contentTextGravity) {
		this.contentTextGravity = contentTextGravity;
	}

	/**
	 * the content text style.
	 * @return
	 */
	public int getContentTextStyle() {
		return contentTextStyle;
	}

	/**
	 * sets the content text style; e.g., Typeface.BOLD;
	 * @param contentTextStyle
	 */
	public void setContentTextStyle(int contentTextStyle) {
		this.contentTextStyle = contentTextStyle;
	}

	/**
	 * gets the title text
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title text
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * gets the font family used for the title and content text.
	 * @return
	 */
	public String getFontFamily() {
		return fontFamily;
	}

	/**
	 * sets the font family used for the title and content text.
	 * @param fontFamily
	 */
	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	/**
	 * gets the content text, shown when the content type is text.
	 * @return
	 */
	public String getContentText() {
		return contentText;
	}

	/**
	 * sets the content text, shown when the content type is text.
	 * @param contentText
	 */
	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public boolean isManualOpen() {
		return manualOpen;
	}

	/**
	 * this property allows manual open.
	 * @param manualOpen
	 */
	public void setManualOpen(boolean manualOpen) {
		this.manualOpen = manualOpen;
	}

	public boolean isAutomaticClose() {
		return automaticClose;
	}

	/**
	 * this property allows automatic close.
	 * @param automaticClose
	 */
	public void setAutomaticClose(boolean automaticClose) {
		this.automaticClose = automaticClose;

	}

	/**
	 * gets the adapter for the Listview.
	 * @return
	 */
	public ListAdapter getListAdapter() {
		return listAdapter;
	}

	/**
	 * sets the adapter for the Listview.
	 * @param listAdapter
	 */
	public void setListAdapter(ListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	/**
	 * sets content context e.g., Activity context
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * returns the type of content type and can be one of the following: 
	 * OverlaySponsorView.TEXT, OverlaySponsorView.HTML, OverlaySponsorView.IMAGE, OverlaySponsorView.LIST
	 * @return
	 */
	public int getContentType() {
		return contentType;
	}

	/**
	 * sets the type of content type and can be one of the following: 
	 * OverlaySponsorView.TEXT, OverlaySponsorView.HTML, OverlaySponsorView.IMAGE, OverlaySponsorView.LIST
	 * @param contentType
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	/**
	 * gets the image resgistered as a content.
	 * @return
	 */
	public int getContentImageResource() {
		return contentImageResource;
	}

	/**
	 * sets the content image as a resource.
	 * @param contentImageResource
	 */
	public void setContentImageResource(int contentImageResource) {
		this.contentImageResource = contentImageResource;
	}

	/**
	 * This is an alias of the content image drawable accessors. Both names read and write the same
	 * field.
	 */
	public Drawable getContrntImageDrawable() {
		return contentImageDrawable;
	}

	public void setContrntImageDrawable(Drawable contrntImageDrawable) {
		this.contentImageDrawable = contrntImageDrawable;
	}

	/**
	 * gets the image defined as a drawable.
	 * @return
	 */
	public Drawable getContentImageDrawable() {
		return contentImageDrawable;
	}

	/**
	 * sets the content image as a drawable.
	 * @param contentImageDrawable
	 */
	public void setContentImageDrawable(Drawable contentImageDrawable) {
		this.contentImageDrawable = contentImageDrawable;
	}

	/**
	 * gets the fractional height.
	 * @return
	 */
	public float getFractionalHeight() {
		return fractionalHeight;
	}

	/**
	 * sets the fractional Height, e.g., 30f.
	 * @param fractionalHeight
	 */
	public void setFractionalHeight(float fractionalHeight) {
		this.fractionalHeight = fractionalHeight;
	}

	/**
	 * gets the web HTML URL to be loaded.
	 * @return
	 */
	public String getHtmlUrl() {
		return htmlUrl;
	}

	/**
	 * sets the web HTML URL to be loaded.
	 * @param htmlUrl
	 */
	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	/**
	 * gets the close handle image.
	 * @return
	 */
	public int getCloseSliderImageResource() {
		return closeSliderImageResource;
	}

	/**
	 * set the close handle image.
	 * @param closeSliderImageResource
	 */
	public void setCloseSliderImageResource(int closeSliderImageResource) {
		this.closeSliderImageResource = closeSliderImageResource;
	}

	/**
	 * gets the Open handle image.
	 * @return
	 */
	public int getOpenSliderImageResource() {
		return openSliderImageResource;
	}

	/**
	 * sets the open handle image.
	 * @param openSliderImageResource
	 */
	public void setOpenSliderImageResource(int openSliderImageResource) {
		this.openSliderImageResource = openSliderImageResource;
	}

	/**
	 * gets the close handle image (if set as a drawable)
	 * @return
	 */
	public Drawable getCloseSliderImageDrawable() {
		return closeSliderImageDrawable;
	}

	/**
	 * sets the close handle image (if set as a drawable)
	 * @param closeSliderImageDrawable
	 */
	public void setCloseSliderImageDrawable(Drawable closeSliderImageDrawable) {
		this.closeSliderImageDrawable = closeSliderImageDrawable;
	}

	/**
	 * gets the Open handle image (if set as a drawable)
	 * @return
	 */
	public Drawable getOpenSliderImageDrawable() {
		return openSliderImageDrawable;
	}

	/**
	 * sets the Open handle image (if set as a drawable)
	 * @param openSliderImageDrawable
	 */
	public void setOpenSliderImageDrawable(Drawable openSliderImageDrawable) {
		this.openSliderImageDrawable = openSliderImageDrawable;
	}

	/**
	 * gets the Slider position and can be one of the following: 
	 * OverlaySponsorView.POSITION_CENTER, OverlaySponsorView.POSITION_LEFT,
	 * OverlaySponsorView.POSITION_RIGHT, OverlaySponsorView.POSITION_BOTTOM,
	 * OverlaySponsorView.POSITION_TOP
	 * @return
	 */
	public int getSliderPosition() {
		return sliderPosition;
	}

	/**
	 * sets the Slider position and can be one of the following: 
	 * OverlaySponsorView.POSITION_CENTER, OverlaySponsorView.POSITION_LEFT,
	 * OverlaySponsorView.POSITION_RIGHT, OverlaySponsorView.POSITION_BOTTOM,
	 * OverlaySponsorView.POSITION_TOP
	 * @param sliderPosition
	 */
	public void setSliderPosition(int sliderPosition) {
		this.sliderPosition = sliderPosition;
	}

	/**
	 * gets the callback called when the view is opened.
	 * @return
	 */
	public Callback getOnViewOpenListener() {
		return onViewOpenListener;
	}

	/**
	 * sets the callback called when the view is opened.
	 * @param onViewOpenListener
	 */
	public void setOnViewOpenListener(Callback onViewOpenListener) {
		this.onViewOpenListener = onViewOpenListener;
	}

	/**
	 * gets the callback called when the view is closed.
	 * @return
	 */
	public Callback getOnViewCloseListener() {
		return onViewCloseListener;
	}

	/**
	 * sets the callback called when the view is closed.
	 * @param onViewCloseListener
	 */
	public void setOnViewCloseListener(Callback onViewCloseListener) {
		this.onViewCloseListener = onViewCloseListener;
	}

	/**
	 * gets the button height in pixels. 
	 * @return
	 */
	public int getOpenCloseButtonHeight() {
		return openCloseButtonHeight;
	}

	/**
	 * sets the button height in pixels. 
	 * @param openCloseButtonHeight
	 */
	public void setOpenCloseButtonHeight(int openCloseButtonHeight) {
		this.openCloseButtonHeight = openCloseButtonHeight;
	}

	public boolean isAutomaticOpen() {
		return automaticOpen;
	}

	public void setAutomaticOpen(boolean automaticOpen) {
		this.automaticOpen = automaticOpen;
	}

	public int getGravity() {
		return gravity;
	}

	/**
	 * This is the gravity applied to the inner content container on the next loadAdSlider call. It
	 * does not change this layout's own gravity.
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

}
