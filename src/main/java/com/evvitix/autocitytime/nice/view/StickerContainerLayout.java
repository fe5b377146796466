/*
 * Builds a row of sticker item views from an adapter in one pass, giving each view the size from
 * its own layout params plus 2 px side margins. Each click reports the position to the callback
 * when one is set, then calls adapter.setSelected even when no callback is set. Calling setAdapter
 * again appends another full set of views.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evvitix.autocitytime.nice.adapter.StickerContainerAdapter;

public class StickerContainerLayout extends LinearLayout {


    private StickerContainerAdapter adapter;
    private IImageFilterOnClick mimageFilterOnClick;
    private Context context;

    public StickerContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * 初始化
     * @param stickerAdapter
     */
    public void setAdapter(StickerContainerAdapter stickerAdapter,IImageFilterOnClick imageFilterOnClick){
        this.mimageFilterOnClick=imageFilterOnClick;
        adapter = stickerAdapter;
        for(int i=0;i<adapter.getCount();i++){
            View view=adapter.getView(i,null,null);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(view.getLayoutParams().width,view.getLayoutParams().height);
            lp.setMargins(2,0,2,0);
            view.setLayoutParams(lp);

            // A final copy of the index, so each listener keeps its own position; the first view
            // reports 0.
            final int j=i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mimageFilterOnClick!=null){
                        mimageFilterOnClick.onImageItemClick(j);
                    }
                    adapter.setSelected(j);
                }
            });
            addView(view);
        }
    }



    /**
     * 定义接口
     *
     */
    public interface IImageFilterOnClick {
        void onImageItemClick(int position);
    }
}
