/*
 * Plain holder for a custom view's enable flag, target, extra string and image name, plus a static
 * file-existence check.
 */
package com.brimemex.appbehavior;

import java.io.File;

public class CustomViewBehavior {
	private boolean enable;
	private int target;
	private String extra;
	private String imageName;

	public CustomViewBehavior(boolean enable, int target, String imageName, String extra) {
		super();
		this.enable = enable;
		this.target = target;
		this.extra = extra;
		this.imageName = imageName;
	}

	public static boolean exists(String filePath){
		File file = new File(filePath);
		return file.exists();
	}

	public boolean isEnable() {
		return enable;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public CustomViewBehavior setEnable(boolean enable) {
		this.enable = enable;
		return this;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * Adds .png only when the name lacks it anywhere: logo becomes logo.png, while logo.png is
	 * returned unchanged.
	 */
	public String getImageName() {
		return imageName.contains(".png")?imageName:imageName+".png";
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}


}
