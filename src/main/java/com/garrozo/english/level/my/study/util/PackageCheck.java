/*
 * Compares the running package name with the app's own and gives ApiClient its credentials;
 * initSdk must run before any backend call.
 */
package com.garrozo.english.level.my.study.util;

import android.content.Context;

import com.garrozo.english.level.my.study.http.ApiClient;

/**
 * The app's checks of its own package name, and the backend's start.
 */
public class PackageCheck {
	/**
	 * PackageVerifier also uses this to spot package names that extend it.
	 */
	static final String APP_PACKAGE = "com.garrozo.english.level.my.study";

	public static boolean isAppPackage(Context context) {
		return APP_PACKAGE.equals(context.getPackageName());
	}

	public static boolean isSamplePackage(Context context) {
		return isAppPackage(context);
	}

	public static boolean isSampleVariantPackage(Context context) {
		return isAppPackage(context);
	}

	public static void initSdk() {
		ApiClient.init("YOUR_BMOB_APPID", "YOUR_BMOB_REST_KEY");
	}
}
