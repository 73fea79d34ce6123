/*
 * Receives playback events from the speech synthesizer for MySourceActivity and decides what
 * follows a finished reading. On completion the read button label is reset. The stored "readMode"
 * preference then chooses whether to stop, read the same page again, or move to the next page and
 * keep reading.
 */
package com.garrozo.english.level.my.study.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.garrozo.english.level.my.study.R;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class TtsListener implements SynthesizerListener {

	private final MySourceActivity activity;

	TtsListener(MySourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSpeakBegin() {
		activity.logMessage("开始播放");
	}

	@Override
	public void onSpeakPaused() {
		activity.logMessage("暂停播放");
	}

	@Override
	public void onSpeakResumed() {
		activity.logMessage("继续播放");
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
	}

	@Override
	public void onCompleted(SpeechError error) {
		Button btn = (Button) activity.findViewById(R.id.read_button);
		// The label is reset before the error check, so it returns to READ_THIS whether playback
		// ended normally or with an error.
		btn.setText(R.string.READ_THIS);
		if (error == null) {
			SharedPreferences mySharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(activity
							.getApplicationContext());
			// A missing preference counts as "1", which stops after one reading; any value other
			// than "1", "2" or "3" also stops.
			String readMode = mySharedPreferences.getString("readMode", "1");
			if ("1".equals(readMode)) {
				// not move
			} else if ("2".equals(readMode)) {
				activity.read(null);
			} else if ("3".equals(readMode)) {
				// Mode "3" sets readState to "3" before turning the page; PoemLoadTask sees
				// this flag, resets it and starts reading, so the pages play on in a chain.
				activity.readState = "3";
				activity.nextPage(null);
			}
			activity.logMessage("播放完成");
		} else if (error != null) {
			activity.logMessage(error.getPlainDescription(true));
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

}
