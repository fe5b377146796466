// Stand-in server: the SOAP methods of the List area.
package stubserver;

import java.util.Map;

final class ListMethods {
	private ListMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
