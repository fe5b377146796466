package com.evvitix.autocitytime.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组 Fragment 作为 ViewPager 的页面：每个 Fragment 只添加一次，离开时只移走它的视图，
 * 再回来时放回原视图，页面（及其子 Fragment）不会重建
 */
public class FragmentViewPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private final ViewPager viewPager;
	private final List<Fragment> fragments;

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			fragmentManager.beginTransaction().add(viewPager.getId(), fragment).commitAllowingStateLoss();
		} else if (fragment.getView() != null && fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = ((Fragment) object).getView();
		if (view != null) {
			container.removeView(view);
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		fragmentManager.executePendingTransactions();
	}
}
