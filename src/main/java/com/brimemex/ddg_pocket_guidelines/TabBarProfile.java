/*
 * An immutable pair of strings; both fields are public and final, so a profile cannot change after
 * it is built.
 */
package com.brimemex.ddg_pocket_guidelines;

/**
 * One tab of the phone tab bar as the bottomBar JSON gives it: the tab's id and its image name.
 */
public class TabBarProfile {

	public final String id;
	public final String image;

	public TabBarProfile(String id, String image) {
		this.id = id;
		this.image = image;
	}
}
