package com.garrozo.english.level.my.study;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * The app's start: Robolectric is its Android here. Starts the stand-in server and MainActivity as
 * the launcher intent does, waits for the first item and prints the texts on the screen. Run it with
 * mvn -B test -Dtest=AppStart (surefire's default run does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		StubServer.start();
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			// setup runs create, start and resume, as a launch from the launcher would.
			MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
			// onCreate's loadItem has already set progressDialog; the wait lasts until the task
			// closes it.
			Robo.waitUntil(() -> !activity.progressDialog.isShowing());
			print(activity.getWindow().getDecorView());
		} finally {
			// The server is stopped even on failure, so the next run can start it again.
			StubServer.stop();
		}
	}

	private static void print(View view) {
		// Buttons are TextViews too, so their labels print; empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
