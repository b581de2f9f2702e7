/*
 * Styles image views on top of ViewBehavior, and all of its settings live in the JSON "image"
 * object. The parent is built from that object, which must also hold a "name" and may hold a
 * gravity. The apply overloads style the views, then ask a BitmapsHolder to load the image at the
 * stored path, fitted to bounds or not, and can stretch the view to fill its parent.
 * setImageParentPath must run first, because imagePath starts as null.
 */
package com.brimemex.viewBehavior;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.brimemex.dataholders.BitmapsHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Extra property specific to ImageView.
 * </p>
 * <p>
 * Provides capability providing image gravity.
 * </p>
 * <p>
 * This style has a capability of undergoing multiple scaling and gravity
 * adjustment.
 * </p>
 */
public class ImageViewBehavior extends ViewBehavior {

    private static final String GRAVITY = "gravity";
    private static final String IMAGE = "image";
    private static final String NAME = "name";
    private String image, imagePath;
    /**
     * -1 marks that no gravity was given; the value is only stored here and read by callers
     * through getGravity.
     */
    private int gravity = -1;
    private boolean matchParent;

    public ImageViewBehavior(ViewBehavior behavior) {
        super(behavior);
    }

    public ImageViewBehavior(JSONObject jSONObject) throws JSONException {
        // The parent receives the nested "image" object, not the outer one, so the style keys are
        // read from inside it.
        super(jSONObject.getJSONObject(IMAGE));
        image = jSONObject.getJSONObject(IMAGE).getString(NAME);

        try {
            gravity = convertGravity(jSONObject.getJSONObject(IMAGE)
                    .getString(GRAVITY));
        } catch (JSONException e) {
            gravity = -1;
        }
    }

    public boolean apply(final BitmapsHolder spinnerLoader, View... views) {

        for (View v : views) {
            if (super.apply(views)) {
                if (getImagePath() != null) {
                    spinnerLoader.setBitmap(v, getImagePath());
                }
            }
        }
        return true;
    }

    public boolean apply(final BitmapsHolder spinnerLoader,
            boolean fitByBounds, View... views) {
        for (View v : views) {

            if (super.apply(views)) {
                // Unlike the first overload, this checks the bare name, and matchParent is applied
                // only when an image is set.
                if (image != null) {
                    if (fitByBounds) {
                        spinnerLoader.setBitmap(v, getImagePath());
                    } else {
                        spinnerLoader.setBitmapWithoutBound(v, getImagePath());
                    }
                    LayoutParams params = v.getLayoutParams();

                    // Existing params are edited in place, and missing ones are replaced by plain
                    // ViewGroup.LayoutParams that fill both axes. Without matchParent the layout
                    // is left untouched.
                    if (params != null && matchParent) {
                        params.height = LayoutParams.MATCH_PARENT;
                        params.width = LayoutParams.MATCH_PARENT;
                        v.setLayoutParams(params);
                    } else if (params == null && matchParent) {
                        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);
                        v.setLayoutParams(params);
                    }
                }
            }

        }
        return true;
    }

    public String getImage() {
        // An empty name gives null; otherwise ".png" is appended when it is absent, so "logo"
        // becomes "logo.png".
        return image.equals("") ? null : !image
                .contains(".png") ? image + ".png" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String getImagePath() {
        return !imagePath.contains(".png") ? imagePath
                + ".png" : imagePath;
    }

    /**
     * Unlike ImageButtonBehavior, this takes the full path including the file name and does not
     * add the image name.
     */
    public void setImageParentPath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public boolean isMatchParent() {
        return matchParent;
    }

    public void setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
    }
}
