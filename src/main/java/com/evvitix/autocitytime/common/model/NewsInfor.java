/*
 * Parcelable record of one news item: id, title, image, description, creation time, click and
 * reply counts, source, an image list and a show type. writeToParcel and the Parcel constructor
 * handle the same eight fields in the same order, ending with the image list and then the source.
 * createTime and clicks are not part of the parcel, so a rebuilt copy holds null and 0 for them.
 */
package com.evvitix.autocitytime.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewsInfor implements Parcelable {
	private int inforID;
	private String title;// 标题
	private String imgUrl;// 图片
	private String description;// 描述（内容简介）
	private String createTime;// 创建时间
	private long clicks;// 阅读次数
	private long replyNums;// 评论次数
	private String Source;// 来源
	private List<String> ImgList;// 图片list
	/**
	 * Parcelled as an int right after replyNums and before the image list.
	 */
	private int ShowType;

	public int getInforID() {
		return inforID;
	}

	public void setInforID(int inforID) {
		this.inforID = inforID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public long getClicks() {
		return clicks;
	}

	public void setClicks(long clicks) {
		this.clicks = clicks;
	}

	public long getReplyNums() {
		return replyNums;
	}

	public void setReplyNums(long replyNums) {
		this.replyNums = replyNums;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String Source) {
		this.Source = Source;
	}

	public List<String> getImgList() {
		return ImgList;
	}

	public int getShowType() {
		return ShowType;
	}

	public void setShowType(int ShowType) {
		this.ShowType = ShowType;
	}

	public void setImgList(List<String> imgList) {
		ImgList = imgList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The order is int inforID, three strings, long replyNums, int ShowType, the list, then
		// the string Source. The Parcel constructor must read exactly this sequence.
		parcel.writeInt(inforID);
		parcel.writeString(title);
		parcel.writeString(imgUrl);
		parcel.writeString(description);
		parcel.writeLong(replyNums);
		parcel.writeInt(ShowType);
		parcel.writeList(ImgList);
		parcel.writeString(Source);
	}

	/**
	 * Android finds this field by the name CREATOR when it unparcels a NewsInfor; each
	 * createFromParcel call builds a fresh instance.
	 */
	public static final Creator<NewsInfor> CREATOR = new Creator<NewsInfor>() {
		public NewsInfor createFromParcel(Parcel source) {
			return new NewsInfor(source);
		}

		public NewsInfor[] newArray(int size) {
			return new NewsInfor[size];
		}
	};

	public NewsInfor(Parcel source) {
		// Each read moves the parcel's position forward. Reading replyNums with readLong keeps
		// later values aligned; reading it with readInt would shift ShowType, the list and Source
		// out of place.
		setInforID(source.readInt());
		setTitle(source.readString());
		setImgUrl(source.readString());
		setDescription(source.readString());
		setReplyNums(source.readLong());
		setShowType(source.readInt());
		// readList fills an existing list, so it must not be null
		ImgList = new ArrayList<String>();
		// The loader is used only for element types that need class lookup; this list holds
		// Strings, which the parcel reads without app classes.
		source.readList(ImgList, ClassLoader.getSystemClassLoader());
		setSource(source.readString());
	}

	/**
	 * Leaves the numbers at 0 and the strings and list null, for items filled through setters.
	 */
	public NewsInfor() {

	}

}
