/*
 * Groups what BoxModel.getBoxAct returns for one box type and room; each part is parsed from JSON
 * and read through getters, and the room parts reuse CritRoomAct and TurnTableAct.
 */
package com.dratavan.xchat_android_core.room.box.bean;

import com.dratavan.xchat_android_core.room.bean.CritRoomAct;
import com.dratavan.xchat_android_core.room.bean.TurnTableAct;

/**
 * The activities of the user's box and room: the lucky-gift period (null when none), the opens
 * left today per box, the room's crit activity and the wheel.
 */
public class BoxActInfo {
    private OpenBoxPeriodActBean openBoxPeriodAct;
    /**
     * Opens left today for box type 1; the next field is for type 2.
     */
    private int openNormalAvailableNum;
    private int openDiamondAvailableNum;
    /**
     * Null when the JSON holds no crit activity, as Gson leaves any absent object field; the same
     * holds for turnTableAct.
     */
    private CritRoomAct critRoomAct;
    private TurnTableAct turnTableAct;

    public OpenBoxPeriodActBean getOpenBoxPeriodAct() {
        return openBoxPeriodAct;
    }

    public int getOpenNormalAvailableNum() {
        return openNormalAvailableNum;
    }

    public int getOpenDiamondAvailableNum() {
        return openDiamondAvailableNum;
    }

    public CritRoomAct getCritRoomAct() {
        return critRoomAct;
    }

    public TurnTableAct getTurnTableAct() {
        return turnTableAct;
    }

    /**
     * A lucky-gift period: gifts left, gold spent on boxes in it, the gift's image and the ms left.
     */
    public static class OpenBoxPeriodActBean {
        private int actStock;
        private long useGoldNum;
        private String prizeImg;
        /**
         * Milliseconds left at the time of the answer, not a clock time, so a countdown has to
         * start from when the answer arrived.
         */
        private long overTime;

        public int getActStock() {
            return actStock;
        }

        public long getUseGoldNum() {
            return useGoldNum;
        }

        public String getPrizeImg() {
            return prizeImg;
        }

        public long getOverTime() {
            return overTime;
        }
    }
}
