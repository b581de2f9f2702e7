/*
 * Builds the table-of-contents tree from two plist files: numTree.plist supplies the dotted keys
 * and nameTree.plist supplies, for each key, a heading followed by an HTML file name.
 */
package com.brimemex.guideline_toc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MainClass {
	
	public static void main(String[] args) throws SAXException, ParserConfigurationException, IOException {
		
	
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(false);
		
		SAXParser parser = factory.newSAXParser();
		final SAXKeyHandler keyHandler = new SAXKeyHandler();
		
		parser.parse("numTree.plist", keyHandler);
		
		final SAXHeadingHandler headingHandler = new SAXHeadingHandler();
		parser.parse("nameTree.plist", headingHandler);
		
		final ArrayList<String> Keys = keyHandler.getList();
		final ArrayList<String> Headings = headingHandler.getList();
		
		final Iterator<String> KeyIte = Keys.iterator() ,
		    HeadingIte = Headings.iterator();
		
		final TreeView tw = new TreeView();
		while(KeyIte.hasNext()) {
			TreeViewNode node = new TreeViewNode(
			    new Node(KeyIte.next(), HeadingIte.next(), HeadingIte.next()));
			tw.addChild(node);
		}
	}
	
}
