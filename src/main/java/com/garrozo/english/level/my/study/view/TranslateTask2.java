/*
 * Translates a word in the background and writes the formatted text into the other_explain view of
 * QueryWordActivity. The raw reply comes from TranslateActivity.translateQuery, and
 * TranslateActivity's append helpers format its basic and web sections.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garrozo.english.level.my.study.R;

class TranslateTask2 extends AsyncTask<String, Integer, String> {

	private final QueryWordActivity activity;

	TranslateTask2(QueryWordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = "没有查询到结果,请检查网络设置或者稍候再试";
		try {
			String json = TranslateActivity.translateQuery(params[0]);
			JSONObject jsonObject = new JSONObject(json);
			StringBuffer content = new StringBuffer();
			// A non-Integer errorCode throws here and leaves the network error text as the result;
			// a nonzero code skips the block below and yields an empty string.
			Integer code = (Integer) jsonObject.get("errorCode");
			if (code == 0) {
				JSONArray translate = jsonObject.getJSONArray("translation");
				content.append("译文：")
						.append(translate.optString(0)).append("\r\n\r\n");
				// A failure while adding the definitions keeps the translation line already
				// written.
				try {
					if (jsonObject.has("basic")) {
						TranslateActivity.appendBasicDefinitions(jsonObject, content);
					}
					if (jsonObject.has("web")) {
						TranslateActivity.appendWebDefinitions(jsonObject, content);
					}
				} catch (Throwable e) {
					// ignore
				}
			}

			result = content.toString();
		} catch (Throwable e) {
			// ignore
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			TextView otherExplain = (TextView) activity
					.findViewById(R.id.other_explain);
			otherExplain.setText(result);
		} catch (Throwable e) {
			// ignore
		}
		try {
			activity.progressDialog.dismiss();
		} catch (Throwable e) {
			// ignore
		}
	}
}
