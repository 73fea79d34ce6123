/*
 * Reports a failed speech engine initialisation to SpeechRecognitionActivity as a toast that
 * includes the error code; success shows nothing.
 */
package com.garrozo.english.level.my.study.view;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {

	private final SpeechRecognitionActivity activity;

	SpeechInitListener(SpeechRecognitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int code) {
		if (code != ErrorCode.SUCCESS) {
			activity.showToast("初始化失败，错误码：" + code);
		}
	}
}
