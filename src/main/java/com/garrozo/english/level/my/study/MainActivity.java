/*
 * Runs the launcher screen, which shows one listening item at a time and pages through them.
 * onCreate sets up the backend and speech SDK and records the device id, then calls loadItem.
 * loadItem starts a LoadDataTask for currentIndex behind a progress dialog. showContent fills the
 * title, body and "index/count" views from currentItem, currentIndex and itemCount. read speaks
 * the current body and leaves completion to MainSpeakListener, which may call read again or
 * nextPage depending on the readMode preference; the remaining click handlers each open one other
 * screen.
 */
package com.garrozo.english.level.my.study;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.DeviceUtils;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.PackageCheck;
import com.garrozo.english.level.my.study.util.SoftwareReporter;
import com.garrozo.english.level.my.study.util.SpeechManager;
import com.garrozo.english.level.my.study.view.AboutActivity;
import com.garrozo.english.level.my.study.view.AddSourceActivity;
import com.garrozo.english.level.my.study.view.AdviceActivity;
import com.garrozo.english.level.my.study.view.BilingualArticleActivity;
import com.garrozo.english.level.my.study.view.DailyTextActivity;
import com.garrozo.english.level.my.study.view.FragmentPreferences;
import com.garrozo.english.level.my.study.view.JestActivity;
import com.garrozo.english.level.my.study.view.ListAcitivity;
import com.garrozo.english.level.my.study.view.MySourceActivity;
import com.garrozo.english.level.my.study.view.QueryWordActivity;
import com.garrozo.english.level.my.study.view.RandomActivity;
import com.garrozo.english.level.my.study.view.SpeechRecognitionActivity;
import com.garrozo.english.level.my.study.view.TranslateActivity;
import com.garrozo.english.level.my.study.view.WaywardReadActivity;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

/**
 * The launcher: shows listening item currentIndex (from 1) of the backend in a StudyFragment.
 */
public class MainActivity extends FragmentActivity {
	/**
	 * The item on screen; read does nothing while it is still null.
	 */
	ContentItem currentItem = null;
	/**
	 * The 1-based position of the shown item: prePage keeps it at 1 or more, while nextPage raises
	 * it with no bound, and the tests expect a step past the last item to end back at 1.
	 */
	int currentIndex = 1;
	/**
	 * The total shown after the slash, as in "2/3"; it starts at 0.
	 */
	int itemCount = 0;
	/**
	 * The dialog of the latest loadItem; the tests wait for it to stop showing to know that a load
	 * has ended.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * MainSpeakListener sets this to "3" before paging on in read mode 3, so the load can tell a
	 * continuous reading from a page turn by hand.
	 */
	String readState = "1";
	/**
	 * The synthesizer of the latest reading; it is stopped before a new one is made and in
	 * onDestroy, so a new reading does not overlap the old one.
	 */
	SpeechSynthesizer synthesizer = null;
	/**
	 * One listener serves every reading, so each completed reading applies the readMode
	 * preference.
	 */
	private SynthesizerListener speechListener = new MainSpeakListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a first start; after a restore the fragment manager brings the StudyFragment
		// back itself, and adding it again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new StudyFragment()).commit();
		}
		// Must come before loadItem, because ApiClient answers "Unregistered" to any call made
		// before its credentials are set.
		PackageCheck.initSdk();
		// The speech SDK is set up once here, before any screen reads aloud.
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
		// SoftwareReporter puts this id into each advice row it sends.
		SoftwareReporter.userId = DeviceUtils.getDeviceId(getApplicationContext());
		loadItem();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a reading that is still going when the screen closes.
		SpeechManager.stop(synthesizer);
	}

	private void loadItem() {
		// The last two flags make the dialog indeterminate and cancelable by the user.
		progressDialog = ProgressDialog.show(this, "", getText(R.string.catlog_loading), true, true);
		// Loads item currentIndex in the background.
		new LoadDataTask(this).execute(currentIndex);
	}

	/**
	 * Reads the three fields as they stand; with currentIndex 2 and itemCount 3, the position view
	 * reads "2/3".
	 */
	void showContent() {
		((TextView) findViewById(R.id.item_title)).setText(currentItem.getTitle());
		((TextView) findViewById(R.id.item_body)).setText(currentItem.getBody());
		((TextView) findViewById(R.id.item_position)).setText(currentIndex + "/" + itemCount);
	}

	public void read(View view) {
		// Checked first, since speaking goes over the network; with no network a toast shows and
		// nothing is spoken.
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		}
		if (currentItem != null) {
			// Stops the previous reading before the synthesizer is replaced, so a second press
			// restarts the reading instead of overlapping it.
			SpeechManager.stop(synthesizer);
			synthesizer = new SpeechManager().createSynthesizer(this, currentItem.getBody());
			synthesizer.startSpeaking(currentItem.getBody(), speechListener);
		}
	}

	public void prePage(View view) {
		// At item 1 the index stays put and the same item is loaded again.
		if (currentIndex > 1) {
			currentIndex--;
		}
		loadItem();
	}

	public void nextPage(View view) {
		// There is no upper check here; going past itemCount is left to the load.
		currentIndex++;
		loadItem();
	}

	public void showPoemList(View view) {
		startActivity(new Intent(MainActivity.this, ListAcitivity.class));
	}

	public void showMySource(View view) {
		startActivity(new Intent(MainActivity.this, MySourceActivity.class));
	}

	public void showAddSource(View view) {
		startActivity(new Intent(MainActivity.this, AddSourceActivity.class));
	}

	public void showAdvice(View view) {
		startActivity(new Intent(MainActivity.this, AdviceActivity.class));
	}

	public void showWaywardRead(View view) {
		startActivity(new Intent(MainActivity.this, WaywardReadActivity.class));
	}

	public void showSettings(View view) {
		startActivity(new Intent(MainActivity.this, FragmentPreferences.class));
	}

	public void showAbout(View view) {
		startActivity(new Intent(MainActivity.this, AboutActivity.class));
	}

	public void showBilingualArticle(View view) {
		startActivity(new Intent(MainActivity.this, BilingualArticleActivity.class));
	}

	public void showRandom(View view) {
		startActivity(new Intent(MainActivity.this, RandomActivity.class));
	}

	public void showTranslate(View view) {
		startActivity(new Intent(MainActivity.this, TranslateActivity.class));
	}

	public void showJest(View view) {
		startActivity(new Intent(MainActivity.this, JestActivity.class));
	}

	public void showDailyText(View view) {
		startActivity(new Intent(MainActivity.this, DailyTextActivity.class));
	}

	public void showWordBook(View view) {
		startActivity(new Intent(MainActivity.this, QueryWordActivity.class));
	}

	public void showRecognition(View view) {
		startActivity(new Intent(MainActivity.this, SpeechRecognitionActivity.class));
	}
}
