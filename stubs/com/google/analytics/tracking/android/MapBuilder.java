// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.MapBuilder (an
// analytics service that cannot be had here). It only lets the project's code run: it builds the
// hit's fields, which the stand-in tracker then drops.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the fields of one hit.
 */
public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	/**
	 * An empty hit.
	 */
	public MapBuilder() {
	}

	private MapBuilder put(String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
		return this;
	}

	/**
	 * A screen view hit.
	 */
	public static MapBuilder createAppView() {
		return new MapBuilder().put("&t", "appview");
	}

	/**
	 * An event hit.
	 */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().put("&t", "event").put("&ec", category).put("&ea", action)
				.put("&el", label).put("&ev", value == null ? null : value.toString());
	}

	/**
	 * An exception hit.
	 */
	public static MapBuilder createException(String description, Boolean fatal) {
		return new MapBuilder().put("&t", "exception").put("&exd", description)
				.put("&exf", fatal == null ? null : Boolean.TRUE.equals(fatal) ? "1" : "0");
	}

	/**
	 * The hit's fields.
	 */
	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
