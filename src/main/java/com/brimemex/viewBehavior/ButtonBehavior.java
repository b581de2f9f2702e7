/*
 * Styles buttons on top of TextViewBehavior. It is built from JSON or from explicit text and
 * colours, defaults to centred gravity, and holds an optional click Target read from the same
 * JSON. apply first lets the parent style the views. Only when that succeeds and no pressed colour
 * is set does it replace each background with a selector for the enabled and disabled states.
 * Border radius and stroke settings shape those drawables, and clone and copyStyle carry the style
 * across instances.
 */
package com.brimemex.viewBehavior;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.brimemex.appbehavior.Target;
import com.brimemex.graphics.ResourceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Extra property specific to button.
 * </p>
 * <p>
 * Provides capability of holding multiple view style.
 * </p>
 * <p>
 * Provides capability to register one target view for button click
 * notification.
 * </p>
 */
public class ButtonBehavior extends TextViewBehavior {

    /**
     * Click destination parsed by Target.init; clone copies it but copyStyle does not.
     */
    private Target target;

    public ButtonBehavior(JSONObject jSONObject) throws JSONException {
        super(jSONObject);

        // A gravity of -1 is treated as unset, so buttons fall back to centring text on both axes.
        if (gravity == -1) {
            this.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }

        target = Target.init(jSONObject);
    }

    /**
     * Copy constructor behind clone; the Target reference is shared, not duplicated.
     */
    private ButtonBehavior(ButtonBehavior clone) {
        super(clone);
        this.target = clone.target;
    }

    public ButtonBehavior(String text, int textColor, int textSize,
            int[] bgColor) {
        super(text, textColor, textSize, bgColor);
    }

    /**
     * Same as the four-argument form, but also stores the corner radii used by the background
     * shapes.
     */
    public ButtonBehavior(String text, int[] borderRedius, int textColor,
            int textSize, int[] bgColor) {
        super(text, textColor, textSize, bgColor);
        this.borderRadius = borderRedius;
    }

    public ButtonBehavior(String text) {
        super(text);
    }

    @Override
    public boolean apply(View... views) {

        if (super.apply(views)) {
            for (View v : views) {
                // When a pressed colour exists, the background the parent set is left as it is;
                // otherwise a state selector is built here.
                if (onPressBgColor == null) {
                    Drawable enableShape, disableShape;
                    // Without a stroke colour both shapes are plain rounded rectangles; with one,
                    // each is wrapped by prepareBorderDrawable using strokeWidth. The disabled
                    // shape always uses a fixed colour instead of bgColor.
                    if (strokeColor == null) {
                        enableShape = ResourceManager.createRectangleShape(
                                bgColor, null, borderRadius);
                        disableShape = ResourceManager.createRectangleShape(
                                new int[] { ResourceManager.createAARRGGBBColor(
                                        "#AAAAAA", "80") }, null, borderRadius);
                    } else {
                        enableShape = prepareBorderDrawable(
                                ResourceManager.createRectangleShape(bgColor,
                                        null, borderRadius), strokeWidth);
                        disableShape = prepareBorderDrawable(
                                ResourceManager.createRectangleShape(
                                        new int[] { ResourceManager
                                                .createAARRGGBBColor("#AAAAAA",
                                                        "80") }, null,
                                        borderRadius), strokeWidth);
                    }
                    // The selector matches state rows in order: enabled views draw enableShape and
                    // all others draw disableShape.
                    ResourceManager.setDrawable(v, ResourceManager
                            .createSelectorsWithStates(new int[][] {
                                    { android.R.attr.state_enabled },
                                    { -android.R.attr.state_enabled } },
                                    new Drawable[] { enableShape, disableShape }));

                }
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the parent style plus the border radius only; this instance keeps its own target.
     */
    public void copyStyle(ButtonBehavior copy) {
        super.copyStyle(copy);
        borderRadius = copy.borderRadius;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public int[] getBorderRadius() {
        return borderRadius;
    }

    public ButtonBehavior setBorderRadius(int[] borderRadius) {
        this.borderRadius = borderRadius;
        return this;
    }

    @Override
    public ButtonBehavior clone() {
        return new ButtonBehavior(this);
    }
}
