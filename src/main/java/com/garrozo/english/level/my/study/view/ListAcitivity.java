/*
 * Pages through ContentItem rows shown by an HtmlListAdapter that starts empty, loading each page
 * with WordListLoadTask. The page offset is kept under "skipCount" in the private preferences file
 * "skipCount.xml" and copied into the skipCount field. nextPage and prePage move the offset by
 * pageSize, and firstPage records which direction came last so the saved value can be corrected.
 * Item clicks go to ListItemClickListener.
 */
package com.garrozo.english.level.my.study.view;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.adapter.HtmlListAdapter;
import com.garrozo.english.level.my.study.base.BaseActivity;
import com.garrozo.english.level.my.study.model.ContentItem;
import com.garrozo.english.level.my.study.util.NetworkUtil;
import com.garrozo.english.level.my.study.util.PackageCheck;
import com.stats.sdk.StatsAgent;

import java.util.ArrayList;

public class ListAcitivity extends BaseActivity {

	private ListView listView = null;
	HtmlListAdapter adapter = null;
	ProgressDialog progressDialog = null;
	int pageSize = 15;
	boolean firstPage = true;
	int skipCount = 0;
	
	/**
	 * The saved value is always written one page ahead of skipCount. From a saved 0 on the first
	 * call, skipCount becomes 15 and 30 is saved; the next call reads 30, uses 30 and saves 45.
	 */
	public void nextPage(View v) {
		progressDialog = ProgressDialog.show(this, "", this.getText(R.string.catlog_loading), true, true);
		// 变动skipCount值
		SharedPreferences prefs = getSharedPreferences("skipCount.xml", MODE_PRIVATE);
		skipCount = prefs.getInt("skipCount", 0);
		if(firstPage) {
			firstPage = false;
			skipCount += pageSize;
		}
		prefs.edit().putInt("skipCount", skipCount + pageSize).commit();
		
		WordListLoadTask task = new WordListLoadTask(this);
		task.execute(1000);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_acitivity);
		
		listView = ((ListView) this.findViewById(R.id.catalog));
		ArrayList<ContentItem> collection = new ArrayList<>();
		this.adapter = new HtmlListAdapter(ListAcitivity.this, collection, R.layout.list_item_en_cn);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));	
		
		if(!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			NetworkUtil.showNetworkError(this);
			return;
		}
		else {
			// The first page is loaded automatically only for the sample package. It goes through
			// prePage, so it starts from the offset saved in an earlier run, moved back one page.
			PackageCheck.initSdk();
			if(PackageCheck.isSamplePackage(this.getApplicationContext())) {
				this.prePage(null);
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

	public void prePage(View v) {
		progressDialog = ProgressDialog.show(this, "", this.getText(R.string.catlog_loading), true, true);
		// 变动skipCount值
		SharedPreferences prefs = getSharedPreferences("skipCount.xml", MODE_PRIVATE);
		skipCount = prefs.getInt("skipCount", 0);
		// prePage steps back one page. After a nextPage it steps back a second page, because the
		// saved value is then one page ahead. With 45 saved and firstPage false, skipCount becomes
		// 15 and 15 is saved; the next prePage gives 0.
		skipCount -= pageSize;
		if(!firstPage) {
			firstPage = true;
			skipCount -= pageSize;
		}
		
		// A negative offset becomes 0, so further prePage calls stay on the first page.
		if(skipCount <= 0) {
			skipCount = 0;
		}
		prefs.edit().putInt("skipCount", skipCount).commit();
		
		WordListLoadTask task = new WordListLoadTask(this);
		task.execute(1000);
	}
}
