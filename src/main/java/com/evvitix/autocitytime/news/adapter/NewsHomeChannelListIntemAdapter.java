/*
 * Feeds a news and activity list with three row layouts, picked by each item's show type: title
 * with abstract and one image, text-only title, and title with three images. getView inflates a
 * layout and caches its child views in a HomeChannel holder when no recycled row is given, then
 * fills the fields that match the type. Image loading goes through setImage and follows the
 * wifi-only setting; when the setting object is null, images are always loaded. The Context must
 * be a BaseActivity, as it is cast to get display options.
 */
package com.evvitix.autocitytime.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.NewsInfor;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.dynamic.view.DynamicAdsView;
import com.evvitix.citytest.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 资讯首页新闻/活动适配器 
 */
public class NewsHomeChannelListIntemAdapter extends BaseAdapter implements
		DynamicAdsView.AdvertisementOnclik {
	private final static String TAG = "HomeChannelListIntemAdapter";
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private Context context;
	private LayoutInflater inflater;
	private List<NewsInfor> infors;
	private ImageLoader imageLoader;
	private final static int SHOW_TITLE_JIANJIE = 1;// 带有标题简介图片
	private final static int SHOW_TITLE = 2; // 只有文字标题 图片为空不占控件位置
	private final static int SHOW_TITLE_IMGS = 3; // 多图，同时显示三张
    private BaseActivity base;
	public NewsHomeChannelListIntemAdapter(Context context,
			List<NewsInfor> infors, ImageLoader imageLoader) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.infors = infors;
		this.imageLoader = imageLoader;
		base =  (BaseActivity) context;
	}

	/** 四个不同的type */
	private static final int VIEWTYPECOUNT = 4;

	@Override
	public int getItemViewType(int position) {
		// Because the show type is the view type, the framework hands back only a recycled row of
		// the same type, so the holder fetched from the tag matches the layout being filled.
		return infors.get(position).getShowType();
	}

	@Override
	public int getViewTypeCount() {
		return VIEWTYPECOUNT;
	}

	@Override
	public int getCount() {
		return infors.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		NewsInfor news = infors.get(position);
		HomeChannel channel = null;
		if (convertView == null) {
			channel = new HomeChannel();
			switch (type) {
			case SHOW_TITLE_JIANJIE:
				convertView = inflater.inflate(R.layout.news_news_list_item,
						null);
				// 类型一
				channel.list_item_image = (ImageView) convertView
						.findViewById(R.id.list_item_image);
				channel.list_title_text = (TextView) convertView
						.findViewById(R.id.list_title_text);
				channel.list_abstract_text = (TextView) convertView
						.findViewById(R.id.list_abstract_text);
				channel.list_comments_text = (TextView) convertView
						.findViewById(R.id.list_comments_text);
				channel.list_news_id = (TextView) convertView
						.findViewById(R.id.news_id);
				channel.tv_source = (TextView) convertView
						.findViewById(R.id.tv_laiyuan);
				channel.tvFabuTime = (TextView) convertView.findViewById(R.id.tv_fabu_time);
				break;
			case SHOW_TITLE:
				// 类型二
				convertView = inflater.inflate(R.layout.new_list_text_item,
						null);
				channel.list_news_id = (TextView) convertView
						.findViewById(R.id.news_id);
				channel.list_title_text = (TextView) convertView
						.findViewById(R.id.tv_new_list_title);
				channel.list_comments_text = (TextView) convertView
						.findViewById(R.id.list_comments_text);
				channel.tv_source = (TextView) convertView
						.findViewById(R.id.tv_laiyuan);
				channel.tvFabuTime = (TextView) convertView.findViewById(R.id.tv_fabu_time);
				break;
			case SHOW_TITLE_IMGS:
				// 类型三
				convertView = inflater.inflate(R.layout.photo_list_item_small,
						null);
				channel.list_news_id = (TextView) convertView
						.findViewById(R.id.news_id);
				channel.photo_title_text = (TextView) convertView
						.findViewById(R.id.photo_title_text);
				// 图片
				channel.left_image = (ImageView) convertView
						.findViewById(R.id.left_image);
				channel.mid_image = (ImageView) convertView
						.findViewById(R.id.mid_image);
				channel.right_image = (ImageView) convertView
						.findViewById(R.id.right_image);
				channel.tv_source = (TextView) convertView
						.findViewById(R.id.tv_laiyuan);
				channel.list_comments_text = (TextView) convertView
						.findViewById(R.id.list_comments_text);
				channel.tvFabuTime = (TextView) convertView.findViewById(R.id.tv_fabu_time);
				break;
			// Only show types 1 to 3 inflate a layout; for any other type with no recycled row,
			// convertView is still null and the setTag call below throws.
			default:
				break;
			}
			convertView.setTag(channel);
		} else {
			channel = (HomeChannel) convertView.getTag();

		}
		// Binding runs for new and recycled rows alike, so every field written here overwrites
		// what a recycled row showed before.
		switch (type) {
		case SHOW_TITLE_JIANJIE:
			// 显示一
			if (news != null) {
				String imgString = news.getImgUrl();// 图片
				// A null setting object counts as having no preference, and the image is loaded.
				if (BaseApplication.getInstance().getSettingSystem() != null) {
					if (BaseApplication.getInstance().getSettingSystem()
							.isWifiLoadImage()) {// 用户设置仅在wifi下加载图片
						if (SystemUtil.isWifi(context)) {
							setImage(imgString, channel.list_item_image);
						} else {
							// Off wifi with the wifi-only setting on, the placeholder is shown and
							// the tag is cleared to null instead of loading.
							channel.list_item_image
									.setImageResource(R.drawable.default_activity);
							channel.list_item_image.setTag(null);
						}

					} else {
						setImage(imgString, channel.list_item_image);
					}
				} else {// 用户无设置选项，默认设置为加载图片
					setImage(imgString, channel.list_item_image);
				}
				channel.list_title_text.setText(news.getTitle());
				channel.list_abstract_text.setText(SystemUtil
						.getFromHtmlString(news.getDescription()));
				// Concatenating with an empty string passes a CharSequence, so setText shows the
				// number instead of treating it as a string resource ID.
				channel.list_comments_text.setText("" + news.getReplyNums());
				channel.list_news_id.setText(news.getInforID() + "");
				channel.tv_source.setText(news.getSource());
				channel.tvFabuTime.setText(news.getCreateTime());
			}

			break;
		case SHOW_TITLE:
			// 显示二
			// 无图片
			if (news != null) {
				channel.list_news_id.setText(news.getInforID() + "");
				channel.list_title_text.setText(news.getTitle());
				channel.list_comments_text.setText("" + news.getReplyNums());
				channel.tv_source.setText(news.getSource());
				channel.tvFabuTime.setText(news.getCreateTime());
			}

			break;
		case SHOW_TITLE_IMGS:
			// 显示三
			if(news!=null){
				// Images are set only when the list has exactly three URLs; for any other size the
				// three image views keep whatever they last showed, including pictures from a
				// recycled row.
				if (news.getImgList() != null && news.getImgList().size() == 3) {// 图片不为空 且 有三张
					if (BaseApplication.getInstance().getSettingSystem() != null) {
						if (BaseApplication.getInstance().getSettingSystem()
								.isWifiLoadImage()) {// 用户设置仅在wifi下加载图片
							if (SystemUtil.isWifi(context)) {
								setImage(news.getImgList().get(0),
										channel.left_image);
								setImage(news.getImgList().get(1),
										channel.mid_image);
								setImage(news.getImgList().get(2),
										channel.right_image);
							} else {
								// Off wifi with the wifi-only setting on, all three views get the
								// placeholder and an empty-string tag.
								channel.left_image
										.setImageResource(R.drawable.default_activity);
								channel.mid_image
										.setImageResource(R.drawable.default_activity);
								channel.right_image
										.setImageResource(R.drawable.default_activity);
								channel.left_image.setTag("");
								channel.mid_image.setTag("");
								channel.right_image.setTag("");
							}

						} else {
							setImage(news.getImgList().get(0), channel.left_image);
							setImage(news.getImgList().get(1), channel.mid_image);
							setImage(news.getImgList().get(2), channel.right_image);
						}
					} else {// 用户无设置选项，默认设置为加载图片
						setImage(news.getImgList().get(0), channel.left_image);
						setImage(news.getImgList().get(1), channel.mid_image);
						setImage(news.getImgList().get(2), channel.right_image);
					}


				}
				channel.list_news_id.setText(news.getInforID() + "");
				channel.photo_title_text.setText(news.getTitle());
				channel.tv_source.setText(news.getSource());
				channel.list_comments_text.setText("" + news.getReplyNums());
				channel.tvFabuTime.setText(news.getCreateTime());
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * A null or empty URL shows the default drawable and sets an empty-string tag without calling
	 * the loader; otherwise the image is loaded with the activity's standard options and no
	 * listener.
	 */
	void setImage(String imgString, ImageView imageView) {
		if (imgString == null || imgString.length() == 0) {
			imageView.setImageResource(R.drawable.default_activity);
			imageView.setTag("");
		} else {
			imageLoader.displayImage(imgString, imageView, base.getOptions(), null);
		}
	}

	/**
	 * The text-only layout reuses the type-one title, comment count, ID, source and time fields;
	 * the three-image layout adds its own title and three image views. Fields a layout does not
	 * have stay null.
	 */
	class HomeChannel {
		// 类型一
		private ImageView list_item_image;
		private TextView list_title_text, list_abstract_text,
				list_comments_text, list_news_id, tv_source,tvFabuTime;
		// 类型二
		// 用到上面的类型一

		// 类型三
		private TextView photo_title_text;
		private ImageView left_image, mid_image, right_image;

	}

	/**
	 * Fades a loaded bitmap in over 500 ms the first time its URI finishes loading. The static
	 * synchronized list remembers URIs across all instances, so later loads of the same URI appear
	 * without the fade.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@Override
	public void setAdvertisement(View v) {
		
	}
}
