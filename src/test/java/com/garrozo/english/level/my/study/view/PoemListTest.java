/*
 * Checks the poem catalog and keyword search. ListAcitivity pages through the poems, 15 per page,
 * with 6 on the second. Clicking an item opens DetailArticleAcivity, which shows the poem, reads
 * it and can go back to the list. QueryAcivity refuses an empty key and otherwise starts
 * QueryListAcitivity with it. That screen lists the matches, or shows an error toast when the
 * request fails.
 */
package com.garrozo.english.level.my.study.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.Robo;
import com.garrozo.english.level.my.study.model.ContentItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class PoemListTest extends Robo {
	@Test
	public void pagesThroughThePoemsAndOpensOne() {
		ListAcitivity list = Robolectric.buildActivity(ListAcitivity.class).setup().get();
		ListView catalog = (ListView) list.findViewById(R.id.catalog);
		waitUntil(() -> !list.progressDialog.isShowing());
		assertEquals(15, catalog.getCount());
		assertTrue(((ContentItem) catalog.getItemAtPosition(0)).getTitle().startsWith("床前明月光"));
		press(list, R.string.next_page);
		waitUntil(() -> !list.progressDialog.isShowing());
		assertEquals(6, catalog.getCount());
		assertTrue(((ContentItem) catalog.getItemAtPosition(0)).getTitle().startsWith("好雨知时节"));
		// Going back reloads the first page of 15.
		press(list, R.string.pre_page);
		waitUntil(() -> !list.progressDialog.isShowing());
		assertEquals(15, catalog.getCount());

		// Position 1 is the second poem on the first page, which becomes the intent for the detail
		// screen.
		catalog.performItemClick(null, 1, 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		DetailArticleAcivity detail = Robolectric.buildActivity(DetailArticleAcivity.class, intent).setup().get();
		String cn = "春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。";
		assertEquals(cn, text(detail, R.id.auth_cn));
		assertTrue(text(detail, R.id.desc_en).startsWith("Asleep in spring"));
		press(detail, R.string.read);
		// Reading speaks the Chinese text, a Chinese full stop and the English text as one
		// utterance.
		assertEquals("catherine: " + cn + "。" + text(detail, R.id.desc_en), spoken().get(0));
		press(detail, R.string.back_to_list);
		assertEquals(ListAcitivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchListsWhatHoldsTheKey() {
		QueryAcivity query = Robolectric.buildActivity(QueryAcivity.class).setup().get();
		// With an empty key a toast appears and no activity is started.
		press(query, R.string.query);
		assertEquals(query.getString(R.string.input_key), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());
		setText(query, R.id.key_edit, "黄鹤楼");
		press(query, R.string.query);
		QueryListAcitivity found = results(shadowOf(query).getNextStartedActivity());
		assertEquals(1, found.adapter.getCount());
		assertTrue(((ContentItem) found.adapter.getItem(0)).getTitle().startsWith("故人西辞"));
		((ListView) found.findViewById(R.id.catalog)).performItemClick(null, 0, 0);
		// Clicking a result starts the detail with the item's "id" extra, 12 for this poem.
		assertEquals(12, shadowOf(found).getNextStartedActivity().getIntExtra("id", 0));
		assertEquals(0, results(new Intent().putExtra("key", "nothing like this")).adapter.getCount());
	}

	@Test
	public void aFailedSearchShowsTheError() {
		// With the stub server stopped the search fails, so the error toast appears and the list
		// stays empty.
		StubServer.stop();
		QueryListAcitivity found = results(new Intent().putExtra("key", "明月"));
		assertEquals(found.getString(R.string.error_info2), ShadowToast.getTextOfLatestToast());
		assertEquals(0, found.adapter.getCount());
	}

	/**
	 * Points the intent at QueryListAcitivity so that plain intents work too, builds the activity
	 * and waits until its loading dialog closes.
	 */
	private QueryListAcitivity results(Intent intent) {
		intent.setClassName("com.garrozo.english.level.my.study", QueryListAcitivity.class.getName());
		QueryListAcitivity found = Robolectric.buildActivity(QueryListAcitivity.class, intent).setup().get();
		waitUntil(() -> !found.progressDialog.isShowing());
		return found;
	}
}
