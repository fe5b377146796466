/*
 * Hosts a VedioListFragment in vedio_fragment_container and passes it this activity's intent
 * extras as its arguments.
 */
package com.evvitix.autocitytime.dynamic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.dynamic.fragment.VedioListFragment;
import com.evvitix.citytest.R;

public class VedioListNewActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vedio_list_fragment_activity);
		Bundle bundle = getIntent().getExtras();
		// On re-creation the fragment manager restores the existing fragment, so the add is
		// skipped to avoid a second copy.
		if (savedInstanceState != null) return;
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		VedioListFragment vedioListFragment = new VedioListFragment();
		vedioListFragment.setArguments(bundle);
		fragmentTransaction.add(R.id.vedio_fragment_container,
				vedioListFragment).commit();
	}
}
