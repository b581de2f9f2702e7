/*
 * Edits the JSON files the app works from, so a test can change one setting before the next start.
 * setBehaviour and setMultiLang rewrite files already copied into place. shipMultiLang repacks the
 * bundled multiLang.json into a temporary archive and adds it to the app's assets. All three go
 * through set, which walks a dotted key path and writes the whole document back.
 */
package com.brimemex.start;

import android.content.res.AssetManager;

import com.brimemex.appbehavior.Constants;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Changes the app's copied data between two starts, as a new build's data would: sets one value,
 * named by its dotted path, in the behavioural file or in multiLang.json; or, before a first
 * start, in the multiLang.json that the installed build ships.
 */
public final class AppData {

	private AppData() {
	}

	/** Sets a value in the current language's behavioural file, e.g. "appModules.Extra.RatePopUp.enable". */
	public static void setBehaviour(String path, Object value) throws Exception {
		set(new File(Constants.getBehavioralFilePath()), path, value);
	}

	/** Sets a value in multiLang.json, e.g. "paid". */
	public static void setMultiLang(String path, Object value) throws Exception {
		set(new File(Constants.getBaseBehaviouralFilePath()), path, value);
	}

	/** Sets a value in the multiLang.json of the installed build's assets, which a first start copies. */
	public static void shipMultiLang(String path, Object value) throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		File json = File.createTempFile("multiLang", ".json");
		json.deleteOnExit();
		try (InputStream in = assets.open("resource/multiLang.json")) {
			Files.copy(in, json.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		set(json, path, value);
		// The entry sits under assets/ as in a built package, so the asset name
		// resource/multiLang.json resolves inside it; both temporary files are deleted when the
		// JVM exits.
		File build = File.createTempFile("build", ".apk");
		build.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(build))) {
			zip.putNextEntry(new ZipEntry("assets/resource/multiLang.json"));
			zip.write(Files.readAllBytes(json.toPath()));
		}
		// The asset path added last is the one the app's files are read from.
		ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ReflectionHelpers.ClassParameter.from(String.class, build.getPath()));
	}

	private static void set(File file, String path, Object value) throws Exception {
		// Each key but the last must name a nested object, else getJSONObject throws. For example,
		// "appModules.Extra.RatePopUp.enable" walks appModules, Extra and RatePopUp and sets
		// enable, while a one-key path like "paid" sets it on the root. The file is rewritten
		// whole, without indentation.
		JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		JSONObject obj = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			obj = obj.getJSONObject(keys[i]);
		obj.put(keys[keys.length - 1], value);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(root.toString().getBytes(StandardCharsets.UTF_8));
		}
	}
}
