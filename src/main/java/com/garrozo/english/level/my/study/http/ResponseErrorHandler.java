package com.garrozo.english.level.my.study.http;

/**
 * Takes the backend's error answers.
 */
public class ResponseErrorHandler {
	/**
	 * Only hands the text to TimeUtil.warn; it neither throws nor retries.
	 */
	public static void handle(String error) {
		TimeUtil.warn(error);
	}
}
