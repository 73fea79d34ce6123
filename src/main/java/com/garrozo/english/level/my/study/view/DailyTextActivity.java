/*
 * Shows a daily text loaded by DailyTextLoadTask. When online, onCreate loads one at once;
 * otherwise it opens the network settings. getJest also serves as a view handler: it reports a
 * missing network with a toast, and otherwise shows a progress dialog and starts the task.
 */
package com.garrozo.english.level.my.study.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.util.NetworkUtil;

public class DailyTextActivity extends BaseActivity {
	/**
	 * Holds the loading dialog from the latest getJest call; each call replaces it with a new one.
	 */
	ProgressDialog progressDialog = null;

	public void getJest(View view) {
		// This call comes before the network check, so it runs on every invocation, online or not.
		com.a.a.b.a(this, "DailyTextActivity");
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.network_not_available,
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		} else {
			progressDialog = ProgressDialog.show(this, "", getText(R.string.doing),
					true, true);
			DailyTextLoadTask task = new DailyTextLoadTask(this);
			task.execute(1000);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_text);

		if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
			NetworkUtil.openNetworkSettings(this);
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
		com.a.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.b.b(this);
	}
}
