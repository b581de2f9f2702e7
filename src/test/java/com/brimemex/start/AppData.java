package com.brimemex.start;

import com.brimemex.appbehavior.Constants;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Changes the app's copied data between two starts, as a new build's data would: sets one value,
 * named by its dotted path, in the behavioural file or in multiLang.json.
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

	private static void set(File file, String path, Object value) throws Exception {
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
