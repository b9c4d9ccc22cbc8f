/*
 * Stand-in for the app's server (which can't be had): the HTTP server and its routing.
 * One com.sun.net.httpserver server on 127.0.0.1 that the app reaches as its HTTP proxy
 * (http.proxyHost / http.proxyPort), so requests come in proxy form (absolute URI) or normal form, for any host.
 * Routes on the path (repeated and trailing slashes removed) and on the "type" parameter:
 *   .../Interface.aspx?type=X   the API types (handlers in AccountApi, CatalogApi, PostApi, MessageApi)
 *   .../UpdateUserImg.aspx, UpdateBoxImg.aspx, UpdateMyWatchImg.aspx   the uploads
 *   .../user/sendsms            the SMS gateway (answers {"Result":"0"}, sent, and keeps the code for smsCode)
 *   any other GET               an image by key (the path without its query); 404 when unknown.
 * Starting data: a JSON text, or (null) the file named by the system property standin.data
 * (default stubs/standin/data.json). Tests can read what it holds (data()) and what it received (requests()),
 * and can hold its answers back (hold() ... release()), as a slow network would, e.g. until a screen has drawn.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
	/** One API type's answer to a request. */
	interface Handler {
		JsonObject handle(Req r);
	}

	/** A request the server received: its type (or upload page / "sendsms"), its parameters and JSON body. */
	public static final class Received {
		public final String type;
		public final String method;
		public final Map<String, String> params;
		public final JsonObject json;
		public final String response;

		Received(String type, Req r, String response) {
			this.type = type;
			this.method = r.method;
			this.params = new LinkedHashMap<>(r.params);
			this.json = r.json;
			this.response = response;
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Store store;
	private final Map<String, Handler> handlers = new HashMap<>();
	private final List<Received> received = new ArrayList<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private HttpServer server;
	private ExecutorService pool;
	private volatile java.util.concurrent.CountDownLatch held;

	private ApiServer(JsonObject startData) {
		store = new Store(startData);
		Views v = new Views(store);
		AccountApi.register(handlers, store, v);
		CatalogApi.register(handlers, store, v);
		PostApi.register(handlers, store, v);
		MessageApi.register(handlers, store, v);
	}

	// ---- starting and stopping

	/** Starts on a free loopback port with the given data (null: the data file) and points the JVM proxy at it. */
	public static ApiServer start(String dataJsonOrNull) {
		return start(dataJsonOrNull == null ? null : JsonParser.parseString(dataJsonOrNull).getAsJsonObject(), 0);
	}

	/** Starts with the given data (null: the data file); port 0 = a free port. */
	private static ApiServer start(JsonObject data, int port) {
		ApiServer s = new ApiServer(data == null ? readDataFile() : data);
		s.listen(port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		return s;
	}

	/** The data file: system property standin.data, default stubs/standin/data.json (relative to the working directory). */
	private static JsonObject readDataFile() {
		String path = System.getProperty("standin.data", "stubs/standin/data.json");
		try {
			return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
					.getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot read its data file " + path, e);
		}
	}

	private void listen(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot listen on port " + port, e);
		}
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::serve);
		server.start();
	}

	public void stop() {
		release();
		server.stop(0);
		pool.shutdownNow();
		if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Answers nothing until release(): requests wait, as on a slow network. */
	public void hold() {
		held = new java.util.concurrent.CountDownLatch(1);
	}

	public void release() {
		java.util.concurrent.CountDownLatch h = held;
		held = null;
		if (h != null) h.countDown();
	}

	// ---- what a test can read

	/** A copy of everything the server holds now (the data.json lists, with what the app wrote). */
	public JsonObject data() {
		synchronized (store) {
			return store.data.deepCopy();
		}
	}

	/** Every request received so far, oldest first. */
	public List<Received> requests() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	/** The last request of a type ("UserLogin", "UpdateMyWatchImg.aspx", "sendsms", an image key...), or null. */
	public Received last(String type) {
		synchronized (received) {
			for (int i = received.size() - 1; i >= 0; i--)
				if (received.get(i).type.equalsIgnoreCase(type)) return received.get(i);
		}
		return null;
	}

	/** The last SMS verification code sent to a phone (read from the message), or null. */
	public String smsCode(String phone) {
		synchronized (smsCodes) {
			return smsCodes.get(phone);
		}
	}

	/** The stored bytes of an image key (uploaded or from the data), or null. */
	public byte[] image(String key) {
		synchronized (store) {
			return store.images.get(key);
		}
	}

	// ---- serving

	private void serve(HttpExchange ex) throws IOException {
		try {
			java.util.concurrent.CountDownLatch h = held;
			if (h != null) h.await(30, java.util.concurrent.TimeUnit.SECONDS);
			Req r = new Req(ex);
			String p = r.path.toLowerCase();
			String last = p.substring(p.lastIndexOf('/') + 1);
			if (last.equals("interface.aspx")) {
				api(ex, r);
			} else if (last.equals("updateuserimg.aspx") || last.equals("updateboximg.aspx")
					|| last.equals("updatemywatchimg.aspx")) {
				JsonObject out;
				synchronized (store) {
					out = Uploads.handle(last, r, store);
				}
				answer(ex, r, r.path.substring(r.path.lastIndexOf('/') + 1), 200, GSON.toJson(out));
			} else if (p.endsWith("/user/sendsms")) {
				sms(ex, r);
			} else if (r.method.equals("GET")) {
				image(ex, r);
			} else {
				answer(ex, r, r.path, 404, "{\"Stat\":\"0\",\"stat\":\"0\"}");
			}
		} catch (Exception e) {
			e.printStackTrace();
			byte[] b = ("{\"Stat\":\"0\",\"stat\":\"0\",\"error\":\"" + e.getClass().getSimpleName() + "\"}")
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, b.length);
			ex.getResponseBody().write(b);
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, Req r) throws IOException {
		String type = r.type();
		Handler h = handlers.get(type.toLowerCase());
		if (h == null) {
			answer(ex, r, type, 400, "{\"Stat\":\"0\",\"stat\":\"0\",\"error\":\"unknown type\"}");
			return;
		}
		JsonObject out;
		synchronized (store) {
			out = h.handle(r);
		}
		answer(ex, r, type, 200, GSON.toJson(out));
	}

	private static final Pattern CODE = Pattern.compile("(\\d{4,8})");

	private void sms(HttpExchange ex, Req r) throws IOException {
		Matcher m = CODE.matcher(r.get("content"));
		if (m.find()) {
			synchronized (smsCodes) {
				smsCodes.put(r.get("mobile"), m.group(1));
			}
		}
		answer(ex, r, "sendsms", 200, GSON.toJson(Views.o("Result", "0")));
	}

	private void image(HttpExchange ex, Req r) throws IOException {
		String key = r.path.substring(1);
		byte[] b;
		synchronized (store) {
			b = store.images.get(key);
		}
		record(key, r, b == null ? "404" : "image");
		if (b == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		String k = key.toLowerCase();
		ex.getResponseHeaders().set("Content-Type", k.endsWith(".png") ? "image/png"
				: k.endsWith(".gif") ? "image/gif" : "image/jpeg");
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
	}

	private void answer(HttpExchange ex, Req r, String type, int code, String json) throws IOException {
		record(type, r, json);
		byte[] b = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	private void record(String type, Req r, String response) {
		synchronized (received) {
			received.add(new Received(type, r, response));
		}
		if (Boolean.getBoolean("standin.log")) System.out.println("[standin] " + r.method + " " + r.host + r.path + " " + r.params);
	}

	/** Runs the server alone: java standin.ApiServer [port]; data from -Dstandin.data. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		System.setProperty("standin.log", "true");
		ApiServer s = start(null, port);
		System.out.println("stand-in server listening on 127.0.0.1:" + s.port()
				+ " (use it as the HTTP proxy, e.g. curl -x http://127.0.0.1:" + s.port() + " ...)");
		Thread.currentThread().join();
	}
}
