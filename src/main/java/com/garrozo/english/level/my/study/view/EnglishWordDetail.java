/*
 * Shows one EnglishWord taken from the Intent extra "englishWord". On each resume it puts the
 * word, sound, description and example into four text views. The word button speaks the word
 * through SpeechManager when a network is available. Any error while filling the views is caught
 * and sent as a "t_error" record through ApiClient, together with device and package details; an
 * error inside that report is dropped, so neither failure escapes onResume.
 */
package com.garrozo.english.level.my.study.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.http.ApiClient;
import com.garrozo.english.level.my.study.http.BsonObject;
import com.garrozo.english.level.my.study.model.EnglishWord;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.SoftwareReporter;
import com.garrozo.english.level.my.study.util.SpeechManager;
import com.stats.sdk.StatsAgent;
import com.wood.game.my.woodgame.BaseActivity4HideIcon;

public class EnglishWordDetail extends BaseActivity4HideIcon {

	VideoView videoView = null;
	public Uri audioUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_english_word_detail);
		attachContext(this);

		StatsAgent.onEvent(this, "EnglishWordDetail");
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

		// The word must arrive as a Serializable under "englishWord". If the extra is missing, ew
		// is null, getWord() throws inside the try, and the error goes to reportError with "null"
		// as the word.
		EnglishWord ew = (EnglishWord) this.getIntent().getExtras()
				.getSerializable("englishWord");
		try {
			TextView wordView = ((TextView) this.findViewById(R.id.textView1));
			wordView.setText(ew.getWord());
	
			TextView tv = ((TextView) this.findViewById(R.id.textView2));
			tv.setText(ew.getSound());
	
			tv = ((TextView) this.findViewById(R.id.textView3));
			tv.setText(ew.getDescription());
	
			tv = ((TextView) this.findViewById(R.id.textView4));
			tv.setText(ew.getExample());
			
			// audioUri is rebuilt on every resume from the word now shown in textView1.
			audioUri = Uri.parse("http://dict.youdao.com/dictvoice?audio=" + wordView.getText().toString() + "&type=1");
			tv = ((TextView) this.findViewById(R.id.textView2));
	
			Drawable icon = this.getResources().getDrawable(
					R.drawable.btn_browser_search_disabled_holo_dark);
			// setCompoundDrawables draws with the drawable's current bounds, so the 50 by 50 pixel
			// bounds must be set first or the icon would not show at that size; the icon goes on
			// the right of the sound line.
			icon.setBounds(0, 0, 50, 50);
			tv.setCompoundDrawables(null, null, icon, null);
		}
		catch(Throwable e) {
			// The nested catch drops any failure in building or sending the report, so the outer
			// catch never rethrows.
			try {
				reportError(ew, e);
			}
			catch(Throwable ex) {
				
			}
		}
	}

	private void attachContext(Context context) {
	}

	private void reportError(EnglishWord ew, Throwable e) {
		BsonObject bo = new BsonObject();
		// The "" + prefix turns a null message, word or user id into the text "null" instead of
		// throwing. runCount and netRunCount are always sent as 1.
		bo.put("errorMsg", "" + e.getMessage());
		bo.put("englishWord", "" + ew);
		bo.put("uid", "" + SoftwareReporter.userId);
		bo.put("runCount", 1);
		String channelId = SoftwareReporter.getChannel(this.getApplicationContext());
		bo.put("channel", channelId);
		bo.put("netRunCount", 1);
		bo.put("currentapiVersion", android.os.Build.VERSION.SDK_INT);
		// android_os joins the model, SDK level and release with commas, for example "Product
		// Model: M1,30,11".
		StringBuilder builder = new StringBuilder();
		builder.append("Product Model: ").append(android.os.Build.MODEL);
		builder.append(",");
		builder.append(android.os.Build.VERSION.SDK_INT);
		builder.append(",");
		builder.append(android.os.Build.VERSION.RELEASE);

		bo.put("android_os", builder.toString());
		PackageManager manager = this.getApplicationContext()
				.getPackageManager();
		// If the package lookup fails, the three package fields are left out and the record is
		// still sent.
		try {
			PackageInfo info = manager.getPackageInfo(this
					.getApplicationContext().getPackageName(), 0);
			bo.put("slefPackageName", info.packageName);
			bo.put("versionName", info.versionName);
			bo.put("versionCode", info.versionCode);
		} catch (PackageManager.NameNotFoundException e1) {
		}

		ApiClient.insert("t_error", bo.toString());

	}
	
	public void playEn(View view) {
		// The event is logged before the network check, so taps are counted even when offline; the
		// text of textView1 is spoken only when a network is available.
		StatsAgent.onEvent(this, "playEnWord");
		if(!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
		}
		else {
			TextView tv = ((TextView) this.findViewById(R.id.textView1));
			SpeechManager sm = new SpeechManager();
			sm.speak(this, tv.getText().toString());
		}
	}

}
