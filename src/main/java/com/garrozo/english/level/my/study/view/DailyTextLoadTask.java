/*
 * Fetches a random article page over HTTP in the background, cuts the title and body out of its
 * HTML and shows them on the daily text screen. The result travels in an ErrorHolder, with detail
 * holding the title and message holding the body. When any step fails, only a failure text is set.
 * showDailyText then closes the progress dialog, sets the text and posts a scroll back to the top.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.model.ErrorHolder;
import com.garrozo.english.level.my.study.util.HttpFetcher;
import com.garrozo.english.level.my.study.util.StringUtils;

class DailyTextLoadTask extends AsyncTask<Integer, Integer, ErrorHolder> {

	DailyTextLoadTask(DailyTextActivity activity) {
		super();
		this.activity = activity;
	}

	final DailyTextActivity activity;

	// 可变长的输入参数，与AsyncTask.exucute()对应
	@Override
	protected ErrorHolder doInBackground(Integer... params) {
		ErrorHolder errorHolder = new ErrorHolder();
		try {
			HttpFetcher fetcher = new HttpFetcher();
			final String result = fetcher.fetchPage(
					"http://meiriyiwen.com/random", "utf-8");
			// The title slice keeps the opening h1 tag and stops before the closing one, and
			// Html.fromHtml drops the tag later. A missing marker gives index -1, which throws and
			// lands in the failure path.
			String title = result.substring(result.indexOf("<h1>"),
					result.indexOf("</h1>"));
			// The body starts one character past the class attribute text and runs to the first
			// closing div after it.
			String tempStr = result.substring(result.indexOf(
					"class=\"article_text\"")
					+ "class=\"article_text\"".length() + 1);
			int pos = tempStr.indexOf("</div>");
			errorHolder.setDetail(title);
			errorHolder.setMessage(tempStr.substring(0, pos));
		} catch (final Throwable e) {
			errorHolder.setMessage(activity.getText(R.string.article_load_failure).toString());
		}
		publishProgress(100);
		return errorHolder;
	}

	// 与AsyncTask.exucute()对应
	@Override
	protected void onPostExecute(ErrorHolder result) {
		showDailyText(result);
	}

	protected void showDailyText(ErrorHolder result) {
		// 显示结果
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		} catch (Throwable e) {
		}
		TextView textView = (TextView) activity
				.findViewById(R.id.article_title);
		TextView view = (TextView) activity
				.findViewById(R.id.article_content);
		// On failure the detail is empty, so the previous title stays and only the body shows the
		// failure message.
		if (StringUtils.isNotEmpty(result.getDetail())) {
			textView.setText(Html.fromHtml(result.getDetail()));
		}
		view.setText(Html.fromHtml(result.getMessage()));
		view.post(new DailyTextScrollRunnable(this));
	}

}
