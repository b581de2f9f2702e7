/*
 * Styles image buttons on top of ViewBehavior. The constructor reads the image name from the JSON
 * "image" object, and setImageParentPath joins a folder to that name. The apply overloads hand the
 * resulting path to a BitmapsHolder and can wire clicks to a Target, whose id and extras go to
 * OnLoadFragment.onLoadFragment when the view is clicked. setImageParentPath must run before any
 * apply or getImagePath, because imagePath starts as null.
 */
package com.brimemex.viewBehavior;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimemex.appbehavior.Target;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.modules.OnLoadFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageButtonBehavior extends ViewBehavior {
    private Target target;
    /**
     * image is the bare name from JSON; imagePath is the folder, a "/" and that name, built by
     * setImageParentPath.
     */
    private String image, imagePath;
    private static final String IMAGE = "image";
    private static final String NAME = "name";
    public static final String ANDROID = "android";
    public static final String ON_CLICK = "onClick";

    public ImageButtonBehavior(JSONObject jSONObject) throws JSONException {
        super(jSONObject);
        // getJSONObject and getString throw JSONException if "image" or its "name" is absent, so
        // the name is required.
        image = jSONObject.getJSONObject(IMAGE).getString(NAME);
    }

    public boolean apply(final BitmapsHolder spinnerLoader,
            final OnLoadFragment loadFragment, View... views) {
        for (final View v : views) {

            // The parent styles the whole views array on each pass, and the bitmap and click
            // listener are attached to v only when the parent reports success.
            if (super.apply(views)) {
                if (image != null) {
                    spinnerLoader.setBitmap(v, getImagePath());
                }
                // The listener is attached only if a target exists when apply runs, and it reads
                // target's id and extras when the click happens.
                if (target != null) {
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            loadFragment.onLoadFragment(target.getId(),
                                    target.getExtras());
                        }
                    });
                }

            }

        }
        return true;
    }

    /**
     * Variant without click handling, for callers that need only the image set.
     */
    public boolean apply(final BitmapsHolder spinnerLoader, View... views) {
        for (View v : views) {

            if (super.apply(views)) {
                if (image != null) {
                    spinnerLoader.setBitmap(v, getImagePath());
                }
            }
        }
        return true;
    }

    /**
     * Same as the first overload, except that resizeHeight is passed on to
     * BitmapsHolder.setBitmap.
     */
    public boolean apply(final BitmapsHolder spinnerLoader,
            final OnLoadFragment loadFragment, int resizeHeight, View... views) {
        for (View v : views) {

            if (super.apply(views)) {
                if (image != null) {
                    spinnerLoader.setBitmap(v, getImagePath(), resizeHeight);
                }
                if (target != null) {
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            loadFragment.onLoadFragment(target.getId(),
                                    target.getExtras());
                        }
                    });
                }

            }

        }
        return true;
    }

    public String getImage() {
        // Appends ".png" unless it already occurs anywhere in the name; for example, "home"
        // becomes "home.png" and "home.png" stays the same.
        if (!image.contains(".png")) {
            return image + ".png";
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImagePath() {
        if (!imagePath.contains(".png")) {
            return imagePath + ".png";
        }
        return imagePath;
    }

    /**
     * Example: folder "img" and image "home" give "img/home", and getImagePath then returns
     * "img/home.png". A later setImage does not update this path.
     */
    public void setImageParentPath(String imagePath) {
        this.imagePath = imagePath + "/" + image;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * Returns a listener that checks target on every click, so a target set after the listener was
     * created is still used.
     */
    public OnClickListener getClickListener(final OnLoadFragment loadFragment) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (target != null) {
                    loadFragment.onLoadFragment(target.getId(),
                            target.getExtras());
                }
            }
        };
    }
}
