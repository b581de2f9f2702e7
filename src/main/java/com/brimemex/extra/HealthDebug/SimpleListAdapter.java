/*
 * Draws each health-check name as a list row with a check or cross icon. The icon is chosen by the
 * pass flag at the same position in a parallel list. The adapter also records whether any row it
 * has drawn showed a failure.
 */
package com.brimemex.extra.HealthDebug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter
{
    ArrayList<String> issueList;
    Context context;
    /**
     * Must be at least as long as issueList, since getCount comes from issueList and getView reads
     * this list at the same position.
     */
    ArrayList<Boolean> issuesStatusFlags;
    /**
     * Starts false and is only ever set to true, and only from getView.
     */
    boolean anyProblemWithData = false;

    public SimpleListAdapter(ArrayList<String> issueList, Context context, ArrayList<Boolean> issuesStatusFlags) {
        this.issueList = issueList;
        this.context = context;
        this.issuesStatusFlags = issuesStatusFlags;
    }


    public int getCount()
    {
        return issueList.size();
    }

    public Object getItem(int position)
    {
        return issueList.get(position);
    }

    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater infalInflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call from a group-header layout, so convertView is not
        // used.
        View headerView = infalInflater.inflate(R.layout.list_group, null);

        TextView tv = (TextView) headerView.findViewById(R.id.listHeader);
        ImageView statIm = (ImageView) headerView.findViewById(R.id.statusImageView);
        ImageView arrowImageView = (ImageView)headerView.findViewById(R.id.expandCollapseView);

        // The expand/collapse arrow is hidden because these rows have no child items.
        arrowImageView.setVisibility(View.GONE);


        // A false flag means the area failed: it draws the cross icon and marks the adapter as
        // having a problem.
        if(!issuesStatusFlags.get(position)) {
            statIm.setImageResource(R.drawable.ic_cancel_black_24dp);
            anyProblemWithData=true;
        }
        else
            statIm.setImageResource(R.drawable.ic_check_circle_black_24dp);


        tv.setText(issueList.get(position));
        return headerView;


    }

    /**
     * Reports true only once getView has drawn at least one failing row, so it can read false
     * before the list has been drawn.
     */
    public boolean isAnyProblemWithData() {
        return anyProblemWithData;
    }
}
