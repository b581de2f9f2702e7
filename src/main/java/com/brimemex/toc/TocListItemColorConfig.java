/*
 * Holds one TOC row's styling: a background behavior, a label text behavior and a color code that
 * picks expand/collapse images, all set by the constructor.
 */
package com.brimemex.toc;

import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

public class TocListItemColorConfig {
    public ViewBehavior background;
    public TextViewBehavior labelBehavior;
    public String colorCode;

    public TocListItemColorConfig(ViewBehavior background, TextViewBehavior labelBehavior,String colorCode) {
        this.background = background;
        this.labelBehavior = labelBehavior;
        this.colorCode=colorCode;
    }
}
