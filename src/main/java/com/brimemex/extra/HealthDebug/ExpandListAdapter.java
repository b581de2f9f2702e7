/*
 * Feeds an ExpandableListView with one group per header string and at most one text child per
 * group, looked up in the child map by that header. Group rows are inflated from list_group. Each
 * gets the header text, a pass or fail icon chosen by group position from the fragment's file
 * status list, and has its own arrow hidden. The header list, the map and the status list are held
 * by reference and read on every call, so they must stay aligned: the i-th header's status is the
 * i-th status entry.
 */
package com.brimemex.extra.HealthDebug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shows each check of the debug report as a group with a check icon (passed) or a cancel icon
 * (failed), taken from the fragment's file status list; the group's one child is the report text.
 */
public class ExpandListAdapter extends BaseExpandableListAdapter
{
    private final Context context;
    private final List<String> listDataHeader;
    private final HashMap<String, String> listDataChild;
    private final ShowDebugReportFragment fragment;

    public ExpandListAdapter(Context context, List<String> listDataHeader, HashMap<String, String> listDataChild,
                             ShowDebugReportFragment fragment) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.fragment = fragment;
    }

    @Override
    public int getGroupCount()
    {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // A header with no map entry, or a null value, gets no child, so its group opens onto
        // nothing; any text gives exactly one child.
        return listDataChild.get(listDataHeader.get(groupPosition)) != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // childPosition is ignored because a group has one child at most; this returns the report
        // text, or null where getChildrenCount gave 0.
        return listDataChild.get(listDataHeader.get(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View headerView = convertView;
        if (headerView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerView = inflater.inflate(R.layout.list_group, null);
        }

        TextView tv = (TextView) headerView.findViewById(R.id.listHeader);
        ImageView statIm = (ImageView) headerView.findViewById(R.id.statusImageView);
        ImageView arrowImageView = (ImageView) headerView.findViewById(R.id.expandCollapseView);

        // The list view draws its own group indicator.
        arrowImageView.setVisibility(View.GONE);

        // Read again on every bind, so a changed status list shows up the next time the row is
        // drawn. Positions past its end count as failed: with status {true, false}, group 0 gets
        // the check icon and groups 1 and 2 the cancel icon.
        List<Boolean> status = fragment.getAllFilesStatus();
        if (groupPosition < status.size() && status.get(groupPosition))
            statIm.setImageResource(R.drawable.ic_check_circle_black_24dp);
        else
            statIm.setImageResource(R.drawable.ic_cancel_black_24dp);

        tv.setText(listDataHeader.get(groupPosition));
        return headerView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent)
    {
        TextView childView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 10 dp turned into pixels, e.g. 20 px on a screen of density 2.0.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        childView.setPadding(padding, padding, padding, padding);
        childView.setText((String) getChild(groupPosition, childPosition));
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }
}
