/*
 * Forwards recognition dialog events to the recognition screen. Errors are shown as a toast with
 * their plain description, and every result, last or not, goes to handleResult.
 */
package com.garrozo.english.level.my.study.view;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

class RecognitionCallback implements RecognizerDialogListener {
	final SpeechRecognitionActivity activity;

	RecognitionCallback(SpeechRecognitionActivity speechRecognitionActivity) {
		this.activity = speechRecognitionActivity;
	}

	@Override
	public void onError(SpeechError error) {
		activity.showToast(error.getPlainDescription(true));
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		activity.handleResult(results);
	}

}
