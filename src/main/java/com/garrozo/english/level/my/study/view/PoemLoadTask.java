/*
 * Loads one stored article by id off the UI thread for MySourceActivity and then shows it. The
 * background step writes the activity's currentArticle and pageIndex directly. The UI step reads
 * the activity's readState to decide whether reading aloud starts at once.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.widget.Toast;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.database.DBManager;
import com.garrozo.english.level.my.study.database.DBManagerProvider;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.StringUtils;

class PoemLoadTask extends AsyncTask<Integer, Integer, ContentItem> {

	private final MySourceActivity activity;

	PoemLoadTask(final MySourceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ContentItem doInBackground(Integer... params) {
		DBManager dbManager = DBManagerProvider.getInstance(activity
				.getApplicationContext());
		activity.currentArticle = dbManager.findListenById(params[0]);
		// A missing article, or one with an empty body, sends the view back to page 1; for
		// example, a request for id 250 that finds nothing loads id 1 instead.
		if (null == activity.currentArticle
				|| StringUtils.isEmpty(activity.currentArticle.getBody())) {
			activity.pageIndex = 1;
			activity.currentArticle = dbManager
					.findListenById(activity.pageIndex);
		}
		publishProgress(100);
		return activity.currentArticle;
	}

	@Override
	protected void onPostExecute(ContentItem result) {
		try {
			activity.progressDialog.dismiss();
		} catch (Throwable ee) {
			// ignore
		}
		try {
			activity.currentArticle = result;
			if (result == null) {
				Toast.makeText(activity.getApplicationContext(),
						R.string.error_info3, Toast.LENGTH_LONG).show();
			} else {
				activity.applyDisplayMode();
				// TtsListener sets "3" in continuous mode; resetting it to "1" before read(null)
				// means only this one load starts reading.
				if ("3".equals(activity.readState)) {
					activity.readState = "1";
					activity.read(null);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			if (!NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
				NetworkUtil.openNetworkSettings(activity);
			} else {
				Toast.makeText(activity.getApplicationContext(),
						R.string.error_info3, Toast.LENGTH_LONG).show();
			}

		}
	}

}
