package com.evvitix.autocitytime.timeflow.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.timeflow.fragment.TimeFlowMainNewFragment;
import com.evvitix.citytest.R;

/**
 * Only hosts TimeFlowMainNewFragment and passes this activity's intent extras on as its arguments.
 */
public class TimeFlowMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_blank_layout);
		Bundle b =this.getIntent().getExtras();
		FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
		TimeFlowMainNewFragment timeFlowMainFragment = new TimeFlowMainNewFragment();
		timeFlowMainFragment.setArguments(b);
		// Added on every onCreate, so a recreated activity can gain a second fragment on top of
		// the one restored.
		ts.add(R.id.linner_main_fragment, timeFlowMainFragment).commit();
	}
}
