/*
 * Serializable header block of the home page, held once by DynamicIndexBean: a title, an integer
 * icon, integer style, type and flag codes, a background string and a module id. Every field is
 * public with a matching getter and setter, and no toString is defined.
 */
package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;

/**
 * 首页头部数据
 */
public class HeaderBean implements Serializable {

    private static final long serialVersionUID = -7347250263280263143L;

    /**
     * 栏目标题
     */
    public String title;

    /**
     * icon
     */
    public int Ico;

    /**
     * 栏目样式
     */
    public int InnerStyle;

    /**
     * 链接类型
     */
    public int TypeID;

    /**
     * 链接样式
     */
    public int Flag;

    /**
     * 背景图片
     */
    public String Module_bg;

    /**
     * 模块ID
     */
    public String Module_id;

    public String getModule_id() {
        return Module_id;
    }

    public void setModule_id(String module_id) {
        this.Module_id = module_id;
    }

    /**
     * Reads the lower-case title field, unlike the capitalised Title used by the other beans.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Ico is an int here, while FooterBean, ImageBean and the menu item beans store Ico as a
     * String.
     */
    public int getIco() {
        return Ico;
    }

    public void setIco(int ico) {
        this.Ico = ico;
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

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        this.Flag = flag;
    }

    public String getModule_bg() {
        return Module_bg;
    }

    public void setModule_bg(String module_bg) {
        this.Module_bg = module_bg;
    }

}
