/*
 * Fills product grid cells with an image, name, price, a struck-through store price, star name and
 * an icon chosen by getJinghua, reusing each cell's views through a PriceModel holder stored in
 * its tag. The price label comes from getSale, and three checks in a row then decide the
 * store-price line, with the last one winning.
 */
package com.evvitix.autocitytime.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 主界面 GridView 自定义适配器
 */
public class PriceMostNewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Product> products;
	private Context context;

	/**
	 * Taken once from the application singleton and reused for every cell.
	 */
	private AsyncNewImageLoader mAsyncNewImageLoader;

	public PriceMostNewAdapter(Context context, List<Product> products) {
		this.context = context;
		this.products = products;
		inflater = LayoutInflater.from(context);
		mAsyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Product product = products.get(position);
		PriceModel priceModel = null;
		if (convertView == null) {
			priceModel = new PriceModel();
			convertView = inflater.inflate(
					R.layout.common_product__main_grid_item, null);
			priceModel.price_ImageView = (ImageView) convertView.findViewById(R.id.preferential_item_ImgPreferential);
			priceModel.tvshopName = (TextView) convertView.findViewById(R.id.tv_preferential_item_tvshopName);
			priceModel.txtPriceContext = (TextView) convertView.findViewById(R.id.prce_item_txtPriceContext);
			priceModel.qiangIcoView = (ImageView) convertView.findViewById(R.id.product_main_qiangico);
			priceModel.txtMenDiancontent = (TextView) convertView.findViewById(R.id.preferential_item_txt_menDiancontent);
			priceModel.txtshopContent = (TextView) convertView.findViewById(R.id.price_item_txt_shopContent);
			convertView.setTag(priceModel);
		} else {
			priceModel = (PriceModel) convertView.getTag();
		}

		SystemUtil.initImages(context,product.getImgUrl(), priceModel.price_ImageView, 
				mAsyncNewImageLoader, false,R.drawable.default_activity, false,null);
		priceModel.tvshopName.setText(product.getName());
		// A sale of -1 or below and a sale of 0 get fixed labels instead of an amount; any
		// positive sale shows as ￥ plus the number.
		if (product.getSale() <= -1) {
			priceModel.txtPriceContext.setText("现场消费");
			priceModel.txtMenDiancontent.setVisibility(View.GONE);
		} else if (product.getSale() == 0) {
			priceModel.txtPriceContext.setText("免费");
			priceModel.txtMenDiancontent.setVisibility(View.GONE);
		} else if (product.getSale() == product.getMaxCount()) {
			priceModel.txtPriceContext.setText("￥" + product.getSale());
			priceModel.txtMenDiancontent.setVisibility(View.GONE);
		} else {
			priceModel.txtPriceContext.setText("￥" + product.getSale());
			priceModel.txtMenDiancontent.setText("￥" + product.getMaxCount());
		}

		// This block overrides the store-price text and visibility set above, and the next check
		// can still hide it, so the line is visible only when getMaxCount is above 0 and differs
		// from getSale. Example: sale 50, max 80 gives ￥50 with 门店价：80元 struck through; sale 0,
		// max 80 shows the free label and still shows the store line; sale 80, max 80 hides it.
		if(product.getMaxCount()<=0){
			priceModel.txtMenDiancontent.setVisibility(View.GONE);
		}else{
			priceModel.txtMenDiancontent.setText("门店价："+product.getMaxCount()+"元");
			priceModel.txtMenDiancontent.setVisibility(View.VISIBLE);
		}
		
		// With the block above, every path sets visibility explicitly, so a recycled cell never
		// keeps the previous row's store-price state.
		if (product.getMaxCount() == product.getSale()) {
			priceModel.txtMenDiancontent.setVisibility(View.GONE);
		}
		priceModel.txtMenDiancontent.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
		priceModel.txtshopContent.setText(product.getStarName());
		// Values 1, 2 and 3 fall through to the same result and show the icon; any other value
		// hides it, which also resets recycled cells.
		switch (product.getJinghua()) {
		case 1:
			priceModel.qiangIcoView.setVisibility(View.VISIBLE);
		case 2:
			priceModel.qiangIcoView.setVisibility(View.VISIBLE);
		case 3:
			priceModel.qiangIcoView.setVisibility(View.VISIBLE);
			break;
		default:
			priceModel.qiangIcoView.setVisibility(View.GONE);
			break;
		}
		
		return convertView;
	}

	final class PriceModel {
		ImageView price_ImageView;
		TextView tvshopName;
		TextView txtPriceContext;
		ImageView qiangIcoView;
		TextView txtMenDiancontent;
		TextView txtshopContent;
	}

}
