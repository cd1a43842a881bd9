/*
 * Wraps the page's room list in its one public field.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.util.List;

/**
 * A further page of the recommend list's rooms.
 */
public class NewHomeInfo {
    public List<HomeRoom> listRoom;
}
