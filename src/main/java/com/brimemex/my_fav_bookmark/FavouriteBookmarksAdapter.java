/*
 * Adapts a list of BookmarkItem objects to list rows, each showing the item's first bookmarked
 * chapter name as HTML, with the item's text colour, font and background, plus a navigation arrow
 * image picked from the item's parent colour code. Rows are recycled: the child views are looked
 * up once per inflated row and kept in a ListRowHolder stored as the row's tag.
 */
package com.brimemex.my_fav_bookmark;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;

import java.util.ArrayList;

public class FavouriteBookmarksAdapter extends ArrayAdapter {
    private final Context ctx;
    /**
     * The same list handed to the ArrayAdapter superclass, kept by reference so getView can read
     * item details directly.
     */
    private final ArrayList<BookmarkItem> bookmarks;
    private final BitmapsHolder bitmapsHolder;

    public FavouriteBookmarksAdapter(Context ctx, int my_fav_list_item,  ArrayList<BookmarkItem> myFavItem) {
        super(ctx, my_fav_list_item, myFavItem);
        this.ctx = ctx;
        this.bookmarks = myFavItem;
        bitmapsHolder = Constants.getBitmapsHolder();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        ListRowHolder holder;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder is attached; otherwise the cached holder is reused and findViewById is skipped.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.my_favourite_bookmarks_list_item,parent,false);
            holder = new ListRowHolder();
            holder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
            holder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
            convertView.setTag(holder);
        }else{
            holder =(ListRowHolder) convertView.getTag();
        }

        String childColorCode;
        // Only the first chapter name is shown, so each item's chapter list needs at least one
        // entry or get(0) throws. When that entry is null nothing is set, and the row keeps
        // whatever it last displayed.
        if(bookmarks.get(position).getBookmarkChapterNameList().get(0)!=null) {

            String name;
            name = (String) bookmarks.get(position).getBookmarkChapterNameList().get(0);
            holder.txtMainlabel.setText(Html.fromHtml(name));
            holder.txtMainlabel.setTextColor(bookmarks.get(position).getChildTextColor());

            // Builds a typeface from the item's font family name in normal style.
            holder.txtMainlabel.setTypeface((Typeface.create(bookmarks.get(position).getChildFontFamily(), Typeface.NORMAL)));
            holder.txtMainlabel.setBackgroundColor(bookmarks.get(position).getChildBgDrawble());

            // The parent colour code picks the arrow image file name, which is joined to the
            // common images folder as "<path>/<name>".
            childColorCode = bookmarks.get(position).colorCodeParent;
            String rightDrawable = Constants.getCommonImagesPath() + "/" + ContentViewBehavior.getInstance(ctx).getNextButtonImage(childColorCode);
            bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable, ctx.getResources().getInteger(R.integer.small_icon_height));

            // The row background gets the same colour as the label background, so the whole row is
            // one colour.
            convertView.setBackgroundColor(bookmarks.get(position).getChildBgDrawble());
        }
        return convertView;
    }
    static class ListRowHolder {
        RelativeLayout rlBm;
        TextView txtMainlabel;
        ImageView imgNavigator;
    }
}
