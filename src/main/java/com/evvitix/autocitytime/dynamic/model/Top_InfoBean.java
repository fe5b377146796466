/*
 * Serializable item of a TopBean's list, holding only display settings: color, logo, title, URL,
 * remark and icon strings, plus integer style, type, flag, align and button codes. It mirrors the
 * shared first group of Menus_0_Info but has no product data, coordinates or detail objects.
 * Fields are public and wrapped by getter and setter pairs.
 */
package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;

public class Top_InfoBean implements Serializable {

    /**
     * Fixed id checked by Java serialization when a stored instance is read back.
     */
    private static final long serialVersionUID = 1485424239236016520L;

    /**
     * 以下全是公用的
     */
    public String Color;

    public String Logo;

    /**
     * InnerStyle and the later int codes read as 0 when never set.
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
     * Produces the same label and field order as Menus_0_Info.toString, starting with the text
     * Menus_0_Info, so log lines for both types look alike.
     */
    @Override
    public String toString() {
        return "Menus_0_Info [Color=" + Color + ", Logo=" + Logo + ", InnerStyle=" + InnerStyle
                + ", UrlSite=" + UrlSite + ", Title=" + Title + ", TypeID=" + TypeID + ", Remark="
                + Remark + ", Ico=" + Ico + ", Flag=" + Flag + ", Align=" + Align + ", BtnStyle="
                + BtnStyle + "]";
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

}
