/*
 * Loads one listening item off the UI thread and shows it in the owning MainActivity.
 * doInBackground delegates to loadStudy, which writes currentItem, currentIndex and itemCount
 * straight onto the activity. onPostExecute then delegates to showResult on the main thread, which
 * dismisses the progress dialog and either renders the item or shows a toast.
 */
package com.garrozo.english.level.my.study;

import android.os.AsyncTask;
import android.widget.Toast;

import com.garrozo.english.level.my.study.util.DataService;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.StringUtils;

class LoadDataTask extends AsyncTask<Integer, Integer, ContentItem> {

	final MainActivity activity;

	LoadDataTask(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	protected ContentItem loadStudy(final Integer... params) {
		// Only params[0] is read, so the task must be executed with at least one index.
		activity.currentItem = DataService.getListenItem(params[0]);
		// fall back to the first item when the requested one is missing or empty
		if (activity.currentItem == null || StringUtils.isEmpty(activity.currentItem.getBody())) {
			activity.currentIndex = 1;
			activity.currentItem = DataService.getListenItem(activity.currentIndex);
		}

		// Zero marks an unknown total, so the count query runs once and later tasks reuse the
		// cached value.
		if (activity.itemCount == 0) {
			activity.itemCount = DataService.getListenCount();
		}
		publishProgress(100);
		return activity.currentItem;
	}

	protected void showResult(final ContentItem result) {
		try {
			activity.progressDialog.dismiss();
		} catch (final Throwable e) {
		}

		try {
			activity.currentItem = result;
			if (result == null) {
				Toast.makeText(activity.getApplicationContext(), R.string.st_update_next_article,
						Toast.LENGTH_LONG).show();
			} else {
				activity.showContent();
				if ("3".equals(activity.readState)) {
					activity.readState = "1";
					activity.read(null);
				}
			}
		} catch (final Throwable e) {
			e.printStackTrace();
			// A failure while showing content is reported as a network error only when no network
			// is available; otherwise the same toast as a null result appears.
			if (!NetworkUtil.isNetworkAvailable(activity
					.getBaseContext())) {
				NetworkUtil.showNetworkError(
						activity);
			} else {
				Toast.makeText(activity.getApplicationContext(), R.string.st_update_next_article,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected ContentItem doInBackground(final Integer... params) {
		return loadStudy(params);
	}

	@Override
	protected void onPostExecute(final ContentItem result) {
		showResult(result);
	}
}
