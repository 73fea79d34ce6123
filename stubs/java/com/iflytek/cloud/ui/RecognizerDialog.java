// Stand-in for the cloud speech SDK (com.iflytek.cloud.ui): the recognizer dialog, in place of the
// device's microphone and the cloud recognizer. It "hears" the text of the system property
// stubs.heard and answers it in the recognizer's JSON form, one entry a word.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecognizerDialog {
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		initListener.onInit(ErrorCode.SUCCESS);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the real dialog, no window appears; at most one result comes, marked last.
	 */
	public void show() {
		final String heard = System.getProperty("stubs.heard", "").trim();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (heard.isEmpty()) {
					listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
					return;
				}
				try {
					JSONArray ws = new JSONArray();
					// Each word keeps the space after it, so the words joined give the text heard.
					for (String word : heard.split("(?<=\\s)")) {
						ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
					}
					listener.onResult(new RecognizerResult(new JSONObject().put("ws", ws).toString()), true);
				} catch (Exception e) {
					listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, e.getMessage()));
				}
			}
		});
	}
}
