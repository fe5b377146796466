// Stand-in server: the SOAP methods of the Cart area.
package stubserver;

import java.util.Map;

final class CartMethods {
	private CartMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
