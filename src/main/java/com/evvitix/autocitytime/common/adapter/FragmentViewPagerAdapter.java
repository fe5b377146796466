/*
 * Feeds a ViewPager from a fixed list of fragments and returns them by position.
 */
package com.evvitix.autocitytime.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 主界面各标签页的 Fragment 适配器：页面一经创建就留在 FragmentManager 中
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        // The offscreen limit equals the fragment count, so no page is torn down while swiping.
        // With three fragments the limit is three.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
