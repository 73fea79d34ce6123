/*
 * Fetches one randomly chosen row from the remote "t_jest" table and shows its title and content
 * on RandomActivity. The background step picks a random offset, queries a single row and copies
 * its fields into an ErrorHolder. The UI step renders those fields as HTML, and a network or parse
 * failure yields a holder with a fixed message instead.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.model.ErrorHolder;
import com.garrozo.english.level.my.study.util.DeviceUtils;
import com.garrozo.english.level.my.study.http.ApiClient;
import com.garrozo.english.level.my.study.http.BsonObject;

class RandomPoemTask extends AsyncTask<Integer, Integer, ErrorHolder> {
	private final RandomActivity activity;
	private static final int defaultRowCount = 6411;

	RandomPoemTask(RandomActivity randomActivity) {
		this.activity = randomActivity;
	}

	@Override
	protected ErrorHolder doInBackground(Integer... params) {
		BsonObject filter = new BsonObject();
		// The row count is fetched once per activity and cached in rowCount; 0 means it has not
		// been counted yet.
		if (activity.rowCount == 0) {
			activity.rowCount = ApiClient.countRows("t_jest");
		}
		// The range is never below defaultRowCount, so a failed or small count still allows picks up
		// to 6411.
		int range = (activity.rowCount > defaultRowCount) ? activity.rowCount
				: defaultRowCount;
		// The first index from pickRandomIndexes is lowered by one to give a zero-based skip
		// offset, so a pick of 5 skips four rows; the following 1 asks for a single row.
		String json = ApiClient.query("t_jest", filter.toString(), DeviceUtils
				.pickRandomIndexes(range, 1).get(0) - 1, 1, "id");
		ErrorHolder holder = new ErrorHolder();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("results");
			// If several results arrive, each one overwrites the holder, so the last one is shown.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject tmpJson = (JSONObject) jsonArray.get(i);
				holder.setMessage(tmpJson.getString("content"));
				holder.setDetail(tmpJson.getString("title"));
			}
		} catch (Throwable e) {
			holder.setDetail("");
			holder.setMessage("没有查询到结果,请检查网络设置或者稍候再试");
		}
		publishProgress(100);
		return holder;
	}

	@Override
	protected void onPostExecute(ErrorHolder holder) {
		try {
			activity.progressDialog.dismiss();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		TextView tvTitle = (TextView) activity.findViewById(R.id.tileCn);
		TextView tv = (TextView) activity.findViewById(R.id.content);
		tvTitle.setText(Html.fromHtml((holder.getDetail())));
		try {
			// Content is URL-decoded as UTF-8 before HTML parsing, so percent escapes and plus
			// signs in the stored text become their characters and spaces.
			tv.setText(Html.fromHtml(URLDecoder.decode(holder.getMessage(),
					"utf-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
