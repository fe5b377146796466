/*
 * A shell activity that places TimeFlowMainNewFragment into the linner_main_fragment container of
 * a blank layout. The launching intent's extras are passed through unchanged as the fragment's
 * arguments.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.timeflow.fragment.TimeFlowMainNewFragment;
import com.evvitix.citytest.R;

public class TimeFlowMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_blank_layout);
		// This is null when the intent has no extras, and the fragment then gets null arguments.
		Bundle b =this.getIntent().getExtras();
		if (savedInstanceState == null) {
			FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
			TimeFlowMainNewFragment timeFlowMainFragment = new TimeFlowMainNewFragment();
			timeFlowMainFragment.setArguments(b);
			// Added only on first creation; a recreated activity keeps the restored fragment.
			ts.add(R.id.linner_main_fragment, timeFlowMainFragment).commit();
		}
	}
}
