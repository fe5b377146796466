/*
 * Edits the profile on top of the inherited EditInfoActivity screen and adds an avatar that can be
 * replaced. Tapping the avatar opens UserInfoActivityDialog, which takes a photo or picks one from
 * the gallery. The result comes back to onActivityResult, where the image is decoded, shown at
 * once, compressed to JPEG, Base64-encoded and uploaded on a background task. On success the
 * returned avatar value is written into the account and saved with the inherited writeUserInfo.
 * Saving the other fields ends in onSaved, which closes the screen.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.UserInfoActivityDialog;
import com.evvitix.citytest.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 修改个人资料（用户中心点头像进入）：头像（拍照或相册，经 UserInfoActivityDialog）、昵称、性别、签名
 */
public class UserInfoUpdateActivity extends EditInfoActivity {

	/** 与 UserInfoActivityDialog 的请求码一致 */
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private ImageView ivAvatar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ivAvatar = (ImageView) findViewById(R.id.iv_user_center_headerImg);
		UserAccount account = BaseApplication.getInstance().getUserAccount();
		// A missing or empty avatar address leaves the layout's default image in place instead of
		// asking the loader to fetch nothing.
		if (account != null && account.getAvatar() != null && !account.getAvatar().equals("")) {
			getImageLoader().displayImage(account.getAvatar(), ivAvatar, getRoundOptions());
		}
		ivAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new UserInfoActivityDialog(mContext).show();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_info_update;
	}

	@Override
	protected String getTitleText() {
		return "个人资料";
	}

	@Override
	protected void onSaved() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results for any other request code are left to the superclass call
		// above.
		if (resultCode != RESULT_OK || (requestCode != CAMERA_WITH_DATA && requestCode != PHOTO_PICKED_WITH_DATA)) {
			return;
		}
		// 拍照存到 FileUtil 的头像地址，相册选图在返回的 data 里
		Uri uri = requestCode == CAMERA_WITH_DATA ? FileUtil.getHEAD_IMAGE_URI() : (data == null ? null : data.getData());
		Bitmap bitmap = null;
		if (uri != null) {
			try {
				InputStream in = getContentResolver().openInputStream(uri);
				// If opening or decoding fails, the exception is printed and bitmap stays null, so
				// the early return below skips the upload.
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bitmap == null) {
			return;
		}
		ivAvatar.setImageBitmap(bitmap);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 80 JPEG, then NO_WRAP so the Base64 text is a single line with no line breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		final String imgStream = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		// Read again on the main thread. If there is no account, getuId throws inside
		// doInBackground, which is caught and shown as the upload-failure toast.
		final UserAccount account = BaseApplication.getInstance().getUserAccount();
		new AsyncTask<Void, Void, ErrorInfo>() {
			@Override
			protected ErrorInfo doInBackground(Void... params) {
				try {
					return UserService.updateUserAvatar(imgStream, account.getuId());
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				if (result != null && result.isTrue()) {
					// The value the server returns replaces the stored avatar, so later screens
					// read the uploaded address rather than the local bitmap.
					account.setAvatar(result.getValue());
					writeUserInfo(account);
					SystemUtil.showToast(mContext, "头像已更新");
				} else {
					SystemUtil.showToast(mContext, "头像上传失败");
				}
			}
		}.execute();
	}
}
