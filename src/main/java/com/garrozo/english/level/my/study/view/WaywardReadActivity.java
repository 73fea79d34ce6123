/*
 * Reads aloud any text the user types, with a speech synthesizer built fresh for each read. The
 * read button works as a toggle: while its label says speaking, a press stops playback, and
 * otherwise a press starts it. WaywardSpeakListener resets the label when playback completes. The
 * synthesizer field is shared by read and onDestroy, which stops it.
 */
package com.garrozo.english.level.my.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.a.a.b;
import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.SpeechManager;
import com.garrozo.english.level.my.study.util.StringUtils;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class WaywardReadActivity extends BaseActivity {
	SpeechSynthesizer synthesizer = null;

	/**
	 * One listener instance serves every synthesizer this screen creates.
	 */
	private SynthesizerListener synthesizerListener = new WaywardSpeakListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wayward_read);

		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback when the screen is destroyed, so speech does not continue after the
		// screen is gone.
		SpeechManager.stop(synthesizer);
	}

	@Override
	protected void onPause() {
		super.onPause();
		b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b.b(this);
	}

	public void read(View view) {
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			b.a(this, "no_network");
			return;
		} else {
			EditText editText = (EditText) findViewById(R.id.wayward_answer);
			String text = editText.getText().toString();
			// Empty text gets a toast and nothing is spoken, and the network is checked before
			// this.
			if (StringUtils.isEmpty(text)) {
				Toast.makeText(getApplicationContext(), R.string.wayward_no_word_to_speak,
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				b.a(this, "waywardRead");
				Button read = (Button) findViewById(R.id.read_btn_wayward);
				// Playback state is read from the button label rather than from a flag, so the
				// label text and the synthesizer must stay in step.
				if (read.getText().toString().equals(getText(R.string.speaking))) {
					synthesizer.stopSpeaking();
					read.setText(R.string.read);
				} else {
					read.setText(R.string.speaking);
					SpeechManager manager = new SpeechManager();
					text = editText.getText().toString();
					synthesizer = manager.createSynthesizer(this, text);
					// 设置监听器
					synthesizer.startSpeaking(text, synthesizerListener);
				}
				return;
			}

		}
	}

	final void showMessage(String msg) {
	}

}
