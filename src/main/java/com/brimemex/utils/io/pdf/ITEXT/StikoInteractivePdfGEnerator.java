/*
 * Builds a PDF report from interactive tool data. The constructor opens the file through
 * PDFGenerator and draws the image straight into the document. It then collects the title, the
 * date, optional birth data and a borderless table into one Paragraph held in para. closeDocument
 * must be called afterwards, since only it adds that paragraph and closes the file; this also
 * places the image ahead of the text. prepareInteractiveDataList turns a JSON array into the flat,
 * grouped list that the table expects.
 */
package com.brimemex.utils.io.pdf.ITEXT;

import android.support.annotation.NonNull;
import android.text.Html;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** creates a PDF document from interactive tool data */
public class StikoInteractivePdfGEnerator {
    
    /**
     * Font sizes in points: TITLE is used only for the heading, PARA for every other text and
     * table cell.
     */
    private static final int TITLE_FONT_SIZE = 24, PARA_FONT_SIZE = 18;
    
    private final PDFGenerator generator;
    
    /**
     * Collects all text and the table; none of it reaches the document until closeDocument runs.
     */
    private final Paragraph para;
    
    public StikoInteractivePdfGEnerator(String fileName, String title, String dateText, String DOB_gender,
                                        ArrayList<InteractiveData> dataList,            //tool data
                                        Image image) {
        // Opens the output file at once, so a file that cannot be opened surfaces here as an
        // IllegalStateException thrown by PDFGenerator.
        this.generator = new PDFGenerator(fileName);
        this.para = new Paragraph();
        writeTitle(para, title);                                    //write title
        writeCurrentDate(para, dateText);    //write currentDate - automatically
        // A null or empty value skips this line together with its two blank spacer lines.
        if (DOB_gender != null && DOB_gender.length() > 0)                                        //write DOB and Gender if the information is passed
            writeDOBGender(para, DOB_gender);
        writeToolData(para, dataList);           //write tool data
        // The image goes into the open document now, while para is written only at close, so in
        // the PDF the image comes before all of the text.
        drawImage(image);
    }
    
    private void drawImage(Image image) {
        this.generator.drawImage(image);
    }
    
    public void closeDocument() {
        // Adding para here is what writes the collected text; closing any other way leaves the
        // text out of the file.
        generator.writeBody(para);
        generator.closeDocument();
    }
    
    /** write title */
    private void writeTitle(Paragraph para, String title) {
        para.add(new Paragraph(title, new Font(Font.FontFamily.TIMES_ROMAN, TITLE_FONT_SIZE, Font.BOLD | Font.UNDERLINE)));
        PDFGenerator.addEmptyLine(para, 3);
    }
    
    /** write given date text followed by current date as 'dd.mm.yyyy' */
    private void writeCurrentDate(Paragraph para, String dateText) {
        para.add(new Paragraph(dateText, new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, Font.NORMAL)));
        para.add(new Paragraph(getCurrentDate(), new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, Font.NORMAL)));
        PDFGenerator.addEmptyLine(para, 2);
    }
    
    private void writeDOBGender(Paragraph para, String DOB_gender) {
        para.add(new Paragraph(DOB_gender, new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, Font.NORMAL)));
        PDFGenerator.addEmptyLine(para, 2);    //adds 2 empty lines
    }
    
    /** will write tool data as a table */
    private void writeToolData(Paragraph para, ArrayList<InteractiveData> list) {
        para.add(new Paragraph("Aktuell anstehende Impfungen", new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, Font.BOLD)));
        PDFGenerator.addEmptyLine(para, 1);    //adds 1 empty line
        // Rows are laid out in 50 column units: the option cell spans 10, a colon cell spans 2,
        // and the value cell spans 50 minus that padding, e.g. 48 after a colon or 50 when there
        // is none.
        PdfPTable table = new PdfPTable(50);                            //table with 50 columns
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100f);                               //full page width
        Iterator<InteractiveData> ite = list.iterator();
        while (ite.hasNext()) {
            int padding = 0;
            InteractiveData data = ite.next();
            table.addCell(getTableCell(InteractiveData.Capitalize(data.option), Font.BOLD, 10));
            // Blank options, such as the " " separator entries from prepareInteractiveDataList,
            // get no colon cell, so padding stays 0.
            if (data.option.trim().length() > 0) {
                padding = 2;
                table.addCell(getTableCell(":", Font.BOLD, padding));
            }
            table.addCell(getTableCell(data.value, Font.NORMAL, 50 - padding));
        }
        para.add(table);
    }
    
    
    private PdfPCell getTableCell(String text, int fontStyle, int colSpan) {
        PdfPCell cell = new PdfPCell(new Phrase(text, new Font(Font.FontFamily.TIMES_ROMAN, PARA_FONT_SIZE, fontStyle)));
        cell.setBorder(Rectangle.NO_BORDER);        //no border
        cell.setPadding(0);                                    //no padding
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(colSpan);
        return cell;
    }
    
    /** returns current date as string */
    private String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; e.g. January gives "01". The date follows
        // the device's default time zone.
        return String.format("%02d.%02d.%04d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
    }
    
    private static void addMetaData(Document document) {
        document.addTitle("My first PDF");
        document.addSubject("Using iText");
        document.addKeywords("Java, PDF, iText");
        document.addAuthor("Max Beispiel");
        document.addCreator("Max Beispiel");
    }
    
    /**
     * Each JSON object becomes one group. Its keys except vaccineId become options, with "result"
     * renamed to "Empfehlung" and HTML in keys and values reduced to plain text. Each group is
     * sorted on its own and followed by a blank " " entry that serves as a spacer row. On
     * malformed JSON the stack trace is printed and the groups completed so far are returned,
     * because a group is appended only after its object has been fully read.
     */
    public static ArrayList<InteractiveData> prepareInteractiveDataList(String json) {
        ArrayList<InteractiveData> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                ArrayList<InteractiveData> tempList = new ArrayList<>();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key.equals("vaccineId"))
                        continue;
                    InteractiveData data = new InteractiveData(Html.fromHtml(key.replace("result", "Empfehlung")).toString(),
                                    Html.fromHtml(jsonObject.getString(key)).toString());
                    tempList.add(data);
                }
                Collections.sort(tempList);
                InteractiveData data = new InteractiveData(" ", " ");
                tempList.add(data);
                list.addAll(tempList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    
    public static class InteractiveData implements Comparable<InteractiveData> {
        public final String option, value;
        public InteractiveData(String option, String value) {
            this.option = option;
            this.value = value;
        }
        
        @Override
        public int compareTo(@NonNull InteractiveData another) {
            // The arguments are swapped to sort in descending order; e.g. the options "b" and "A"
            // sort as "b" first, then "A".
            return another.option.compareToIgnoreCase(this.option);     //descending order, ignoring case
        }
        
        /** Capitalize first letter of given string */
        public static String Capitalize(String string) {
            // Only ASCII a to z are changed: an empty string comes back empty, and a first letter
            // such as 'ä' stays as it is.
            StringBuilder builder = new StringBuilder(string);
            if (string.length() > 0) {
                int firstLetter = (int) string.charAt(0);
                if (firstLetter > 96 && firstLetter < 123) {    //a to z (small) i.e. 97 to 122
                    builder.setCharAt(0, (char)(firstLetter - 32));   //convert ,e.g. value of 'b' i.e. 98 to 'B' i.e. 66
                }
            }
            return builder.toString();
        }
        
    }
    
}
