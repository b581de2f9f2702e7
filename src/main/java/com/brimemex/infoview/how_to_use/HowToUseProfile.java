/*
 * Holds a fixed id and an image name that, being public and not final, can be changed later.
 */
package com.brimemex.infoview.how_to_use;

/**
 * One item of the how-to-use grid: the view id it opens and its image name (without ".png").
 */
public class HowToUseProfile {

	public String image;
	private final int id;

	public HowToUseProfile(int id, String image) {
		this.id = id;
		this.image = image;
	}

	public int getId() {
		return id;
	}
}
