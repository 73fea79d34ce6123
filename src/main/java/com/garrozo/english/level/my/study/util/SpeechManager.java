/*
 * Creates and configures text-to-speech synthesizers from the com.iflytek.cloud library, reading
 * voice, speed, pitch, volume and stream settings from shared preferences. createSynthesizer and
 * speak each build a fresh synthesizer using this manager's listeners, whose callbacks report back
 * through printMessage. speak also starts playback. A caller keeps the returned synthesizer and
 * passes it to stop to end speech.
 */
package com.garrozo.english.level.my.study.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechManager {

    /**
     * Reassigned to the "com.iflytek.setting" file on every createSynthesizer or speak call, and
     * read only within that call.
     */
    private SharedPreferences mSharedPreferences;

    // 初始化回调
    private InitListener mTtsInitListener = new InitCallback(this);

    // 合成回调监听。
    private SynthesizerListener mTtsListener = new SynthesizerCallback(this);

    /**
     * Reads the "voicer" preference: "random" picks one of three voices, and a value
     * StringUtils.isEmpty rejects falls back to catherine.
     */
    private String resolveVoicer(SharedPreferences preferences,String defaultVoicer){
    	String s = preferences.getString("voicer", defaultVoicer);
    	if("random".equals(s)){
    		// Math.random() * 100 lies in [0, 100), and % 3 truncated to int gives 0, 1 or 2; e.g.
    		// 0.58 gives 58.0 % 3 = 1, which selects henry.
    		int r = (int) (Math.random() * 100 % 3);
    		if(r == 0){
    			s = "catherine";
    		}else{
    			if(r == 1){
        			s = "henry";
        		}else{
        			s = "vimary";
        		}
    		}
    	}
    	if(StringUtils.isEmpty(s)){
    		s = "catherine";
    	}
    	return s;
    }
    
    /**
     * Ignores a null synthesizer and swallows anything stopSpeaking throws, so stopping never
     * passes an error to the caller.
     */
    public static void stop(SpeechSynthesizer mTts){
    	if(mTts != null){
    		try{
    			mTts.stopSpeaking();    
    		}catch(Throwable t){}
		}
    }
    
    /**
     * Builds and configures a synthesizer without speaking. The voicer argument is unused: the
     * voice comes from the "voicer" preference, and "random" is resolved to one of three voices.
     */
    public SpeechSynthesizer createSynthesizer(Context context,String voicer){
    	mSharedPreferences = context.getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);    	
    	SpeechSynthesizer mTts;
    	
    	// Speed comes from the default preferences file here, while pitch, volume and stream below
    	// come from "com.iflytek.setting".
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	
    	// 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        
        // 设置合成
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, resolveVoicer(prefs, "catherine"));
        // 设置语速
        mTts.setParameter(SpeechConstant.SPEED, prefs.getString("speed_preference", "50"));
        // 设置音调
        mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
        // 设置音量
        mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "80"));
        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
                
        // 设置音频保存格式与路径
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // Synthesized audio is also saved as WAV at msc/tts.wav under external storage, and speak
        // points at the same file.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");    
        
        return mTts;
	}
    
    /**
     * Configures a new synthesizer and starts speaking text at once. Volume defaults to 85 here,
     * not 80, and speed is read from the "com.iflytek.setting" file.
     */
    public SpeechSynthesizer speak(Context context,String text){
    	mSharedPreferences = context.getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);    	
    	SpeechSynthesizer mTts;
    	
    	
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	// The voice is resolved before the synthesizer is created, from the default preferences,
    	// as createSynthesizer does.
    	String voicer = resolveVoicer(prefs, "catherine");
        
    	// 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        
        // 根据合成引擎设置相应参数
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置在线合成发音人
        
        mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
 
        //设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "50"));
        //设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
        //设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME,mSharedPreferences.getString("volume_preference", "85"));
        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        
        // 设置音频保存格式与路径
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");    
        
        // Playback starts with the shared SynthesizerCallback, and the synthesizer is returned so
        // the caller can later pass it to stop.
        mTts.startSpeaking(text, mTtsListener);
    	return mTts;
    }    
        
    /**
     * Used by both callback classes; messages go to standard output.
     */
    void printMessage(String msg){
    	System.out.println(msg);
    }
}
