/*
 * Tells whether a connected network exists and, when there is none, lets a screen warn the user
 * with a toast or send them to the wireless settings.
 */
package com.garrozo.english.level.my.study.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import com.garrozo.english.level.my.study.R;

public class NetworkUtil {
	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network counts as unavailable, as does one that is not connected.
		return info != null && info.isConnected();
	}

	/**
	 * A toast that there is no network.
	 */
	public static void showNetworkError(Context context) {
		Toast.makeText(context, R.string.network_not_available, Toast.LENGTH_SHORT).show();
	}

	public static void openNetworkSettings(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
