/*
 * Fetches a server response through ApiClient and parses it into a BsonObject; a reply equal to
 * "Unregistered", or containing "Not Found" or "Error", goes to ResponseErrorHandler instead, and
 * the method then returns null.
 */
package com.garrozo.english.level.my.study.http;

public class ResultLoader {

	public static BsonObject load(String url) {
		return load(url, "");

	}

	public static BsonObject load(String server, String param) {
		return parse(ApiClient.request(server, param));
	}

	private static BsonObject parse(String str) {
		BsonObject bsonObject = null;
		if (str.equals("Unregistered") || str.contains("Not Found")
				|| str.contains("Error")) {
			ResponseErrorHandler.handle(str);
		} else {
			bsonObject = new BsonObject(str);
		}
		return bsonObject;
	}

}
