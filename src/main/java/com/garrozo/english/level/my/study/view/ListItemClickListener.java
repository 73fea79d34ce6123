/*
 * Opens the article detail screen for a tapped row of the list activity, passing the row's
 * ContentItem fields along as intent extras.
 */
package com.garrozo.english.level.my.study.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrozo.english.level.my.study.model.ContentItem;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	private final ListAcitivity activity;

	ListItemClickListener(final ListAcitivity listAcitivity) {
		this.activity = listAcitivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ContentItem item = (ContentItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, DetailArticleAcivity.class);
		// The title travels as "cnNote" and the body as "enNote"; any reader of these extras has
		// to use the same key strings.
		intent.putExtra("cnNote", item.getTitle());
		intent.putExtra("enNote", item.getBody());
		intent.putExtra("id", item.getIndex());
		activity.startActivity(intent);
	}
}
