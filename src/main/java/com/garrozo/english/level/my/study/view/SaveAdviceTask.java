/*
 * Sends user feedback as a Runnable. Title and body are read from the edit fields when the task is
 * built, so run sends that snapshot even if the fields change later.
 */
package com.garrozo.english.level.my.study.view;

import android.widget.EditText;

import com.garrozo.english.level.my.study.util.SoftwareReporter;

class SaveAdviceTask implements Runnable {

	private final String textBody;
	private final String textTitle;
	final AdviceActivity activity;

	SaveAdviceTask(AdviceActivity activity, EditText title, EditText body) {
		this.activity = activity;
		this.textTitle = title.getText().toString();
		this.textBody = body.getText().toString();
	}

	@Override
	public void run() {
		SoftwareReporter.sendAdvice(activity.getApplicationContext(), textTitle,
				textBody);
	}
}
