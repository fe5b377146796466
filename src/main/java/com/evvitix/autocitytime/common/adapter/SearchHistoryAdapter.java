/*
 * Shows search history strings as a list, one TextView row per entry, and reuses recycled rows.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvitix.autocitytime.common.sqldata.SearchHistory;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 搜索记录列表适配器：创建时把本地保存的搜索记录（SearchHistory，最近 5 条）放进传入的列表。
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> history;

	public SearchHistoryAdapter(Context context, List<String> history) {
		this.inflater = LayoutInflater.from(context);
		this.history = history;
		// The stored history is appended to the caller's list, which the adapter keeps, so the
		// caller sees the same entries. Items already in the list stay ahead of them.
		history.addAll(new SearchHistory(context).select());
	}

	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_history_items, parent, false);
		}
		((TextView) convertView).setText(history.get(position));
		return convertView;
	}
}
