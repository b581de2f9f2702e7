/*
 * Holds one selectable popup entry: id, name and value are fixed at construction, and only the
 * ticked state changes, through setSelected.
 */
package com.brimemex.extra.subject_area_popup;

/**
 * One row of the subject area popup: its id, the name shown, the value stored when it is chosen
 * and whether it is ticked.
 */
public class SubjectAreaItem {

	/**
	 * Starts as the constructor's value and is the only field with a setter.
	 */
	private boolean selected;
	private final int id;
	private final String name;
	private final int value;

	public SubjectAreaItem(boolean selected, int id, String name, int value) {
		this.selected = selected;
		this.id = id;
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
