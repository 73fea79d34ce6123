/*
 * Fragment that inflates the activity_main layout on its first onCreateView call and returns that
 * same cached view on every later call instead of rebuilding it.
 */
package com.garrozo.english.level.my.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StudyFragment extends Fragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_main, container, false);
		}
		return rootView;
		
	}

	
}
