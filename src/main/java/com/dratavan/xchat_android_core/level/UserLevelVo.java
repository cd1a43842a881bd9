/*
 * Holds a user's level number and two image URLs; it is Serializable, so it can travel in a Bundle
 * or Intent extra.
 */
package com.dratavan.xchat_android_core.level;

import java.io.Serializable;

public class UserLevelVo implements Serializable {

    private int experLevelSeq;
    private String experUrl;
    private String charmUrl;

    public int getExperLevelSeq() {
        return experLevelSeq;
    }

    public String getExperUrl() {
        return experUrl;
    }

    public String getCharmUrl() {
        return charmUrl;
    }
}
