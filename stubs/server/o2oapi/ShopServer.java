// Stand-in for the shop's server ("o2oapi"), which can't be had here: a small HTTP server that answers the
// app's requests from its own state, seeded from stubs/server/shop.json, and serves the pictures from
// stubs/server/images (a plain placeholder per folder). It takes requests in proxy form (absolute URI, any host)
// as well as plain paths, so a JVM pointed at it with http.proxyHost/http.proxyPort reaches it for every host.
package o2oapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP, routing, form and multipart parsing, the data loaded from shop.json and the helpers the handlers share.
 * The handlers live in IndexApi, StoreApi, MemberApi and OrderApi; each instance has its own state.
 */
public class ShopServer implements HttpHandler {

	static final File DIR = new File("stubs/server");
	static final List<String> IMAGE_FOLDERS = Arrays.asList("store", "goods", "package", "class", "activity", "comment");
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	/** One request's form fields and uploaded files. */
	static class Req {
		final Map<String, String> p = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		final Map<String, String> fileNames = new HashMap<String, String>();

		String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}
	}

	final JsonObject db;
	final Map<String, Function<Req, JsonObject>> routes = new HashMap<String, Function<Req, JsonObject>>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final Random random = new Random();
	final IndexApi indexApi;
	final StoreApi storeApi;
	final MemberApi memberApi;
	final OrderApi orderApi;
	private HttpServer http;

	ShopServer() throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream(new File(DIR, "shop.json")), StandardCharsets.UTF_8)) {
			db = JsonParser.parseReader(in).getAsJsonObject();
		}
		indexApi = new IndexApi(this);
		storeApi = new StoreApi(this);
		memberApi = new MemberApi(this);
		orderApi = new OrderApi(this);
	}

	/** Starts a server seeded afresh from shop.json; port 0 takes any free port. */
	public static ShopServer start(int port) {
		try {
			ShopServer s = new ShopServer();
			s.http = HttpServer.create(new InetSocketAddress(port), 0);
			s.http.createContext("/", s);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last code the SMS gateway stand-in "sent" to this mobile, or null. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** The live state, for a test or a try to set up a case (another version, a member without a pay password). */
	public JsonObject data() {
		return db;
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 10086;
		ShopServer s = start(port);
		System.out.println("http.proxyHost=localhost http.proxyPort=" + s.port());
	}

	// ---- HTTP

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getPath();
			path = path == null ? "/" : path.replaceAll("/{2,}", "/");
			synchronized (this) {
				Function<Req, JsonObject> api = path.startsWith("/o2oapi/") ? routes.get(path.substring(8)) : null;
				if (api != null) {
					out = GSON.toJson(api.apply(parse(ex))).getBytes(StandardCharsets.UTF_8);
				} else if (path.startsWith("/data/upload/shop/") && (out = image(path.substring(18))) != null) {
					type = URLConnection.guessContentTypeFromName(path);
				} else {
					status = 404;
					type = "text/plain;charset=UTF-8";
					out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			type = "text/plain;charset=UTF-8";
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** folder/file: an uploaded picture, the file in images/folder, or that folder's placeholder. */
	private byte[] image(String rest) throws IOException {
		String[] part = rest.split("/");
		if (part.length != 2 || !IMAGE_FOLDERS.contains(part[0])) {
			return null;
		}
		if (uploads.containsKey(rest)) {
			return uploads.get(rest);
		}
		File f = new File(DIR, "images/" + rest);
		if (!f.isFile()) {
			f = new File(DIR, "images/" + part[0] + "/" + part[0] + ".png");
		}
		return Files.readAllBytes(f.toPath());
	}

	private static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			multipart(r, body, boundary);
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int i = pair.indexOf('=');
				String key = i < 0 ? pair : pair.substring(0, i);
				String value = i < 0 ? "" : pair.substring(i + 1);
				r.p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return r;
	}

	private static void multipart(Req r, byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name");
			String file = attr(head, "filename");
			if (file == null) {
				r.p.put(name, new String(data, StandardCharsets.UTF_8));
			} else {
				r.files.put(name, data);
				r.fileNames.put(name, file);
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- data helpers

	JsonArray table(String name) {
		return db.getAsJsonArray(name);
	}

	/** All rows of a table whose key equals the value (as text). */
	List<JsonObject> rows(String table, String key, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : table(table)) {
			if (s(e.getAsJsonObject(), key).equals(value)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	JsonObject row(String table, String key, String value) {
		List<JsonObject> list = rows(table, key, value);
		return list.isEmpty() ? null : list.get(0);
	}

	List<JsonObject> all(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : table(table)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	int nextId(String table, String key) {
		int max = 0;
		for (JsonObject o : all(table)) {
			max = Math.max(max, toInt(s(o, key), 0));
		}
		return max + 1;
	}

	/** A value as text, "" when absent or null. */
	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A new object with exactly these keys in this order, "" for the ones the row lacks. */
	static JsonObject pick(JsonObject o, String... keys) {
		JsonObject v = new JsonObject();
		for (String k : keys) {
			JsonElement e = o.get(k);
			if (e == null) {
				v.addProperty(k, "");
			} else {
				v.add(k, e.deepCopy());
			}
		}
		return v;
	}

	static JsonObject result(boolean ok, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("result", ok ? "true" : "false");
		o.addProperty("msg", msg);
		return o;
	}

	static JsonObject obj(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static BigDecimal dec(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String money(BigDecimal d) {
		return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** Digits for coupons and serial numbers. */
	String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(random.nextInt(10));
		}
		return b.toString();
	}

	/** The SMS gateway stand-in: a fresh 6-digit code for this mobile, printed instead of sent. */
	String sendSms(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return code;
	}

	/** True when the code is the one last sent to this mobile; a code serves once. */
	boolean checkSms(String mobile, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
			return false;
		}
		smsCodes.remove(mobile);
		return true;
	}
}
