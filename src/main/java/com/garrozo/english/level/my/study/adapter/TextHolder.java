/*
 * Caches a row's TextView so HtmlListAdapter can skip findViewById on recycled rows.
 */
package com.garrozo.english.level.my.study.adapter;

import android.widget.TextView;

final class TextHolder {
	
	final HtmlListAdapter adapter;
	
	TextHolder(HtmlListAdapter adapter){
		this.adapter = adapter;
	}
	
	public TextView textView;
}
