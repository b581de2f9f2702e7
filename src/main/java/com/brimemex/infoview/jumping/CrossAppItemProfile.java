/*
 * Holds one cross-app entry's id, package name, launch file name and launching view id, filled one
 * setter at a time by CrossAppBehaviour as it reads each JSON element.
 */
package com.brimemex.infoview.jumping;

class CrossAppItemProfile {
	private int appId;
	private int appLaunchingViewId;
	private String packageName;
	private String launchFileName;

	/**
	 * Before the setters run, both ids are 0 and both strings are null.
	 */
	public CrossAppItemProfile() {
	}

	public int getAppLaunchingViewId() {
		return appLaunchingViewId;
	}

	public void setAppLaunchingViewId(int appLaunchingViewId) {
		this.appLaunchingViewId = appLaunchingViewId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getLaunchFileName() {
		return launchFileName;
	}

	public void setLaunchFileName(String launchFileName) {
		this.launchFileName = launchFileName;
	}
}
