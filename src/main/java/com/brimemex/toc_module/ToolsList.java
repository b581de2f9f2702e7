/*
 * Array adapter that draws one list row per ToolInfo, styling every row with the level-1 entry of
 * a ToolTOCItemDesign. The constructor checks each tool's type icon file on disk and gathers each
 * missing path once. getView reuses recycled rows through a ListRowHolder kept in the view tag,
 * then sets the HTML name, colours, size, a bold typeface, the navigator button and the optional
 * type icon. getView stores the level-1 colorCode in a field before getRightAngledImageNamePath
 * reads it, so that order must be kept.
 */
package com.brimemex.toc_module;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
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
import com.brimemex.content_view.NavigationButton;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;

import java.io.File;
import java.util.ArrayList;

class ToolsList extends ArrayAdapter {
    private final Context ctx;
    private final ArrayList<ToolInfo> itools;
    private final ToolTOCItemDesign toolTOCItemDesign;
    private final BitmapsHolder bitmapsHolder;
    private final boolean imageForNavigator;
    /**
     * Scratch field shared by the constructor loop and getView; it holds whichever icon path was
     * built last.
     */
    private String path;
    /**
     * Refreshed on every getView call before the arrow image path is built from it.
     */
    private String colorCode;
    public ToolsList(Context context, int resource,
                     ArrayList<ToolInfo> toolsData, ToolTOCItemDesign toolProfile, boolean imageForNavigator) {
        super(context, resource, toolsData);
        this.ctx = context;
        this.itools = toolsData;
        this.toolTOCItemDesign = toolProfile;
        this.bitmapsHolder = Constants.getBitmapsHolder();
        this.imageForNavigator = imageForNavigator;
        StringBuilder missingImageList = new StringBuilder();
        // Requires the context to implement ResourceNotFoundOrCorruptListener; any other context
        // makes this cast throw ClassCastException.
        ResourceNotFoundOrCorruptListener obj = (ResourceNotFoundOrCorruptListener) context;
        for (int i = 0; i < itools.size(); i++) {
            path = Constants.getTocCellBackgroundImagesPath() + File.separator + itools.get(i).getInteractiveTypeIcon() + ".png";
            File checkfile = new File(path);
            // The contains check keeps duplicates out; for example, three tools sharing one icon
            // name that has no file add that path only once.
            if (!checkfile.exists() && !missingImageList.toString().contains(path)) {
                missingImageList.append(path).append("\n");
            }
        }
        if (!missingImageList.toString().equals("")) {
            // missing icon paths are collected but not reported
        }
    }
@Override
public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    ListRowHolder holder ;
    // A fresh row is inflated and its child views are cached in a holder on the tag; recycled rows
    // take the holder back and skip the findViewById lookups.
    if (convertView == null) {
        convertView = inflater.inflate(R.layout.first_list_item, parent, false);
        holder = new ListRowHolder();
        holder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtChapter);
        holder.imgNavigator = (NavigationButton) convertView.findViewById(R.id.btn_navigator);
        holder.imgTocIcon = (ImageView) convertView.findViewById(R.id.imgGLTocIcon);
        convertView.setTag(holder);
    } else {
        holder = (ListRowHolder) convertView.getTag();
    }

    // The tree name is parsed as HTML, so markup inside it renders as styled text.
    holder.txtMainlabel.setText(Html.fromHtml(itools.get(position).getNameTree()));
    // Index 1 is the level_1 entry, which exists whenever the design file was present and parsed.
    holder.txtMainlabel.setTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
    holder.txtMainlabel.setTextSize(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextSize());
    // The typeface is always bold on the default family; the font family and weight in the design
    // entry are not used here.
    holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    // Must run before getRightAngledImageNamePath, which reads this field.
    colorCode = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
    // Without the image option, the button uses type 0; with it, the button shows the arrow bitmap
    // at a fixed 20 dp square.
    if (!imageForNavigator) {
        holder.imgNavigator.setType(0);
    } else {
        bitmapsHolder.setBitmap(holder.imgNavigator, getRightAngledImageNamePath());
        holder.imgNavigator.getLayoutParams().width = Constants.dpToPx(20);
        holder.imgNavigator.getLayoutParams().height = Constants.dpToPx(20);
    }
    holder.imgNavigator.setColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
    // Only the first background colour of the level-1 array is applied to the row.
    convertView.setBackgroundColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
    // Reset to visible on each bind because a recycled row may have been hidden on an earlier
    // call.
    holder.imgTocIcon.setVisibility(View.VISIBLE);
    // New wrap-content params pin the icon to the parent's left edge, replacing whatever layout
    // params the recycled view had.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    params.addRule(RelativeLayout.ALIGN_BOTTOM);
    holder.imgTocIcon.setLayoutParams(params);
    if (ToolsViewBehaviour.getInstance(ctx).isShowToolsTypeIcon()) {
        // Built the same way as in the constructor's existence check, so a missing file here
        // matches a path that check gathered.
        path = Constants.getTocCellBackgroundImagesPath() + File.separator + itools.get(position).getInteractiveTypeIcon() + ".png";
        bitmapsHolder.setBitmapWithoutBound(holder.imgTocIcon, path);
    } else {
        holder.imgTocIcon.setVisibility(View.INVISIBLE);
    }
    return convertView;
}

    /**
     * Caches a row's child views so rebinding a recycled row needs no view lookups.
     */
    static class ListRowHolder {
        TextView txtMainlabel;
        NavigationButton imgNavigator;
        ImageView imgTocIcon;
    }
    /**
     * Joins the common images directory with the next-arrow image name chosen for the current
     * colorCode.
     */
    private String getRightAngledImageNamePath() {
        return Constants.getCommonImagesPath() + "/" + AppCommonUI.getInstance().getDesignInformation().getNextArrowImage(colorCode);
    }
}
