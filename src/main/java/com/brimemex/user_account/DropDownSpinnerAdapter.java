/*
 * Spinner adapter that shows each string in the textTitle view of
 * layout_user_profile_spinner_item. getView and getDropDownView both reuse a recycled row when one
 * is passed, finding the label once and keeping it in a Holder stored as the view's tag. Only
 * drop-down rows also get the background built from the color array given at construction.
 */
package com.brimemex.user_account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.graphics.ResourceManager;

class DropDownSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Colors applied through ResourceManager to every drop-down row.
     */
    private final int[] itemBgColor;

    DropDownSpinnerAdapter(@NonNull Context context, @NonNull String[] objects, int[] color) {
        super(context, R.id.textTitle, objects);
        itemBgColor = color;

    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row must come from this adapter, because its tag is cast back to Holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_user_profile_spinner_item, parent, false);
            holder = new Holder();
            holder.label = (TextView) convertView.findViewById(R.id.textTitle);
            convertView.setTag(holder);

        } else
            holder = (Holder) convertView.getTag();

        // Applied on every call, recycled rows included, so each drop-down row shows the same
        // background.
        ResourceManager.setDrawable(convertView, itemBgColor);

        holder.label.setText(getItem(position));

        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_user_profile_spinner_item, parent, false);
            holder = new Holder();
            holder.label = (TextView) convertView.findViewById(R.id.textTitle);
            convertView.setTag(holder);

        } else
            holder = (Holder) convertView.getTag();

        holder.label.setText(getItem(position));
        return convertView;
    }

    private class Holder {
        public TextView label;
    }
}
