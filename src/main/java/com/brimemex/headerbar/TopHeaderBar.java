/*
 * Fills the activity's toolbar from a list of header items, turning each item into an ImageView or
 * a TextView in list order. initHeaderBar must run before findViewByTargetId. It empties the
 * toolbar and the view list, installs the toolbar as the support action bar, then builds each view
 * and tags it with its target id. After that it applies the shared main-bar design. Every click is
 * forwarded, together with the item's Target, to the one listener passed to that initHeaderBar
 * call.
 */
package com.brimemex.headerbar;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Target;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.headerbar.TopHeaderBehavior.TopHeaderBarItem;
import com.brimemex.viewBehavior.ImageViewBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

public class TopHeaderBar {


    private AppCompatActivity activity;
    /**
     * Obtained in the constructor and handed to each image behavior when its view is built.
     */
    private BitmapsHolder bitmapsHolder;


    private static final boolean enableToolBarCollapse = true;

    /**
     * Kept by reference, so changes made to the list show up on the next initHeaderBar call.
     */
    private ArrayList<TopHeaderBarItem> topHeaderBarItemList;

    /**
     * The list is cleared and refilled on every initHeaderBar call, so it holds only the views
     * currently in the toolbar.
     */
    ArrayList<View> topNavigationButtons = new ArrayList<>();


    public TopHeaderBar(AppCompatActivity activity, ArrayList<TopHeaderBarItem> topHeaderBarItemList) {

        this.activity = activity;
        this.topHeaderBarItemList = topHeaderBarItemList;
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }


    public void initHeaderBar(Toolbar toolbar, TopHeaderBarItemClickListener listener) {
        initHeaderBar(toolbar, null, listener);
    }


    public void initHeaderBar(Toolbar toolbar, String titleText, TopHeaderBarItemClickListener listener) {
        View view;
        // Clearing both the toolbar and the view list first lets initHeaderBar run again without
        // duplicate views or stale lookups.
        toolbar.removeAllViews(); // reset toolbar
        topNavigationButtons.clear();
        activity.setSupportActionBar(toolbar);//use the given toolbar as the action bar
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);//we don't need toolbar title(by default)
        // An item with an image behavior becomes an image and any other item uses its text
        // behavior, so an item with neither throws NullPointerException.
        for (TopHeaderBarItem item : topHeaderBarItemList) {
            if (item.getImageViewBehavior() != null) {
                view = generateImage(item.getImageViewBehavior(), listener, item.getTarget());
            } else {

                // Only a centered text item takes titleText. setText changes the item's own
                // behavior, so that text remains for later calls that pass a null title.
                if (item.getTextViewBehavior().getGravity() == Gravity.CENTER && titleText != null) {
                    item.getTextViewBehavior().setText(titleText);
                }

                view = generateTextView(item.getTextViewBehavior(), listener, item.getTarget());
            }
            toolbar.addView(view);
            topNavigationButtons.add(view);
        }

        // Zeroes the toolbar's start and end insets so item views can reach its edges.
        toolbar.setContentInsetsAbsolute(0, 0);


        // Applied last, once every item view is already in the toolbar.
        AppCommonUI.getInstance().getDesignInformation().getMainBar().apply(toolbar);

    }


    /**
     * The gravity in Toolbar.LayoutParams decides where the toolbar places the child; for example,
     * Gravity.RIGHT puts it at the end. With a null listener the view still takes clicks, but
     * nothing happens.
     */
    private ImageView generateImage(ImageViewBehavior imageViewBehavior, TopHeaderBarItemClickListener listener, final Target target) {
        ImageView image = new ImageView(activity);
        Toolbar.LayoutParams param = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = imageViewBehavior.getGravity();
        image.setLayoutParams(param);
        imageViewBehavior.apply(bitmapsHolder, image);
        //---- Assign click action to button ----
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderBarItemClick(v, target);
                }
            }
        });

        // findViewByTargetId compares this tag as text, so a view with no target has no tag and
        // can never be found.
        if (target != null) {
            image.setTag(target.getId());
        }

        return image;
    }

    /**
     * Built the same way as generateImage, except that the text behavior styles the view before
     * the click handler and tag are set.
     */
    private TextView generateTextView(TextViewBehavior textViewBehavior, TopHeaderBarItemClickListener listener, final Target target) {
        TextView textView = new TextView(activity);

        Toolbar.LayoutParams param = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = textViewBehavior.getGravity();
        textView.setLayoutParams(param);

        textViewBehavior.apply(textView);
        //---- Assign click action to button ----
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderBarItemClick(v, target);
                }
            }
        });

        if (target != null) {
            textView.setTag(target.getId());
        }

        return textView;
    }


    /**
     * Returns the first view whose tag, as a string, equals targetId. It returns null when no view
     * matches or before initHeaderBar has run.
     */
    public View findViewByTargetId(String targetId) {

        View view = null;
        for (View v : topNavigationButtons) {

            if (v.getTag() != null && v.getTag().toString().equals(targetId)) {
                view = v;
                break;
            }
        }
        return view;

    }


    /**
     * Receives the clicked view and its item's Target, which may be null.
     */
    public interface TopHeaderBarItemClickListener {
        void onHeaderBarItemClick(View v, Target target);
    }

}
