/*
 * Lifecycle callbacks a presenter receives: creation with saved state, view creation,
 * configuration change and pause.
 */
package com.brimemex.mvp.presenter;

import android.os.Bundle;
import android.view.View;

public interface PresenterOperations {

    void onCreate(Bundle savedInstanceState);
    void onCreateView(View view);

    void onConfigurationChange();

    void onPause();

}
