// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a SOAP request (namespace, method, ordered parameters).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<String> keys = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String key, Object value) {
		keys.add(key);
		values.add(value);
		return this;
	}

	/** The SOAP 1.1 body element of this request. */
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		sb.append('<').append(name).append(" xmlns=\"").append(escape(namespace)).append("\">");
		for (int i = 0; i < keys.size(); i++) {
			Object v = values.get(i);
			if (v == null) {
				sb.append('<').append(keys.get(i)).append(" i:nil=\"true\"/>");
			} else {
				sb.append('<').append(keys.get(i)).append('>').append(escape(String.valueOf(v)))
						.append("</").append(keys.get(i)).append('>');
			}
		}
		return sb.append("</").append(name).append('>').toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
