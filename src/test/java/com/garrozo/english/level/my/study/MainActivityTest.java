/*
 * Tests the main screen on Robolectric, with Robo's local server holding three listening items.
 * Each test builds a new MainActivity and waits for the first item. The tests then page forward
 * and back, press every menu button and check which screen starts, step past the last item, and
 * read aloud with and without a network and in read mode 3.
 */
package com.garrozo.english.level.my.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.garrozo.english.level.my.study.util.SoftwareReporter;
import com.garrozo.english.level.my.study.view.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends Robo {
	private static final String FIRST = "Good morning. How are you today?";
	private static final String SECOND = "I would like a cup of tea, please.";
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until the body is no longer empty, which means the first load has shown item 1.
		waitForText(activity, R.id.item_body, "");
	}

	@Test
	public void showsItemsAndPages() {
		assertEquals("早上好。你今天好吗？", text(activity, R.id.item_title));
		assertEquals(FIRST, text(activity, R.id.item_body));
		assertEquals("1/3", text(activity, R.id.item_position));
		press(activity, R.string.next_page);
		assertEquals(SECOND, waitForText(activity, R.id.item_body, FIRST));
		assertEquals("2/3", text(activity, R.id.item_position));
		press(activity, R.string.pre_page);
		assertEquals(FIRST, waitForText(activity, R.id.item_body, SECOND));
		// At item 1 a further pre_page loads item 1 again, so the body does not change and only
		// the dialog shows when that load has ended.
		press(activity, R.string.pre_page);
		waitUntil(() -> !activity.progressDialog.isShowing());
		assertEquals("1/3", text(activity, R.id.item_position));
	}

	@Test
	public void opensEveryScreen() {
		// The id that Robo sets before each test reaches SoftwareReporter through onCreate.
		assertEquals("a1b2c3", SoftwareReporter.userId);
		Object[][] screens = { { R.string.open_poem_list, ListAcitivity.class }, { R.string.open_my_source, MySourceActivity.class },
				{ R.string.open_add_source, AddSourceActivity.class }, { R.string.open_advice, AdviceActivity.class },
				{ R.string.open_wayward_read, WaywardReadActivity.class }, { R.string.settings, FragmentPreferences.class },
				{ R.string.open_about, AboutActivity.class }, { R.string.open_bilingual, BilingualArticleActivity.class },
				{ R.string.open_random, RandomActivity.class }, { R.string.translate, TranslateActivity.class },
				{ R.string.open_jest, JestActivity.class }, { R.string.open_daily_text, DailyTextActivity.class },
				{ R.string.open_word_book, QueryWordActivity.class }, { R.string.open_recognition, SpeechRecognitionActivity.class } };
		for (Object[] screen : screens) {
			press(activity, (Integer) screen[0]);
			// Each press queues its intent on the shadow, and getNextStartedActivity takes them in
			// order, so each row is checked against its own press.
			assertEquals(((Class<?>) screen[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pastTheEndFallsBackToTheFirstItem() {
		// Set straight to the last item, so one next_page steps past the end.
		activity.currentIndex = 3;
		press(activity, R.string.next_page);
		waitUntil(() -> !activity.progressDialog.isShowing());
		assertEquals(FIRST, text(activity, R.id.item_body));
		assertEquals(1, activity.currentIndex);
	}

	@Test
	public void readSpeaksTheBody() {
		press(activity, R.string.read);
		// Robo.spoken lists each logged text as "voice: text".
		assertTrue(spoken().contains("catherine: " + FIRST));
		noNetwork();
		press(activity, R.string.read);
		assertEquals(activity.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
		// Still one, because the second press stopped at the network check.
		assertEquals(1, spoken().size());
		// Gives any completion callback five seconds of looper time; the default read mode does
		// not page on, so the position stays 1/3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("1/3", text(activity, R.id.item_position));
	}

	@Test
	public void readModeThreeShowsAndReadsTheNextItem() {
		// Mode 3 makes MainSpeakListener set readState "3" and call nextPage once the reading
		// completes.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("readMode", "3").commit();
		press(activity, R.string.read);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(SECOND, waitForText(activity, R.id.item_body, FIRST));
		// The second spoken text shows that the next item was read aloud after it loaded.
		assertEquals("catherine: " + SECOND, spoken().get(1));
	}
}
