/*
 * Adds no members: all behaviour comes from the superclass, built with the same context.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.content.Context;

/**
 * The connectivity test under this package's name; the work is done by
 * com.brimemex.utils.network.NetworkManager.
 */
public class NetworkManager extends com.brimemex.utils.network.NetworkManager {

	public NetworkManager(Context context) {
		super(context);
	}
}
