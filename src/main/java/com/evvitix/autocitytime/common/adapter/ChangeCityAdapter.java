/*
 * Feeds a city list view from a list of city beans, where some rows act as section headers instead
 * of cities. getView inflates a row with two text views, a title and a header label, and leaves
 * one of them visible: a one-character pinyin or one of four fixed marker strings switches the row
 * to the header label, and anything else shows the city name. setData swaps in a new list and
 * rebuilds a pinyin-to-position map and a per-position section array. The constructor only stores
 * the list, so both stay null until setData runs.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvitix.autocitytime.common.model.ChageCityBean;
import com.evvitix.citytest.R;

import java.util.HashMap;
import java.util.List;

/**
 * 切换城市页面中的城市列表适配器
 */
public class ChangeCityAdapter extends BaseAdapter {

	/**
	 * 将字母和数字存储起来。用于显示列表（可称之为节拍器）
	 */
	private String[] sections;

	/**
	 * Maps a pinyin value to the position where setData recorded it; a later position with the
	 * same value overwrites the earlier one.
	 */
	private HashMap<String, Integer> alphaIndexer;

	LayoutInflater layoutInflater;

	List<ChageCityBean> chageCityBeans;

	public ChangeCityAdapter(Context mContext, List<ChageCityBean> chageCityBeans) {
		layoutInflater = LayoutInflater.from(mContext);
		this.chageCityBeans = chageCityBeans;
	}

	/**
	 * 设置显示的数据
	 */
	public void setData(List<ChageCityBean> chageCityBeans) {
		this.chageCityBeans = chageCityBeans;
		alphaIndexer = new HashMap<String, Integer>();
		// One slot per row; slots for rows that the check below skips stay null.
		sections = new String[chageCityBeans.size()];

		for (int i = 0; i < chageCityBeans.size(); i++) {
			// 当前城市名称
			String currentStr = chageCityBeans.get(i).getName();
			// 上一个汉语拼音首字母，如果不存在为“ ”
			String previewStr = (i - 1) >= 0 ? chageCityBeans.get(i - 1).getPinyin() : " ";
			if (!previewStr.equals(currentStr)) {
				String name = chageCityBeans.get(i).getPinyin();
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
	}

	@Override
	public int getCount() {
		return chageCityBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return chageCityBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityOption cityOption;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.change_city_item, null);
			cityOption = new CityOption();
			cityOption.title = (TextView) convertView.findViewById(R.id.txt_change_city_title);
			cityOption.alpha = (TextView) convertView.findViewById(R.id.txt_change_city_alpha);
			convertView.setTag(cityOption);
		} else {
			cityOption = (CityOption) convertView.getTag();
		}

		// Both views get their visibility reset before the checks below, because a recycled row
		// may still carry the state of a header row.
		cityOption.title.setText(chageCityBeans.get(position).getName());
		cityOption.title.setVisibility(View.VISIBLE);
		cityOption.alpha.setVisibility(View.GONE);

		// Example: a bean whose pinyin is "B" has length one, so the row shows "B" in the header
		// label and hides the title.
		if (chageCityBeans.get(position).getPinyin().length() == 1) {
			char alpha = chageCityBeans.get(position).getPinyin().charAt(0);
			if (alpha >= 'A' || alpha <= 'Z') {
				cityOption.alpha.setVisibility(View.VISIBLE);
				cityOption.alpha.setText(chageCityBeans.get(position).getPinyin());
				cityOption.title.setVisibility(View.GONE);
			}

		}

		// For these marker values the header label shows the bean's name, not its pinyin, so a
		// header can display text other than its marker.
		if (chageCityBeans.get(position).getPinyin().trim().equals("#")
				|| chageCityBeans.get(position).getPinyin().trim().equals("热门城市")
				|| chageCityBeans.get(position).getPinyin().trim().equals("定位城市")
				|| chageCityBeans.get(position).getPinyin().trim().equals("开通城市")) {
			cityOption.alpha.setVisibility(View.VISIBLE);
			cityOption.alpha.setText(chageCityBeans.get(position).getName());
			cityOption.title.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holder kept in the row's tag, so findViewById runs only when a row is first inflated.
	 */
	final class CityOption {
		TextView title;
		TextView alpha;
	}

}
