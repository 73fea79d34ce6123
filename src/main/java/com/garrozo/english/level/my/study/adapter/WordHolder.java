/*
 * Holds the three TextViews of one WordAdapter row, stored as the row's tag for reuse.
 */
package com.garrozo.english.level.my.study.adapter;

import android.widget.TextView;

final class WordHolder {
	
	final WordAdapter adapter;
	
	WordHolder(WordAdapter adapter){
		this.adapter = adapter;
	}

	public TextView wordView;
	public TextView meaningView;
	public TextView extraView;
}
