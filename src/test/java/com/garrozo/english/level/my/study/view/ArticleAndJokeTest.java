/*
 * UI tests for paging through and reading the bilingual article, and for the random joke screen
 * opened from MainActivity. Pages are turned by pressing a labelled button and waiting until the
 * progress dialog closes. What is spoken is read back through spoken(), whose entries carry a
 * voice-name prefix. Each joke shown is matched to its StubServer row, whose content is
 * URL-decoded and converted from HTML before comparison.
 */
package com.garrozo.english.level.my.study.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Html;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.Robo;
import com.garrozo.english.level.my.study.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;

import stub.StubServer;

public class ArticleAndJokeTest extends Robo {
	private BilingualArticleActivity article;

	/**
	 * Presses the labelled button, waits for the loading dialog to close and returns the title now
	 * shown.
	 */
	private String turn(int label) {
		press(article, label);
		waitUntil(() -> !article.progressDialog.isShowing());
		return text(article, R.id.article_title);
	}

	@Test
	public void bilingualArticlePagesAndKeepsThePage() {
		article = Robolectric.buildActivity(BilingualArticleActivity.class).setup().get();
		assertEquals("The Fox and the Grapes", waitForText(article, R.id.article_title, ""));
		assertEquals("The Ant and the Dove", turn(R.string.next_page));
		// The page number is kept in the "listen" preferences, so moving to page 1 stores 1.
		assertEquals(1, article.getSharedPreferences("listen", 0).getInt("BILINGUALARTICLE_CURRENTNO", 0));
		assertEquals("The Fox and the Grapes", turn(R.string.pre_page));
		// Pressing previous on page 0 keeps page 0.
		assertEquals("The Fox and the Grapes", turn(R.string.pre_page));
		assertEquals("The Ant and the Dove", turn(R.string.next_page));
		turn(R.string.next_page);
		// Next moves to page 1, then to page 2. A further next leaves the last title in place, and
		// currentPage stays at 2.
		assertEquals("A Walk by the River", turn(R.string.next_page));
		assertEquals(2, article.currentPage);
	}

	@Test
	public void bilingualArticleReadsInChunksAndStops() {
		article = Robolectric.buildActivity(BilingualArticleActivity.class).setup().get();
		waitForText(article, R.id.article_title, "");
		press(article, R.string.read);
		// Reading speaks the whole content at once and switches the button to pause. Pressing
		// pause switches it back.
		assertEquals("catherine: " + text(article, R.id.article_content), spoken().get(0));
		assertEquals(article.getString(R.string.pause), text(article, R.id.read));
		press(article, R.string.pause);
		assertEquals(article.getString(R.string.read), text(article, R.id.read));

		turn(R.string.next_page);
		turn(R.string.next_page);
		String content = text(article, R.id.article_content);
		// This article is longer than 512 characters, so it is read in more than one chunk.
		assertTrue(content.length() > 512);
		press(article, R.string.read);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		List<String> chunks = spoken();
		// Three entries: one from the earlier read of page 0, then the two chunks of this article.
		assertEquals(3, chunks.size());
		String first = chunks.get(1).substring("catherine: ".length());
		String second = chunks.get(2).substring("catherine: ".length());
		assertEquals(content, first + second);
		// The cut falls just before a full stop at or after 512 characters. So the first chunk
		// holds at least 512, the second begins with the ".", and together they rebuild the
		// content.
		assertTrue(first.length() >= 512 && second.startsWith("."));
		assertEquals(article.getString(R.string.read), text(article, R.id.read));
	}

	@Test
	public void randomJokeFromTheMainScreenShowsDecodedRowsAndReadsThem() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		press(main, R.string.open_random);
		RandomActivity random = Robolectric.buildActivity(RandomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		String content = null;
		// Four jokes are shown: the first on opening, then three more after pressing another. Each
		// one is checked against its stub row.
		for (int shown = 0; shown < 4; shown++) {
			if (shown > 0) {
				press(random, R.string.another);
			}
			waitUntil(() -> !random.progressDialog.isShowing());
			JSONObject row = null;
			for (JSONObject each : StubServer.rows("t_jest")) {
				// Keeps the last row whose title equals the title on screen.
				row = text(random, R.id.tileCn).equals(each.getString("title")) ? each : row;
			}
			content = Html.fromHtml(URLDecoder.decode(row.getString("content"), "utf-8")).toString();
			assertEquals(content, text(random, R.id.content));
		}
		assertEquals(6411, random.rowCount);
		press(random, R.string.read);
		// Reading speaks the last joke shown.
		assertEquals("catherine: " + content, spoken().get(0));
	}
}
