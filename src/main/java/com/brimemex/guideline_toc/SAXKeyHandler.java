/*
 * Collects the text of every <string> element, in document order, into the list of dotted keys
 * that MainClass turns into tree nodes.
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
class SAXKeyHandler extends DefaultHandler {
	
	/**
	 * Null until the first <string> opens; characters only appends while string is true, which is
	 * set in the same step that creates the buffer.
	 */
	private StringBuffer Key;
	private boolean string = false;
	private final ArrayList<String> List = new ArrayList<String>();
	public SAXKeyHandler(){
		
	}
	
	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
		  return new InputSource(new StringReader(""));
	}
	@Override
	public void startElement(String nsURI,  
	String strName,  
	String qName,  
	Attributes attributes)  
	throws SAXException {  
	
		if(qName.equals("string")){
			string = true;
			Key = new StringBuffer();
		}  
	} // End of startElement 
	
	@Override
	public void endElement(String nsURI, String strName, String qName) {
		
		// Every closed <string> adds an entry, empty or not, so list positions follow element
		// order.
		if(qName.equals("string")){
			string = false;
			List.add(Key.toString());
		}
	}
	
	@Override
	public void characters(char[] ch,  
	int start,  
	int length)  
	throws SAXException {  
		
		if (string) {
			Key.append( new String(ch, start, length));  
		}  
	} // End of characters  
	
	public ArrayList<String> getList() {
		return List;
	}
}
