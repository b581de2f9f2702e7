/*
 * Declares five view setup hooks, from binding a View to wiring its events.
 */
package com.brimemex.generalisedClasses;

import android.view.View;

public interface InitMethodsInterface {
    void init(View view);
    void setInitConfig();
    void initializeData();
    void setDrawConfig();
    void setEvents();
}
