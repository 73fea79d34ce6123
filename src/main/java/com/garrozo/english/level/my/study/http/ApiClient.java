package com.garrozo.english.level.my.study.http;

import com.garrozo.english.level.my.study.util.HttpFetcher;
import com.garrozo.english.level.my.study.util.StringUtils;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * The client of the backend's REST table service. Every call answers the response body, or one of
 * the markers that ResultLoader checks: "Unregistered" before init, a text holding "Not Found" for
 * a 404 and one holding "Error" for any other failure.
 */
public class ApiClient {
	/**
	 * Plain http, so the https branch in send applies only to urls passed to request.
	 */
	private static final String TABLE_URL = "http://api.bmob.cn/1/classes/";
	/**
	 * Null until init; while it is null, send answers "Unregistered" and makes no connection.
	 */
	private static String applicationId;
	private static String restKey;

	public static void init(String appId, String apiKey) {
		applicationId = appId;
		restKey = apiKey;
	}

	public static String insert(String table, String json) {
		return send(TABLE_URL + table, json);
	}

	public static String query(String table, String where, int skip, int limit, String order) {
		try {
			// where and order are JSON or text and need URL-encoding; skip and limit are plain
			// numbers.
			return send(TABLE_URL + table + "?where=" + URLEncoder.encode(where, "utf-8") + "&skip=" + skip
					+ "&limit=" + limit + "&order=" + URLEncoder.encode(order, "utf-8"), null);
		} catch (Throwable e) {
			return "Error: " + e;
		}
	}

	/**
	 * The table's row count, 0 on any failure.
	 */
	public static int countRows(String table) {
		try {
			// count=1&limit=0 asks for the count without rows. A marker answer is not JSON, so it
			// falls into the catch and gives 0.
			return new JSONObject(send(TABLE_URL + table + "?count=1&limit=0", null)).getInt("count");
		} catch (Throwable e) {
			return 0;
		}
	}

	/**
	 * GETs the url when param is empty, else POSTs param to it.
	 */
	public static String request(String url, String param) {
		// Both null and "" mean a GET.
		return send(url, StringUtils.isEmpty(param) ? null : param);
	}

	private static String send(String url, String body) {
		if (applicationId == null) {
			return "Unregistered";
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection instanceof HttpsURLConnection) {
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[] { new TrustAllManager() }, null);
				((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
			}
			// Ten seconds each for the connect and for the read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("X-Bmob-Application-Id", applicationId);
			connection.setRequestProperty("X-Bmob-REST-API-Key", restKey);
			connection.setRequestProperty("Content-Type", "application/json");
			// A body makes the request a POST; a null body leaves it a GET.
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("utf-8"));
				out.close();
			}
			// Sends the request, after the body has been written.
			int code = connection.getResponseCode();
			// Checked before the general 400 check so that a 404 keeps its own "Not Found" marker.
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				return "Not Found: " + url;
			}
			if (code >= 400) {
				return "Error: HTTP " + code;
			}
			return HttpFetcher.readBody(connection.getInputStream(), "utf-8");
		} catch (Throwable e) {
			return "Error: " + e;
		}
	}
}
