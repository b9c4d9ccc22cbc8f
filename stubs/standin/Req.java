/*
 * Stand-in for the app's server (which can't be had): one parsed request.
 * Takes the request in proxy form (absolute URI) or normal form, its parameters from the GET query,
 * a POST form body or a JSON body (type in the query, parameters in the body), and the file of a multipart
 * upload (its first file part, any field name; the upload pages take their parameters in the query),
 * as the request's Content-Type says. Parameter names are matched case-insensitively (stored lower-case);
 * "uid" and "userid" are different names and stay apart.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
	public final String method;
	public final String host;
	/** Path with repeated and trailing slashes removed, e.g. "/www/Interface/Interface.aspx". */
	public final String path;
	/** Parameters, names lower-case. */
	public final Map<String, String> params = new LinkedHashMap<>();
	/** The JSON body when there is one (else null). */
	public JsonObject json;
	/** The uploaded file (the multipart file part), else null. */
	public byte[] file;
	public String fileName = "";

	Req(HttpExchange ex) throws IOException {
		method = ex.getRequestMethod().toUpperCase();
		URI uri = ex.getRequestURI();
		String rawPath = uri.getRawPath() == null ? "" : uri.getRawPath();
		String h = uri.getHost();
		if (h == null) {
			h = ex.getRequestHeaders().getFirst("Host");
			if (h != null && h.indexOf(':') > 0) h = h.substring(0, h.indexOf(':'));
		}
		host = h == null ? "" : h.toLowerCase();
		path = normalise(decode(rawPath));
		String query = uri.getRawQuery();
		// the request line is read as ISO-8859-1: undo that for a query sent with raw UTF-8 bytes
		if (query != null) parseForm(new String(query.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));

		byte[] body = readAll(ex.getRequestBody());
		String rawCt = ex.getRequestHeaders().getFirst("Content-Type");
		String ct = rawCt == null ? "" : rawCt.toLowerCase();
		if (body.length == 0) return;
		if (ct.startsWith("multipart/")) {
			parseMultipart(body, rawCt); // the boundary is case-sensitive
		} else if (ct.contains("json")) {
			JsonElement e;
			try {
				e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
			} catch (com.google.gson.JsonParseException bad) {
				return; // not JSON: no parameters from the body
			}
			if (e.isJsonObject()) {
				json = e.getAsJsonObject();
				for (Map.Entry<String, JsonElement> en : json.entrySet()) {
					JsonElement v = en.getValue();
					if (v.isJsonPrimitive()) params.put(en.getKey().toLowerCase(), v.getAsString());
				}
			}
		} else if (ct.contains("x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** The parameter (name matched case-insensitively), trimmed; "" when absent. */
	public String get(String name) {
		String v = params.get(name.toLowerCase());
		return v == null ? "" : v.trim();
	}

	public boolean has(String name) {
		return params.containsKey(name.toLowerCase());
	}

	/** The parameter as an int; def when absent or not a number. */
	public int num(String name, int def) {
		try {
			return Integer.parseInt(get(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public String type() {
		return get("type");
	}

	static String normalise(String p) {
		String n = p.replaceAll("/{2,}", "/");
		while (n.length() > 1 && n.endsWith("/")) n = n.substring(0, n.length() - 1);
		return n.startsWith("/") ? n : "/" + n;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void parseForm(String q) {
		if (q == null || q.isEmpty()) return;
		for (String pair : q.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			params.put(formDecode(k).toLowerCase(), formDecode(v));
		}
	}

	private static String formDecode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void parseMultipart(byte[] body, String ct) {
		int bi = ct.toLowerCase().indexOf("boundary=");
		if (bi < 0) return;
		String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
		// boundaries are ASCII: work on an ISO-8859-1 view so that indices equal byte offsets
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) break;
			int headEnd = all.indexOf("\r\n\r\n", start);
			int next = all.indexOf("\r\n" + delim, start);
			if (headEnd < 0 || next < 0) break;
			String head = all.substring(start, headEnd);
			int from = headEnd + 4;
			String fname = attr(head, "filename");
			if (fname != null) {
				file = java.util.Arrays.copyOfRange(body, from, next);
				fileName = fname;
				return;
			}
			pos = next + 2;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
		return out.toByteArray();
	}
}
