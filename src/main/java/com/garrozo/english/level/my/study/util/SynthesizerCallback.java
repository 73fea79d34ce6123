/*
 * Playback listener that logs begin, pause, resume and completion through
 * SpeechManager.printMessage, ignoring buffering, progress and engine events.
 */
package com.garrozo.english.level.my.study.util;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

final class SynthesizerCallback implements SynthesizerListener {

	final SpeechManager manager;
	
	SynthesizerCallback(SpeechManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onSpeakBegin() {
        manager.printMessage("开始播放");
    }

    @Override
    public void onSpeakPaused() {
    	manager.printMessage("暂停播放");
    }

    @Override
    public void onSpeakResumed() {
    	manager.printMessage("继续播放");
    }

    /**
     * Progress is not tracked, so no percentage or text position is reported.
     */
    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos,
    		String info) {
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onCompleted(SpeechError error) {
        // A null error means playback finished normally; otherwise the error's plain description
        // is logged instead.
        if (error == null) {
        	manager.printMessage("播放完成");
        } else if (error != null) {
        	manager.printMessage(error.getPlainDescription(true));
        }
    }

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}

}
