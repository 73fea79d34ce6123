package com.garrozo.english.level.my.study.util;

import com.garrozo.english.level.my.study.http.ApiClient;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.model.ErrorHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The app's shared content on the backend.
 */
public class DataService {
	/**
	 * 0 on any failure, as countRows answers.
	 */
	public static int getListenCount() {
		return ApiClient.countRows("t_listen");
	}

	/**
	 * Row index, counted from 1, of t_listen ordered by id; null when there is none.
	 */
	public static ContentItem getListenItem(int index) {
		// Index 1 is skip 0. An index of 0 or less gives null without a request.
		JSONObject row = findRow("t_listen", index - 1);
		if (row == null) {
			return null;
		}
		ContentItem item = new ContentItem();
		item.setIndex(index);
		// optString gives "" for a missing cn or en.
		item.setTitle(row.optString("cn"));
		item.setBody(row.optString("en"));
		return item;
	}

	public static int getArticleCount() {
		return ApiClient.countRows("t_article");
	}

	/**
	 * Row page, counted from 0, of t_article ordered by id; null when there is none.
	 */
	public static ErrorHolder getArticle(int page) {
		// page already counts from 0, so it is used as the skip as it is.
		JSONObject row = findRow("t_article", page);
		if (row == null) {
			return null;
		}
		// The title goes into detail and the content into message.
		ErrorHolder article = new ErrorHolder();
		article.setDetail(row.optString("title"));
		article.setMessage(row.optString("content"));
		return article;
	}

	/**
	 * The t_tangshi rows whose cn or en holds the key; throws when the answer is not a result list.
	 */
	public static List<ContentItem> queryByKey(String key) throws JSONException {
		// Quoting makes the key match as literal text, so "a.b" does not match "axb".
		JSONObject regex = new JSONObject().put("$regex", Pattern.quote(key));
		JSONArray or = new JSONArray().put(new JSONObject().put("cn", regex)).put(new JSONObject().put("en", regex));
		// At most 100 rows, ordered by id.
		String json = ApiClient.query("t_tangshi", new JSONObject().put("$or", or).toString(), 0, 100, "id");
		// A marker answer is not JSON, so this throws JSONException to the caller.
		JSONArray results = new JSONObject(json).getJSONArray("results");
		List<ContentItem> items = new ArrayList<ContentItem>();
		for (int i = 0; i < results.length(); i++) {
			JSONObject row = results.getJSONObject(i);
			ContentItem item = new ContentItem();
			// getString and getInt throw when a row lacks cn, en or id.
			item.setTitle(row.getString("cn"));
			item.setBody(row.getString("en"));
			item.setIndex(row.getInt("id"));
			items.add(item);
		}
		return items;
	}

	private static JSONObject findRow(String table, int skip) {
		// A negative skip gives null without a request.
		if (skip < 0) {
			return null;
		}
		try {
			// "{}" matches every row; limit 1 at the skip picks one row.
			JSONArray results = new JSONObject(ApiClient.query(table, "{}", skip, 1, "id")).getJSONArray("results");
			return results.length() == 0 ? null : results.getJSONObject(0);
		} catch (JSONException e) {
			return null;
		}
	}
}
