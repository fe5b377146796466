/*
 * Supplies one CommonNewsFragment page per NewsTypes entry to a ViewPager, with the page count
 * following the size of the type list. instantiateItem sets each fragment's type ID from the entry
 * at its position. getItemPosition returns POSITION_NONE so that notifyDataSetChanged rebuilds the
 * pages. The fragments list is separate storage managed only through its getter, setter and clear
 * method.
 */
package com.evvitix.autocitytime.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.evvitix.autocitytime.common.model.NewsTypes;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.news.fragment.CommonNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsTabFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG ="NewsTabFragmentPagerAdapter";
    private List<NewsTypes> newsTypes; //tab标签对应的资讯类型
    private List<Fragment>fragments;

    public NewsTabFragmentPagerAdapter(FragmentManager fm, List<NewsTypes> newsTypes) {
        super(fm);
        this.newsTypes=newsTypes;
        fragments=new ArrayList<Fragment>();
    }

    /**
     *  每个tab标签都返回一个新的CommonNewsFragment对象。
     * @param arg0 页面位置
     * @return Fragment
     */
    @Override
    public Fragment getItem(int arg0) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet in the
        // FragmentManager, so the type ID is not set here.
        return new CommonNewsFragment();
    }

    /**
     * 取得该位置的CommonNewsFragment，并设置对应的资讯类型ID。
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SystemUtil.log(TAG,"newsTypes2 = "+newsTypes.get(position).getTypeID()+"   name = "+newsTypes.get(position).getTypeName());
        // The super call returns either an existing fragment or a new one from getItem; the type
        // ID is then set on each call, so a reused fragment picks up the type now at that
        // position.
        CommonNewsFragment f=(CommonNewsFragment)super.instantiateItem(container,position) ;
        f.setTypeID((int)newsTypes.get(position).getTypeID());
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;   //返回PagerAdapter.POSITION_NONE，确保在 notifyDataSetChanged() 被调用之后能够刷新对应tab标签
    }

    /**
     * 获得fragment管理集合
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * 设置fragment管理集合
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    /**
     * 清空fragment管理器
     */
    public void clearFragments() {
        fragments.clear();
    }

    /**
     * 清空资讯类型集合
     */
    public void clearNewsTypes() {
        // Empties the same list the caller passed to the constructor, which drops getCount to
        // zero; call notifyDataSetChanged afterwards so the pager updates.
        newsTypes.clear();
    }

    @Override
    public int getCount() {
        return newsTypes.size();
    }
}
