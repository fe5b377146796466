/*
 * Shows a paged list of downloadable apps with an optional advert header, and runs at most two
 * downloads at a time while more wait in a queue. A start or pause click on a row is checked for
 * network access and then sent out as a "pauseDownloading" broadcast with status 1 or 2, which
 * comes back through the registered receiver into pauseDownloading. Status 1 runs a DownloadTask
 * that starts the download or queues it; status 2 pauses it. Progress and failure messages from
 * each Downloader reach mHandler, which moves the row's bar and, on completion, starts the next
 * queued URL. The downloaders, ProgressBars and textViewWaits maps all use the same download URL
 * as key.
 */
package com.evvitix.autocitytime.download;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class DownLoadingMainFragment extends Fragment implements DownLoadAdapter.IDownloadOnClickListener, IsInsTallBroadcast.IpackageAdded, AdapterView.OnItemClickListener, PauseDownLoadBroadcast.IPauseDownLoad,AbsListView.OnScrollListener{

    private static final String TAG = "DownLoadingMainFragment";
	private BaseActivity baseActivity;
	private DownLoadAdapter adapter;
	private ImageView ivDefaultImg;
	private DownloadListView downloadListView;
	private Button pauseButton;
	private Dao dao;
	private IsInsTallBroadcast isInsTallBroadcast;
	private List<AdvertModel> advertisements;
	/**
	 * Active and paused Downloader objects keyed by URL; an entry is created on the first start
	 * and removed when that download completes.
	 */
	private Map<String, Downloader> downloaders=new HashMap<String, Downloader>();  
	/**
	 * Progress bars keyed by URL, usually the row's own bar; mHandler looks them up by the URL
	 * carried in each progress message.
	 */
	private Map<String, ProgressBar> ProgressBars=new HashMap<String, ProgressBar>();
	/**
	 * "Waiting" labels keyed by URL, which also serve as the queue: a URL stays here until a free
	 * slot lets it start or the user pauses it.
	 */
	private Map<String, TextView> textViewWaits=new HashMap<String, TextView>();
	/**
	 * Accumulates every page fetched so far; the adapter is built over this same list, so
	 * appending here and notifying the adapter shows new rows.
	 */
	private List<AppModel> appListModels=new ArrayList<AppModel>();
	private String titleName;
	private boolean isShowBack;
	private PauseDownLoadBroadcast downLoadBroadcast;
	private View footer;
	private DownloadAdvertisementView advertisementView;
	/**
	 * False while a load-more request is in flight, so scrolling to the bottom again cannot fire a
	 * second request for the same page.
	 */
	private boolean loadfinish=true;
	/**
	 * Page number passed to the server, starting at 1 and increased before each load-more request.
	 */
	private int pageIndex=1;
	private int visibleLastIndex = 0; // 最后的可视项索引   
	private int visibleItemCount; // 当前窗口可见项总数  
	/**
	 * Stays 1 until the first showListView call triggers the initial load; a later rebuild of the
	 * view sees 2 and reuses the data it already has.
	 */
	private int loadCount=1;
	int temp_downnumber=1;
	public DownLoadingMainFragment() {
		
	}
	
	/**
	 * Listens for package install, remove and replace events. Because the filter also requires the
	 * "package" data scheme, a pauseDownloading broadcast that carries no data URI does not match
	 * it and only reaches the receiver registered in registerdownLoadReceiver.
	 */
	private void InsTallregisterReceiver() {
        isInsTallBroadcast = new IsInsTallBroadcast(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evvitix.intent.action.pauseDownloading");  
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
		intentFilter.addDataScheme("package");
        baseActivity.registerReceiver(isInsTallBroadcast, intentFilter);
    }
	
	/**
	 * The receiver built here is given this fragment as its IPauseDownLoad callback, so the
	 * start/pause broadcasts sent by startDownload, pauseDownload and mHandler end up in
	 * pauseDownloading.
	 */
	private void registerdownLoadReceiver() {
		downLoadBroadcast = new PauseDownLoadBroadcast(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evvitix.intent.action.pauseDownloading");  
        baseActivity.registerReceiver(downLoadBroadcast,intentFilter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        // Cached for the rest of the fragment's life; every broadcast, toast and inflation below
        // goes through this activity.
        baseActivity=(BaseActivity)getActivity();
        Bundle bundle=getArguments();
        // Arguments are read only when at least one key is present; a missing title then stays
        // null and a missing flag reads as false, so loadTitleBar falls back to its default title
        // and hides the back button.
        if(bundle!=null){
        	if(bundle.containsKey("titleName")||bundle.containsKey("isShowBack")){
        		titleName=bundle.getString("titleName");
        		isShowBack=bundle.getBoolean("isShowBack");
        	}
        }
        dao = Dao.getInstance(baseActivity);
    	View view=inflater.inflate(R.layout.dwnload_main, container, false);
    	downloadListView=(DownloadListView)view.findViewById(R.id.lv_appDownloadMain);
    	ivDefaultImg=(ImageView)view.findViewById(R.id.ivDefaultImg);
    	// Inflated with no parent so it can be attached later as the list footer in showListView.
    	footer = baseActivity.getLayoutInflater().inflate(R.layout.common_footer,null);
    	loadTitleBar(view);
    	// Title-bar state must be read before loadTitleBar, and the receivers must be registered
    	// before any row can send a start or pause broadcast.
    	InsTallregisterReceiver();
        registerdownLoadReceiver();
    	showListView();
		return view;
	}


	/**
	 * Rebuilds the adapter over the existing appListModels each time the view is created, so rows
	 * from earlier pages survive a view rebuild.
	 */
	private void showListView(){
		if(advertisements==null){
			advertisements=new ArrayList<AdvertModel>();
		}
		adapter=new DownLoadAdapter(baseActivity, appListModels, this);
		if(advertisementView==null){
			advertisementView=new DownloadAdvertisementView(baseActivity);
		}
		// On a rebuild, the default image is hidden and the advert header is added back only when
		// adverts were already loaded; on the first build the header is always added and removed
		// later by loadData if the server returns no adverts.
		if(loadCount>=2){
			ivDefaultImg.setVisibility(View.GONE);
			if(advertisements!=null&&advertisements.size()!=0){
				advertisementView.setDefaultImgViewGONE();
				downloadListView.addHeaderView(advertisementView);
			}
		}else{
			downloadListView.addHeaderView(advertisementView);
		}
		// Header and footer are added before setAdapter so the list wraps the adapter with them.
		downloadListView.addFooterView(footer);
    	downloadListView.setAdapter(adapter);
    	footer.setVisibility(View.GONE);
    	downloadListView.setOnItemClickListener(this);
    	downloadListView.setOnScrollListener(this);
    	// The initial fetch runs once; loadCount then moves to 2 so a later rebuild does not fetch
    	// the first page again.
    	if(loadCount==1){
        	loadData(false);
        	loadCount++;
    	}
	}
	
	/**
	 * Counts from 1 and adds one per downloader that reports it is downloading, so a result above
	 * 2 means two or more downloads are already running (two active gives 3).
	 */
	private int getDownLoadCount(){
    	int count=1;
    	if(downloaders!=null){
    		Set<Map.Entry<String, Downloader>> entrySet = downloaders.entrySet();  
            Iterator<Map.Entry<String, Downloader>> i = entrySet.iterator();  
            while(i.hasNext()){  
                   Map.Entry<String, Downloader> entry=i.next();
                   if(entry.getValue().isdownloading()){
                	   count++;
                   }
             }
    	}
    	return count;
    }  
	 
	/**
	 * Binds a progress bar to a URL the first time the URL is seen, then only makes the cached bar
	 * visible on later calls.
	 */
	private void showProgress(LoadInfo loadInfo,String url,View v,boolean isShow) {    
	        	//防止出现太多的progressbar时，重新new一个progressbar对象   
		 if(ProgressBars!=null){//判断不为空再用   
		      ProgressBar bar=ProgressBars.get(url);   
		        if(bar==null){   
		            //如果progressbar为null就new一个   
		            if(v!=null){
		            	// v is a button in the row, so its parent RelativeLayout is the row and
		            	// holds the row's progress bar.
		            	RelativeLayout rv=(RelativeLayout)v.getParent(); 
		            	ProgressBar rowBar=(ProgressBar)rv.findViewById(R.id.progress); 
		            	if(isShow){
		            		if(rowBar!=null){
		            			rowBar.setVisibility(View.VISIBLE);
		            		}
		            	}else{
		            		if(rowBar!=null){
		            			rowBar.setVisibility(View.GONE);
		            		}
		            	}
		 	        	// Max is the file size and progress the bytes already completed, so a
		 	        	// resumed download continues from where it stopped.
		 	        	rowBar.setMax(loadInfo.getFileSize());   
		 		        rowBar.setProgress(loadInfo.getComplete());
		 			    ProgressBars.put(url, rowBar);
		            }else{
		            	// Without a row view, a bar not attached to any layout is created so
		            	// mHandler can still count the download's progress by URL.
		            	bar=new ProgressBar(baseActivity,null,android.R.attr.progressBarStyleHorizontal);
		 	        	bar.setMax(loadInfo.getFileSize());   
		 		        bar.setProgress(loadInfo.getComplete());
		 			    ProgressBars.put(url, bar);
		            }
		        }else{
		        	bar.setVisibility(View.VISIBLE);
		        }
		 }
	    }     
	@Override
	public void startDownload(final View v,String url,boolean isdown) {
		// The row's button is stored before broadcasting because pauseDownloading later takes the
		// row from this field, so a start click has to set it first.
		pauseButton=(Button)((View)v.getParent()).findViewById(R.id.btn_openapp);
		if(Util.isConnectInternet(baseActivity)){//判断网络是否加载成功
			// Status 1 means start or resume; the same action with status 2 means pause.
			Intent intent = new Intent("com.evvitix.intent.action.pauseDownloading");
			intent.putExtra("url", url);
			intent.putExtra("status", 1);
	        baseActivity.sendBroadcast(intent);
		}else{
			SystemUtil.showToast(baseActivity, "网络不给力啊！");
		}
	}
	
	/**
	 * Fetches or creates the URL's Downloader off the UI thread, then on the UI thread either
	 * starts it or parks it in the waiting queue when two downloads are already active.
	 */
	class DownloadTask extends AsyncTask<String, Integer, LoadInfo> {
        Downloader downloader = null;
        View v=null;
        String urlstr=null;
        int temp_downnumber=1;
        public DownloadTask(View v) {
            this.v=v;
        }

        @Override
        protected LoadInfo doInBackground(String... params) {
        	urlstr = params[0];
            String localfile = params[1]; 
            // Reuses the Downloader kept from an earlier start or pause, so a resumed download
            // keeps its saved state.
            downloader = downloaders.get(urlstr);   
            if(downloader==null){   
                downloader = new Downloader(urlstr,localfile,1, baseActivity, mHandler, false);   
                downloaders.put(urlstr, downloader);   
            }
            // A download that is already running returns null, which makes onPostExecute do
            // nothing and prevents a second start.
            if (downloader.isdownloading()){   
            	return null;   
            }
            return downloader.getDownloaderInfors();   
        }

        @Override
        protected void onPostExecute(LoadInfo loadInfo) {
            if (loadInfo != null) {
            	// Two or more downloads are already running, so this one is paused and its row
            	// switches from the bar to the waiting label.
            	if(getDownLoadCount()>2){
            		downloader.pause();
            		if(textViewWaits!=null){
            			TextView textView=textViewWaits.get(urlstr);
            			if(textView==null){
            				RelativeLayout rv=(RelativeLayout)v.getParent(); 
            				textView=(TextView)rv.findViewById(R.id.temp_dengdai);
                			ProgressBar rowBar=ProgressBars.get(urlstr);
                			if(rowBar!=null){
                				rowBar.setVisibility(View.GONE);
                			}
                			textView.setVisibility(View.VISIBLE);
            				textViewWaits.put(urlstr, textView);
            			}else{
                			ProgressBar rowBar=ProgressBars.get(urlstr);
                			if(rowBar!=null){
                				rowBar.setVisibility(View.GONE);
                			}
            				textView.setVisibility(View.VISIBLE);
            			}
            			// A URL without a cached bar still gets one, kept hidden, so the bar
            			// exists when the download later leaves the queue.
            			if(!ProgressBars.containsKey(urlstr)){
            				showProgress(loadInfo,urlstr,v,false);
            			}else{
                			ProgressBar rowBar=ProgressBars.get(urlstr);
                			if(rowBar!=null){
                				rowBar.setVisibility(View.GONE);
                			}
            				textView.setVisibility(View.VISIBLE);
            			}
            		}
            	}else{
            		// A free slot exists: a waiting label left from an earlier queueing is hidden
            		// before the bar is shown and the download begins.
            		if(textViewWaits!=null&&textViewWaits.size()!=0){
            			TextView textView=textViewWaits.get(urlstr);
            			if(textView!=null){
            				if(textView.getVisibility()==View.VISIBLE){
            					textView.setVisibility(View.GONE);
            				}
            			}
            		}
            		showProgress(loadInfo,urlstr,v,true);
            		downloader.download();
            	}
            }
        }
    }

	/**  
     * 使用Handler更新progressBar  
     */  
    private Handler mHandler = new Handler() {   
        // what 1 carries a progress step and what 2 a failure; obj is the download URL in both
        // cases.
        public void handleMessage(Message msg) {   
            if(msg.what==1){
            	String url=(String)msg.obj;
                // arg1 is the number of bytes read since the previous message, so the bar grows by
                // that amount.
                int length =msg.arg1;   
                //找到当前的progressBar
                ProgressBar bar=ProgressBars.get(url);
                if(bar!=null){
                	//设置进度条按读取的length长度更新
	                bar.incrementProgressBy(length);  
	                
	                // Each step is also broadcast with the running total and maximum so other
	                // screens can show the same progress.
	                Intent intentLength = new Intent(); 
	                intentLength.setAction("com.evvitix.intent.action.update_progress_lenght");  
	                intentLength.putExtra("length", length);
	                intentLength.putExtra("currentLength", bar.getProgress());
	                intentLength.putExtra("maxLength", bar.getMax());
	                intentLength.putExtra("url", url);
	                baseActivity.sendBroadcast(intentLength); 
	                //下载成功
	                if(bar.getProgress()==bar.getMax()&&bar.getMax()!=0){ 
		                Intent intentSuccess = new Intent();   
		                intentSuccess.setAction("com.evvitix.intent.action.update_success_lenght");  
		                intentSuccess.putExtra("url", url);
		                baseActivity.sendBroadcast(intentSuccess);   
		                RelativeLayout rv=(RelativeLayout)bar.getParent(); 
		                if(rv!=null){
		                	TextView resouceName=(TextView)rv.findViewById(R.id.tv_app_name);
		                	SystemUtil.showToast(baseActivity,"["+resouceName.getText()+"]"+"下载完成！");
		                	rv.removeView(bar);
		                }
		                //将绑定的url源去掉
		                ProgressBars.remove(url);
		                // The finished downloader is reset and removed from the map, so a later
		                // start for this URL creates a fresh one.
		                downloaders.get(url).reset();   
		                downloaders.remove(url);
		                if(rv!=null){
		                	Button btn_start=(Button)rv.findViewById(R.id.btn_openapp);
		                	if(btn_start!=null){
		                		btn_start.setText("安装");
		                	}
		                }
		                if(adapter!=null){
		                	// State 3 marks the app as downloaded, the same value loadData gives a
		                	// fully saved file.
		                	adapter.setAppDownloadStatus(url,3);
		                }
		                // With an empty queue nothing is waiting for the freed slot.
		                if(textViewWaits==null||textViewWaits.size()==0){
		                	return;
		                }else{
		                	Set<String> keys=textViewWaits.keySet();
		                    Iterator<String> its=keys.iterator();
		                    while(its.hasNext()){
		                    	String temp_url=its.next();
		                    	Downloader downloader=downloaders.get(temp_url);
		                    	// Starts only the first queued download that is not already
		                    	// running.
		                    	if(!downloader.isdownloading()){
		                    		downloader.download();
		                    		TextView textView=textViewWaits.get(temp_url);
		                    		if(textView!=null){
		                				textView.setVisibility(View.GONE);
		                			}
		                    		if(ProgressBars!=null){
		                    			ProgressBar temp_bar=ProgressBars.get(temp_url);
		        	            		if(temp_bar!=null){
		        	            			temp_bar.setVisibility(View.VISIBLE);
		        	            		}
		        	            	}
			                		if(textViewWaits.containsKey(temp_url)){
			            				textViewWaits.remove(temp_url);
			            			}
		                			// Stops right after removing from the map, because advancing
		                			// the keySet iterator after that removal would throw
		                			// ConcurrentModificationException.
		                			break;
		                		}
		                    }
		                }
	                }   
                }
            }   
        
	      //下载异常  

          if(msg.what == 2){  
              // A failed download is turned into a status 2 broadcast, so it goes through the same
              // pause path as a user pause, including starting the next queued URL.
              String url=(String)msg.obj;
              ProgressBar bar=ProgressBars.get(url); 
              if(bar!=null){ 
                  RelativeLayout rv=(RelativeLayout)bar.getParent(); 
                  TextView resouceName=(TextView)rv.findViewById(R.id.tv_app_name);
                  bar.setVisibility(View.GONE);  
                  SystemUtil.showToast(baseActivity,"["+resouceName.getText()+"]"+"下载失败,请稍后再试!");   
                  Intent intent = new Intent(); 
          	      intent.setAction("com.evvitix.intent.action.pauseDownloading");  
          	      intent.putExtra("url", url);
          	      intent.putExtra("status", 2);
          	      baseActivity.sendBroadcast(intent);
              }else{
              	SystemUtil.showToast(baseActivity,"下载失败,请稍后再试!");   
              }
          } 
	   } 
    };  
    
	@Override
	public void pauseDownload(final View v,String url,int position) {
		// Like startDownload, records the row's button first because pauseDownloading reads it
		// when the status 2 broadcast arrives.
		pauseButton=(Button)((View)v.getParent()).findViewById(R.id.btn_openapp);
		if(Util.isConnectInternet(baseActivity)){//判断网络是否加载成功
			Intent intent = new Intent("com.evvitix.intent.action.pauseDownloading");
			intent.putExtra("url", url);
			intent.putExtra("status", 2);
	        baseActivity.sendBroadcast(intent);
		}else{
			SystemUtil.showToast(baseActivity, "网络不给力啊！");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		super.onDestroy();
    	if(isInsTallBroadcast!=null){
    		baseActivity.unregisterReceiver(isInsTallBroadcast);
    	}
    	if(downLoadBroadcast!=null){
    		baseActivity.unregisterReceiver(downLoadBroadcast);
    	}
		// Removing the view also finishes the host activity, after both receivers have been
		// unregistered.
		baseActivity.finish();
	}

	@Override
	public void installApk(String localfile) {
		Util.installApk(baseActivity, localfile);
	}

	@Override
	public void refreshAdpter() {
		if(appListModels!=null){
			adapter.refresh(appListModels);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(appListModels!=null){
			int i=position;
			// Any header shifts list positions by one, so with the advert header shown position 3
			// is item 2; clicks on the header or footer fall outside the range and are ignored.
			if(downloadListView.getHeaderViewsCount()>0){
				i=position-1;
			}
			if(i<0||i>=appListModels.size()){
				return;
			}
			AppModel appModel=appListModels.get(i);
			if(appModel!=null){	
				pauseButton=(Button)view.findViewById(R.id.btn_openapp);
				// The button's current label is passed on so the details screen can show the same
				// download state.
				String btnText=pauseButton.getText().toString();
				Intent intent=new Intent(baseActivity,AppDownloadDetails.class);
				intent.putExtra("AppId", appModel.getId());
				intent.putExtra("app_url", appModel.getUrl());
				intent.putExtra("PackageName", appModel.getApppackage());
				intent.putExtra("DownloadBtnText", btnText);
				startActivity(intent);
			}
		}
	}

	@Override
	public void pauseDownloading(String url,int status) {
	    // Called back through the pause receiver with the status from the broadcast: 1 starts or
	    // resumes, 2 pauses.
	    switch (status) {
		case 1:
			String localfile="";
			if(url!=null){
				// The local file name is the last URL segment appended to ConstData.SAVEPATH; for
				// "a/b/app.apk" that is SAVEPATH + "app.apk".
				localfile = ConstData.SAVEPATH+ url.substring(url.lastIndexOf("/") + 1,url.length());
			}
			// The row button stored by startDownload is given to the task, which later reaches the
			// row's bar and waiting label through its parent.
			DownloadTask downloadTask=new DownloadTask(pauseButton);
			downloadTask.execute(url,localfile);
			if(adapter!=null){
		   		adapter.setAppDownloadStatus(url,status);
		   	}
			if(pauseButton!=null){
    			pauseButton.setText("暂停");
    		}
			break;
		case 2:
			if(pauseButton!=null){
    			// The pause runs only when a row button has been recorded.
    			downloaders.get(url).pause();
    			if(adapter!=null){
			   		adapter.setAppDownloadStatus(url,status);
			   	}
    			if(ProgressBars!=null){
    				ProgressBar barpause=ProgressBars.get(url);
    				if(barpause!=null){
    					barpause.setVisibility(View.GONE);
    				}
    			}
    			if(textViewWaits!=null&&textViewWaits.size()!=0){
    				TextView textView=textViewWaits.get(url);
            		if(textView!=null){
            			textView.setVisibility(View.GONE);
            		}
    			}
    			// The button label switches to "continue" so the next click sends a start
    			// broadcast.
    			pauseButton.setText("继续");
            	if(textViewWaits==null||textViewWaits.size()==0){
                	return;
                }else{
                	if(textViewWaits.containsKey(url)){
        				textViewWaits.remove(url);
        			}
                	// After this pause, if fewer than two downloads are still running, the first
                	// idle queued URL is started in the freed slot, in the same way as when a
                	// download completes in mHandler.
                	if(getDownLoadCount()>2){
                   		TextView textView=textViewWaits.get(url);
                		if(textView!=null){
                			textView.setVisibility(View.VISIBLE);
                		}
                	}else{
                		Set<String> keys=textViewWaits.keySet();
                        Iterator<String> its=keys.iterator();
                        while(its.hasNext()){
                        	String temp_url=its.next();
                        	Downloader downloader=downloaders.get(temp_url);
                        	if(!downloader.isdownloading()){
                        		downloader.download();
                        		TextView textView=textViewWaits.get(temp_url);
                        		if(textView!=null){
                    				textView.setVisibility(View.GONE);
                    			}
                        		if(ProgressBars!=null){
                        			ProgressBar temp_bar=ProgressBars.get(temp_url);
            	            		if(temp_bar!=null){
            	            			temp_bar.setVisibility(View.VISIBLE);
            	            		}
            	            	}
    	                		if(textViewWaits.containsKey(temp_url)){
    	            				textViewWaits.remove(temp_url);
    	            			}
                    			// Breaks immediately after removing from the map so the iterator
                    			// is not advanced over a changed HashMap.
                    			break;
                    		}
                        }
                	}
                }
			}
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount=visibleItemCount;  
        // Index of the last visible row counted across header, items and footer; with first item 5
        // and 6 visible rows it is 10.
        visibleLastIndex=visibleItemCount+firstVisibleItem-1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // Counts only the app rows, since this is the inner adapter and not the list's header
		 // wrapper.
		 int itemsLastIndex = adapter.getCount() - 1; //数据集最后一项的索引   
	        // With 10 apps the header pushes the last app to position 10, and the footer adds one
	        // more, so lastIndex 11 is the footer's position.
	        int lastIndex = itemsLastIndex + 1; //加上底部的loadMoreView项     
	        if(downloadListView.getFooterViewsCount()>0){
	        	lastIndex=lastIndex+1;
	        }
	        // Loads the next page only when scrolling has stopped with the footer in view and no
	        // earlier request is still pending.
	        if(loadfinish && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){  
	        	footer.setVisibility(View.VISIBLE);
	        	loadfinish=false;
	        	pageIndex++;
	        	loadData(true);
	        }  
	}

	/**
	 * Fetches page pageIndex in the background and sets each app's download state from the saved
	 * records and the file on disk. isLoadGengduo is false for the first page, which also
	 * refreshes the advert header, and true for later pages, which only append apps.
	 */
	private void loadData(final boolean isLoadGengduo){
        // 加载数据
    	  new AsyncTask<Void, Void, AppModelAndAds>(){
  			@Override  
  	        protected AppModelAndAds doInBackground(Void... l) {
  				AppModelAndAds appModelAndAds=null;
  				try {
  					appModelAndAds =AppDownloadService.getApplicationListAndroid(pageIndex);
  					if (appModelAndAds!=null  &&appModelAndAds.getAppModels()!=null&&appModelAndAds.getAppModels().size()!=0) {
  						List<AppModel> appmodels=appModelAndAds.getAppModels();
  						for(AppModel appModel:appmodels){
  							String localfile="";//下载的数据已下载到本地位置 
  							String url=appModel.getUrl();
  						    if(url!=null){
  							  localfile=ConstData.SAVEPATH+url.substring(url.lastIndexOf("/") + 1,url.length());
  						    }
  					      	// Saved download records for this URL decide whether the app counts as
  					      	// done, paused or not started.
  					      	List<DownloadInfo> downloadInfos=dao.getInfos(appModel.getUrl());
  							if(downloadInfos!=null&&downloadInfos.size()!=0){
  								File file=new File(localfile);//判断是否已下载完成
  								if(file!=null){
  									 if(file.exists()){
  					      				int appSize=0;
  					      				for(DownloadInfo downloadInfo:downloadInfos){
  					      					// The record sizes are added up; when the total equals
  					      					// the length of the file on disk and is not zero the
  					      					// app is done (state 3), otherwise paused (state 2). A
  					      					// missing file leaves the state as it was.
  					      					appSize+=downloadInfo.getCompeleteSize();
  					      				}				      				
  					      				long fileSize=file.length();
  									    if((fileSize!=0)&&(appSize==fileSize)){//下载完成
  									        appModel.setDownloadState(3);
  									   }else{//暂停
  									       appModel.setDownloadState(2);
  									   }   
  								    }
  								}
  							}else{//普通状态
  								// With no saved records, a file left at the target path has no
  								// matching progress, so it is deleted and the download starts from
  								// zero.
  								File tempfile=new File(localfile);
  							    if(tempfile!=null){//如果通过保存的路径存在文件,则强制删除
  							      if(tempfile.exists()){
  							    	 tempfile.delete();
  							      } 
  							    }
  							}
  						}
  					}
  				} catch (IOException e) {
  					e.printStackTrace();
  				} catch (XmlPullParserException e) {
  					e.printStackTrace();
  				} catch (JSONException e) {
  					e.printStackTrace();
  				}
  				
  				// If the fetch itself throws, the stack trace is printed and null is returned, so
  				// onPostExecute does nothing.
  				return appModelAndAds;     
  	        }
  			
  			@Override
    		protected void onPostExecute(AppModelAndAds result) {
  				if (result != null) {
  					// Only the first page updates the advert header; load-more results just add
  					// apps.
  					if(!isLoadGengduo){
  						if(result!=null){
  							if (result.getAdvertModels()!=null  &&result.getAdvertModels().size()!=0) {
  					    		advertisements.clear();
  					    		advertisements.addAll(result.getAdvertModels());
  					    		// A tap on an advert opens the details screen for the advert's
  					    		// image id, which is read from the tapped view's tag.
  					    		advertisementView.setAdvertisementOnclik(new DownloadAdvertisementView.AdvertisementOnclik() {
  									@Override
  									public void setAdvertisement(View v) {
  										AdvertModel advertModel=(AdvertModel)v.getTag();
  										Intent intent=new Intent(baseActivity,AppDownloadDetails.class);
  										intent.putExtra("AppId", advertModel.getImageid());
  										startActivity(intent);
  									}
  								});
  					    		advertisementView.setOnPageChangeListener();
  					    		advertisementView.notifyDataSetChanged(result.getAdvertModels());
  					    	}else{
  					    		// With no adverts the header is removed so the list starts at the
  					    		// first app.
  					    		downloadListView.removeHeaderView(advertisementView);
  		    		     		adapter.notifyDataSetChanged();
  					        }
  						}
  					}
  					// New apps are appended to the shared list, and loadfinish is set to true only
  					// here, which lets the next load-more run.
  					List<AppModel> appModels=result.getAppModels();
					if (appModels!=null&&appModels.size()!=0) {
		    	        appListModels.addAll(appModels);
		    	        adapter.notifyDataSetChanged();
		    	        if(downloadListView.getFooterViewsCount()>0){
		    	        	footer.setVisibility(View.GONE);
		    	        }
		    	        loadfinish=true;
					}else{
						// An empty page leaves loadfinish false, so no more pages are requested;
						// the footer instead shows the "last page" text without its spinner.
						if(appListModels!=null&&appListModels.size()!=0){
							((TextView)footer.findViewById(R.id.tv_loadStr)).setText("已经是最后一页啦");
		    	    		((ProgressBar)footer.findViewById(R.id.pb_ProgressBar)).setVisibility(View.GONE);
		    	    		if(downloadListView.getFooterViewsCount()>0){
		    	    			footer.setVisibility(View.VISIBLE);//显示已到最后一页的提示
		    	    		}
						}else{
							SystemUtil.showToast(baseActivity,"暂无数据");
						}
					}
					ivDefaultImg.setVisibility(View.GONE);
  				}
  			 }
  	     }.execute();
    } 
	
	/**
	 * Sets up the title bar from the arguments read in onCreateView; it must run after those
	 * fields are set.
	 */
	private void loadTitleBar(View view){
		TextView titleBarText=(TextView)view.findViewById(R.id.title_bar_text);
		Button titleBarBtnBack=(Button)view.findViewById(R.id.title_bar_btn_back);
		ImageButton titleBtnShare=(ImageButton)view.findViewById(R.id.title_btn_share);
		RelativeLayout headBg=(RelativeLayout)view.findViewById(R.id.head_bg);
		titleBarBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back closes the whole host activity, not just this fragment.
				baseActivity.finish();
			}
		});
		titleBtnShare.setVisibility(View.GONE);
		if(!isShowBack){
			titleBarBtnBack.setVisibility(View.GONE);
		}
		if(titleName!=null&&!titleName.equals("")){
			titleBarText.setText(titleName);
		}else{
			// Default title used when no title argument was given or it was empty.
			titleBarText.setText("应用墙");
		}
    	baseActivity.setHeaderBackGroud(titleBarText,headBg);
	}
	
}
