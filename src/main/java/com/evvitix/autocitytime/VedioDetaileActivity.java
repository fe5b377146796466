/*
 * Shows one media item's details: onCreate reads an integer "id" extra, builds the title bar,
 * looks up the views, and then loadData fetches the item off the main thread so that init can fill
 * the screen. The order matters because init writes to showImage, videoPaly and vedioContent, and
 * findView must assign them first. Tapping the play image starts VedioPlayActivity with the item's
 * source path in the "vedioPath" extra.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.common.model.VedioDetailBean;
import com.evvitix.autocitytime.common.service.SoEasyEssenceService;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

public class VedioDetaileActivity extends BaseActivity {

	private static final String TAG = "VedioDetaileActivity";
	private ImageView videoPaly;
	private TextView vedioContent;
	private AsyncNewImageLoader mAsyncImageLoader;
	private Context mContext;
	private ImageView showImage;
	private int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vedio_detaile);
		mContext = this;
		mAsyncImageLoader  = BaseApplication.getInstance().getAsyncNewImageLoader();
		Bundle bundle = getIntent().getExtras();
		// With no extras at all, the activity closes and returns before any view or network work
		// starts.
		if (bundle == null) {
			finish();
			return;
		}
		if (!bundle.containsKey("id")) {
			finish();
		}
		id = bundle.getInt("id");
		if (id == -1) {
			finish();
		}
		loadTitleBar();
		findView();
		loadData();
	}

	private void loadData() {
		// getMediaDetails runs in doInBackground, off the UI thread, while onPostExecute runs on
		// the UI thread, so only onPostExecute touches views; a null result leaves the screen as
		// the layout inflated it.
		new AsyncTask<Void,Void, VedioDetailBean>(){

			@Override
			protected VedioDetailBean doInBackground(Void... params) {
				return SoEasyEssenceService.getMediaDetails(id);
			}

			@Override
			protected void onPostExecute(VedioDetailBean result) {
				if (result != null ) {
					init(result);
				}
			}
			
		}.execute();
	}

	private void init(final VedioDetailBean vedioDetailBean) {
		String imagePath = vedioDetailBean.getIco();
		// Only a non-empty icon path starts a load, and the default drawable is set as the
		// background first so that something shows while the image arrives.
		if (!imagePath.equals("")) {
			showImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.default_activity));
			SystemUtil.initImages(this, imagePath, showImage, mAsyncImageLoader,
					false, R.drawable.default_activity, false, null);
		}
		// The listener captures the loaded bean, so a tap plays the source of exactly the details
		// shown.
		videoPaly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,VedioPlayActivity.class);
				intent.putExtra("vedioPath", vedioDetailBean.getSrc());
				startActivity(intent);
			}
		});
		
		vedioContent.setText(vedioDetailBean.getRemark());
	}
	
	/*
	 * 头部
	 */
	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		Button titleBarBtnBack = titleBar.getWidget_Button();
		ImageButton titleBtnShare = titleBar.getImageButton();
		TextView titleBarText = titleBar.getTitleView();

		titleBarText.setText("视频详情");
		titleBarBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The share button is hidden on this screen.
		titleBtnShare.setVisibility(View.GONE);

		setHeaderBackGroud(titleBarText, titleBar.getHead_bg());
	}


	private void findView() {
		showImage = (ImageView) findViewById(R.id.image_video_showImage);
		videoPaly = (ImageView) findViewById(R.id.image_video_paly);
		vedioContent = (TextView) findViewById(R.id.txt_sports_vedio_content);
	}
}
