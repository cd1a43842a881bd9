/*
 * A plain holder for one row of the chat hall preview, filled through setters by whoever builds
 * the list. getItemType comes from MultiItemEntity, so a multi-type adapter of the
 * BaseRecyclerViewAdapterHelper library picks the row layout from itemType, while messageType
 * tells what the message carried.
 */
package com.dratavan.xchat_android_core.public_chat_hall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the chat hall preview: itemType 1 another's message, 2 one's own, 3 a time; messageType
 * 2 a gift (target, count, image), 3 a time. Noble and levels come from the sender's remote
 * extension.
 */
public class HomeHallMsgInfo implements MultiItemEntity {
    /**
     * The row kind; it alone decides which layout the adapter uses.
     */
    private int itemType;
    /**
     * What the message carries; 2 and 3 bring in the gift fields or the time text below.
     */
    private int messageType;
    /**
     * Already formatted text, shown as it is on time rows.
     */
    private String formatTime;
    /**
     * The sender's NIM account; with senderAvatar and nick it fills a message row.
     */
    private String fromAccount;
    private String senderAvatar;
    private String nick;
    private String content;
    /**
     * Noble level and the two level pictures are taken from the sender's remote extension; only
     * the two level URLs have getters.
     */
    private String nobleLevel;
    private String userLevelUrl;
    private String userCharmLevelUrl;
    /**
     * Gift rows only: whom the gift went to, how many were sent, and the gift's picture.
     */
    private String targetNick;
    private int giftCount;
    private String giftImage;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNobleLevel(String nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getUserLevelUrl() {
        return userLevelUrl;
    }

    public void setUserLevelUrl(String userLevelUrl) {
        this.userLevelUrl = userLevelUrl;
    }

    public String getUserCharmLevelUrl() {
        return userCharmLevelUrl;
    }

    public void setUserCharmLevelUrl(String userCharmLevelUrl) {
        this.userCharmLevelUrl = userCharmLevelUrl;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }
}
