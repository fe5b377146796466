/*
 * Serializable focus-image record: an icon string, an integer media id, a name, a source address
 * and an added-time string kept as text rather than as a parsed date. Fields are public and
 * mirrored by getters and setters.
 */
package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;

/**
 * 焦点图数据
 */
public class ImageBean implements Serializable {

    private static final long serialVersionUID = 5131346058996432665L;

    /**
     * 图片
     */
    public String Ico;

    /**
     * 媒体ID
     */
    public int MediaID;

    /**
     * 名称
     */
    public String Name;

    /**
     * 地址
     */
    public String Src;

    /**
     * 时间
     */
    public String Addtime;

    public String getIco() {
        return Ico;
    }

    public void setIco(String ico) {
        this.Ico = ico;
    }

    public int getMediaID() {
        return MediaID;
    }

    public void setMediaID(int mediaID) {
        this.MediaID = mediaID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getSrc() {
        return Src;
    }

    public void setSrc(String src) {
        this.Src = src;
    }

    /**
     * Returns the time exactly as stored; no format is enforced here.
     */
    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String addtime) {
        this.Addtime = addtime;
    }

    /**
     * Omits Ico and prints the other four fields in their declaration order.
     */
    @Override
    public String toString() {
        return "ImageBean [MediaID=" + MediaID + ", Name=" + Name + ", Src=" + Src + ", Addtime="
                + Addtime + "]";
    }

}
