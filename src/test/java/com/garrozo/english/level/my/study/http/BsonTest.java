/*
 * Plain JUnit tests of BsonObject that need no Android runtime. They cover parsing flat and nested
 * objects and arrays, picking a number type from the value's size, and writing objects back to
 * JSON text. They also check the BsonException messages for empty input, input that is not an
 * object, and an absent key.
 */
package com.garrozo.english.level.my.study.http;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;

public class BsonTest {
	@Test
	public void parsesOneKeyAndSeveralKeys() {
		assertEquals("x", new BsonObject("{\"a\":\"x\"}").getString("a"));
		BsonObject several = new BsonObject("{\"a\": 1, \"b\": \"two\"}");
		assertEquals(2, several.size());
		// Small whole numbers come back boxed as Integer, which is why an int literal matches.
		assertEquals(1, several.get("a"));
		assertEquals("two", several.getString("b"));
	}

	@Test
	public void parsesNestedObjectsAndArrays() {
		BsonObject json = new BsonObject("{\"o\":{\"k\":\"v\"},\"arr\":[{\"x\":1},{\"y\":2,\"z\":\"a,b\"}]}");
		assertEquals("v", ((BsonObject) json.get("o")).getString("k"));
		BsonObject[] array = json.getBsonArray("arr");
		assertEquals(2, array.length);
		assertEquals(1, array[0].get("x"));
		assertEquals("a,b", array[1].getString("z"));
	}

	@Test
	public void parsesNumbersAndBooleans() {
		BsonObject json = new BsonObject("{\"i\":5,\"l\":12345678901,\"f\":1.5,\"d\":1e40,\"t\":true}");
		// The number type follows the size of the value. 5 becomes Integer, 12345678901 is past
		// the int range and becomes Long, 1.5 becomes Float, and 1e40 is past the float range and
		// becomes Double.
		assertEquals(5, json.get("i"));
		assertEquals(12345678901L, json.get("l"));
		assertEquals(1.5f, json.get("f"));
		assertEquals(1e40, json.get("d"));
		assertEquals(Boolean.TRUE, json.get("t"));
	}

	@Test
	public void writesOneBack() {
		BsonObject json = new BsonObject().put("n", 1).put("s", "x").put("a", new Object[] { 2, "y" });
		// The keys were put as n, s, a and are written as a, s, n: reverse order of insertion. The
		// Object[] is written as a JSON array.
		assertEquals("{\"a\":[2,\"y\"],\"s\":\"x\",\"n\":1}", json.toString());
		assertEquals("x", new BsonObject(json.toString()).getString("s"));
	}

	@Test
	public void writesEmptyAndQuotedValuesAsJson() {
		BsonObject json = new BsonObject().put("s", "say \"hi\" \\").put("e", "").put("c", new char[] { 'a', 'b' })
				.put("o", new Object[0]).put("l", new ArrayList<Object>()).put("i", new int[0]).put("j", new long[0])
				.put("f", new float[0]).put("d", new double[] { 1.5 });
		// A char[] is written as one string ("ab"). Empty arrays of every element type and an
		// empty list are written as []. Quotes and backslashes in strings are escaped.
		assertEquals("{\"d\":[1.5],\"f\":[],\"j\":[],\"i\":[],\"l\":[],\"o\":[],\"c\":\"ab\",\"e\":\"\",\"s\":\"say \\\"hi\\\" \\\\\"}",
				json.toString());
	}

	@Test
	public void parsesEmptyArraysAndBracesInStrings() {
		// A "}" inside a string value must not end the object early.
		BsonObject json = new BsonObject("{\"arr\":[],\"s\":\"a}b\",\"n\":1}");
		assertEquals(0, json.getBsonArray("arr").length);
		assertEquals("a}b", json.getString("s"));
		assertEquals(1, json.get("n"));
	}

	@Test
	public void reportsEmptyAndNonObjectInput() {
		assertTrue(new BsonObject("{}").isEmpty());
		assertEquals("String is empty.", message(""));
		assertEquals("String is not BSONString.", message("[1]"));
		// Reading an absent key throws "Null key." instead of returning null.
		assertEquals("Null key.", message("{\"a\":1}", "b"));
	}

	/**
	 * Parses json and, if a key is given, reads it. Returns the BsonException message, or null
	 * when nothing throws. Calls without a key depend on the constructor throwing before key[0] is
	 * reached.
	 */
	private static String message(String json, String... key) {
		try {
			BsonObject parsed = new BsonObject(json);
			parsed.get(key[0]);
			return null;
		} catch (BsonException e) {
			return e.getMessage();
		}
	}
}
