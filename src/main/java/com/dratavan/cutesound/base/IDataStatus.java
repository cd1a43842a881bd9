/*
 * These are the four calls a screen gets for switching the status it shows over its content, or
 * for hiding it.
 */
package com.dratavan.cutesound.base;

/**
 * A screen that shows the state of its data over its content.
 */
public interface IDataStatus {

    void showLoading();

    void showNoData();

    void showNetworkErr();

    void hideStatus();
}
