/*
 * Holds one comment of a thread, with replies nested as further CommentsBean objects in
 * childrenVo. Author, text, likes and reply paging have setters, so screens can change a shown
 * comment in place. id, childrenCount, createAt and visits have no setters and keep what was
 * received.
 */
package com.dratavan.xchat_android_core.circle.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a post: a root comment carries its first page of replies (childrenVo, page
 * childPage) and their count; a reply names the user it answers (target).
 */
public class CommentsBean {
    private String id;
    /**
     * The author of this comment.
     */
    private UserInfo me;
    private String text;
    private UserInfo target;
    /**
     * Starts as an empty list, so a new bean can be iterated without a null check; setChildrenVo
     * can still replace it with null.
     */
    private List<CommentsBean> childrenVo = new ArrayList<>();
    private int childLoadMore;
    private long childrenCount;
    /**
     * Whether the current user liked the comment, as an int flag kept apart from thumbsup, which
     * is the like count.
     */
    private int isThumbsup;
    private long thumbsup;
    /**
     * The page number that the replies in childrenVo belong to.
     */
    private int childPage;
    /**
     * Ids of replies, kept separately from the reply objects and null unless set.
     */
    private List<String> childIdList;
    private long createAt;
    private long visits;

    public String getId() {
        return id;
    }

    public UserInfo getMe() {
        return me;
    }

    public void setMe(UserInfo me) {
        this.me = me;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UserInfo getTarget() {
        return target;
    }

    public void setTarget(UserInfo target) {
        this.target = target;
    }

    public List<CommentsBean> getChildrenVo() {
        return childrenVo;
    }

    public void setChildrenVo(List<CommentsBean> childrenVo) {
        this.childrenVo = childrenVo;
    }

    public int getChildLoadMore() {
        return childLoadMore;
    }

    public void setChildLoadMore(int childLoadMore) {
        this.childLoadMore = childLoadMore;
    }

    public long getChildrenCount() {
        return childrenCount;
    }

    public int getIsThumbsup() {
        return isThumbsup;
    }

    public void setIsThumbsup(int isThumbsup) {
        this.isThumbsup = isThumbsup;
    }

    public long getThumbsup() {
        return thumbsup;
    }

    public void setThumbsup(long thumbsup) {
        this.thumbsup = thumbsup;
    }

    public int getChildPage() {
        return childPage;
    }

    public void setChildPage(int childPage) {
        this.childPage = childPage;
    }

    public List<String> getChildIdList() {
        return childIdList;
    }

    public void setChildIdList(List<String> childIdList) {
        this.childIdList = childIdList;
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getVisits() {
        return visits;
    }
}
