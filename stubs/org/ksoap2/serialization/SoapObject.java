// Small replacement for ksoap2's org.ksoap2.serialization.SoapObject (the library is not served).
// Written from this project's callers: a named, namespaced element holding ordered properties.
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * A complex SOAP value: a namespace, a name and an ordered list of named properties. A property's
 * value is a String (text), an Integer or another SoapObject (nested element).
 */
public class SoapObject {

	final String namespace;
	final String name;
	final ArrayList<String> propertyNames = new ArrayList<String>();
	final ArrayList<Object> propertyValues = new ArrayList<Object>();

	/**
	 * @param namespace the element's namespace
	 * @param name the element's local name (for a request: the method name)
	 */
	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Adds a property at the end and returns this object.
	 */
	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	/**
	 * The value of the property at the given index.
	 */
	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	/**
	 * The value of the property at the given index as text (null for a nil value).
	 */
	public String getPropertyAsString(int index) {
		Object value = propertyValues.get(index);
		return value == null ? null : value.toString();
	}

	/**
	 * The number of properties.
	 */
	public int getPropertyCount() {
		return propertyValues.size();
	}

	/**
	 * Prints the object as name{prop=value; prop2=value2; }.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < propertyValues.size(); i++) {
			sb.append(propertyNames.get(i)).append('=')
					.append(propertyValues.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
