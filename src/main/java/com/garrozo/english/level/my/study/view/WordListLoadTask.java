/*
 * Loads one page of rows from the remote "t_tangshi" table for ListAcitivity and fills its
 * adapter. The page position comes from the activity's skipCount and pageSize, read when the task
 * runs. Each result's "cn" field becomes the item title and its "en" field the body. A parse
 * failure becomes a null result and an error toast.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.http.ApiClient;
import com.garrozo.english.level.my.study.http.BsonObject;

class WordListLoadTask extends AsyncTask<Integer, Integer, ArrayList<ContentItem>> {

	private final ListAcitivity activity;

	WordListLoadTask(ListAcitivity listAcitivity) {
		activity = listAcitivity;
	}

	@Override
	protected ArrayList<ContentItem> doInBackground(Integer... params) {
		ArrayList<ContentItem> items = new ArrayList<ContentItem>();
		BsonObject filter = new BsonObject();
		String json = ApiClient.query("t_tangshi", filter.toString(),
				activity.skipCount, activity.pageSize, "id");
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("results");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject tmpJson = (JSONObject) jsonArray.get(i);
				// No index is set on these items, so the "id" extra that ListItemClickListener
				// sends carries whatever ContentItem holds by default.
				ContentItem item = new ContentItem();
				item.setTitle(tmpJson.getString("cn"));
				item.setBody(tmpJson.getString("en"));
				items.add(item);
			}
		} catch (Throwable e) {
			publishProgress(100);
			return null;
		}
		publishProgress(100);
		return items;
	}

	@Override
	protected void onPostExecute(ArrayList<ContentItem> items) {
		activity.progressDialog.dismiss();
		if (items == null) {
			Toast.makeText(activity, R.string.error_info, Toast.LENGTH_LONG)
					.show();
		} else {
			activity.adapter.setItems(items);
		}
	}
}
