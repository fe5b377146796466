/*
 * Binds menu entries to cells that hold an icon, a coloured background tile and a title, and
 * reuses each cell's views through a holder kept in its tag. Icons load through the Universal
 * Image Loader the caller passes in, using the host activity's transparent display options. A
 * listener fades an icon in only the first time its URL loads. The background is a rounded square
 * drawn in code from the entry's six-digit hex colour, sized to a quarter of the screen width read
 * once at construction.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DynamicMeunView30000Adapter extends BaseAdapter {

    private Context mContext;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * One listener per adapter, but the list of URLs it has already seen is static and shared by
     * every instance.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private int screenWidth = 0;
    private List<Menus_0_Info> menus_0_Infos;
    private LayoutInflater inflater;

    public DynamicMeunView30000Adapter(Context context, List<Menus_0_Info> menus_0_Infos, ImageLoader imageLoader) {
        this.mContext = context;
        this.menus_0_Infos = menus_0_Infos;
        this.inflater = LayoutInflater.from(context);
        // Read once here; getView builds tiles a quarter of this wide, so a 1080 px screen gives
        // 270 by 270 tiles.
        screenWidth = BaseApplication.getInstance().getScreenWidth();
        this.imageLoader = imageLoader;
        // The context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        this.options = ((BaseActivity) context).getTransparentOptions();
    }

    @Override
    public int getCount() {
        return menus_0_Infos.size();
    }

    @Override
    public Object getItem(int position) {
        return menus_0_Infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Item {
        ImageView ivIcon;
        ImageView ivBg;
        TextView tvTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item;
        Menus_0_Info menus_0_Info = menus_0_Infos.get(position);
        int color;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dynamic_menu_view_30000_items, null);
            item = new Item();
            item.ivBg = (ImageView) convertView.findViewById(R.id.iv_dynamic_view_30000_bg);
            item.ivIcon = (ImageView) convertView.findViewById(R.id.iv_dynamic_view_30000_icon);
            item.tvTitle = (TextView) convertView.findViewById(R.id.tv_dynamic_view_30000_title);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }
        // An empty icon url skips the load, and the recycled row's icon is cleared.
        if (menus_0_Info.getIco() != null && !menus_0_Info.getIco().equals("")) {
            imageLoader.displayImage(menus_0_Info.getIco(), item.ivIcon, options, animateFirstListener);
        } else {
            // Cancelling stops a pending load for the row this view showed before from landing in
            // the recycled icon.
            imageLoader.cancelDisplayTask(item.ivIcon);
            item.ivIcon.setImageDrawable(null);
        }
        // background color is given as a 6-digit hex string RRGGBB
        if (menus_0_Info.getColor() != null && !menus_0_Info.getColor().equals("") && menus_0_Info.getColor().length() == 6) {
            // Example: "FF8800" parses to r 255, g 136, b 0. A six-character string that is not
            // hex makes parseInt throw NumberFormatException out of getView.
            int r = Integer.parseInt(menus_0_Info.getColor().substring(0, 2), 16);
            int g = Integer.parseInt(menus_0_Info.getColor().substring(2, 4), 16);
            int b = Integer.parseInt(menus_0_Info.getColor().substring(4, 6), 16);
            color = Color.rgb(r, g, b);
            int w = screenWidth / 4;
            // A new bitmap is made on every bind, recycled cells included; ARGB_4444 takes two
            // bytes per pixel.
            Bitmap tile = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_4444);
            tile.eraseColor(color);
            // corner radius depends on the screen width
            int roundPx = 100;
            // Worked cases: at 1080 px the third range gives radius 170; at 720 or 480, and at any
            // width outside the listed ranges, the radius stays 100.
            if (470 < screenWidth && screenWidth < 490) {
                roundPx = 100;
            } else if (710 < screenWidth && screenWidth < 730) {
                roundPx = 100;
            } else if (730 < screenWidth && screenWidth < 1110) {
                roundPx = 170;
            }
            tile = SystemUtil.toBitmapRoundCorner(tile, roundPx);
            item.ivBg.setImageBitmap(tile);
        }
        item.tvTitle.setText(menus_0_Info.getTitle());
        return convertView;
    }

    /**
     * Fades in each image the first time it is displayed.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so URLs that have already faded in are remembered for the life of the process
         * across all instances, and the list only grows.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A null bitmap leaves nothing to animate, and a URL already in the list is shown
                // without the fade.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
