/*
 * Drives SpeechRecognitionActivity with a stubbed recognizer, whose heard text comes from the
 * system property stubs.heard. With the property set, the text appears in the result view. With it
 * unset, an error toast appears and the result stays empty.
 */
package com.garrozo.english.level.my.study.view;

import static org.junit.Assert.*;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.Robo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SpeechRecognitionTest extends Robo {
	@After
	public void hearNothing() {
		System.clearProperty("stubs.heard");
	}

	@Test
	public void showsTheWordsHeard() {
		System.setProperty("stubs.heard", "good morning");
		SpeechRecognitionActivity activity = Robolectric.buildActivity(SpeechRecognitionActivity.class).setup().get();
		press(activity, R.string.listen);
		assertEquals("good morning", waitForText(activity, R.id.recognition_result, ""));
	}

	@Test
	public void nothingHeardShowsTheError() {
		SpeechRecognitionActivity activity = Robolectric.buildActivity(SpeechRecognitionActivity.class).setup().get();
		press(activity, R.string.listen);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您好像没有说话哦(错误码:10118)", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(activity, R.id.recognition_result));
	}
}
