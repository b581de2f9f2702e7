/*
 * Builds and shows a horizontal popup of social media icons next to an anchor view, and reports
 * taps back to the host activity. showPopup inflates the popup layout and adds one clickable
 * ImageView per SocialMediaItem. It sizes the window from the item count, places it above or below
 * the anchor according to the layout position from SocialMediaPopupViewBehavior, and points an
 * arrow at the anchor's centre. The window is kept in a static field, so dismissSocialMediaPopup
 * closes whichever popup was shown last.
 */
package com.brimemex.social_media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.home_screen_pharma.DrawableManager;

import java.util.ArrayList;

public class SocialMediaPopupView implements OnClickListener {

    private GoogleAnalyticsTracker analytics = null;

    /**
     * Static, so it is shared by every instance; it is null until showPopup has run.
     */
    public static PopupWindow popup;

    private final SocialMediaPopupViewBehavior socialMediaBehaviour = SocialMediaPopupViewBehavior.getInstance();

    private final BitmapsHolder bitmapHolder = Constants.getBitmapsHolder();

    private ArrayList<SocialMediaItem> socialMediaItemList;

    private OnPopupViewClick popupInterface;

    /**
     * Implemented by the activity passed to showPopup; it receives the tapped item's id and extra.
     */
    public interface OnPopupViewClick {
        void popUpItemClicked(int id, String extra);
    }

    // Constructor

    public SocialMediaPopupView() {
    }

    // Show social media popup
    @SuppressLint("NewApi")
    public void showPopup(final Activity context, View anchorView,
                          ArrayList<SocialMediaItem> socialMediaList) {
        analytics = new GoogleAnalyticsTracker(context);
        try {
            // If the activity does not implement OnPopupViewClick, the cast failure is only
            // printed and popupInterface keeps its earlier value, which is null on a first call.
            popupInterface = (OnPopupViewClick) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        int OFFSET_X, OFFSET_Y;

        // Creating the PopupWindow
        popup = new PopupWindow(context);

        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dialog_fragment);

        DrawableManager drManager = new DrawableManager(context, 0);
        // Inflate the popup layout

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // With a non-null root, inflate attaches the layout to that root and returns the root;
        // with a null root it returns the inflated view itself.
        View layout = layoutInflater.inflate(R.layout.dialog_fragment, viewGroup);

        LinearLayout iconContainer = (LinearLayout) layout.findViewById(R.id.popup);
        iconContainer.setOrientation(LinearLayout.HORIZONTAL);

        socialMediaItemList = socialMediaList;

        for (int i = 0; i < socialMediaItemList.size(); i++) {

            final int j = i;

            final ImageView imgDynaPopup = new ImageView(context);

            LayoutParams bgImgparams = new LayoutParams(Constants.getDpValue(45), Constants.getDpValue(45));
            // The side margins are converted from dp, while the 15 on top and bottom and the
            // padding below are raw pixels.
            bgImgparams.setMargins(Constants.getDpValue(5), 15, Constants.getDpValue(5), 15);
            imgDynaPopup.setPadding(5, 5, 5, 5);
            bitmapHolder.setBitmap(imgDynaPopup, drManager.createSocialMediaIconBitmap(context, socialMediaItemList
                            .get(i).image),
                    context.getResources().getInteger(R.integer.icon_height));
            imgDynaPopup.setAdjustViewBounds(true);

            imgDynaPopup.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // An event is sent only when a tracker exists, the tracker reports itself
                        // on, and the behavior enables social media tracking. Its label is the
                        // item's analytics log text followed by " clicked", and the activity
                        // callback runs afterwards either way.
                        if (analytics != null && analytics.isOn() && socialMediaBehaviour.isEnableSocialMediaEventTracking()) {
                            analytics.catchOnClickEvent(socialMediaBehaviour.getSocialMediaEventName(), socialMediaItemList.get(j).getGoogleAnalyticsLog() + " clicked", socialMediaItemList.get(j).extra, null);
                        }
                        popupInterface.popUpItemClicked(socialMediaItemList.get(j).id, socialMediaItemList.get(j).extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            iconContainer.addView(imgDynaPopup, bgImgparams);

        }

        layout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels - Constants.dpToPx(8);
        // Each icon is budgeted 55 dp (a 45 dp image plus 5 dp margin on each side), capped at the
        // screen width less 8 dp; on a 360 dp wide screen, 4 icons give 220 dp, while 7 would give
        // 385 dp and are cut to 352 dp.
        int width = Constants.dpToPx(55) * socialMediaItemList.size();
        if (width > screenWidth) {
            width = screenWidth;
        }
        int height;
        // Layout position "top" (in any case) gives a 60 dp window; any other value gives 70 dp.
        if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top")) {
            height = Constants.dpToPx(60);
        } else {
            height = Constants.dpToPx(70);
        }

        popup.setContentView(layout);
        // Set content width and height
        popup.setWidth(width);
        popup.setHeight(height);

        // Closes the popup window when touch outside of it - when looses focus
        popup.setFocusable(true);

        int leftPositionOfPopUp;

        // Setting the position of the popup for a view

        Point p = new Point();

        Rect rect = new Rect();

        anchorView.getGlobalVisibleRect(rect);

        // Centres the popup horizontally on the anchor; a 400 px wide popup over an anchor centred
        // at 100 px starts at -100 px and is moved to 0 further down.
        leftPositionOfPopUp = rect.centerX() - width / 2;

        int margin = 3;

        // "top" puts the window's bottom edge on the anchor's top edge; any other position puts it
        // 3 px below the anchor.
        if (socialMediaBehaviour.getLayoutPosition()
                .equalsIgnoreCase("top")) {
            p.y = rect.top - height;
        } else if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase(
                "bottom")) {
            p.y = rect.bottom + margin;
        } else {
            // bottom
            p.y = rect.bottom + margin;
        }

        OFFSET_X = leftPositionOfPopUp;
        OFFSET_Y = p.y;

        // Only the first entry of the behavior's colour array is used for the icon strip
        // background.
        if (socialMediaBehaviour.isRoundedCorner())
            iconContainer.setBackground(getShape(
                    socialMediaBehaviour.getBgColor()[0], true));
        else
            iconContainer.setBackground(getShape(
                    socialMediaBehaviour.getBgColor()[0], false));

        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Keep the popup inside the left screen edge
        if (OFFSET_X < 0) {
            OFFSET_X = 0;
        }
        popup.setAnimationStyle(R.style.PopupAnimation);
        View arrowView;
        if (socialMediaBehaviour.getLayoutPosition()
                .equalsIgnoreCase("top")) {
            // Set down arrow
            arrowView = layout.findViewById(R.id.popUpDownArrow);
            arrowView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams arrowParam = (LinearLayout.LayoutParams) arrowView
                    .getLayoutParams();
            // Measured from the clamped left edge, so the arrow still points at the anchor's
            // centre when the popup was pushed right; in the example above, a 20 px wide arrow
            // gets a margin of 100 - 0 - 10 = 90 px.
            arrowParam.leftMargin = rect.centerX() - OFFSET_X
                    - arrowParam.width / 2;
            arrowView.setLayoutParams(arrowParam);
        } else {
            // Set up arrow
            arrowView = layout.findViewById(R.id.popUpArrow);
            arrowView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams arrowParam = (LinearLayout.LayoutParams) arrowView
                    .getLayoutParams();
            arrowParam.leftMargin = rect.centerX() - OFFSET_X
                    - arrowParam.width / 2;
            arrowView.setLayoutParams(arrowParam);
        }

        popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, OFFSET_Y);
    }

    /**
     * Must follow showPopup, since popup is null until then.
     */
    public void dismissSocialMediaPopup() {

        popup.dismiss();

    }

    @Override
    public void onClick(View arg0) {
    }

    /**
     * Three equal colour stops make the gradient a solid fill. The eight radii are x and y pairs
     * for the four corners, all 15 px when rounded and 0 otherwise.
     */
    private Drawable getShape(int BGcolor, boolean isRounded) {
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR, new int[]{BGcolor,
                BGcolor, BGcolor});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        if (isRounded)
            gradientDrawable.setCornerRadii(new float[]{15, 15, 15, 15,
                    15, 15, 15, 15});
        else
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0,
                    0, 0, 0});

        gradientDrawable.setGradientCenter(0f, 0.45f);
        return gradientDrawable;
    }

}
