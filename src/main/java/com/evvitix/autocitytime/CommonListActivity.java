/*
 * Hosts one CommonListFragment, which receives the intent's extras unchanged as its arguments.
 */
package com.evvitix.autocitytime;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evvitix.citytest.R;

/**
 * 产品、活动、品牌列表的宿主：intent 的 extras（TYPE、typeId、titleName、isShowBack）原样作为
 * CommonListFragment 的参数。
 */
public class CommonListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_main_fragment_activity);
		// After recreation the FragmentManager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState != null) return;
		CommonListFragment fragment = new CommonListFragment();
		fragment.setArguments(getIntent().getExtras());
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.brandfragment_container, fragment).commit();
	}

}
