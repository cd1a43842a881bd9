/*
 * Static switches for the box features, read from the cached init info and the current user's
 * level.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.utils.CommonUtils;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

public class BoxUtils {
    /**
     * Returns true when the box system must stay hidden. This happens if there is no cached init
     * info, user or level info, in check mode, when the switch is off, or when the user's level is
     * below the threshold; for example, level 5 against threshold 10 gives true. The null checks
     * come first so the later calls never run on a missing object.
     */
    public static boolean isBoxClosed() {
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        //没有开宝箱系统
        return  initInfo == null || CommonUtils.getCurrentUserInfo() == null ||
                CommonUtils.getCurrentUserInfo().getUserLevelVo() == null ||
                        BasicConfig.INSTANCE.isCheck() ||
                !initInfo.isOpenBoxSwitch() ||
                CommonUtils.getCurrentUserInfo().getUserLevelVo().getExperLevelSeq() < initInfo.getOpenBoxSwitchLevelNo();
    }

    /**
     * Returns false when no init info has been cached yet.
     */
    public static boolean isTurnTableOn() {
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        return initInfo != null ? initInfo.isTurnTableSwitch() : false;
    }
}
