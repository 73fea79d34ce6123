package com.garrozo.english.level.my.study.util;

import com.garrozo.english.level.my.study.model.EnglishWord;
import com.garrozo.english.level.my.study.view.TranslateActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks a word up through the translation service.
 */
public class WordParser {
	/**
	 * The word's entry: its phonetic as sound, the basic explanations one a line as description and
	 * the web lines as example; null when the answer has no basic entry or fails.
	 */
	public static EnglishWord lookupWord(String word) {
		try {
			JSONObject response = new JSONObject(TranslateActivity.translateQuery(word));
			// With no basic entry the answer is null, even when web lines exist.
			if (!response.has("basic")) {
				return null;
			}
			JSONObject basic = response.getJSONObject("basic");
			EnglishWord englishWord = new EnglishWord();
			englishWord.setWord(word);
			// Only the US phonetic is kept, "" when it is absent.
			englishWord.setSound(basic.optString("us-phonetic"));
			englishWord.setDescription(joinLines(basic.optJSONArray("explains")));
			StringBuilder example = new StringBuilder();
			JSONArray web = response.optJSONArray("web");
			for (int i = 0; web != null && i < web.length(); i++) {
				JSONObject entry = web.getJSONObject(i);
				// One line per web entry, its values joined by a full-width semicolon: key "run"
				// with values ["跑","运行"] gives "run ：跑；运行".
				example.append(entry.getString("key")).append(" ：")
						.append(joinLines(entry.getJSONArray("value")).replace("\n", "；")).append("\n");
			}
			// Trimming drops the last entry's trailing newline.
			englishWord.setExample(example.toString().trim());
			return englishWord;
		} catch (Throwable e) {
			// Any failure, a non-JSON answer included, gives null.
			return null;
		}
	}

	private static String joinLines(JSONArray array) {
		StringBuilder lines = new StringBuilder();
		for (int i = 0; array != null && i < array.length(); i++) {
			// A null array gives "".
			lines.append(i > 0 ? "\n" : "").append(array.optString(i));
		}
		return lines.toString();
	}
}
