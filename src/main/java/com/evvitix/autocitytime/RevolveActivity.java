/*
 * Shows the image at the "url" path scaled to the screen width, and each press of the rotate
 * button turns it 90 degrees. Confirm saves it as temp.jpg under the SD path and returns that path
 * as "filePath" with result code 202, while retake just closes. Missing extras or an undecodable
 * image also close the screen.
 */
package com.evvitix.autocitytime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.citytest.R;

import java.io.File;

public class RevolveActivity extends BaseActivity implements View.OnClickListener{
	private Button btnRevolve,btnBack;
	private ImageView imageView;
	private ImageButton btnSubmit;
	private Bitmap imageBitmap; 
	private String fileUrl;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revolve);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fileUrl = extras.getString("url");
			findView();
			init();
		} else {
			finish();
		}
	}
	
	private void init() {
		if(fileUrl!=null&&!fileUrl.equals("")){
			Bitmap tempbm = SystemUtil.fitSizeImg(fileUrl);
			if (tempbm == null) {
				finish();
				return;
			}
			// The copy is a mutable ARGB_8888 bitmap; tempbm is recycled only after both derived
			// bitmaps exist.
			imageBitmap = Bitmap.createBitmap(tempbm, 0, 0, tempbm.getWidth(), tempbm.getHeight(),new Matrix(),true).copy(Bitmap.Config.ARGB_8888,true);
			int screenWidth = BaseApplication.getInstance().getScreenWidth();
			
			// One factor on both axes keeps the aspect ratio, so a 540x720 image on a 1080-wide
			// screen gets 2.0 and becomes 1080x1440.
			float scaleWidth = (float) screenWidth / imageBitmap.getWidth();
			Matrix matrix = new Matrix();
			matrix.setScale(scaleWidth, scaleWidth);
			imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
			if(tempbm!=null){
				tempbm.recycle();
			} 
			imageView.setImageBitmap(imageBitmap);
		}
		
	}
	private void findView() {
		imageView = (ImageView) findViewById(R.id.iv_revolve);
		btnRevolve = (Button) findViewById(R.id.btn_revolve);
		btnRevolve.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				imageBitmap = rotationImage(imageBitmap);
				imageView.setImageBitmap(imageBitmap);
			}
		});
		btnSubmit = (ImageButton) findViewById(R.id.btnConfirm);
		btnBack = (Button) findViewById(R.id.btnRetake); 
		btnSubmit.setBackgroundResource(R.drawable.icon_wancheng);
		btnSubmit.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
	}

	// 旋转图片
	private Bitmap rotationImage(Bitmap bitmap) { 
		// 得到原图片宽高
		int w = bitmap.getWidth();
		int h = bitmap.getHeight(); 
		// 设置矩阵
		Matrix mtx = new Matrix();
		// Each call returns a new bitmap turned 90 degrees clockwise with width and height
		// swapped, so 1080x1440 becomes 1440x1080, and four presses restore the first orientation.
		mtx.postRotate(90);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnRetake:
			finish();
			break;
		case R.id.btnConfirm:
			submit();
			break;

		default:
			break;
		}
	}
	
	private void submit() {
		File f = new File(SystemUtil.getSDPath(),"/temp.jpg");
		SystemUtil.savePic(imageBitmap, f);
		Intent intent = new Intent(RevolveActivity.this, SettingAbout.class);
		intent.putExtra("filePath", f.getAbsolutePath());
		// The caller gets code 202 and the "filePath" extra in onActivityResult.
		setResult(202,intent);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		if (imageBitmap != null) {
			imageBitmap.recycle();
			imageBitmap = null;
		}
	}
}
