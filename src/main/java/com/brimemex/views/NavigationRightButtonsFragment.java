/*
 * Builds the right-hand strip of a navigation header. The strip is a ViewGroup filled with
 * caller-supplied views, then one view per entry of the HeaderBehavior's right-side lists, then
 * invisible spacers. onCreateView does the whole build in one pass, so every listener and every
 * view handed in through the setters must be set before it runs; later changes do not reach views
 * already built. The button name decides how each entry is rendered. The expand/collapse, flip and
 * read-all ImageViews created in that pass are kept so callers can fetch them afterwards.
 */
package com.brimemex.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.viewBehavior.ImageButtonBehavior;

@SuppressWarnings("deprecation")
public class NavigationRightButtonsFragment {
    /**
     * Supplies right-side names, right-side views and left-side names. The names list and the
     * views list are read with the same index, so they must keep the same length and order.
     */
    private final HeaderBehavior behavior;
    private View.OnClickListener expandCollapseClickListener;
    private View.OnClickListener readAllClickListener;
    private View readAllButtonView;
    private View.OnClickListener pflitchtTextClickListener;
    private View pflitchtTextButtonView;
    private ImageView expandCollapseButton;
    private View.OnClickListener refreshClickListener;
    private View.OnClickListener editButtonClickListener;
    private View.OnClickListener noteSearchClickListener;
    private View.OnClickListener flipClickListener;
    private View editButtonView;
    private View noteSearchView;
    private ImageView flipButton;
    private Activity activity;
    private OnLoadFragment loadFragment;
    /**
     * Views placed before all behavior-driven buttons; null with the one-argument constructor, in
     * which case none are added.
     */
    private View[] rightButtonsGroup;

    public NavigationRightButtonsFragment(HeaderBehavior headerBehavior) {
        this.behavior = headerBehavior;
    }

    public NavigationRightButtonsFragment(HeaderBehavior headerBehavior, View... rightButtonsGroup) {
        this.behavior = headerBehavior;
        this.rightButtonsGroup = rightButtonsGroup;
    }


    /**
     * The activity must implement OnLoadFragment or the cast in onAttach throws. The layout is
     * inflated with attachToRoot false so init can rebuild its children before it is added to the
     * container.
     */
    public void onCreateView(Activity activity, ViewGroup container) {
        onAttach(activity);

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.layout_navigation_right_button, container, false);

        init(v);
        container.addView(v);
    }

    /**
     * The inflated root must be a ViewGroup; its children from the layout file are discarded and
     * replaced by the views built here.
     */
    private void init(View v) {
        final ViewGroup container = (ViewGroup) v;
        container.removeAllViews();

        //Adding this first passed buttons
        int extraBtn = 0;
        // extraBtn counts views added beyond the behavior's own right entries and feeds the spacer
        // count below. Each passed view keeps its LinearLayout params, or gets wrap-content params
        // if it had none, plus a 5dp right margin; params of another LayoutParams class make the
        // cast throw.
        if (rightButtonsGroup != null) {
            for (View aRightButtonsGroup : rightButtonsGroup) {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) aRightButtonsGroup.getLayoutParams();
                if (param == null) {
                    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                param.rightMargin = Constants.getDpValue(5);
                aRightButtonsGroup.setLayoutParams(param);
                container.addView(aRightButtonsGroup);
                extraBtn++;
            }
        }

        //Adding all rest buttons
        final BitmapsHolder bitmapHolder = Constants.getBitmapsHolder();
        // Walks the right-side list from last index to first, so views are added in reverse list
        // order: with names [refresh, edit], edit is added before refresh.
        for (int i = behavior.getRightViews().size() - 1; i >= 0; i--) {
            ImageView imgView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Without a listener no image is applied, and the empty ImageView stays as a 30dp-wide
            // blank slot, so the strip keeps its width whether or not the button is active.
            if (behavior.getRightViewsNames().get(i).equals("expandCollapse")) {
                if (expandCollapseClickListener != null) {
                    final ImageButtonBehavior imgButton = (ImageButtonBehavior) behavior.getRightViews().get(i);
                    imgButton.apply(bitmapHolder, loadFragment, new View[]{imgView});
                    imgView.setOnClickListener(expandCollapseClickListener);
                    imgView.setVisibility(View.VISIBLE);
                    expandCollapseButton = imgView;
                } else {
                    params.width = Constants.getDpValue(30);
                }

            } else if (behavior.getRightViewsNames().get(i).equals("flip")) {
                if (flipClickListener != null) {
                    final ImageButtonBehavior imgButton = (ImageButtonBehavior) behavior.getRightViews().get(i);
                    imgButton.apply(bitmapHolder, loadFragment, new View[]{imgView});
                    imgView.setOnClickListener(flipClickListener);
                    imgView.setVisibility(View.VISIBLE);
                    flipButton = imgView;
                } else {
                    params.width = Constants.getDpValue(35);
                }

            } else if (behavior.getRightViewsNames().get(i).equals("refresh")) {
                // refresh and readAll always get their image; if no listener was set, clicks on
                // them do nothing.
                final ImageButtonBehavior imgButton = (ImageButtonBehavior) behavior.getRightViews().get(i);
                imgButton.apply(bitmapHolder, imgView);
                imgView.setOnClickListener(refreshClickListener);

            } else if (behavior.getRightViewsNames().get(i).equals("readAll")) {
                final ImageButtonBehavior imgButton = (ImageButtonBehavior) behavior.getRightViews().get(i);
                readAllButtonView = imgView;
                imgButton.apply(bitmapHolder, imgView);
                imgView.setOnClickListener(readAllClickListener);

            } else if (behavior.getRightViewsNames().get(i).equals("edit")) {
                // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the view's
                // natural width before it is laid out. editButtonView must already be set, since
                // this branch dereferences it.
                editButtonView.measure(0, 0);
                params.width = editButtonView.getMeasuredWidth() + Constants.getDpValue(20);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.rightMargin = Constants.getDpValue(3);
                editButtonView.setLayoutParams(params);
                editButtonView.setOnClickListener(editButtonClickListener);
                container.addView(editButtonView);
                // Counted as extra and skips the shared tail below, because the caller's view is
                // added instead of the new ImageView.
                extraBtn++;
                continue;
            } else if (behavior.getRightViewsNames().get(i).equals("noteSearch")) {
                params.gravity = Gravity.CENTER_VERTICAL;
                params.rightMargin = Constants.getDpValue(3);
                noteSearchView.setLayoutParams(params);
                noteSearchView.setOnClickListener(noteSearchClickListener);
                container.addView(noteSearchView);
                continue;
            } else if (behavior.getRightViewsNames().get(i).equals("Pflichttext")) {
                if (pflitchtTextClickListener != null) {
                    final ImageButtonBehavior imgButton = (ImageButtonBehavior) behavior.getRightViews().get(i);
                    imgButton.apply(bitmapHolder, loadFragment, new View[]{imgView});
                    imgView.setOnClickListener(pflitchtTextClickListener);
                    imgView.setVisibility(View.VISIBLE);
                } else {
                    params.width = Constants.getDpValue(30);
                }
            } else {
                // Any other name gets its image, with no listener attached here.
                final ImageButtonBehavior imgButton = (ImageButtonBehavior) behavior.getRightViews().get(i);
                imgButton.apply(bitmapHolder, loadFragment, new View[]{imgView});
            }
            // Shared tail for every ImageView branch, including blank slots: centred vertically
            // with a 3dp right margin.
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = Constants.getDpValue(3);
            imgView.setLayoutParams(params);

            container.addView(imgView);
        }

        //To keep icon in center we add empty buttons according left icons number
        int restOfTheIcon = behavior.getLeftViewsNames().size() - behavior.getRightViewsNames().size() - extraBtn;
        // Pads with invisible 40dp views; INVISIBLE keeps their space. Example: 5 left names, 2
        // right names and extraBtn 1 give 2 spacers; a zero or negative result adds none.
        for (int i = 0; i < restOfTheIcon; i++) {
            ImageView imgView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constants.getDpValue(40), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = Constants.getDpValue(3);
            imgView.setLayoutParams(params);
            imgView.setVisibility(View.INVISIBLE);
            container.addView(imgView);
        }
    }

    /**
     * Runs before inflation so that init has the activity for new ImageViews and the
     * OnLoadFragment passed to ImageButtonBehavior.apply.
     */
    private void onAttach(Activity activity) {
        this.activity = activity;
        loadFragment = (OnLoadFragment) activity;
    }


    public View.OnClickListener getExpandCollapseClickListener() {
        return expandCollapseClickListener;
    }

    /**
     * Read only while onCreateView runs; if it is null then, the expand/collapse entry becomes a
     * blank 30dp slot and getExpandCollapseButton stays null.
     */
    public void setExpandCollapseClickListener(View.OnClickListener expandCollapseClickListener) {
        this.expandCollapseClickListener = expandCollapseClickListener;
    }

    /**
     * The ImageView built for the expand/collapse entry, or whatever the setter last stored.
     */
    public ImageView getExpandCollapseButton() {
        return expandCollapseButton;
    }

    public void setExpandCollapseButton(ImageView expandCollapseButton) {
        this.expandCollapseButton = expandCollapseButton;
    }

    public View.OnClickListener getRefreshClickListener() {
        return refreshClickListener;
    }

    public void setRefreshClickListener(View.OnClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }

    public View.OnClickListener getEditButtonClickListener() {
        return editButtonClickListener;
    }

    public void setEditButtonClickListener(View.OnClickListener editButtonClickListener) {
        this.editButtonClickListener = editButtonClickListener;
    }

    public View getEditButtonView() {
        return editButtonView;
    }

    /**
     * Must be set before onCreateView when the names include "edit", because that branch measures
     * and adds this view.
     */
    public void setEditButtonView(View editButtonView) {
        this.editButtonView = editButtonView;
    }

    public View getNoteSearchView() {
        return noteSearchView;
    }

    /**
     * Must be set before onCreateView when the names include "noteSearch".
     */
    public void setNoteSearchView(View noteSearchView) {
        this.noteSearchView = noteSearchView;
    }

    public View.OnClickListener getNoteSearchClickListener() {
        return noteSearchClickListener;
    }

    public void setNoteSearchClickListener(View.OnClickListener noteSearchClickListener) {
        this.noteSearchClickListener = noteSearchClickListener;
    }

    public ImageView getFlipButton() {
        return flipButton;
    }

    public void setFlipButton(ImageView flipButton) {
        this.flipButton = flipButton;
    }

    public View.OnClickListener getFlipClickListener() {
        return flipClickListener;
    }

    /**
     * Read only during onCreateView; if it is null there, a blank 35dp slot is built and no flip
     * button is stored.
     */
    public void setFlipClickListener(View.OnClickListener flipClickListener) {
        this.flipClickListener = flipClickListener;
    }

    public View.OnClickListener getReadAllClickListener() {
        return readAllClickListener;
    }

    public void setReadAllClickListener(View.OnClickListener readAllClickListener) {
        this.readAllClickListener = readAllClickListener;
    }

    /**
     * Filled during onCreateView when a "readAll" entry exists.
     */
    public View getReadAllButtonView() {
        return readAllButtonView;
    }

    public void setReadAllButtonView(View readAllButtonView) {
        this.readAllButtonView = readAllButtonView;
    }

    public View.OnClickListener getPflitchtTextClickListener() {
        return pflitchtTextClickListener;
    }

    /**
     * Decides, at onCreateView time, between an active Pflichttext button and a 30dp blank slot.
     */
    public void setPflitchtTextClickListener(View.OnClickListener pflitchtTextClickListener) {
        this.pflitchtTextClickListener = pflitchtTextClickListener;
    }

    public View getPflitchtTextButtonView() {
        return pflitchtTextButtonView;
    }

    public void setPflitchtTextButtonView(View pflitchtTextButtonView) {
        this.pflitchtTextButtonView = pflitchtTextButtonView;
    }
}
