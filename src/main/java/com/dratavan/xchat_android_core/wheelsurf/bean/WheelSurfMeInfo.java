/*
 * Mirrors a rank row's nick, avatar and prizes, but takes its place from seqNo as received instead
 * of the computed place of the list rows. When rank is false the row is off the list, so seqNo
 * should be read with that in mind.
 */
package com.dratavan.xchat_android_core.wheelsurf.bean;

import com.dratavan.xchat_android_core.room.bean.PrizeInfo;

import java.util.List;

/**
 * The current user's row of a rank: place (seqNo) and whether it is on the rank.
 */
public class WheelSurfMeInfo {
    private int seqNo;
    private boolean rank;
    private String nick;
    private String avatar;
    private List<PrizeInfo> prizeRankVos;

    public int getSeqNo() {
        return seqNo;
    }

    public boolean isRank() {
        return rank;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<PrizeInfo> getPrizeRankVos() {
        return prizeRankVos;
    }
}
