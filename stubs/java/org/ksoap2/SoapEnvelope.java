// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (not served under that name): only the members the app calls.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public final int version;
	/** the request body (a SoapObject) */
	public Object bodyOut;
	/** the parsed answer: a SoapPrimitive, or a SoapFault */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
