/*
 * Replaces Android's built-in Typeface defaults with fonts bundled under the assets fonts folder,
 * driven by a font table from the shared design information. populateFonts walks that table,
 * setDefaultFont loads each asset, and replaceFont writes the result into the matching static
 * Typeface field by reflection. getFontTypeface instead looks up a single font for direct use.
 */
package com.brimemex.utils.io;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class FontsOverride {

	public static void populateFonts(Activity activity) {

		HashMap<String, String> fontTable = AppCommonUI.getInstance()
				.getDesignInformation().getFontTable();
		// A missing table leaves the system fonts untouched.
		if (fontTable != null) {

			// Each key names a static field of Typeface and each value a file name relative to the
			// fonts asset folder, e.g. key MONOSPACE with value body.ttf loads fonts/body.ttf into
			// Typeface.MONOSPACE.
			for (String str : fontTable.keySet()) {
				setDefaultFont(activity, str, "fonts/" + fontTable.get(str));
			}
		}

	}

	private static void setDefaultFont(Context context,
			String staticTypefaceFieldName, String fontAssetName) {
		Typeface regular;
		// An unreadable or missing asset aborts only this one entry, so that field keeps its
		// previous font.
		try {
			regular = Typeface.createFromAsset(context.getAssets(),
					fontAssetName);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return;
		}
		replaceFont(staticTypefaceFieldName, regular);
	}

	/**
	 * Returns null when the key is absent, when the file is not listed in the fonts folder, or
	 * when any lookup throws, including a missing font table.
	 */
	public static Typeface getFontTypeface(String fontAssetName) {
		try {
			Typeface regular = null;
			String fontName = AppCommonUI.getInstance().getDesignInformation()
					.getFontTable().get(fontAssetName);
			String fontFolder = "file:///android_assets/fonts/" + fontName;
			List<String> properties = Arrays.asList(Constants.context
					.getAssets().list("fonts"));
			if (properties.contains(fontName)) {
				regular = Typeface.createFromAsset(
						Constants.context.getAssets(), "fonts/" + fontName);
				return regular;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void replaceFont(String staticTypefaceFieldName,
			final Typeface newTypeface) {
		try {
			// getDeclaredField finds only fields declared by Typeface itself; a key that names no
			// such field is printed and ignored.
			final Field StaticField = Typeface.class
					.getDeclaredField(staticTypefaceFieldName);
			StaticField.setAccessible(true);
			// The null receiver works because the target is static; every later read of that field
			// gets the new Typeface.
			StaticField.set(null, newTypeface);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
