/*
 * Shows the photo whose file path arrives in the "url" extra on a square GPU-rendered view, and
 * lets the user switch between a watermark panel and a filter panel below it. Filter picks go
 * through switchFilterTo to the GPUImageView. The watermark list is fetched by the LoadShuiYin
 * background task and then handed to initShuiYinContainer. A picked watermark is either read from
 * its cached file or downloaded on a worker thread, which posts the path to handler so it is added
 * to the sticker board on the main thread. On confirm, the filtered image is saved, the first
 * board child is drawn onto it by doodle and written to temp.jpg on external storage, and the
 * result of TagActivity (request 12) is passed back to this screen's caller.
 */
package com.evvitix.autocitytime.nice.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.service.TagService;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.ImageSaveThread;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.LoadingDialog;
import com.evvitix.autocitytime.nice.adapter.NewImageFilterAdapter;
import com.evvitix.autocitytime.nice.adapter.StickerContainerAdapter;
import com.evvitix.autocitytime.nice.util.FilterType;
import com.evvitix.autocitytime.nice.util.GPUImageFilterUtil;
import com.evvitix.autocitytime.nice.util.TagSearchBean;
import com.evvitix.autocitytime.nice.view.FilterContainerLayout;
import com.evvitix.autocitytime.nice.view.StickerContainerLayout;
import com.evvitix.autocitytime.nice.view.TieZhiMultipleView;
import com.evvitix.citytest.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONException;

/**
 * Listener callbacks, the download handler and the background task all reach shared fields such as
 * mDialog and mTouchMultipleView; onDestroy nulls many of them, which is why handler checks the
 * board for null before using it.
 */
public class TakePhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TakePhotoActivity";
	private GPUImageView mGPUImageView;
	/**
	 * Decoded once in onCreate and used both as the GPU view's source and for the filter adapter;
	 * recycled by recycleAndFinish and onDestroy.
	 */
	private Bitmap mBitmap;
	private BaseApplication baseApplication;
	private ImageButton btnConfirm;
	private Button btnRetake;
	private FilterContainerLayout filterContainerLayout;
	private StickerContainerLayout stickerContainerLayout;
	/**
	 * Filter currently set on the GPU view; switchFilterTo compares its class with a candidate's
	 * to decide whether to replace it.
	 */
	private GPUImageFilter mFilter;
	private NewImageFilterAdapter filterAdapter;
	//贴纸
	private TieZhiMultipleView mTouchMultipleView;
	private StickerContainerAdapter stickerContainerAdapter;
	private Button btnShuiYin;
	private Button btnLvJing;
	private LoadingDialog mDialog;
	private Context mContext;
	
	//引导页
	private ViewStub stub;
	private ImageView ivShuiYin;
	private ImageView ivLvJing;
	private LoadShuiYin loadShuiYin;
	/**
	 * Text colours for the two tab buttons: the tab whose panel is showing gets colorActive, the
	 * other gets colorNormal.
	 */
	private int colorNormal;
	private int colorActive;
	private ImageView ivYindao;
	/**
	 * Path taken from the "url" extra; onCreate passes it straight to new File, so the extra is
	 * required for the screen to open.
	 */
	private String fileUrl;
	private ImageView ivYinDao;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            fileUrl = bundle.getString("url");
        }
        mContext = this;
        colorNormal = getResources().getColor(R.color.white);
        colorActive =  getResources().getColor(R.color.popup_categor_orange);
        //引导
        stub = (ViewStub) findViewById(R.id.viewstub);
        ivYindao = (ImageView) findViewById(R.id.iv_yingdao);
        mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage);
        filterContainerLayout = (FilterContainerLayout) findViewById(R.id.filterContainer);
        stickerContainerLayout = (StickerContainerLayout) findViewById(R.id.stickerContainer);
        btnRetake = (Button) findViewById(R.id.btnRetake);
        btnConfirm = (ImageButton) findViewById(R.id.btnConfirm);
        //贴纸
        mTouchMultipleView = (TieZhiMultipleView) findViewById(R.id.board);
        btnShuiYin = (Button) findViewById(R.id.btn_shuiyin);
        btnLvJing = (Button) findViewById(R.id.btn_lvjing);
        
        ivShuiYin = (ImageView) findViewById(R.id.iv_shuiyin);
        ivLvJing = (ImageView) findViewById(R.id.iv_lvjing);
        // Start on the watermark tab, which is why the filter panel is hidden further down.
        ivShuiYin.setVisibility(View.VISIBLE);
        ivLvJing.setVisibility(View.GONE);
        btnLvJing.setTextColor(colorNormal);
        btnShuiYin.setTextColor(colorActive);
        
        
        baseApplication = BaseApplication.getInstance();
    	
    	// The image view, the sticker board and the guide stub share one layout object sized
    	// screen-width by screen-width, so all three are the same centred square and overlap
    	// exactly.
    	int width = baseApplication.getScreenWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mGPUImageView.setLayoutParams(layoutParams);
        mTouchMultipleView.setLayoutParams(layoutParams);
        stub.setLayoutParams(layoutParams);
        baseApplication = BaseApplication.getInstance();
        // Default options decode the file at full size, with no sampling.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        File file = new File(fileUrl);
        mBitmap = BitmapFactory.decodeFile(file.getPath(),opts);
        mGPUImageView.setImage(mBitmap);
        
        filterAdapter = new NewImageFilterAdapter(this, mBitmap);
        // A tap maps the position to a FilterType, builds that filter, sets it through
        // switchFilterTo and then forces a redraw with requestRender.
        filterContainerLayout.setAdapter(filterAdapter, new FilterContainerLayout.IImageFilterOnClick() {
			
			@Override
			public void onImageItemClick(int position) {
				FilterType filter = filterAdapter.getItem(position);
				GPUImageFilter mfilter = GPUImageFilterUtil.createFilterForType(TakePhotoActivity.this, filter);
				if (mfilter instanceof GPUImageToneCurveFilter) {
					switchFilterTo(new GPUImageContrastFilter(1.32f));
				}
				switchFilterTo(mfilter);

				mGPUImageView.requestRender();
			}
			
		});
        
        btnRetake.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnLvJing.setOnClickListener(this);
        btnShuiYin.setOnClickListener(this);
        ivLvJing.setOnClickListener(this);
        ivShuiYin.setOnClickListener(this);
        mTouchMultipleView.setOnClickListener(this);
        filterContainerLayout.setVisibility(View.GONE);
        
        // Tapping a sticker on the board opens the same delete confirmation as tapping the board
        // itself.
        mTouchMultipleView.setITouchMultipleView(new TieZhiMultipleView.ITouchMultipleView(){

			@Override
			public void click() {
				showDeleteWindow();
			}});
        
        mDialog = new LoadingDialog(this, R.style.loading_dialog, "处理中");
        
        // The watermark panel does not exist until this task finishes and onPostExecute calls
        // initShuiYinContainer.
        loadShuiYin = new LoadShuiYin();
        loadShuiYin.execute();
	}
	

	
	/**
	 * Builds the watermark panel. Item id 0 only clears the board. Any other id clears it and,
	 * when the adapter has a bitmap for that id, loads the full image: from the cache path if the
	 * file exists, otherwise by downloading. If the adapter has no bitmap, the board is only
	 * cleared.
	 */
	private void initShuiYinContainer(List<TagSearchBean> shuiyinUrls) {
		stickerContainerAdapter = new StickerContainerAdapter(this,shuiyinUrls);
        stickerContainerLayout.setAdapter(stickerContainerAdapter, new StickerContainerLayout.IImageFilterOnClick() {
			
			@Override
			public void onImageItemClick(int viewId) {
				if (0 == viewId) {
					mTouchMultipleView.removeTMPostLabelSymbolView();
				}else {
					mTouchMultipleView.removeTMPostLabelSymbolView();
					Bitmap rightBitmap = stickerContainerAdapter.getItemBitmap(viewId);
					if (null != rightBitmap) {
						
						if (null != mDialog) {
							mDialog.setShowText("下载中");
							mDialog.show();
						}
						
						String url  = stickerContainerAdapter.getImageUrl(viewId);
	                    // Cache file name is the last URL segment, e.g. ".../img/mark.png" gives
	                    // "mark.png", appended to FileUtil.getImagePath().
	                    String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
	                    String filePath = FileUtil.getImagePath()+fileName;
						File file = new File(filePath);
						if (file.exists()) {
							// Cache hit: the sticker is added and the dialog closed right here, so
							// handler never runs and the guide check is skipped on this path.
							Bitmap bitmap = SystemUtil.getSDImage(filePath);
		                    if (null != bitmap) {
		                        mTouchMultipleView.addLabel(bitmap);
		                    }
							if (null != mDialog) {
								mDialog.dismiss();
							}
						}else{
							// downEnd is called from the download thread, so the path is wrapped
							// in a Message and handled on the main thread, where views may be
							// touched.
							ImageSaveThread saveThread = new ImageSaveThread(mContext, url, fileName, new ImageSaveThread.DownImageCallBack() {
								
								@Override
								public void downEnd(String path) {
									Message message = new Message();
									Bundle bundle = new Bundle();
									bundle.putString("path", path);
									message.setData(bundle);
									handler.sendMessage(message);
								}
							});
							saveThread.start();
						}
						
					}
				}
				
			}
		});
		
	}
	
	/**
	 * Created during field initialisation on the main thread, so messages are handled there. A
	 * null or empty path adds nothing, but the dialog is still dismissed. The guide is inflated
	 * only when the stored count is 0, and the count then grows by one on every download. It
	 * therefore appears after the first downloaded watermark and never again, which also keeps
	 * stub.inflate from running twice.
	 */
	private Handler handler=new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
			 if (null == mTouchMultipleView) {
				 return;
			 }
			 if (null != msg.getData()) {
				 String path = msg.getData().getString("path");
				 if (null != path && !path.equals("")) {
					 Bitmap bitmap = SystemUtil.getSDImage(path);
		                if (null != bitmap) {
		                    mTouchMultipleView.addLabel(bitmap);
		                }
				}
			}
			 
			 if (null != mDialog) {
				 mDialog.dismiss();
			 }
			 
			 int yinDaoCount = getYinDaoCount();
			 if (yinDaoCount == 0) {//显示一次
				 stub.inflate();
				 ivYinDao = (ImageView) findViewById(R.id.imageView1);
				 ivYinDao.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						stub.setVisibility(View.GONE);
					}
				});
			 }
			 setYinDaoCount(++yinDaoCount);
		 };
	 };
	
	/**
	 * The filter is replaced when none is set yet, or when the new one is non-null and of a
	 * different class. Passing a second filter of the same class is a no-op even if its parameters
	 * differ.
	 */
	private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
        	mFilter = filter;
            mGPUImageView.setFilter(mFilter);
        }
    }

	private static GPUImageFilter createBlendFilter(final Context context, final Class<? extends GPUImageTwoInputFilter> filterClass) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
           filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        } catch (final Exception e) {
            e.printStackTrace();
            filter = null;
        }

        
        return filter;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRetake://取消
			recycleAndFinish();
			break;
		case R.id.btnConfirm://确认
			// A null SD path means there is nowhere to write temp.jpg, so only a toast is shown.
			if (null == SystemUtil.getSDPath()) {
				SystemUtil.showToast(this, "sd卡不存在");
			}else {
				if (null != mDialog) {
					mDialog.setShowText("处理中");
					mDialog.show();
				}
				Bitmap bitmap = null;
				int _left = 0;
				int _top  = 0;
				// Only the board's first child is captured, as a bitmap plus its left/top offset
				// inside the board; later children are ignored.
				if (mTouchMultipleView.getChildCount() > 0) {
					View view = mTouchMultipleView.getChildAt(0);
					_left = view.getLeft();
					_top = view.getTop();
					bitmap = SystemUtil.getBitmapFromView(view);
				}
				final Bitmap tempbitmap = bitmap;
				final int left = _left;
				final int top = _top;

				// Saving is asynchronous; the rest of the export runs in this callback once the
				// filtered image exists and has a Uri.
				mGPUImageView.saveToPictures("GPUImage", "temp.jpg", new GPUImage.OnPictureSavedListener() {
					@Override
					public void onPictureSaved(final Uri uri) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// A sample size of 1 decodes the saved picture at full resolution.
						opts.inSampleSize = 1;
						Bitmap _mbitmap = decode(opts, uri, TakePhotoActivity.this);
						
						Bitmap mbitmap = _mbitmap;
						if (null != tempbitmap) {
							// doodle recycles tempbitmap, so the captured sticker bitmap cannot be
							// used after this call.
							mbitmap = doodle(_mbitmap, tempbitmap, left, top);
						}
						
						// Every export overwrites the same fixed temp.jpg, and that path is what
						// TagActivity receives.
						File f = new File(SystemUtil.getSDPath(), "/temp.jpg");
						SystemUtil.savePic(mbitmap, f);
						if (null != mDialog) {
							mDialog.dismiss();
						}
						Intent intent = new Intent(TakePhotoActivity.this,TagActivity.class);
						intent.putExtra("url", SystemUtil.getSDPath() + "/temp.jpg");
						startActivityForResult(intent, 12);
					}
				});
			}
			break;
		case R.id.board://打开删除确认框
			showDeleteWindow();
			break;
		//水印
		case R.id.btn_shuiyin:
		case R.id.iv_shuiyin:
			btnLvJing.setTextColor(colorNormal);
	        btnShuiYin.setTextColor(colorActive);
			ivShuiYin.setVisibility(View.VISIBLE);
	        ivLvJing.setVisibility(View.GONE);
			stickerContainerLayout.setVisibility(View.VISIBLE);
			filterContainerLayout.setVisibility(View.GONE);
			break;
			//滤镜
		case R.id.btn_lvjing:
		case R.id.iv_lvjing:
			btnLvJing.setTextColor(colorActive);
	        btnShuiYin.setTextColor(colorNormal);
			ivShuiYin.setVisibility(View.GONE);
	        ivLvJing.setVisibility(View.VISIBLE);
			stickerContainerLayout.setVisibility(View.GONE);
			filterContainerLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 12:
			Log.e(TAG,"路过 Take");
			if (data != null) {
				Intent aIntent=new Intent(this,ClipPhotoActivity.class);
				aIntent.putExtras(data.getExtras());
				setResult(12, aIntent);
		        finish();
		        
				}
			break;
		default:
			break;
		}
	}
	
	 /**
	  * Returns a mutable ARGB_8888 copy of src with the watermark drawn so that its top-left
	  * corner sits at pixel (left, top). For example, left 40 and top 60 put it 40 pixels in and
	  * 60 pixels down. src is not changed, but watermark is recycled, so callers must not reuse
	  * it.
	  */
	 public Bitmap doodle(Bitmap src,Bitmap watermark,int left,int top) {
	        Bitmap newb = Bitmap.createBitmap(src).copy(Bitmap.Config.ARGB_8888, true);
	        Canvas canvas = new Canvas(newb);

	       canvas.drawBitmap(watermark, left, top, null);

	        canvas.save(Canvas.ALL_SAVE_FLAG);//保存
	        canvas.restore();//恢复
	        watermark.recycle();
	        return newb;
	    }
    /**
     * http and https Uris are read through a URL stream; anything else, such as the content Uri
     * from saveToPictures, goes through the ContentResolver. Any exception, including one from a
     * null scheme, is printed and yields null.
     */
    protected Bitmap decode(BitmapFactory.Options options,Uri mUri,Context mContext) {
		Bitmap bitmap = null;
        try {
            final InputStream inputStream;
            if(mUri.getScheme().startsWith("http") || mUri.getScheme().startsWith("https")){
            	inputStream = new URL(mUri.toString()).openStream();
            }else{
            	inputStream = mContext.getContentResolver().openInputStream(mUri);
            }
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
		
	}
	
	/**
	 * The dialog is shown only when the board has at least one child; confirming clears the board
	 * through removeTMPostLabelSymbolView.
	 */
	private void showDeleteWindow() {
		//确认框
		if (mTouchMultipleView.getChildCount() > 0) {
			new AlertDialog.Builder(this).setTitle("确定删除吗？")//设置对话框标题
	        .setIcon(android.R.drawable.ic_dialog_info)//设置对话框图标
	        .setPositiveButton("确定",new DialogInterface.OnClickListener() {//确定按钮：删除贴纸
	              
	             @Override
	             public void onClick(DialogInterface dialog, int which) {
	            	 mTouchMultipleView.removeTMPostLabelSymbolView();
	             }
	        })
	        .setNegativeButton("取消",null)
			.show();
		}
	}

	
	
	/**
	 * Recycles the source bitmap before finishing; the null check and reset let onDestroy's own
	 * recycle step skip it later.
	 */
	private void recycleAndFinish() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		finish();
	}
	
	/**
	 * Fetches the watermark list off the main thread. It returns null only when cancelled before
	 * starting. If getShuiYin throws, the empty list made beforehand is returned, so the panel is
	 * built with no items.
	 */
	class LoadShuiYin extends AsyncTask<Void, Void, List<TagSearchBean>>{

		@Override
		protected List<TagSearchBean> doInBackground(Void... params) {
			List<TagSearchBean> lists = null;
			if (isCancelled()) {
				return lists;
			}
			 lists = new ArrayList<TagSearchBean>();
		
			try {
				lists = TagService.getShuiYin();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return lists;
		}

		@Override
		protected void onPostExecute(List<TagSearchBean> result) {
			
			// onDestroy cancels the task, and this check keeps a late result from building the
			// panel on a torn-down screen.
			if (isCancelled()) {
				return;
			}
			if (null != result) {
				initShuiYinContainer(result);
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		// Content is swapped for an empty view before super.onDestroy and the field resets, so the
		// layout's views are detached first.
		setContentView(new View(this));
		super.onDestroy();
		if (loadShuiYin != null) {
			// Cancelling here stops the watermark panel from being built after teardown.
			loadShuiYin.cancel(true);
		}
		fileUrl = null;
		mGPUImageView = null;
		if (filterContainerLayout != null) {
			filterContainerLayout.removeAllViews();
			filterContainerLayout = null;
		}
		if (stickerContainerLayout != null) {
			stickerContainerLayout.removeAllViews();
			stickerContainerLayout = null;
		}
		filterAdapter = null;
		stickerContainerAdapter = null;
		if (null != mBitmap) {
			mBitmap.recycle();
			mBitmap = null;
		}
		btnRetake = null;
		btnConfirm = null;
		mTouchMultipleView = null;
		btnShuiYin = null;
		btnLvJing = null;
		System.gc();
	}
	
	/**
	 * Reads the guide counter from the private "TakePhotoActivity" preferences file; it is 0 when
	 * never stored.
	 */
	public int getYinDaoCount(){
		SharedPreferences share=getSharedPreferences("TakePhotoActivity",Context.MODE_PRIVATE);
		//引导页已显示的次数
		int count=share.getInt("count", 0);
		return count;
	}
		
	/**
	 * Stores the guide counter together with the current version code. commit writes synchronously
	 * before returning.
	 */
	public void setYinDaoCount(int status){
		SharedPreferences share=getSharedPreferences("TakePhotoActivity",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=share.edit();
		edit.putInt("count", status);
		//当前版本号
		edit.putInt("vercode",SystemUtil.getVerCode(this));
		edit.commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Either exit path ends in onDestroy, which recycles mBitmap if recycleAndFinish has not
		// already done so.
		finish();
	}
}
