/*
 * Describes one classification entry: name, image url, type id, remark and parent id. It can also
 * hold a list of child entries of the same type, so entries can form a tree. TypeID and ParentID
 * are boxed Integers that may be null, so code unboxing them into int must check them first.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

public class CommonClassifyBean {
    private String TypeName;
    private String ImgUrl;
    private Integer TypeID;
    private String Remark;
    private Integer ParentID;
    /**
     * Child entries of this same class; the list is null until set, so walking the tree needs a
     * null check at each level.
     */
    private List<CommonClassifyBean> commentClassifyBeans;
    /**
     * Selection flag, starting false and changed only through setClick.
     */
    private boolean isClick;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public Integer getTypeID() {
        return TypeID;
    }

    public void setTypeID(Integer typeID) {
        this.TypeID = typeID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public Integer getParentID() {
        return ParentID;
    }

    public void setParentID(Integer parentID) {
        ParentID = parentID;
    }

    public List<CommonClassifyBean> getCommentClassifyBeans() {
        return commentClassifyBeans;
    }

    public void setCommentClassifyBeans(List<CommonClassifyBean> commentClassifyBeans) {
        this.commentClassifyBeans = commentClassifyBeans;
    }
}
