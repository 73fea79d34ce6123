/*
 * Scrolls the article's scroll view back to the top; it is posted to the content view so it runs
 * after the new text has been set.
 */
package com.garrozo.english.level.my.study.view;

import android.widget.ScrollView;

import com.garrozo.english.level.my.study.R;

class ArticleScrollRunnable implements Runnable {

	ArticleScrollRunnable(ArticleLoadTask articleLoadTask) {
		this.task = articleLoadTask;
	}

	final ArticleLoadTask task;

	@Override
	public void run() {
		((ScrollView) task.activity.findViewById(R.id.scroll_view)).fullScroll(ScrollView.FOCUS_UP);
	}
}
