/*
 * Shows a random joke and reads it aloud. onCreate returns early when there is no network;
 * otherwise it sets up the backend and calls showAnother. showAnother stops any reading and starts
 * a RandomPoemTask behind a progress dialog. read speaks whatever the content view holds, through
 * RandomSpeechListener.
 */
package com.garrozo.english.level.my.study.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.PackageCheck;
import com.garrozo.english.level.my.study.util.SpeechManager;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Shows a random joke from the backend and reads it aloud.
 */
public class RandomActivity extends BaseActivity {
	/**
	 * The row count of t_jest; 0 until RandomPoemTask has counted.
	 */
	int rowCount = 0;
	ProgressDialog progressDialog = null;
	SpeechSynthesizer synthesizer = null;

	private SynthesizerListener speechListener = new RandomSpeechListener(this);

	final void onSpeechText(String text) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_random);

		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			// Returns before initSdk, so nothing is loaded on this visit.
			return;
		}
		PackageCheck.initSdk();
		showAnother(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SpeechManager.stop(synthesizer);
	}

	public void showAnother(View view) {
		// A reading of the previous joke is stopped before the next joke loads.
		SpeechManager.stop(synthesizer);
		progressDialog = ProgressDialog.show(this, "", getText(R.string.catlog_loading), true, true);
		new RandomPoemTask(this).execute(1000);
	}

	public void read(View view) {
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		}
		String text = ((TextView) findViewById(R.id.content)).getText().toString();
		// Stops the old reading first, so a second press restarts the reading instead of
		// overlapping it.
		SpeechManager.stop(synthesizer);
		synthesizer = new SpeechManager().createSynthesizer(this, text);
		synthesizer.startSpeaking(text, speechListener);
	}
}
