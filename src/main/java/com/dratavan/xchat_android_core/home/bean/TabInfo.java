/*
 * Pairs a tab's server id with its name and builds two fixed fallback lists, one extending the
 * other.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.util.ArrayList;

/**
 * A room tab of the home page.
 */
public class TabInfo {

    private int id;
    private String name;

    public TabInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The tabs shown until the server's are loaded.
     */
    public static ArrayList<TabInfo> getMsTabDefaultList() {
        // Starts from a fresh list from getTabCheckVersion, so the result holds ids 1, 2, 3, 4 and
        // 5 in that order.
        ArrayList<TabInfo> list = getTabCheckVersion();
        list.add(new TabInfo(3, "处CP"));
        list.add(new TabInfo(4, "游戏"));
        list.add(new TabInfo(5, "电台"));
        return list;
    }

    /**
     * The tabs of the check version.
     */
    public static ArrayList<TabInfo> getTabCheckVersion() {
        // Builds a new list on every call, so callers can change it without touching each other's
        // copy.
        ArrayList<TabInfo> list = new ArrayList<>();
        list.add(new TabInfo(1, "娱乐"));
        list.add(new TabInfo(2, "音乐"));
        return list;
    }
}
