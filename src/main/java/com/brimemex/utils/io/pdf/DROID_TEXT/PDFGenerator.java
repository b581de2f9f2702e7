/*
 * Writes a PDF report into a pdfs folder under the backup path as a side effect of construction,
 * filling it from a PDfJsonData parsed from the given JSON text. initializeData drives the whole
 * layout in order: title, subheader, the three drug tables, the optional other-medications table,
 * then the comment. The helpers share the para and font fields: each heading helper first adds the
 * current para to the document and then starts a new one holding its own text. That text appears
 * only when the next helper or an explicit document.add flushes it.
 */
package com.brimemex.utils.io.pdf.DROID_TEXT;

import android.app.Activity;
import android.text.Html;
import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import harmony.java.awt.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * {@link PDFGenerator} builds the treatment summary PDF from the JSON data
 * using the iText library.
 * 
 *
 */
public class PDFGenerator {

	/**
	 * Point size shared by subheaders, table headings and table cells.
	 */
	private static final int PARA_FONT_SIZE = 21;
	/**
	 * Paragraph under construction; helpers append to it, or flush it and replace it.
	 */
	private Paragraph para = null;
	private Document document = null;
	private Font font = null;
	private String fileName = null;
	Map<String, ArrayList<String>> map = null;
	private String jsonObject = null;

	private final Activity activity;

	/**
	 * Everything, including writing and closing the file, happens inside this call, so an instance
	 * is finished once constructed.
	 */
	public PDFGenerator(Activity activity, String fileName,String jsonObject) {
		this.activity = activity;
		this.fileName = fileName;
		this.jsonObject = jsonObject;
		initializeData();
	}

	private void initializeData() {
		document = new Document();
		try {
			String mPath = Constants.getBackupPath()+"/pdfs";
			final File folder = new File(mPath);
			// mkdirs also creates any missing parent folders.
			if (!folder.exists()) {
				folder.mkdirs();
			}

			File myFile = new File(mPath + File.separator + fileName);
			OutputStream output = new FileOutputStream(myFile);
			// The writer is attached before document.open so that the opened document streams into
			// myFile.
			PdfWriter writer = PdfWriter.getInstance(document, output);
			writer.createXmpMetadata();
			document.open();

			// A null or empty jsonObject makes PDfJsonData fall back to its bundled asset.
			PDfJsonData pdfJsonData = new PDfJsonData(activity, jsonObject);
			para = new Paragraph(pdfJsonData.getReportHeader(), new Font(
					Font.TIMES_ROMAN, 28f, Font.BOLD));
			para.setAlignment(Paragraph.ALIGN_CENTER);

			addEmptyLine(para, 1);
			document.add(para);

			/************* retrive and fill json data *****************/
			para = new Paragraph();
			// Trace: para holds one blank line; headText adds it to the document and replaces para
			// with the red subheader, which gets one blank line of its own and is added two lines
			// below.
			addEmptyLine(para, 1);
			headText(pdfJsonData.getReportSubHeader());
			addEmptyLine(para, 1);
			document.add(para);
			// drug table
			makeTableDrug(pdfJsonData.getStrokePreventionTherapyDrugsTitle(),
					pdfJsonData.getStrokePreventionTherapyDrugsList(),
					pdfJsonData.getStrokePreventionTherapyDrugsColomnsList());
			makeTableDrug(pdfJsonData.getRateControlDrugsTitle(),
					pdfJsonData.getRateControlDrugsList(),
					pdfJsonData.getRateControlDrugsColomnslist());
			makeTableDrug(pdfJsonData.getRhythmTherapyDrugsTitle(),
					pdfJsonData.getRhythmTherapyDrugsList(),
					pdfJsonData.getRhythmTherapyDrugsColomnsList());
			// other medications are optional in the JSON
			if (pdfJsonData.getOtherMedicationsDrugsList() != null) {
				// The list stays null unless an otherMedications object was parsed, while the
				// three required sections always yield at least an empty list.
				makeTableDrug(pdfJsonData.getOtherMedicationsDrugsTitle(),
						pdfJsonData.getOtherMedicationsDrugsList(),
						pdfJsonData.getOtherMedicationsDrugsColomnsList());
			}

			// comment
			 para = new Paragraph();
			// headSubText flushes the empty para and holds the comment heading; setComment then
			// flushes that heading and holds the comment body, which the add below writes.
			headSubText(pdfJsonData.getCommentHeader());
			setComment(pdfJsonData.getComment());
			document.add(para);
			// close document
			document.close();

		} catch (DocumentException | IOException e) {
			// Only document and I/O failures are caught and logged under the tag error; runtime
			// exceptions propagate out of the constructor.
			Log.e("error", e.getMessage());
		}
	}

	/**
	 * Flushes para, then makes a red, colon-terminated heading the new para.
	 */
	private void headText(String text) {
		try {
			font = new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE);
			font.setColor(Color.RED);
			document.add(para);
			para = new Paragraph(text + ":", font);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setComment(String text) {
		try {
			font = new Font(Font.TIMES_ROMAN, 14f);
			font.setColor(Color.BLACK);
			document.add(para);
			// Html.fromHtml turns the HTML comment into text, and the string concatenation keeps
			// only its plain characters, not its styling.
			para = new Paragraph("" + Html.fromHtml(text), font);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void headSubText(String text) {
		try {
			font = new Font(Font.TIMES_ROMAN, PARA_FONT_SIZE);
			font.setColor(Color.BLACK);
			font.setStyle(Font.BOLD);
			// The blank line goes onto the outgoing para, spacing it from the heading that
			// follows.
			addEmptyLine(para, 1);
			document.add(para);
			para = new Paragraph(text + ":", font);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends number blank paragraphs to the para field; zero or a negative number adds nothing.
	 */
	private void addEmptyLine(Paragraph paragraph, int number) {
		for (int i = 0; i < number; i++) {
			para.add(new Paragraph(" "));
		}
	}

	private PdfPCell getTableCell(String data, int style, int colSpan,
			int fontSize) {

		// Cells are borderless and left-aligned, span colSpan of the table's 90 columns, and have
		// 28 points of padding below.
		PdfPCell table_cell = new PdfPCell(new Phrase(data, new Font(
				Font.TIMES_ROMAN, fontSize, style)));
		table_cell.setBorder(0);
		table_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table_cell.setColspan(colSpan);
		table_cell.setPaddingBottom(28f);

		return table_cell;
	}

	private void makeTableDrug(String tableHeader,
			ArrayList<DrugItem> dataHolderArrayList,
			ArrayList<String> colomnNameList) {
		para = new Paragraph();
		headSubText(tableHeader);
		// The 90 columns act as width units: with a Name heading and three others, the header
		// spans 39 + 17 + 17 + 17 = 90, one full row.
		PdfPTable pdfPTable = new PdfPTable(90);
		pdfPTable.setHorizontalAlignment(Element.ALIGN_LEFT);
		pdfPTable.setWidthPercentage(100);

		// below code for colomn name...
		for (String colomnName : colomnNameList) {
			// A Name column, matched without regard to case, gets the wide span; null or empty
			// names are skipped, so they take no cells.
			if (colomnName != null && colomnName.equalsIgnoreCase("Name")) {
				pdfPTable.addCell(getTableCell(colomnName, Font.BOLD, 39,
						PARA_FONT_SIZE));
			} else {
				if (colomnName != null && !colomnName.equalsIgnoreCase(""))
					pdfPTable.addCell(getTableCell(colomnName, Font.BOLD, 17,
							PARA_FONT_SIZE));
			}
		}

		// Each drug contributes name, dose, when and since cells, in that fixed order regardless
		// of the column list.
		for (DrugItem drugItem : dataHolderArrayList) {
			pdfPTable.addCell(getTableCell(drugItem.getName(), Font.NORMAL, 39,
					PARA_FONT_SIZE));

			pdfPTable.addCell(getTableCell(drugItem.getDose(), Font.NORMAL, 16,
					PARA_FONT_SIZE));
			pdfPTable.addCell(getTableCell(drugItem.getWhen(), Font.NORMAL, 16,
					PARA_FONT_SIZE));
			pdfPTable.addCell(getTableCell(drugItem.getSince(), Font.NORMAL, 20,
					PARA_FONT_SIZE));
		}
		// The table sits inside para after the heading text that headSubText put there, so the
		// single add below writes both.
		para.add(pdfPTable);
		try {
			document.add(para);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

}
