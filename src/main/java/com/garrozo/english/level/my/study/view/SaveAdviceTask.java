package com.garrozo.english.level.my.study.view;

import android.widget.EditText;

import com.garrozo.english.level.my.study.util.SoftwareReporter;

class SaveAdviceTask implements Runnable {

	private final EditText textBody;
	private final EditText textTitle;
	final AdviceActivity activity;

	SaveAdviceTask(AdviceActivity artitleActivity, EditText title, EditText body) {
		this.activity = artitleActivity;
		this.textTitle = title;
		this.textBody = body;
	}

	@Override
	public void run() {
		SoftwareReporter.sendAdvice(activity.getApplicationContext(), textTitle
				.getText().toString(), textBody.getText().toString());
	}
}
