/*
 * Opens EnglishWordDetail for the word tapped in a QueryWordActivity list, taking the EnglishWord
 * from the list's adapter at that position.
 */
package com.garrozo.english.level.my.study.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garrozo.english.level.my.study.model.EnglishWord;

class WordSelectListener implements AdapterView.OnItemClickListener {

	private final QueryWordActivity activity;

	WordSelectListener(QueryWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 当选择一个词时，进行显示
		EnglishWord word = (EnglishWord) parent.getAdapter()
				.getItem(position);
		Intent intent = new Intent(activity, EnglishWordDetail.class);
		Bundle bundle = new Bundle();
		// The word travels as a Serializable in a Bundle under the "englishWord" key, the same key
		// the other word listeners use.
		bundle.putSerializable("englishWord", word);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
