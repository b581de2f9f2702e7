/*
 * Styles CheckBoxes on top of TextViewBehavior and can replace the box glyph with two images named
 * in the JSON "image" array. apply styles the views through the parent, then hands a task to the
 * shared BitmapsHolder for each CheckBox. onBitmapDecode loads the unchecked and checked PNGs
 * synchronously from parentPath. onBitmapDecodeComplete then posts to the view to install them as
 * a selector. setParentPath must be called before apply; otherwise the built paths begin with
 * "null".
 */
package com.brimemex.viewBehavior;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.utils.io.BitmapDecoderTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Extra property specific to CheckBox.
 * </p>
 * <p>
 * Provides capability of holding checked/unchecked image.
 * </p>
 */
public class CheckBoxBehavior extends TextViewBehavior {

    /**
     * File names without extension: index 0 is the unchecked image and index 1 the checked one,
     * and any further entries are ignored.
     */
    private String[] images;
    private static final String IMAGE = "image";
    private String parentPath;

    public CheckBoxBehavior(String text, Integer textColor, int textSize,
            int[] bgColor, int fontWeight, String[] images) {
        super(text, textColor, textSize, bgColor, fontWeight);
        this.images = images;
    }

    public CheckBoxBehavior(JSONObject jSONObject) throws JSONException {
        super(jSONObject);
        JSONArray array = jSONObject.optJSONArray(IMAGE);
        images = getStrings(array);
    }

    public CheckBoxBehavior(String text, Integer textColor, int textSize,
            int[] bgColor) {
        super(text, textColor, textSize, bgColor);
    }

    @Override
    public boolean apply(final View... views) {

        if (super.apply(views)) {
            for (final View v : views) {
                // Views that are not CheckBoxes, and any behaviour without images, get only the
                // parent styling.
                if (v instanceof CheckBox && images != null) {
                    final BitmapsHolder bitmapsHolder = Constants
                            .getBitmapsHolder();
                    bitmapsHolder
                            .doBitmapTask(new BitmapDecoderTask.BitmapDecodeListener() {

                                // Both drawables are filled in onBitmapDecode and read later in
                                // the posted Runnable, so they are state shared by the two
                                // callbacks of this one listener.
                                Drawable unChecked, checked;

                                @Override
                                public void onBitmapDecodeComplete(
                                        BitmapDrawable decodedBitmap) {
                                    // post queues the drawable change on the view's own thread
                                    // instead of touching the view from the callback directly.
                                    v.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Both drawables must have loaded. If either is
                                            // missing, or images had fewer than two entries, the
                                            // default box stays.
                                            if (unChecked != null
                                                    && checked != null) {
                                                ((CheckBox) v)
                                                        .setButtonDrawable(ResourceManager
                                                                .createCheckBoxSelectors(
                                                                        unChecked,
                                                                        checked));
                                            }
                                        }
                                    });
                                }

                                @Override
                                public BitmapDrawable onBitmapDecode(
                                        Object bitmap) {
                                    // With a single image nothing is loaded, so the completion
                                    // step finds nulls and skips. Example: parentPath "a" and
                                    // images {"off","on"} load "a/off.png" and then "a/on.png".
                                    if (images.length > 1) {
                                        unChecked = bitmapsHolder
                                                .loadBitmapSynch(parentPath
                                                        + "/" + images[0]
                                                        + ".png");
                                        checked = bitmapsHolder
                                                .loadBitmapSynch(parentPath
                                                        + "/" + images[1]
                                                        + ".png");
                                    }
                                    // Returns null because the drawables travel through the fields
                                    // above, not through the return value.
                                    return null;
                                }
                            });
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the image names and the folder by reference, so both instances then share the same
     * array.
     */
    public void copyStyle(CheckBoxBehavior copy) {
        super.copyStyle(copy);
        images = copy.images;
        parentPath = copy.parentPath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public CheckBoxBehavior setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

}
