/*
 * Relays the speech synthesizer's playback events on RandomActivity as short status texts through
 * onSpeechText: start, pause, resume and completion, or the error's plain description when
 * playback ends with an error. Buffer, progress and generic events are ignored.
 */
package com.garrozo.english.level.my.study.view;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class RandomSpeechListener implements SynthesizerListener {

	private final RandomActivity activity;

	RandomSpeechListener(RandomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSpeakBegin() {
		activity.onSpeechText("开始播放");
	}

	@Override
	public void onSpeakPaused() {
		activity.onSpeechText("暂停播放");
	}

	@Override
	public void onSpeakResumed() {
		activity.onSpeechText("继续播放");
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
		// onCompleted covers both a normal end and a failure; a null error means playback
		// finished.
		if (error == null) {
			activity.onSpeechText("播放完成");
		} else if (error != null) {
			activity.onSpeechText(error.getPlainDescription(true));
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

}
