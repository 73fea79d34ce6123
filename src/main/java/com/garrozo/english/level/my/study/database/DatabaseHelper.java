/*
 * Opens version 1 of english.db in the app's files directory and makes sure both tables exist. The
 * same IF NOT EXISTS statements run in onOpen as well as onCreate, so an existing database file
 * that lacks either table gets it on the next open.
 */
package com.garrozo.english.level.my.study.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, context.getFilesDir() + File.separator + "english.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS t_english_listen(_id INTEGER PRIMARY KEY AUTOINCREMENT, t_en TEXT, t_cn TEXT)");
		// desc is quoted because it is an SQL keyword, as in ORDER BY ... DESC.
		db.execSQL("CREATE TABLE IF NOT EXISTS t_english_word(_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, sound TEXT, \"desc\" TEXT, example TEXT)");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS t_english_listen(_id INTEGER PRIMARY KEY AUTOINCREMENT, t_en TEXT, t_cn TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS t_english_word(_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, sound TEXT, \"desc\" TEXT, example TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("SQLiteUtil", "onUpgrade");
		db.execSQL("ALTER TABLE t_notice_time ADD COLUMN other STRING");
	}
}
