/*
 * Home screen history entry, of type 100 unless another type is given, holding a position item
 * name, a folder config, a folder number and a subject area; clone carries all of them and the sub
 * type into a new piece.
 */
package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

public class HomeScreenHistoryPiece extends HistoryBase {
	public final static String POS_ITEM_NAME = "PosItemName";
	public final static int TYPE_SIMPLE_HOME = 1;
	public final static int TYPE_SUBJECT_AREA_HOME = 2;

	private int folderGlNo;
	private String PosItemName, folderConfig;

	private String subjectArea;

	/**
	 * Uses type 100, the same value the field constructors pass.
	 */
	public HomeScreenHistoryPiece() {
		super(100);
	}

	/**
	 * Leaves every field at null or zero, like the no-argument form.
	 */
	public HomeScreenHistoryPiece(int type) {
		super(type);
	}

	/**
	 * Only this constructor and clone set subjectArea; no setter exists for it.
	 */
	public HomeScreenHistoryPiece(String PosItemName, String folderConfig,
			String subjectArea) {
		super(100);
		this.PosItemName = PosItemName;
		this.folderConfig = folderConfig;

		this.subjectArea = subjectArea;
	}

	/**
	 * subjectArea stays null here; no constructor sets folderGlNo, only its setter or clone.
	 */
	public HomeScreenHistoryPiece(String PosItemName, String folderConfig) {
		super(100);
		this.PosItemName = PosItemName;
		this.folderConfig = folderConfig;
	}

	public String getPosItemName() {
		return PosItemName;
	}

	public void setPosItemName(String posItemName) {
		PosItemName = posItemName;
	}

	@Override
	public HomeScreenHistoryPiece clone() {
		// The copy keeps the type, sub type and every home screen field.
		HomeScreenHistoryPiece temp = new HomeScreenHistoryPiece(this.getType());
		temp.setSubType(this.getSubType());
		temp.setPosItemName(this.PosItemName);
		temp.setFolderConfig(this.folderConfig);
		temp.setFolderGlNo(this.folderGlNo);
		temp.subjectArea = this.subjectArea;

		return temp;
	}

	public int getFolderGlNo() {
		return folderGlNo;
	}

	public void setFolderGlNo(int folderGlNo) {
		this.folderGlNo = folderGlNo;
	}

	public String getFolderConfig() {
		return folderConfig;
	}

	public void setFolderConfig(String folderConfig) {
		this.folderConfig = folderConfig;
	}

	public String getSubjectArea() {
		return subjectArea;
	}
}
