/*
 * Lets a signed-in user publish a one-hour post made of a photo, typed text and the cached map
 * location. onCreate reads the optional "url" extra, caches the application's MapModel, then
 * builds the title bar and views. findView loads the photo and wires the send button. A logged-out
 * user is sent to the login screen instead. Otherwise a SendOneHour task uploads the post in the
 * background; mRunningTasks tracks tasks in flight, so onDestroy does not recycle a bitmap a task
 * still holds.
 */
package com.evvitix.autocitytime.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.service.OneHourService;
import com.evvitix.autocitytime.common.util.Base64Coder;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.LoadingDialog;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.citytest.R;

import java.io.File;

/**
 * 程序名称：OneHourPublishActivity.java
 * 功	  能：发布一小时盘货
 */
public class OneHourPublishActivity extends BaseActivity {
	
	/**
	 * Holds the "url" extra when the launching intent supplies one; otherwise it stays null.
	 */
	private String fileUrl;
	private Context mContext;
	private LoadingDialog mDialog;
	private Bitmap mBitmap;
	private ImageView mImageView;
	private EditText etContent;
	private Button btnSend;
	private MapModel mMapModel;
	private byte[] upbyte;
	/**
	 * Counts SendOneHour tasks between onPreExecute and onPostExecute. Both run on the UI thread,
	 * as does onDestroy, so no locking is needed.
	 */
	private int mRunningTasks;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_hour_publish);
		
		Bundle b = getIntent().getExtras();
		if(b != null && b.containsKey("url")){
			fileUrl = b.getString("url");
		}
		mContext=this;
		// With no cached MapModel, the upload later sends "0" for both coordinates and an empty
		// address name.
		if(BaseApplication.getInstance().getMapModel()!=null)
			mMapModel=BaseApplication.getInstance().getMapModel();
		loadTitleBar();
		findView();
	}
	
	private void findView(){
		mDialog=new LoadingDialog(mContext, R.style.loading_dialog, "发表中");	
		mImageView=(ImageView) findViewById(R.id.iv_one_hour_publish_image);
		etContent=(EditText) findViewById(R.id.et_one_hour_publish_content);
		btnSend=(Button) findViewById(R.id.btn_one_hour_publish_send);
		
		// A temp.jpg on the SD path takes priority and is rotated by the angle SystemUtil reads
		// for it. Only when that file is absent is the head-image URI decoded instead.
		String path = FileUtil.getSDPath() + "/temp.jpg";
		File file = new File(path);
		if(file != null && file.exists()){
			int angle = SystemUtil.readPictureDegree(path);
			Bitmap bitmap = SystemUtil.fitSizeImg(path);
			Matrix m = new Matrix();
			m.setRotate(angle);
			// If decoding fails, mBitmap stays null and the image view keeps its layout default.
			if(bitmap != null)
				mBitmap = Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}else{
			mBitmap = SystemUtil.decodeUriAsBitmap(this, FileUtil.getHEAD_IMAGE_URI());
		}
		if(mBitmap != null){
			mImageView.setImageBitmap(mBitmap);
		}
		
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A logged-out user starts no upload; login opens with "isMainComing" set.
				if(!SystemUtil.isUserLogin()){
					Intent intent = new Intent(mContext, AuthLoginActivity.class);
					intent.putExtra("isMainComing", true);
					startActivity(intent);
				}else{
					if(mDialog!=null)
						mDialog.show();
					new SendOneHour().execute();		
				}
			}
		});
	}
	
	private void loadTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.view_titleber);
		titleBar.setImageButtonBG(R.drawable.setting_manager_1);
		
		titleBar.setBackButtonClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitleText("发表");
		titleBar.hideImageButton();
		setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
	}
	
	class SendOneHour extends AsyncTask<Void, Void, ErrorInfo>{

		/**
		 * Both fields are captured when the task is constructed on the UI thread. The background
		 * thread then never reads the EditText, and it keeps a bitmap reference even if onDestroy
		 * nulls mBitmap.
		 */
		private final Bitmap bitmap = mBitmap;
		private final String content = etContent.getText().toString();

		@Override
		protected void onPreExecute() {
			mRunningTasks++;
		}

		@Override
		protected ErrorInfo doInBackground(Void... params) {
			ErrorInfo err=null;
			int uid = 0;
			// Without a user account the post is sent with uid 0.
			if(BaseApplication.getInstance().getUserAccount()!=null)
				uid = BaseApplication.getInstance().getUserAccount().getuId();
			String x="0";
			String y="0";
			String addressname="";
			if(mMapModel!=null){
				x=String.valueOf(mMapModel.getLongitude());
				y=String.valueOf(mMapModel.getLatitude());
				addressname=mMapModel.getAddress();
			}
			
			upbyte = SystemUtil
					.Bitmap2Bytes(bitmap, 800);
			String file=null;
			// If the bitmap cannot be turned into bytes, no request is made and null is returned.
			// onPostExecute then shows no toast and only dismisses the dialog.
			if(upbyte!=null)
				file=new String(Base64Coder.encodeLines(upbyte));
			if(file!=null){
				err = OneHourService.addOneHour(uid, content, file, x, y, addressname);
			}
						
			return err;
		}

		@Override
		protected void onPostExecute(ErrorInfo result) {
			mRunningTasks--;
			if(result!=null){
				// On success the activity returns result 2564 with "isSuccess" and finishes. The
				// server message is toasted for both success and failure.
				if(result.isTrue()){
					Intent data=new Intent(mContext, OneHourActivity.class);
					data.putExtra("isSuccess", true);
					// result code checked by the calling screen
					OneHourPublishActivity.this.setResult(2564, data);
					OneHourPublishActivity.this.finish();
				}
				SystemUtil.showToast(mContext, result.getErrMessage());
			}
			
			if(mDialog!=null&& mDialog.isShowing()){
				mDialog.dismiss();
				mDialog=null;
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		fileUrl = null;
		mImageView = null;
		etContent = null;
		btnSend = null;
		if(mBitmap != null){
			// Recycling only when no task is running keeps a pending upload from reading a
			// recycled bitmap. The field is cleared either way.
			if(mRunningTasks == 0)
				mBitmap.recycle();
			mBitmap = null;	
		}
		if(mDialog != null){
			mDialog.dismiss();
			mDialog = null;
		}
		if(upbyte!=null){
			upbyte.clone();
			upbyte=null;
		}
		System.gc();
	}
}
