// Small replacement for ksoap2's org.ksoap2.SoapEnvelope (the library is not served).
// Written from this project's callers: a SOAP 1.1 envelope that writes itself as XML and reads an
// answer, leaving the body's content to SoapSerializationEnvelope.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A SOAP envelope: the object sent in the body (bodyOut) and the object read from the answer's
 * body (bodyIn).
 */
public class SoapEnvelope {

	/** SOAP 1.1. */
	public static final int VER11 = 110;

	/** Namespace of the SOAP 1.1 envelope. */
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	/** Namespace of SOAP 1.1 encoding. */
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	/** Namespace of XML Schema types. */
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	/** Namespace of XML Schema instance attributes. */
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** The body read from the answer. */
	public Object bodyIn;
	/** The body to send. */
	public Object bodyOut;
	/** The SOAP version. */
	public int version;

	/**
	 * @param version the SOAP version, {@link #VER11}
	 */
	public SoapEnvelope(int version) {
		this.version = version;
	}

	/**
	 * Writes the whole envelope as an XML document.
	 */
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(ENV)
				.append("\" xmlns:c=\"").append(ENC)
				.append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:i=\"").append(XSI).append("\">");
		sb.append("<v:Header />");
		sb.append("<v:Body>");
		writeBody(sb);
		sb.append("</v:Body></v:Envelope>");
		return sb.toString();
	}

	/**
	 * Writes the content of the body; the plain envelope writes nothing.
	 */
	protected void writeBody(StringBuilder sb) {
	}

	/**
	 * Reads an answer envelope. A SOAP fault is thrown as an IOException carrying its code and
	 * text.
	 */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new XmlPullParserException("Invalid SOAP answer: " + e.getMessage());
		}
		if (!"Envelope".equals(root.getLocalName())) {
			throw new XmlPullParserException("No SOAP envelope in the answer");
		}
		Element body = child(root, "Body");
		if (body == null) {
			throw new XmlPullParserException("No SOAP body in the answer");
		}
		Element content = child(body, null);
		if (content != null && "Fault".equals(content.getLocalName())
				&& ENV.equals(content.getNamespaceURI())) {
			Element code = child(content, "faultcode");
			Element text = child(content, "faultstring");
			throw new IOException("SOAP fault "
					+ (code == null ? "" : code.getTextContent().trim()) + ": "
					+ (text == null ? "" : text.getTextContent().trim()));
		}
		readBody(content);
	}

	/**
	 * Reads the first element of the answer's body (null when the body is empty); the plain
	 * envelope keeps the element itself.
	 */
	protected void readBody(Element content) {
		bodyIn = content;
	}

	/**
	 * The first child element with the given local name, or the first child element when name is
	 * null.
	 */
	protected static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (name == null || name.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}
}
