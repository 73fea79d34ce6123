// Stand-in for the app's backend, a REST table service, and for the three web services the app calls by
// name (translation, chat, a random daily article), on 127.0.0.1 port 80: stubs/hosts points their host
// names here. Tables load from stubs/data/<table>.json and then live in memory; the web services work on
// stubs/data/glossary.json, chat.json and daily.json. t_jest holds 6411 rows, like the real table: the
// jokes of its small seed file repeat under the ids that follow.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Unlike the real services, every table lives only in memory from start until stop, so rows added
 * by POST are lost when the next start reloads the seed files.
 */
public class StubServer {
	static final File DATA = new File("stubs/data");
	private static HttpServer server;
	private static final Random random = new Random();
	private static final Map<String, List<JSONObject>> tables = new HashMap<>();

	public static synchronized void start() throws IOException, JSONException {
		stop();
		tables.clear();
		for (File file : DATA.listFiles()) {
			String name = file.getName();
			if (name.startsWith("t_") && name.endsWith(".json")) {
				JSONArray rows = new JSONArray(read(file));
				List<JSONObject> table = new ArrayList<>();
				for (int i = 0; i < rows.length(); i++) {
					table.add(rows.getJSONObject(i));
				}
				for (int i = table.size(); name.equals("t_jest.json") && i < 6411; i++) {
					table.add(new JSONObject(rows.getJSONObject(i % rows.length()).toString()).put("id", i + 1));
				}
				tables.put(name.substring(0, name.length() - 5), table);
			}
		}
		// Small answers go out at once, not after the peer's delayed acknowledgement.
		System.setProperty("sun.net.httpserver.nodelay", "true");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/1/classes/", StubServer::tableService);
		server.createContext("/openapi.do", StubServer::translation);
		server.createContext("/openapi/api", StubServer::chat);
		server.createContext("/random", StubServer::dailyArticle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** A copy of the table's rows as they stand. */
	public static synchronized List<JSONObject> rows(String table) {
		return new ArrayList<>(tables.getOrDefault(table, new ArrayList<>()));
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
				}
			}
		}
		return params;
	}

	static void answer(HttpExchange exchange, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void tableService(HttpExchange exchange) throws IOException {
		String table = exchange.getRequestURI().getPath().substring("/1/classes/".length());
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				answer(exchange, 200, "application/json", find(table, params(exchange)).toString());
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				in.transferTo(body);
			}
			JSONObject row = new JSONObject(body.toString("utf-8"));
			row.put("objectId", UUID.randomUUID().toString().substring(0, 10));
			row.put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			synchronized (StubServer.class) {
				tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
			}
			answer(exchange, 201, "application/json", new JSONObject().put("objectId", row.get("objectId"))
					.put("createdAt", row.get("createdAt")).toString());
		} catch (JSONException e) {
			answer(exchange, 400, "application/json", "{\"code\":107,\"error\":" + JSONObject.quote(e.getMessage()) + "}");
		}
	}

	/** Translation: a key pair of t_config is needed; glossary words get their entry, other text goes word by word. */
	private static void translation(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		try {
			boolean registered = false;
			for (JSONObject row : rows("t_config")) {
				registered |= row.optString("key").equals(params.get("key")) && row.optString("from").equals(params.get("keyfrom"));
			}
			if (!registered) {
				answer(exchange, 200, "application/json", "{\"errorCode\":50}");
				return;
			}
			String query = params.getOrDefault("q", "").trim();
			JSONObject glossary = new JSONObject(read(new File(DATA, "glossary.json")));
			JSONObject answer = new JSONObject().put("errorCode", 0).put("query", query);
			JSONObject entry = glossary.optJSONObject(query.toLowerCase());
			if (entry != null) {
				answer.put("translation", new JSONArray().put(entry.getString("translation")));
				answer.put("basic", entry.getJSONObject("basic")).put("web", entry.getJSONArray("web"));
			} else {
				// Text not in the glossary is not truly translated: each word is lowercased and
				// cut to letters and apostrophes to look up its entry, words without one stay as
				// sent, and all are joined by single spaces. For example, "Hello, Bob" gives the
				// hello entry's translation and then "Bob" if only hello is in the glossary.
				StringBuilder text = new StringBuilder();
				for (String word : query.split("\\s+")) {
					JSONObject known = glossary.optJSONObject(word.toLowerCase().replaceAll("[^a-z']", ""));
					text.append(text.length() > 0 ? " " : "").append(known == null ? word : known.getString("translation"));
				}
				answer.put("translation", new JSONArray().put(text.toString()));
			}
			answer(exchange, 200, "application/json", answer.toString());
		} catch (JSONException e) {
			answer(exchange, 500, "text/plain", e.getMessage());
		}
	}

	/** Chat: a text picked at random from the ones kept for the info asked. */
	private static void chat(HttpExchange exchange) throws IOException {
		try {
			// Unlike a chat service, the reply is not made from the message: only an info text
			// that is a key of chat.json gets an answer, picked at random from its list, and any
			// other gets code 40005.
			JSONArray texts = new JSONObject(read(new File(DATA, "chat.json"))).optJSONArray(params(exchange).getOrDefault("info", ""));
			JSONObject answer = texts == null ? new JSONObject().put("code", 40005).put("text", "unsupported")
					: new JSONObject().put("code", 100000).put("text", texts.getString(random.nextInt(texts.length())));
			answer(exchange, 200, "application/json", answer.toString());
		} catch (JSONException e) {
			answer(exchange, 500, "text/plain", e.getMessage());
		}
	}

	/** The daily article: an HTML page of one article picked at random. */
	private static void dailyArticle(HttpExchange exchange) throws IOException {
		try {
			JSONArray articles = new JSONArray(read(new File(DATA, "daily.json")));
			JSONObject article = articles.getJSONObject(random.nextInt(articles.length()));
			answer(exchange, 200, "text/html", "<html><body><h1>" + article.getString("title")
					+ "</h1>\n<div class=\"article_text\">" + article.getString("text") + "</div></body></html>");
		} catch (JSONException e) {
			answer(exchange, 500, "text/plain", e.getMessage());
		}
	}

	private static JSONObject find(String table, Map<String, String> params) throws JSONException {
		// Unlike a real table service, only equality, $regex and $or conditions are understood;
		// any other operator object is compared as a whole by its string form.
		JSONObject where = new JSONObject(params.getOrDefault("where", "{}"));
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject row : rows(table)) {
			if (matches(row, where)) {
				found.add(row);
			}
		}
		String order = params.getOrDefault("order", "");
		if (!order.isEmpty()) {
			Comparator<JSONObject> comparator = null;
			for (String field : order.split(",")) {
				boolean descending = field.startsWith("-");
				String name = descending ? field.substring(1) : field;
				Comparator<JSONObject> next = (a, b) -> compare(a.opt(name), b.opt(name));
				next = descending ? next.reversed() : next;
				comparator = comparator == null ? next : comparator.thenComparing(next);
			}
			found.sort(comparator);
		}
		int skip = Integer.parseInt(params.getOrDefault("skip", "0"));
		int limit = Integer.parseInt(params.getOrDefault("limit", "100"));
		JSONArray results = new JSONArray();
		for (int i = skip; i < found.size() && i < skip + limit; i++) {
			results.put(found.get(i));
		}
		JSONObject answer = new JSONObject().put("results", results);
		if ("1".equals(params.get("count"))) {
			answer.put("count", found.size());
		}
		return answer;
	}

	private static boolean matches(JSONObject row, JSONObject where) throws JSONException {
		for (Iterator<String> keys = where.keys(); keys.hasNext();) {
			String key = keys.next();
			Object condition = where.get(key);
			if ("$or".equals(key)) {
				JSONArray any = (JSONArray) condition;
				boolean matched = false;
				for (int i = 0; i < any.length() && !matched; i++) {
					matched = matches(row, any.getJSONObject(i));
				}
				if (!matched) {
					return false;
				}
			} else if (condition instanceof JSONObject && ((JSONObject) condition).has("$regex")) {
				String pattern = ((JSONObject) condition).getString("$regex");
				if (!row.has(key) || !Pattern.compile(pattern).matcher(String.valueOf(row.get(key))).find()) {
					return false;
				}
			} else if (!row.has(key) || compare(row.get(key), condition) != 0) {
				return false;
			}
		}
		return true;
	}

	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : a == null ? -1 : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}
}
