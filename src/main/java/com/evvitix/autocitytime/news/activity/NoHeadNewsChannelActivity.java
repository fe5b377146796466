/*
 * Shows a NoHeadCommonUIFragment in a blank layout and passes it the intent's extras as arguments.
 */
package com.evvitix.autocitytime.news.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.news.fragment.NoHeadCommonUIFragment;
import com.evvitix.citytest.R;

/**
 *
 * 本类是无头的资讯列表
 */
public class NoHeadNewsChannelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_blank_layout);
        // After recreation the fragment manager restores the fragment, so only a first launch adds
        // one.
        if (savedInstanceState != null) return;
        Bundle extras = getIntent().getExtras();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        NoHeadCommonUIFragment noHeadCommonUIFragment = new NoHeadCommonUIFragment();
        noHeadCommonUIFragment.setArguments(extras);
        fragmentTransaction.add(R.id.linner_main_fragment, noHeadCommonUIFragment).commit();
    }
}
