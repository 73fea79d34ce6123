/*
 * Supplies the device's Android id, which the main screen keeps as the feedback user id, and lists
 * of random 1-based indexes drawn from one shared generator.
 */
package com.garrozo.english.level.my.study.util;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeviceUtils {
	private static final Random random = new Random();

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * count random whole numbers from 1 to max.
	 */
	public static List<Integer> pickRandomIndexes(int max, int count) {
		List<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			// nextInt(max) gives 0 to max-1, so adding 1 gives 1 to max; values may repeat, and
			// max must be positive or nextInt throws.
			indexes.add(random.nextInt(max) + 1);
		}
		return indexes;
	}
}
