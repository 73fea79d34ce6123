/*
 * Handles a pick in a voice-choice dialog: it stores the chosen voice name and its index on the
 * detail activity, shows the name in a toast and closes the dialog.
 */
package com.garrozo.english.level.my.study.view;

import android.content.DialogInterface;
import android.widget.Toast;

class ChoiceClickListener implements DialogInterface.OnClickListener {
	private final String[] voices;
	final DetailArticleAcivity activity;

	ChoiceClickListener(DetailArticleAcivity detailArticleAcivity, String[] voices) {
		this.activity = detailArticleAcivity;
		this.voices = voices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.voiceName = voices[which];
		activity.selectedVoice = which;
		Toast.makeText(activity.getApplicationContext(),
				""+activity.voiceName, Toast.LENGTH_LONG).show();
		dialog.dismiss();
	}
}
