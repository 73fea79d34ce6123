/*
 * Checks screens that depend on remote services, using StubServer: word and sentence translation,
 * jokes in JestActivity and the daily article. Each is also run after the server is stopped. The
 * screen then shows either NO_RESULT or the article load-failure string.
 */
package com.garrozo.english.level.my.study.view;

import static org.junit.Assert.*;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.Robo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.StubServer;

public class WebServicesTest extends Robo {
	private static final String NO_RESULT = "没有查询到结果,请检查网络设置或者稍候再试";

	/**
	 * Builds a new TranslateActivity, enters the query, presses translate and returns the result
	 * once it is no longer empty.
	 */
	private String translate(String query) {
		TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
		setText(activity, R.id.TranslateText, query);
		press(activity, R.string.translate);
		return waitForText(activity, R.id.translate_result, "");
	}

	@Test
	public void translatesAGlossaryWordAfterTheFallback() {
		String result = translate("apple");
		// The result's lines are separated by \r\n, and the translation comes first, then the
		// phonetics and the definitions.
		assertTrue(result, result.startsWith("译文：苹果\r\n\r\n音标(美)：[ˈæpəl]\r\n音标(英)：[ˈæpl]\r\n释义：\r\n  n. 苹果；苹果树\r\n"));
		assertTrue(result, result.contains("网络释义：\r\n  apple ：[\"苹果\",\"苹果公司\"]"));
		// History rows go to a table named after the current year and month, so the name is built
		// with the same pattern. One lookup leaves 7 history rows and 1 warning row.
		String month = new SimpleDateFormat("yyyyMM").format(new Date());
		assertEquals(7, StubServer.rows("t_history" + month).size());
		assertEquals(1, StubServer.rows("t_warn").size());
	}

	@Test
	public void translatesASentenceWordByWordAndFails() {
		// A sentence is translated word by word, and "pie", which has no entry, is kept as it is.
		assertEquals("译文：我 喜欢 苹果 pie\r\n\r\n", translate("I like apple pie"));
		TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
		// Translating with an empty field shows the hint toast.
		press(activity, R.string.translate);
		assertEquals(activity.getString(R.string.translate_word_hint), ShadowToast.getTextOfLatestToast());
		StubServer.stop();
		assertEquals(NO_RESULT, translate("apple"));
	}

	@Test
	public void chatTellsAStoryOrAJoke() {
		JestActivity jest = Robolectric.buildActivity(JestActivity.class).setup().get();
		waitUntil(() -> !jest.progressDialog.isShowing());
		String text = text(jest, R.id.jestContent);
		// Any of the three stub jokes may be chosen.
		assertTrue(text, text.contains("兔子") || text.contains("老师") || text.contains("爸爸"));
		StubServer.stop();
		press(jest, R.string.another);
		waitUntil(() -> !jest.progressDialog.isShowing());
		assertEquals(NO_RESULT, text(jest, R.id.jestContent));
	}

	@Test
	public void dailyArticleShowsTitleAndText() {
		DailyTextActivity daily = Robolectric.buildActivity(DailyTextActivity.class).setup().get();
		String title = waitForText(daily, R.id.article_title, "").trim();
		String text = text(daily, R.id.article_content);
		// Either of the two stub articles may be chosen, so the title and the opening text are
		// checked as a pair.
		assertTrue(title.equals("The Old Bridge") && text.startsWith("Every morning")
				|| title.equals("Rain in Spring") && text.startsWith("The rain came"));
		StubServer.stop();
		press(daily, R.string.another);
		assertEquals(daily.getString(R.string.article_load_failure), waitForText(daily, R.id.article_content, text));
	}
}
