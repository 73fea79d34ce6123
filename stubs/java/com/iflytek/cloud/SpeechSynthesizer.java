// Stand-in for the cloud speech SDK (com.iflytek.cloud): a synthesizer with no sound. It logs the text
// it is asked to speak with its voice, then reports begin and, after a time that grows with the text,
// completion to the listener on the main looper, as the real one does.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();
	private Runnable pending;

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		if (listener != null) {
			listener.onInit(ErrorCode.SUCCESS);
		}
		return synthesizer;
	}

	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key)) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	/**
	 * Unlike the real SDK, this stub never calls onBufferProgress or onSpeakProgress.
	 */
	public int startSpeaking(String text, final SynthesizerListener listener) {
		stopSpeaking();
		Log.i("SpeechSynthesizer", params.get(SpeechConstant.VOICE_NAME) + ": " + text);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSpeakBegin();
			}
		});
		pending = new Runnable() {
			@Override
			public void run() {
				pending = null;
				listener.onCompleted(null);
			}
		};
		handler.postDelayed(pending, 200 + 50L * text.length());
		return ErrorCode.SUCCESS;
	}

	public void stopSpeaking() {
		if (pending != null) {
			handler.removeCallbacks(pending);
			pending = null;
		}
	}
}
