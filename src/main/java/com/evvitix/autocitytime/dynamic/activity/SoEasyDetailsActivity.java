/*
 * Shows one news item: a title bar, logo image, title and HTML body in a WebView. It opens in one
 * of two modes. With a pageModel from a list (TYPE_HAVE_INIT), header fields show at once and only
 * the body is fetched. With InfoId, flag and titleName extras (TYPE_INIT), everything comes from
 * the fetch. In both modes LoadHomePageDetailData fetches details by id and flg. When opened from
 * a push, back goes to MainActivity.
 */
package com.evvitix.autocitytime.dynamic.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.common.model.HomePageModel;
import com.evvitix.autocitytime.common.service.SoEasyServie;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 轻松游详情页面
 */
public class SoEasyDetailsActivity extends BaseActivity {

	private TextView titleView,titleBarView;

	private ImageView detailIamge;

	private WebView contentWebView;

	private AsyncNewImageLoader mAsyncNewImageLoader;

	private String titleName;

	private ImageButton titleImageShare;

	private Button btnBack;

	private int id;

	private String typeId;

	/**
	 * The flag sent with the detail request. It comes from extras in TYPE_INIT mode and from
	 * pageModel in list mode.
	 */
	private int flg = 0;// 标识是什么类型

	private static final String TYPE_INIT = "init";

	private static final String TYPE_HAVE_INIT = "haveinit";

	// 是否是从极光推送打开的
	private boolean isJpush;

	private static final String TAG = "SoEasyDetailsActivity";

	/**
	 * The list item in TYPE_HAVE_INIT mode. In TYPE_INIT mode it is replaced by the fetched
	 * details.
	 */
	private HomePageModel pageModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_easy_detail);
		Bundle bundle = getIntent().getExtras();
		mAsyncNewImageLoader = BaseApplication.getInstance()
				.getAsyncNewImageLoader();
		if (bundle != null) {
			// 判断是否有传过来的列表的数据
			if (!bundle.containsKey("InfoId")
					&& !bundle.containsKey("flag")
					&& !bundle.containsKey("titleName")) {
				if (bundle.containsKey("pageModel")) {
					// 有列表数据
					typeId=TYPE_HAVE_INIT;
					// If pageModel is present but null, typeId is set but neither views nor the
					// fetch are set up.
					pageModel = (HomePageModel) bundle.get("pageModel");
					if (pageModel != null) {
						Log.e(TAG, "列表传过来的值===" + pageModel.toString());
						id = pageModel.getInforId();
						findView();
						init();
					}
				} else {
					finish();
				}
			} else {
				if (bundle.containsKey("isJpush")) {
					isJpush = bundle.getBoolean("isJpush");
				}
				Log.e(TAG, "没有列表数据");
				id = bundle.getInt("InfoId");
				flg = bundle.getInt("flag");
				titleName = bundle.getString("titleName");
				typeId=TYPE_INIT;
				findView();
				init();
			}

		}

	}

	private void init() {
		// List mode fills the header from pageModel before the request returns. TYPE_INIT mode
		// leaves it for onPostExecute.
		if(typeId.equals(TYPE_HAVE_INIT)){
			titleBarView.setText(pageModel.getTypeName());
			SystemUtil.initImages(this, pageModel.getLogo(), detailIamge,
					mAsyncNewImageLoader, false, R.drawable.default_activity,
					isJpush, null);
			titleView.setText(pageModel.getTitle());
		}
		new LoadHomePageDetailData().execute();
	}

	private void findView() {
		findTitleBar(R.id.common_titlebar);
		detailIamge = (ImageView) findViewById(R.id.iv_easy_detail_iamge);
		titleView = (TextView) findViewById(R.id.txt_easy_detail_title);
		contentWebView = (WebView) findViewById(R.id.txt_easy_detail_content);
		titleBarView=(TextView) findViewById(R.id.title_bar_text);
		btnBack=(Button) findViewById(R.id.title_bar_btn_back);
		titleImageShare=(ImageButton) findViewById(R.id.title_btn_share);
		// A null titleName, always the case in list mode, falls back to a default title.
		if(titleName==null){
			titleName="资讯详情";
		}
		titleBarView.setText(titleName);
		titleImageShare.setVisibility(View.GONE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A push-opened screen may have nothing behind it, so closing it starts
				// MainActivity.
				if(isJpush){
					finish();
					Intent intent = new Intent(SoEasyDetailsActivity.this,
							MainActivity.class);
					startActivity(intent);
				}else{
					finish();
				}
			}
		});
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	class LoadHomePageDetailData extends
			AsyncTask<Void, Void, HomePageModel> {

		@Override
		protected HomePageModel doInBackground(
				Void... params) {
			HomePageModel detailModel = null;
			try {
				// In list mode flg is taken from the model here. In TYPE_INIT mode pageModel is
				// still null on the first fetch, so the extras value is kept.
				if (pageModel != null) {
					flg = pageModel.getFlag();
				}
				Log.e(TAG, "flg的值 == == =" + flg + "    InfoId" + id);
				// Each of the three checked exceptions is only printed, so a failed request
				// returns null and onPostExecute changes nothing.
				detailModel = SoEasyServie.getNewsDetails(id, flg);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return detailModel;
		}

		@Override
		protected void onPostExecute(HomePageModel result) {
			if (result != null) {
				if (typeId.equals(TYPE_INIT)) {
					titleBarView.setText(result.getTypeName());
					SystemUtil.initImages(SoEasyDetailsActivity.this,
							result.getLogo(), detailIamge, mAsyncNewImageLoader,
							false, R.drawable.default_activity, isJpush,
							null);
					titleView.setText(result.getTitle());
					setLoadWebViewData(result);
					// Stored so later reads of pageModel see the fetched data.
					pageModel = result;// 保存加载到的详情数据
				} else if (typeId.equals(TYPE_HAVE_INIT)) {
					setLoadWebViewData(result);
				}

			}
		}

		private void setLoadWebViewData(HomePageModel result) {
			SystemUtil.setWebviewData(SoEasyDetailsActivity.this,
					contentWebView, result.getContent(), ShowNewImagesActivity.class);
		}

	}

	
	/**
	 * Back gets the same push handling as the title-bar button. super.onKeyDown still runs
	 * afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isJpush){
				finish();
				Intent intent = new Intent(SoEasyDetailsActivity.this,
						MainActivity.class);
				startActivity(intent);
			}else{
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
