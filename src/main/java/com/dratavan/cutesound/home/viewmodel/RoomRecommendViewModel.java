package com.dratavan.cutesound.home.viewmodel;

import com.dratavan.cutesound.base.BaseViewModel;

/**
 * The recommend list's model: the list loads through HomeModel itself.
 */
public class RoomRecommendViewModel extends BaseViewModel {
}
