/*
 * Shows the app list as rows with an icon, name, description, download count and one action
 * button. The button's current label decides what a click does, and the click is forwarded to
 * IDownloadOnClickListener. Each row is built once and then kept per position in viewMap.
 * setAppDownloadStatus changes download state on the models by matching their URL.
 */
package com.evvitix.autocitytime.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadAdapter extends BaseAdapter{
	private static final String TAG = "DownLoadAdapter";
	private LayoutInflater mInflater;
	private List<AppModel> appModels;
	private Context context;
	private IDownloadOnClickListener clickListener;
	private AsyncNewImageLoader mAsyncNewImageLoader;

	public DownLoadAdapter(Context context, List<AppModel> appModels,
			IDownloadOnClickListener clickListener) {
		this.context = context;
		this.appModels = appModels;
		mInflater = LayoutInflater.from(context);

		this.clickListener = clickListener;
		mAsyncNewImageLoader=new AsyncNewImageLoader(context);
	}

	/**
	 * Every model whose URL equals url gets the new status, and url must not be null. Only the
	 * models change: rows already cached in viewMap are returned as they are, without being
	 * rebuilt.
	 */
	public void setAppDownloadStatus(String url, int status) {
		if (appModels != null) {
			for (AppModel appModel : appModels) {
			
				if (url.equals(appModel.getUrl())) {
					appModel.setDownloadState(status);
					SystemUtil.log("admin", "改变状态=="+url+"status=="+status);
				}
			}
		}
	}

	/**
	 * The list is swapped and the list view is notified, but the cached rows in viewMap stay keyed
	 * by position.
	 */
	public void refresh(List<AppModel> appModels) {
		this.appModels = appModels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return appModels.size();
	}

	@Override
	public AppModel getItem(int position) {
		return appModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Rows are cached by position, and convertView is never used. A row shows the model data from
	 * the moment it was first built.
	 */
	private Map<Integer, View> viewMap=new HashMap<Integer, View>();
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView =viewMap.get(position);
		final AppModel bean = appModels.get(position);
		if (rowView == null) {
			rowView = mInflater.inflate(R.layout.openapp_item, null);
			TextView resouceName = (TextView) rowView
					.findViewById(R.id.tv_app_name);
			final Button startDownload = (Button) rowView
					.findViewById(R.id.btn_openapp);// 启动、升级、暂停按钮
			TextView tvAppNumber = (TextView) rowView
					.findViewById(R.id.tv_app_number);
			ImageView  ivAppimage=(ImageView) rowView.findViewById(R.id.iv_appimage);
			TextView  tvAppinfo=(TextView) rowView.findViewById(R.id.tvAppinfo);

			// Util.launchAppList gets the package, button, URL and state first. States 1 and 2
			// then replace the label with pause or continue text, and the click handler reads that
			// label.
			Util.launchAppList(context, bean.getApppackage(), startDownload,
					bean.getUrl(), bean.getDownloadState());
			
			if(bean.getDownloadState()==1){
				startDownload.setText("暂停");
			}else if(bean.getDownloadState()==2){
				startDownload.setText("继续");
			}
			
			resouceName.setText(bean.getName());
			String ico=bean.getIco();
			if(ico!=null&&!ico.equals("")){
				SystemUtil.initImages(context, ico, ivAppimage, mAsyncNewImageLoader, false,
						R.drawable.default_activity, false, null);
			}
			tvAppinfo.setText(""+bean.getAppDescribe());
			tvAppNumber.setText("" + bean.getInstallCount());//下载次数

			final Button buttonaction = startDownload;
			startDownload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						// The action is chosen from the label: "下载" or "继续" start a download, "暂停"
						// pauses it, and "安装" installs. Any other label opens the installed app by
						// its package name.
						String buttonText = buttonaction.getText().toString().trim();
						if (buttonText.equals("下载") || buttonText.equals("继续")) {
							clickListener.startDownload(v, bean.getUrl(), true);
						} else if (buttonText.equals("暂停")) {
							clickListener.pauseDownload(v, bean.getUrl(),
									position);
						} else if (buttonText.equals("安装")) {
							if(bean.getUrl()!=null&&!bean.getUrl().equals("")){
							// The file name is the text after the last slash. For example, a URL
							// ending in "a/b/game.apk" installs ConstData.SAVEPATH + "game.apk".
							String file = bean.getUrl().substring(
									bean.getUrl().lastIndexOf("/") + 1,
									bean.getUrl().length());
							clickListener
									.installApk(ConstData.SAVEPATH + file);// 安装程序
							}
						} else {
							Util.openApp(context, bean.getApppackage());
						}
					}

				}

			});

		}
		viewMap.put(position, rowView);
		return rowView;
	}

	/**
	 * 点击接口
	 */
	interface IDownloadOnClickListener {
		void startDownload(View v, String url, boolean isStart);// 点击button开始下载则启动下载服务

		void pauseDownload(View v, String url, int position);// 手动进行暂停

		void installApk(String path);// 安装
	}
}
