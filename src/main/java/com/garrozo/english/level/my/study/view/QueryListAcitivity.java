/*
 * Shows search results for the "key" extra in a list backed by an HtmlListAdapter that starts
 * empty, with QueryTask loading them behind a progress dialog. Item clicks go to
 * QueryListItemClickListener. The query runs once in onCreate, and only when a network is
 * available and the sample package check passes.
 */
package com.garrozo.english.level.my.study.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.adapter.HtmlListAdapter;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.PackageCheck;
import com.stats.sdk.StatsAgent;

import java.util.ArrayList;

public class QueryListAcitivity extends BaseActivity {

	private ListView listView = null;
	HtmlListAdapter adapter = null;
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_list_acitivity);
		
		listView = ((ListView) this.findViewById(R.id.catalog));
		ArrayList<ContentItem> collection = new ArrayList<>();
		adapter = new HtmlListAdapter(this, collection, R.layout.list_item_en_cn);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QueryListItemClickListener(this));

		// When offline, the list stays empty and no task is started for this instance.
		if(!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		}
		else {
			PackageCheck.initSdk();
			// A missing extra gives a null key, which is passed to QueryTask unchanged.
			String key = this.getIntent().getStringExtra("key");
			if(PackageCheck.isSamplePackage(this.getApplicationContext())) {
				this.query(key);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		StatsAgent.onResume(this);		
	}

	/**
	 * Runs a single query for key; there is no paging.
	 */
	public void query(String key) {	
		// The dialog is cancelable and indeterminate; each call puts a new dialog in
		// progressDialog in place of the old one.
		progressDialog = ProgressDialog.show(this, "", this.getText(R.string.catlog_loading), true, true);
		QueryTask task = new QueryTask(this);
		task.execute(key);
	}
}
