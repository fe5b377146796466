/*
 * Runs a keyword search over one of three kinds of content (preferential entries, products or
 * brands), picked from a drop-down, and lists the matches in a ListView that is built in code the
 * first time a search runs. The search button saves the keyword to SearchHistory and empties the
 * shared result lists. It then makes an adapter for the chosen type and starts one of three
 * AsyncTasks, which fetch page 1 with up to 70 items in the background and refill those lists on
 * the UI thread. searchType follows the picker, while resultType is copied from it only when a
 * search starts, so a row click reads the list that matches the rows on screen. A second ListView,
 * bound to the history list through SearchHistoryAdapter, sits under the input and is shown or
 * hidden as the user taps or edits the field.
 */
package com.evvitix.autocitytime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.brand.adapter.BrandListViewAdapter;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30002Adapter;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30003Adapter;
import com.evvitix.autocitytime.common.adapter.SearchHistoryAdapter;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.service.CommonSearchService;
import com.evvitix.autocitytime.common.sqldata.SearchHistory;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class CommonSearchnewActivity extends BaseActivity {

	private final static String TAG = "CommonSearchActivity";

	private Context mContext;

	/**
	 * Values that searchType and resultType take; the search button and the row click handler
	 * compare against these to pick the adapter, the AsyncTask and the detail screen.
	 */
	public final static String SEARCH_PREFERENTIAL = "preferential";
	public final static String SEARCH_PRODUCT = "product";
	public final static String SEARCH_BRAND = "brand";


    private TextView tv_select,tv_huodong,tv_xinpin,tv_pinpai;
	private Button btn_search;
	private ListView mListView;


    /**
     * Type chosen in the drop-down; changed only by the three option views, and it must be
     * non-null before any search because the search button calls searchType.equals.
     */
    private String searchType ;
    /**
     * Copy of searchType taken when a non-empty search starts; the row click handler reads this,
     * not searchType.
     */
    private String resultType;
    private LinearLayout layoutSearchResult;
	private EditText mSearchContent;
	private Display mDisplay;
	private RelativeLayout rl_search_result;
	/**
	 * Adapter of the current result list; set to null on each search so the init method for the
	 * chosen type builds a fresh one of the right class, and read by the AsyncTasks when their
	 * results arrive.
	 */
	private BaseAdapter adapter;
	private String keywords;
    private ImageView image_xiajiantou;
	/**
	 * Rows shown by the preferential and product adapters; both kinds of result are converted into
	 * Menus_0_Info and written here, while brands are shown straight from brandList.
	 */
	private List<Menus_0_Info> beans = new ArrayList<Menus_0_Info>();
	private List<Brand> brandList = new ArrayList<Brand>();
	/**
	 * Raw results kept in the same order as beans, so a clicked position indexes the matching
	 * entry here to read its id.
	 */
	private List<Preferential> preferentials = new ArrayList<Preferential>();
	private List<Product> products = new ArrayList<Product>();
	private int layoutId;
	private int[] viewId;
	private Class clazz;
	private LinearLayout ll_jilu;
	private SearchHistoryAdapter searchadapter;
	/**
	 * Filled by the adapter from the saved searches; each search is saved, the list itself is
	 * only cleared here.
	 */
	private List<String> history=new ArrayList<String>();	//搜索记录
    private String className;
	private Button btn_clear;
	ListView historylist;
	private LinearLayout ll_xialakuang,ll_select;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.commont_new_search);
		mContext=this;
        // Starts as SEARCH_PREFERENTIAL so a search made before any option is tapped still has a
        // type.
        searchType = SEARCH_PREFERENTIAL;

		findView();
        loadTitleBar();
	}

	/**
	 * Looks up the views, binds the history list and attaches every listener; it runs once from
	 * onCreate.
	 */
	private void findView() {
            rl_search_result=(RelativeLayout)findViewById(R.id.rl_search_result);
			layoutSearchResult=(LinearLayout)findViewById(R.id.ll_search_resa);
			mSearchContent=(EditText)findViewById(R.id.edt_search);


		    tv_select=(TextView)findViewById(R.id.search_type);
			btn_search=(Button)findViewById(R.id.btn_search);
            ll_xialakuang=(LinearLayout)findViewById(R.id.ll_xialakuang);
            tv_huodong=(TextView)findViewById(R.id.tv_huodong);
		    tv_pinpai=(TextView)findViewById(R.id.tv_pinpai);
			tv_xinpin=(TextView)findViewById(R.id.tv_xinpin);



			ll_jilu=(LinearLayout)findViewById(R.id.ll_jilu);
			btn_clear=(Button)findViewById(R.id.btn_clear);

           image_xiajiantou=(ImageView)findViewById(R.id.image_xiajiantou);
			ll_select=(LinearLayout)findViewById(R.id.ll_select);
			//搜索记录

			historylist=(ListView)findViewById(R.id.listview_jilu);
			searchadapter=new SearchHistoryAdapter(mContext,history);
			historylist.setAdapter(searchadapter);
            ll_jilu.setVisibility(View.VISIBLE);
		    searchadapter.notifyDataSetChanged();


            // Tapping the result area hides the keyboard and folds the type drop-down if it is
            // open, setting the arrow icon back.
            rl_search_result.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//隐藏输入法
					SystemUtil.hideIme((Activity) mContext);
		            if(ll_xialakuang.getVisibility()==View.VISIBLE){
		            	ll_xialakuang.setVisibility(View.GONE);
                        image_xiajiantou.setBackgroundResource(R.drawable.sanjiao_icon);
					}
				}
	        });

            // Toggles the type drop-down and sets the arrow icon to match its new state.
            ll_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//隐藏输入法
					SystemUtil.hideIme((Activity) mContext);
		            if(ll_xialakuang.getVisibility()==View.VISIBLE){
		            	ll_xialakuang.setVisibility(View.GONE);
                        image_xiajiantou.setBackgroundResource(R.drawable.sanjiao_icon);
					}else{
						ll_xialakuang.setVisibility(View.VISIBLE);
                        image_xiajiantou.setBackgroundResource(R.drawable.sanjiao2_icon);
					}
				}
	    });

            // Each option sets searchType and the label and closes the drop-down; results already
            // on screen keep their own type through resultType until the next search.
            tv_huodong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchType=SEARCH_PREFERENTIAL;
                    tv_select.setText("活动");
                    ll_xialakuang.setVisibility(View.GONE);
                }
            });

		    tv_xinpin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    searchType=SEARCH_PRODUCT;
                    tv_select.setText("新品");
                    ll_xialakuang.setVisibility(View.GONE);
                }
			});

			tv_pinpai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    searchType = SEARCH_BRAND;
                    tv_select.setText("品牌");
                    ll_xialakuang.setVisibility(View.GONE);
                }
			});



		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyword is trimmed, so input of only spaces counts as empty: nothing is
				// saved and a toast asks for input.
				keywords = mSearchContent.getText().toString().trim();
				if(!keywords.equals("")){
					new SearchHistory(mContext).insert(keywords);
                }
				// Clearing happens before the empty check, so even an empty search hides the
				// history panel and blanks the shown rows; notifying the old adapter after the
				// clear makes its list show the emptied data.
				history.clear();
				ll_jilu.setVisibility(View.GONE);
				if (beans != null) {
					beans.clear();
				}
				brandList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// Dropping the adapter makes the init method below build one for the newly chosen
				// type; after an empty search the old adapter stays attached to mListView.
				adapter = null;
				if (keywords.equals("")) {
					SystemUtil.showToast(mContext, "请输入搜索内容");
				} else {
					Log.i("CommonSearchActivity", "searchType = " + searchType);
					resultType = searchType;
					// mListView is built and added to the layout only once; later searches reuse
					// it and only swap the adapter.
					if (searchType.equals(SEARCH_BRAND)) {
						if (mListView == null) {
							initListView();
						}
						initBrandData();
					} else if (searchType.equals(SEARCH_PREFERENTIAL)) {
						if (mListView == null) {
							initListView();
						}
						initPreferentialData();
					} else if (searchType.equals(SEARCH_PRODUCT)) {
						if (mListView == null) {
							initListView();
						}
						initProductData();

					}

				}
			}
        });
        historylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires the TextWatcher, which shows the history panel again, so hiding it
                // after setText leaves the panel closed.
                mSearchContent.setText(history.get(position));
                ll_jilu.setVisibility(View.GONE);
            }
        });
        // Tapping the field toggles the history panel.
        mSearchContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(ll_jilu.getVisibility()==View.VISIBLE){
						ll_jilu.setVisibility(View.GONE);
                        searchadapter.notifyDataSetChanged();
					}else{
						ll_jilu.setVisibility(View.VISIBLE);
                        searchadapter.notifyDataSetChanged();
					}
				}
			});
			mSearchContent.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Each edit, including setText from a history click, moves the cursor to the
					// end and reopens the history panel.
					mSearchContent.setSelection(mSearchContent.getText().length());
					ll_jilu.setVisibility(View.VISIBLE);
                    searchadapter.notifyDataSetChanged();
				}
			});
			btn_clear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Empties both the in-memory list and the saved store, then refreshes the
					// panel so no entries remain shown.
					history.clear();
					new SearchHistory(mContext).delect();
					searchadapter.notifyDataSetChanged();
				}
			});

    }

	// 自动生成的ListView视图
	private void initListView() {
		// Built in code with full width and height, a null divider, a white background and
		// padding, then added to layoutSearchResult.
		mListView = new ListView(mContext);
		mListView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.FILL_PARENT));
		mListView.setDividerHeight(3);
		mListView.setDivider(null);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setBackgroundColor(Color.WHITE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int pos,
					long id) {
				// The type of the search that produced the shown rows picks the list, so changing
				// the picker afterwards does not affect the lookup.
				if (SEARCH_PREFERENTIAL.equals(resultType)) {
					// Position pos indexes the raw list kept in step with the adapter rows;
					// preferential ids go out as activity_id, product ids as product_id and brand
					// gId as brandId.
					Preferential preferential = preferentials.get(pos);
					Intent intent = new Intent(mContext,
							PreferentialDetailNewActivity.class);
					intent.putExtra("activity_id",
							preferential.getAid());
					mContext.startActivity(intent);
				} else if (SEARCH_PRODUCT.equals(resultType)) {
					Product product = products.get(pos);
					Intent intent = new Intent(mContext,
							ProductDetailsNewActivity.class);
					intent.putExtra("product_id",
							product.getAid());
					mContext.startActivity(intent);
				} else if (SEARCH_BRAND.equals(resultType)) {
                    Brand brand=brandList.get(pos);
                    Intent intent=new Intent(mContext,BrandDetailedNewActivity.class);
                    intent.putExtra("brandId",brand.getgId());
                    mContext.startActivity(intent);
				}
			}
		});
		// Padding is given in dp and converted to pixels through SystemUtil.dip2px, so it scales
		// with screen density.
		int padding = SystemUtil.dip2px(mContext, 6f);
		mListView.setPadding(padding, padding, padding, padding);
		layoutSearchResult.addView(mListView);
	}


	/**
	 * Makes the preferential adapter over beans if none exists, attaches it and starts fetching
	 * with the current keywords; the rows appear only when the task's onPostExecute refills beans.
	 */
	private void initPreferentialData() {
		if (adapter == null) {
			adapter = new DynamicMeunView30003Adapter(beans, mContext,
					getImageLoader());
		}
		mListView.setAdapter(adapter);
		new PreferentialLoadData(1, 70, keywords).execute();
	}

	/**
	 * Same flow as initPreferentialData but with the product adapter and ProductLoadData; both
	 * adapters read the same beans list.
	 */
	private void initProductData() {
		if (adapter == null) {
			adapter = new DynamicMeunView30002Adapter(beans, mContext,
					getImageLoader());
		}
		mListView.setAdapter(adapter);
		new ProductLoadData(1, 70, keywords).execute();
	}

	/**
	 * The brand adapter reads brandList directly; the notify right after execute redraws the
	 * already emptied list, since the task finishes later in the background.
	 */
	private void initBrandData() {
		if (adapter == null) {
			adapter = new BrandListViewAdapter(mContext, brandList,
					getImageLoader());
		}
		mListView.setAdapter(adapter);
		new BrandLoadData(1, 70, keywords).execute();
        adapter.notifyDataSetChanged();
	}

    //标题栏控制
    protected void loadTitleBar(){
        findTitleBar(R.id.view_titleber);
        setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
        titleBar.setTitleText("搜索");
        titleBar.hideImageButton();
        // The back button only finishes this activity.
        titleBar.setBackButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonSearchnewActivity.this.finish();
            }
        });
    }


	/**
	 * Fetches one page of preferential matches off the UI thread; any exception is printed and
	 * turns into a null result.
	 */
	class PreferentialLoadData extends
			AsyncTask<Void, Void, List<Preferential>> {

		int pageIndex;
		int pageSize;
		String content;

		public PreferentialLoadData(int pageIndex, int pageSize, String content) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		@Override
		protected List<Preferential> doInBackground(Void... params) {
			List<Preferential> preferentials = null;
			try {
				preferentials = CommonSearchService.PreferentialSearch(
						pageIndex, pageSize, content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return preferentials;
		}

		@Override
		protected void onPostExecute(List<Preferential> result) {
			// A null or empty result leaves the lists as they are and shows a toast; otherwise
			// beans is rebuilt from scratch, so adapter row i matches result i.
			if (result != null && result.size() != 0) {
				beans.clear();
				for (int i = 0; i < result.size(); i++) {
					Menus_0_Info m = new Menus_0_Info();
					m.setAID(result.get(i).getAid());
					m.setName(result.get(i).getName());
					m.setImgUrl(result.get(i).getImgUrl());
					m.setShopName(result.get(i).getShopName());
					m.setX(result.get(i).getX());
					m.setY(result.get(i).getY());
					m.setJoinCount(result.get(i).getJoinCount());
				    beans.add(m);
				}
				// Keeps the raw results in the same order for row clicks, which need getAid of the
				// clicked entry.
				CommonSearchnewActivity.this.preferentials.clear();
				CommonSearchnewActivity.this.preferentials.addAll(result);
				adapter.notifyDataSetChanged();
			} else {
				SystemUtil.showToast(mContext, "没有查到相关信息");
			}
		}
	}

	/**
	 * Same flow as PreferentialLoadData for products; the row's shop name is filled from
	 * getStarName, and sale and maximum count take the place of the coordinates and join count.
	 */
	class ProductLoadData extends AsyncTask<Void, Void, List<Product>> {

		int pageIndex;
		int pageSize;
		String content;

		public ProductLoadData(int pageIndex, int pageSize, String content) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		@Override
		protected List<Product> doInBackground(Void... params) {
			List<Product> preferentials = null;
			try {
				preferentials = CommonSearchService.ProductSearch(pageIndex,
						pageSize, content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return preferentials;
		}

		@Override
		protected void onPostExecute(List<Product> result) {
			if (result != null && result.size() != 0) {
				beans.clear();
				for (int i = 0; i < result.size(); i++) {
					Menus_0_Info m = new Menus_0_Info();
					m.setAID(result.get(i).getAid());
					m.setName(result.get(i).getName());
					m.setImgUrl(result.get(i).getImgUrl());
					m.setShopName(result.get(i).getStarName());
					m.setSale(result.get(i).getSale());
					m.setMaxCount(result.get(i).getMaxCount());
					beans.add(m);
				}
				CommonSearchnewActivity.this.products.clear();
				CommonSearchnewActivity.this.products.addAll(result);
				adapter.notifyDataSetChanged();
			} else {
				SystemUtil.showToast(mContext, "没有查到相关信息");
			}
		}
	}

	/**
	 * Brand results need no conversion: they are copied straight into brandList, which both the
	 * brand adapter and the row click handler read.
	 */
	class BrandLoadData extends AsyncTask<Void, Void, List<Brand>> {

		int pageIndex;
		int pageSize;
		String content;

		public BrandLoadData(int pageIndex, int pageSize, String content) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		@Override
		protected List<Brand> doInBackground(Void... params) {
			List<Brand> brands = null;
			try {
				brands = CommonSearchService.BrandSearch(pageIndex, pageSize,
						content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return brands;
		}

		@Override
		protected void onPostExecute(List<Brand> result) {
			if (result != null && result.size() != 0) {
				CommonSearchnewActivity.this.brandList.clear();
  				CommonSearchnewActivity.this.brandList.addAll(result);
				adapter.notifyDataSetChanged();
			} else {
				SystemUtil.showToast(mContext, "没有查到相关信息");
			}
		}
	}

}
