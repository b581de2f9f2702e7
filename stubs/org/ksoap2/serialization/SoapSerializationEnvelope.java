// Small replacement for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (the library
// is not served). Written from this project's callers: writes a SoapObject request into the body
// and reads the answer's body back into SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A SOAP envelope whose body is a {@link SoapObject}.
 * <p>
 * With {@link #dotNet} set the request is written document/literal style, as .NET services
 * expect: the method element sets the default namespace, so its properties are qualified in it,
 * and no types are written. Without it the request is RPC/encoded: the method element is prefixed
 * with the namespace, the properties are unqualified and carry xsi:type.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Write the request as a .NET (document/literal) service expects. */
	public boolean dotNet;

	/**
	 * @param version the SOAP version, {@link SoapEnvelope#VER11}
	 */
	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * Sets the request to send in the body.
	 */
	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * The first property of the answer's body, or null when the answer holds none.
	 */
	public Object getResponse() throws IOException {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	@Override
	protected void writeBody(StringBuilder sb) {
		if (!(bodyOut instanceof SoapObject)) {
			return;
		}
		SoapObject request = (SoapObject) bodyOut;
		if (dotNet) {
			sb.append('<').append(request.name).append(" xmlns=\"")
					.append(escape(request.namespace)).append("\">");
			writeProperties(sb, request);
			sb.append("</").append(request.name).append('>');
		} else {
			sb.append("<n0:").append(request.name).append(" xmlns:n0=\"")
					.append(escape(request.namespace))
					.append("\" v:encodingStyle=\"").append(ENC).append("\">");
			writeProperties(sb, request);
			sb.append("</n0:").append(request.name).append('>');
		}
	}

	private void writeProperties(StringBuilder sb, SoapObject object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			String name = object.propertyNames.get(i);
			Object value = object.getProperty(i);
			sb.append('<').append(name);
			if (value == null) {
				sb.append(" i:nil=\"true\" />");
				continue;
			}
			if (!dotNet && !(value instanceof SoapObject)) {
				sb.append(" i:type=\"d:").append(value instanceof Integer ? "int"
						: value instanceof Boolean ? "boolean" : "string").append('"');
			}
			sb.append('>');
			if (value instanceof SoapObject) {
				writeProperties(sb, (SoapObject) value);
			} else {
				sb.append(escape(value.toString()));
			}
			sb.append("</").append(name).append('>');
		}
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	protected void readBody(Element content) {
		bodyIn = content == null ? null
				: readObject(content, content.getNamespaceURI(), content.getLocalName());
	}

	/**
	 * Reads an element with child elements into a SoapObject: each child with children of its own
	 * becomes a nested SoapObject, named after its xsi:type or "anyType"; any other child becomes
	 * its text, or null when it is xsi:nil.
	 */
	private SoapObject readObject(Element element, String namespace, String name) {
		SoapObject object = new SoapObject(namespace, name);
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) n;
			Object value;
			if ("true".equals(child.getAttributeNS(XSI, "nil"))) {
				value = null;
			} else if (child(child, null) != null) {
				String type = child.getAttributeNS(XSI, "type");
				value = readObject(child, child.getNamespaceURI(),
						type.length() == 0 ? "anyType" : type.substring(type.indexOf(':') + 1));
			} else {
				value = child.getTextContent();
			}
			object.addProperty(child.getLocalName(), value);
		}
		return object;
	}
}
