/*
 * Models a dialog's title, message, buttons, background colors, optional checkbox and warning
 * message as view behaviours. Instances are filled either through the constructors or through the
 * setters, as MessageDialogBehavior.init does, and the copy constructor lets subclasses wrap a
 * dialog that is already built.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.CheckBoxBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

/********************************************************************
 ** @Class         : MessageDialog
 ** @Description   : Model class of message dialog
 ** 
 ********************************************************************/
public class MessageDialog {
	
	private TextViewBehavior title;
	private TextViewBehavior message;
	private ButtonBehavior[] buttons;
	/**
	 * Set only by the copy constructor and setNoOfButtons; the constructors that take two buttons
	 * leave it at 0 even though buttons then has length 2.
	 */
	private int noOfButtons;
	private int bgColor[];
	private CheckBoxBehavior checkBoxBehavior;
	private TextViewBehavior warningMessageBehavior;
	
	/**
	 * Copies references, so the new dialog shares its button and color arrays with the source;
	 * noOfButtons is copied as well.
	 */
	public MessageDialog(MessageDialog dialog) {
		this.title = dialog.title;
		this.message= dialog.message;
		this.buttons = dialog.buttons;
		this.noOfButtons = dialog.noOfButtons;
		this.bgColor = dialog.bgColor;
		this.checkBoxBehavior = dialog.checkBoxBehavior;
		this.warningMessageBehavior = dialog.warningMessageBehavior;
	}
	
	public MessageDialog() {
		
	}
	
	public MessageDialog(TextViewBehavior title,TextViewBehavior message,ButtonBehavior positiveButton,ButtonBehavior negativeButton,int[] bgColor){
		this.title=title;
		this.message=message;
		// Always creates a two-slot array, positive first and negative second; a slot holds null
		// if null is passed for it.
		buttons=new ButtonBehavior[2];
		buttons[0]=positiveButton;
		buttons[1]=negativeButton;
		this.bgColor=bgColor;
	}
	/**
	 * Same as the five-argument constructor plus the checkbox and warning message; the shorter
	 * form leaves both null.
	 */
	public MessageDialog(TextViewBehavior title,TextViewBehavior message,ButtonBehavior positiveButton,ButtonBehavior negativeButton,int[] bgColor, CheckBoxBehavior checkbox, TextViewBehavior warningMessageBehavior){
		this.title=title;
		this.message=message;
		buttons=new ButtonBehavior[2];
		buttons[0]=positiveButton;
		buttons[1]=negativeButton;
		this.bgColor=bgColor;
		this.checkBoxBehavior = checkbox;
		this.warningMessageBehavior = warningMessageBehavior;
	}	
	public TextViewBehavior getTitle() {
		return title;
	}
	public void setTitle(TextViewBehavior title) {
		this.title = title;
	}
	public void setTitle(String title) {
		// Wraps a plain string in a new TextViewBehavior, replacing the earlier title object.
		this.title = new TextViewBehavior(title);
	}
	public TextViewBehavior getMessage() {
		return message;
	}
	public void setMessage(TextViewBehavior message) {
		this.message = message;
	}
	public void setMessage(String message) {
		this.message = new TextViewBehavior(message);
	}
	public int getNoOfButtons() {
		return noOfButtons;
	}
	public void setNoOfButtons(int noOfButtons) {
		this.noOfButtons = noOfButtons;
	}	
	
	public int[] getBgColor() {
		return bgColor;
	}
	public void setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
	}
	/**
	 * Returns the stored array itself, so changing its elements changes this dialog and any copy
	 * made with the copy constructor.
	 */
	public ButtonBehavior[] getButtons() {
		return buttons;
	}
	public void setButtons(ButtonBehavior[] buttons) {
		this.buttons = buttons;
	}

	public CheckBoxBehavior getCheckBoxBehavior() {
		return checkBoxBehavior;
	}

	public void setCheckBoxBehavior(CheckBoxBehavior checkBoxBehavior) {
		this.checkBoxBehavior = checkBoxBehavior;
	}

	public TextViewBehavior getWarningMessageBehavior() {
		return warningMessageBehavior;
	}

	public void setWarningMessageBehavior(TextViewBehavior warningMessageBehavior) {
		this.warningMessageBehavior = warningMessageBehavior;
	}
}
