/*
 * Holds the descriptive and update metadata of one downloadable guideline as a Serializable bean,
 * so the whole record can be passed wherever Java serialization is used. Every field has a getter
 * and a setter. The five guideline fields are also public and can be read or written directly. The
 * download flag and the update fields are reached only through their accessors.
 */
package com.brimemex.get_more_view;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives the serialization id from the class shape;
 * adding or removing members changes it.
 */
public class DownloadItem implements Serializable {
	public String guidelineID;
	public String guidelineName;
	public String guidelineLogName;
	public String onlineDataDownloadPath;
	/**
	 * Starts as false until setIsDownloaded is called.
	 */
	private boolean isDownloaded;
	public String glLanguage;
	
	/**
	 * Every update field is a plain string, the release and download dates included, so this class
	 * does no date parsing or format checking.
	 */
	private String updateID;
	private String updateText;
	private String updateDescription;
	private String updateReleaseDate;
	private String updateDownloadDate;
	private String updateType;
	
	public String getGuidelineID() {
		return guidelineID;
	}
	public void setGuidelineID(String guidelineID) {
		this.guidelineID = guidelineID;
	}
	public String getGuidelineName() {
		return guidelineName;
	}
	public void setGuidelineName(String guidelineName) {
		this.guidelineName = guidelineName;
	}
	public String getGuidelineLogName() {
		return guidelineLogName;
	}
	public void setGuidelineLogName(String guidelineLogName) {
		this.guidelineLogName = guidelineLogName;
	}
	public String getOnlineDataDownloadPath() {
		return onlineDataDownloadPath;
	}
	public void setOnlineDataDownloadPath(String onlineDataDownloadPath) {
		this.onlineDataDownloadPath = onlineDataDownloadPath;
	}
	public boolean isDownloaded() {
		return isDownloaded;
	}
	public void setIsDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
	public String getGlLanguage() {
		return glLanguage;
	}
	public void setGlLanguage(String glLanguage) {
		this.glLanguage = glLanguage;
	}
	public String getUpdateID() {
		return updateID;
	}
	public void setUpdateID(String updateID) {
		this.updateID = updateID;
	}
	public String getUpdateText() {
		return updateText;
	}
	public void setUpdateText(String updateText) {
		this.updateText = updateText;
	}
	public String getUpdateDescription() {
		return updateDescription;
	}
	public void setUpdateDescription(String updateDescription) {
		this.updateDescription = updateDescription;
	}
	public String getUpdateReleaseDate() {
		return updateReleaseDate;
	}
	public void setUpdateReleaseDate(String updateReleaseDate) {
		this.updateReleaseDate = updateReleaseDate;
	}
	public String getUpdateDownloadDate() {
		return updateDownloadDate;
	}
	public void setUpdateDownloadDate(String updateDownloadDate) {
		this.updateDownloadDate = updateDownloadDate;
	}
	public String getUpdateType() {
		return updateType;
	}
	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}
	
}
