package com.brimemex.newstool;

/**
 * One news item: its id, date ("yyyyMMdd..."), title, HTML content, section, type ("1" marks a
 * video item), whether it was read, and for videos the thumbnail and the downloaded file.
 */
public class NewsToolProfile {

	private String id;
	private String date;
	private String title;
	private String content;
	private int section;
	private String type;
	private boolean isvisited;
	private String iconLink;
	private String videoDownloadLink;

	public NewsToolProfile() {
	}

	public NewsToolProfile(String id, String date, String title, String content, String type, boolean isvisited) {
		this.id = id;
		this.date = date;
		this.title = title;
		this.content = content;
		this.type = type;
		this.isvisited = isvisited;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public boolean isIsvisited() {
		return isvisited;
	}

	public void setIsvisited(boolean isvisited) {
		this.isvisited = isvisited;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIconLink() {
		return iconLink;
	}

	public void setIconLink(String iconLink) {
		this.iconLink = iconLink;
	}

	public String getVideoDownloadLink() {
		return videoDownloadLink;
	}

	public void setVideoDownloadLink(String videoDownloadLink) {
		this.videoDownloadLink = videoDownloadLink;
	}
}
