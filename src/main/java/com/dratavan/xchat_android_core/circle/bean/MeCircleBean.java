/*
 * Serializable data holder for one post. It carries the post's text, attachment URLs, creation
 * time, visit, like and comment counts, several integer state flags, and the poster's UserInfo.
 * Fields are public and also exposed through plain getters and setters.
 */
package com.dratavan.xchat_android_core.circle.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this object also writes the UserInfo in me. A non-null me whose class is
 * not Serializable makes writing fail with NotSerializableException.
 */
public class MeCircleBean implements Serializable {
    public String id;
    public String text;
    /**
     * Starts as an empty list, so readers get no null unless a caller sets one.
     */
    public ArrayList<String> attachmentsUrl = new ArrayList<>();
    public long createAt;
    public long visits;
    public int status;
    public int legality;
    public String legalityResult;
    public int privacy;
    /**
     * 该条动态发布者的信息
     */
    public UserInfo me;
    /**
     * 点赞数
     */
    public long thumbsup;
    /**
     * 评论数
     */
    public long commentCount;

    /**
     * 是否点赞
     */
    public int isThumbsup;

    public String getLegalityResult() {
        return legalityResult;
    }

    public void setLegalityResult(String legalityResult) {
        this.legalityResult = legalityResult;
    }

    /**
     * Stored as an int rather than a boolean. The values it takes are not defined here.
     */
    public int getIsThumbsup() {
        return isThumbsup;
    }

    public void setIsThumbsup(int isThumbsup) {
        this.isThumbsup = isThumbsup;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<String> getAttachmentsUrl() {
        return attachmentsUrl;
    }

    /**
     * Stores the given list reference as is. Passing null replaces the default empty list.
     */
    public void setAttachmentsUrl(ArrayList<String> attachmentsUrl) {
        this.attachmentsUrl = attachmentsUrl;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLegality() {
        return legality;
    }

    public void setLegality(int legality) {
        this.legality = legality;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public long getVisits() {
        return visits;
    }

    public void setVisits(long visits) {
        this.visits = visits;
    }

    public UserInfo getMe() {
        return me;
    }

    public void setMe(UserInfo me) {
        this.me = me;
    }

    public long getThumbsup() {
        return thumbsup;
    }

    public void setThumbsup(long thumbsup) {
        this.thumbsup = thumbsup;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }
}
