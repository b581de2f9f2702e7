/*
 * Fills a list with subject-area rows taken from SubjectAreaPopupViewBehavior. It picks one of two
 * row layouts depending on whether the checkbox alignment is "right". Each row gets the item name
 * with configured text styling, a selected or unselected PNG icon from the subject-area image
 * path, and a flat background shape in the configured colour. Creating the adapter also writes -1
 * under "subject_area" in TemporaryDataManager. The same behaviour list feeds both ArrayAdapter
 * and getCount.
 */
package com.brimemex.extra.subject_area_popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.utils.io.BitmapsManager;

import java.util.ArrayList;

/**
 * List adapter extended by ArrayAdapter class.  to display the subject area list.
 */
public class SubjectAreaAdapter extends ArrayAdapter{

    private Context ctx;
    private ArrayList<SubjectAreaItem> subjectAreaNameList;
    private SubjectAreaPopupViewBehavior subjectAreaBehaviour;

    public SubjectAreaAdapter(Context context, int listItemResourceId , SubjectAreaPopupViewBehavior subjectAreaBehaviour){
        // The superclass and the subjectAreaNameList field get the list from the same getter, and
        // getView and getCount read only the field.
        super(context, listItemResourceId, subjectAreaBehaviour.getSubjectAreaItemlist());
        ctx = context;
        ctx = context;
        this.subjectAreaBehaviour = subjectAreaBehaviour;
        this.subjectAreaNameList = subjectAreaBehaviour.getSubjectAreaItemlist();
        // Reset the viewed subject area id in the TemporaryDataManager table
        TemporaryDataManager tempdataManager = new TemporaryDataManager(ctx);
        // The database connection is opened just for this one write and closed right after it.
        tempdataManager.connectDB();
        tempdataManager.setInt("subject_area", -1);
        tempdataManager.closeDB();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListRowHolder keeps a row's child views in the view tag, so recycled rows skip the
        // findViewById lookups.
        ListRowHolder holder;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Alignment is compared case-insensitively, and any value other than "right" uses the ms
        // layout; a null alignment throws NullPointerException. In both branches a recycled row is
        // reused as-is, with its tag read as a ListRowHolder.
        if(subjectAreaBehaviour.getAlignCheckBox().equalsIgnoreCase("right")) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.subject_area_popup_list_item, parent,false);

                holder = new ListRowHolder();
                holder.txtMainlabel = (TextView)convertView.findViewById(R.id.txtMainlabel);
                holder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
                holder.rlImpressum = (RelativeLayout) convertView.findViewById(R.id.rlImpressum);
                convertView.setTag(holder);

            } else {
                holder = (ListRowHolder) convertView.getTag();
            }
        }else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.subject_area_popup_ms_list_item, parent,false);

                holder = new ListRowHolder();
                holder.txtMainlabel = (TextView)convertView.findViewById(R.id.txtMainlabel);
                holder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
                holder.rlImpressum = (RelativeLayout) convertView.findViewById(R.id.rlImpressum);
                convertView.setTag(holder);

            } else {
                holder = (ListRowHolder) convertView.getTag();
            }
        }

        //populate the subject area,title
        holder.txtMainlabel.setText(subjectAreaNameList.get(position).getName());
        // Text styling is reapplied on every bind, not only when the row is inflated.
        subjectAreaBehaviour.getListItemTextBehaviour().apply(holder.txtMainlabel);

        // Check the checked list item and show respective image
        if (subjectAreaNameList.get(position).isSelected()){
            // The icon path is the images path, "/", the selected image name and ".png", decoded
            // at the icon_height resource size.
            holder.imgNavigator.setImageDrawable(
                    BitmapsManager.decodeSampledBitmapDrawableInDp(ctx.getResources(),
                            Constants.getSubjectAreaPopupViewImagesPath()+ "/" +subjectAreaBehaviour.getSlectedImageName() + ".png",ctx.getResources().getInteger(R.integer.icon_height)));

            // Check for highlighted  backgorund color for checked items
            if(subjectAreaBehaviour.getListItemBgColor().length>1) {
                // Index 1 is the highlight colour. With colours {A, B}, selected rows get B and
                // unselected rows get A; with only {A}, both get A. An empty array throws
                // ArrayIndexOutOfBoundsException.
                holder.rlImpressum.setBackground(getShape(subjectAreaBehaviour.getListItemBgColor()[1],subjectAreaBehaviour.isroundedCornerListItem()));
            }else
                holder.rlImpressum.setBackground(getShape(subjectAreaBehaviour.getListItemBgColor()[0],subjectAreaBehaviour.isroundedCornerListItem()));
        }else {
            holder.imgNavigator.setImageDrawable(
                    BitmapsManager.decodeSampledBitmapDrawableInDp(ctx.getResources(),
                            Constants.getSubjectAreaPopupViewImagesPath() + "/" + subjectAreaBehaviour.getUnSelectedImageName() + ".png",ctx.getResources().getInteger(R.integer.icon_height)));
            // The background is set in both branches, so a recycled row never keeps a previous
            // row's highlight.
            holder.rlImpressum.setBackground(getShape(subjectAreaBehaviour.getListItemBgColor()[0],subjectAreaBehaviour.isroundedCornerListItem()));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The count is read from the stored list, so it matches the positions getView indexes.
        return subjectAreaNameList.size();
    }

    /**
     * Builds a solid-looking GradientDrawable by repeating one colour three times, so the
     * orientation and gradient centre have no visible effect. The eight radii are x/y pairs for
     * the top-left, top-right, bottom-right and bottom-left corners, set to 15 pixels each when
     * rounded and 0 otherwise.
     */
    private Drawable getShape(int bgColor, boolean isRounded){

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{bgColor,bgColor,bgColor});

        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);  // set gradient style


        if(isRounded) {
            float radius = 15;
            gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});  // set the radius for all the four corner
        }
        else
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0,0, 0});  // set the radius for all the four corner

        gradientDrawable.setGradientCenter(0.0f, 0.45f);  // set the center position for the gradient

        return gradientDrawable;
    }

    /**
     * Holds the three child views of one row so they are looked up only once per inflated row.
     */
    static class ListRowHolder {

       TextView txtMainlabel;
        ImageView imgNavigator;
        RelativeLayout rlImpressum;

    }
}
