/*
 * Hosts DownLoadingMainFragment in a blank layout and hands it the intent extras as its arguments.
 */
package com.evvitix.autocitytime.download;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.citytest.R;

public class DownLoadingMainActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_blank_layout);
	
		// On recreation the FragmentManager restores the fragment by itself. Adding it here as
		// well would stack a second copy.
		if (savedInstanceState != null) return;
		Bundle bundle = getIntent().getExtras();
		FragmentManager fragmentManager=getSupportFragmentManager();
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		DownLoadingMainFragment downLoadingMainFragment=new DownLoadingMainFragment();
		downLoadingMainFragment.setArguments(bundle);
		fragmentTransaction.add(R.id.linner_main_fragment,downLoadingMainFragment).commit();

	}

}
