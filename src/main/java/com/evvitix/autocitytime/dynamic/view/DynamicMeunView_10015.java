/*
 * Builds a menu section of four fixed slots, each with a background image, an icon and a title,
 * from a list of menu entries. init inflates the layout and collects the slot views into three
 * parallel lists indexed by slot. It then fills slot i from entry i through the inherited
 * isShowYinYing helper. A tap on a slot's background image passes that slot's entry to the
 * IDynamicMeunView listener. Only the five-argument constructor fills anything; the other two
 * leave the view empty.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicMeunView_10015 extends MyBaseLinearLayout  {

	private static final String TAG="DynamicMeunView_10015";
	private Context mContext; 
	private LinearLayout container;
	private List<Menus_0_Info> menus_0_Infos;
	private IDynamicMeunView listener;
	/**
	 * This list runs parallel to iconImages and titleViews: index i in each list is the same
	 * on-screen slot, so the add order in init must keep slot order 1 to 4.
	 */
	private List<ImageView> bgImages=new ArrayList<ImageView>();
	private List<ImageView> iconImages=new ArrayList<ImageView>();
	private List<TextView> titleViews=new ArrayList<TextView>();
	
	
	public DynamicMeunView_10015(Context context) {
		super(context);
	}
	
	public DynamicMeunView_10015(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DynamicMeunView_10015(Context context,List<Menus_0_Info> menus_0_Infos,IDynamicMeunView listener,String bgImageCode,String bgColor) {
		super(context);
		this.mContext=context;
		this.menus_0_Infos=menus_0_Infos;
		this.listener=listener;
		init();
		
		setMyBackGroud(bgImageCode,bgColor);
		
	}
	
	private void init()
	{
		LayoutInflater.from(mContext).inflate(R.layout.dynamic_meun_view_10015, this);
		bgImages.add((ImageView)findViewById(R.id.iv_meun_10015_bg_1));
		bgImages.add((ImageView)findViewById(R.id.iv_meun_10015_bg_2));
		bgImages.add((ImageView)findViewById(R.id.iv_meun_10015_bg_3));
		bgImages.add((ImageView)findViewById(R.id.iv_meun_10015_bg_4));
		
		iconImages.add((ImageView)findViewById(R.id.iv_meun_10015_icon_1));
		iconImages.add((ImageView)findViewById(R.id.iv_meun_10015_icon_2));
		iconImages.add((ImageView)findViewById(R.id.iv_meun_10015_icon_3));
		iconImages.add((ImageView)findViewById(R.id.iv_meun_10015_icon_4));
		
		titleViews.add((TextView)findViewById(R.id.txt_meun_10015_1));
		titleViews.add((TextView)findViewById(R.id.txt_meun_10015_2));
		titleViews.add((TextView)findViewById(R.id.txt_meun_10015_3));
		titleViews.add((TextView)findViewById(R.id.txt_meun_10015_4));
		
		
	    int  i=0;
        // With a null list or fewer than four entries, the fill step is skipped. Every slot then
        // keeps its layout defaults and gets no click listener.
        if(menus_0_Infos != null && menus_0_Infos.size()>=4)
        {
        	// Entries past the fourth have no slot view and are ignored.
        	for(final Menus_0_Info menus:menus_0_Infos)
        	{
        		if(i>=bgImages.size()) break;
        		iconImages.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
        		bgImages.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
        		
        		isShowYinYing(mContext,menus_0_Infos.get(i).getBtnStyle(),menus_0_Infos.get(i).getTitle(), 2, titleViews.get(i), iconImages.get(i), menus_0_Infos.get(i).getIco(), bgImages.get(i), menus_0_Infos.get(i).getColor(),menus_0_Infos.get(i).getLogo(),null);
        		// Only the background image is clickable. The listener field is read at click
        		// time, so a null listener makes taps do nothing.
        		bgImages.get(i).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(listener != null)
						{
							listener.clickMeun(menus);
						}
					}
				});
        		// i is the slot index and moves in step with the for-each entry, so menus and
        		// menus_0_Infos.get(i) are the same object on each pass.
        		i++;
        	}
        }
	}

}
