/*
 * Plain holder for one comment record and fields about the item it refers to: ids, type, content,
 * author nick and avatar, times, status, ip, root id, click and comment counts, title, logos and a
 * score. It has no logic beyond getters, setters and toString. Every field starts at 0, 0.0f or
 * null until a setter runs.
 */
package com.evvitix.autocitytime.common.model;

/**
 * @ClassName: CommonComment
 * @Description: 评论实体类
 */
public class CommonComment {
    /**
     * cid, cKeyID, cUID and rootID are longs, whereas UID below is a separate int field; copying a
     * long id into it would need a narrowing cast.
     */
    private long cid;
    private int cType;
    private long cKeyID;
    private String typeName;
    private String content;
    private long cUID;
    private String commentTime;
    private String commentTimeTip;
    private int recmdType;
    private int status;
    private String ip;
    private long rootID;
    private String cNick;
    private String cAvatar;
    private String title;
    private int clickNum;
    private int commentNum;
    private String logo;
    private String smallLogo;
    /**
     * The fields from Diminutive to UID use capitalized names, so their setters can assign them
     * without this. because the parameter names differ in case.
     */
    private String Diminutive;
    /**
     * Separate from commentTime above; setting one leaves the other unchanged.
     */
    private String CreateTime;
    private int I_TypeID;
    /**
     * A float, so fractional values such as 4.5 are kept as given.
     */
    private float Score;
    private int UID;


    /**
     * getUID and setUID use the int UID field, while getcUID and setcUID use the long cUID field;
     * the two are independent.
     */
    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public String getDiminutive() {
        return Diminutive;
    }

    public void setDiminutive(String diminutive) {
        Diminutive = diminutive;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSmallLogo() {
        return smallLogo;
    }

    public void setSmallLogo(String smallLogo) {
        this.smallLogo = smallLogo;
    }

    public int getI_TypeID() {
        return I_TypeID;
    }

    public void setI_TypeID(int i_TypeID) {
        I_TypeID = i_TypeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Accessors for the c-prefixed fields keep the lowercase c, as in getcNick, so callers must
     * use these exact names.
     */
    public String getcNick() {
        return cNick;
    }

    public void setcNick(String cNick) {
        this.cNick = cNick;
    }

    public String getcAvatar() {
        return cAvatar;
    }

    public void setcAvatar(String cAvatar) {
        this.cAvatar = cAvatar;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public int getcType() {
        return cType;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    public long getcKeyID() {
        return cKeyID;
    }

    public void setcKeyID(long cKeyID) {
        this.cKeyID = cKeyID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getcUID() {
        return cUID;
    }

    public void setcUID(long cUID) {
        this.cUID = cUID;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentTimeTip() {
        return commentTimeTip;
    }

    public void setCommentTimeTip(String commentTimeTip) {
        this.commentTimeTip = commentTimeTip;
    }

    public int getRecmdType() {
        return recmdType;
    }

    public void setRecmdType(int recmdType) {
        this.recmdType = recmdType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getRootID() {
        return rootID;
    }

    public void setRootID(long rootID) {
        this.rootID = rootID;
    }

    @Override
    public String toString() {
        // Uses the label Comment and prints eleven fields, cid through rootID; title, nick,
        // avatar, logos, counts and score do not appear in log output.
        return "Comment [cid=" + cid + ", cType=" + cType + ", cKeyID="
                + cKeyID + ", content=" + content + ", cUID=" + cUID
                + ", commentTime=" + commentTime + ", commentTimeTip="
                + commentTimeTip + ", recmdType=" + recmdType + ", status="
                + status + ", ip=" + ip + ", rootID=" + rootID + "]";
    }

}
