/*
 * One team member as parsed from JSON, read-only through getters.
 */
package com.dratavan.xchat_android_core.team.bean;

import com.dratavan.xchat_android_core.level.UserLevelVo;

/**
 * A member of a team: the user, the role (1 boss, 2 manager, 3 member) and whether the member
 * is silenced.
 */
public class TeamMemberInfo {

    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    /**
     * Null when the JSON has no level object.
     */
    private UserLevelVo userLevelVo;
    /**
     * Nothing here checks that the code is 1, 2 or 3, so other values pass through as parsed.
     */
    private int role;
    private boolean disable;

    public long getUid() {
        return uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public UserLevelVo getUserLevelVo() {
        return userLevelVo;
    }

    public int getRole() {
        return role;
    }

    public boolean isDisable() {
        return disable;
    }
}
