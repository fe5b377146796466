// Stand-in server: the SOAP methods of the Home area.
package stubserver;

import java.util.Map;

final class HomeMethods {
	private HomeMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
