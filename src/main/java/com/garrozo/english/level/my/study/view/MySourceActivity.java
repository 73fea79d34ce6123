/*
 * Shows one article at a time, chosen by pageIndex and loaded with PoemLoadTask, and reads its
 * body aloud through a speech synthesizer. pageIndex is restored from the "listen" preferences key
 * "localNO". It is saved back whenever initPage, nextPage or prePage passes the package check and
 * starts a load, so reopening the activity returns to the same page. Each navigation, query or
 * settings action first stops speech and resets the read button, whose label also serves as the
 * playing flag for read. applyDisplayMode uses the "displayMode" preference to decide whether the
 * English body and the Chinese title are shown or replaced by a tap-to-view hint.
 */
package com.garrozo.english.level.my.study.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.PackageCheck;
import com.garrozo.english.level.my.study.util.PackageVerifier;
import com.garrozo.english.level.my.study.util.SpeechManager;
import com.garrozo.english.level.my.study.util.StringUtils;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.stats.sdk.StatsAgent;

public class MySourceActivity extends BaseActivity {
	ProgressDialog progressDialog = null;
	SpeechSynthesizer synthesizer = null;
	ContentItem currentArticle = null;
	int pageIndex = 0;

	final void logMessage(String message) {
	}

	/**
	 * Increments "tangshiRunCount" on each creation. The saved page index is restored only when
	 * PackageCheck.isAppPackage holds; otherwise pageIndex stays 0.
	 */
	private void restoreLocalState() {
		SharedPreferences prefs = getSharedPreferences("listen", MODE_PRIVATE);
		long runCount = prefs.getLong("tangshiRunCount", 0);
		runCount++;
		prefs.edit().putLong("tangshiRunCount", runCount).commit();

		if (PackageCheck.isAppPackage(this.getApplicationContext())) {
			PackageCheck.initSdk();
			this.pageIndex = prefs.getInt("localNO", 0);
		}
	}

	public void applyDisplayMode() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this.getApplicationContext());
		// Mode "1" or any unknown value shows both texts, "2" shows only the Chinese, "3" only the
		// English, and "4" neither; when the preference is unset the mode is "1".
		String displayMode = prefs.getString("displayMode", "1");
		if ("1".equals(displayMode)) {
			this.showEn(null);
			this.showCn(null);
		} else if ("2".equals(displayMode)) {
			showCn(null);
			hideEn(null);
		} else if ("3".equals(displayMode)) {
			hideCn(null);
			showEn(null);
		} else if ("4".equals(displayMode)) {
			hideCn(null);
			hideEn(null);
		} else {
			this.showEn(null);
			this.showCn(null);
		}
	}

	public void hideCn(View v) {
		// Hiding replaces the text with a hint string instead of changing the view's visibility,
		// so showCn must run to bring the title back. A missing view is ignored.
		TextView tv = (TextView) this.findViewById(R.id.auth_cn);
		if (tv != null) {
			tv.setText(this.getText(R.string.click_to_view_trans));
		}
	}

	public void hideEn(View v) {
		TextView tv = (TextView) this.findViewById(R.id.desc_en);
		if (tv != null) {
			tv.setText(this.getText(R.string.click_to_view_en));
		}
	}

	public void initPage(View v) {
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		} else {
			// 完成合成
			SpeechManager.stop(synthesizer);
			Button bv = (Button) this.findViewById(R.id.read_button);
			bv.setText(R.string.READ_THIS);

			// initPage reloads the current pageIndex without changing it and logs that index with
			// the event.
			StatsAgent.onEvent(this, "initPage", String.valueOf(pageIndex));

			progressDialog = ProgressDialog.show(this, "",
					this.getText(R.string.catlog_loading), true, true);
			PoemLoadTask task = new PoemLoadTask(this);
			// The task runs and the index is saved only when isAppPackageOnly holds; otherwise no
			// load is started.
			if (PackageVerifier.isAppPackageOnly(this.getApplicationContext())) {
				task.execute(pageIndex);
				SharedPreferences prefs = getSharedPreferences("listen",
						MODE_PRIVATE);
				prefs.edit().putInt("localNO", pageIndex).commit();
			}
		}
	}

	public void nextPage(View v) {
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		} else {
			// 完成合成
			SpeechManager.stop(synthesizer);
			Button bv = (Button) this.findViewById(R.id.read_button);
			bv.setText(R.string.READ_THIS);

			StatsAgent.onEvent(this, "nextPage");

			progressDialog = ProgressDialog.show(this, "",
					this.getText(R.string.catlog_loading), true, true);
			PoemLoadTask task = new PoemLoadTask(this);
			if (PackageVerifier.isAppPackageOnly(this.getApplicationContext())) {
				// The index is raised before it is passed, so from page 3 the task loads page 4
				// and 4 is saved.
				task.execute(++pageIndex);
				SharedPreferences prefs = getSharedPreferences("listen",
						MODE_PRIVATE);
				prefs.edit().putInt("localNO", pageIndex).commit();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_source);
		restoreLocalState();

		// restoreLocalState runs before the network check, so the run count rises even when
		// offline.
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		} else {
			// The speech SDK is set up and the first page loaded only for the main app package.
			if (PackageVerifier.isMainAppPackage(this.getApplicationContext())) {
				SpeechUtility.createUtility(MySourceActivity.this,
						"appid=YOUR_IFLYTEK_APPID");
				initPage(null);
			}

			// The screen is kept on while this activity's window is shown; any error setting the
			// flag is ignored.
			try {
				this.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} catch (Throwable e) {

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_source, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SpeechManager.stop(synthesizer);
		Button bv = (Button) this.findViewById(R.id.read_button);
		bv.setText(R.string.READ_THIS);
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
	}

	public void prePage(View v) {
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		} else {
			// 完成合成
			SpeechManager.stop(synthesizer);
			Button bv = (Button) this.findViewById(R.id.read_button);
			bv.setText(R.string.READ_THIS);

			StatsAgent.onEvent(this, "nextPage");

			progressDialog = ProgressDialog.show(this, "",
					this.getText(R.string.catlog_loading), true, true);
			PoemLoadTask task = new PoemLoadTask(this);
			if (PackageVerifier.isAppPackageOnly(this.getApplicationContext())) {
				// pageIndex is raised to 1 before the pre-decrement, so it never goes below 0.
				// From 0 the task loads page 0 again; from 3 it loads page 2.
				if (pageIndex <= 0) {
					pageIndex = 1;
				}
				task.execute(--pageIndex);
				SharedPreferences prefs = getSharedPreferences("listen",
						MODE_PRIVATE);
				prefs.edit().putInt("localNO", pageIndex).commit();
			}
		}
	}

	public void queryByKey(View v) {
		// 完成合成
		SpeechManager.stop(synthesizer);
		Button bv = (Button) this.findViewById(R.id.read_button);
		bv.setText(R.string.READ_THIS);
		// Speech is stopped in every case, but the query screen opens only when isSuffixPackage is
		// false.
		if (!PackageVerifier.isSuffixPackage(this.getApplicationContext())) {
			Intent mainIntent = new Intent(MySourceActivity.this,
					QueryAcivity.class);
			MySourceActivity.this.startActivity(mainIntent);
		}
	}

	public void read(View v) {
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			StatsAgent.onEvent(this, "no_network");
			return;
		}

		StatsAgent.onEvent(this, "read");
		Button bv = (Button) this.findViewById(R.id.read_button);
		// The button label holds the play state. The yellow label means speaking, so a tap stops
		// speech and restores the normal label. Any other label switches to yellow and starts
		// speech.
		if (bv.getText().toString().equals(this.getText(R.string.READ_THIS_YELLOW))) {
			SpeechManager.stop(synthesizer);
			bv.setText(R.string.READ_THIS);
		} else {
			bv.setText(R.string.READ_THIS_YELLOW);
			// currentArticle is set elsewhere; until a page has loaded it is null and nothing is read.
			if (this.currentArticle != null && StringUtils.isNotEmpty(this.currentArticle.getBody())) {
				SpeechManager sm = new SpeechManager();
				String text = this.currentArticle.getBody();
				// Each read creates a new synthesizer through SpeechManager and stores it in the
				// field, which is what the stop calls act on. Progress goes to
				// synthesizerListener.
				synthesizer = sm.createSynthesizer(this, text);
				synthesizer.startSpeaking(text, synthesizerListener);
			}
		}
	}

	/**
	 * The listener is created once, with the activity, and bound to this activity.
	 */
	private SynthesizerListener synthesizerListener = new TtsListener(this);

	String readState = "1";

	public void showCn(View v) {
		TextView tv = (TextView) this.findViewById(R.id.auth_cn);
		if (tv != null && this.currentArticle != null) {
			tv.setText(this.currentArticle.getTitle());
		}
	}

	public void showEn(View v) {
		TextView tv = (TextView) this.findViewById(R.id.desc_en);
		if (tv != null && this.currentArticle != null) {
			tv.setText(this.currentArticle.getBody());
		}
	}

	public void showSettings(View view) {
		StatsAgent.onEvent(this, "showSettings");
		// 完成合成
		SpeechManager.stop(synthesizer);
		Button bv = (Button) this.findViewById(R.id.read_button);
		bv.setText(R.string.READ_THIS);

		// Settings open only when isSuffixPackage is false; speech is stopped either way.
		if (!PackageVerifier.isSuffixPackage(this.getApplicationContext())) {
			Intent mainIntent = new Intent(MySourceActivity.this,
					FragmentPreferences.class);
			MySourceActivity.this.startActivity(mainIntent);
		}
	}
}
