/*
 * Tests the word book. QueryWordActivity looks a word up, shows it in a list and saves it to the
 * local database. A later lookup also lists stored words that contain the key. EnglishWordDetail
 * shows one word's fields and speaks it. Empty and unknown words are refused, and a detail opened
 * without a word records an error row.
 */
package com.garrozo.english.level.my.study.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.Robo;
import com.garrozo.english.level.my.study.database.DBManagerProvider;
import com.garrozo.english.level.my.study.model.EnglishWord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class WordBookTest extends Robo {
	private QueryWordActivity book;

	/**
	 * Enters the word and clears other_explain, then waits until that view is filled again, so the
	 * wait ends only after this lookup writes it. Returns the result list.
	 */
	private ListView query(String word) {
		setText(book, R.id.word_edit, word);
		setText(book, R.id.other_explain, "");
		press(book, R.string.query);
		waitUntil(() -> text(book, R.id.other_explain).length() > 0);
		return (ListView) book.findViewById(R.id.listView);
	}

	@Test
	public void looksUpStoresAndFindsAWord() {
		book = Robolectric.buildActivity(QueryWordActivity.class).setup().get();
		ListView list = query("book");
		waitUntil(() -> !book.progressDialog.isShowing());
		EnglishWord word = (EnglishWord) list.getAdapter().getItem(0);
		assertEquals("bʊk", word.getSound());
		assertEquals("n. 书；书籍\nvt. 预订", word.getDescription());
		assertEquals("book ：书；书籍\nbook store ：书店", word.getExample());
		assertTrue(text(book, R.id.other_explain).startsWith("译文：书\r\n\r\n音标(美)：[bʊk]"));
		// The lookup saved the word together with its phonetic.
		assertEquals("bʊk", DBManagerProvider.getInstance(book).findWordsExact("book").get(0).getSound());

		EnglishWord notebook = new EnglishWord();
		notebook.setWord("notebook");
		DBManagerProvider.getInstance(book).insertWord(notebook);
		// The dialog is nulled, and it is still null after the next query, so this second lookup
		// did not create one.
		book.progressDialog = null;
		list = query("book");
		assertNull(book.progressDialog);
		// Two entries: the exact match first, then notebook, which is a stored word that contains
		// "book".
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("notebook", ((EnglishWord) list.getAdapter().getItem(1)).getWord());

		// Clicking the first entry opens the detail with that word's fields.
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(book).getNextStartedActivity();
		EnglishWordDetail detail = Robolectric.buildActivity(EnglishWordDetail.class, intent).setup().get();
		assertEquals("book", text(detail, R.id.textView1));
		assertEquals("bʊk", text(detail, R.id.textView2));
		assertEquals(word.getDescription(), text(detail, R.id.textView3));
		assertEquals(word.getExample(), text(detail, R.id.textView4));
		press(detail, R.string.listen);
		assertEquals("catherine: book", spoken().get(0));
	}

	@Test
	public void emptyAndUnknownWordsAreRefused() {
		book = Robolectric.buildActivity(QueryWordActivity.class).setup().get();
		press(book, R.string.query);
		assertEquals(book.getString(R.string.input_key), ShadowToast.getTextOfLatestToast());
		// An unknown word brings the ex_message toast, and nothing is stored for it.
		query("xyzzy");
		waitUntil(() -> !book.progressDialog.isShowing());
		assertEquals(book.getString(R.string.ex_message), ShadowToast.getTextOfLatestToast());
		assertTrue(DBManagerProvider.getInstance(book).findWordsExact("xyzzy").isEmpty());
	}

	@Test
	public void wordDetailReportsADisplayFailure() throws Exception {
		// The intent carries only "other" and no word, so the error row records englishWord as the
		// string "null".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnglishWordDetail.class).putExtra("other", 1);
		Robolectric.buildActivity(EnglishWordDetail.class, intent).setup();
		assertEquals("null", StubServer.rows("t_error").get(0).getString("englishWord"));
	}
}
