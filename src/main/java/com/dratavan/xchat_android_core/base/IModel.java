package com.dratavan.xchat_android_core.base;

/**
 * Marks the app's models.
 */
public interface IModel {
}
