package com.garrozo.english.level.my.study.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a web page.
 */
public class HttpFetcher {
	/**
	 * GETs the page and answers its body decoded in charset; throws on a failure.
	 */
	public String fetchPage(String url, String charset) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		// Any code other than 200, e.g. 204, becomes an IOException.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
		}
		return readBody(connection.getInputStream(), charset);
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static String readBody(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream; with a nonempty buffer it never returns 0.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// Decoding once at the end keeps a multi-byte character whole even when it is split across
		// two reads.
		return bytes.toString(charset);
	}
}
