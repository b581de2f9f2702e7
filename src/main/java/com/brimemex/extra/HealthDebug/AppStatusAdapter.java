/*
 * Supplies the rows of a ListView of AppStatusDataHolder items, and draws each one in the same
 * app_status_item layout in one of three forms: a guideline row, a "Content Updates" header row or
 * an update row. The header is recognised by its name text, not by a flag, so the code that builds
 * the list must use exactly that name. Each branch sets the visibility of every view, because a
 * recycled view may have last shown a different kind of row.
 */
package com.brimemex.extra.HealthDebug;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;

import java.util.ArrayList;

public class AppStatusAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy; row count and content follow whatever that list
     * holds when the ListView asks.
     */
    ArrayList<AppStatusDataHolder> appStatusDataHolder;

    Context context;

    public AppStatusAdapter(Context context, ArrayList<AppStatusDataHolder> appStatusDataHolders) {
        super();
        this.context = context;
        this.appStatusDataHolder = appStatusDataHolders;
    }

    @Override
    public int getCount() {
        return appStatusDataHolder.size();
    }

    @Override
    public String getItem(int i) {
        // Returns the row's name rather than the holder; the guideline branch of getView uses this
        // for its label.
        return appStatusDataHolder.get(i).getName();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout's root size attributes are not resolved
            // against the list.
            view = inflater.inflate(R.layout.app_status_item, null);
        }
        TextView name = (TextView) view.findViewById(R.id.guidelineName);
        TextView id = (TextView) view.findViewById(R.id.guidelineid);
        TextView type = (TextView) view.findViewById(R.id.type);
        TextView installed = (TextView) view.findViewById(R.id.guidelineStatus);
        TextView downloadDate = (TextView) view.findViewById(R.id.downloadDate);
        TextView headerText = (TextView) view.findViewById(R.id.header);
        // Guideline rows hide id and type, so a recycled update row cannot leave them showing.
        if (appStatusDataHolder.get(i).isGuideline()) {
            headerText.setVisibility(View.GONE);
            id.setVisibility(View.GONE);
            type.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            installed.setVisibility(View.VISIBLE);
            downloadDate.setVisibility(View.VISIBLE);

            // Teal for installed and red for not installed; update rows below use their own green
            // and red.
            if (appStatusDataHolder.get(i).isStatus()) {
                installed.setText(Html.fromHtml("<font color=\"#009688\">Status : Installed</font>"));
            } else {
                installed.setText(Html.fromHtml("<font color=\"red\">Status : Not Installed</font>"));
            }
            // Guideline rows always show a placeholder date; only update rows carry a real install
            // date.
            downloadDate.setText("Install date : --:--");
            name.setText("Guideline : " + getItem(i));
        } else {
            // Matches the marker name ignoring case; an update whose text equals this string would
            // also be drawn as the header.
            if (appStatusDataHolder.get(i).getName().equalsIgnoreCase("Content Updates Header Line")) {
                headerText.setVisibility(View.VISIBLE);
                headerText.setTextColor(Color.parseColor("#191919"));
                headerText.setBackgroundColor(Color.parseColor("#e0e1e1"));
                name.setVisibility(View.GONE);
                id.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
                installed.setVisibility(View.GONE);
                downloadDate.setVisibility(View.GONE);
                headerText.setText("Content Updates");
            } else {
                // The header view is hidden and every detail view shown again, undoing a header
                // row's settings on a recycled view.
                headerText.setVisibility(View.GONE);
                name.setVisibility(View.VISIBLE);
                id.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                installed.setVisibility(View.VISIBLE);
                downloadDate.setVisibility(View.VISIBLE);
                name.setText("Update : " + appStatusDataHolder.get(i).getName());
                id.setText("Update id : " + appStatusDataHolder.get(i).getId());
                type.setText("Update type : " + appStatusDataHolder.get(i).getType());
                if (appStatusDataHolder.get(i).isStatus()) {
                    installed.setText(Html.fromHtml("<font color=\"#228b22\">Status : Installed</font>"));
                } else {
                    installed.setText(Html.fromHtml("<font color=\"#e80f0f\">Status : Not Installed</font>"));
                }
                downloadDate.setText("Install date :" + appStatusDataHolder.get(i).getInstallDate());
            }

        }
        return view;
    }
}
