package com.brimemex.toc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ConstantsMethod;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.toc_module.DrawableManager;

import java.util.ArrayList;

/***
 * Adapter class for the Guideline Tree Tocs
 */
public class GuidelineTocAdapter extends MultilevelListAdaptor<GuidelineSubjectAreaItem> {

    private LayoutInflater inflater;
    /**
     * A value of -1 matches no row, so no label is tinted red until setActiveItem is called.
     */
    private int activeItemPosition = -1;
    private BitmapsHolder bitmapsHolder;

    // This array will hold the colors used for the list rows.
    private ArrayList<TocListItemColorConfig> listLevelBgColors;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    private boolean showGlIcon; // SHow Gl Icon along side name,
    /**
     * Standard Constructor for the GuidelineTocAdapter class
     *
     * @param context               the activity hosting the list.
     * @param treeView              the tree view object created for this list adapter.
     * @param listLevelBgColors     list which holds the drawable information for the rows.
     * @param loadTocResourceObject To listen Resource loss on various leaf click, if needed.
     */
    public GuidelineTocAdapter(Activity context, MultilevelTreeView<GuidelineSubjectAreaItem> treeView, ArrayList<TocListItemColorConfig> listLevelBgColors, ResourceNotFoundOrCorruptListener loadTocResourceObject) {
        super(context, R.layout.layout_gl_toc_list_item, treeView);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is shared with the caller, so later edits to it change how rows are drawn.
        this.listLevelBgColors = listLevelBgColors;  // copy by reference.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
        resourceNotFoundOrCorruptListener = loadTocResourceObject;
    }

    /**
     * Colors are looked up by row position, not by tree level, so listLevelBgColors needs at least
     * as many entries as visible rows or get throws IndexOutOfBoundsException.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_gl_toc_list_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)view.getTag();
        }

        final GuidelineSubjectAreaItem treeNode = getItem(position);

        // Get the color config for this row position.
        TocListItemColorConfig tocListItemColorConfig = this.listLevelBgColors.get(position);

        // The expanded check comes before the leaf check, so an expanded node always shows the
        // minus image.
        if (treeNode.isExpanded()) {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getMinusImagePath(tocListItemColorConfig.colorCode));
        } else if (treeNode.isLeafNode()) {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getItemNavigationImagePath(tocListItemColorConfig.colorCode));
        } else {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getPlusImagePath(tocListItemColorConfig.colorCode));
        }

        // stroke is padding for  roundRect
        int[] roundRectPadding = tocListItemColorConfig.background.getStrokeWidth();
        // The right padding is forced to 0 and index 2 of the stroke array is ignored; the array
        // must hold at least four entries.
        if (roundRectPadding != null) {
            // padding (left, top, right, bottom)
            viewHolder.container.setPadding(roundRectPadding[0], roundRectPadding[1], 0, roundRectPadding[3]);
        }

        // Show gl icon
        if (showGlIcon) {
            // The icon is sized through its layout params, so a width of 0 hides it without
            // removing it from the layout.
            bitmapsHolder.setBitmapWithoutBound(viewHolder.imgGlImage, DrawableManager.getGuidelineFolderDrawableBitmapPath(treeNode.id, treeNode.glIconPath, Constants.getDensityFolderName(), resourceNotFoundOrCorruptListener));
            viewHolder.imgGlImage.getLayoutParams().width = Constants.dpToPx(40);
        } else {
            viewHolder.imgGlImage.getLayoutParams().width = 0;
        }

        // The indent grows by 10dp per level, so a level-3 node starts 30dp in.
        viewHolder.textLabel.setPadding(ConstantsMethod.dpToPx(getContext(), 10) * treeNode.getLevel(), 0, 0, 0);
        // Gravity is forced to left on the shared label config before it is applied, which
        // overrides any gravity from the design file.
        tocListItemColorConfig.labelBehavior.setGravity(Gravity.LEFT);
        tocListItemColorConfig.labelBehavior.apply(viewHolder.textLabel);

        viewHolder.textLabel.setText(treeNode.name);

        // A recycled row keeps the red color only until labelBehavior.apply sets the text color
        // again on the next bind.
        if (position == activeItemPosition) {
            viewHolder.textLabel.setTextColor(Color.RED);
        }

        tocListItemColorConfig.background.apply(view);

        // only for Guideline List which have download variation
        if (treeNode.download && !treeNode.deleted && !treeNode.blocked) {
            viewHolder.view.setAlpha(1f);
        } else {
            viewHolder.view.setAlpha(0.5f);
        }
        return view;
    }


    /**
     * Set the active item for this view
     *
     * @param position the position of the active item
     */
    public void setActiveItem(int position) {
        this.activeItemPosition = position;
    }

    /**
     * get the image paths for navigation arrow
     *
     * @param colorCode the intended image color for arrow.
     * @return path of the image.
     */
    private String getItemNavigationImagePath(String colorCode) {
        return Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getNextArrowImage(colorCode);
    }

    /**
     * gets the plus image path for the expandable item.
     *
     * @param colorCode the intended image color for plus.
     * @return path of plus the image.
     */
    private String getPlusImagePath(String colorCode) {
        return Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getPlusImage(colorCode);
    }

    /**
     * gets the minus image path for the expandable item.
     *
     * @param colorCode the intended image color for minus.
     * @return path of minus the image.
     */
    private String getMinusImagePath(String colorCode) {
        return Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getMinusImage(colorCode);
    }


    public boolean isShowGlIcon() {
        return showGlIcon;
    }

    /**
     * This is read on every bind, so call notifyDataSetChanged afterwards for rows already on
     * screen.
     */
    public void setShowGlIcon(boolean showGlIcon) {
        this.showGlIcon = showGlIcon;
    }

    /**
     * View Holder For row item for the various class which extends this adaptor.
     */
    public static class ViewHolder {

        /**
         * The root view is kept so its alpha can be set for each row.
         */
        public View view;
        public TextView textLabel;
        public ImageView imgNavigator;
        public ImageView imgGlImage;
        public RelativeLayout container;

        public ViewHolder(View itemView) {
            this.view = itemView;
            textLabel = (TextView) itemView.findViewById(R.id.textLabel);
            imgNavigator = (ImageView) itemView.findViewById(R.id.imgNavigator);
            imgGlImage = (ImageView) itemView.findViewById(R.id.imgGlImage);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeGlTocContainer);
        }
    }
}
