/*
 * Crops a photo to a screen-wide square. The image named by the "url" extra is decoded and rotated
 * by SystemUtil.readPictureDegree's angle, then scaled so its width matches the screen and shown
 * in GestureZoomImageView between the clipTop and clipBottom markers. The user can rotate the
 * image by 90 degrees or lock dragging. Choosing captures the screen in the background, cuts a
 * square strip just below clipTop and saves it as temp.jpg under the SD path. The path is then
 * returned with code 202, or the file is passed to TakePhotoActivity, whose result is forwarded
 * with code 12.
 */
package com.evvitix.autocitytime.nice.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.PictureUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.LoadingDialog;
import com.evvitix.autocitytime.nice.view.GestureZoomImageView;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.autocitytime.timeflow.fragment.TimeFlowMainNewFragment;
import com.evvitix.citytest.R;

import java.io.File;

/**
 * 图片裁剪界面
 */
public class ClipPhotoActivity extends Activity implements  View.OnClickListener{
	private final static String TAG = "ClipPhotoActivity";
	private GestureZoomImageView zoom_image_view;
	private String fileUrl;
	private Bitmap imageBitmap;
	private ImageView clipTop,clipBottom;
	private ImageButton btnRotate,btnScaleInBox;
	private Button btnChoose,btnCancel;
	private BaseApplication baseApplication;
	//图片是否已锁定
	private boolean isSuoding;
	/**
	 * Created only when extras were supplied, which is why every use checks for null.
	 */
	private LoadingDialog mDialog;
	//扫一扫或者意见反馈
	private boolean isSaoYiSao = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clip_photo);
		zoom_image_view = (GestureZoomImageView) findViewById(R.id.zoom_image_view);
		clipTop = (ImageView) findViewById(R.id.clipTop);
		clipBottom = (ImageView) findViewById(R.id.clipBottom);
		btnRotate = (ImageButton) findViewById(R.id.btnRotate);
		btnChoose = (Button) findViewById(R.id.btnChoose);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnScaleInBox = (ImageButton) findViewById(R.id.btnScaleInBox);
		baseApplication = BaseApplication.getInstance();
		Bundle bundle = getIntent().getExtras();
    	// Without extras the activity closes at once and init never runs.
    	if(bundle!=null){
    		fileUrl = bundle.getString("url");
    		isSaoYiSao = bundle.getBoolean("isSaoYiSao");
    		init();
    		mDialog = new LoadingDialog(this, R.style.loading_dialog, "处理中");
    	}else{
    		finish();
    	}
	}
	
	private void init(){
		zoom_image_view.setClipTop(clipTop);
		zoom_image_view.setClipBottom(clipBottom);
		zoom_image_view.setScreenHeight(baseApplication.getScreenHeight());
		zoom_image_view.setScreenWidth(baseApplication.getScreenWidth());
		btnRotate.setOnClickListener(this);
		btnChoose.setOnClickListener(this);
		btnScaleInBox.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		zoom_image_view.setBackgroundColor(Color.WHITE);
		int width = baseApplication.getScreenWidth();

    	if(fileUrl!=null && !fileUrl.equals("")){
    		int angle = SystemUtil.readPictureDegree(fileUrl);
    		Bitmap tempbm = PictureUtil.getSmallBitmap(fileUrl); 
			Matrix m = new Matrix();
			
			m.setRotate(angle);
			if(tempbm!=null){
				// The rotated bitmap is copied into a mutable ARGB_8888 bitmap, after which the
				// decoded source is no longer needed and is recycled.
				imageBitmap = Bitmap.createBitmap(tempbm,
						0, 0, tempbm.getWidth(), tempbm.getHeight(),
						m, true).copy(Bitmap.Config.ARGB_8888, true);
				tempbm.recycle();
			}
    	}
    	// An empty path or a failed decode closes the screen; the return stops the scaling and
    	// layout below from touching a null bitmap.
    	if(imageBitmap==null){
    		finish();
    		return;
    	}
    	// 计算缩放比例
		float sx = (float)width/imageBitmap.getWidth();  
		// 取得想要缩放的matrix参数  
		Matrix matrix = new Matrix();  
		// One factor on both axes keeps the aspect ratio. A 1080-wide screen and a 720×960 image
		// give sx 1.5 and a 1080×1440 result.
		matrix.setScale(sx, sx);  
		// 得到新的图片  
		imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0,imageBitmap.getWidth(), imageBitmap.getHeight(), matrix,true); 
		
		// temp_view becomes a width×width square centred vertically, matching the area cropped
		// later.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		View view = findViewById(R.id.temp_view);
		view.setLayoutParams(layoutParams);
		zoom_image_view.setImageBitmap(imageBitmap);
	}

	/**
	 * 图片旋转90度
	 * @param bitmap
	 * @return
	 */
	private Bitmap rotationImage(Bitmap bitmap) {
	    int w = bitmap.getWidth();
	    int h = bitmap.getHeight();
	    Matrix mtx = new Matrix();
	    mtx.postRotate(90);
	    // Each call returns a new bitmap with width and height swapped, so the image turns a
	    // further 90 degrees per tap.
	    return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			finish();
			break;
		case R.id.btnRotate:
			imageBitmap = rotationImage(imageBitmap);
			zoom_image_view.setImageBitmap(imageBitmap);
			break;
		case R.id.btnScaleInBox:
			// Toggles the lock: the zoom view's drag state, the button icon and isSuoding are kept
			// in step.
			if(!isSuoding){
				SystemUtil.showToast(this, "图片已锁定，不能拖动哦");
				zoom_image_view.setSuoDing(true);
				btnScaleInBox.setImageResource(R.drawable.btn_scale_out_box);
				isSuoding = true;
			}else{
				SystemUtil.showToast(this, "已解锁图片，拖动试试看");
				zoom_image_view.setSuoDing(false);
				btnScaleInBox.setImageResource(R.drawable.btn_scale_in_box);
				isSuoding = false;
			}
			break;
		case R.id.btnChoose:{
			if(mDialog!=null){
				mDialog.show();
			}
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					// 获取屏幕
					Bitmap bitmap = SystemUtil.takeScreenShot(ClipPhotoActivity.this);
					
					int width = baseApplication.getScreenWidth();
					
					// The crop starts 5 px below clipTop and is width wide by width-10 tall, for
					// example 1080×1070 on a 1080-wide screen. The screenshot must be tall enough,
					// or createBitmap throws IllegalArgumentException.
					Bitmap tempbitmap = Bitmap.createBitmap(bitmap, 0, clipTop.getTop()+5, width, width-10, new Matrix(), false);
					// The file name is fixed, so each crop overwrites the previous temp.jpg.
					File f = new File(SystemUtil.getSDPath(), "/temp.jpg");
					SystemUtil.savePic(tempbitmap, f);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// The file path travels back as the "filePath" extra with result code 202.
					if(isSaoYiSao){
						Intent intent = new Intent(ClipPhotoActivity.this, SettingAbout.class);
						intent.putExtra("filePath", SystemUtil.getSDPath() + "/temp.jpg");
						setResult(202,intent);
						finish();
					}else{
						//进入其它界面
						Intent intent = new Intent(ClipPhotoActivity.this, TakePhotoActivity.class);
						intent.putExtra("url", SystemUtil.getSDPath() + "/temp.jpg");
						// Request code 12 is handled in onActivityResult, which forwards the
						// result.
						startActivityForResult(intent, 12);
					}
					if(mDialog!=null){
						mDialog.dismiss();
					}
				}

			}.execute();
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 12:
			Log.e(TAG, "路过 clip");
			// Extras from TakePhotoActivity are passed on with result code 12; if no data comes
			// back this screen stays open.
			if (data != null) {
				Intent aintent = new Intent(this,TimeFlowMainNewFragment.class);
				aintent.putExtras(data.getExtras());
				setResult(12,aintent);
				finish();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Scales to exactly x by y pixels, with separate factors for each axis. A 200×100 bitmap with
	 * x 400 and y 400 gives sx 2 and sy 4.
	 */
	public Bitmap big(Bitmap b,float x,float y){
		int w = b.getWidth();  
		int h = b.getHeight();  
		float sx = x/w;
		float sy = y/h;  
		Matrix matrix = new Matrix();  
		matrix.postScale(sx, sy); // 长和宽放大缩小的比例  
		return Bitmap.createBitmap(b, 0,0, w,h,matrix,true);  
	}
	
	@Override
	protected void onDestroy() {
		// The layout is swapped for an empty view before imageBitmap is recycled below, so the
		// zoom view no longer holds it on screen.
		setContentView(new View(this));
		super.onDestroy();
		zoom_image_view = null;
		clipTop = null;
		clipBottom = null;
		btnRotate = null;
		btnScaleInBox = null;
		if(imageBitmap!=null){
			imageBitmap.recycle();
			imageBitmap=null;
		}
		btnChoose = null;
		System.gc();
	}
}
