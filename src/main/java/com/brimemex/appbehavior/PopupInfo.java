/*
 * Constructing it creates a TemporaryDataManager named "popupInfo" for the given context.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.utils.io.TemporaryDataManager;

class PopupInfo  {
	public PopupInfo(Context _context) {
		new TemporaryDataManager(_context,"popupInfo");
	}
}
