/*
 * Checks the HTTP layer against StubServer. ResultLoader turns answers into a BsonObject, or null
 * on failure. DataService counts and fetches listening items and articles, and searches them by
 * key. SoftwareReporter posts feedback. The rows the stub records are read back to show what was
 * actually sent.
 */
package com.garrozo.english.level.my.study.http;

import static org.junit.Assert.*;

import com.garrozo.english.level.my.study.Robo;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.DataService;
import com.garrozo.english.level.my.study.util.SoftwareReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.List;

import stub.StubServer;

public class BackendTest extends Robo {
	@Test
	public void resultLoaderParsesAnswersAndDropsErrors() {
		BsonObject answer = ResultLoader.load("http://api.bmob.cn/1/classes/t_config");
		assertEquals("stubapp", answer.getBsonArray("results")[0].getString("from"));
		// An unknown path, and a body that is not a JSON object, both come back as null instead of
		// throwing.
		assertNull(ResultLoader.load("http://api.bmob.cn/1/nothing"));
		assertNull(ResultLoader.load("http://api.bmob.cn/1/classes/t_advice", "[not an object]"));
		// After init with two nulls, the config request that worked above yields null and row
		// counts drop to 0.
		ApiClient.init(null, null);
		assertNull(ResultLoader.load("http://api.bmob.cn/1/classes/t_config"));
		assertEquals(0, ApiClient.countRows("t_listen"));
	}

	@Test
	public void dataServiceFindsItemsAndArticles() throws Exception {
		assertEquals(3, DataService.getListenCount());
		assertEquals("I would like a cup of tea, please.", DataService.getListenItem(2).getBody());
		assertEquals("请给我一杯茶。", DataService.getListenItem(2).getTitle());
		// Listening items are numbered from 1, so with a count of 3, both 0 and 4 give null.
		// Articles are numbered from 0, so 3 is already past the end.
		assertNull(DataService.getListenItem(4));
		assertNull(DataService.getListenItem(0));
		assertEquals(3, DataService.getArticleCount());
		assertEquals("The Fox and the Grapes", DataService.getArticle(0).getDetail());
		assertNull(DataService.getArticle(3));
	}

	@Test
	public void queryByKeyFindsChineseAndEnglishText() throws Exception {
		List<ContentItem> moon = DataService.queryByKey("明月");
		assertEquals(2, moon.size());
		assertEquals(1, moon.get(0).getIndex());
		assertEquals(18, moon.get(1).getIndex());
		assertEquals(3, DataService.queryByKey("frost").size());
		// A lone bracket as the key gives an empty list rather than an exception.
		assertEquals(0, DataService.queryByKey("(").size());
	}

	@Test
	public void sendAdviceLeavesItsRow() throws Exception {
		SoftwareReporter.userId = "u1";
		SoftwareReporter.sendAdvice(RuntimeEnvironment.getApplication(), "太慢了 & 卡", "");
		JSONObject row = StubServer.rows("t_advice").get(0);
		// The title is stored URL-encoded, so it is decoded before the comparison, and the "&"
		// survives the round trip.
		assertEquals("太慢了 & 卡", URLDecoder.decode(row.getString("title"), "utf-8"));
		assertEquals("", row.getString("body"));
		assertEquals("u1", row.getString("uid"));
		assertEquals("stub", row.getString("channel"));
		assertTrue(row.has("objectId"));
	}
}
