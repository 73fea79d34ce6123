package com.wood.game.my.woodgame;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

/**
 * A screen whose action bar shows no app icon.
 */
public class BaseActivity4HideIcon extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		// Null when the theme has no action bar.
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
		}
	}
}
