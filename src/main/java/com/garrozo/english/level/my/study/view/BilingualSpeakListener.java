/*
 * Handles speech synthesis callbacks for the bilingual article screen, reporting each playback
 * stage through the activity's onSegment and deciding what follows a finished chunk.
 */
package com.garrozo.english.level.my.study.view;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.garrozo.english.level.my.study.R;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class BilingualSpeakListener implements SynthesizerListener {

	final BilingualArticleActivity activity;

	BilingualSpeakListener(BilingualArticleActivity bilingualArticleActivity) {
		this.activity = bilingualArticleActivity;
	}

	@Override
	public void onCompleted(SpeechError error) {
		// On every completion, error or not, the read button goes back to its idle label.
		Button read = (Button) activity.findViewById(R.id.read);
		read.setText(R.string.read);
		// After a clean finish, queued text is spoken first. Only when nothing is pending does the
		// readMode preference apply: "2" reads the same article again, "3" marks the read state
		// and moves to the next page, and any other value, default "1", just stops.
		if (error == null) {
			if (activity.hasPendingText) {
				activity.speakNextChunk();
			} else {
				String readMode = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
						.getString("readMode", "1");
				if ("2".equals(readMode)) {
					activity.read(null);
				} else if ("3".equals(readMode)) {
					activity.readState = "3";
					activity.nextPage(null);
				}
				activity.onSegment("播放完成");
			}
		} else if (error != null) {
			// An error skips the repeat and paging logic and only reports the error text.
			activity.onSegment(error.getPlainDescription(true));
		}
	}

	@Override
	public void onSpeakBegin() {
		activity.onSegment("开始播放");
	}

	@Override
	public void onSpeakPaused() {
		activity.onSegment("暂停播放");
	}

	@Override
	public void onSpeakResumed() {
		activity.onSegment("继续播放");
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
