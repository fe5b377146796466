// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the request
// envelope and hands back the <XxxResult> of the answer.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET style: parameters unqualified in the method's namespace (the only style written here) */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The whole SOAP 1.1 request. */
	public String toXml() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<v:Body>" + ((SoapObject) bodyOut).toXml() + "</v:Body></v:Envelope>";
	}

	/** The result of the call; a fault answered by the server is thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		return bodyIn;
	}
}
