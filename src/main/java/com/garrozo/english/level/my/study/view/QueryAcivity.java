/*
 * Takes a search key from an edit field and opens QueryListAcitivity with the key in the "key"
 * extra. On resume it focuses the field and schedules ShowKeyboardTask on a Timer to bring up the
 * keyboard, and onPause cancels that timer. query first checks the network and rejects an empty
 * key, then hides the keyboard, and opens the result list only for the sample package.
 */
package com.garrozo.english.level.my.study.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.PackageCheck;
import com.garrozo.english.level.my.study.util.StringUtils;
import com.stats.sdk.StatsAgent;

import java.util.Timer;

public class QueryAcivity extends BaseActivity {
	private Timer timer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query);
	}
	
	@Override
	protected void onPause() {
		super.onPause();		
		StatsAgent.onPause(this);
		// The null check covers a pause before any resume has created a timer. A cancelled
		// java.util.Timer cannot schedule again, so onResume must always create a new one.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		StatsAgent.onResume(this);
		
		// Errors while focusing the field or scheduling the task are swallowed, so onResume does
		// not fail on them.
		try {
			EditText etv = (EditText) this.findViewById(R.id.key_edit);
			etv.setFocusable(true);
			etv.setFocusableInTouchMode(true);
			etv.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) etv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is shown after a 1000 ms delay, when the field can receive it; each
			// resume schedules a new Timer, and pausing cancels it.
			timer = new Timer();
			timer.schedule(new ShowKeyboardTask(this, inputManager, etv), 1000);
		}
		catch(Throwable t) {
			
		}
	}
	
	public void query(View v) {
		if(!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			StatsAgent.onEvent(this, "no_network");
			return;
		}
		
		StatsAgent.onEvent(this, "query");

		EditText etv = (EditText) this.findViewById(R.id.key_edit);
		// An empty key shows a toast and ends the query; a non-empty key is passed on exactly as
		// typed.
		if(StringUtils.isEmpty(etv.getText().toString())) {
			Toast toast = Toast.makeText(getApplicationContext(), R.string.input_key, Toast.LENGTH_SHORT);
			toast.show();
		}
		else {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				// getCurrentFocus() can be null, and the catch covers that case.
				imm.hideSoftInputFromWindow(QueryAcivity.this.getCurrentFocus()  
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			catch(Throwable e) {
				
			}
	
			// Only the sample package opens the result list; otherwise the query ends once the
			// keyboard is hidden.
			if(PackageCheck.isSamplePackage(this.getApplicationContext())) {
				Intent mainIntent = new Intent(QueryAcivity.this, QueryListAcitivity.class);
				mainIntent.putExtra("key", etv.getText().toString());
				QueryAcivity.this.startActivity(mainIntent);
			}			
		}	
	}
}
