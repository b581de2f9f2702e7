/*
 * Reads a news XML file into a list of NewsToolProfile objects. Items that the notes/bookmarks
 * database marks as deleted are skipped, and each kept item carries its visited flag from the same
 * database. Two layouts are handled. With the encryption flag set, it reads "nid" elements whose
 * "newsid", "date", "mainT" and "news" children hold Base64 text that is decoded and cleaned.
 * Otherwise it reads "Newsdemo" elements with plain "news_id", "upload_date", "news_title" and
 * "news_content" children. The constructor parses at once, and parseXmlReverse parses the same
 * file again into that same list.
 */
package com.brimemex.newstool;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.security.Base64;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class DOMParserManager {
	/**
	 * Chooses between the encoded "nid" layout and the plain "Newsdemo" layout in both parse
	 * methods; only the constructor sets it.
	 */
	private boolean encrption=false;

	/**
	 * Shared output of both parse methods. getNewsProfileList hands out this same list, so callers
	 * also see anything parseXmlReverse inserts later.
	 */
	private final ArrayList<NewsToolProfile> newsToolProfileList;
	private final String file;
	
	/**
	 * Queried once per item for visited and deleted state. It must be usable before the
	 * constructor returns, because parsing starts inside the constructor.
	 */
	private final com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler dbnbHandler;
	

	/**
	 * The list is filled before this returns. Parser and I/O failures are only logged, so a
	 * missing or malformed file yields an empty list rather than an exception.
	 */
	public DOMParserManager(String file,com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler dbnbHandler,boolean isEncrption) {
		this.file=file;
		this.dbnbHandler=dbnbHandler;
		this.encrption=isEncrption;
		newsToolProfileList = new ArrayList<NewsToolProfile>();		
		parseXml();
	}
	  
	 /**
	  * Decodes a single field's text. The bytes are taken and rebuilt with the platform default
	  * charset.
	  */
	 private static String getDecryptedVersion(String data) {

			// The "&minus;" entity text is stripped before Base64 decoding, so it never reaches
			// the decoder.
			byte[] res1 = data.replace("&minus;", "").getBytes();
			// If decoding throws, this empty array is kept, so a bad field becomes an empty string
			// instead of stopping the parse.
			byte[] res2 = new byte[0];
			try {
				res2 = Base64.decode(res1);
			} catch (IOException e) {
				LogCatManager.printLog(e);
			}
			
			return new String(res2);
		}

	// Turns off external entity resolution where the platform supports it
	private static DocumentBuilderFactory newDocumentBuilderFactory() {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		try {
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			LogCatManager.printLog(e);
		}
		return dbFactory;
	}
	  
	private void parseXml() {
		
		File newsFile = new File(file);
		
		try {
			DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(newsFile);
			// Merges adjacent text nodes and drops empty ones before any field is read.
			doc.getDocumentElement().normalize();
			//Encrypted condition
			if(encrption){
				// Each "nid" element is one item, and only the first matching child of each tag is
				// read. A missing child makes item(0) return null, and the resulting
				// NullPointerException is not one of the caught types.
				NodeList nodeList = doc.getElementsByTagName("nid");
				for (int temp = 0; temp < nodeList.getLength(); temp++) {
					Node node = nodeList.item(temp);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) node;
						String id = getDecryptedVersion(
								element.getElementsByTagName("newsid").item(0)
										.getTextContent()).replace("-", "").replace("&#8722;","");
						// Visited and deleted state is keyed by the decoded id, trimmed, with '-'
						// and the "&#8722;" entity removed. The same cleaning is applied to the
						// stored id, so later lookups match.
						boolean isvisited=dbnbHandler.isNewsToolVisited(id.trim());
						// The same "-" removal applies to date, title and body as well. For
						// example, a decoded title "Q1 - results" is stored as "Q1  results". The
						// newsid field is decoded a second time here for the profile.
						if(!(dbnbHandler.isNewsToolDeleted(id.trim())))
							newsToolProfileList.add(new NewsToolProfile(
								getDecryptedVersion(
										element.getElementsByTagName("newsid")
												.item(0).getTextContent())
										.replace("-", "").replace("&#8722;",""),
								getDecryptedVersion(
										element.getElementsByTagName("date")
												.item(0).getTextContent())
										.replace("-", "").replace("&#8722;", ""),
								getDecryptedVersion(
										element.getElementsByTagName("mainT")
												.item(0).getTextContent())
										.replace("-", "").replace("&#8722;", ""),
								getDecryptedVersion(
										element.getElementsByTagName("news")
												.item(0).getTextContent())
										.replace("-", "").replace("&#8722;", ""),
								"1", isvisited));
					}
				}
			}else{//For Normal
				// Plain layout: text is used as read, with no decoding or "-" removal. The
				// database lookups use the trimmed id, while the profile keeps the untrimmed text.
				NodeList nodeList = doc.getElementsByTagName("Newsdemo");
				for (int temp = 0; temp < nodeList.getLength(); temp++) {
					Node node = nodeList.item(temp);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) node;
						String id = element
								.getElementsByTagName("news_id").item(0)
								.getTextContent();
						boolean isvisited=dbnbHandler.isNewsToolVisited(id.trim());
						
						if(!(dbnbHandler.isNewsToolDeleted(id.trim())))
							newsToolProfileList.add(
								new NewsToolProfile(
										element.getElementsByTagName("news_id")
												.item(0).getTextContent(),
										element.getElementsByTagName(
												"upload_date").item(0)
												.getTextContent(),
										element.getElementsByTagName(
												"news_title").item(0)
												.getTextContent(),
										element.getElementsByTagName(
												"news_content").item(0)
												.getTextContent(), "1",
										isvisited));
					}
				}
			}
			
			
		} catch (ParserConfigurationException | IOException | SAXException e) {
			// Only building and running the parser can throw these, and that happens before any
			// item is added, so the list is left as it was.
			LogCatManager.printLog(e);
		}
	}
	
	/**
	 * Parses the file again into the same list, inserting each kept item at index min(temp, size)
	 * rather than appending. Because construction already filled the list, new items land in front
	 * of the old ones. Trace: with list [A,B] and two kept nodes, n0 goes to index 0 giving
	 * [n0,A,B], then n1 to index 1 giving [n0,n1,A,B].
	 */
	public void parseXmlReverse() {
		
		File newsFile = new File(file);
		
		try {
			DocumentBuilderFactory dbFactory = newDocumentBuilderFactory();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(newsFile);
			doc.getDocumentElement().normalize();
			//Encypted Condition
			if(encrption){
				NodeList nodeList = doc.getElementsByTagName("nid");
				for (int temp = 0; temp < nodeList.getLength(); temp++) {
					Node node = nodeList.item(temp);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) node;
						String id = getDecryptedVersion(
								element.getElementsByTagName("newsid").item(0)
										.getTextContent()).replace("-", "").replace("&#8722;", "");
						boolean isvisited=dbnbHandler.isNewsToolVisited(id.trim());
						// Trace of the cap on an empty list: n0 is deleted and skipped, then n1
						// has temp 1 while the size is 0. It therefore goes to index 0; an
						// uncapped add at index 1 would throw IndexOutOfBoundsException.
						if(!(dbnbHandler.isNewsToolDeleted(id.trim())))
							newsToolProfileList.add(Math.min(temp, newsToolProfileList.size()),new NewsToolProfile(
								getDecryptedVersion(
										element.getElementsByTagName("newsid")
												.item(0).getTextContent())
										.replace("-", "").replace("&#8722;",""),
								getDecryptedVersion(
										element.getElementsByTagName("date")
												.item(0).getTextContent())
										.replace("-", "").replace("&#8722;",""),
								getDecryptedVersion(
										element.getElementsByTagName("mainT")
												.item(0).getTextContent())
										.replace("-", "").replace("&#8722;",""),
								getDecryptedVersion(
										element.getElementsByTagName("news")
												.item(0).getTextContent())
										.replace("-", "").replace("&#8722;",""),
								"1", isvisited));
					}
				}
			}else{//For normal
				NodeList nodeList = doc.getElementsByTagName("Newsdemo");
				for (int temp = 0; temp < nodeList.getLength(); temp++) {
					Node node = nodeList.item(temp);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) node;
						String id = element
								.getElementsByTagName("news_id").item(0)
								.getTextContent();
						boolean isvisited=dbnbHandler.isNewsToolVisited(id.trim());
						 
						// Inserts at position temp rather than appending. Skipping a deleted item
						// leaves fewer list entries than nodes, so the index is capped at the
						// list size.
						if(!(dbnbHandler.isNewsToolDeleted(id.trim())))
							newsToolProfileList.add(
								Math.min(temp, newsToolProfileList.size()),new NewsToolProfile(
										element.getElementsByTagName("news_id").item(0).getTextContent(),
										element.getElementsByTagName("upload_date").item(0).getTextContent(),
										element.getElementsByTagName("news_title").item(0).getTextContent(),
										element.getElementsByTagName("news_content").item(0).getTextContent(),
										"1",isvisited));
					}
				}
			}
			
			
		} catch (ParserConfigurationException | IOException | SAXException e) {
			LogCatManager.printLog(e);
		}
	}
	
	/**
	 * Returns the live list, not a copy, so caller edits change where later parseXmlReverse
	 * inserts land.
	 */
	public ArrayList<NewsToolProfile> getNewsProfileList()
	{return newsToolProfileList;}
	
	
}
