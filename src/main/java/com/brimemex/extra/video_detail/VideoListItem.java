package com.brimemex.extra.video_detail;

/**
 * Display data for one video list entry: label, images, colours, font and optional video file.
 */
public class VideoListItem {

	private int id;

	private String name = null;

	private String leftImageName = null;

	private String rightImageName = null;

	private String extra = null;

	private int textColor[];
	private int backgroundColor[];

	private String fontFamily;
	private int fontSize;
	private String videoFileName = null;

	/**
	 * @param id
	 * @param name
	 * @param videoFileName
	 * @param leftImageName
	 * @param rightImageName
	 * @param extra
	 * @param bgColor
	 * @param textColor
	 * @param fontSize
	 * @param fontFamily
	 */
	public VideoListItem(int id, String name, String videoFileName, String leftImageName, String rightImageName,
			String extra, int bgColor[], int textColor[], int fontSize,
			String fontFamily) {
		super();
		this.id = id;
		this.name = name;
		// Empty strings are stored as null, so callers test only for null on the optional fields.
		if (videoFileName != null && !videoFileName.equals("")) {
			this.videoFileName = videoFileName;
		}

		// The colour arrays are stored as given, so later changes by the caller show through here.
		this.backgroundColor = bgColor;
		this.textColor = textColor;
		this.fontSize = fontSize;
		this.fontFamily = fontFamily;

		if (leftImageName != null && !leftImageName.equals("")) {
			this.leftImageName = leftImageName;
		}

		if (rightImageName != null && !rightImageName.equals("")) {
			this.rightImageName = rightImageName;
		}

		if (extra != null && !extra.equals("")) {
			this.extra = extra;
		}
	}

	/**
	 * @return the leftImageName
	 */
	public String getLeftImageName() {
		return leftImageName;
	}

	/**
	 * @param leftImageName
	 *            the leftImageName to set
	 */
	public void setLeftImageName(String leftImageName) {
		this.leftImageName = leftImageName;
	}

	/**
	 * @return the backgroundColor
	 */
	public int[] getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * @param backgroundColor
	 *            the backgroundColor to set
	 */
	public void setBackgroundColor(int[] backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * @return the textColor
	 */
	public int[] getTextColor() {
		return textColor;
	}

	/**
	 * @param textColor
	 *            the textColor to set
	 */
	public void setTextColor(int[] textColor) {
		this.textColor = textColor;
	}

	/**
	 * @return the fontSize
	 */
	public int getFontSize() {
		return fontSize;
	}

	/**
	 * @param fontSize
	 *            the fontSize to set
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the videoFileName
	 */
	public String getVideoFileName() {
		return videoFileName;
	}

	/**
	 * @param videoFileName the videoFileName to set
	 */
	public void setVideoFileName(String videoFileName) {
		// Setters take values as they are; unlike the constructor they do not turn empty strings
		// into null.
		this.videoFileName = videoFileName;
	}

	/**
	 * @return the fontFamily
	 */
	public String getFontFamily() {
		return fontFamily;
	}

	/**
	 * @param fontFamily
	 *            the fontFamily to set
	 */
	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the rightImageName
	 */
	public String getRightImageName() {
		return rightImageName;
	}

	/**
	 * @param rightImageName
	 *            the rightImageName to set
	 */
	public void setRightImageName(String rightImageName) {
		this.rightImageName = rightImageName;
	}

	/**
	 * @return the extra
	 */
	public String getExtra() {
		return extra;
	}

	/**
	 * @param extra
	 *            the extra to set
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}
}
