package com.brimemex.toc;

import android.app.Activity;
import android.content.Context;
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
import com.brimemex.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.toc_list_lib.MultilevelTreeView;

import java.util.ArrayList;

/***
 * Adapter class for the single tree TOC
 */
public class SingleTocAdapter extends MultilevelListAdaptor<TocDataItemNode> {

    private LayoutInflater inflater;
    private int activeItemPosition = -1;
    private BitmapsHolder bitmapsHolder;

    // This array will hold all the level based colors.
    private ArrayList<TocListItemColorConfig> listLevelBgColors;

    /**
     * Standard Constructor for the SingleTocAdapter class
     *
     * @param context           the activity hosting the list.
     * @param treeView          the tree view object created for this list adapter.
     * @param listLevelBgColors list which holds the drawable information for different levels.
     */
    public SingleTocAdapter(Activity context, MultilevelTreeView<TocDataItemNode> treeView, ArrayList<TocListItemColorConfig> listLevelBgColors) {
        super(context, R.layout.layout_single_toc_list_item, treeView);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listLevelBgColors = listLevelBgColors;  // copy by reference.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
    }

    /**
     * Unlike the guideline adapter, the color config is chosen by tree level, so the list needs
     * one entry per level used.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Here view may be passed in for re-use, setting the elements on the view

        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_single_toc_list_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final TocDataItemNode treeNode = getItem(position);

        // Get the color config for this tree level.
        TocListItemColorConfig tocListItemColorConfig = this.listLevelBgColors.get(treeNode.getLevel());

        if (treeNode.isExpanded()) {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getMinusImagePath(tocListItemColorConfig.colorCode));
        } else if (treeNode.isLeafNode()) {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getItemNavigationImagePath(tocListItemColorConfig.colorCode));
        } else {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getPlusImagePath(tocListItemColorConfig.colorCode));
        }


        // The indent grows by 10dp per level, so a level-2 node starts 20dp in.
        viewHolder.textLabel.setPadding(ConstantsMethod.dpToPx(getContext(), 10) * treeNode.getLevel(), 0, 0, 0);
        tocListItemColorConfig.labelBehavior.apply(viewHolder.textLabel);
        viewHolder.textLabel.setText(treeNode.getTocNameTree());

        // The background is applied before the padding so that the padding from the stroke array
        // is the one that stays.
        tocListItemColorConfig.background.apply(view);


        // stroke is padding for  roundRect
        int[] roundRectPadding = tocListItemColorConfig.background.getStrokeWidth();
        // The right padding is forced to 0 and the array must hold at least four entries.
        if (roundRectPadding != null) {
            // padding (left, top, right, bottom)
            viewHolder.container.setPadding(roundRectPadding[0], roundRectPadding[1], 0, roundRectPadding[3]);
        }
        return view;
    }


    /**
     * Set the active item for this view
     *
     * @param position the position of the active item
     */
    public void setActiveItem(int position) {
        // The stored position is never read in getView, so calling this does not change how rows
        // look.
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


    /**
     * View Holder For row item for the various class which extends this adaptor.
     */
    public static class ViewHolder {

        public TextView textLabel;
        public ImageView imgNavigator;
        public RelativeLayout container;

        public ViewHolder(View itemView) {
            textLabel = (TextView) itemView.findViewById(R.id.textLabel);
            imgNavigator = (ImageView) itemView.findViewById(R.id.imgNavigator);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeSingleTocContainer);
        }
    }
}
