/*
 * Adapter that draws each FAQ tree node as one row with a text label and a navigation image. The
 * node's level indexes the FAQListItem array, which gives the row its label style, its background
 * and the colour code used to pick the image. A leaf shows its question next to an arrow. Any
 * other node shows its text with a plus or minus image that depends on whether it is expanded.
 */
package com.brimemex.faq_toc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.toc_list_lib.MultilevelTreeView;

/**
 * This class contains the Adapter for the FAQToc
 * it shows the FAQList in the list view with an image and the label.
 */
public class FAQAdapter extends MultilevelListAdaptor<FAQTocBehavior.FAQNode> {

    private final LayoutInflater layoutInflater;
    /**
     * Indexed by node level, so it needs an entry for every level in the tree; a deeper node makes
     * getView throw ArrayIndexOutOfBoundsException.
     */
    private final FAQTocBehavior.FAQListItem[] listItemBeh;
    private final BitmapsHolder bitmapsHolder;

    public FAQAdapter(Context context, MultilevelTreeView<FAQTocBehavior.FAQNode> objects, FAQTocBehavior.FAQListItem[] itemBeh, BitmapsHolder bitmapsHolder) {
        super(context, R.layout.layout_faq_list_item, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItemBeh = itemBeh;

        this.bitmapsHolder = bitmapsHolder;
    }


    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder;

        // Rows are recycled: a row is inflated and given a ViewHolder tag only when the list has
        // none to reuse, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FAQTocBehavior.FAQNode treeNode = getItem(position);

        String colorCode = listItemBeh[treeNode.getLevel()].colorCode;

        // Style is reapplied on every bind, because a recycled row may still carry the style of a
        // node on another level.
        listItemBeh[treeNode.getLevel()].label.apply(holder.textLabel);
        listItemBeh[treeNode.getLevel()].background.apply(convertView);

        if (treeNode.isLeafNode()) {
            this.bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getNextArrowImage(colorCode));
            holder.textLabel.setText(Html.fromHtml(treeNode.getQuestion()));
            // Only the leaf branch sets the height to wrap content, so a question that spans
            // several lines gets a row tall enough for it.
            convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Adds 5 dp to the left padding that background.apply has just reset, so a leaf is
            // indented by 5 dp.
            convertView.setPadding(convertView.getPaddingLeft() + Constants.dpToPx(5.0F), convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        } else {
            // The minus image marks an open node and the plus image a closed one, so the icon
            // follows each expand or collapse when the row is redrawn.
            if (treeNode.isExpanded()) {
                this.bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getMinusImage(colorCode));
            } else {
                this.bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getPlusImage(colorCode));
            }
            holder.textLabel.setText(Html.fromHtml(treeNode.getText()));
        }

        return convertView;
    }

    class ViewHolder {

        final TextView textLabel;
        final ImageView imageNavigator;

        public ViewHolder(View v) {
            textLabel = (TextView) v.findViewById(R.id.textLabelIndexList);
            imageNavigator = (ImageView) v.findViewById(R.id.imageNavigator);
        }
    }

}
