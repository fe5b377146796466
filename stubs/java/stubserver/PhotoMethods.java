// Stand-in server: the SOAP methods of the Photo area.
package stubserver;

import java.util.Map;

final class PhotoMethods {
	private PhotoMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
