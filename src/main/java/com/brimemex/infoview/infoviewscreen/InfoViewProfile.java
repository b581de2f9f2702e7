/*
 * Value holder for a grid item: id, extra and log name are fixed at construction and read through
 * getters, while the public image field can be reassigned afterwards.
 */
package com.brimemex.infoview.infoviewscreen;

/**
 * One item of the info view grid: the view id it opens, its image name (without ".png"), the
 * extra value handed on with the click and the name logged to analytics.
 */
public class InfoViewProfile {

	public String image;
	private final int id;
	private final String extra;
	private final String googleLogName;

	public InfoViewProfile(int id, String image, String extra, String googleLogName) {
		this.id = id;
		this.image = image;
		this.extra = extra;
		this.googleLogName = googleLogName;
	}

	public int getId() {
		return id;
	}

	public String getExtra() {
		return extra;
	}

	public String getGoogleLogName() {
		return googleLogName;
	}
}
