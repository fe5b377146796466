/*
 * Serializable data for one page tab: a title, two icon strings, integer style, type and flag
 * codes, a URL and a page background. It also holds a TopBean, a list of FooterMiddleBean modules
 * and a list of strings named sortList, and DynamicIndexBean keeps a list of these tabs. Scalar
 * fields are public while the three nested ones are private, so nested data is reachable only
 * through its getters and setters.
 */
package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 页面标签数据
 */
public class FooterBean implements Serializable {

    /**
     * Fixed id that Java serialization compares when reading a stored instance; changing it makes
     * older serialized copies unreadable.
     */
    private static final long serialVersionUID = -835246088263636678L;

    /**
     * 标题
     */
    public String Title;

    /**
     * 图标1
     */
    public String Ico;

    /**
     * 图标2
     */
    public String Ico_h;

    /**
     * 内部栏目样式
     */
    public int InnerStyle;

    /**
     * 对象类型
     */
    public int TypeID;

    /**
     * URL地址
     */
    public String UrlSite;

    /**
     * 样式
     */
    public int Flag;

    /**
     * 频道样式
     */
    public int ChannelStyle;

    /**
     * 页面背景
     */
    public String Page_bg;

    /**
     * Only stored and returned by its accessors; nothing in this class reads or orders it.
     */
    private List<String> sortList;

    /**
     * 顶部模块内容
     */
    private TopBean topBean;

    /**
     * 中间模块内容
     */
    private List<FooterMiddleBean> middleBeans;

    /**
     * Leaves out Ico_h, Page_bg and sortList, and prints topBean under the label topBeans. Nested
     * modules print through FooterMiddleBean.toString.
     */
    @Override
    public String toString() {
        return "FooterBean [Title=" + Title + ", Ico=" + Ico + ", InnerStyle=" + InnerStyle
                + ", TypeID=" + TypeID + ", UrlSite=" + UrlSite + ", Flag=" + Flag
                + ", ChannelStyle=" + ChannelStyle + ", topBeans=" + topBean + ", middleBeans="
                + middleBeans + "]";
    }

    public List<String> getSortList() {
        return sortList;
    }

    public void setSortList(List<String> sortList) {
        this.sortList = sortList;
    }

    public String getPage_bg() {
        return Page_bg;
    }

    public void setPage_bg(String page_bg) {
        this.Page_bg = page_bg;
    }

    public TopBean getTopBean() {
        return topBean;
    }

    public void setTopBean(TopBean topBean) {
        this.topBean = topBean;
    }

    /**
     * Returns the stored list reference, or null if the setter was never called.
     */
    public List<FooterMiddleBean> getMiddleBeans() {
        return middleBeans;
    }

    public void setMiddleBeans(List<FooterMiddleBean> middleBeans) {
        this.middleBeans = middleBeans;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getIco() {
        return Ico;
    }

    public void setIco(String ico) {
        this.Ico = ico;
    }

    public String getIco_h() {
        return Ico_h;
    }

    public void setIco_h(String ico_h) {
        this.Ico_h = ico_h;
    }

    public int getInnerStyle() {
        return InnerStyle;
    }

    public void setInnerStyle(int innerStyle) {
        this.InnerStyle = innerStyle;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        this.TypeID = typeID;
    }

    public String getUrlSite() {
        return UrlSite;
    }

    public void setUrlSite(String urlSite) {
        this.UrlSite = urlSite;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        this.Flag = flag;
    }

    public int getChannelStyle() {
        return ChannelStyle;
    }

    public void setChannelStyle(int channelStyle) {
        this.ChannelStyle = channelStyle;
    }

}
