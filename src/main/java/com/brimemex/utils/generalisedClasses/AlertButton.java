package com.brimemex.utils.generalisedClasses;

/**
 * One button of an alert read from the behavioural file: its text and the view code its click
 * opens (-1 only dismisses the alert).
 */
public class AlertButton {

	private final String text;
	private final int onClick;

	public AlertButton(String text, int onClick) {
		this.text = text;
		this.onClick = onClick;
	}

	/**
	 * The button's text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * The view code to open on a click, or -1.
	 */
	public int getOnClick() {
		return onClick;
	}
}
