// Stand-in server: the SOAP methods of the User area.
package stubserver;

import java.util.Map;

final class UserMethods {
	private UserMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
