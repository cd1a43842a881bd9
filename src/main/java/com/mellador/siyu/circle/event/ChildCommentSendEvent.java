/*
 * Carries one sent reply between screens. The sender fills it through chained setters that each
 * return the same event, and receivers read it through getters whose names differ from the
 * setters: setUserInfo is read by getTarget, setContent by getText and setResult by getReplyId.
 * Fields that are never set stay null or 0.
 */
package com.mellador.siyu.circle.event;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * A reply was sent: its text and new id, the user it answers, the root comment's row and the
 * reply level (1 the comment, 2 a reply under it).
 */
public class ChildCommentSendEvent {
    private UserInfo target;
    private String text;
    private int position;
    private String replyId;
    private int level;

    public ChildCommentSendEvent setUserInfo(UserInfo target) {
        this.target = target;
        return this;
    }

    public ChildCommentSendEvent setContent(String text) {
        this.text = text;
        return this;
    }

    public ChildCommentSendEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public ChildCommentSendEvent setResult(String replyId) {
        this.replyId = replyId;
        return this;
    }

    public ChildCommentSendEvent setLevel(int level) {
        this.level = level;
        return this;
    }

    public UserInfo getTarget() {
        return target;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    public String getReplyId() {
        return replyId;
    }

    public int getLevel() {
        return level;
    }
}
