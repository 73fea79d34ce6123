/*
 * Runs a translation off the UI thread and turns the JSON reply into readable text for the
 * translate screen. doInBackground starts from a fixed not-found message and replaces it only when
 * errorCode is 0, with the first translation followed by the basic and web sections built by
 * TranslateActivity's helpers. showResult sets that text and dismisses the activity's progress
 * dialog.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.widget.TextView;

import com.garrozo.english.level.my.study.R;

import org.json.JSONArray;
import org.json.JSONObject;

class TranslateTask extends AsyncTask<String, Integer, String> {

	TranslateTask(TranslateActivity activity) {
		super();
		this.activity = activity;
	}

	final TranslateActivity activity;

	// 可变长的输入参数，与AsyncTask.exucute()对应
	@Override
	protected String doInBackground(String... params) {
		String result = "没有查询到结果,请检查网络设置或者稍候再试";
		try {
			String translateResult = TranslateActivity.translateQuery(params[0]);
			JSONObject response = new JSONObject(translateResult);
			// Any nonzero code, a non-object reply such as "-1", or any parse failure leaves the
			// default message in place.
			Integer errorCode = (Integer) response.get("errorCode");
			StringBuffer sb = new StringBuffer();
			// 检查返回码
			if (errorCode == 0) {
				// 合成字符串
				JSONArray array = response.getJSONArray("translation");
				String translation = array.optString(0);
				sb.append("译文：").append(translation).append("\r\n\r\n");

				// A failure in the extra sections is swallowed, so the text built so far, at least
				// the translation line, is still shown.
				try {
					if (response.has("basic")) {
						TranslateActivity.appendBasicDefinitions(response, sb);
					}
					if (response.has("web")) {
						TranslateActivity.appendWebDefinitions(response, sb);
					}

				} catch (Throwable e) {
				}
				result = sb.toString();
			}
		} catch (Throwable e) {
		}
		return result;
	}

	// 与AsyncTask.exucute()对应
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected void showResult(String result) {
		// 显示结果
		try {
			TextView view = (TextView) activity
					.findViewById(R.id.translate_result);
			view.setText(result);
		} catch (Throwable e) {
		}
		// Kept in its own try, so a failure while setting the text still closes the dialog.
		try {
			activity.progressDialog.dismiss();
		} catch (Throwable e) {
		}
	}

}
