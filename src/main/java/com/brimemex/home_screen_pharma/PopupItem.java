/*
 * Holds one drop-down entry: the behaviour that styles its title, the behaviour for its row
 * background, and the Target describing where it leads. PopupAdapter reads the two behaviours when
 * drawing a row, and all three fields can be replaced through setters after construction.
 */
package com.brimemex.home_screen_pharma;

import com.brimemex.appbehavior.Target;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

class PopupItem {
    private TextViewBehavior titleBehavior;
    private ViewBehavior bgBehavior;
    private Target target;

    public PopupItem(TextViewBehavior titleBehavior, ViewBehavior bgBehavior, Target target) {
        this.titleBehavior = titleBehavior;
        this.bgBehavior = bgBehavior;
        this.target = target;
    }

    public TextViewBehavior getTitleBehavior() {
        return titleBehavior;
    }

    public void setTitleBehavior(TextViewBehavior titleBehavior) {
        this.titleBehavior = titleBehavior;
    }

    public ViewBehavior getBgBehavior() {
        return bgBehavior;
    }

    public void setBgBehavior(ViewBehavior bgBehavior) {
        this.bgBehavior = bgBehavior;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}
