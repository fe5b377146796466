/*
 * Describes an activity as a mutable bean that Android can flatten into a Parcel. writeToParcel
 * writes 29 values, and the Parcel constructor reads them back in the same order. That order
 * differs from the field declarations; for example a_uid comes before name. isused, isRecommand,
 * distanceString, timeInterval, userType, businessName, interestCount and toNum are never
 * parceled, so they are back at null, 0 or false after a round trip. The class is not
 * Serializable, so the Parcel is its only built-in transfer form.
 */
package com.evvitix.autocitytime.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserActivity implements Parcelable {

	/**
	 * Written first, as a long, so the reader must start with readLong.
	 */
	private long aid;// 内码

	private String name;// 活动名称
	private int typeId;// 主类别
	private long a_uid;// 活动发起人
	private String address;// 地址
	private int clicks;// 阅读数
	private String createTime;// 创建时间
	private String content;// 描述

	private boolean isused;

	private String beginTime;
	private String endtime;

	private String imgurl;
	/**
	 * A String kept separately from the boolean isRecommand. setRecommand is overloaded for both,
	 * and the argument type chooses which field is set.
	 */
	private String recommand;// 推荐

	private long themeid;// 主题
	private int mincount;// 最少
	private int maxcount;// 最多
	private String require;// 费用说明
	private int dutch;// 是否多单活动
	private int limittype;// 响应类型

	/**
	 * x is commented as longitude and y as latitude, and both travel as doubles. Swapping the
	 * write or read order would silently swap the coordinates.
	 */
	private double x;// 经度
	private double y;// 纬度

	/**
	 * Not parceled, so it is false after a Parcel round trip even if it was set before.
	 */
	private boolean isRecommand;// 是否推荐

	private String remark;// 备注
	private String notice;// 须知

	/**
	 * These two strings are not parceled and arrive as null in a copy rebuilt from a Parcel.
	 */
	private String distanceString;// 距离
	private String timeInterval;// 时间间隔

	private String userType;

	private int userCount;
	private int jingHua;
	private String sort;
	private String typeName;

	/**
	 * Parceled as a long, just after typeName.
	 */
	private long starID;// 达人id
	
	private String telPhone;//达人电话
	private String smallImgUrl;
	/**
	 * businessName, interestCount and toNum are not parceled and come back as null or 0.
	 */
	private String businessName;//达人姓名
	private int interestCount;//感兴趣
	private int toNum;//报名人数
	
	public String getSmallImgUrl() {
		return smallImgUrl;
	}

	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public long getStarID() {
		return starID;
	}

	public void setStarID(long starID) {
		this.starID = starID;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getJingHua() {
		return jingHua;
	}

	public void setJingHua(int jingHua) {
		this.jingHua = jingHua;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public int getToNum() {
		return toNum;
	}

	public void setToNum(int toNum) {
		this.toNum = toNum;
	}

	public int getInterestCount() {
		return interestCount;
	}

	public void setInterestCount(int interestCount) {
		this.interestCount = interestCount;
	}

	public String getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

	public String getDistanceString() {
		return distanceString;
	}

	public void setDistanceString(String distanceString) {
		this.distanceString = distanceString;
	}

	public long getAid() {
		return aid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public long getA_uid() {
		return a_uid;
	}

	public void setA_uid(long a_uid) {
		this.a_uid = a_uid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getClicks() {
		return clicks;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isIsused() {
		return isused;
	}

	public void setIsused(boolean isused) {
		this.isused = isused;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getRecommand() {
		return recommand;
	}

	public void setRecommand(String recommand) {
		this.recommand = recommand;
	}

	public long getThemeid() {
		return themeid;
	}

	public void setThemeid(long themeid) {
		this.themeid = themeid;
	}

	public int getMincount() {
		return mincount;
	}

	public void setMincount(int mincount) {
		this.mincount = mincount;
	}

	public int getMaxcount() {
		return maxcount;
	}

	public void setMaxcount(int maxcount) {
		this.maxcount = maxcount;
	}

	public String getRequire() {
		return require;
	}

	public void setRequire(String require) {
		this.require = require;
	}

	public int getDutch() {
		return dutch;
	}

	public void setDutch(int dutch) {
		this.dutch = dutch;
	}

	public int getLimittype() {
		return limittype;
	}

	public void setLimittype(int limittype) {
		this.limittype = limittype;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * Reads the boolean isRecommand, which is separate from the String returned by getRecommand.
	 */
	public boolean isRecommand() {
		return isRecommand;
	}

	/**
	 * Overload taking boolean. The String overload above writes recommand instead, so a call with
	 * true or false never changes the String.
	 */
	public void setRecommand(boolean isRecommand) {
		this.isRecommand = isRecommand;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	@Override
	public String toString() {
		// Includes every field, including the unparceled ones, so a copy made from a Parcel can
		// print differently from the object that was written.
		return "UserActivity [aid=" + aid + ", name=" + name + ", typeId="
				+ typeId + ", a_uid=" + a_uid + ", address=" + address
				+ ", clicks=" + clicks + ", createTime=" + createTime
				+ ", content=" + content + ", isused=" + isused
				+ ", beginTime=" + beginTime + ", endtime=" + endtime
				+ ", imgurl=" + imgurl + ", recommand=" + recommand
				+ ", themeid=" + themeid + ", mincount=" + mincount
				+ ", maxcount=" + maxcount + ", require=" + require
				+ ", dutch=" + dutch + ", limittype=" + limittype + ", x=" + x
				+ ", y=" + y + ", isRecommand=" + isRecommand + ", remark="
				+ remark + ", notice=" + notice + ", distanceString="
				+ distanceString + ", timeInterval=" + timeInterval
				+ ", userType=" + userType + ", userCount=" + userCount
				+ ", jingHua=" + jingHua + ", sort=" + sort + ", typeName="
				+ typeName + ", starID=" + starID + ", telPhone=" + telPhone
				+ ", smallImgUrl=" + smallImgUrl + ", businessName="
				+ businessName + ", interestCount=" + interestCount
				+ ", toNum=" + toNum + "]";
	}

	/**
	 * Leaves every field at its default, for example x and y at 0.0.
	 */
	public UserActivity() {

	}

	/**
	 * createFromParcel sends the read to the Parcel constructor; newArray only allocates an array
	 * of the given size.
	 */
	@SuppressWarnings("deprecation")
	public static final Creator<UserActivity> CREATOR = new Creator<UserActivity>() {

		@Override
		public UserActivity[] newArray(int size) {

			return new UserActivity[size];
		}

		@Override
		public UserActivity createFromParcel(Parcel source) {

			return new UserActivity(source);
		}
	};

	/**
	 * Must mirror writeToParcel value for value and type for type. Reading an int where a long was
	 * written would shift every later value.
	 */
	public UserActivity(Parcel source) {

		setAid(source.readLong());
		setA_uid(source.readLong());
		setName(source.readString());
		setTypeId(source.readInt());
		setClicks(source.readInt());
		setCreateTime(source.readString());
		setContent(source.readString());
		setAddress(source.readString());
		setBeginTime(source.readString());
		setEndtime(source.readString());
		setImgurl(source.readString());
		// readString returns a String, so this resolves to the String overload and fills
		// recommand, not isRecommand.
		setRecommand(source.readString());// 推荐

		setThemeid(source.readLong());// 主题
		setMincount(source.readInt());// 最少
		setMaxcount(source.readInt());// 最多
		setRequire(source.readString());// 费用说明
		setDutch(source.readInt());// 是否多单活动
		setLimittype(source.readInt());// 响应类型
		setX(source.readDouble());// 经度
		setY(source.readDouble());// 纬度

		setRemark(source.readString());// 备注
		setNotice(source.readString());// 须知
		
		// The last seven values (userCount, jingHua, sort, typeName, starID, telPhone,
		// smallImgUrl) are read in the order they were appended in writeToParcel.
		setUserCount(source.readInt());
		setJingHua(source.readInt());
		setSort(source.readString());
		setTypeName(source.readString());
		setStarID(source.readLong());
		
		setTelPhone(source.readString());
		setSmallImgUrl(source.readString());

	}

	@Override
	public int describeContents() {
		// 0 means the Parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Two longs start the stream, aid then a_uid, ahead of any string.
		dest.writeLong(aid);
		dest.writeLong(a_uid);
		dest.writeString(name);
		dest.writeInt(typeId);
		dest.writeInt(clicks);
		dest.writeString(createTime);
		dest.writeString(content);
		dest.writeString(address);
		dest.writeString(beginTime);
		dest.writeString(endtime);
		dest.writeString(imgurl);
		dest.writeString(recommand);// 推荐

		dest.writeLong(themeid);// 主题
		dest.writeInt(mincount);// 最少
		dest.writeInt(maxcount);// 最多
		dest.writeString(require);// 费用说明
		dest.writeInt(dutch);// 是否多单活动
		dest.writeInt(limittype);// 响应类型
		dest.writeDouble(x);// 经度
		dest.writeDouble(y);// 纬度

		dest.writeString(remark);// 备注
		dest.writeString(notice);// 须知
		
		dest.writeInt(userCount);
		dest.writeInt(jingHua);
		dest.writeString(sort);
		dest.writeString(typeName);
		dest.writeLong(starID);
		
		dest.writeString(telPhone);
		dest.writeString(smallImgUrl);

	}
}
