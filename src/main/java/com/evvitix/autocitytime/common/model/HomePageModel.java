/*
 * Parcelable holder for one information item: id, title, two logo strings, type id, content,
 * creation time, type name and an int flag. writeToParcel writes all nine fields, and the Parcel
 * constructor reads them back in the same order, so every field survives parcelling. CREATOR
 * passes incoming parcels to that constructor.
 */
package com.evvitix.autocitytime.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 咨询模型
 *
 */
public class HomePageModel implements Parcelable {

	private int inforId;
	private String Title;
	private String SmallLogo;
	private String Logo;
	private int typeId;
	private String content;
	private String creatTime;
	private String typeName;
	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getInforId() {
		return inforId;
	}

	public void setInforId(int inforId) {
		this.inforId = inforId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSmallLogo() {
		return SmallLogo;
	}

	public void setSmallLogo(String smallLogo) {
		SmallLogo = smallLogo;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(inforId);
		parcel.writeString(Title);
		parcel.writeString(SmallLogo);
		parcel.writeString(Logo);
		parcel.writeInt(typeId);
		parcel.writeString(content);
		parcel.writeString(creatTime);
		parcel.writeString(typeName);
		parcel.writeInt(flag);
	}

	/**
	 * Android finds this field by the name CREATOR when it unparcels a HomePageModel, so its name
	 * and public static final modifiers must stay.
	 */
	public static final Creator<HomePageModel> CREATOR = new Creator<HomePageModel>() {
		public HomePageModel createFromParcel(Parcel source) {
			return new HomePageModel(source);
		}

		public HomePageModel[] newArray(int size) {
			return new HomePageModel[size];
		}
	};

	public HomePageModel(Parcel source) {
		// Example: a model with inforId 7 and flag 1 has 7 written first and 1 last, so 7 is read
		// first into inforId here and 1 is read last into flag.
		setInforId(source.readInt());
		setTitle(source.readString());
		setSmallLogo(source.readString());
		setLogo(source.readString());
		setTypeId(source.readInt());
		setContent(source.readString());
		setCreatTime(source.readString());
		setTypeName(source.readString());
		setFlag(source.readInt());
	}

	/**
	 * Leaves the ints at 0 and the strings null, so an item built this way is filled only through
	 * setters.
	 */
	public HomePageModel() {
	}

	@Override
	public String toString() {
		// Prints all nine fields in declaration order.
		return "HomePageModel [inforId=" + inforId + ", Title=" + Title
				+ ", SmallLogo=" + SmallLogo + ", Logo=" + Logo + ", typeId="
				+ typeId + ", content=" + content + ", creatTime=" + creatTime
				+ ", typeName=" + typeName + ", flag=" + flag + "]";
	}

}
