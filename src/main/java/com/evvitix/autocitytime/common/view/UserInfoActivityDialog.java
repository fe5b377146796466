/*
 * An alert dialog that offers to take a photo or to pick one from the album. Each choice launches
 * the matching request on the host activity with its own request code and closes the dialog.
 * Cancel just closes it. The ICropImageView callback is only stored and exposed here, never
 * invoked.
 */
package com.evvitix.autocitytime.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

public class UserInfoActivityDialog extends AlertDialog implements android.view.View.OnClickListener {
	public static final String TAG = "UserInfoActivityDialog";
	private View viewPowerCover;
	private int maxHeight;
	private Context mContext;
	/**
	 * Request codes sent with the camera and album launches, one for each choice.
	 */
	private int CAMERA_WITH_DATA = 3023;
	private int PHOTO_PICKED_WITH_DATA =3021;
	private Uri imgUri;
	private String fileUrl=null;
	/**
	 * The context must be an Activity, because onClick casts it to one for both launches.
	 */
	public UserInfoActivityDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	public void setFileUrl(String fileUrl){
		this.fileUrl=fileUrl;
	}
	
	
	public ICropImageView iCropImageView=null;//单机拍照或相册相片回调
	//重置resetPower（）
	public void resetPower() {
		// Converts 300dp to pixels for the current screen density.
		maxHeight = SystemUtil.dip2px(mContext, 300);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfoactivitydialog);
		viewPowerCover = findViewById(R.id.starthingsinviteddialog);
		findViewById(R.id.photo_album_layout).setOnClickListener(this);//相册
		findViewById(R.id.make_photo_layout).setOnClickListener(this);//拍照
		findViewById(R.id.btnCancel).setOnClickListener(this);//取消
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnCancel:
			dismiss();
		
			break;
		/*照片*/
		case R.id.make_photo_layout:
			
			// The dialog closes right after the launch, whatever the launch does.
			SystemUtil.getPicFromCapture((Activity)mContext,CAMERA_WITH_DATA);
			dismiss();
			break;
			/*相册*/
		case R.id.photo_album_layout:
			
			// The album choice goes through startPhotoZoom with PHOTO_PICKED_WITH_DATA, not the
			// camera code.
			SystemUtil.startPhotoZoom( (Activity)mContext, PHOTO_PICKED_WITH_DATA);
			dismiss();
			break;
		
		}
	}


	public Uri getImgUri() {
		return imgUri;
	}

	public ICropImageView getiCropImageView() {
		return iCropImageView;
	}
	
	
	public void setiCropImageView(ICropImageView iCropImageView) {
		this.iCropImageView = iCropImageView;
	}


	public interface ICropImageView{
		public void makePicter();
		public void photoPicked();
	}
}
