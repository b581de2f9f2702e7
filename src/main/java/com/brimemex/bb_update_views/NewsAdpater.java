/*
 * Binds a list of news profiles to list rows, one row per profile at the same position. The
 * constructor builds the two icon paths once from the behaviour settings. getView then reuses or
 * inflates a row, keeps its child views in a holder, and restyles every part on each call, since a
 * recycled row still carries the previous item's state. Each row shows a title, a navigation
 * arrow, and a new-item icon that is shown only for profiles not yet visited.
 */
package com.brimemex.bb_update_views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

//display news based on arraylist dataNodes 
public class NewsAdpater extends ArrayAdapter {
    /**
     * Kept for the inflater lookup and for reading the small icon height resource in getView.
     */
    private final Context ctx;
    private final ArrayList<NewsToolProfile> newsDataNodes;
    private final NewsToolBehaviour newsToolBehaviour;
    /**
     * Full image paths, each built once in the constructor as folder path plus "/" plus file name,
     * so getView does no string work for icons.
     */
    private final String nextArrowDrawable;
    private final String refreshDrawable;

    public NewsAdpater(Context context, int item_layout_id,
                       ArrayList<NewsToolProfile> dataNodes, NewsToolBehaviour newsToolBehaviour) {
        super(context, item_layout_id, dataNodes);
        this.ctx = context;
        this.newsDataNodes = dataNodes;
        this.newsToolBehaviour = newsToolBehaviour;
        nextArrowDrawable = Constants.getCommonImagesPath() + "/"
                + newsToolBehaviour.getNewsNextArrowImg();
        refreshDrawable = Constants.getNewsToolViewImagesPath() + "/"
                + newsToolBehaviour.getNewsNewImage();
    }

    @Override
    @NonNull
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // view holder pattern
        View row = convertView;

        // Inflation and the findViewById lookups run only when no recycled row is passed in;
        // otherwise the holder stored in the row's tag supplies the same child views.
        ListRowHolder holder = null;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.news_list_item, parent, false);
            holder = new ListRowHolder();
            holder.txtMainlabel = (TextView) row
                    .findViewById(R.id.txtMainlabelDate);
            holder.imgNavigator = (ImageView) row
                    .findViewById(R.id.imgNavigator);
            holder.txtMainlabel_1 = (TextView) row
                    .findViewById(R.id.txtMainlabelNews);

            holder.imgNewIcon = row.findViewById(R.id.imgNewIcon);

            // Stores the holder on the row, so a later getView call that receives this row as
            // convertView can skip the lookups.
            row.setTag(holder);
        } else {
            holder = (ListRowHolder) row.getTag();
        }
        // Both icons are set on every call, not only on inflation, so a reused row always shows
        // these images at the small icon height.
        Constants.getBitmapsHolder().setBitmap(holder.imgNewIcon,
                refreshDrawable,
                this.ctx.getResources().getInteger(R.integer.small_icon_height));
        Constants.getBitmapsHolder().setBitmap(
                holder.imgNavigator,
                nextArrowDrawable,
                this.ctx.getResources().getInteger(
                        R.integer.small_icon_height));
        // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not the item
        // was visited.
        if (!newsDataNodes.get(position).isIsvisited()) {
            holder.imgNewIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imgNewIcon.setVisibility(View.INVISIBLE);
        }

        ResourceManager.setDrawable(row,
                newsToolBehaviour.getTocListBgColor_hex());

        // set behaviour to row view [date]
        TextViewBehavior textBeh = new TextViewBehavior(newsDataNodes
                .get(position).getDate(), Integer.valueOf(newsToolBehaviour
                .getTocListItemTitleFontColor_hex()), newsToolBehaviour
                .getTocListItemDateFontSize(), null);
        // The date text was set just above with the title color and the date font size; style and
        // family come from the date settings too.
        textBeh.setStyle(newsToolBehaviour.getTocListItemDateFontStyle());
        textBeh.setFontFamily(newsToolBehaviour.getTocListItemDateFontFamily());
        textBeh.apply(holder.txtMainlabel);

        // The date label is fully styled and then hidden with GONE, so it takes no space and only
        // the title shows in the row.
        holder.txtMainlabel.setVisibility(View.GONE);

        // set behaviour and text to second row [news]
        String mainHeader = Html
                .fromHtml(
                        newsDataNodes.get(position).getTitle().replace("##1024", "-").replace("##1025"," \" ")
						.replace("##1026", "\ufffd"))
                .toString();
        // The title first has its three ## tokens replaced with fixed strings, then is parsed as
        // HTML and flattened by toString, so tags are dropped before styling. Integer.valueOf
        // reads the color setting as a base-10 number and throws NumberFormatException if it is
        // not one; the date label above depends on the same rule.
        TextViewBehavior textBeh1 = new TextViewBehavior(mainHeader,
                Integer.valueOf(newsToolBehaviour.getTocListItemTitleFontColor_hex()),
                newsToolBehaviour.getTocListItemTitleFontSize(), null);
        textBeh1.setStyle(newsToolBehaviour.getTocListItemTitleFontStyle());
        textBeh1.setFontFamily(newsToolBehaviour.getTocListItemTitleFontFamily());
        textBeh1.apply(holder.txtMainlabel_1);

        return row;
    }

    /**
     * Holds a row's child views so they are looked up once per inflated row; imgNewIcon is kept as
     * a plain View because only its bitmap and visibility are changed.
     */
    static class ListRowHolder {
        TextView txtMainlabel;
        ImageView imgNavigator;
        TextView txtMainlabel_1;
        View imgNewIcon;
    }
}
