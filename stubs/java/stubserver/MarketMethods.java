// Stand-in server: the SOAP methods of the Market area.
package stubserver;

import java.util.Map;

final class MarketMethods {
	private MarketMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
