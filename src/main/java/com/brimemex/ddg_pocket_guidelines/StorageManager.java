/*
 * Builds paths under an "app_manifest" folder on external storage and creates that folder on
 * demand; the constructor ignores its context.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageManager {
	public StorageManager(Context context) {

	}

	public static String getRoot() {
		return Environment.getExternalStorageDirectory() + File.separator + "app_manifest";
	}

	private String getInternalDir() {
		return Environment.getExternalStorageDirectory() + File.separator + "app_manifest";
	}

	public String getManifestName() {
		// For example, this yields the external storage root, then /app_manifest/manifest.json.
		return getInternalDir() + File.separator + "manifest.json";
	}

	public void isFolderExists() {
		File folder = new File(getInternalDir());
		if (folder.exists() == false) {
			// mkdir creates only the last path level, and its boolean result is discarded.
			folder.mkdir();
		}
	}
}
