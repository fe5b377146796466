/*
 * Fills the rows of a product list from a list of products, and keeps each row's views in a holder
 * stored in the row view's tag. The caller supplies the row layout and six view ids, so one
 * adapter can serve several row layouts. For each row, getView first picks the image source from
 * the app's Wi-Fi image setting. It then chooses the price label from the sale value, and shows a
 * struck-through store price only when that price is positive and differs from the sale. setImage
 * passes non-empty URLs to the shared async loader and falls back to a default drawable otherwise.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

public class CommonSearchByProductAdapter extends BaseAdapter {

    private static final String TAG = "CommonSearchByProductAdapter";

    private AsyncNewImageLoader mAsyncImageLoader;
    private Context mContext;
    /**
     * Held by reference, not copied, so a change to the caller's list reaches the list view only
     * after notifyDataSetChanged.
     */
    private List<Product> products = null;
    private LayoutInflater inflater;
    private ListView mListView;
    // layout inflated for each row
    private int layoutId;
    // view ids inside the row layout: image, name, price, content, badge, store price
    private int[] viewId;

    /**
     * viewId needs at least six entries; a shorter array makes the first inflate in getView throw
     * ArrayIndexOutOfBoundsException.
     */
    public CommonSearchByProductAdapter(Context context, List<Product> goods_InfoModel, ListView listView,int layoutId, int[] viewId) {
        this.mContext = context;
        products = goods_InfoModel;
        this.mListView = listView;
        // The loader is the single instance taken from the application object, not one created for
        // this adapter.
        this.mAsyncImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
        this.inflater = LayoutInflater.from(context);
        this.layoutId=layoutId;
        this.viewId=viewId;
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
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    /**
     * Row view holder kept in the row's tag, so a recycled row skips the findViewById lookups.
     */
    class PriceModel{
        ImageView price_ImageView;
        TextView txtPriceContext;
        TextView txtshopContent;
        TextView tvshopName;
        ImageView qiangIcoView;
        TextView txtMenDiancontent;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PriceModel price_Model=null;
        Product goods_model=products.get(position);

        String imgString = goods_model.getImgUrl();

        // A new row is inflated once and its holder filled; a recycled convertView already carries
        // its holder in the tag.
        if(convertView==null){
        price_Model=new PriceModel();
        convertView = inflater.inflate(layoutId, null);

            price_Model.price_ImageView = (ImageView)convertView.findViewById(viewId[0]);
            price_Model.tvshopName = (TextView)convertView.findViewById(viewId[1]);
            price_Model.txtPriceContext = (TextView)convertView.findViewById(viewId[2]);
            price_Model.txtshopContent = (TextView)convertView.findViewById(viewId[3]);
            price_Model.qiangIcoView=(ImageView)convertView.findViewById(viewId[4]);
            price_Model.txtMenDiancontent=(TextView)convertView.findViewById(viewId[5]);
            convertView.setTag(price_Model);
        }else{
            price_Model=(PriceModel)convertView.getTag();
        }
        // only load images over Wi-Fi when the setting asks for it
        {
            if(BaseApplication.getInstance().getSettingSystem().isWifiLoadImage())
            {
                if(SystemUtil.isWifi(mContext))
                {
                    setImage(imgString, price_Model.price_ImageView);
                }
                else
                {
                    // Off Wi-Fi the default drawable is set and the image tag is reset, so a
                    // recycled row does not keep the previous product's picture.
                    price_Model.price_ImageView.setImageResource(R.drawable.default_activity);
                    price_Model.price_ImageView.setTag("");
                }
            }

            else
            {
                setImage(imgString, price_Model.price_ImageView);
            }
        }

        price_Model.tvshopName.setText(goods_model.getName());

        // A sale at or below -1 gets a fixed on-site label and 0 gets the free label; any other
        // value is shown after a ¥ sign. For example, sale 30 with store price 50 shows ¥ and 30
        // with the 50 line visible, while sale 50 with store price 50 shows ¥ and 50 with that
        // line hidden.
        if (goods_model.getSale()<=-1) {
            price_Model.txtPriceContext.setText("现场消费");
            price_Model.txtMenDiancontent.setVisibility(View.GONE);
        }else if(goods_model.getSale()==0){
            price_Model.txtPriceContext.setText("免费");
            price_Model.txtMenDiancontent.setVisibility(View.GONE);

        }else if(goods_model.getSale()==goods_model.getMaxCount()){
            price_Model.txtPriceContext.setText("￥"+goods_model.getSale());
            price_Model.txtMenDiancontent.setVisibility(View.GONE);
        }else{
            price_Model.txtPriceContext.setText("￥"+goods_model.getSale());

        }

        // This block decides the store price line's final state: a positive store price shows the
        // line again even when a branch above hid it, and only the equality check below hides it
        // once more.
        if (goods_model.getMaxCount()<=0) {
            price_Model.txtMenDiancontent.setVisibility(View.GONE);
        }else{
            price_Model.txtMenDiancontent.setText("门店价："+goods_model.getMaxCount()+"元");
            price_Model.txtMenDiancontent.setVisibility(View.VISIBLE);
        }
        if(goods_model.getMaxCount()==goods_model.getSale()){
            price_Model.txtMenDiancontent.setVisibility(View.GONE);

        }
        // setFlags replaces the whole flag set of the text paint rather than adding to it, and it
        // runs on every bind.
        price_Model.txtMenDiancontent.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // strike through the store price

        price_Model.txtshopContent.setText(goods_model.getStarName());

		 {
			 // Cases 1, 2 and 3 fall through to one break, so any of these values shows the badge
			 // and every other value hides it; the explicit GONE matters because rows are
			 // recycled.
			 switch (goods_model.getJinghua()) {
			case 1:
			     price_Model.qiangIcoView.setVisibility(View.VISIBLE);

			case 2:
			     price_Model.qiangIcoView.setVisibility(View.VISIBLE);

			case 3:
			     price_Model.qiangIcoView.setVisibility(View.VISIBLE);

                 break;



			default:
			     price_Model.qiangIcoView.setVisibility(View.GONE);
            break;
			}
		 }
        return convertView;
    }


    /**
     * A null or empty URL gets the default drawable and a reset tag directly; any other URL goes
     * to SystemUtil.initImages with the same default drawable passed along.
     */
    void setImage(String imgString, ImageView img) {
        if (imgString!=null&&imgString.length() != 0) {
            SystemUtil.initImages(mContext, imgString, img, mAsyncImageLoader,false,
                    R.drawable.default_activity,false,null);
        } else {
            img.setImageResource(R.drawable.default_activity);
            img.setTag("");
        }

    }
}
