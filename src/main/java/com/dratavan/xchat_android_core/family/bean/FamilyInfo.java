/*
 * Read-only family summary from the server. The id is a String, not a number, so compare ids with
 * equals.
 */
package com.dratavan.xchat_android_core.family.bean;

/**
 * A family: id, name, icon, member count and the name of its money.
 */
public class FamilyInfo {

    private String familyId;
    private String familyName;
    private String familyIcon;
    /**
     * Member count as received; nothing here updates it when members change.
     */
    private int memberCount;
    private String moneyName;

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

    public String getMoneyName() {
        return moneyName;
    }
}
