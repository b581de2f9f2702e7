/*
 * Presenter for the library fragment, adding nothing to its base class.
 */
package com.brimemex.library;

import com.brimemex.mvp.presenter.Presenter;

public class LibraryPresenter extends Presenter {
    public LibraryPresenter() {
    }
}
