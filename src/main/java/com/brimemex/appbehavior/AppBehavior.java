/*
 * Opens a preference store named "AppBehaviour" through TemporaryDataManager; check reports
 * whether that store contains a particular key.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.utils.io.TemporaryDataManager;

class AppBehavior {
    private Context context;
    private final TemporaryDataManager db;
    public AppBehavior (Context context){
        String sharedPreferenceName = "AppBehaviour";
        db = new TemporaryDataManager(context,sharedPreferenceName);
    }
    public boolean check() {
        return db.containsKey("");
    }
}
