package com.garrozo.english.level.my.study;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends Robo {
	private static final String FIRST = "Good morning. How are you today?";
	private static final String SECOND = "I would like a cup of tea, please.";
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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
		press(activity, R.string.pre_page);
		waitUntil(() -> !activity.progressDialog.isShowing());
		assertEquals("1/3", text(activity, R.id.item_position));
	}

	@Test
	public void pastTheEndFallsBackToTheFirstItem() {
		activity.currentIndex = 3;
		press(activity, R.string.next_page);
		waitUntil(() -> !activity.progressDialog.isShowing());
		assertEquals(FIRST, text(activity, R.id.item_body));
		assertEquals(1, activity.currentIndex);
	}

	@Test
	public void readSpeaksTheBody() {
		press(activity, R.string.read);
		assertTrue(spoken().contains("catherine: " + FIRST));
		noNetwork();
		press(activity, R.string.read);
		assertEquals(activity.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
		assertEquals(1, spoken().size());
	}
}
