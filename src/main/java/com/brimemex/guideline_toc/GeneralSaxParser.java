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

/**
 * Reads a plist-style XML file at construction and pairs each odd-numbered <string> element's text
 * (key) with the following one (value). Parse failures are logged and leave both lists partly
 * filled or empty.
 */
class GeneralSaxParser extends DefaultHandler {
    private final ArrayList<String> keyList = new ArrayList< String >();
    private final ArrayList<String> valueList = new ArrayList< String >();
    private boolean stringValue;
    private int count;
    boolean arrayValue;

    public GeneralSaxParser( final Context myContext , final String fileName ) {
	parseXmL( fileName );
    }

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
	// Only the first characters() chunk after a <string> start is kept, so text split across
	// chunks is cut short. An empty <string/> sends no text and shifts the key/value pairing.
	if ( stringValue ) {
	    if ( count == 1 ) {
		keyList.add( new String( ch , startIndex , length ) );
	    } else if ( count == 2 ) {
		valueList.add( new String( ch , startIndex , length ) );
		// Resetting after the value makes the next <string> count as 1 again, so strings alternate
		// key, value, key, value.
		count = 0;
	    }
	    stringValue = false;
	}
	super.characters( ch , startIndex , length );
    }

    @Override
    public void startElement( final String uri , final String localName ,
	    final String qName , final Attributes attributes )
	    throws SAXException {
	// Matching uses localName, which the default non-namespace-aware factory may leave empty. In
	// that case no element is counted.
	if ( localName.equalsIgnoreCase( "string" ) ) {
	    stringValue = true;
	    count++;
	}
	super.startElement( uri , localName , qName , attributes );
    }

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
