/*
 * Article reader that loads numbered pages through ArticleLoadTask and reads the shown text aloud
 * with an iFlytek SpeechSynthesizer. The page number lives in currentPage and is saved under
 * BILINGUALARTICLE_CURRENTNO in the "listen" preferences, so onCreate resumes at the last page
 * turned to. Text longer than 512 characters is spoken in pieces: read speaks the first piece and
 * leaves the rest in pendingText, and speakNextChunk then uses up the rest piece by piece. The
 * read button's label also serves as the playback state, and these methods switch it between pause
 * and read.
 */
package com.garrozo.english.level.my.study.view;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.PackageVerifier;
import com.garrozo.english.level.my.study.util.SpeechManager;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.wood.game.my.woodgame.BaseActivity4HideIcon;

public class BilingualArticleActivity extends BaseActivity4HideIcon {
	/**
	 * Holds the latest loading dialog; each page call replaces it with a new one.
	 */
	ProgressDialog progressDialog = null;
	SpeechSynthesizer speechSynthesizer = null;

	// 当前页数
	int currentPage = 0;
	int pageCount = 0;
	/**
	 * Set by read when the text had to be split. speakNextChunk clears it only when it speaks the
	 * last piece.
	 */
	boolean hasPendingText = false;
	/**
	 * The part of the article not yet spoken. When text was cut, it begins with the period at the
	 * cut.
	 */
	String pendingText = "";

	String readState = "1";

	/**
	 * One listener instance is passed to every startSpeaking call, so all pieces report to the
	 * same object.
	 */
	private SynthesizerListener speechListener = new BilingualSpeakListener(this);

	// Speaks the next chunk of the remaining text (at most about 512 characters, cut at a period)
	final void speakNextChunk() {
		try {
			// A remainder of 512 characters or fewer is spoken whole, and both pending fields are
			// reset.
			if (pendingText.length() <= 512) {
				speechSynthesizer.startSpeaking(pendingText, speechListener);
				pendingText = "";
				hasPendingText = false;
			} else {
				// The cut is the first period at or after index 512. indexOf works on the
				// substring, so 512 is added back. With a period at index 530, pos is 18, the
				// piece is characters 0 to 529 and the remainder starts at the period. With no
				// period, pos is -1 and the cut falls at 511.
				int pos = pendingText.substring(512).indexOf(".");
				speechSynthesizer.startSpeaking(
						pendingText.substring(0, pos + 512), speechListener);
				pendingText = pendingText.substring(pos + 512);
			}
			// The label is set to pause for every piece, so the button stays in the playing state
			// between pieces.
			Button button = (Button) findViewById(R.id.read);
			button.setText(R.string.pause);
		} catch (Throwable t) {
		}
	}

	final void onSegment(String message) {
	}

	/**
	 * Stops the synthesizer if one has been created, then resets the button label to read.
	 */
	private void stopSpeaking() {
		try {
			if (speechSynthesizer != null)
				speechSynthesizer.stopSpeaking();
			Button button = (Button) findViewById(R.id.read);
			button.setText(R.string.read);
		} catch (Throwable t) {
		}
	}

	/**
	 * When offline, this only opens the settings screen; the dialog and the load still follow.
	 */
	public void initPage(View view) {
		if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
			NetworkUtil.openNetworkSettings(this);
		progressDialog = ProgressDialog.show(this, "", getText(R.string.doing),
				true, true);
		ArticleLoadTask articleLoadTask = new ArticleLoadTask(this);
		// The task runs only when PackageVerifier.isAppPackageOnly is true. Otherwise the dialog
		// is shown but no page is requested.
		if (PackageVerifier.isAppPackageOnly(getApplicationContext())) {
			articleLoadTask.execute(currentPage);
		}
	}

	public void nextPage(View view) {
		stopSpeaking();

		if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
			NetworkUtil.openNetworkSettings(this);
		progressDialog = ProgressDialog.show(this, "", getText(R.string.doing),
				true, true);
		ArticleLoadTask articleLoadTask = new ArticleLoadTask(this);
		if (PackageVerifier.isAppPackageOnly(getApplicationContext())) {
			// currentPage is advanced before execute, so the task gets the new page. The value is
			// then committed synchronously, so a restart reopens that page.
			currentPage++;
			articleLoadTask.execute(currentPage);
			SharedPreferences pref = getSharedPreferences("listen", MODE_PRIVATE);
			pref.edit().putInt("BILINGUALARTICLE_CURRENTNO", currentPage)
				.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bilingual_article);
		com.a.a.b.a(this, "BilingualArticle");

		if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
			NetworkUtil.openNetworkSettings(this);
		else {
			SharedPreferences pref = getSharedPreferences("listen", MODE_PRIVATE);
			// Page 0 is used on first launch. initPage loads the stored page without changing it.
			currentPage = pref.getInt("BILINGUALARTICLE_CURRENTNO", 0);
			initPage(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping here ends any speech still running when the screen is destroyed.
		stopSpeaking();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.b.b(this);
	}

	public void prePage(View view) {
		stopSpeaking();

		if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
			NetworkUtil.openNetworkSettings(this);
		progressDialog = ProgressDialog.show(this, "", getText(R.string.doing),
				true, true);
		ArticleLoadTask articleLoadTask = new ArticleLoadTask(this);
		if (PackageVerifier.isAppPackageOnly(getApplicationContext())) {
			// Mirrors nextPage: the page is decremented before loading and saved in the same way.
			currentPage--;
			articleLoadTask.execute(currentPage);
			SharedPreferences pref = getSharedPreferences("listen", MODE_PRIVATE);
			pref.edit().putInt("BILINGUALARTICLE_CURRENTNO", currentPage)
				.commit();
		}
	}

	public void read(View view) {
		boolean networkAvailable = NetworkUtil
				.isNetworkAvailable(getBaseContext());
		if (!networkAvailable) {
			NetworkUtil.openNetworkSettings(this);
			com.a.a.b.a(this, "no_network");
			return;
		} else {
			com.a.a.b.a(this, "BilingualArticleRead");
			Button button = (Button) findViewById(R.id.read);
			// Comparing the label with the pause string tells whether speech is running, so a
			// press while speaking stops it.
			if (button.getText().toString().equals(getText(R.string.pause))) {
				stopSpeaking();
			} else {
				button.setText(R.string.pause);
				SpeechManager speechManager = new SpeechManager();
				String text = ((TextView) findViewById(R.id.article_content)).getText()
						.toString();
				// Each start creates a new synthesizer and stores it in the field that
				// stopSpeaking later uses.
				speechSynthesizer = speechManager.createSynthesizer(this, text);
				// Only the first chunk is spoken here; speakNextChunk continues with pendingText
				// through the listener.
				if (text.length() > 512) {
					// Uses the same cut rule as speakNextChunk, so the first piece ends just
					// before the first period at or after index 512.
					int pos = text.substring(512).indexOf(".");
					pendingText = text.substring(pos + 512);
					text = text.substring(0, pos + 512);
					hasPendingText = true;
				}
				speechSynthesizer.startSpeaking(text, speechListener);
				return;
			}
		}
	}

}
