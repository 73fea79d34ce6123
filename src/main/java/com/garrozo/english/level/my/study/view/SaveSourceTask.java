/*
 * A Runnable that inserts the given record, converted to a string, into the t_source table through
 * ApiClient; the record is captured when the task is built.
 */
package com.garrozo.english.level.my.study.view;

import com.garrozo.english.level.my.study.http.ApiClient;
import com.garrozo.english.level.my.study.http.BsonObject;

class SaveSourceTask implements Runnable {

	private final BsonObject data;
	final AddSourceActivity activity;

	SaveSourceTask(AddSourceActivity activity, BsonObject data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		ApiClient.insert("t_source", data.toString());
	}
}
