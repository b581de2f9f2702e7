/*
 * Adds no behaviour of its own; the one constructor hands the context to the parent class.
 */
package com.brimemex.infoview.extra;

import android.content.Context;

/**
 * The same store as com.brimemex.ddg_pocket_guidelines.TemporaryDataManager, under this
 * package's name.
 */
public class TemporaryDataManager extends com.brimemex.ddg_pocket_guidelines.TemporaryDataManager {

    public TemporaryDataManager(Context context) {
        super(context);
    }
}
