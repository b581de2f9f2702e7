package com.brimemex.utils.io.pdf.ITEXT;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Wraps one iText document written to a file; the caller must call closeDocument so the file is
 * finished.
 */
class PDFGenerator {
    
    private Document document;
    
    public PDFGenerator(String fileName) {
        
        try {
            document = new Document(PageSize.A4);    //A4: 210x297   X   Legal: 215x355  if you want to change page size
            PdfWriter.getInstance(document, new FileOutputStream(new File(fileName)));
            // The writer must be attached before open(), or nothing reaches the file. If the file
            // cannot be opened the constructor throws, so no document without a writer is handed
            // out.
            document.open();
            // Metadata is added after open() here; it describes the file and is not shown on any
            // page.
            addMetaData(/*Author*/"Stiko");
            
        } catch (DocumentException | FileNotFoundException e) {
            throw new IllegalStateException("Could not open PDF file " + fileName, e);
        }
    }
    
    /** Just adds data about document but these data are not viewable in document!!! */
    private void addMetaData(String author) {
        document.addTitle("PDF File");
        document.addSubject("Impfung");
        document.addAuthor(author);
        document.addCreator("BB");
    }
    
    /** This function will write body of the document */
    public void writeBody(Paragraph para) {
        try {
            document.add(para);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
    
    /** draw image */
    public void drawImage(Image image) {
        try {
            document.add(image);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Content added after this starts on a fresh page.
     */
    public void addNewPage() {
        document.newPage();
    }
    
    public void closeDocument() {
        document.close();
    }
    
    /**
     * Each blank line is a nested paragraph holding one space; zero or a negative number adds
     * nothing.
     */
    public static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }
    
}
