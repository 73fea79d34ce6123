/*
 * Lets the user dictate. listen opens the cloud recognizer's dialog, and handleResult turns each
 * recognizer result into words and appends them to the result view. The speech SDK is set up in
 * onCreate, before listen can run.
 */
package com.garrozo.english.level.my.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows what the cloud recognizer heard.
 */
public class SpeechRecognitionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speech_recognition);
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
	}

	public void listen(View view) {
		// SpeechInitListener receives the dialog's set-up outcome, and RecognitionCallback
		// receives its results.
		RecognizerDialog dialog = new RecognizerDialog(this, new SpeechInitListener(this));
		dialog.setListener(new RecognitionCallback(this));
		dialog.show();
	}

	/**
	 * Adds the words of the recognizer's JSON ({"ws":[{"cw":[{"w":...}]},...]}) to the result text.
	 */
	void handleResult(RecognizerResult results) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(results.getResultString()).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// Takes only the first candidate of each word slot and joins the words with
				// nothing between them; for example, slots holding "hello" and " world" give
				// "hello world".
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			// On a malformed result, the words read before the failure are still appended.
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.recognition_result)).append(text);
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
