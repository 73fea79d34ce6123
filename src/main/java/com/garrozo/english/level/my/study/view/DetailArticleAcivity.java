package com.garrozo.english.level.my.study.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.SpeechManager;
import com.iflytek.cloud.SpeechSynthesizer;
import com.stats.sdk.StatsAgent;

/**
 * Screen showing one article passed in through Intent extras, with an action that reads it aloud
 * through the speech synthesizer.
 */
public class DetailArticleAcivity extends BaseActivity{
	SpeechSynthesizer speechSynthesizer = null;
	int selectedVoice  = 0;

	public void goCatalog(View view) {
		Intent mainIntent = new Intent(DetailArticleAcivity.this, ListAcitivity.class);
		DetailArticleAcivity.this.startActivity(mainIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_article_acivity);
		
		StatsAgent.onEvent(this, "detail");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops whatever synthesizer read() last created; it is null if read() never ran.
		SpeechManager.stop(speechSynthesizer);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);		
		
		// Fields are reread on every resume, so the views always reflect the current Intent;
		// "enNote" and "cnNote" are what the lists put.
		String enNote = this.getIntent().getStringExtra("enNote");
		String cnNote = this.getIntent().getStringExtra("cnNote");
		
		TextView enView = ((TextView) this.findViewById(R.id.desc_en));
		TextView cnView = ((TextView) this.findViewById(R.id.auth_cn));
		
		// Html.fromHtml renders markup in the English text; a missing "enNote" extra gives null here.
		enView.setText(Html.fromHtml(enNote));
		cnView.setText(cnNote);
	}

	public void read(View v) {
		if(!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			StatsAgent.onEvent(this, "no_network");
			return;
		}
		
		StatsAgent.onEvent(this, "read");
		SpeechManager sm = new SpeechManager();
		TextView enView = ((TextView) this.findViewById(R.id.desc_en));
		TextView cnView = ((TextView) this.findViewById(R.id.auth_cn));
		StringBuilder textToSpeak = new StringBuilder();
		// The Chinese text is read first, then the English, joined by a Chinese full stop so the
		// synthesizer pauses between them.
		textToSpeak.append(cnView.getText().toString()).append("。").append(enView.getText().toString());
		// The new synthesizer replaces the field, so onDestroy only stops the most recent one.
		speechSynthesizer = sm.speak(this, textToSpeak.toString());
	}
	
	public void selectReadPeople(View v) {
		// 读音选项选择
		final String[] readOptionItems = getResources().getStringArray(
				R.array.read_options_items);
		final String[] readOptionValues = getResources().getStringArray(
				R.array.read_options_values);
		// The dialog preselects selectedVoice, which must stay a valid index into readOptionItems.
		new AlertDialog.Builder(this)
				.setTitle("在线合成发音人选项")
				.setSingleChoiceItems(readOptionItems, selectedVoice,
						new ChoiceClickListener(this, readOptionValues)

		).show();
	}
	
	String voiceName = "xiaoyan";
}
