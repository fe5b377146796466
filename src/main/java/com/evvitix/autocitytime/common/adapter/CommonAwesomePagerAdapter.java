/*
 * Pages through a fixed list of ready-made views. Each page's key object is the view itself, which
 * is added to the container when shown and removed when destroyed.
 */
package com.evvitix.autocitytime.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组现成的 View 作为 ViewPager 的页面
 */
public class CommonAwesomePagerAdapter extends PagerAdapter {

	private final List<View> views;

	public CommonAwesomePagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
