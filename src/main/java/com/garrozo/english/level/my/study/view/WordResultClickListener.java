/*
 * Opens the word detail screen for a tapped row of the lookup result list. The activity is reached
 * through the WordLookupTask that set this listener, and the EnglishWord at the tapped position is
 * passed as a Serializable extra under "englishWord".
 */
package com.garrozo.english.level.my.study.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garrozo.english.level.my.study.model.EnglishWord;

class WordResultClickListener implements AdapterView.OnItemClickListener {

	private final WordLookupTask lookupTask;

	WordResultClickListener(WordLookupTask lookupTask) {
		this.lookupTask = lookupTask;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EnglishWord word = (EnglishWord) parent.getAdapter()
				.getItem(position);
		Intent intent = new Intent(lookupTask.activity, EnglishWordDetail.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("englishWord", word);
		intent.putExtras(bundle);
		lookupTask.activity.startActivity(intent);
	}
}
