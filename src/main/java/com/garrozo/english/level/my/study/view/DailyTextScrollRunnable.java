/*
 * Scrolls the daily text screen back to the top; it is posted to the content view so it runs after
 * the new text is set.
 */
package com.garrozo.english.level.my.study.view;

import android.widget.ScrollView;

import com.garrozo.english.level.my.study.R;

class DailyTextScrollRunnable implements Runnable {

	DailyTextScrollRunnable(DailyTextLoadTask task) {
		this.task = task;
	}

	final DailyTextLoadTask task;

	@Override
	public void run() {
		((ScrollView) task.activity.findViewById(R.id.scroll_view)).fullScroll(ScrollView.FOCUS_UP);
	}
}
