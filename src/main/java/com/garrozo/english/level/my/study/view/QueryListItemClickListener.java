/*
 * Opens the article detail screen for a tapped search result in QueryListAcitivity, carrying the
 * row's title, body and index as extras.
 */
package com.garrozo.english.level.my.study.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrozo.english.level.my.study.model.ContentItem;

class QueryListItemClickListener implements AdapterView.OnItemClickListener {

	private final QueryListAcitivity activity;

	QueryListItemClickListener(final QueryListAcitivity listAcitivity) {
		this.activity = listAcitivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ContentItem item = (ContentItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, DetailArticleAcivity.class);
		// These are the same keys the list screen uses: "cnNote" for the title, "enNote" for the
		// body and "id" for the index.
		intent.putExtra("cnNote", item.getTitle());
		intent.putExtra("enNote", item.getBody());
		intent.putExtra("id", item.getIndex());
		activity.startActivity(intent);
	}
}
