/*
 * Builds a compound button: one RelativeLayout placed inside this LinearLayout, holding an image
 * container, a text container or both, plus an optional square notification badge. Callers set the
 * title, image and background behaviours, the badge options and the image-attach listener through
 * the setters, then call make(). make() creates the child views from that state and returns this.
 * It reads titleBehavior, imageViewBehavior and backgroundBehavior without null checks near its
 * end, so all three must be set first. Each make() call adds one more container to the button.
 */
package com.brimemex.home_screen_pharma;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.viewBehavior.ImageViewBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.File;

public class CustomButton extends LinearLayout {
	public static final int ALIGN_TOP = 3;
	public static final int ALIGN_BOTTOM = 4;
	public static final int ALIGN_RIGHT = 2;
	private static final int ALIGN_LEFT = 1;
	@SuppressWarnings("unused")
	int margin = Constants.getDpValue(7);
	private int imageAlign = ALIGN_LEFT;
	private String text;
	private int textGravity = Gravity.CENTER;
	private ImageView image;
	private TextView textView;
	private int imageGravity = Gravity.CENTER;
	private boolean isEnableAnimation;
	private ViewBehavior backgroundBehavior;
	private ImageAttachListener onImageAttach;

	private boolean notificationEnabled;
	private int notificationGravity;
	private String notificationText;
	private String notificationBgImage;
	private TextView notificationView;
	private TextViewBehavior titleBehavior;
	private ImageViewBehavior imageViewBehavior;

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomButton(Context context) {
		super(context);
	}
	
	/**
	 * Per-instance id counter; each make() takes two values. On the first call the image container
	 * gets 256 and the text container 257, so the relative rules below can refer to the image
	 * container by id.
	 */
	private int id = 256;
	/**
	 * Picks the layout from the content. With both an image name and title text, the image gravity
	 * chooses the arrangement. With only an image, the image fills the container; with only text,
	 * or no image behaviour at all, the text fills it.
	 */
	public CustomButton make() {
		RelativeLayout container=new RelativeLayout(getContext());
		LinearLayout.LayoutParams paramContainer=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(paramContainer);
		LinearLayout imageContainer=new LinearLayout(getContext());
		imageContainer.setId(id++);
		LinearLayout textContainer=new LinearLayout(getContext());
		textContainer.setId(id++);
		// These must run before the branches below, which add the image and textView they create.
		// onImageAttach is called from here, so it must already be set.
		createImageContainer();
		createTextContainer();
		
		if (imageViewBehavior!=null) {
			// A name of at least one character counts as an image; an empty name falls through to
			// the text-only branch.
			if(imageViewBehavior.getImage()!=null && imageViewBehavior.getImage().length()>=1)
			{
				if(titleBehavior != null && titleBehavior.getText()!=null && titleBehavior.getText().length() >=1)
				{
					int imageContainerWidth=LayoutParams.MATCH_PARENT;
					int imageContainerHeight=LayoutParams.MATCH_PARENT;
					int textContainerWidth=LayoutParams.WRAP_CONTENT;
					int textContainerHeight=LayoutParams.MATCH_PARENT;
					// Only exact LEFT, RIGHT, TOP and BOTTOM values match. Combined values such as
					// LEFT|CENTER_VERTICAL go to the default case.
					switch (imageViewBehavior.getGravity()) {
					case Gravity.LEFT:
						imageContainerWidth=LayoutParams.WRAP_CONTENT;
						imageContainerHeight=LayoutParams.MATCH_PARENT;
						textContainerWidth=LayoutParams.WRAP_CONTENT;
						textContainerHeight=LayoutParams.MATCH_PARENT;
						this.setOrientation(HORIZONTAL);
						RelativeLayout.LayoutParams imageParam=new RelativeLayout.LayoutParams(imageContainerWidth,imageContainerHeight);
						RelativeLayout.LayoutParams textParam=new RelativeLayout.LayoutParams(textContainerWidth,textContainerHeight);
						// The text is placed right of the image and also aligned to the right
						// edge, so it stretches across the space the image leaves.
						imageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						textParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						textParam.addRule(RelativeLayout.RIGHT_OF,imageContainer.getId());
						container.addView(imageContainer, imageParam);
						container.addView(textContainer,textParam);
						break;
					case Gravity.RIGHT:
						imageContainerWidth=LayoutParams.WRAP_CONTENT;
						imageContainerHeight=LayoutParams.MATCH_PARENT;						
						RelativeLayout.LayoutParams imageParam2=new RelativeLayout.LayoutParams(imageContainerWidth,imageContainerHeight);
						RelativeLayout.LayoutParams textParam2=new RelativeLayout.LayoutParams(textContainerWidth,textContainerHeight);
						// Mirror of LEFT: the text is added first and stretches from the left edge
						// to the image. The button's gravity then moves its content right.
						imageParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						textParam2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						textParam2.addRule(RelativeLayout.LEFT_OF,imageContainer.getId());
						container.addView(textContainer,textParam2);
						container.addView(imageContainer, imageParam2);
						setGravity(Gravity.RIGHT);
						break;
					case Gravity.TOP:
						imageContainerWidth=LayoutParams.MATCH_PARENT;
						imageContainerHeight=LayoutParams.WRAP_CONTENT;
						textContainerWidth=LayoutParams.WRAP_CONTENT;
						textContainerHeight=LayoutParams.MATCH_PARENT;
						this.setOrientation(VERTICAL);
						RelativeLayout.LayoutParams imageParam3=new RelativeLayout.LayoutParams(imageContainerWidth,imageContainerHeight);
						RelativeLayout.LayoutParams textParam3=new RelativeLayout.LayoutParams(textContainerWidth,textContainerHeight);
						// The image spans the full width and the text sits directly under it.
						textParam3.addRule(RelativeLayout.BELOW,imageContainer.getId());
						container.addView(imageContainer, imageParam3);
						container.addView(textContainer,textParam3);
						break;
						
					case Gravity.BOTTOM:
						imageContainerWidth=LayoutParams.MATCH_PARENT;
						imageContainerHeight=LayoutParams.WRAP_CONTENT;
						this.setOrientation(VERTICAL);
						RelativeLayout.LayoutParams imageParam4=new RelativeLayout.LayoutParams(imageContainerWidth,imageContainerHeight);
						RelativeLayout.LayoutParams textParam4=new RelativeLayout.LayoutParams(textContainerWidth,textContainerHeight);
						// The image is pinned to the bottom with the text above it. The text keeps
						// the wrap-width, full-height defaults set before the switch.
						imageParam4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						textParam4.addRule(RelativeLayout.ABOVE,imageContainer.getId());
						container.addView(textContainer,textParam4);
						container.addView(imageContainer, imageParam4);
						setGravity(Gravity.BOTTOM);
						break;

					default:
						imageContainerWidth=LayoutParams.WRAP_CONTENT;
						imageContainerHeight=LayoutParams.MATCH_PARENT;
						textContainerWidth=LayoutParams.WRAP_CONTENT;
						textContainerHeight=LayoutParams.MATCH_PARENT;
						RelativeLayout.LayoutParams imageParam5=new RelativeLayout.LayoutParams(imageContainerWidth,imageContainerHeight);
						RelativeLayout.LayoutParams textParam5=new RelativeLayout.LayoutParams(textContainerWidth,textContainerHeight);
						// No placement rules are set here, so both containers start at the
						// top-left corner. The image gravity is applied to the button itself.
						container.addView(textContainer,textParam5);
						container.addView(imageContainer, imageParam5);
						setGravity(imageViewBehavior.getGravity());
						this.setOrientation(HORIZONTAL);
						break;
					}
					
					textContainer.addView(textView);
					// The padding array is read as left, top, right and bottom, the order
					// setPadding takes.
					imageContainer.setPadding(imageViewBehavior.getPadding()[0],imageViewBehavior.getPadding()[1],imageViewBehavior.getPadding()[2],imageViewBehavior.getPadding()[3]);
					imageContainer.addView(image);
				}
				else if(imageViewBehavior != null && imageViewBehavior.getImage()!=null && imageViewBehavior.getImage().length()>0)
				{
					RelativeLayout.LayoutParams imageParam1=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					imageContainer.setPadding(imageViewBehavior.getPadding()[0],imageViewBehavior.getPadding()[1],imageViewBehavior.getPadding()[2],imageViewBehavior.getPadding()[3]);
					imageContainer.addView(image,imageParam1);
					container.addView(imageContainer,imageParam1);
				}
			}
			else
			{
				if(titleBehavior != null && titleBehavior.getText()!=null && titleBehavior.getText().length() >0)
				{
					RelativeLayout.LayoutParams textParam1=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					textContainer.addView(textView,textParam1);
					container.addView(textContainer,textParam1);
				}

			}
			
		}
		else if(titleBehavior != null && titleBehavior.getText()!=null && titleBehavior.getText().length() >0)
		{
			RelativeLayout.LayoutParams textParam1=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			textContainer.addView(textView,textParam1);
			container.addView(textContainer,textParam1);
		}

		if(titleBehavior.getGravity() !=Gravity.TOP || titleBehavior.getGravity() !=Gravity.BOTTOM)
			imageContainer.setGravity(Gravity.CENTER_VERTICAL);
		if(imageViewBehavior.getGravity() !=Gravity.TOP || imageViewBehavior.getGravity() !=Gravity.BOTTOM)
			textContainer.setGravity(Gravity.CENTER_VERTICAL);

		// The badge fields are read only here, so they take effect only if set before make().
		if (notificationEnabled) {
			RelativeLayout.LayoutParams param;
			notificationView = new TextView(getContext());
			// Null or empty text leaves the badge blank; otherwise the text is parsed as HTML and
			// drawn in white.
			if (notificationText != null && !notificationText.equals("")) {
				notificationView.setTextColor(Color.WHITE);
				notificationView.setText(Html.fromHtml(notificationText));
			}
			notificationView.setPadding(5, 0, 5, 0);
			param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			notificationView.setGravity(Gravity.CENTER);

			// Any gravity other than LEFT, including zero when none was set, puts the badge at the
			// top right with 2 dp margins.
			if (notificationGravity == Gravity.RIGHT) {
				param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				param.topMargin = param.rightMargin = Constants.getDpValue(2);
			} else if (notificationGravity == Gravity.LEFT) {
				param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				param.topMargin = param.leftMargin = Constants.getDpValue(2);
			} else {
				param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				param.topMargin = param.rightMargin = Constants.getDpValue(2);
			}
			// Make the badge square once its size is known
			notificationView.post(new Runnable() {
				@Override
				public void run() {
					// The runnable is posted so it runs after layout has given the badge a size.
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) notificationView
							.getLayoutParams();
					// The larger side wins. A 30 by 18 pixel badge becomes 30 by 30, and the shape
					// below then gets 20 as its last argument.
					int width = notificationView.getWidth() > notificationView
							.getHeight() ? notificationView.getWidth()
							: notificationView.getHeight();
					param.height = width;
					param.width = width;
					// Without a background name the badge gets a red rectangle shape built with
					// the pair 2 and white. When a name is set, only its presence is checked and
					// the fixed home_notification_white.png is loaded.
					if (notificationBgImage == null
							|| notificationBgImage.equals("")) {
						Drawable d = ResourceManager.createRectangleShape(
								new int[] { Color.RED }, new int[] { 2,
										Color.WHITE }, param.width - 10);
						ResourceManager.setDrawable(notificationView, d);
					} else
						Constants.getBitmapsHolder().setBitmap(
								notificationView,
								Constants.getPharmaHomeViewImagesPath()
										+ File.separator + "home_notification_white.png");
					// Blinking starts only after the badge is sized and styled.
					if (isEnableAnimation)
						setBlinkAnimation(notificationView);
				}
			});

			container.addView(notificationView);
			// The badge was added with default parameters; this replaces them with the placement
			// rules built above.
			notificationView.setLayoutParams(param);
		}

		// The behaviour styles the inner container, not this LinearLayout.
		backgroundBehavior.apply(container);
		addView(container, paramContainer);
		return this;
	}

	/**
	 * Creates the ImageView only when an image behaviour exists and sets it to null otherwise. The
	 * attach listener then gets the new view with its behaviour, and make() does not use the
	 * returned value.
	 */
	private View createImageContainer() {
		RelativeLayout.LayoutParams imageParam=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if(imageViewBehavior != null)
		{
			image = new ImageView(getContext());
			image.setLayoutParams(imageParam);
			if (onImageAttach != null)
				onImageAttach.onImageAttach(image, imageViewBehavior);
		}
		else
			image = null;
		return image;
	}
	
	private View createTextContainer() {
		View view=null;
		
		// A text view is created only for a non-empty title and is then styled by
		// titleBehavior.apply. When there is no title, textView keeps its previous value.
		if(titleBehavior != null && titleBehavior.getText()!=null && !titleBehavior.getText().equals(""))
		{
			textView = new TextView(getContext());
			LinearLayout.LayoutParams imageParam=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(imageParam);
			titleBehavior.apply(textView);
			view=textView;
		}
		return view;
	}

	/**
	 * @return the imageAlign
	 */
	public int getImageAlign() {
		return imageAlign;
	}

	/**
	 * @param imageAlign
	 *            the imageAlign to set
	 */
	public void setImageAlign(int imageAlign) {
		this.imageAlign = imageAlign;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the textGravity
	 */
	public int getTextGravity() {
		return textGravity;
	}

	/**
	 * @param gravity
	 *            the textGravity to set
	 */
	public void setTextGravity(int gravity) {
		this.textGravity = gravity;
	}

	public TextViewBehavior getTitleBehavior() {
		return titleBehavior;
	}

	/**
	 * make() reads this behaviour's text and gravity, so it must be set before make().
	 */
	public void setTitleBehavior(TextViewBehavior titleBehavior) {
		this.titleBehavior = titleBehavior;
	}

	/**
	 * @return the imageGravity
	 */
	public int getImageGravity() {
		return imageGravity;
	}

	/**
	 * @param gravity
	 *            the imageGravity to set
	 */
	public void setImageGravity(int gravity) {
		this.imageGravity = gravity;
	}
	
	public boolean isNotificationEnabled() {
		return notificationEnabled;
	}

	public void setNotificationEnabled(boolean notificationEnabled) {
		this.notificationEnabled = notificationEnabled;
	}

	public int getNotificationGravity() {
		return notificationGravity;
	}

	public void setNotificationGravity(int notificationGravity) {
		this.notificationGravity = notificationGravity;
	}

	public String getNotificationText() {
		return notificationText;
	}

	public void setNotificationText(String notificationText) {
		this.notificationText = notificationText;
	}

	public String getNotificationBgImage() {
		return notificationBgImage;
	}

	public void setNotificationBgImage(String notificationBgImage) {
		this.notificationBgImage = notificationBgImage;
	}

	public boolean isEnableAnimation() {
		return isEnableAnimation;
	}

	public void setEnableAnimation(boolean isEnableAnimation) {
		this.isEnableAnimation = isEnableAnimation;
	}

	private void setBlinkAnimation(View v) {
		Animation animation = new AlphaAnimation(1, 0); // Change alpha from
														// fully visible to
														// invisible
		animation.setDuration(500); // duration - half a second
		// Each half cycle lasts 500 ms, giving one fade out and back in per second until the
		// animation is cleared.
		animation.setInterpolator(new LinearInterpolator()); // do not alter
																// animation
																// rate
		animation.setRepeatCount(Animation.INFINITE); // Repeat animation
														// infinitely
		animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the
													// end so the button will
													// fade back in
		v.startAnimation(animation);
	}

	public ImageViewBehavior getImageViewBehavior() {
		return imageViewBehavior;
	}

	/**
	 * Its image name, gravity and padding drive the layout in make(), so it must be set before
	 * make().
	 */
	public void setImageViewBehavior(ImageViewBehavior imageHolder) {
		this.imageViewBehavior = imageHolder;
	}

	public ViewBehavior getBackgroundBehavior() {
		return backgroundBehavior;
	}

	/**
	 * Required before make(), which applies it to the inner container without a null check.
	 */
	public void setBackgroundBehavior(ViewBehavior background) {
		this.backgroundBehavior = background;
	}

	public ImageAttachListener getOnImageAttach() {
		return onImageAttach;
	}

	/**
	 * Called from createImageContainer during make(), so it only takes effect when set before
	 * make().
	 */
	public void setOnImageAttach(ImageAttachListener onRenderListener) {
		this.onImageAttach = onRenderListener;
	}

}
