/*
 * Hosts a ClassifyFragment in classify_fragment_container and hands it the launching intent's
 * extras as its arguments.
 */
package com.evvitix.autocitytime.product.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.product.fragment.ClassifyFragment;
import com.evvitix.citytest.R;

public class ClassifyNewActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_main_fragment);
		// On recreation the fragment manager restores the earlier fragment itself, so adding a new
		// one here would stack a second copy.
		if (savedInstanceState != null) return;
		Bundle bundle = getIntent().getExtras();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		ClassifyFragment cFragment = new ClassifyFragment();
		cFragment.setArguments(bundle);
		fragmentTransaction.add(R.id.classify_fragment_container, cFragment).commit();
	}

}
