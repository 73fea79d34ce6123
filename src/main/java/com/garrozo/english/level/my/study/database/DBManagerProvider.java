/*
 * Hands out one shared DBManager, building a new one from the given context whenever none exists
 * yet or the current one's database has been closed.
 */
package com.garrozo.english.level.my.study.database;

import android.content.Context;

public class DBManagerProvider {
	private static DBManager instance;
	private static Context appContext;

	public static DBManager getInstance(Context appContext) {
		if ((instance == null) || !instance.isOpen()) {
			DBManagerProvider.appContext = appContext;
			instance = new DBManager(appContext);
		}
		if (!instance.isOpen()) {
			DBManagerProvider.appContext = appContext;
			instance = new DBManager(appContext);
		}
		return instance;
	}
}
