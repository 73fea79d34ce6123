/*
 * Runs the word book screen. query reads the typed word, stops early with a toast if it is empty
 * or there is no network, then lists the locally stored words, with exact matches first and then
 * the ones holding the text. When no exact match is stored, a WordLookupTask fetches the word
 * on-line behind a progress dialog. A TranslateTask2 runs for every query.
 */
package com.garrozo.english.level.my.study.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.adapter.WordAdapter;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.database.DBManager;
import com.garrozo.english.level.my.study.database.DBManagerProvider;
import com.garrozo.english.level.my.study.model.EnglishWord;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.StringUtils;

import java.util.List;

/**
 * The word book: finds a word among the stored ones, else looks it up on-line and stores it.
 */
public class QueryWordActivity extends BaseActivity {
	ProgressDialog progressDialog = null;
	DBManager wordRepository = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_word);
	}

	public void query(View view) {
		String word = ((EditText) findViewById(R.id.word_edit)).getText().toString().trim();
		if (StringUtils.isEmpty(word)) {
			Toast.makeText(getApplicationContext(), R.string.input_key, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		}
		// Gets the shared manager again when none is held yet or the one held has been closed.
		if (wordRepository == null || !wordRepository.isOpen()) {
			wordRepository = DBManagerProvider.getInstance(getApplicationContext());
		}
		// Exact matches first, then the words that hold the text.
		List<EnglishWord> words = wordRepository.findWordsExact(word);
		// Taken before addAll, because after it the list also holds the words that only contain
		// the text.
		boolean stored = !words.isEmpty();
		words.addAll(wordRepository.searchWords(word));
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new WordAdapter(this, words, R.layout.word_result_item));
		listView.setOnItemClickListener(new WordItemClickListener(this));
		// Only a word with no exact stored match is looked up on-line.
		if (!stored) {
			progressDialog = ProgressDialog.show(this, "", getText(R.string.queryinging), true, true);
			new WordLookupTask(this).execute(word);
		}
		// Runs whether or not the word was already stored.
		new TranslateTask2(this).execute(word);
	}
}
