// Stand-in server: the SOAP methods of the TimeFlow area.
package stubserver;

import java.util.Map;

final class TimeFlowMethods {
	private TimeFlowMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
