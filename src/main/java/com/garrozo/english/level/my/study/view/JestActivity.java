/*
 * Fetches content with TulingQueryTask behind a progress dialog. It fetches once when the activity
 * is created and a network is available, and again each time getJest is called from a view. Every
 * call to getJest logs a stats event, and pause and resume are reported to StatsAgent.
 */
package com.garrozo.english.level.my.study.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.stats.sdk.StatsAgent;

public class JestActivity extends BaseActivity {
	ProgressDialog progressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jest);
		
		
		// When offline at start, the activity shows the network error and makes no request; a
		// later getJest call checks the network again and shows a toast if it is still down.
		if(!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		}
		else {
			getJest(null);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatsAgent.onPause(this);		 
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		StatsAgent.onResume(this);		
		
	}
	

	public void getJest(View view) {
		StatsAgent.onEvent(this, "JestActivity");
		if(!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			Toast toast = Toast.makeText(getApplicationContext(), R.string.network_is_not_good, Toast.LENGTH_SHORT);
			toast.show();
		}
		else {
			// The two true arguments make the dialog indeterminate and cancelable; each call puts
			// a new dialog in the field in place of the old one. The task receives 1000 as given.
			progressDialog = ProgressDialog.show(this, "", this.getText(R.string.catlog_loading), true, true);
			TulingQueryTask task = new TulingQueryTask(this);
			task.execute(1000);
		}
	}
}
