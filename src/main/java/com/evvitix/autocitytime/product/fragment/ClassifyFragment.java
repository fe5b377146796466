/*
 * Shows the top-level category list, where each row has a name, remark and image plus a grid of
 * sub-categories that expands and collapses in place. On view creation a task appends categories
 * cached by ClassifyHelper and then calls loadData, which onCreateView also calls directly. A
 * non-empty ClassifyService result replaces the list contents and a copy is written back to the
 * local store. The fragment and ClassifyAdapter share one list instance, so changing classifies
 * and calling notifyDataSetChanged is how data reaches the screen.
 */
package com.evvitix.autocitytime.product.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.CommonListActivity;
import com.evvitix.autocitytime.common.model.Classify;
import com.evvitix.autocitytime.common.model.SubClassify;
import com.evvitix.autocitytime.common.service.ClassifyService;
import com.evvitix.autocitytime.common.sqldata.ClassifyHelper;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.product.adapter.ClassifyGridViewAdapter;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类 首页
 */
public class ClassifyFragment extends Fragment implements OnItemClickListener {
	private static final String TAG = "ClassifyFragment";
	/**
	 * Index of the expanded row, or -1 when none is expanded.
	 */
	private int currentPotion = -1;
	/**
	 * Last row made current; getView animates this row shut while its grid is still visible, and
	 * this value stays the same when a row is collapsed.
	 */
	private int closePotion = -1;
	private BaseActivity baseActivity;
	private ListView mListView;
	private ClassifyAdapter adapter;
	private LayoutInflater mainInflater;
	private RelativeLayout headBgLayout;// 头部最外层的panel
	private List<Classify> classifies;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onDestroyView sets this to null, so each new view gets a fresh empty list.
		if (classifies == null) {
			classifies = new ArrayList<Classify>();
		}
		View view = inflater.inflate(R.layout.classify, container, false);
		baseActivity = (BaseActivity) getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		baseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mainInflater = LayoutInflater.from(baseActivity);
		// findView must run before loadTitleBar, which passes headBgLayout to setHeaderBackGroud
		// and so needs it assigned.
		findView(view);
		loadTitleBar(view);
		loadData();
		return view;
	}

	private void findView(View parentView) {
		// Constructing the task runs its ClassifyHelper field initializer with baseActivity, which
		// onCreateView set beforehand.
		new GetClassifyData().execute();
		// The adapter gets the same list object as classifies, not a copy.
		adapter = new ClassifyAdapter(classifies);
		mListView = (ListView) parentView.findViewById(R.id.lv_classify);
		headBgLayout = (RelativeLayout) parentView.findViewById(R.id.head_bg);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 加载更新数据
	 */
	private void loadData() {
		new AsyncTask<Void, Void, List<Classify>>() {

			@Override
			protected List<Classify> doInBackground(Void... params) {
				return ClassifyService.getProductTypeList(0);
			}

			@Override
			protected void onPostExecute(List<Classify> result) {
				// A null or empty network result leaves the current rows, such as cached ones, in
				// place; a null adapter means the view was destroyed.
				if (adapter != null && result != null && result.size() != 0) {
					classifies.clear();
					classifies.addAll(result);
					adapter.notifyDataSetChanged();
					// The insert task copies classifies when it is constructed, so it saves
					// exactly the rows just added here.
					new InsertClassifyData().execute();
				}
			}

		}.execute();
	}

	/**
	 * 加载标题栏 布局
	 * 
	 * @param parent
	 */
	private void loadTitleBar(View parent) {
		CommonTitleBar titleBar = (CommonTitleBar) parent
				.findViewById(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setTitleText("全部分类");
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseActivity.finish();
			}
		});

		// The back button is hidden only while the shared flag is false, and the flag is then set
		// to true, so later creations show it unless it is set false again.
		if (!ConstData.isShowBackClassify) {
			titleBar.hideBackButton();
			ConstData.isShowBackClassify = true;
		}

		if (null != ConstData.Title_Classify) {
			titleBar.setTitleText(ConstData.Title_Classify);
		}
		baseActivity.setHeaderBackGroud(titleBar.getTitleView(), headBgLayout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long itemId) {
		// A tapped row with no sub-categories opens CommonListActivity for its own id and name;
		// otherwise the tap toggles that row's grid.
		if (classifies != null && classifies.size() != 0
				&& (classifies.get(position).getSubClassifies() == null
				|| classifies.get(position).getSubClassifies().size() == 0)) {
			Intent intent = new Intent(baseActivity, CommonListActivity.class);
			intent.putExtra("typeId", classifies.get(position).getId());
			intent.putExtra("titleName", classifies.get(position).getTypeName());
			intent.putExtra("isShowBack", true);
			intent.putExtra("TYPE", 1);
			startActivity(intent);
		} else {
			// Toggle trace: tapping row 2 sets current and close to 2, and it fades open; tapping
			// row 2 again sets current to -1 while close stays 2, so the rebind scales that
			// still-visible grid shut. Tapping row 5 instead moves both values to 5, and row 2 is
			// hidden without animation.
			if (currentPotion == position) {
				currentPotion = -1;
			} else {
				currentPotion = position;
				closePotion = position;
			}
			adapter.notifyDataSetChanged();
			mListView.setSelection(position);
		}

	}

	@Override
	public void onDestroyView() {
		// Clearing adapter makes pending GetClassifyData and loadData callbacks return without
		// touching the list.
		mListView = null;
		mainInflater = null;
		adapter = null;

		classifies = null;

		super.onDestroyView();
	}

	class ClassifyAdapter extends BaseAdapter {

		List<Classify> mClassifies;

		public ClassifyAdapter(List<Classify> classifies) {
			this.mClassifies = classifies;
		}

		@Override
		public int getCount() {
			return mClassifies.size();
		}

		@Override
		public Object getItem(int position) {
			return mClassifies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Classify classify = mClassifies.get(position);
			List<SubClassify> subClassifies = classify.getSubClassifies();
			ClassifyItem item;
			if (null == convertView) {

				convertView = mainInflater.inflate(R.layout.classify_item, null);
				item = new ClassifyItem();
				item.txtName = (TextView) convertView
						.findViewById(R.id.txt_classify_name);
				item.txtDetail = (TextView) convertView
						.findViewById(R.id.txt_classify_detail);
				item.imageView = (ImageView) convertView
						.findViewById(R.id.iv_classify_image);
				item.gridView = (GridView) convertView
						.findViewById(R.id.gv_classify_item);
				convertView.setTag(item);

			} else {
				item = (ClassifyItem) convertView.getTag();
			}

			// A new grid adapter is made on every bind and is attached only when the row has
			// sub-categories.
			ClassifyGridViewAdapter classifyGridViewAdapter = new ClassifyGridViewAdapter(
					baseActivity, subClassifies);

			// 设置适配器
			if (null == classify.getSubClassifies()
					|| 0 == classify.getSubClassifies().size()) {
				item.gridView.setVisibility(View.GONE);
			} else {
				item.gridView.setAdapter(classifyGridViewAdapter);
				// Runs after setAdapter, since setGridViewHeight measures cells through the grid's
				// adapter and returns early when there is none.
				setGridViewHeight(item.gridView);
			}

			item.gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView temp = (TextView) view
							.findViewById(R.id.txt_classify_grid_name);
					String title = temp.getText().toString();
					// ClassifyGridViewAdapter set this tag to the sub-classify id; the cast fails
					// if it is not an Integer.
					int typeId = (Integer) temp.getTag();
					
					SystemUtil.log(TAG, "分类Id=====" + typeId);
					Intent intent = new Intent(baseActivity, CommonListActivity.class);
					intent.putExtra("typeId", typeId);
					intent.putExtra("titleName", title);
					intent.putExtra("isShowBack", true);
					intent.putExtra("TYPE", 1);
					startActivity(intent);
				}
			});

			item.txtName.setText(classify.getTypeName());
			item.txtDetail.setText(classify.getRemark());
			SystemUtil.initImages(baseActivity,classify.getImgUrl(), item.imageView, 
					BaseApplication.getInstance().getAsyncNewImageLoader(), 
					false,R.drawable.default_activity, false,null);

			// The row last opened is animated shut only if its grid is currently VISIBLE.
			// CloseAnimation hides it at the end, and every other row is collapsed straight away.
			if (closePotion == position && item.gridView.getVisibility() == View.VISIBLE) {
				// Shrinks the grid about its centre to nothing over 600 ms; fillAfter keeps it
				// shrunk until CloseAnimation sets it GONE, which frees its layout space.
				Animation animation = new ScaleAnimation(1.0f, 0, 1.0f, 0,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(600);
				animation.setFillAfter(true);
				item.gridView.startAnimation(animation);
				animation.setAnimationListener(new CloseAnimation(item.gridView));
			} else {
				item.gridView.setVisibility(View.GONE);
			}

			// Runs after the collapse branch, so the current row always ends visible and fades in
			// with classify_alpha on each rebind.
			if (currentPotion == position) {
				item.gridView.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(
						baseActivity, R.anim.classify_alpha);
				item.gridView.startAnimation(animation);
			}
			return convertView;
		}

		class ClassifyItem {
			TextView txtName;
			TextView txtDetail;
			ImageView imageView;
			GridView gridView;
		}

		class CloseAnimation implements AnimationListener {

			GridView mGridView;

			public CloseAnimation(GridView grigView) {
				this.mGridView = grigView;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mGridView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		}

		/**
		 * 设置GridView的高度
		 * 
		 * @param listView
		 */
		private void setGridViewHeight(GridView listView) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}

			// Measures every cell unconstrained but adds a height only for items 0, 4, 8 and so
			// on, each plus 18 px: six cells of 100 px give (100+18)×2 = 236.
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				if (i % 4 == 0) {
					totalHeight += listItem.getMeasuredHeight() + 18;
				}
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 获取本地分类数据信息
	 */
	class GetClassifyData extends
			AsyncTask<Void, Void, List<Classify>> {

		/**
		 * Created when the task is constructed on the main thread and closed in finally whether or
		 * not the read throws.
		 */
		private final ClassifyHelper helper = new ClassifyHelper(baseActivity);

		@Override
		protected List<Classify> doInBackground(Void... params) {
			try {
				return helper.getListClassifyData();
			} finally {
				helper.close();
			}
		}

		@Override
		protected void onPostExecute(List<Classify> result) {
			// A destroyed view returns here before loadData, so no network refresh starts.
			if (adapter == null) {
				return;
			}
			if (result != null && result.size() != 0) {
				// Cached rows are appended to whatever classifies already holds.
				classifies.addAll(result);
				adapter.notifyDataSetChanged();
			}
			// 开始更新分类数据
			loadData();
		}
	}

	class InsertClassifyData extends AsyncTask<Object, Object, Object> {

		private final ClassifyHelper helper = new ClassifyHelper(baseActivity);
		/**
		 * A snapshot copy, so the background insert works on its own list while classifies may
		 * change on the main thread.
		 */
		private final List<Classify> data = new ArrayList<Classify>(classifies);

		@Override
		protected Object doInBackground(Object... params) {
			try {
				helper.insertListClassifyData(data);
			} finally {
				helper.close();
			}
			return null;
		}

	}
}
