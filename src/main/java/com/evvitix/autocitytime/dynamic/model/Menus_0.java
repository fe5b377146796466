/*
 * Serializable menu module: a module id, a background string and a list of Menus_0_Info items, the
 * same item type FooterMiddleBean lists. Unlike in FooterMiddleBean, the list field here is
 * public, and no toString is defined.
 */
package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单信息
 */
public class Menus_0 implements Serializable {

    private static final long serialVersionUID = 7825632125578933984L;

    public String Module_id;

    public List<Menus_0_Info> menus_0_Infos;

    public String Module_bg;

    public String getModule_id() {
        return Module_id;
    }

    public void setModule_id(String module_id) {
        this.Module_id = module_id;
    }

    /**
     * Returns the list reference held in the field, null until set.
     */
    public List<Menus_0_Info> getMenus_0_Infos() {
        return menus_0_Infos;
    }

    public void setMenus_0_Infos(List<Menus_0_Info> menus_0_Infos) {
        this.menus_0_Infos = menus_0_Infos;
    }

    public String getModule_bg() {
        return Module_bg;
    }

    public void setModule_bg(String module_bg) {
        this.Module_bg = module_bg;
    }
}
