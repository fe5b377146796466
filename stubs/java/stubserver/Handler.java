// Stand-in server: one SOAP method. Gets the request's parameters by name, answers the text put into <MethodResult>.
package stubserver;

import java.util.Map;

public interface Handler {
	String handle(Map<String, String> p) throws Exception;
}
