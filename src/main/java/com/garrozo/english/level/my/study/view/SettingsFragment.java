/*
 * A preference screen that builds its settings from the prefs XML resource on creation; the
 * framework stores the values in the default shared preferences.
 */
package com.garrozo.english.level.my.study.view;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.garrozo.english.level.my.study.R;

public class SettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
