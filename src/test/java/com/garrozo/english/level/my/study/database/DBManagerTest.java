/*
 * Exercises the local database through the DBManager that DBManagerProvider hands out. Listening
 * items are inserted, fetched by their generated index and counted. The manager is then closed and
 * a new one obtained, to show that the rows outlive it. Words are inserted and then found by exact
 * text, by substring and by id. Every count assumes both tables are empty when a test starts.
 */
package com.garrozo.english.level.my.study.database;

import static org.junit.Assert.*;

import android.content.Context;

import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.model.EnglishWord;

import com.garrozo.english.level.my.study.Robo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DBManagerTest extends Robo {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void storesAndFindsListeningItems() {
		DBManager manager = DBManagerProvider.getInstance(context);
		ContentItem item = new ContentItem();
		item.setTitle("你好");
		item.setBody("Hello");
		// The same object is inserted twice and still makes two rows, so the store assigns indexes
		// itself and the second row gets index 2.
		manager.insertListen(item);
		manager.insertListen(item);
		ContentItem found = manager.findListenById(2);
		assertEquals("你好", found.getTitle());
		assertEquals("Hello", found.getBody());
		assertEquals(2, found.getIndex());
		assertNull(manager.findListenById(3));
		assertEquals(2, manager.query().size());
		manager.close();
		// After close the provider returns a different, open manager rather than the closed one.
		DBManager rebuilt = DBManagerProvider.getInstance(context);
		assertNotSame(manager, rebuilt);
		assertTrue(rebuilt.isOpen());
		assertEquals(2, rebuilt.query().size());
	}

	@Test
	public void findsWordsExactContainedAndById() {
		DBManager manager = DBManagerProvider.getInstance(context);
		for (String text : new String[] { "book", "notebook", "cook" }) {
			EnglishWord word = new EnglishWord();
			word.setWord(text);
			word.setDescription("n. " + text);
			manager.insertWord(word);
		}
		assertEquals("n. book", manager.findWordsExact("book").get(0).getDescription());
		assertEquals(1, manager.findWordsExact("book").size());
		// Of book, notebook and cook, searchWords returns only notebook, so the exact match is not
		// among its results.
		assertEquals("notebook", manager.searchWords("book").get(0).getWord());
		assertEquals(1, manager.searchWords("book").size());
		assertEquals("cook", manager.findWordById(3).getWord());
		assertNull(manager.findWordById(4));
	}
}
