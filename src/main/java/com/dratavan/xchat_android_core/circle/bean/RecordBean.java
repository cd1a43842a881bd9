/*
 * Read-only record of an interaction on a post. It holds who sent it, its text, the post it
 * concerns and the list of users who liked it, plus a status that flags deleted items.
 */
package com.dratavan.xchat_android_core.circle.bean;

import java.util.List;

/**
 * One received like (type 0) or comment or @ (type 1). Status 1: the comment is deleted, 2: the
 * post is deleted.
 */
public class RecordBean {
    private int status;
    private MeCircleBean momentEntity;
    private SendUserBean sendUser;
    private List<SendUserBean> thumbsUsers;
    private String content;

    public int getStatus() {
        return status;
    }

    public MeCircleBean getMomentEntity() {
        return momentEntity;
    }

    public SendUserBean getSendUser() {
        return sendUser;
    }

    public List<SendUserBean> getThumbsUsers() {
        return thumbsUsers;
    }

    public String getContent() {
        return content;
    }

    /**
     * Minimal user profile (uid, nick, avatar), used for both the sender and the users who liked
     * the post.
     */
    public static class SendUserBean {
        private long uid;
        private String nick;
        private String avatar;

        public long getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
