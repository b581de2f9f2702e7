/*
 * Adds no behaviour: the constructor only hands the context to the parent network manager.
 */
package com.brimemex.infoview.extra;

import android.content.Context;

/**
 * Tells the web-backed screens (calendar, web dialogs) whether the device is online; the test is
 * com.brimemex.utils.network.NetworkManager's.
 */
public class WebManager extends com.brimemex.utils.network.NetworkManager {

	public WebManager(Context context) {
		super(context);
	}
}
