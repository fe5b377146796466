/*
 * Shows one page of the emoticon grid. The cell at position p maps to the global index pageSize *
 * pageIndex + p in BiaoQingData. Views are recycled through a Holder stored in each view's tag.
 * Cells whose index is past the end of the table get their background cleared. For example, with
 * pageSize 30 and pageIndex 3, the cells cover indices 90 to 119: indices 90 to 106 show icons and
 * 107 to 119 stay blank.
 */
package com.evvitix.autocitytime.common.biaoqing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvitix.citytest.R;

public class EmotionAdapter extends BaseAdapter {
    // 定义内部类，缓存列表项的视图
    public final class Holder {
        public ImageView imgEmotion;// 表情
    }

    /**
     * These defaults are always overwritten by the constructor.
     */
    int pageSize = 30;
    int pageIndex = 0;
    LayoutInflater layoutInflater;

    public EmotionAdapter(Context ctx, int pageSize, int pageIndex) {
        this.layoutInflater = LayoutInflater.from(ctx);
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    public int getCount() {
        // This always returns pageSize, even on a last page that runs past the table, so that page
        // ends in blank cells.
        return pageSize;
    }

    /**
     * Returns the resource for the position offset by pageSize * pageIndex, as used in getView.
     */
    public Object getItem(int position) {
        return BiaoQingData.getSmileyResource(pageSize * pageIndex + position);
    }

    public long getItemId(int arg0) {
        // Every item reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.common_emotion_item, null);
            holder.imgEmotion = (ImageView) convertView.findViewById(R.id.imgEmotion);
            // Caching the holder in the tag lets recycled views skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        int pageItemIndex = position + pageSize * pageIndex;
        // When this check fails, getSmileyResource would return 0, so the else branch clears the
        // background instead.
        if (pageItemIndex < BiaoQingData.size())
        	//这里需要注意一下，系统界面是会复用view渲染的，而我们后面使用的又是setBackgroundResource()方法，
        	//有背景图是不清楚的，所以这里没有表情或者只有部分表情的情况下，某些背景是显示之前的
            holder.imgEmotion.setBackgroundResource(BiaoQingData.getSmileyResource(pageSize * pageIndex + position));
        else
        	//所以这里最好就是设置背景为空
            holder.imgEmotion.setBackgroundDrawable(null);
        return convertView;
    }
}
