// Stand-in for an analytics SDK (com.a.a.b): every call only logs its event.
package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class b {
	public static void a(Context context) {
		Log.d("analytics", "pause " + context.getClass().getSimpleName());
	}

	public static void b(Context context) {
		Log.d("analytics", "resume " + context.getClass().getSimpleName());
	}

	public static void a(Context context, String event) {
		Log.d("analytics", "event " + event);
	}

	public static void a(Context context, String event, Map<String, String> args) {
		Log.d("analytics", "event " + event + " " + args);
	}
}
