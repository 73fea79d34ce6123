// Stand-in for the cloud speech SDK (com.iflytek.cloud): the SDK's start with the application id.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		Log.i("SpeechUtility", "created with " + params);
		return new SpeechUtility();
	}
}
