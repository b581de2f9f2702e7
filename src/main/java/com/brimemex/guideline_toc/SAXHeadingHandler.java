/*
 * Collects the text of every <string> element, in document order, into one list; MainClass reads
 * it as alternating headings and HTML file names.
 */
package com.brimemex.guideline_toc;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//Create a class to handle the SAX events.   
class SAXHeadingHandler extends DefaultHandler {
	private final ArrayList<String> List = new ArrayList<String>();
	private boolean string = false;
	private StringBuffer Heading = new StringBuffer();
	
	public SAXHeadingHandler(){}
	
	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
		  // Any external entity resolves to empty input and adds no text.
		  return new InputSource(new StringReader(""));
	}
	@Override
	public void startElement(String nsURI,  
	String strName,  
	String qName,  
	Attributes attributes)  
	throws SAXException {  
	
		// Exact, case-sensitive match; a fresh buffer per element keeps texts apart, and an empty
		// element still adds an empty string.
		if(qName.equals("string")){
			string = true;
			Heading = new StringBuffer();
		}  
	} // End of startElement 
	
	@Override
	public void endElement(String nsURI, String strName, String qName) {
		
		if(qName.equals("string")){
			string = false;
			List.add(Heading.toString());
		}
	}
	
	@Override
	public void characters(char[] ch,  
	int start,  
	int length)  
	throws SAXException {  
		
		if (string) {
			// The parser may split one text into several calls, so chunks are appended.
			Heading.append( new String(ch, start, length));  
		}  
	} // End of characters  
	
	public ArrayList<String> getList() {
		return List;
	}
}
