/*
 * Serializable top module of a FooterBean: an id, a background, a background color, a title and an
 * integer alignment, plus a private list of Top_InfoBean items. The list is null until
 * setTop_InfoBeans is called.
 */
package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部
 */
public class TopBean implements Serializable {

    private static final long serialVersionUID = -7226623248844690640L;

    /**
     * 模块id
     */
    public String Module_id;

    /**
     * 模块背景
     */
    public String Module_bg;

    /**
     * 模块背景色
     */
    public String Module_bgColor;

    /**
     * Module_Title and Module_Align are public like the other scalar fields, and an unset
     * Module_Align reads as 0.
     */
    public String Module_Title;

    public int Module_Align;

    private List<Top_InfoBean> top_InfoBeans;

    /**
     * Omits Module_Title and Module_Align, and prints each item through Top_InfoBean.toString.
     */
    @Override
    public String toString() {
        return "TopBean [Module_id=" + Module_id + ", Module_bg=" + Module_bg + ", Module_bgColor="
                + Module_bgColor + ", top_InfoBeans=" + top_InfoBeans + "]";
    }

    public String getModule_id() {
        return Module_id;
    }

    public void setModule_id(String module_id) {
        this.Module_id = module_id;
    }

    public String getModule_bg() {
        return Module_bg;
    }

    public String getModule_Title() {
        return Module_Title;
    }

    public void setModule_Title(String module_Title) {
        Module_Title = module_Title;
    }

    public int getModule_Align() {
        return Module_Align;
    }

    public void setModule_Align(int module_Align) {
        Module_Align = module_Align;
    }

    public void setModule_bg(String module_bg) {
        this.Module_bg = module_bg;
    }

    public String getModule_bgColor() {
        return Module_bgColor;
    }

    public void setModule_bgColor(String module_bgColor) {
        this.Module_bgColor = module_bgColor;
    }

    /**
     * Returns the list reference itself, so edits by the caller change this bean's items.
     */
    public List<Top_InfoBean> getTop_InfoBeans() {
        return top_InfoBeans;
    }

    public void setTop_InfoBeans(List<Top_InfoBean> top_InfoBeans) {
        this.top_InfoBeans = top_InfoBeans;
    }
}
