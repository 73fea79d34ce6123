/*
 * Shows the about layout and does nothing else, apart from calling com.a.a.b.a on pause and
 * com.a.a.b.b on resume, as the other screens shown here do.
 */
package com.garrozo.english.level.my.study.view;

import android.os.Bundle;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;

public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.b.b(this);
	}
}
