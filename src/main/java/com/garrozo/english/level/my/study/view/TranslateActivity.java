/*
 * A word translation screen. The button handler checks the network and the input, shows a progress
 * dialog and starts a TranslateTask. That task calls the static translateQuery off the UI thread
 * and formats the reply with the two append helpers. translateQuery first uses the built-in key
 * and, while replies carry error code 50, asks again, switching after five retries to a key picked
 * at random from a remote config table. Each request is logged with the user id to a history table
 * named per month, and the progressDialog field is shared with TranslateTask, which dismisses it.
 */
package com.garrozo.english.level.my.study.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.a.a.b;
import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.PackageCheck;
import com.garrozo.english.level.my.study.util.PackageVerifier;
import com.garrozo.english.level.my.study.util.SoftwareReporter;
import com.garrozo.english.level.my.study.http.ApiClient;
import com.garrozo.english.level.my.study.http.BsonObject;
import com.wood.game.my.woodgame.BaseActivity4HideIcon;
import com.garrozo.english.level.my.study.util.StringUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateActivity extends BaseActivity4HideIcon {
	ProgressDialog progressDialog = null;

	/**
	 * Yields six digits of year and month, appended to the history table name so records go to one
	 * table per month.
	 */
	@SuppressLint("SimpleDateFormat")
	static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");

	/**
	 * Builds the request URL from the built-in key and the query URL-encoded as UTF-8 (a space
	 * becomes +), logs it with key index 0 and returns the raw response body. Any failure
	 * propagates to translateQuery.
	 */
	private static String requestTranslation(String query) throws IOException {
		try {
			String target = "http://fanyi.youdao.com/openapi.do?keyfrom=YOUR_KEYFROM&key=YOUR_API_KEY&type=data&doctype=json&version=1.1&q="
					+ URLEncoder.encode(query, "utf-8");
			recordHistory(query, target, 0);
			HttpGet httpRequest = new HttpGet(target);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			HttpEntity httpEntity = httpResponse.getEntity();
			return EntityUtils.toString(httpEntity);
		} catch (final Throwable e) {
			throw e;
		}
	}

	/**
	 * Logs the query, the full request URL and the key index to this month's history table; every
	 * failure is swallowed, so logging cannot stop a translation.
	 */
	private static void recordHistory(String query, String target, int keyIndex) {
		try {
			PackageCheck.initSdk();
			BsonObject reqData = new BsonObject();
			reqData.put("key", target + "");
			reqData.put("keyIndex", keyIndex + "");
			reqData.put("queryString", query + "");
			reqData.put("uid", SoftwareReporter.userId + "");
			ApiClient.insert("t_history" + monthFormat.format(new Date()), reqData.toString());
		} catch (Throwable e) {
		}
	}

	/**
	 * Same logging as recordHistory, but takes the key index as a string, for requests made with a
	 * key from the config table.
	 */
	private static void recordHistoryFromKey(String query, String target, String keyIndex) {
		try {
			PackageCheck.initSdk();
			BsonObject reqData = new BsonObject();
			reqData.put("key", target + "");
			reqData.put("keyIndex", keyIndex + "");
			reqData.put("queryString", query + "");
			reqData.put("uid", SoftwareReporter.userId + "");
			ApiClient.insert("t_history" + monthFormat.format(new Date()), reqData.toString());
		} catch (Throwable e) {
		}
	}

	/**
	 * The fallback path. It reads up to 50 config rows, newest first, and writes a t_warn record
	 * with the query and user id. It then calls the API with the from and key values of one row
	 * chosen at random and returns the raw reply.
	 */
	private static String fetchTranslation(String query) {
		try {
			PackageCheck.initSdk();
			BsonObject reqData = new BsonObject();
			// The filter is still the empty object, so every config row is a candidate; the same
			// object is filled afterwards and reused as the warning record, which is why the order
			// matters.
			String selectKeys = ApiClient.query("t_config", reqData.toString(), 0,
					50, "-createdAt");
			reqData.put("queryString", query + "");
			reqData.put("uid", SoftwareReporter.userId + "");
			ApiClient.insert("t_warn", reqData.toString());
			if (StringUtils.isNotEmpty(selectKeys)) {
				String target = "";
				JSONArray array;
				try {
					array = new JSONObject(selectKeys).getJSONArray("results");
					if (array != null && array.length() > 0) {
						// Picks a random index from 0 to length-1: with 3 rows, a random value of
						// 0.7 gives 2.1, which truncates to 2.
						int index = (int) (Math.random() * array.length());
						JSONObject obj = (JSONObject) array.get(index);
						if (obj != null) {
							String fixedKey = (String) obj.get("key");
							target = "http://fanyi.youdao.com/openapi.do?keyfrom="
									+ (String) obj.get("from") + "&key=" + fixedKey
									+ "&type=data&doctype=json&version=1.1&q="
									+ URLEncoder.encode(query, "utf-8");
							recordHistoryFromKey(query, target, "Bmob" + index);
							HttpGet httpRequest = new HttpGet(target);
							DefaultHttpClient httpClient = new DefaultHttpClient();
							HttpResponse httpResponse = httpClient
									.execute(httpRequest);
							HttpEntity httpEntity = httpResponse.getEntity();
							return EntityUtils.toString(httpEntity);
						}
					}
				} catch (Exception e) {
				}
			}
			// Reached when there are no config rows, when the chosen row is null, or on any
			// exception in the inner block. translateQuery cannot parse "", so it ends with "-1".
			return "";
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Appends a heading, then one indented "key ： value" line per web entry, each ending in CRLF.
	 * It throws if web is missing or an entry lacks key or value.
	 */
	static void appendWebDefinitions(JSONObject response, StringBuffer sb) throws JSONException {
		sb.append("网络释义：").append("\r\n");
		JSONArray web = response.getJSONArray("web");
		for (int i = 0; i < web.length(); i++) {
			JSONObject entry = (JSONObject) web.opt(i);
			sb.append("  ").append(entry.get("key")).append(" ：").append(entry.get("value")).append("\r\n");
		}
	}

	/**
	 * Adds, in this order, the US and UK phonetics in brackets, the plain phonetic line and the
	 * indented explains list. Each part is written only if its field exists, so a reply holding
	 * only explains gets just that block.
	 */
	static void appendBasicDefinitions(JSONObject response, StringBuffer sb) throws JSONException {
		JSONObject basic = response.getJSONObject("basic");
		if (basic.has("us-phonetic")) {
			String phonetic = basic.getString("us-phonetic");
			sb.append("音标(美)：[").append(phonetic).append("]\r\n");
		}
		if (basic.has("uk-phonetic")) {
			String phonetic = basic.getString("uk-phonetic");
			sb.append("音标(英)：[").append(phonetic).append("]\r\n");
		}
		if (basic.has("phonetic")) {
			String phonetic = basic.getString("phonetic");
			sb.append("拼音：").append(phonetic).append("\r\n");
		}
		if (basic.has("explains")) {
			sb.append("释义：").append("\r\n");
			JSONArray explains = basic.getJSONArray("explains");
			for (int i = 0; i < explains.length(); i++) {
				sb.append("  ").append(explains.optString(i)).append("\r\n");
			}
		}
	}

	/**
	 * Returns the raw JSON of the first reply whose errorCode is not 50, including other nonzero
	 * codes. It returns "-1" when the retries run out or any request throws.
	 */
	public static String translateQuery(String query) {
		int count = 0;
		try {
			String result = requestTranslation(query);
			// count runs from 1 to 10. On code 50, counts 1 to 5 repeat the built-in key and
			// counts 6 to 10 use a config key, so at most 11 requests are made. A reply that fails
			// to parse is not fetched again, so the loop runs to its end and returns "-1".
			while (++count <= 10) {
				try {
					JSONObject json = new JSONObject(result);
					int errorCode = (Integer) json.get("errorCode");
					if (errorCode == 50) {
						if (count > 5) {
							result = fetchTranslation(query);
						} else {
							result = requestTranslation(query);
						}
					} else {
						return result;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			return "-1";
		} catch (ClientProtocolException e) {
			return "-1";
		} catch (IOException e) {
			return "-1";
		} catch (Throwable e) {
			return "-1";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate);

		// A missing network is only reported here; the screen is still built, and the click
		// handler checks the network again for each request.
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b.b(this);
	}

	/**
	 * Overloads the static translateQuery and serves as the button's click entry. Hiding the
	 * keyboard may throw, for example when no view has focus, and that is ignored. The handler
	 * returns silently when PackageVerifier reports a suffixed package.
	 */
	public void translateQuery(View view) {
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Throwable e) {
		}
		if (PackageVerifier.isSuffixedAppPackage(getApplicationContext())) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			b.a(this, "no_network");
			NetworkUtil.showNetworkError(this);
		} else {
			b.a(this, "translate");
			if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), R.string.no_network,
						Toast.LENGTH_SHORT).show();
			} else {
				EditText editText = (EditText) findViewById(R.id.TranslateText);
				String query = editText.getText().toString();
				// The blank check trims, so input of only spaces is rejected, but the untrimmed
				// text is what gets sent.
				if (query == null || "".equals(query.trim())) {
					Toast.makeText(getApplicationContext(),
							R.string.translate_word_hint, Toast.LENGTH_SHORT)
							.show();
				} else {
					Map<String, String> args = new HashMap<String, String>();
					args.put("word", query + "");
					b.a(this,
							"translateQuery", args);
					// The dialog can be cancelled by the user and is kept in the field so
					// TranslateTask can dismiss it when it finishes.
					progressDialog = ProgressDialog.show(TranslateActivity.this, "", getText(R.string.queryinging), true, true);
					// 启动任务
					new TranslateTask(this).execute(query);
				}
			}
		}
	}

}
