/*
 * Hosts an ImageListFragment in image_fragment_container and passes it this activity's intent
 * extras as its arguments.
 */
package com.evvitix.autocitytime.dynamic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.dynamic.fragment.ImageListFragment;
import com.evvitix.citytest.R;

public class ImageListNewActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_list_fragment_activity);
		// After re-creation, the fragment manager restores the fragment it already holds. Adding
		// another here would stack a duplicate.
		if (savedInstanceState != null) return;
		Bundle bundle=getIntent().getExtras();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		ImageListFragment imageListFragment = new ImageListFragment();
		imageListFragment.setArguments(bundle);
		fragmentTransaction.add(R.id.image_fragment_container,
				imageListFragment).commit();
	}
}
