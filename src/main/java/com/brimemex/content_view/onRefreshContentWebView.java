/*
 * Contract for objects asked to refresh a given content WebView.
 */
package com.brimemex.content_view;

import android.webkit.WebView;

public interface onRefreshContentWebView {

	public void refreshContentWebView(WebView refreashWebView);
}
