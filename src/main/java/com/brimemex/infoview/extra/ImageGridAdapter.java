/*
 * Adapts a list of HowToUseProfile entries to a grid of images read from the info-screen image
 * folder. The constructor first picks a density subfolder from the screen's dpi, then builds each
 * entry's path as images path, density folder, image name plus ".png", and collects the paths
 * whose files do not exist. getView builds the same path for its position and hands it to the
 * shared BitmapsHolder, which fills the row's ImageView.
 */
package com.brimemex.infoview.extra;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.infoview.how_to_use.HowToUseProfile;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * This default holds only until setSizes runs; the constructor calls setSizes before building
     * any path, and every branch there assigns a folder.
     */
    private String densityFolder = "hdpi";
    /**
     * Kept as the view tag so a recycled cell skips findViewById; id is rewritten on each bind to
     * the profile id of the item now shown.
     */
    public static class ListRowHolder {
        int id;
        ImageView imageView;

    }

    private final BitmapsHolder bitmapsHolder;
    private final ArrayList<HowToUseProfile> howtouseprofile;
    private final Activity activity;
    private final Context context;

    public ImageGridAdapter(final Activity act, final Context context, final int layout,
            final ArrayList<HowToUseProfile> howtouseprofile) {
        this.context = context;

        this.howtouseprofile = howtouseprofile;

        activity = act;

        setSizes();

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);

        final StringBuilder stringBuilder = new StringBuilder();
        // The activity must implement ResourceNotFoundOrCorruptListener, or this cast throws
        // ClassCastException.
        final ResourceNotFoundOrCorruptListener listener = (ResourceNotFoundOrCorruptListener) act;

        // Example: on a 320 dpi screen, an entry with image "step1" checks <images
        // path>/xhdpi/step1.png, and a missing file appends that path and a newline.
        for (int i = 0; i < howtouseprofile.size(); i++) {
            final String path = Constants.getInfoScreenImagesPath() + File.separator + densityFolder + File.separator
                    + howtouseprofile.get(i).image + ".png";
            final File file = new File(path);
            if (!file.exists()) {
                stringBuilder.append(path).append("\n");
            }
        }

        // missing images are collected but not reported
        if (!stringBuilder.toString().equals("")) {
        }
    }

    @Override
    public int getCount() {
        return howtouseprofile.size();
    }

    @Override
    public Object getItem(final int arg0) {

        return howtouseprofile.get(arg0);
    }

    @Override
    public long getItemId(final int arg0) {
        // Every item id is 0, so ids cannot identify rows.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ListRowHolder listRowHolder;

        if (convertView == null) {

            // Inflating the layout for the particular item in the list

            convertView = inflater.inflate(R.layout.layout_how_to_use_grid_item, parent, false);

            listRowHolder = new ListRowHolder();

            listRowHolder.imageView = (ImageView) convertView.findViewById(R.id.infoImage);
            convertView.setTag(listRowHolder);
        } else {
            listRowHolder = (ListRowHolder) convertView.getTag();
        }

        // Rebuilt on every bind from the current position, so a recycled cell shows its new item
        // rather than the old one.
        final String path = Constants.getInfoScreenImagesPath() + File.separator + densityFolder + File.separator
                + howtouseprofile.get(position).image + ".png";

        bitmapsHolder.setBitmapWithoutBound(listRowHolder.imageView, path);

        listRowHolder.id = howtouseprofile.get(position).getId();

        return convertView;
    }

    /**
     * Reads densityDpi from the activity's default display and maps it to a folder: 160 and 240
     * give hdpi, 320 gives xhdpi, 480 gives xxhdpi, 560 and 640 give xxxhdpi, and any other value
     * falls back to hdpi.
     */
    private void setSizes() {
        final DisplayMetrics dispMetrics = new DisplayMetrics();

        final Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dispMetrics);

        final int dpi = dispMetrics.densityDpi;
        switch (dpi) {
        case 160:
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 370);
            densityFolder = "hdpi";
            break;
        case 240:
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 556);
            densityFolder = "hdpi";
            break;
        case 320:
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 840);
            densityFolder = "xhdpi";
            break;
        case 480:
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1200);
            densityFolder = "xxhdpi";

            break;
        case 560:
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1200);
            densityFolder = "xxxhdpi";
            break;

        case 640:
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1200);
            densityFolder = "xxxhdpi";
            break;

        default:
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 556);
            densityFolder = "hdpi";
            break;
        }

    }

}
