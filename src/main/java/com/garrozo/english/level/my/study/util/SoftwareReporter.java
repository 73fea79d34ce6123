package com.garrozo.english.level.my.study.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garrozo.english.level.my.study.http.ApiClient;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Reports the user's feedback to the backend.
 */
public class SoftwareReporter {
	/**
	 * The device id; the main screen sets it at start.
	 */
	public static String userId;

	/**
	 * Gives "" when there is no metadata or no CHANNEL; a null metaData lands in the catch.
	 */
	public static String getChannel(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * Inserts a t_advice row; the texts are URL-encoded as AddSourceActivity encodes its fields.
	 */
	public static void sendAdvice(Context context, String title, String body) {
		try {
			JSONObject advice = new JSONObject();
			advice.put("title", URLEncoder.encode(title, "utf-8"));
			advice.put("body", URLEncoder.encode(body, "utf-8"));
			// Gives "null" if the main screen has not set userId yet.
			advice.put("uid", "" + userId);
			advice.put("channel", getChannel(context));
			// The answer, including any failure marker, is ignored.
			ApiClient.insert("t_advice", advice.toString());
		} catch (Throwable e) {
			// A failure is only printed; the caller is not told.
			e.printStackTrace();
		}
	}
}
