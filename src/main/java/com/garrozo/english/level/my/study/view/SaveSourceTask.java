package com.garrozo.english.level.my.study.view;

import com.garrozo.english.level.my.study.http.ApiClient;
import com.garrozo.english.level.my.study.http.BsonObject;

class SaveSourceTask implements Runnable {

	private final BsonObject data;
	final AddSourceActivity activity;

	SaveSourceTask(AddSourceActivity wood, BsonObject savedata) {
		this.activity = wood;
		this.data = savedata;
	}

	@Override
	public void run() {
		ApiClient.insert("t_source", data.toString());
	}
}
