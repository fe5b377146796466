/*
 * Groups a merchant's brief text with its list of PreferentialDetails, its list of ProductDetails
 * and a list of image strings; all four fields stay null until set.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商户 相册 活动 优惠
 */
public class BrandOtherModel implements Serializable{

    /**
     * These fields are package-private, so classes in this package can read or replace them
     * directly without the accessors.
     */
    String Brief;
    List<PreferentialDetails> activitylist;
    List<ProductDetails> productlist;
    List<String> imagelist;

    public List<PreferentialDetails> getActivitylist() {
        return activitylist;
    }

    public void setActivitylist(List<PreferentialDetails> activitylist) {
        this.activitylist = activitylist;
    }

    public List<ProductDetails> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<ProductDetails> productlist) {
        this.productlist = productlist;
    }

    public String getBrief() {
        return Brief;
    }

    public void setBrief(String brief) {
        Brief = brief;
    }

    public List<String> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<String> imagelist) {
        this.imagelist = imagelist;
    }

    
}
