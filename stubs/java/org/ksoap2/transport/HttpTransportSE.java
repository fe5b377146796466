// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: posts a SOAP 1.1 envelope over
// HttpURLConnection and parses the answer (result element or fault) into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends the request with the SOAPAction header in quotes, reads the error stream for status 400 or
 * above and parses the answer with DOM; the result is always a SoapPrimitive holding all the text
 * of the first element inside the response element, unlike ksoap2, which builds a SoapObject when
 * that element has child elements.
 */
public class HttpTransportSE {
	protected final String url;
	protected final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = ((SoapSerializationEnvelope) envelope).toXml().getBytes("UTF-8");
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(timeout);
		con.setReadTimeout(timeout);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		con.setFixedLengthStreamingMode(request.length);
		try (OutputStream out = con.getOutputStream()) {
			out.write(request);
		}
		int code = con.getResponseCode();
		InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + code);
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream is = in) {
			is.transferTo(buf);
		}
		envelope.bodyIn = parse(buf.toByteArray(), code);
	}

	private static Object parse(byte[] answer, int code) throws IOException, XmlPullParserException {
		Element root;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			root = f.newDocumentBuilder().parse(new ByteArrayInputStream(answer)).getDocumentElement();
		} catch (Exception e) {
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
			throw new XmlPullParserException(e.toString());
		}
		Element body = firstChild(root, "Body");
		Element response = body == null ? null : firstChild(body, null);
		if (response == null) {
			throw new XmlPullParserException("no SOAP body");
		}
		if ("Fault".equals(response.getLocalName())) {
			Element fc = firstChild(response, "faultcode");
			Element fs = firstChild(response, "faultstring");
			return new SoapFault(fc == null ? "" : fc.getTextContent(), fs == null ? "" : fs.getTextContent());
		}
		Element result = firstChild(response, null);
		if (result == null) {
			return null;
		}
		return new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}
}
