/*
 * Hosts the cart fragment and asks it to reload the cart whenever the screen resumes after having
 * been paused.
 */
package com.evvitix.autocitytime.setting.activity;

import android.os.Bundle;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.setting.fragment.ShoppingCarNewFragment;
import com.evvitix.citytest.R;

/**
 * Description:购物车Activity
 */
public class ShoppingCarNewActivity extends BaseActivity {
    ShoppingCarNewFragment fragment;
    private boolean isStoped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_usershopcar_fragment);
        fragment=(ShoppingCarNewFragment) getSupportFragmentManager().findFragmentByTag("ShoppingCarNewFragment");
    }

    @Override
	protected void onResume() {
		// False on the first resume, so the initial load is left to the fragment; any pause sets
		// it, and the next resume reloads once and clears it.
		if(isStoped){
			fragment.reLoadShopCar();
			isStoped=false;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isStoped=true;
	}
}
