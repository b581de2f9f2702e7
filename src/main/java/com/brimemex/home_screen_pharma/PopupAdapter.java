/*
 * Adapts a list of PopupItem to drop-down rows. It inflates layout_drop_down_list_item only when
 * no recycled view is offered and caches the title view in a holder stored as the view's tag. Each
 * row's title and background are styled from the item's behaviours.
 */
package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;

import java.util.List;

class PopupAdapter extends ArrayAdapter<PopupItem> {
    private final LayoutInflater inflater;

    public PopupAdapter(Activity context, int resource, List<PopupItem> objects) {
        super(context, resource, objects);
        inflater = context.getLayoutInflater();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        PopupItemholder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_drop_down_list_item, parent, false);
            holder = new PopupItemholder();

            holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            convertView.setTag(holder);
        } else {
            holder = (PopupItemholder) convertView.getTag();
        }

        PopupItem item = getItem(position);
        item.getTitleBehavior().apply(holder.textTitle);
        // Styling is reapplied on every call because a recycled view may still show another item's
        // title and background.
        item.getBgBehavior().apply(convertView);
        return convertView;
    }

    class PopupItemholder {
        TextView textTitle;
        ImageView image;
    }
}
