/*
 * Serializable root of the home page data: five color and background strings plus a control
 * background, one HeaderBean, one MiddleBean and a list of FooterBean entries. All fields are
 * private and reached only through getter and setter pairs, which store and return references as
 * given, with no copying or validation. Nothing is initialised, so every object and list field
 * stays null until its setter runs.
 */
package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class DynamicIndexBean implements Serializable {

    private static final long serialVersionUID = -5042521055933860986L;

    /**
     * 页面背景
     */
    private String Page_bg;

    /**
     * 头部字体颜色
     */
    private String Head_font_color;

    /**
     * 头部背景
     */
    private String Header_bg;

    /**
     * Footer文字颜色
     */
    private String Footer_font_color;

    /**
     * Footer高亮色
     */
    private String Footer_highlight_color;

    /**
     * 头部数据
     */
    private HeaderBean headerBean;

    /**
     * 栏目列表数据
     */
    private List<FooterBean> footerBeans;

    /**
     * 中部焦点数据
     */
    private MiddleBean middleBean;

    /**
     * 控件背景
     */
    private String Control_bg;

    public String getPage_bg() {
        return Page_bg;
    }

    public void setPage_bg(String page_bg) {
        this.Page_bg = page_bg;
    }

    public String getHead_font_color() {
        return Head_font_color;
    }

    public void setHead_font_color(String head_font_color) {
        this.Head_font_color = head_font_color;
    }

    public String getHeader_bg() {
        return Header_bg;
    }

    public void setHeader_bg(String header_bg) {
        this.Header_bg = header_bg;
    }

    public MiddleBean getMiddleBean() {
        return middleBean;
    }

    public void setMiddleBean(MiddleBean middleBean) {
        this.middleBean = middleBean;
    }

    /**
     * Prints only the three nested beans and Control_bg, leaving out the five color and background
     * strings. headerBean shows Object's default text because HeaderBean defines no toString.
     */
    @Override
    public String toString() {
        return "DynamicIndexBean [headerBean=" + headerBean + ", footerBeans=" + footerBeans
                + ", middleBean=" + middleBean + ", Control_bg=" + Control_bg + "]";
    }

    public HeaderBean getHeaderBean() {
        return headerBean;
    }

    public void setHeaderBean(HeaderBean headerBean) {
        this.headerBean = headerBean;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<FooterBean> getFooterBeans() {
        return footerBeans;
    }

    public void setFooterBeans(List<FooterBean> footerBeans) {
        this.footerBeans = footerBeans;
    }

    public String getControl_bg() {
        return Control_bg;
    }

    public void setControl_bg(String control_bg) {
        this.Control_bg = control_bg;
    }

    public String getFooter_font_color() {
        return Footer_font_color;
    }

    /**
     * Assigns without this because the parameter's lower-case first letter already makes it a
     * distinct name.
     */
    public void setFooter_font_color(String footer_font_color) {
        Footer_font_color = footer_font_color;
    }

    public String getFooter_highlight_color() {
        return Footer_highlight_color;
    }

    public void setFooter_highlight_color(String footer_highlight_color) {
        Footer_highlight_color = footer_highlight_color;
    }

}
