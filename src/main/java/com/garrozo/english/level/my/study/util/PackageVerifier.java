package com.garrozo.english.level.my.study.util;

import android.content.Context;

public class PackageVerifier {
	/**
	 * Both methods here give isAppPackage's answer.
	 */
	public static boolean isAppPackageOnly(Context context) {
		return PackageCheck.isAppPackage(context);
	}

	public static boolean isMainAppPackage(Context context) {
		return PackageCheck.isAppPackage(context);
	}

	/**
	 * True for a name that starts with the app's package and goes on: a renamed copy.
	 */
	public static boolean isSuffixPackage(Context context) {
		String name = context.getPackageName();
		// True for the app's package plus ".debug", and also plus "x" since no dot is needed;
		// false for the exact name.
		return name.startsWith(PackageCheck.APP_PACKAGE) && name.length() > PackageCheck.APP_PACKAGE.length();
	}

	public static boolean isSuffixedAppPackage(Context context) {
		return isSuffixPackage(context);
	}
}
