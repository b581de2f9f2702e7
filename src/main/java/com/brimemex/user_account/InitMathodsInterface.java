/*
 * Four setup steps that each implementer calls itself, in an order of its choosing.
 */
package com.brimemex.user_account;

import android.view.View;

public interface InitMathodsInterface {

    void init(View v);

    void setInitConfig();

    void setDrawConfig();

    void setEvents();
}
