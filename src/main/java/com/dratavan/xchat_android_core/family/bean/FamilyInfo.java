package com.dratavan.xchat_android_core.family.bean;

/**
 * A family: its id, name, icon and member count.
 */
public class FamilyInfo {
    private String familyId;
    private String familyName;
    private String familyIcon;
    private int memberCount;

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyIcon() {
        return familyIcon;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
