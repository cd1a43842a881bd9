/*
 * Describes one draw record for display: formatters build the count and prize texts, while the
 * prize list and each prize's image address are public fields read directly.
 */
package com.dratavan.xchat_android_core.wheelsurf.bean;

import java.util.List;

/**
 * One draw of the user: how many spins, when, and the prizes won.
 */
public class WheelSurfRecordBean {
    private int turnNum;
    private String time;
    public List<TurnTablePrizeVoBean> turnTablePrizeVo;

    public String getTurnNumFormat() {
        // For turnNum 10 this gives 转动10次.
        return "转动" + turnNum + "次";
    }

    public String getTime() {
        return time;
    }

    public static class TurnTablePrizeVoBean {
        public String prizeImgUrl;
        private int prizeNum;

        public String getPrizeNumFormat() {
            // For prizeNum 3 this gives x3.
            return "x" + prizeNum;
        }
    }
}
