/*
 * Plain holder for one user's notification badge state: a uid, a follow-read flag, and counts of
 * likes and of comments or @-mentions.
 */
package com.dratavan.xchat_android_core.circle.bean;

public class RedPointInfo {

    private int uid;

    private boolean isReadFollow;

    private int thumbsCount;

    private int commentATCount;

    public int getUid() {
        return uid;
    }

    /**
     * Getter and setter follow boolean bean naming, so the property appears as readFollow to
     * reflection-based mappers.
     */
    public boolean isReadFollow() {
        return isReadFollow;
    }

    public void setReadFollow(boolean readFollow) {
        isReadFollow = readFollow;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getThumbsCount() {
        return thumbsCount;
    }

    public void setThumbsCount(int thumbsCount) {
        this.thumbsCount = thumbsCount;
    }

    public int getCommentATCount() {
        return commentATCount;
    }

    public void setCommentATCount(int commentATCount) {
        this.commentATCount = commentATCount;
    }
}
