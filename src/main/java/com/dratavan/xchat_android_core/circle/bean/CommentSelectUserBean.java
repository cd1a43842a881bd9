package com.dratavan.xchat_android_core.circle.bean;

/**
 * A row of the select-user lists, which show the row layout only.
 */
public class CommentSelectUserBean {
}
