/*
 * Serializable module inside a FooterBean: an id, a background and a background color, plus one
 * list of Menus_0_Info items and one of Ads_0_Info items. The lists are private and null until
 * set, while the three strings are public.
 */
package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 中间数据
 */
public class FooterMiddleBean implements Serializable {

    /**
     * Unlike the sibling beans this uses the plain value 1L, and any change still breaks reading
     * of older serialized copies.
     */
    private static final long serialVersionUID = 1L;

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

    private List<Menus_0_Info> menus_0_Infos;

    private List<Ads_0_Info> ads_0_Infos;

    /**
     * Prints both lists through List.toString, so Menus_0_Info entries show their own fields while
     * Ads_0_Info entries show Object's default text.
     */
    @Override
    public String toString() {
        return "FooterMiddleBean [Module_id=" + Module_id + ", Module_bg=" + Module_bg
                + ", Module_bgColor=" + Module_bgColor + ", menus_0_Infos=" + menus_0_Infos
                + ", ads_0_Infos=" + ads_0_Infos + "]";
    }

    public List<Ads_0_Info> getAds_0_Infos() {
        return ads_0_Infos;
    }

    public void setAds_0_Infos(List<Ads_0_Info> ads_0_Infos) {
        this.ads_0_Infos = ads_0_Infos;
    }

    public List<Menus_0_Info> getMenus_0_Infos() {
        return menus_0_Infos;
    }

    public void setMenus_0_Infos(List<Menus_0_Info> menus_0_Infos) {
        this.menus_0_Infos = menus_0_Infos;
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

    public void setModule_bg(String module_bg) {
        this.Module_bg = module_bg;
    }

    public String getModule_bgColor() {
        return Module_bgColor;
    }

    public void setModule_bgColor(String module_bgColor) {
        this.Module_bgColor = module_bgColor;
    }

}
