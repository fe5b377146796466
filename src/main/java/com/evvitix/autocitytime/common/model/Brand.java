/*
 * Holds one merchant record: names, logo, address, two double values x and y, contact details,
 * counters, and attached Product and Preferential objects. It can move between Android components
 * either through Java serialization or as a Parcelable. writeToParcel writes fields in a fixed
 * order, and the Parcel constructor reads them back in that same order; CREATOR passes each parcel
 * to that constructor. The parcel carries the eighteen fields from gId through rate. A copy
 * rebuilt from a parcel therefore holds default values for Title, IsLottery, product,
 * preferential, the two counts, cover, isJoin and url.
 */
package com.evvitix.autocitytime.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Brand implements Serializable,Parcelable{


    /**
     * Fixed version id for Java serialization; changing it makes previously serialized Brand
     * objects fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -7951197040731690513L;
    private int gId;
    private String starName;
    private String starLogo;
    /**
     * Stored as an int rather than a boolean, and parcelled with writeInt right after starLogo.
     */
    private int isRecom;
    private String address;
    private String distanceString;
    private String starRemark;
    private String declarative;
    private String createTime;
    private String tag;
    /**
     * x and y travel through the parcel as doubles between tag and tel, so their read and write
     * positions must stay matched.
     */
    private double x;
    private double y;
    private String tel;
    private String businessTime;
    private int gAId;
    private int collections;
    private int talkCount;
    private int rate;
    /**
     * Reached through getTitle and setTittle; both methods use this same capitalized field.
     */
    private String Title;
    private boolean IsLottery;
    private Product product;
    private Preferential preferential;
    private int productNums;
    private int activityNums;
    private String cover;
    private boolean isJoin;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getTitle() {
        return Title;
    }
    /**
     * Writes the same Title field that getTitle returns.
     */
    public void setTittle(String title) {
        Title = title;
    }
    /**
     * Leaves every field at its default of 0, 0.0, false or null, so an instance built this way is
     * filled only through setters.
     */
    public Brand() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * A parcel stores values by position, not by name, so each read here must match the matching
     * write in writeToParcel. Swapping two same-typed reads, such as the reads for x and y, would
     * silently swap those values. Misaligning an int read with a string read would shift every
     * value read after it.
     */
    public Brand(Parcel parcel) {
        setgId(parcel.readInt());
        setStarName(parcel.readString());
        setStarLogo(parcel.readString());
        setIsRecom(parcel.readInt());
        setAddress(parcel.readString());
        setDistanceString(parcel.readString());
        setStarRemark(parcel.readString());
        setDeclarative(parcel.readString());
        setCreateTime(parcel.readString());
        setTag(parcel.readString());
        // Example: writing x = 1.5 then y = 2.5 leaves 1.5 at this position, so this read sets x
        // to 1.5 and the next read sets y to 2.5.
        setX(parcel.readDouble());
        setY(parcel.readDouble());
        setTel(parcel.readString());
        setBusinessTime(parcel.readString());
        setgAId(parcel.readInt());
        setCollections(parcel.readInt());
        setTalkCount(parcel.readInt());
        setRate(parcel.readInt());
    }
    public boolean isIsLottery() {
        return IsLottery;
    }
    public void setIsLottery(boolean isLottery) {
        IsLottery = isLottery;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gId);
        dest.writeString(starName);
        dest.writeString(starLogo);
        dest.writeInt(isRecom);
        dest.writeString(address);
        dest.writeString(distanceString);
        dest.writeString(starRemark);
        dest.writeString(declarative);
        dest.writeString(createTime);
        dest.writeString(tag);
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeString(tel);
        dest.writeString(businessTime);
        dest.writeInt(gAId);
        dest.writeInt(collections);
        dest.writeInt(talkCount);
        dest.writeInt(rate);
    }
    @Override
    public String toString() {
        return "Brand [gId=" + gId + ", starName=" + starName + ", starLogo="
                + starLogo + ", isRecom=" + isRecom + ", address=" + address
                + ", distanceString=" + distanceString + "]";
    }

    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public int getActivityNums() {
        return activityNums;
    }
    public void setActivityNums(int activityNums) {
        this.activityNums = activityNums;
    }
    public int getProductNums() {
        return productNums;
    }
    public void setProductNums(int productNums) {
        this.productNums = productNums;
    }
    public int getRate() {
        return rate;
    }
    public void setRate(int rate) {
        this.rate = rate;
    }
    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Preferential getPreferential() {
        return preferential;
    }

    public void setPreferential(Preferential preferential) {
        this.preferential = preferential;
    }

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public void setTalkCount(int talkCount) {
        this.talkCount = talkCount;
    }

    public int getgAId() {
        return gAId;
    }

    public void setgAId(int gAId) {
        this.gAId = gAId;
    }

    public int getgId() {
        return gId;
    }

    public void setgId(int gId) {
        this.gId = gId;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getStarLogo() {
        return starLogo;
    }

    public void setStarLogo(String starLogo) {
        this.starLogo = starLogo;
    }

    public int getIsRecom() {
        return isRecom;
    }

    public void setIsRecom(int isRecom) {
        this.isRecom = isRecom;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistanceString() {
        return distanceString;
    }

    public void setDistanceString(String distanceString) {
        this.distanceString = distanceString;
    }

    public String getStarRemark() {
        return starRemark;
    }

    public void setStarRemark(String starRemark) {
        this.starRemark = starRemark;
    }

    public String getDeclarative() {
        return declarative;
    }

    public void setDeclarative(String declarative) {
        this.declarative = declarative;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    /**
     * Android looks up this public static final field by the name CREATOR when it unparcels a
     * Brand; newArray creates typed arrays for parcelled arrays.
     */
    public static final Creator<Brand> CREATOR=new Creator<Brand>() {
        /*
         * 将Parcel对象中的数据读入Brand对象
         */
        @Override
        public Brand createFromParcel(Parcel parcel) {
              // Each call builds a new Brand from the parcel's current read position.
              return new Brand(parcel);
        }
        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };

}
