/*
 * Loads one article page in the background and shows it on the bilingual article screen.
 * doInBackground clamps the requested index against the activity's page count and fetches the
 * article through DataService. onPostExecute then hands the result to showArticle on the UI
 * thread, which closes the progress dialog, fills title and body from HTML and posts a scroll back
 * to the top. The task reads and writes pageCount, currentPage and readState directly on the
 * activity.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.model.ErrorHolder;
import com.garrozo.english.level.my.study.util.DataService;
import com.garrozo.english.level.my.study.util.StringUtils;

class ArticleLoadTask extends AsyncTask<Integer, Integer, ErrorHolder> {

	ArticleLoadTask(BilingualArticleActivity activity) {
		super();
		this.activity = activity;
	}

	final BilingualArticleActivity activity;

	// 可变长的输入参数，与AsyncTask.exucute()对应
	@Override
	protected ErrorHolder doInBackground(Integer... params) {
		// A page count of zero is taken to mean it was never loaded, so the count is fetched once
		// and then cached on the activity.
		if (activity.pageCount == 0) {
			activity.pageCount = DataService.getArticleCount();
		}
		// With 10 articles, a request for page 10 becomes 9 and currentPage steps back by one. A
		// request of 0 or less becomes 0 and resets currentPage to 0.
		if (params[0] >= activity.pageCount) {
			params[0] = activity.pageCount - 1;
			activity.currentPage--;
		}
		if (params[0] <= 0) {
			params[0] = 0;
			activity.currentPage = 0;
		}
		ErrorHolder article = DataService.getArticle(params[0]);
		publishProgress(100);
		return article;
	}

	// 与AsyncTask.exucute()对应
	@Override
	protected void onPostExecute(ErrorHolder result) {
		showArticle(result);
	}

	protected void showArticle(ErrorHolder result) {
		// 显示结果
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		} catch (Throwable e) {
		}
		TextView textView = (TextView) activity
				.findViewById(R.id.article_title);

		TextView view = (TextView) activity.findViewById(R.id.article_content);
		// The title comes from the detail field and the body from the message field; when detail
		// is empty, nothing on screen changes.
		if (result != null && StringUtils.isNotEmpty(result.getDetail())) {
			try {
				textView.setText(Html.fromHtml(result.getDetail()));
				view.setText(Html.fromHtml(result.getMessage()));
				view.post(new ArticleScrollRunnable(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The speech listener sets read state "3" just before turning the page, so reading
			// restarts on the freshly shown article, and the state drops to "1" so this happens
			// once.
			if ("3".equals(activity.readState)) {
				activity.readState = "1";
				activity.read(null);
			}
		}
	}

}
