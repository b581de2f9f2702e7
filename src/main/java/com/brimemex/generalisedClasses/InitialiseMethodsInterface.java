/*
 * Declares the same five view setup hooks as InitMethodsInterface under another name.
 */
package com.brimemex.generalisedClasses;

import android.view.View;

public interface InitialiseMethodsInterface {
    void init(View view);
    void setInitConfig();
    void initializeData();
    void setDrawConfig();
    void setEvents();
}
