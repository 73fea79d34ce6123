/*
 * Init listener that reports a failed synthesizer start-up, with its error code, through
 * SpeechManager.printMessage; success prints nothing.
 */
package com.garrozo.english.level.my.study.util;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

final class InitCallback implements InitListener {

	final SpeechManager manager ;
	
	InitCallback(SpeechManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
        		manager.printMessage("初始化失败,错误码："+code);
            }
	}
	
}
