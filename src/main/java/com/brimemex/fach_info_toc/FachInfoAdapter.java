/*
 * Renders the rows of a multilevel table of contents. Each node's level indexes an array of
 * per-level item styles, which set the label text and look, the row background and a colour code.
 * The colour code picks the row icon through the shared bitmap holder: a next arrow for leaves,
 * and minus or plus for expanded or collapsed branches. Rows are recycled through a view holder
 * stored as the view's tag, and the label is indented by a multiple of the padding it was inflated
 * with.
 */
package com.brimemex.fach_info_toc;

import android.content.Context;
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

public class FachInfoAdapter extends MultilevelListAdaptor<FachInfoTocBehavior.FachInfoTocNode> {

    private final LayoutInflater layoutInflater;
    /**
     * Indexed by node level, so it needs one entry for every level that occurs in the tree.
     */
    private final FachInfoTocBehavior.FachInfoListItem[] listItemBeh;
    private final BitmapsHolder bitmapsHolder;

    public FachInfoAdapter(Context context, MultilevelTreeView<FachInfoTocBehavior.FachInfoTocNode> objects,
                           FachInfoTocBehavior.FachInfoListItem[] itemBeh,
                           BitmapsHolder bitmapsHolder) {
        super(context, R.layout.layout_faq_list_item, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItemBeh = itemBeh;
        this.bitmapsHolder = bitmapsHolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already carries its holder as its tag, so its child views are not looked
        // up again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FachInfoTocBehavior.FachInfoTocNode node = getItem(position);
        // The level's colour code is passed to the icon-name getters, so the icon matches the
        // colour of its level.
        String colorCode = listItemBeh[node.getLevel()].colorCode;

        listItemBeh[node.getLevel()].label.
                setText(node.getText()).
                apply(holder.textLabel);
        // The background style is applied to the whole row, not just to the label.
        listItemBeh[node.getLevel()].background.apply(convertView);

        // Each branch of this if/else builds the same kind of path, the common images folder plus
        // a design-specific file name, and only the icon getter differs.
        if(node.isLeafNode()) {
            bitmapsHolder.setBitmap(holder.imageNavigator,
                    Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getNextArrowImage(colorCode));
        } else {
            if(node.isExpanded()) {
                bitmapsHolder.setBitmap(holder.imageNavigator,
                        Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getMinusImage(colorCode));
            } else {
                bitmapsHolder.setBitmap(holder.imageNavigator,
                        Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getPlusImage(colorCode));
            }
        }

        // indent by level, based on the padding the layout was inflated with
        final TextView labelTextView = holder.textLabel;
        // For example, an inflated left padding of 20 gives 0 at level 0, 20 at level 1 and 40 at
        // level 2, so top-level rows lose their inflated padding.
        labelTextView.setPadding(holder.basePaddingLeft * node.getLevel(),
                labelTextView.getPaddingTop(),
                labelTextView.getPaddingRight(),
                labelTextView.getPaddingBottom());
        return convertView;
    }

    /**
     * Holds a row's label, icon and the label's original left padding.
     */
    class ViewHolder {

        final TextView textLabel;
        final ImageView imageNavigator;
        final int basePaddingLeft;

        public ViewHolder(View v) {
            textLabel = (TextView) v.findViewById(R.id.textLabelIndexList);
            imageNavigator = (ImageView) v.findViewById(R.id.imageNavigator);
            // The padding is read once, before getView changes it, so reusing a row never
            // multiplies an already scaled value.
            basePaddingLeft = textLabel.getPaddingLeft();
        }
    }

}
