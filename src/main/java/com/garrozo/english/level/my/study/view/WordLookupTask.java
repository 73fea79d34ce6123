/*
 * Looks up one English word in the background with WordParser and, on success, saves it through
 * the activity's word repository and shows it as a one-row list. Tapping that row opens the detail
 * screen through WordResultClickListener, which reaches the activity through this task's activity
 * field. A null result or any failure while showing it produces the same short toast.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.adapter.WordAdapter;
import com.garrozo.english.level.my.study.database.DBManagerProvider;
import com.garrozo.english.level.my.study.model.EnglishWord;
import com.garrozo.english.level.my.study.util.WordParser;

class WordLookupTask extends AsyncTask<String, Integer, EnglishWord> {

	final QueryWordActivity activity;

	WordLookupTask(QueryWordActivity queryWordActivity) {
		activity = queryWordActivity;
	}

	@Override
	protected EnglishWord doInBackground(String... params) {
		return WordParser.lookupWord(params[0]);
	}

	@Override
	protected void onPostExecute(EnglishWord result) {
		try {
			// The dialog may not exist, so it is checked for null, and any failure to dismiss it
			// is ignored.
			if (null != activity.progressDialog) {
				activity.progressDialog.dismiss();
			}
		} catch (Throwable e) {
			// ignore
		}
		try {
			if (result == null) {
				Toast.makeText(activity.getApplicationContext(),
						R.string.ex_message, Toast.LENGTH_SHORT).show();
			} else {
				List<EnglishWord> englishWords = new ArrayList<EnglishWord>();
				englishWords.add(result);
				// 数据库没有数据或者没有打开的状态才从新获取
				if (null == activity.wordRepository
						|| !activity.wordRepository.isOpen()) {
					activity.wordRepository = DBManagerProvider
							.getInstance(activity.getApplicationContext());
				}
				// The word is stored before the list is built, so a failed insert skips the
				// display and ends in the toast.
				activity.wordRepository.insertWord(result);

				ListView listView = (ListView) activity
						.findViewById(R.id.listView);
				WordAdapter adapter = new WordAdapter(
						activity.getApplicationContext(), englishWords,
						R.layout.word_result_item);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new WordResultClickListener(this));
			}
		} catch (Throwable e) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.ex_message, Toast.LENGTH_SHORT).show();
		}
	}
}
