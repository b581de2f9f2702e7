/*
 * Renders each RatgeberNode as one list row. Each row gets the node's name as its label, colours
 * and text style from a RatgeberListItem, and a navigation arrow image loaded through
 * BitmapsHolder. Rows are recycled with a ViewHolder stored in the view's tag, so findViewById
 * runs only when a row is first inflated.
 */
package com.brimemex.ratgeber_toc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;

import java.util.List;

class RatgeberTocAdapter extends ArrayAdapter<RatgeberTocBehavior.RatgeberNode> {
    private final LayoutInflater layoutInflater;
    private final RatgeberTocBehavior.RatgeberListItem listItemBeh;
    private final BitmapsHolder bitmapsHolder;

    public RatgeberTocAdapter(Context context, List<RatgeberTocBehavior.RatgeberNode> objects, RatgeberTocBehavior.RatgeberListItem itemBeh, BitmapsHolder bitmapsHolder) {
        super(context, R.layout.layout_faq_list_item, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItemBeh = itemBeh;
        this.bitmapsHolder = bitmapsHolder;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row only when the list has none to recycle; a recycled row already
        // carries its ViewHolder in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RatgeberTocBehavior.RatgeberNode node = getItem(position);
        // Styles are reapplied on every bind because a recycled row may come from any position.
        listItemBeh.label.apply(holder.textLabel);
        listItemBeh.background.apply(convertView);
        holder.textLabel.setText(node.getNameTree());
        // The image path is the common images folder, then "/", then the next-arrow file name that
        // the design information returns for "black".
        bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath()+ "/" + AppCommonUI.getInstance().getDesignInformation().getNextArrowImage("black") );

        return convertView;
    }


    /**
     * Caches the label and arrow views so that binding a recycled row needs no lookup.
     */
    class ViewHolder {
        final TextView textLabel;
        final ImageView imageNavigator;

        public ViewHolder(View v) {
            textLabel = (TextView) v.findViewById(R.id.textLabelIndexList);
            imageNavigator = (ImageView) v.findViewById(R.id.imageNavigator);
        }
    }

}
