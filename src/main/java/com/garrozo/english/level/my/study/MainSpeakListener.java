package com.garrozo.english.level.my.study;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Applies the readMode preference once a reading on the main screen completes, as TtsListener
 * does for the reading list.
 */
class MainSpeakListener implements SynthesizerListener {

	/**
	 * Held so that onCompleted can call read and nextPage on the screen.
	 */
	private final MainActivity activity;

	MainSpeakListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSpeakBegin() {
	}

	@Override
	public void onSpeakPaused() {
	}

	@Override
	public void onSpeakResumed() {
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
		// Only a reading that finished without error leads to another. Mode "2" repeats the same
		// item, "3" moves to the next, and any other value, "1" by default, stops.
		if (error == null) {
			String readMode = PreferenceManager.getDefaultSharedPreferences(
					activity.getApplicationContext()).getString("readMode", "1");
			if ("2".equals(readMode)) {
				// The view argument is unused, so null is passed.
				activity.read(null);
			} else if ("3".equals(readMode)) {
				// LoadDataTask sees readState "3", resets it and reads the next item.
				activity.readState = "3";
				activity.nextPage(null);
			}
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

}
