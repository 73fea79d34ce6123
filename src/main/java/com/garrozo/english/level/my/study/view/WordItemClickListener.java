/*
 * Opens the word detail screen for a tapped row in QueryWordActivity's word list. The EnglishWord
 * is read from the adapter at the tapped position and sent as a Serializable extra under
 * "englishWord".
 */
package com.garrozo.english.level.my.study.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.garrozo.english.level.my.study.model.EnglishWord;

class WordItemClickListener implements AdapterView.OnItemClickListener {

	private final QueryWordActivity activity;

	WordItemClickListener(QueryWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EnglishWord word = (EnglishWord) ((Adapter) parent.getAdapter()).getItem(position);
        Intent intent = new Intent(activity, EnglishWordDetail.class);  
        Bundle bundle = new Bundle();  
        bundle.putSerializable("englishWord", word);
        intent.putExtras(bundle);
        activity.startActivity(intent);
	}

}
