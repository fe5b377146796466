/*
 * Serializable record stored in the ads_0_Infos list of FooterMiddleBean, carrying a link, a
 * title, an integer id, an integer flag and a logo string. Each field is public and also wrapped
 * by a getter and setter, so both paths share one state. No toString is defined, so list dumps
 * show Object's default text.
 */
package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;

/**
 * 中部焦点内容信息
 */
public class Ads_0_Info implements Serializable {

    private static final long serialVersionUID = -7491862258592518961L;

    public String UrlSite;

    public String Title;

    public int InforID;

    public int Flag;

    public String Logo;

    public String getUrlSite() {
        return UrlSite;
    }

    public void setUrlSite(String urlSite) {
        this.UrlSite = urlSite;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public int getInforID() {
        return InforID;
    }

    public void setInforID(int inforID) {
        this.InforID = inforID;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        this.Flag = flag;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

}
