// Stand-in for the app's back end (a .NET asmx SOAP service that can't be had): a loopback HTTP
// server answering SOAP 1.1 on any *.asmx path, dispatching by method name to the handlers the
// <Area>Methods classes register; data from Store (stubs/data/seed.jsonl). Also serves
// /reset (reloads the seed), /img/<any> and /AutoQRCode/<any> (a placeholder PNG), /page/<any> (a plain HTML page;
// page/wap.aspx?id=N news N's title and content) and /files/<name> (bytes of a
// "file" record of the seed, with Range support).
// Port: system property stub.port, default 18080; it also listens on 4433 (the chat service's
// fixed port, see stubs/hosts) and 80 (the fixed hosts' pages) when free, else routes this JVM's
// calls to that port to itself (as an HTTP proxy). The class path needs org.json (android-all).
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StubServer {
	public static final int DEFAULT_PORT = 18080;
	/** the chat service's fixed port (push.asmx) */
	static final int CHAT_PORT = 4433;
	/** the port of the fixed hosts' pages and images (about, report, share, points, QR code) */
	static final int PAGE_PORT = 80;

	private static final Map<String, Handler> METHODS = new HashMap<String, Handler>();
	private static int port;

	private StubServer() {
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on " + root());
	}

	/**
	 * Starts the server once per JVM (later calls return at once, also from another class loader).
	 * Sets system property stub.root to the root URL (the port differs from 18080 when that is taken
	 * and stub.port is not set), and citytime.server (the app's setting) when not set.
	 */
	public static synchronized void start() throws Exception {
		if (System.getProperty("stub.root") != null) {
			return;
		}
		port = Integer.getInteger("stub.port", DEFAULT_PORT);
		UserMethods.register(METHODS);
		NewsMethods.register(METHODS);
		ListMethods.register(METHODS);
		DetailMethods.register(METHODS);
		CartMethods.register(METHODS);
		MessageMethods.register(METHODS);
		TimeFlowMethods.register(METHODS);
		DiscoveryMethods.register(METHODS);
		PhotoMethods.register(METHODS);
		MarketMethods.register(METHODS);
		MediaMethods.register(METHODS);
		HomeMethods.register(METHODS);
		try {
			listen(port);
		} catch (BindException e) {
			if (System.getProperty("stub.port") != null) {
				throw e;
			}
			// default port taken (e.g. another build's tests): any free port; stub.root tells which
			port = listen(0);
		}
		loadSeed();
		listenOrRoute(CHAT_PORT);
		listenOrRoute(PAGE_PORT);
		System.setProperty("stub.root", root());
		// the app's ConstData reads its server root from citytime.server
		if (System.getProperty("citytime.server") == null) {
			System.setProperty("citytime.server", root());
		}
	}

	/** (Re)loads the data from the seed file (system property stub.seed), with this server's root. */
	private static void loadSeed() throws Exception {
		Store.load(new File(System.getProperty("stub.seed", "stubs/data/seed.jsonl")), root());
	}

	/** The root URL, e.g. http://127.0.0.1:18080/ */
	public static String root() {
		return "http://127.0.0.1:" + port + "/";
	}

	/** Listens on fixed port p too, or when another process holds it routes this JVM's calls to p here. */
	private static void listenOrRoute(int p) throws IOException {
		try {
			listen(p);
		} catch (BindException e) {
			// held by another process (e.g. another build's tests, with other data): this JVM's
			// calls to that port come here instead, through this server as their HTTP proxy
			System.err.println("stand-in server: port " + p + " busy, routing it to " + root());
			routePort(p);
		}
	}

	/** Sends http requests for port p (80: also those without a port) through this server (it serves them by path). */
	private static void routePort(final int p) {
		final ProxySelector given = ProxySelector.getDefault();
		final List<Proxy> self = Collections.singletonList(
				new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), port)));
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				int up = uri.getPort() == -1 ? 80 : uri.getPort();
				if (up == p && "http".equalsIgnoreCase(uri.getScheme())) {
					return self;
				}
				return given != null ? given.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
				if (given != null) {
					given.connectFailed(uri, sa, ioe);
				}
			}
		});
	}

	private static int listen(int p) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 0);
		s.createContext("/", StubServer::serve);
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		s.start();
		return s.getAddress().getPort();
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/") || path.startsWith("/AutoQRCode/")) {
				send(ex, 200, "image/png", PNG);
			} else if (path.startsWith("/page/")) {
				send(ex, 200, "text/html; charset=utf-8", page(path.substring(6), ex.getRequestURI().getQuery())
						.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/files/")) {
				file(ex, path.substring(7));
			} else if (path.equals("/reset")) {
				// back to the seed data (tests start each from the same data)
				loadSeed();
				send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
			} else if ("POST".equals(ex.getRequestMethod())) {
				soap(ex);
			} else {
				send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + path + "</body></html>")
						.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** /page/<name>: a plain page; wap.aspx?id=N (a news article's page) is news N's title and content */
	private static String page(String name, String query) {
		JSONObject news = null;
		if (name.equals("wap.aspx") && query != null) {
			for (String kv : query.split("&")) {
				if (kv.startsWith("id=")) {
					synchronized (Store.class) {
						news = Store.find("news", "InforID", kv.substring(3));
					}
				}
			}
		}
		if (news == null) {
			return "<html><body><h1>" + name + "</h1></body></html>";
		}
		return "<html><body><h1>" + esc(news.optString("Title")) + "</h1>" + news.optString("Content") + "</body></html>";
	}

	private static void soap(HttpExchange ex) throws Exception {
		Element method;
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("endpoint", ex.getRequestURI().getPath()); // e.g. /brandws.asmx, for methods several endpoints share
		try (InputStream in = ex.getRequestBody()) {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes())).getDocumentElement();
			method = child(child(env, "Body"), null);
			for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
		} catch (Exception e) {
			fault(ex, "soap:Client", "Bad SOAP request: " + e);
			return;
		}
		String name = method.getLocalName();
		String ns = method.getNamespaceURI() == null ? "" : method.getNamespaceURI();
		Handler h = METHODS.get(name);
		if (h == null) {
			fault(ex, "soap:Client", "Unknown method " + name);
			return;
		}
		String result;
		try {
			synchronized (Store.class) {
				result = h.handle(params);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fault(ex, "soap:Server", name + ": " + e);
			return;
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + name + "Response xmlns=\"" + esc(ns) + "\"><" + name + "Result>"
				+ (result == null ? "" : esc(result)) + "</" + name + "Result></" + name + "Response>"
				+ "</soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void fault(HttpExchange ex, String code, String text) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + esc(text)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** /files/<name>: the bytes of the seed's {"kind":"file","name":...,"size":n} (generated), Range aware. */
	private static void file(HttpExchange ex, String name) throws Exception {
		JSONObject rec;
		synchronized (Store.class) {
			rec = Store.find("file", "name", name);
		}
		if (rec == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		int size = rec.optInt("size", 1024);
		byte[] all = new byte[size];
		for (int i = 0; i < size; i++) {
			all[i] = (byte) (i * 31 + name.hashCode());
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.startsWith("bytes=")) {
			String r = range.substring(6);
			from = Integer.parseInt(r.substring(0, r.indexOf('-')));
		}
		if (from >= size && size > 0) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
			send(ex, 416, "text/plain", new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range != null) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
		}
		byte[] part = java.util.Arrays.copyOfRange(all, from, size);
		send(ex, range != null ? 206 : 200, "application/vnd.android.package-archive", part);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no element " + localName);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** a 16x16 grey PNG, built here */
	private static final byte[] PNG = png(16, 16);

	private static byte[] png(int w, int h) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w * 3; x++) {
					raw.write(0xb0);
				}
			}
			Deflater d = new Deflater();
			d.setInput(raw.toByteArray());
			d.finish();
			byte[] buf = new byte[4096];
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			while (!d.finished()) {
				z.write(buf, 0, d.deflate(buf));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 };
			chunk(out, "IHDR", ihdr);
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] { (byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length });
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}
}
