/*
 * Renders a list of ToolInfo entries as tool TOC rows and styles every row with one shared
 * TocListItemColorConfig. Rows are recycled through a ViewHolder stored in each view's tag. A flag
 * set by the caller decides whether each row shows the tool's interactive-type icon in a 40dp
 * column or collapses that column to zero width.
 */
package com.brimemex.toc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;

import java.util.ArrayList;

public class ToolsTocAdapter extends ArrayAdapter<ToolInfo> {

    private LayoutInflater inflater;

    private BitmapsHolder bitmapsHolder;


    private boolean showInteractiveIcon;

    /**
     * Shared by all rows, so every tool in the list gets the same background, label style and
     * arrow image.
     */
    private TocListItemColorConfig colorConfig;

    public ToolsTocAdapter(Activity activity, final ArrayList<ToolInfo> dataList, TocListItemColorConfig colorConf) {

        super(activity, R.layout.layout_tool_toc_list_item, dataList);
        this.inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        colorConfig = colorConf;
        // Bitmaps are loaded through the holder found for this activity, or a new one if none
        // exists yet.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated only when the list has no recycled view to offer; a recycled row
        // already carries its ViewHolder in the tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.layout_tool_toc_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else
            viewHolder = (ViewHolder) convertView.getTag();

        ToolInfo toolInfo = getItem(position);


        // Both branches set the width explicitly, so a recycled row never keeps the icon column it
        // had for a previous tool.
        if (showInteractiveIcon) {
            Constants.setToolsIcon(viewHolder.imgGlImage, bitmapsHolder, toolInfo.getInteractiveTypeIcon());
            viewHolder.imgGlImage.getLayoutParams().width = Constants.dpToPx(40F);
        } else {
            viewHolder.imgGlImage.getLayoutParams().width = 0;
        }

        // The arrow image file name is chosen by the config's color code, so it matches the row
        // colors.
        bitmapsHolder.setBitmap(viewHolder.imgNavigator, getItemNavigationImagePath(colorConfig.colorCode));

        // The label style is applied before the text is set, on every bind, because recycled rows
        // may carry another row's state.
        colorConfig.labelBehavior.apply(viewHolder.textLabel);
        viewHolder.textLabel.setText(toolInfo.getNameTree());

        colorConfig.background.apply(convertView);



        return convertView;
    }

    /**
     * Joins the common images folder and the design's arrow file name for this color code with
     * "/".
     */
    private String getItemNavigationImagePath(String colorCode){
        return Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getNextArrowImage(colorCode);
    }

    public boolean isShowInteractiveIcon() {
        return showInteractiveIcon;
    }

    /**
     * Only affects rows drawn after the change; rows already on screen keep their layout until the
     * adapter is notified and the list redraws them.
     */
    public void setShowInteractiveIcon(boolean showInteractiveIcon) {
        this.showInteractiveIcon = showInteractiveIcon;
    }

    static public class ViewHolder {
        public TextView textLabel;
        public ImageView imgNavigator;
        public ImageView imgGlImage;

        public RelativeLayout container;

        public View view;

        /**
         * Looks up the row's child views once per inflated row, so getView does not search the
         * layout again on each bind.
         */
        public ViewHolder(View view){
            this.view = view;
            textLabel = (TextView)view.findViewById(R.id.textLabel);
            imgNavigator = (ImageView)view.findViewById(R.id.imgNavigator);
            imgGlImage = (ImageView)view.findViewById(R.id.imgGlImage);
            container= (RelativeLayout)view.findViewById(R.id.relativeToolTocContainer);
        }


    }
}
