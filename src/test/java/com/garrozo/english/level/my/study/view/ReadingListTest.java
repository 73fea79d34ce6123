/*
 * Covers the user's own reading list and the screens around it. AddSourceActivity checks an
 * English and Chinese pair, stores it locally and uploads it to t_source. MySourceActivity pages
 * through it, hides or shows each side by displayMode, and reads by readMode. AdviceActivity sends
 * feedback and returns to MainActivity, WaywardReadActivity speaks typed text, and the settings
 * screen picks the voice that SpeechManager uses. Preferences are written with commit so that the
 * next call already sees them.
 */
package com.garrozo.english.level.my.study.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;

import com.garrozo.english.level.my.study.MainActivity;
import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.Robo;
import com.garrozo.english.level.my.study.database.DBManagerProvider;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.SpeechManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stub.StubServer;

public class ReadingListTest extends Robo {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aSavedSourceIsStoredUploadedAndListed() throws Exception {
		AddSourceActivity add = Robolectric.buildActivity(AddSourceActivity.class).setup().get();
		// English is checked before Chinese: with both fields empty, the English error appears
		// first.
		press(add, R.string.save);
		assertEquals(add.getString(R.string.eng_content_err), ShadowToast.getTextOfLatestToast());
		setText(add, R.id.enText, "Time flies.");
		press(add, R.string.save);
		assertEquals(add.getString(R.string.chn_content_err), ShadowToast.getTextOfLatestToast());
		// Neither rejected save has added a row.
		assertEquals(0, DBManagerProvider.getInstance(context).query().size());
		setText(add, R.id.cnText, "光阴似箭。");
		press(add, R.string.save);
		assertEquals(add.getString(R.string.save_source_for_marketing), ShadowToast.getTextOfLatestToast());
		// The upload completes after the toast, so the test waits for the stub to record the row.
		waitUntil(() -> StubServer.rows("t_source").size() == 1);
		JSONObject row = StubServer.rows("t_source").get(0);
		// Both fields arrive URL-encoded and are decoded before the comparison.
		assertEquals("光阴似箭。", URLDecoder.decode(row.getString("cn"), "utf-8"));
		assertEquals("Time flies.", URLDecoder.decode(row.getString("en"), "utf-8"));
		MySourceActivity list = Robolectric.buildActivity(MySourceActivity.class).setup().get();
		assertEquals("Time flies.", waitForText(list, R.id.desc_en, ""));
		assertEquals("光阴似箭。", text(list, R.id.auth_cn));
	}

	@Test
	public void readingListPagesDisplaysAndReads() {
		MySourceActivity list = twoItems();
		press(list, R.string.next_page);
		assertEquals("Second", waitForText(list, R.id.desc_en, "First"));
		press(list, R.string.pre_page);
		assertEquals("First", waitForText(list, R.id.desc_en, "Second"));
		// Each row holds a displayMode value, the expected Chinese view and the expected English
		// view. Mode 2 hides the English behind a prompt, 3 hides the Chinese, 4 hides both, and 1
		// shows both.
		String[][] modes = { { "2", "第一", "点击查看英文" }, { "3", "点击查看译文", "First" },
				{ "4", "点击查看译文", "点击查看英文" }, { "1", "第一", "First" } };
		for (String[] mode : modes) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("displayMode", mode[0]).commit();
			// applyDisplayMode reads the preference again, so a new mode takes effect without
			// rebuilding the activity.
			list.applyDisplayMode();
			assertEquals(mode[1], text(list, R.id.auth_cn));
			assertEquals(mode[2], text(list, R.id.desc_en));
		}
		// With mode 1 back in place, clicking either view leaves its text shown.
		list.findViewById(R.id.desc_en).performClick();
		list.findViewById(R.id.auth_cn).performClick();
		assertEquals("First", text(list, R.id.desc_en));
		assertEquals("第一", text(list, R.id.auth_cn));

		// Reading switches the button to its yellow label and speaks the current item's English.
		// Pressing it again restores the label.
		press(list, R.string.READ_THIS);
		assertEquals(list.getString(R.string.READ_THIS_YELLOW), text(list, R.id.read_button));
		assertEquals("catherine: First", spoken().get(0));
		press(list, R.string.READ_THIS_YELLOW);
		assertEquals(list.getString(R.string.READ_THIS), text(list, R.id.read_button));
	}

	@Test
	public void readModeThreeTurnsThePageAndReadsOn() {
		// readMode is written before the activity is built so that the setting applies to this
		// list.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("readMode", "3").commit();
		MySourceActivity list = twoItems();
		press(list, R.string.READ_THIS);
		// Five seconds of main-looper time let the first utterance end. In mode 3 the list then
		// turns to the next item and speaks it as entry 1, still in the reading state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("Second", waitForText(list, R.id.desc_en, "First"));
		assertEquals("catherine: Second", spoken().get(1));
		assertEquals(list.getString(R.string.READ_THIS_YELLOW), text(list, R.id.read_button));
	}

	@Test
	public void readingAnEmptyListNeitherCrashesNorSticks() {
		MySourceActivity list = Robolectric.buildActivity(MySourceActivity.class).setup().get();
		waitUntil(() -> !list.progressDialog.isShowing());
		// With no rows, start and stop must still bring the label back and speak nothing.
		press(list, R.string.READ_THIS);
		press(list, R.string.READ_THIS_YELLOW);
		assertEquals(list.getString(R.string.READ_THIS), text(list, R.id.read_button));
		assertTrue(spoken().isEmpty());
	}

	/**
	 * Stores two items in the local database, builds the list and waits until the first item's
	 * English appears.
	 */
	private MySourceActivity twoItems() {
		for (String[] pair : new String[][] { { "第一", "First" }, { "第二", "Second" } }) {
			ContentItem item = new ContentItem();
			item.setTitle(pair[0]);
			item.setBody(pair[1]);
			DBManagerProvider.getInstance(context).insertListen(item);
		}
		MySourceActivity list = Robolectric.buildActivity(MySourceActivity.class).setup().get();
		waitForText(list, R.id.desc_en, "");
		return list;
	}

	@Test
	public void feedbackNeedsASubjectAndIsSent() throws Exception {
		AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		press(advice, R.string.send);
		// Feedback without a subject shows a toast and sends nothing.
		assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
		setText(advice, R.id.subjective, "很好用");
		press(advice, R.string.send);
		waitUntil(() -> StubServer.rows("t_advice").size() == 1);
		assertEquals("很好用", URLDecoder.decode(StubServer.rows("t_advice").get(0).getString("title"), "utf-8"));
		Intent back = shadowOf(advice).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// After sending, MainActivity is started with exactly FLAG_ACTIVITY_CLEAR_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
	}

	@Test
	public void freeReadingSpeaksWhatWasTyped() {
		WaywardReadActivity wayward = Robolectric.buildActivity(WaywardReadActivity.class).setup().get();
		press(wayward, R.string.read);
		// Empty input gives a toast instead of speech.
		assertEquals(wayward.getString(R.string.wayward_no_word_to_speak), ShadowToast.getTextOfLatestToast());
		setText(wayward, R.id.wayward_answer, "Nice to meet you.");
		press(wayward, R.string.read);
		assertEquals("catherine: Nice to meet you.", spoken().get(0));
		// While speaking, the button shows the speaking label. After five seconds of looper time
		// it shows read again.
		assertEquals(wayward.getString(R.string.speaking), text(wayward, R.id.read_btn_wayward));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(wayward.getString(R.string.read), text(wayward, R.id.read_btn_wayward));
	}

	@Test
	public void settingsReachSpeechAndAboutOpens() {
		FragmentPreferences settings = Robolectric.buildActivity(FragmentPreferences.class).setup().get();
		SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
		for (String key : new String[] { "speed_preference", "readMode", "displayMode" }) {
			assertNotNull(fragment.findPreference(key));
		}
		((ListPreference) fragment.findPreference("voicer")).setValue("henry");
		new SpeechManager().speak(settings, "Hi");
		assertEquals("henry: Hi", spoken().get(0));
		((ListPreference) fragment.findPreference("voicer")).setValue("random");
		WaywardReadActivity wayward = Robolectric.buildActivity(WaywardReadActivity.class).setup().get();
		setText(wayward, R.id.wayward_answer, "Hi");
		press(wayward, R.string.read);
		assertTrue(Arrays.asList("catherine: Hi", "henry: Hi", "vimary: Hi").contains(spoken().get(1)));
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ArrayList<View> shown = new ArrayList<>();
		// The about text must be found in the window's view tree and be visible.
		about.getWindow().getDecorView().findViewsWithText(shown, about.getText(R.string.about_text), View.FIND_VIEWS_WITH_TEXT);
		assertTrue(shown.get(0).isShown());
	}
}
