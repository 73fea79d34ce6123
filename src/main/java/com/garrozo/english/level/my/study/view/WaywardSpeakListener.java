/*
 * Synthesizer callbacks for the free-reading screen. On completion the read button label is put
 * back, so the next press starts speech again. Then either a finished status or the error
 * description goes to showMessage. Begin, pause and resume also send short status texts, while
 * progress and other events are ignored.
 */
package com.garrozo.english.level.my.study.view;

import android.os.Bundle;
import android.widget.Button;

import com.garrozo.english.level.my.study.R;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class WaywardSpeakListener implements SynthesizerListener {
	final WaywardReadActivity activity;

	WaywardSpeakListener(WaywardReadActivity waywardReadActivity) {
		this.activity = waywardReadActivity;
	}

	@Override
	public void onCompleted(SpeechError error) {
		Button read = (Button) activity.findViewById(R.id.read_btn_wayward);
		// findViewById returns null when the layout has no such view, and in that case the label
		// reset is skipped.
		if (read != null) {
			read.setText(R.string.read);
		}
		if (error == null) {
			activity.showMessage("播放完成");
		} else if (error != null) {
			activity.showMessage(error.getPlainDescription(true));
		}
	}

	@Override
	public void onSpeakBegin() {
		activity.showMessage("开始播放");
	}

	@Override
	public void onSpeakPaused() {
		activity.showMessage("暂停播放");
	}

	@Override
	public void onSpeakResumed() {
		activity.showMessage("继续播放");
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
	}

	@Override
	public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
	}
}
