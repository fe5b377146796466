/*
 * Turns a ShareTagNiceBean into a TMPostLabelSymbol and places it on a DragTagLeftView. The bean's
 * type picks both the id field that receives the bean id and the view method that is called. Types
 * 1, 2, 3 and 6 become clickable labels, and types 10 to 17 become watermarks with no listener.
 */
package com.evvitix.autocitytime.nice.util;

import android.view.View.OnClickListener;

import com.evvitix.autocitytime.common.model.ShareTagDetailBean;
import com.evvitix.autocitytime.common.model.ShareTagNiceBean;
import com.evvitix.autocitytime.nice.view.DragTagLeftView;
import com.evvitix.autocitytime.nice.view.DragTagLeftView.TMPostLabelSymbol;

public class TagUtil {
	/**
	 * Style keys passed to DragTagLeftView, one per handled type; the number in each name matches
	 * its type.
	 */
	public static final String BIANQIAN_001 = "bianqian_001";
	public static final String BIANQIAN_002 = "bianqian_002";
	public static final String BIANQIAN_003 = "bianqian_003";
	public static final String BIANQIAN_006 = "bianqian_006";
	public static final String BIANQIAN_010 = "bianqian_010";
	public static final String BIANQIAN_011 = "bianqian_011";
	public static final String BIANQIAN_012 = "bianqian_012";
	public static final String BIANQIAN_013 = "bianqian_013";
	public static final String BIANQIAN_014 = "bianqian_014";
	public static final String BIANQIAN_015 = "bianqian_015";
	public static final String BIANQIAN_016 = "bianqian_016";
	public static final String BIANQIAN_017 = "bianqian_017";


	public static void addTag(DragTagLeftView dragtagviewContent,ShareTagNiceBean shareTagNiceBean,OnClickListener  onClickListener) {
		TMPostLabelSymbol symbol = new TMPostLabelSymbol();
		symbol.name = shareTagNiceBean.getName();
		symbol.x = shareTagNiceBean.getX();
		symbol.y = shareTagNiceBean.getY();
		symbol.flag = shareTagNiceBean.getType();
		// Type 2 stores the bean id as addressId; every other type, including 1, stores it as
		// nameId.
		if(symbol.flag==1){
			symbol.nameId = shareTagNiceBean.getId();
		}else if(symbol.flag==2){
			//地址如果添加描述，需要的是地址ID
			symbol.addressId = shareTagNiceBean.getId();
		}else{
			symbol.nameId = shareTagNiceBean.getId();
		}
		// When detail is present, its addressId overwrites the one set above, so for type 2 the
		// detail value wins.
		if(shareTagNiceBean.getShareTagDetailBean()!=null){
			ShareTagDetailBean shareTagDetailBean = shareTagNiceBean.getShareTagDetailBean();
			symbol.brand = shareTagDetailBean.getBrandName();
			symbol.brandId = shareTagDetailBean.getBrandId();
			symbol.address = shareTagDetailBean.getAddressName();
			symbol.addressId = shareTagDetailBean.getAddressId();
		}
		int id = shareTagNiceBean.getId();
		// Types with no case here, such as 4, 5, 7 to 9 or anything above 17, add nothing and give
		// no error.
		switch (shareTagNiceBean.getType()) {
		case 1:
			// The two false flags and the listener are passed through unchanged for every label
			// type.
			dragtagviewContent.addLabel(id,symbol, BIANQIAN_001,false,false,onClickListener);
			break;
		case 2:
			dragtagviewContent.addLabel(id,symbol, BIANQIAN_002,false,false,onClickListener);
			break;
		case 3:
			dragtagviewContent.addLabel(id,symbol, BIANQIAN_003,false,false,onClickListener);
			break;
		case 6:
			dragtagviewContent.addLabel(id, symbol,BIANQIAN_006,false,false,onClickListener);
			break;
		case 10:
			// Watermark types go through addShuiYinNoEnabled, which takes no click listener.
			dragtagviewContent.addShuiYinNoEnabled(id, symbol,BIANQIAN_010);
			break;
		case 11:
			dragtagviewContent.addShuiYinNoEnabled(id, symbol,BIANQIAN_011);
			break;
		case 12:
			dragtagviewContent.addShuiYinNoEnabled(id, symbol,BIANQIAN_012);
			break;
		case 13:
			dragtagviewContent.addShuiYinNoEnabled(id, symbol,BIANQIAN_013);
			break;	
		case 14:
			dragtagviewContent.addShuiYinNoEnabled(id, symbol,BIANQIAN_014);
			break;
		case 15:
			dragtagviewContent.addShuiYinNoEnabled(id, symbol,BIANQIAN_015);
			break;	
		case 16:
			dragtagviewContent.addShuiYinNoEnabled(id, symbol,BIANQIAN_016);
			break;	
		case 17:
			dragtagviewContent.addShuiYinNoEnabled(id, symbol,BIANQIAN_017);
			break;	
		default:
			break;
		}
	}
}
