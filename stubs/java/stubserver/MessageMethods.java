// Stand-in server: the SOAP methods of the Message area.
package stubserver;

import java.util.Map;

final class MessageMethods {
	private MessageMethods() {
	}

	static void register(Map<String, Handler> m) {
	}
}
