/*
 * Puts SettingsFragment in place as the whole content view on Honeycomb and later. On older
 * systems it shows a warning dialog whose one button uses DismissClickListener.
 */
package com.garrozo.english.level.my.study.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;

import com.garrozo.english.level.my.study.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FragmentPreferences extends Activity {
	private void showUnsupportedDialog() {
		// Any error while building or showing the dialog is swallowed, so onCreate does not fail
		// on it.
		try {
			new AlertDialog.Builder(this)
					.setTitle(R.string.not_supported_warning_info_caption_str)
					.setMessage(R.string.not_supported_warning_info_str)
					.setPositiveButton(R.string.date_picker_complete_str,
							new DismissClickListener(this)).show();
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SettingsFragment())
					.commit();
		} else {
			showUnsupportedDialog();
		}
	}
}
