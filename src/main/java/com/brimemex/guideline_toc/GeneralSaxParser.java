/*
 * Reads an XML file whose <string> elements come in pairs and splits their texts into two parallel
 * lists, the first of each pair as a key and the second as a value. Parsing runs inside the
 * constructor, so the getters only expose what it gathered. The SAX callbacks share the flag, the
 * text buffer and the pair counter: startElement opens a <string>, characters fills the buffer,
 * and endElement files the text by the counter.
 */
package com.brimemex.guideline_toc;

import android.content.Context;
import android.content.res.Resources;

import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class GeneralSaxParser extends DefaultHandler {
    private final ArrayList<String> keyList = new ArrayList< String >();
    private final ArrayList<String> valueList = new ArrayList< String >();
    private final StringBuilder text = new StringBuilder();
    private boolean stringValue;
    /**
     * 1 for the key of a pair, 2 for its value, back to 0 after a value:
     * <string>a</string><string>b</string><string>c</string> gives keys a and c and the value b.
     */
    private int count;
    boolean arrayValue;

    public GeneralSaxParser( final Context myContext , final String fileName ) {
	parseXmL( fileName );
    }

    /**
     * The i-th key pairs with the i-th value; with an odd number of <string> elements the key list
     * is one longer.
     */
    public ArrayList< String > getKeyList() {
	return keyList;
    }

    public ArrayList< String > getValueList() {
	return valueList;
    }

    @Override
    public InputSource resolveEntity( final String publicId ,
	    final String systemId ) throws SAXException , IOException {
	// External entities are never loaded
	return new InputSource( new StringReader( "" ) );
    }

    @Override
    public void characters( final char[] ch , final int startIndex ,
	    final int length ) throws SAXException {
	// Every chunk inside a <string> is collected; endElement stores the whole text, so an
	// empty <string/> still takes its place in the key/value pairing.
	if ( stringValue ) {
	    text.append( ch , startIndex , length );
	}
	super.characters( ch , startIndex , length );
    }

    @Override
    public void endElement( final String uri , final String localName ,
	    final String qName ) throws SAXException {
	if ( stringValue ) {
	    if ( count == 1 ) {
		keyList.add( text.toString() );
	    } else if ( count == 2 ) {
		valueList.add( text.toString() );
		count = 0;
	    }
	    stringValue = false;
	}
	super.endElement( uri , localName , qName );
    }

    @Override
    public void startElement( final String uri , final String localName ,
	    final String qName , final Attributes attributes )
	    throws SAXException {
	// Matching uses qName, which the default non-namespace-aware factory always fills.
	if ( qName.equalsIgnoreCase( "string" ) ) {
	    stringValue = true;
	    count++;
	    text.setLength( 0 );
	}
	super.startElement( uri , localName , qName , attributes );
    }

    /**
     * Failures are logged and swallowed, so the lists then hold only the pairs read before the
     * error.
     */
    private void parseXmL( final String fileName ) {
	final SAXParserFactory saxFactory = SAXParserFactory.newInstance();
	try {
	    final SAXParser parser = saxFactory.newSAXParser();
	    final File file = new File( fileName );
	    parser.parse( file , this );
	} catch ( final ParserConfigurationException e ) {
	    LogCatManager.printLog( e );
	} catch ( final IOException e ) {
	    LogCatManager.printLog( e );
	} catch ( final Resources.NotFoundException e ) {
	    LogCatManager.printLog( e );
	} catch ( final SAXException e ) {
	    LogCatManager.printLog( e );
	}
    }
}
