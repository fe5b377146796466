// Stand-in server: the SOAP methods of the Detail area.
package stubserver;

import java.util.Map;

final class DetailMethods {
	private DetailMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
