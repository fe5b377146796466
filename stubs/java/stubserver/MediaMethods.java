// Stand-in server: the SOAP methods of the Media area.
package stubserver;

import java.util.Map;

final class MediaMethods {
	private MediaMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
