/*
 * Holds the texts and the PDF generation dialog settings of the interactive PDF, read from the
 * "interactivePdf" object of Constants.BehavioralFileObject. getInstance builds one shared
 * instance on first use, and clear drops it so the next getInstance reads the behavioural object
 * again. The nested PDFGenerationDialogBehavior joins a MessageDialog built by
 * MessageDialogBehavior.init with an EditTextBehavior taken from the dialog's "inputbox" key.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.EditTextBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractivePdfBehavior extends Behavior {

	private static InteractivePdfBehavior instance;
	private String title;
	private String dateLabelText;
	private String interactiveDataHeading;
	private PDFGenerationDialogBehavior pdfGenerationDialog;

	private static final String INTERACTIVE_PDF = "interactivePdf";

	private static final String PDF_TITLE = "pdfTitle";
	private static final String PDF_DATE_LABEL_TEXT = "pdfDateLabelText";
	private static final String PDF_INTERACTIVE_TOOL_DATE_HEADING = "pdfInteractiveToolDataHeading";
	private static final String PDF_GENERATION_DIALOG = "pdfGenerationDialog";
	private static final String PDF_INPUT_BOX = "inputbox";

	private InteractivePdfBehavior() {
		JSONObject obj;
		// On a JSONException the stack trace is printed and nothing is thrown; fields read before
		// the failing key keep their values and the rest stay null, e.g. a missing
		// pdfDateLabelText leaves title set but the heading and dialog null.
		try {
			obj = Constants.BehavioralFileObject.getJSONObject(
					INTERACTIVE_PDF);
			title = obj.getString(PDF_TITLE);
			dateLabelText = obj.getString(PDF_DATE_LABEL_TEXT);
			interactiveDataHeading = obj
					.getString(PDF_INTERACTIVE_TOOL_DATE_HEADING);
			pdfGenerationDialog = PDFGenerationDialogBehavior.init(obj
					.getJSONObject(PDF_GENERATION_DIALOG));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDateLabelText() {
		return dateLabelText;
	}

	public void setDateLabelText(String dateLabelText) {
		this.dateLabelText = dateLabelText;
	}

	public String getInteractiveDataHeading() {
		return interactiveDataHeading;
	}

	public void setInteractiveDataHeading(String interactiveDataHeading) {
		this.interactiveDataHeading = interactiveDataHeading;
	}

	public PDFGenerationDialogBehavior getPdfGenerationDialog() {
		return pdfGenerationDialog;
	}

	public void setPdfGenerationDialog(
			PDFGenerationDialogBehavior pdfGenerationDialog) {
		this.pdfGenerationDialog = pdfGenerationDialog;
	}

	public static InteractivePdfBehavior getInstance() {
		// The constructor runs only when no instance exists, that is on first use or after clear.
		if (instance == null) {
			instance = new InteractivePdfBehavior();
		}
		return instance;
	}

	public static class PDFGenerationDialogBehavior extends MessageDialog {

		private EditTextBehavior inputBoxBehavior;

		public PDFGenerationDialogBehavior(MessageDialog dialog,
				EditTextBehavior inputBox) {
			// Copies the parsed dialog's references, so title, message, buttons and colors are
			// shared with the MessageDialog returned by MessageDialogBehavior.init.
			super(dialog);
			this.inputBoxBehavior = inputBox;
		}

		public static PDFGenerationDialogBehavior init(JSONObject obj) {
			// Stays null when "inputbox" is missing, so init and getPdfGenerationDialog can return
			// null.
			PDFGenerationDialogBehavior beh = null;
			try {
				beh = new PDFGenerationDialogBehavior(
						MessageDialogBehavior.init(obj), new EditTextBehavior(
								obj.getJSONObject(PDF_INPUT_BOX)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return beh;
		}

		public EditTextBehavior getInputBoxBehavior() {
			return inputBoxBehavior;
		}

		public void setInputBoxBehavior(EditTextBehavior inputBoxBehavior) {
			this.inputBoxBehavior = inputBoxBehavior;
		}

	}

	public static void clear() {
		instance = null;
	}

}
