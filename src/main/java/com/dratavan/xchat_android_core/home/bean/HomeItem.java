/*
 * Serves as the one row type of the home lists, so a single adapter can mix banners, titles, rooms
 * and top messages. Rows built in the app use the itemType constructor and the setters, while
 * fields filled from the server's JSON have getters only. Which fields mean anything depends on
 * itemType.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the home lists. itemType: 1 banners, 2 room cell, 3 room row, 4 section title, 11 top
 * messages. A room carries its owner uid, title, cover (avatar), people online and activities; a
 * top message its type (1 gift, else a lottery win), content and avatars; a banner section's
 * first item the topBannerList.
 */
public class HomeItem implements MultiItemEntity {

    /**
     * Returned by getItemType, which the MultiItemEntity adapter uses to choose the row's layout.
     * It stays 0 when the no-arg constructor is used and nothing sets it.
     */
    private int itemType;
    /**
     * Public and without accessors, so the code that builds rows assigns these directly.
     */
    public List<BannerInfo> bannerInfoList;
    public List<HomeItem> topMsgInfos;
    public int onlineNum;
    private String typeTitle;
    private long uid;
    private String title;
    private String avatar;
    /**
     * Only whether each is null is ever checked here; their content is not read.
     */
    private Object critRoomAct;
    private Object turnTableAct;
    private List<BannerInfo> topBannerList;
    private int type;
    private String content;
    private String senderAvatar;
    private String luckDogAvatar;

    public HomeItem() {
    }

    public HomeItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public long getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public Object getCritRoomAct() {
        return critRoomAct;
    }

    public Object getTurnTableAct() {
        return turnTableAct;
    }

    public boolean isCritAct() {
        return critRoomAct != null;
    }

    public boolean isTurnTableAct() {
        return turnTableAct != null;
    }

    /**
     * How many activities (smashing eggs, turntable) the room runs.
     */
    public int getActCount() {
        // Counts the non-null activity fields: both set gives 1 + 1 = 2, and only turnTableAct set
        // gives 0 + 1 = 1.
        return (isCritAct() ? 1 : 0) + (isTurnTableAct() ? 1 : 0);
    }

    public List<BannerInfo> getTopBannerList() {
        return topBannerList;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getLuckDogAvatar() {
        return luckDogAvatar;
    }
}
