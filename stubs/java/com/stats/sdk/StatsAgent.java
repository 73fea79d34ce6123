// Stand-in for an analytics SDK (com.stats.sdk.StatsAgent): every call only logs its event.
package com.stats.sdk;

import android.content.Context;
import android.util.Log;

public class StatsAgent {
	public static void onPause(Context context) {
		Log.d("StatsAgent", "pause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Log.d("StatsAgent", "resume " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String event) {
		Log.d("StatsAgent", "event " + event);
	}

	public static void onEvent(Context context, String event, String label) {
		Log.d("StatsAgent", "event " + event + " " + label);
	}
}
