/*
 * Lets the user pick one image from a grid built from the "ImageList" extra. Each entry is turned
 * into an address with String.valueOf and loaded with the inherited image loader. A tap returns
 * RESULT_OK with the tapped index, which the caller uses against its own list.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.citytest.R;

/**
 * 恶搞分享的图片选择页：显示 "ImageList"（图片地址数组）的网格，点中一张即以 RESULT_OK 带回其 "position"。
 */
public class SpoofImagesActivity extends BaseActivity {

	/**
	 * Starts empty, so a missing or wrongly typed extra shows an empty grid instead of failing.
	 */
	private Object[] images = new Object[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spoof_images);
		Object list = getIntent().getSerializableExtra("ImageList");
		// A serialized String[] is also an Object[], so arrays of any reference type pass this
		// check.
		if (list instanceof Object[]) {
			images = (Object[]) list;
		}
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setTitleText("选择图片");
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.gv_spoof_images);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public Object getItem(int position) {
				return images[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are reused as ImageViews; only this adapter creates them, so the
				// cast holds.
				ImageView imageView = convertView == null ? new ImageView(SpoofImagesActivity.this) : (ImageView) convertView;
				getImageLoader().displayImage(String.valueOf(images[position]), imageView, getOptions());
				return imageView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The index is the grid position, which equals the index in the passed array
				// because the adapter maps positions one to one.
				data.putExtra("position", position);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
