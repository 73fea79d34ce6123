/*
 * Wraps one writable SQLite database opened through DatabaseHelper, mapping t_english_listen rows
 * to ContentItem and t_english_word rows to EnglishWord. The constructor opens the database at
 * once, and every method works on that one handle until close is called, after which isOpen
 * reports false. Lookups close their cursor before returning; each insert runs in its own
 * transaction, committed only when execSQL returns without throwing.
 */
package com.garrozo.english.level.my.study.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.model.EnglishWord;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public DBManager(final Context context) {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}

	/**
	 * Returns an open cursor over every listen row; the caller owns it and must close it, as query
	 * does.
	 */
	public Cursor rawAllListen() {
		return database.rawQuery("SELECT * FROM t_english_listen", null);
	}

	public ContentItem findListenById(Integer id) {
		Cursor cursor = database.rawQuery("select * from t_english_listen where _id=?", new String[] { id.toString() });
		// moveToFirst is false when no row matches, so an unknown id yields null; on a match t_en
		// becomes the body and t_cn the title.
		if (cursor.moveToFirst()) {
			ContentItem content = new ContentItem();
			content.setIndex(cursor.getInt(cursor.getColumnIndex("_id")));
			content.setBody(cursor.getString(cursor.getColumnIndex("t_en")));
			content.setTitle(cursor.getString(cursor.getColumnIndex("t_cn")));
			cursor.close();
			return content;
		} else {
			cursor.close();
			return null;
		}
	}

	public List<EnglishWord> findWordsExact(final String term) {
		// SQLiteDatabase.query takes LIMIT as text, so at most 100 rows whose word equals the term
		// come back, ordered by _id.
		String limit = "100";
		Cursor cursor = database.query(false, "t_english_word", null, "word  = ? ",
				new String[] { term }, null, null, "_id", limit);

		List<EnglishWord> contents = new ArrayList<EnglishWord>();
		while (cursor.moveToNext()) {
			EnglishWord dict = new EnglishWord();
			dict.index = cursor.getInt(cursor.getColumnIndex("_id"));
			dict.setWord(cursor.getString(cursor.getColumnIndex("word")));
			dict.setSound(cursor.getString(cursor.getColumnIndex("sound")));
			dict.setDescription(cursor.getString(cursor.getColumnIndex("desc")));
			dict.setExample(cursor.getString(cursor.getColumnIndex("example")));
			Log.i("DBManager", "query:" + dict.toString());
			contents.add(dict);
		}
		cursor.close();
		return contents;
	}

	/**
	 * Inserts a word into t_english_word.
	 *
	 * @param dict
	 */
	public void insertWord(final EnglishWord dict) {
		database.beginTransaction();
		try {
			// Passing null for the first column lets AUTOINCREMENT assign _id; the other values
			// must follow the column order word, sound, desc, example.
			database.execSQL("INSERT INTO t_english_word VALUES(null, ?, ?, ?,?)", new Object[] { dict.getWord(),
					dict.getSound(), dict.getDescription(), dict.getExample() });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Inserts a listen item into t_english_listen.
	 *
	 * @param listen
	 */
	public void insertListen(final ContentItem listen) {
		database.beginTransaction();
		try {
			// Same positional insert for listen rows: body goes into t_en and title into t_cn.
			database.execSQL("INSERT INTO t_english_listen VALUES(null, ?, ?)", new Object[] { listen.getBody(),
					listen.getTitle() });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public EnglishWord findWordById(Integer id) {
		Cursor cursor = database.rawQuery("select * from t_english_word where _id=?", new String[] { id.toString() });
		if (cursor.moveToFirst()) {
			EnglishWord dict = new EnglishWord();
			dict.index = cursor.getInt(cursor.getColumnIndex("_id"));
			dict.setWord(cursor.getString(cursor.getColumnIndex("word")));
			dict.setSound(cursor.getString(cursor.getColumnIndex("sound")));
			dict.setDescription(cursor.getString(cursor.getColumnIndex("desc")));
			dict.setExample(cursor.getString(cursor.getColumnIndex("example")));
			Log.i("DBManager", "query:" + dict.toString());
			cursor.close();
			return dict;
		} else {
			cursor.close();
			return null;
		}
	}

	public List<EnglishWord> searchWords(final String term) {
		// Matches words containing the term anywhere but leaves out the exact match that
		// findWordsExact returns; for term "cat" it finds "scatter" and "cats" but not "cat". No
		// row limit applies here, and any % or _ inside the term acts as a LIKE wildcard.
		Cursor cursor = database.query("t_english_word", null
	            , "word  LIKE ? and word != ? "
	            , new String[] { "%"+term+"%" , term }
	            , null, null, "_id");

		List<EnglishWord> contents = new ArrayList<EnglishWord>();
		while (cursor.moveToNext()) {
			EnglishWord dict = new EnglishWord();
			dict.index = cursor.getInt(cursor.getColumnIndex("_id"));
			dict.setWord(cursor.getString(cursor.getColumnIndex("word")));
			dict.setSound(cursor.getString(cursor.getColumnIndex("sound")));
			dict.setDescription(cursor.getString(cursor.getColumnIndex("desc")));
			dict.setExample(cursor.getString(cursor.getColumnIndex("example")));
			Log.i("DBManager", "query:" + dict.toString());
			contents.add(dict);
		}
		cursor.close();
		return contents;
	}

	public boolean isOpen() {
		return database.isOpen();
	}

	/*
	 * close database
	 */
	public void close() {
		// After this, isOpen returns false, which makes DBManagerProvider build a fresh manager on
		// its next call.
		database.close();
	}

	/**
	 * query all listen items
	 *
	 * @return List of ContentItem
	 */
	public List<ContentItem> query() {
        List<ContentItem> contents = new ArrayList<ContentItem>();
        Cursor cursor = rawAllListen();
        while (cursor.moveToNext()) {
        	ContentItem content = new ContentItem();
        	content.setIndex(cursor.getInt(cursor.getColumnIndex("_id")));
        	content.setBody(cursor.getString(cursor.getColumnIndex("t_en")));
        	content.setTitle(cursor.getString(cursor.getColumnIndex("t_cn")));
            contents.add(content);
        }
        cursor.close();
		return contents;
	}
}
