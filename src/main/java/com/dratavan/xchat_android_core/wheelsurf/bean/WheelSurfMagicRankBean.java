/*
 * Holds a wheel rank list and the user's own row. After the list arrives, setExValue must run over
 * it once, since each row's place starts at 0 and both the rank text and the colour read it. place
 * is transient, so serialization skips it, and it must be set again on any new copy.
 */
package com.dratavan.xchat_android_core.wheelsurf.bean;

import com.dratavan.xchat_android_core.room.bean.PrizeInfo;

import java.util.List;

/**
 * A rank of the room's wheel players and the current user's own row.
 */
public class WheelSurfMagicRankBean {
    private List<TurnRankVoList> turnRankVoList;
    private WheelSurfMeInfo me;

    public List<TurnRankVoList> getTurnRankVoList() {
        return turnRankVoList;
    }

    public WheelSurfMeInfo getMe() {
        return me;
    }

    /**
     * Gives each row its place in the list (1 first), which its rank text and colour show.
     */
    public static void setExValue(List<TurnRankVoList> list) {
        // The loop condition skips a null list; the list's current order decides the places.
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).place = i + 1;
        }
    }

    public static class TurnRankVoList {
        private String nick;
        private String avatar;
        private List<PrizeInfo> prizeRankVos;
        private transient int place;

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<PrizeInfo> getPrizeRankVos() {
            return prizeRankVos;
        }

        /**
         * Gold for the first three places, white below.
         */
        public int getTextRankColor() {
            // A place of 0, left when setExValue was not called, is also within three and gets
            // gold.
            return place <= 3 ? 0xFFFFD557 : 0xFFFFFFFF;
        }

        public String getRankForamt() {
            // Place 4 gives the text 第4名.
            return "第" + place + "名";
        }
    }
}
