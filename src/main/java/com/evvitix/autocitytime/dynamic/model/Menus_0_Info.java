/*
 * Serializable menu item carrying two groups of data. The first is display settings shared with
 * Top_InfoBean: color, logo, title, URL, remark, icon and integer style, type, flag, align and
 * button codes. The second is product-style data: an id, shop name, name, image URL, sale, max
 * count and join count, plus optional ProductDetails and PreferentialDetails objects. X and Y add
 * two double coordinates. Scalar fields are public, and the two detail objects are private and
 * reachable only through their accessors.
 */
package com.evvitix.autocitytime.dynamic.model;

import com.evvitix.autocitytime.common.model.PreferentialDetails;
import com.evvitix.autocitytime.common.model.ProductDetails;

import java.io.Serializable;

/**
 * 菜单子项信息
 */
public class Menus_0_Info implements Serializable {

    /**
     * Fixed id checked by Java serialization. The two detail objects are written along with this
     * item, so when they are non-null their types must be serializable too, or writing fails.
     */
    private static final long serialVersionUID = -7164615535615336447L;

    /**
     * 以下全是公用的
     */
    public String Color;

    public String Logo;

    /**
     * InnerStyle, TypeID, Flag, Align and BtnStyle are plain int codes whose meaning is decided by
     * the code that reads them; an unset code reads as 0.
     */
    public int InnerStyle;

    public String UrlSite;

    public String Title;

    public int TypeID;

    public String Remark;

    public String Ico;

    public int Flag;

    public int Align;

    public int BtnStyle;

    /**
     * X and Y are doubles defaulting to 0.0, so an unset coordinate can't be told apart from a
     * real zero.
     */
    public double X;

    public double Y;

    // 下面参照product model数据
    public int AID;

    public String ShopName;

    public String Name;

    public String ImgUrl;

    public double Sale;

    /**
     * MaxCount is stored as a double, unlike the int JoinCount below.
     */
    public double MaxCount;

    // 加入购物车次数
    public int JoinCount;

    /**
     * Private and null until setProductDetails runs; it is only stored and returned here.
     */
    private ProductDetails productDetails;

    private PreferentialDetails preferentialDetails;

    public int getJoinCount() {
        return JoinCount;
    }

    /**
     * Assigns without this, since the lower-case parameter name differs from the field.
     */
    public void setJoinCount(int joinCount) {
        JoinCount = joinCount;
    }

    public double getX() {
        return X;
    }

    public void setX(double x) {
        X = x;
    }

    public double getY() {
        return Y;
    }

    public void setY(double y) {
        Y = y;
    }

    /**
     * Prints only the shared display fields, leaving out X, Y, the product group and both detail
     * objects.
     */
    @Override
    public String toString() {
        return "Menus_0_Info [Color=" + Color + ", Logo=" + Logo + ", InnerStyle=" + InnerStyle
                + ", UrlSite=" + UrlSite + ", Title=" + Title + ", TypeID=" + TypeID + ", Remark="
                + Remark + ", Ico=" + Ico + ", Flag=" + Flag + ", Align=" + Align + ", BtnStyle="
                + BtnStyle + "]";
    }

    public int getAID() {
        return AID;
    }

    public void setAID(int aID) {
        this.AID = aID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    public double getSale() {
        return Sale;
    }

    public void setSale(double sale) {
        this.Sale = sale;
    }

    public double getMaxCount() {
        return MaxCount;
    }

    public void setMaxCount(double maxCount) {
        this.MaxCount = maxCount;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public int getAlign() {
        return Align;
    }

    public void setAlign(int align) {
        this.Align = align;
    }

    public int getBtnStyle() {
        return BtnStyle;
    }

    public void setBtnStyle(int btnStyle) {
        this.BtnStyle = btnStyle;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        this.Color = color;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

    public int getInnerStyle() {
        return InnerStyle;
    }

    public void setInnerStyle(int innerStyle) {
        this.InnerStyle = innerStyle;
    }

    public String getUrlSite() {
        return UrlSite;
    }

    public void setUrlSite(String urlSite) {
        this.UrlSite = urlSite;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        this.TypeID = typeID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getIco() {
        return Ico;
    }

    public void setIco(String ico) {
        this.Ico = ico;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        this.Flag = flag;
    }

    /**
     * Returns the stored reference; callers must handle null when no details were attached.
     */
    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public PreferentialDetails getPreferentialDetails() {
        return preferentialDetails;
    }

    public void setPreferentialDetails(PreferentialDetails preferentialDetails) {
        this.preferentialDetails = preferentialDetails;
    }

}
