/*
 * Represents one item in a user's shopping cart as a mutable bean that can travel as a Parcelable
 * or through Java serialization. writeToParcel and the Parcel constructor move 17 fields in a
 * fixed order. isSelect is the only field left out, so a cart item rebuilt from a Parcel is always
 * unselected. The ten-argument constructor sets the item and price fields and leaves id, time,
 * recId, addTime, uId and the store fields at their defaults.
 */
package com.evvitix.autocitytime.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用户购物车单品对象
 */
public class UserShopCar implements Parcelable,Serializable {
	
	
	/**
	 * A fixed stream identifier, so Java serialization can still read stored objects after
	 * compatible field changes instead of failing on a computed mismatch.
	 */
	private static final long serialVersionUID = -4194503420110025335L;
	private int id;//商品id
	private long aid;//商品id
	/**
	 * Capitalized field name. setStarID and the ten-argument constructor assign it without this
	 * because the parameter starID differs in case.
	 */
	private long StarID;//达人id
	private int shop_number;//总购物数量
	/**
	 * Stored as given and never derived here. With price 10.5 and shop_number 2, total_price is
	 * whatever the caller passed, not 21.0.
	 */
	private double total_price;//总价格
	private String shop_name;//商品名称
	private String url_img;//商品图片url
	private String leave_message;//商品留言
	private double price;//商品单价
	private String starName;//达人名称
	/**
	 * Not parceled, so selection state is lost when the item crosses a Parcel, though Java
	 * serialization keeps it.
	 */
	private boolean isSelect;//在购物车里面是否选中
	private String time;//时间
	private int recId;
	
	private String addTime;//购物车生成时间
	private int uId;
	private int storeId;
	private String storeName;
	private String storeLogo;
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change to this sequence must be matched in the Parcel constructor, including types:
		// id is an int, while aid and StarID are longs.
		dest.writeInt(id);	
		dest.writeLong(aid);
		dest.writeLong(StarID);
		dest.writeInt(shop_number);
		dest.writeDouble(total_price);
		dest.writeString(shop_name);
		dest.writeString(url_img);
		dest.writeString(leave_message);
		dest.writeDouble(price);
		dest.writeString(starName);
		dest.writeString(time);
		dest.writeInt(recId);
		dest.writeString(addTime);
		dest.writeInt(uId);
		dest.writeInt(storeId);
		dest.writeString(storeName);
		dest.writeString(storeLogo);
	}
	@SuppressWarnings("deprecation")
	public static final Parcelable.Creator<UserShopCar> CREATOR
	 = new Parcelable.Creator<UserShopCar>() {

		@Override
		public UserShopCar createFromParcel(Parcel source) {
			return new UserShopCar(source);
		}

		@Override
		public UserShopCar[] newArray(int size) {
			return new UserShopCar[size];
		}
	};
	
	/**
	 * isSelect is not read here, so it stays false.
	 */
	public UserShopCar(Parcel source) {
		// 重要的地方！！！一定要按照与write的顺序保持一致！
		setId(source.readInt());	
		setAid(source.readLong());
		setStarID(source.readLong());
		setShop_number(source.readInt());
		setTotal_price(source.readDouble());
		setShop_name(source.readString());
		setUrl_img(source.readString());
		setLeave_message(source.readString());
		setPrice(source.readDouble());
		setStarName(source.readString());
		setTime(source.readString());
		setRecId(source.readInt());
		setAddTime(source.readString());
		setuId(source.readInt());
		setStoreId(source.readInt());
		setStoreName(source.readString());
		setStoreLogo(source.readString());
	}
	public UserShopCar() {
	}
	/**
	 * total_price is taken as an argument rather than computed from price and shop_number, so the
	 * caller keeps the two consistent.
	 */
	public UserShopCar(long aid, long starID, int shop_number,
			double total_price, String shop_name, String url_img,
			String leave_message, double price, String starName,
			boolean isSelect) {
		super();
		this.aid = aid;
		StarID = starID;
		this.shop_number = shop_number;
		this.total_price = total_price;
		this.shop_name = shop_name;
		this.url_img = url_img;
		this.leave_message = leave_message;
		this.price = price;
		this.starName = starName;
		this.isSelect = isSelect;
	}
	@Override
	public String toString() {
		return "UserShopCar [id=" + id + ", aid=" + aid + ", StarID=" + StarID
				+ ", shop_number=" + shop_number + ", total_price="
				+ total_price + ", shop_name=" + shop_name + ", url_img="
				+ url_img + ", leave_message=" + leave_message + ", price="
				+ price + ", starName=" + starName + ", isSelect=" + isSelect
				+ ", time=" + time + ", recId=" + recId + ", addTime="
				+ addTime + ", uId=" + uId + ", storeId=" + storeId
				+ ", storeName=" + storeName + ", storeLogo=" + storeLogo + "]";
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getuId() {
		return uId;
	}
	public int getStoreId() {
		return storeId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreLogo() {
		return storeLogo;
	}
	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}
	public void setuId(int uId) {
		this.uId = uId;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * Named isSelect rather than getSelect, the usual getter form for a boolean property.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public int getRecId() {
		return recId;
	}
	public void setRecId(int recId) {
		this.recId = recId;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getStarName() {
		return starName;
	}
	public void setStarName(String starName) {
		this.starName = starName;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public long getAid() {
		return aid;
	}
	public void setAid(long aid) {
		this.aid = aid;
	}
	public long getStarID() {
		return StarID;
	}
	public void setStarID(long starID) {
		StarID = starID;
	}
	public int getShop_number() {
		return shop_number;
	}
	public void setShop_number(int shop_number) {
		this.shop_number = shop_number;
	}
	public double getTotal_price() {
		return total_price;
	}
	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getUrl_img() {
		return url_img;
	}
	public void setUrl_img(String url_img) {
		this.url_img = url_img;
	}
	public String getLeave_message() {
		return leave_message;
	}
	public void setLeave_message(String leave_message) {
		this.leave_message = leave_message;
	}
	@Override
	public int describeContents() {
		// 0 tells Android this Parcel carries no file descriptors.
		return 0;
	}

}
