/*
 * Turns an adapter into a row of item views created all at once, each with 2 px side margins, and
 * wires each click to a position callback. The adapter's views must already have layout params,
 * because their width and height are copied into new LinearLayout params. A click calls
 * onImageItemClick with the item's position and then adapter.setSelected, both only when a
 * callback was given. Calling setAdapter again appends another full set of views.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evvitix.autocitytime.nice.adapter.NewImageFilterAdapter;

public class FilterContainerLayout extends LinearLayout {


    private NewImageFilterAdapter adapter;
    private IImageFilterOnClick mimageFilterOnClick;
    private Context context;

    public FilterContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * 初始化
     * @param imageFilterAdapter
     */
    public void setAdapter(NewImageFilterAdapter imageFilterAdapter,IImageFilterOnClick imageFilterOnClick){
        this.mimageFilterOnClick=imageFilterOnClick;
        adapter = imageFilterAdapter;
        for(int i=0;i<adapter.getCount();i++){
            View view=adapter.getView(i,null,null);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(view.getLayoutParams().width,view.getLayoutParams().height);
            lp.setMargins(2,0,2,0);
            view.setLayoutParams(lp);

            // A final copy of the loop index, so each listener keeps its own position; for example
            // the third view reports 2.
            final int j=i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mimageFilterOnClick!=null){
                        mimageFilterOnClick.onImageItemClick(j);
                        adapter.setSelected(j);
                    }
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
