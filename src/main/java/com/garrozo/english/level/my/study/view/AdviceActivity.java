/*
 * Feedback screen. sendAdvice requires a non-empty subjective field and a live network, then
 * starts SaveAdviceTask on its own thread, thanks the user at once and returns to MainActivity.
 * When there is no connection, onCreate opens the network settings, but the layout still loads.
 */
package com.garrozo.english.level.my.study.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrozo.english.level.my.study.MainActivity;
import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.StringUtils;

public class AdviceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_advice);

		if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
			NetworkUtil.openNetworkSettings(this);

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

	public void sendAdvice(View view) {
		com.a.a.b.a(this, "sendAdvice");

		EditText subjectEditText = (EditText) findViewById(R.id.subjective);
		EditText bodyEditText = (EditText) findViewById(R.id.body);

		// Only the subjective field is required, and the body field is never checked. The subject
		// is checked before the network, so an empty subject is reported first.
		if (StringUtils.isEmpty(subjectEditText.getText().toString())) {
			Toast.makeText(this, "意见内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(this, "请打开网络连接后使用该功能", Toast.LENGTH_SHORT).show();

			return;
		} else {
			// The task takes the EditText views' text here, on the main thread, before it starts.
			Thread saveAdvice = new Thread(new SaveAdviceTask(this,
					subjectEditText, bodyEditText));
			saveAdvice.start();
			// The thanks toast and the navigation do not wait for the thread, so they appear
			// whatever the task's outcome.
			Toast.makeText(this, "非常感谢您的意见！", Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP closes the activities above an existing MainActivity in the task, this
			// screen included, instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
}
