/*
 * Renders each visible row of the table of contents tree as a list item, styled by the node's
 * depth. The row's level picks one colour config from the list given at construction. That config
 * paints the row background and label and supplies the colour code that builds the file name of
 * the row's icon, which the shared bitmap holder loads. Leaf rows get an arrow icon; branch rows
 * get a minus or plus icon depending on whether they are expanded.
 */
package com.brimemex.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocListItemColorConfig;
import com.brimemex.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.toc_list_lib.MultilevelTreeView;

import java.util.ArrayList;

public class LibraryAdapter extends MultilevelListAdaptor<TocDataItemNode> {
    private LayoutInflater inflater;
    private ArrayList<TocListItemColorConfig> itemColorConfigs;
    private BitmapsHolder bitmapsHolder;

    protected LibraryAdapter(Activity context, MultilevelTreeView<TocDataItemNode> treeView,
                             ArrayList<TocListItemColorConfig> itemColorConfigs) {
        super(context, R.layout.layout_library_list_item, treeView);
        inflater = LayoutInflater.from(context);
        this.itemColorConfigs = itemColorConfigs;
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their holder in the view tag, so the child view lookups run only once
        // per inflated row.
        LibraryViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_library_list_item, parent, false);
            holder = new LibraryViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (LibraryViewHolder) convertView.getTag();
        }
        TocDataItemNode node = getItem(position);
        // The list is indexed by node level, so it needs an entry for every depth the tree
        // reaches, or get throws.
        TocListItemColorConfig tocListItemColorConfig = itemColorConfigs.get(node.getLevel());
        // Background, label style, text and icon are all set on every call because a recycled row
        // still carries the previous node's look.
        tocListItemColorConfig.background.apply(convertView);
        tocListItemColorConfig.labelBehavior.apply(holder.textViewLabel);
        holder.textViewLabel.setText(node.getTocNameTree());
        if(node.isLeafNode()){
            // The icon path is the images folder, a slash and the name built by LibraryBehavior;
            // for example, base name arrow with colour code red gives arrow_red.png.
            bitmapsHolder.setBitmap( holder.imgNavigator,  Constants.getLibraryImagesPath()+"/"
                    + LibraryBehavior.getInstance().getLastItemArrowImg(tocListItemColorConfig.colorCode));
        }else {
            if(node.isExpanded()){
                bitmapsHolder.setBitmap( holder.imgNavigator,  Constants.getLibraryImagesPath()+"/"
                        + LibraryBehavior.getInstance().getMinusImg(tocListItemColorConfig.colorCode));
            }else {
                bitmapsHolder.setBitmap( holder.imgNavigator,  Constants.getLibraryImagesPath()+"/"
                        + LibraryBehavior.getInstance().getPlusImg(tocListItemColorConfig.colorCode));
            }
        }
        return convertView;
    }

    class LibraryViewHolder{
        View view;
        TextView textViewLabel;
        ImageView imgNavigator;

        public LibraryViewHolder(View view) {
            this.view = view;
            textViewLabel = (TextView)view.findViewById(R.id.textViewLabel);
            imgNavigator = (ImageView)view.findViewById(R.id.imgNavigator);
        }
    }
}
