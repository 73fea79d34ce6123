/*
 * Runs a keyword search through DataService in the background and fills the query list adapter
 * with the matches. Any failure in the search becomes a null result, which onPostExecute turns
 * into an error toast and leaves the list as it was.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.DataService;

class QueryTask extends AsyncTask<String, Integer, List<ContentItem>> {

	private final QueryListAcitivity activity;

	QueryTask(QueryListAcitivity queryListAcitivity) {
		activity = queryListAcitivity;
	}

	@Override
	protected List<ContentItem> doInBackground(String... params) {
		List<ContentItem> items;
		try {
			items = DataService.queryByKey(params[0]);
		} catch (Throwable e) {
			publishProgress(100);
			return null;
		}
		publishProgress(100);
		return items;
	}

	@Override
	protected void onPostExecute(List<ContentItem>  result) {
		// The dialog is dismissed before the result is checked, so it closes on both success and
		// failure.
		activity.progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, R.string.error_info2,
					Toast.LENGTH_LONG).show();
		} else {
			activity.adapter.setItems(result);
		}
	}

}
