package com.garrozo.english.level.my.study;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.garrozo.english.level.my.study.database.DBManagerProvider;
import com.garrozo.english.level.my.study.util.PackageCheck;

import stub.StubServer;

/**
 * The base of the tests that run on Robolectric: the stand-in server runs, and the backend is
 * initialised as the start would have; helpers wait for background tasks and tell what was spoken.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Robo {
	@Before
	public void startServer() throws Exception {
		StubServer.start();
		// Each test gets the backend initialised, even those that start a screen other than
		// MainActivity.
		PackageCheck.initSdk();
		// A device has an id; Robolectric's has none until it is set.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// The shared manager outlives a test: closing it makes the next call open this test's database.
		DBManagerProvider.getInstance(RuntimeEnvironment.getApplication()).close();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Runs the main looper until the condition holds, as the device would while a task runs. */
	public static void waitUntil(BooleanSupplier condition) {
		// A condition that has not held after 20 seconds fails the test.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Runs work posted to the main thread, such as a task's onPostExecute; the sleep gives
			// background threads time.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Waits until the view shows a text other than the one given. */
	public static String waitForText(Activity activity, int id, String old) {
		// old is compared exactly, so any change counts.
		waitUntil(() -> !text(activity, id).equals(old));
		return text(activity, id);
	}

	/** The texts the speech stand-in was asked to speak, as "voice: text". */
	public static List<String> spoken() {
		List<String> texts = new ArrayList<>();
		// The speech synthesizer logs under this tag one message per text it is asked to speak.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
			texts.add(item.msg);
		}
		return texts;
	}

	/** Clicks the button with this label. */
	public static void press(Activity activity, int label) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getText(label), View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first match; throws when no view has the label.
		found.get(0).performClick();
	}

	public static void setText(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void noNetwork() {
		// With no active network, isNetworkAvailable answers false.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}
}
