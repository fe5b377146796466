// Stand-in server: the SOAP methods of the Discovery area.
package stubserver;

import java.util.Map;

final class DiscoveryMethods {
	private DiscoveryMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
