/*
 * Screen for adding a source made of two texts, taken from the enText and cnText fields. save
 * needs a network connection and two non-empty fields. It then stores the pair in the local
 * database and passes a URL-encoded copy, plus the device id, to SaveSourceTask on a new thread.
 * The local insert happens before the upload starts and does not depend on the upload's result.
 * Both inputs are cleared only when PackageCheck reports the sample variant package.
 */
package com.garrozo.english.level.my.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.database.DBManager;
import com.garrozo.english.level.my.study.database.DBManagerProvider;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.DeviceUtils;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.PackageCheck;
import com.garrozo.english.level.my.study.util.StringUtils;
import com.garrozo.english.level.my.study.http.BsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddSourceActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_source);

		NetworkUtil.isNetworkAvailable(getBaseContext());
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

	public void save(View view) {
		boolean networkAvailable = NetworkUtil
				.isNetworkAvailable(getBaseContext());
		// When there is no network, the save is dropped after a single com.a.a.b.a call and the
		// user sees no message.
		if (!networkAvailable)
			com.a.a.b.a(this, "no_network");
		else {
			PackageCheck.initSdk();
			com.a.a.b.a(this, "save");
			EditText enTextfieldEditText = (EditText) findViewById(R.id.enText);
			// enText is checked before cnText, so when both are empty only the enText error toast
			// appears.
			if (StringUtils.isEmpty(enTextfieldEditText.getText().toString())) {
				Toast.makeText(getApplicationContext(), R.string.eng_content_err,
						Toast.LENGTH_SHORT).show();
			} else {
				EditText cnTextfieldEditText = (EditText) findViewById(R.id.cnText);
				if (StringUtils.isEmpty(cnTextfieldEditText.getText()
						.toString())) {
					Toast.makeText(getApplicationContext(), R.string.chn_content_err,
							Toast.LENGTH_SHORT).show();
				} else {
					BsonObject fields = new BsonObject();

					// Both texts are URL-encoded as UTF-8, so a space becomes "+" and non-ASCII
					// characters become %XX sequences. If encoding throws, the exception is only
					// printed, and fields keeps whatever was put before the failure.
					try {
						fields.put("en", URLEncoder.encode(enTextfieldEditText
								.getText().toString(), "utf-8"));
						fields.put("cn", URLEncoder.encode(cnTextfieldEditText
								.getText().toString(), "utf-8"));
						fields.put("uid", DeviceUtils
								.getDeviceId(getApplicationContext()));
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}

					DBManager dbManager = DBManagerProvider
							.getInstance(getApplicationContext());
					ContentItem content = new ContentItem();
					// The local row stores the unencoded text, with cnText as the title and enText
					// as the body.
					content.setTitle(cnTextfieldEditText.getText().toString());
					content.setBody(enTextfieldEditText.getText().toString());
					dbManager.insertListen(content);
					// The manager is fetched from DBManagerProvider on each save and closed right
					// after its single insert.
					dbManager.close();

					// The upload runs on a plain thread with no callback, so save returns before
					// SaveSourceTask finishes and never learns its result.
					Thread contentSuggesterThread = new Thread(
							new SaveSourceTask(this, fields));
					contentSuggesterThread.start();
					if (PackageCheck.isSampleVariantPackage(getApplicationContext())) {
						cnTextfieldEditText.setText("");
						enTextfieldEditText.setText("");
						Toast.makeText(getApplicationContext(), R.string.save_source_for_marketing,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
