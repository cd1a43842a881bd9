/*
 * Holds the user's team as read from the family/user JSON.
 */
package com.dratavan.xchat_android_core.team.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A team (family): its icon, its name and the signed-in user's role in it (1 boss, 2 manager,
 * 3 member).
 */
public class TeamInfo {

    /**
     * Gson reads the JSON keys familyIcon and familyName into icon and name, so the fields can be
     * renamed but the keys cannot.
     */
    @SerializedName("familyIcon")
    private String icon;
    @SerializedName("familyName")
    private String name;
    private int role;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }
}
