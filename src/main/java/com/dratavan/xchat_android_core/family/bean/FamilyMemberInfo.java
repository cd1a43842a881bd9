/*
 * Adds a pick flag to a team member; it has no setter here, so it keeps its received value.
 */
package com.dratavan.xchat_android_core.family.bean;

import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;

/**
 * A family member in a list where members can be picked.
 */
public class FamilyMemberInfo extends TeamMemberInfo {

    private boolean select;

    public boolean isSelect() {
        return select;
    }
}
