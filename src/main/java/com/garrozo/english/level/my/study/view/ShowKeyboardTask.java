/*
 * A TimerTask that asks the input method manager to show the soft keyboard for the given EditText
 * when the timer fires, which happens on the Timer's own background thread.
 */
package com.garrozo.english.level.my.study.view;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

	private final InputMethodManager inputMethodManager;
	private final EditText editText;
	final QueryAcivity activity;

	ShowKeyboardTask(QueryAcivity activity,
			InputMethodManager inputMethodManager, EditText editText) {
		this.activity = activity;
		this.inputMethodManager = inputMethodManager;
		this.editText = editText;
	}

	@Override
	public void run() {
		inputMethodManager.showSoftInput(editText, 0);
	}

}
