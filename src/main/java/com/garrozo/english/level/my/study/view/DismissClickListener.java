/*
 * A dialog button handler that only closes the dialog it belongs to, whichever button was pressed.
 */
package com.garrozo.english.level.my.study.view;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {


	DismissClickListener(FragmentPreferences settingsActivity) {
		this.preferences = settingsActivity;
	}

	final FragmentPreferences preferences;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
