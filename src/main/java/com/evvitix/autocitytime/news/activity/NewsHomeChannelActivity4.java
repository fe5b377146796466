/*
 * Hosts a single NewsChannelMainFragment that gets the starting intent's extras as its arguments.
 * On recreation it does not add a new fragment and instead looks up the one the fragment manager
 * restored. onDestroy calls the fragment's onDestroyView before the activity's own teardown.
 */
package com.evvitix.autocitytime.news.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.news.fragment.NewsChannelMainFragment;
import com.evvitix.citytest.R;

/**
 *
 * 本类是资讯、焦点专题首页列表展示界面
 */
public class NewsHomeChannelActivity4 extends BaseActivity{
    
    NewsChannelMainFragment newsChannelMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_home_channel_layout4);
        // The restored fragment is already in the container, so adding another would stack a
        // duplicate.
        if (savedInstanceState != null) {
            newsChannelMainFragment = (NewsChannelMainFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.news_brandfragment_container);
            return;
        }
        Bundle extras = getIntent().getExtras();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        newsChannelMainFragment = new NewsChannelMainFragment();
        newsChannelMainFragment.setArguments(extras);
        fragmentTransaction.add(R.id.news_brandfragment_container, newsChannelMainFragment).commit();
    }

    @Override
    protected void onDestroy() {
        // The field is null only if onCreate did not finish or no fragment was restored.
        if(newsChannelMainFragment != null){
            newsChannelMainFragment.onDestroyView();
        }
        super.onDestroy();
    }
}
