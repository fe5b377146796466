// Stand-in server: the SOAP methods of the News area.
package stubserver;

import java.util.Map;

final class NewsMethods {
	private NewsMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
