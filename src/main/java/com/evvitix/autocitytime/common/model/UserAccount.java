/*
 * Holds a user's account data as a mutable bean that can be passed between Android components as a
 * Parcelable and also written with Java serialization. writeToParcel and the Parcel constructor
 * move the same 15 fields in the same order: uId, the profile strings, the three like counts,
 * password and user_bg. Every other field comes back at its default after a parcel round trip.
 * These are msg, errormsg, sex, the status values, the social counters, Score, userMessage and
 * isfirst. The copy constructor copies those same 15 fields but takes a new password, and CREATOR
 * sends parcel reads to the Parcel constructor.
 */
package com.evvitix.autocitytime.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserAccount implements Parcelable,Serializable {
	/**
	 * Boolean wrappers, so unlike the int and boolean fields these start as null and getSex or
	 * getStatus2 return null until set.
	 */
	private Boolean status2;
	private Boolean sex;
	private int uId;
	private String userName;
	private String msg;
	private String errormsg;
	private String mobile;
	private int oauth_status;
	private String myToken;
	private String diminutive;
	private String realName;
	private String email;
	private String age;
	private String avatar;
	private String sign;
	private String user_bg;
	private int likePreferential;
	private int likeProduct;
	private int likeBrand;
	private int status;
	private int favour;
	private int share;
	private int attention;
	private int fans;
	private int Score;
	private String password;
	/**
	 * Not written to a Parcel, but kept by Java serialization because UserMessageModel is
	 * Serializable.
	 */
	private UserMessageModel userMessage;
	private boolean isfirst;
	public UserMessageModel getUserMessage() {
		return userMessage;
	}
	public void setUserMessage(UserMessageModel userMessage) {
		this.userMessage = userMessage;
	}
	
	public Boolean getStatus2() {
		return status2;
	}
	public void setStatus2(Boolean status2) {
		this.status2 = status2;
	}
	
	public int getOauth_status() {
		return oauth_status;
	}
	public void setOauth_status(int oauth_status) {
		this.oauth_status = oauth_status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getFavour() {
		return favour;
	}
	public void setFavour(int favour) {
		this.favour = favour;
	}
	public Boolean getSex() {
		return sex;
	}
	public void setSex(Boolean sex) {
		this.sex = sex;
	}
	public int getShare() {
		return share;
	}
	public void setShare(int share) {
		this.share = share;
	}
	public int getAttention() {
		return attention;
	}
	public void setAttention(int attention) {
		this.attention = attention;
	}
	public int getFans() {
		return fans;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	/**
	 * Returns the same static CREATOR instance, for callers that want it through a method.
	 */
	public static Parcelable.Creator<UserAccount> getCreator() {
		return CREATOR;
	}
	@Override
	public String toString() {
		// Lists only part of the fields, and the password is left out of the text.
		return "UserAccount [uId=" + uId + ", userName=" + userName
				+ ", myToken=" + myToken + ", diminutive=" + diminutive
				+ ", realName=" + realName + ", mobile=" + mobile + ", email="
				+ email + ", age=" + age + ", avatar=" + avatar + ", sign="
				+ sign + ", likePreferential=" + likePreferential
				+ ", likeProduct=" + likeProduct + ", likeBrand=" + likeBrand
				+ "]";
	}
	// 实现parcelable序列化
	@Override
	public int describeContents() {
		// 0 tells Android the flattened data holds no special objects such as file descriptors.
		return 0;
	}
	 
	/**
	 * Any field added, removed or reordered here must be changed the same way in the Parcel
	 * constructor, or every later read lands on the wrong value.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(uId);
		parcel.writeString(userName);
		parcel.writeString(myToken);
		parcel.writeString(diminutive);
		parcel.writeString(realName);
		parcel.writeString(mobile);
		parcel.writeString(email);
		parcel.writeString(age);
		parcel.writeString(avatar);
		parcel.writeString(sign);
		parcel.writeInt(likePreferential);
		parcel.writeInt(likeProduct);
		parcel.writeInt(likeBrand);
		parcel.writeString(password);
		parcel.writeString(user_bg);
	}
	/**
	 * Parcel reads go through createFromParcel to the Parcel constructor; newArray only allocates
	 * an empty typed array of the given size.
	 */
	@SuppressWarnings("deprecation")
	public static final Parcelable.Creator<UserAccount> CREATOR = new Parcelable.Creator<UserAccount>() {

		@Override
		public UserAccount createFromParcel(Parcel source) {
			return new UserAccount(source);
		}

		@Override
		public UserAccount[] newArray(int size) {
			return new UserAccount[size];
		}
	};

	/**
	 * Fields with no matching read here keep their Java defaults, for example status 0, sex null
	 * and isfirst false.
	 */
	public UserAccount(Parcel source) {
		// 重要的地方！！！一定要按照与write的顺序保持一致！
		setuId(source.readInt());
		setUserName(source.readString());
		setMyToken(source.readString());
		setDiminutive(source.readString());
		setRealName(source.readString());
		setMobile(source.readString());
		setEmail(source.readString());
		setAge(source.readString());
		setAvatar(source.readString());
		setSign(source.readString());
		setLikePreferential(source.readInt());
		setLikeProduct(source.readInt());
		setLikeBrand(source.readInt());
		setPassword(source.readString());
		setUser_bg(source.readString());
	}
	
	/**
	 * Copies the same 15 fields that the Parcel carries and puts the given password in place of
	 * account's. A null account throws NullPointerException on the first getter call.
	 */
	public UserAccount(UserAccount account,String password) {
		setuId(account.getuId());
		setUserName(account.getUserName());
		setMyToken(account.getMyToken());
		setDiminutive(account.getDiminutive());
		setRealName(account.getRealName());
		setMobile(account.getMobile());
		setEmail(account.getEmail());
		setAge(account.getAge());
		setAvatar(account.getAvatar());
		setSign(account.getSign());
		setLikePreferential(account.getLikePreferential());
		setLikeProduct(account.getLikeProduct());
		setLikeBrand(account.getLikeBrand());
		setPassword(password);
		setUser_bg(account.getUser_bg());
	}


	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLikePreferential() {
		return likePreferential;
	}

	public void setLikePreferential(int likePreferential) {
		this.likePreferential = likePreferential;
	}

	public int getLikeProduct() {
		return likeProduct;
	}

	public void setLikeProduct(int likeProduct) {
		this.likeProduct = likeProduct;
	}

	public int getLikeBrand() {
		return likeBrand;
	}

	public void setLikeBrand(int likeBrand) {
		this.likeBrand = likeBrand;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getuId() {
		return uId;
	}

	public void setuId(int uId) {
		this.uId = uId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMyToken() {
		return myToken;
	}

	public void setMyToken(String myToken) {
		this.myToken = myToken;
	}

	public String getDiminutive() {
		return diminutive;
	}

	public void setDiminutive(String diminutive) {
		this.diminutive = diminutive;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
	/**
	 * Leaves every field at its default: null for objects and wrappers, 0 for ints, false for
	 * isfirst.
	 */
	public UserAccount() {
	}
	public String getUser_bg() {
		return user_bg;
	}
	public void setUser_bg(String user_bg) {
		this.user_bg = user_bg;
	}
	public String getErrormsg() {
		return errormsg;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	public int getScore() {
		return Score;
	}
	/**
	 * The field is named Score with a capital, so it differs from the parameter score and needs no
	 * this qualifier.
	 */
	public void setScore(int score) {
		Score = score;
	}
	public boolean isIsfirst() {
		return isfirst;
	}
	public void setIsfirst(boolean isfirst) {
		this.isfirst = isfirst;
	}
	
}
