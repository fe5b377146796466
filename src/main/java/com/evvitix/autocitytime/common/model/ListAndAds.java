/*
 * Pairs a list of CommonComment objects with a list of AdvertModel objects, so both can be passed
 * as one value; both lists stay null until their setters run.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

public class ListAndAds {
    private List<CommonComment> comments;
    private List<AdvertModel> advertModels;

    public List<CommonComment> getComments() {
        return comments;
    }

    public void setComments(List<CommonComment> comments) {
        this.comments = comments;
    }

    public List<AdvertModel> getAdvertModels() {
        return advertModels;
    }

    public void setAdvertModels(List<AdvertModel> advertModels) {
        this.advertModels = advertModels;
    }
}
